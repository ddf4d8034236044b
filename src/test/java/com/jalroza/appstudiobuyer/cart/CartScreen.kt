package com.jalroza.appstudiobuyer.cart

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.ui.cart.CartActivity
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference

import java.time.Duration

import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import shopstub.LineRec

/**
 * The cart as MainActivity opens it, against the backend stand-in: buyer 1 signed in (English),
 * two products in the saved cart (2 × T-shirt Red/M at 12,000 less 10 %, 1 × Longyi at 18,000;
 * Bahan delivery 2,000).
 */
abstract class CartScreen {
    @get:Rule
    val backend = TestBackend()

    protected val app: Application = RuntimeEnvironment.getApplication()
    protected lateinit var activity: CartActivity

    @Before
    fun signInWithTwoProducts() {
        backend.signIn(app)
        LanguageSharedPreference(app).save("english", true)
        backend.store.cart(1).addAll(listOf(LineRec(101, 1001, 2), LineRec(102, 1004, 1)))
    }

    protected fun openCart(intent: Intent = Intent(app, CartActivity::class.java).putExtra("callFor", "cart")) {
        activity = Robolectric.buildActivity(CartActivity::class.java, intent).setup().get()
        await { rows(R.id.rvSelectedProductListSC) > 0 || shown(R.id.tvNoProductInCart) }
    }

    /** Lets the main looper deliver the network's answers until [done] holds (10 s at most). */
    protected fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** Moves the clock past click debouncing. */
    protected fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    protected fun view(id: Int): View = activity.findViewById(id)
    protected fun text(id: Int): String = (view(id) as TextView).text.toString()
    protected fun shown(id: Int): Boolean = activity.findViewById<View>(id)?.isShown == true
    protected fun rows(id: Int): Int = activity.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0
    /** The nav destination, once the pending fragment transaction has run. */
    protected fun destination(): Int? = shadowOf(Looper.getMainLooper()).idle().let { Navigation.findNavController(activity, R.id.navHostFragmentCart).currentDestination?.id }
    protected fun fragment(): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.navHostFragmentCart)!!.childFragmentManager.fragments[0]

    /** Row [i] of a RecyclerView, laid out first. */
    protected fun row(list: RecyclerView, i: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }
    protected fun row(listId: Int, i: Int) = row(activity.findViewById<RecyclerView>(listId), i)

    /** Taps payment type [i] of the cart (1 WavePay, 2 KBZPay, 3 CB Pay, 5 bank; COD is apart). */
    protected fun choosePayment(i: Int) {
        row(R.id.rvPaymentType, i).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** View [id] of the last shown dialog that has it (a loading spinner may have come after). */
    protected fun latestDialogView(id: Int): View =
        ShadowDialog.getShownDialogs().last { it.findViewById<View>(id) != null }.findViewById(id)

    /** The cart's content is shown (it is hidden while the cart loads). */
    protected fun loaded() = shown(R.id.fragmentShoppingCart)

    /** Attaches a slip the way a user does: image picker → camera → a photo. */
    protected fun attachSlip(receiptId: Int) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        view(receiptId).performClick()
        shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).clickOnItem(1)
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivityForResult
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
    }
}
