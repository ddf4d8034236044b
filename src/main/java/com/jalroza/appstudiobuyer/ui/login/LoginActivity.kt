/*
 * onCreate picks the texts for the stored language, and the login button runs checkInput.
 * checkInput validates both fields and then calls login. login observes the view model's LiveData,
 * showing the loading dialog while the request runs. On success, saveLogin writes to
 * AppSharedPreference before MainActivity starts. The empty-field messages live in fields that
 * setTexts fills, so setTexts must run before the first check.
 */
package com.jalroza.appstudiobuyer.ui.login

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.UserData
import com.jalroza.appstudiobuyer.model.response.UserTokenResponse
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.showToast
import kotlinx.android.synthetic.main.activity_login.*

/**
 * Logs a buyer in with a phone number or e-mail and a password. On success it stores what the
 * other screens read (token, user id, login flag, password) and starts the app anew at
 * MainActivity, clearing the task, so every screen and view model is built with the new token
 * and login flag. A failed login shows the server's message.
 */
class LoginActivity : AppCompatActivity() {

    private val viewModel: LoginViewModel by viewModels()
    private lateinit var sharedPref: AppSharedPreference
    private lateinit var langSharedPref: LanguageSharedPreference
    private lateinit var loadingDialog: LoadingDialog
    // These hold the localized empty-field messages and stay empty until setTexts runs in
    // onCreate.
    private var emptyPhoneOrEmail = ""
    private var emptyPassword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        sharedPref = AppSharedPreference(this)
        langSharedPref = LanguageSharedPreference(this)
        loadingDialog = LoadingDialog(this)
        // Unicode is the default, as on the other screens.
        when {
            // English is checked before Zawgyi, so if both flags are stored as true, the English
            // texts win.
            langSharedPref.getValueBoolean("english", false) -> setTexts(
                R.string.phoneOrEmail_eng, R.string.password_eng, R.string.login_eng,
                R.string.emptyPhoneOrEmail_eng, R.string.emptyPassword_eng
            )
            langSharedPref.getValueBoolean("zawgyi", false) -> setTexts(
                R.string.phoneOrEmail_zg, R.string.password_zg, R.string.login_zg,
                R.string.emptyPhoneOrEmail_zg, R.string.emptyPassword_zg
            )
            else -> setTexts(
                R.string.phoneOrEmail_uni, R.string.password_uni, R.string.login_uni,
                R.string.emptyPhoneOrEmail_uni, R.string.emptyPassword_uni
            )
        }
        btnLogin.setOnClickListener { checkInput() }
    }

    private fun setTexts(phoneHint: Int, passwordHint: Int, login: Int, emptyPhone: Int, emptyPass: Int) {
        tilPhoneOrEmail.hint = getString(phoneHint)
        tilPassword.hint = getString(passwordHint)
        btnLogin.text = getString(login)
        emptyPhoneOrEmail = getString(emptyPhone)
        emptyPassword = getString(emptyPass)
    }

    private fun checkInput() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty. The trimmed
        // password is also what gets sent and stored.
        val phoneOrEmail = etPhoneOrEmail.text.toString().trim()
        val password = etPassword.text.toString().trim()
        // Each error is set or cleared on every check, so a message from a failed try disappears
        // once that field is filled.
        tilPhoneOrEmail.error = if (phoneOrEmail.isEmpty()) emptyPhoneOrEmail else null
        tilPassword.error = if (password.isEmpty()) emptyPassword else null
        if (phoneOrEmail.isNotEmpty() && password.isNotEmpty()) {
            login(phoneOrEmail, password)
        }
    }

    private fun login(phoneOrEmail: String, password: String) {
        // UserData gets the type "buyer", the stored language (an empty string when none is
        // stored) and the number 4 as it stands.
        val userData = UserData(
            phoneOrEmail, password, "buyer",
            langSharedPref.getValueString("language") ?: "", 4
        )
        // The observer reacts to each Resource status the LiveData emits: the dialog for LOADING,
        // a toast for ERROR, and saving and restarting for SUCCESS.
        viewModel.login(userData).observe(this, Observer<Resource<UserTokenResponse>> {
            when (it.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    // errorMsg is turned into text with toString, so a null message shows as the
                    // text "null".
                    showToast(it.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    // data is asserted non-null on success. Saving comes before the restart so
                    // that MainActivity reads the new token and login flag.
                    saveLogin(it.data!!, password)
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                    // pressing back in MainActivity cannot return to this screen.
                    startActivity(Intent(this, MainActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finish()
                }
            }
        })
    }

    private fun saveLogin(data: UserTokenResponse, password: String) {
        // The token is saved under the literal key "token", while the other three keys come from
        // string resources. Readers must use the same keys.
        sharedPref.save("token", data.token)
        sharedPref.save(getString(R.string.key_user_id), data.userId)
        sharedPref.save(getString(R.string.key_password), password)
        sharedPref.save(getString(R.string.key_is_login), true)
    }
}
