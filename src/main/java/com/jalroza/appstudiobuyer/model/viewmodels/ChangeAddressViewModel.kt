/*
 * Forwards an address change unchanged to its own repository and carries two screen flags.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.response.ChangeAddressData

class ChangeAddressViewModel(application: Application) : AndroidViewModel(application)  {
    private val repository = BaseRepository(application)
    /**
     * Plain mutable flags, false by default and never read in this class, so the screens that set
     * them must also read them.
     */
    var isFbLogin : Boolean = false
    var isProfile : Boolean = false
    fun changeAddress(changeAddressData: ChangeAddressData) = repository.changeAddress(changeAddressData)
}
