/*
 * One town, stored as an id and a name.
 */
package com.jalroza.appstudiobuyer.model.response

data class Town(
    var id: Int = 0,
    var name: String = ""
)
