/*
 * A product id together with its point value.
 */
package com.jalroza.appstudiobuyer.model.response

data class RewardProductResponse(
    var productId: Int = 0,
    var point: Int = 0
)
