package com.jalroza.appstudiobuyer.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.jalroza.appstudiobuyer.R

/*
 * Extension helpers. The plain forms of isNetworkConnected, showToast and decimalSeparator live
 * in AppUtils.kt: in one file they would clash on the JVM.
 */

fun Context.isNetworkConnected(): Boolean = isNetworkConnected(this)

/** Without a message it says that there is no connection. */
fun Context.showToast(message: String = getString(R.string.no_internet_connection)) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Long.decimalSeparator(): String = decimalSeparator(this)

fun Int.decimalSeparator(): String = decimalSeparator(this.toLong())

fun View.showSnackBar(message: String) {
    Snackbar.make(this, message, Snackbar.LENGTH_LONG).show()
}

/**
 * Hands a changed value (e.g. the new address) back to whoever started this activity: the result
 * is RESULT_OK with the value as the extra named key.
 */
fun Activity.refreshData(key: String, value: String) {
    setResult(Activity.RESULT_OK, Intent().putExtra(key, value))
}

/** Colours a password-rule line: green when the rule is met, grey otherwise. */
fun TextView.checkValidation(context: Context, isValid: Boolean) {
    setTextColor(
        ContextCompat.getColor(context, if (isValid) R.color.validation_passed else R.color.default_text_color)
    )
}

fun Fragment.hideKeyboard() {
    val view = view ?: return
    val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Like setOnClickListener, but a second click within a second of the last one is ignored. */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    var lastClickTime: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last == null || now - last >= 1000L) {
            lastClickTime = now
            onSafeClick(it)
        }
    }
}

fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)
