/*
 * Gives typed access to the row_tag_item_view layout, whose entire tree is a single TextView, so
 * the root and the tag-name field are the same object. bind checks for null and casts instead of
 * searching for children.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

public final class RowTagItemViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTagNameRowPD;

  private RowTagItemViewBinding(@NonNull TextView rootView, @NonNull TextView tvTagNameRowPD) {
    this.rootView = rootView;
    this.tvTagNameRowPD = tvTagNameRowPD;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTagItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone with no parent; attaching getRoot() is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTagItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView; the inflater itself never
    // attaches.
    View root = inflater.inflate(R.layout.row_tag_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTagItemViewBinding bind(@NonNull View rootView) {
    // There are no children to look up, so the only failure reported this way is a null root, with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById here: the root itself is the tag text, so a root that is not a TextView
    // fails with ClassCastException.
    TextView tvTagNameRowPD = (TextView) rootView;

    return new RowTagItemViewBinding((TextView) rootView, tvTagNameRowPD);
  }
}
