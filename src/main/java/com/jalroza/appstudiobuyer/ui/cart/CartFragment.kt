/*
 * Drives the shopping-cart screen: it loads either the whole cart or a single buy-now product,
 * shows delivery details and totals, and lets the user change quantities, remove lines, clear the
 * cart, pick a payment service or place a cash order. Whether the screen is in buy-now mode is
 * decided once, from a non-zero viewModel.productID. Each load passes through setUpView, which
 * stores the reply in the activity-scoped CartViewModel and splits its lines into available and
 * unavailable lists when the reply reports product issues. Quantity and removal callbacks edit
 * cartData.productInfo in place and recompute the total locally. Saving goes through
 * callUpdateProductCartAPI, whose success clears the split lists and reloads the cart, so
 * setUpView runs again.
 */
package com.jalroza.appstudiobuyer.ui.cart

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.MainActivity
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.CartResponseData
import com.jalroza.appstudiobuyer.model.response.City
import com.jalroza.appstudiobuyer.model.response.Town
import com.jalroza.appstudiobuyer.model.viewmodels.CartViewModel
import com.jalroza.appstudiobuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.ui.cart.adapter.CartItemListAdapter
import com.jalroza.appstudiobuyer.ui.cart.adapter.PaymentListAdapter
import com.jalroza.appstudiobuyer.util.AlertBox
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.LoadingDialog
import com.jalroza.appstudiobuyer.util.decimalSeparator
import com.jalroza.appstudiobuyer.util.showToast
import com.r0adkll.slidr.model.SlidrInterface
import kotlinx.android.synthetic.main.dialog_for_payment_service.view.*
import kotlinx.android.synthetic.main.fragment_cart.view.*
import kotlin.properties.Delegates

/**
 * Acts as the listener for both item adapters and the payment adapter, so every row action comes
 * back to this fragment with a position in the list that adapter was given.
 */
