/*
 * Handles a click on a discount card button by reading the button's action and taking one of three
 * paths. A special-gift request shows a result dialog, posts ReceiveCouponSuccessEvent and calls
 * the optional callback on success. Any other "Request:" action is sent without waiting for a
 * result. Anything else becomes a PubJumpType navigation. Every path ends with a click report. The
 * jump and dialog paths need context to be an Activity, while the reports use it as a ReportTarget
 * only when it is one.
 */
package com.qq.ac.android.freechannel

import android.app.Activity
import android.content.Context
import android.view.View
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.freechannel.data.ReceiveCouponData
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import app.coupon.ReceiveCouponSuccessEvent
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import app.ralratix.beacon.ReportTarget
import toast.ToastHelper
import app.dialog2.DialogHelper

class DiscountCardClickListener(
    private val context: Context,
    private val moduleId: String,
    private val contentData: DySubViewActionBase,
    private val discountCardButton: ButtonsData,
    private val onCouponReceived: ((ReceiveCouponData?) -> Unit)? = null
) : View.OnClickListener {

    private fun handleButtonClick(subViewActionBase: DySubViewActionBase, data: ButtonsData) {
        LogsManager.debug("DiscountCardButtonClick", "handleDiscountCardButtonClicked: ${subViewActionBase.view?.id}")
        // A button without an action does nothing, and no click report is sent either.
        data.action?.let { action ->
            if (isReceiveSpecialGift(action.name)) {
                FreeChannelManager.startReceiveCouponRequest(
                    action,
                    object : ResponseCallback<ReceiveCouponData> {
                        override fun onSuccess(response: Response<ReceiveCouponData>) {
                            showReceiveResultDialog(response)
                            EventBus.getDefault().post(ReceiveCouponSuccessEvent())
                            // response.data is passed through even when it is null.
                            onCouponReceived?.invoke(response.data)
                            LogsManager.debug("DiscountCardButtonClick", "startReceiveCouponRequest success$response")
                        }

                        override fun onFailed(response: Response<ReceiveCouponData>?, throwable: Throwable?) {
                            // The server's message is preferred, and the generic network error
                            // string is used only when the response or its msg is null.
                            val msg = response?.msg ?: context.getString(R.string.common_net_error)
                            ToastHelper.showNoticeToast(msg)
                            LogsManager.debug("DiscountCardButtonClick", "startReceiveCouponRequest failure$response")
                        }
                    })
            } else if (isRequestAction(action.name)) {
                FreeChannelManager.startCommonActionRequest(action)
            } else {
                // The context is cast to Activity without a check, so a non-Activity context
                // throws here. The from-id comes from the ReportTarget when available and is
                // otherwise the plain moduleId.
                PubJumpType.startToJump(
                    context as Activity,
                    action,
                    if (context is ReportTarget) context.getFromId(moduleId) else moduleId,
                    moduleId
                )
            }
            // The report is sent right after the request or jump starts, before any asynchronous
            // result, so a failed gift request is still reported as a click.
            reportButtonClick(subViewActionBase)
        }
    }

    /**
     * The match ignores case, so "request:x" and "REQUEST:x" both count, while a null name does
     * not.
     */
    private fun isRequestAction(actionName: String?): Boolean = actionName?.startsWith("Request:", true) == true

    /**
     * Unlike isRequestAction, this is an exact, case-sensitive comparison.
     */
    private fun isReceiveSpecialGift(actionName: String?): Boolean = "Request:Gift/receiveSpecialGift" == actionName

    private fun reportButtonClick(subViewActionBase: DySubViewActionBase) {
        // A view type of "1" reports "get", and any other value, null included, reports "use".
        val category = if (subViewActionBase.view?.type == "1") "get" else "use"
        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as? ReportTarget?).withEventType(moduleId).withCategory(category).withExts(subViewActionBase.view?.id).withData(subViewActionBase.report))
    }

    private fun showReceiveResultDialog(response: Response<ReceiveCouponData>) {
        // Button type 1 shows the discount card validity and any other type shows the read ticket
        // validity, and both fall back to 1 when missing. For example, type 1 with
        // discountCardValidDay 7 gives "7".
        val validDays = if (discountCardButton.type == 1) {
            (response.data?.giftSource?.discountCardValidDay ?: 1).toString()
        } else {
            (response.data?.giftSource?.readTicketValidDay ?: 1).toString()
        }
        // The positive button goes to ReceiveResultDialogListener, and the negative button only
        // reports "read_later" under the "_result" event type.
        DialogHelper.showReadConfirmDialog(context as Activity?, "领取成功", "有效期为${validDays}天", ReceiveResultDialogListener(response), object : CommonDialog.NegativeClickListener {
            override fun onClick() {
                BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as? ReportTarget?).withEventType("${moduleId}_result").withCategory("read_later"))
            }
        })
        // Exposure of the result dialog is reported every time it is shown, under the same
        // "_result" event type that its button clicks use.
        BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(context as? ReportTarget?).withEventType("${moduleId}_result"))
    }

    override fun onClick(v: View) {
        handleButtonClick(contentData, discountCardButton)
    }

    /**
     * Declared inner so it can reach the outer context and moduleId.
     */
    inner class ReceiveResultDialogListener(private val response: Response<ReceiveCouponData>) : CommonDialog.PositiveClickListener {
        override fun onClick() {
            // The jump happens only when the received gift carries an action, but the "ok" click
            // is reported either way.
            response.data?.gift?.action?.let {
                PubJumpType.startToJump(
                    context as Activity,
                    it,
                    if (context is ReportTarget) context.getFromId(moduleId) else moduleId,
                    moduleId
                )
            }
            BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(context as? ReportTarget?).withEventType("${moduleId}_result").withCategory("ok"))
        }
    }
}
