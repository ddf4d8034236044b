/*
 * Turns a failed Retrofit response into its server message string, or into a fixed fallback text
 * when that cannot be read.
 */
package com.jalroza.appstudiobuyer.network

import org.json.JSONObject

import retrofit2.Response

object ErrorHandler {
    fun apiError(response: Response<*>): String {
        return try {
            // string() consumes the error body, so a second call on the same response lands in the
            // fallback; a missing body, non-JSON text or absent message also lands there.
            val jsonObject = JSONObject(response.errorBody()?.string())
            jsonObject.getString("message")
        } catch (e: Exception) {
            e.printStackTrace()
            "Server Response Error"
        }
    }

    fun networkError(message: String?): String? {
        return message
    }
}
