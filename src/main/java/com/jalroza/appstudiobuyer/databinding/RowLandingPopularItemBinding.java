/*
 * Caches the card, image, price container and four text views of a popular-item row rooted in a
 * ConstraintLayout, so callers can fill a row without searching its tree again. Both inflate
 * overloads end in bind, which also serves trees inflated elsewhere. bind checks the seven IDs in
 * order and stops at the first one that has no match beneath the root, throwing with that ID's
 * resource name. Otherwise it hands all the found views to the private constructor.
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

public final class RowLandingPopularItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewPopular;

  @NonNull
  public final ImageView ivPopularItem;

  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final TextView tvOriginalItemPrice;

  @NonNull
  public final TextView tvPopularItemName;

  @NonNull
  public final TextView tvPopularItemPrice;

  @NonNull
  public final TextView tvPromotePercentPopular;

  private RowLandingPopularItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewPopular, @NonNull ImageView ivPopularItem,
      @NonNull ConstraintLayout layoutPrice, @NonNull TextView tvOriginalItemPrice,
      @NonNull TextView tvPopularItemName, @NonNull TextView tvPopularItemPrice,
      @NonNull TextView tvPromotePercentPopular) {
    this.rootView = rootView;
    this.cardViewPopular = cardViewPopular;
    this.ivPopularItem = ivPopularItem;
    this.layoutPrice = layoutPrice;
    this.tvOriginalItemPrice = tvOriginalItemPrice;
    this.tvPopularItemName = tvPopularItemName;
    this.tvPopularItemPrice = tvPopularItemPrice;
    this.tvPromotePercentPopular = tvPromotePercentPopular;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLandingPopularItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, which leaves placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLandingPopularItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the explicit addView below, which keeps the parent's layout params
    // while this method adds the row itself; a true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_landing_popular_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLandingPopularItemBinding bind(@NonNull View rootView) {
    int id;
    // For example, if every view except tvPopularItemName exists, id is R.id.tvPopularItemName
    // when the break fires, and the exception below names that view; the views after it are never
    // looked up.
    missingId: {
      id = R.id.cardViewPopular;
      CardView cardViewPopular = rootView.findViewById(id);
      if (cardViewPopular == null) {
        break missingId;
      }

      id = R.id.ivPopularItem;
      ImageView ivPopularItem = rootView.findViewById(id);
      if (ivPopularItem == null) {
        break missingId;
      }

      // layout_price and tvOriginalItemPrice share IDs with other rows, which causes no clash
      // because the search covers only this root's subtree.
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

      id = R.id.tvPopularItemName;
      TextView tvPopularItemName = rootView.findViewById(id);
      if (tvPopularItemName == null) {
        break missingId;
      }

      id = R.id.tvPopularItemPrice;
      TextView tvPopularItemPrice = rootView.findViewById(id);
      if (tvPopularItemPrice == null) {
        break missingId;
      }

      id = R.id.tvPromotePercentPopular;
      TextView tvPromotePercentPopular = rootView.findViewById(id);
      if (tvPromotePercentPopular == null) {
        break missingId;
      }

      return new RowLandingPopularItemBinding((ConstraintLayout) rootView, cardViewPopular,
          ivPopularItem, layoutPrice, tvOriginalItemPrice, tvPopularItemName, tvPopularItemPrice,
          tvPromotePercentPopular);
    }
    // A NullPointerException is thrown so that a missing required view fails at bind time rather
    // than when a field is first used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
