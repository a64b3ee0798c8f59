/*
 * Backs a ListView of reading history whose items mix History records with plain String date
 * headers. getView checks each item's type: headers get a fresh time layout, while History rows
 * reuse a tagged ViewHolder. A History row is filled with its cover, a truncated title, last-read,
 * update and page-progress text, an invalid overlay, a status tag chosen by icon_type, and click
 * handlers that resume reading or open details. Page progress comes from the locally stored
 * history, looked up by id on every bind.
 */
package com.qq.ac.android.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.qq.ac.android.R
import com.qq.ac.android.bean.History
import com.qq.ac.android.library.common.LoginNavigator
import com.qq.ac.android.library.db.facade.FavoriteDbFacade
import com.qq.ac.android.library.imageloader.ImageLoaderManager
import com.qq.ac.android.utils.ReadingLauncher
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.view.themeview.ThemeTagIcon
import com.qq.ac.android.view.uistandard.covergrid.VerticalList

/**
 * items is kept by reference, so changes the caller makes appear after notifyDataSetChanged;
 * positions double as item ids.
 */
class HistoryListAdapter(private val activity: Activity, private val items: MutableList<Any>) : BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView = convertView
        if (getItem(position) is History) {
            val holder: ViewHolder
            // Only History rows carry a ViewHolder tag. A recycled header view has none, so it is
            // dropped and a row layout is inflated instead.
            if (convertView != null && convertView!!.tag != null) {
                holder = convertView!!.tag as ViewHolder
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_history_list, parent, false)
                holder = ViewHolder(convertView)
                convertView!!.tag = holder
            }
            val history = getItem(position) as History
            ImageLoaderManager.getInstance().loadImage(activity, history.getCoverUrl(), holder.item.cover)
            if (history.getTitle() != null) {
                // With a chapter title, the label shows the seqno, a dash and the title cut to 10
                // characters plus "..." (a 12-character title keeps its first 10). Without one, it
                // shows the seqno and the chapter unit.
                val msg1 = if (StringUtil.isEmpty(history.getChapter_title()))
                    "上次看到:" + history.getLastReadSeqno() + "话"
                else
                    "上次看到:" + history.getLastReadSeqno() + "-" + (if (history.getChapter_title().length > 10) history.getChapter_title().substring(0, 10) + "..." else history.getChapter_title())
                // A count of 0 or less shows "--" instead of an update count.
                val msg2 = if (history.getLastUpdateCount() > 0) "更新到" + history.getLastUpdateCount() + "话" else "--"

                // Runs a local lookup for every bound row; getId() must parse as an integer or
                // parseInt throws.
                val dbHistory = FavoriteDbFacade.getHistory(Integer.parseInt(history.getId()))
                var msg3 = ""
                // Page progress stays empty unless a stored record exists and picture_count is
                // positive. The read index is zero-based: index 4 of 20 gives "5页/20页", and index
                // 25 gives 26 >= 20, so it is capped at "20页/20页".
                if (dbHistory != null && history.picture_count > 0) {
                    msg3 =
                        if (dbHistory.getRead_image_index() + 1 >= history.picture_count) history.picture_count.toString() + "页/" + history.picture_count.toString() + "页" else (dbHistory.getRead_image_index() + 1).toString() + "页/" + history.picture_count.toString() + "页"
                }
                // The title is cut the same way as the chapter title; msg3 fills the third slot
                // and msg2 the fourth.
                holder.item.setMsg(
                    if (history.getTitle().length > 10) history.getTitle().substring(0, 10) + "..." else history.getTitle()
                    , msg1
                    , msg3
                    , msg2,
                    null
                )
            }
            // Valid state 1 shows the overlay and the pressed cover and hides the tag; any other
            // value restores the normal cover.
            if (history.getValid_state() == 1) {
                holder.invalidImg.visibility = View.VISIBLE
                holder.item.cover?.setPicPress()
                holder.flagContainer.visibility = View.GONE
            } else {
                holder.invalidImg.visibility = View.GONE
                holder.item.cover?.setPicNormal()
            }

            // Button setup is redone on every bind because a recycled row may still carry another
            // item's settings.
            holder.item.button?.visibility = View.VISIBLE
            holder.item.setButton(R.drawable.continue_read, "续看")
            holder.item.button_icon?.setIconType(0)
            holder.item.button_text?.setTextType(5)
            // Types 1 to 3 show the tag with their own background, icon and text. Only type 2 also
            // sets progress, passing 100 and ready_percent. Any other type hides the tag.
            when (history.icon_type) {
                1 -> {
                    holder.flagContainer.visibility = View.VISIBLE
                    holder.flagContainer.setBackGroundOrange()
                    holder.flagContainer.setIconRes(R.drawable.icon_wait, 0)
                    holder.flagContainer.setText("等待结束")
                }
                2 -> {
                    holder.flagContainer.visibility = View.VISIBLE
                    holder.flagContainer.setBackGroundOrange()
                    holder.flagContainer.setIconRes(R.drawable.icon_wait, 0)
                    holder.flagContainer.setProgress(100, history.ready_percent)
                    holder.flagContainer.setText("等待免费中")
                }
                3 -> {
                    holder.flagContainer.visibility = View.VISIBLE
                    holder.flagContainer.setBackGroundGreen()
                    holder.flagContainer.setIconRes(R.drawable.icon_gift, 0)
                    holder.flagContainer.setText("获赠借阅券")
                }
                else -> holder.flagContainer.visibility = View.GONE
            }

            // Listeners are replaced on each bind so the lambda captures this row's history, not
            // the one a recycled view last showed. The button and the text area both resume at the
            // last read chapter.
            holder.item.button?.setOnClickListener {
                ReadingLauncher.startReading(
                        activity,
                        history.getId(),
                        "" + history.getLastReadChapter(),
                        null,
                        null,
                        ""
                )
            }

            holder.item.textGroud?.setOnClickListener {
                ReadingLauncher.startReading(
                        activity,
                        history.getId(),
                        "" + history.getLastReadChapter(),
                        null,
                        null,
                        ""
                )
            }

            // Tapping the cover opens the detail page instead of the reader.
            holder.item.cover?.setOnClickListener {
                LoginNavigator.startComicDetail(activity,
                        history.getId(), true, 3)
            }
        } else if (getItem(position) is String) {
            // Header rows ignore convertView and inflate without a tag, so a recycled header is
            // never mistaken for a History row.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_readhistory_time, parent, false)
            val tView = convertView?.findViewById<View>(R.id.time_text) as TextView
            tView.text = getItem(position) as String
        }

        // An item of neither type returns the given convertView unchanged, which may be null.
        return convertView
    }

    /**
     * The fields are lateinit and filled by ButterKnife.bind in init, so they are set before
     * getView touches them.
     */
    class ViewHolder(view: View) {
        @BindView(R.id.item)
        lateinit var item: VerticalList

        @BindView(R.id.invalid_img)
        lateinit var invalidImg: ImageView

        @BindView(R.id.flag_container)
        lateinit var flagContainer: ThemeTagIcon

        init {
            ButterKnife.bind(this, view)
        }
    }

}
