/*
 * Checks the first screen the app shows. The Application is ITApplication, and MainActivity opens
 * on the home destination with HomeFragment as the nav host's primary fragment. The toolbar has a
 * navigation icon, and the four tab labels use the strings for the saved language. The language
 * flag is saved before the activity is built so startup already sees it.
 */
package com.jalroza.appstudiobuyer.main

import androidx.navigation.fragment.NavHostFragment

import com.jalroza.appstudiobuyer.ITApplication
import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.ui.home.HomeFragment
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import kotlinx.android.synthetic.main.activity_main.*

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start: the manifest's Application and launcher open the Home tab. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @get:Rule
    val backend = TestBackend()

    @Test
    fun startsOnHomeTabWithLabelsInChosenLanguage() {
        val app = RuntimeEnvironment.getApplication()
        // RuntimeEnvironment returns the Application that Robolectric created from the manifest.
        assertTrue(app is ITApplication)
        // With only the zawgyi flag set, each tab is expected to show its _zg string.
        LanguageSharedPreference(app).save("zawgyi", true)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        assertEquals(R.id.homeFragment, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragment)
        assertNotNull(activity.supportActionBar)
        assertNotNull(activity.activity_main_toolbar.navigationIcon)
        // Each label is compared with the app's own string resource instead of a literal, so the
        // test keeps matching if the resource text changes.
        assertEquals(
            listOf(R.string.home_zg, R.string.order_zg, R.string.notification_zg, R.string.profile_zg).map(app::getString),
            listOf(activity.tvHome, activity.tvOrder, activity.tvNoti, activity.tvProfile).map { it.text.toString() }
        )
    }
}
