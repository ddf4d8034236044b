/*
 * One city, stored as an id and a name.
 */
package com.jalroza.appstudiobuyer.model.response

data class City(
    var id: Int = 0,
    var name: String = ""
)
