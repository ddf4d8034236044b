/*
 * Binds the payment layout, a LinearLayout root, to thirteen typed views: two ImageViews for brand
 * and receipt, an ImageView named btnBack, a Button, a TextInputEditText, a TextInputLayout, an
 * EditText and six TextViews. inflate loads R.layout.fragment_payment without attaching, adds the
 * root to the parent when asked, and both overloads end in bind. bind checks the thirteen ids one
 * after another. The first absent id stops the lookup and becomes the exception message; otherwise
 * the binding is built with every reference non-null.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

/**
 * A view binding for the layout file fragment_payment.xml.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView; among the bound views only btnPay is a Button.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnPay;

  /**
   * Bound by its own id, separately from paymentPhoneTIL, so the layout must give both views an
   * id.
   */
  @NonNull
  public final TextInputEditText etPaymentPhone;

  @NonNull
  public final EditText etPaymentRemark;

  @NonNull
  public final ImageView ivPaymentBrand;

  @NonNull
  public final ImageView ivPaymentReceipt;

  @NonNull
  public final TextInputLayout paymentPhoneTIL;

  @NonNull
  public final TextView tvAccountHolder;

  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvPaymentAccountType;

  @NonNull
  public final TextView tvPaymentHeader;

  @NonNull
  public final TextView tvPhoneNumberLabel;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private; bind is the only caller and casts the root to LinearLayout before passing it.
   */
  private FragmentPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull Button btnPay,
      @NonNull TextInputEditText etPaymentPhone,
      @NonNull EditText etPaymentRemark,
      @NonNull ImageView ivPaymentBrand,
      @NonNull ImageView ivPaymentReceipt,
      @NonNull TextInputLayout paymentPhoneTIL,
      @NonNull TextView tvAccountHolder,
      @NonNull TextView tvAccountNumber,
      @NonNull TextView tvPaymentAccountType,
      @NonNull TextView tvPaymentHeader,
      @NonNull TextView tvPhoneNumberLabel,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPay = btnPay;
    this.etPaymentPhone = etPaymentPhone;
    this.etPaymentRemark = etPaymentRemark;
    this.ivPaymentBrand = ivPaymentBrand;
    this.ivPaymentReceipt = ivPaymentReceipt;
    this.paymentPhoneTIL = paymentPhoneTIL;
    this.tvAccountHolder = tvAccountHolder;
    this.tvAccountNumber = tvAccountNumber;
    this.tvPaymentAccountType = tvPaymentAccountType;
    this.tvPaymentHeader = tvPaymentHeader;
    this.tvPhoneNumberLabel = tvPhoneNumberLabel;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; when asked, the root is attached by addView below.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow field order, so if btnBack and tvTotal are both absent the error names
      // btnBack.
      id = R.id.btnBack;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.etPaymentPhone;
      // The result is cast on assignment, so a plain EditText under this id throws
      // ClassCastException instead of reaching the null check.
      TextInputEditText etPaymentPhone = rootView.findViewById(id);
      if (etPaymentPhone == null) {
        break missingId;
      }

      id = R.id.etPaymentRemark;
      EditText etPaymentRemark = rootView.findViewById(id);
      if (etPaymentRemark == null) {
        break missingId;
      }

      id = R.id.ivPaymentBrand;
      ImageView ivPaymentBrand = rootView.findViewById(id);
      if (ivPaymentBrand == null) {
        break missingId;
      }

      id = R.id.ivPaymentReceipt;
      ImageView ivPaymentReceipt = rootView.findViewById(id);
      if (ivPaymentReceipt == null) {
        break missingId;
      }

      id = R.id.paymentPhoneTIL;
      TextInputLayout paymentPhoneTIL = rootView.findViewById(id);
      if (paymentPhoneTIL == null) {
        break missingId;
      }

      id = R.id.tvAccountHolder;
      TextView tvAccountHolder = rootView.findViewById(id);
      if (tvAccountHolder == null) {
        break missingId;
      }

      id = R.id.tvAccountNumber;
      TextView tvAccountNumber = rootView.findViewById(id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tvPaymentAccountType;
      TextView tvPaymentAccountType = rootView.findViewById(id);
      if (tvPaymentAccountType == null) {
        break missingId;
      }

      id = R.id.tvPaymentHeader;
      TextView tvPaymentHeader = rootView.findViewById(id);
      if (tvPaymentHeader == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumberLabel;
      TextView tvPhoneNumberLabel = rootView.findViewById(id);
      if (tvPhoneNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another type throws ClassCastException after
      // all thirteen lookups pass.
      return new FragmentPaymentBinding((LinearLayout) rootView, btnBack, btnPay, etPaymentPhone, etPaymentRemark, ivPaymentBrand, ivPaymentReceipt, paymentPhoneTIL, tvAccountHolder, tvAccountNumber, tvPaymentAccountType, tvPaymentHeader, tvPhoneNumberLabel, tvTotal);
    }
    // Turns the id into its package:type/entry name, e.g. com.jalroza.appstudiobuyer:id/btnPay,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

