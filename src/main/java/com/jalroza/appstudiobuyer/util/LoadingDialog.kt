package com.jalroza.appstudiobuyer.util

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * A spinner over the screen while a request runs. The user can't dismiss it; hideDialog does.
 */
class LoadingDialog(private val activity: Activity) {

    private val dialog = Dialog(activity).apply {
        setContentView(ProgressBar(activity))
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun showDialog() {
        if (!dialog.isShowing && !activity.isFinishing) {
            dialog.show()
        }
    }

    fun hideDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
