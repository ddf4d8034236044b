/*
 * Account number and holder name, each nullable and null by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class PaymentServiceDetail(
    var accountNo: String? = null,
    var holderName: String? = null
)
