/*
 * Names one cart line by product id and SKU id, both zero by default.
 */
package com.jalroza.appstudiobuyer.model.request

data class RemoveFromCartReq(
    var productId: Int = 0,
    var skuId: Int = 0
)
