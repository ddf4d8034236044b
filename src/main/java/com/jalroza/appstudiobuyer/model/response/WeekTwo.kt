/*
 * Holds a start and end date as plain strings, both empty by default.
 */
package com.jalroza.appstudiobuyer.model.response

data class WeekTwo(
    var endDate: String = "",
    var startDate: String = ""
)
