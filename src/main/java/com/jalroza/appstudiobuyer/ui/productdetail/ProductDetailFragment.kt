/*
 * Shows one product's detail page and turns the shopper's variant choices into a SKU that can be
 * bought. productDetailAPICall clears the activity-scoped view-model state, loads the product and
 * hands it to setUpView, which fills prices, description, an image carousel with dots and the
 * variant spinners. Spinner picks go through getVariantValueAPICall and processAPICall to load the
 * next spinner's values. updateSKUValue then joins the chosen names into a comma-separated key and
 * matches it against the product's SKU entries to set skuID, stock and price. The quantity,
 * add-to-cart, buy-now and cart buttons act on productCount, availableQty and skuID, and
 * loadCartData keeps the cart badge current.
 */
package com.jalroza.appstudiobuyer.ui.productdetail

import android.animation.Animator
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Layout
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.interfaces.ProductClickListener
import com.jalroza.appstudiobuyer.model.request.AddToCartRequestData
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.P2ProductDetailResponse
import com.jalroza.appstudiobuyer.model.response.SkuValue
import com.jalroza.appstudiobuyer.model.viewmodels.CartViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.ProductDetailViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.ProductSearchViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.ui.cart.CartActivity
import com.jalroza.appstudiobuyer.ui.login.LoginActivity
import com.jalroza.appstudiobuyer.ui.productdetail.adapter.ProductImageListAdapter
import com.jalroza.appstudiobuyer.ui.productdetail.adapter.RVMatchProductListAdapter
import com.jalroza.appstudiobuyer.ui.productdetail.adapter.RVProductCategoryListAdapter
import com.jalroza.appstudiobuyer.ui.productdetail.adapter.RVRelatedProductListAdapter
import com.jalroza.appstudiobuyer.ui.productdetail.adapter.RVTagsListAdapter
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.CircleAnimationUtil
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.showToast
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer
import com.r0adkll.slidr.model.SlidrInterface
import kotlin.properties.Delegates

/**
 * Acts as the ProductClickListener for this page: onItemClick reloads the page in place for
 * another product id. Most state lives in fields shared by the click listeners, the LiveData
 * observers and updateSKUValue, so changing what one field means affects several handlers at once.
 */
class ProductDetailFragment : Fragment(), ProductClickListener {

    /**
     * PagerSnapHelper makes the horizontal image list settle on a single item after a drag or
     * fling; setUpView attaches it to the image RecyclerView.
     */
    private val snapHelper: SnapHelper = PagerSnapHelper()
    /**
     * activityViewModels scopes all three view models to the hosting activity. Their fields
     * outlive this fragment's view and are shared with anything else in that activity that uses
     * the same view models.
     */
    private val cartViewModel by activityViewModels<CartViewModel>()
    /**
     * Holds the loaded product and the current selection: productId, skuID, skuValue and the ids
     * used for variant lookups. onViewCreated reads productId from it, so that id has to be set
     * before this fragment's view is created.
     */
    private val viewModel by activityViewModels<ProductDetailViewModel>()
    private val searchViewModel by activityViewModels<ProductSearchViewModel>()
    /**
     * Both are lateinit and are assigned in setUpView. The scroll listener installed by
     * doForSlider reads layoutManager, and doForSlider is only called from setUpView after the
     * assignment.
     */
    private lateinit var imageAdapter: ProductImageListAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private var slider: SlidrInterface? = null

    /**
     * Each ArrayAdapter is built over the matching nameNList and keeps that list. processAPICall
     * therefore refreshes a spinner by clearing and refilling its list and calling
     * notifyDataSetChanged, rather than building a new adapter.
     */
    private lateinit var spinner1Adapter: ArrayAdapter<String>
    private lateinit var spinner2Adapter: ArrayAdapter<String>
    private lateinit var spinner3Adapter: ArrayAdapter<String>
    private lateinit var spinner4Adapter: ArrayAdapter<String>

    /**
     * Position 0 of name1List is the first variant's own name, used as a header, followed by that
     * variant's value names. Spinner 1 position p therefore maps to variantValues[p - 1], and
     * position 0 means nothing is chosen yet. name2List starts with a header too, but once
     * processAPICall fills it from a fetch it holds only values.
     */
    private val name1List: MutableList<String> = ArrayList()
    private val name2List: MutableList<String> = ArrayList()
    /**
     * These lists hold the third and fourth variants the same way; processAPICall replaces their
     * contents after each successful fetch for that level.
     */
    private var name3List: MutableList<String> = ArrayList()
    private var name4List: MutableList<String> = ArrayList()

    /**
     * The quantity the user will add or buy, mirrored in etProductCountPDetail. It starts at 1 and
     * the plus button caps it at availableQty. updateSKUValue sets it to 0 when the matched SKU
     * has no stock, or to 1 when it has stock.
     */
    private var productCount = 1
    /**
     * The sum of qty over all cart lines, shown on the tvCartCount badge. loadCartData recomputes
     * it from the server cart, and a successful add raises it locally without a refetch.
     */
    private var totalCountInCart: Int = 0
    /**
     * Delegates.notNull throws IllegalStateException if a flag is read before it is assigned.
     * onViewCreated assigns both flags, and the fragment lifecycle runs it before onStart and
     * onResume read them.
     */
    private var IS_LOGIN by Delegates.notNull<Boolean>()
    private var IS_FACEBOOK_LOGIN by Delegates.notNull<Boolean>()
    private var categorySearchType = 2
    private var tagSearchType = 3
    private var tagIdList = ArrayList<Int>()
    /**
     * Set by an add-to-cart tap, and by updateSKUValue when the selected SKU has no stock. While
     * it is true, taps on layoutAddToCart do nothing beyond the login and variant checks.
     */
    private var isClicked = false
    /**
     * The stock of the SKU last matched by updateSKUValue, or 0 when nothing matched. A successful
     * add subtracts the added quantity, so the value tracks what is left after this page's own
     * additions.
     */
    private var availableQty: Int = 0
    /**
     * The units added to the cart from this page since the current product was loaded.
     * productDetailAPICall resets it to 0, and only a successful addToCartAPICall raises it.
     */
    private var productCountInCart: Int = 0
    /**
     * Records that the choose-a-variant prompt has been shown once: PD by the plus button, ATK by
     * add-to-cart or buy-now. Before either is set, a tap names the first variant, or the first
     * two when there is more than one. After that, taps name only the first variant. Nothing in
     * this class sets these flags back to false, including productDetailAPICall.
     */
    private var isSdkSelectedForPD: Boolean = false
    private var isSdkSelectedForATK: Boolean = false
    private lateinit var sharedPref: AppSharedPreference
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * Read once from LanguageSharedPreference in onViewCreated. Each message chain checks
     * isUnicode, then isEnglish, then isZawGyi. When none is set, it uses the same text as the
     * isUnicode branch.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()

    /**
     * Holds one indicator ImageView per product image. doForSlider rebuilds them, and its scroll
     * listener marks the one for the first visible image as active.
     */
    private var dotscount = 0
    private var dots: Array<ImageView?>? = null

    private var tagAddapter: RVTagsListAdapter? = null
    private var categoryAdapter: RVProductCategoryListAdapter? = null
    private var relatedProductAdapter: RVRelatedProductListAdapter? = null
    private var matchProductAdapter: RVMatchProductListAdapter? = null

    /**
     * Filled in onViewCreated from the relatedProductByCategory and relatedProductByTag string
     * resources for the chosen language. Both stay empty strings when no language flag is set.
     */
    private var productRelated = ""
    private var productMatch = ""

    private var productCost = 0

    /**
     * The LoadingDialog is created here, before onViewCreated, so the observers started there can
     * show it; it is bound to the hosting activity.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        loadingDialog = LoadingDialog(requireActivity())
        return inflater.inflate(R.layout.fragment_product_detail, container, false)
    }

    /**
     * Refreshes the cart badge each time the fragment starts, for example after returning from the
     * cart or login screens; guests make no request. On first display onViewCreated, onStart and
     * onResume each call loadCartData, and each call adds an observer to what getCartDetail
     * returns.
     */
    override fun onStart() {
        super.onStart()
        if (IS_LOGIN || IS_FACEBOOK_LOGIN)
            loadCartData()
    }

