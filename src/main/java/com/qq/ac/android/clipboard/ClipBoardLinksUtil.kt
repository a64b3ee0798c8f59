/*
 * Runs a one-off check through MAcCheckPresenter, skipped once SharedPreferencesUtil.isMAcCheck()
 * returns true, and jumps to the action the presenter returns. When the presenter also supplies
 * DialogInfo, that info is stored in this singleton. A caller can then test hasDialogInfo and call
 * showDialogInfo to show it. Every presenter callback unsubscribes its own presenter through
 * release.
 */
package com.qq.ac.android.clipboard

import android.app.Activity
import com.qq.ac.android.clipboard.h5link.DialogInfo
import com.qq.ac.android.clipboard.h5link.MAcCheckPresenter
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.interfacev.IMAcCheck

object ClipBoardLinksUtil {
    private var mAcCheckPresenter: MAcCheckPresenter? = null
    private var dialogInfo: DialogInfo? = null

    val hasDialogInfo: Boolean
        get() = dialogInfo != null

    fun checkMAc(activity: Activity) {
        if (!SharedPreferencesUtil.isMAcCheck()) {
            // Cancels a check that is still running, so only the latest presenter stays
            // subscribed.
            mAcCheckPresenter?.unSubscribe()
            // Declared before construction so the anonymous callback can refer to the presenter it
            // is passed to.
            lateinit var presenter: MAcCheckPresenter
            presenter = MAcCheckPresenter(object : IMAcCheck {
                override fun onViewAction(action: ViewAction?) {
                    val jumpAction = DynamicViewBase.COMPANION.toViewJumpAction(action)
                    jumpAction.startToJump(activity, jumpAction, "")
                    release(presenter)
                }

                override fun showDialog(action: ViewAction?, info: DialogInfo?) {
                    // Stored before the jump so that showDialogInfo can show it later.
                    dialogInfo = info
                    val jumpAction = DynamicViewBase.COMPANION.toViewJumpAction(action)
                    jumpAction.startToJump(activity, jumpAction, "")
                    release(presenter)
                }

                override fun onCheckComplete() {
                    release(presenter)
                }
            })
            mAcCheckPresenter = presenter
            presenter.startCheck()
        }
    }

    private fun release(presenter: MAcCheckPresenter) {
        presenter.unSubscribe()
        // The identity check stops a stale presenter's callback from clearing a newer presenter
        // started by a later checkMAc call.
        if (mAcCheckPresenter === presenter) {
            mAcCheckPresenter = null
        }
    }


    fun showDialogInfo(activity: BaseActionBarActivity) {
        // Read into a local before dialogInfo is cleared below, so the positive button still jumps
        // after the clear. If nothing is stored, both the message and the action are null.
        val action = dialogInfo?.action
        DialogHelper.showOptionalDialog(
                activity,
                dialogInfo?.msg,
                object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                        BeaconReportUtil.reportOnPageClick(ReportBean().
                                withReportPage(activity)
                                .withModId("test")
                                .withSubModIdValue("yes"))
                        val jumpAction = DynamicViewBase.COMPANION.toViewJumpAction(action)
                        jumpAction.startToJump(activity, jumpAction, "")
                    }
                },
                object : CommonDialog.NegativeClickListener {
                    override fun onClick() {
                        BeaconReportUtil.reportOnPageClick(ReportBean().
                                withReportPage(activity)
                                .withModId("test")
                                .withSubModIdValue("no"))
                    }
                }
        )
        // Cleared right after the dialog is shown, so each stored info is shown at most once and
        // hasDialogInfo turns false.
        dialogInfo = null
        // Reports that the dialog's module was displayed, separately from the yes/no clicks.
        BeaconReportUtil.reportOnPageMod(ReportBean().
                withReportPage(activity)
                .withModId("test"))
    }
}
