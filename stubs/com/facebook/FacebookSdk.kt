// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core): its FacebookSdk
// needs an app id from the manifest and Facebook's servers, neither of which exists here.
// Only what the app calls: sdkInitialize.
package com.facebook

import android.content.Context

object FacebookSdk {

    private var applicationContext: Context? = null

    /** Remembers the application context; nothing is sent anywhere. */
    @JvmStatic
    fun sdkInitialize(context: Context) {
        applicationContext = context.applicationContext
    }
}
