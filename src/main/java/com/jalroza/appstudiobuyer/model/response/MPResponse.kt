/*
 * A point count together with a member level name.
 */
package com.jalroza.appstudiobuyer.model.response

data class MPResponse(
    var point: Int = 0,
    var memberLevel: String = ""
)
