/*
 * Gives typed access to the views of the row_reward_item_cart layout, whose root is a
 * RelativeLayout. These are text views for name, attribute, cost, original cost, points and a plus
 * sign, a photo image, a delete image and a nested LinearLayout. The inflate overloads create the
 * tree and hand it to bind, and bind can also be called on its own for a tree that was inflated
 * elsewhere. Each child is found once up front, so an instance either holds all nine references or
 * is never created.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

public final class RowRewardItemCartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Starts with a capital letter to match the id Plus_sign that bind looks up for it. It is still
   * an ordinary instance field like the others.
   */
  @NonNull
  public final TextView PlusSign;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView rewardItemCost;

  @NonNull
  public final TextView rewardItemOriginalCost;

  @NonNull
  public final TextView rewardItemPoint;

  @NonNull
  public final TextView tvAttribute;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout viewProductDetail;

  private RowRewardItemCartBinding(@NonNull RelativeLayout rootView, @NonNull TextView PlusSign,
      @NonNull ImageView btnDelete, @NonNull ImageView ivPhoto, @NonNull TextView rewardItemCost,
      @NonNull TextView rewardItemOriginalCost, @NonNull TextView rewardItemPoint,
      @NonNull TextView tvAttribute, @NonNull TextView tvName,
      @NonNull LinearLayout viewProductDetail) {
    this.rootView = rootView;
    this.PlusSign = PlusSign;
    this.btnDelete = btnDelete;
    this.ivPhoto = ivPhoto;
    this.rewardItemCost = rewardItemCost;
    this.rewardItemOriginalCost = rewardItemOriginalCost;
    this.rewardItemPoint = rewardItemPoint;
    this.tvAttribute = tvAttribute;
    this.tvName = tvName;
    this.viewProductDetail = viewProductDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRewardItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that passes a null parent and false, so the row is inflated standalone and not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRewardItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only supplies layout parameters to the inflater. Attaching happens
    // only through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_reward_item_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRewardItemCartBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first gap, so only one missing id is ever
      // reported. For example, if both btnDelete and tv_name are absent, the message names
      // btnDelete, because the tv_name lookup is never reached.
      id = R.id.Plus_sign;
      TextView PlusSign = rootView.findViewById(id);
      if (PlusSign == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.reward_item_cost;
      TextView rewardItemCost = rootView.findViewById(id);
      if (rewardItemCost == null) {
        break missingId;
      }

      id = R.id.reward_item_original_cost;
      TextView rewardItemOriginalCost = rootView.findViewById(id);
      if (rewardItemOriginalCost == null) {
        break missingId;
      }

      id = R.id.reward_item_point;
      TextView rewardItemPoint = rootView.findViewById(id);
      if (rewardItemPoint == null) {
        break missingId;
      }

      id = R.id.tv_attribute;
      TextView tvAttribute = rootView.findViewById(id);
      if (tvAttribute == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_product_detail;
      LinearLayout viewProductDetail = rootView.findViewById(id);
      if (viewProductDetail == null) {
        break missingId;
      }

      // The cast matches getRoot's RelativeLayout return type; a tree with another root class
      // fails here with ClassCastException.
      return new RowRewardItemCartBinding((RelativeLayout) rootView, PlusSign, btnDelete, ivPhoto,
          rewardItemCost, rewardItemOriginalCost, rewardItemPoint, tvAttribute, tvName,
          viewProductDetail);
    }
    // Reached only through a break, at which point id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
