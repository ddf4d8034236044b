/*
 * Gives typed access to the row_spinner_search_item_view layout, whose root is a LinearLayout
 * holding a filter icon and a filter text view. inflate builds the tree and delegates to bind,
 * which finds both children once and either returns the holder or throws, naming the missing id.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

public final class RowSpinnerSearchItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final TextView txtFilter;

  private RowSpinnerSearchItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFilter, @NonNull TextView txtFilter) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.txtFilter = txtFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSpinnerSearchItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the row is inflated standalone and the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpinnerSearchItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false either way; with attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.row_spinner_search_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpinnerSearchItemViewBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      // If iv_filter is missing, txt_filter is never checked, so the message names iv_filter even
      // when both views are gone.
      id = R.id.iv_filter;
      ImageView ivFilter = rootView.findViewById(id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.txt_filter;
      TextView txtFilter = rootView.findViewById(id);
      if (txtFilter == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new RowSpinnerSearchItemViewBinding((LinearLayout) rootView, ivFilter, txtFilter);
    }
    // id holds the failed lookup's id, which getResourceName expands to its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
