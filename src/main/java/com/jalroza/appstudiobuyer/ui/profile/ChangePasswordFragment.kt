/*
 * Lets a signed-in user replace their password. onCreateView reads the user id, stored password
 * and language flags from shared preferences and picks the matching messages. onViewCreated wires
 * watchers that check the three fields as the user types. Every watcher and the terms checkbox
 * call checkRequirements, which copies the trimmed fields into the shared password fields and
 * enables the button only when every rule holds. A press runs checkPassword, then loadData and
 * changePassword, which observe the view model's Resource stream; on success onPasswordChanged
 * hands the new password back to the activity and finishes it.
 */
package com.jalroza.appstudiobuyer.ui.profile

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.databinding.FragmentChangePasswordBinding
import com.jalroza.appstudiobuyer.model.response.ChangePasswordData
import com.jalroza.appstudiobuyer.model.response.UserTokenMessageResponse
import com.jalroza.appstudiobuyer.model.viewmodels.ChangePasswordViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.checkValidation
import com.jalroza.appstudiobuyer.util.hideKeyboard
import com.jalroza.appstudiobuyer.util.isNetworkConnected
import com.jalroza.appstudiobuyer.util.setSafeOnClickListener
import com.jalroza.appstudiobuyer.util.showToast

import java.util.regex.Pattern

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.fragment_change_password.*
import kotlinx.android.synthetic.main.fragment_change_password.view.*

class ChangePasswordFragment : Fragment() {

    private lateinit var binding: FragmentChangePasswordBinding
    // Assigned only by checkRequirements and checkPassword, so changePassword, which runs after
    // checkPassword, always sees it initialized.
    private lateinit var old_password: String
    // Snapshot of the trimmed new-password field from the latest checkRequirements or
    // checkPassword call; the confirm watcher compares against this snapshot, not the live field.
    private var new_password = ""
    private lateinit var langSharedPref: LanguageSharedPreference
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var sharedPreference: AppSharedPreference
    private var userId: Int = 0
    private val viewModel: ChangePasswordViewModel by activityViewModels()
    private var confirmPassword = ""
    // The stored password the old-password field is checked against locally, before any request is
    // sent.
    private lateinit var password: String
    // These message fields stay empty until onCreateView fills them for the selected language.
    private var oldPasswordCheck: String = ""
    private var emptyOldPassword: String = ""
    private var confirmPasswordCheck: String = ""
    private var emptyPassword: String = ""
    private var emptyConfirmPassword: String = ""
    private var samePassword: String = ""
    private var successMessage: String = ""
    private var agreeTerm: String = ""
    private var acceptTerm: String = ""
    // Delegates.notNull throws if these are read before onCreateView assigns them.
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()

