/*
 * Lists ProductListByCategory items in RecyclerView rows inflated from row_sub_category_item,
 * showing an image, the name, a discount badge and prices in Ks. The adapter takes no click
 * listener. Instead, bind attaches a handler that starts ProductDetailActivity with the product
 * id.
 */
package com.jalroza.appstudiobuyer.ui.search

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.ProductListByCategory
import com.jalroza.appstudiobuyer.ui.productdetail.ProductDetailActivity
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.getImage
import kotlinx.android.synthetic.main.row_sub_category_item.view.*

class SubCategoryItemAdapter(
    private val itemList: ArrayList<ProductListByCategory>
) :
    RecyclerView.Adapter<SubCategoryItemAdapter.SubCategoryItemHolder>() {

    inner class SubCategoryItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: ProductListByCategory) = with(itemView) {
            val context = itemView.context

            if (item.imgUrl.isNullOrEmpty()){
                Glide.with(context).load(getImage("ic_landing_item_background", context))
                    .into(ivPromotion)
            }else{
                // Only a remote url gets the loading_animation placeholder while Glide fetches the
                // image.
                Glide.with(context).load(item.imgUrl).placeholder(R.drawable.loading_animation).into(ivPromotion)

            }

            tvProductName.text = item.name
            // Only promotePercent chooses this branch, not promotePrice. Any nonzero percent shows
            // promotePrice as the main price, with price struck through. For example, percent 20,
            // price 10000 and promotePrice 8000 show 20% Off, Ks with 8000 formatted, and a struck
            // Ks 10000.
            if (item.promotePercent!=0)
            {
                tvProductPercent.text = "${item.promotePercent}% Off"
                tvProductPercent.visibility = View.VISIBLE
                tvOriginalItemPrice.visibility = View.VISIBLE
                // Both prices go through toLong before decimalSeparator formats them.
                tvPromoItemPrice.text = "Ks ${decimalSeparator(item.promotePrice.toLong())}"
                tvOriginalItemPrice.text = "Ks ${decimalSeparator(item.price.toLong())}"
            tvOriginalItemPrice.paintFlags = tvOriginalItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            }else{
                // At zero percent the badge and the original price are hidden, and the plain price
                // becomes the main price.
                tvProductPercent.text = ""
                tvProductPercent.visibility = View.GONE
                tvPromoItemPrice.text = "Ks ${decimalSeparator(item.price.toLong())}"
                tvOriginalItemPrice.visibility = View.GONE

            }


            // The extras travel under the plain string keys from and productID, so the same
            // strings have to be used wherever the detail screen reads them. The listener is set
            // again on each bind, so it captures the id of the item now shown.
            setOnClickListener {
                val intent = ProductDetailActivity.newIntent(context)
                intent.putExtra("from","productDetail")
                intent.putExtra("productID",item.id)
                context.startActivity(intent)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_sub_category_item, parent, false)
        return SubCategoryItemHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: SubCategoryItemHolder, position: Int) {
        holder.bind(itemList[position])
    }
}
