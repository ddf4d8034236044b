/*
 * Holds one category name, empty by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class EachCategoryData(
    var name: String = ""
)
