/*
 * Address text with city, township, user and application-config ids.
 */
package com.jalroza.appstudiobuyer.model.response

data class ChangeAddressData(
    var address: String = "",
    var cityId: Int = 0,
    var townshipId: Int = 0,
    var userId: Int = 0,
    var applicationConfigId: Int = 0
)
