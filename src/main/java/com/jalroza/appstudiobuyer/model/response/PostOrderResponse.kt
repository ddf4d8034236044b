package com.jalroza.appstudiobuyer.model.response

/**
 * The reply to placing or redeeming an order: the id of the new order, and for KBZPay the
 * transaction to check.
 */
data class PostOrderResponse(
    var data: Data = Data()
) {
    data class Data(
        var orderId: Int? = null,
        var transactionId: String? = null
    )
}

/** The name the payment screens use for this reply. */
typealias CartResponse = PostOrderResponse
