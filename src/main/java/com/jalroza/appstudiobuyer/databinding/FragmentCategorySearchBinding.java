/*
 * Holds final, typed references to the views of the fragment_category_search layout, whose root is
 * a NestedScrollView. The inflate overloads create the tree and pass it to bind. bind checks each
 * required id in turn and builds the instance only when every view is present. Otherwise it throws
 * with the resource name of the first id it could not find. The private constructor only stores
 * references, so bind is the single entry point for creating instances.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.jalroza.appstudiobuyer.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

/**
 * A view binding for the layout file fragment_category_search.xml.
 */
public final class FragmentCategorySearchBinding implements ViewBinding {
  /**
   * getRoot returns this scroll view with its concrete type, so callers can use scrolling methods
   * without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ChipGroup chipMainCategory;

  /**
   * Typed as plain View, so any view class carrying this id in the layout satisfies the lookup and
   * no cast is applied.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout ivPreview;

  @NonNull
  public final ImageView ivSeeMoreAndLessView;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * This ConstraintLayout is a child found by id inside the scroll view, not the root itself, so
   * it can be replaced without changing what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutCategorySearch;

  /**
   * Bound through R.id.layout_video_view, an underscore id that differs in spelling from this
   * field.
   */
  @NonNull
  public final RelativeLayout layoutVideoView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RecyclerView rvMainCategory;

  @NonNull
  public final RecyclerView rvSubCategory;

  @NonNull
  public final TextView subCategoryTitle;

  @NonNull
  public final LinearLayout textLayout;

  /**
   * Held as the library's YouTubePlayerView type, so the layout must declare that class under this
   * id; findViewById's generic return gives a ClassCastException otherwise.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerPD;

  private FragmentCategorySearchBinding(@NonNull NestedScrollView rootView,
      @NonNull ChipGroup chipMainCategory, @NonNull View dividerView,
      @NonNull RelativeLayout ivPreview, @NonNull ImageView ivSeeMoreAndLessView,
      @NonNull ImageView ivThumbnail, @NonNull ConstraintLayout layoutCategorySearch,
      @NonNull RelativeLayout layoutVideoView, @NonNull LinearLayout loadingLayout,
      @NonNull RecyclerView rvMainCategory, @NonNull RecyclerView rvSubCategory,
      @NonNull TextView subCategoryTitle, @NonNull LinearLayout textLayout,
      @NonNull YouTubePlayerView youtubePlayerPD) {
    this.rootView = rootView;
    this.chipMainCategory = chipMainCategory;
    this.dividerView = dividerView;
    this.ivPreview = ivPreview;
    this.ivSeeMoreAndLessView = ivSeeMoreAndLessView;
    this.ivThumbnail = ivThumbnail;
    this.layoutCategorySearch = layoutCategorySearch;
    this.layoutVideoView = layoutVideoView;
    this.loadingLayout = loadingLayout;
    this.rvMainCategory = rvMainCategory;
    this.rvSubCategory = rvSubCategory;
    this.subCategoryTitle = subCategoryTitle;
    this.textLayout = textLayout;
    this.youtubePlayerPD = youtubePlayerPD;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so no container layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the code below, while parent still lets the inflater build
    // layout params. A true attachToParent with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_category_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategorySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of the steps below decides which id gets reported. For example, when both
    // ivThumbnail and rvMainCategory are absent, the break happens at the ivThumbnail step, and
    // only that id appears in the message.
    missingId: {
      id = R.id.chipMainCategory;
      ChipGroup chipMainCategory = rootView.findViewById(id);
      if (chipMainCategory == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      RelativeLayout ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivSeeMoreAndLessView;
      ImageView ivSeeMoreAndLessView = rootView.findViewById(id);
      if (ivSeeMoreAndLessView == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.layoutCategorySearch;
      ConstraintLayout layoutCategorySearch = rootView.findViewById(id);
      if (layoutCategorySearch == null) {
        break missingId;
      }

      // id is reassigned before every lookup, so this underscore id is the one named if the video
      // container is missing.
      id = R.id.layout_video_view;
      RelativeLayout layoutVideoView = rootView.findViewById(id);
      if (layoutVideoView == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rvMainCategory;
      RecyclerView rvMainCategory = rootView.findViewById(id);
      if (rvMainCategory == null) {
        break missingId;
      }

      id = R.id.rvSubCategory;
      RecyclerView rvSubCategory = rootView.findViewById(id);
      if (rvSubCategory == null) {
        break missingId;
      }

      id = R.id.subCategoryTitle;
      TextView subCategoryTitle = rootView.findViewById(id);
      if (subCategoryTitle == null) {
        break missingId;
      }

      id = R.id.textLayout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.youtubePlayerPD;
      YouTubePlayerView youtubePlayerPD = rootView.findViewById(id);
      if (youtubePlayerPD == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups have found their views. The cast of the root to
      // NestedScrollView throws ClassCastException if bind was handed a different root type.
      return new FragmentCategorySearchBinding((NestedScrollView) rootView, chipMainCategory,
          dividerView, ivPreview, ivSeeMoreAndLessView, ivThumbnail, layoutCategorySearch,
          layoutVideoView, loadingLayout, rvMainCategory, rvSubCategory, subCategoryTitle,
          textLayout, youtubePlayerPD);
    }
    // getResourceName yields the full package:type/entry name, giving a readable message in place
    // of the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as an unchecked NullPointerException at bind time, so no instance
    // ever holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
