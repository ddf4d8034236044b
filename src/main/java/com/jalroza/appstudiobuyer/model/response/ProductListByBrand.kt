/*
 * Holds a brand's logo, name, link and its BrandItem product list.
 */
package com.jalroza.appstudiobuyer.model.response

data class ProductListByBrand(
    val brandLogo: String,
    val brandName: String,
    val products: List<BrandItem>,
    val url: String
)
