/*
 * Builds the Profile tab from two preference stores and one view model. onViewCreated reads the
 * user id and the saved language flags, checks the matching radio button and sets the labels
 * before it attaches the language listener. It then asks MyAccountViewModel for the account and
 * fills the name, contact and address fields. Picking a language rewrites all four language
 * entries, posts the choice to the server and recreates the activity. The address and password
 * screens report back through onActivityResult, which updates the shown address or the stored
 * password.
 */
package com.jalroza.appstudiobuyer.ui.profile

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.request.ChangeLanguageReq
import com.jalroza.appstudiobuyer.model.response.MyAccountResponse
import com.jalroza.appstudiobuyer.model.viewmodels.MyAccountViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.showSnackBar
import kotlinx.android.synthetic.main.fragment_profile.*

/**
 * The Profile tab: the buyer's account, the app's language (English, Unicode or Zawgyi) and the
 * links to change the address or the password, which open AccountSettingActivity for a result.
 */
class ProfileFragment : Fragment() {

    private val viewModel: MyAccountViewModel by viewModels()
    private lateinit var sharedPref: AppSharedPreference
    private lateinit var langSharedPref: LanguageSharedPreference
    // Set in onViewCreated from key_user_id; getValueInt gives 0 when no id was ever saved, and
    // that 0 is then sent with the account and language requests.
    private var userId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPref = AppSharedPreference(requireContext())
        langSharedPref = LanguageSharedPreference(requireContext())
        userId = sharedPref.getValueInt(getString(R.string.key_user_id))

        // Same order as the tab labels: English, then Unicode, then Zawgyi; Unicode by default.
        when {
            langSharedPref.getValueBoolean("english", false) -> rbEnglish.isChecked = true
            langSharedPref.getValueBoolean("unicode", false) -> rbUnicode.isChecked = true
            langSharedPref.getValueBoolean("zawgyi", false) -> rbZawgyi.isChecked = true
            else -> rbUnicode.isChecked = true
        }
        // setLabels reads the radio buttons, so it must run after the when above has checked one.
        setLabels()
        // The listener is attached only after the initial check. Restoring the saved language
        // therefore does not call changeLanguage, which would recreate the activity and run this
        // code again in a loop.
        rgLanguage.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbEnglish -> changeLanguage("english")
                R.id.rbZawgyi -> changeLanguage("zawgyi")
                else -> changeLanguage("unicode")
            }
        }

        tvChangeAddress.setOnClickListener {
            startActivityForResult(
                AccountSettingActivity.newIntent(requireContext(), ChangeAddressFragment.CHANGE_ADDRESS),
                ChangeAddressFragment.CHANGE_ADDRESS
            )
        }
        tvChangePassword.setOnClickListener {
            startActivityForResult(
                AccountSettingActivity.newIntent(requireContext(), ChangePasswordFragment.CHANGE_PASSWORD),
                ChangePasswordFragment.CHANGE_PASSWORD
            )
        }

        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed; LOADING
        // changes nothing on screen.
        viewModel.getMyAccount(userId).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> it.data?.let { account -> showAccount(account) }
                Resource.Status.ERROR -> view.showSnackBar("${it.errorMsg}")
                Resource.Status.LOADING -> {}
            }
        }
    }

    private fun showAccount(account: MyAccountResponse) {
        tvProfileName.text = account.name
        // Shows the email when phoneNo is null or empty.
        tvProfilePhone.text = account.phoneNo?.takeIf { it.isNotEmpty() } ?: account.email
        // The same "address၊ township၊ city" form ChangeAddressFragment hands back.
        tvProfileAddress.text = listOf(account.address, account.townshipName, account.cityName)
            .filterNot { it.isNullOrEmpty() }.joinToString("၊ ")
        // ChangeAddressFragment opens on these and compares its changes against them.
        sharedPref.save(getString(R.string.key_city_name), account.cityName ?: "")
        sharedPref.save(getString(R.string.key_town_name), account.townshipName ?: "")
        sharedPref.save(getString(R.string.key_user_address), account.address ?: "")
    }

    /**
     * Stores the choice where every screen reads it, tells the server, and recreates the activity
     * so every label, the bottom tabs' too, follows at once.
     */
    private fun changeLanguage(language: String) {
        // All three flags are rewritten so that exactly one is true. The when in onViewCreated
        // takes the first true flag, so a stale true "english" would win over a newly chosen
        // "zawgyi".
        langSharedPref.save("english", language == "english")
        langSharedPref.save("unicode", language == "unicode")
        langSharedPref.save("zawgyi", language == "zawgyi")
        langSharedPref.save("language", language)
        viewModel.changeLanguage(ChangeLanguageReq(userId, language, 4)).observe(viewLifecycleOwner) {
            if (it.status == Resource.Status.ERROR) requireView().showSnackBar("${it.errorMsg}")
        }
        requireActivity().recreate()
    }

    private fun setLabels() {
        // Picks one string resource for each label from the checked button; Unicode is the
        // fallback, matching the default in onViewCreated.
        val (language, address, password) = when {
            rbEnglish.isChecked -> Triple(R.string.language_eng, R.string.changeAddress_eng, R.string.changePassword_eng)
            rbZawgyi.isChecked -> Triple(R.string.language_zg, R.string.changeAddress_zg, R.string.changePassword_zg)
            else -> Triple(R.string.language_uni, R.string.changeAddress_uni, R.string.changePassword_uni)
        }
        tvLanguageTitle.setText(language)
        tvChangeAddress.setText(address)
        tvChangePassword.setText(password)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen, or one that set no data, leaves the profile as it is.
        if (resultCode != RESULT_OK || data == null) return
        when (requestCode) {
            // The new address, shown at once.
            ChangeAddressFragment.CHANGE_ADDRESS ->
                tvProfileAddress.text = data.getStringExtra(getString(R.string.user_address))
            // The next password change checks the old password against this one.
            ChangePasswordFragment.CHANGE_PASSWORD ->
                sharedPref.save(getString(R.string.key_password), data.getStringExtra(getString(R.string.key_password)) ?: "")
        }
    }
}
