/*
 * Adds a bearer token fixed at construction, plus JSON Accept and Content-Type headers, to every
 * request passing through an OkHttp client, then forwards it down the chain.
 */
package com.jalroza.appstudiobuyer.network

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthenticationInterceptor(token: String) : Interceptor {
    private var authToken: String

    init {
        authToken = token
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var original: Request = chain.request()
        val requestBuilder: okhttp3.Request.Builder = original.newBuilder()
            .addHeader("Authorization", "Bearer $authToken")
            .addHeader("Accept", "application/json")
            .addHeader("Content-Type", "application/json")
        val request: Request = requestBuilder.build()
        return chain.proceed(request)
    }

}
