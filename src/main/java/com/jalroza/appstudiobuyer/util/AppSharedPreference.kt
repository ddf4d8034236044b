package com.jalroza.appstudiobuyer.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own key/value store (login flag, user id, token, password, address). The key names
 * are the R.string.key_* values, plus the literal "token".
 */
class AppSharedPreference(context: Context) {

    private val sharedPref: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun save(key: String, value: String) {
        sharedPref.edit().putString(key, value).apply()
    }

    fun save(key: String, value: Int) {
        sharedPref.edit().putInt(key, value).apply()
    }

    fun save(key: String, value: Boolean) {
        sharedPref.edit().putBoolean(key, value).apply()
    }

    /** null when the key was never saved. */
    fun getValueString(key: String): String? = sharedPref.getString(key, null)

    /** 0 when the key was never saved. */
    fun getValueInt(key: String): Int = sharedPref.getInt(key, 0)

    fun getValueBoolean(key: String, defaultValue: Boolean): Boolean =
        sharedPref.getBoolean(key, defaultValue)

    companion object {
        const val PREFS_NAME = "app_shared_preference"
    }
}
