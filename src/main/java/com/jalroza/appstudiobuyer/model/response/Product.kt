package com.jalroza.appstudiobuyer.model.response

/**
 * Prices are whole kyats.
 */
data class Product(
    var id: Int = 0,
    var name: String = "",
    var url: String? = null,
    var originalPrice: Long = 0,
    var promotePercent: Int = 0,
    var promotePrice: Long = 0
)
