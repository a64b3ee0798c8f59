/*
 * Binds ordinary recharge prize cards in a MultiType list. onBindViewHolder loads the card
 * background and writes the formatted level range. It then picks the button style, progress label
 * and progress fraction from the gift's state. After that, bindGifts rebuilds the row of gift
 * views. Those views come from giftViewProvider, sized to the gift count, and layoutGiftView
 * chains them left to right in giftContainer using their ids. Only claimable cards pass clicks on
 * to clickListener, and the arrows page the gift row by a fixed distance.
 */
package com.qq.ac.android.evrovik.dq.pay.rechargeprize

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2 as ImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.evrovik.dq.bean.DqRechargeGift
import com.qq.ac.android.utils.ScreenUtils
import java.text.DecimalFormat

class RechargePrizeItemDelegate(
    private val context: Context,
    private val clickListener: (DqRechargeGift) -> Unit,
    private val giftViewProvider: (Int) -> List<RechargePrizeGiftView>
) : ItemViewDelegate<RechargePrizeItemDelegate.RechargeItemData, RechargePrizeItemDelegate.RechargePrizeViewHolder>() {

    /**
     * One formatter is shared by every bind. The pattern set in init groups thousands, so a level
     * of 12345 shows as 12,345, with the separator taken from the default locale.
     */
    private val decimalFormat = DecimalFormat()

    init {
        decimalFormat.applyPattern("#,###")
    }

    data class RechargeItemData(val data: DqRechargeGift)

    class RechargePrizeViewHolder(itemLayout: ConstraintLayout) : RecyclerView.ViewHolder(itemLayout) {
        private val itemLayout: ConstraintLayout = itemLayout

        val coverImg = itemLayout.findViewById<ImageView>(R.id.cover_img)

        val progressBar = itemLayout.findViewById<ProgressBar>(R.id.prize_progress)
        val progressText = itemLayout.findViewById<TextView>(R.id.prize_progress_tv)
        val startLevelText = itemLayout.findViewById<TextView>(R.id.prize_start_tv)
        val endLevelText = itemLayout.findViewById<TextView>(R.id.prize_end_tv)
        val prizeGetText = itemLayout.findViewById<TextView>(R.id.prize_get_tv)
        val giftContainer = itemLayout.findViewById<ConstraintLayout>(R.id.gift_container)
        val giftScroll = itemLayout.findViewById<HorizontalScrollView>(R.id.gift_scroll)
        val leftArrow = itemLayout.findViewById<ImageView>(R.id.left_iv)
        val rightArrow = itemLayout.findViewById<ImageView>(R.id.right_iv)

        /**
         * Pixels moved per arrow tap, converted once from 200dp per holder.
         */
        private val scrollDistance = ScreenUtils.dpToPx(200f).toInt()

        init {
            // The scroll view is disabled, and the arrows move it instead, each tap shifting it by
            // scrollDistance one way or the other.
            giftScroll.isEnabled = false
            leftArrow.setOnClickListener {
                scrollLeft(this, it)
            }
            rightArrow.setOnClickListener {
                scrollRight(this, it)
            }
        }

        private fun scrollLeft(holder: RechargePrizeViewHolder, view: View) {
            holder.giftScroll.smoothScrollBy(-scrollDistance, 0)
        }

        private fun scrollRight(holder: RechargePrizeViewHolder, view: View) {
            holder.giftScroll.smoothScrollBy(scrollDistance, 0)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RechargePrizeViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_recharge_prize_item, parent, false)
        return RechargePrizeViewHolder(view as ConstraintLayout)
    }

    override fun onBindViewHolder(holder: RechargePrizeViewHolder, data: RechargeItemData) {
        val gift = data.data

        if (!TextUtils.isEmpty(gift.cardBackground)) {
            ImageLoader.getInstance().load(context, gift.cardBackground, holder.coverImg)
        }

        // A missing start or end level prints as 0.
        holder.startLevelText.text = decimalFormat.format(gift.levelStart ?: 0)
        holder.endLevelText.text = decimalFormat.format(gift.levelEnd ?: 0)

        // States 1 and 2 set this to 1, and state 3 takes it from getPrizeProgress. Any other
        // state leaves it at 0 and leaves the button text unchanged.
        var progress = 0.0f
        // Reset to visible on every bind because state 2 hides the label and the holder may be
        // recycled.
        holder.progressText.visibility = View.VISIBLE
        // 3: in progress, 1: unlocked and claimable, 2: already claimed
        when (gift.state) {
            3 -> {
                holder.prizeGetText.text = "点击领取"
                holder.prizeGetText.background = context.resources.getDrawable(R.drawable.bg_dq_recharge_prize_btn_grey)
                holder.prizeGetText.isClickable = false
                progress = gift.getPrizeProgress()
                holder.progressText.setTextColor(context.resources.getColor(R.color.text_color_3))
                // Below the start level no remaining amount is shown, only the not-started
                // message.
                if ((gift.userCount ?: 0) < (gift.levelStart ?: 0)) {
                    holder.progressText.text = "进度未开启"
                } else {
                    // The remaining amount is levelEnd minus userCount, e.g. 500 - 320 = 180. With
                    // no levelEnd it is 0.
                    val delta = gift.levelEnd?.let { it - (gift.userCount ?: 0) } ?: 0
                    val text = "还差$delta 点券解锁"
                    val colorText = SpannableString(text)
                    // The span covers only the digits. They start at index 2, after the two
                    // leading characters, and run for the digit count, so for 180 it colours
                    // indices 2 to 5.
                    colorText.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.color_ff613e)),
                            2, 2 + delta.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    holder.progressText.text = colorText
                }
            }
            1 -> {
                holder.prizeGetText.text = "点击领取"
                holder.prizeGetText.background = context.resources.getDrawable(R.drawable.bg_dq_recharge_prize_btn_light)
                // Only this state wires the button to clickListener, handing the card's gift
                // upward.
                holder.prizeGetText.setOnClickListener {
                    onGiftClicked(this, gift, it)
                }
                holder.progressText.text = "礼包解锁啦"
                holder.progressText.setTextColor(context.resources.getColor(R.color.ff613e))
                progress = 1f
            }
            2 -> {
                holder.prizeGetText.text = "已领取"
                holder.prizeGetText.background = context.resources.getDrawable(R.drawable.bg_dq_recharge_prize_btn_grey)
                holder.prizeGetText.isClickable = false
                holder.progressText.visibility = View.GONE
                progress = 1f
            }
        }

        // The bar receives the fraction in hundredths, so 0.42 becomes 42.
        holder.progressBar.progress = (progress * 100).toInt()
        // The label slides along with the bar, up to 150dp at full progress. At 0.5 it shifts by
        // 75dp.
        holder.progressText.translationX = ScreenUtils.dpToPx(150f) * progress

        // A recycled holder may still be scrolled from earlier data, so the row returns to its
        // start before the gifts are rebuilt.
        holder.giftScroll.scrollTo(0, 0)
        bindGifts(holder, gift)
    }

    private fun onGiftClicked(delegate: RechargePrizeItemDelegate, gift: DqRechargeGift, view: View) {
        delegate.clickListener(gift)
    }

    /**
     * Clears the container, then asks giftViewProvider for as many views as there are gifts (0
     * when the list is null) and lays each one out chained to its neighbours. Each view takes its
     * data from gifts at the same index, so the provider must return no more views than there are
     * gifts. The arrows appear only when there are more than four gift views.
     */
    private fun bindGifts(holder: RechargePrizeViewHolder, gift: DqRechargeGift) {
        holder.giftContainer.removeAllViews()
        var lastView: RechargePrizeGiftView? = null
        val giftViewList: List<RechargePrizeGiftView> = giftViewProvider(gift.gifts?.size ?: 0)
        giftViewList.forEachIndexed { index, giftView ->
            val nextView = if (index + 1 < giftViewList.size) {
                giftViewList[index + 1]
            } else {
                null
            }
            layoutGiftView(lastView, giftView, nextView, holder.giftContainer)
            giftView.setData(gift.gifts!![index])
            lastView = giftView
        }

        if (giftViewList.size > 4) {
            holder.rightArrow.visibility = View.VISIBLE
            holder.leftArrow.visibility = View.VISIBLE
        } else {
            holder.rightArrow.visibility = View.GONE
            holder.leftArrow.visibility = View.GONE
        }
    }

    /**
     * prePreView is the view placed before preView, or null for the first one. nextView follows
     * preView, or is null for the last one. Existing ConstraintLayout params are reused; otherwise
     * new params 36.5dp wide are created. Setting -1 clears whichever constraint is not in use, so
     * reused params carry no stale link.
     */
    private fun layoutGiftView(prePreView: RechargePrizeGiftView?, preView: RechargePrizeGiftView, nextView: RechargePrizeGiftView?, parent: ViewGroup) {
        val params = preView.layoutParams as? ConstraintLayout.LayoutParams
                ?: ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(36.5f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // The first view anchors to the parent's start with a 16dp margin. Later views sit 25.5dp
        // after the previous view's end.
        if (prePreView == null) {
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.startToEnd = -1
            params.marginStart = ScreenUtils.dpToPx(16f)
        } else {
            params.startToStart = -1
            params.startToEnd = prePreView.id
            params.marginStart = ScreenUtils.dpToPx(25.5f)
        }

        // The last view anchors to the parent's end with a 16dp margin. The others end at the next
        // view's start with no margin, forming a chain across the container.
        if (nextView == null) {
            params.endToStart = -1
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            params.marginEnd = ScreenUtils.dpToPx(16f)
        } else {
            params.endToStart = nextView.id
            params.endToEnd = -1
            params.marginEnd = 0
        }

        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        preView.layoutParams = params
        parent.addView(preView)
    }
}
