/*
 * Gives typed access to the row_sub_category_item_view layout, whose root is a ConstraintLayout.
 * It holds a count LinearLayout with a count text view, a main image, title and "view more" text
 * views, and one plain View. inflate creates the tree and passes it to bind, which finds the six
 * children in a fixed order. bind returns an immutable holder only when every child is found, and
 * otherwise throws, naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

public final class RowSubCategoryItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final ImageView ivSubcategoryMain;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSubcategoryTitle;

  @NonNull
  public final TextView tvSubcategoryViewMore;

  /**
   * Typed as plain View, so only View methods are available without a cast; bind finds it by the
   * id view.
   */
  @NonNull
  public final View view;

  private RowSubCategoryItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout countLayout, @NonNull ImageView ivSubcategoryMain,
      @NonNull TextView tvCount, @NonNull TextView tvSubcategoryTitle,
      @NonNull TextView tvSubcategoryViewMore, @NonNull View view) {
    this.rootView = rootView;
    this.countLayout = countLayout;
    this.ivSubcategoryMain = ivSubcategoryMain;
    this.tvCount = tvCount;
    this.tvSubcategoryTitle = tvSubcategoryTitle;
    this.tvSubcategoryViewMore = tvSubcategoryViewMore;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubCategoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubCategoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.row_sub_category_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubCategoryItemViewBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      // If countLayout is present but tvCount is not, the lookups for ivSubcategoryMain and
      // tvCount run and the message names tvCount; the later views are never checked.
      id = R.id.countLayout;
      LinearLayout countLayout = rootView.findViewById(id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.ivSubcategoryMain;
      ImageView ivSubcategoryMain = rootView.findViewById(id);
      if (ivSubcategoryMain == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvSubcategoryTitle;
      TextView tvSubcategoryTitle = rootView.findViewById(id);
      if (tvSubcategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_subcategory_view_more;
      TextView tvSubcategoryViewMore = rootView.findViewById(id);
      if (tvSubcategoryViewMore == null) {
        break missingId;
      }

      // Looked up as a generic View, so a widget of any class with this id passes the check.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, or it throws ClassCastException.
      return new RowSubCategoryItemViewBinding((ConstraintLayout) rootView, countLayout,
          ivSubcategoryMain, tvCount, tvSubcategoryTitle, tvSubcategoryViewMore, view);
    }
    // id is the last id tried, which is the failing one, expanded to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
