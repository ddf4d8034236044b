package com.jalroza.appstudiobuyer.model.request

/**
 * One reward product redeemed with points, and how any remainder is paid.
 */
data class RedeemOrderReq(
    var approvalImage: ApprovalImage = ApprovalImage(),
    var bankId: Int = 0,
    var paymentServiceId: Int = 0,
    var phoNo: String = "",
    var remark: String = "",
    var productId: Int = 0,
    var skuId: Int = 0
)
