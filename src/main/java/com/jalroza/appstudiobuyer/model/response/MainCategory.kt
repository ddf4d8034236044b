/*
 * Holds one main-category name, empty by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class MainCategory(
    var name: String = ""
)
