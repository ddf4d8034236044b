/*
 * Wraps a single message string, empty by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class MessageResponse(
    var message: String = ""
)
