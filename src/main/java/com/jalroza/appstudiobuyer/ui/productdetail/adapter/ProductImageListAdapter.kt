/*
 * Binds each image URL in imageList to one carousel page. onCreateViewHolder inflates
 * row_product_image_view, and onBindViewHolder hands the URL at that position to ViewHolder.bind.
 * bind has Glide load the URL into ivProductImage behind a loading placeholder.
 */
package com.jalroza.appstudiobuyer.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R

import java.util.ArrayList

/**
 * The product's images, one full-width page each, for the horizontal carousel.
 */
class ProductImageListAdapter(val imageList: ArrayList<String>) :
    RecyclerView.Adapter<ProductImageListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_product_image_view, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // The count is read from imageList each time, so a change to the list needs a notify call
        // before the carousel shows it.
        return imageList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(imageList[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * A recycled holder starts a new load into the same ImageView; Glide drops that view's
         * earlier request, so an old image does not land on the wrong page.
         */
        fun bind(url: String) {
            Glide.with(itemView.context)
                .load(url)
                .placeholder(R.drawable.loading_animation)
                .into(itemView.findViewById<ImageView>(R.id.ivProductImage))
        }
    }
}
