package com.jalroza.appstudiobuyer.ui.cart

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalroza.appstudiobuyer.databinding.FragmentChooseCityBinding
import com.jalroza.appstudiobuyer.model.response.City
import com.jalroza.appstudiobuyer.model.response.Town
import com.jalroza.appstudiobuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.ui.cart.adapter.StartNameOfCityListAdapter
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.showToast

/**
 * The city picker of the address screens (cart and account). The tapped city goes to the
 * activity-scoped MiscellaneousViewModel as a new selection, a township chosen for another city is
 * dropped, and the picker closes.
 */
class ChooseCityFragment : Fragment(), StartNameOfCityListAdapter.CityClickListener {
    private val m_viewModel: MiscellaneousViewModel by activityViewModels()
    private lateinit var binding: FragmentChooseCityBinding
    private lateinit var loadingDialog: LoadingDialog
    private var cityAdapter: StartNameOfCityListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChooseCityBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())
        binding.iconBackSearchCity.setOnClickListener { findNavController().navigateUp() }
        binding.iconClearCity.setOnClickListener { binding.etCityInput.setText("") }
        binding.iconSearchCity.setOnClickListener { cityAdapter?.filter(binding.etCityInput.text.toString()) }
        binding.etCityInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                cityAdapter?.filter(s.toString())
            }
        })
        binding.rvCityListParent.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        m_viewModel.getCityData().observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> loadingDialog.showDialog()
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), it.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    val cities = it.data?.cityList.orEmpty().toMutableList()
                    val letters = ArrayList(cities.map { city -> city.name.substring(0, 1) })
                    cityAdapter = StartNameOfCityListAdapter(cities, letters, this)
                    binding.rvCityListParent.adapter = cityAdapter
                }
            }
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
