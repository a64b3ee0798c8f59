/*
 * Runs clipboard link detection through an H5LinkPresenter and handles whatever it reports. A
 * result either jumps straight away, or jumps and also stores dialog info that showPendingDialog
 * displays later. The singleton holds two pieces of shared state: the live presenter, which every
 * callback tears down, and the pending dialog info. Callers should start detection first, then
 * check hasPendingDialog before calling showPendingDialog on a later screen.
 */
package app.prirora

import android.app.Activity
import app.dialog.DialogHelper
import app.view.presenter.ActionView
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.clipboard.h5link.DialogInfo
import com.qq.ac.android.clipboard.h5link.H5LinkPresenter
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import exposure.ActionConverter
import java.lang.ref.WeakReference

/**
 * H5传入的剪切板链接弹窗管理器
 */
object H5LinkDialogManager {
    /**
     * At most one presenter is held at a time; each WeakActivityCallback callback unsubscribes it
     * and sets this to null.
     */
    private var currentH5Link: H5LinkPresenter? = null
    /**
     * Set by onActionDialog and cleared by showPendingDialog; hasPendingDialog only reports
     * whether it is non-null.
     */
    private var pendingDialogInfo: DialogInfo? = null

    /**
     * 是否有待展示的弹窗
     */
    fun hasPendingDialog(): Boolean {
        return pendingDialogInfo != null
    }

    /**
     * 开始检测H5通知弹窗
     */
    fun startH5LinkDetection(activity: Activity) {
        // When this preference check is true, detection is skipped and any earlier presenter is
        // left untouched.
        if (PreferenceHelper.isMAcCheck()) {
            return
        }

        // The previous presenter is unsubscribed before it is replaced, so two detections never
        // write to the shared fields at once.
        currentH5Link?.unSubscribe()
        // The callback holds the activity weakly, so the singleton does not keep it alive.
        val h5Link = H5LinkPresenter(WeakActivityCallback(activity))
        this.currentH5Link = h5Link
        h5Link.start()
    }

    /**
     * 显示待展示弹窗
     */
    fun showPendingDialog(activity: BaseActionBarActivity) {
        // Both values are read before the dialog is built; with no pending info they are both null
        // and passed on as they are.
        val viewAction = pendingDialogInfo?.action
        val msg = pendingDialogInfo?.msg
        DialogHelper.showSingleActionDialog(
            activity,
            msg,
            object : CommonDialog.PositiveClickListener {
                override fun onClick() {
                    ReportUtil.report(
                        BeaconReportBuilder().withPageInfoFrom(activity)
                            .withCategory("test").withEventLabel("yes")
                    )
                    // viewAction was captured when the dialog was shown, so clearing
                    // pendingDialogInfo below does not affect this click.
                    val viewJumpAction = ActionConverter.converter.toViewJumpAction(viewAction)
                    PubJumpType.startToJump(activity, viewJumpAction, activity.getFromId("test"), "test")
                }
            }, object : CommonDialog.NegativeClickListener {
                override fun onClick() {
                    ReportUtil.report(
                        BeaconReportBuilder().withPageInfoFrom(activity)
                            .withCategory("test").withEventLabel("no")
                    )
                }

            })
        // Cleared as soon as the dialog is requested, so the same info is shown once and
        // hasPendingDialog returns false.
        pendingDialogInfo = null

        // Fires at once when the dialog is shown, apart from the yes/no reports that fire only on
        // a button click.
        ReportUtil.reportNow(
            BeaconReportBuilder().withPageInfoFrom(activity)
                .withCategory("test")
        )
    }


    private class WeakActivityCallback(activity: Activity) : ActionView {
        private val activityRef = WeakReference(activity)

        /**
         * Jumps only if the activity is still alive, then ends detection either way.
         */
        override fun onAction(action: ViewAction?) {
            val activity = activityRef.get()
            activity?.let {
                val viewJumpAction = ActionConverter.converter.toViewJumpAction(action)
                PubJumpType.startToJump(activity, viewJumpAction, "")
            }
            currentH5Link?.unSubscribe()
            currentH5Link = null
        }

        override fun onActionDialog(action: ViewAction?, info: DialogInfo?) {
            // The info is stored before the jump, so it stays pending even when the activity is
            // gone and no jump happens.
            pendingDialogInfo = info
            val activity = activityRef.get()
            activity?.let {
                val viewJumpAction = ActionConverter.converter.toViewJumpAction(action)
                PubJumpType.startToJump(activity, viewJumpAction, "")
            }
            currentH5Link?.unSubscribe()
            currentH5Link = null
        }

        /**
         * No action was found, so only the presenter is released.
         */
        override fun onActionDone() {
            currentH5Link?.unSubscribe()
            currentH5Link = null
        }
    }
}
