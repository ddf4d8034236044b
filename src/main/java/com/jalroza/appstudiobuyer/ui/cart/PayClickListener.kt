package com.jalroza.appstudiobuyer.ui.cart

import android.view.View

import com.jalroza.appstudiobuyer.util.observeCall
import com.jalroza.appstudiobuyer.util.showToast

/**
 * The bank transfer's pay button: a slip is required; then the order (or the reward redemption)
 * is created with the chosen bank and its id is posted.
 */
fun payClickListener(fragment: BankPaymentFragment) = View.OnClickListener {
    with(fragment) {
        val isReward = callFrom == "rewardCart"
        val slip = if (isReward) rewardCartViewModel.encodedImage else cartViewModel.encodedImage
        if (slip.isEmpty()) {
            showToast(requireContext(), fillSlip)
            return@OnClickListener
        }
        val order = if (isReward) {
            rewardCartViewModel.paymentPhone = phone
            rewardCartViewModel.paymentRemark = remark
            rewardCartViewModel.redeemOrder(false, false, true)
        } else {
            cartViewModel.paymentPhone = phone
            cartViewModel.paymentRemark = remark
            cartViewModel.createOrder(false, false)
        }
        order.observeCall(this, loadingDialog) { data ->
            data?.data?.orderId?.let { orderID -> processPOSTOrderAPI(orderID) }
        }
    }
}
