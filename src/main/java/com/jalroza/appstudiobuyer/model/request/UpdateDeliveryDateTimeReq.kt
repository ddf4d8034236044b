package com.jalroza.appstudiobuyer.model.request

/**
 * The delivery slot chosen in the cart: a date (yyyy-MM-dd) and its time range.
 */
data class UpdateDeliveryDateTimeReq(
    var deliveryDate: String = "",
    var fromTime: String = "",
    var toTime: String = ""
)
