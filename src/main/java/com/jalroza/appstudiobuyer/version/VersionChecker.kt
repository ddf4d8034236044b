package com.jalroza.appstudiobuyer.version

import android.os.AsyncTask
import com.jalroza.appstudiobuyer.network.RequestBuilder
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Fetches the latest published version name of this app from its store page, off the main
 * thread: `VersionChecker { latest -> ... }.execute()` hands the result to the callback on the main
 * thread. The page answers with the version name as plain text. The result is null when the store
 * can't be reached or answers with an error.
 *
 * The Java system property shop.base (for example http://127.0.0.1:8080/), when set, replaces the
 * scheme, host and port of the store URL, as for the app's other clients.
 */
@Suppress("DEPRECATION")
class VersionChecker(private val onResult: (String?) -> Unit) : AsyncTask<Void, Void, String?>() {

    override fun doInBackground(vararg params: Void?): String? {
        return try {
            val client = OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .callTimeout(5, TimeUnit.SECONDS)
                .build()
            client.newCall(Request.Builder().url(RequestBuilder.resolveBaseUrl(STORE_URL)).build()).execute().use { response ->
                if (response.isSuccessful) response.body?.string()?.trim() else null
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun onPostExecute(result: String?) {
        onResult(result)
    }

    companion object {
        private const val STORE_URL =
            "https://play.google.com/store/apps/details?id=com.jalroza.appstudiobuyer"
    }
}
