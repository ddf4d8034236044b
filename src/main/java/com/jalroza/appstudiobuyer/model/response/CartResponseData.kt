package com.jalroza.appstudiobuyer.model.response

/**
 * The cart, or the buy-now cart of one product, as priced by the server.
 */
data class CartResponseData(
    var deliveryFee: Double = 0.0,
    var deliveryInfo: DeliveryInfo = DeliveryInfo(),
    var netAmt: Double = 0.0,
    var newPaymentService: ArrayList<NewPaymentService> = arrayListOf(),
    var productInfo: ArrayList<ProductInfo> = arrayListOf(),
    var productIssues: List<ProductIssue> = emptyList(),
    var totalAmt: Double = 0.0
) {
    /**
     * One cart line. Screens compare lines by all nine values, so keep these exactly.
     */
    data class ProductInfo(
        var availableQty: Int = 0,
        var name: String = "",
        var price: Double = 0.0,
        var productId: Int = 0,
        var productUrl: String = "",
        var promotePrice: Double = 0.0,
        var qty: Int = 0,
        var skuId: Int = 0,
        var variation: String = ""
    )

    data class NewPaymentService(
        var id: Int = 0,
        var name: String = "",
        var url: String = "",
        var paymentServiceGateWay: List<PaymentServiceGateWay> = emptyList()
    )

    data class PaymentServiceGateWay(
        var id: Int = 0,
        var name: String = "",
        var url: String = "",
        var isPaymentGateWay: Boolean = false
    )
}
