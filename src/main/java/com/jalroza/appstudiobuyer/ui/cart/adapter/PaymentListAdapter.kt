/*
 * Renders each payment service as an image in item_cart_payment, loaded with Glide from
 * service.url. The click listener is set once per holder in init and passes only adapterPosition.
 * The listener must therefore index the same items list to find the service.
 */
package com.jalroza.appstudiobuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.CartResponseData

/**
 * The cart's payment types as logos; a tapped one is reported by its position in items.
 */
class PaymentListAdapter(
    private val items: MutableList<CartResponseData.NewPaymentService>,
    private val itemChooseListener: ItemChooseListener
) : RecyclerView.Adapter<PaymentListAdapter.ViewHolder>() {

    interface ItemChooseListener {
        fun onItemChoose(position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener { itemChooseListener.onItemChoose(adapterPosition) }
        }

        fun bind(service: CartResponseData.NewPaymentService) {
            val logo = itemView.findViewById<ImageView>(R.id.ivPaymentType)
            // The name becomes the content description because the row shows no text of its own.
            logo.contentDescription = service.name
            // Glide loads asynchronously and ties the request to this image view, so a recycled
            // row's new load replaces the earlier one.
            Glide.with(itemView.context).load(service.url).into(logo)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cart_payment, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
