/*
 * Holds one product's name, link, Int prices, promotion percent and its tag ids.
 */
package com.jalroza.appstudiobuyer.model.response

data class ProductListByRelatedTagResponseItem(
    val name: String,
    val originalPrice: Int,
    val productId: Int,
    val promotePercent: Int,
    val promotePrice: Int,
    val tagId: List<Int>,
    val url: String
)
