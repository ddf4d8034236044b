/*
 * Mutable size-chart record tying a product id to two URLs, every property defaulting to zero or
 * empty.
 */
package com.jalroza.appstudiobuyer.model.response

data class SizeChart(
    var id: Int =0,
    var product: String = "",
    var productId: Int =0,
    var serNo: Int=0,
    var thumbnailUrl: String = "",
    var url: String =""
)
