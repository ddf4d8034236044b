/*
 * Holds a single total count, zero by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class AllProductList(
    var totalCount: Int = 0
)
