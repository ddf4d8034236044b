/*
 * Shows cities grouped under their first letter: each row of this adapter is one distinct letter
 * from charList, and binding that row builds a nested CityListAdapter over the cities in cityList
 * whose name starts with that letter. filter narrows cityList in place from the full copy kept in
 * searchResultCityList, rebuilds charList from the cities that are left and redraws every row.
 * Clicks from the nested lists come back through cityClick and are passed on to the
 * CityClickListener given at construction. The three-argument constructor has to be the one used,
 * since only it sets the lateinit fields.
 */
package com.jalroza.appstudiobuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.City

class StartNameOfCityListAdapter() : RecyclerView.Adapter<StartNameOfCityListAdapter.ViewHolder>(),
    CityListAdapter.ClickListener {

    private var cityAdapter: CityListAdapter? = null
    private val searchResultCityList = mutableListOf<City>()  //create initial list
    private lateinit var cityList: MutableList<City>
    private lateinit var charList: ArrayList<String>
    private lateinit var clickListener: CityClickListener

    constructor(
        cityList: MutableList<City>,
        charList: ArrayList<String>,
        clickListener: CityClickListener
    ) : this() {
        this.cityList = cityList
        this.charList = charList
        this.clickListener = clickListener
        // The cities are copied into this list rather than shared, so clearing cityList in filter
        // leaves the full set available for later searches.
        searchResultCityList.addAll(cityList)
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(obj: String) {
            itemView.findViewById<TextView>(R.id.firstLetter).text = obj
        }
    }


    interface CityClickListener {
        fun cityClick(city: City)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_first_nameof_citylist_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Duplicate letters collapse to one row, so a charList of [Y, Y, M] gives two rows, Y then
        // M, in the order first seen.
        return charList.distinct().size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cityListChar = charList.distinct()
        val char = cityListChar[position]
        holder.bind(char)

        // The match on the first character is case-sensitive, and substring(0, 1) needs a
        // non-empty name.
        cityAdapter = CityListAdapter(cityList.filter { city ->
            (city.name.substring(0, 1) == cityListChar[position])
        } as MutableList<City>, this)

        holder.itemView.findViewById<RecyclerView>(R.id.rvCityAndTownShipList).layoutManager =
            LinearLayoutManager(holder.itemView.context)
        holder.itemView.findViewById<RecyclerView>(R.id.rvCityAndTownShipList).adapter = cityAdapter
    }


    fun filter(text: String) {
        cityList.clear()
        if (text.isEmpty()) {
            cityList.addAll(searchResultCityList)
        } else {
            for (city: City in searchResultCityList) {
                if (city.name.toLowerCase().startsWith(text.toLowerCase()) ||
                    city.name.toLowerCase().contains(text.toLowerCase())
                ) {
                    cityList.add(city)
                }
            }
        }

        // first letter of every city left after filtering
        val letters = mutableListOf<String>()
        for (city: City in cityList) {
            letters.add(city.name.substring(0, 1))
        }

        // charList is rebuilt only from the cities that matched, so a letter with no matching city
        // loses its row.
        charList = letters as ArrayList<String>
        notifyDataSetChanged()
    }

    override fun cityClick(city: City) {
        clickListener.cityClick(city)
    }
}
