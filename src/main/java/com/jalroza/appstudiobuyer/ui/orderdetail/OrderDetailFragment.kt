/*
 * getOrderDetail observes the shared view model's order request and stores the result in
 * viewModel.odData for the pay-again screens. showOrder then fills the views and builds new
 * adapters for the items and the payment records. PaymentInfoListAdapter gets the view model and
 * this fragment as its listener. It calls payAgainClick to bring its choices into view, and
 * loadCashOnDeliPaymentAgain to send a cash-on-delivery payment, which reloads the order on
 * success. A failed load or payment shows the server's message and leaves the views as they were.
 */
package com.jalroza.appstudiobuyer.ui.orderdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.request.PayAgainRequestData
import com.jalroza.appstudiobuyer.model.response.OrderDetailResponse
import com.jalroza.appstudiobuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.ui.orderdetail.adapter.OrderItemListAdapter
import com.jalroza.appstudiobuyer.ui.orderdetail.adapter.PaymentInfoListAdapter
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.convertDate
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.showToast
import kotlinx.android.synthetic.main.fragment_order_detail.*

/**
 * The start of the order-detail graph: the order's voucher, status, delivery address, items,
 * totals and payment records. It is loaded again each time the screen is shown, so a payment made
 * on a pay-again screen appears on return.
 */
class OrderDetailFragment : Fragment(), PaymentInfoListAdapter.ClickListener {

    // This view model is scoped to the activity, so the orderID set by OrderDetailActivity and the
    // odData stored here are also seen by the pay-again fragments.
    private val viewModel: OrderDetailViewModel by activityViewModels()
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_order_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())
        rvOrderItems.layoutManager = LinearLayoutManager(requireContext())
        rvPaymentInfo.layoutManager = LinearLayoutManager(requireContext())
        btnBack.setOnClickListener { requireActivity().onBackPressed() }
        getOrderDetail()
    }

    private fun getOrderDetail() {
        viewModel.getOrderDetail().observe(viewLifecycleOwner) { res ->
            when (res.status) {
                Resource.Status.LOADING -> loadingDialog.showDialog()
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    // A null body is stored as a default OrderDetailResponse, so showOrder and the
                    // pay-again screens always get an object.
                    viewModel.odData = res.data ?: OrderDetailResponse()
                    showOrder(viewModel.odData)
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), res.errorMsg ?: "")
                }
            }
        }
    }

    private fun showOrder(data: OrderDetailResponse) {
        tvVoucherNo.text = data.voucherNo
        tvOrderDate.text = convertDate(data.orderDate)
        tvOrderStatus.text = data.orderStatus.name
        // Address and area are joined in the form "address , area".
        tvAddress.text = "${data.deliveryInfo.address} , ${data.deliveryInfo.areaInfo}"
        // phoNo may be null, in which case it is shown as empty.
        tvPhone.text = data.deliveryInfo.phoNo ?: ""
        tvTotalAmount.text = "${decimalSeparator(data.totalAmt.toLong())} Ks"
        tvDeliveryFee.text = "${decimalSeparator(data.deliveryFee.toLong())} Ks"
        tvNetAmount.text = "${decimalSeparator(data.netAmt.toLong())} Ks"
        // New adapters are made on each load, so a reload after a payment shows the fresh records
        // without any notify calls.
        rvOrderItems.adapter = OrderItemListAdapter(data.orderItem)
        rvPaymentInfo.adapter = PaymentInfoListAdapter(data.paymentInfo, viewModel, false, this)
    }

    /** The row has opened its payment choices; scroll so they are in sight. */
    override fun payAgainClick() {
        // post waits until the layout holding the opened choices has been measured, so FOCUS_DOWN
        // reaches the real bottom. The ?. covers a view that is gone by the time the post runs.
        scrollOrderDetail.post { scrollOrderDetail?.fullScroll(View.FOCUS_DOWN) }
    }

    // Cash on delivery needs no extra screen: the request built by the row is sent here, and on
    // success the whole order is fetched again to show the new record.
    override fun loadCashOnDeliPaymentAgain(requestData: PayAgainRequestData) {
        viewModel.paymentAgain(requestData).observe(viewLifecycleOwner) { res ->
            when (res.status) {
                Resource.Status.LOADING -> loadingDialog.showDialog()
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    getOrderDetail()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), res.errorMsg ?: "")
                }
            }
        }
    }
}
