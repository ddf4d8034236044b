package com.jalroza.appstudiobuyer.ui.cart

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import com.jalroza.appstudiobuyer.model.response.City
import com.jalroza.appstudiobuyer.model.response.Town
import com.jalroza.appstudiobuyer.ui.cart.adapter.StartNameOfCityListAdapter

/**
 * The city picker of the address screens (cart and account). The tapped city goes to the
 * activity-scoped MiscellaneousViewModel as a new selection, a township chosen for another city is
 * dropped, and the picker closes.
 */
class ChooseCityFragment : ChoosePlaceFragment(), StartNameOfCityListAdapter.CityClickListener {
    private var cityAdapter: StartNameOfCityListAdapter? = null

    override fun filter(text: String) {
        cityAdapter?.filter(text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load(m_viewModel.getCityData()) { data ->
            val cities = data?.cityList.orEmpty().toMutableList()
            val letters = ArrayList(cities.map { city -> city.name.substring(0, 1) })
            StartNameOfCityListAdapter(cities, letters, this).also { cityAdapter = it }
        }
    }

    override fun cityClick(city: City) {
        if (city != m_viewModel.userSelectedCity) {
            m_viewModel.userSelectedCity = city
            m_viewModel.userSelectedTown = Town()
            m_viewModel.isNewSelectedTown = false
        }
        m_viewModel.isNewSelectedCity = true
        findNavController().navigateUp()
    }
}
