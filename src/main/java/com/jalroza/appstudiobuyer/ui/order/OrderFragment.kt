/*
 * Shows the stored user's order history in a list and lets them narrow it by voucher number, order
 * status, payment status, order date and payment date. Every filter change resets some filter
 * fields, clears the shown rows and calls getDataForFilter, which asks OrderHistoryViewModel for
 * page one and replaces orderItems with the result. The adapter reads orderItems directly, so each
 * update ends with notifyDataSetChanged. Reaching the end of the list loads the next page through
 * getDataPaging, which appends, and pull-to-refresh resets every filter through refreshOrderList.
 * Typing in the search field fetches up to ten voucher suggestions, and tapping a row opens
 * OrderDetailActivity.
 */
package com.jalroza.appstudiobuyer.ui.order

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.databinding.FragmentNavOrderListBinding
import com.jalroza.appstudiobuyer.model.response.OrderHistoryItem
import com.jalroza.appstudiobuyer.model.viewmodels.OrderHistoryViewModel
import com.jalroza.appstudiobuyer.network.Resource
import com.jalroza.appstudiobuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.appstudiobuyer.util.AppSharedPreference
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.LoadingDialog

/**
 * Acts as the adapter's item-click listener and as the click listener for both date containers, so
 * onOrderHistoryItemClick and onClick receive those events.
 */
