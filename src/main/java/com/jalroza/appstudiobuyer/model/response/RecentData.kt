/*
 * Mutable content, image path and date-time strings, each defaulting to empty.
 */
package com.jalroza.appstudiobuyer.model.response

data class RecentData(
    var content: String = "",
    var imagePath: String = "",
    var dateTime: String = "",
)
