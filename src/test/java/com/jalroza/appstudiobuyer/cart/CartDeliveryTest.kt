/*
 * Walks the delivery address and slot screens that CartActivity opens from the cart, then checks
 * what the cart shows once it is back. The address flow picks a city and a township from pickers
 * grouped under first-letter headers, types the street and saves. The slot flow taps the first
 * slot in the list.
 */
package com.jalroza.appstudiobuyer.cart

import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.R

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The delivery address (with the city and township pickers) and the slot. */
@RunWith(RobolectricTestRunner::class)
class CartDeliveryTest : CartScreen() {

    /** Taps the name under first-letter header [header] of a picker. */
    private fun pick(header: Int, name: String) {
        // The picker list fills only after the network answer is delivered, so wait until a row
        // for the header exists.
        await { rows(R.id.rvCityListParent) > header }
        val nested = row(R.id.rvCityListParent, header).findViewById<RecyclerView>(R.id.rvCityAndTownShipList)
        // The first name in the header's nested list must be the expected one. A different first
        // name fails the test.
        val item = row(nested, 0)
        assertEquals(name, item.findViewById<TextView>(R.id.tvAddressName).text.toString())
        item.performClick()
    }

    @Test
    fun addressFromThePickersIsSavedAndShownInTheCart() {
        openCart()
        view(R.id.icEditAddressSC).performClick()
        assertEquals(R.id.deliveryAddressFragment, destination())

        view(R.id.tvChooseCity).performClick()
        pick(1, "Mandalay")          // headers Y, M
        // Picking a name returns to the address form with it filled in.
        await { destination() == R.id.deliveryAddressFragment }
        assertEquals("Mandalay", text(R.id.tvChooseCity))

        view(R.id.tvChooseTownship).performClick()
        pick(1, "Mahaaungmye")       // headers C, M
        await { destination() == R.id.deliveryAddressFragment }
        assertEquals("Mahaaungmye", text(R.id.tvChooseTownship))

        (view(R.id.etAddress) as EditText).setText("No. 5, 80th Street")
        view(R.id.btnOk).performClick()
        // The fee is worked out again for Mahaaungmye as 5,000 Ks, where CartScreen's Bahan
        // address cost 2,000 Ks.
        await { destination() == R.id.cartFragment && text(R.id.et_delivery_fee) == "5,000 Ks" }
        // The cart joins street, " , ", township, the ၊ sign and city.
        assertEquals("No. 5, 80th Street , Mahaaungmye၊ Mandalay", text(R.id.tvDeliveryAddressSC))
    }

    @Test
    fun chosenSlotIsSavedAndShownInTheCart() {
        openCart()
        view(R.id.icEditDeliveryDate).performClick()
        assertEquals(R.id.deliveryDateFragment, destination())
        val slots = view(R.id.lvDeliverySlot) as ListView
        // The slots arrive over the network, so wait until the adapter has at least one.
        await { slots.adapter?.count ?: 0 > 0 }
        val first = slots.adapter.getItem(0).toString()     // "yyyy-MM-dd   09:00 - 12:00"
        slots.performItemClick(slots.adapter.getView(0, null, slots), 0, 0)

        await { destination() == R.id.cartFragment && text(R.id.tv_delivery_date).contains("09:00") }
        // The list separates date and time with three spaces, while the cart shows one.
        assertEquals(first.replace("   ", " "), text(R.id.tv_delivery_date))
    }
}
