/*
 * Gives typed access to the row_sub_category_item layout, whose root is a ConstraintLayout. It
 * holds a product card, a promotion image, a nested price ConstraintLayout and text views for the
 * name, the percentage, the "from" label and the original and promotional prices. The inflate
 * overloads create the tree and hand it to bind, which looks up all eight children in a fixed
 * order. The result is either a complete, immutable holder or an exception naming the first absent
 * id.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

public final class RowSubCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewProduct;

  @NonNull
  public final ImageView ivPromotion;

  /**
   * A nested ConstraintLayout separate from the root, found by the id layout_price; the cast is
   * implied by the field type.
   */
  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvOriginalItemPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPercent;

  @NonNull
  public final TextView tvPromoItemPrice;

  private RowSubCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewProduct, @NonNull ImageView ivPromotion,
      @NonNull ConstraintLayout layoutPrice, @NonNull TextView tvFrom,
      @NonNull TextView tvOriginalItemPrice, @NonNull TextView tvProductName,
      @NonNull TextView tvProductPercent, @NonNull TextView tvPromoItemPrice) {
    this.rootView = rootView;
    this.cardViewProduct = cardViewProduct;
    this.ivPromotion = ivPromotion;
    this.layoutPrice = layoutPrice;
    this.tvFrom = tvFrom;
    this.tvOriginalItemPrice = tvOriginalItemPrice;
    this.tvProductName = tvProductName;
    this.tvProductPercent = tvProductPercent;
    this.tvPromoItemPrice = tvPromoItemPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSubCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSubCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, only lends layout parameters; attaching is done by addView, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_sub_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSubCategoryItemBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      // Checked first, so when the card and any later view are both missing, the message names
      // cardViewProduct.
      id = R.id.cardViewProduct;
      CardView cardViewProduct = rootView.findViewById(id);
      if (cardViewProduct == null) {
        break missingId;
      }

      id = R.id.ivPromotion;
      ImageView ivPromotion = rootView.findViewById(id);
      if (ivPromotion == null) {
        break missingId;
      }

      // The id is snake_case (layout_price) while the field is camelCase; a rename in the layout
      // must be matched here.
      id = R.id.layout_price;
      ConstraintLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.tvFrom;
      TextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tvOriginalItemPrice;
      TextView tvOriginalItemPrice = rootView.findViewById(id);
      if (tvOriginalItemPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPercent;
      TextView tvProductPercent = rootView.findViewById(id);
      if (tvProductPercent == null) {
        break missingId;
      }

      id = R.id.tvPromoItemPrice;
      TextView tvPromoItemPrice = rootView.findViewById(id);
      if (tvPromoItemPrice == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root class fails with ClassCastException
      // instead of the missing-view message.
      return new RowSubCategoryItemBinding((ConstraintLayout) rootView, cardViewProduct,
          ivPromotion, layoutPrice, tvFrom, tvOriginalItemPrice, tvProductName, tvProductPercent,
          tvPromoItemPrice);
    }
    // Each step sets id just before its lookup, so at this point id is the one that failed; it is
    // reported in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
