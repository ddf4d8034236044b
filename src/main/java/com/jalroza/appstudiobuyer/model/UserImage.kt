package com.jalroza.appstudiobuyer.model

/**
 * Holds an image string and its extension; both are optional and have defaults.
 */
data class UserImage(
    val userImageStr: String = "",
    val userImageStrExtension: String = ""
)
