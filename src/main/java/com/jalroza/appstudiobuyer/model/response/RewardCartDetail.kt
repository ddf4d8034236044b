/*
 * Net amount with cart lines that may be null, not only empty.
 */
package com.jalroza.appstudiobuyer.model.response

data class RewardCartDetail(
    var netAmt: Double = 0.0,
    var productInfo: List<CartResponseData.ProductInfo>? = null
)
