/*
 * Full-screen dialog with two ways to change a topic page's look. The decoration panel opens the
 * user's own themes. The medal panel opens the medal page with category "4". Each tap dismisses,
 * reports a replace_topic click with its own category, then jumps. Showing reports a replace_topic
 * exposure. Call setReportTarget before show() so both reports carry the topic; otherwise they get
 * a null page target.
 */
package com.qq.ac.android.usercard.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.qq.ac.ac_usercard.R
import com.qq.ac.ac_usercard.databinding.DialogTopicBgSelectBinding
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.dp
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.drawable.CornerDrawable
import app.ralratix.beacon.ReportTarget

/**
 * 话题页装扮选择窗口
 */
class TopicBgSelectDialog: BaseFullScreenDialogFragment() {

    /**
     * Inflated without a parent and returned whole from onCreateView, so its root covers the
     * dialog and works as the tap-outside area.
     */
    private val binding by lazy {
        DialogTopicBgSelectBinding.inflate(LayoutInflater.from(context))
    }

    private var topic: ReportTarget? = null

    fun setReportTarget(target: ReportTarget?) {
        topic = target
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.background.apply {
            background = CornerDrawable().apply {
                // Four 16 dp radii followed by four zeros. Only the values in the first half are
                // rounded, so the bottom corners stay square.
                setCornerRadii(floatArrayOf(16.dp.toFloat(), 16.dp.toFloat(), 16.dp.toFloat(), 16.dp.toFloat(), 0F, 0F, 0F, 0F))
                setColor(this@TopicBgSelectDialog.resources.getColor(R.color.white))
            }
        }
        // This one drawable is the background of both containers, so any change to it shows on
        // both.
        val bgStroke = CornerDrawable().apply {
            setRadiusDpRes(8)
            setStroke(1.dp, resources.getColor(R.color.color_e2e2e2))
        }
        binding.decorationContainer.background = bgStroke
        binding.medalContainer.background = bgStroke
        binding.decorationIcon.apply {
            setCorner(3)
            setBorderRadiusInDP(8)
        }
        binding.medalIcon.apply {
            setCorner(3)
            setBorderRadiusInDP(8)
        }

        // Tapping the root outside the panel closes the dialog.
        binding.root.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The empty listener takes taps on the panel itself, so they don't reach the root and
        // dismiss the dialog.
        binding.background.setOnClickListener {}
        binding.decorationContainer.setOnClickListener {
            // activity?.run skips the dismiss, report and jump when the dialog has no activity.
            // Inside it, this is the activity used as the jump context.
            activity?.run {
                dismissAllowingStateLoss()
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(topic).withEventType("replace_topic").withCategory("my_skin")
                )
                PubJumpType.startToJump(this, "decoration/theme/mine", "1")
            }
        }
        binding.medalContainer.setOnClickListener {
            activity?.run {
                dismissAllowingStateLoss()
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(topic).withEventType("replace_topic").withCategory("medal_center")
                )
                // Unlike the decoration jump, this one passes a ViewAction with category "4" and
                // no extra string.
                PubJumpType.startToJump(this, ViewAction("user/medal/use", ActionParams(category = "4")), null)
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The exposure report is sent only after super.show, and only for shows made through this
        // overload.
        super.show(manager, tag)
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(topic).withEventType("replace_topic")
        )
    }
}
