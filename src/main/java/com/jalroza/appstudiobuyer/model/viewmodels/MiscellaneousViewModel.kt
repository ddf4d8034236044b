/*
 * Loads cities and the towns of one city, and holds the user's current city and town choice.
 * getTownData takes a city id, so towns are fetched one city at a time.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.response.City
import com.jalroza.appstudiobuyer.model.response.Town

class MiscellaneousViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: BaseRepository = BaseRepository(application)

    fun getCityData() = repository.getCity()
    var cityList: List<City> = arrayListOf()

    fun getTownData(cityID: Int) = repository.getTown(cityID)
    var townList = arrayListOf<Town>()

    /**
     * Empty objects until the user picks one.
     */
    var userSelectedCity = City()
    var userSelectedTown = Town()

    /**
     * Both start false; callers set them to mark that the city or town choice has changed.
     */
    var isNewSelectedCity = false
    var isNewSelectedTown = false
}
