package com.jalroza.appstudiobuyer.ui.cart

import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.gson.JsonObject
import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.CartResponse
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.MessageResponse
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.util.showToast

/**
 * Cash on delivery: once the order is created, its id is posted (processPOSTOrderAPI).
 */
class CreateOrderObserver(private val fragment: CartFragment) : Observer<Resource<CartResponse>> {
    override fun onChanged(resource: Resource<CartResponse>) {
        when (resource.status) {
            Resource.Status.LOADING -> fragment.loadingDialog.showDialog()
            Resource.Status.ERROR -> {
                fragment.loadingDialog.hideDialog()
                showToast(fragment.requireContext(), resource.errorMsg.toString())
            }
            Resource.Status.SUCCESS -> {
                fragment.loadingDialog.hideDialog()
                resource.data?.data?.orderId?.let { fragment.processPOSTOrderAPI(it) }
            }
        }
    }
}

/** The cart's post-order observer: the order-complete dialog once the order is posted. */
internal val CartFragment.processPOSTOrderObserver: Observer<Resource<MessageResponse>>
    get() = postOrderObserver(this) { loadingDialog }

/** The bank payment's post-order observer, the same as the cart's. */
internal val BankPaymentFragment.processPOSTOrderObserver: Observer<Resource<MessageResponse>>
    get() = postOrderObserver(this) { loadingDialog }

/** The wallet payment's post-order observer, the same as the cart's. */
internal val PaymentFragment.processPOSTOrderObserver: Observer<Resource<MessageResponse>>
    get() = postOrderObserver(this) { loadingDialog }

private fun postOrderObserver(
    fragment: Fragment,
    loadingDialog: () -> com.jalroza.appstudiobuyer.util.LoadingDialog
) = Observer<Resource<MessageResponse>> {
    when (it.status) {
        Resource.Status.LOADING -> loadingDialog().showDialog()
        Resource.Status.ERROR -> {
            loadingDialog().hideDialog()
            showToast(fragment.requireContext(), it.errorMsg.toString())
        }
        Resource.Status.SUCCESS -> {
            loadingDialog().hideDialog()
            showOrderCompleteDialog(fragment)
        }
    }
}

/**
 * OK or close leaves the cart for MainActivity, as a saved back press does.
 */
private fun showOrderCompleteDialog(fragment: Fragment) {
    val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_for_order_complete, null)
    val dialog = AlertDialog.Builder(fragment.requireContext()).setView(view).setCancelable(false).create()
    dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_margin)
    dialog.show()
    val leave = {
        dialog.dismiss()
        val activity = fragment.requireActivity()
        activity.finish()
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }
    view.findViewById<RelativeLayout>(R.id.tvOkDialogPaymentComplete).setOnClickListener { leave() }
    view.findViewById<ImageView>(R.id.dialogClose).setOnClickListener { leave() }
}

/**
 * One line's removal in ClearAllConfirmListener; the loading dialog is hidden when the last line
 * has answered.
 */
class DeleteItemObserver(
    private val listener: ClearAllConfirmListener,
    private val index: Int,
    private val items: List<CartResponseData.ProductInfo>
) : Observer<Resource<JsonObject>> {
    override fun onChanged(resource: Resource<JsonObject>) {
        if (resource.status != Resource.Status.LOADING && index == items.lastIndex) {
            listener.fragment.loadingDialog.hideDialog()
        }
    }
}
