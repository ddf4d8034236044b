/*
 * Binds the views of the productdetail_view layout to typed final fields, so callers can reach
 * each widget without doing their own lookups. A caller either uses inflate, which inflates the
 * layout and hands the new root to bind, or calls bind directly on a view tree it inflated itself.
 * bind looks up every child by its resource ID and calls the private constructor only once all of
 * them are found, so a returned binding never holds a null field. getRoot returns the LinearLayout
 * at the top of the tree, which is the view a caller attaches to the screen.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

/**
 * Holds one reference per required view, each final and set once in the constructor, so an
 * instance describes a single inflated tree; a new tree needs a new call to bind or inflate.
 */
public final class ProductdetailViewBinding implements ViewBinding {
  /**
   * The view that bind received, kept private and exposed through getRoot; it is not found by ID
   * but is the tree's root itself, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView BtnAddToCart;

  @NonNull
  public final TextView BtnBuyNow;

  @NonNull
  public final ImageView btnAddProductCount;

  @NonNull
  public final ImageView btnReduceProductCount;

  @NonNull
  public final EditText etProductCountPDetail;

  @NonNull
  public final ImageView iconCart1;

  @NonNull
  public final RelativeLayout layoutAddToCart;

  @NonNull
  public final RelativeLayout layoutBuyNow;

  /**
   * Bound from the resource ID layout_spinner_1; the field name drops the underscores, just as
   * spinner1SKU and its siblings come from spinner_1_sku and similar IDs.
   */
  @NonNull
  public final FrameLayout layoutSpinner1;

  @NonNull
  public final FrameLayout layoutSpinner2;

  @NonNull
  public final FrameLayout layoutSpinner3;

  /**
   * The three rows, their three spinner frames and the three tvVariation fields are each bound on
   * their own; nothing in this class links a row to its spinner or label.
   */
  @NonNull
  public final LinearLayout layoutSpinnerRow1;

  @NonNull
  public final LinearLayout layoutSpinnerRow2;

  @NonNull
  public final LinearLayout layoutSpinnerRow3;

  @NonNull
  public final NestedScrollView nestedScrollViewPD;

  @NonNull
  public final LinearLayout productSliderDots;

  @NonNull
  public final RecyclerView rvproductImageListPD;

  @NonNull
  public final Spinner spinner1SKU;

  @NonNull
  public final Spinner spinner2SKU;

  @NonNull
  public final Spinner spinner3SKU;

  @NonNull
  public final TextView tvProductDescPD;

  @NonNull
  public final TextView tvProductDescTitlePD;

  @NonNull
  public final TextView tvProductNamePD;

  @NonNull
  public final TextView tvProductPricePD;

  @NonNull
  public final TextView tvPromotePercentPD;

  @NonNull
  public final TextView tvPromotionPricePD;

  @NonNull
  public final TextView tvReadLess;

  @NonNull
  public final TextView tvReadMore;

  @NonNull
  public final TextView tvVariation1;

  @NonNull
  public final TextView tvVariation2;

  @NonNull
  public final TextView tvVariation3;

  @NonNull
  public final TextView tvfullDescPD;

