/*
 * A point count and a pointToNextLevel count, both zero by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class MemberInfo(
    var point: Int = 0,
    var pointToNextLevel: Int = 0
)
