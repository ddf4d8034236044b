/*
 * Lists township names as a flat, clickable list, used as the nested list inside each letter row.
 * filter rebuilds townList in place from the snapshot in searchResultTownList using a
 * case-insensitive substring match, then redraws. A tap on a row looks up the township at the
 * holder's current position and hands it to the ClickListener given in the constructor.
 */
package com.jalroza.appstudiobuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.Town

class TownshipListAdapter() : RecyclerView.Adapter<TownshipListAdapter.ViewHolder>() {

    private val searchResultTownList = mutableListOf<Town>()  //create initial list
    private lateinit var townList: MutableList<Town>
    private lateinit var itemClickListener: ClickListener

    constructor(
        townList: MutableList<Town>,
        itemClickListener: ClickListener
    ) : this() {
        this.townList = townList
        this.itemClickListener = itemClickListener
        searchResultTownList.addAll(townList)
    }


    interface ClickListener {
        fun townClick(town: Town)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_city_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return townList.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(townList[position].name)
    }


    fun filter(text: String) {
        townList.clear()
        if (text.isEmpty()) {
            townList.addAll(searchResultTownList)
        } else {
            // Keeps a township whose lowercased name contains the text anywhere, so with the text
            // "on" a name such as "Dagon" is kept even though it does not start with it.
            for (town in searchResultTownList) {
                if (town.name.toLowerCase().startsWith(text.toLowerCase()) ||
                    town.name.toLowerCase().contains(text.toLowerCase())
                ) {
                    townList.add(town)
                }
            }
        }
        notifyDataSetChanged()
    }


    /**
     * This is an inner class so onClick can read the adapter's townList and itemClickListener;
     * adapterPosition gives the row's position at the moment of the tap, after any filtering.
     */
    inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        fun bind(obj: String) {
            itemView.findViewById<TextView>(R.id.tvAddressName).text = obj
        }

        override fun onClick(View: View?) {
            itemClickListener.townClick(townList[adapterPosition])
        }
    }

}
