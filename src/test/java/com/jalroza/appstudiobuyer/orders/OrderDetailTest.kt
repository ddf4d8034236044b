/*
 * Drives OrderDetailActivity, opened by order id as OrderFragment opens it, against orders held in
 * the backend store. It covers the detail fields and totals, expanding a payment record and its
 * slip, and going back to MainActivity. It also covers the pay-again flows for cash on delivery,
 * wallet with a slip, bank transfer and the KBZPay gateway. OrderScreen supplies app, backend and
 * the view helpers, and this class overrides activity, which OrderScreen declares. Each test opens
 * an order first, and the pay-again tests then check the new record in
 * backend.store.order(3).payments.
 */
package com.jalroza.appstudiobuyer.orders

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.network.awaitResult
import com.jalroza.appstudiobuyer.ui.orderdetail.OrderDetailActivity

import java.io.ByteArrayInputStream

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** OrderDetailActivity as OrderFragment starts it. */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest : OrderScreen() {
    /**
     * Set only by open, so every test must call open, directly or through payAgainWith, before
     * anything touches activity.
     */
    override lateinit var activity: OrderDetailActivity

    private fun open(orderId: Int) {
        val intent = Intent(app, OrderDetailActivity::class.java).putExtra("orderID", orderId)
        activity = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        // At least one payment row means the order detail has loaded.
        await { rows(R.id.rvPaymentInfo) > 0 }
    }

    /**
     * Reads the current destination of the nav host inside the activity: detail, slip view, or one
     * of the pay-again screens.
     */
    private fun destination() = Navigation.findNavController(activity, R.id.orderDetailNavHost).currentDestination?.id
    /**
     * ViewModelProvider(activity) returns the activity-scoped instance the screen already uses, so
     * its data matches what is shown.
     */
    private fun viewModel() = ViewModelProvider(activity).get(OrderDetailViewModel::class.java)
    private fun payments() = backend.store.order(3)!!.payments
    /**
     * The newest payment record is the last row; the pay-again controls and status are read from
     * it.
     */
    private fun lastRow() = row(R.id.rvPaymentInfo, rows(R.id.rvPaymentInfo) - 1)

    /** Opens order 3's pay-again choices and taps payment service [serviceId]. */
    private fun payAgainWith(serviceId: Int) {
        open(3)
        lastRow().findViewById<View>(R.id.btnPayAgain).performClick()
        val choices = lastRow().findViewById<RecyclerView>(R.id.rvPaymentTypePayAgain)
        // The choice is found by the service id's position in newPaymentService, so the test does
        // not depend on list order. indexOfFirst gives -1 if the id is missing.
        row(choices, viewModel().odData.newPaymentService.indexOfFirst { it.id == serviceId }).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun chooseGateway(imageId: Int) {
        // In these tests, ivPayManualOrGateway1 leads to payAgainFragment and
        // ivPayManualOrGateway2 leads to payAgainWithKpay.
        ShadowDialog.getLatestDialog().findViewById<View>(imageId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun backToTheOrderWithNewRecord() {
        // Back on the detail screen with two payment rows: order 3's rejected record plus the new
        // one.
        await { destination() == R.id.orderDetailFragment && rows(R.id.rvPaymentInfo) == 2 }
    }

    @Test
    fun showsVoucherStatusAddressItemsTotalsAndPayments() {
        open(2)
        assertEquals("VN-0002", text(R.id.tvVoucherNo))
        assertEquals("Confirmed", text(R.id.tvOrderStatus))
        assertEquals("No. 12, Shwe Gon Daing Road , Bahan၊ Yangon", text(R.id.tvAddress))
        assertEquals(2, rows(R.id.rvOrderItems))
        val item = row(R.id.rvOrderItems, 0)
        assertEquals("Cotton T-Shirt", item.findViewById<TextView>(R.id.tvProductName).text.toString())
        assertEquals("/ Red / M / 2 Items", item.findViewById<TextView>(R.id.tvSkuValue).text.toString())
        assertEquals("Ks 10,800", item.findViewById<TextView>(R.id.tvPromotionPrice).text.toString())
        // Total and net differ by 2,000 Ks. Totals end in Ks, while the item price starts with Ks.
        assertEquals("36,600 Ks", text(R.id.tvTotalAmount))
        assertEquals("38,600 Ks", text(R.id.tvNetAmount))
        val payment = lastRow()
        assertEquals("Checking", payment.findViewById<TextView>(R.id.tvPaymentStatus).text.toString())
        // isShown is false when the view or any ancestor is not visible.
        assertFalse(payment.findViewById<View>(R.id.btnPayAgain).isShown)     // nothing failed
    }

    @Test
    fun paymentRecordExpandsCollapsesAndOpensItsSlip() {
        open(3)
        val expand = lastRow().findViewById<CheckBox>(R.id.rowExpand)
        // Setting isChecked fires the checkbox listener, which shows the record's detail rows.
        expand.isChecked = true
        assertTrue(lastRow().findViewById<View>(R.id.layoutPaymentDate).isShown)
        assertFalse(lastRow().findViewById<View>(R.id.layoutPhNum).isShown)    // never for KBZPay
        assertEquals("Rejected", lastRow().findViewById<TextView>(R.id.tvPaymentNoteStatus).text.toString())
        assertEquals("The slip is unreadable", lastRow().findViewById<TextView>(R.id.tvRemarkPaymentNote).text.toString())
        expand.isChecked = false
        assertFalse(lastRow().findViewById<View>(R.id.layoutPaymentDate).isShown)
        assertFalse(lastRow().findViewById<View>(R.id.imgPhoto).isShown)

        // The record is expanded again because imgPhoto is hidden while collapsed.
        expand.isChecked = true
        lastRow().findViewById<View>(R.id.imgPhoto).performClick()
        assertEquals(R.id.slipImageViewFragment, destination())
        // The slip URL is read from the activity-scoped view model that the slip screen shares
        // with the detail screen.
        assertEquals("https://shop.example/img/slip-3.png", viewModel().paymentApprovedImage)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(R.id.orderDetailFragment, destination())
    }

    @Test
    fun backFromTheOrderReturnsToTheOrderList() {
        open(2)
        // Back from the detail starts MainActivity with from=orderDetail, which opens the Order
        // tab, and then finishes this activity.
        activity.onBackPressedDispatcher.onBackPressed()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("orderDetail", started.getStringExtra("from"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun payAgainCashOnDeliveryAddsTheRecord() {
        open(3)
        // The first btnPayAgain tap opens four payment choices. With rd_cod checked, the second
        // tap sends a cash-on-delivery record, stored with service id 7.
        lastRow().findViewById<View>(R.id.btnPayAgain).performClick()
        assertTrue(lastRow().findViewById<View>(R.id.layoutPaymentAgain).isShown)
        assertEquals(4, lastRow().findViewById<RecyclerView>(R.id.rvPaymentTypePayAgain).adapter!!.itemCount)
        lastRow().findViewById<CheckBox>(R.id.rd_cod).isChecked = true
        lastRow().findViewById<View>(R.id.btnPayAgain).performClick()
        await { rows(R.id.rvPaymentInfo) == 2 }
        assertEquals(7, payments().last().paymentServiceId)
        assertTrue(lastRow().findViewById<View>(R.id.tvPaidWithCashOnDeli).isShown)
    }

    @Test
    fun payAgainByWalletChecksPhoneAndSlipThenSends() {
        payAgainWith(2)                                     // KBZPay: manual or gateway
        chooseGateway(R.id.ivPayManualOrGateway1)
        // Choosing the manual wallet path opens payAgainFragment.
        assertEquals(R.id.payAgainFragment, destination())

        // Sets the phone, taps Pay, and returns the latest toast text.
        fun pay(phone: String): String? {
            (view(R.id.etPaymentPhone) as EditText).setText(phone)
            view(R.id.btnPay).performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        // The expected checks, in order: with no slip, an empty phone gives fillData, a valid
        // phone gives fillSlip and a 7-digit number gives errPhoneNumber. Once a slip is attached,
        // an empty phone gives paymentPhone.
        assertEquals(app.getString(R.string.fillData_eng), pay(""))
        assertEquals(app.getString(R.string.fillSlip_eng), pay("912345678"))
        assertEquals(app.getString(R.string.errPhoneNumber_eng), pay("0912345"))
        attachPhoto()
        assertEquals(app.getString(R.string.paymentPhone_eng), pay(""))
        pay("912345678")
        // Sending succeeds only once the completion dialog shows; its OK button leads back to the
        // order.
        await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvOkDialogPaymentComplete) != null }
        dialogView(R.id.tvOkDialogPaymentComplete).performClick()
        backToTheOrderWithNewRecord()
        // The phone is typed without its leading 0 and stored as 0912345678.
        assertEquals("0912345678", payments().last().phone)
        assertTrue(payments().last().image.isNotEmpty())
    }

    private fun attachPhoto() {
        // Camera permission is granted up front so choosing item 1 proceeds to start an activity
        // for result. The reply is a 4x4 bitmap under the data extra.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        view(R.id.ivPaymentReceipt).performClick()
        shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).clickOnItem(1)
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivityForResult gives the recorded intent, and receiveResult delivers
        // RESULT_OK with the reply to the activity's result handling for that intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
    }

    @Test
    fun payAgainByBankNeedsASlipAndSendsTheChosenBank() {
        payAgainWith(5)
        // Service 5 goes straight to the bank screen, with no gateway dialog.
        assertEquals(R.id.payAgainWithBankFragment, destination())
        val banks = view(R.id.spinnerBank) as Spinner
        // Two banks are expected, and Pay without a slip is refused with fillSlip.
        awaitEquals(2) { banks.adapter?.count }
        view(R.id.btnPay).performClick()
        assertEquals(app.getString(R.string.fillSlip_eng), ShadowToast.getTextOfLatestToast())

        // Selecting the second bank shows its account number, and the sent record carries bankId
        // 2.
        banks.setSelection(1)
        awaitEquals("2000 1111 2222") { text(R.id.tvBankAccountNumber) }
        // The image permission is granted so the receipt tap starts the picker. The content uri is
        // given a 3-byte stream so the screen can read the chosen file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val slip = Uri.parse("content://gallery.test/slip/1")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(slip) { ByteArrayInputStream(byteArrayOf(1, 2, 3)) }
        view(R.id.ivPaymentReceipt).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(slip))
        view(R.id.btnPay).performClick()
        backToTheOrderWithNewRecord()
        assertEquals(5, payments().last().paymentServiceId)
        assertEquals(2, payments().last().bankId)
    }

    @Test
    fun payAgainByKbzPayGatewaySaysNotPaid() {
        payAgainWith(2)
        chooseGateway(R.id.ivPayManualOrGateway2)
        assertEquals(R.id.payAgainWithKpay, destination())
        // On the gateway path, Pay creates a record with a transaction id while the status text
        // reports not paid.
        view(R.id.btnPay).performClick()
        await { shown(R.id.tvKPayStatus) }
        assertEquals(app.getString(R.string.order_kpay_not_paid), text(R.id.tvKPayStatus))
        assertTrue(payments().last().transactionId.isNotEmpty())
    }

    /** There is no cancel control on the screen; the view model cancels through the repository. */
    @Test
    fun cancelOrderThroughTheViewModel() {
        // The view model is built directly, with no activity open. Cancelling order 3 sets its
        // status id in the store to 5.
        val viewModel = OrderDetailViewModel(app)
        assertEquals(Resource.Status.SUCCESS, awaitResult(viewModel.cancelOrder(3)).status)
        assertEquals(5, backend.store.order(3)!!.statusId)
        // The refusal comes back as an ERROR Resource whose message contains can't be cancelled.
        val refused = awaitResult(viewModel.cancelOrder(1))                 // already delivered
        assertEquals(Resource.Status.ERROR, refused.status)
        assertTrue(refused.errorMsg!!.contains("can't be cancelled"))

        open(3)                                             // a cancelled order offers no pay again
        assertFalse(lastRow().findViewById<View>(R.id.btnPayAgain).isShown)
    }
}
