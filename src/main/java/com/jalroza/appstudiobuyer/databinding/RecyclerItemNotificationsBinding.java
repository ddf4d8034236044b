/*
 * Binds the views of the recycler_item_notifications layout, whose root is a RelativeLayout, to
 * typed fields. inflate inflates the layout and passes the root to bind, which finds the
 * description text, product image and time text by ID and throws if any of them is absent. The
 * notificationLayout field is not looked up by ID: it is the root itself, so it and getRoot refer
 * to one object.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

public final class RecyclerItemNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView notificationDespTextView;

  @NonNull
  public final RelativeLayout notificationLayout;

  @NonNull
  public final ImageView notificationProductImageView;

  @NonNull
  public final TextView notificationTimeTextView;

  private RecyclerItemNotificationsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView notificationDespTextView, @NonNull RelativeLayout notificationLayout,
      @NonNull ImageView notificationProductImageView,
      @NonNull TextView notificationTimeTextView) {
    this.rootView = rootView;
    this.notificationDespTextView = notificationDespTextView;
    this.notificationLayout = notificationLayout;
    this.notificationProductImageView = notificationProductImageView;
    this.notificationTimeTextView = notificationTimeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; addView below attaches the item only when
    // attachToParent is true, and in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.recycler_item_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemNotificationsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the search.
    int id;
    missingId: {
      id = R.id.notificationDespTextView;
      TextView notificationDespTextView = rootView.findViewById(id);
      if (notificationDespTextView == null) {
        break missingId;
      }

      // The root view itself serves as the notification layout.
      RelativeLayout notificationLayout = (RelativeLayout) rootView;

      // The cast above runs after the first lookup but before the rest, so if the root is not a
      // RelativeLayout and notificationDespTextView is present, ClassCastException is thrown
      // before the later IDs are checked.
      id = R.id.notificationProductImageView;
      ImageView notificationProductImageView = rootView.findViewById(id);
      if (notificationProductImageView == null) {
        break missingId;
      }

      id = R.id.notificationTimeTextView;
      TextView notificationTimeTextView = rootView.findViewById(id);
      if (notificationTimeTextView == null) {
        break missingId;
      }

      // The rootView and notificationLayout arguments are the same object, so both fields point at
      // the root.
      return new RecyclerItemNotificationsBinding(notificationLayout,
          notificationDespTextView, notificationLayout, notificationProductImageView,
          notificationTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
