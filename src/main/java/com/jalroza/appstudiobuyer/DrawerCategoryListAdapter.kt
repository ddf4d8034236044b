/*
 * Shows each category's name as a row in a drawer list and, on tap, opens the search screen
 * filtered to that category. The adapter inflates one row per list position, and the holder fills
 * in the name and sets a click listener. That listener puts the search type, category id and name
 * into the intent extras before starting the activity.
 */
package com.jalroza.appstudiobuyer

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.model.response.CategoryItem
import com.jalroza.appstudiobuyer.ui.search.SearchActivity

class DrawerCategoryListAdapter(private var categoryList: ArrayList<CategoryItem>): RecyclerView.Adapter<DrawerCategoryListAdapter.DrawerCategoryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerCategoryHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row to the parent itself.
        return DrawerCategoryHolder(layoutInflater.inflate(R.layout.row_category_item_drawer, parent, false))
    }

    override fun onBindViewHolder(holder: DrawerCategoryHolder, position: Int) {
        val item: CategoryItem = categoryList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    inner class DrawerCategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(category: CategoryItem) {
            val context: Context = itemView.context
            itemView.findViewById<TextView>(R.id.tvCategory).text = category.name
            // The listener is replaced on every bind, so a recycled row opens the category it is
            // showing now.
            itemView.setOnClickListener {
                val intent: Intent = SearchActivity.newIntent(context)
                intent.putExtra("searchType", SearchActivity.MAIN_CATEGORY)
                intent.putExtra("categoryID", category.id)
                intent.putExtra("Name", category.name)
                context.startActivity(intent)
            }
        }
    }

}
