/*
 * Shows the sub-categories of the main category chosen in the shared ProductSearchViewModel, with
 * a cart-count badge and a bottom-sheet chip filter. The category is fetched by the view model's
 * categoryID, and its sub-category list is stored back in the view model and listed in a
 * RecyclerView. Chips built from that same list narrow the RecyclerView to the checked ids. The
 * filter state lives in the activity-scoped view model: tagChipsList holds the checked ids and
 * selectedTagList holds the matching sub-categories, so chips rebuilt when the sheet reopens come
 * back checked. The cart count is fetched only when either login flag is set, both in
 * onViewCreated and again in onStart.
 */
package com.jalroza.appstudiobuyer.ui.search

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.databinding.FragmentCategorySearch2Binding
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.SubCategory
import com.jalroza.appstudiobuyer.model.viewmodels.ProductSearchViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.ui.cart.CartActivity
import com.jalroza.appstudiobuyer.ui.login.LoginActivity
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import kotlin.properties.Delegates

class CategorySearchFragment : Fragment() {

    /**
     * Scoped to the host activity, so categoryID, name and the filter lists set here or by other
     * fragments of that activity outlive this fragment's view.
     */
    private val searchViewModel by activityViewModels<ProductSearchViewModel>()
    private lateinit var binding: FragmentCategorySearch2Binding

    private lateinit var sharedPref: AppSharedPreference
    /**
     * Reading any notNull delegate before it is assigned throws IllegalStateException. The login
     * flags are assigned in onViewCreated and again in onStart.
     */
    private var IS_LOGIN by Delegates.notNull<Boolean>()
    private var IS_FACEBOOK_LOGIN by Delegates.notNull<Boolean>()

    /**
     * Sum of qty over all cart lines, rebuilt from zero by calculateTotalCount on each cart
     * response.
     */
    private var totalCountInCart = 0
    private lateinit var subCategorySearchAdapter: SubCategorySearchAdapter

    //Chip code
    private lateinit var categoryFilterBottomSheetDialog: BottomSheetDialog

    private lateinit var langSharedPref: LanguageSharedPreference
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCategorySearch2Binding.inflate(inflater, container, false)

        // Each language flag reads as false when its key has never been stored.
        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept hidden until the category request succeeds. On ERROR only the loading layout is
        // hidden, so this layout stays hidden.
        binding.layoutParent.visibility = View.GONE


