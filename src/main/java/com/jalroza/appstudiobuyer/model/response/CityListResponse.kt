/*
 * A city list that stays null unless a value is supplied.
 */
package com.jalroza.appstudiobuyer.model.response

data class CityListResponse(
    var cityList: List<City>? = null
)
