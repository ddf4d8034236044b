/*
 * Shows one image full screen. The view model shared with the host activity supplies
 * paymentApprovedImage, and Glide loads it into imgSlip behind a loading placeholder. The back
 * button pops the navigation stack.
 */
package com.jalroza.appstudiobuyer.ui.orderdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.viewmodels.OrderDetailViewModel
import kotlinx.android.synthetic.main.fragment_slip_image_view.*

/**
 * A payment slip at full size: the image PaymentInfoListAdapter stored in the view model.
 */
class SlipImageViewFragment : Fragment() {

    // Scoped to the activity, so this is the same instance the previous screen wrote the image
    // into; a fragment-scoped one would be a fresh instance that never received it.
    private val viewModel: OrderDetailViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_slip_image_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnBack.setOnClickListener { findNavController().navigateUp() }
        // Glide ties the load to this fragment's lifecycle, so the load stops when the fragment is
        // destroyed.
        Glide.with(this).load(viewModel.paymentApprovedImage)
            .placeholder(R.drawable.loading_animation).into(imgSlip)
    }
}
