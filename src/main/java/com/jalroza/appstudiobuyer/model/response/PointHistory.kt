/*
 * One point amount together with its description text.
 */
package com.jalroza.appstudiobuyer.model.response

data class PointHistory(
    var point: Int = 0,
    var description: String = ""
)
