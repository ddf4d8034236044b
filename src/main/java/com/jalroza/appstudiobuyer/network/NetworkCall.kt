package com.jalroza.appstudiobuyer.network

import androidx.lifecycle.MutableLiveData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs one Retrofit call and reports it as LiveData: LOADING at once, then SUCCESS with the body,
 * or ERROR with the server's message or the failure's message. Results are posted, so they reach
 * observers on the main thread whichever thread Retrofit calls back on.
 */
class NetworkCall<T> {

    fun makeCall(call: Call<out T>): MutableLiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>(Resource.loading())
        @Suppress("UNCHECKED_CAST")
        (call as Call<T>).enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    result.postValue(Resource.success(response.body()))
                } else {
                    result.postValue(Resource.error(ErrorHandler.apiError(response)))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                result.postValue(Resource.error(ErrorHandler.networkError(t.message)))
            }
        })
        return result
    }
}
