/*
 * Binds the order-list layout, a LinearLayout root, to twelve typed views: an
 * AutoCompleteTextView, two spinners, two date TextViews, two date containers, a loading
 * LinearLayout, a ProgressBar, a RecyclerView, a SwipeRefreshLayout and an error TextView. Both
 * inflate overloads create the tree from R.layout.fragment_nav_order_list and pass it to bind.
 * bind finds each view by id in field order and builds the binding only when all twelve are
 * present. The first missing view ends the lookup and its resource name goes into the exception,
 * so a layout that drops or renames one of these ids fails when the binding is made.
 */
package com.jalroza.appstudiobuyer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jalroza.appstudiobuyer.R;

/**
 * A view binding for the layout file fragment_nav_order_list.xml.
 */
public final class FragmentNavOrderListBinding implements ViewBinding {
  /**
   * Not a public field; getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView etAutoSearch;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Bound from the layout id order_date_container, not from an id matching the field name.
   */
  @NonNull
  public final LinearLayout orderDateContainer;

  /**
   * Bound from the layout id payment_date_container, like orderDateContainer.
   */
  @NonNull
  public final LinearLayout paymentDateContainer;

  @NonNull
  public final ProgressBar pgBar;

  @NonNull
  public final RecyclerView rvOrderList;

  @NonNull
  public final Spinner spinnerOrder;

  @NonNull
  public final Spinner spinnerPayment;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvPaymentDate;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private FragmentNavOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView etAutoSearch,
      @NonNull LinearLayout loadingLayout,
      @NonNull LinearLayout orderDateContainer,
      @NonNull LinearLayout paymentDateContainer,
      @NonNull ProgressBar pgBar,
      @NonNull RecyclerView rvOrderList,
      @NonNull Spinner spinnerOrder,
      @NonNull Spinner spinnerPayment,
      @NonNull SwipeRefreshLayout swipeToRefresh,
      @NonNull TextView tvError,
      @NonNull TextView tvOrderDate,
      @NonNull TextView tvPaymentDate) {
    this.rootView = rootView;
    this.etAutoSearch = etAutoSearch;
    this.loadingLayout = loadingLayout;
    this.orderDateContainer = orderDateContainer;
    this.paymentDateContainer = paymentDateContainer;
    this.pgBar = pgBar;
    this.rvOrderList = rvOrderList;
    this.spinnerOrder = spinnerOrder;
    this.spinnerPayment = spinnerPayment;
    this.swipeToRefresh = swipeToRefresh;
    this.tvError = tvError;
    this.tvOrderDate = tvOrderDate;
    this.tvPaymentDate = tvPaymentDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching, when asked, is done by addView
    // below.
    View root = inflater.inflate(R.layout.fragment_nav_order_list, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavOrderListBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, which after a break is the missing one.
    int id;
    missingId: {
      // Lookups run in field order, so if etAutoSearch and tvError are both absent the error names
      // etAutoSearch.
      id = R.id.etAutoSearch;
      AutoCompleteTextView etAutoSearch = rootView.findViewById(id);
      if (etAutoSearch == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.order_date_container;
      LinearLayout orderDateContainer = rootView.findViewById(id);
      if (orderDateContainer == null) {
        break missingId;
      }

      id = R.id.payment_date_container;
      LinearLayout paymentDateContainer = rootView.findViewById(id);
      if (paymentDateContainer == null) {
        break missingId;
      }

      id = R.id.pgBar;
      ProgressBar pgBar = rootView.findViewById(id);
      if (pgBar == null) {
        break missingId;
      }

      id = R.id.rvOrderList;
      RecyclerView rvOrderList = rootView.findViewById(id);
      if (rvOrderList == null) {
        break missingId;
      }

      id = R.id.spinnerOrder;
      Spinner spinnerOrder = rootView.findViewById(id);
      if (spinnerOrder == null) {
        break missingId;
      }

      id = R.id.spinnerPayment;
      Spinner spinnerPayment = rootView.findViewById(id);
      if (spinnerPayment == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      // Cast to SwipeRefreshLayout on assignment, so a view of another type under this id throws
      // ClassCastException rather than reaching the null check.
      SwipeRefreshLayout swipeToRefresh = rootView.findViewById(id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      TextView tvOrderDate = rootView.findViewById(id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvPaymentDate;
      TextView tvPaymentDate = rootView.findViewById(id);
      if (tvPaymentDate == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another type throws ClassCastException, and
      // only after all twelve lookups have passed.
      return new FragmentNavOrderListBinding((LinearLayout) rootView, etAutoSearch, loadingLayout, orderDateContainer, paymentDateContainer, pgBar, rvOrderList, spinnerOrder, spinnerPayment, swipeToRefresh, tvError, tvOrderDate, tvPaymentDate);
    }
    // Gives the package:type/entry name, e.g. com.jalroza.appstudiobuyer:id/tvError, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
