/*
 * Shows the result card of a card-draw reward and wires its single button. setData fills the title
 * and shows either a mystery card for tickets or the drawn card with frame, star and
 * title-background drawables. It then fades the view in, reports the module exposure and installs
 * a click handler. That handler reports the click, may jump to the gift's action and then runs the
 * caller's dismiss callback. The binding is inflated lazily, so nothing is inflated until setData
 * first touches it.
 */
package com.qq.ac.android.comicreward.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.dynamicview.DynamicChildView
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.comicreward.request.VoteComicRewardInfo
import com.qq.ac.android.databinding.ComicRewardCardGameLayoutBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2

class ComicRewardCardGameLayout : ConstraintLayout {
    /**
     * Inflation attaches the binding's views to this layout on first access, and later accesses
     * reuse the same binding.
     */
    private val layoutHolder = lazy {
        ComicRewardCardGameLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val layout: ComicRewardCardGameLayoutBinding
        get() = layoutHolder.value

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setData(
        info: ComicCardGameGift,
        voteComicRewardInfo: VoteComicRewardInfo,
        report: ReportTarget?,
        dismiss: () -> Unit
    ) {
        layout.cardGameTitle.text = info.getVoteTitle()
        // 抽卡券时隐藏卡框，显示神秘卡
        if (info.isTicket()) {
            layout.frame.visibility = View.INVISIBLE
            layout.star.visibility = View.INVISIBLE
            layout.cardTitle.visibility = View.INVISIBLE
            layout.card.setImageResource(DrawableRes2.mystic_card)
        } else {
            val cardInfo = info.cardInfo
            // If cardInfo or its game parameters are null, nothing card-specific is set, and the
            // frame, star and title keep whatever visibility and images a previous call left.
            if (cardInfo != null) {
                val cardParam = cardInfo.getCardGameParam()
                cardParam?.let {
                    layout.card.run { ImageLoader.getInstance().load(context, cardInfo.coverPic.orEmpty(), this) }
                    layout.frame.visibility = View.VISIBLE
                    layout.star.visibility = View.VISIBLE
                    layout.cardTitle.visibility = View.VISIBLE
                    // The triple supplies, in order, the frame image, the star image and the title
                    // background.
                    layout.frame.setImageResource(it.first)
                    layout.star.setImageResource(it.second)
                    layout.cardTitle.setBackgroundResource(it.third)
                    layout.cardTitle.text = info.getTitle()
                }
            }
        }

        setVisibility(View.VISIBLE)
        // The first animator holds alpha at 0 for 1400 ms, and the second then raises it to 1 over
        // 300 ms, so the card becomes fully visible about 1.7 s after setData.
        val upAnimator: ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 0f).setDuration(fadeOutDuration)
        val fadeAnimator: ObjectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(fadeInDuration)
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(upAnimator,fadeAnimator)
        animatorSet.start()
        layout.cardGameButton.text = info.getComicLastButton()

        layout.cardGameButton.setOnClickListener {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(report)
                    .withEventType(reportPageId)
                    .withCategoryName(clickAction)
                    .withExts(voteComicRewardInfo.cardGameGift?.type?.toString(), rewardTag)
            )
            info.action?.let {
                val activity = ActivityUtils2.getActivity(context)
                // Returning here skips dismiss(), so when an action exists but no activity is
                // found the caller is not dismissed; with no action at all, dismiss still runs.
                if (activity == null) {
                    return@setOnClickListener
                }

                val fromId = report?.getFromId(reportPageId)
                PubJumpType.startToJump(activity, DynamicChildView.toJumpAction(it), reportPageId, fromId, "")
            }
            dismiss()
        }
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(report)
                .withEventType(reportPageId)
                .withExts(voteComicRewardInfo.cardGameGift?.type?.toString(), rewardTag)
        )
    }

    companion object {
        private const val fadeOutDuration = 1400L
        private const val fadeInDuration = 300L

        private const val reportPageId = "free_card_ticket_result"
        private const val rewardTag = "reward"

        private const val clickAction = "get"
    }
}
