/*
 * Full-screen dialog that invites the user to turn on notifications after a payment. onCreate
 * records the show time, which starts the cooldown PushUtils checks, then binds the two buttons
 * and reports an exposure event. The open button reports a click, opens system notification
 * settings from the current activity and dismisses; the close button only dismisses.
 */
package com.qq.ac.android.push.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.databinding.DialogOnPaySuccessPushGuideLayoutBinding
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog

class OnPaySuccessPushGuideDialog(
        context: Context,
        private val reportInfo: ReportTarget
) : LegacyFullScreenDialog(context) {

    /**
     * Inflated on first access, which also sets it as the content view; bindClickListeners in
     * onCreate makes that first access.
     */
    private val binding: DialogOnPaySuccessPushGuideLayoutBinding by lazy {
        DialogOnPaySuccessPushGuideLayoutBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }
    }

    private fun bindClickListeners() {
        with(binding) {
            btnClose.setOnClickListener {
                onCloseClick(it)
            }

            tvToOpenPush.setOnClickListener {
                onOpenPushClick(it)
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onOpenPushClick(view: View) {
        BeaconReportUtil.reportPageClick(
                ReportBuilder()
                        .withPageInfo(reportInfo)
                        .withEventType("push_guide")
                        .withCategory("open")
        )
        val activity = ActivitiesManager.currentActivity()
        // If no activity is current, settings are skipped but the dialog still dismisses.
        activity?.let {
            PushUtils.openNotificationSettings(it)
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recorded before any click, so a dialog that is simply closed still counts toward the
        // cooldown.
        PushUtils.saveReadingPushDialogTime()
        bindClickListeners()
        BeaconReportUtil.reportPageMod(
                ReportBuilder()
                        .withPageInfo(reportInfo)
                        .withEventType("push_guide")
        )
    }
}
