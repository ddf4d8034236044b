/*
 * Exercises ProductDetailActivity under Robolectric against TestBackend's store. open() builds the
 * activity with the same extras the product list passes and waits until the detail layout is
 * visible. Tests shape a product or cart in the store before opening, then act through clicks and
 * spinner selections. They check the views, toasts, ProductDetailViewModel and the backend cart.
 * waitFor and settle advance the main looper's clock so network callbacks, layout passes and
 * animations run, and pick also waits for the view model's skuID, because choosing a value starts
 * a request before the SKU is known. Sign-in is done per open, so one test can open the screen
 * signed out and then signed in.
 */
package com.jalroza.appstudiobuyer.product

import android.content.Intent
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.model.viewmodels.ProductDetailViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.ui.cart.CartActivity
import com.jalroza.appstudiobuyer.ui.login.LoginActivity
import com.jalroza.appstudiobuyer.ui.productdetail.ProductDetailActivity
import com.jalroza.appstudiobuyer.ui.productdetail.ProductDetailFragment
import com.jalroza.appstudiobuyer.ui.productdetail.adapter.RVMatchProductListAdapter
import com.jalroza.appstudiobuyer.ui.productdetail.adapter.RVRelatedProductListAdapter
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shopstub.LineRec
import shopstub.ValueRec
import shopstub.VariantRec
import java.time.Duration

