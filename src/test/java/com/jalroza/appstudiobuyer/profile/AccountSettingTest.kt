/*
 * Tests AccountSettingActivity's change-address and change-password screens. Each test opens the
 * activity either directly with a setting code or the way the Profile tab starts it, with the
 * result then handed back to that tab. Before each test, the English flag is written straight into
 * the language preferences and buyer 1 is signed in. Navigation is checked through the
 * NavHostFragment's current destination. The city and township pickers are walked through nested
 * RecyclerViews with the shared idle, waitFor and rowViews helpers. Outcomes are read from the
 * backend store's user record, toasts, snackbars, app preferences and the activity's result.
 */
package com.jalroza.appstudiobuyer.profile

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.appstudiobuyer.search.idle
import com.jalroza.appstudiobuyer.search.rowViews
import com.jalroza.appstudiobuyer.search.waitFor
import com.jalroza.appstudiobuyer.ui.profile.AccountSettingActivity
import com.jalroza.appstudiobuyer.ui.profile.ChangeAddressFragment
import com.jalroza.appstudiobuyer.ui.profile.ChangePasswordFragment
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Change address and change password in AccountSettingActivity, as the Profile tab starts it. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingTest {
    @get:Rule val backend = TestBackend()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: Activity

    @Before
    fun signIn() {
        // commit() writes synchronously, so the flag is stored before any screen reads it.
        app.getSharedPreferences(LanguageSharedPreference.PREFS_NAME, 0).edit().putBoolean("english", true).commit()
        backend.signIn(app)
    }

    private fun open(setting: Int) {
        // The setting code chooses which fragment the activity opens on.
        screen = Robolectric.buildActivity(AccountSettingActivity::class.java, AccountSettingActivity.newIntent(app, setting)).setup().get()
    }

    private fun <T : View> view(id: Int): T = screen.findViewById(id)
    private fun text(id: Int) = screen.findViewById<TextView>(id)?.text?.toString()
    /**
     * Gives null when the controller has no current destination.
     */
    private fun destination() =
        ((screen as AccountSettingActivity).supportFragmentManager.findFragmentById(R.id.accountSettingNavHost) as NavHostFragment)
            .navController.currentDestination?.id
    private fun str(id: Int) = app.getString(id)

    /** Taps the first name under the picker's first-letter header number [header]. */
    private fun pick(header: Int, name: String) {
        idle()
        // The parent list has one row per first letter, and each row holds its own nested list of
        // names; index 1 is the second letter group.
        waitFor { rowViews(view(R.id.rvCityListParent)).size > header }
        val item = rowViews(rowViews(view(R.id.rvCityListParent))[header].findViewById<RecyclerView>(R.id.rvCityAndTownShipList))[0]
        assertEquals(name, item.findViewById<TextView>(R.id.tvAddressName).text.toString())
        // The first name of that group is checked before it is tapped, so a wrong list order fails
        // here rather than later.
        item.performClick()
    }

    @Test
    fun changeAddressValidatesThenSavesTheAddressPickedThroughThePickers() {
        open(ChangeAddressFragment.CHANGE_ADDRESS)
        val address = view<EditText>(R.id.etAddress)
        address.setText("No. 5")
        // Validation runs on each text change, so clearing the field sets the empty-address error
        // at once; 1001 characters exceed the allowed length.
        address.setText("")
        assertEquals(str(R.string.emptyAddress_eng), address.error)
        address.setText("a".repeat(1001))
        assertEquals(str(R.string.addressCheck_eng), address.error)
        address.setText("No. 5, 80th Street")
        view<View>(R.id.btnOk).performClick()
        // A valid street alone is not enough; without a city, saving stops with a toast.
        assertEquals("Please choose City", ShadowToast.getTextOfLatestToast())

        view<View>(R.id.tvChooseCity).performClick()
        assertEquals(R.id.chooseCityFragment, destination())
        pick(1, "Mandalay")
        waitFor { destination() == R.id.changeAddressFragment && text(R.id.tvChooseCity) == "Mandalay" }
        view<View>(R.id.tvChooseTownship).performClick()
        pick(1, "Mahaaungmye")
        waitFor { destination() == R.id.changeAddressFragment && text(R.id.tvChooseTownship) == "Mahaaungmye" }

        val user = backend.store.user(1)!!
        // A whitespace-only address counts as empty, and nothing is saved, so cityId stays 1.
        view<EditText>(R.id.etAddress).setText("   ")
        view<View>(R.id.btnOk).performClick()
        assertEquals(str(R.string.emptyAddress_eng), view<EditText>(R.id.etAddress).error)
        assertEquals(1, user.cityId)

        view<EditText>(R.id.etAddress).setText("No. 5, 80th Street")
        view<View>(R.id.btnOk).performClick()
        // Waits for both the store update and the toast, since the request completes on the
        // looper.
        waitFor { user.address == "No. 5, 80th Street" && ShadowToast.getTextOfLatestToast() == "Successfully changed new address." }
        assertEquals(2, user.cityId)
        val prefs = AppSharedPreference(app)
        assertEquals(listOf("Mandalay", "Mahaaungmye", "No. 5, 80th Street"),
            listOf(R.string.key_city_name, R.string.key_town_name, R.string.key_user_address).map { prefs.getValueString(str(it)) })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The result joins street, township and city with the "၊ " separator.
        assertEquals("No. 5, 80th Street၊ Mahaaungmye၊ Mandalay", shadowOf(screen).resultIntent.getStringExtra(str(R.string.user_address)))
    }

    private fun fill(old: String, new: String, confirm: String) {
        view<EditText>(R.id.oldPasswordEditText).setText(old)
        view<EditText>(R.id.newPasswordEditText).setText(new)
        view<EditText>(R.id.confirmPasswordEditText).setText(confirm)
    }

    private fun enabled() = view<View>(R.id.change_password_button).isEnabled

    @Test
    fun passwordRulesDecideWhetherTheChangeCanBeSent() {
        open(ChangePasswordFragment.CHANGE_PASSWORD)
        view<EditText>(R.id.confirmPasswordEditText).setText("abc123")
        view<View>(R.id.agreeCheckBox).performClick()
        // An old password that differs from the stored one gets the error and keeps the button
        // disabled, even with matching new passwords and the box ticked.
        fill("secret12345", "abc123", "abc123")
        assertEquals(str(R.string.oldPasswordCheck_eng), view<TextInputLayout>(R.id.oldPasswordTIL).error)
        assertFalse(enabled())
        fill("secret123", "abc123", "abc123")
        assertTrue(enabled())
        for (weak in listOf("abcdef", "123456", "ab12")) {
            fill("secret123", weak, weak)
            assertFalse(weak, enabled())
        }
        val rules = listOf(R.id.passwordConstrain1TextView, R.id.passwordConstrain2TextView, R.id.passwordConstrain3TextView)
            .map { view<TextView>(it).currentTextColor == app.getColor(R.color.validation_passed) }
        // The colours reflect the last candidate, ab12: only the first constraint fails.
        assertEquals(listOf(false, true, true), rules)
        fill("secret123", "abc123", "abc124")
        assertEquals(str(R.string.confirmPasswordCheck_eng), view<TextInputLayout>(R.id.confirmPasswordTIL).error)
        assertFalse(enabled())
        fill("secret123", "abc123", "abc123")
        // Unticking the agreement disables the button even when every field is valid.
        view<View>(R.id.agreeCheckBox).performClick()
        assertFalse(enabled())
    }

    /** AccountSettingActivity as the Profile tab starts it, once the tab has shown the account; the tab and the intent. */
    private fun openFromProfile(link: Int): Pair<MainActivity, Intent> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.layoutProfile).performClick()
        idle()
        // Waits until the tab has shown the account, so the started intent carries its loaded
        // data.
        waitFor { main.findViewById<TextView>(R.id.tvProfileName).text.isNotEmpty() }
        main.findViewById<View>(link).performClick()
        // Robolectric records the startActivityForResult intent instead of launching it, so the
        // settings screen is built from it here.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        screen = Robolectric.buildActivity(AccountSettingActivity::class.java, started).setup().get()
        return main to started
    }

    @Test
    fun changeAddressOpensOnTheAccountsAddressAndKeepsItsTownshipWhenOnlyTheStreetChanges() {
        val user = backend.store.user(1)!!
        // Set before opening, so the screen opens on township 2.
        user.townshipId = 2
        openFromProfile(R.id.tvChangeAddress)
        waitFor { text(R.id.tvChooseTownship) == "Kamayut" }
        assertEquals(user.address, text(R.id.etAddress))
        assertEquals("Yangon", text(R.id.tvChooseCity))

        val places = ViewModelProvider(screen as AccountSettingActivity).get(MiscellaneousViewModel::class.java)
        // Waits for the township list, so the save can resolve the shown name back to its id; the
        // id stays 2 when only the street changes.
        waitFor { places.townList.isNotEmpty() }
        view<EditText>(R.id.etAddress).setText("No. 9, Pyay Road")
        view<View>(R.id.btnOk).performClick()
        waitFor { user.address == "No. 9, Pyay Road" }
        assertEquals(2, user.townshipId)
        assertEquals("Kamayut", AppSharedPreference(app).getValueString(str(R.string.key_town_name)))
    }

    @Test
    fun serverRefusalOfTheOldPasswordShowsTheMessageAndStays() {
        openFromProfile(R.id.tvChangePassword)
        fill("wrong12", "abc123", "abc123")
        view<View>(R.id.agreeCheckBox).performClick()
        view<View>(R.id.change_password_button).performClick()
        // Waits until a snackbar exists, since text() gives null while there is none.
        waitFor { text(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals("Password is incorrect. Please re-enter.", text(com.google.android.material.R.id.snackbar_text))
        assertFalse(screen.isFinishing)
        assertEquals(R.id.changePasswordFragment, destination())
        // After the refusal, the stored password is unchanged and the screen stays on the password
        // form.
        assertEquals("secret123", backend.store.user(1)!!.password)
    }

    @Test
    fun changedPasswordIsKeptSoTheNextChangeChecksAgainstIt() {
        val (main, started) = openFromProfile(R.id.tvChangePassword)
        fill("secret123", "abc123", "abc123")
        view<View>(R.id.agreeCheckBox).performClick()
        view<View>(R.id.change_password_button).performClick()
        waitFor { screen.isFinishing }
        assertEquals("abc123", backend.store.user(1)!!.password)

        // Passes the settings result back to the tab, which stores the new password in
        // preferences; a fresh form then checks the old password against it.
        shadowOf(main).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals("abc123", AppSharedPreference(app).getValueString(str(R.string.key_password)))
        open(ChangePasswordFragment.CHANGE_PASSWORD)
        view<EditText>(R.id.oldPasswordEditText).setText("secret123")
        assertEquals(str(R.string.oldPasswordCheck_eng), view<TextInputLayout>(R.id.oldPasswordTIL).error)
        view<EditText>(R.id.oldPasswordEditText).setText("abc123")
        assertFalse(view<TextInputLayout>(R.id.oldPasswordTIL).isErrorEnabled)
    }

    @Test
    fun termsLinkListsThePolicy() {
        open(ChangePasswordFragment.CHANGE_PASSWORD)
        val agree = view<TextView>(R.id.agreeText)
        val spans = (agree.text as Spanned).getSpans(0, agree.text.length, ClickableSpan::class.java)
        // The agreement text holds several clickable spans, and the second opens the rules screen.
        spans[1].onClick(agree)
        idle()
        assertEquals(R.id.ruleFragment, destination())
        // The rule list fills from the backend, so the test waits for its two rows.
        waitFor { rowViews(view(R.id.rvRule)).size == 2 }
        val first = rowViews(view(R.id.rvRule))[0]
        assertEquals("1.", first.findViewById<TextView>(R.id.tvRuleNum).text.toString())
        assertEquals("Returns\nUnused items can be returned within 7 days.", first.findViewById<TextView>(R.id.tvRuleDesc).text.toString())
    }
}
