package com.jalroza.appstudiobuyer.model.request

/**
 * The delivery address chosen in the cart: city, township and street address.
 */
data class UpdateDeliveryInfoReq(
    var cityId: Int = 0,
    var townshipId: Int = 0,
    var address: String = ""
)
