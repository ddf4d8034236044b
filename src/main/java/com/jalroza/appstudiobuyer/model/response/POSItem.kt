/*
 * Quantity, name and Double originalPrice, each zero or empty by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class POSItem(
    var qty: Int = 0,
    var name: String = "",
    var originalPrice: Double = 0.0
)
