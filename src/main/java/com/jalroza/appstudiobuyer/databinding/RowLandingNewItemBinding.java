/*
 * Caches the seven child views of a new-item row rooted in a ConstraintLayout: a card, an image, a
 * price container and four text fields. Construction runs through bind, either directly on an
 * existing tree or through the inflate overloads. bind accepts the tree only if every required ID
 * is found beneath the root. The resulting fields are final and non-null, so callers can use them
 * without null checks.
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

public final class RowLandingNewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewNew;

  @NonNull
  public final ImageView ivNewItem;

  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final TextView tvNewItemName;

  @NonNull
  public final TextView tvNewItemPrice;

  @NonNull
  public final TextView tvOriginalItemPrice;

  @NonNull
  public final TextView tvPromotePercentNew;

  /**
   * The constructor is private so that every instance comes from bind, which has already checked
   * each argument.
   */
  private RowLandingNewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewNew, @NonNull ImageView ivNewItem,
      @NonNull ConstraintLayout layoutPrice, @NonNull TextView tvNewItemName,
      @NonNull TextView tvNewItemPrice, @NonNull TextView tvOriginalItemPrice,
      @NonNull TextView tvPromotePercentNew) {
    this.rootView = rootView;
    this.cardViewNew = cardViewNew;
    this.ivNewItem = ivNewItem;
    this.layoutPrice = layoutPrice;
    this.tvNewItemName = tvNewItemName;
    this.tvNewItemPrice = tvNewItemPrice;
    this.tvOriginalItemPrice = tvOriginalItemPrice;
    this.tvPromotePercentNew = tvPromotePercentNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLandingNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLandingNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching happens separately below, so a
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.row_landing_new_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLandingNewItemBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control breaks out of this block with id still set to that view's
    // ID. For example, a layout lacking tvNewItemPrice passes the checks for cardViewNew through
    // tvNewItemName and then reports tvNewItemPrice.
    missingId: {
      id = R.id.cardViewNew;
      CardView cardViewNew = rootView.findViewById(id);
      if (cardViewNew == null) {
        break missingId;
      }

      id = R.id.ivNewItem;
      ImageView ivNewItem = rootView.findViewById(id);
      if (ivNewItem == null) {
        break missingId;
      }

      id = R.id.layout_price;
      ConstraintLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.tvNewItemName;
      TextView tvNewItemName = rootView.findViewById(id);
      if (tvNewItemName == null) {
        break missingId;
      }

      id = R.id.tvNewItemPrice;
      TextView tvNewItemPrice = rootView.findViewById(id);
      if (tvNewItemPrice == null) {
        break missingId;
      }

      id = R.id.tvOriginalItemPrice;
      TextView tvOriginalItemPrice = rootView.findViewById(id);
      if (tvOriginalItemPrice == null) {
        break missingId;
      }

      id = R.id.tvPromotePercentNew;
      TextView tvPromotePercentNew = rootView.findViewById(id);
      if (tvPromotePercentNew == null) {
        break missingId;
      }

      return new RowLandingNewItemBinding((ConstraintLayout) rootView, cardViewNew, ivNewItem,
          layoutPrice, tvNewItemName, tvNewItemPrice, tvOriginalItemPrice, tvPromotePercentNew);
    }
    // Converts the numeric ID to its resource name so that the exception message identifies the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
