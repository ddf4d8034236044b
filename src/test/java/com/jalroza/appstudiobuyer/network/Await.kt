package com.jalroza.appstudiobuyer.network

import android.os.Looper

import androidx.lifecycle.LiveData

import org.robolectric.Shadows.shadowOf

/** Lets the main looper deliver posted results until the call is no longer LOADING (10 s at most). */
fun <T> awaitResult(live: LiveData<Resource<T>>): Resource<T> {
    val end = System.currentTimeMillis() + 10_000
    while (live.value?.status == Resource.Status.LOADING && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return live.value!!
}
