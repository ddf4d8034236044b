/*
 * Wraps one order id, zero by default, in a mutable data class.
 */
package com.jalroza.appstudiobuyer.model.request

data class OrderCancelReq(
    var orderId: Int = 0
)
