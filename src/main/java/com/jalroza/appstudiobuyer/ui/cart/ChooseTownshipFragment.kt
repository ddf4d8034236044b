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
import com.jalroza.appstudiobuyer.model.response.Town
import com.jalroza.appstudiobuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.ui.cart.adapter.StartNameOfTownshipListAdapter
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.showToast

/**
 * The township picker for the city in MiscellaneousViewModel.userSelectedCity (same layout as the
 * city picker). The tapped township becomes the new selection and the picker closes.
 */
class ChooseTownshipFragment : Fragment(), StartNameOfTownshipListAdapter.TownClickListener {
    private val m_viewModel: MiscellaneousViewModel by activityViewModels()
    private lateinit var binding: FragmentChooseCityBinding
    private lateinit var loadingDialog: LoadingDialog
    private var townAdapter: StartNameOfTownshipListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChooseCityBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())
        binding.iconBackSearchCity.setOnClickListener { findNavController().navigateUp() }
        binding.iconClearCity.setOnClickListener { binding.etCityInput.setText("") }
        binding.iconSearchCity.setOnClickListener { townAdapter?.filter(binding.etCityInput.text.toString()) }
        binding.etCityInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                townAdapter?.filter(s.toString())
            }
        })
        binding.rvCityListParent.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        m_viewModel.getTownData(m_viewModel.userSelectedCity.id).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> loadingDialog.showDialog()
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), it.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    val towns = ArrayList(it.data?.townList.orEmpty())
                    val letters = ArrayList(towns.map { town -> town.name.substring(0, 1) })
                    townAdapter = StartNameOfTownshipListAdapter(towns, letters, this)
                    binding.rvCityListParent.adapter = townAdapter
                }
            }
        }
    }

    override fun townClick(city: Town) {
        m_viewModel.userSelectedTown = city
        m_viewModel.isNewSelectedTown = true
        findNavController().navigateUp()
    }
}
