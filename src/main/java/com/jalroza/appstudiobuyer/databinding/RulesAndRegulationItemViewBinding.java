/*
 * Gives typed access to the rules_and_regulation_item_view layout, a ConstraintLayout holding a
 * rule-number text view and a rule-description text view. inflate builds the tree and calls bind.
 * bind finds both children once and returns a holder with both references set, or throws, naming
 * the first missing id.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

public final class RulesAndRegulationItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRuleDesc;

  @NonNull
  public final TextView tvRuleNum;

  private RulesAndRegulationItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvRuleDesc, @NonNull TextView tvRuleNum) {
    this.rootView = rootView;
    this.tvRuleDesc = tvRuleDesc;
    this.tvRuleNum = tvRuleNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RulesAndRegulationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RulesAndRegulationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false; with attachToParent true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.rules_and_regulation_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RulesAndRegulationItemViewBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing view so that its id can be reported.
    int id;
    missingId: {
      // The description is checked before the number, so if both are missing the message names
      // tvRuleDesc.
      id = R.id.tvRuleDesc;
      TextView tvRuleDesc = rootView.findViewById(id);
      if (tvRuleDesc == null) {
        break missingId;
      }

      id = R.id.tvRuleNum;
      TextView tvRuleNum = rootView.findViewById(id);
      if (tvRuleNum == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, or it throws ClassCastException.
      return new RulesAndRegulationItemViewBinding((ConstraintLayout) rootView, tvRuleDesc,
          tvRuleNum);
    }
    // id holds the id of the lookup that returned null, reported in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
