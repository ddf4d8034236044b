/*
 * Shows a list of NotificationResponse items as RecyclerView rows, each with an icon picked from
 * the last word of its body, the body text in the chosen language, a relative time and a seen
 * state. onCreateViewHolder inflates the row layout, and onBindViewHolder hands the item at each
 * position to ViewHolder.bind, which does all per-row work. bind reloads the language flags from
 * LanguageSharedPreference every time and writes them into adapter-level fields shared by all
 * holders. Only rows whose notification has both redirectAction and referenceAttribute report
 * clicks to the ItemClickListener.
 */
package com.jalroza.appstudiobuyer.ui.notification

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.appstudiobuyer.R
import com.jalroza.appstudiobuyer.model.response.NotificationResponse
import com.jalroza.appstudiobuyer.util.LanguageSharedPreference
import com.jalroza.appstudiobuyer.util.TimeUtils

import java.text.SimpleDateFormat

/**
 * The adapter keeps no copy of the list; getItemCount and onBindViewHolder read the current list
 * directly each time.
 */
class NotificationsAdapter(
        var list: List<NotificationResponse>,
        internal val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {

    /**
     * These fields are overwritten at the start of every bind, so they hold the preference values
     * read at the most recent bind.
     */
    private lateinit var langSharedPref: LanguageSharedPreference
    private var isUnicode: Boolean = false
    private var isZawgyi: Boolean = false
    private var isEnglish: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_notifications, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (list.isNotEmpty()) {
            // RecyclerView passes only positions below getItemCount, so this index stays inside
            // the list.
            val data: NotificationResponse? = list[position]
            data?.let {
                holder.bind(it)
            }
        }
    }

    override fun getItemCount(): Int {
        return if (list.isEmpty()) 0
        else list.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.notificationProductImageView)
        val resources: Resources = itemView.resources
        val context: Context = itemView.context

        fun bind(data: NotificationResponse) {
            langSharedPref = LanguageSharedPreference(context)
            isUnicode = langSharedPref.getValueBoolean("unicode", false)
            isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
            isEnglish = langSharedPref.getValueBoolean("english", false)
            // The last word of the notification body tells the order status
            val status = data.body.split(" ").last()
            // Matching is exact on the last space-separated word, so a trailing space or empty
            // body yields "" and falls to the else icon.
            // A recycled row's earlier image load is dropped, so it can't land on this row.
            Glide.with(itemView).clear(imageView)
            // The whole last word must equal one of the fixed strings. The first branch loads
            // data.url through Glide with centerCrop and 5 pixel padding. The other branches show
            // a bundled drawable with 35 pixel padding, and any unmatched word shows
            // ic_noti_payment.
            when (status) {
                "\u1021\u1031\u102c\u103a\u1012\u102b\u1019\u103e\u102c\u101a\u1030\u1001\u1032\u1037\u101e\u100a\u103a" -> {
                    if (!data.url.isNullOrEmpty()) {
                        Glide.with(itemView).load(data.url).centerCrop().into(imageView)
                    } else {
                        imageView.setImageDrawable(null)
                    }
                    imageView.setPadding(5, 5, 5, 5)
                }
                "\u1015\u101a\u103a\u1016\u103b\u1000\u103a\u101c\u102d\u102f\u1000\u103a\u1015\u102b\u101e\u100a\u103a" -> {
                    imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_noti_cancel,null))
                    itemView.findViewById<ImageView>(R.id.notificationProductImageView).setPadding(35, 35, 35, 35)
                }
                "\u1016\u103c\u1005\u103a\u101e\u100a\u103a" -> {
                    imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_order_packed, null))
                    imageView.setPadding(35, 35, 35, 35)
                }
                "\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u101b\u1014\u103a\u100a\u103d\u103e\u1014\u103a\u1000\u103c\u102c\u1038\u1015\u103c\u102e\u1038\u1016\u103c\u1005\u103a\u101e\u100a\u103a" -> {
                    imageView.setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_noti_order_delivery, null))
                    imageView.setPadding(35,35,35,35)
                }
                "\u1015\u102d\u102f\u1037\u1006\u1031\u102c\u1004\u103a\u1015\u103c\u102e\u1038\u1016\u103c\u1005\u103a\u101e\u100a\u103a" -> {
                    imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_noti_successful_delivery,null))
                    itemView.findViewById<ImageView>(R.id.notificationProductImageView).setPadding(35,35,35,35)
                }
                else -> {
                    imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_noti_payment, null))
                    imageView.setPadding(35, 35, 35, 35)
                }

            }

            // bodyEng is used only when the English flag is set and bodyEng is non-empty. For
            // example, with the flag on and bodyEng set to "", the row shows body.
            if (isEnglish) {
                if (!data.bodyEng.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.notificationDespTextView).text = data.bodyEng
                } else {
                    itemView.findViewById<TextView>(R.id.notificationDespTextView).text = data.body
                }
            } else {
                itemView.findViewById<TextView>(R.id.notificationDespTextView).text = data.body
            }
            // The pattern has no zone field, so the text is read as a time in the device's default
            // time zone. getTime then turns it into epoch milliseconds, which are passed to
            // timeAgo together with the raw string.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val time = data.notificationDate
            val date = dateFormat.parse(time)
            val timestamp: Long = date.time
            val timeAgoText = TimeUtils(time!!, itemView.context).timeAgo(timestamp)
            itemView.findViewById<TextView>(R.id.notificationTimeTextView).text = timeAgoText

            // The row layout's selected state follows isSeen, so any selector-based styling on
            // notificationLayout can tell seen rows from unseen ones.
            itemView.findViewById<RelativeLayout>(R.id.notificationLayout).isSelected = data.isSeen

            if (!data.redirectAction.isNullOrEmpty() && !data.referenceAttribute.isNullOrEmpty()) {
                itemView.setOnClickListener {
                    // adapterPosition is read when the click happens, not when the row is bound,
                    // so it follows later shifts in the list. While the row is being removed,
                    // RecyclerView reports it as NO_POSITION.
                    itemClickListener.onNotificationItemClick(adapterPosition)
                }
            } else {
                // A recycled row drops the listener of the clickable notification it showed before.
                itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * The host implements this callback and receives the clicked row's adapter position, which it
     * can use to index into list.
     */
    interface ItemClickListener {
        fun onNotificationItemClick(position: Int)
    }
}
