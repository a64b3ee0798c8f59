/*
 * Builds the rows of the tag rank list: one row per comic card, followed by one footer row. The
 * footer view itself comes from HeaderAndFooterAdapter. getItemViewType returns 2 for comic
 * positions and 101 for the trailing position, and onCreateViewHolder uses that code to choose
 * between the shared footer holder and an inflated item_rank_list row. During binding, the first
 * three ranks get medal images and every later rank gets a zero-padded number. Every bind resets
 * each view's visibility, so recycled holders carry no state from an earlier row. setData swaps in
 * a new list and rebinds all rows, and row clicks go to the listener.
 */
package com.qq.ac.android.rank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.image.ImageLoader2

import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.httpresponse.TagRankComicListResponse
import com.qq.ac.android.view.RoundImageView

class TagRankComicListAdapter(private var context: Context, private val listener: OnItemClickListener2): HeaderAndFooterAdapter() {
    private val dataList = ArrayList<TagRankComicListResponse.ComicCard>()
    override fun getItemCount(): Int {
        // The extra slot is the footer, so an empty list still yields one row.
        return dataList.size + 1
    }
    override fun getItemViewType(position: Int): Int {
        // With 3 cards, positions 0 to 2 are comic rows (type 2) and position 3 is the footer
        // (type 101).
        return if (position >= dataList.size) {
            101
        } else 2
    }
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        super.onBindViewHolder(viewHolder, i)
        when (getItemViewType(i)) {
            2 -> if (i < dataList.size && i >= 0) {
                val comicCard = dataList[i]
                viewHolder as TagRankComicListAdapter.ComicViewHolder
                ImageLoader2.getInstance().loadInto(context, comicCard.coverUrl, viewHolder.albumImage)
                // Each branch sets both the medal visibility and the rank-layout visibility. The
                // else branch also clears the medal drawable, so a holder reused from a top-three
                // row shows no stale medal.
                when (i) {
                    0 -> {
                        viewHolder.medalImage.visibility = View.VISIBLE
                        viewHolder.rankLayout.visibility = View.GONE
                        viewHolder.medalImage.setImageResource(DrawableRes2.gold_medal)
                    }
                    1 -> {
                        viewHolder.medalImage.visibility = View.VISIBLE
                        viewHolder.rankLayout.visibility = View.GONE
                        viewHolder.medalImage.setImageResource(DrawableRes2.silver_medal)
                    }
                    2 -> {
                        viewHolder.medalImage.visibility = View.VISIBLE
                        viewHolder.rankLayout.visibility = View.GONE
                        viewHolder.medalImage.setImageResource(DrawableRes2.bronze_medal)
                    }
                    else -> {
                        viewHolder.medalImage.visibility = View.GONE
                        viewHolder.rankLayout.visibility = View.VISIBLE
                        viewHolder.medalImage.setImageDrawable(null)
                        // Ranks are 1-based and padded to two digits: position 4 shows "05" and
                        // position 9 shows "10".
                        viewHolder.rank.text = if (i + 1 < 10) "0" + (i + 1) else (i + 1).toString()
                    }
                }
                viewHolder.title.text = comicCard.comicTitle
                // These visibility values are set on every bind, so a recycled holder always ends
                // up in this fixed layout: author and trend are hidden, and the right column shows
                // the reader count with "人" and "正在阅读".
                viewHolder.type.visibility = View.VISIBLE
                viewHolder.author.visibility = View.GONE
                viewHolder.updateDesc.visibility = View.VISIBLE
                viewHolder.type.text = comicCard.tags
                viewHolder.updateDesc.text = comicCard.updateDesc
                viewHolder.rightLayout.visibility = View.VISIBLE

                viewHolder.descMain.visibility = View.VISIBLE
                viewHolder.descUnit.visibility = View.VISIBLE
                viewHolder.descMain.text = comicCard.uvDesc
                viewHolder.descUnit.text = "人"
                viewHolder.descSub.visibility = View.VISIBLE
                viewHolder.descSub.text = "正在阅读"
                viewHolder.trendImage.visibility = View.GONE
                // Captures the position from bind time. setData calls notifyDataSetChanged, which
                // rebinds every row, so the captured index stays in step with dataList.
                viewHolder.itemView.setOnClickListener {
                    listener.onItemClick(i, comicCard)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // 101 is the same footer code returned by getItemViewType.
        val viewHolder: RecyclerView.ViewHolder = if (i == 101) {
            createSimpleHolder(footerView)
        } else {
            val view = LayoutInflater.from(context).inflate(LayoutRes2.item_rank_list, viewGroup, false)
            ComicViewHolder(view)
        }
        return viewHolder
    }

    /**
     * Looks up the row's child views once, so binding does not search the view tree again.
     */
    private class ComicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var albumImage: RoundImageView = itemView.findViewById(ViewIds.img_album)
        var medalImage: ImageView = itemView.findViewById(ViewIds.img_medal)
        var title: TextView
        var author: TextView
        var type: TextView
        var rank: TextView
        var updateDesc: TextView
        var descMain: TextView
        var descSub: TextView
        var descUnit: TextView
        var rankLayout: LinearLayout
        var trendImage: ImageView
        var rightLayout: LinearLayout
        init {
            albumImage.setBorderRadiusInDP(4)//设置圆角
            author = itemView.findViewById(ViewIds.tv_author)
            title = itemView.findViewById(ViewIds.tv_title)
            type = itemView.findViewById(ViewIds.tv_type)
            updateDesc = itemView.findViewById(ViewIds.tv_desc_update)
            rank = itemView.findViewById(ViewIds.tv_rank)
            val titleLayout = itemView.findViewById<LinearLayout>(ViewIds.title_layout)
            val viewStubDiscuss = itemView.findViewById<ViewStub>(ViewIds.view_stub_discuss)
            rankLayout = itemView.findViewById(ViewIds.rank_layout)
            descMain = itemView.findViewById(ViewIds.tv_desc_main)
            descSub = itemView.findViewById(ViewIds.tv_desc_sub)
            descUnit = itemView.findViewById(ViewIds.tv_desc_unit)
            trendImage = itemView.findViewById(ViewIds.img_trend)
            rightLayout = itemView.findViewById(ViewIds.right_layout)
        }
    }

    /**
     * Replaces the contents rather than appending. With an empty input the list is cleared.
     */
    fun setData(datas: List<TagRankComicListResponse.ComicCard>) {
        dataList.clear()
        if (datas.isNotEmpty()) {
            dataList.addAll(datas)
        }
        // Rebinds every row, which also refreshes the positions captured in the click listeners.
        notifyDataSetChanged()
    }

    /**
     * This adapter always passes the card it bound, together with its 0-based position.
     */
    interface OnItemClickListener2 {
        fun onItemClick(position: Int, card: TagRankComicListResponse.ComicCard?)
    }
}
