/*
 * Backs one-time code verification: each method forwards its request object to a BaseRepository
 * and returns its LiveData, and the methods differ mainly in the request and response types they
 * use.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.request.OtpResendData
import com.jalroza.appstudiobuyer.model.request.PhoneNumberVerify
import com.jalroza.appstudiobuyer.model.response.OtpData
import com.jalroza.appstudiobuyer.model.response.UserMessageResponse
import com.jalroza.appstudiobuyer.model.response.UserTokenMessageResponse
import com.jalroza.appstudiobuyer.model.response.UserTokenResponse
import com.jalroza.appstudiobuyer.network.Resource

class OtpViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: BaseRepository = BaseRepository(application)
    /**
     * No method in this class reads this flag, so setting it changes none of the requests made
     * here.
     */
    var isfbLogin: Boolean = false

    fun verifyCode(verify: OtpData): MutableLiveData<Resource<UserMessageResponse>> {
        return repository.verifyCode(verify)
    }

    fun resendCode(resendData: OtpResendData): MutableLiveData<Resource<UserMessageResponse>> {
        return repository.resendCode(resendData)
    }

    /**
     * Takes the same OtpData as verifyCode but exposes a UserTokenResponse rather than a
     * UserMessageResponse.
     */
    fun verifyRegistration(verify: OtpData): MutableLiveData<Resource<UserTokenResponse>>{
        return repository.verifyRegistration(verify)
    }
    fun verifyPhoneNumber(verify: PhoneNumberVerify): MutableLiveData<Resource<UserTokenMessageResponse>> {
        return repository.verifyPhoneNumber(verify)
    }
}
