package com.jalroza.appstudiobuyer.model

/**
 * Groups the login credentials with the user type, language and app config id.
 */
data class UserData(
    val emailOrPhoneNo: String,
    val password: String,
    val userType: String,
    val language: String,
    val applicationConfigId: Int
)
