/*
 * A level name paired with its minPoint value.
 */
package com.jalroza.appstudiobuyer.model.response

data class MemberLevel(
    var name: String = "",
    var minPoint: Int = 0
)
