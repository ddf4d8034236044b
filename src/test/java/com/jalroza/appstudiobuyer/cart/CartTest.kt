/*
 * Checks what the cart screen shows and how it keeps buyer 1's saved cart in the backend in step
 * with the user's edits. Tests start from CartScreen's two lines, sometimes adding an
 * out-of-stock, short-stock or duplicate line to the store before opening, then read rows, totals,
 * toasts and navigation. savedCart reads the backend's copy, and cartLoads counts GetCartDetail
 * requests so a test can wait for the reload that follows a saved change. Confirmation dialogs are
 * answered with their positive button.
 */
package com.jalroza.appstudiobuyer.cart

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.ui.cart.CartActivity
import com.jalroza.appstudiobuyer.ui.cart.CartFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import shopstub.LineRec

/** The cart screen, and the rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class CartTest : CartScreen() {

    private fun rowText(listId: Int, i: Int, id: Int) = row(listId, i).findViewById<TextView>(id).text.toString()
    /**
     * Presses the positive button of the latest dialog, which must be an appcompat AlertDialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    private fun savedCart() = backend.store.cart(1).map { it.productId to it.qty }
    /**
     * A running count: take it before an action and wait for it to grow to see that the cart was
     * fetched again.
     */
    private fun cartLoads() = backend.server.requests.count { it.path.endsWith("/GetCartDetail") }

    @Test
    fun openCartShowsLinesAddressAmountsAndPaymentTypes() {
        openCart()
        await { text(R.id.tvUserName) == "Aung Aung" }

        assertEquals(2, rows(R.id.rvSelectedProductListSC))
        assertEquals("Cotton T-Shirt", rowText(R.id.rvSelectedProductListSC, 0, R.id.tv_name))
        assertEquals("Red", rowText(R.id.rvSelectedProductListSC, 0, R.id.tvSkuValue1))
        // 10,800 is 12,000 less the 10 % promotion. The original price is still shown next to it.
        assertEquals("Ks 10,800", rowText(R.id.rvSelectedProductListSC, 0, R.id.tvPromotionPrice))
        assertTrue(rowText(R.id.rvSelectedProductListSC, 0, R.id.tvOriginalPrice).endsWith("12,000"))
        assertEquals("Quantity 2", rowText(R.id.rvSelectedProductListSC, 0, R.id.tvQuantity))
        assertTrue(text(R.id.tvDeliveryAddressSC), text(R.id.tvDeliveryAddressSC).endsWith("Bahan၊ Yangon"))
        assertEquals("2,000 Ks", text(R.id.et_delivery_fee))
        // 2 × 10,800 + 1 × 18,000 + 2,000 delivery = 41,600.
        assertEquals("41,600 Ks", text(R.id.etNetAmount))
        // Four payment types are listed in the list, and cash on delivery is shown in its own
        // layout.
        assertEquals(4, rows(R.id.rvPaymentType))
        assertTrue(shown(R.id.layoutCOD))
        assertTrue(shown(R.id.tvClearCart))
    }

    @Test
    fun netAmountIsPromotionOrPriceTimesQuantityPlusDeliveryFee() {
        openCart()
        (fragment() as CartFragment).onIncreaseClick(1, 3)
        // 2 × 10,800 (promotion) + 3 × 18,000 (no promotion) + 2,000
        assertEquals("77,600 Ks", text(R.id.etNetAmount))
    }

    @Test
    fun buyNowPricesTheOneProductWithoutTouchingTheCart() {
        // Buy now sends one product, SKU and quantity in the intent instead of loading the saved
        // cart.
        openCart(Intent(app, CartActivity::class.java).putExtra("callFor", "cartBuyNow")
            .putExtra("productID", 103).putExtra("skuID", 1006).putExtra("qty", 1))

        assertEquals(1, rows(R.id.rvSelectedProductListSC))
        assertEquals("Summer Dress", rowText(R.id.rvSelectedProductListSC, 0, R.id.tv_name))
        // The line has no delete button and there is no clear-all, because the line isn't in the
        // saved cart.
        assertEquals(View.GONE, row(R.id.rvSelectedProductListSC, 0).findViewById<View>(R.id.btn_delete).visibility)
        assertFalse(shown(R.id.tvClearCart))
        // Only the buy-now product and delivery are priced. The saved cart's lines play no part in
        // the total.
        assertEquals("22,000 Ks", text(R.id.etNetAmount))

        // Back only finishes the screen: it starts no activity and leaves the saved cart as it
        // was.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(listOf(101 to 2, 102 to 1), savedCart())
    }

    @Test
    fun removeLineAfterConfirm() {
        openCart()
        row(R.id.rvSelectedProductListSC, 0).findViewById<View>(R.id.btn_delete).performClick()
        // Taken before confirming, so the await below sees the reload that follows the saved
        // removal.
        val loads = cartLoads()
        confirm()
        // The rows are redrawn before the update is sent; the cart reloads once it is saved.
        await { cartLoads() > loads && loaded() }
        // The first line is gone from the backend, and the remaining line moved up to row 0.
        assertEquals(listOf(102 to 1), savedCart())
        assertEquals("Longyi Classic", rowText(R.id.rvSelectedProductListSC, 0, R.id.tv_name))
    }

    @Test
    fun unavailableLineIsApartBlocksPaymentAndCanBeDismissedAndRemoved() {
        backend.store.cart(1).add(LineRec(203, 2004, 1))   // out of stock
        openCart()
        // The out-of-stock line is counted apart from the two available ones.
        assertEquals("Available (2)", text(R.id.tvCartItemsCount))
        assertEquals("Unavailable (1)", text(R.id.tvIssueCartItemsCount))
        val issue = row(R.id.rvSelectedProductIssueListSC, 0)
        assertEquals(View.VISIBLE, issue.findViewById<View>(R.id.layoutoutofstock).visibility)
        assertTrue(issue.findViewById<TextView>(R.id.txtOutofStock2).text.contains("Wireless Earbuds"))

        // With an unavailable line in the cart, choosing a payment only shows a toast and stays on
        // the cart.
        choosePayment(2)
        assertEquals("Please Update Your Shopping Cart", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.cartFragment, destination())

        // Closing the banner hides it but keeps the line. Only the delete below removes it.
        issue.findViewById<View>(R.id.btnclose).performClick()
        assertEquals(View.GONE, issue.findViewById<View>(R.id.layoutoutofstock).visibility)

        issue.findViewById<View>(R.id.btn_delete).performClick()
        confirm()
        await { loaded() && !shown(R.id.tvIssueCartItemsCount) }
        // With the unavailable line deleted, the saved cart is back to two lines and the same
        // payment choice now opens the payment screen.
        assertEquals(listOf(101 to 2, 102 to 1), savedCart())
        choosePayment(2)
        assertEquals(R.id.paymentFragment, destination())
    }

    @Test
    fun shortStockLineIsNamedInItsBannerAndListedOnceAfterReturningFromTheDateScreen() {
        backend.store.cart(1).add(LineRec(202, 2002, 2))   // one kettle left
        openCart()
        val banner = row(R.id.rvSelectedProductIssueListSC, 0).findViewById<TextView>(R.id.txtOutofStock2)
        // The banner names the product that is short of stock.
        assertTrue(banner.text.toString(), banner.text.contains("Electric Kettle"))

        view(R.id.icEditDeliveryDate).performClick()
        assertEquals(R.id.deliveryDateFragment, destination())
        activity.onBackPressed()
        // Coming back reloads the cart. The counts stay at 2 and 1, so the short line isn't listed
        // a second time.
        await { destination() == R.id.cartFragment && loaded() }
        assertEquals("Available (2)", text(R.id.tvCartItemsCount))
        assertEquals("Unavailable (1)", text(R.id.tvIssueCartItemsCount))
    }

    @Test
    fun equalLinesAreEachShown() {
        // The same product and SKU added twice appear as two rows rather than one merged row.
        backend.store.cart(1).add(LineRec(102, 1004, 1))
        openCart()
        assertEquals(3, rows(R.id.rvSelectedProductListSC))
        assertEquals("Longyi Classic", rowText(R.id.rvSelectedProductListSC, 2, R.id.tv_name))
    }

    @Test
    fun clearAllAfterConfirmLeavesAnEmptyCart() {
        openCart()
        view(R.id.tvClearCart).performClick()
        confirm()
        // Clear all empties the backend's cart, and the screen shows the empty message with no
        // clear-all link.
        await { shown(R.id.tvNoProductInCart) }
        assertTrue(backend.store.cart(1).isEmpty())
        assertFalse(shown(R.id.tvClearCart))
    }

    @Test
    fun backSavesTheCartAndReturnsToMain() {
        openCart()
        // The backend cart is emptied after the screen has loaded, so finding both lines there
        // after back shows that leaving the screen writes its lines back.
        backend.store.cart(1).clear()
        activity.onBackPressed()
        await { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(listOf(101 to 2, 102 to 1), savedCart())
    }

    @Test
    fun paymentTypeChoiceRoutesAsTheCartSays() {
        openCart()
        choosePayment(3)
        assertEquals(R.id.bankPaymentFragment, destination())
        activity.onBackPressed()
        // Each return reloads the cart, so wait until it is loaded and the payment types are
        // listed again before the next choice.
        await { destination() == R.id.cartFragment && loaded() && rows(R.id.rvPaymentType) == 4 }

        choosePayment(1)
        // Gateway leads to the KBZPay screen, and manual leads to the payment form.
        latestDialogView(R.id.ivPayManualOrGateway2).performClick()
        assertEquals(R.id.KPayFragment, destination())
        activity.onBackPressed()
        await { destination() == R.id.cartFragment && loaded() && rows(R.id.rvPaymentType) == 4 }

        choosePayment(1)
        latestDialogView(R.id.ivPayManualOrGateway1).performClick()
        assertEquals(R.id.paymentFragment, destination())
        activity.onBackPressed()
        await { destination() == R.id.cartFragment && loaded() && rows(R.id.rvPaymentType) == 4 }

        // Type 0 isn't offered yet: a toast and no navigation.
        choosePayment(0)
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.cartFragment, destination())
    }
}
