/*
 * Shows SubCategory entries in RecyclerView rows inflated from row_sub_category_item_view, each
 * with a title, a product count and an image. onBindViewHolder passes the entry at a position to
 * SubCategoryHolder.bind. A tap reports the position, id and name through SubItemClickListener,
 * and the caller acts on the chosen subcategory.
 */
package com.jalroza.appstudiobuyer.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.SubCategory
import com.jalroza.appstudiobuyer.util.getImage
import kotlinx.android.synthetic.main.row_sub_category_item_view.view.*

class SubCategoryAdapter(
    private val itemList: ArrayList<SubCategory>,
    val itemClickListener: SubItemClickListener
) :
    RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder>() {


    interface SubItemClickListener {
        fun onSubItemClick(position: Int, id: Int,name: String)
    }

    inner class SubCategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: SubCategory) = with(itemView) {
            val context = itemView.context
            tvSubcategoryTitle.text = item.name
            tvCount.text = item.productCount.toString()
            // A null or empty url falls back to the ic_landing_item_background image that getImage
            // resolves; otherwise Glide loads the url.
            if (item.url.isNullOrEmpty()) {
                Glide.with(context).load(getImage("ic_landing_item_background", context))
                    .into(ivSubcategoryMain)
            } else {
                Glide.with(context).load(item.url).into(ivSubcategoryMain)
            }

            // Here this is itemView, because bind runs inside with(itemView). Each bind resets the
            // listener, so it reports the item currently shown in the row.
            this.setOnClickListener {
                itemClickListener.onSubItemClick(adapterPosition, item.id, item.name)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_sub_category_item_view, parent, false)
        return SubCategoryHolder(view)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: SubCategoryHolder, position: Int) {
        holder.bind(itemList[position])
    }
}
