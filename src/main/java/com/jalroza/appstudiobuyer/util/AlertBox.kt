package com.jalroza.appstudiobuyer.util

/**
 * Confirmation alerts; a screen that asks for confirmation implements AlertButtonListener.
 */
class AlertBox {

    interface AlertButtonListener {
        fun onPositiveClick()
    }
}
