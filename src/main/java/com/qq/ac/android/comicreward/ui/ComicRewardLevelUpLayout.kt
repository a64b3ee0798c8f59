/*
 * Shows the iron-fans level-up notice with a button that leads to its reward. setData hides the
 * whole view when the reward info has no ironFansInfo. Otherwise it shows the tips text, reports
 * the module exposure and sets a click handler that reports the click and jumps to the info's
 * action.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.dynamicview.DynamicChildView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.comicreward.request.VoteComicRewardInfo
import com.qq.ac.android.databinding.ComicRewardLevelUpLayoutBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2

class ComicRewardLevelUpLayout : ConstraintLayout {
    private val levelUpReportId = "iron_level_up"
    private val mainElementId = "iron_main"
    private val layoutHolder = lazy {
        ComicRewardLevelUpLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
    private val layout: ComicRewardLevelUpLayoutBinding
        get() = layoutHolder.value

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setData(voteComicRewardInfo: VoteComicRewardInfo, report: ReportTarget?) {
        // On this branch the binding is never accessed, so the lazy inflation does not happen.
        if (voteComicRewardInfo.ironFansInfo == null) {
            setVisibility(View.GONE)
        } else {
            setVisibility(View.VISIBLE)
            layout.levelMsg.text = voteComicRewardInfo.ironFansInfo?.tips
            layout.getLevelReward.setOnClickListener {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(report)
                        .withEventType(levelUpReportId)
                        .withCategoryName(mainElementId)
                )
                // ironFansInfo is read again at click time, so the action used is whatever the
                // object holds then, not necessarily the value checked above.
                val levelUpInfo = voteComicRewardInfo.ironFansInfo
                levelUpInfo?.action?.let {
                    val activity = ActivityUtils2.getActivity(context)
                    if (activity == null) {
                        return@setOnClickListener
                    }

                    // Unlike the card-game button, no page or source id is passed to the jump, and
                    // no dismiss callback runs afterwards.
                    PubJumpType.startToJump(activity, DynamicChildView.toJumpAction(it), null, null, "")
                }
            }
            BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(report).withEventType(levelUpReportId))
        }
    }
}
