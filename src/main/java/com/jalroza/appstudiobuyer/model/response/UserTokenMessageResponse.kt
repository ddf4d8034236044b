/*
 * A message string together with a token string.
 */
package com.jalroza.appstudiobuyer.model.response

data class UserTokenMessageResponse(
    var message: String = "",
    var token: String = ""
)
