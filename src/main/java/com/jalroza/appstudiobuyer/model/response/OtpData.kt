/*
 * Pairs an email-or-phone string with its verify code.
 */
package com.jalroza.appstudiobuyer.model.response

data class OtpData(
    var emailOrPhoneNo: String = "",
    var verifyCode: String = ""
)