/** ProductDetailActivity opened the way SubCategoryItemAdapter opens it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailTest {
    @get:Rule val backend = TestBackend()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: ProductDetailActivity

    /**
     * Saved before each test so the screen's texts come from the English resources that the
     * assertions expect.
     */
    @Before fun english() = LanguageSharedPreference(app).save("english", true)

    private fun open(productId: Int, signedIn: Boolean = false, waitForLoad: Boolean = true): ProductDetailActivity {
        // Signs in before the activity is built, so it starts with the buyer's session and cart.
        if (signedIn) backend.signIn(app)
        val intent = ProductDetailActivity.newIntent(app)
        intent.putExtra("from", "productDetail")
        intent.putExtra("productID", productId)
        activity = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get()
        // loadErrorShowsTheMessage skips this wait, because a failed load never shows the detail
        // layout.
        if (waitForLoad) waitFor { view<View>(R.id.layoutProductDetail).visibility == View.VISIBLE }
        return activity
    }

    /** Runs the main looper (and its clock, for layout passes and the fly animation) until [condition]. */
    private fun waitFor(condition: () -> Boolean) {
        // Wall-clock limit of 30 s; each pass also moves the looper clock 50 ms, so delayed posts
        // such as animation frames run as well.
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // Checks once more after the loop, so a timeout fails with "timed out" instead of
        // continuing in a wrong state.
        assertTrue("timed out", condition())
    }

    /**
     * Twenty passes advance the looper by 1 s of its clock; used after actions whose effects have
     * no single condition to wait for.
     */
    private fun settle() = repeat(20) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    /**
     * ViewModelProvider on the activity returns the activity-scoped instance the screen itself
     * uses, so skuID reads the screen's own state.
     */
    private fun vm() = ViewModelProvider(activity)[ProductDetailViewModel::class.java]
    /**
     * Robolectric returns null when no toast has been shown, which loadErrorShowsTheMessage relies
     * on.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Picks a value as the user does, then lets the variant request and the SKU lookup finish. */
    private fun pick(spinnerId: Int, position: Int, skuId: Int) {
        view<Spinner>(spinnerId).setSelection(position)
        // skuID 0 means the chosen values match no SKU, as choiceWithoutSkuLeavesNoSkuAndNoStock
        // checks.
        waitFor { vm().skuID == skuId }
        settle()
    }

    private fun click(id: Int) { view<View>(id).performClick(); settle() }

    @Test fun showsProductWithPromotionImagesAndCategory() {
        open(101)
        assertEquals("Cotton T-Shirt", text(R.id.tvProductNamePD))
        assertEquals("10 % Off", text(R.id.tvPromotePercentPD))
        // 10 % off 12,000 is 10,800; the full price stays visible and is struck through.
        assertEquals("Ks 10,800", text(R.id.tvPromotionPricePD))
        assertEquals("Ks 12,000", text(R.id.tvProductPricePD))
        assertTrue(view<TextView>(R.id.tvProductPricePD).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals(backend.store.product(101)!!.description, text(R.id.tvProductDescPD))
        assertEquals(backend.store.category(11)!!.name, text(R.id.pastActivityPd))
        assertEquals(2, view<RecyclerView>(R.id.rvproductImageListPD).adapter!!.itemCount)
        assertEquals(2, view<LinearLayout>(R.id.productSliderDots).childCount)
        click(R.id.tvReadMore)
        assertEquals(View.VISIBLE, view<View>(R.id.tvfullDescPD).visibility)
        click(R.id.tvReadLess)
        assertEquals(View.GONE, view<View>(R.id.tvfullDescPD).visibility)
    }

    @Test fun withoutDescriptionShowsHighlightAndWithoutPromotionOnlyThePrice() {
        backend.store.product(102)!!.apply { description = ""; highlight = "<b>Soft</b> cotton" }
        open(102)
        // With an empty description, the highlight is shown with its HTML tags removed.
        assertEquals("Soft cotton", text(R.id.tvProductDescPD))
        assertEquals("Ks 18,000", text(R.id.tvPromotionPricePD))
        assertEquals(View.GONE, view<View>(R.id.tvPromotePercentPD).visibility)
    }

    @Test fun loadErrorShowsTheMessage() {
        open(999, waitForLoad = false)
        waitFor { toast() != null }
        // The backend's message for the unknown id is shown as a toast.
        assertEquals("Product 999 not found", toast())
    }

    @Test fun fullChoiceFindsSkuPriceAndStock() {
        open(101)
        assertEquals(View.VISIBLE, view<View>(R.id.layoutSpinnerRow2).visibility)
        pick(R.id.spinner_1_sku, 1, skuId = 1001)                      // Red -> Size values M, L
        assertEquals(listOf("M", "L"), (0 until view<Spinner>(R.id.spinner_2_sku).count).map { view<Spinner>(R.id.spinner_2_sku).getItemAtPosition(it) })
        // The quantity starts at 1 once a colour is chosen.
        assertEquals("1", view<EditText>(R.id.etProductCountPDetail).text.toString())
        pick(R.id.spinner_2_sku, 1, skuId = 1002)                      // Red,L
        assertEquals("Ks 10,800", text(R.id.tvPromotionPricePD))
        pick(R.id.spinner_1_sku, 2, skuId = 1003)                      // Blue: only M, 12,500 and sold out
        assertEquals("M", view<Spinner>(R.id.spinner_2_sku).selectedItem)
        // Blue, M costs 12,500, and 10 % off gives 11,250; with no stock, the count drops to 0 and
        // the unavailable toast appears.
        assertEquals("Ks 11,250", text(R.id.tvPromotionPricePD))
        assertEquals("0", view<EditText>(R.id.etProductCountPDetail).text.toString())
        assertEquals("Product unavailable", toast())
    }

    @Test fun defaultVariantResolvesSkuAtOnce() {
        open(201)
        assertEquals(2001, vm().skuID)
        // A product with a default variant gets its SKU at load, so the spinner row stays hidden.
        assertEquals(View.GONE, view<View>(R.id.layoutSpinnerRow1).visibility)
        assertEquals("Ks 65,000", text(R.id.tvPromotionPricePD))
    }

    @Test fun quantityStaysWithinStock() {
        open(101)
        pick(R.id.spinner_1_sku, 1, skuId = 1001)
        pick(R.id.spinner_2_sku, 1, skuId = 1002)                      // Red,L: 3 in stock
        // From 1, two clicks reach 3, the stock; the third click is refused with the unavailable
        // toast.
        repeat(3) { click(R.id.btnAddProductCount) }
        assertEquals("3", view<EditText>(R.id.etProductCountPDetail).text.toString())
        assertEquals("Product unavailable", toast())
        // Three reductions from 3 stop at 1, not 0.
        repeat(3) { click(R.id.btnReduceProductCount) }
        assertEquals("1", view<EditText>(R.id.etProductCountPDetail).text.toString())
    }

    @Test fun choiceWithoutSkuLeavesNoSkuAndNoStock() {
        backend.store.product(101)!!.apply {                           // a third variant: Red,M,Silk is no SKU
            variants.add(VariantRec(99, "Fabric", mutableListOf(ValueRec(90, "Cotton"), ValueRec(91, "Silk"))))
            // Gives Red,M and Red,L the Cotton value and Blue,M the Silk value, so Red,M,Silk
            // matches no SKU.
            skus[0].valueIds.add(90); skus[1].valueIds.add(90); skus[2].valueIds.add(91)
        }
        open(101, signedIn = true)
        pick(R.id.spinner_1_sku, 1, skuId = 1001)                      // Red,M,Cotton
        pick(R.id.spinner_3_sku, 1, skuId = 0)                         // Red,M,Silk
        click(R.id.layoutAddToCart)
        assertEquals("Product unavailable", toast())
    }

    @Test fun afterAnAddTheCountFollowsTheStockAndAFailedAddCanBeRetried() {
        // The cart already holds 1 of SKU 1001, so adding a count of 3 raises the badge to 4.
        backend.store.cart(1).add(LineRec(101, 1001, 1))
        open(101, signedIn = true)
        pick(R.id.spinner_1_sku, 1, skuId = 1001)                      // Red,M: 5 in stock
        repeat(2) { click(R.id.btnAddProductCount) }
        click(R.id.layoutAddToCart)
        waitFor { text(R.id.tvCartCount) == "4" }
        click(R.id.btnAddProductCount)
        // After the add, one click shows a count of 2: the local check still allows up to 5.
        assertEquals("2", view<EditText>(R.id.etProductCountPDetail).text.toString())
        // The backend refuses 4 in the cart plus 2 more against a stock of 5; reducing the count
        // to 1 then fills the line to exactly 5.
        click(R.id.layoutAddToCart)                                    // 4 + 2 of 5: refused
        waitFor { toast() == "Only 5 of Cotton T-Shirt left" }
        click(R.id.btnReduceProductCount)
        click(R.id.layoutAddToCart)
        waitFor { backend.store.cart(1).single().qty == 5 }
    }

    @Test fun addToCartNeedsLoginAndAChoiceThenPostsAndRaisesTheBadge() {
        open(101)
        click(R.id.layoutAddToCart)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        open(101, signedIn = true)
        click(R.id.layoutAddToCart)
        // Signed in but with no values chosen, nothing is posted and the toast names the variant
        // types.
        assertEquals("Choose Color ၊ Size", toast())
        assertTrue(backend.store.cart(1).isEmpty())

        pick(R.id.spinner_1_sku, 1, skuId = 1001)                      // Red,M: 5 in stock
        click(R.id.btnAddProductCount)
        click(R.id.layoutAddToCart)
        waitFor { backend.store.cart(1).isNotEmpty() }
        val line = backend.store.cart(1).single()
        // One add click after choosing makes the count 2, which is posted as a single cart line.
        assertEquals(listOf(101, 1001, 2), listOf(line.productId, line.skuId, line.qty))
        waitFor { text(R.id.tvCartCount) == "2" }
        assertEquals(View.VISIBLE, view<View>(R.id.tvCartCount).visibility)
    }

    @Test fun buyNowStartsCartWithTheChoice() {
        open(101, signedIn = true)
        pick(R.id.spinner_1_sku, 1, skuId = 1001)
        click(R.id.btnAddProductCount)
        click(R.id.layoutBuyNow)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CartActivity::class.java.name, started.component!!.className)
        assertEquals("cartBuyNow", started.getStringExtra("callFor"))
        // The choice goes to CartActivity as int extras, and the detail screen finishes.
        assertEquals(listOf(101, 1001, 2), listOf("productID", "skuID", "qty").map { started.getIntExtra(it, 0) })
        assertTrue(activity.isFinishing)
    }

    @Test fun cartBadgeShowsCartQuantityAndIconOpensCartOrLogin() {
        open(101)
        click(R.id.imgCart)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The badge sums quantities, 2 + 3 = 5, rather than counting lines.
        backend.store.cart(1).addAll(listOf(LineRec(102, 1004, 2), LineRec(201, 2001, 3)))
        open(101, signedIn = true)
        waitFor { text(R.id.tvCartCount) == "5" }
        click(R.id.imgCart)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CartActivity::class.java.name, started.component!!.className)
        assertEquals("cart", started.getStringExtra("callFor"))
    }

    @Test fun callDialsTheShopAndBackCloses() {
        open(101)
        click(R.id.btnMakeACall)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The shop number comes from the backend, and only the number is checked, not that a call
        // was placed.
        assertEquals("tel" to "+95 9000000000", dial.data!!.scheme to dial.data!!.schemeSpecificPart)
        click(R.id.iconBack)
        assertTrue(activity.isFinishing)
    }

    private fun <T> await(live: LiveData<Resource<T>>): Resource<T> {
        // Waits until the resource leaves LOADING; a value that is still null also ends the wait.
        waitFor { live.value?.status != Resource.Status.LOADING }
        return live.value!!
    }

    /** A row bound to a promoted product, then (recycled) to one without promotion; then that product opens. */
    @Test fun recycledRowsAndAnOpenedProductDropAPromotion() {
        open(101)
        val vm = vm().apply { mainCategoryID = 11 }
        // The detail fragment is passed as the adapters' item-click target, as the screen does.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ProductDetailFragment>().single()
        val parent = view<RecyclerView>(R.id.rvproductImageListPD)
        val tagged = await(vm.getProductByRelatedTag(arrayListOf(1), 1, 10)).data!!
        // One holder is bound to promoted product 101 and then rebound to an unpromoted one, so
        // the promotion views must be hidden again on rebind.
        RVMatchProductListAdapter(tagged, fragment).run {
            val holder = onCreateViewHolder(parent, 0)
            onBindViewHolder(holder, tagged.indexOfFirst { it.productId == 101 })
            onBindViewHolder(holder, tagged.indexOfFirst { it.productId == 302 })
            assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.tvPromotePercent, R.id.tvProductCostbyTag).map { holder.itemView.findViewById<View>(it).visibility })
        }
        val related = await(vm.getProductByRelatedCategory(1, 10)).data!!
        RVRelatedProductListAdapter(related, fragment).run {
            val holder = onCreateViewHolder(parent, 0)
            onBindViewHolder(holder, related.indexOfFirst { it.productId == 101 })
            onBindViewHolder(holder, related.indexOfFirst { it.productId == 102 })
            assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.tv_promote_percent, R.id.tvProductCostByRC).map { holder.itemView.findViewById<View>(it).visibility })
        }
        // Opens product 102 in place on the same screen; its promotion percent and struck-through
        // price must be hidden.
        fragment.onItemClick(102)
        waitFor { text(R.id.tvProductNamePD) == "Longyi Classic" }
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.tvPromotePercentPD, R.id.tvProductPricePD).map { view<View>(it).visibility })
    }

    @Test fun otherViewModelCallsReachTheBackend() {
        open(101, signedIn = true)
        val vm = vm()
        assertEquals(Resource.Status.SUCCESS, await(vm.getProductDetail(101)).status)
        vm.mainCategoryID = 11
        assertTrue(await(vm.getProductByRelatedCategory(1, 10)).data!!.any { it.productId == 101 })
        // Tag 1 matches exactly products 101, 103 and 302.
        assertEquals(setOf(101, 103, 302), await(vm.getProductByRelatedTag(arrayListOf(1), 1, 10)).data!!.map { it.productId }.toSet())
        assertEquals(Resource.Status.SUCCESS, await(vm.getRewardProductDetail(302)).status)
        // 101 is not a reward product, so the reward lookup fails with ERROR.
        assertEquals(Resource.Status.ERROR, await(vm.getRewardProductDetail(101)).status)
    }
}
