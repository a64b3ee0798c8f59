/*
 * Deferred callback that keeps an activity and report and shows EarnYdDialog only when
 * ActivityUtils2.isActivityValid accepts the activity.
 */
package com.qq.ac.android.bean

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.qq.ac.android.signin.view.EarnYdDialog
import com.qq.ac.android.utils.ActivityUtils2
import app.ralratix.beacon.ReportTarget

// JumpProcessor.openEarnYdDialog
internal class JumpProcessorOpenEarnYdDialog1(
    private val activity: Activity,
    private val report: Any?
) : () -> Unit {
    override fun invoke() {
        showEarnYdDialog()
    }

    fun showEarnYdDialog() {
        if (ActivityUtils2.isActivityValid(activity)) {
            // The unchecked cast requires a FragmentActivity; report becomes null unless it is a
            // ReportTarget.
            EarnYdDialog.show(activity as FragmentActivity, report as? ReportTarget)
        }
    }
}
