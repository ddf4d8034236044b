/*
 * Holds one product SKU's price, promotion, reward, stock and date values, plus its images, as
 * mutable properties.
 */
package com.jalroza.appstudiobuyer.model.response

/**
 * Every property is a var with a default, so an instance can be built with no arguments and
 * changed later; dates stay plain strings.
 */
data class SkuValue(
    var bestBeforeDate: String = "",
    var canPreOrder: Boolean = false,
    var expireDate: String = "",
    var fixedAmount: Double = 0.0,
    var isShowLeftQty: Boolean = false,
    var isShowSoldQty: Boolean = false,
    var manufactureDate: String = "",
    var memberPointEarn: Int = 0,
    var originalPrice: Double = 0.0,
    var point: Int = 0,
    var productPreOrder: String = "",
    var productSkuImages: List<ProductSkuImage> = emptyList(),
    var promotePercent: Int = 0,
    var promotePrice: Double = 0.toDouble(),
    var qty: Int = 0,
    var rewardAmount: Double = 0.0,
    var rewardPercent: Int = 0,
    var skuId: Int = 0,
    var soldQty: Int = 0,
    var value: String = ""
)
