/*
 * Closes the dialog on any button press, and one shared instance serves every dialog.
 */
package com.jalroza.appstudiobuyer.ui.cart

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) = dialog.dismiss()
}
