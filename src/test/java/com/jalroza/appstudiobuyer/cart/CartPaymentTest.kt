/*
 * Places orders through each payment route from the cart set up by CartScreen and checks them in
 * the backend's order list for buyer 1. Each test picks a payment type, fills what that route
 * needs, and waits for the payment-complete dialog. latestDialogOrNull finds that dialog even when
 * a loading dialog was shown after it. The wallet test steps through the client-side checks one at
 * a time (no network, empty phone, short phone, wrong phone, missing slip) and checks that none of
 * them adds an order before the valid submission does.
 */
package com.jalroza.appstudiobuyer.cart

import android.net.ConnectivityManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText

import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Cash on delivery, manual wallet with slip, bank transfer, KBZPay. */
@RunWith(RobolectricTestRunner::class)
class CartPaymentTest : CartScreen() {

    /**
     * Only buyer 1's orders, so a count taken before a tap shows whether the tap added exactly
     * one.
     */
    private fun orders() = backend.store.orders.filter { it.userId == 1 }

    @Test
    fun cashOnDeliveryPlacesTheOrderAndEmptiesTheCart() {
        openCart()
        val before = orders().size
        (view(R.id.rd_cod) as CheckBox).isChecked = true
        view(R.id.btnBuy).performClick()
        await { latestDialogOrNull(R.id.tvOkDialogPaymentComplete) != null }

        // The new order holds the cart's lines, and the saved cart is emptied.
        assertEquals(before + 1, orders().size)
        assertEquals(listOf(101 to 2, 102 to 1), orders().last().lines.map { it.productId to it.qty })
        assertTrue(backend.store.cart(1).isEmpty())
        latestDialogView(R.id.tvOkDialogPaymentComplete).performClick()
        // The dialog's OK starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun walletPaymentNeedsPhoneAndSlipThenPlacesTheOrderAndConfirmsIt() {
        openCart()
        choosePayment(2)                                  // CB Pay (Manual), one gateway
        assertEquals(R.id.paymentFragment, destination())
        await { text(R.id.tvAccountNumber) == "09970000001" }
        // 41,600 is 2 × 10,800 plus 18,000 plus 2,000 delivery, the same total the cart shows.
        assertEquals("41,600 Ks", text(R.id.tvTotal))

        val before = orders().size
        val network = app.getSystemService(ConnectivityManager::class.java)
        val connected = network.activeNetworkInfo
        // With no active network the tap shows the no-connection toast and closes the loading
        // dialog it opened. The connection is restored before the next tries.
        shadowOf(network).setActiveNetworkInfo(null)
        payWith("9420000001")
        assertEquals(app.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)      // the spinner the tap opened
        shadowOf(network).setActiveNetworkInfo(connected)
        payWith("")
        assertEquals(app.getString(R.string.paymentPhone_eng), ShadowToast.getTextOfLatestToast())
        // Both a seven-digit number and 1234567890 are refused, while 9420000001 gets past the
        // phone check.
        payWith("0912345")
        assertEquals(app.getString(R.string.errPhoneNumber_eng), ShadowToast.getTextOfLatestToast())
        payWith("1234567890")
        assertEquals(app.getString(R.string.errPhoneNumber_eng), ShadowToast.getTextOfLatestToast())
        payWith("9420000001")
        assertEquals(app.getString(R.string.fillSlip_eng), ShadowToast.getTextOfLatestToast())
        // None of the refused taps reached the backend as an order.
        assertEquals(before, orders().size)

        attachSlip(R.id.ivPaymentReceipt)
        payWith("9420000001")
        await { latestDialogOrNull(R.id.tvOkDialogPaymentComplete) != null }
        assertEquals(before + 1, orders().size)
        // The payment records service 3, the phone as typed and a non-empty slip image.
        val payment = orders().last().payments.last()
        assertEquals(3, payment.paymentServiceId)
        assertEquals("9420000001", payment.phone)
        assertTrue(payment.image.isNotEmpty())
    }

    /**
     * later() moves the clock past click debouncing so each tap is handled, and the idle lets the
     * toast appear before the caller reads it.
     */
    private fun payWith(phone: String) {
        (view(R.id.etPaymentPhone) as EditText).setText(phone)
        later()
        view(R.id.btnPay).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun bankTransferWithTheChosenBankAndSlip() {
        openCart()
        choosePayment(3)
        assertEquals(R.id.bankPaymentFragment, destination())
        // Two banks are seeded, and the first one is shown as chosen before any tap.
        await { rows(R.id.rvBankList) == 2 }
        assertTrue(text(R.id.tvBankTypeHolder).startsWith("Sample Store's KBZ Bank"))
        assertEquals("41,600 Ks", text(R.id.tv_total))

        view(R.id.btn_pay).performClick()
        // Paying without a slip is refused with the same toast as the wallet route.
        assertEquals(app.getString(R.string.fillSlip_eng), ShadowToast.getTextOfLatestToast())

        // Tapping the second bank shows its account number, and the order then records bankId 2.
        row(R.id.rvBankList, 1).performClick()
        assertEquals("2000 1111 2222", text(R.id.tvBankAccountNumberHolder))
        attachSlip(R.id.iv_payment_receipt)
        val before = orders().size
        view(R.id.btn_pay).performClick()
        await { latestDialogOrNull(R.id.tvOkDialogPaymentComplete) != null }
        assertEquals(before + 1, orders().size)
        assertEquals(2, orders().last().payments.last().bankId)
    }

    @Test
    fun bankTransferWithoutBanksShowsAnEmptyList() {
        // With the store's banks cleared, the screen still loads and shows an empty list.
        backend.store.banks.clear()
        openCart()
        choosePayment(3)
        await { shown(R.id.rootLayout) }
        assertEquals(0, rows(R.id.rvBankList))
    }

    @Test
    fun kbzPayCreatesTheOrderAndSaysItIsNotPaid() {
        openCart()
        choosePayment(1)
        // The dialog offers two ways to pay. Its second image leads to the KBZPay screen.
        latestDialogView(R.id.ivPayManualOrGateway2).performClick()
        assertEquals(R.id.KPayFragment, destination())
        val before = orders().size

        view(R.id.btnKPay).performClick()
        await { text(R.id.tvKPayStatus).isNotEmpty() }
        assertEquals(app.getString(R.string.cart_kpay_not_paid), text(R.id.tvKPayStatus))
        // The order is created even though the status says it isn't paid.
        assertEquals(before + 1, orders().size)
    }

    /**
     * Like latestDialogView, but returns null instead of throwing, so await can poll it.
     */
    private fun latestDialogOrNull(id: Int): View? =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(id) != null }?.findViewById(id)
}
