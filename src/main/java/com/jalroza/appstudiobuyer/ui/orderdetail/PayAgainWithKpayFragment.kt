/*
 * onViewCreated shows the gateway's logo from payAgainServiceGateWay and the order total from
 * odData. Pay sends a request carrying only the order id and the chosen service id. On success,
 * the response's transactionId is handed to checkKPayStatus. The loading dialog stays up across
 * both calls until the status answer arrives. An unpaid result shows a message, and pressing Pay
 * once more sends paymentAgain again.
 */
package com.jalroza.appstudiobuyer.ui.orderdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.request.PayAgainRequestData
import com.jalroza.appstudiobuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.showToast
import kotlinx.android.synthetic.main.fragment_pay_again_with_kpay.*

/**
 * Pay again through the KBZPay gateway: paymentAgain opens a transaction with the billing
 * service, then its status is asked for and shown; a paid transaction returns to the order.
 */
class PayAgainWithKpayFragment : Fragment() {

    private val viewModel: OrderDetailViewModel by activityViewModels()
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pay_again_with_kpay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())
        btnBack.setOnClickListener { findNavController().navigateUp() }
        Glide.with(this).load(viewModel.payAgainServiceGateWay.url).into(ivPaymentBrand)
        tvTotal.text = "${decimalSeparator(viewModel.odData.netAmt.toLong())} Ks"

        btnPay.setOnClickListener {
            // The request is built empty and only orderId and paymentServiceId are set; the other
            // fields keep their defaults.
            val request = PayAgainRequestData()
            request.orderId = viewModel.orderID
            request.paymentServiceId = viewModel.payAgainService.id
            viewModel.paymentAgain(request).observe(viewLifecycleOwner) { res ->
                when (res.status) {
                    Resource.Status.LOADING -> loadingDialog.showDialog()
                    Resource.Status.SUCCESS -> {
                        // transactionId is read from the JSON object; a missing key or a JSON null
                        // becomes an empty string.
                        val transactionId = res.data?.get("transactionId")?.takeIf { !it.isJsonNull }?.asString ?: ""
                        // The dialog is not hidden here; checkKPayStatus hides it once the status
                        // answer arrives.
                        checkKPayStatus(transactionId)
                    }
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                        showToast(requireContext(), res.errorMsg ?: "")
                    }
                }
            }
        }
    }

    private fun checkKPayStatus(transactionId: String) {
        viewModel.checkKPayStatus(transactionId).observe(viewLifecycleOwner) { res ->
            when (res.status) {
                // LOADING is ignored because the dialog from the payment step is still showing.
                Resource.Status.LOADING -> {
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    // A null result or a null isPaid counts as not paid.
                    if (res.data?.isPaid == true) {
                        // Back on OrderDetailFragment, the order reloads and shows the new record.
                        findNavController().navigateUp()
                    } else {
                        tvKPayStatus.visibility = View.VISIBLE
                        tvKPayStatus.text = getString(R.string.order_kpay_not_paid)
                    }
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), res.errorMsg ?: "")
                }
            }
        }
    }
}
