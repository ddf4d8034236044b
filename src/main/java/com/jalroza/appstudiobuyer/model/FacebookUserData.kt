package com.jalroza.appstudiobuyer.model

/**
 * Holds Facebook account details with the app config id; dateOfBirth and userImage fall back to
 * their defaults when omitted.
 */
data class FacebookUserData(
    val facebookId: String,
    val name: String,
    val emailOrPhoneNo: String,
    val dateOfBirth: String? = "2020-08-05T09:07:27.211Z",
    val userImage: UserImage = UserImage("", ""),
    val applicationConfigId: Int
)
