/*
 * Builds the shop's landing screen from two activity-scoped view models. The landing layout stays
 * hidden until the category request succeeds, and the language preference picks the titles for the
 * new, popular and promotion sections. A banner list of type 1 fills a horizontal, page-snapping
 * slider with one indicator dot per banner. A Timer then advances the slider every three seconds
 * by posting to a main-thread Handler. Categories fill a two-column grid, and a click there opens
 * SearchActivity. The slider steps share bannerListOne, dots, layoutManager and currentPosition,
 * and layoutManager must be set before the scroll listener reads it.
 */
package com.jalroza.appstudiobuyer.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.BannerItem
import com.jalroza.appstudiobuyer.model.response.CategoryItem
import com.jalroza.appstudiobuyer.model.response.MainCategory
import com.jalroza.appstudiobuyer.model.viewmodels.BannerViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.CartViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.LandingViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.ui.search.SearchActivity
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.LoadingDialog
import java.util.Timer
import java.util.TimerTask
import kotlin.properties.Delegates

/**
 * Implements the adapter's ItemClickListener so that MainCategoryListAdapter, which receives this
 * fragment, can call onCategoryItemClick.
 */
class HomeFragment : Fragment(), MainCategoryListAdapter.ItemClickListener {

    /**
     * These are scoped to the host activity, so they outlive this view; each observer below is
     * bound to viewLifecycleOwner so it stops when the view is destroyed.
     */
    private val landingViewModel: LandingViewModel by activityViewModels()
    private val cartViewModel: CartViewModel by activityViewModels()
    private val bannerViewModel: BannerViewModel by activityViewModels()

    private lateinit var categoryAdapter: MainCategoryListAdapter
    private var promotionAdapter: PromotionItemAdapter? = null
    private var popularAdapter: PopularItemAdapter? = null
    private var newAdapter: NewItemAdapter? = null
    private lateinit var bannerImageAdapter: BannerImageListAdapter
    private var brandAdapter: BrandListAdapter? = null
    private var eachCategoryAdapter: EachCategoryAdapter? = null
    private var categoryCount: Int = 0
    private var showProductList: ArrayList<MainCategory>? = null
    private var totalCountInCart = 0
    /**
     * Created on each banner success and checked with isInitialized before every cancel, since it
     * stays unset until the first success.
     */
    private lateinit var timer: Timer
    private var timerTwo: Timer? = null
    private var selectBrandID = 0

    //Search Type
    private var textSearchType = 1
    /**
     * These codes are sent to SearchActivity as the "searchType" extra to say what kind of search
     * to run.
     */
    private var categorySearchType = 2
    private var tagSearchType = 3
    private var latestSearchType = 4
    private var promoSearchType = 5
    private var popularSearchType = 7
    private var mainCategorySearchType = 10

    /**
     * Delegates.notNull throws IllegalStateException if read before onViewCreated assigns it.
     */
    private var IS_LOGIN by Delegates.notNull<Boolean>()
    private var IS_FACEBOOK_LOGIN by Delegates.notNull<Boolean>()

    private var loadingDialog: LoadingDialog? = null

    private var isReadyDataForGetAllCategory = false
    private var isReadyDataForPromotedItemList = false
    private var isReadyDataForPopularItemList = false
    private var isReadyDataForNewItemList = false

    private lateinit var handler: android.os.Handler

    private var imageListOne: ArrayList<Int>? = null
    private lateinit var bannerListOne: ArrayList<BannerItem>
    private var bannerListTwo: ArrayList<BannerItem>? = null
    private var imageListTwo: ArrayList<Int>? = null
    /**
     * Reused on every banner success; attaching it again to the same RecyclerView does nothing,
     * and attaching it to a new one detaches it from the old one.
     */
    private val snapHelper: SnapHelper = PagerSnapHelper()
    private lateinit var layoutManager: LinearLayoutManager
    private val bannerTypeOne = 1
    private val bannerTypeTwo = 2

    /**
     * Index the next slideshow tick scrolls to; it wraps to 0 once it equals the banner count.
     */
    private var currentPosition = 0
    private var currentPositionTwo = 0
    private var countTextView: TextView? = null
    private var dotscount = 0
    private var dotscountTwo = 0
    private var dots: Array<ImageView?>? = null
    private var dotsTwo: Array<ImageView?>? = null

    private lateinit var sharedPref: AppSharedPreference


    private lateinit var langSharedPref: LanguageSharedPreference
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()
    private var productPromotion = ""
    private var productNew = ""
    private var productPopular = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment__home, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The landing content stays hidden behind the loading layout until the category list
        // returns.
        val layoutLanding = this.requireView().findViewById<ConstraintLayout>(R.id.layoutLanding)
        layoutLanding.visibility = View.GONE


