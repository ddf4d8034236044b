/*
 * Holds one image url string, empty by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class ProductImage(
    var url: String = ""
)
