/*
 * Gives typed, final references to the views of the fragment_choose_city layout, with a
 * LinearLayout root. The inflate overloads build the tree and then call bind. bind finds the five
 * required children by id in order, returns a populated instance when all are present, and
 * otherwise throws with the resource name of the first missing id.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

/**
 * A view binding for the layout file fragment_choose_city.xml.
 */
public final class FragmentChooseCityBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCityInput;

  @NonNull
  public final ImageView iconBackSearchCity;

  @NonNull
  public final ImageView iconClearCity;

  @NonNull
  public final ImageView iconSearchCity;

  @NonNull
  public final RecyclerView rvCityListParent;

  private FragmentChooseCityBinding(@NonNull LinearLayout rootView, @NonNull EditText etCityInput,
      @NonNull ImageView iconBackSearchCity, @NonNull ImageView iconClearCity,
      @NonNull ImageView iconSearchCity, @NonNull RecyclerView rvCityListParent) {
    this.rootView = rootView;
    this.etCityInput = etCityInput;
    this.iconBackSearchCity = iconBackSearchCity;
    this.iconClearCity = iconClearCity;
    this.iconSearchCity = iconSearchCity;
    this.rvCityListParent = rvCityListParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root is detached and gets no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here but by the addView below. A true attachToParent
    // with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_choose_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order decides which id is reported. For example, if iconClearCity and
    // rvCityListParent are both absent, id is R.id.iconClearCity when the block exits, and the
    // later checks are skipped.
    missingId: {
      id = R.id.etCityInput;
      EditText etCityInput = rootView.findViewById(id);
      if (etCityInput == null) {
        break missingId;
      }

      id = R.id.iconBackSearchCity;
      ImageView iconBackSearchCity = rootView.findViewById(id);
      if (iconBackSearchCity == null) {
        break missingId;
      }

      id = R.id.iconClearCity;
      ImageView iconClearCity = rootView.findViewById(id);
      if (iconClearCity == null) {
        break missingId;
      }

      id = R.id.iconSearchCity;
      ImageView iconSearchCity = rootView.findViewById(id);
      if (iconSearchCity == null) {
        break missingId;
      }

      id = R.id.rvCityListParent;
      RecyclerView rvCityListParent = rootView.findViewById(id);
      if (rvCityListParent == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast throws ClassCastException if
      // bind receives a view that is not a LinearLayout.
      return new FragmentChooseCityBinding((LinearLayout) rootView, etCityInput, iconBackSearchCity,
          iconClearCity, iconSearchCity, rvCityListParent);
    }
    // Converts the integer id to its full package:type/entry name so the thrown message names the
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
