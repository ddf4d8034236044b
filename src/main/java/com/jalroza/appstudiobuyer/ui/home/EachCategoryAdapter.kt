/*
 * Binds a list of ProductBuyers into row_landing_each_category_item rows, each showing an image, a
 * trimmed name, an optional discount badge and a price in MMK. The RecyclerView inflates a row in
 * onCreateViewHolder, and onBindViewHolder passes the item at that position to
 * CategoryViewHolder.bind. Row taps go back to the ItemClickListener given at construction. The
 * ArrayList is held by reference, so the count and the bound items follow its current contents.
 */
package com.jalroza.appstudiobuyer.ui.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.ProductBuyers
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.getImage
import kotlinx.android.synthetic.main.row_landing_each_category_item.view.*

class EachCategoryAdapter(private var eachCategoryList: ArrayList<ProductBuyers>, private var itemClickListener: ItemClickListener) :
    RecyclerView.Adapter<EachCategoryAdapter.CategoryViewHolder>() {

    // Receives the row's adapter position and the product's productId when a row is tapped.
    interface ItemClickListener {
        fun onEachCategoryItemClick(position: Int,productID:Int)
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(category: ProductBuyers) {

            val context = itemView.context
            // A null or empty url falls back to the ic_landing_item_background image obtained
            // through getImage. Otherwise Glide loads the url and shows loading_animation until it
            // arrives.
            if (category.url.isNullOrEmpty()) {
                Glide.with(context).load(getImage("ic_landing_item_background", context)).into(itemView.ivItem)
            } else {
                Glide.with(context).load(category.url).placeholder(R.drawable.loading_animation).into(itemView.ivItem)
            }

            itemView.tvItemName.text = category.name.trim()

            // show percent only when it is above 0
            if (category.promotePercent > 0) {
                itemView.tvPromotePercent.visibility = View.VISIBLE
                itemView.tvPromotePercent.text = "${category.promotePercent}% Off"
            } else {
                itemView.tvPromotePercent.visibility = View.GONE
            }

            // show original price or promote price, original price is changed to strike.
            if (category.promotePrice <= 0) {
                // Example: a promotePrice of 0 shows originalPrice, formatted by decimalSeparator,
                // followed by " MMK".
                itemView.tvItemPrice.text = category.originalPrice.toLong().decimalSeparator() + " MMK"
                itemView.tvOriginalItemPrice.visibility = View.GONE
            } else {
                itemView.tvItemPrice.text = category.promotePrice.toLong().decimalSeparator() + " MMK"
                itemView.tvOriginalItemPrice.visibility = View.VISIBLE
                itemView.tvOriginalItemPrice.text = category.originalPrice.toLong().decimalSeparator()
                // The strike flag is OR'd in and never cleared, so a recycled row that is later
                // bound to an unpromoted item keeps it. That view is GONE in that case, so the
                // flag is not seen.
                itemView.tvOriginalItemPrice.paintFlags = itemView.tvOriginalItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            itemView.setOnClickListener {
                // adapterPosition is read at tap time, so it gives the row's current place rather
                // than its place at bind.
                itemClickListener.onEachCategoryItemClick(adapterPosition, category.productId)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_landing_each_category_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return eachCategoryList.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(eachCategoryList[position])
    }

}
