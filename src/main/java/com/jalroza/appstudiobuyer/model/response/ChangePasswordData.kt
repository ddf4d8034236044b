/*
 * Old and new password with the user and application-config ids.
 */
package com.jalroza.appstudiobuyer.model.response

data class ChangePasswordData(
    var newPassword: String = "",
    var oldPassword: String = "",
    var userId: Int = 0,
    var applicationConfigId: Int = 0
)
