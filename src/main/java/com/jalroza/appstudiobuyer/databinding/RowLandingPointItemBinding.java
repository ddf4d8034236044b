/*
 * Caches the image and six text views of a reward-points row rooted in a ConstraintLayout; it has
 * no card or price container. Callers create it through inflate, which always delegates to bind,
 * or call bind on an already inflated tree. bind looks up each ID in a fixed order and either
 * returns a holder whose final fields are all non-null or throws for the first absent view.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

public final class RowLandingPointItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPointItem;

  @NonNull
  public final TextView tvEqualityPoints;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvPromoteRewardAmount;

  @NonNull
  public final TextView tvRewardItemName;

  @NonNull
  public final TextView tvRewardPercent;

  @NonNull
  public final TextView tvRewardValidateDate;

  private RowLandingPointItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPointItem, @NonNull TextView tvEqualityPoints,
      @NonNull TextView tvProductPrice, @NonNull TextView tvPromoteRewardAmount,
      @NonNull TextView tvRewardItemName, @NonNull TextView tvRewardPercent,
      @NonNull TextView tvRewardValidateDate) {
    this.rootView = rootView;
    this.ivPointItem = ivPointItem;
    this.tvEqualityPoints = tvEqualityPoints;
    this.tvProductPrice = tvProductPrice;
    this.tvPromoteRewardAmount = tvPromoteRewardAmount;
    this.tvRewardItemName = tvRewardItemName;
    this.tvRewardPercent = tvRewardPercent;
    this.tvRewardValidateDate = tvRewardValidateDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater creates no layout params for the root, so the container the row
   * is later added to must supply them.
   */
  @NonNull
  public static RowLandingPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLandingPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied separately, so the inflater only reads layout params from the
    // parent; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.row_landing_point_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLandingPointItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips construction entirely. id then still holds the ID
    // whose lookup returned null, because each assignment comes before its search.
    missingId: {
      id = R.id.ivPointItem;
      ImageView ivPointItem = rootView.findViewById(id);
      if (ivPointItem == null) {
        break missingId;
      }

      id = R.id.tvEqualityPoints;
      TextView tvEqualityPoints = rootView.findViewById(id);
      if (tvEqualityPoints == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvPromoteRewardAmount;
      TextView tvPromoteRewardAmount = rootView.findViewById(id);
      if (tvPromoteRewardAmount == null) {
        break missingId;
      }

      id = R.id.tvRewardItemName;
      TextView tvRewardItemName = rootView.findViewById(id);
      if (tvRewardItemName == null) {
        break missingId;
      }

      id = R.id.tvRewardPercent;
      TextView tvRewardPercent = rootView.findViewById(id);
      if (tvRewardPercent == null) {
        break missingId;
      }

      id = R.id.tvRewardValidateDate;
      TextView tvRewardValidateDate = rootView.findViewById(id);
      if (tvRewardValidateDate == null) {
        break missingId;
      }

      // Reaching here means all seven lookups succeeded; the cast requires the bound root itself
      // to be a ConstraintLayout.
      return new RowLandingPointItemBinding((ConstraintLayout) rootView, ivPointItem,
          tvEqualityPoints, tvProductPrice, tvPromoteRewardAmount, tvRewardItemName,
          tvRewardPercent, tvRewardValidateDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
