/*
 * Renders reward items as cards in a three-column grid. It sizes each card, loads the cover, fills
 * in the prices, hands selection and animation state to RewardItemHolder, and chooses exactly one
 * badge mode per item. Card and badge sizes are worked out once from the screen width at
 * construction and are shared with TipsIconCallback. That callback uses the badge view's tag to
 * drop bitmaps that arrive after the view has been rebound.
 */
package com.qq.ac.android.comicreward.delegate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoader
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.databinding.ComicRewardItemBinding
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils

class RewardItemAdapter constructor(
    private val blackStyle: Boolean = false,
    private val onClickListener: (Int, RewardItem, RewardItemHolder) -> Unit
) : ItemViewDelegate<RewardItem, RewardItemHolder>() {

    /**
     * One third of the screen width minus 56dp of spacing; e.g. a 1080 px screen at density 3
     * gives (1080 - 168) / 3 = 304 px.
     */
    private var itemWidth = 0

    /**
     * Fixed badge size used for mine items; tipsHeight also sets the height of remotely loaded
     * tips icons.
     */
    private var tipsWidth = 0

    private var tipsHeight = 0

    init {
        val width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(56f)
        itemWidth = width / 3
        tipsWidth = ScreenUtils.dpToPx(48f)
        tipsHeight = ScreenUtils.dpToPx(16f)
    }

    private fun adjustItemSize(view: View) {
        val elementViewLayoutParams = view.layoutParams
        elementViewLayoutParams.width = itemWidth
        // Keeps a 106:100 width-to-height ratio using integer math; e.g. 304 * 100 / 106 = 286 px.
        elementViewLayoutParams.height = itemWidth * 100 / 106
        view.layoutParams = elementViewLayoutParams
    }

    private fun bindPriceAndLineCount(holder: RewardItemHolder, item: RewardItem) {
        // 原价
        if (item.getLineCount() != 0) {
            holder.binding.lineCount.visibility = View.VISIBLE
            holder.binding.lineCount.text =
                StringFormatUtils.formatCountWithDigits(item.getLineCount().toLong(), 1)
        } else {
            holder.binding.lineCount.visibility = View.GONE
        }
        holder.binding.count.text = item.getPrice().toString()
    }

    override fun onBindViewHolder(holder: RewardItemHolder, item: RewardItem) {
        // Sizing is reapplied on every bind because recycled views may carry params from
        // elsewhere.
        adjustItemSize(holder.binding.backgroud)
        // 封面图
        val context = holder.itemView.context
        ImageLoader.withContext(context).displayCover(item.pic, holder.binding.pic)
        // 名字
        holder.binding.title.text = item.title

        bindPriceAndLineCount(holder, item)

        // pag
        holder.bindItem(item)

        // This params object is changed directly in the mine branch and handed to the callback in
        // the tips-icon branch.
        val params = holder.binding.broadcastPic.layoutParams
        // Clearing the tag first makes any earlier request still pending for this recycled view
        // fail the identity check in onResourceReady.
        holder.binding.broadcastPic.tag = null
        // The branches are exclusive and checked in order: a remote tips icon wins over the
        // built-in mine badge, then the star-gift text tip, and otherwise the badge is hidden.
        if (item.hasTipsIcon()) {
            holder.binding.broadcastPic.visibility = View.VISIBLE
            holder.binding.starGifgPic.visibility = View.GONE
            val tipsTarget = TipsIconCallback(holder, params, this)
            // The tag is set before the load starts, so a result delivered straight away still
            // matches.
            holder.binding.broadcastPic.tag = tipsTarget
            ImageLoader.withContext(context).displayBitmap(
                item.tipsIcon,
                null,
                glideTarget = tipsTarget
            )
        } else if (item.isSilverMine() || item.isGoldMine()) {
            holder.binding.broadcastPic.visibility = View.VISIBLE
            holder.binding.broadcastPic.setImageResource(DrawableRes2.comic_reward_broadcast_tips)
            params.width = tipsWidth
            params.height = tipsHeight
            holder.binding.broadcastPic.layoutParams = params
            holder.binding.starGifgPic.visibility = View.GONE
        } else if (item.isStarGift()) {
            holder.binding.broadcastPic.visibility = View.GONE
            // The star-gift tip label is hidden when the tip is null or empty.
            holder.binding.starGifgPic.visibility = if (item.tip.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.binding.starGifgPic.text = item.tip
        } else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            holder.binding.broadcastPic.visibility = View.INVISIBLE
            holder.binding.starGifgPic.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            // The position is read at click time, so it reflects moves after binding.
            onClickListener(holder.adapterPosition, item, holder)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RewardItemHolder {
        return RewardItemHolder(ComicRewardItemBinding.inflate(LayoutInflater.from(context), parent, false), blackStyle)
    }

    /**
     * Shows a loaded tips icon in the item's badge at the badge height, its width following the
     * bitmap's aspect ratio.
     */
    class TipsIconCallback(
        private val holder: RewardItemHolder,
        private val params: ViewGroup.LayoutParams,
        private val adapter: RewardItemAdapter
    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Ignores results for a holder whose tag was replaced or cleared by a later bind.
            if (holder.binding.broadcastPic.tag !== this) return
            holder.binding.broadcastPic.setImageBitmap(resource)
            // Scales the width by the bitmap's aspect ratio; e.g. a 96x32 bitmap with a 48 px
            // tipsHeight gives 96 / 32 * 48 = 144 px wide.
            params.width = (resource.width.toFloat() / resource.height * adapter.tipsHeight).toInt()
            params.height = adapter.tipsHeight
            holder.binding.broadcastPic.layoutParams = params
        }

        /**
         * Leaves the last bitmap shown on the badge.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }
}
