/*
 * Drives MainActivity's Home tab under Robolectric against the TestBackend rule. It covers the
 * banner slider and its dots, the banner timer thread, the two-column category grid, the search
 * intent a category tap starts, and the layout when no server answers. Each test builds a fresh
 * MainActivity with startHome and then polls with waitUntil, because the screen fills in from
 * network replies that reach the main looper only when it is idled. Some tests change shared state
 * first, either by removing banners from backend.store or by pointing the shop.base property at a
 * closed port. Such changes must come before the activity that should see them is built.
 */
package com.jalroza.appstudiobuyer.home

import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.ui.search.SearchActivity
import kotlinx.android.synthetic.main.row_landing_category_item.view.*

import java.net.ServerSocket

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Home tab (HomeFragment in MainActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Polls check every 20 ms for up to 10 s, idling the paused main looper each round so posted
     * callbacks and network results get delivered. The last assertTrue evaluates check once more,
     * so the test fails only if the condition is still false after the deadline.
     */
    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(check())
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the Home fragment is attached
     * and its requests have been issued when this returns.
     */
    private fun startHome() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.view(id: Int): View = findViewById(id)

    @Test
    fun bannerSliderHasOneDotPerBannerAndHidesWhenEmpty() {
        val home = startHome()
        val dots = home.view(R.id.imageSliderDots) as android.widget.LinearLayout
        // The dots are added only after banners arrive, so the test waits on their count rather
        // than on a fixed delay.
        waitUntil { dots.childCount > 0 }
        // Two dots and two adapter items are expected, one per banner in the default store: the
        // dot count follows the banner list length.
        assertEquals(2, dots.childCount)
        assertEquals(2, (home.view(R.id.rvImageListOne) as RecyclerView).adapter?.itemCount)
        assertEquals(View.VISIBLE, home.view(R.id.bannerOne).visibility)

        // Removing the type-1 banners only affects activities started afterwards, so a second
        // MainActivity is built for the empty case. The first one keeps its loaded slider.
        backend.store.banners.removeIf { it.type == 1 }
        val empty = startHome()
        waitUntil { empty.view(R.id.bannerOne).visibility == View.GONE }
        // With no banners, the dots row is hidden as well, not just left empty.
        assertEquals(View.GONE, empty.view(R.id.dotsLayout).visibility)
    }

    @Test
    fun bannerSlideshowEndsWithTheHomeViewItRuns() {
        // java.util.Timer names its thread Timer-N by default, so each live slideshow timer is
        // counted here.
        fun slideshows() = Thread.getAllStackTraces().keys.count { it.isAlive && it.name.startsWith("Timer-") }
        val before = slideshows()
        val home = startHome()
        waitUntil { (home.view(R.id.imageSliderDots) as android.widget.LinearLayout).childCount > 0 }
        // Exactly one new timer thread runs while this Home view is shown.
        assertEquals(before + 1, slideshows())
        // Tapping the Home tab again rebuilds the Home view. The wait below passes only once the
        // old view's timer has ended and the new view's timer runs, leaving the count at before +
        // 1 rather than before + 2.
        home.view(R.id.layoutHome).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { (home.view(R.id.imageSliderDots) as android.widget.LinearLayout).childCount > 0 && slideshows() == before + 1 }
    }

    @Test
    fun categoryGridShowsMainCategoriesInTwoColumns() {
        val home = startHome()
        val grid = home.view(R.id.rvCategory) as RecyclerView
        // Three main categories are expected. Once they are in, loading must be hidden and the
        // landing layout shown.
        waitUntil { grid.adapter?.itemCount == 3 }
        assertEquals(View.GONE, home.view(R.id.loadingLayout).visibility)
        assertEquals(View.VISIBLE, home.view(R.id.layoutLanding).visibility)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        // Rows are created and bound directly through the adapter with view type 0, so the check
        // does not depend on which children the RecyclerView has laid out.
        val titles = (0 until 3).map { i ->
            grid.adapter!!.createViewHolder(grid, 0).also { grid.adapter!!.bindViewHolder(it, i) }
                .itemView.tvCategoryTitle.text.toString()
        }
        assertEquals(listOf("Fashion", "Electronics", "Beauty"), titles)
    }

    @Test
    fun tappingACategoryOpensSearchForIt() {
        val home = startHome()
        val grid = home.view(R.id.rvCategory) as RecyclerView
        waitUntil { grid.adapter?.itemCount == 3 }
        // Position 1 is Electronics; the bound row's click listener is what starts the search.
        val row = grid.adapter!!.createViewHolder(grid, 0).also { grid.adapter!!.bindViewHolder(it, 1) }
        row.itemView.performClick()
        // nextStartedActivity pops the last intent Robolectric recorded; the activity is not
        // actually launched.
        val search = shadowOf(home).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component?.className)
        // Search is expected in mode 10 with the category's id (2 for Electronics) and its name
        // under the key Name.
        assertEquals(10, search.getIntExtra("searchType", 0))
        assertEquals(2, search.getIntExtra("categoryID", 0))
        assertEquals("Electronics", search.getStringExtra("Name"))
    }

    @Test
    fun backendDownHidesLoadingAndLanding() {
        // ServerSocket(0) takes a free port and use closes it at once, leaving a local port with
        // nothing listening, so every request fails with a connection error. The property is set
        // before startHome so this activity's requests go there.
        System.setProperty("shop.base", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        val home = startHome()
        waitUntil { home.view(R.id.loadingLayout).visibility == View.GONE }
        // After the failure, both the loading layout and the landing layout end up hidden.
        assertEquals(View.GONE, home.view(R.id.layoutLanding).visibility)
    }
}