    companion object {
        const val CHANGE_PASSWORD = 3333
        const val TAG = "ChangePasswordFragment"
        fun newInstance() = ChangePasswordFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())
        sharedPreference = AppSharedPreference(requireContext())
        userId = sharedPreference.getValueInt(getString(R.string.key_user_id))
        // Falls back to empty when nothing is stored; then any non-empty old-password input
        // reaches the mismatch branch of the watcher and shows oldPasswordCheck.
        password = sharedPreference.getValueString(getString(R.string.key_password)) ?: ""

        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode =
            langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)
        // Flags are tested in order Unicode, Zawgyi, English, so Unicode wins if several are set.
        // With none set, the last branch uses the same Unicode resources.
        if (isUnicode) {
            oldPasswordCheck = getString(R.string.oldPasswordCheck_uni)
            emptyOldPassword = getString(R.string.emptyOldPassword_uni)
            confirmPasswordCheck = getString(R.string.confirmPasswordCheck_uni)
            emptyPassword = getString(R.string.emptyPassword_uni)
            emptyConfirmPassword = getString(R.string.emptyConfirmPassword_uni)
            samePassword = getString(R.string.samePassword_uni)
            // The success message is an inline escaped literal rather than a string resource; the
            // fallback branch repeats the same literal.
            successMessage = "\u101c\u103b\u103e\u102d\u102f\u1037\u1040\u103e\u1000\u103a\u1014\u1036\u1015\u102b\u1010\u103a\u1021\u101e\u1005\u103a\u1000\u102d\u102f \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c\u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b"
            agreeTerm = getString(R.string.agreeTerm_uni)
            acceptTerm = getString(R.string.acceptTerm_uni)
        } else if (isZawGyi) {
            oldPasswordCheck = getString(R.string.oldPasswordCheck_zg)
            emptyOldPassword = getString(R.string.emptyOldPassword_zg)
            confirmPasswordCheck = getString(R.string.confirmPasswordCheck_zg)
            emptyPassword = getString(R.string.emptyPassword_zg)
            emptyConfirmPassword = getString(R.string.emptyConfirmPassword_zg)
            samePassword = getString(R.string.samePassword_zg)
            successMessage = "\u101c\u103d\u103a\u102d\u1033\u1095\u1040\u103d\u1000\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1021\u101e\u1005\u1039\u1000\u102d\u102f \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1005\u103c\u102c\u1011\u100a\u1037\u1039\u101e\u103c\u1004\u1039\u1038\u107f\u1015\u102e\u1038\u1015\u102b\u107f\u1015\u102e\u104b"
            agreeTerm = getString(R.string.agreeTerm_zg)
            acceptTerm = getString(R.string.acceptTerm_zg)

        } else if (isEnglish) {
            oldPasswordCheck = getString(R.string.oldPasswordCheck_eng)
            emptyOldPassword = getString(R.string.emptyOldPassword_eng)
            confirmPasswordCheck = getString(R.string.confirmPasswordCheck_eng)
            emptyPassword = getString(R.string.emptyPassword_eng)
            emptyConfirmPassword = getString(R.string.emptyConfirmPassword_eng)
            samePassword = getString(R.string.samePassword_eng)
            successMessage = "Password has successfully changed."
            agreeTerm = getString(R.string.agreeTerm_eng)
            acceptTerm = getString(R.string.acceptTerm_eng)
        } else {
            oldPasswordCheck = getString(R.string.oldPasswordCheck_uni)
            emptyOldPassword = getString(R.string.emptyOldPassword_uni)
            confirmPasswordCheck = getString(R.string.confirmPasswordCheck_uni)
            emptyPassword = getString(R.string.emptyPassword_uni)
            emptyConfirmPassword = getString(R.string.emptyConfirmPassword_uni)
            samePassword = getString(R.string.samePassword_uni)
            successMessage = "\u101c\u103b\u103e\u102d\u102f\u1037\u1040\u103e\u1000\u103a\u1014\u1036\u1015\u102b\u1010\u103a\u1021\u101e\u1005\u103a\u1000\u102d\u102f \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c\u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b"
            agreeTerm = getString(R.string.agreeTerm_uni)
            acceptTerm = getString(R.string.acceptTerm_uni)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Finishes the host activity without setting a result, unlike onPasswordChanged.
        requireView().findViewById<View>(R.id.imgArrowBack).setOnClickListener {
            activity?.finish()
        }
        agreeCheckBoxText(
            agreeTerm, getString(R.string.term_privacy),
            acceptTerm
        )
        // Runs on every keystroke; onTextChanged sets the error state before afterTextChanged
        // reads it in checkRequirements.
        oldPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (s.isNotEmpty()) {
                    // No error is shown while the input is shorter than the stored password. With
                    // stored "abc123", typing "abc" shows no error; "abc124" shows
                    // oldPasswordCheck; "abc123" clears it.
                    if (password.length > s.length) {
                        oldPasswordTIL.isErrorEnabled = false
                    } else {
                        if (s.toString() != password) {
                            oldPasswordTIL.error = oldPasswordCheck
                        } else {
                            oldPasswordTIL.isErrorEnabled = false
                        }
                    }
                } else {
                    // Setting error on the TextInputLayout also turns isErrorEnabled on, which
                    // keeps the button disabled.
                    oldPasswordTIL.error = emptyOldPassword
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                checkRequirements(binding.changePasswordButton)
            }
        })

        newPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    // The three constraint rows track the same three rules as the regex in
                    // checkRequirements: length at least 6, a digit, and an ASCII letter.
                    if (s.length >= 6) {
                        passwordConstrain1TextView.checkValidation(context!!, true)
                    } else {
                        passwordConstrain1TextView.checkValidation(context!!, false)
                    }

                    if (s.contains(Regex("\\d"))) {
                        passwordConstrain2TextView.checkValidation(context!!, true)
                    } else {
                        passwordConstrain2TextView.checkValidation(context!!, false)
                    }

                    if (s.toString().matches(".*[a-zA-Z].*".toRegex())) {
                        passwordConstrain3TextView.checkValidation(context!!, true)
                    } else {
                        passwordConstrain3TextView.checkValidation(context!!, false)
                    }

                    newPasswordTIL.isErrorEnabled = false
                    // Re-checks the confirm field whenever the new password changes, using
                    // confirmPassword from the last snapshot.
                    if (confirmPassword.isNotEmpty()) {
                        if (confirmPassword != s.toString()) {
                            confirmPasswordTIL.error = confirmPasswordCheck
                        } else {
                            confirmPasswordTIL.isErrorEnabled = false
                        }
                    }
                } else {
                    // Clearing the field resets all three constraint rows to unmet.
                    newPasswordTIL.error = emptyPassword
                    passwordConstrain1TextView.checkValidation(context!!, false)
                    passwordConstrain2TextView.checkValidation(context!!, false)
                    passwordConstrain3TextView.checkValidation(context!!, false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                checkRequirements(binding.changePasswordButton)
            }
        })

        confirmPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    // new_password was refreshed by the new-password watcher's afterTextChanged,
                    // so it holds the trimmed current value of that field.
                    if (s.toString() != new_password) {
                        confirmPasswordTIL.error = confirmPasswordCheck
                    } else
                        confirmPasswordTIL.isErrorEnabled = false
                } else
                    confirmPasswordTIL.error = emptyConfirmPassword
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                checkRequirements(binding.changePasswordButton)
            }
        })

        // Toggling the checkbox re-evaluates the button, since agreement is one of its conditions.
        agreeCheckBox.setOnCheckedChangeListener { _, _ ->
            checkRequirements(binding.changePasswordButton)
        }


        binding.changePasswordButton.setSafeOnClickListener {
            // checkPassword re-reads all three fields, so the request uses the text as it is when
            // the button is pressed.
            checkPassword()
            hideKeyboard()
        }
    }

    private fun loadData() {
        // When offline, only the default toast is shown and no request is made.
        if (isNetworkConnected(requireContext())) {
            changePassword()
        } else {
            requireContext().showToast()
        }
    }

    private fun changePassword() {
        // Argument order is new password, old password, user id.
        val changePasswordData = ChangePasswordData(new_password, old_password, userId, 4)
        viewModel.changePassword(changePasswordData)
            .observe(viewLifecycleOwner, Observer<Resource<UserTokenMessageResponse>> {
                when (it.status) {
                    Resource.Status.LOADING -> {
                        loadingDialog.showDialog()
                    }
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                        // The message depends only on isEnglish. Every other language gets the
                        // escaped literal, whatever the error was.
                        if (isEnglish)
                            Snackbar.make(
                                binding.root,
                                "Password is incorrect. Please re-enter.",
                                Snackbar.LENGTH_SHORT
                            ).show()
                        else
                            Snackbar.make(
                                binding.root,
                                "\u101c\u103b\u103e\u102d\u102f\u1037\u101d\u103e\u1000\u103a\u1014\u1036\u1015\u102b\u1010\u103a \u1019\u103e\u102c\u1038\u101a\u103d\u1004\u103a\u1038\u1014\u1031\u1015\u102b\u101e\u100a\u103a\u104b \u1015\u103c\u1014\u103a\u101c\u100a\u103a\u104d \u1011\u100a\u1037\u103a\u1015\u1031\u1038\u1015\u102b",
                                Snackbar.LENGTH_SHORT
                            ).show()
                    }
                    Resource.Status.SUCCESS -> {
                        loadingDialog.hideDialog()
                        // The !! throws if a SUCCESS resource carries null data.
                        onPasswordChanged(it.data!!)
                    }
                }
            })
    }

    private fun onPasswordChanged(data: UserTokenMessageResponse) {
        requireContext().showToast(successMessage)
        val intent = Intent()
        // The new password goes back in the result intent under the same key string that is used
        // for the preferences entry.
        intent.putExtra(getString(R.string.key_password), new_password)
        activity?.setResult(RESULT_OK, intent)
        activity?.finish()
    }

    private fun checkPassword() {
        old_password = requireView().oldPasswordEditText.text.toString().trim()
        new_password = requireView().newPasswordEditText.text.toString().trim()
        confirmPassword = requireView().confirmPasswordEditText.text.toString().trim()

        // The same-password toast appears only when all three values are equal. If new equals old
        // but confirm differs, the request still goes out.
        if (old_password == new_password && old_password == confirmPassword)
            requireActivity().showToast(samePassword)
        else
            loadData()
    }

    // Recomputes the enabled state from scratch on every call. As a side effect it refreshes
    // old_password, new_password and confirmPassword, which the watchers and changePassword read.
    private fun checkRequirements(button: Button) {
        old_password = requireView().oldPasswordEditText.text.toString().trim()
        new_password = requireView().newPasswordEditText.text.toString().trim()
        confirmPassword = requireView().confirmPasswordEditText.text.toString().trim()

        // At least six characters, containing a digit and a letter
        val regex = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z]).{6,}$")
        // The error checks read TextInputLayout.isErrorEnabled, which the watchers set by
        // assigning error and clear explicitly. The regex is applied to the untrimmed field, while
        // the emptiness checks use the trimmed values. "abc12" fails on length, "abcdef" fails for
        // lack of a digit, and "abc123" passes.
        button.isEnabled =
            old_password.isNotEmpty()
                    && !requireView().oldPasswordTIL.isErrorEnabled
                    && regex.matcher(requireView().newPasswordEditText.text.toString()).matches()
                    && new_password.isNotEmpty()
                    && confirmPassword.isNotEmpty()
                    && !requireView().confirmPasswordTIL.isErrorEnabled
                    && agreeCheckBox.isChecked
        // The text colour follows the enabled state: colorPrimary when enabled, default_text_color
        // when disabled.
        if (button.isEnabled)
            binding.changePasswordButton.setTextColor(
                ContextCompat.getColor(button.context, R.color.colorPrimary)
            )
        else
            binding.changePasswordButton.setTextColor(
                ContextCompat.getColor(button.context, R.color.default_text_color)
            )
    }

    // Builds a label of the form agreeText, two spaces, termText, two spaces, acceptText. Only
    // termText navigates when clicked.
    private fun agreeCheckBoxText(agreeText: String, termText: String, acceptText: String) {
        val text = SpannableStringBuilder()

        text.append(agreeText)

        // The span runs from text.length minus the appended length to text.length, so it covers
        // exactly the text just added. Its empty onClick and black, non-underlined paint make
        // agreeText look like plain text.
        text.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.text_color_black)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
            }
        }, text.length - agreeText.length, text.length, 0)

        text.append("  ")
        text.append(termText)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The flag is set on the activity-scoped view model before navigating, so it
                // outlives this fragment's view.
                viewModel.toRuleFragment = true
                findNavController().navigate(R.id.action_changePasswordFragment_to_ruleFragment)

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.colorBlue)
                ds.isUnderlineText = false
            }
        }, text.length - termText.length, text.length, 0)

        // acceptText is appended after the last span, so it carries no span and does not respond
        // to clicks.
        text.append("  $acceptText")

        // ClickableSpan.onClick only fires when the TextView has LinkMovementMethod as its
        // movement method.
        binding.agreeText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreeText.setText(text, TextView.BufferType.SPANNABLE)
    }
}
