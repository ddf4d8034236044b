/*
 * A mutable ArrayList of towns, empty by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class TownData(
    var townList: ArrayList<Town> = arrayListOf()
)
