/*
 * Shows cart lines in a RecyclerView, one row per entry of itemList. onCreateViewHolder inflates a
 * row, and onBindViewHolder hands the entry at that position to ViewHolder.bind, which fills in
 * the photo, name, price, up to three variation labels and the quantity. A tap on the delete
 * button goes back through ItemClickListener with the row's current adapter position, and in
 * buy-now mode that button is hidden on every row. Entries are removed with removeItem on a list
 * the caller passes in.
 */
package com.jalroza.appstudiobuyer.ui.cart.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.util.decimalSeparator

/**
 * isBuyNow is fixed for the adapter's whole life, so every row it builds is either in buy-now mode
 * or not.
 */
class CartItemListAdapter(
    val itemList: List<CartResponseData.ProductInfo>,
    private val itemClickListener: ItemClickListener,
    private val isBuyNow: Boolean,
) :
    RecyclerView.Adapter<CartItemListAdapter.ViewHolder>() {

    /**
     * Inner, so each holder can read isBuyNow and itemClickListener from the adapter.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private var view: View = itemView
        /**
         * Holds an empty ProductInfo until the first bind replaces it.
         */
        private var item: CartResponseData.ProductInfo = CartResponseData.ProductInfo()
        private var qty = 1
        val context = itemView.context

        /**
         * The click listener is set once per holder, not on each bind, so a recycled holder never
         * gets a second listener.
         */
        init {
            itemView.findViewById<ImageView>(R.id.btn_delete).setOnClickListener(this)
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: CartResponseData.ProductInfo) {

            // Nothing sets the button back to visible. Since isBuyNow is the same for every row, a
            // recycled row cannot need it restored.
            if (isBuyNow) {
                itemView.findViewById<ImageView>(R.id.btn_delete).visibility = View.GONE
            }

            this.item = item
            // The quantity is copied from the item on each bind, and the Quantity label at the end
            // shows this copy.
            qty = item.qty

            // Glide is tied to the row's context. Loading into the same ImageView replaces the
            // request left over from the row's earlier item.
            Glide.with(context).load(item.productUrl).into(itemView.findViewById(R.id.iv_photo))
            itemView.findViewById<TextView>(R.id.tv_name).text = item.name

            // Only an exact "Default" hides all variation labels. Any other value is split on
            // commas below.
            val skuValue: String = item.variation.toString()


            // Any nonzero promotePrice counts as a promotion. Both prices are cut to whole numbers
            // by toLong, so 1500.75 shows as 1500 before decimalSeparator formats it.
            if (item.promotePrice != 0.0) {
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).text = "Ks" + decimalSeparator(item.price.toLong())
                // The strike-through flag is added but never cleared. The no-promotion branch hides
                // this view instead, so a recycled row still looks right.
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags = itemView.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvPromotionPrice).text = "Ks " + decimalSeparator(item.promotePrice.toLong())


                // Every branch sets the visibility of all three labels, so a recycled row never
                // keeps labels from its earlier item.
                if (skuValue == "Default") {
                    itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE
                } else {
                    // split keeps empty parts and spaces. For example, "M,Red" gives two labels,
                    // "M, Red" gives a second label " Red", and an empty variation gives one blank
                    // label.
                    val sku: List<String> = item.variation.split(",")
                    when(sku.size) {
                        1 -> {
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE

                            itemView.findViewById<TextView>(R.id.tvSkuValue1).text = sku[0]
                        }
                        2 -> {
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE

                            itemView.findViewById<TextView>(R.id.tvSkuValue1).text = sku[0]
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).text = sku[1]
                        }
                        3 -> {
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.VISIBLE

                            itemView.findViewById<TextView>(R.id.tvSkuValue1).text = sku[0]
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).text = sku[1]
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).text = sku[2]
                        }
                        else -> {
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE
                        }
                    }

                }
            } else {
                // With no promotion, the promotion view shows the regular price and the
                // struck-through view is hidden. That is why the promotion branch never has to
                // switch the promotion view back on.
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvPromotionPrice).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvPromotionPrice).text = "Ks " + decimalSeparator(item.price.toLong())

                // The variation handling here is the same as in the promotion branch. A change to
                // one branch has to be made in both.
                if (skuValue == "Default") {
                    itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE
                } else {
                    val sku: List<String> = item.variation.split(",")

                    when(sku.size) {
                        1 -> {
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE

                            itemView.findViewById<TextView>(R.id.tvSkuValue1).text = sku[0]
                        }
                        2 -> {
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE

                            itemView.findViewById<TextView>(R.id.tvSkuValue1).text = sku[0]
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).text = sku[1]
                        }
                        3 -> {
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.VISIBLE

                            itemView.findViewById<TextView>(R.id.tvSkuValue1).text = sku[0]
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).text = sku[1]
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).text = sku[2]
                        }
                        else -> {
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE
                        }
                    }
                }

            }

            // bind writes qty only from the item, so this label matches the entry's qty as of the
            // last bind.
            itemView.findViewById<TextView>(R.id.tvQuantity).text = "Quantity ${qty}"

        }

        override fun onClick(v: View?) {
            // The holder is its own listener, so the view's id decides the action. Any view other
            // than btn_delete is ignored.
            when (v?.id) {
                R.id.btn_delete -> {
                    // adapterPosition is read at click time rather than taken from bind, so it
                    // stays correct after rows above it move. It can be RecyclerView.NO_POSITION
                    // while a row is being removed, and the listener receives it as is.
                    itemClickListener.onDeleteClick(adapterPosition)
                }
            }
        }

    }

    /**
     * Implementers must provide all three callbacks. Positions are adapter positions, and qty is a
     * quantity that goes with that position.
     */
    interface ItemClickListener {
        fun onDeleteClick(position: Int)
        fun onIncreaseClick(position: Int, qty: Int)
        fun onDecreaseClick(position: Int, qty: Int)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_item_cart, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Every entry is a row, equal ones too, as binding reads itemList by position.
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // itemList is read by position with no bounds check, so it must not shrink unless the
        // adapter is told.
        holder.bind(itemList[position])
    }

    /** Takes the line out of the list the rows were built on; the caller redraws. */
    fun removeItem(list: MutableList<CartResponseData.ProductInfo>, position: Int) {
        // removeAt throws IndexOutOfBoundsException when position is outside the list. The list
        // passed in need not be itemList, and this method sends no notify call to the
        // RecyclerView.
        list.removeAt(position)
    }

}
