/*
 * onViewCreated clears any earlier slip, shows the order total from odData, and loads the banks
 * into viewModel.bankList and the spinner. Choosing a bank stores its id and shows its account
 * number and holder name. Tapping the receipt image checks the gallery permission and opens an
 * image picker. onActivityResult then shows the picked image and keeps it Base64-encoded in
 * viewModel.encodedImage. Pay refuses to send without a slip, and otherwise builds the request
 * from the chosen bank, orderID and the payAgainService chosen on the order screen.
 */
package com.jalroza.appstudiobuyer.ui.orderdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.request.ApprovalImage
import com.jalroza.appstudiobuyer.model.request.PayAgainRequestData
import com.jalroza.appstudiobuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.util.Base64Encoder
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.PermissionHandler
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.showToast
import kotlinx.android.synthetic.main.fragment_pay_again_with_bank.*

/**
 * Pay again by bank transfer: choose one of the shop's bank accounts, attach the transfer slip and
 * send it with paymentAgain. On success it returns to the order, which shows the new record.
 */
class PayAgainWithBankFragment : Fragment() {

    private val viewModel: OrderDetailViewModel by activityViewModels()
    private lateinit var loadingDialog: LoadingDialog
    // This stays 0 until the spinner reports a selection.
    private var selectedBankID = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_pay_again_with_bank, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // As in PayAgainFragment, a slip left from an earlier screen must not count as attached.
        viewModel.encodedImage = ""
        loadingDialog = LoadingDialog(requireActivity())
        btnBack.setOnClickListener { findNavController().navigateUp() }
        tvTotal.text = "${decimalSeparator(viewModel.odData.netAmt.toLong())} Ks"

        viewModel.getBanks().observe(viewLifecycleOwner) { res ->
            when (res.status) {
                Resource.Status.SUCCESS -> {
                    // The list is stored on the shared view model so the spinner's positions index
                    // the same list the names came from.
                    viewModel.bankList = res.data ?: ArrayList()
                    // The spinner shows names only, so the position in this list is the only link
                    // back to bankList.
                    spinnerBank.adapter = ArrayAdapter(
                        requireContext(),
                        R.layout.row_custom_spinner_text_view,
                        viewModel.bankList.map { it.name }
                    )
                }
                Resource.Status.ERROR -> showToast(requireContext(), res.errorMsg ?: "")
                Resource.Status.LOADING -> {
                }
            }
        }
        spinnerBank.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // Spinner normally reports its first entry once an adapter with items is set, so
                // the first bank is chosen and shown without a tap.
                val bank = viewModel.bankList[position]
                selectedBankID = bank.id
                tvBankAccountNumber.text = bank.accountNo
                tvBankAccountName.text = bank.holderName
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        ivPaymentReceipt.setOnClickListener {
            // The picker opens only when checkAndRequest returns true. 1000 is the request code
            // here and is matched again in onActivityResult.
            if (PermissionHandler.checkAndRequest(requireActivity(), PermissionHandler.galleryPermission, 1000)) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*"
                // Starting it from the fragment routes the result to this fragment's
                // onActivityResult.
                startActivityForResult(intent, 1000)
            }
        }

        btnPay.setOnClickListener {
            // An empty encodedImage means no slip has been picked on this screen, which is why
            // onViewCreated clears it.
            if (viewModel.encodedImage.isEmpty()) {
                showToast(requireContext(), fillSlip())
            } else {
                // The arguments, in order, are the slip with type "png", the bank id, the order
                // id, the payment service id, an empty string and the remark.
                val request = PayAgainRequestData(
                    ApprovalImage(viewModel.encodedImage, "png"), selectedBankID,
                    viewModel.orderID, viewModel.payAgainService.id,
                    "", etPaymentRemark.text.toString()
                )
                viewModel.paymentAgain(request).observe(viewLifecycleOwner) { res ->
                    when (res.status) {
                        Resource.Status.LOADING -> loadingDialog.showDialog()
                        Resource.Status.SUCCESS -> {
                            loadingDialog.hideDialog()
                            showToast(requireContext(), getString(R.string.order_payment_complete))
                            // Going up lands on OrderDetailFragment, which loads the order again
                            // and shows the new record.
                            findNavController().navigateUp()
                        }
                        Resource.Status.ERROR -> {
                            loadingDialog.hideDialog()
                            showToast(requireContext(), res.errorMsg ?: "")
                        }
                    }
                }
            }
        }
    }

    /** "Attach the slip" in the chosen language; Unicode when none is stored. */
    private fun fillSlip(): String {
        // The preference is read on each tap, so the message follows the language stored at that
        // moment.
        val langSharedPref = LanguageSharedPreference(requireContext())
        return when {
            langSharedPref.getValueBoolean("english", false) -> getString(R.string.fillSlip_eng)
            langSharedPref.getValueBoolean("zawgyi", false) -> getString(R.string.fillSlip_zg)
            else -> getString(R.string.fillSlip_uni)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick brings no uri, which leaves any earlier slip in place.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000 && uri != null) {
            ivPaymentReceipt.setImageURI(uri)
            // The encoding is kept on the shared view model, and btnPay sends it from there.
            viewModel.encodedImage = Base64Encoder.encode(requireContext(), uri)
        }
    }
}
