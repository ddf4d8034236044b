/*
 * Handles the account screens. Loading the account, policy and language changes pass straight to
 * the repository. The name-and-logo update first packs its text fields into form-data parts and
 * then sends them with an optional file part. imageUri is a plain string that the view can keep
 * across recreation.
 */
package com.jalroza.appstudiobuyer.model.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.jalroza.appstudiobuyer.data.BaseRepository
import com.jalroza.appstudiobuyer.model.request.ChangeLanguageReq
import com.jalroza.appstudiobuyer.model.response.MessageResponse
import com.jalroza.appstudiobuyer.network.Resource

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MyAccountViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: BaseRepository = BaseRepository(application)

    var imageUri = ""
    fun getMyAccount(userId: Int) = repository.getMyAccount(userId)
    fun changeNameAndLogo(
        files: MultipartBody.Part?,
        userId: String,
        name: String,
        applicationConfigId: String
    ): LiveData<Resource<MessageResponse>> {
        // Keys are the form part names the upload sends: UserId, Name and ApplicationConfigId.
        val map = HashMap<String, RequestBody>()
        // Each string is wrapped as a form-data request body, so it travels as a text part beside
        // the file part.
        val userIdRB = userId.toRequestBody(MultipartBody.FORM)
        map["UserId"] = userIdRB
        val nameRB = name.toRequestBody(MultipartBody.FORM)
        map["Name"] = nameRB
        val appRB = applicationConfigId.toRequestBody(MultipartBody.FORM)
        map["ApplicationConfigId"] = appRB
        // files may be null; the three text parts are built here either way and passed together.
        return repository.changeNameAndLogo(files, map)

    }

    fun getPolicy() = repository.getPolicy()

    fun changeLanguage(changeLanguage: ChangeLanguageReq) = repository.changeLanguage(changeLanguage)

}
