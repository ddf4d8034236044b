/*
 * Holds one product with regular and promoted pricing; every field has a default, so an instance
 * can be built with no arguments.
 */
package com.jalroza.appstudiobuyer.model.response

data class ProductListByCategory(
    val id: Int = 0,
    val name: String = "",
    val description: String = "",
    val priceId: Int = 0,
    val price: Double = 0.0,
    val promoteId: Int = 0,
    val promotePrice: Double = 0.0,
    val promotePercent: Int = 0,
    val qty: Int = 0,
    val productCategoryId: Int = 0,
    val imgUrl: String = "",
)
