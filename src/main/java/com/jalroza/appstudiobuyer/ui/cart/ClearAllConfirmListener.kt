/*
 * Handles a dialog click by showing the fragment's loading dialog and starting one delete request
 * per cart item, each observed by a DeleteItemObserver that gets this listener, the item's index
 * and the shared item list.
 */
package com.jalroza.appstudiobuyer.ui.cart

import android.content.DialogInterface

class ClearAllConfirmListener(internal val fragment: CartFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val items = fragment.viewModel.cartData.productInfo
        fragment.loadingDialog.showDialog()
        // The count is taken once, before any item is deleted
        val size = items.size
        for (index in 0 until size) {
            val productId =
                fragment.viewModel.cartData.productInfo[index].productId
            val skuId =
                fragment.viewModel.cartData.productInfo[index].skuId
            // Observation is bound to the fragment's view lifecycle, not to the fragment itself.
            fragment.viewModel.deleteCartItem(productId, skuId)
                .observe(
                    fragment.viewLifecycleOwner,
                    DeleteItemObserver(this, index, items)
                )
        }
    }
}