class CartFragment : Fragment(), CartItemListAdapter.ItemClickListener, AlertBox.AlertButtonListener,
    PaymentListAdapter.ItemChooseListener,CartIssueItemListAdapter.IssueItemClickListener {
    /**
     * Language flags read from LanguageSharedPreference in onViewCreated; they pick each message's
     * text, and reading them before that point throws IllegalStateException because they are
     * notNull delegates.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()
    private lateinit var cartItemListAdapter: CartItemListAdapter
    private lateinit var cartPaymentAdapter: PaymentListAdapter
    private lateinit var cartIssueItemAdapter: CartIssueItemListAdapter

    /**
     * Shared with other screens of the same activity, so cartData, the split lists and the chosen
     * payment service outlive this fragment's view.
     */
    internal val viewModel by activityViewModels<CartViewModel>()
    private val miscViewModel by activityViewModels<MiscellaneousViewModel>()
    private lateinit var sharedPreference: AppSharedPreference
    private lateinit var langSharedPref: LanguageSharedPreference
    internal lateinit var loadingDialog: LoadingDialog
    private var totalAmount = 0
    /**
     * Read from AppSharedPreference in onViewCreated and used only to request the account name.
     */
    private var userId = 0
    /**
     * True when the screen was opened for one product; back then closes the activity without
     * saving, and the clear-cart button stays hidden.
     */
    private var isBuyNow : Boolean = false
    private var slider: SlidrInterface? = null
    /**
     * Changed by one on each quantity step and on each line removed through the dialog.
     */
    var totalCountInCart = 0
    /**
     * Filled by setUpView only when the reply has issue lines; while it is empty, adapter
     * positions refer straight to cartData.productInfo, and onDeleteClick uses that to pick its
     * source list.
     */
    private val cartItemList = mutableListOf<CartResponseData.ProductInfo>()
    private val cartIssueItemList = mutableListOf<CartResponseData.ProductInfo>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(
            R.layout.fragment_cart,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingDialog = LoadingDialog(requireActivity())
        sharedPreference = AppSharedPreference(requireContext())
        langSharedPref = LanguageSharedPreference(requireContext())
        userId = sharedPreference.getValueInt(getString(R.string.key_user_id))
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // Outside buy-now mode, back first saves the cart; the activity is finished and
        // MainActivity started only once that save succeeds.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (isBuyNow){
                requireActivity().finish()
            } else {
                callUpdateProductCartAPI(true)
            }
        }

        requireView().iconBack.setOnClickListener {
                if (isBuyNow){
                    requireActivity().finish()
                } else {
                    callUpdateProductCartAPI(true)
                }
        }
        //is Buy now
        if (viewModel.productID!=0){
            // Because isBuyNow has just been set to true, the next line always hides the
            // clear-cart button.
            isBuyNow = true
            requireView().tvClearCart.visibility = if (!isBuyNow) View.VISIBLE else View.GONE
        }
        // Buy-now mode loads the single-product detail; otherwise the full cart is fetched.
        if (viewModel.productID!=0){
            cartDetailForBuyNow()
        }
        else {
            cartDetailAPICall()
        }
        getMyAccount()

        requireView().icEditAddressSC.setOnClickListener {
            // The cart save starts without being awaited, so navigation to the address screen
            // happens at once.
            callUpdateProductCartAPI(false)

            // Clears the address screen's previous city and town choice so it starts with no
            // selection.
            miscViewModel.isNewSelectedCity = false
            miscViewModel.isNewSelectedTown = false
            miscViewModel.userSelectedTown = Town()
            miscViewModel.userSelectedCity = City()

            findNavController().navigate(R.id.deliveryAddressFragment)
        }
        requireView().icEditDeliveryDate.setOnClickListener {
            findNavController().navigate(R.id.deliveryDateFragment)
        }
        requireView().tvClearCart.setOnClickListener {
            showClearAllConfirmDialog()
        }

        // Checking the cash option enables Buy; unchecking it disables Buy again.
        requireView().rd_cod.setOnCheckedChangeListener { buttonView, isChecked ->
            requireView().btnBuy.isEnabled = buttonView.isChecked
        }
        requireView().btnBuy.setOnClickListener {
            // An order is created only when the cash option is checked and the cart has at least
            // one line.
            if (requireView().rd_cod.isChecked) {
                if (viewModel.cartData.productInfo.isNotEmpty()){
                    createOrderAPICall()
                }else{
                    // If none of the three language flags is set, no message is shown.
                    if (isUnicode) showToast(
                        requireActivity(),
                        "စျေးခြင်းထဲတွင် ရွေးချယ်ထားသော ပစ္စည်းမရှိသေးပါ။"
                    ) else if (isZawGyi) showToast(
                        requireActivity(),
                        "\u1031\u1005\u103a\u1038\u103b\u1001\u1004\u1039\u1038\u1011\u1032\u1010\u103c\u1004\u1039 \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1011\u102c\u1038\u1031\u101e\u102c \u1015\u1005\u1065\u100a\u1039\u1038\u1019\u101b\u103d\u102d\u1031\u101e\u1038\u1015\u102b\u104b"
                    ) else if (isEnglish) showToast(
                        requireActivity(),
                        "There is no products chosen!"
                    )
                }
            } else {
                if (isUnicode) showToast(requireActivity(), "ငွေပေးချေမှု အမျိုးအစားရွေးချယ်ပါ") else if (isZawGyi) showToast(
                    requireActivity(),
                    "\u1031\u1004\u103c\u1031\u1015\u1038\u1031\u1001\u103a\u1019\u1088 \u1021\u1019\u103a\u102d\u1033\u1038\u1021\u1005\u102c\u1038\u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b"
                ) else if (isEnglish) showToast(requireActivity(), "Please Choose payment type!")
            }
        }
        // scrollview can scroll with multiline remark
        requireView().etRemarkSC.setOnTouchListener(View.OnTouchListener { v, event ->
            if (requireView().etRemarkSC.canScrollVertically(1) || requireView().etRemarkSC.canScrollVertically(-1)) {
                // While the remark box can scroll either way, the parent is told not to take over
                // the touch, so a drag scrolls the text instead of the page; lifting the finger
                // hands control back.
                v?.parent?.requestDisallowInterceptTouchEvent(true)
                if (event != null) {
                    when (event.action) {
                        MotionEvent.ACTION_UP -> v?.parent?.requestDisallowInterceptTouchEvent(
                            false
                        )
                    }
                }
            }
            // Returning false leaves normal touch handling to the text box itself.
            false
        })
    }

    private fun getMyAccount() {
        // Only a successful reply matters here: it puts the account name in the header, and
        // loading or error states change nothing.
        viewModel.getMyAccount(userId).observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.LOADING -> {}

                Resource.Status.SUCCESS -> {
                    requireView().tvUserName.text = it.data?.name
                }
                Resource.Status.ERROR -> {}

            }
        })
    }

    private fun createOrderAPICall() {
        // The reply is handled by CreateOrderObserver, which is given this fragment.
        viewModel.createOrder(true,false)
            .observe(viewLifecycleOwner, CreateOrderObserver(this))
    }

    /**
     * Internal so that code outside this class in the same module can post a created order by its
     * ID.
     */
    internal fun processPOSTOrderAPI(orderID: Int) {
        viewModel.postOrder(orderID)
            .observe(viewLifecycleOwner, processPOSTOrderObserver)
    }

    /**
     * Title and message are set only for a known language; the buttons fall back to English.
     */
    private fun showClearAllConfirmDialog() {
        val alertDialog = AlertDialog.Builder(requireContext())
        if (isEnglish) {
            alertDialog.setTitle("Are you sure ?")
            alertDialog.setMessage("Clear all items form cart? ")
        } else if (isUnicode) {
            alertDialog.setTitle("သေချာပါသလား ?")
            alertDialog.setMessage("ပစ္စည်းအားလုံးကို စျေးခြင်းထဲမှ ဖယ်ရှားမည်")
        } else if (isZawGyi) {
            alertDialog.setTitle("ေသခ်ာပါသလား ?")
            alertDialog.setMessage("\u1015\u1005\u1065\u100a\u1039\u1038\u1021\u102c\u1038\u101c\u102f\u1036\u1038\u1000\u102d\u102f \u1031\u1005\u103a\u1038\u103b\u1001\u1004\u1039\u1038\u1011\u1032\u1019\u103d \u1016\u101a\u1039\u101b\u103d\u102c\u1038\u1019\u100a\u1039")
        }

        alertDialog.setIcon(R.drawable.ic_info)
        alertDialog.setCancelable(false)
        alertDialog.setCancelable(false)
        val okText = when {
            isEnglish -> getString(R.string.ok_eng)
            isUnicode -> getString(R.string.ok_uni)
            isZawGyi -> getString(R.string.ok_zg)
            else -> getString(R.string.ok_eng)
        }
        // Empties the cart and both split lists, then saves the now-empty cart, which reloads the
        // screen on success. cartItemListAdapter must already exist, which holds once setUpView
        // has run.
        alertDialog.setPositiveButton(okText) { _, _ ->
            viewModel.cartData.productInfo.clear()

            viewModel.cartIssueItemList.clear()
            viewModel.cartItemList.clear()
            viewModel.isHasIssueItemList = false

            cartItemListAdapter.notifyDataSetChanged()
            // The unavailable adapter is created only when a load had issue lines, so it is
            // checked before use.
            if (::cartIssueItemAdapter.isInitialized) cartIssueItemAdapter.notifyDataSetChanged()
            callUpdateProductCartAPI(false)

            // The fee and total are reset on screen right away rather than waiting for the reload.
            requireView().et_delivery_fee.text = "0 Ks"
            requireView().etNetAmount.text = "0 Ks"
        }

        val cancelText = when {
            isEnglish -> getString(R.string.cancel_eng)
            isUnicode -> getString(R.string.cancel_uni)
            isZawGyi -> getString(R.string.cancel_zg)
            else -> getString(R.string.cancel_eng)
        }
        alertDialog.setNegativeButton(cancelText) { _, _ -> // If user click no
        }

        alertDialog.create().show()
    }

    private fun cartDetailForBuyNow() {
        // LOADING hides the cart layout behind the loading dialog; SUCCESS shows it again after
        // setUpView fills it.
        viewModel.getCartDetailForBuyNow().observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                    requireView().fragmentShoppingCart.visibility = View.GONE
                }
                // On error the cart layout stays hidden and only the message is shown.
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(requireActivity(), it.errorMsg.toString())
                }

                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    requireView().fragmentShoppingCart.visibility = View.VISIBLE
                    // A successful reply is expected to carry data; a null here throws.
                    viewModel.cartData = it.data!!
                    // In buy-now mode the clear-cart button stays hidden whatever the reply holds.
                    if (!isBuyNow){
                        requireView().tvClearCart.visibility = if (viewModel.cartData.productInfo.isNotEmpty()) View.VISIBLE else View.GONE
                    }
                    setUpView(it.data)
                    requireView().fragmentShoppingCart.visibility = View.VISIBLE
                }
            }
        })
    }
    private fun cartDetailAPICall() {
        // Same flow as the buy-now load, except the clear-cart button is shown whenever the cart
        // has lines.
        viewModel.getCartDetail().observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                    requireView().fragmentShoppingCart.visibility = View.GONE
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(requireActivity(), it.errorMsg.toString())
                }

                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    requireView().fragmentShoppingCart.visibility = View.VISIBLE
                    viewModel.cartData = it.data!!
                    requireView().tvClearCart.visibility = if (viewModel.cartData.productInfo.isNotEmpty()) View.VISIBLE else View.GONE
                    setUpView(it.data)
                    requireView().fragmentShoppingCart.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Fills the whole screen from one cart reply: address, phone, delivery date and duration,
     * remark, fee and total, the item lists and the payment choices. The reply passed in is the
     * object just stored in viewModel.cartData, so changes made here to its lists are seen through
     * the view model too.
     */
    private fun setUpView(it: CartResponseData?) {
        // An empty cart shows the empty-cart message and hides the cart layout.
        if (viewModel.cartData.productInfo.size == 0) {
            requireView().tvNoProductInCart.visibility = View.VISIBLE
            requireView().layoutShoppingCart.visibility = View.GONE
        }else{
            requireView().layoutShoppingCart.visibility = View.VISIBLE
        }
        // split town and city
        val areaInfo = it!!.deliveryInfo.areaInfo
        // areaInfo holds town and city joined by the separator character; for "T၊C" town is "T"
        // and city is "C", and with no separator city becomes an empty string.
        val town = areaInfo.split("၊")[0].trim()
        val city = areaInfo.split("၊").getOrElse(1) { "" }.trim()

        if (areaInfo.isNullOrEmpty()) {
            requireView().tvDeliveryAddressSC.text = "Delivery ပို့ရန် လိပ်စာ ထည့်သွင်းပါ။"
        } else {
            // When the town is the all-township label, only the address and city are shown;
            // otherwise the address is followed by the full area text.
            if (town == "All Township (\u1019\u103c\u102d\u102f\u1014\u101a\u103a\u1021\u102c\u1038\u101c\u102f\u1036\u1038)") {
                requireView().tvDeliveryAddressSC.text =
                    it.deliveryInfo.address + " , " + city
            } else {
                requireView().tvDeliveryAddressSC.text =
                    it.deliveryInfo.address + " , " + it.deliveryInfo.areaInfo
            }
            println("Town:::: $town#")
        }

        // A missing phone number hides the phone line instead of showing an empty one.
        if (it!!.deliveryInfo.phoNo.isNullOrEmpty()) {
            requireView().tvPhoneNumSC.visibility = View.GONE
        } else {
            requireView().tvPhoneNumSC.text = it!!.deliveryInfo.phoNo.toString()
        }

        // delivery date
        if (it!!.deliveryInfo.deliveryDate.isNullOrEmpty()) {
            requireView().tv_delivery_date.text = "Delivery ပို့ပေးရမည့် ရက်နှင့်အချိန် ကိုရွေးချယ်ပါ။"
        } else {
            requireView().tv_delivery_date.text = it!!.deliveryInfo.deliveryDate.toString()
        }

        // set remark
        if (!it!!.deliveryInfo.remark.isNullOrEmpty()) {
            // A saved remark is shown but cannot take focus from touch, so tapping it does not
            // open the keyboard; without a remark the box is hidden.
            requireView().etRemarkSC.visibility = View.VISIBLE
            requireView().etRemarkSC.isEnabled = true
            requireView().etRemarkSC.isFocusableInTouchMode = false
            requireView().etRemarkSC.clearFocus()
            requireView().etRemarkSC.setText(
                it!!.deliveryInfo.remark.toString(),
                TextView.BufferType.EDITABLE
            )
        } else {
            requireView().etRemarkSC.visibility = View.GONE
            requireView().etRemarkSC.setText("No comment here")
        }

        if (isUnicode) {
            requireView().et_delivery_duration.text =
                it!!.deliveryInfo.fromEstDeliveryDay.toString() + " ရက် - " + it!!.deliveryInfo.toEstDeliveryDay.toString() + " ရက်"
        } else if (isZawGyi) {
            requireView().et_delivery_duration.text =
                it!!.deliveryInfo.fromEstDeliveryDay.toString() + " ရက္ - " + it!!.deliveryInfo.toEstDeliveryDay.toString() + " ရက္"
        } else if (isEnglish) {
            // The English unit is chosen by fromEstDeliveryDay alone: 2 and 4 give "2 days - 4
            // days", while 1 and 3 give "1 day - 3 day".
            if (it!!.deliveryInfo.fromEstDeliveryDay > 1) {
                requireView().et_delivery_duration.text =
                    it!!.deliveryInfo.fromEstDeliveryDay.toString() + " days - " + it!!.deliveryInfo.toEstDeliveryDay.toString() + " days"
            } else {
                requireView().et_delivery_duration.text =
                    it!!.deliveryInfo.fromEstDeliveryDay.toString() + " day - " + it!!.deliveryInfo.toEstDeliveryDay.toString() + " day"
            }
        }

        // Amounts are cut to whole numbers by toLong before being formatted, so 1500.75 is shown
        // as 1500 with separators plus " Ks".
        requireView().et_delivery_fee.text = decimalSeparator(it!!.deliveryFee.toLong()) + " Ks"

        requireView().etNetAmount.text = decimalSeparator(it!!.netAmt.toLong()) + " Ks"

        // check wheather productItem list contains any issue item
        val cartItemSet = viewModel.cartData.productInfo
        val issueItemList = viewModel.cartData.productIssues
        var hasIssueItem: Boolean
        //check if issue item exists
        hasIssueItem = !issueItemList.isNullOrEmpty()
        // Both lists are rebuilt from this reply, so nothing from an earlier load stays in them.
        cartIssueItemList.clear()
        cartItemList.clear()
        // Lines named in productIssues go to the unavailable list and the rest to the available
        // list; with no issues, the adapter works on productInfo directly.
        if (hasIssueItem) {
            //Issue Item List
            viewModel.isHasIssueItemList = true
            // A line counts as unavailable when its productId and skuId pair matches any entry in
            // productIssues; a pair listed twice adds the line twice.
            cartItemSet.forEach { item ->
                issueItemList.forEach { issueItem ->
                    if (item.productId == issueItem.productId && item.skuId == issueItem.skuId){
                        cartIssueItemList.add(item)
                    }
                }
            }
            //Cart Item List
            cartItemSet.forEach { item->
                //check if cartIssueItemList or cartItemList already contains item
                if (!cartIssueItemList.contains(
                        CartResponseData.ProductInfo(item.availableQty,item.name,item.price,item.productId,
                            item.productUrl,item.promotePrice, item.qty,item.skuId,item.variation))
                    && !cartItemList.contains(CartResponseData.ProductInfo(item.availableQty,item.name,item.price,item.productId,
                        item.productUrl,item.promotePrice, item.qty,item.skuId,item.variation))
                ){
                    // The check above builds a ProductInfo from the line's nine fields and relies
                    // on ProductInfo's equality, so with field-based equality a line equal to an
                    // unavailable line or to one already added is skipped.
                    cartItemList.add(item)
                }
            }
            //save issue item list and cart item list to viewModel
            viewModel.cartItemList = cartItemList
            // Stored in the view model so the quantity, delete and payment callbacks can map
            // adapter positions back to these lists.
            viewModel.cartIssueItemList = cartIssueItemList
            //Set text view according to cartItemList and issueItemList Count
            requireView().tvCartItemsCount.text = "Available (${cartItemList.size})"
            requireView().tvIssueCartItemsCount.text = "Unavailable (${cartIssueItemList.size})"
            //Set Recyclerview for CartItemList
            cartItemListAdapter = CartItemListAdapter(cartItemList,this,isBuyNow)
            requireView().rvSelectedProductListSC.layoutManager = LinearLayoutManager(context)
            requireView().rvSelectedProductListSC.adapter = cartItemListAdapter


        }else {
            // Without issue lines the available list stays empty, so the available header and
            // divider below are hidden.
            viewModel.isHasIssueItemList = false
            cartItemListAdapter = CartItemListAdapter(viewModel.cartData.productInfo,this,isBuyNow)
            requireView().rvSelectedProductListSC.layoutManager = LinearLayoutManager(context)
            requireView().rvSelectedProductListSC.adapter = cartItemListAdapter
        }
        //set recyclerview View control
        requireView().tvCartItemsCount.visibility = if (cartItemList.isNotEmpty()) View.VISIBLE else View.GONE
        // The unavailable header appears whenever the reply had issue lines, even if none matched
        // a cart line.
        requireView().tvIssueCartItemsCount.visibility = if (hasIssueItem) View.VISIBLE else View.GONE
        requireView().dividerItemList.visibility = if (cartItemList.isNotEmpty()) View.VISIBLE else View.GONE
        if (hasIssueItem){
            // The issue adapter gets both the matched cart lines and the raw issue entries.
            cartIssueItemAdapter = CartIssueItemListAdapter(cartIssueItemList,issueItemList,this)
            requireView().rvSelectedProductIssueListSC.layoutManager = LinearLayoutManager(context)
            requireView().rvSelectedProductIssueListSC.adapter = cartIssueItemAdapter
        }

// remove cod payment in rvList and set to separate layout
        val codIndex = it.newPaymentService.indexOfFirst { service -> service.id == 7 }
        // The payment service with id 7 is taken out of newPaymentService and shown in its own
        // layout. Because this list belongs to viewModel.cartData, onItemChoose's positions still
        // match the shortened list.
        if (codIndex >= 0) {
            requireView().layoutCOD.visibility = View.VISIBLE
            it.newPaymentService.removeAt(codIndex)
        } else {
            requireView().layoutCOD.visibility = View.GONE
        }

        cartPaymentAdapter = PaymentListAdapter(it.newPaymentService, this)
        // Remaining payment services are shown four to a row.
        requireView().rvPaymentType.layoutManager = GridLayoutManager(context, 4)
        requireView().rvPaymentType.adapter = cartPaymentAdapter

    }

    /**
     * With split lists, the position points into viewModel.cartItemList, so the matching
     * productInfo line is found by productId and skuId and updated too; otherwise the position
     * points straight into productInfo. The new total is worked out locally and nothing is saved
     * here.
     */
    override fun onIncreaseClick(position: Int, qty: Int) {
        if(viewModel.cartItemList.isNotEmpty()) {
            //check if cartItemList and cartData productInfo contains same product id
            viewModel.cartData.productInfo.forEachIndexed() { index, product ->
                if (product.productId == viewModel.cartItemList[position].productId && product.skuId == viewModel.cartItemList[position].skuId){
                    viewModel.cartData.productInfo[index].qty = qty

                }
            }
            //change qty for cartItemList
            viewModel.cartItemList[position].qty = qty
        }else{
            // Without issue lines the adapter was built on productInfo itself, so the position
            // indexes it directly.
            viewModel.cartData.productInfo[position].qty = qty

        }
        cartItemListAdapter.notifyDataSetChanged()
        setNetAmount()
        totalCountInCart++
    }


    /**
     * totalAmt keeps the item subtotal without delivery: lines worth 2800 with a fee of 500 give a
     * net of 3300, totalAmt 2800, and 3300 shown as the total.
     */
    internal fun setNetAmount() {
        viewModel.cartData.totalAmt = calculateNetAmt() - viewModel.cartData.deliveryFee
        requireView().etNetAmount.text = decimalSeparator(calculateNetAmt().toLong()) + " Ks"
    }

    /**
     * Adds price times quantity for every line in productInfo, unavailable ones included, then the
     * delivery fee, and stores the sum in cartData.netAmt as a side effect.
     */
    private fun calculateNetAmt(): Double {
        var netAmt: Double = 0.0
        viewModel.cartData.productInfo.forEach {
            // A promotePrice of 0.0 means the line has no promotion: price 1000, promotePrice 800
            // and qty 2 add 1600, while promotePrice 0.0 adds 2000.
            if (it.promotePrice != 0.0) {
                netAmt += (it.promotePrice * it.qty)
            } else {
                netAmt += (it.price * it.qty)
            }
        }
        netAmt += viewModel.cartData.deliveryFee
        viewModel.cartData.netAmt = netAmt
        return netAmt
    }

    /**
     * Mirrors onIncreaseClick with the same position mapping; the count goes down by one.
     */
    override fun onDecreaseClick(position: Int, qty: Int) {
        if(viewModel.cartItemList.isNotEmpty()) {
            //check if cartItemList and cartData productInfo contains same product id
            viewModel.cartData.productInfo.forEachIndexed() { index, product ->
                if (product.productId == viewModel.cartItemList[position].productId && product.skuId == viewModel.cartItemList[position].skuId){
                    viewModel.cartData.productInfo[index].qty = qty
                }
            }
            //change qty for cartItemList
            viewModel.cartItemList[position].qty = qty
        }else{
            viewModel.cartData.productInfo[position].qty = qty
        }
        cartItemListAdapter.notifyDataSetChanged()
        setNetAmount()
        totalCountInCart--
    }

    /**
     * Picks the list the position belongs to, using the fragment's own available list to tell
     * whether the split is active.
     */
    override fun onDeleteClick(position: Int) {
        if (!cartItemList.isNullOrEmpty()){
            displayDialog(
                position,
                viewModel.cartItemList[position].productId!!,
                viewModel.cartItemList[position].skuId!!,
                false
                )
        }else {
            displayDialog(
                position,
                viewModel.cartData.productInfo[position].productId,
                viewModel.cartData.productInfo[position].skuId,
                false
            )
        }
    }

    /**
     * Asks for confirmation before removing a line; the productId and skuId arguments are not read
     * here, since the removal works from the position.
     */
    private fun displayDialog(
        position: Int,
        productId : Int,
        skuId : Int,
        isIssueItemRemove : Boolean
    ) {
        val builder = AlertDialog.Builder(requireContext())
        if (isEnglish) {
            builder.setTitle("Are you sure ?")
            builder.setMessage("Remove from cart.")
        } else if (isUnicode) {
            builder.setTitle("သေချာပါသလား ?")
            builder.setMessage("ဤပစ္စည်းအားဖျက်မည်")
        } else if (isZawGyi) {
            builder.setTitle("ေသခ်ာပါသလား ?")
            builder.setMessage("ဤပစၥည္းအားဖ်က္မည္")
        }

        builder.setIcon(R.drawable.ic_info)
        builder.setCancelable(false)
        val okText = when {
            isEnglish -> getString(R.string.ok_eng)
            isUnicode -> getString(R.string.ok_uni)
            isZawGyi -> getString(R.string.ok_zg)
            else -> getString(R.string.ok_eng)
        }
        builder.setPositiveButton(okText) { _, _ ->
            if (!isIssueItemRemove){
                if (!cartItemList.isNullOrEmpty()){
                    // The split list is not what is saved, so the line leaves productInfo too.
                    viewModel.cartData.productInfo.remove(viewModel.cartItemList[position])
                    cartItemListAdapter.removeItem(viewModel.cartItemList,position)
                    cartItemListAdapter.notifyDataSetChanged()
                    callUpdateProductCartAPI(false)
                    totalCountInCart--

                }else {
                    // Without a split the adapter's list is productInfo, so removing from it also
                    // removes the line from the saved cart.
                    cartItemListAdapter.removeItem(viewModel.cartData.productInfo,position)
                    cartItemListAdapter.notifyDataSetChanged()
                    callUpdateProductCartAPI(false)
                    totalCountInCart--
                }
            } else if(isIssueItemRemove) {
                // Unavailable items are removed through the shared view-model list, so
                // cartIssueItemList changes as well. The same line leaves productInfo, and the
                // cart is saved (or, in buy now, reloaded).
                val issueItem = cartIssueItemList[position]
                cartIssueItemAdapter.removeItem(viewModel.cartIssueItemList,position)
                viewModel.cartData.productInfo.remove(issueItem)
                cartIssueItemAdapter.notifyDataSetChanged()
                if (isBuyNow) cartDetailForBuyNow() else callUpdateProductCartAPI(false)

                viewModel.isHasIssueItemList = cartIssueItemList.isNotEmpty()
            }
        }

        val cancelText = when {
            isEnglish -> getString(R.string.cancel_eng)
            isUnicode -> getString(R.string.cancel_uni)
            isZawGyi -> getString(R.string.cancel_zg)
            else -> getString(R.string.cancel_eng)
        }
        builder.setNegativeButton(cancelText) { _, _ -> // If user click no
        }

        val dialog: AlertDialog = builder.create()
        // The buttons exist once the dialog is created, so they can be styled before it shows.
        dialog.create()
        val dialogCancelBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        val dialogOkBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        if (dialogCancelBtn != null && dialogOkBtn != null){

            dialogCancelBtn.setBackgroundResource(R.drawable.rounded_bg_white)
            dialogCancelBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_black))

            dialogOkBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_black))
            dialogOkBtn.setBackgroundResource(R.drawable.rounded_bg_white)

        }

        dialog.show()
    }

    override fun onPositiveClick() {
    }

    /**
     * Saves the cart held in the view model. Success hides the loading dialog, resets the split
     * state and reloads the full cart; errors only hide the dialog. isBackPress makes success also
     * close this activity and start MainActivity.
     */
    internal fun callUpdateProductCartAPI(isBackPress :Boolean) {
        viewModel.updateProductCart()
            .observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    // No loading dialog is shown for saves.
                    Resource.Status.LOADING -> {}

                    Resource.Status.SUCCESS -> {
                        loadingDialog.hideDialog()
                        // cartData is kept until the reload replaces it: a payment screen opened
                        // right after this update still reads the cart's lines and total.
                        viewModel.cartIssueItemList.clear()
                        viewModel.cartItemList.clear()
                        viewModel.isHasIssueItemList = false
                        // The reload runs setUpView again, which rebuilds the split lists that
                        // were just cleared.
                        cartDetailAPICall()
                        if (isBackPress){requireActivity().finish()
                            startActivity(Intent(activity, MainActivity::class.java))
                        }

                    }
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                    }
                }
            })
    }


    /**
     * Payment choices are blocked while unavailable lines remain, so the user must first clear
     * them. The chosen service is stored in the view model for the payment screens, and the bundle
     * tells them the call came from the cart.
     */
    override fun onItemChoose(position: Int) {
        if (!viewModel.isHasIssueItemList){
            val bundle = bundleOf("callFrom" to "cart")
            viewModel.paymentService = viewModel.cartData.newPaymentService[position]
            // The save is not awaited: navigation below happens while it runs.
            if (!isBuyNow)
                callUpdateProductCartAPI(false)

            val pService = viewModel.paymentService

            // A service with exactly two gateways lets the user choose one in a dialog, except id
            // 1, which only shows a toast.
            if (pService.paymentServiceGateWay.size == 2) {
                if (pService.id == 1) {
                    showToast(requireContext(), "Coming soon")
                } else {
                    showPServiceDialog(pService, bundle)
                }
            } else {
                // Any other gateway count uses the first gateway; id 5 opens the bank payment
                // screen and every other id the general payment screen.
                viewModel.paymentServiceGateWay = pService.paymentServiceGateWay[0]

                if (pService.id == 5) {
                    findNavController().navigate(R.id.bankPaymentFragment, bundle)
                } else {
                    findNavController().navigate(R.id.paymentFragment, bundle)
                }

            }
        }else {
            showToast(requireActivity(), "Please Update Your Shopping Cart")
        }
    }

    /**
     * Shows the two gateway images of one service side by side; tapping one stores that gateway in
     * the view model, opens the matching screen and closes the dialog.
     */
    private fun showPServiceDialog(
        pService: CartResponseData.NewPaymentService,
        bundle: Bundle
    ) {
        val dialogView =
            LayoutInflater.from(requireContext()).inflate(R.layout.dialog_for_payment_service, null)
        Glide.with(this)
            .load(pService.paymentServiceGateWay[0].url)
            .into(dialogView.ivPayManualOrGateway1)
        Glide.with(this)
            .load(pService.paymentServiceGateWay[1].url)
            .into(dialogView.ivPayManualOrGateway2)
        // Create the AlertDialog
        val alertDialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .create()
        // The window attributes are copied and resized to 800 by 300 pixels before showing, so the
        // dialog keeps its other window settings.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(alertDialog.window?.attributes)
        lp.width = 800
        lp.height = 300
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_margin)
        alertDialog.getWindow()?.setAttributes(lp)
        alertDialog.show()

        dialogView.ivPayManualOrGateway1.setOnClickListener {
            viewModel.paymentServiceGateWay = pService.paymentServiceGateWay[0]
            if (pService.paymentServiceGateWay[0].isPaymentGateWay) {
                // For gateway entries only ids 1 and 2 do anything; any other id just closes the
                // dialog.
                when (pService.id) {
                    1 -> {
                        showToast(requireContext(), "Coming soon")
                    }
                    2 -> findNavController().navigate(R.id.KPayFragment, bundle)
                }
            } else {
                findNavController().navigate(R.id.paymentFragment, bundle)

            }
            alertDialog.dismiss()

        }
        dialogView.ivPayManualOrGateway2.setOnClickListener {
            viewModel.paymentServiceGateWay = pService.paymentServiceGateWay[1]
            if (pService.paymentServiceGateWay[1].isPaymentGateWay) {
                when (pService.id) {
                    1 -> showToast(requireContext(), "Coming soon")
                    2 -> findNavController().navigate(R.id.KPayFragment, bundle)
                }
            } else {
                findNavController().navigate(R.id.paymentFragment, bundle)

            }
            alertDialog.dismiss()

        }
    }

    /**
     * Updates the unavailable line at position and its productInfo twin, then recomputes the
     * total; nothing is saved.
     */
    override fun onIssueItemIncreaseClick(position: Int, qty: Int) {
        if(viewModel.cartIssueItemList.isNotEmpty()) {
            //check if cartItemList and cartData productInfo contains same product id
            viewModel.cartData.productInfo.forEachIndexed() { index, product ->
                if (product.productId == viewModel.cartIssueItemList[position].productId && product.skuId == viewModel.cartIssueItemList[position].skuId){
                    viewModel.cartData.productInfo[index].qty = qty

                }
            }
        }
        // Runs even when the list is empty, in which case this index throws.
        viewModel.cartIssueItemList[position].qty = qty
        cartIssueItemAdapter.notifyDataSetChanged()
        setNetAmount()
        totalCountInCart++
    }


    /**
     * Lowering an unavailable line's quantity can make it orderable: once qty equals availableQty
     * the line leaves the unavailable list and the cart is saved, which reloads and re-splits it.
     * For example, availableQty 2 and qty 3 lowered to 2 removes it.
     */
    override fun onIssueItemDecreaseClick(position: Int, qty: Int) {
        if(viewModel.cartIssueItemList.isNotEmpty()) {
            //check if cartItemList and cartData productInfo contains same product id
            viewModel.cartData.productInfo.forEachIndexed() { index, product ->
                if (product.productId == viewModel.cartIssueItemList[position].productId && product.skuId == viewModel.cartIssueItemList[position].skuId){
                    viewModel.cartData.productInfo[index].qty = qty
                }
            }
        }
        cartIssueItemList[position].qty = qty
        cartIssueItemAdapter.notifyDataSetChanged()
        // The line stays in productInfo with its new quantity, so the total computed below still
        // includes it.
        if (cartIssueItemList[position].qty == cartIssueItemList[position].availableQty){
            viewModel.cartIssueItemList.removeAt(position)
            callUpdateProductCartAPI(false)

        }
        setNetAmount()
        totalCountInCart--
    }

    /**
     * Opens the confirmation dialog in its unavailable-line mode.
     */
    override fun onIssueItemDeleteClick(position: Int) {
        displayDialog(
            position,
            cartIssueItemList[position].productId,
            cartIssueItemList[position].skuId,
            true
        )
    }
}
