/*
 * Gives typed access to the views of the row_related_product_item_view layout, whose root is a
 * ConstraintLayout: a card, a product image and four text views for name, cost, promotion price
 * and promotion percent. Callers get an instance from either inflate overload, which builds the
 * view tree and passes it to bind, or from bind on a tree they already have. bind finds each child
 * once, in a fixed order, and either returns a holder with every reference set or throws, naming
 * the first id it could not find. After construction the holder is immutable, so its references
 * stay tied to the tree they were found in.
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

public final class RowRelatedProductItemViewBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewRelated;

  @NonNull
  public final ImageView imgProductByRC;

  @NonNull
  public final TextView tvProductCostByRC;

  @NonNull
  public final TextView tvProductNameByRC;

  @NonNull
  public final TextView tvPromotePercent;

  @NonNull
  public final TextView tvPromotionPriceByRC;

  private RowRelatedProductItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewRelated, @NonNull ImageView imgProductByRC,
      @NonNull TextView tvProductCostByRC, @NonNull TextView tvProductNameByRC,
      @NonNull TextView tvPromotePercent, @NonNull TextView tvPromotionPriceByRC) {
    this.rootView = rootView;
    this.cardViewRelated = cardViewRelated;
    this.imgProductByRC = imgProductByRC;
    this.tvProductCostByRC = tvProductCostByRC;
    this.tvProductNameByRC = tvProductNameByRC;
    this.tvPromotePercent = tvPromotePercent;
    this.tvPromotionPriceByRC = tvPromotionPriceByRC;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRelatedProductItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRelatedProductItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false even when attaching, so parent only supplies layout parameters
    // and attaching happens only through addView below; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.row_related_product_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRelatedProductItemViewBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      id = R.id.cardViewRelated;
      // findViewById searches rootView and all its descendants, so a matching id anywhere in the
      // tree passes this check.
      CardView cardViewRelated = rootView.findViewById(id);
      if (cardViewRelated == null) {
        break missingId;
      }

      id = R.id.imgProductByRC;
      ImageView imgProductByRC = rootView.findViewById(id);
      if (imgProductByRC == null) {
        break missingId;
      }

      id = R.id.tvProductCostByRC;
      TextView tvProductCostByRC = rootView.findViewById(id);
      if (tvProductCostByRC == null) {
        break missingId;
      }

      id = R.id.tvProductNameByRC;
      TextView tvProductNameByRC = rootView.findViewById(id);
      if (tvProductNameByRC == null) {
        break missingId;
      }

      // The id is snake_case (tv_promote_percent) while the field is camelCase, so renaming it in
      // the layout must be matched here.
      id = R.id.tv_promote_percent;
      TextView tvPromotePercent = rootView.findViewById(id);
      if (tvPromotePercent == null) {
        break missingId;
      }

      id = R.id.tvPromotionPriceByRC;
      TextView tvPromotionPriceByRC = rootView.findViewById(id);
      if (tvPromotionPriceByRC == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root class fails here
      // with ClassCastException, not with the missing-view message.
      return new RowRelatedProductItemViewBinding((ConstraintLayout) rootView, cardViewRelated,
          imgProductByRC, tvProductCostByRC, tvProductNameByRC, tvPromotePercent,
          tvPromotionPriceByRC);
    }
    // id still holds the id tried last, which is the one that failed, because each step assigns it
    // just before its lookup. getResourceName turns it into the package:type/entry form, for
    // example ending in id/imgProductByRC when only the image is absent. The label and this local
    // can both be named missingId because Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
