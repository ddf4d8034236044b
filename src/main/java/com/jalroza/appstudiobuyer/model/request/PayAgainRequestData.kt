package com.jalroza.appstudiobuyer.model.request

/**
 * Constructor order is the one the screens pass: slip, bank, order, payment service, phone, remark.
 */
data class PayAgainRequestData(
    var approvalImage: ApprovalImage = ApprovalImage(),
    var bankId: Int = 0,
    var orderId: Int = 0,
    var paymentServiceId: Int = 0,
    var phoNo: String = "",
    var remark: String = ""
)
