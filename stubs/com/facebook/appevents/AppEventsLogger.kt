// Stand-in for the Facebook Android SDK's app-events logger
// (com.facebook.appevents.AppEventsLogger): the real one reports app starts to Facebook's servers.
// Only what the app calls: activateApp, which records nothing.
package com.facebook.appevents

import android.app.Application

class AppEventsLogger private constructor() {

    companion object {
        @JvmStatic
        fun activateApp(application: Application) {
        }
    }
}
