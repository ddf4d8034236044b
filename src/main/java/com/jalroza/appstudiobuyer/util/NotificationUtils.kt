package com.jalroza.appstudiobuyer.util

import android.app.NotificationManager
import android.content.Context

/**
 * Helpers for the notifications this app posts.
 */
object NotificationUtils {

    /** Removes every notification this app has posted. */
    fun clearNotifications(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
    }
}
