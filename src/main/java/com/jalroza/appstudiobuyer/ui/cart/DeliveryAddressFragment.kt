/*
 * Each time the view is built, the form reads its city and township from MiscellaneousViewModel,
 * which ChooseCityFragment and ChooseTownshipFragment write before navigating back. Coming back
 * from a picker therefore shows the new choice. The typed street address is kept in this
 * fragment's field, because going to a picker rebuilds the view. saveAddress checks the form,
 * sends one UpdateDeliveryInfoReq through CartViewModel and leaves the screen from the call's
 * result block.
 */
package com.jalroza.appstudiobuyer.ui.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.databinding.FragmentDeliveryAddressBinding
import com.jalroza.appstudiobuyer.model.request.UpdateDeliveryInfoReq
import com.jalroza.appstudiobuyer.model.viewmodels.CartViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.observeCall
import com.jalroza.appstudiobuyer.util.showToast

/**
 * The cart's delivery address, on the same form as the account's address screen: a city and a
 * township from the pickers (kept in MiscellaneousViewModel) and the street address, saved with
 * updateDeliveryInfo. The cart reloads them when it is shown again.
 */
class DeliveryAddressFragment : Fragment() {
    private val viewModel: CartViewModel by activityViewModels()
    private val m_viewModel: MiscellaneousViewModel by activityViewModels()
    private lateinit var binding: FragmentDeliveryAddressBinding
    private lateinit var loadingDialog: LoadingDialog
    /** Survives the trips to the pickers, which recreate this view. */
    private var address: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeliveryAddressBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())
        binding.etNote.visibility = View.GONE
        binding.tvDeliveryCode.text = getString(R.string.cart_delivery_address)
        // A typed address wins over the cart's saved one. For example, type "No. 5", open the city
        // picker and return: the rebuilt view shows "No. 5", not deliveryInfo.address.
        binding.etAddress.setText(address ?: viewModel.cartData.deliveryInfo.address)
        binding.etAddress.doAfterTextChanged { address = it.toString() }

        val city = m_viewModel.userSelectedCity
        val town = m_viewModel.userSelectedTown
        // Id 0 means nothing chosen, so the placeholder text is shown instead of a name.
        binding.tvChooseCity.text = if (city.id != 0) city.name else getString(R.string.cart_city)
        // The township row stays hidden until a city is chosen, because the township picker loads
        // towns for userSelectedCity.id.
        binding.tvChooseTownship.visibility = if (city.id != 0) View.VISIBLE else View.GONE
        binding.tvChooseTownship.text = if (town.id != 0) town.name else getString(R.string.cart_township)

        // The same bundle goes to both pickers.
        val bundle = bundleOf("callFrom" to "cart")
        binding.tvChooseCity.setOnClickListener {
            findNavController().navigate(R.id.chooseCityFragment, bundle)
        }
        binding.tvChooseTownship.setOnClickListener {
            findNavController().navigate(R.id.chooseTownshipFragment, bundle)
        }
        binding.btnOk.setOnClickListener { saveAddress() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.imgArrowBack).setOnClickListener {
            findNavController().navigateUp()
        }
    }

    private fun saveAddress() {
        val text = binding.etAddress.text.toString().trim()
        // Only a city and a non-blank address are required; a township id of 0 is still sent. An
        // address of "   " trims to empty, so the buyer gets a toast and no request is made.
        if (m_viewModel.userSelectedCity.id == 0 || text.isEmpty()) {
            showToast(requireContext(), getString(R.string.cart_choose_address))
            return
        }
        val req = UpdateDeliveryInfoReq(m_viewModel.userSelectedCity.id, m_viewModel.userSelectedTown.id, text)
        // The screen is left only from the observeCall result block, which is also handed the
        // loading dialog.
        viewModel.updateDeliveryInfo(req).observeCall(this, loadingDialog) {
            findNavController().navigateUp()
        }
    }
}
