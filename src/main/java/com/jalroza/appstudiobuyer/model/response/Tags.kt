/*
 * Holds an id and a name, the same two fields as TagData.
 */
package com.jalroza.appstudiobuyer.model.response

data class Tags(
    val id: Int,
    val name: String
)
