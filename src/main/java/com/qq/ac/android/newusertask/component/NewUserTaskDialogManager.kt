/*
 * Turns the outcome of a limit-card claim into a result dialog or toast, report events and a
 * change event posted on the default EventBus. One shared currentPageStr gates the handlers.
 * setCurrentPageStr must be called with the page's string first. The first handler whose pageStr
 * matches it consumes it by resetting it to an empty string, so later handlers for the same event
 * return early. A timestamp stored in preferences lets shouldShowPopup turn false after
 * setPopupTime, until the day changes.
 */
package com.qq.ac.android.newusertask.component

import android.app.Activity
import android.app.Dialog
import app.ralratix.beacon.ReportTarget
import app.event5.NewUserCardChangeEvent
import app.user.UserStatusChecker
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.newusertask.data.ReceiveLimitCardResponse
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.DateUtil
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper

object NewUserTaskDialogManager {

    /**
     * Starts null. Handlers take a non-null pageStr, so none of them runs until setCurrentPageStr
     * has been called.
     */
    private var currentPageStr: String? = null
    /**
     * A flag that callers set and query; the handlers in this object do not consult it.
     */
    private var enabled = true

    fun isEnabled() = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun postUpdateEvent() {
        EventBus.getDefault().post(NewUserCardChangeEvent(true))
    }

    /**
     * 处理限免卡领取事件
     * 如果是在当前模块领取的，则判断是否需要展示弹窗
     *
     * [currentPageStr] 是否是当前页面
     * 关于限免卡的事件会在几个页面内都收到，为了避免一个event被处理多次，需要在接受到第一个的处理后判断掉后续的事件
     * [receiveLimitCardResponse] 接口返回
     * [recallCallBackID] 召回状态回流ID
     *
     */
    fun handleCardResponse(
        activity: Activity?,
        pageStr: String,
        receiveLimitCardResponse: ReceiveLimitCardResponse?,
        recallCallBackID: Int,
        sourcePage: ReportTarget?,
        successCallback: LimitCardResultDialog.ClickCallback? = null,
        failureCallback: LimitCardResultDialog.ClickCallback? = null
    ) {
        if (!isCurrentPage(pageStr)) return
        // The reset comes right after the match, so any other page receiving the same event
        // returns at the check above.
        resetCurrentPageStr()
        // Every state except 100 posts the change event, a null response included, since null is
        // not 100.
        if (receiveLimitCardResponse?.receivedState != 100) {
            postUpdateEvent()
        }
        // 2 shows the dialog with the success icon, 1 and 3 the one with the failure icon.
        // Anything else, null and 100 included, falls to the toast.
        when (val receivedState = receiveLimitCardResponse?.receivedState) {
            2 -> {
                // The !! holds because receivedState was 2, which a null response can't produce.
                val type = receiveLimitCardResponse!!.type
                // When type is 2, the description is empty and the PAG animation plays. Any other
                // type shows the device note without animation.
                val allDevice = type == 2
                showDialog(activity,
                    title = "领取成功",
                    subTitle = receiveLimitCardResponse.desc,
                    description = if (allDevice) "" else "只能在领卡的设备上使用哟",
                    iconRes = DrawableRes2.icon_limit_card_success,
                    positiveText = "我知道了",
                    positiveColor = ColorRes2.text_color_3,
                    callback = successCallback,
                    isPag = allDevice)
                reportFreeCard(sourcePage,"free_card_result", recallCallBackID.toString(), receivedState.toString())
                // The user-status argument is "1" for a new user and "2" otherwise.
                BeaconReporter.reportEventAction(
                    sourcePage,"free_card", recallCallBackID.toString(),
                    if (UserStatusChecker.isNewUser()) "1" else "2",
                    0, receiveLimitCardResponse.report
                )
            }
            1,
            3 -> {
                showDialog(activity,
                    title = "领取失败",
                    subTitle = "",
                    description = "仅没有领过的新用户或回流用户才可领哦",
                    iconRes = DrawableRes2.icon_limit_card_failure,
                    positiveText = "我知道了",
                    positiveColor = ColorRes2.text_color_3,
                    callback = failureCallback)
                reportFreeCard(sourcePage,"free_card_result", recallCallBackID.toString(), receivedState.toString())
            }
            else -> {
                ToastHelper.showErrorToast("通往二次元的网络故障啦")
            }
        }
    }

