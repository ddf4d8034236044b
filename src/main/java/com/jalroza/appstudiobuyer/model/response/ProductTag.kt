/*
 * Links a product id to one Tags value and its tag id.
 */
package com.jalroza.appstudiobuyer.model.response

data class ProductTag(
    val productId: Int,
    val tag: Tags,
    val tagId: Int
)
