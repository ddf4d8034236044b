/*
 * Binds banners to row_banner_image_item pages: each holder loads banner.url into ivBannerImage
 * through Glide, with loading_animation shown until the image arrives. No click listener is set,
 * so the pages only display.
 */
package com.jalroza.appstudiobuyer.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.BannerItem
import kotlinx.android.synthetic.main.row_banner_image_item.view.*

/**
 * One full-width page per banner of the home slider; each shows the banner's image.
 */
class BannerImageListAdapter(private val bannerList: ArrayList<BannerItem>) :
    RecyclerView.Adapter<BannerImageListAdapter.BannerViewHolder>() {

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(banner: BannerItem) {
            // Calling into on the same view cancels that view's earlier request, so a recycled
            // page does not end up showing the previous banner.
            Glide.with(itemView.context).load(banner.url).placeholder(R.drawable.loading_animation)
                .into(itemView.ivBannerImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_banner_image_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return bannerList.size
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(bannerList[position])
    }
}
