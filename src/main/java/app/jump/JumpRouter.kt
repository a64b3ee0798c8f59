/*
 * Routes an incoming intent. markHandleJump tags an intent with a boolean extra, and
 * shouldHandleJump reads it back. handleJump branches on teen mode: in teen mode it shows an error
 * toast and may open the teen home; otherwise it forwards intents whose data string contains a
 * marker substring to ComicJumpHelper and reports them, falling back to jumpToMainIfOnRootPage.
 * Both branches finish the activity. jumpType is separate process-wide state that the routing here
 * never reads.
 */
package app.jump

import android.app.Activity
import android.content.Intent
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.report.AppActionReportUtil
import com.qq.ac.android.report.SchemeReportUtil
import com.qq.ac.android.teen.manager.TeenManager
import app.dialog2.JumpHelper
import toast.ToastHelper
import tracking.JumpTracker

/**
 * 跳转路由入口
 */
object JumpRouter {
    // 是否需要处理跳转
    fun shouldHandleJump(intent: Intent): Boolean {
        // An intent without the extra returns false.
        return intent.getBooleanExtra("should_handle_jump", false)
    }

    // 跳转类型
    private var jumpType: String? = null

    /**
     * This only stores the value in the object; handleJump does not consult it.
     */
    fun setJumpType(type: String) {
        jumpType = type
    }

    fun getJumpType(): String? = jumpType

    // 处理跳转
    fun handleJump(activity: Activity, intent: Intent) {
        if (TeenManager.isTeenMode()) {
            handleTeenRestricted(activity)
        } else {
            handleSchemeJump(activity, intent)
        }
    }

    private fun handleTeenRestricted(activity: Activity) {
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.teen_not_support))
        // 仅剩一个 Activity 时打开青少年模式主页
        if (ActivitiesManager.getActivityCount() == 1) {
            JumpHelper.openTeenHome(activity)
        }
        activity.finish()
    }

    private fun handleSchemeJump(activity: Activity, intent: Intent) {
        val scheme = intent.dataString
        var hasJumpSucceeded = false
        // uri is null when dataString is null or lacks the substring, and in that case intent.data
        // is not used.
        val uri = if (scheme != null && scheme.contains("txcomicout")) intent.data else null

        if (uri != null) {
            // The uri is recorded before the intent is handled and reported.
            JumpTracker.recordUri(uri)

            ComicJumpHelper.handleJumpIntent(activity, intent)
            SchemeReportUtil.doReport(uri)
            AppActionReportUtil.onAppFromOther()
            hasJumpSucceeded = true
        }

        // This fallback runs only when no matching uri was found.
        if (!hasJumpSucceeded) {
            ComicJumpHelper.jumpToMainIfOnRootPage(activity)
        }
        // The activity is finished on both the success and the fallback path.
        activity.finish()
    }

    // 标记需要处理跳转
    fun markHandleJump(intent: Intent) {
        intent.putExtra("should_handle_jump", true)
    }
}
