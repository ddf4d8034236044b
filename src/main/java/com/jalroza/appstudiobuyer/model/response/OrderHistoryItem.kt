/*
 * Order id, voucher number, order date string and net amount.
 */
package com.jalroza.appstudiobuyer.model.response

data class OrderHistoryItem(
    var orderId: Int = 0,
    var voucherNo: String = "",
    var orderDate: String = "",
    var netAmt: Double = 0.0
)
