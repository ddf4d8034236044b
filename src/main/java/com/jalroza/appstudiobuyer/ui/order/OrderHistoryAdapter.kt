/*
 * Shows the voucher number, the converted order date and the net amount of each OrderHistoryItem
 * in row_order_history_item, and reports the order id of a tapped row. The click listener is set
 * in bind, so each rebind replaces it with one that carries the item now shown.
 */
package com.jalroza.appstudiobuyer.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.OrderHistoryItem
import com.jalroza.appstudiobuyer.util.convertDate
import com.jalroza.appstudiobuyer.util.decimalSeparator

/**
 * One row per order of the history list; the list is the fragment's own, refreshed with
 * notifyDataSetChanged.
 */
class OrderHistoryAdapter(
    private val orderItems: ArrayList<OrderHistoryItem>,
    private val listener: OrderHistoryItemClickListener
) : RecyclerView.Adapter<OrderHistoryAdapter.ViewHolder>() {

    interface OrderHistoryItemClickListener {
        fun onOrderHistoryItemClick(orderID: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: OrderHistoryItem) {
            itemView.findViewById<TextView>(R.id.tvVoucherNo).text = item.voucherNo
            itemView.findViewById<TextView>(R.id.tvOrderHistoryDate).text = convertDate(item.orderDate)
            // The amount goes to decimalSeparator as a Long, and the "Ks" suffix is added here.
            itemView.findViewById<TextView>(R.id.tvNetAmount).text =
                "${decimalSeparator(item.netAmt.toLong())} Ks"
            // The order id is captured at bind time, so the tap needs no position lookup and works
            // the same after the list is refreshed.
            itemView.setOnClickListener { listener.onOrderHistoryItemClick(item.orderId) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_order_history_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return orderItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(orderItems[position])
    }
}
