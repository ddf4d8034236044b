/*
 * Caches the card, promotion image, price container and four text views of a promotion row rooted
 * in a ConstraintLayout. Rows are made through inflate, which always ends in bind, or by calling
 * bind on a tree that already exists. bind resolves each ID beneath the root in a fixed order,
 * then either returns a holder with seven final non-null fields or throws at the first ID that
 * cannot be found.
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

/**
 * Instances are immutable: each field keeps pointing at the same view of the bound tree, so
 * updating a row means setting content on these views rather than building a new holder.
 */
public final class RowLandingPromoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewPromo;

  @NonNull
  public final ImageView ivPromotion;

  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final TextView tvOriginalItemPrice;

  @NonNull
  public final TextView tvPromoItemPrice;

  @NonNull
  public final TextView tvPromoName;

  @NonNull
  public final TextView tvPromotePercent;

  private RowLandingPromoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewPromo, @NonNull ImageView ivPromotion,
      @NonNull ConstraintLayout layoutPrice, @NonNull TextView tvOriginalItemPrice,
      @NonNull TextView tvPromoItemPrice, @NonNull TextView tvPromoName,
      @NonNull TextView tvPromotePercent) {
    this.rootView = rootView;
    this.cardViewPromo = cardViewPromo;
    this.ivPromotion = ivPromotion;
    this.layoutPrice = layoutPrice;
    this.tvOriginalItemPrice = tvOriginalItemPrice;
    this.tvPromoItemPrice = tvPromoItemPrice;
    this.tvPromoName = tvPromoName;
    this.tvPromotePercent = tvPromotePercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLandingPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLandingPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params, and attaching is done by addView
    // when requested, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.row_landing_promo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLandingPromoItemBinding bind(@NonNull View rootView) {
    int id;
    // Every check assigns id first, so a break leaves it pointing at the view that was not found.
    // For example, with tvPromoName absent, the checks before it pass and the error names
    // tvPromoName.
    missingId: {
      id = R.id.cardViewPromo;
      CardView cardViewPromo = rootView.findViewById(id);
      if (cardViewPromo == null) {
        break missingId;
      }

      id = R.id.ivPromotion;
      ImageView ivPromotion = rootView.findViewById(id);
      if (ivPromotion == null) {
        break missingId;
      }

      id = R.id.layout_price;
      ConstraintLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.tvOriginalItemPrice;
      TextView tvOriginalItemPrice = rootView.findViewById(id);
      if (tvOriginalItemPrice == null) {
        break missingId;
      }

      id = R.id.tvPromoItemPrice;
      TextView tvPromoItemPrice = rootView.findViewById(id);
      if (tvPromoItemPrice == null) {
        break missingId;
      }

      id = R.id.tvPromoName;
      TextView tvPromoName = rootView.findViewById(id);
      if (tvPromoName == null) {
        break missingId;
      }

      id = R.id.tvPromotePercent;
      TextView tvPromotePercent = rootView.findViewById(id);
      if (tvPromotePercent == null) {
        break missingId;
      }

      return new RowLandingPromoItemBinding((ConstraintLayout) rootView, cardViewPromo, ivPromotion,
          layoutPrice, tvOriginalItemPrice, tvPromoItemPrice, tvPromoName, tvPromotePercent);
    }
    // getResourceName yields a package:type/name string for the ID, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
