package com.jalroza.appstudiobuyer.util

import android.content.Context
import android.text.format.DateUtils

/**
 * How long ago something happened, for a list row. time is the server's text of the same moment.
 */
class TimeUtils(time: String, context: Context) {

    /** e.g. "5 minutes ago", "2 days ago"; from a week back it is the date. */
    fun timeAgo(timestamp: Long): String =
        DateUtils.getRelativeTimeSpanString(
            timestamp, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
        ).toString()
}
