/*
 * Pairs a numeric id with a name for one tag.
 */
package com.jalroza.appstudiobuyer.model.response

data class TagData(
    val id: Int,
    val name: String
)
