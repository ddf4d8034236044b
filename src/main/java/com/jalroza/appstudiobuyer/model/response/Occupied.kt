/*
 * Groups a delivery date with from and to times, all kept as strings.
 */
package com.jalroza.appstudiobuyer.model.response

data class Occupied(
    val deliveryDate: String,
    val fromTime: String,
    val toTime: String
)
