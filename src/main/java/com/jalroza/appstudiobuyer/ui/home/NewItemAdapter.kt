/*
 * Binds NewItems into row_landing_new_item rows showing an image, a trimmed name, an optional
 * discount badge and an MMK price, in the same steps as EachCategoryAdapter. onBindViewHolder
 * hands each position's item to NewViewHolder.bind. That method sets the visibility of the badge
 * and of the struck price in both branches, so a recycled row keeps neither from its previous
 * item. Taps go to ItemClickListener.onNewItemClick.
 */
package com.jalroza.appstudiobuyer.ui.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.NewItems
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.getImage
import kotlinx.android.synthetic.main.row_landing_new_item.view.*

class NewItemAdapter(private val newList:ArrayList<NewItems>, val itemClickListener: ItemClickListener)
    : RecyclerView.Adapter<NewItemAdapter.NewViewHolder>(){

    interface ItemClickListener{
        /**
         * Called with the row's adapter position at tap time and the item's productId.
         */
        fun onNewItemClick(position: Int, productID:Int)
    }

    inner class NewViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView){

        fun bind(new: NewItems){
            val context = itemView.context
            if (new.url.isNullOrEmpty()) {
                Glide.with(context).load(getImage("ic_landing_item_background", context)).into(itemView.ivNewItem)
            } else {
                Glide.with(context).load(new.url).placeholder(R.drawable.loading_animation).into(itemView.ivNewItem)
            }

            itemView.tvNewItemName.text = new.name.trim()

            // Example: a promotePercent of 15 shows "15% Off", while 0 or a negative value hides
            // the badge.
            if (new.promotePercent > 0) {
                itemView.tvPromotePercentNew.visibility = View.VISIBLE
                itemView.tvPromotePercentNew.text = "${new.promotePercent}% Off"
            } else {
                itemView.tvPromotePercentNew.visibility = View.GONE
            }

            // A promotePrice of 0 or less means no promotion, so only originalPrice plus " MMK" is
            // shown. Otherwise, for example with promotePrice 4500 and originalPrice 5000, the
            // main price shows 4500 formatted with " MMK", and 5000 appears struck through without
            // the suffix.
            if (new.promotePrice <= 0) {
                itemView.tvNewItemPrice.text = new.originalPrice.toLong().decimalSeparator() + " MMK"
                itemView.tvOriginalItemPrice.visibility = View.GONE
            } else {
                itemView.tvNewItemPrice.text = new.promotePrice.toLong().decimalSeparator() + " MMK"
                itemView.tvOriginalItemPrice.visibility = View.VISIBLE
                itemView.tvOriginalItemPrice.text = new.originalPrice.toLong().decimalSeparator()
                itemView.tvOriginalItemPrice.paintFlags = itemView.tvOriginalItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            itemView.setOnClickListener {
                itemClickListener.onNewItemClick(adapterPosition, new.productId)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewViewHolder {
        return NewViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_landing_new_item, parent, false))
    }

    override fun getItemCount(): Int {
        return newList.size
    }

    override fun onBindViewHolder(holder: NewViewHolder, position: Int) {
       holder.bind(newList[position])
    }

}
