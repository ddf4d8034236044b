/*
 * Exercises MainActivity and LoginActivity under Robolectric with the TestBackend rule. It covers
 * login-guarded tabs and the cart, the category drawer, the cart badge, the store update dialog,
 * topic subscription, notification clearing, tab label language, and the whole login flow. Login
 * and language state live in shared preferences. Tests change them and then call pause().resume()
 * so the running activity picks up the change. Views filled from network replies are awaited with
 * waitUntil, which idles the main looper between polls, and intents the app starts are read back
 * from the shadow instead of being launched.
 */
package com.jalroza.appstudiobuyer.main

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View

import androidx.core.app.NotificationCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment

import com.google.firebase.messaging.FirebaseMessaging
import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.ui.cart.CartActivity
import com.jalroza.appstudiobuyer.ui.login.LoginActivity
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.row_category_item_drawer.view.*

import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import shopstub.LineRec

/** MainActivity and the login screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val backend = TestBackend()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Used to read back what LoginActivity stores: the login flag, user id, password and token.
     */
    private val prefs = AppSharedPreference(app)

    /**
     * Polls every 20 ms for up to 10 s, idling the main looper each round, then asserts check one
     * final time.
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
     * A null intent gives Robolectric's default launch intent. Passing one lets a test start the
     * activity the way another screen would.
     */
    private fun start(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /**
     * Returns the id of the destination shown in navHostFragment, or null if there is none.
     */
    private fun tab(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .navController.currentDestination?.id

    /** Lets the drawer's close animation run: Robolectric does not draw, so computeScroll is called here. */
    private fun settle(drawer: DrawerLayout) = repeat(30) {
        // Thirty rounds of 50 ms advance the paused clock by 1.5 s in total. Calling computeScroll
        // each round lets the drawer's drag helper move it step by step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        drawer.computeScroll()
    }

    @Test
    fun guardedTabsAndCartAskForLoginAndChosenTabIsRestored() {
        val controller = start()
        val activity = controller.get()
        // Without a login, tapping Order starts LoginActivity tagged fragmentFrom=order, and the
        // cart does the same. The visible tab stays on Home.
        activity.layoutOrder.performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertEquals("order", login.getStringExtra("fragmentFrom"))
        activity.ivCart.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(R.id.homeFragment, tab(activity))

        // After sign-in, pause/resume makes the activity see the login, so the Order tap now
        // navigates instead of starting login.
        backend.signIn(app)
        controller.pause().resume()
        activity.layoutOrder.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.orderFragment, tab(activity))
        // The chosen tab survives pause/resume rather than falling back to Home.
        controller.pause().resume()
        assertEquals(R.id.orderFragment, tab(activity))

        // An intent with from=orderDetail, as OrderDetailActivity sends when going back, opens
        // straight on the Order tab.
        val fromOrderDetail = start(Intent(app, MainActivity::class.java).putExtra("from", "orderDetail")).get()
        assertEquals(R.id.orderFragment, tab(fromOrderDetail))
    }

    @Test
    fun drawerListsMainCategoriesAndCloses() {
        val controller = start()
        val activity = controller.get()
        val rv = activity.rvDrawerCategory
        // The drawer list fills from the category call: three main categories, with Fashion first.
        waitUntil { rv.adapter?.itemCount == 3 }
        val holder = rv.adapter!!.createViewHolder(rv, 0)
        rv.adapter!!.bindViewHolder(holder, 0)
        assertEquals("Fashion", holder.itemView.tvCategory.text.toString())

        // Passing false opens the drawer without animation so it is open at once. Closing is
        // animated, hence settle.
        activity.drawerLayout.openDrawer(GravityCompat.START, false)
        activity.icCancelDrawer.performClick()
        settle(activity.drawerLayout)
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
        activity.drawerLayout.openDrawer(GravityCompat.START, false)
        // Resuming with the drawer open closes it.
        controller.pause().resume()
        settle(activity.drawerLayout)
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun cartBadgeShowsTotalQuantityAndCartOpens() {
        // User 1's cart has two lines whose last fields are 2 and 3. The badge must read 5, their
        // sum, rather than 2, the number of lines.
        backend.store.cart(1).addAll(listOf(LineRec(101, 1001, 2), LineRec(201, 2001, 3)))
        backend.signIn(app)
        val activity = start().get()
        waitUntil { activity.tvProductCount.visibility == View.VISIBLE }
        assertEquals("5", activity.tvProductCount.text.toString())

        activity.ivCart.performClick()
        val cart = shadowOf(activity).nextStartedActivity
        assertEquals(CartActivity::class.java.name, cart.component?.className)
        // The cart screen is opened with callFor=cart.
        assertEquals("cart", cart.getStringExtra("callFor"))
    }

    @Test
    fun updateDialogShowsOnlyForANewerStoreVersionAndTheStartDoesNotWaitForTheStore() {
        // The first activity runs its store check against a closed port, so that check fails.
        // Since only one dialog is counted later, that failure must show none.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("shop.base", "http://127.0.0.1:$closedPort/")
        start()

        // The second activity talks to the real backend again. storeApps reports version 2.0 for
        // this package, and its get blocks on the latch, holding the version reply until the test
        // releases it.
        System.setProperty("shop.base", backend.server.baseUrl)
        val answer = CountDownLatch(1)
        backend.store.storeApps = object : HashMap<String, String>(mapOf(app.packageName to "2.0")) {
            // get waits up to 10 s on the latch, so the server stalls on this lookup until
            // countDown is called.
            override fun get(key: String) = super.get(key).also { answer.await(10, TimeUnit.SECONDS) }
        }
        val activity = start().get()
        // start() has returned while the version reply is still held, so startup did not wait for
        // the store check and no dialog exists yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        answer.countDown()
        // The store checks run one after another, so the unreachable one has ended by now.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // One dialog in total: the newer version shows it and the unreachable store showed
        // nothing.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // The positive button starts an ACTION_VIEW intent to the market details page for this
        // package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
    }

    @Test
    fun buyerTopicIsSubscribedAndNotificationsClearOnResume() {
        val topics = FirebaseMessaging.getInstance().topics
        // The topic set is cleared first so only subscriptions made in this test count.
        topics.clear()
        backend.signIn(app)
        val controller = start()
        // A signed-in start subscribes to topic 1, and the registrationComplete local broadcast
        // subscribes again after the set is cleared.
        assertTrue("1" in topics)
        topics.clear()
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("registrationComplete"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("1" in topics)

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A notification posted before pause/resume must be gone afterwards: resuming clears the
        // app's notifications.
        manager.notify(7, NotificationCompat.Builder(app, "orders").setSmallIcon(R.drawable.ic_cart).build())
        controller.pause().resume()
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun tabLabelsFollowLanguageFlagsEnglishFirstThenUnicode() {
        val lang = LanguageSharedPreference(app)
        // With zawgyi and unicode both set, the _uni labels show. Setting english as well switches
        // them to _eng after resume, so English is checked first, then Unicode.
        lang.save("zawgyi", true)
        lang.save("unicode", true)
        val controller = start()
        val activity = controller.get()
        assertEquals(app.getString(R.string.order_uni), activity.tvOrder.text.toString())
        lang.save("english", true)
        controller.pause().resume()
        assertEquals(app.getString(R.string.order_eng), activity.tvOrder.text.toString())
    }

    @Test
    fun loginStoresTheBuyerAndStartsTheAppAnewWithTheCart() {
        // The cart is seeded before any login, so the badge in the restarted MainActivity can be
        // checked against 2 + 3 = 5.
        backend.store.cart(1).addAll(listOf(LineRec(101, 1001, 2), LineRec(201, 2001, 3)))
        val activity = start().get()
        activity.ivCart.performClick()
        // LoginActivity is built from the intent MainActivity recorded for the cart tap, so it
        // carries that screen's extras.
        val loginController = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val login = loginController.get()

        login.btnLogin.performClick()
        // An empty phone or email field shows an error on its input layout.
        assertEquals(app.getString(R.string.emptyPhoneOrEmail_uni), login.tilPhoneOrEmail.error)
        login.etPhoneOrEmail.setText("09420000001")
        login.etPassword.setText("wrong")
        login.btnLogin.performClick()
        // A wrong password is rejected by the server, and its message appears as a toast. Nothing
        // is saved and the login screen stays open.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.getValueBoolean(app.getString(R.string.key_is_login), false))
        assertFalse(login.isFinishing)

        login.etPassword.setText("secret123")
        login.btnLogin.performClick()
        // A good login finishes LoginActivity after storing the login flag, user id 1, the
        // password, and a token the backend maps to user 1.
        waitUntil { login.isFinishing }
        assertTrue(prefs.getValueBoolean(app.getString(R.string.key_is_login), false))
        assertEquals(1, prefs.getValueInt("user_id"))
        assertEquals("secret123", prefs.getValueString(app.getString(R.string.key_password)))
        assertTrue(backend.store.tokens[prefs.getValueString("token")] == 1)

        val restart = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK clears the existing task, so the old MainActivity is not kept
        // under the new one.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // The restarted MainActivity is signed in: the badge shows 5 and the Order tab opens
        // without a detour to login.
        val main = start(restart).get()
        waitUntil { main.tvProductCount.visibility == View.VISIBLE }
        assertEquals("5", main.tvProductCount.text.toString())
        main.layoutOrder.performClick()
        assertEquals(R.id.orderFragment, tab(main))
    }
}
