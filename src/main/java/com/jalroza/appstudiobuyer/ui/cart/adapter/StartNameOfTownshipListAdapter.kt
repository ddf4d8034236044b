/*
 * Shows townships grouped under their first letter, working the same way as the city grouping:
 * each row is one distinct letter from charList, and binding it fills a nested TownshipListAdapter
 * with the townships in townList that start with that letter. filter narrows townList in place
 * from the full copy in searchResultTownList, recomputes charList and redraws all rows. Township
 * clicks from the nested lists reach townClick and are forwarded to the TownClickListener from the
 * constructor, which must be the one used because only it sets the lateinit fields.
 */
package com.jalroza.appstudiobuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.Town

class StartNameOfTownshipListAdapter() : RecyclerView.Adapter<StartNameOfTownshipListAdapter.ViewHolder>(),
    TownshipListAdapter.ClickListener {

    private var townAdapter: TownshipListAdapter? = null
    private val searchResultTownList = mutableListOf<Town>()  //create initial list
    private val resultCharList: ArrayList<String> = arrayListOf()
    private lateinit var townList: MutableList<Town>
    private lateinit var charList: ArrayList<String>
    private lateinit var clickListener: TownClickListener


    constructor(
        townList: ArrayList<Town>,
        charList: ArrayList<String>,
        clickListener: TownClickListener
    ) : this() {
        // townList is the caller's list itself, so the clear and add calls in filter change it for
        // the caller too.
        this.townList = townList
        this.charList = charList
        this.clickListener = clickListener
        searchResultTownList.addAll(townList)
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(obj: String) {
            itemView.findViewById<TextView>(R.id.firstLetter).text = obj
        }
    }

    interface TownClickListener {
        fun townClick(town: Town)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_first_nameof_citylist_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Only distinct letters are counted, so a charList of [A, B, A] gives two rows.
        return charList.distinct().size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cityListChar = charList.distinct()
        val char = cityListChar[position]
        holder.bind(char)

        // Gathers the townships whose first character exactly equals this row's letter,
        // case-sensitive; an empty name would make substring throw.
        val townChar = arrayListOf<Town>()
        townList.forEach { town ->
            if (cityListChar[position] == (town.name.substring(0, 1))) {
                townChar.add(town)
            }
        }


        holder.itemView.findViewById<RecyclerView>(R.id.rvCityAndTownShipList).layoutManager =
            LinearLayoutManager(holder.itemView.context)
        townAdapter = TownshipListAdapter(townChar, this)
        holder.itemView.findViewById<RecyclerView>(R.id.rvCityAndTownShipList).adapter = townAdapter
    }


    fun filter(text: String) {
        townList.clear()
        // Empty text restores every township from the snapshot.
        if (text.isEmpty()) {
            townList.addAll(searchResultTownList)
        } else {
            for (town: Town in searchResultTownList) {
                if (town.name.toLowerCase().startsWith(text.toLowerCase()) ||
                    town.name.toLowerCase().contains(text.toLowerCase())
                ) {
                    townList.add(town)
                }
            }
        }

        // first letter of every township left after filtering
        val letters = mutableListOf<String>()
        for (town: Town in townList) {
            letters.add(town.name.substring(0, 1))
        }

        charList = letters as ArrayList<String>
        // A full redraw is needed because both the row count and every nested list may have
        // changed.
        notifyDataSetChanged()
    }

    override fun townClick(town: Town) {
        clickListener.townClick(town)
    }
}
