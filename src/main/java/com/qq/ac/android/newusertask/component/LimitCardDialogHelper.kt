/*
 * Shows the limit card's welcome, success and failure dialogs, but only for the page whose string
 * was last passed to setPageStr. Each show path first checks that page string, then clears it, so
 * only the first matching call opens a dialog until setPageStr is called again. The result
 * handlers may post a NewUserCardChangeEvent to refresh card state, then build the dialog through
 * showDialog and send a beacon report. Separately, savePopupTime and shouldShowPopup keep a
 * once-per-day timestamp in preferences for the first-launch popup.
 */
package com.qq.ac.android.newusertask.component

import android.app.Activity
import android.app.Dialog
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.newusertask.data.ReceiveLimitCardResponse
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.PrefUtil as PreferenceHelper
import app.usercard.event.NewUserCardChangeEvent
import org.greenrobot.eventbus.EventBus
import app.ralratix.beacon.ReportTarget as IReport
import toast.ToastUtil2
import app.user.UserStatusChecker

object LimitCardDialogHelper {
    var canShow = true

    /**
     * The page that may currently show a dialog; it stays null until setPageStr is called, so
     * until then every check fails.
     */
    private var currentPageStr: String? = null

    /**
     * 检查dialog能否进行显示
     */
    private fun checkPageStr(pageStr: String): Boolean {
        // Exact string match only; a null token never equals the non-null pageStr, so nothing is
        // shown before setPageStr.
        if (pageStr != currentPageStr) {
            return false
        }
        return true
    }

    /**
     * 存储弹窗时间
     */
    fun savePopupTime(timeStamp: Long = System.currentTimeMillis()) {
        PreferenceHelper.putValue("new_user_task_popup_time", timeStamp)
    }

    /**
     * 判断是否展示首次启动弹窗：从未展示过或当天没有展示过
     */
    fun shouldShowPopup(): Boolean {
        val lastTimeStamp = PreferenceHelper.getValue("new_user_task_popup_time", 0L)
        // A stored 0 is the default and means no popup was ever recorded; otherwise the popup is
        // allowed when DateUtil.isSameDay reports the stored time is not the same day.
        if (lastTimeStamp == 0L || !DateUtil.isSameDay(lastTimeStamp)) {
            return true
        }
        return false
    }

    fun postRefreshEvent() {
        //主动触发页面刷新，获取最新限免卡状态
        EventBus.getDefault().post(NewUserCardChangeEvent(true))

    }

    /**
     * 展示领取失败弹窗
     */
    fun showReceiveFailed(
        activity: Activity?,
        pageStr: String,
        code: Int?,
        sourceId: Int,
        report: IReport?
    ) {
        if (!checkPageStr(pageStr)) {
            return
        }
        // The token is cleared before any dialog opens, so a repeated callback for the same page
        // returns at the check above.
        this.resetPageStr()
        // Only code 1 shows a dialog and reports; any other code, including null, returns silently
        // after the token has been consumed.
        when (code) {
            1 -> {
                postRefreshEvent()
                showDialog(
                    activity,
                    "领取失败",
                    "",
                    "仅没有领过的新用户或回流用户才可领哦",
                    DrawableRes2.icon_limit_card_failure,
                    titleColor = ColorRes2.text_color_3,
                    "我知道了",
                    null,
                    false
                )
                reportEvent(
                    report,
                    modId = "free_card_result",
                    ext = sourceId.toString(),
                    ext1 = code.toString()
                )
            }
        }
    }

