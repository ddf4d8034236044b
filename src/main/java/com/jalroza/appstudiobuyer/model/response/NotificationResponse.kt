/*
 * Carries one notification's data; count and isSeen are var, so they can change after
 * construction, while url, redirectAction and referenceAttribute may be null.
 */
package com.jalroza.appstudiobuyer.model.response

data class NotificationResponse(
    val body: String,
    val bodyEng: String,
    var count: Int,
    val id: Int,
    var isSeen: Boolean,
    val url: String?,
    val notificationDate: String,
    val redirectAction: String?,
    val referenceAttribute: String?
)
