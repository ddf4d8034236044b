/*
 * Describes a subcategory with its main category id, product count, variants and products.
 */
package com.jalroza.appstudiobuyer.model.response

data class SubCategory(
    val id: Int,
    val mainCategoryId: Int,
    val name: String,
    val productCount: Int,
    val url: String,
    val variant: List<Any>,
    val product : List<ProductListByCategory>
)
