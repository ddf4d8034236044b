/*
 * Same fields as NewItems: product id, name, nullable url, Double prices and an Int percent.
 */
package com.jalroza.appstudiobuyer.model.response

data class ProductBuyers(
    var productId: Int = 0,
    var name: String = "",
    var url: String? = null,
    var originalPrice: Double = 0.0,
    var promotePercent: Int = 0,
    var promotePrice: Double = 0.0
)
