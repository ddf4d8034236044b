/*
 * Checks the Notification and Profile tabs of MainActivity under Robolectric against the
 * TestBackend rule. Each test first seeds or reads `backend.store`, then calls openTab to build a
 * signed-in MainActivity and switch tabs. It then uses waitFor to let network results arrive on
 * the main looper and checks the rows, the intents started and the store's records. `controller`
 * is kept as a field so a test can reach the activity that replaces `main` after a language
 * switch.
 */
package com.jalroza.appstudiobuyer.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.search.idle
import com.jalroza.appstudiobuyer.search.rowViews
import com.jalroza.appstudiobuyer.search.waitFor
import com.jalroza.appstudiobuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.appstudiobuyer.ui.profile.AccountSettingActivity
import com.jalroza.appstudiobuyer.ui.profile.ChangeAddressFragment
import com.jalroza.appstudiobuyer.ui.profile.ChangePasswordFragment
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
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
import shopstub.NotificationRec

/** The Notification and Profile tabs, opened from MainActivity's tab bar for a signed-in buyer. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabsTest {
    @get:Rule val backend = TestBackend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by each openTab call; read after a language switch, when it holds a newer activity than
     * the one openTab returned.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun openTab(tab: Int, english: Boolean = true): MainActivity {
        // Written with commit(), which is synchronous, and before the activity is built, so the
        // activity starts in the chosen language; the sign-in is also done before setup.
        app.getSharedPreferences(LanguageSharedPreference.PREFS_NAME, 0).edit().putBoolean("english", english).commit()
        backend.signIn(app)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.findViewById<View>(tab).performClick()
        // Runs the fragment transaction queued by the tab click, so the tab's views exist on
        // return.
        idle()
        return main
    }

    private fun notificationRows(main: MainActivity) = rowViews(main.findViewById<RecyclerView>(R.id.rvNotification))
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Reads the backend's record directly, so it shows what the app sent rather than what it
     * displays; first() throws if no notification has that id.
     */
    private fun seen(id: Int) = backend.store.notifications.first { it.id == id }.seen

    @Test
    fun notificationTabListsEveryPageInEnglish() {
        // Ids 500 to 511 stay apart from ids 2, 3 and 9, which the other checks look up. `it % 9 +
        // 1` keeps the inserted digit between 1 and 9: for it = 9, 10 and 11 it wraps to 1, 2 and
        // 3.
        repeat(12) { backend.store.notifications.add(NotificationRec(500 + it, 1, "body", "Sale $it", "", "2026-11-0${it % 9 + 1}T09:00:00")) }
        val main = openTab(R.id.layoutNoti)
        // 15 is the 12 added here plus 3 the backend already holds, so this only passes once every
        // notification has been loaded.
        waitFor { notificationRows(main).size == 15 }
        val rows = notificationRows(main)
        val confirmed = rows.first { it.text(R.id.notificationDespTextView) == "Your order VN-0002 was confirmed" }
        val delivered = rows.first { it.text(R.id.notificationDespTextView) == "Your order VN-0001 was delivered" }
        // isSelected marks a seen notification: the delivered one is already seen in the backend's
        // data, and the confirmed one is not.
        assertFalse(confirmed.isSelected)
        assertTrue(delivered.isSelected)
        assertTrue(confirmed.text(R.id.notificationTimeTextView).isNotEmpty())
        assertEquals(View.GONE, main.findViewById<View>(R.id.tvNoNotification).visibility)
    }

    @Test
    fun tappingANotificationMarksItSeenAndOpensOnlyAnOrder() {
        backend.store.notifications.add(NotificationRec(9, 1, "body", "Thanks for shopping", "", "2026-11-01T09:00:00"))
        val main = openTab(R.id.layoutNoti)
        // 4 rows are the 3 the backend holds plus the one added above.
        waitFor { notificationRows(main).size == 4 }
        // A row that showed an order notification, recycled for one that leads nowhere, takes no taps.
        val rv = main.findViewById<RecyclerView>(R.id.rvNotification)
        val texts = notificationRows(main).map { it.text(R.id.notificationDespTextView) }
        val recycled = rv.findViewHolderForAdapterPosition(texts.indexOf("Your order VN-0002 was confirmed"))!!
        rv.adapter!!.bindViewHolder(recycled, texts.indexOf("Thanks for shopping"))
        // performClick returns false only if no click listener ran, so binding a row that leads
        // nowhere must clear the listener left by the order row.
        assertFalse(recycled.itemView.performClick())
        // Rebinds every row so the recycled holder shows its own notification again before the
        // next click.
        rv.adapter!!.notifyDataSetChanged()
        notificationRows(main).first { it.text(R.id.notificationDespTextView) == "Your order VN-0002 was confirmed" }.performClick()
        val order = shadowOf(main).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, order.component!!.className)
        // The VN-0002 notification carries order id 2, which is passed on as the "orderID" extra.
        assertEquals(2, order.getIntExtra("orderID", 0))
        // Marking a notification seen is a backend call, so the store and the row's selected state
        // only change after its result comes through the looper.
        waitFor { seen(2) && notificationRows(main).first { it.text(R.id.notificationDespTextView).contains("VN-0002") }.isSelected }

        notificationRows(main).first { it.text(R.id.notificationDespTextView).startsWith("Winter sale") }.performClick()
        waitFor { seen(3) }
        // The sale notification (id 3) is still marked seen, but it starts no activity.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun profileTabShowsTheAccountSwitchesTheLanguageAndOpensTheSettings() {
        // With "english" false and no other language flag set, the Unicode strings are shown; the
        // _uni label check below depends on this.
        val main = openTab(R.id.layoutProfile, english = false)
        waitFor { main.findViewById<TextView>(R.id.tvProfileName).text == "Aung Aung" }
        val user = backend.store.user(1)!!
        assertEquals("09420000001", main.findViewById<TextView>(R.id.tvProfilePhone).text.toString())
        // The expected text is the user's address, the township name and "Yangon", joined by the
        // same separator character.
        assertEquals("${user.address}၊ ${backend.store.town(user.townshipId)!!.name}၊ Yangon",
            main.findViewById<TextView>(R.id.tvProfileAddress).text.toString())
        assertEquals(app.getString(R.string.changeAddress_uni), main.findViewById<TextView>(R.id.tvChangeAddress).text.toString())

        main.findViewById<View>(R.id.rbEnglish).performClick()
        val lang = LanguageSharedPreference(app)
        // Choosing English sets exactly one of the three flags and clears the other two.
        assertEquals(listOf(true, false, false), listOf("english", "unicode", "zawgyi").map { lang.getValueBoolean(it, false) })
        assertEquals("english", lang.getValueString("language"))
        // The backend's user record shows that the language change reached the server. The
        // controller check passes only once MainActivity has been replaced by a new instance, so
        // the English labels are read from that new instance.
        waitFor { user.language == "english" && controller.get() !== main }
        val relabelled = controller.get()
        assertEquals(listOf(R.string.home_eng, R.string.order_eng, R.string.notification_eng, R.string.profile_eng).map { app.getString(it) },
            listOf(R.id.tvHome, R.id.tvOrder, R.id.tvNoti, R.id.tvProfile).map { relabelled.findViewById<TextView>(it).text.toString() })
        assertEquals(app.getString(R.string.changePassword_eng), relabelled.findViewById<TextView>(R.id.tvChangePassword).text.toString())

        relabelled.findViewById<View>(R.id.tvChangeAddress).performClick()
        // The address screen is started for a result, so its answer comes back through
        // receiveResult.
        val address = shadowOf(relabelled).nextStartedActivityForResult.intent
        assertEquals(AccountSettingActivity::class.java.name, address.component!!.className)
        assertEquals(ChangeAddressFragment.CHANGE_ADDRESS, address.getIntExtra(AccountSettingActivity.SETTING, 0))
        // The returned address is keyed by the user_address string resource.
        shadowOf(relabelled).receiveResult(address, Activity.RESULT_OK, Intent().putExtra(app.getString(R.string.user_address), "No. 5၊ Mahaaungmye၊ Mandalay"))
        // The text returned is shown exactly as it was received.
        assertEquals("No. 5၊ Mahaaungmye၊ Mandalay", relabelled.findViewById<TextView>(R.id.tvProfileAddress).text.toString())
        relabelled.findViewById<View>(R.id.tvChangePassword).performClick()
        // Password changes use the same AccountSettingActivity, picked by a different SETTING
        // extra.
        assertEquals(ChangePasswordFragment.CHANGE_PASSWORD,
            shadowOf(relabelled).nextStartedActivityForResult.intent.getIntExtra(AccountSettingActivity.SETTING, 0))
    }
}
