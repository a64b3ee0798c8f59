/*
 * Chooses which follow-up action, if any, to show after a successful reward vote. A lottery box or
 * a card game shows a countdown button labelled for the case, carrying a type code derived from
 * the selected reward. Otherwise an iron-fan benefit shows a plain button with an arrow that
 * reports a click, opens the iron-fan detail page and dismisses the host. With neither, the whole
 * layout is hidden.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.comicreward.request.ComicRewardBean
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.comicreward.request.VoteComicRewardInfo
import com.qq.ac.android.databinding.ComicRewardVoteSuccessButtonLayoutBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class ComicRewardVoteSuccessButtonLayout : ConstraintLayout {

    /**
     * Type codes handed to the countdown button; getRewardTypeCode picks one per selected reward.
     */
    companion object {
        private const val normalTypeCode = 7
        private const val blindBoxTypeCode = 11
        private const val tenRewardTypeCode = 14
    }

    private val layoutBinding by lazy {
        ComicRewardVoteSuccessButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Ten-reward is checked only for blind boxes. A blind box that is also ten-reward gives 14,
     * any other blind box gives 11, and a non-blind-box item gives 7 whatever its ten-reward flag.
     */
    private fun getRewardTypeCode(item: RewardItem) = if (item.isBlindBox()) {
        if (item.isTenRewardType()) {
            tenRewardTypeCode
        } else {
            blindBoxTypeCode
        }
    } else {
        normalTypeCode
    }

    private val layout get() = layoutBinding

    fun setData(
        voteComicRewardInfo: VoteComicRewardInfo,
        selectItem: RewardItem,
        bean: ComicRewardBean?,
        iReport: ReportTarget?,
        modId: String,
        buttonActionCallback: () -> Unit,
        dismiss: () -> Unit,
    ) {
        // The lottery-box check takes precedence over the card game for the label and the report
        // category. A lottery box selected in a vote that also has a card game is labelled and
        // reported as opening a lottery box.
        if (selectItem.isLotteryBox() || voteComicRewardInfo.hasCardGame()) {
            // 抽卡或福袋：显示倒计时按钮
            setVisibility(VISIBLE)
            layout.countdownButton.setVisibility(VISIBLE)
            layout.button.setVisibility(GONE)
            layout.arrow.setVisibility(GONE)
            // The first lambda only runs the caller's callback. The second logs a page click with
            // the module id as event type and then runs the same callback.
            layout.countdownButton.setMsg(
                if (selectItem.isLotteryBox()) {
                    "开福袋"
                } else {
                    "翻开惊喜"
                },
                getRewardTypeCode(selectItem),
                {
                    buttonActionCallback.invoke()
                },
                {
                    // 点击上报
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder()
                            .withPageInfo(iReport)
                            .withEventType(modId)
                            .withCategoryName(
                                if (selectItem.isLotteryBox()) {
                                    "draw" // 开福袋
                                } else {
                                    "get" // 翻开惊喜
                                }
                            )
                    )
                    buttonActionCallback.invoke()
                }
            )
        } else if (bean?.isIronFans() == true) {
            // 没有抽卡&福袋，有铁粉权益
            setVisibility(VISIBLE)
            layout.countdownButton.setVisibility(GONE)
            layout.button.setVisibility(VISIBLE)
            layout.arrow.setVisibility(VISIBLE)
            layout.button.setOnClickListener {

                // The click is reported before the activity lookup, so it is logged even when no
                // activity is found and the jump is skipped.
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType(modId)
                        .withCategoryName("fans")
                )

                // Without a hosting activity the listener returns early, skipping both the jump
                // and dismiss.
                val activity = ActivityUtils2.getActivity(context) ?: return@setOnClickListener

                PubJumpType.startToJump(
                    activity,
                    ViewAction(
                        name = "comic/iron_fans/detail",
                        params = ActionParams(comicId = bean.comicDetail?.comicId.toString())
                    ),
                    iReport?.getFromId(modId),
                    modId
                )
                dismiss.invoke()
            }
        } else {
            // 没有抽卡&福袋，没有铁粉权益
            setVisibility(GONE)
        }
    }
}
