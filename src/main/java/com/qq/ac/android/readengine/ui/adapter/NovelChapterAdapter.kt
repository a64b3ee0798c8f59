/*
 * Feeds a RecyclerView with one header row followed by one row per chapter taken from a
 * NovelChapterResponse. Assigning response refreshes every row. payStateMap and the last-read
 * index are only read while rows bind, so changing them shows up after the next rebind. A chapter
 * row at adapter position p shows chapterList[p-1] and sets its icon, title colour and update
 * badge from that chapter, the last-read index and the pay-state map. The header shows a chapter
 * count and pay info, and taps on either row type go to the supplied NovelChapterView.
 */
package com.qq.ac.android.readengine.ui.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.readengine.bean.response.NovelChapterResponse
import app.novel.view.NovelChapterView
import app.resource.ids.ColorResources
import app.resource.ids.DrawableRes2
import app.resource.ids.LayoutRes2
import app.resource.ids.ReadEngineString
import app.resource.ids.ViewIds
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeImageView

class NovelChapterAdapter(private val context: Context, private val iView: NovelChapterView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a value refreshes every row through notifyDataSetChanged, including when it is set
     * to null, which leaves zero rows.
     */
    var response: NovelChapterResponse? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Maps a chapterId to a pay state. A missing map or key counts the same as any value other
     * than 1. Assigning it does not refresh rows.
     */
    var payStateMap: HashMap<String, Int?>? = null

    // Position 0 is the header with the chapter count and pay info
    private val msgViewType: Int = 0
    private val chapterViewType: Int = 1

    /**
     * This is an index into chapterList, not an adapter position, so binding compares it with
     * position - 1. For example, 0 marks the row at adapter position 1.
     */
    private var lastReadPosition = 0

    override fun getItemCount(): Int {
        // A null list gives 0 rows, so even the header is hidden. An empty list gives 1 row, the
        // header alone.
        return response?.data?.chapterList?.let {
            it.size + 1
        } ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) msgViewType else chapterViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NovelChapterViewHolder) {
            val data = response?.data?.chapterList
            // The header takes adapter position 0, so chapter rows shift down by one. Adapter
            // position 3 reads chapterList[2].
            val chapter = data?.get(position-1)
            try {
                holder.titleView.text = String.format(holder.titleView.context.resources.getString(ReadEngineString.novel_chapter_item_title), chapter?.chapterTitle)
            } catch (e: Resources.NotFoundException) {
                // Text stays unchanged when the string resource is missing
            }
            // A chapter whose iconType is "3" always shows the icon. It becomes the last-read icon
            // on the last-read row and the grey lock on every other row.
            if (chapter?.iconType == "3") {
                holder.payStateIcon.visibility = View.VISIBLE
                // The last-read row gets the green title and the last-read icon whatever its
                // iconType is. That makes the two branches here mirror each other.
                if (position - 1 == lastReadPosition) {
                    holder.titleView.setTextColor(context.resources.getColor(ColorResources.support_color_green_default))
                    holder.payStateIcon.setImageResource(DrawableRes2.last_read_icon)
                    holder.payStateIcon.setIconType(6)
                } else {
                    holder.payStateIcon.setImageResource(DrawableRes2.novel_lock_icon_grey)
                    holder.payStateIcon.setIconType(2)
                    holder.titleView.setTextColor(context.resources.getColor(ColorResources.text_color_3))
                }
            } else {
                if (position - 1 == lastReadPosition) {
                    holder.payStateIcon.visibility = View.VISIBLE
                    holder.titleView.setTextColor(context.resources.getColor(ColorResources.support_color_green_default))
                    holder.payStateIcon.setImageResource(DrawableRes2.last_read_icon)
                    holder.payStateIcon.setIconType(6)
                } else {
                    holder.payStateIcon.visibility = View.GONE
                    // Neither the last-read row nor iconType "3" applies here, so the icon is
                    // hidden. A pay state of 1 picks text_color_9, and anything else, null
                    // included, falls back to text_color_3.
                    val payState = chapter?.let { payStateMap?.get(it.chapterId) }
                    if (payState == 1) {
                        holder.titleView.setTextColor(context.resources.getColor(ColorResources.text_color_9))
                    } else {
                        holder.titleView.setTextColor(context.resources.getColor(ColorResources.text_color_3))
                    }
                }

            }
            if (chapter?.newState == 2) {
                holder.updateStateIcon.visibility = View.VISIBLE
            } else {
                holder.updateStateIcon.visibility = View.GONE
            }
            // The listener keeps the position it was bound with and reads the chapter again from
            // the current list when the row is tapped.
            holder.rootView.setOnClickListener {
                iView.onChapterSelected(data?.get(position-1))
            }
        } else if (holder is NovelChapterMsgViewHolder) {
            val data = response?.data?.chapterList
            // The count comes from the seqno of the last chapter, not from the list size, so gaps
            // in numbering do not change it. An empty list gives null.
            val chapterCount = data?.let {
                it.lastOrNull()?.seqno
            }
            try {
                holder.chapterCountView.text = String.format(holder.chapterCountView.context.resources.getString(ReadEngineString.all_chapter_count), chapterCount)
            } catch (e: Resources.NotFoundException) {
                // Text stays unchanged when the string resource is missing
            }

            // The container is shown as soon as payPrice, payTips or readTips is non-null. A
            // payPrice of 0 still shows the container even though the price view below stays
            // hidden.
            response?.data?.payInfo?.let {
                if (it.payPrice != null) {
                    holder.freeContainer.visibility = View.VISIBLE
                } else if (it.payTips != null) {
                    holder.freeContainer.visibility = View.VISIBLE
                } else if (it.readTips != null) {
                    holder.freeContainer.visibility = View.VISIBLE
                } else {
                    holder.freeContainer.visibility = View.GONE
                }
            } ?: let {
                holder.freeContainer.visibility = View.GONE
            }

            // Both the read tip and the free-state icon follow the presence of readTips.
            response?.data?.payInfo?.readTips?.let {
                holder.readTipsView.visibility = View.VISIBLE
                holder.freeStateIcon.visibility = View.VISIBLE
                holder.readTipsView.text = it
            } ?: let {
                holder.readTipsView.visibility = View.GONE
                holder.freeStateIcon.visibility = View.GONE
            }

            // The buy icon follows payTips, so the two are either both visible or both gone.
            response?.data?.payInfo?.payTips?.let {
                holder.payTipsView.text = it
                holder.payTipsView.visibility = View.VISIBLE
                holder.buyIcon.visibility = View.VISIBLE
            } ?: let {
                holder.payTipsView.visibility = View.GONE
                holder.buyIcon.visibility = View.GONE
            }
            holder.payTipsView.setOnClickListener {
                iView.hideChapterLoading()
            }
            holder.buyIcon.setOnClickListener {
                iView.hideChapterLoading()
            }

            // A missing price turns into 0F, so only a strictly positive price shows the price
            // view. For example, null or 0 hides it, while 12.5 displays the value.
            var payPrice = response?.data?.payInfo?.payPrice ?: 0F
            if (payPrice > 0) {
                holder.payPriceView.visibility = View.VISIBLE
                holder.payPriceView.text = "${response?.data?.payInfo?.payPrice}点券"
            } else {
                holder.payPriceView.visibility = View.GONE
            }

        }
    }

    /**
     * Any view type other than msgViewType inflates a chapter row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == msgViewType) {
            val view = LayoutInflater.from(context).inflate(LayoutRes2.item_novel_chapter_msg, null)
            return NovelChapterMsgViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(LayoutRes2.item_novel_chapter, null)
            return NovelChapterViewHolder(view)
        }
    }

    /**
     * This only stores the index. Callers must trigger a rebind, for example by setting response,
     * for the highlight to move.
     */
    fun setLastReadPosition(position: Int) {
        this.lastReadPosition = position
    }

    /**
     * Holds the views of one chapter row. rootView receives the tap listener.
     */
    inner class NovelChapterViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val payStateIcon = itemView.findViewById(ViewIds.pay_state) as ThemeIcon
        val titleView = itemView.findViewById(ViewIds.chapter_title) as TextView
        val updateStateIcon = itemView.findViewById(ViewIds.update_state) as ThemeImageView
        val rootView = root
    }

    /**
     * Holds the header views. freeContainer wraps the pay and read tips, and its visibility is
     * decided separately from the tips inside it.
     */
    inner class NovelChapterMsgViewHolder(viewChapter: View) : RecyclerView.ViewHolder(viewChapter) {
        val freeStateIcon = itemView.findViewById(ViewIds.free_state) as ImageView
        val readTipsView = itemView.findViewById(ViewIds.read_tips) as TextView
        val payTipsView = itemView.findViewById(ViewIds.pay_tips) as TextView
        val payPriceView = itemView.findViewById(ViewIds.pay_price) as TextView
        val buyIcon = itemView.findViewById(ViewIds.buy_icon) as ImageView
        val chapterCountView = itemView.findViewById(ViewIds.all_chapter_count) as TextView
        private val divider = itemView.findViewById<View>(ViewIds.line1)
        val freeContainer = itemView.findViewById<RelativeLayout>(ViewIds.free_container)
    }
}
