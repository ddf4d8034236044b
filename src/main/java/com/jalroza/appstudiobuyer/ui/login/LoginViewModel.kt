/*
 * Passes login requests through to a BaseRepository built with the application; it lives as long
 * as the view model, across configuration changes.
 */
package com.jalroza.appstudiobuyer.ui.login

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.UserData

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    fun login(userData: UserData) = repository.login(userData)
}
