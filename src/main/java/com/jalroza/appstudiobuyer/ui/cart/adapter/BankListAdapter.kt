/*
 * Lists bank names in a RecyclerView from a fixed list: onCreateViewHolder inflates row_bank_item,
 * and onBindViewHolder hands banks[position] to ViewHolder.bind, which sets the name and colours
 * the row. The highlighted bank is fixed when the adapter is built, because selectedBankID is a
 * val. A tap only reports the bank and its position, so showing a different choice takes a new
 * adapter.
 */
package com.jalroza.appstudiobuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.BankResponse

/**
 * The shop's banks; the one with selectedBankID is highlighted, and a tapped one goes to
 * itemClickListener.
 */
class BankListAdapter(
    private val banks: List<BankResponse>,
    private val selectedBankID: Int,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<BankListAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onBankClick(bank: BankResponse, position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, so the bank reported is the one in
                // the row's current place in banks.
                itemClickListener.onBankClick(banks[adapterPosition], adapterPosition)
            }
        }

        fun bind(bank: BankResponse) {
            val name = itemView.findViewById<TextView>(R.id.tvBankName)
            name.text = bank.name
            // Both branches set a colour, so a recycled row that once showed the selection is
            // reset to white.
            name.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (bank.id == selectedBankID) R.color.cart_selected else R.color.colorWhite
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_bank_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = banks.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(banks[position])
    }
}
