/*
 * Pairs a user id with the new phone number string.
 */
package com.jalroza.appstudiobuyer.model.response

data class ChangePhoneNumberData(
    var userId: Int = 0,
    var newPhoneNo: String = ""
)
