/*
 * Shows a full-screen notice that receiving a benefit failed. The main button reports a click,
 * jumps to the "v_club/join" action with this page as referrer, and then dismisses. The close
 * button only dismisses. The dialog keeps its own isShowing flag: show sets it to true, and
 * onDestroyView sets it back to false. isShowing() exposes this flag to callers. An exposure
 * report with ext "1" is sent when the view is created.
 */
package com.qq.ac.android.welrotor.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.DialogWelrotorReceiveGiftFailedBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.ralratix.beacon.ReportTarget
import app.drawable.CornerDrawable

/**
 * 领取福利失败弹窗
 */
class ReceiveGiftFailedDialog(
    private val report: ReportTarget
) : BaseFullScreenDialogFragment() {

    private lateinit var binding: DialogWelrotorReceiveGiftFailedBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit and is assigned only here, so reading it before onCreateView throws.
        binding = DialogWelrotorReceiveGiftFailedBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag here covers every dismissal that destroys the view, whether it comes
        // from either button or from outside.
        isShowing = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btn = binding.btn

        // The rounded background is built in code, so it replaces any background the layout sets.
        btn.setBackground(CornerDrawable().apply {
            setRadiusDpRes(18)
            setColor(
                Color.parseColor("#2A2A2A")
            )
        })

        binding.btn.setOnClickListener {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(report)
                    .withEventType("v_privilege_limit")
                    .withCategoryName("join")
                    .withExts("1")
            )
            // Passes the page id of report as the referrer and "v_privilege_limit" as the source.
            // These match the event type of both reports.
            PubJumpType.startToJumpWithRefer(requireActivity(), ViewAction("v_club/join", null), report.reportPageId, "v_privilege_limit")
            dismissAllowingStateLoss()
        }

        binding.closeBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }

        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(report)
                .withEventType("v_privilege_limit")
                .withExts("1")
        )
    }

    private var isShowing: Boolean = false
    fun isShowing() = isShowing

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // The flag is set only after super.show returns. If show throws, isShowing() stays false.
        isShowing = true
    }
}
