package com.jalroza.appstudiobuyer.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.jalroza.appstudiobuyer.R

/**
 * Hosts the account screens the Profile tab opens for a result: change address (with the city and
 * township pickers) or change password (with the rules). The extra "setting" holds the request
 * code, ChangeAddressFragment.CHANGE_ADDRESS or ChangePasswordFragment.CHANGE_PASSWORD.
 */
class AccountSettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout of its own, so a snackbar in these screens finds a plain parent above the host.
        setContentView(R.layout.activity_account_setting)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.accountSettingNavHost) as NavHostFragment?
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.accountSettingNavHost, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.nav_account_setting)
        navGraph.startDestination =
            if (intent.getIntExtra(SETTING, 0) == ChangePasswordFragment.CHANGE_PASSWORD) R.id.changePasswordFragment
            else R.id.changeAddressFragment
        navController.graph = navGraph
    }

    companion object {
        const val SETTING = "setting"

        fun newIntent(context: Context, requestCode: Int): Intent =
            Intent(context, AccountSettingActivity::class.java).putExtra(SETTING, requestCode)
    }
}
