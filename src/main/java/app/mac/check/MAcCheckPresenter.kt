package app.mac.check

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import app.dynamicview.DynamicChildView
import app.log.LogsManager
import app.clipboard.ClipboardUtil
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.SchemeReport
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.presenter.BasePresenter
import com.qq.ac.android.report.SchemeReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.lang.ref.WeakReference
import tracking.AdTagReporter

/**
 * M站剪切板处理：检测剪切板中的 txcomic://clipboard 协议并跳转
 */
class MAcCheckPresenter private constructor(activity: Activity) : BasePresenter() {
    /**
     * A weak reference so the presenter does not keep the activity alive; if the activity has been
     * collected, the jump is skipped.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    private val clipboardScheme = "txcomic://clipboard"

    companion object {
        private const val TAG = "MAcCheckPresenter"

        @JvmStatic
        fun check(activity: Activity) {

            if (AppPreferences.isAcCheck()) {
                LogsManager.debug(TAG, "checkMAc: alreadyChecked=true")
                return
            }

            val presenter = MAcCheckPresenter(activity)
            presenter.checkClipboard()
        }
    }


    private fun hasHandledDeeplink(): Boolean {
        val hasHandledDeeplink = SchemeReportUtil.hasLastReportParam()
        LogsManager.debug(
            TAG,
            "checkMAcMsg: hasHandledDeeplink=$hasHandledDeeplink deeplinkPairId=${SchemeReportUtil.getLastReportParam()}"
        )
        return hasHandledDeeplink
    }

    /** 检查同一剪切板内容是否已被消费，避免重复处理 */
    private fun isAlreadyHandledByDeepLink(): Boolean {
        // Compares the report parameter taken from the clipboard URI with the one the last
        // deeplink reported, and treats them as a duplicate only when they are equal.
        if (!hasHandledDeeplink()) return false

        val clipTimestamp = parseClipTimestamp(ClipboardUtil.INSTANCE.getClipboardText())
        LogsManager.debug(TAG, "F007 dedup: clipTimestamp=$clipTimestamp")
        if (clipTimestamp != null && clipTimestamp == SchemeReportUtil.getLastReportParam()) {
            LogsManager.debug(TAG, "F007 dedup: matched, skip clipboard, clear")
            ClipboardUtil.INSTANCE.clearClipboard()
            // Setting the flag here means later check calls return early.
            AppPreferences.setAcCheck(true)
            return true
        }
        return false
    }

    /**
     * Empty text or a parse failure gives null, which turns deduplication off.
     */
    private fun parseClipTimestamp(msg: String?): String? {
        if (msg.isNullOrEmpty()) return null
        return try {
            val uri = Uri.parse(msg)
            SchemeReportUtil.extractReportParam(uri)
        } catch (e: Exception) {
            null
        }
    }


    /** 检测剪切板：新协议（txcomic://clipboard）交给 handleNewProtocol 处理，其他格式忽略 */
    private fun checkClipboard() {
        // Exceptions are logged and reported here, so check never throws to its caller.
        try {
            if (isAlreadyHandledByDeepLink()) {
                return
            }

            // 标记已检测
            AppPreferences.setAcCheck(true)

            val msg = ClipboardUtil.INSTANCE.getClipboardText()
            LogsManager.debug(TAG, "checkMAcMsg: clipboard=${msg?.take(80)}")

            when {
                // Uses contains rather than a prefix test, so the scheme can sit inside
                // surrounding text; the whole text is then parsed as the URI.
                msg != null && msg.contains(clipboardScheme) -> {
                    LogsManager.debug(TAG, "matched: txcomic://clipboard (new proto)")
                    handleNewProtocol(msg)
                }

                else -> {
                    LogsManager.debug(TAG, "no M-site protocol matched, msg=${msg?.take(40)}")
                }
            }
        } catch (e: Exception) {
            LogsManager.reportException(TAG, e)
        }
    }

    /** 新协议处理：txcomic://clipboard → decode action + report → deleteClip → 上报 → 跳转 */
    private fun handleNewProtocol(msg: String) {
        val uri = Uri.parse(msg)
        // The action is read from "params" first, then from "action".
        val action = SchemeReportUtil.getValueFromUri(uri, "params", ViewAction::class.java)
            ?: SchemeReportUtil.getValueFromUri(uri, "action", ViewAction::class.java)
        val report = SchemeReportUtil.getValueFromUri(uri, "report", SchemeReport::class.java)
        LogsManager.debug(TAG, "handleNewProto: action=${action?.name} adtag=${report?.adtag}")

        if (action == null) {
            LogsManager.warn(TAG, "handleNewProto: action decode failed, abort")
            return
        }

        // Clearing before the report and jump stays in place even if a later step fails, so the
        // same link is not handled twice.
        ClipboardUtil.INSTANCE.clearClipboard()

        // 写入 adtag
        if (!TextUtils.isEmpty(report?.adtag)) {
            AdTagReporter.saveAdtag(report!!.adtag)
        }

        if (report != null) {
            // OnDeepLink 上报
            SchemeReportUtil.doReport(action, report)
        } else {
            LogsManager.warn(TAG, "handleNewProto: report is null, skip OnDeepLink report")
        }

        activityRef.get()?.let { activity ->
            val viewAction: ViewJumpAction = DynamicChildView.toJumpAction(action)
            PubJumpType.startToJump(activity, viewAction, "")
        }
    }

}
