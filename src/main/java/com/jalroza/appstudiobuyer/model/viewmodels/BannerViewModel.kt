/*
 * Gives the UI banner data by passing the requested banner type straight to a repository that this
 * ViewModel creates from the application.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.appstudiobuyer.data.BaseRepository

class BannerViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: BaseRepository = BaseRepository(application)

    fun getBannerList(bannerType: Int) = repository.getBannerList(bannerType)
}
