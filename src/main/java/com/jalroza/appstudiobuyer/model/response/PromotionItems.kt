/*
 * One promoted product with its original price, promoted price and discount percent.
 */
package com.jalroza.appstudiobuyer.model.response

data class PromotionItems(
    val name: String,
    val originalPrice: Double,
    val productId: Int,
    val promotePercent: Int,
    val promotePrice: Double,
    val url: String
)