    /**
     * 处理限免卡领取结果并展示对应弹窗
     */
    fun handleReceiveResult(
        activity: Activity?,
        pageStr: String,
        responseData: ReceiveLimitCardResponse?,
        sourceId: Int,
        report: IReport?
    ) {
        if (!checkPageStr(pageStr)) {
            return
        }
        this.resetPageStr()
        // Every outcome except state 100 triggers a refresh, including success (2), failures (1,
        // 3) and a null response.
        if (responseData == null || responseData.receivedState != 100) {
            //主动触发页面刷新，获取最新限免卡状态
            postRefreshEvent()
        }
        // A null response makes this null, which falls to the else branch and shows the network
        // toast.
        when (responseData?.receivedState) {
            2 -> {
                val type = responseData.type
                // Type 2 hides the device-only hint and plays the dialog's animation.
                val useDeviceLimit = type == 2
                showDialog(
                    activity,
                    "领取成功",
                    responseData.desc,
                    if (useDeviceLimit) "" else "只能在领卡的设备上使用哟",
                    DrawableRes2.icon_limit_card_success,
                    titleColor = ColorRes2.text_color_3,
                    "我知道了",
                    null,
                    useDeviceLimit
                )
                reportEvent(
                    report,
                    modId = "free_card_result",
                    ext = sourceId.toString(),
                    ext1 = responseData.receivedState.toString()
                )
                //上报免费卡数据
                BeaconReporter.reportEventAction(
                    report,
                    "free_card",
                    sourceId.toString(),
                    if (UserStatusChecker.isNewUser()) "1" else "2",
                    0,
                    responseData.report
                )
            }
            // States 1 and 3 share one failure dialog; the report's ext1 still records which of
            // the two it was.
            1, 3 -> {
                showDialog(
                    activity,
                    "领取失败",
                    "",
                    "仅没有领过的新用户或回流用户才可领哦",
                    DrawableRes2.icon_limit_card_failure,
                    titleColor = ColorRes2.text_color_3,
                    "我知道了",
                    null,
                    false
                )
                reportEvent(
                    report,
                    modId = "free_card_result",
                    ext = sourceId.toString(),
                    ext1 = responseData.receivedState.toString()
                )
            }
            else -> {
                ToastUtil2.show("通往二次元的网络故障啦")
            }
        }
    }

    /**
     * 展示欢迎领取欢迎弹窗
     */
    fun showWelcomeDialog(
        activity: Activity?,
        pageStr: String,
        desc: String?,
        clickListener: LimitCardResultDialog.ClickCallback?,
        report: IReport?
    ): Dialog? {
        if (!checkPageStr(pageStr)) {
            return null
        }
        this.resetPageStr()
        // The exposure report is sent before the dialog is built, so it is recorded even if
        // showDialog throws.
        ReportUtil.report(
            BeaconReportBuilder().withPageInfoFrom(report).withCategory("free_card_popup")
                .withExtra(null)
        )

        // titleColor -1 leaves the positive text color unchanged, and isPag keeps its default of
        // false.
        return showDialog(
            activity,
            "恭喜获得7天限免卡",
            "",
            desc,
            DrawableRes2.icon_limit_card_recieve,
            -1,
            "开心收下",
            clickListener
        )
    }


    /**
     * 上报事件
     */
    fun reportEvent(report: IReport?, modId: String, ext: String, ext1: String) {
        // ext and ext1 go into the extension array in that order, e.g. source id first and result
        // code second.
        ReportUtil.report(
            BeaconReportBuilder()
                .withPageInfoFrom(report)
                .withCategory(modId)
                .withExtensionArray(ext, ext1)
                .withExtra(null)
        )
    }

    /**
     * Clears the token so the current page cannot show another dialog until setPageStr is called
     * again.
     */
    fun resetPageStr() {
        currentPageStr = ""
    }

    fun setPageStr(pageStr: String?) {
        currentPageStr = pageStr
    }


    fun showDialog(
        activity: Activity?,
        title: String?,
        subTitle: String?,
        desc: String?,
        iconResource: Int,
        titleColor: Int,
        positiveText: String,
        listener: LimitCardResultDialog.ClickCallback?,
        isPag: Boolean = false
    ): Dialog {
        // activity and title are asserted non-null, so a null for either throws
        // NullPointerException before any dialog exists.
        val commonDialog = LimitCardResultDialog(activity!!)
            .setTitleText(title!!)
            .setSubTitleText(subTitle)
            .setDescription(desc)
            .setImageResource(iconResource)
            .setPositiveButton(positiveText, listener)
            .showPag(isPag)
        commonDialog.setCancelable(true)
        // titleColor is applied to the positive button text, not the title; -1 skips the call.
        if (titleColor != -1) {
            commonDialog.setPositiveTextColor(titleColor)
        }
        // The dialog is shown before it is returned, so callers get an already-visible dialog.
        commonDialog.show()
        return commonDialog
    }
}
