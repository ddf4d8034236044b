/*
 * The cart's estimated delivery-day range is sent to getDeliverySlot. freeSlots expands the answer
 * into one flat list of dated requests, and a ListView shows them as "date   from - to". Tapping a
 * row sends that exact request object to updateDeliveryDateAndTime. When that call answers, the
 * result block leaves the screen.
 */
package com.jalroza.appstudiobuyer.ui.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.request.UpdateDeliveryDateTimeReq
import com.jalroza.appstudiobuyer.model.response.DeliverySlotResponseData
import com.jalroza.appstudiobuyer.model.viewmodels.CartViewModel
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.observeCall

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The cart's delivery date and time: every free slot of the two weeks getDeliverySlot offers for
 * the cart's delivery days. The tapped slot is saved with updateDeliveryDateAndTime and the cart
 * reloads it when it is shown again.
 */
class DeliveryDateFragment : Fragment() {
    private val viewModel: CartViewModel by activityViewModels()
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_delivery_date, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading dialog is created here, before the first observeCall uses it.
        loadingDialog = LoadingDialog(requireActivity())
        view.findViewById<TextView>(R.id.tvDeliveryDateBack).setOnClickListener {
            findNavController().navigateUp()
        }
        val info = viewModel.cartData.deliveryInfo
        viewModel.getDeliverySlot(info.fromEstDeliveryDay, info.toEstDeliveryDay).observeCall(this, loadingDialog) { data ->
            val slots = freeSlots(data!!)
            val list = view.findViewById<ListView>(R.id.lvDeliverySlot)
            list.adapter = ArrayAdapter(
                requireContext(), android.R.layout.simple_list_item_1,
                slots.map { slot -> "${slot.deliveryDate}   ${slot.fromTime} - ${slot.toTime}" }
            )
            // The adapter's labels come from slots.map in the same order, so the tapped position
            // picks the request whose label was shown.
            list.setOnItemClickListener { _, _, position, _ -> saveSlot(slots[position]) }
        }
    }

    private fun saveSlot(slot: UpdateDeliveryDateTimeReq) {
        viewModel.updateDeliveryDateAndTime(slot).observeCall(this, loadingDialog) {
            findNavController().navigateUp()
        }
    }

    /** Each date of weekOne and weekTwo (yyyy-MM-dd, inclusive) times each slot not occupied. */
    private fun freeSlots(data: DeliverySlotResponseData): List<UpdateDeliveryDateTimeReq> {
        // Locale.US keeps the digits in the same form for parsing and formatting. Dates built here
        // are compared as strings with occupied.deliveryDate, so the formats must match exactly.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val slots = mutableListOf<UpdateDeliveryDateTimeReq>()
        for (week in listOf(data.weekOne, data.weekTwo)) {
            // A week missing either bound adds no slots at all. The other week is still expanded.
            if (week.startDate.isEmpty() || week.endDate.isEmpty()) continue
            val day = Calendar.getInstance().apply { time = format.parse(week.startDate)!! }
            val end = format.parse(week.endDate)!!
            // The end date is inclusive. If startDate equals endDate, the loop runs once; if start
            // is three days before end, it runs for four days.
            while (!day.time.after(end)) {
                val date = format.format(day.time)
                data.deliverySlot.forEach { slot ->
                    if (data.occupied.none { it.deliveryDate == date && it.fromTime == slot.fromTime && it.toTime == slot.toTime }) {
                        slots.add(UpdateDeliveryDateTimeReq(date, slot.fromTime, slot.toTime))
                    }
                }
                // Calendar.add carries over month and year ends, so a week that crosses a month is
                // walked day by day.
                day.add(Calendar.DATE, 1)
            }
        }
        // The list is ordered by week, then by date, then by deliverySlot order.
        return slots
    }
}
