package com.jalroza.appstudiobuyer.ui.cart

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import com.jalroza.appstudiobuyer.model.response.Town
import com.jalroza.appstudiobuyer.ui.cart.adapter.StartNameOfTownshipListAdapter

/**
 * The township picker for the city in MiscellaneousViewModel.userSelectedCity (same layout as the
 * city picker). The tapped township becomes the new selection and the picker closes.
 */
class ChooseTownshipFragment : ChoosePlaceFragment(), StartNameOfTownshipListAdapter.TownClickListener {
    private var townAdapter: StartNameOfTownshipListAdapter? = null

    override fun filter(text: String) {
        townAdapter?.filter(text)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load(m_viewModel.getTownData(m_viewModel.userSelectedCity.id)) { data ->
            val towns = ArrayList(data?.townList.orEmpty())
            val letters = ArrayList(towns.map { town -> town.name.substring(0, 1) })
            StartNameOfTownshipListAdapter(towns, letters, this).also { townAdapter = it }
        }
    }

    override fun townClick(town: Town) {
        m_viewModel.userSelectedTown = town
        m_viewModel.isNewSelectedTown = true
        findNavController().navigateUp()
    }
}
