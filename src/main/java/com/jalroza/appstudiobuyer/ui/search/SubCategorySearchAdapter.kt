/*
 * Binds each SubCategory in itemList to one row. onBindViewHolder passes the item to
 * SubCategorySearchHolder.bind, which sets the name. bind also gives the nested grid a two-column
 * GridLayoutManager and a SubCategoryItemAdapter over a new list copied from the item's products.
 */
package com.jalroza.appstudiobuyer.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.appstudiobuyer.databinding.RowSubCategoryView1Binding
import com.jalroza.appstudiobuyer.model.response.SubCategory

/**
 * One row per sub-category: its name above a two-column grid of its products.
 */
class SubCategorySearchAdapter(
    private val itemList: ArrayList<SubCategory>
) : RecyclerView.Adapter<SubCategorySearchAdapter.SubCategorySearchHolder>() {

    inner class SubCategorySearchHolder(private val binding: RowSubCategoryView1Binding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SubCategory) {
            binding.tvSubCategoryName.text = item.name
            // Every bind replaces the inner grid's layout manager and adapter, recycled rows
            // included, so a row never keeps the products of the sub-category it showed before.
            binding.rvSubCategoryItemView2.apply {
                layoutManager = GridLayoutManager(context, 2)
                adapter = SubCategoryItemAdapter(ArrayList(item.product))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategorySearchHolder {
        val binding = RowSubCategoryView1Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubCategorySearchHolder(binding)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: SubCategorySearchHolder, position: Int) {
        holder.bind(itemList[position])
    }
}
