/*
 * A token string with its user id, empty or zero by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class FacebookUserTokenResponse(
    var token: String = "",
    var userId: Int = 0
)
