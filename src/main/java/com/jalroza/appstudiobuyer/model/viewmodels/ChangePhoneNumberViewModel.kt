/*
 * Forwards a phone number change unchanged to its own repository and keeps one flag for the
 * calling screen.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.response.ChangePhoneNumberData

class ChangePhoneNumberViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)
    /**
     * False by default and never read in this class, so the screen that sets it must also read it.
     */
    var isProfile : Boolean = false
    fun changePhoneNumber(changePhoneNumberData: ChangePhoneNumberData) = repository.changePhoneNumber(changePhoneNumberData)

}
