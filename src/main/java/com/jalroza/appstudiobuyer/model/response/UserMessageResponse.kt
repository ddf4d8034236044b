/*
 * Wraps one message string, empty by default, with the same shape as MessageResponse.
 */
package com.jalroza.appstudiobuyer.model.response

data class UserMessageResponse(
    var message: String = ""
)
