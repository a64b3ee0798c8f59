/*
 * Binds a ThemeHolder to a recommendation card, wires its clicks to navigation, and reports clicks
 * and exposures through BeaconReportUtil using the page info of the injected ReportTarget. Each
 * bind sets fresh listeners, shows the recommend layout, hands the theme and its callbacks to the
 * recommend item, and hides that item's decoration button. The countDownComplete lambda from the
 * constructor is forwarded unchanged as the item's countdown callback.
 */
package com.qq.ac.android.decoration.mine.delegate

import android.app.Activity
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.decoration.databinding.UserDecorationRecommendBinding
import com.qq.ac.android.decoration.detail.DecorationDetailActivity
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import app.ralratix.beacon.ReportTarget
import app.theme.ThemeHolder

class UserDecorationRecommendDelegate(
    private val iReport: ReportTarget,
    val activity: Activity,
    val countDownComplete: () -> Unit
) : ItemViewBinder<ThemeHolder, UserDecorationRecommendHolder>() {

    override fun onBindViewHolder(holder: UserDecorationRecommendHolder, data: ThemeHolder) {
        val binding = holder.binding
        binding.moreDecoration.setOnClickListener {
            reportEvent("my_skin", "more")
            // The "more" link finishes the hosting activity instead of starting a new screen.
            activity.finish()
        }
        val themeData = data.theme
        binding.recommendLayout.visibility = View.VISIBLE
        binding.recommendItem.setData(
            themeData,
            onDecorationItemClick = {
                DecorationDetailActivity.start(activity, it.themeId)
                reportEvent("skin_content", "skin_detail", themeData.themeId.toString())
            },
            loginCheck = null,
            activityJump = { tag, data ->
                tag?.action?.let {
                    PubJumpType.startToJump(activity, it, null, null)
                }
            },
            countDownComplete = { countDownComplete() }
        )
        // INVISIBLE hides the button but keeps its layout space, unlike GONE.
        binding.recommendItem.setDecorationBtnVisibility(View.INVISIBLE)
        // The other_skin exposure is sent on every bind, unlike the deduplicated skin_content
        // exposure below.
        reportExposure("other_skin", themeData.themeId.toString())
        // Content exposure is reported once per theme, and only while the item is actually visible
        binding.recommendItem.post {
            // post defers this check until after layout, so getGlobalVisibleRect reflects where
            // the item actually is on screen.
            if (iReport.checkIsNeedReport(themeData.themeId.toString()) && binding.recommendItem.getGlobalVisibleRect(Rect())) {
                iReport.addAlreadyReportId(themeData.themeId.toString())
                reportExposure("skin_content", themeData.themeId.toString())
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserDecorationRecommendHolder {
        return UserDecorationRecommendHolder(UserDecorationRecommendBinding.inflate(inflater, parent, false))
    }

    private fun reportEvent(eventType: String, clickId: String, exts: String? = null) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType(eventType)
                .withCategoryName(clickId)
            .withExts(exts))
    }

    private fun reportExposure(eventType: String, exts: String?) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType(eventType)
                .withExts(exts)
        )
    }
}
