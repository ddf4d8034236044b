package com.jalroza.appstudiobuyer.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions for picking a slip image from the gallery or the camera.
 */
object PermissionHandler {

    /** From Android 13 (API 33) on, images are read with READ_MEDIA_IMAGES. */
    val galleryPermission = arrayOf(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE
    )

    val cameraPermission = arrayOf(Manifest.permission.CAMERA)

    /**
     * True when all permissions are already granted. Otherwise asks for the missing ones (the
     * answer comes to onRequestPermissionsResult with requestCode) and returns false.
     */
    fun checkAndRequest(activity: Activity, permissions: Array<String>, requestCode: Int): Boolean {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            return true
        }
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        return false
    }
}
