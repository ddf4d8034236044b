/*
 * Binds Product search results into RecyclerView rows inflated from row_product_item_view, showing
 * the name, a discount badge, prices and an image. onCreateViewHolder inflates each row, and
 * onBindViewHolder passes the product at that position to SearchViewModel.bind, which fills the
 * row's views. Taps go out through ItemClickListener with the row position and product id; the
 * adapter itself starts no screen.
 */
package com.jalroza.appstudiobuyer.ui.search

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.Product
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.getImage
import kotlinx.android.synthetic.main.row_product_item_view.view.*

class SearchProductAdapter(
    private var itemList: ArrayList<Product>,
    val itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<SearchProductAdapter.SearchViewModel>() {


    interface ItemClickListener {
        fun onItemClick(position: Int, productId: Int)

    }

    inner class SearchViewModel(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both branches of each check set visibility and text because rows are recycled. A branch
         * that set nothing would leave the badge or prices of the product bound to that view
         * before.
         */
        fun bind(item: Product) = with(itemView) {
            val context = itemView.context
            tvItemName.text = item.name
            if (item.promotePercent>0)
            {
                tvPromotePercent.text = "${item.promotePercent}% Off"
                tvPromotePercent.visibility = View.VISIBLE
            }else{
                tvPromotePercent.text = ""
                tvPromotePercent.visibility = View.GONE
            }

            // A promotePrice of zero or below counts as no promotion, so the original price goes
            // into tvPromoPrice and tvOriginalPrice is hidden. For example, originalPrice 10000
            // with promotePrice 8000 shows the formatted 8000 with MMK and a struck-through 10000.
            if (item.promotePrice<=0)
            {
                tvPromoPrice.text = "${decimalSeparator(item.originalPrice)} MMK"

                tvOriginalPrice.visibility = View.GONE
            }else{
                tvOriginalPrice.visibility = View.VISIBLE
                tvPromoPrice.text = "${decimalSeparator(item.promotePrice)} MMK"
                tvOriginalPrice.text = "${decimalSeparator(item.originalPrice)}"
                tvOriginalPrice.paintFlags = tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            }


            if (item.url.isNullOrEmpty()) {
                Glide.with(context).load(getImage("ic_landing_item_background", context)).into(ivProduct)
            } else {
                Glide.with(context).load(item.url).into(ivProduct)
            }

            // The listener is replaced on every bind, so it holds the current item;
            // adapterPosition is read when the tap happens, not when the row is bound.
            itemView.setOnClickListener {
                itemClickListener.onItemClick(adapterPosition, item.id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchProductAdapter.SearchViewModel {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_product_item_view, parent, false)
        return SearchViewModel(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: SearchViewModel, position: Int) {
        holder.bind(itemList[position])
    }
}
