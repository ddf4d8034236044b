/*
 * Six account strings, all nullable and null by default, so readers must check each.
 */
package com.jalroza.appstudiobuyer.model.response

data class MyAccountResponse(
    var name: String? = null,
    var phoneNo: String? = null,
    var email: String? = null,
    var address: String? = null,
    var cityName: String? = null,
    var townshipName: String? = null
)