class OrderFragment : Fragment(), OrderHistoryAdapter.OrderHistoryItemClickListener,
    View.OnClickListener {

    /**
     * Supplies the user id sent with every order and suggestion request.
     */
    private lateinit var sharePref: AppSharedPreference
    /**
     * Holds the three language flags, read once in onViewCreated.
     */
    private lateinit var langSharePref: LanguageSharedPreference
    private lateinit var loadingDialog: LoadingDialog
    /**
     * The same list instance is given to OrderHistoryAdapter, so the fetch callbacks change the
     * shown rows by clearing or adding to it and then calling notifyDataSetChanged.
     */
    private lateinit var orderItems: ArrayList<OrderHistoryItem>
    private var userID = 0
    /**
     * Each label branch checks English first. When no flag is set, the Unicode resources are used,
     * except in callDialog, which then leaves the title unchanged.
     */
    private var isUnicode = false
    private var isZawgyi = false
    private var isEnglish = false
    private lateinit var autoSuggestAdapter: ArrayAdapter<String>
    /**
     * Shared by every suggestion adapter built in afterTextChanged; getAutoSuggestData refills it
     * in place.
     */
    private lateinit var autoSuggestList: ArrayList<String>
    private lateinit var spinnerAdapterForOrder: ArrayAdapter<String>
    private lateinit var spinnerAdapterForPayment: ArrayAdapter<String>
    /**
     * Hold spinner positions, which are sent as the status ids; 0 is also the value changeDefault
     * restores.
     */
    private var orderStatusId = 0
    private var paymentStatusId = 0
    /**
     * pageSize is both the request size and the full-page mark the scroll listener compares
     * against. pageNumber starts at 1, and only the scroll listener raises it.
     */
    private var pageSize = 1_000
    private var pageNumber = 1
    private lateinit var orderHistoryAdapter: OrderHistoryAdapter


    /**
     * Scoped to the host activity, so this fragment shares the view model instance the activity
     * holds.
     */
    private val orderHistoryViewModel: OrderHistoryViewModel by activityViewModels()

    private lateinit var binding: FragmentNavOrderListBinding

    /**
     * Current filter values sent with each request; changeDefault and changeDefaultFilter reset
     * them.
     */
    private var paymentDate = ""
    private var orderDate = ""
    private var voucherNo = ""
    /**
     * Latest text of the search field, copied in onTextChanged.
     */
    private var watcherText = ""

    private var orderStatusArray = listOf<String>()
    private var paymentStatusArray = listOf<String>()

    private lateinit var manager: LinearLayoutManager
    /**
     * The last page received by any fetch. The scroll listener asks for another page only when
     * this page was full.
     */
    private lateinit var checkingList: ArrayList<OrderHistoryItem>
    /**
     * Set when a drag starts and cleared once a page request is triggered, so one drag to the end
     * makes at most one request.
     */
    private var isScrolling: Boolean = false
    private var currentItems: Int = 0
    private var totalItems: Int = 0
    private var scrollOutItems: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Not attached to container, because the fragment returns the view and the framework adds
        // it.
        binding = FragmentNavOrderListBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharePref = AppSharedPreference(requireContext())
        langSharePref = LanguageSharedPreference(requireContext())
        // The stored user id; every request in this fragment sends it.
        userID = sharePref.getValueInt(getString(R.string.key_user_id))

        isUnicode = langSharePref.getValueBoolean("unicode", false)
        isZawgyi = langSharePref.getValueBoolean("zawgyi", false)
        isEnglish = langSharePref.getValueBoolean("english", false)

        loadingDialog = LoadingDialog(requireActivity())
        orderItems = ArrayList()

        manager = LinearLayoutManager(context)

        // Initial load with every filter at its field default: empty voucher and dates, both
        // statuses 0, page 1.
        getDataForFilter(
            userID,
            voucherNo,
            paymentStatusId,
            orderStatusId,
            orderDate,
            paymentDate,
            pageNumber,
            pageSize
        )

        // The adapter keeps orderItems itself, which is why later code mutates that list rather
        // than replacing it.
        orderHistoryAdapter = OrderHistoryAdapter(orderItems, this)
        binding.rvOrderList.layoutManager = manager
        binding.rvOrderList.setHasFixedSize(true)
        binding.rvOrderList.adapter = orderHistoryAdapter

        // Scroll Listener for Paging
        binding.rvOrderList.addOnScrollListener(object: RecyclerView.OnScrollListener(){

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The constant comes from AbsListView, but its value matches RecyclerView's
                // dragging state, so this is true when the user starts dragging the list.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    isScrolling = true
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // childCount is the number of rows laid out now, and findFirstVisibleItemPosition
                // is the index of the first one shown. Their sum equals itemCount when the last
                // row is on screen. For example, 8 rows starting at 992 of 1000 give 992 + 8 =
                // 1000, so the check passes.
                currentItems = manager.childCount
                totalItems = manager.itemCount
                scrollOutItems = manager.findFirstVisibleItemPosition()

                if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
                    isScrolling = false
                    // Call the paging api

                    // Checking the count of list
                    if (checkingList.size == pageSize){
                        // A full page (1000 rows with pageSize 1000) means more may follow, so
                        // page 2 is requested. A short page, such as 640 rows, means the end was
                        // reached and nothing is requested. The current filter fields are reused
                        // so the new page matches the rows already shown.
                        pageNumber += 1
                        getDataPaging(userID, voucherNo, paymentStatusId, orderStatusId, orderDate, paymentDate, pageNumber, pageSize)
                    }
                }
            }

        })

        // Swipe To Refresh
        binding.swipeToRefresh.setColorSchemeResources(R.color.colorPrimary)
        binding.swipeToRefresh.setOnRefreshListener {
            // changeDefault runs first, so refreshOrderList reads the reset fields: empty voucher
            // and dates, statuses 0, page 1.
            changeDefault()
            refreshOrderList(
                userID,
                voucherNo,
                paymentStatusId,
                orderStatusId,
                orderDate,
                paymentDate,
                pageNumber,
                pageSize
            )
            // Brings the first row back into view, 20 pixels below the list's top edge.
            manager.scrollToPositionWithOffset(0,20)

            // The date labels go back to their localized captions, replacing any picked date shown
            // there. The checks run in the order English, Zawgyi, Unicode, with Unicode as the
            // fallback.
            if (isEnglish) {
                binding.tvPaymentDate.text = getString(R.string.paymentDate_eng)
                binding.tvOrderDate.text = getString(R.string.orderDate_eng)
            } else if (isZawgyi) {
                binding.tvPaymentDate.text = getString(R.string.paymentDate_zg)
                binding.tvOrderDate.text = getString(R.string.orderDate_zg)
            } else if (isUnicode) {
                binding.tvPaymentDate.text = getString(R.string.paymentDate_uni)
                binding.tvOrderDate.text = getString(R.string.orderDate_uni)
            } else {
                binding.tvPaymentDate.text = getString(R.string.paymentDate_uni)
                binding.tvOrderDate.text = getString(R.string.orderDate_uni)
            }
            // Resets the spinners and the search field to match the cleared fields. Clearing the
            // text also runs the TextWatcher, which empties watcherText and asks for suggestions
            // for the empty text. A spinner that was not already on row 0 reports the new
            // selection to its listener, which loads again.
            binding.spinnerOrder.setSelection(0)
            binding.spinnerPayment.setSelection(0)
            binding.etAutoSearch.setText("")
        }

        autoSuggestList = ArrayList()

        binding.etAutoSearch.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                    // changeDefault clears every filter, statuses included, so a chosen voucher is
                    // searched on its own from page 1.
                    changeDefault()
                    orderItems.clear()
                    // AutoCompleteTextView writes the chosen suggestion into the field before
                    // calling this listener. watcherText therefore already holds that voucher
                    // number; it is kept in voucherNo so that paging asks for the same search.
                    voucherNo = watcherText
                    getDataForFilter(
                        userID,
                        watcherText,
                        paymentStatusId,
                        orderStatusId,
                        orderDate,
                        paymentDate,
                        pageNumber,
                        pageSize
                    )

                }
            }

        binding.etAutoSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the Done action starts a search. Returning true marks it as handled, while
                // other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    changeDefault()
                    voucherNo = watcherText
                    orderItems.clear()
                    // Closes the suggestion list, which would otherwise stay open over the
                    // results.
                    binding.etAutoSearch.dismissDropDown()
                    getDataForFilter(
                        userID,
                        watcherText,
                        paymentStatusId,
                        orderStatusId,
                        orderDate,
                        paymentDate,
                        pageNumber,
                        pageSize
                    )
                    return true
                }
                return false
            }
        })

        binding.etAutoSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // This keeps the latest field text. Both search paths store it in voucherNo and
                // send it.
                watcherText = text.toString()

            }

            override fun afterTextChanged(editable: Editable?) {
                // Each change asks for at most 10 suggestions on page 1. The adapter is then
                // rebuilt over the shared autoSuggestList and set on the field. The fetch callback
                // later refills that list and notifies whichever adapter the field holds at that
                // time.
                getAutoSuggestData(userID, watcherText, 1, 10)
                autoSuggestAdapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_list_item_1,
                    autoSuggestList
                )
                binding.etAutoSearch.setAdapter(autoSuggestAdapter)
            }

        })

        // Checked in the order English, Unicode, Zawgyi, falling back to Unicode. The chosen row
        // index becomes orderStatusId, so the order of each array defines the ids that are sent.
        orderStatusArray = if (isEnglish) {
            resources.getStringArray(R.array.orderStatus_eng).toMutableList()
        } else if (isUnicode) {
            resources.getStringArray(R.array.orderStatus_uni).toMutableList()
        } else if (isZawgyi) {
            resources.getStringArray(R.array.orderStatus_zg).toMutableList()
        } else {
            resources.getStringArray(R.array.orderStatus_uni).toMutableList()
        }
        spinnerAdapterForOrder = ArrayAdapter(
            requireContext(),
            R.layout.row_custom_order_spinner_text_view,
            orderStatusArray
        )
        binding.spinnerOrder.adapter = spinnerAdapterForOrder
        binding.spinnerOrder.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // changeDefaultFilter keeps both status ids, so the order and payment spinners
                // combine. The voucher and dates are cleared and paging restarts at 1.
                changeDefaultFilter()
                orderStatusId = position
                orderItems.clear()
                getDataForFilter(
                    userID,
                    voucherNo,
                    paymentStatusId,
                    orderStatusId,
                    orderDate,
                    paymentDate,
                    pageNumber,
                    pageSize
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }


        // Chosen by the same language order as the order array; positions here become
        // paymentStatusId.
        paymentStatusArray = if (isEnglish) {
            resources.getStringArray(R.array.aryPaymentStatus_eng).toMutableList()
        } else if (isUnicode) {
            resources.getStringArray(R.array.aryPaymentStatus_uni).toMutableList()
        } else if (isZawgyi) {
            resources.getStringArray(R.array.aryPaymentStatus_zg).toMutableList()
        } else {
            resources.getStringArray(R.array.aryPaymentStatus_uni).toMutableList()
        }
        spinnerAdapterForPayment = ArrayAdapter(
            requireContext(),
            R.layout.row_custom_order_spinner_text_view,
            paymentStatusArray
        )
        binding.spinnerPayment.adapter = spinnerAdapterForPayment
        binding.spinnerPayment.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                // As with the order spinner, the other status id is kept and the remaining filters
                // reset.
                changeDefaultFilter()
                paymentStatusId = position
                orderItems.clear()
                getDataForFilter(
                    userID,
                    voucherNo,
                    paymentStatusId,
                    orderStatusId,
                    orderDate,
                    paymentDate,
                    pageNumber,
                    pageSize
                )
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }

        // Both containers are handled by this fragment's onClick.
        binding.paymentDateContainer.setOnClickListener(this)
        binding.orderDateContainer.setOnClickListener(this)

    }

    /**
     * Reloads the list for pull-to-refresh with the same request as getDataForFilter, but without
     * the loading overlay, relying on the refresh indicator instead. Success replaces the rows and
     * stops the indicator. Error empties the list, stops the indicator and shows tvError.
     */
    private fun refreshOrderList(
        userId: Int,
        voucherNo: String,
        paymentStatusId: Int,
        orderStatusId: Int,
        orderDate: String,
        paymentDate: String,
        pageNumber: Int,
        pageSize: Int
    ) {

        orderHistoryViewModel
            .getOrderHistoryList(
                userId,
                voucherNo,
                paymentStatusId,
                orderStatusId,
                orderDate,
                paymentDate,
                pageNumber,
                pageSize
            )
            .observe(viewLifecycleOwner, object : Observer<Resource<List<OrderHistoryItem>>> {
                override fun onChanged(resource: Resource<List<OrderHistoryItem>>) {
                    when (resource.status) {
                        Resource.Status.LOADING -> {
                            binding.tvError.visibility = View.GONE
                        }
                        Resource.Status.ERROR -> {
                            binding.swipeToRefresh.isRefreshing = false
                            orderItems.clear()
                            orderHistoryAdapter.notifyDataSetChanged()
                            binding.tvError.visibility = View.VISIBLE
                        }
                        Resource.Status.SUCCESS -> {
                            loadingDialog.hideDialog()
                            binding.tvError.visibility = View.GONE
                            // A null payload counts as an empty page, which leaves the list empty
                            // and checkingList at size 0, so no paging follows.
                            val orderHistoryList = resource.data ?: ArrayList()
                            orderItems.clear()
                            orderItems.addAll(orderHistoryList)
                            // Kept for the scroll listener's full-page test.
                            checkingList = orderHistoryList as ArrayList<OrderHistoryItem>
                            orderHistoryAdapter.notifyDataSetChanged()
                            binding.swipeToRefresh.isRefreshing = false
                        }
                        else -> {
                        }
                    }
                }
            })

    }

    /**
     * Loads page one for the current filters and replaces the shown rows. The loadingLayout
     * overlay is shown before the request and hidden on both success and error; LOADING only hides
     * the error text. Callers usually clear orderItems first, and SUCCESS clears it again before
     * adding.
     */
    private fun getDataForFilter(
        userId: Int,
        voucherNo: String,
        paymentStatusId: Int,
        orderStatusId: Int,
        orderDate: String,
        paymentDate: String,
        pageNumber: Int,
        pageSize: Int
    ) {

        requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.VISIBLE
        orderHistoryViewModel
            .getOrderHistoryList(
                userId,
                voucherNo,
                paymentStatusId,
                orderStatusId,
                orderDate,
                paymentDate,
                pageNumber,
                pageSize
            )
            .observe(viewLifecycleOwner, object : Observer<Resource<List<OrderHistoryItem>>> {
                override fun onChanged(resource: Resource<List<OrderHistoryItem>>) {
                    when (resource.status) {
                        Resource.Status.LOADING -> {
                            binding.tvError.visibility = View.GONE
                        }
                        // Empties the list and shows tvError, so rows from an earlier filter don't
                        // stay on screen under a failed search.
                        Resource.Status.ERROR -> {
                            loadingDialog.hideDialog()
                            binding.swipeToRefresh.isRefreshing = false
                            orderItems.clear()
                            orderHistoryAdapter.notifyDataSetChanged()
                            requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility =
                                View.GONE
                            binding.tvError.visibility = View.VISIBLE
                        }
                        Resource.Status.SUCCESS -> {
                            loadingDialog.hideDialog()
                            binding.tvError.visibility = View.GONE
                            // A null payload is treated as an empty page.
                            val orderHistoryList = resource.data ?: ArrayList()
                            orderItems.clear()
                            orderItems.addAll(orderHistoryList)
                            checkingList = orderHistoryList as ArrayList<OrderHistoryItem>
                            orderHistoryAdapter.notifyDataSetChanged()
                            binding.swipeToRefresh.isRefreshing = false
                            requireView().findViewById<LinearLayout>(R.id.loadingLayout).visibility =
                                View.GONE
                        }
                        else -> {
                        }
                    }
                }
            })

    }

    /**
     * Loads one more page and appends it to orderItems, leaving existing rows in place. The small
     * pgBar shows progress instead of the overlay, and a failed page never shows tvError.
     */
    private fun getDataPaging(
        userId: Int,
        voucherNo: String,
        paymentStatusId: Int,
        orderStatusId: Int,
        orderDate: String,
        paymentDate: String,
        pageNumber: Int,
        pageSize: Int
    ) {

        binding.pgBar.visibility = View.VISIBLE
        orderHistoryViewModel
            .getOrderHistoryList(
                userId,
                voucherNo,
                paymentStatusId,
                orderStatusId,
                orderDate,
                paymentDate,
                pageNumber,
                pageSize
            )
            .observe(viewLifecycleOwner, object : Observer<Resource<List<OrderHistoryItem>>> {
                override fun onChanged(resource: Resource<List<OrderHistoryItem>>) {
                    when (resource.status) {
                        Resource.Status.LOADING -> {
                            binding.tvError.visibility = View.GONE
                        }
                        // A failed page keeps the rows already shown and hides the progress bar.
                        // pageNumber goes back, so the next trigger asks for the failed page again.
                        Resource.Status.ERROR -> {
                            binding.pgBar.visibility = View.GONE
                            // The parameter pageNumber shadows the field, so the field is set
                            // through this@OrderFragment to one less than the failed page. For
                            // example, if page 3 fails, the field goes back to 2.
                            this@OrderFragment.pageNumber = pageNumber - 1
                        }
                        Resource.Status.SUCCESS -> {
                            loadingDialog.hideDialog()
                            binding.tvError.visibility = View.GONE
                            val orderHistoryList = resource.data ?: ArrayList()
                            // Appends rather than replaces. checkingList now holds only this page,
                            // so the next full-page test looks at this page's size alone.
                            orderItems.addAll(orderHistoryList)
                            checkingList = orderHistoryList as ArrayList<OrderHistoryItem>
                            orderHistoryAdapter.notifyDataSetChanged()
                            binding.pgBar.visibility = View.GONE
                        }
                        else -> {
                        }
                    }
                }
            })
    }


    /**
     * Fetches voucher-number suggestions for the typed text and copies at most 10 into
     * autoSuggestList. Non-success results and a null payload leave the earlier suggestions in
     * place.
     */
    private fun getAutoSuggestData(
        userId: Int,
        voucherNumber: String,
        pageNumber: Int,
        pageSize: Int
    ) {

        orderHistoryViewModel.getAutoSuggestVoucherNo(
            userId, voucherNumber, pageNumber, pageSize
        ).observe(viewLifecycleOwner, object : Observer<Resource<Array<String>>> {
            override fun onChanged(resource: Resource<Array<String>>) {
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        val suggestionList = resource.data ?: return
                        autoSuggestList.clear()

                        // take(10) trims longer results; for example, 14 suggestions become the
                        // first 10.
                        if (suggestionList.size > 10){
                            autoSuggestList.addAll(suggestionList.take(10))
                        }else{
                            autoSuggestList.addAll(suggestionList)
                        }
                        // Notifies the adapter the field holds now, which wraps this same list.
                        autoSuggestAdapter.notifyDataSetChanged()

                    }
                    else -> {
                    }
                }
            }

        })

    }

    /**
     * Opens the detail screen with the order id under the extra key orderID, then finishes the
     * host activity, so it is not left below the detail screen.
     */
    override fun onOrderHistoryItemClick(orderID: Int) {
        val intent = Intent(requireContext(), OrderDetailActivity::class.java)
        intent.putExtra("orderID", orderID)
        requireContext().startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Shows a date picker dialog titled for dateType, which is handled as either "order" or
     * "payment". OK turns the picked date into a year-month-day string, shows it in the matching
     * label, resets the other filters and reloads. The close icon dismisses the dialog without
     * changes.
     */
    private fun callDialog(dateType: String, context: Context) {
        val builder = AlertDialog.Builder(context)
        // Inflated with no parent because the dialog hosts the view.
        val view = layoutInflater.inflate(R.layout.layout_choose_date, null)

        builder.setView(view)

        val myDatePicker = view.findViewById<DatePicker>(R.id.datePicker)
        val btnOK = view.findViewById<Button>(R.id.btnOk)
        val imgClose = view.findViewById<ImageView>(R.id.imgClose)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)

        // There is no else branch, so if no language flag is set, the title keeps the layout's own
        // text.
        when (dateType) {
            "order" -> {
                if (isEnglish) {
                    tvTitle.text = getString(R.string.orderDate_eng)
                } else if (isUnicode) {
                    tvTitle.text = getString(R.string.orderDate_uni)
                } else if (isZawgyi) {
                    tvTitle.text = getString(R.string.orderDate_zg)
                }
            }

            "payment" -> {
                if (isEnglish) {
                    tvTitle.text = getString(R.string.paymentDate_eng)
                } else if (isUnicode) {
                    tvTitle.text = getString(R.string.paymentDate_uni)
                } else if (isZawgyi) {
                    tvTitle.text = getString(R.string.paymentDate_zg)
                }
            }
        }

        // Keeps the picker's child views from taking focus, so the date cannot be typed and is
        // only chosen by tapping.
        myDatePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        val dialog = builder.create()

        dialog.show()

        btnOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val year = myDatePicker.year
                // DatePicker months start at 0, hence the + 1. No zero padding is added, so month
                // index 2 with day 5 gives year-3-5.
                val month = myDatePicker.month + 1
                val day = myDatePicker.dayOfMonth
                when (dateType) {
                    "order" -> {
                        binding.tvOrderDate.text = "$year-$month-$day"
                        // changeDefault clears the other date, the statuses and the voucher, so
                        // only this date filters the result. The date is assigned after the reset
                        // so that it survives.
                        changeDefault()
                        orderDate = "$year-$month-$day"
                        orderItems.clear()
                        getDataForFilter(
                            userID,
                            voucherNo,
                            paymentStatusId,
                            orderStatusId,
                            orderDate,
                            paymentDate,
                            pageNumber,
                            pageSize
                        )
                    }
                    "payment" -> {
                        binding.tvPaymentDate.text = "$year-$month-$day"
                        // Same sequence for the payment date: reset first, then keep only this
                        // date.
                        changeDefault()
                        paymentDate = "$year-$month-$day"
                        orderItems.clear()
                        getDataForFilter(
                            userID,
                            voucherNo,
                            paymentStatusId,
                            orderStatusId,
                            orderDate,
                            paymentDate,
                            pageNumber,
                            pageSize
                        )
                    }
                }

                // Dismissed after the request starts. The observer keeps working because it is
                // tied to the fragment's view lifecycle, not to the dialog.
                dialog.dismiss()
            }
        })

        imgClose.setOnClickListener { dialog.dismiss() }

    }

    /**
     * Resets every filter to its start value and paging to page 1. Callers set their own new value
     * after this call, so the order of the two steps matters.
     */
    private fun changeDefault() {
        orderDate = ""
        paymentDate = ""
        orderStatusId = 0
        paymentStatusId = 0
        voucherNo = ""
        pageNumber = 1
    }

    /**
     * Like changeDefault, but keeps orderStatusId and paymentStatusId, so the two spinners narrow
     * the list together.
     */
    private fun changeDefaultFilter() {
        orderDate = ""
        paymentDate = ""
        voucherNo = ""
        pageNumber = 1
    }

    /**
     * Routes taps on the date containers to callDialog. View binding derives paymentDateContainer
     * and orderDateContainer from these ids. Taps on any other view do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.payment_date_container -> {
                callDialog("payment", requireContext())
            }

            R.id.order_date_container -> {
                callDialog("order", requireContext())
            }
        }
    }

}
