package com.jalroza.appstudiobuyer.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The chosen display language: the flags "english", "unicode" and "zawgyi" and the text
 * "language", kept apart from the app's other preferences.
 */
class LanguageSharedPreference(context: Context) {

    private val sharedPref: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun save(key: String, value: String) {
        sharedPref.edit().putString(key, value).apply()
    }

    fun save(key: String, value: Boolean) {
        sharedPref.edit().putBoolean(key, value).apply()
    }

    /** null when the key was never saved. */
    fun getValueString(key: String): String? = sharedPref.getString(key, null)

    fun getValueBoolean(key: String, defaultValue: Boolean): Boolean =
        sharedPref.getBoolean(key, defaultValue)

    companion object {
        const val PREFS_NAME = "language_shared_preference"
    }
}
