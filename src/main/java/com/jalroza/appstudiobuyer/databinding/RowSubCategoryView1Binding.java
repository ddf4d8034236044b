/*
 * Gives typed access to the row_sub_category_view_1 layout, a ConstraintLayout holding a
 * subcategory title text view and a RecyclerView. inflate builds the tree and calls bind. bind
 * finds both children once and either returns the holder or throws, naming the first id it could
 * not find.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

public final class RowSubCategoryView1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the reference is held here; the binding sets no adapter or layout manager on the
   * RecyclerView.
   */
  @NonNull
  public final RecyclerView rvSubCategoryItemView2;

  @NonNull
  public final TextView tvSubCategoryName;

  private RowSubCategoryView1Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSubCategoryItemView2, @NonNull TextView tvSubCategoryName) {
    this.rootView = rootView;
    this.rvSubCategoryItemView2 = rvSubCategoryItemView2;
    this.tvSubCategoryName = tvSubCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubCategoryView1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubCategoryView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false; with attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.row_sub_category_view_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubCategoryView1Binding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      // The RecyclerView is checked first, so its id is the one reported when both views are
      // missing.
      id = R.id.rv_sub_category_item_view2;
      RecyclerView rvSubCategoryItemView2 = rootView.findViewById(id);
      if (rvSubCategoryItemView2 == null) {
        break missingId;
      }

      id = R.id.tvSubCategoryName;
      TextView tvSubCategoryName = rootView.findViewById(id);
      if (tvSubCategoryName == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; another root class throws ClassCastException here.
      return new RowSubCategoryView1Binding((ConstraintLayout) rootView,
          rvSubCategoryItemView2, tvSubCategoryName);
    }
    // Reached only after a null lookup, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
