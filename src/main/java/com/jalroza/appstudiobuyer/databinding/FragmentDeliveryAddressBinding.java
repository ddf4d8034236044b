/*
 * Wraps the inflated delivery-address layout, whose root must be a LinearLayout, and keeps final
 * references to seven of its views, one of which is the root again as parentLayout. Both inflate
 * overloads build the tree from R.layout.fragment_delivery_address and hand it to bind. bind looks
 * each view up by id in a fixed order, then either builds the binding or throws for the first id
 * it cannot find.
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
 * A view binding for the layout file fragment_delivery_address.xml. The back arrow comes from an
 * include without an id, so it is not bound here.
 */
public final class FragmentDeliveryAddressBinding implements ViewBinding {
  /**
   * Holds the view that bind received, cast to LinearLayout; only getRoot exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etNote;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up an id.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView tvChooseCity;

  @NonNull
  public final TextView tvChooseTownship;

  @NonNull
  public final TextView tvDeliveryCode;

  /**
   * Private, so a binding only comes from bind, and only after every lookup has returned non-null.
   */
  private FragmentDeliveryAddressBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull EditText etAddress, @NonNull EditText etNote, @NonNull LinearLayout parentLayout,
      @NonNull TextView tvChooseCity, @NonNull TextView tvChooseTownship,
      @NonNull TextView tvDeliveryCode) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etAddress = etAddress;
    this.etNote = etNote;
    this.parentLayout = parentLayout;
    this.tvChooseCity = tvChooseCity;
    this.tvChooseTownship = tvChooseTownship;
    this.tvDeliveryCode = tvDeliveryCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when the caller asked to attach; the parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_delivery_address, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryAddressBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = rootView.findViewById(id);
      if (etNote == null) {
        break missingId;
      }

      // A cast, not a lookup: a root of another type throws ClassCastException here, but only
      // after btnOk, etAddress and etNote were found.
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

      id = R.id.tvDeliveryCode;
      TextView tvDeliveryCode = rootView.findViewById(id);
      if (tvDeliveryCode == null) {
        break missingId;
      }

      return new FragmentDeliveryAddressBinding((LinearLayout) rootView, btnOk, etAddress, etNote,
          parentLayout, tvChooseCity, tvChooseTownship, tvDeliveryCode);
    }
    // Gives the package:type/entry name, so a missing etNote yields a message ending in
    // com.jalroza.appstudiobuyer:id/etNote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
