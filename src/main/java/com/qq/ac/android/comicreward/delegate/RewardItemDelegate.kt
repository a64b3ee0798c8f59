/*
 * Binds each reward entry in a multi-column grid list, sizing its background to a third of the
 * usable screen width and filling its cover, title, price and optional count. A corner badge is
 * chosen per item: a remotely loaded tips icon, a built-in broadcast drawable for silver or gold
 * mine items, or nothing. Remote badges load asynchronously through a BroadcastPicTarget stored in
 * the badge view's tag, so a recycled holder ignores bitmaps requested for an earlier item. Clicks
 * report the holder's current adapter position with the item and holder.
 */
package com.qq.ac.android.comicreward.delegate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.databinding.ComicRewardItemBinding
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtils2
import app.image.ImageLoader

class RewardItemDelegate(
    private val blackStyle: Boolean = false,
    private val onClickListener: (Int, RewardItem, RewardItemHolder) -> Unit
) : ItemViewDelegate<RewardItem, RewardItemHolder>() {
    /**
     * Screen width minus 56dp, split across three columns; e.g. a 1080px screen at density 3 gives
     * (1080 - 168) / 3 = 304px.
     */
    private val itemWidth: Int = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(56.0f)) / 3
    private val tipsWidth = ScreenUtils.dip2px(48.0f)
    private val tipsHeight = ScreenUtils.dip2px(16.0f)

    private fun applyItemSize(view: View) {
        val layoutParams = view.layoutParams
        layoutParams.width = itemWidth
        // Integer arithmetic on a 106:100 ratio, so a 304px width yields 30400 / 106 = 286px.
        layoutParams.height = itemWidth * 100 / 106
        view.layoutParams = layoutParams
    }

    private fun bindCountInfo(holder: RewardItemHolder, item: RewardItem) {
        // A zero count hides the view entirely instead of showing a formatted zero.
        if (item.lineCount != 0) {
            holder.binding.lineCount.visibility = View.VISIBLE
            holder.binding.lineCount.text = StringUtils2.formatCount(item.lineCount, 1)
        } else {
            holder.binding.lineCount.visibility = View.GONE
        }
        holder.binding.count.text = item.price.toString()
    }

    override fun onBindViewHolder(holder: RewardItemHolder, item: RewardItem) {
        applyItemSize(holder.binding.backgroud)
        ImageLoader.getLoader(holder.itemView.context).displayCover(item.pic, holder.binding.pic)
        holder.binding.title.text = item.title
        bindCountInfo(holder, item)
        holder.bindItem(item)
        // 比例
        val broadcastLP = holder.binding.broadcastPic.layoutParams
        // Clearing the tag first makes any pending target from this holder's previous bind fail
        // its identity check.
        holder.binding.broadcastPic.tag = null
        when {
            item.hasTipsIcon() -> {
                holder.binding.broadcastPic.visibility = View.VISIBLE
                val target = BroadcastPicTarget(holder, broadcastLP, this)
                holder.binding.broadcastPic.tag = target
                ImageLoader.getLoader(holder.itemView.context).displayBitmap(
                    item.tipsIcon,
                    null,
                    glideTarget = target
                )
            }
            item.isSilverMine || item.isGoldMine -> {
                holder.binding.broadcastPic.visibility = View.VISIBLE
                holder.binding.broadcastPic.setImageResource(R.drawable.comic_reward_broadcast_tips)
                broadcastLP.width = tipsWidth
                broadcastLP.height = tipsHeight
                holder.binding.broadcastPic.layoutParams = broadcastLP
            }
            else -> {
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                holder.binding.broadcastPic.visibility = View.INVISIBLE
            }
        }
        // The position is read when the click happens, not captured at bind time.
        holder.itemView.setOnClickListener { onClickListener.invoke(holder.adapterPosition, item, holder) }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RewardItemHolder {
        val binding = ComicRewardItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return RewardItemHolder(binding, blackStyle)
    }

    class BroadcastPicTarget(
        private val holder: RewardItemHolder,
        private val params: ViewGroup.LayoutParams,
        private val delegate: RewardItemDelegate
    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Drops bitmaps whose request was superseded by a later bind of the same recycled
            // view.
            if (holder.binding.broadcastPic.tag !== this) return
            holder.binding.broadcastPic.setImageBitmap(resource)
            params.run {
                // Keeps the icon's aspect ratio at the fixed tips height; a 96x32 bitmap with a
                // 48px height becomes 144px wide.
                width = (resource.width.toFloat() / resource.height * delegate.tipsHeight).toInt()
                height = delegate.tipsHeight
                holder.binding.broadcastPic.layoutParams = this
            }
        }

        /**
         * The view keeps whatever bitmap was last set on it.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            //donothing
        }
    }
}
