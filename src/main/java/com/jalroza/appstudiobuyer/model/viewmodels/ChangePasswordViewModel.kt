/*
 * Forwards a password change unchanged to its own repository and keeps one navigation flag for the
 * screen.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.response.ChangePasswordData

class ChangePasswordViewModel (application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)
    /**
     * False by default and never read in this class; whichever screen sets it decides where to go
     * after the change.
     */
    var toRuleFragment : Boolean = false

    fun changePassword(changePasswordData: ChangePasswordData) = repository.changePassword(changePasswordData)
}
