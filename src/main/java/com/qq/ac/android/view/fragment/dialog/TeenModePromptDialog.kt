/*
 * Shows a prompt inviting the user to set up teen mode, at most once per day as judged by
 * TimeUtils2.isSameDay, as one node in a chain of dialogs. tryShow decides whether to appear. When
 * the node declines, or when it is later dismissed, it calls tryShow on the next node, so the
 * nodes run one after another. Back and outside taps can't cancel the prompt, so only its buttons
 * close it.
 */
package com.qq.ac.android.view.fragment.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.TimeUtils2
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.log.LogsManager
import app.dialog.ChainNode

class TeenModePromptDialog(activity: Activity,private val report: ReportTarget) : AnimatedDialog(activity),
    View.OnClickListener, ChainNode{
    private val hostActivity = activity
    private var closeButton: ImageView? = null
    private var teenModeText: TextView?=null
    private var sureButton: TextView?=null

    /**
     * Next node in the chain; null ends the chain.
     */
    private var dismissListener:ChainNode?=null
    init {
        val layoutInflater = LayoutInflater.from(activity)
        contentView = layoutInflater.inflate(LayoutRes2.dialog_teen_mode_prompt, null)
        setupDialog()
        closeButton = contentView.findViewById(ViewIds.close_btn)
        teenModeText = contentView.findViewById(ViewIds.teen_mode_tv)
        sureButton = contentView.findViewById(ViewIds.sure_btn)
        closeButton?.setOnClickListener(this)
        teenModeText?.setOnClickListener(this)
        sureButton?.setOnClickListener(this)
        // With both cancel paths off, each onClick branch that calls dismiss is the only way out,
        // and every dismissal hands over to the next node.
        enableOutsideCancel(false)
        enableCancel(false)
        showContent(effectType)
        setOnDismissListener{onDismissCallback(it)}
    }
    private fun onDismissCallback(i: DialogInterface?) {
        dismissListener?.tryShow(hostActivity)
    }

    override fun getDismissListener(): ChainNode? {
        return dismissListener
    }

    override fun setDismissListener(listener: ChainNode?) {
        dismissListener = listener
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        // The sure button is reported as "teenage_cancel" before dismissing; the close button
        // dismisses with no report.
        if(viewId == ViewIds.sure_btn){
            BeaconReportUtil.reportPageClick(ReportBuilder()
                .withPageInfo(report)
                .withEventType("teenager_tips")
                .withCategoryName("teenage_cancel")
            )
            dismiss()
        }else if(viewId == ViewIds.close_btn){
            dismiss()
        }else if(viewId == ViewIds.teen_mode_tv){
            // Opens the teen password page with 0, dismisses, then reports "teenager_set".
            JumpHelper.openTeenPassword(hostActivity,0)
            dismiss()

            BeaconReportUtil.reportPageClick(ReportBuilder()
                .withPageInfo(report)
                .withEventType("teenager_tips")
                .withCategoryName("teenager_set")
            )
        }
    }

    override fun tryShow(context: Context) {
        // A repeat call while visible is ignored and does not pass control to the next node.
        if(isShowing){
            return
        }
        // All three must hold to show: switch "40083" is in mode two, the stored prompt time is
        // not today, and the host activity is alive.
        val switchOn = MonitorConfManager.isModeTwo("40083")
        val show = switchOn && !TimeUtils2.isSameDay(AppPreferences.getTeenModePromptTime()) && DialogHelper.isActivityAlive(
            hostActivity
        )
        LogsManager.debug("TeenModePromptDialog","TeenModePromptDialog pop switchOn=$switchOn show=$show")
        if(show){
            // Saved before show(), so a later tryShow on the same day declines even if this
            // showing is cut short.
            AppPreferences.setTeenModePromptTime(System.currentTimeMillis())
            show()
        }else{
            // Declining passes straight to the next node, so a skipped prompt does not stall the
            // chain.
            dismissListener?.tryShow(hostActivity)
        }
    }

    override fun getDialogKey(): String {
        return "teen_dialog"
    }
}
