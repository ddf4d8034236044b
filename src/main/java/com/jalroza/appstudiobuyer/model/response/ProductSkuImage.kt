/*
 * Holds one product SKU image's full and thumbnail URLs, keyed by ids.
 */
package com.jalroza.appstudiobuyer.model.response

data class ProductSkuImage(
    val id: Int,
    val productId: Int,
    val skuId: Int,
    val thumbnailUrl: String,
    val url: String
)
