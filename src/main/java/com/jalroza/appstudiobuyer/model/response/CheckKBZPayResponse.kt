package com.jalroza.appstudiobuyer.model.response

/**
 * Whether the KBZPay transaction has been paid, with the billing service's message.
 */
data class CheckKBZPayResponse(
    var isPaid: Boolean = false,
    var message: String = ""
)
