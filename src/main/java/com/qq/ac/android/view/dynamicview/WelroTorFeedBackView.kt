/*
 * Home feed item showing a feedback banner that sends the user to login or to the feedback page
 * and reports the tap. Its layout params are set at construction and its binding is inflated into
 * the view. setData installs the banner's click handler again each time it is called.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.ViewWelroTorFeedbackBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget

class WelroTorFeedBackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HomeItemComposeView(context, attrs) {

    init {
        // Fills the parent width and wraps the content height, as params for a RelativeLayout
        // parent.
        layoutParams = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun getExposureModuleId(): String {
        // Module id used for exposure; it matches the event type and category sent when the banner
        // is tapped.
        return "help"
    }

    private val binding = ViewWelroTorFeedbackBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        binding.ivFeedback.setImageResource(DrawableRes2.bg_view_v_club_feedback)
        binding.ivFeedback.setOnClickListener {
            // Does nothing when the context is no longer valid, so neither a jump nor a report
            // happens.
            if (!ActivityUtils2.isContextValid(context)) {
                return@setOnClickListener
            }
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(context)
            } else {
                JumpHelper.openAppealFeedback(context, "v_club_feedback")
            }
            // The click report is sent whether login or feedback was opened, and the context
            // itself serves as the report target.
            val builder = ReportBuilder()
            BeaconReportUtil.reportPageClick(
                builder.withPageInfo(context as ReportTarget)
                    .withEventType("help")
                    .withCategory("help")
            )
        }
    }
}
