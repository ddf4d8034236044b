/*
 * Holds one product's name, link, category id and Int prices with promotion percent.
 */
package com.jalroza.appstudiobuyer.model.response

data class ProductListByRelatedCategResponseItem(
    val name: String,
    val originalPrice: Int,
    val productCategoryId: Int,
    val productId: Int,
    val promotePercent: Int,
    val promotePrice: Int,
    val url: String
)
