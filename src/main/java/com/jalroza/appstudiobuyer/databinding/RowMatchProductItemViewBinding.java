/*
 * Caches the card, product image and four text views of a matched-product row rooted in a
 * ConstraintLayout. The inflate overloads create the tree and always pass it to bind, and bind can
 * also wrap a tree inflated elsewhere. bind searches for the six IDs in order, then either returns
 * a holder whose final fields are all non-null or throws at the first ID with no matching view.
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
 * Only getRoot exposes the root, while the six child views are public final fields set once in the
 * constructor.
 */
public final class RowMatchProductItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewMatch;

  @NonNull
  public final ImageView imgProductByTag;

  @NonNull
  public final TextView tvProductCostbyTag;

  @NonNull
  public final TextView tvProductNamebyTag;

  @NonNull
  public final TextView tvPromotePercent;

  @NonNull
  public final TextView tvPromotionPriceByTag;

  private RowMatchProductItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewMatch, @NonNull ImageView imgProductByTag,
      @NonNull TextView tvProductCostbyTag, @NonNull TextView tvProductNamebyTag,
      @NonNull TextView tvPromotePercent, @NonNull TextView tvPromotionPriceByTag) {
    this.rootView = rootView;
    this.cardViewMatch = cardViewMatch;
    this.imgProductByTag = imgProductByTag;
    this.tvProductCostbyTag = tvProductCostbyTag;
    this.tvProductNamebyTag = tvProductNamebyTag;
    this.tvPromotePercent = tvPromotePercent;
    this.tvPromotionPriceByTag = tvPromotionPriceByTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMatchProductItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMatchProductItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it shape layout params and leaves the add
    // to the explicit step below; attachToParent true with a null parent is not supported.
    View root = inflater.inflate(R.layout.row_match_product_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMatchProductItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each search, a break out of this block leaves it at the view
    // that was not found, for example R.id.tvPromotePercent if only that view is absent.
    missingId: {
      id = R.id.cardViewMatch;
      CardView cardViewMatch = rootView.findViewById(id);
      if (cardViewMatch == null) {
        break missingId;
      }

      id = R.id.imgProductByTag;
      ImageView imgProductByTag = rootView.findViewById(id);
      if (imgProductByTag == null) {
        break missingId;
      }

      id = R.id.tvProductCostbyTag;
      TextView tvProductCostbyTag = rootView.findViewById(id);
      if (tvProductCostbyTag == null) {
        break missingId;
      }

      id = R.id.tvProductNamebyTag;
      TextView tvProductNamebyTag = rootView.findViewById(id);
      if (tvProductNamebyTag == null) {
        break missingId;
      }

      id = R.id.tvPromotePercent;
      TextView tvPromotePercent = rootView.findViewById(id);
      if (tvPromotePercent == null) {
        break missingId;
      }

      id = R.id.tvPromotionPriceByTag;
      TextView tvPromotionPriceByTag = rootView.findViewById(id);
      if (tvPromotionPriceByTag == null) {
        break missingId;
      }

      return new RowMatchProductItemViewBinding((ConstraintLayout) rootView, cardViewMatch,
          imgProductByTag, tvProductCostbyTag, tvProductNamebyTag, tvPromotePercent,
          tvPromotionPriceByTag);
    }
    // The resource name makes the message state which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
