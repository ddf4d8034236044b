/*
 * onViewCreated resets the paging state and the list, wires the adapter and an end-of-list scroll
 * listener, and then asks for page 1. loadNotifications raises isLoading before each request so
 * the scroll listener cannot start a second request for the same page. pageNumber counts pages
 * already added and grows only on a non-empty page, so a failed request is retried with the same
 * number. Taps come back through onNotificationItemClick with the row position.
 */
package com.jalroza.appstudiobuyer.ui.notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.NotificationResponse
import com.jalroza.appstudiobuyer.model.viewmodels.NotificationViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.appstudiobuyer.util.showSnackBar
import kotlinx.android.synthetic.main.fragment_notification.*

/**
 * The Notification tab: the buyer's notifications, a page at a time (the next page loads when the
 * list is scrolled to its end, until a page comes back empty). A tap marks the notification seen
 * and, for an order notification, opens that order.
 */
class NotificationFragment : Fragment(), NotificationsAdapter.ItemClickListener {

    private val viewModel: NotificationViewModel by viewModels()
    // This list is shared with NotificationsAdapter; the fragment appends to it and then notifies
    // the adapter.
    private val notificationList = ArrayList<NotificationResponse>()
    private lateinit var notificationsAdapter: NotificationsAdapter
    private var pageNumber = 0
    private var isLoading = false
    private var isLastPage = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notification, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment can outlive its view, for example on return from the back stack, so the
        // list and page state are reset to match the new adapter.
        notificationList.clear()
        pageNumber = 0
        isLastPage = false
        notificationsAdapter = NotificationsAdapter(notificationList, this)
        rvNotification.layoutManager = LinearLayoutManager(requireContext())
        rvNotification.adapter = notificationsAdapter
        rvNotification.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // when its end is shown.
                if (!recyclerView.canScrollVertically(1) && !isLoading && !isLastPage) loadNotifications()
            }
        })
        loadNotifications()
    }

    private fun loadNotifications() {
        isLoading = true
        // The request asks for pageNumber + 1. For example, after two pages have been added
        // pageNumber is 2, so the next request is for page 3.
        viewModel.getNotifications(pageNumber + 1).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    isLoading = false
                    // Null data counts as an empty page and ends paging.
                    val page = it.data.orEmpty()
                    if (page.isEmpty()) {
                        isLastPage = true
                    } else {
                        pageNumber++
                        notificationList.addAll(page)
                        notificationsAdapter.notifyDataSetChanged()
                    }
                    // This is checked after every success, so the empty-state text shows only
                    // while no page has brought anything.
                    tvNoNotification.visibility = if (notificationList.isEmpty()) View.VISIBLE else View.GONE
                }
                Resource.Status.ERROR -> {
                    // isLoading is cleared but isLastPage is not, so the next scroll to the end
                    // asks for the same page again.
                    isLoading = false
                    requireView().showSnackBar("${it.errorMsg}")
                }
                Resource.Status.LOADING -> {}
            }
        }
    }

    override fun onNotificationItemClick(position: Int) {
        if (position == RecyclerView.NO_POSITION) return
        val notification = notificationList[position]
        if (!notification.isSeen) {
            // Only unseen notifications go to the server. The row is redrawn as seen after the
            // call succeeds, not before.
            viewModel.decreaseNotificationCount(notification.id).observe(viewLifecycleOwner) {
                if (it.status == Resource.Status.SUCCESS) {
                    notification.isSeen = true
                    notificationsAdapter.notifyItemChanged(position)
                }
            }
        }
        // Only order notifications lead anywhere: to that order.
        if (notification.redirectAction.equals("order", true)) {
            val intent = Intent(requireContext(), OrderDetailActivity::class.java)
            // referenceAttribute holds the order id as text; a missing or non-numeric value sends
            // 0.
            intent.putExtra("orderID", notification.referenceAttribute?.toIntOrNull() ?: 0)
            startActivity(intent)
        }
    }
}
