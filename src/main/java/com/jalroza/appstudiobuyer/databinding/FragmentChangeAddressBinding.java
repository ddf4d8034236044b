/*
 * Binds the views of the fragment_change_address layout, whose root is a LinearLayout, into final
 * typed fields. inflate creates the tree and passes it to bind. bind finds each required child by
 * id, stops at the first one missing, and throws with its resource name. One field, parentLayout,
 * is not looked up at all but is the root itself. The private constructor only stores the
 * references bind collected.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

/**
 * A view binding for the layout file fragment_change_address.xml.
 */
public final class FragmentChangeAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout containerSpinner;

  @NonNull
  public final EditText etAddress;

  /**
   * Refers to the same LinearLayout object as rootView, because bind sets it from the root instead
   * of finding it by id.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView tvChooseCity;

  @NonNull
  public final TextView tvChooseTownship;

  private FragmentChangeAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull LinearLayout containerSpinner, @NonNull EditText etAddress,
      @NonNull LinearLayout parentLayout, @NonNull TextView tvChooseCity,
      @NonNull TextView tvChooseTownship) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.containerSpinner = containerSpinner;
    this.etAddress = etAddress;
    this.parentLayout = parentLayout;
    this.tvChooseCity = tvChooseCity;
    this.tvChooseTownship = tvChooseTownship;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root is created detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and the addView below does that when asked. A null parent
    // with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_change_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids in this method use underscores, such as btn_ok, container_spinner and et_address,
      // while the fields use camel case, so renames in the layout must follow these ids.
      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.container_spinner;
      LinearLayout containerSpinner = rootView.findViewById(id);
      if (containerSpinner == null) {
        break missingId;
      }

      id = R.id.et_address;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      // The root is cast here instead of found by id, so a root that is not a LinearLayout throws
      // ClassCastException before the two text views below are checked.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.tvChooseCity;
      TextView tvChooseCity = rootView.findViewById(id);
      if (tvChooseCity == null) {
        break missingId;
      }

      id = R.id.tvChooseTownship;
      TextView tvChooseTownship = rootView.findViewById(id);
      if (tvChooseTownship == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; rootView and parentLayout are passed as the
      // same object.
      return new FragmentChangeAddressBinding((LinearLayout) rootView, btnOk, containerSpinner,
          etAddress, parentLayout, tvChooseCity, tvChooseTownship);
    }
    // Converts the id left by the break into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
