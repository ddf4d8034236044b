package com.jalroza.appstudiobuyer.model.request

import com.jalroza.appstudiobuyer.model.response.CartResponseData

/**
 * The cart lines with their current quantities.
 */
data class UpdateProductCartReq(
    var productInfo: List<CartResponseData.ProductInfo> = emptyList()
)
