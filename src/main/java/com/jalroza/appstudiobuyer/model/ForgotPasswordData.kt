package com.jalroza.appstudiobuyer.model

/**
 * Groups the account's email or phone, language and app config id for a password reset.
 */
data class ForgotPasswordData(
    val emailOrPhoneNo: String,
    val language: String,
    val applicationConfigId: Int
)