  /**
   * Private so that instances come only from bind, which has already checked every argument
   * against null; the constructor only stores them.
   */
  private ProductdetailViewBinding(@NonNull LinearLayout rootView, @NonNull TextView BtnAddToCart,
      @NonNull TextView BtnBuyNow, @NonNull ImageView btnAddProductCount,
      @NonNull ImageView btnReduceProductCount, @NonNull EditText etProductCountPDetail,
      @NonNull ImageView iconCart1, @NonNull RelativeLayout layoutAddToCart,
      @NonNull RelativeLayout layoutBuyNow, @NonNull FrameLayout layoutSpinner1,
      @NonNull FrameLayout layoutSpinner2, @NonNull FrameLayout layoutSpinner3,
      @NonNull LinearLayout layoutSpinnerRow1, @NonNull LinearLayout layoutSpinnerRow2,
      @NonNull LinearLayout layoutSpinnerRow3, @NonNull NestedScrollView nestedScrollViewPD,
      @NonNull LinearLayout productSliderDots, @NonNull RecyclerView rvproductImageListPD,
      @NonNull Spinner spinner1SKU, @NonNull Spinner spinner2SKU, @NonNull Spinner spinner3SKU,
      @NonNull TextView tvProductDescPD, @NonNull TextView tvProductDescTitlePD,
      @NonNull TextView tvProductNamePD, @NonNull TextView tvProductPricePD,
      @NonNull TextView tvPromotePercentPD, @NonNull TextView tvPromotionPricePD,
      @NonNull TextView tvReadLess, @NonNull TextView tvReadMore, @NonNull TextView tvVariation1,
      @NonNull TextView tvVariation2, @NonNull TextView tvVariation3,
      @NonNull TextView tvfullDescPD) {
    this.rootView = rootView;
    this.BtnAddToCart = BtnAddToCart;
    this.BtnBuyNow = BtnBuyNow;
    this.btnAddProductCount = btnAddProductCount;
    this.btnReduceProductCount = btnReduceProductCount;
    this.etProductCountPDetail = etProductCountPDetail;
    this.iconCart1 = iconCart1;
    this.layoutAddToCart = layoutAddToCart;
    this.layoutBuyNow = layoutBuyNow;
    this.layoutSpinner1 = layoutSpinner1;
    this.layoutSpinner2 = layoutSpinner2;
    this.layoutSpinner3 = layoutSpinner3;
    this.layoutSpinnerRow1 = layoutSpinnerRow1;
    this.layoutSpinnerRow2 = layoutSpinnerRow2;
    this.layoutSpinnerRow3 = layoutSpinnerRow3;
    this.nestedScrollViewPD = nestedScrollViewPD;
    this.productSliderDots = productSliderDots;
    this.rvproductImageListPD = rvproductImageListPD;
    this.spinner1SKU = spinner1SKU;
    this.spinner2SKU = spinner2SKU;
    this.spinner3SKU = spinner3SKU;
    this.tvProductDescPD = tvProductDescPD;
    this.tvProductDescTitlePD = tvProductDescTitlePD;
    this.tvProductNamePD = tvProductNamePD;
    this.tvProductPricePD = tvProductPricePD;
    this.tvPromotePercentPD = tvPromotePercentPD;
    this.tvPromotionPricePD = tvPromotionPricePD;
    this.tvReadLess = tvReadLess;
    this.tvReadMore = tvReadMore;
    this.tvVariation1 = tvVariation1;
    this.tvVariation2 = tvVariation2;
    this.tvVariation3 = tvVariation3;
    this.tvfullDescPD = tvfullDescPD;
  }

