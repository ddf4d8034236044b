/*
 * Binds a list of PaymentInfo records into expandable rows of payment details, and for a failed
 * payment it offers a pay-again flow. onCreateViewHolder inflates each row, and onBindViewHolder
 * hands the record to ViewHolder.bind. bind fills the always-visible summary and resets the row to
 * collapsed; after that the rowExpand checkbox switches between showMore and showLess. bind also
 * reads language flags into adapter fields, prunes the view model's newPaymentService list and
 * feeds it to a nested PayAgainPaymentAdapter. A click on pay again goes back to the host through
 * ClickListener, either to open payment choices or with a ready PayAgainRequestData.
 */
package com.jalroza.appstudiobuyer.ui.orderdetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.request.ApprovalImage
import com.jalroza.appstudiobuyer.model.request.PayAgainRequestData
import com.jalroza.appstudiobuyer.model.response.PaymentInfo
import com.jalroza.appstudiobuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.convertDate

/**
 * Shows one row per PaymentInfo. isPaidAgain is passed unchanged to every bind.
 */
class PaymentInfoListAdapter(
    private val paymentInfoList: List<PaymentInfo>,
    private val odViewModel: OrderDetailViewModel,
    private val isPaidAgain: Boolean,
    private val itemClickListener: ClickListener
) :
    RecyclerView.Adapter<PaymentInfoListAdapter.ViewHolder>() {

    /**
     * These language flags are adapter-wide, so every holder overwrites them in bind and reads
     * them later in the same bind; when none is true, no localized status text is chosen.
     */
    private var isUnicode = false
    private var isZawgyi = false
    private var isEnglish = false
    /**
     * Created anew in each bind from the holder's context; being lateinit, it must not be read
     * before the first bind.
     */
    private lateinit var langSharedPref: LanguageSharedPreference

    /**
     * Implemented by the host. payAgainClick fires when the user asks for other payment choices,
     * and loadCashOnDeliPaymentAgain fires when rd_cod is checked and the request is already
     * built.
     */
    interface ClickListener
    {
        fun payAgainClick()
        fun loadCashOnDeliPaymentAgain(requestData: PayAgainRequestData)
    }

    /**
     * Owns one row. The button click goes to onClick and the checkbox to showMore or showLess; as
     * an inner class it reads the adapter's list, view model and listener directly.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val context: Context = itemView.context

        init {
            view.findViewById<Button>(R.id.btnPayAgain).setOnClickListener(this)
            // The record is looked up by adapterPosition when the box is toggled, not at bind
            // time, so it follows the row's current place in the list.
            view.findViewById<CheckBox>(R.id.rowExpand).setOnCheckedChangeListener(object :
                CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (isChecked)
                        showMore(paymentInfoList[adapterPosition])
                    else
                        showLess()
                }
            })
        }

        /**
         * Expands the detail layouts for one record. The remark boxes only become visible here
         * when they have content, so an empty remark keeps the hidden state that showLess left.
         */
        fun showMore(info: PaymentInfo) {
            itemView.findViewById<LinearLayout>(R.id.layoutPaymentService).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.layoutPaymentStatus).visibility = View.VISIBLE

            // For this one service name the phone number row stays hidden; every other name shows
            // it.
            if (info.paymentService.name == "KBZPay") {
                itemView.findViewById<LinearLayout>(R.id.layoutPhNum).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.layoutPhNum).visibility = View.VISIBLE
            }
            itemView.findViewById<LinearLayout>(R.id.layoutPaymentDate).visibility = View.VISIBLE
            if (!info.remark.isNullOrEmpty()) {
                itemView.findViewById<EditText>(R.id.tvRemark).visibility = View.VISIBLE
                itemView.findViewById<EditText>(R.id.tvRemark)
                    .setText(info.remark, TextView.BufferType.EDITABLE)
            }

            if (!info.sellerRemark.isNullOrEmpty()) {
                itemView.findViewById<EditText>(R.id.tvRemarkPaymentNote).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.layoutPaymentStatusLabel).visibility =
                    View.VISIBLE
                // Status 2 writes Approved with approvedBy and status 3 writes Rejected with
                // rejectedBy. Any other id still shows the seller remark but leaves the label and
                // seller name text as the view last had them.
                when (info.paymentStatus.id) {
                    2 -> {
                        itemView.findViewById<TextView>(R.id.tvPaymentNoteStatus).text =
                            "Approved"
                        itemView.findViewById<TextView>(R.id.tvSellerName).text =
                            "by " + info.approvedBy
                        itemView.findViewById<TextView>(R.id.tvPaymentNoteStatus)
                            .setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.darkYellowColor
                                )
                            )
                    }
                    3 -> {
                        itemView.findViewById<TextView>(R.id.tvPaymentNoteStatus).text =
                            "Rejected"
                        itemView.findViewById<TextView>(R.id.tvSellerName).text =
                            "by " + info.rejectedBy
                        itemView.findViewById<TextView>(R.id.tvPaymentNoteStatus)
                            .setTextColor(ContextCompat.getColor(context, R.color.red))
                    }
                }
                itemView.findViewById<EditText>(R.id.tvRemarkPaymentNote)
                    .setText(info.sellerRemark, TextView.BufferType.EDITABLE)
            }
            // Matches bind: the slip image is shown only when approveImg holds a path.
            if (info.approveImg.isEmpty()) {
                itemView.findViewById<ImageView>(R.id.imgPhoto).visibility = View.GONE
            } else {
                itemView.findViewById<ImageView>(R.id.imgPhoto).visibility = View.VISIBLE
            }
        }

        /**
         * Collapses the row whatever the record holds: the service and status layouts stay visible
         * and every other detail view is hidden.
         */
        fun showLess()
        {
            itemView.findViewById<LinearLayout>(R.id.layoutPaymentService).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.layoutPaymentStatus).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.layoutPhNum).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layoutPaymentDate).visibility = View.GONE
            itemView.findViewById<EditText>(R.id.tvRemark).visibility = View.GONE
            itemView.findViewById<EditText>(R.id.tvRemarkPaymentNote).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layoutPaymentStatusLabel).visibility =
                View.GONE
            itemView.findViewById<ImageView>(R.id.imgPhoto).visibility = View.GONE
        }

        /**
         * Called from onBindViewHolder for each position. The order of steps matters: language
         * flags are read first, then the row collapses, then summary text is set, and finally the
         * status switch overwrites the raw status name with localized text and decides on the
         * pay-again button.
         */
        fun bind(info: PaymentInfo, odViewModel: OrderDetailViewModel, isPaidAgain: Boolean) {
            langSharedPref = LanguageSharedPreference(context)
            isUnicode = langSharedPref.getValueBoolean("unicode", false)
            isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
            isEnglish = langSharedPref.getValueBoolean("english", false)
            // A reused holder starts collapsed; unchecking runs showLess for an expanded one.
            itemView.findViewById<CheckBox>(R.id.rowExpand).isChecked = false

            // Both remark boxes are enabled but cannot take focus from a touch, so they display
            // and scroll their text without entering editing.
            itemView.findViewById<EditText>(R.id.tvRemark).setEnabled(true);
            itemView.findViewById<EditText>(R.id.tvRemark).isFocusableInTouchMode = false;
            itemView.findViewById<EditText>(R.id.tvRemark).clearFocus();

            itemView.findViewById<EditText>(R.id.tvRemarkPaymentNote).setEnabled(true);
            itemView.findViewById<EditText>(R.id.tvRemarkPaymentNote).isFocusableInTouchMode = false;
            itemView.findViewById<EditText>(R.id.tvRemarkPaymentNote).clearFocus();

            itemView.findViewById<EditText>(R.id.tvRemark).setOnTouchListener { v, event ->
                // Check if the content is scrollable
                if (itemView.findViewById<EditText>(R.id.tvRemark).canScrollVertically(1) ||
                    itemView.findViewById<EditText>(R.id.tvRemark).canScrollVertically(-1)
                ) {
                    // If scrollable, disable the parent's scroll
                    v?.parent?.requestDisallowInterceptTouchEvent(true)

                    // If the user stopped interacting with the EditText, re-enable the parent's scroll
                    if (event?.action == MotionEvent.ACTION_UP) {
                        v?.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }

                // Returning false leaves the event to the EditText itself, so it still scrolls its
                // own text while the parent is held off.
                false
            }

            itemView.findViewById<EditText>(R.id.tvRemarkPaymentNote).setOnTouchListener { v, event ->
                // Check if the content is scrollable
                if (itemView.findViewById<EditText>(R.id.tvRemarkPaymentNote)
                        .canScrollVertically(1) ||
                    itemView.findViewById<EditText>(R.id.tvRemarkPaymentNote).canScrollVertically(-1)
                ) {
                    // If scrollable, disable the parent's scroll
                    v?.parent?.requestDisallowInterceptTouchEvent(true)

                    // If the user stopped interacting with the EditText, re-enable the parent's scroll
                    if (event?.action == MotionEvent.ACTION_UP) {
                        v?.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }

                false
            }


            // For this service name the phone title gets a different label; no other branch in
            // this method sets tvPhNoTitle.
            if (info.paymentService.name == "ဘဏ်မှလွှဲရန်") {
                itemView.findViewById<TextView>(R.id.tvPhNoTitle).text = "အကောင့်နံပါတ်"
            }


            // Pay again stays hidden unless the status check below offers it on this row.
            itemView.findViewById<Button>(R.id.btnPayAgain).visibility = View.GONE

            // For this service name the row shows only the tvPaidWithCashOnDeli label and hides
            // the whole history block; none of the detail, status or pay-again setup below runs
            // for it.
            if (info.paymentService.name == "အိမ်အရောက်") {
                itemView.findViewById<TextView>(R.id.tvPaidWithCashOnDeli).visibility =
                    View.VISIBLE
                itemView.findViewById<RelativeLayout>(R.id.layoutPaymentHistory).visibility =
                    View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tvPaidWithCashOnDeli).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.layoutPaymentHistory).visibility =
                    View.VISIBLE
                // A non-zero bankId shows the bank's name and logo, while 0 falls back to the
                // payment service's name and image. Glide shows the loading animation until the
                // image arrives.
                if (info.bankId != 0) {
                    itemView.findViewById<TextView>(R.id.tvPaymentName).text =
                        " :  ${info.bankName} Bank"
                    Glide.with(context)
                        .load(info.bankLogo)
                        .placeholder(R.drawable.loading_animation)
                        .into(itemView.findViewById<ImageView>(R.id.iconPaymentBy))
                } else {
                    itemView.findViewById<TextView>(R.id.tvPaymentName).text =
                        " :  ${info.paymentService.name}"
                    Glide.with(context)
                        .load(info.paymentService.imgPath)
                        .placeholder(R.drawable.loading_animation)
                        .into(itemView.findViewById<ImageView>(R.id.iconPaymentBy))
                }
                itemView.findViewById<TextView>(R.id.tvPaymentPhoneNo).text =
                    " :  ${info.phoneNo}"
                if (info.approveImg.isNotEmpty()) {
                    Glide.with(context)
                        .load(info.approveImg)
                        .placeholder(R.drawable.loading_animation)
                        .into(itemView.findViewById<ImageView>(R.id.imgPhoto))
                    // Tapping the slip writes its path to the shared view model before navigating,
                    // so the value is already set when slipImageViewFragment opens.
                    itemView.findViewById<ImageView>(R.id.imgPhoto)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                odViewModel.paymentApprovedImage = info.approveImg
                                itemView.findNavController().navigate(R.id.slipImageViewFragment)
                            }
                        })
                } else {
                    itemView.findViewById<ImageView>(R.id.imgPhoto).visibility = View.GONE
                }
                // convertDate formats transactionDate, and like the other values it gets the " :
                // " prefix so it lines up after its title.
                itemView.findViewById<TextView>(R.id.tvTransactionDate).text =
                    " :  ${convertDate(info.transactionDate)}"
                itemView.findViewById<TextView>(R.id.tvPaymentStatus).text =
                    " :  ${info.paymentStatus.name}"

                // Walk backwards so removing an item doesn't shift the ones still to be checked
                for (i in odViewModel.odData.newPaymentService.size - 1 downTo 0) {
                    // Example: ids [1, 7, 3, 7] lose index 3 first, then index 1, leaving [1, 3]
                    // with the flag true. The list belongs to the view model, so the removal lasts
                    // for later binds and other holders; a later pass finds nothing to remove, and
                    // the flag stays true.
                    if ((odViewModel.odData.newPaymentService[i]).id == 7) {
                        odViewModel.odData.newPaymentService.removeAt(i)
                        odViewModel.isActiveCODforPayAgain = true
                    }
                }

                // A new nested adapter is built on every bind over that same pruned list, so the
                // pay-again choices it gets never include id 7.
                var payAgainAdapter =
                    PayAgainPaymentAdapter(odViewModel.odData.newPaymentService, odViewModel)
                itemView.findViewById<RecyclerView>(R.id.rvPaymentTypePayAgain).adapter = payAgainAdapter

                // Each known status picks localized text from the first true flag in the order
                // English, Unicode, Zawgyi, and sets a color. Ids other than 1 to 3 keep the raw
                // paymentStatus.name written above and the view's current color.
                when (info.paymentStatus.id) {
                    1 -> {
                        if (isEnglish) {
                            itemView.findViewById<TextView>(R.id.tvPaymentStatus)
                                .setText(context.getString(R.string.statusChecking_eng))
                        } else if (isUnicode) {
                            itemView.findViewById<TextView>(R.id.tvPaymentStatus)
                                .setText(context.getString(R.string.statusChecking_uni))
                        } else if (isZawgyi) {
                            itemView.findViewById<TextView>(R.id.tvPaymentStatus)
                                .setText(context.getString(R.string.statusChecking_zg))
                        }
                        itemView.findViewById<TextView>(R.id.tvPaymentStatus)
                            .setTextColor(ContextCompat.getColor(context, R.color.default_text_color))
                    }
                    2 -> {
                        if (isEnglish) {
                            itemView.findViewById<TextView>(R.id.tvPaymentStatus)
                                .setText(context.getString(R.string.statusSuccess_eng))
                        } else if (isUnicode) {
                            itemView.findViewById<TextView>(R.id.tvPaymentStatus)
                                .setText(context.getString(R.string.statusSuccess_uni))
                        } else if (isZawgyi) {
                            itemView.findViewById<TextView>(R.id.tvPaymentStatus)
                                .setText(context.getString(R.string.statusSuccess_zg))
                        }
                        itemView.findViewById<TextView>(R.id.tvPaymentStatus)
                            .setTextColor(ContextCompat.getColor(context, R.color.darkYellowColor))
                    }
                    3 -> {
                        if (isEnglish) {
                            itemView.findViewById<TextView>(R.id.tvPaymentStatus)
                                .setText(context.getString(R.string.statusFail_eng))
                        } else if (isUnicode) {
                            itemView.findViewById<TextView>(R.id.tvPaymentStatus)
                                .setText(context.getString(R.string.statusFail_uni))
                        } else if (isZawgyi) {
                            itemView.findViewById<TextView>(R.id.tvPaymentStatus)
                                .setText(context.getString(R.string.statusFail_zg))
                        }

                        itemView.findViewById<TextView>(R.id.tvPaymentStatus)
                            .setTextColor(ContextCompat.getColor(context, R.color.payment_fail_color))

                        // Example: with three payments and isPaidAgain false, only a status-3 row
                        // at position 2 gets the button, and only when isDeleted is exactly false.
                        if (!isPaidAgain && adapterPosition == paymentInfoList.size - 1 && odViewModel.odData.isDeleted == false) {
                            itemView.findViewById<Button>(R.id.btnPayAgain).visibility = View.VISIBLE
                        }
                    }

                }
            }
        }

        /**
         * btnPayAgain is the only view that registers this holder as its click listener.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.btnPayAgain -> {
                    val rd_cod = itemView.findViewById<CheckBox>(R.id.rd_cod)
                    // With rd_cod unchecked, the click opens layoutPaymentAgain and notifies the
                    // host. Whether the COD layout and the button then stay visible follows the
                    // flag set while pruning id 7.
                    if (!rd_cod.isChecked) {
                        itemView.findViewById<LinearLayout>(R.id.layoutPaymentAgain).visibility =
                            View.VISIBLE
                        itemClickListener.payAgainClick()
                        if (odViewModel.isActiveCODforPayAgain) {
                            itemView.findViewById<LinearLayout>(R.id.layoutCOD).visibility =
                                View.VISIBLE
                            itemView.findViewById<Button>(R.id.btnPayAgain).visibility = View.VISIBLE
                        } else {
                            itemView.findViewById<LinearLayout>(R.id.layoutCOD).visibility =
                                View.GONE
                            itemView.findViewById<Button>(R.id.btnPayAgain).visibility = View.GONE
                        }
                    } else {
                        // With rd_cod checked, a request is built directly from the order id and
                        // service id 7, with empty image and text fields. It goes to the host
                        // instead of opening the choices.
                        var request = PayAgainRequestData(
                            ApprovalImage("", ""), 0,
                            odViewModel.orderID, 7,
                            "", ""
                        )
                        itemClickListener.loadCashOnDeliPaymentAgain(request)
                    }
                }
            }
        }
    }

    /**
     * Every row uses the same layout, and viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.row_payment_info_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return paymentInfoList.size
    }

    /**
     * Rows bind by position into the fixed list given to the constructor, whose size getItemCount
     * reports.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(paymentInfoList[position], odViewModel, isPaidAgain)
    }
}