        sharedPref = AppSharedPreference(requireContext())
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN =
            sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register), false)


        categoryFilterBottomSheetDialog = BottomSheetDialog(requireContext())

        binding.ivBack.setOnClickListener {
            requireActivity().finish()
        }

        // Either login route counts as logged in, and only then is the cart badge requested.
        if (IS_FACEBOOK_LOGIN || IS_LOGIN) {
            loadCartData()
        }

        getCategoryData(searchViewModel.categoryID)
        binding.tvMainCategoryName.text = searchViewModel.name

        binding.layoutFilter.setOnClickListener {
            showBottomSheet()
        }

        binding.imgCartCategory.setOnClickListener {

            // Users logged in by neither route are sent to login. Everyone else opens CartActivity
            // with the extra "callFor" set to "cart".
            if (!IS_LOGIN && !IS_FACEBOOK_LOGIN) {
                val intent = Intent(requireContext(), LoginActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(requireContext(), CartActivity::class.java)
                intent.putExtra("callFor", "cart")
                startActivity(intent)
            }
        }

    }

    private fun getCategoryData(categoryId: Int) {
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        // The LOADING status leaves the screen as it is.
        searchViewModel.getMainCategoryById(categoryId).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> {

                    binding.loadingLayout.visibility = View.GONE
                    binding.layoutParent.visibility = View.VISIBLE

                    // The cast requires the response's subCategory to be an ArrayList, and a null
                    // data or list makes it throw. The view model and the adapter get the same
                    // list instance, which the chip filter and reset later read as the full list.
                    searchViewModel.subCategoryDataList = it.data?.subCategory as ArrayList<SubCategory>

                    subCategorySearchAdapter =
                        SubCategorySearchAdapter(it.data.subCategory as ArrayList<SubCategory>)
                    binding.rvSubCategory.apply {
                        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                        setHasFixedSize(true)
                        adapter = subCategorySearchAdapter
                    }

                }
                Resource.Status.ERROR -> {
                    binding.loadingLayout.visibility = View.GONE

                }
                Resource.Status.LOADING -> {

                }
            }
        }
    }

    private fun showBottomSheet() {
        // setContentView inflates a fresh layout on every opening, so the chips are made anew from
        // the stored list rather than added to old ones.
        categoryFilterBottomSheetDialog.setContentView(R.layout.bottom_sheet_category_filter)
        categoryFilterBottomSheetDialog.setCancelable(true)
        categoryFilterBottomSheetDialog.window?.setBackgroundDrawableResource(R.drawable.transprance)

        categoryFilterBottomSheetDialog.show()




        for (i in searchViewModel.subCategoryDataList.indices){
            makeChip(searchViewModel.subCategoryDataList[i],i)
        }

        // The non-null assertions require bottom_sheet_category_filter to contain these ids.
        // Otherwise opening the sheet throws.
        categoryFilterBottomSheetDialog.findViewById<TextView>(R.id.tvDoneBottomSheet)!!.setOnClickListener {
            categoryFilterBottomSheetDialog.dismiss()
        }

        categoryFilterBottomSheetDialog.findViewById<TextView>(R.id.tvRest)!!.setOnClickListener {
            // Reset replaces both filter lists with empty ones before rebuilding the chips.
            // Because tagChipsList is then empty, makeChip leaves every new chip unchecked, and
            // the adapter gets the full list again.
            searchViewModel.selectedTagList = ArrayList()
            searchViewModel.tagChipsList = ArrayList()
            categoryFilterBottomSheetDialog.findViewById<ChipGroup>(R.id.tag_group)!!
                .removeAllViews()

            for (i in searchViewModel.subCategoryDataList.indices){
                makeChip(searchViewModel.subCategoryDataList[i], i)
            }


            subCategorySearchAdapter = SubCategorySearchAdapter(searchViewModel.subCategoryDataList)
            binding.rvSubCategory.adapter = subCategorySearchAdapter
            subCategorySearchAdapter.notifyDataSetChanged()

        }

    }


    private fun loadCartData() {
        searchViewModel.getCartDetail().observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    // it.data!! throws if a SUCCESS arrives without data. Example: cart lines with
                    // qty 2 and 3 give a badge of "5", while an empty cart hides the badge.
                    calculateTotalCount(it.data!!.productInfo)
                    if (totalCountInCart != 0) {
                        binding.tvCartCountCategory.visibility = View.VISIBLE
                        binding.tvCartCountCategory.text = totalCountInCart.toString()
                    } else {
                        binding.tvCartCountCategory.visibility = View.GONE
                    }
                }
                Resource.Status.ERROR -> {
                   }
                Resource.Status.LOADING -> {
                    }
            }
        }
    }

    private fun calculateTotalCount(productInfo: ArrayList<CartResponseData.ProductInfo>) {
        // Resetting first keeps repeated responses, from onViewCreated and then onStart, from
        // adding onto an earlier total.
        totalCountInCart = 0
        productInfo.forEach { cartProductInfo ->
            totalCountInCart += cartProductInfo.qty
        }
    }


    private fun makeChip(subCategory: SubCategory, position:Int) {

        val chip = Chip(context)

        chip.text = subCategory.name
        chip.apply {
            setChipBackgroundColorResource(R.color.colorWhite)
            // Stroke and text use ColorStateLists, which pick a color from the chip's state.
            // Because the checked icon is hidden, these colors are the only sign that a chip is
            // checked.
            chipStrokeColor = ContextCompat.getColorStateList(
                requireContext(),
                R.color.bg_chip_state_list
            )
            chipStrokeWidth = 5f
            textSize = 18f
            isCheckable = true
            isClickable = true
            isCheckedIconVisible = false
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(
                ContextCompat.getColorStateList(
                    requireContext(),
                    R.color.bg_chip_text_color_change
                )
            )

             setOnCheckedChangeListener { buttonView, isChecked ->
                if(isChecked){

                    // selectedTagList is rebuilt from scratch on every change; tagChipsList holds
                    // the selected ids and is the source of truth.
                    searchViewModel.selectedTagList.clear()
                    // Both branches end with at most one copy of the id in tagChipsList. The
                    // isNotEmpty test only skips the contains check on an empty list.
                    if (searchViewModel.tagChipsList.isNotEmpty()) {

                        if(!searchViewModel.tagChipsList.contains(subCategory.id)){
                            searchViewModel.tagChipsList.add(subCategory.id)
                        }
                    } else {
                        searchViewModel.tagChipsList.add(subCategory.id)
                    }




                    // Results follow the order in which chips were checked, not the order of the
                    // category. Example: checking id 7 and then id 3 gives tagChipsList [7, 3], so
                    // sub-category 7 is listed before 3.
                    for(i in searchViewModel.tagChipsList.indices){
                        for (j in searchViewModel.subCategoryDataList.indices){
                            if (searchViewModel.tagChipsList[i] == searchViewModel.subCategoryDataList[j].id){
                                searchViewModel.selectedTagList.add(searchViewModel.subCategoryDataList[j])
                            }
                        }
                    }


                    subCategorySearchAdapter = SubCategorySearchAdapter(
                        searchViewModel.selectedTagList
                    )
                    binding.rvSubCategory.adapter = subCategorySearchAdapter
                    subCategorySearchAdapter.notifyDataSetChanged()

                }else{

                    // Unchecking drops this id and rebuilds selectedTagList from the ids that are
                    // still checked, using the same nested match.
                    searchViewModel.selectedTagList.clear()
                    searchViewModel.tagChipsList.remove(subCategory.id)



                    if (searchViewModel.tagChipsList.isNotEmpty()){
                        for(i in searchViewModel.tagChipsList.indices){
                            for (j in searchViewModel.subCategoryDataList.indices){
                                if (searchViewModel.tagChipsList[i] == searchViewModel.subCategoryDataList[j].id){
                                    searchViewModel.selectedTagList.add(searchViewModel.subCategoryDataList[j])
                                }
                            }
                        }
                    }else{
                        searchViewModel.selectedTagList = ArrayList()
                    }



                    // When no chip is left checked, the adapter falls back to the whole
                    // subCategoryDataList. So an empty filter shows everything rather than
                    // nothing.
                    if (searchViewModel.tagChipsList.isNotEmpty()){
                        subCategorySearchAdapter = SubCategorySearchAdapter(
                            searchViewModel.selectedTagList
                        )
                        binding.rvSubCategory.adapter = subCategorySearchAdapter
                        subCategorySearchAdapter.notifyDataSetChanged()
                    }else{
                        subCategorySearchAdapter = SubCategorySearchAdapter(
                            searchViewModel.subCategoryDataList
                        )
                        binding.rvSubCategory.adapter = subCategorySearchAdapter
                        subCategorySearchAdapter.notifyDataSetChanged()
                    }



                }
            }

        }

        // Restores the checked state when the sheet is reopened. The listener is already attached
        // at this point, so setting isChecked runs the checked branch. The id is already in
        // tagChipsList and is not added again, while selectedTagList and the adapter are rebuilt
        // with the same contents.
        if (searchViewModel.tagChipsList.isNotEmpty()){


            for(i in searchViewModel.tagChipsList.indices){
                if (searchViewModel.tagChipsList[i] == subCategory.id){
                    chip.isChecked = searchViewModel.tagChipsList[i] == subCategory.id
                    break
                }
            }

        }


        // findViewById searches the dialog's current content, so makeChip must run after
        // showBottomSheet has set the layout.
        categoryFilterBottomSheetDialog.findViewById<ChipGroup>(R.id.tag_group)!!.addView(chip)
    }



    override fun onStart() {
        super.onStart()
        // The login flags are read again here, so a login completed in LoginActivity is seen on
        // return, and the badge is refreshed while logged in.
        sharedPref = AppSharedPreference(requireContext())
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN =
            sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register), false)


        if (IS_FACEBOOK_LOGIN || IS_LOGIN) {
            loadCartData()
        }
    }


}
