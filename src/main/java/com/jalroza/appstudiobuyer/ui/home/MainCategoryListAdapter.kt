/*
 * Binds CategoryItem entries into row_landing_category_item rows with a trimmed title and an
 * image, and reports taps to the ItemClickListener passed in. onCreateViewHolder inflates a row,
 * onBindViewHolder passes the item at that position to CategoryHolder.bind, and getItemCount reads
 * the held ArrayList's size.
 */
package com.jalroza.appstudiobuyer.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.CategoryItem
import com.jalroza.appstudiobuyer.util.getImage
import kotlinx.android.synthetic.main.row_landing_category_item.view.*

class MainCategoryListAdapter(private var categoryList: ArrayList<CategoryItem>, val itemClickListener:ItemClickListener) :
    RecyclerView.Adapter<MainCategoryListAdapter.CategoryHolder>() {

    interface ItemClickListener {
        /**
         * Gets the tapped row's position plus the category's id and its untrimmed name.
         */
        fun onCategoryItemClick(position: Int, categoryId:Int, name:String)
    }

    inner class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(category: CategoryItem) {

            itemView.tvCategoryTitle.text = category.name.trim()

            val context = itemView.context
            // A null or empty url shows the ic_landing_item_background image via getImage.
            // Otherwise Glide shows loading_animation until the url loads.
            if (category.url.isNullOrEmpty()) {
                Glide.with(context).load(getImage("ic_landing_item_background", context)).into(itemView.ivCategory)
            } else {
                Glide.with(context).load(category.url).placeholder(R.drawable.loading_animation).into(itemView.ivCategory)
            }

            // adapterPosition is read when the row is tapped, not when it is bound.
            itemView.setOnClickListener { itemClickListener.onCategoryItemClick(adapterPosition,category.id, category.name)  }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        return CategoryHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_landing_category_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        holder.bind(categoryList[position])
    }
}
