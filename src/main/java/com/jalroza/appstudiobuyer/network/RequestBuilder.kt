package com.jalroza.appstudiobuyer.network

import android.content.Context

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds Retrofit services on OkHttp with the Gson converter. A given token is sent by
 * AuthenticationInterceptor on every request of that service.
 *
 * The Java system property shop.base (for example http://127.0.0.1:8080/), when set, replaces the
 * scheme, host and port of the given base URL and keeps its path; unset, the URL is used as given.
 */
object RequestBuilder {

    fun <S> createService(serviceClass: Class<S>, baseUrl: String, context: Context, token: String? = null): S {
        val client = OkHttpClient.Builder()
        if (token != null) {
            client.addInterceptor(AuthenticationInterceptor(token))
        }
        return Retrofit.Builder()
            .baseUrl(resolveBaseUrl(baseUrl))
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(serviceClass)
    }

    /** The given URL, pointed at shop.base when that is set (also the store page's URL). */
    fun resolveBaseUrl(baseUrl: String): String {
        val base = System.getProperty("shop.base")?.toHttpUrlOrNull() ?: return baseUrl
        return baseUrl.toHttpUrl().newBuilder()
            .scheme(base.scheme).host(base.host).port(base.port)
            .build().toString()
    }
}
