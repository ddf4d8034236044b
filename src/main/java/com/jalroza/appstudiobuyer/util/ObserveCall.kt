package com.jalroza.appstudiobuyer.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

import com.jalroza.appstudiobuyer.network.Resource

/**
 * Observes one call for [fragment]'s view: the loading dialog while it runs, the server's message
 * as a toast on an error, and [onSuccess] with the data once it succeeds.
 */
fun <T> LiveData<Resource<T>>.observeCall(
    fragment: Fragment, loadingDialog: LoadingDialog, onSuccess: (T?) -> Unit
) {
    observe(fragment.viewLifecycleOwner) {
        when (it.status) {
            Resource.Status.LOADING -> loadingDialog.showDialog()
            Resource.Status.ERROR -> {
                loadingDialog.hideDialog()
                showToast(fragment.requireContext(), it.errorMsg.toString())
            }
            Resource.Status.SUCCESS -> {
                loadingDialog.hideDialog()
                onSuccess(it.data)
            }
        }
    }
}
