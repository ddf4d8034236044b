/*
 * One variant value, stored as a valueId and a valueName.
 */
package com.jalroza.appstudiobuyer.model.response

data class VariantValue(
    var valueId: Int = 0,
    var valueName: String = ""
)
