/*
 * Sets up process-wide services once when the app starts: the Facebook SDK and app-event logging,
 * then Realm with a named database set as the default configuration.
 */
package com.jalroza.appstudiobuyer

import android.app.Application
import android.content.Context

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger

import io.realm.Realm
import io.realm.RealmConfiguration

class ITApplication: Application() {

    private lateinit var context: Context

    private lateinit var config: RealmConfiguration

    override fun onCreate() {
        super.onCreate()
        context = applicationContext;
        FacebookSdk.sdkInitialize(applicationContext)
        AppEventsLogger.activateApp(this)

        // Realm.init has to run before the configuration is built and set as the default.
        Realm.init(this)
        config = RealmConfiguration.Builder().name("myrealm.realm").build()
        Realm.setDefaultConfiguration(config)
    }

}
