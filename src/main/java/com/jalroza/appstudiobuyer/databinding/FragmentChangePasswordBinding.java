/*
 * Holds final, typed references to the views of the fragment_change_password layout, whose root is
 * a RelativeLayout. The two inflate methods build the view tree and call bind. bind looks up all
 * fourteen required ids in a fixed order and builds the instance only when each one is found. The
 * first missing id ends the lookups and is reported by its resource name in a
 * NullPointerException. The private constructor just stores the collected references, so nothing
 * else can create an instance.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalroza.appstudiobuyer.R;

/**
 * A view binding for the layout file fragment_change_password.xml.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its concrete RelativeLayout type, covariant with the View
   * declared by ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final Button changePasswordButton;

  @NonNull
  public final LinearLayout changePasswordLayout;

  /**
   * Each TextInputEditText and the TextInputLayout with the same prefix are bound by separate ids,
   * so both ids must exist in the layout for bind to succeed.
   */
  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordTIL;

  @NonNull
  public final LinearLayout layoutTermPrivacy;

  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordTIL;

  @NonNull
  public final TextInputEditText oldPasswordEditText;

  @NonNull
  public final TextInputLayout oldPasswordTIL;

  /**
   * The three passwordConstrain text views are separate required lookups, and each is checked on
   * its own near the end of bind.
   */
  @NonNull
  public final TextView passwordConstrain1TextView;

  @NonNull
  public final TextView passwordConstrain2TextView;

  @NonNull
  public final TextView passwordConstrain3TextView;

  private FragmentChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreeCheckBox, @NonNull TextView agreeText,
      @NonNull Button changePasswordButton, @NonNull LinearLayout changePasswordLayout,
      @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull TextInputLayout confirmPasswordTIL, @NonNull LinearLayout layoutTermPrivacy,
      @NonNull TextInputEditText newPasswordEditText, @NonNull TextInputLayout newPasswordTIL,
      @NonNull TextInputEditText oldPasswordEditText, @NonNull TextInputLayout oldPasswordTIL,
      @NonNull TextView passwordConstrain1TextView, @NonNull TextView passwordConstrain2TextView,
      @NonNull TextView passwordConstrain3TextView) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.agreeText = agreeText;
    this.changePasswordButton = changePasswordButton;
    this.changePasswordLayout = changePasswordLayout;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordTIL = confirmPasswordTIL;
    this.layoutTermPrivacy = layoutTermPrivacy;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordTIL = newPasswordTIL;
    this.oldPasswordEditText = oldPasswordEditText;
    this.oldPasswordTIL = oldPasswordTIL;
    this.passwordConstrain1TextView = passwordConstrain1TextView;
    this.passwordConstrain2TextView = passwordConstrain2TextView;
    this.passwordConstrain3TextView = passwordConstrain3TextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, leaving the root detached and without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can make layout params from it, but never attaches here. The
    // addView below does that, and it throws a NullPointerException if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The id variable is overwritten before each lookup, so a break carries the id of the step
    // that failed. For example, if oldPasswordEditText is present but oldPasswordTIL is missing,
    // id equals R.id.oldPasswordTIL, and the three passwordConstrain lookups are skipped.
    missingId: {
      id = R.id.agreeCheckBox;
      CheckBox agreeCheckBox = rootView.findViewById(id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.agreeText;
      TextView agreeText = rootView.findViewById(id);
      if (agreeText == null) {
        break missingId;
      }

      // Looked up through the underscore id change_password_button, which differs in spelling from
      // the field changePasswordButton.
      id = R.id.change_password_button;
      Button changePasswordButton = rootView.findViewById(id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.changePasswordLayout;
      LinearLayout changePasswordLayout = rootView.findViewById(id);
      if (changePasswordLayout == null) {
        break missingId;
      }

      // Because findViewById is generic, the declared TextInputEditText type sets the cast. A view
      // of another class under this id throws ClassCastException instead of being treated as
      // missing.
      id = R.id.confirmPasswordEditText;
      TextInputEditText confirmPasswordEditText = rootView.findViewById(id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordTIL;
      TextInputLayout confirmPasswordTIL = rootView.findViewById(id);
      if (confirmPasswordTIL == null) {
        break missingId;
      }

      id = R.id.layoutTermPrivacy;
      LinearLayout layoutTermPrivacy = rootView.findViewById(id);
      if (layoutTermPrivacy == null) {
        break missingId;
      }

      id = R.id.newPasswordEditText;
      TextInputEditText newPasswordEditText = rootView.findViewById(id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.newPasswordTIL;
      TextInputLayout newPasswordTIL = rootView.findViewById(id);
      if (newPasswordTIL == null) {
        break missingId;
      }

      id = R.id.oldPasswordEditText;
      TextInputEditText oldPasswordEditText = rootView.findViewById(id);
      if (oldPasswordEditText == null) {
        break missingId;
      }

      id = R.id.oldPasswordTIL;
      TextInputLayout oldPasswordTIL = rootView.findViewById(id);
      if (oldPasswordTIL == null) {
        break missingId;
      }

      // The three passwordConstrain checks run last, so they are reported only when every earlier
      // view was found.
      id = R.id.passwordConstrain1TextView;
      TextView passwordConstrain1TextView = rootView.findViewById(id);
      if (passwordConstrain1TextView == null) {
        break missingId;
      }

      id = R.id.passwordConstrain2TextView;
      TextView passwordConstrain2TextView = rootView.findViewById(id);
      if (passwordConstrain2TextView == null) {
        break missingId;
      }

      id = R.id.passwordConstrain3TextView;
      TextView passwordConstrain3TextView = rootView.findViewById(id);
      if (passwordConstrain3TextView == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups have returned views. The root is cast to
      // RelativeLayout, and any other root type throws ClassCastException.
      return new FragmentChangePasswordBinding((RelativeLayout) rootView, agreeCheckBox, agreeText,
          changePasswordButton, changePasswordLayout, confirmPasswordEditText, confirmPasswordTIL,
          layoutTermPrivacy, newPasswordEditText, newPasswordTIL, oldPasswordEditText,
          oldPasswordTIL, passwordConstrain1TextView, passwordConstrain2TextView,
          passwordConstrain3TextView);
    }
    // Resolves the failing id to its full package:type/entry resource name so the message names
    // the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception here makes a layout that does not match this class fail at bind time
    // and not at some later use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
