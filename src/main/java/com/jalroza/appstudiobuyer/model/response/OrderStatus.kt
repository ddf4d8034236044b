package com.jalroza.appstudiobuyer.model.response

/**
 * The order's status; the order-detail screen shows its name.
 */
data class OrderStatus(
    var id: Int = 0,
    var name: String = ""
)
