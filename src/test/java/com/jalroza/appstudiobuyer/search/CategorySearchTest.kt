/*
 * Checks SearchActivity opened for one main category, against the TestBackend rule. open() starts
 * the activity and returns only after the subcategory list has loaded. The tests then lay out the
 * rows with rowViews, including each row's nested product list. They cover the filter bottom
 * sheet, the cart badge and its login check, opening a product, the back button, and
 * ProductSearchViewModel's backend calls through awaitOk.
 */
package com.jalroza.appstudiobuyer.search

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.TestBackend
import com.jalroza.appstudiobuyer.model.viewmodels.ProductSearchViewModel
import com.jalroza.appstudiobuyer.ui.cart.CartActivity
import com.jalroza.appstudiobuyer.ui.login.LoginActivity
import com.jalroza.appstudiobuyer.ui.productdetail.ProductDetailActivity
import com.jalroza.appstudiobuyer.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopstub.Cat
import shopstub.LineRec

/** SearchActivity opened for a main category the way HomeFragment opens it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CategorySearchTest {
    @get:Rule val backend = TestBackend()
    private val app = RuntimeEnvironment.getApplication()

    private fun open(categoryId: Int = 1, name: String = "Fashion"): SearchActivity {
        val intent = SearchActivity.newIntent(app)
        intent.putExtra("searchType", 10)
        intent.putExtra("categoryID", categoryId)
        intent.putExtra("Name", name)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // Every test starts from an activity whose subcategory rows have already come back from
        // the backend.
        waitFor { rows(activity).isNotEmpty() }
        return activity
    }

    private fun rows(activity: SearchActivity) = rowViews(activity.findViewById(R.id.rvSubCategory))

    private fun rowNames(activity: SearchActivity) =
        rows(activity).map { it.findViewById<TextView>(R.id.tvSubCategoryName).text.toString() }

    /**
     * Each subcategory row holds its own RecyclerView of products, which is laid out separately
     * here.
     */
    private fun products(row: View): List<View> = rowViews(row.findViewById(R.id.rv_sub_category_item_view2))

    @Test
    fun showsTheCategoryWithItsSubCategoriesAndTheirProducts() {
        val activity = open()
        assertEquals("Fashion", activity.findViewById<TextView>(R.id.tvMainCategoryName).text.toString())
        assertEquals(listOf("Men's Clothing", "Women's Clothing"), rowNames(activity))
        val men = products(rows(activity)[0])
        assertEquals(2, men.size)
        val first = men[0]
        assertEquals("Cotton T-Shirt", first.findViewById<TextView>(R.id.tvProductName).text.toString())
        assertEquals("10% Off", first.findViewById<TextView>(R.id.tvProductPercent).text.toString())
    }

    @Test
    fun filterChipsNarrowTheListInTheOrderChosenAndResetShowsAll() {
        // Added before open() so category 1 gets a third subcategory, which gives three chips and,
        // with no filter, three rows.
        backend.store.categories.add(Cat(13, "Kids", "", 1))
        val activity = open()
        activity.findViewById<View>(R.id.layoutFilter).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val chips = sheet.findViewById<ChipGroup>(R.id.tag_group)!!
        fun chip(name: String) = (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.text == name }
        assertEquals(3, chips.childCount)

        chip("Kids").isChecked = true
        chip("Men's Clothing").isChecked = true
        // Filtered rows appear in the order their chips were checked, not in the backend's order.
        assertEquals(listOf("Kids", "Men's Clothing"), rowNames(activity))
        chip("Men's Clothing").isChecked = false
        assertEquals(listOf("Kids"), rowNames(activity))
        chip("Kids").isChecked = false
        // With no chip checked, all subcategories come back in their original order, with the
        // added Kids last.
        assertEquals(listOf("Men's Clothing", "Women's Clothing", "Kids"), rowNames(activity))

        chip("Women's Clothing").isChecked = true
        sheet.findViewById<View>(R.id.tvRest)!!.performClick()
        // Reset clears the filter and unchecks every chip.
        assertEquals(3, rowNames(activity).size)
        assertTrue((0 until chips.childCount).none { (chips.getChildAt(it) as Chip).isChecked })
        sheet.findViewById<View>(R.id.tvDoneBottomSheet)!!.performClick()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun cartBadgeCountsUnitsAndTheCartIconNeedsALogin() {
        val loggedOut = open()
        assertEquals(View.GONE, loggedOut.findViewById<View>(R.id.tvCartCountCategory).visibility)
        loggedOut.findViewById<View>(R.id.imgCartCategory).performClick()
        // While signed out, the badge is hidden and the cart icon leads to LoginActivity.
        assertEquals(LoginActivity::class.java.name, shadowOf(loggedOut).nextStartedActivity.component!!.className)

        backend.signIn(app)
        // The badge sums quantities: the two lines hold 2 and 3 units, so it shows 5 rather than
        // the line count, 2.
        backend.store.cart(1).addAll(listOf(LineRec(101, 1001, 2), LineRec(201, 2001, 3)))
        // A second activity is opened after signing in, because the first one was built while
        // signed out.
        val activity = open()
        val badge = activity.findViewById<TextView>(R.id.tvCartCountCategory)
        waitFor { badge.visibility == View.VISIBLE }
        assertEquals("5", badge.text.toString())
        activity.findViewById<View>(R.id.imgCartCategory).performClick()
        val cart = shadowOf(activity).nextStartedActivity
        assertEquals(CartActivity::class.java.name, cart.component!!.className)
        assertEquals("cart", cart.getStringExtra("callFor"))
    }

    @Test
    fun tappingAProductOpensItsDetail() {
        val activity = open(2, "Electronics")
        // In Electronics, the second product of the first subcategory is product 202.
        val kettle = products(rows(activity)[0])[1]
        kettle.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(202, detail.getIntExtra("productID", 0))
        assertEquals("productDetail", detail.getStringExtra("from"))
    }

    @Test
    fun backFinishesTheActivity() {
        val activity = open()
        activity.findViewById<View>(R.id.iv_Back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun searchCallsReachTheBackend() {
        // ViewModelProvider on the activity returns the view model scoped to that activity.
        val vm = ViewModelProvider(open()).get(ProductSearchViewModel::class.java)
        fun ids(type: Int, name: String, category: Int, tags: List<Int>, choose: Int, page: Int = 1, size: Int = 10) =
            awaitOk(vm.getSearchItem(type, name, category, ArrayList(tags), choose, page, size)).products.map { it.id }

        assertEquals(listOf(103), ids(1, "dress", 0, emptyList(), 0))
        assertEquals(listOf(101, 102, 103), ids(2, "", 1, emptyList(), 2))
        // The result, 201, 203, 202, is not in id order, so this type's results are sorted by
        // something other than id.
        assertEquals(listOf(201, 203, 202), ids(3, "", 0, listOf(3, 4), 3))
        assertEquals(listOf(101, 103, 202, 301), ids(4, "", 0, emptyList(), 0))
        val page2 = awaitOk(vm.getSearchItem(2, "", 0, arrayListOf(), 0, 2, 3))
        assertEquals(8, page2.totalCount)
        // Page 2 with size 3 skips the first three results (101, 102, 103) and gives the next
        // three. totalCount stays 8 for the whole result set.
        assertEquals(listOf(201, 202, 203), page2.products.map { it.id })

        assertEquals(backend.store.tags.map { it.name }, awaitOk(vm.getSearchTag()).map { it.name })
        // "Wireless Earbuds" contains "ea" only as "Ea", so suggestions are matched ignoring case.
        assertEquals(listOf("Thanaka Face Cream", "Wireless Earbuds"), awaitOk(vm.getAutoSuggestText("ea", 1, 10)).map { it.name })
    }
}
