/*
 * Shows products related by tag as rows with an image, a name, a discount badge and prices, and
 * passes taps on as product ids. RecyclerView inflates row_match_product_item_view in
 * onCreateViewHolder, and onBindViewHolder hands the item at each position to ViewHolder.bind. The
 * adapter and its inner ViewHolder share productList, which is read both when a row is bound and
 * when it is clicked. Rows are recycled, so bind sets each view's visibility and strike-through in
 * both branches.
 */
package com.jalroza.appstudiobuyer.ui.productdetail.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.interfaces.ProductClickListener
import com.jalroza.appstudiobuyer.model.response.ProductListByRelatedTagResponseItem
import com.jalroza.appstudiobuyer.util.decimalSeparator

import java.util.ArrayList

/**
 * productList is indexed by position on both bind and click, and itemClickListener receives the
 * productId of the tapped row.
 */
class RVMatchProductListAdapter(val productList: ArrayList<ProductListByRelatedTagResponseItem>, val itemClickListener : ProductClickListener) :
    RecyclerView.Adapter<RVMatchProductListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_match_product_item_view, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(productList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        val context: Context = itemView.context

        init {
            // The click listener is registered once, when the holder is created, not on every
            // bind.
            itemView.setOnClickListener(this)
        }

        fun bind(product: ProductListByRelatedTagResponseItem) {
            // Glide shows loading_animation in imgProductByTag until the image at product.url has
            // loaded.
            Glide.with(context)
                .load(product.url)
                .placeholder(R.drawable.loading_animation).into(itemView.findViewById<ImageView>(R.id.imgProductByTag))
            itemView.findViewById<TextView>(R.id.tvProductNamebyTag).text = product.name
            // A percent of 0 hides the badge. For example, 20 shows "20 % Off".
            if (product.promotePercent != 0)
                with(itemView.findViewById<TextView>(R.id.tvPromotePercent)) {
                    visibility = View.VISIBLE
                    text = "${product.promotePercent} % Off"
                }
            else
                itemView.findViewById<TextView>(R.id.tvPromotePercent).visibility = View.GONE
            // A non-zero promotePrice becomes the main price, and the original price is shown
            // struck through beside it. For example, promotePrice 8000 and originalPrice 10000
            // show 8000 with " MMK" and 10000 crossed out.
            if (product.promotePrice != 0) {
                with(itemView.findViewById<TextView>(R.id.tvPromotionPriceByTag)){
                    visibility = View.VISIBLE
                    text = "${product.promotePrice.decimalSeparator()} MMK"
                }
                with(itemView.findViewById<TextView>(R.id.tvProductCostbyTag)) {
                    setTextColor(
                        ContextCompat.getColor(
                            this@ViewHolder.context,
                            R.color.default_text_color
                        )
                    )
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    visibility = View.VISIBLE
                    text = product.originalPrice.decimalSeparator()
                }
            } else {
                with(itemView.findViewById<TextView>(R.id.tvPromotionPriceByTag)){
                    text = "${product.originalPrice.decimalSeparator()} MMK"
                }
                with(itemView.findViewById<TextView>(R.id.tvProductCostbyTag)) {
                    // The strike-through flag is cleared here because a recycled row may still
                    // carry it from an earlier promoted item.
                    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    visibility = View.GONE
                }
            }
        }

        override fun onClick(v: View?) {
            // As an inner class, the holder can read productList at its current adapterPosition
            // when tapped.
            itemClickListener.onItemClick(productList[adapterPosition].productId)
        }
    }
}
