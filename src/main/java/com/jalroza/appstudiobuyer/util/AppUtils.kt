package com.jalroza.appstudiobuyer.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Base64
import android.widget.Toast
import com.jalroza.appstudiobuyer.R
import java.io.ByteArrayOutputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/*
 * Plain (non-extension) helpers. The extension forms of isNetworkConnected, showToast and
 * decimalSeparator live in Extensions.kt: in one file they would clash on the JVM.
 */

/** The installed version name of the given package, "" when it is unknown. */
fun getCurrentVersionName(context: Context, packageName: String): String {
    return try {
        context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}

/** The app's theme without an action bar (screens set their own toolbar). */
fun getDefaultThemeNoActionBar(context: Context): Int = R.style.AppTheme

/** Opens the store page of the package: the store app when there is one, else the web page. */
fun goGooglePlay(context: Context, packageName: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        )
    }
}

@Suppress("DEPRECATION")
fun isNetworkConnected(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}

/** Without a message it says that there is no connection. */
fun showToast(context: Context, message: String = context.getString(R.string.no_internet_connection)) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** Groups thousands with commas, e.g. 1234567 -> "1,234,567". */
fun decimalSeparator(value: Long): String =
    DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US)).format(value)

/** The drawable resource of that name in this app, 0 when there is none. */
fun getImage(name: String, context: Context): Int =
    context.resources.getIdentifier(name, "drawable", context.packageName)

/** True for text made of digits only. */
fun isNumber(s: String): Boolean = s.isNotEmpty() && s.all { it in '0'..'9' }

/** The server's "yyyy-MM-dd'T'HH:mm:ss" time as "dd/MM/yyyy hh:mm a"; other text comes back as it is. */
fun convertDate(date: String): String {
    return try {
        val parsed = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date)
        if (parsed == null) date else SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).format(parsed)
    } catch (e: ParseException) {
        date
    }
}

/** The bitmap as PNG, Base64-encoded on one line. */
fun bitmapToBase64EncodedStr(bitmap: Bitmap): String {
    val stream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
}
