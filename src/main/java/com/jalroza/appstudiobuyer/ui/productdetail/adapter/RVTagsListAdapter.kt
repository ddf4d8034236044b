/*
 * Lists a product's tags as plain text rows. onCreateViewHolder inflates row_tag_item_view, and
 * bind writes each ProductTag's nested tag name into tvTagNameRowPD. The row count follows the
 * size of productTagList, and rows have no click handling.
 */
package com.jalroza.appstudiobuyer.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.ProductTag

class RVTagsListAdapter(val productTagList: List<ProductTag>) :
    RecyclerView.Adapter<RVTagsListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_tag_item_view, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return productTagList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(productTagList[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(tag: ProductTag) {
            // The shown text is read from tag.tag.name, one level below the ProductTag itself.
            itemView.findViewById<TextView>(R.id.tvTagNameRowPD).text = tag.tag.name
        }
    }
}
