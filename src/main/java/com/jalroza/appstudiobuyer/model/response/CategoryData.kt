/*
 * Holds a list of SubCategory entries, empty by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class CategoryData(
    var subCategory: List<SubCategory> = arrayListOf()
)
