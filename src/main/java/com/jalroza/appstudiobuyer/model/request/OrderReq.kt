package com.jalroza.appstudiobuyer.model.request

import com.jalroza.appstudiobuyer.model.response.CartResponseData

/**
 * One order from the cart: its lines and how it is paid.
 */
data class OrderReq(
    var approvalImage: ApprovalImage = ApprovalImage(),
    var bankId: Int = 0,
    var paymentServiceId: Int = 0,
    var phoNo: String = "",
    var remark: String = "",
    var productInfo: List<CartResponseData.ProductInfo> = emptyList()
)
