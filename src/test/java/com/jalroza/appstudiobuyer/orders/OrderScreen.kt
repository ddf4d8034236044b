package com.jalroza.appstudiobuyer.orders

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Buyer 1 signed in (English) against the backend stand-in, whose seed has four orders:
 * VN-0001 (2026-12-01, Delivered, paid cash on delivery 12-02), VN-0002 (12-10, Confirmed, bank slip
 * being checked), VN-0003 (12-14, Pending, KBZPay slip rejected) and VN-0004 (11-20, Cancelled).
 */
abstract class OrderScreen {
    @get:Rule
    val backend = TestBackend()

    protected val app: Application = RuntimeEnvironment.getApplication()
    protected abstract val activity: Activity

    @Before
    fun signIn() {
        backend.signIn(app)
        LanguageSharedPreference(app).save("english", true)
    }

    /** Lets the main looper deliver the network's answers until [actual] equals [expected] (10 s). */
    protected fun <T> awaitEquals(expected: T, actual: () -> T) {
        val end = System.currentTimeMillis() + 10_000
        while (actual() != expected && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(expected, actual())
    }

    protected fun await(done: () -> Boolean) = awaitEquals(true, done)

    protected fun view(id: Int): View = activity.findViewById(id)
    protected fun text(id: Int): String = (view(id) as TextView).text.toString()
    protected fun shown(id: Int): Boolean = activity.findViewById<View>(id)?.isShown == true
    protected fun rows(id: Int): Int = activity.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0
    protected fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    /** Row [i] of a RecyclerView, laid out first. */
    protected fun row(list: RecyclerView, i: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }
    protected fun row(listId: Int, i: Int) = row(activity.findViewById<RecyclerView>(listId), i)
}
