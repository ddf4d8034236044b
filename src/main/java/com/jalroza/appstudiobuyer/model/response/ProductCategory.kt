/*
 * One nullable category name, null unless supplied.
 */
package com.jalroza.appstudiobuyer.model.response

data class ProductCategory(
    var productCategoryName: String? = null
)
