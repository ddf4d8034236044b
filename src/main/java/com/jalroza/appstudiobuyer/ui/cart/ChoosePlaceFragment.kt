package com.jalroza.appstudiobuyer.ui.cart

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.databinding.FragmentChooseCityBinding
import com.jalroza.appstudiobuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.observeCall

/**
 * The search-and-pick screen shared by the city and township pickers of the address screens (cart
 * and account): a list grouped by first letter, filtered as the buyer types. The choice goes to
 * the activity-scoped MiscellaneousViewModel.
 */
abstract class ChoosePlaceFragment : Fragment() {
    protected val m_viewModel: MiscellaneousViewModel by activityViewModels()
    private lateinit var binding: FragmentChooseCityBinding
    private lateinit var loadingDialog: LoadingDialog

    /** Filters the list shown, once it has loaded. */
    protected abstract fun filter(text: String)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChooseCityBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())
        binding.iconBackSearchCity.setOnClickListener { findNavController().navigateUp() }
        binding.iconClearCity.setOnClickListener { binding.etCityInput.setText("") }
        binding.iconSearchCity.setOnClickListener { filter(binding.etCityInput.text.toString()) }
        binding.etCityInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                filter(s.toString())
            }
        })
        binding.rvCityListParent.layoutManager = LinearLayoutManager(requireContext())
        return binding.root
    }

    /** Shows the adapter that [toAdapter] makes from the loaded data. */
    protected fun <T> load(data: LiveData<Resource<T>>, toAdapter: (T?) -> RecyclerView.Adapter<*>) {
        data.observeCall(this, loadingDialog) { binding.rvCityListParent.adapter = toAdapter(it) }
    }
}
