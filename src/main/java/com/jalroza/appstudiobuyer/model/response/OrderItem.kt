/*
 * Name, skuValue, qty and url; promotePercent is an Int, while rewardPercent, fixedAmount and both
 * prices are Doubles.
 */
package com.jalroza.appstudiobuyer.model.response

data class OrderItem(
    var name: String = "",
    var skuValue: String = "",
    var qty: Int = 0,
    var promotePercent: Int = 0,
    var rewardPercent: Double = 0.0,
    var fixedAmount: Double = 0.0,
    var originalPrice: Double = 0.0,
    var promotePrice: Double = 0.0,
    var url: String = ""
)
