/*
 * A payment service name together with its image path.
 */
package com.jalroza.appstudiobuyer.model.response

data class PaymentService(
    var name: String = "",
    var imgPath: String = ""
)