  /**
   * Implements ViewBinding and returns the same root object on every call, the one that was passed
   * to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductdetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container; because
    // attachToParent is false, the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductdetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build the root's layout parameters from it, but
    // attachToRoot is always false here; attaching is done below with addView, so that bind
    // receives the inflated root rather than the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.productdetail_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite its @Nullable mark, or this
      // call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductdetailViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the search.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call with break; when
    // that happens, id still holds the ID whose lookup returned null.
    missingId: {
      id = R.id.BtnAddToCart;
      // findViewById searches rootView and its descendants; the result is assigned through the
      // method's generic return type, so a view with this ID but of another class fails with
      // ClassCastException rather than with the missing-view message.
      TextView BtnAddToCart = rootView.findViewById(id);
      if (BtnAddToCart == null) {
        break missingId;
      }

      id = R.id.BtnBuyNow;
      TextView BtnBuyNow = rootView.findViewById(id);
      if (BtnBuyNow == null) {
        break missingId;
      }

      id = R.id.btnAddProductCount;
      ImageView btnAddProductCount = rootView.findViewById(id);
      if (btnAddProductCount == null) {
        break missingId;
      }

      id = R.id.btnReduceProductCount;
      ImageView btnReduceProductCount = rootView.findViewById(id);
      if (btnReduceProductCount == null) {
        break missingId;
      }

      id = R.id.etProductCountPDetail;
      EditText etProductCountPDetail = rootView.findViewById(id);
      if (etProductCountPDetail == null) {
        break missingId;
      }

      id = R.id.iconCart1;
      ImageView iconCart1 = rootView.findViewById(id);
      if (iconCart1 == null) {
        break missingId;
      }

      id = R.id.layoutAddToCart;
      RelativeLayout layoutAddToCart = rootView.findViewById(id);
      if (layoutAddToCart == null) {
        break missingId;
      }

      id = R.id.layoutBuyNow;
      RelativeLayout layoutBuyNow = rootView.findViewById(id);
      if (layoutBuyNow == null) {
        break missingId;
      }

      // The order of the checks decides the message: if both this view and tvReadMore were
      // missing, the exception would name layout_spinner_1, because its check runs first.
      id = R.id.layout_spinner_1;
      FrameLayout layoutSpinner1 = rootView.findViewById(id);
      if (layoutSpinner1 == null) {
        break missingId;
      }

      id = R.id.layout_spinner_2;
      FrameLayout layoutSpinner2 = rootView.findViewById(id);
      if (layoutSpinner2 == null) {
        break missingId;
      }

      id = R.id.layout_spinner_3;
      FrameLayout layoutSpinner3 = rootView.findViewById(id);
      if (layoutSpinner3 == null) {
        break missingId;
      }

      id = R.id.layoutSpinnerRow1;
      LinearLayout layoutSpinnerRow1 = rootView.findViewById(id);
      if (layoutSpinnerRow1 == null) {
        break missingId;
      }

      id = R.id.layoutSpinnerRow2;
      LinearLayout layoutSpinnerRow2 = rootView.findViewById(id);
      if (layoutSpinnerRow2 == null) {
        break missingId;
      }

      id = R.id.layoutSpinnerRow3;
      LinearLayout layoutSpinnerRow3 = rootView.findViewById(id);
      if (layoutSpinnerRow3 == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewPD;
      NestedScrollView nestedScrollViewPD = rootView.findViewById(id);
      if (nestedScrollViewPD == null) {
        break missingId;
      }

      id = R.id.productSliderDots;
      LinearLayout productSliderDots = rootView.findViewById(id);
      if (productSliderDots == null) {
        break missingId;
      }

      id = R.id.rvproductImageListPD;
      RecyclerView rvproductImageListPD = rootView.findViewById(id);
      if (rvproductImageListPD == null) {
        break missingId;
      }

      id = R.id.spinner_1_sku;
      Spinner spinner1SKU = rootView.findViewById(id);
      if (spinner1SKU == null) {
        break missingId;
      }

      id = R.id.spinner_2_sku;
      Spinner spinner2SKU = rootView.findViewById(id);
      if (spinner2SKU == null) {
        break missingId;
      }

      id = R.id.spinner_3_sku;
      Spinner spinner3SKU = rootView.findViewById(id);
      if (spinner3SKU == null) {
        break missingId;
      }

      id = R.id.tvProductDescPD;
      TextView tvProductDescPD = rootView.findViewById(id);
      if (tvProductDescPD == null) {
        break missingId;
      }

      id = R.id.tvProductDescTitlePD;
      TextView tvProductDescTitlePD = rootView.findViewById(id);
      if (tvProductDescTitlePD == null) {
        break missingId;
      }

      id = R.id.tvProductNamePD;
      TextView tvProductNamePD = rootView.findViewById(id);
      if (tvProductNamePD == null) {
        break missingId;
      }

      id = R.id.tvProductPricePD;
      TextView tvProductPricePD = rootView.findViewById(id);
      if (tvProductPricePD == null) {
        break missingId;
      }

      id = R.id.tvPromotePercentPD;
      TextView tvPromotePercentPD = rootView.findViewById(id);
      if (tvPromotePercentPD == null) {
        break missingId;
      }

      id = R.id.tvPromotionPricePD;
      TextView tvPromotionPricePD = rootView.findViewById(id);
      if (tvPromotionPricePD == null) {
        break missingId;
      }

      id = R.id.tvReadLess;
      TextView tvReadLess = rootView.findViewById(id);
      if (tvReadLess == null) {
        break missingId;
      }

      id = R.id.tvReadMore;
      TextView tvReadMore = rootView.findViewById(id);
      if (tvReadMore == null) {
        break missingId;
      }

      id = R.id.tvVariation1;
      TextView tvVariation1 = rootView.findViewById(id);
      if (tvVariation1 == null) {
        break missingId;
      }

      id = R.id.tvVariation2;
      TextView tvVariation2 = rootView.findViewById(id);
      if (tvVariation2 == null) {
        break missingId;
      }

      id = R.id.tvVariation3;
      TextView tvVariation3 = rootView.findViewById(id);
      if (tvVariation3 == null) {
        break missingId;
      }

      id = R.id.tvfullDescPD;
      TextView tvfullDescPD = rootView.findViewById(id);
      if (tvfullDescPD == null) {
        break missingId;
      }

      // Reached only when all thirty-two lookups have succeeded. rootView is cast to LinearLayout
      // only here, so a tree whose root is another type throws ClassCastException even though
      // every child was found.
      return new ProductdetailViewBinding((LinearLayout) rootView, BtnAddToCart, BtnBuyNow,
          btnAddProductCount, btnReduceProductCount, etProductCountPDetail, iconCart1,
          layoutAddToCart, layoutBuyNow, layoutSpinner1, layoutSpinner2, layoutSpinner3,
          layoutSpinnerRow1, layoutSpinnerRow2, layoutSpinnerRow3, nestedScrollViewPD,
          productSliderDots, rvproductImageListPD, spinner1SKU, spinner2SKU, spinner3SKU,
          tvProductDescPD, tvProductDescTitlePD, tvProductNamePD, tvProductPricePD,
          tvPromotePercentPD, tvPromotionPricePD, tvReadLess, tvReadMore, tvVariation1, tvVariation2,
          tvVariation3, tvfullDescPD);
    }
    // The resource name has the form package:type/entry, for example
    // "com.jalroza.appstudiobuyer:id/tvReadMore". This makes the message name the exact view that is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never check the result;
    // a layout edit that removes or renames any of these IDs surfaces here on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
