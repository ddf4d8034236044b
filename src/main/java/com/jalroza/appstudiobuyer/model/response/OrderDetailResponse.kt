/*
 * Models one order's details as a response: amounts, items, status, delivery, payment and notes;
 * every property has a default, so an instance can be built with no arguments.
 */
package com.jalroza.appstudiobuyer.model.response

/**
 * The four note fields are read-only, while all other properties can be reassigned.
 */
data class OrderDetailResponse(
    var deliveryFee: Double = 0.0,
    var deliveryInfo: DeliveryInfo = DeliveryInfo(),
    var isDeleted: Boolean = false,
    var netAmt: Double = 0.0,
    var newPaymentService: MutableList<CartResponseData.NewPaymentService> = arrayListOf(),
    var orderDate: String = "",
    var orderId: Int = 0,
    var orderItem: List<OrderItem> = listOf(),
    var orderStatus: OrderStatus = OrderStatus(),
    var paymentInfo: List<PaymentInfo> = listOf(),
    var paymentService: List<PaymentServiceX> = listOf(),
    var totalAmt: Double = 0.0,
    var userId: Int = 0,
    var userUrl: String = "",
    var voucherNo: String = "",
    val takeNote: String = "",
    val sendingNote: String = "",
    val sentNote: String = "",
    val cancelNote: String = ""
)
