package com.jalroza.appstudiobuyer.model.response

/**
 * action is "Delete" or "OutOfStock".
 */
data class ProductIssue(
    var productId: Int = 0,
    var skuId: Int = 0,
    var action: String = ""
)
