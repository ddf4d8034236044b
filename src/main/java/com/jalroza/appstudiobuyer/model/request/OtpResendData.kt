/*
 * Holds one email-or-phone string, empty unless the caller sets it.
 */
package com.jalroza.appstudiobuyer.model.request

data class OtpResendData(
    var emailOrPhoneNo: String = ""
)
