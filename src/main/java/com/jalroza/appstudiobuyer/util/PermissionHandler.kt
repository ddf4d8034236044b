package com.jalroza.appstudiobuyer.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions for picking a slip image from the gallery or the camera.
 */
object PermissionHandler {

    val galleryPermission = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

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
