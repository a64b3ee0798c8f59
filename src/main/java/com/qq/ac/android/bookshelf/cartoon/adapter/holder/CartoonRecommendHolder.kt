/*
 * Binds one recommended cartoon into a list row: cover and corner flag images, title and tag text,
 * the favourite button state, and a horizontal strip of video items. bind stores the item first,
 * because bindImages reads the stored field instead of taking a parameter. Clicks are handled
 * elsewhere: the favourite button gets its listener through setFavClickListener, and video clicks
 * go to the VideoActionListener from setListener, which may be null, in which case video clicks do
 * nothing.
 */
package com.qq.ac.android.bookshelf.cartoon.adapter.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bookshelf.cartoon.adapter.BookShelfCartoonAdapter
import com.qq.ac.android.bookshelf.cartoon.request.bean.CartoonRecommendInfo
import com.qq.ac.android.bookshelf.cartoon.request.bean.VideoInfo
import com.qq.ac.android.bookshelf.cartoon.view.CartoonFavBotton
import com.qq.ac.android.bookshelf.cartoon.view.VideoItem
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView

// 推荐条目 Holder，含视频列表
class CartoonRecommendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * Computed once in the companion and shared by every holder; used as the left margin of
         * each video item.
         */
        private val itemLeftMargin = ScreenUtils.dp2px(10f)
    }

    private val coverView = itemView.findViewById<RoundImageView>(ViewIds.pic)
    private val episodesView = itemView.findViewById<TextView>(ViewIds.episodes_msg)
    private val flagView = itemView.findViewById<ImageView>(ViewIds.flag)
    private val titleView = itemView.findViewById<TextView>(ViewIds.title)
    private val descView = itemView.findViewById<TextView>(ViewIds.desc)
    private val favButton = itemView.findViewById<CartoonFavBotton>(ViewIds.fav_btn)
    private val videoLayout = itemView.findViewById<LinearLayout>(ViewIds.video_layout)
    /**
     * Item from the most recent bind; null until bind is first called.
     */
    private var info: CartoonRecommendInfo? = null
    private var listener: BookShelfCartoonAdapter.VideoActionListener? = null

    init {
        // Set once at construction, since the same cover view is reused for every row this holder
        // binds.
        coverView.setBorderRadiusInDP(6)
    }

    /**
     * Builds a new params object on each call, so no two video items added in bindVideoList share
     * one.
     */
    private fun createVideoLayoutParams(): LinearLayout.LayoutParams {
        return LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = itemLeftMargin
        }
    }

    /**
     * Passes an empty string when cartoonId is null.
     */
    private fun handleVideoClick(info: CartoonRecommendInfo, item: VideoInfo, v: View) {
        listener?.onVideoAction(info.cartoonId.orEmpty(), item)
    }

    /**
     * Uses the stored info, so it shows the item from the last bind. The flag view is hidden when
     * leftUp is null or empty.
     */
    fun bindImages() {
        ImageLoader2.getInstance().load(itemView.context, info?.coverUrl, coverView)
        val flag = info?.icons?.leftUp
        if (TextUtils.isEmpty(flag)) {
            flagView.visibility = View.GONE
        } else {
            flagView.visibility = View.VISIBLE
            ImageLoader2.getInstance().load(itemView.context, info?.icons?.leftUp, flagView)
        }
    }

    private fun bindFavState(info: CartoonRecommendInfo?) {
        // A null id becomes an empty string before the collect-history lookup.
        val cartoonId = info?.cartoonId.orEmpty()
        if (CartoonCollectHistoryFacade.isCollected(cartoonId)) {
            favButton.setFaved()
        } else {
            favButton.setCanFav()
        }
    }

    private fun bindTextInfo(info: CartoonRecommendInfo?) {
        titleView.text = info?.title
        // Without tags only contentTag is shown. Otherwise both are joined by two spaces: tags "A"
        // and contentTag "B" give "A  B".
        descView.text = if (TextUtils.isEmpty(info?.tags)) {
            info?.contentTag
        } else {
            "${info?.tags}  ${info?.contentTag}"
        }
        episodesView.text = info?.updateInfo
    }

    private fun bindVideoList(info: CartoonRecommendInfo) {
        if (info.hasVideoList()) {
            videoLayout.visibility = View.VISIBLE
            // Clears the previous row's video items, since the holder is recycled and addView
            // would otherwise append to them.
            videoLayout.removeAllViews()
            info.videoList?.forEach { video ->
                val itemView = VideoItem(itemView.context).apply {
                    setData(video)
                    setOnClickListener {
                        handleVideoClick(info, video, it)
                    }
                }
                videoLayout.addView(itemView, createVideoLayoutParams())
            }
        } else {
            videoLayout.visibility = View.GONE
        }
    }

    fun bind(info: CartoonRecommendInfo) {
        this.info = info
        bindImages()
        bindTextInfo(info)
        bindFavState(info)
        bindVideoList(info)
    }

    fun setFavClickListener(listener: View.OnClickListener) {
        favButton.setOnClickListener(listener)
    }

    fun setListener(listener: BookShelfCartoonAdapter.VideoActionListener?) {
        this.listener = listener
    }
}
