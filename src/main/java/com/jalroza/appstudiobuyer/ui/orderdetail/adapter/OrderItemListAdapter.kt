/*
 * Shows each ordered product as a row in a RecyclerView, built from a list handed in at
 * construction. onCreateViewHolder inflates the row layout, and onBindViewHolder passes the
 * OrderItem at that position to ViewHolder.bind. bind fills in the name, price, variant and
 * quantity text, then loads the product image with Glide. When any discount field is non-zero, the
 * row shows the promotional price next to the original price, which is struck through.
 */
package com.jalroza.appstudiobuyer.ui.orderdetail.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.OrderItem
import com.jalroza.appstudiobuyer.util.decimalSeparator

class OrderItemListAdapter(val orderItemList: List<OrderItem>) :
    RecyclerView.Adapter<OrderItemListAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context = itemView.context

        fun bind(item: OrderItem) {
            itemView.findViewById<TextView>(R.id.tvProductName).text = item.name.trim()
            // Comma-separated variant values become slash-separated, so "Red,XL" is shown as "Red
            // / XL".
            val skuValues = if (item.skuValue.contains(",")) {
                item.skuValue.replace(",", " / ")
            } else {
                item.skuValue
            }
            // Quantity 1 reads "1 Item" and quantity 3 reads "3 Items".
            val itemLabel = if (item.qty > 1) "Items" else "Item"

            // With no percentage, reward or fixed-amount discount, the original price is the only
            // price shown. Rows are recycled, so both branches set the original-price view's
            // visibility explicitly.
            if (item.promotePercent == 0 && item.rewardPercent == 0.0 && item.fixedAmount == 0.0) {
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvPromotionPrice).text =
                    "Ks " + decimalSeparator(item.originalPrice.toLong())

                // A variant value of "Default" is left out, giving "/ 2 Items" rather than "/
                // Default / 2 Items".
                if (skuValues == "Default") {
                    itemView.findViewById<TextView>(R.id.tvSkuValue).text =
                        "/ ${item.qty} $itemLabel"
                } else {
                    itemView.findViewById<TextView>(R.id.tvSkuValue).text =
                        "/ $skuValues" + " / ${item.qty} $itemLabel"
                }
            } else {
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).text =
                    item.originalPrice.toLong().toString()
                // OR-ing adds the strikethrough while keeping the view's other paint flags.
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags =
                    itemView.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                itemView.findViewById<TextView>(R.id.tvPromotionPrice).text =
                    "Ks " + decimalSeparator(item.promotePrice.toLong())
                if (skuValues == "Default") {
                    itemView.findViewById<TextView>(R.id.tvSkuValue).text =
                        "/ ${item.qty} $itemLabel"
                } else {
                    itemView.findViewById<TextView>(R.id.tvSkuValue).text =
                        "/ $skuValues / ${item.qty} $itemLabel"
                }
            }
            // Glide.with(context) ties the image request to that context's lifecycle, and loading
            // into the ImageView replaces whatever a recycled row showed before.
            Glide.with(context)
                .load(item.url)
                .into(itemView.findViewById<ImageView>(R.id.imgItem))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_order_item_view, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return orderItemList.size
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(orderItemList[position])
    }
}
