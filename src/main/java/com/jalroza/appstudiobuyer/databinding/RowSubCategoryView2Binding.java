/*
 * Gives typed access to the row_sub_category_view_2 layout, whose root is a CardView holding a
 * single RecyclerView. inflate builds the tree and passes it to bind. bind checks the one child
 * and either returns the holder or throws, naming its id.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

public final class RowSubCategoryView2Binding implements ViewBinding {
  /**
   * getRoot returns this typed as CardView, the layout's root class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView rvSubCategoryItem;

  private RowSubCategoryView2Binding(@NonNull CardView rootView,
      @NonNull RecyclerView rvSubCategoryItem) {
    this.rootView = rootView;
    this.rvSubCategoryItem = rvSubCategoryItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubCategoryView2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so nothing is attached and the caller places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubCategoryView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; addView attaches it and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_sub_category_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubCategoryView2Binding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      // This is the only required child, so a failure can only ever name rv_sub_category_item.
      id = R.id.rv_sub_category_item;
      RecyclerView rvSubCategoryItem = rootView.findViewById(id);
      if (rvSubCategoryItem == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new RowSubCategoryView2Binding((CardView) rootView, rvSubCategoryItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
