/*
 * Gives typed, final references to the views of the fragment_category_search2 layout so callers
 * skip repeated id lookups. Both inflate overloads build the view tree and pass it to bind, which
 * looks up each required child by id in a fixed order. bind either returns a fully populated
 * instance or throws, naming the first id it could not find. The constructor is private, so bind
 * is the only way to get an instance, and its references never change afterwards.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

public final class FragmentCategorySearch2Binding implements ViewBinding {
  /**
   * The root of the inflated tree is kept private and exposed through getRoot, whose return type
   * narrows the ViewBinding contract from View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCartCategory;

  /**
   * Looked up through R.id.iv_Back, which is spelled differently from this field, so a rename in
   * the layout has to follow that id and not the field name.
   */
  @NonNull
  public final LinearLayout ivBack;

  @NonNull
  public final RelativeLayout layoutAppBar;

  @NonNull
  public final RelativeLayout layoutCartCategory;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView pastActivity;

  @NonNull
  public final RecyclerView rvSubCategory;

  @NonNull
  public final TextView tvCartCountCategory;

  @NonNull
  public final TextView tvMainCategoryName;

  private FragmentCategorySearch2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCartCategory, @NonNull LinearLayout ivBack,
      @NonNull RelativeLayout layoutAppBar, @NonNull RelativeLayout layoutCartCategory,
      @NonNull LinearLayout layoutFilter, @NonNull LinearLayout layoutParent,
      @NonNull LinearLayout loadingLayout, @NonNull TextView pastActivity,
      @NonNull RecyclerView rvSubCategory, @NonNull TextView tvCartCountCategory,
      @NonNull TextView tvMainCategoryName) {
    this.rootView = rootView;
    this.imgCartCategory = imgCartCategory;
    this.ivBack = ivBack;
    this.layoutAppBar = layoutAppBar;
    this.layoutCartCategory = layoutCartCategory;
    this.layoutFilter = layoutFilter;
    this.layoutParent = layoutParent;
    this.loadingLayout = loadingLayout;
    this.pastActivity = pastActivity;
    this.rvSubCategory = rvSubCategory;
    this.tvCartCountCategory = tvCartCountCategory;
    this.tvMainCategoryName = tvMainCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategorySearch2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached from any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategorySearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false for attach, so the inflater can build layout params from
    // parent while attaching is done by hand below. If attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_category_search2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategorySearch2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before calling findViewById, so when a break fires, id still holds
    // the failing one. For example, if imgCartCategory and ivBack are found but layoutAppBar is
    // not, the block exits with id equal to R.id.layoutAppBar and the eight later checks never
    // run.
    missingId: {
      id = R.id.imgCartCategory;
      ImageView imgCartCategory = rootView.findViewById(id);
      if (imgCartCategory == null) {
        break missingId;
      }

      id = R.id.iv_Back;
      LinearLayout ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutAppBar;
      RelativeLayout layoutAppBar = rootView.findViewById(id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.layoutCartCategory;
      RelativeLayout layoutCartCategory = rootView.findViewById(id);
      if (layoutCartCategory == null) {
        break missingId;
      }

      id = R.id.layoutFilter;
      LinearLayout layoutFilter = rootView.findViewById(id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.layoutParent;
      LinearLayout layoutParent = rootView.findViewById(id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.pastActivity;
      TextView pastActivity = rootView.findViewById(id);
      if (pastActivity == null) {
        break missingId;
      }

      id = R.id.rvSubCategory;
      RecyclerView rvSubCategory = rootView.findViewById(id);
      if (rvSubCategory == null) {
        break missingId;
      }

      id = R.id.tvCartCountCategory;
      TextView tvCartCountCategory = rootView.findViewById(id);
      if (tvCartCountCategory == null) {
        break missingId;
      }

      id = R.id.tvMainCategoryName;
      TextView tvMainCategoryName = rootView.findViewById(id);
      if (tvMainCategoryName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // view passed to bind is not a ConstraintLayout.
      return new FragmentCategorySearch2Binding((ConstraintLayout) rootView, imgCartCategory,
          ivBack, layoutAppBar, layoutCartCategory, layoutFilter, layoutParent, loadingLayout,
          pastActivity, rvSubCategory, tvCartCountCategory, tvMainCategoryName);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // points to the view in the layout and not to a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here as an unchecked exception at bind time, rather than leaving a null
    // field to fail later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
