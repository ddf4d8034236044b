/*
 * Lists the items of a POS voucher as rows showing quantity, product name and formatted price, and
 * can grow as more items arrive through addItems.
 */
package com.jalroza.appstudiobuyer.ui.orderdetail.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.POSItem
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.inflate

class PosVoucherItemListAdapter(private var arrayList:ArrayList<POSItem>) : RecyclerView.Adapter<PosVoucherItemListAdapter.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: POSItem) {
            itemView.findViewById<TextView>(R.id.tv_pos_item_qty).text = item.qty.toString()
            itemView.findViewById<TextView>(R.id.tv_pos_item_productName).text = item.name
            // The price is shown without a currency prefix; toLong drops any fraction before
            // decimalSeparator formats it.
            val productPrice = decimalSeparator(item.originalPrice.toLong())
            itemView.findViewById<TextView>(R.id.tv_pos_item_productPrice).text = productPrice
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_pos_price_info))
    }

    fun addItems(_arrayList: java.util.ArrayList<POSItem>){
        // Appends to the same ArrayList object passed to the constructor, so the caller's list
        // grows too. notifyDataSetChanged then redraws every row, since no changed range is
        // reported.
        arrayList.addAll(_arrayList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(arrayList[position])
    }
}
