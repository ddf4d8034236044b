/*
 * Pairs a user id, default 0, with a verify code, default empty.
 */
package com.jalroza.appstudiobuyer.model.request

data class PhoneNumberVerify(
    var userId: Int = 0,
    var verifyCode: String = ""
)
