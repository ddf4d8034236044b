/*
 * Turns registration form values into multipart parts and submits them, with an optional file,
 * through a BaseRepository, returning its LiveData of the result.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.response.UserMessageResponse
import com.jalroza.appstudiobuyer.network.Resource

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RegistrationViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = BaseRepository(application)

    fun registration(
        files: MultipartBody.Part?,
        name: String,
        phoneNo: String,
        password: String,
        occupationId: String,
        language: String,
        applicationConfigId: String,
    ): LiveData<Resource<UserMessageResponse>> {
        // Each string becomes a form-typed RequestBody stored under a fixed part name such as Name
        // or Password. HashMap gives no order to these entries. A null files argument is handed to
        // the repository as it is.
        val map = HashMap<String, RequestBody>()
        map["Name"] = name.toRequestBody(contentType = MultipartBody.FORM)
        map["EmailOrPhoneNo"] = phoneNo.toRequestBody(contentType = MultipartBody.FORM)
        map["Password"] = password.toRequestBody(contentType = MultipartBody.FORM)
        map["OccupationId"] = occupationId.toRequestBody(contentType = MultipartBody.FORM)
        map["Language"] = language.toRequestBody(contentType = MultipartBody.FORM)
        map["ApplicationConfigId"] = applicationConfigId.toRequestBody(contentType = MultipartBody.FORM)
        return repository.registration(files, map)
    }
}
