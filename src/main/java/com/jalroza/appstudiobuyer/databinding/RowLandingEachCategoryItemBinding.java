/*
 * Caches the seven child views of a per-category product row, whose root is a ConstraintLayout, so
 * that name, image, price and percent fields can be filled without repeated searches. The inflate
 * overloads create the row and pass it to bind, and bind can also be called on a tree that already
 * exists. Lookups run in a fixed order and stop at the first absent view, so a layout missing
 * several IDs reports only the earliest one in that order.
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

public final class RowLandingEachCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewEach;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvOriginalItemPrice;

  @NonNull
  public final TextView tvPromotePercent;

  private RowLandingEachCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewEach, @NonNull ImageView ivItem,
      @NonNull ConstraintLayout layoutPrice, @NonNull TextView tvItemName,
      @NonNull TextView tvItemPrice, @NonNull TextView tvOriginalItemPrice,
      @NonNull TextView tvPromotePercent) {
    this.rootView = rootView;
    this.cardViewEach = cardViewEach;
    this.ivItem = ivItem;
    this.layoutPrice = layoutPrice;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvOriginalItemPrice = tvOriginalItemPrice;
    this.tvPromotePercent = tvPromotePercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLandingEachCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLandingEachCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps layout params from the parent and leaves the add to
    // the next step, so passing attachToParent as true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.row_landing_each_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLandingEachCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is
    // assigned before each search, it still holds the missing view's ID there, and getResourceName
    // turns that ID into a readable package:id/name string such as one ending in tvItemPrice.
    missingId: {
      id = R.id.cardViewEach;
      CardView cardViewEach = rootView.findViewById(id);
      if (cardViewEach == null) {
        break missingId;
      }

      id = R.id.ivItem;
      ImageView ivItem = rootView.findViewById(id);
      if (ivItem == null) {
        break missingId;
      }

      // The layout_price ID also appears in other rows, but it is searched only beneath this root,
      // so those rows do not interfere.
      id = R.id.layout_price;
      ConstraintLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = rootView.findViewById(id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      TextView tvItemPrice = rootView.findViewById(id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tvOriginalItemPrice;
      TextView tvOriginalItemPrice = rootView.findViewById(id);
      if (tvOriginalItemPrice == null) {
        break missingId;
      }

      id = R.id.tvPromotePercent;
      TextView tvPromotePercent = rootView.findViewById(id);
      if (tvPromotePercent == null) {
        break missingId;
      }

      return new RowLandingEachCategoryItemBinding((ConstraintLayout) rootView, cardViewEach, ivItem,
          layoutPrice, tvItemName, tvItemPrice, tvOriginalItemPrice, tvPromotePercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
