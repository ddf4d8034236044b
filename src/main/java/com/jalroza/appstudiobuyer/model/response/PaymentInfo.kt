package com.jalroza.appstudiobuyer.model.response

/**
 * One payment record of an order.
 */
data class PaymentInfo(
    var approveImg: String = "",
    var approvedBy: String = "",
    var bankId: Int = 0,
    var bankLogo: String = "",
    var bankName: String = "",
    var paymentService: PaymentService = PaymentService(),
    var paymentStatus: PaymentStatus = PaymentStatus(),
    var phoneNo: String = "",
    var rejectedBy: String = "",
    var remark: String? = null,
    var sellerRemark: String? = null,
    var transactionDate: String = ""
) {
    /** id 1 checking, 2 approved, 3 rejected. */
    data class PaymentStatus(
        var id: Int = 0,
        var name: String = ""
    )
}
