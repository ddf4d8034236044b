/*
 * Holds a list of MainCategory entries, empty when none is supplied.
 */
package com.jalroza.appstudiobuyer.model.response

data class AllCategory(
    var mainCategory: List<MainCategory> = listOf()
)
