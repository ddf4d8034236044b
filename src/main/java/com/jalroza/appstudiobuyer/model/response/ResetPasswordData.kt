/*
 * An email-or-phone string with the new password to set.
 */
package com.jalroza.appstudiobuyer.model.response

data class ResetPasswordData(
    var emailOrPhoneNo: String = "",
    var newPassword: String = ""
)
