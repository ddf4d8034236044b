/*
 * Category id and name, with an image url that may be null.
 */
package com.jalroza.appstudiobuyer.model.response

data class CategoryItem(
    var id: Int = 0,
    var name: String = "",
    var url: String? = null
)