    /**
     * 处理限免卡领取失败事件
     * [pageStr] 当前页面
     * [errorCode] 失败错误码
     * [recallCallBackID] 召回ID
     * [sourcePage] 上报
     * [clickCallback] told when the failure dialog's button is clicked
     */
    fun handleCardFailure(
        activity: Activity?,
        pageStr: String,
        errorCode: Int?,
        recallCallBackID: Int,
        sourcePage: ReportTarget?,
        clickCallback: LimitCardResultDialog.ClickCallback? = null
    ) {
        // The page string is reset before errorCode is checked, so an event with an unhandled code
        // is still consumed.
        if (!isCurrentPage(pageStr)) return
        resetCurrentPageStr()
        // Only errorCode 1 shows a dialog and reports. Any other code, or null, does nothing
        // further.
        when (errorCode) {
            1 -> {
                // Posts the same event that postUpdateEvent would.
                EventBus.getDefault().post(NewUserCardChangeEvent(true))
                showDialog(activity,
                    title = "领取失败",
                    subTitle = "",
                    description = "仅没有领过的新用户或回流用户才可领哦",
                    iconRes = DrawableRes2.icon_limit_card_failure,
                    positiveText = "我知道了",
                    positiveColor = ColorRes2.text_color_3,
                    callback = clickCallback)
                reportFreeCard(sourcePage,
                    "free_card_result",
                    recallCallBackID.toString(),
                    errorCode.toString())
            }
        }
    }

    /**
     * 展示领卡提醒弹窗
     */
    fun showLimitCardPopup(
        activity: Activity?,
        pageStr: String,
        description: String?,
        positiveCallback: LimitCardResultDialog.ClickCallback?,
        pageReportTarget: ReportTarget?
    ) : Dialog? {
        // Returns null when another page owns the event, so callers receive no dialog.
        if (!isCurrentPage(pageStr)) return null
        resetCurrentPageStr()
        BeaconReportUtil.reportPageMod(ReportBuilder()
            .withPageInfo(pageReportTarget)
            .withEventType("free_card_popup")
            .withData(null))
        // positiveColor -1 keeps the button's text color from the layout; see showDialog.
        return showDialog(activity,
            title = "恭喜获得7天限免卡",
            subTitle = "",
            description = description,
            iconRes = DrawableRes2.icon_limit_card_recieve,
            positiveText = "开心收下",
            positiveColor = -1,
            callback = positiveCallback)
    }

    /**
     * ext and ext1 go to withExts in that order. The handlers pass the recall id first, then the
     * state or error code.
     */
    fun reportFreeCard(
        pageReportTarget: ReportTarget?,
        modId: String,
        ext: String,
        ext1: String
    ) {
        BeaconReportUtil.reportPageMod(ReportBuilder()
            .withPageInfo(pageReportTarget)
            .withEventType(modId)
            .withExts(ext, ext1)
            .withData(null))
    }

    /**
     * Stores a millisecond timestamp, defaulting to now.
     */
    fun setPopupTime(time: Long = System.currentTimeMillis()) {
        AppPreferences.putPreference("new_user_task_popup_time", time)
    }

    fun shouldShowPopup(): Boolean {
        val time = AppPreferences.getPreference("new_user_task_popup_time", 0L)
        // A stored 0L means no popup time was ever saved, so the result is true. Otherwise the
        // result is true only when DateUtil.isSameDay is false for the stored time.
        return time == 0L || !DateUtil.isSameDay(time)
    }

    /**
     * 设置当前页面
     */
    fun setCurrentPageStr(pageStr: String?) {
        // Call this before the claim request so this page's handlers pass isCurrentPage.
        currentPageStr = pageStr
    }

    /**
     * 重置当前页面
     */
    fun resetCurrentPageStr() {
        // Set to an empty string rather than null, so only a caller passing an empty pageStr could
        // still match.
        currentPageStr = ""
    }

    /**
     * 判断一个事件是否在当前页面触发
     */
    private fun isCurrentPage(pageStr: String?): Boolean {
        // Plain equality, so a stored null matches only a null pageStr.
        return pageStr == currentPageStr
    }

    /**
     * Precondition: activity and title must be non-null, or the !! below throws.
     */
    fun showDialog(
        activity: Activity?,
        title: String?,
        subTitle: String?,
        description: String?,
        iconRes: Int,
        positiveColor: Int,
        positiveText: String,
        callback: LimitCardResultDialog.ClickCallback?,
        isPag: Boolean = false
    ): Dialog {
        // show() runs last inside apply, after the content, listener and PAG setup are in place.
        return LimitCardResultDialog(activity!!)
            .setTitleText(title!!)
            .setTitleSingleLine(true)
            .setSubTitleText(subTitle)
            .setDescription(description)
            .setImageResource(iconRes)
            .setPositiveButton(positiveText, callback)
            .showPag(isPag)
            .apply {
                // -1 means keep the layout's text color. Any other value is taken as a color
                // resource id.
                if (positiveColor != -1) {
                    setPositiveTextColor(positiveColor)
                }
                show()
            }
    }
}
