package com.jalroza.appstudiobuyer.search

import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.appstudiobuyer.network.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Lets the main looper run (network results arrive through it) until [condition] holds; 10 s at most. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue("timed out", condition())
}

/** The data of a call that must succeed. */
fun <T> awaitOk(live: LiveData<Resource<T>>): T {
    waitFor { live.value?.status != Resource.Status.LOADING }
    assertEquals(live.value?.errorMsg, Resource.Status.SUCCESS, live.value!!.status)
    return live.value!!.data!!
}

/** The rows of [rv] after a layout tall enough for all of them. */
fun rowViews(rv: RecyclerView): List<View> {
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 20000)
    return (0 until (rv.adapter?.itemCount ?: 0)).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
}

/** Runs what is queued on the main looper (fragment transactions after a navigation, posted results). */
fun idle() = shadowOf(Looper.getMainLooper()).idle()
