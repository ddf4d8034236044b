/*
 * Lists the payment services offered for paying an order again and sends the user to the matching
 * payment screen when one is tapped. Each row shows the service logo, and its click handler stores
 * the chosen service and gateway on the shared OrderDetailViewModel before navigating. A service
 * with exactly two gateways first opens a small dialog offering both; each choice records its
 * gateway, navigates, then closes the dialog. Navigation always goes through the row's view,
 * because the dialog's views sit in a separate window outside the navigation host.
 */
package com.jalroza.appstudiobuyer.ui.orderdetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.CartResponseData.NewPaymentService
import com.jalroza.appstudiobuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.appstudiobuyer.util.showToast

class PayAgainPaymentAdapter(
    private var itemList: List<NewPaymentService>,
    val odViewModel: OrderDetailViewModel
) :
    RecyclerView.Adapter<PayAgainPaymentAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        /**
         * The view model is passed in on each bind and captured by the click listener, so every
         * row writes to the same shared state.
         */
        fun bind(service: NewPaymentService,odViewModel: OrderDetailViewModel) {

            Glide.with(context)
                .load(service.url).placeholder(R.drawable.img1)
                .into(itemView.findViewById<ImageView>(R.id.ivPaymentType))

            // The listener is replaced on every bind, so a recycled row always acts on the service
            // currently bound to it.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    odViewModel.payAgainService = service
                    // Two gateways means the user must choose: service id 1 only shows a "coming
                    // soon" toast, and any other id opens the choice dialog.
                    if(service.paymentServiceGateWay.size == 2) {
                            if (service.id == 1) {
                                context.showToast("coming soon")
                            } else {
                                showPServiceDialog(service,context,odViewModel,itemView)
                            }
                    }else{
                        // With any other gateway count, the first gateway is used directly; an
                        // empty gateway list makes get(0) throw.
                        odViewModel.payAgainServiceGateWay =service.paymentServiceGateWay.get(0)
                        // Service id 5 goes to the bank-payment screen; every other id goes to the
                        // general pay-again screen.
                        if(service.id!=5){
                            view.findNavController()
                                .navigate(R.id.payAgainFragment)
                        }else{
                            view.findNavController().navigate(R.id.payAgainWithBankFragment)
                        }
                    }
                }
            })

        }
        /**
         * Builds and shows a dialog with one image per gateway, reading indexes 0 and 1, so it
         * relies on the caller's check that exactly two gateways exist.
         */
        private fun showPServiceDialog(serviceItem: NewPaymentService,
                                       context: Context,
                                       odViewModel: OrderDetailViewModel,
                                       itemView: View
        ) {
            val layoutInflater = LayoutInflater.from(context)
            val dialogView = layoutInflater.inflate(R.layout.dialog_for_payment_service, null)

            Glide.with(context)
                .load(serviceItem.paymentServiceGateWay.get(0).url)
                .into(dialogView.findViewById<ImageView>(R.id.ivPayManualOrGateway1))
            Glide.with(context)
                .load(serviceItem.paymentServiceGateWay.get(1).url)
                .into(dialogView.findViewById<ImageView>(R.id.ivPayManualOrGateway2))

            val builder = AlertDialog.Builder(context)
            builder.setView(dialogView)
            val dialog = builder.create()
            val lWindowParams = WindowManager.LayoutParams()
            // Copying the current attributes first keeps the dialog's other window settings; only
            // the width and height are then overridden, to 800 by 300 pixels.
            lWindowParams.copyFrom(dialog.window?.attributes)
            lWindowParams.width = 800
            lWindowParams.height = 300
            dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_margin)
            dialog.window?.attributes = lWindowParams
            dialog.show()

            dialogView.findViewById<ImageView>(R.id.ivPayManualOrGateway1)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        odViewModel.payAgainServiceGateWay =
                            serviceItem.paymentServiceGateWay.get(0)
                        // A gateway flagged as a payment gateway is routed by service id: id 1
                        // shows "coming soon", id 2 opens the KPay screen, and other ids only
                        // close the dialog. A gateway not flagged that way goes to the general
                        // pay-again screen.
                        if (serviceItem.paymentServiceGateWay.get(0).isPaymentGateWay) {
                            when (serviceItem.id) {
                                1 -> {
                                    context.showToast("coming soon")
                                }
                                2 -> {
                                    itemView.findNavController()
                                        .navigate(R.id.payAgainWithKpay)
                                }
                            }
                        } else {
                            itemView.findNavController()
                                .navigate(R.id.payAgainFragment)
                        }
                        dialog.dismiss()
                    }
                })

            dialogView.findViewById<ImageView>(R.id.ivPayManualOrGateway2)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        odViewModel.payAgainServiceGateWay =
                            serviceItem.paymentServiceGateWay.get(1)
                        // Same routing as the first option, applied to the second gateway.
                        if (serviceItem.paymentServiceGateWay.get(1).isPaymentGateWay) {
                            when (serviceItem.id) {
                                1 -> {
                                    context.showToast("coming soon")
                                }
                                2 -> {
                                    itemView.findNavController()
                                        .navigate(R.id.payAgainWithKpay)
                                }
                            }
                        } else {
                            itemView.findNavController()
                                .navigate(R.id.payAgainFragment)
                        }
                        dialog.dismiss()
                    }
                })

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cart_payment, parent, false))
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int) {
        holder.bind(itemList[position],odViewModel)
    }
}
