/*
 * Mutable shipping record whose properties all default to zero or empty text, allowing no-argument
 * construction.
 */
package com.jalroza.appstudiobuyer.model.response

data class ShippingInfo(
    var createdBy: Int =0,
    var createdDate: String ="",
    var description: String ="",
    var id: Int =0,
    var serNo: Int=0,
    var title: String =""
)
