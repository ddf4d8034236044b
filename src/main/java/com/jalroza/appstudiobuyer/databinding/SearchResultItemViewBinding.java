/*
 * Gives typed access to the search_result_item_view layout, a ConstraintLayout holding an image
 * and a text view. The root is also exposed as the public field SearchResultItemView, so that
 * field and getRoot() return the same object. inflate builds the tree and calls bind, which finds
 * the two children and either returns the holder or throws, naming the missing id.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

public final class SearchResultItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, since bind fills both from the same cast root.
   */
  @NonNull
  public final ConstraintLayout SearchResultItemView;

  @NonNull
  public final ImageView ivSearchResultItem;

  @NonNull
  public final TextView tvSearchResultText;

  private SearchResultItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout SearchResultItemView, @NonNull ImageView ivSearchResultItem,
      @NonNull TextView tvSearchResultText) {
    this.rootView = rootView;
    this.SearchResultItemView = SearchResultItemView;
    this.ivSearchResultItem = ivSearchResultItem;
    this.tvSearchResultText = tvSearchResultText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters; addView attaches it and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_result_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemViewBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      // Taken by casting the root rather than by findViewById, so it cannot be missing and sets no
      // id. A root that is not a ConstraintLayout throws ClassCastException here, before any
      // lookup runs.
      ConstraintLayout SearchResultItemView = (ConstraintLayout) rootView;

      // First real lookup, so if both children are absent the message names ivSearchResultItem.
      id = R.id.ivSearchResultItem;
      ImageView ivSearchResultItem = rootView.findViewById(id);
      if (ivSearchResultItem == null) {
        break missingId;
      }

      id = R.id.tvSearchResultText;
      TextView tvSearchResultText = rootView.findViewById(id);
      if (tvSearchResultText == null) {
        break missingId;
      }

      // The root is cast again for the private field, so both constructor arguments refer to the
      // same view.
      return new SearchResultItemViewBinding((ConstraintLayout) rootView, SearchResultItemView,
          ivSearchResultItem, tvSearchResultText);
    }
    // Reached only through a break, at which point id is the child id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
