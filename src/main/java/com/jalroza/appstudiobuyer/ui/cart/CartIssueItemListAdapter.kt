/*
 * Shows the cart lines that a cart check flagged, one row per product, with photo, name, price, up
 * to three variation values and a quantity line. Each row then dims itself and opens an
 * out-of-stock panel when a ProductIssue with the same productId asks for it. The adapter hands
 * each holder its ProductInfo and the whole issue list through bind, so every row scans all issues
 * on its own. The delete button reports the holder's adapterPosition to the
 * IssueItemClickListener, while the panel's close button only hides the panel on that row.
 */
package com.jalroza.appstudiobuyer.ui.cart

import android.content.Context
import android.graphics.Paint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.ProductIssue
import com.jalroza.appstudiobuyer.util.decimalSeparator

/**
 * itemList sets the row count and order, while issueList is matched to rows by productId rather
 * than by position, so its order and length need not follow itemList.
 */
class CartIssueItemListAdapter(
    private val itemList: List<CartResponseData.ProductInfo>,
    private val issueList: List<ProductIssue>,
    private val itemClickListener: IssueItemClickListener
) : RecyclerView.Adapter<CartIssueItemListAdapter.ViewHolder>() {

    /**
     * Holds one inflated row_item_cart view, and because RecyclerView reuses holders, bind must
     * reset every view that it may have changed for an earlier item.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val context: Context = itemView.context
        private var view: View = itemView
        /**
         * Starts as an empty ProductInfo so the field is non-null before the first bind, which
         * replaces it.
         */
        private var item: CartResponseData.ProductInfo = CartResponseData.ProductInfo()
        /**
         * Copied from item.qty in bind and read by both the quantity text and the OutOfStock
         * check.
         */
        private var qty: Int = 1

        init {
            // Wired once per holder rather than per bind, since onClick reads adapterPosition at
            // click time instead of a captured item.
            itemView.findViewById<ImageView>(R.id.btn_delete).setOnClickListener(this)
        }

        fun bind(item: CartResponseData.ProductInfo, issueList: List<ProductIssue>) {
            this.item = item
            qty = item.qty

            Glide.with(context).load(item.productUrl)
                .into(itemView.findViewById<ImageView>(R.id.iv_photo))
            itemView.findViewById<TextView>(R.id.tv_name).text = item.name

            // The value "Default" hides all three SKU labels; anything else is split on commas,
            // with one label per part.
            var variation = item.variation.toString()
            // A non-zero promotePrice shows the list price struck through beside the sale price,
            // and toLong drops fractions. With price 12000.0 and promotePrice 9500.75, the row
            // shows "Ks " plus decimalSeparator(12000) struck and "Ks " plus
            // decimalSeparator(9500). A promotePrice of zero takes the else branch.
            if (item.promotePrice != 0.0) {
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).text = "Ks ${decimalSeparator(item.price.toLong())}"
                // Adds the strike flag with or, keeping the paint flags already on the view.
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags =
                    itemView.findViewById<TextView>(R.id.tvOriginalPrice).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tvPromotionPrice).text = "Ks ${decimalSeparator(item.promotePrice.toLong())}"

                if(variation == "Default"){
                    itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE


                }else{
                    // For example "Red,XL" gives two parts, so labels 1 and 2 show Red and XL and
                    // label 3 is hidden. Parts keep any spaces around the commas, since split does
                    // not trim, and an empty variation yields one empty part that shows label 1
                    // blank.
                    val indices = variation.split(",")

                    // More than three parts hides all three labels instead of showing the first
                    // three.
                    when (indices.size){
                        1 ->{
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).text = indices[0]
                        }
                        2 ->{
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).text = indices[0]
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).text = indices[1]

                        }
                        3 ->{
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).text = indices[0]
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).text = indices[1]
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).text = indices[2]
                        }
                        else -> {
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE
                        }
                    }
                }

            } else {
                // With no sale the struck-through view is only hidden, and the single price goes
                // into tvPromotionPrice.
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tvPromotionPrice).text = "Ks ${decimalSeparator(item.price.toLong())}"

                // Same variation handling as the sale branch above, repeated so both price layouts
                // set the SKU labels.
                if(variation == "Default"){
                    itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE


                }else{
                    val indices = variation.split(",")

                    when (indices.size){
                        1 ->{
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).text = indices[0]
                        }
                        2 ->{
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).text = indices[0]
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).text = indices[1]

                        }
                        3 ->{
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).text = indices[0]
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).text = indices[1]
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).text = indices[2]
                        }
                        else -> {
                            itemView.findViewById<TextView>(R.id.tvSkuValue1).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue2).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.tvSkuValue3).visibility = View.GONE
                        }
                    }
                }
            }

            // Set before the issue loop so a matching Delete or OutOfStock issue can overwrite
            // this text, and the look of an item with no issue (a recycled holder keeps the last).
            itemView.findViewById<TextView>(R.id.tvQuantity).text = "Quantity ${qty}"
            itemView.findViewById<TextView>(R.id.tvQuantity).setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
            itemView.findViewById<ConstraintLayout>(R.id.layoutoutofstock).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.layoutItemCart).alpha = 1f

            // Every issue is checked, so when several match the same productId each applies in
            // list order, and for any view two of them set, the later issue's value wins.
            for (i in 0 until issueList.size) {
                if (item.productId == issueList[i].productId) {
                    // Actions other than Delete and OutOfStock change nothing, leaving the reset
                    // look from above.
                    when (issueList[i].action) {
                        "Delete" -> {
                            //set alpha
                            itemView.findViewById<FrameLayout>(R.id.layoutItemCart).alpha = 0.4f
                            // Delete dims the row to 0.4 and opens the panel with a fixed message
                            // and the product name, and the quantity line becomes a red notice.
                            itemView.findViewById<TextView>(R.id.txtOutofStock1).text = "\u101e\u1004\u103a\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1011\u102c\u1038\u101e\u1031\u102c\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u103e\u102c \u1019\u103e\u102c\u101a\u1030\u104d \u1019\u101b\u1014\u102d\u102f\u1004\u103a\u1010\u1031\u102c\u1037\u1015\u102b"
                            // Html.fromHtml turns the b tags into a bold span, so the product name
                            // stands out in the sentence.
                            itemView.findViewById<TextView>(R.id.txtOutofStock2).text = Html.fromHtml("Please remove <b>\"${item.name}\"</b> form your cart.")
                            itemView.findViewById<TextView>(R.id.tvQuantity).text = "Not available!"
                            itemView.findViewById<TextView>(R.id.tvQuantity).setTextColor(ContextCompat.getColor(context, R.color.red))
                            itemView.findViewById<ConstraintLayout>(R.id.layoutoutofstock).visibility = View.VISIBLE
                        }
                        "OutOfStock" -> {
                            // With qty 5 and availableQty 2 this shows "only 2 stock left" in red
                            // on both the quantity line and the panel, and dims the row to 0.4. A
                            // qty of 2 or less, or an availableQty of 0, takes the else branch.
                            if (qty > item.availableQty && item.availableQty != 0) {
                                itemView.findViewById<TextView>(R.id.tvQuantity).text = "only ${item.availableQty} stock left"
                                itemView.findViewById<TextView>(R.id.tvQuantity)
                                    .setTextColor(ContextCompat.getColor(context, R.color.red))
                                itemView.findViewById<TextView>(R.id.txtOutofStock1).text = "only ${item.availableQty} stock left"
                                itemView.findViewById<TextView>(R.id.txtOutofStock2).text = Html.fromHtml("Please remove <b>\"${item.name}\"</b> form your cart.")
                                itemView.findViewById<ConstraintLayout>(R.id.layoutoutofstock).visibility = View.VISIBLE
                                itemView.findViewById<FrameLayout>(R.id.layoutItemCart).alpha = 0.4f
                            } else {
                                itemView.findViewById<TextView>(R.id.tvQuantity)
                                    .setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
                                itemView.findViewById<ConstraintLayout>(R.id.layoutoutofstock).visibility = View.GONE
                                // The else path leaves the row at 0.9 alpha, a lighter dim than
                                // 0.4, with the panel hidden and the quantity text black.
                                itemView.findViewById<FrameLayout>(R.id.layoutItemCart).alpha = 0.9f
                            }
                            // Runs after the if/else, so an availableQty of 0 always ends with the
                            // panel shown and alpha 0.4, overriding the 0.9 just set by the else
                            // branch. The quantity line keeps the reset "Quantity n" text in black
                            // unless an earlier issue changed it.
                            if (item.availableQty == 0) {
                                itemView.findViewById<FrameLayout>(R.id.layoutItemCart).alpha = 0.4f
                                itemView.findViewById<TextView>(R.id.txtOutofStock1).text = "\u101e\u1004\u103a\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1011\u102c\u1038\u101e\u1031\u102c\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u103e\u102c \u101c\u1000\u103a\u1000\u103b\u1014\u103a\u1019\u101b\u103e\u102d\u1010\u1031\u102c\u1037\u1015\u102b"
                                itemView.findViewById<TextView>(R.id.txtOutofStock2).text = Html.fromHtml("Please remove <b>\"${item.name}\"</b> form your cart.")
                                itemView.findViewById<ConstraintLayout>(R.id.layoutoutofstock).visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }

            // Set again on each bind, the listener only hides this row's panel and tells no one,
            // so a later rebind shows the panel again if the issue still matches.
            itemView.findViewById<ImageView>(R.id.btnclose).setOnClickListener {
                itemView.findViewById<ConstraintLayout>(R.id.layoutoutofstock).visibility = View.GONE
            }
        }

        /**
         * Only btn_delete has this holder as its listener, so the when has a single case.
         * adapterPosition can be RecyclerView.NO_POSITION while the row is being removed or before
         * layout.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.btn_delete -> {
                    itemClickListener.onIssueItemDeleteClick(adapterPosition)
                }
            }
        }
    }

    /**
     * The delete callback receives the holder's adapter position, which the receiver can pass on
     * to removeItem.
     */
    interface IssueItemClickListener {
        fun onIssueItemIncreaseClick(position: Int, qty: Int)
        fun onIssueItemDecreaseClick(position: Int, qty: Int)
        fun onIssueItemDeleteClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_item_cart, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes itemList directly, so itemList must not shrink without the adapter
        // being notified before the next bind.
        holder.bind(itemList[position], issueList)
    }

    /** Takes the line out of the list the rows were built on; the caller redraws. */
    fun removeItem(list: MutableList<CartResponseData.ProductInfo>, position: Int) {
        // removeAt throws IndexOutOfBoundsException for any position outside the list, including
        // NO_POSITION, which is -1.
        list.removeAt(position)
    }

    /** Every entry is a row, as binding indexes itemList directly. */
    override fun getItemCount() = itemList.size
}