    /**
     * Makes the same check as onStart; onResume also runs when the fragment resumes without having
     * been stopped.
     */
    override fun onResume() {
        super.onResume()
        if (IS_LOGIN || IS_FACEBOOK_LOGIN)
            loadCartData()
    }

    /**
     * Runs setup in this order: language flags, login flags, cart badge, the product request, then
     * the click and selection listeners. The listeners read viewModel.productDetailDataP2, which
     * productDetailAPICall first replaces with an empty response and whose SUCCESS branch later
     * fills with the loaded product.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // The back arrow hands off to the activity's own back handling, so leaving this page
        // behaves like the system back button.
        requireView().findViewById<LinearLayout>(R.id.iconBack).setOnClickListener {
            requireActivity().onBackPressed()
        }

        sharedPref = AppSharedPreference(requireContext())
        // Either login flag counts as signed in throughout this class. Guests are sent to
        // LoginActivity by add-to-cart, buy-now and the cart icon.
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN =
            sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register), false)
        if (IS_LOGIN || IS_FACEBOOK_LOGIN)
            loadCartData()

        // Only the first flag that is true picks the labels.
        if (isUnicode) {
            productRelated = getString(R.string.relatedProductByCategory_uni)
            productMatch = getString(R.string.relatedProductByTag_uni)
        } else if (isZawGyi) {
            productRelated = getString(R.string.relatedProductByCategory_zg)
            productMatch = getString(R.string.relatedProductByTag_zg)
        } else if (isEnglish) {
            productRelated = getString(R.string.relatedProductByCategory_eng)
            productMatch = getString(R.string.relatedProductByTag_eng)
        }

        // productId is read from the view model and passed by value. productDetailAPICall can then
        // zero viewModel.productId during its reset without losing the id being requested.
        productDetailAPICall(viewModel.productId)

        // Spinner 2's first listener rebuilds the SKU key from the current picks. For products
        // with three variants, processAPICall later replaces it with the listener in
        // doS2SelectedListener.
        requireView().findViewById<Spinner>(R.id.spinner_2_sku)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                p2: Int,
                p3: Long
            ) {
                // This reads all three spinners whatever the variant count. An empty spinner's
                // selectedItem is null, which is read as "", and updateSKUValue ignores it unless
                // there are three variants.
                if (viewModel.productDetailDataP2.skuValue != null && viewModel.productDetailDataP2.skuValue.isNotEmpty()) {
                    val spinner1Selected = requireView().findViewById<Spinner>(R.id.spinner_1_sku)
                        .selectedItem.toString()
                    val spinner2Selected = requireView().findViewById<Spinner>(R.id.spinner_2_sku)
                        .selectedItem.toString()
                    val spinner3Selected = requireView().findViewById<Spinner>(R.id.spinner_3_sku)
                        .selectedItem?.toString() ?: ""
                    updateSKUValue(spinner1Selected, spinner2Selected, spinner3Selected)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

        // Does the same update as spinner 2's listener. For four variants, doS3SelectedListener
        // replaces it so that a spinner 3 pick loads the fourth level's values instead.
        requireView().findViewById<Spinner>(R.id.spinner_3_sku)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                p2: Int,
                p3: Long
            ) {
                // The guard skips the update until a product with at least one SKU entry has been
                // loaded.
                if (viewModel.productDetailDataP2.skuValue != null && viewModel.productDetailDataP2.skuValue.isNotEmpty()) {
                    val spinner1Selected = requireView().findViewById<Spinner>(R.id.spinner_1_sku)
                        .selectedItem.toString()
                    val spinner2Selected = requireView().findViewById<Spinner>(R.id.spinner_2_sku)
                        .selectedItem.toString()
                    val spinner3Selected = requireView().findViewById<Spinner>(R.id.spinner_3_sku)
                        .selectedItem?.toString() ?: ""
                    updateSKUValue(spinner1Selected, spinner2Selected, spinner3Selected)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }

        // Handles the plus button. It checks, in order, whether a variant still has to be chosen,
        // whether the SKU has any stock and whether the count has reached that stock, and only
        // then increments.
        requireView().findViewById<ImageView>(R.id.btnAddProductCount)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Spinner 1 at position 0 is on its header, so no first-variant value is
                    // chosen yet. A product whose first variant is named "Default" has nothing to
                    // choose and skips the prompt. Indexing variant[0] requires the loaded product
                    // to have at least one variant.
                    if (requireView().findViewById<Spinner>(R.id.spinner_1_sku).selectedItemPosition == 0 && !isSdkSelectedForPD && !isSdkSelectedForATK && viewModel.productDetailDataP2.variant[0].name != "Default") {
                        // With one variant the prompt names it; with more it names the first two,
                        // the ones spinners 1 and 2 are headed by.
                        if (viewModel.productDetailDataP2.variant.size == 1) {
                            if (isUnicode) {
                                showToast(
                                    requireContext(),
                                    viewModel.productDetailDataP2.variant[0].name + " ရွေးချယ်ပါ"
                                )
                            } else if (isEnglish) {
                                showToast(
                                    requireContext(),
                                    "Choose ${viewModel.productDetailDataP2.variant[0].name}"
                                )
                            } else if (isZawGyi) {
                                showToast(
                                    requireContext(),
                                    viewModel.productDetailDataP2.variant[0].name + " \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                                )
                            } else {
                                showToast(
                                    requireContext(),
                                    viewModel.productDetailDataP2.variant[0].name + " ရွေးချယ်ပါ"
                                )
                            }
                        } else {
                            if (isUnicode) {
                                showToast(
                                    requireContext(),
                                    viewModel.productDetailDataP2.variant[0].name + " ၊ " + viewModel.productDetailDataP2.variant[1].name + " ရွေးချယ်ပါ"
                                )
                            } else if (isEnglish) {
                                showToast(
                                    requireContext(),
                                    "Choose ${viewModel.productDetailDataP2.variant[0].name} ၊ ${viewModel.productDetailDataP2.variant[1].name}"
                                )
                            } else if (isZawGyi) {
                                showToast(
                                    requireContext(),
                                    viewModel.productDetailDataP2.variant[0].name + " ၊ " + viewModel.productDetailDataP2.variant[1].name + " \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                                )
                            } else {
                                showToast(
                                    requireContext(),
                                    viewModel.productDetailDataP2.variant[0].name + " ၊ " + viewModel.productDetailDataP2.variant[1].name + " ရွေးချယ်ပါ"
                                )
                            }
                        }
                        // Marks the full prompt as shown, so the next branch gives a one-name
                        // prompt on later taps.
                        isSdkSelectedForPD = true
                    } else if ((requireView().findViewById<Spinner>(R.id.spinner_1_sku).selectedItemPosition == 0 && isSdkSelectedForPD) || (requireView().findViewById<Spinner>(
                            R.id.spinner_1_sku
                        ).selectedItemPosition == 0 && !isSdkSelectedForPD && isSdkSelectedForATK) && (viewModel.productDetailDataP2.variant[0].name != "Default")
                    ) {
                        if (isUnicode) {
                            showToast(
                                requireContext(),
                                viewModel.productDetailDataP2.variant[0].name + " ရွေးချယ်ပါ"
                            )
                        } else if (isEnglish) {
                            showToast(
                                requireContext(),
                                "Choose ${viewModel.productDetailDataP2.variant[0].name}"
                            )
                        } else if (isZawGyi) {
                            showToast(
                                requireContext(),
                                viewModel.productDetailDataP2.variant[0].name + " \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                            )
                        } else {
                            showToast(
                                requireContext(),
                                viewModel.productDetailDataP2.variant[0].name + " ရွေးချယ်ပါ"
                            )
                        }
                    } else {
                        // availableQty is 0 when no SKU matched, when the matched one had no
                        // stock, or when this page's adds used it up. The plus button cannot raise
                        // the count from the 0 that updateSKUValue set.
                        if (availableQty == 0) {
                            if (isUnicode) {
                                showToast(requireActivity(), "\u1019\u103e\u102c\u101a\u1030\u104d \u1019\u101b\u1014\u102d\u102f\u1004\u103a\u1015\u102b")
                            } else if (isEnglish) {
                                showToast(requireActivity(), "Unavailable")
                            } else if (isZawGyi) {
                                showToast(requireActivity(), "မွာယူ၍ မရႏိုင္ပါ")
                            } else {
                                showToast(requireActivity(), "\u1019\u103e\u102c\u101a\u1030\u104d \u1019\u101b\u1014\u102d\u102f\u1004\u103a\u1015\u102b")
                            }
                        } else {
                            // For example, with 3 in stock and productCount at 3, the tap greys
                            // the plus icon and shows the out-of-stock message instead of going to
                            // 4.
                            if (productCount == availableQty) {
                                requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                                    .setImageResource(R.drawable.ic_add_count_disable)
                                if (isUnicode) {
                                    showToast(requireActivity(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
                                } else if (isEnglish) {
                                    showToast(requireActivity(), "Product unavailable")
                                } else if (isZawGyi) {
                                    showToast(
                                        requireActivity(),
                                        "\u1015\u1005\u1065\u100a\u1039\u1038\u1021\u1031\u101b\u1021\u1010\u103c\u1000\u1039 \u1011\u1015\u1039\u1019\u101b\u103d\u102d\u1031\u1010\u102c\u1037\u1015\u102b"
                                    )
                                } else {
                                    showToast(requireActivity(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
                                }
                            } else {
                                // Leaving 1 re-enables the minus icon, which the minus button
                                // greys when the count sits at 1.
                                if (productCount == 1) {
                                    requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
                                        .setImageResource(R.drawable.ic_reduce_count)
                                }
                                // The EditText is only written from productCount. Nothing in this
                                // class reads typed input from etProductCountPDetail back into
                                // productCount.
                                productCount++
                                requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                                    .setText(productCount.toString(), TextView.BufferType.EDITABLE)
                            }
                        }
                    }
                }
            })

        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is involved.
        requireView().findViewById<TextView>(R.id.btnMakeACall).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(
                    Intent.ACTION_DIAL, Uri.fromParts(
                        "tel", "+95 9000000000", null
                    )
                )
                startActivity(intent)
            }
        })

        // Handles the minus button. It always restores the plus icon first, since lowering the
        // count leaves room below the stock.
        requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
            .setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(p0: View?) {
                    requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                        .setImageResource(R.drawable.ic_add_count)
                    // With no stock, the count stays at the 0 that updateSKUValue set.
                    if (availableQty != 0) {
                        // For example, 3 becomes 2. At 1 the count stays at 1 and the minus icon
                        // is greyed, so this button never takes the count below 1.
                        if (productCount > 1) {
                            productCount--
                            requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                                .setText(productCount.toString(), TextView.BufferType.EDITABLE)
                        } else if (productCount == 1) {
                            requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                                .setText("1", TextView.BufferType.EDITABLE)
                            requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
                                .setImageResource(R.drawable.ic_reduce_count_disable)
                        }
                    }
                }
            })

        // Handles add-to-cart. Guests go to LoginActivity. Signed-in users get the same variant
        // prompts as the plus button, with isSdkSelectedForATK marking the first prompt. Otherwise
        // the fly animation runs, and its end sends the request.
        requireView().findViewById<RelativeLayout>(R.id.layoutAddToCart)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (IS_LOGIN || IS_FACEBOOK_LOGIN) {
                        if (requireView().findViewById<Spinner>(R.id.spinner_1_sku).selectedItemPosition == 0 && !isSdkSelectedForATK && !isSdkSelectedForPD && viewModel.productDetailDataP2.variant[0].name != "Default") {
                            if (viewModel.productDetailDataP2.variant.size == 1) {
                                if (isUnicode) {
                                    showToast(
                                        requireContext(),
                                        viewModel.productDetailDataP2.variant[0].name + " ရွေးချယ်ပါ"
                                    )
                                } else if (isEnglish) {
                                    showToast(
                                        requireContext(),
                                        "Choose ${viewModel.productDetailDataP2.variant[0].name}"
                                    )
                                } else if (isZawGyi) {
                                    showToast(
                                        requireContext(),
                                        viewModel.productDetailDataP2.variant[0].name + " \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                                    )
                                } else {
                                    showToast(
                                        requireContext(),
                                        viewModel.productDetailDataP2.variant[0].name + " ရွေးချယ်ပါ"
                                    )
                                }
                            } else {
                                if (isUnicode) {
                                    showToast(
                                        requireContext(),
                                        viewModel.productDetailDataP2.variant[0].name + " ၊ " + viewModel.productDetailDataP2.variant[1].name + " ရွေးချယ်ပါ"
                                    )
                                } else if (isEnglish) {
                                    showToast(
                                        requireContext(),
                                        "Choose ${viewModel.productDetailDataP2.variant[0].name} ၊ ${viewModel.productDetailDataP2.variant[1].name}"
                                    )
                                } else if (isZawGyi) {
                                    showToast(
                                        requireContext(),
                                        viewModel.productDetailDataP2.variant[0].name + " ၊ " + viewModel.productDetailDataP2.variant[1].name + " \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                                    )
                                } else {
                                    showToast(
                                        requireContext(),
                                        viewModel.productDetailDataP2.variant[0].name + " ၊ " + viewModel.productDetailDataP2.variant[1].name + " ရွေးချယ်ပါ"
                                    )
                                }
                            }
                            isSdkSelectedForATK = true
                        } else if ((requireView().findViewById<Spinner>(R.id.spinner_1_sku).selectedItemPosition == 0 && isSdkSelectedForATK) || (requireView().findViewById<Spinner>(
                                R.id.spinner_1_sku
                            ).selectedItemPosition == 0 && !isSdkSelectedForATK && isSdkSelectedForPD) && (viewModel.productDetailDataP2.variant[0].name != "Default")
                        ) {
                            if (isUnicode) {
                                showToast(
                                    requireContext(),
                                    viewModel.productDetailDataP2.variant[0].name + " ရွေးချယ်ပါ"
                                )
                            } else if (isEnglish) {
                                showToast(
                                    requireContext(),
                                    "Choose ${viewModel.productDetailDataP2.variant[0].name}"
                                )
                            } else if (isZawGyi) {
                                showToast(
                                    requireContext(),
                                    viewModel.productDetailDataP2.variant[0].name + " \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                                )
                            } else {
                                showToast(
                                    requireContext(),
                                    viewModel.productDetailDataP2.variant[0].name + " ရွေးချယ်ပါ"
                                )
                            }
                        } else {
                            // isClicked blocks repeated taps while a fly animation or request is
                            // pending. A finished addToCart, an in-stock SKU selection or a
                            // successful variant fetch resets it to false.
                            if (!isClicked) {
                                isClicked = true
                                // This test passes whenever availableQty is above zero. Any
                                // productCountInCart is either at most the stock or different from
                                // it, so one of the two clauses holds.
                                if ((productCountInCart <= availableQty && availableQty > 0) || (productCountInCart != availableQty && availableQty > 0)) {
                                    // iconCart1 shows the first product image, which setUpView
                                    // loads with Glide, and the fly animation starts from it.
                                    // productCount is read only when the animation ends.
                                    makeFlyAnimation(requireView().findViewById(R.id.iconCart1))
                                } else {
                                    if (isUnicode) {
                                        showToast(requireActivity(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
                                    } else if (isEnglish) {
                                        showToast(requireActivity(), "Product unavailable")
                                    } else if (isZawGyi) {
                                        showToast(
                                            requireActivity(),
                                            "\u1015\u1005\u1065\u100a\u1039\u1038\u1021\u1031\u101b\u1021\u1010\u103c\u1000\u1039 \u1011\u1015\u1039\u1019\u101b\u103d\u102d\u1031\u1010\u102c\u1037\u1015\u102b"
                                        )
                                    } else {
                                        showToast(
                                            requireActivity(),
                                            "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ"
                                        )
                                    }
                                    // When out of stock, the plus icon is greyed here as well as
                                    // the message being shown.
                                    requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                                        .setImageResource(R.drawable.ic_add_count_disable)
                                }
                            }
                        }
                    } else {
                        // Guests are sent to log in. The login flags are read only in
                        // onViewCreated, so this branch reflects the login state from when the
                        // view was created.
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    }
                }
            })

        // Handles buy-now. It makes the same login and variant checks as add-to-cart, but without
        // the isClicked guard and without any cart request; it hands the selection straight to
        // CartActivity.
        requireView().findViewById<RelativeLayout>(R.id.layoutBuyNow)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (IS_LOGIN || IS_FACEBOOK_LOGIN) {
                        if (requireView().findViewById<Spinner>(R.id.spinner_1_sku).selectedItemPosition == 0 && !isSdkSelectedForATK && !isSdkSelectedForPD && viewModel.productDetailDataP2.variant[0].name != "Default") {
                            if (viewModel.productDetailDataP2.variant.size == 1) {
                                if (isUnicode) {
                                    showToast(
                                        requireContext(),
                                        viewModel.productDetailDataP2.variant[0].name + " ရွေးချယ်ပါ"
                                    )
                                } else if (isEnglish) {
                                    showToast(
                                        requireContext(),
                                        "Choose ${viewModel.productDetailDataP2.variant[0].name}"
                                    )
                                } else if (isZawGyi) {
                                    showToast(
                                        requireContext(),
                                        viewModel.productDetailDataP2.variant[0].name + " \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                                    )
                                } else {
                                    showToast(
                                        requireContext(),
                                        viewModel.productDetailDataP2.variant[0].name + " ရွေးချယ်ပါ"
                                    )
                                }
                            } else {
                                if (isUnicode) {
                                    showToast(
                                        requireContext(),
                                        viewModel.productDetailDataP2.variant[0].name + " ၊ " + viewModel.productDetailDataP2.variant[1].name + " ရွေးချယ်ပါ"
                                    )
                                } else if (isEnglish) {
                                    showToast(
                                        requireContext(),
                                        "Choose ${viewModel.productDetailDataP2.variant[0].name} ၊ ${viewModel.productDetailDataP2.variant[1].name}"
                                    )
                                } else if (isZawGyi) {
                                    showToast(
                                        requireContext(),
                                        viewModel.productDetailDataP2.variant[0].name + " ၊ " + viewModel.productDetailDataP2.variant[1].name + " \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                                    )
                                } else {
                                    showToast(
                                        requireContext(),
                                        viewModel.productDetailDataP2.variant[0].name + " ၊ " + viewModel.productDetailDataP2.variant[1].name + " ရွေးချယ်ပါ"
                                    )
                                }
                            }
                            // Buy-now shares isSdkSelectedForATK with add-to-cart, so a prompt
                            // from either button switches both to the shorter prompt.
                            isSdkSelectedForATK = true
                        } else if ((requireView().findViewById<Spinner>(R.id.spinner_1_sku).selectedItemPosition == 0 && isSdkSelectedForATK) || (requireView().findViewById<Spinner>(
                                R.id.spinner_1_sku
                            ).selectedItemPosition == 0 && !isSdkSelectedForATK && isSdkSelectedForPD) && (viewModel.productDetailDataP2.variant[0].name != "Default")
                        ) {
                            if (isUnicode) {
                                showToast(
                                    requireContext(),
                                    viewModel.productDetailDataP2.variant[0].name + " ရွေးချယ်ပါ"
                                )
                            } else if (isEnglish) {
                                showToast(
                                    requireContext(),
                                    "Choose ${viewModel.productDetailDataP2.variant[0].name}"
                                )
                            } else if (isZawGyi) {
                                showToast(
                                    requireContext(),
                                    viewModel.productDetailDataP2.variant[0].name + " \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                                )
                            } else {
                                showToast(
                                    requireContext(),
                                    viewModel.productDetailDataP2.variant[0].name + " ရွေးချယ်ပါ"
                                )
                            }
                        } else {
                            // As in add-to-cart, this holds whenever availableQty is above zero. A
                            // positive availableQty only comes from an entry matched in
                            // updateSKUValue, so skuID belongs to that same entry.
                            if ((productCountInCart <= availableQty && availableQty > 0) || (productCountInCart != availableQty && availableQty > 0)) {
                                // The extras carry "callFor" as "cartBuyNow", the product id, the
                                // SKU id and productCount. finish() then removes the hosting
                                // activity from the back stack.
                                val intent = Intent(context, CartActivity::class.java)
                                intent.putExtra("callFor", "cartBuyNow")
                                intent.putExtra("productID", viewModel.productId)
                                intent.putExtra("skuID", viewModel.skuID)
                                intent.putExtra("qty", productCount)
                                startActivity(intent)
                                requireActivity().finish()
                            } else {
                                if (isUnicode) {
                                    showToast(requireActivity(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
                                } else if (isEnglish) {
                                    showToast(requireActivity(), "Product unavailable")
                                } else if (isZawGyi) {
                                    showToast(requireActivity(), "\u1015\u1005\u1065\u100a\u1039\u1038\u1021\u1031\u101b\u1021\u1010\u103c\u1000\u1039 \u1011\u1015\u1039\u1019\u101b\u103d\u102d\u1031\u1010\u102c\u1037\u1015\u102b")
                                } else {
                                    showToast(requireActivity(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
                                }
                            }
                        }
                    } else {
                        val intent = Intent(context, LoginActivity::class.java)
                        startActivity(intent)
                    }
                }
            })

        // The cart icon opens CartActivity with "callFor" as "cart" and finishes the hosting
        // activity; guests are sent to log in instead.
        requireView().findViewById<ImageView>(R.id.imgCart).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View?) {
                if (IS_LOGIN || IS_FACEBOOK_LOGIN) {
                    val intent = Intent(context, CartActivity::class.java)
                    intent.putExtra("callFor", "cart")
                    startActivity(intent)
                    requireActivity().finish()
                } else {
                    val intent = Intent(requireContext(), LoginActivity::class.java)
                    startActivity(intent)
                }
            }
        })
    }

    //add to cart fly animation
    private fun makeFlyAnimation(targetView: ImageView) {
        // Chains CircleAnimationUtil setters from iconCart1 to layoutCartPD. The first two results
        // use !!, so a null from either throws. If a later setter returns null, ?. skips the rest
        // of the chain, startAnimation included. The cart request is made only in onAnimationEnd,
        // so nothing is sent before the animation finishes.
        CircleAnimationUtil().attachActivity(requireActivity())!!.setTargetView(targetView)!!
            .setMoveDuration(1000)?.setDestView(
                requireView().findViewById<RelativeLayout>(R.id.layoutCartPD)
            )?.setAnimationListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Builds the request from the state at the end of the animation:
                // viewModel.productId, productCount and viewModel.skuID. A count changed during
                // the animation is the one that gets sent.
                override fun onAnimationEnd(animation: Animator) {
                    val addToCartRequestData = AddToCartRequestData()
                    addToCartRequestData.productId = viewModel.productId
                    addToCartRequestData.qty = productCount
                    addToCartRequestData.skuId = viewModel.skuID

                    // A skuID of 0 means updateSKUValue found no entry for the current key, so no
                    // request is made. Instead the message lists every variant name, each followed
                    // by the separator string; for example, three variants give three separators.
                    if (viewModel.skuID != 0) {
                        addToCartAPICall(addToCartRequestData)
                    } else {
                        var variantResponse = ""
                        for (i in 0 until viewModel.productDetailDataP2.variant.size) {
                            variantResponse += viewModel.productDetailDataP2.variant[i].name + " ၊ "
                        }
                        if (isUnicode) {
                            showToast(requireActivity(), "$variantResponse မရွေးချယ်ရသေးပါ။")
                        } else if (isEnglish) {
                            showToast(requireActivity(), "Need to choose $variantResponse")
                        } else if (isZawGyi) {
                            showToast(requireActivity(), "$variantResponse \u1019\u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u101b\u1031\u101e\u1038\u1015\u102b\u104b")
                        } else {
                            showToast(requireActivity(), "$variantResponse မရွေးချယ်ရသေးပါ။")
                        }
                    }
                    // If no stock is left, the count and both icons are put into their empty state
                    // and productCount becomes 0.
                    if (availableQty == 0) {
                        requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                            .setText("0", TextView.BufferType.EDITABLE)
                        requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                            .setImageResource(R.drawable.ic_add_count_disable)
                        requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
                            .setImageResource(R.drawable.ic_reduce_count_disable)
                        productCount = 0
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })?.startAnimation()
    }

    /**
     * Loads a product from scratch. It first clears the selection on the shared view model and the
     * spinner name lists. Values left from a previously shown product, such as one before an
     * onItemClick, then cannot leak into the new SKU key.
     */
    private fun productDetailAPICall(productID: Int) {
        viewModel.productDetailDataP2 = P2ProductDetailResponse()
        viewModel.productId = 0
        viewModel.selectedVariantId = 0
        viewModel.skuValue = ""
        viewModel.skuID = 0
        viewModel.selectedValueId = 0
        viewModel.currentVariantId = 0

        if (!viewModel.s1variantValueList.isNullOrEmpty()) {
            viewModel.s1variantValueList.clear()
        }
        if (!viewModel.s2variantValueList.isNullOrEmpty()) {
            viewModel.s2variantValueList.clear()
        }
        if (name1List.isNotEmpty()) {
            name1List.clear()
        }
        if (name2List.isNotEmpty()) {
            name2List.clear()
        }
        if (name3List.isNotEmpty()) {
            name3List.clear()
        }

        // Hides the in-cart indicators layoutCartInPDetail and layoutCartCount for the new
        // product.
        productCountInCart = 0
        requireView().findViewById<RelativeLayout>(R.id.layoutCartInPDetail).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.layoutCartCount).visibility = View.GONE

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Each
        // call to this method adds another observer to whatever getP2ProductDetail returns.
        viewModel.getP2ProductDetail(productID)
            .observe(viewLifecycleOwner, Observer { result ->
                when (result.status) {
                    Resource.Status.LOADING -> {
                        loadingDialog.showDialog()
                    }
                    Resource.Status.SUCCESS -> {
                        loadingDialog.hideDialog()
                        requireView().findViewById<View>(R.id.layoutProductDetail).visibility =
                            View.VISIBLE
                        // The response is stored on the view model before setUpView runs.
                        // setUpView can call updateSKUValue, which reads variants and SKU entries
                        // from viewModel.productDetailDataP2 rather than from its argument.
                        // result.data!! throws if SUCCESS arrives without data.
                        viewModel.productDetailDataP2 = result.data!!
                        viewModel.productId = result.data.id

                        setUpView(result.data)

                        val tagIDList = ArrayList<Int>()
                        if (!result.data.tagsList.isNullOrEmpty()) {
                            for (i in 0 until result.data.tagsList.size) {
                                tagIDList.add(result.data.tagsList[i].id)
                            }
                            Log.e("tagList", tagIDList.size.toString())
                        }
                    }
                    // On error the dialog closes and layoutProductDetail keeps its current
                    // visibility; only SUCCESS makes it visible.
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                        showToast(requireContext(), result.errorMsg.toString())
                    }
                }
            })
    }

    /**
     * The fragment itself is the lifecycle owner here rather than viewLifecycleOwner, so this
     * observer lives as long as the fragment. The SUCCESS branch updates stock, the cart counts
     * and the badge locally instead of reloading the cart.
     */
    private fun addToCartAPICall(addToCartRequestData: AddToCartRequestData) {
        viewModel.addToCart(addToCartRequestData).observe(this, Observer { result ->
            when (result.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                // For example, with availableQty 5 and productCount 3, availableQty becomes 2,
                // productCountInCart and totalCountInCart both rise by 3, and the badge shows the
                // new total.
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    isClicked = false
                    availableQty -= productCount
                    productCountInCart += productCount
                    requireView().findViewById<TextView>(R.id.tvCartCount).visibility = View.VISIBLE
                    totalCountInCart += productCount
                    requireView().findViewById<TextView>(R.id.tvCartCount)
                        .setText(totalCountInCart.toString())

                    // Lowers the cached stock of the SKU entry that was just added. If the same
                    // variant is picked again later, updateSKUValue then reports the reduced
                    // quantity.
                    for (i in 0 until viewModel.productDetailDataP2.skuValue.size) {
                        if (viewModel.productDetailDataP2.skuValue[i].skuId == addToCartRequestData.skuId) {
                            viewModel.productDetailDataP2.skuValue[i].qty -= productCount
                        }
                    }
                    // The count shown never stays above what is left: with 3 of 5 added, it
                    // drops to 2.
                    if (productCount > availableQty) {
                        productCount = availableQty
                        requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                            .setText(productCount.toString(), TextView.BufferType.EDITABLE)
                    }
                }
                // isClicked is cleared, so the user can tap add-to-cart again after a failed
                // request.
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    isClicked = false
                    showToast(requireContext(), result.errorMsg.toString())
                }
            }
        })
    }

    /**
     * Refreshes the cart badge from the server cart. LOADING shows nothing, because this runs in
     * the background without the loading dialog. Observing with viewLifecycleOwner stops delivery
     * once the view is destroyed.
     */
    private fun loadCartData() {
        cartViewModel.getCartDetail().observe(viewLifecycleOwner, Observer { result ->
            when (result.status) {
                Resource.Status.LOADING -> {}
                Resource.Status.SUCCESS -> {
                    // result.data!! throws if SUCCESS comes without data. A total of 0 clears and
                    // hides the badge rather than showing "0".
                    calculateTotalCount(result.data!!.productInfo)
                    if (totalCountInCart == 0) {
                        requireView().findViewById<TextView>(R.id.tvCartCount).text = ""
                        requireView().findViewById<TextView>(R.id.tvCartCount).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<TextView>(R.id.tvCartCount).text =
                            totalCountInCart.toString()
                        requireView().findViewById<TextView>(R.id.tvCartCount).visibility =
                            View.VISIBLE
                    }
                }
                // Errors are shown in a Snackbar on parentLayout, which must be a
                // CoordinatorLayout in this layout.
                Resource.Status.ERROR -> {
                    Snackbar.make(
                        requireView().findViewById<CoordinatorLayout>(R.id.parentLayout),
                        result.errorMsg.toString(),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    /**
     * Sums qty over every cart line, and an empty list gives 0. For example, lines with qty 2 and
     * 3 give 5. The total is reset first, so repeated calls do not add up across loads.
     */
    private fun calculateTotalCount(responseProductInfoList: ArrayList<CartResponseData.ProductInfo>) {
        totalCountInCart = 0
        if (responseProductInfoList.size == 0) {
            totalCountInCart = 0
        } else {
            for (i in 0 until responseProductInfoList.size) {
                totalCountInCart += responseProductInfoList[i].qty
            }
        }
    }

    /**
     * Fills the page from one product response: prices, name, the description with read-more and
     * read-less, the image carousel and its dots, and the variant spinners with their headers. It
     * runs on each successful product load, so every view it touches is set again and the adapters
     * are rebuilt.
     */
    private fun setUpView(productDetailData: P2ProductDetailResponse) {
        //price and name
        if (productDetailData.promotePercent != 0) {
            // A non-zero promotePercent shows the discount label, puts promotePrice in the main
            // price field and shows originalPrice struck through. Otherwise only originalPrice is
            // shown, in tvPromotionPricePD. For example, 20 gives "20 % Off" next to the
            // crossed-out original.
            requireView().findViewById<TextView>(R.id.tvPromotePercentPD).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPromotePercentPD).text =
                productDetailData.promotePercent.toString() + " % Off"
            requireView().findViewById<TextView>(R.id.tvPromotionPricePD).text =
                "Ks " + decimalSeparator(productDetailData.promotePrice.toLong())
            requireView().findViewById<TextView>(R.id.tvProductPricePD).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvProductPricePD).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.default_text_color)
            )
            // The OR adds the strike-through flag while keeping every paint flag the TextView
            // already had.
            requireView().findViewById<TextView>(R.id.tvProductPricePD).paintFlags =
                requireView().findViewById<TextView>(R.id.tvProductPricePD).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            requireView().findViewById<TextView>(R.id.tvProductPricePD).text =
                "Ks " + decimalSeparator(productDetailData.originalPrice.toLong())
        } else {
            requireView().findViewById<TextView>(R.id.tvPromotePercentPD).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvProductPricePD).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvPromotionPricePD).text =
                "Ks " + decimalSeparator(productDetailData.originalPrice.toLong())
        }
        requireView().findViewById<TextView>(R.id.tvProductNamePD).text =
            productDetailData.name.trim()

        //description
        if (productDetailData.description.isNullOrEmpty()) {
            // Without a description, the highLightMain body is parsed as HTML and shown in both
            // the short and the full view; highLightMain!! throws if it is null. A present
            // description is shown as plain text.
            requireView().findViewById<TextView>(R.id.tvProductDescPD).text =
                Html.fromHtml(productDetailData.highLightMain!!.body.toString())
            requireView().findViewById<TextView>(R.id.tvfullDescPD).text =
                Html.fromHtml(productDetailData.highLightMain!!.body.toString())
        } else {
            requireView().findViewById<TextView>(R.id.tvProductDescPD).text =
                productDetailData.description
            requireView().findViewById<TextView>(R.id.tvfullDescPD).text =
                productDetailData.description
        }
        //description read less and read more
        requireView().findViewById<TextView>(R.id.tvProductDescPD).post(Runnable {
            // Posting delays this until the TextView has been laid out, when getLayout is not null
            // and the line count is known. A positive ellipsis count on the last line means the
            // short view cut the text, so Read more appears. With 0 lines the visibility is left
            // as it was.
            val layout: Layout =
                requireView().findViewById<TextView>(R.id.tvProductDescPD).getLayout()
            val lines: Int = requireView().findViewById<TextView>(R.id.tvProductDescPD).getLineCount()
            if (lines > 0) {
                val ellipsisnum: Int = layout.getEllipsisCount(lines - 1)
                if (ellipsisnum > 0) {
                    requireView().findViewById<TextView>(R.id.tvReadMore).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.tvReadMore).visibility = View.GONE
                }
            }
        })

        // Requires at least one product category; the first category's name fills pastActivityPd.
        requireView().findViewById<TextView>(R.id.pastActivityPd).text =
            productDetailData.productCategory[0].productCategoryName.toString()

        requireView().findViewById<TextView>(R.id.tvReadMore).setOnClickListener({
            // Read more swaps the short view for the full description and shows Read less. The
            // Read less handler below reverses each of the four visibility changes.
            requireView().findViewById<TextView>(R.id.tvfullDescPD).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvReadLess).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvProductDescPD).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvReadMore).visibility = View.GONE
        })

        requireView().findViewById<TextView>(R.id.tvReadLess).setOnClickListener({
            requireView().findViewById<TextView>(R.id.tvfullDescPD).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvReadMore).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvReadLess).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvProductDescPD).visibility = View.VISIBLE
        })


        // Collects the image URLs in productImage order for the carousel adapter.
        var imageURL = ArrayList<String>()

        for (i in 0 until productDetailData.productImage.size) {
            imageURL.add(productDetailData.productImage[i].url)
        }
        // A new layout manager and adapter are made on every load. This replaces the layoutManager
        // field, which is the one doForSlider's scroll listener reads.
        layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL, false
        )
        imageAdapter =
            ProductImageListAdapter(
                imageURL
            )
        requireView().findViewById<RecyclerView>(R.id.rvproductImageListPD)
            .layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvproductImageListPD).adapter = imageAdapter

        // attachToRecyclerView returns early when given the RecyclerView it is already attached
        // to, so reloading a product does not attach the snap helper twice.
        snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvproductImageListPD))

        if (!productDetailData.productImage.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.productSliderDots).visibility =
                View.VISIBLE
            // iconCart1 gets the first image because the add-to-cart fly animation starts from
            // that view.
            Glide.with(this)
                .load(productDetailData.productImage[0].url.toString())
                .centerCrop()
                .into(requireView().findViewById<ImageView>(R.id.iconCart1))
        } else {
            requireView().findViewById<LinearLayout>(R.id.productSliderDots).visibility =
                View.GONE
        }


        // doForSlider indexes dots[0], so it is only called when there is at least one image.
        if (imageAdapter.itemCount > 0) {
            doForSlider(imageAdapter.itemCount)
        }

        //for spinners
        when (productDetailData.variant.size) {
            // A single variant named "Default" means there is nothing to choose. All spinner rows
            // are hidden and updateSKUValue runs at once with the key "Default", so the SKU, stock
            // and price come from the entry with that value.
            1 -> {
                if (productDetailData.variant[0].name == "Default") {
                    requireView().findViewById<FrameLayout>(R.id.layout_spinner_1).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow1).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow2).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow3).visibility =
                        View.GONE
                    updateSKUValue(productDetailData.variant[0].name.toString(), "", "")
                } else {
                    // For a single real variant, row 1 shows spinner 1 headed by the variant name;
                    // its values are appended after the when.
                    requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow1).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow2).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow3).visibility =
                        View.GONE
                    name1List.add(productDetailData.variant[0].name)
                    requireView().findViewById<TextView>(R.id.tvVariation1).text =
                        productDetailData.variant[0].name
                }
            }
            // With two variants and the first named "Default", spinner 2 is hidden and the key
            // becomes "Default,Default". Otherwise rows 1 and 2 get the two variant names as
            // headers.
            2 -> {
                if (productDetailData.variant[0].name != "Default") {
                    requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow1).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow2).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow3).visibility =
                        View.GONE
                    name1List.add(productDetailData.variant[0].name)
                    name2List.add(productDetailData.variant[1].name)
                    requireView().findViewById<TextView>(R.id.tvVariation1).text =
                        productDetailData.variant[0].name
                    requireView().findViewById<TextView>(R.id.tvVariation2).text =
                        productDetailData.variant[1].name
                } else {
                    requireView().findViewById<FrameLayout>(R.id.layout_spinner_2).visibility =
                        View.GONE
                    updateSKUValue(
                        productDetailData.variant[0].name.toString(),
                        productDetailData.variant[0].name.toString(),
                        ""
                    )
                }
            }

            // With three variants all three rows are shown. Spinners 2 and 3 hold only their
            // headers until processAPICall replaces their lists with fetched values.
            3 -> {
                requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow1).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow2).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow3).visibility =
                    View.VISIBLE
                name1List.add(productDetailData.variant[0].name)
                name2List.add(productDetailData.variant[1].name)
                name3List.add(productDetailData.variant[2].name)
                requireView().findViewById<TextView>(R.id.tvVariation1).text =
                    productDetailData.variant[0].name
                requireView().findViewById<TextView>(R.id.tvVariation2).text =
                    productDetailData.variant[1].name
                requireView().findViewById<TextView>(R.id.tvVariation3).text =
                    productDetailData.variant[2].name
            }

            // With four variants, only spinner 3's frame and row 2 are made visible here, and each
            // of the four lists gets its header.
            4 -> {
                requireView().findViewById<FrameLayout>(R.id.layout_spinner_3).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layoutSpinnerRow2).visibility =
                    View.VISIBLE
                name1List.add(productDetailData.variant[0].name)
                name2List.add(productDetailData.variant[1].name)
                name3List.add(productDetailData.variant[2].name)
                name4List.add(productDetailData.variant[3].name)
            }
        }

        // Only the first variant's values come with the product. Spinner 2 and later spinners are
        // filled by variant-value requests as the earlier spinners change.
        for (i in 0 until productDetailData.variantValues.size) {
            name1List.add(productDetailData.variantValues[i].valueName)
        }
        // Setting a new adapter puts its spinner back at position 0, which is the header for each
        // list built above.
        spinner1Adapter =
            ArrayAdapter<String>(
                requireContext(),
                R.layout.row_custom_spinner_text_view,
                name1List
            )
        requireView().findViewById<Spinner>(R.id.spinner_1_sku).adapter = spinner1Adapter

        spinner2Adapter =
            ArrayAdapter<String>(
                requireContext(),
                R.layout.row_custom_spinner_text_view,
                name2List
            )
        requireView().findViewById<Spinner>(R.id.spinner_2_sku).adapter = spinner2Adapter

        spinner3Adapter =
            ArrayAdapter<String>(
                requireContext(),
                R.layout.row_custom_spinner_text_view,
                name3List
            )
        requireView().findViewById<Spinner>(R.id.spinner_3_sku).adapter = spinner3Adapter



        // Spinner 1's listener is installed only once its adapter exists. Position 0 is the header
        // and is ignored. Any other position starts the lookup of spinner 2's values and sets a
        // key from spinner 1 alone.
        requireView().findViewById<Spinner>(R.id.spinner_1_sku)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                position: Int,
                p3: Long
            ) {
                if (position != 0) {
                    // For example, with two variants, picking "Red" at position 1 looks up
                    // variantValues[0]. The key set just below is "Red,", which matches nothing
                    // until processAPICall fills spinner 2 and rebuilds the key as "Red,S" from
                    // spinner 2's first value.
                    getVariantValueAPICall(position, "s1")
                    val spinner1Selected = requireView().findViewById<Spinner>(R.id.spinner_1_sku)
                        .selectedItem.toString()
                    updateSKUValue(spinner1Selected, "", "")
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }
    }

    /**
     * Turns the chosen value names into the SKU key and finds its entry. Names are joined with
     * commas in spinner order and compared with each entry's value by exact string equality, so
     * case and spaces must match. For example, "Red", "M" and "Cotton" with three variants give
     * "Red,M,Cotton". For any other variant count the when sets nothing and the previous key is
     * matched again.
     */
    private fun updateSKUValue(spinner1SKU: String, spinner2SKU: String, spinner3SKU: String) {
        when (viewModel.productDetailDataP2.variant.size) {
            1 -> {
                viewModel.skuValue = spinner1SKU
            }
            2 -> {
                viewModel.skuValue = "$spinner1SKU,$spinner2SKU"
            }
            3 -> {
                viewModel.skuValue = "$spinner1SKU,$spinner2SKU,$spinner3SKU"
            }
        }
        // A key that matches no entry leaves no SKU and no stock.
        viewModel.skuID = 0
        availableQty = 0
        if (!viewModel.productDetailDataP2.skuValue.isNullOrEmpty()) {
            // The loop does not stop at a match, so if several entries share the key, the last one
            // sets stock, price and skuID. If none matches, the price and the count shown keep
            // their previous values.
            for (i in 0 until viewModel.productDetailDataP2.skuValue.size) {
                if (viewModel.productDetailDataP2.skuValue[i].value == viewModel.skuValue) {
                    availableQty = viewModel.productDetailDataP2.skuValue[i].qty
                    updatePrice(viewModel.productDetailDataP2.skuValue[i])
                    viewModel.skuID = viewModel.productDetailDataP2.skuValue[i].skuId

                    // With zero or negative stock, the count drops to 0, the plus icon is greyed
                    // and isClicked is set. Add-to-cart taps are then ignored until a selection
                    // with stock or a successful variant fetch clears it.
                    if (availableQty == 0 || availableQty <= 0) {
                        productCount = 0
                        requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                            .setText("0", TextView.BufferType.EDITABLE)
                        requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                            .setImageResource(R.drawable.ic_add_count_disable)
                        requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
                            .setImageResource(R.drawable.ic_reduce_count)
                        if (isUnicode) {
                            showToast(requireActivity(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
                        } else if (isEnglish) {
                            showToast(requireActivity(), "Product unavailable")
                        } else if (isZawGyi) {
                            showToast(requireActivity(), "\u1015\u1005\u1065\u100a\u1039\u1038\u1021\u1031\u101b\u1021\u1010\u103c\u1000\u1039 \u1011\u1015\u1039\u1019\u101b\u103d\u102d\u1031\u1010\u102c\u1037\u1015\u102b")
                        } else {
                            showToast(requireActivity(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
                        }
                        isClicked = true
                    } else {
                        // In stock, the count resets to 1 and both icons are enabled, whatever
                        // count was chosen for the previous SKU.
                        requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                            .setText("1", TextView.BufferType.EDITABLE)
                        productCount = 1
                        requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                            .setImageResource(R.drawable.ic_add_count)
                        requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
                            .setImageResource(R.drawable.ic_reduce_count)
                        isClicked = false
                    }
                }
            }
        } else {
            // The product has no SKU entries at all. It is shown as out of stock, and add-to-cart
            // taps are blocked through isClicked.
            requireView().findViewById<EditText>(R.id.etProductCountPDetail)
                .setText("0", TextView.BufferType.EDITABLE)
            requireView().findViewById<ImageView>(R.id.btnAddProductCount)
                .setImageResource(R.drawable.ic_add_count_disable)
            requireView().findViewById<ImageView>(R.id.btnReduceProductCount)
                .setImageResource(R.drawable.ic_reduce_count)
            if (isUnicode) {
                showToast(requireActivity(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
            } else if (isEnglish) {
                showToast(requireActivity(), "Product unavailable")
            } else if (isZawGyi) {
                showToast(requireActivity(), "\u1015\u1005\u1065\u100a\u1039\u1038\u1021\u1031\u101b\u1021\u1010\u103c\u1000\u1039 \u1011\u1015\u1039\u1019\u101b\u103d\u102d\u1031\u1010\u102c\u1037\u1015\u102b")
            } else {
                showToast(requireActivity(), "ပစ္စည်းအရေအတွက် ထပ်မရှိတော့ပါ")
            }
            isClicked = true
        }
    }

    /**
     * Uses the same price layout as the start of setUpView, but from one SKU entry, so the shown
     * price follows the selected variant. For example, promotePercent 0 hides the label and the
     * struck price and shows originalPrice as the main price.
     */
    private fun updatePrice(skuValue: SkuValue) {
        if (skuValue.promotePercent != 0) {
            requireView().findViewById<TextView>(R.id.tvPromotePercentPD).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPromotePercentPD).text =
                skuValue.promotePercent.toString() + " % Off"
            requireView().findViewById<TextView>(R.id.tvPromotionPricePD).text =
                "Ks " + decimalSeparator(skuValue.promotePrice.toLong())
            requireView().findViewById<TextView>(R.id.tvProductPricePD).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvProductPricePD).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.default_text_color)
            )
            requireView().findViewById<TextView>(R.id.tvProductPricePD).paintFlags =
                requireView().findViewById<TextView>(R.id.tvProductPricePD).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            requireView().findViewById<TextView>(R.id.tvProductPricePD).text =
                "Ks " + decimalSeparator(skuValue.originalPrice.toLong())
        } else {
            requireView().findViewById<TextView>(R.id.tvPromotePercentPD).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvProductPricePD).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvPromotionPricePD).text =
                "Ks " + decimalSeparator(skuValue.originalPrice.toLong())
        }
    }

    /**
     * Stores three ids on the shared view model: the variant whose value was picked, that value,
     * and the next variant as currentVariantId. processAPICall then calls getVariantValue, which
     * takes no arguments. "s1", "s2" and "s3" name spinners 1, 2 and 3.
     */
    private fun getVariantValueAPICall(selectedPosition: Int, spinner: String) {
        when (spinner) {
            "s1" -> {
                // Spinner 1 has a header at position 0, so position p maps to variantValues[p -
                // 1]; for example, position 2 gives variantValues[1]. With a single variant there
                // is no next level, so no request is made.
                viewModel.selectedVariantId = viewModel.productDetailDataP2.variant[0].variantId
                viewModel.selectedValueId =
                    viewModel.productDetailDataP2.variantValues[selectedPosition - 1].valueId
                if (viewModel.productDetailDataP2.variant.size != 1) {
                    viewModel.currentVariantId = viewModel.productDetailDataP2.variant[1].variantId
                    processAPICall("s1")
                }
            }
            "s2" -> {
                // Once filled, spinner 2's list has no header, so the position indexes
                // s1variantValueList directly. variant[2] must exist; doS2SelectedListener is only
                // installed for products with three variants.
                viewModel.selectedVariantId = viewModel.productDetailDataP2.variant[1].variantId
                viewModel.selectedValueId =
                    viewModel.s1variantValueList[selectedPosition].valueId
                viewModel.currentVariantId = viewModel.productDetailDataP2.variant[2].variantId
                processAPICall("s2")
            }
            "s3" -> {
                // Spinner 3 works the same way, using s2variantValueList. variant[3] requires four
                // variants, the only case in which doS3SelectedListener is installed.
                viewModel.selectedVariantId = viewModel.productDetailDataP2.variant[2].variantId
                viewModel.selectedValueId =
                    viewModel.s2variantValueList[selectedPosition].valueId
                viewModel.currentVariantId = viewModel.productDetailDataP2.variant[3].variantId
                processAPICall("s3")
            }
        }
    }

    /**
     * Fetches the next variant's values for the level named by spinner and refreshes that spinner.
     * The fragment is the lifecycle owner, so the observers added by repeated calls stay until the
     * fragment is destroyed.
     */
    private fun processAPICall(spinner: String) {
        viewModel.getVariantValue().observe(this, Observer { result ->
            when (result.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    // A successful fetch clears isClicked, which allows add-to-cart taps again.
                    isClicked = false
                    when (spinner) {
                        "s1" -> {
                            // For s1, spinner 2's list is replaced by the fetched value names and
                            // spinner 2 moves to position 0, so the key is rebuilt from spinner
                            // 1's pick and the first fetched value. The list kept in
                            // s1variantValueList lines up index for index with name2List, which
                            // getVariantValueAPICall relies on.
                            name2List.clear()
                            for (i in 0 until result.data!!.size) {
                                name2List.add(result.data[i].valueName)
                            }
                            spinner2Adapter.notifyDataSetChanged()
                            requireView().findViewById<Spinner>(R.id.spinner_2_sku).setSelection(0)
                            viewModel.s1variantValueList = result.data
                            val spinner1Selected =
                                requireView().findViewById<Spinner>(R.id.spinner_1_sku)
                                    .selectedItem.toString()
                            val spinner2Selected =
                                requireView().findViewById<Spinner>(R.id.spinner_2_sku)
                                    .selectedItem.toString()
                            updateSKUValue(spinner1Selected, spinner2Selected, "")
                            // With three variants, spinner 2's listener is swapped for one that
                            // loads spinner 3, and spinner 3 is loaded at once for the first
                            // spinner 2 value.
                            if (viewModel.productDetailDataP2.variant.size == 3) {
                                doS2SelectedListener()
                            }
                        }

                        "s2" -> {
                            // For s2, the same happens for spinner 3, and the key is now built
                            // from all three spinners.
                            name3List.clear()
                            for (i in 0 until result.data!!.size) {
                                name3List.add(result.data[i].valueName)
                            }
                            spinner3Adapter.notifyDataSetChanged()
                            requireView().findViewById<Spinner>(R.id.spinner_3_sku).setSelection(0)
                            viewModel.s2variantValueList = result.data
                            val spinner1Selected =
                                requireView().findViewById<Spinner>(R.id.spinner_1_sku)
                                    .selectedItem.toString()
                            val spinner2Selected =
                                requireView().findViewById<Spinner>(R.id.spinner_2_sku)
                                    .selectedItem.toString()
                            val spinner3Selected =
                                requireView().findViewById<Spinner>(R.id.spinner_3_sku)
                                    .selectedItem.toString()
                            updateSKUValue(spinner1Selected, spinner2Selected, spinner3Selected)
                            if (viewModel.productDetailDataP2.variant.size == 4) {
                                doS3SelectedListener()
                            }
                        }

                        "s3" -> {
                            // For s3, the fourth list is refilled from the response.
                            name4List.clear()
                            for (i in 0 until result.data!!.size) {
                                name4List.add(result.data[i].valueName)
                            }
                            spinner4Adapter.notifyDataSetChanged()
                        }
                    }
                }
                // On error, isClicked and the spinners' current contents are left as they were.
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), result.errorMsg.toString())
                }
            }
        })
    }

    /**
     * Loads the fourth-level values for spinner 3's position 0, then makes each later spinner 3
     * pick load them for its own position.
     */
    private fun doS3SelectedListener() {
        getVariantValueAPICall(0, "s3")
        requireView().findViewById<Spinner>(R.id.spinner_3_sku)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                getVariantValueAPICall(position, "s3")
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }
    }


    /**
     * Loads spinner 3's values for spinner 2's first value, then replaces the listener set in
     * onViewCreated. Each later pick loads spinner 3's values for that position and sets a key
     * with spinner 3 left empty. For example, "Red" and "M" give "Red,M,", which matches nothing
     * until processAPICall rebuilds it with spinner 3's first value.
     */
    private fun doS2SelectedListener() {
        getVariantValueAPICall(0, "s2")

        requireView().findViewById<Spinner>(R.id.spinner_2_sku)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                getVariantValueAPICall(position, "s2")
                val spinner1Selected = requireView().findViewById<Spinner>(R.id.spinner_1_sku)
                    .selectedItem.toString()
                val spinner2Selected = requireView().findViewById<Spinner>(R.id.spinner_2_sku)
                    .selectedItem.toString()
                updateSKUValue(spinner1Selected, spinner2Selected, "")
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
        }
    }

    /**
     * Loads the video from 0 seconds only while the fragment is RESUMED, then pauses the player in
     * every case.
     */
    private fun loadVideo(youTubePlayer: YouTubePlayer, videoId: String) {
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            youTubePlayer.loadVideo(videoId, 0F)
        }
        youTubePlayer.pause()
    }


    /**
     * Rebuilds the dot indicator for productImageListSize images. removeAllViews drops a previous
     * product's dots before the new ones are added. The margins of 6 on each side are in pixels,
     * as LayoutParams margins always are.
     */
    private fun doForSlider(productImageListSize: Int) {
        dotscount = productImageListSize
        dots = arrayOfNulls(dotscount)
        if (requireView().findViewById<LinearLayout>(R.id.productSliderDots).parent != null) {
            requireView().findViewById<LinearLayout>(R.id.productSliderDots).removeAllViews()
        }
        for (i in 0 until dotscount) {
            dots?.set(i, ImageView(context))
            dots?.get(i)?.setImageDrawable(
                context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.slide_non_active_dots
                    )
                }
            )
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            params.setMargins(6, 0, 6, 0)
            requireView().findViewById<LinearLayout>(R.id.productSliderDots)
                .addView(dots?.get(i), params)
        }
        // The first dot starts active, matching the carousel's first item.
        dots!![0]?.setImageDrawable(
            context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.slide_active_dots
                )
            }
        )

        // setOnScrollListener replaces any listener set by an earlier call, so reloads do not
        // stack listeners. On each scroll every dot is reset and the one at the first visible
        // position becomes active. For example, with three images and the second one first
        // visible, only dots[1] is active.
        requireView().findViewById<RecyclerView>(R.id.rvproductImageListPD)
            .setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val recyclerViewPosition: Int =
                        layoutManager.findFirstVisibleItemPosition()
                    for (i in 0 until dotscount) {
                        dots!![i]?.setImageDrawable(
                            context?.let {
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.slide_non_active_dots
                                )
                            }
                        )
                    }
                    dots!![recyclerViewPosition]
                        ?.setImageDrawable(
                            context?.let {
                                ContextCompat.getDrawable(
                                    it,
                                    R.drawable.slide_active_dots
                                )
                            }
                        )
                }
            })
    }

    /**
     * Reloads the page for another product id through productDetailAPICall, which resets the
     * selection, then scrolls nestedScrollViewPD back to the top.
     */
    override fun onItemClick(productID: Int) {
        productDetailAPICall(productID)
        requireView().findViewById<NestedScrollView>(R.id.nestedScrollViewPD).scrollTo(0, 0)
    }
}
