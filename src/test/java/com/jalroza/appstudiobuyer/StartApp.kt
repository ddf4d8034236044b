package com.jalroza.appstudiobuyer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's launcher under Robolectric (not a test: surefire runs it only when named, see README).
 * Starts the manifest's launcher activity through ITApplication against the backend's stand-in
 * (-Dshop.base, or one started here) and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val backend = if (System.getProperty("shop.base") == null) TestBackend().start() else null
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        val tab = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.primaryNavigationFragment
        println("== ${activity.javaClass.simpleName} (${activity.application.javaClass.simpleName}) showing ${tab?.javaClass?.simpleName}, backend ${System.getProperty("shop.base")}")
        print(activity.window.decorView, "")
        backend?.stop()
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
        when (view) {
            is TextView -> if (view.text.isNotEmpty()) println("$indent$id: ${view.text}")
            is RecyclerView -> println("$indent$id: ${view.adapter?.itemCount ?: 0} rows")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
