/*
 * Drives the order tab of MainActivity under Robolectric, using the backend rule and helpers
 * inherited from OrderScreen, with buyer 1 signed in before each test. Each test calls
 * openOrderTab first, because every helper reads views from the activity it assigns. The test then
 * changes what the list shows the way a user would: spinners, the date dialog, the search box, the
 * refresh listener or a finger drag. Results are polled with awaitEquals or await, which keep
 * idling the main looper until the network answers arrive and the list matches.
 */
package com.jalroza.appstudiobuyer.orders

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.DatePicker
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.ui.orderdetail.OrderDetailActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import shopstub.OrderRec

/** The Order tab of MainActivity. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest : OrderScreen() {
    /**
     * Overrides OrderScreen's abstract property so the inherited view helpers read from this
     * activity; it is lateinit, so calling a helper before openOrderTab throws.
     */
    override lateinit var activity: MainActivity

    /**
     * The four seeded voucher numbers in the order the list should show them, newest first.
     */
    private val all = listOf("VN-0003", "VN-0002", "VN-0001", "VN-0004")

    private fun openOrderTab() {
        // setup() takes the activity through create, start and resume before the tab layout is
        // clicked.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        view(R.id.layoutOrder).performClick()
    }

    private fun vouchers(): List<String> {
        // While the loading layout shows, this returns a one-item marker list, so awaitEquals
        // keeps polling instead of comparing against a half-filled list.
        if (shown(R.id.loadingLayout)) return listOf("loading")
        val list = activity.findViewById<RecyclerView>(R.id.rvOrderList) ?: return emptyList()
        return (0 until (list.adapter?.itemCount ?: 0)).map {
            // row() lays the list out first, because a view holder exists only for a row that has
            // been laid out.
            row(list, it).findViewById<TextView>(R.id.tvVoucherNo).text.toString()
        }
    }

    private fun select(spinnerId: Int, position: Int) = (view(spinnerId) as Spinner).setSelection(position)

    private fun pickDate(containerId: Int, day: Int) {
        view(containerId).performClick()
        // DatePicker months are zero-based, so 11 gives the twelfth month, which is why the label
        // asserted later reads "-12-".
        dialogView(R.id.datePicker).let { (it as DatePicker).updateDate(2026, 11, day) }
        dialogView(R.id.btnOk).performClick()
    }

    @Test
    fun orderTabShowsMyOrdersNewestFirstAndOpensOne() {
        openOrderTab()
        awaitEquals(all) { vouchers() }
        // Row 1 is VN-0002, and its net amount is shown with a thousands separator and a "Ks"
        // suffix.
        assertEquals("38,600 Ks", (row(R.id.rvOrderList, 1).findViewById<TextView>(R.id.tvNetAmount)).text.toString())

        // Row 0 is VN-0003, so the detail screen must get orderID 3, and the tab's activity
        // finishes after starting it.
        row(R.id.rvOrderList, 0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, started.component?.className)
        assertEquals(3, started.getIntExtra("orderID", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noOrdersShowsTheErrorText() {
        // With all of buyer 1's orders removed, the first load comes back empty.
        backend.store.orders.removeIf { it.userId == 1 }
        openOrderTab()
        await { shown(R.id.tvError) }
        // rows() also returns 0 when the list has no adapter, so this passes whether the list is
        // empty or was never filled.
        assertEquals(0, rows(R.id.rvOrderList))
    }

    /** The two status spinners combine; a picked date replaces them (and the other date). */
    @Test
    fun statusFiltersCombineAndADateReplacesThem() {
        openOrderTab()
        awaitEquals(all) { vouchers() }
        select(R.id.spinnerOrder, 2)                        // Confirmed
        awaitEquals(listOf("VN-0002")) { vouchers() }
        // When the two filters together match nothing, the error text shows instead of the list.
        select(R.id.spinnerPayment, 3)                      // Confirmed and Failed: none
        await { shown(R.id.tvError) }
        select(R.id.spinnerPayment, 1)                      // Confirmed and Checking
        awaitEquals(listOf("VN-0002")) { vouchers() }

        pickDate(R.id.order_date_container, 1)
        assertEquals("2026-12-1", text(R.id.tvOrderDate))
        awaitEquals(listOf("VN-0001")) { vouchers() }      // statuses no longer apply
        pickDate(R.id.payment_date_container, 14)
        awaitEquals(listOf("VN-0003")) { vouchers() }      // only the payment date applies
    }

    @Test
    fun voucherSuggestionsAndSearchByTypedOrChosenNumber() {
        openOrderTab()
        awaitEquals(all) { vouchers() }
        val search = view(R.id.etAutoSearch) as AutoCompleteTextView
        // All four seeded numbers share this prefix, so the drop-down offers all of them.
        search.setText("VN-000")
        awaitEquals(4) { search.adapter?.count }

        // Only a fragment of the number is submitted, yet VN-0002 is found, so the search matches
        // inside voucher numbers and not only at their start.
        search.setText("0002")
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        awaitEquals(listOf("VN-0002")) { vouchers() }

        search.setText("VN-0001")                           // as if chosen from the drop-down
        // The listener is called with null views, so the expected result shows that the search
        // uses the box's current text.
        search.onItemClickListener.onItemClick(null, null, 0, 0)
        awaitEquals(listOf("VN-0001")) { vouchers() }
    }

    @Test
    fun pullToRefreshResetsTheFilters() {
        openOrderTab()
        awaitEquals(all) { vouchers() }
        select(R.id.spinnerOrder, 4)
        awaitEquals(listOf("VN-0001")) { vouchers() }
        pickDate(R.id.order_date_container, 10)
        awaitEquals(listOf("VN-0002")) { vouchers() }

        val swipe = view(R.id.swipeToRefresh) as SwipeRefreshLayout
        // The refresh listener runs only after a real swipe, so it is read through reflection from
        // the private mListener field and called directly; if the library renames that field, this
        // test breaks.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        awaitEquals(all) { vouchers() }
        // After the refresh, the date label is back to its resource placeholder, the spinner is
        // back at 0 and the error text is hidden.
        assertEquals(app.getString(R.string.orderDate_eng), text(R.id.tvOrderDate))
        assertEquals(0, (view(R.id.spinnerOrder) as Spinner).selectedItemPosition)
        assertEquals(View.GONE, view(R.id.tvError).visibility)
    }

    /** A finger drag on the order list from a few rows above its end down to its last row. */
    private fun dragToTheBottom() {
        val list = view(R.id.rvOrderList) as RecyclerView
        // Puts a row six from the end into view, so the drag starts close to the last row.
        list.scrollToPosition(list.adapter!!.itemCount - 6)
        shadowOf(Looper.getMainLooper()).idle()
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to -3000f, MotionEvent.ACTION_UP to -3000f))
            // All three events share downTime t and event time t+100: a move from y 300 to y -3000
            // pulls the list 3300 px up, past its last row.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, action, 100f, y, 0))
    }

    /** A page holds 1,000 orders; a full one is followed by the next page, of the same search. */
    @Test
    fun draggingToTheEndOfAFullPageAppendsTheNextOne() {
        // Adds 1002 orders to the four seeded ones, 1006 in all; their numbers run from VN-10000
        // to VN-11001, so "VN-1" matches only these added orders.
        repeat(1002) { backend.store.orders.add(OrderRec(100 + it, 1, "VN-1%04d".format(it), "2026-10-01T10:00:00")) }
        openOrderTab()
        // The first page stops at 1000 orders, leaving 6 for the next page.
        await { rows(R.id.rvOrderList) == 1000 && !shown(R.id.loadingLayout) }
        dragToTheBottom()
        awaitEquals(1006) { rows(R.id.rvOrderList) }

        val search = view(R.id.etAutoSearch) as AutoCompleteTextView
        search.setText("VN-1")
        search.onEditorAction(EditorInfo.IME_ACTION_DONE)
        awaitEquals(1000) { rows(R.id.rvOrderList) }
        dragToTheBottom()
        // Searching "VN-1" matches 1002 orders, so the first page holds 1000 and the appended page
        // adds 2, using the same search.
        awaitEquals(1002) { rows(R.id.rvOrderList) }
    }
}
