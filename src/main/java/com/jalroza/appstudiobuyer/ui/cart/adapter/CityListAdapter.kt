/*
 * Shows each city's name in row_city_item_view and reports the City that was tapped. The
 * ViewHolder is its own click listener, registered once in init, and it looks up cityList by
 * adapterPosition when the tap happens.
 */
package com.jalroza.appstudiobuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.City

/**
 * The cities under one first letter; a tapped row goes to itemClickListener.
 */
class CityListAdapter(
    private val cityList: MutableList<City>,
    private val itemClickListener: ClickListener
) : RecyclerView.Adapter<CityListAdapter.ViewHolder>() {

    interface ClickListener {
        fun cityClick(city: City)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_city_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return cityList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the name string reaches the holder; the City object is looked up again on click.
        holder.bind(cityList[position].name)
    }

    inner class ViewHolder(val v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        init {
            itemView.setOnClickListener(this)
        }

        fun bind(obj: String) {
            itemView.findViewById<TextView>(R.id.tvAddressName).text = obj
        }

        /**
         * adapterPosition indexes cityList, so the list passed in must stay in step with what the
         * adapter was last notified of.
         */
        override fun onClick(view: View?) {
            itemClickListener.cityClick(cityList[adapterPosition])
        }
    }
}
