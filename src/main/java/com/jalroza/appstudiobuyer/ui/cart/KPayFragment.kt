/*
 * transactionId is the only state that switches the one button between creating the order and
 * checking its payment. It is null until createOrder's response carries an id, and it lives in the
 * fragment, not the view. The total shown comes from the activity-scoped CartViewModel's cartData.
 * Each check posts a fresh status call, and its result replaces the status text.
 */
package com.jalroza.appstudiobuyer.ui.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.viewmodels.CartViewModel
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.observeCall

/**
 * KBZPay: the first tap creates the order through createOrderByKBZPay and checks its
 * transaction; later taps check it again. The screen says whether it has been paid.
 */
class KPayFragment : Fragment() {
    private val viewModel: CartViewModel by activityViewModels()
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Null means no KBZPay order has answered with a transaction yet.
     */
    private var transactionId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_kpay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())
        view.findViewById<TextView>(R.id.tvKPayBack).setOnClickListener {
            findNavController().navigateUp()
        }
        view.findViewById<TextView>(R.id.tvKPayTotal).text =
            decimalSeparator(viewModel.cartData.netAmt.toLong()) + " Ks"
        view.findViewById<Button>(R.id.btnKPay).setOnClickListener {
            // If the create response lacked an id, the field is still null, so the next tap
            // creates the order again.
            if (transactionId == null) createOrder() else checkStatus()
        }
    }

    private fun createOrder() {
        viewModel.createOrder(false, true).observeCall(this, loadingDialog) { data ->
            transactionId = data?.data?.transactionId
            // With no transaction id, the button and status are left unchanged.
            if (transactionId != null) {
                requireView().findViewById<Button>(R.id.btnKPay).setText(R.string.cart_kpay_check)
                checkStatus()
            }
        }
    }

    private fun checkStatus() {
        // This is only reached with transactionId set: either the button saw it non-null, or
        // createOrder has just checked it. A missing body or a null isPaid is shown as not paid.
        viewModel.checkKPayStatus(transactionId!!).observeCall(this, loadingDialog) { data ->
            requireView().findViewById<TextView>(R.id.tvKPayStatus).setText(
                if (data?.isPaid == true) R.string.cart_kpay_paid else R.string.cart_kpay_not_paid
            )
        }
    }
}
