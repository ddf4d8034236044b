package com.jalroza.appstudiobuyer.util

import android.content.Context
import android.net.Uri
import android.util.Base64

/**
 * Reads a picked file (e.g. a payment slip from the gallery) as Base64 for a request body.
 */
object Base64Encoder {

    /** The content at uri, Base64-encoded on one line. */
    fun encode(context: Context, uri: Uri): String {
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
