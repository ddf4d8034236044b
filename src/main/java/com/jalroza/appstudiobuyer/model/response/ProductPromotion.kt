/*
 * Mutable promotion record for one product; all properties have defaults, so it can be constructed
 * with no arguments.
 */
package com.jalroza.appstudiobuyer.model.response

data class ProductPromotion(
    var createdBy: Int = 0,
    var createdDate: String = "",
    var fixedAmt: Double = 0.0,
    var id: Int = 0,
    var percent: Int = 0,
    var product: String = "",
    var productId: Int = 0,
    var promoCode: String = "",
    var totalAmt: Double = 0.0,
    var updatedBy: String = "",
    var updatedDate: String = ""
)