        sharedPref = AppSharedPreference(requireContext())
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN =
            sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register), false)

        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // Unicode takes priority over Zawgyi, and Zawgyi over English; if no flag is set, all
        // three titles stay empty strings.
        if (isUnicode) {
            productNew = getString(R.string.newItem_uni)
            productPopular = getString(R.string.popularItem_uni)
            productPromotion = getString(R.string.promotionItems_uni)
        } else if (isZawGyi) {
            productNew = getString(R.string.newItem_zg)
            productPopular = getString(R.string.popularItem_zg)
            productPromotion = getString(R.string.promotionItems_zg)
        } else if (isEnglish) {
            productNew = getString(R.string.newItem_eng)
            productPopular = getString(R.string.popularItem_eng)
            productPromotion = getString(R.string.promotionItems_eng)
        }


        // Both requests start together, and each result is handled on its own, whichever arrives
        // first.
        getDiscountBannerOne()
        getAllCategoryList()


    }

    private fun getDiscountBannerOne() {

        bannerListOne = ArrayList()

        // A null or empty result hides the banner block, slider and dots, so the screen is left
        // with no empty carousel.
        bannerViewModel.getBannerList(bannerTypeOne)//1
            .observe(viewLifecycleOwner, Observer {
                when (it.status) {

                    Resource.Status.SUCCESS -> {
                        if (!it.data.isNullOrEmpty()) {


                            this.requireView().findViewById<ConstraintLayout>(R.id.bannerOne).visibility =
                                View.VISIBLE


                            this.requireView().findViewById<RecyclerView>(R.id.rvImageListOne).visibility =
                                View.VISIBLE
                            this.requireView().findViewById<LinearLayout>(R.id.dotsLayout).visibility =
                                View.VISIBLE
                            val oneList: List<BannerItem> =
                                it.data ?: ArrayList<BannerItem>()

                            // Clearing first means a repeated success replaces the banners instead
                            // of appending them, and the adapter and slideshow keep reading this
                            // same list object.
                            bannerListOne.clear()
                            bannerListOne.addAll(oneList)


                            //For BigImageSlider
                            layoutManager = LinearLayoutManager(
                                context,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                            // A new adapter and LinearLayoutManager are built on each success; the
                            // field layoutManager must be set here before doForSliderOne adds the
                            // scroll listener that reads it.
                            bannerImageAdapter = BannerImageListAdapter(
                                bannerListOne
                            )
                            this.requireView().findViewById<RecyclerView>(R.id.rvImageListOne).layoutManager =
                                layoutManager
                            this.requireView().findViewById<RecyclerView>(R.id.rvImageListOne).adapter =
                                bannerImageAdapter
                            //for pageIndicator
                            snapHelper.attachToRecyclerView(this.requireView().findViewById<RecyclerView>(R.id.rvImageListOne))

                            // The dots are built before the slideshow starts, so the first tick's
                            // scroll already has indicators to update.
                            doForSliderOne(bannerListOne.size)
                            createMenuImageSlideShow()


                        } else {


                            this.requireView().findViewById<ConstraintLayout>(R.id.bannerOne).visibility =
                                View.GONE


                            this.requireView().findViewById<RecyclerView>(R.id.rvImageListOne).visibility =
                                View.GONE
                            this.requireView().findViewById<LinearLayout>(R.id.dotsLayout).visibility =
                                View.GONE
                        }
                    }
                    Resource.Status.ERROR -> {

                    }
                    Resource.Status.LOADING -> {

                    }
                }
            })

    }

    /**
     * Builds one dot per banner and marks dot 0 active; it is called only with a non-empty list,
     * so index 0 exists. For three banners it adds three ImageViews, each with 5-pixel side
     * margins.
     */
    private fun doForSliderOne(size: Int) {

        dotscount = size


        dots = arrayOfNulls(dotscount)


        // Removes the dots from an earlier success so the dot count matches the new banner count.
        if (this.requireView().findViewById<LinearLayout>(R.id.imageSliderDots).parent != null) {
            (this.requireView().findViewById<LinearLayout>(R.id.imageSliderDots))?.removeAllViews()
        }

        for (i in 0 until dotscount) {

            dots?.set(i, ImageView(requireContext()))

            dots?.get(i)
                ?.setImageResource(R.drawable.slide_non_active_dots)

            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            params.setMargins(5, 0, 5, 0)
            this.requireView().findViewById<LinearLayout>(R.id.imageSliderDots).addView(
                dots?.get(
                    i
                ), params
            )

        }


        dots!![0]?.setImageResource(R.drawable.slide_active_dots)

        // setOnScrollListener replaces any earlier listener rather than adding one. With
        // PagerSnapHelper one banner fills the view, so the first visible item is the current
        // page. If scrolling lands on item 2 of 3, dots 0 and 1 turn inactive and dot 2 turns
        // active.
        this.requireView().findViewById<RecyclerView>(R.id.rvImageListOne)
            .setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val position: Int = layoutManager.findFirstVisibleItemPosition()

                    for (i in 0 until dotscount) {
                        dots!![i]
                            ?.setImageResource(R.drawable.slide_non_active_dots)
                    }
                    dots!![position]?.setImageResource(R.drawable.slide_active_dots)

                }
            })
    }

    /**
     * The Timer fires on a background thread, so each tick is posted to a Handler built here on
     * the main thread, because views may only be touched there. The first tick comes after 2000 ms
     * and the next ones every 3000 ms. With three banners the ticks scroll to 0, 1 and 2; then
     * currentPosition equals 3, resets to 0, and the cycle repeats.
     */
    private fun createMenuImageSlideShow() {

        handler = android.os.Handler()
        val update = Runnable {
            // requireView throws once the view is gone, so a tick that runs after that prints the
            // exception instead of crashing the app.
            try {
                if (currentPosition == bannerListOne.size) {
                    currentPosition = 0
                }


                // The post-increment scrolls to the current index first and then moves the counter
                // to the next one.
                this.requireView().findViewById<RecyclerView>(R.id.rvImageListOne).scrollToPosition(
                    currentPosition++
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // A banner list that succeeds again replaces the running slideshow instead of adding one.
        if (::timer.isInitialized) timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(update)
            }
        }, 2000, 3000)

    }


    /**
     * Observes the category list; its success alone decides when the loading layout gives way to
     * the landing content, whether or not the banners have arrived.
     */
    private fun getAllCategoryList() {
        landingViewModel.getCategoryList().observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.SUCCESS -> {

                    // The flag is set just before the check, so every success reveals the landing
                    // layout, even when the list is empty.
                    isReadyDataForGetAllCategory = true



                    if (isReadyDataForGetAllCategory) {
                        this.requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility =
                            View.GONE

                        this.requireView().findViewById<ConstraintLayout>(R.id.layoutLanding).visibility =
                            View.VISIBLE
                    }
                    // Only the grid is hidden for a null or empty list; the rest of the landing
                    // layout stays visible.
                    if (!it.data.isNullOrEmpty()) {

                        this.requireView().findViewById<RecyclerView>(R.id.rvCategory).visibility =
                            View.VISIBLE

                        val response = it.data as ArrayList<CategoryItem>
                        // The fragment is passed as the click listener, so each tapped cell
                        // reports its id and name back to onCategoryItemClick.
                        categoryAdapter =
                            MainCategoryListAdapter(response, this)
                        // Two columns, so categories fill the grid in rows of two.
                        this.requireView().findViewById<RecyclerView>(R.id.rvCategory).layoutManager =
                            GridLayoutManager(activity, 2)

                        this.requireView().findViewById<RecyclerView>(R.id.rvCategory)
                            .setHasFixedSize(true)
                        this.requireView().findViewById<RecyclerView>(R.id.rvCategory).adapter =
                            categoryAdapter

                    } else {

                        this.requireView().findViewById<RecyclerView>(R.id.rvCategory).visibility =
                            View.GONE

                    }
                }
                // On error the loading layout is hidden, but the landing layout is not made
                // visible, so that success branch is the only place that shows it.
                Resource.Status.ERROR -> {
                    this.requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility =
                        View.GONE
                }
                Resource.Status.LOADING -> {
                }
            }
        })
    }


    /**
     * The category ID goes out with the main-category search type (10) and the category name.
     */
    override fun onCategoryItemClick(position: Int, categoryId: Int, name: String) {

        // SearchActivity is started with the keys "searchType", "categoryID" and "Name".
        val intent = SearchActivity.newIntent(requireContext())
        intent.putExtra("searchType", mainCategorySearchType)
        intent.putExtra("categoryID", categoryId)
        intent.putExtra("Name", name)
        requireContext().startActivity(intent)

    }

    /**
     * Cancels the slideshow timer before the view is torn down, so no further ticks are scheduled
     * against the destroyed view.
     */
    override fun onDestroyView() {
        // The slideshow scrolls this view only; a recreated view starts its own on the next
        // banner success.
        if (::timer.isInitialized) timer.cancel()
        super.onDestroyView()
    }


}
