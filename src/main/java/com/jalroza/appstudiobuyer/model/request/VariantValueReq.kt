/*
 * Four ids: the product, the current variant, and the selected variant and value.
 */
package com.jalroza.appstudiobuyer.model.request

data class VariantValueReq(
    var currentVariantId: Int = 0,
    var productId: Int = 0,
    var selectedValueId: Int = 0,
    var selectedVariantId: Int = 0
)
