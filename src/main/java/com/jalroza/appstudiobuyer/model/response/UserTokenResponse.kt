/*
 * A token string and a user id, empty or zero by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class UserTokenResponse(
    var token: String = "",
    var userId: Int = 0
)
