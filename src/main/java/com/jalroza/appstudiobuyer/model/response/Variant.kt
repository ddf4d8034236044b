/*
 * One variant, stored as a variantId and a name.
 */
package com.jalroza.appstudiobuyer.model.response

data class Variant(
    var variantId: Int = 0,
    var name: String = ""
)
