/*
 * Handles a click on a discount-card button by choosing one of three paths from the button
 * action's name: a gift-receive request, any other "Request:" action, or a page jump. After any of
 * these starts, the click is reported. A successful receive shows a result dialog with the
 * validity days, posts a RefreshEvent on the EventBus and passes the received data to the optional
 * callback; a failed one shows a toast. The nested dialog listener keeps the response and this
 * handler so its confirm button can jump to the gift's action. The context is cast to Activity for
 * dialogs and jumps, so it must be an Activity.
 */
package com.qq.ac.android.freechannel

import android.app.Activity
import android.content.Context
import android.view.View
import app.dialog.DialogHelper
import toast.ToastUtil2
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.freechannel.data.ReceiveCouponData
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import app.ralratix.beacon.ReportTarget as IReport
import event.RefreshEvent
import org.greenrobot.eventbus.EventBus
import logging.Logger

class DiscountCardClickHandler(
    private val context: Context,
    private val moduleId: String,
    private val contentData: DySubViewActionBase,
    private val discountCardButton: ButtonsData,
    private val callback: ((ReceiveCouponData?) -> Unit)? = null
) : View.OnClickListener {

    private fun isRequestAction(
        actionName: String?
    ): Boolean {
        // The prefix check ignores case, so "request:foo" also matches; a null name gives false.
        return actionName?.startsWith("Request:", true) ?: false
    }

    private fun isReceiveGiftAction(
        actionName: String?
    ): Boolean {
        // This is an exact, case-sensitive match. The name also starts with "Request:", so this
        // check must run before isRequestAction or the gift would go down the generic request
        // path.
        return "Request:Gift/receiveSpecialGift" == actionName
    }

    private fun reportButtonClick(contentData: DySubViewActionBase) {
        // equals on a nullable String gives false when view or type is null, so only type "1" maps
        // to "get" and everything else maps to "use".
        val eventName = if (contentData.view?.type.equals("1")) "get" else "use"
        ReportUtil.reportClick(
            BeaconReportBuilder()
                .withPageInfoFrom(context as? IReport)
                .withCategory(moduleId)
                .withEventName(eventName)
                .withExtensionArray(contentData.view?.id)
                .withExtra(contentData.report)
        )
    }

    private fun showReceiveResult(result: Response<ReceiveCouponData>) {
        var validDay = 0
        var receiveToast = ""

        // Button type 1 shows the discount-card validity days; any other type shows the
        // read-ticket days. The fallback of 1 applies only when data or giftSource is null.
        when (discountCardButton.type) {
            1 -> {
                validDay = result.data?.giftSource?.discountCardValidDay ?: 1
                receiveToast = validDay.toString()
            }
            else -> {
                validDay = result.data?.giftSource?.readTicketValidDay ?: 1
                receiveToast = validDay.toString()
            }
        }
        // The cast throws ClassCastException if the context is not an Activity.
        DialogHelper.showReadDialog(
            context as Activity,
            "领取成功",
            "有效期为${receiveToast}天",
            ReceiveResultDialogListener(result, this),
            object : CommonDialog.NegativeClickListener {
                override fun onClick() {
                    ReportUtil.reportClick(
                        BeaconReportBuilder()
                            .withPageInfoFrom(context as? IReport)
                            .withCategory(moduleId + "_result")
                            .withEventName("read_later")
                    )
                }
            }
        )

        // The dialog exposure is reported under moduleId + "_result", the same category used by
        // both dialog buttons.
        ReportUtil.reportExposure(
            BeaconReportBuilder()
                .withPageInfoFrom(context as? IReport)
                .withCategory(moduleId + "_result")
        )
    }

    private fun handleDiscountCardClick(
        contentData: DySubViewActionBase,
        discountCardButton: ButtonsData
    ) {
        Logger.log(
            "DiscountCardButtonClick",
            "handleDiscountCardButtonClicked: ${contentData.view?.id}"
        )
        // 根据按钮动作进行处理
        discountCardButton.action?.let { buttonAction ->
            when {
                // Branch order matters: the specific gift action comes first, then any "Request:"
                // action, and everything else is treated as a jump target.
                isReceiveGiftAction(buttonAction.name) -> {
                    FreeChannelManager.startReceiveCouponRequest(buttonAction, object : ResponseCallback<ReceiveCouponData> {
                        override fun onSuccess(data: Response<ReceiveCouponData>) {
                            showReceiveResult(data)
                            EventBus.getDefault().post(RefreshEvent())
                            // data.data may be null, and the callback receives it as is.
                            callback?.invoke(data.data)
                            Logger.log("DiscountCardButtonClick", "startReceiveCouponRequest success" + data)
                        }

                        override fun onFailed(errorData: Response<ReceiveCouponData>?, error: Throwable?) {
                            // The server message is preferred; the generic network error string is
                            // used only when errorData or its msg is null.
                            ToastUtil2.showToast(
                                errorData?.msg ?: context.getString(R.string.common_net_error)
                            )
                            Logger.log("DiscountCardButtonClick", "startReceiveCouponRequest failure" + errorData)
                        }
                    })
                }
                isRequestAction(buttonAction.name) -> {
                    FreeChannelManager.startCommonActionRequest(buttonAction)
                }
                else -> {
                    // The from id is getFromId(moduleId) when the context implements ReportTarget,
                    // otherwise it is moduleId itself.
                    PubJumpType.startToJump(
                        context as Activity,
                        buttonAction,
                        if (context is IReport) (context as IReport).getFromId(moduleId) else moduleId,
                        moduleId
                    )
                }
            }
            // The click is reported right after a branch starts, not after a request finishes. It
            // is skipped when the button has no action.
            reportButtonClick(contentData)
        }
    }

    /**
     * This is a nested class, not an inner one, so it reaches the handler's private context and
     * moduleId through the handler reference.
     */
    class ReceiveResultDialogListener(
        private val response: Response<ReceiveCouponData>,
        private val handler: DiscountCardClickHandler
    ) : CommonDialog.PositiveClickListener {

        override fun onClick() {
            // With no gift action, no jump happens, but the "ok" click is still reported.
            response.data?.gift?.action?.let {
                PubJumpType.startToJump(
                    handler.context as Activity,
                    it,
                    if (handler.context is IReport) (handler.context as IReport).getFromId(handler.moduleId) else handler.moduleId,
                    handler.moduleId
                )
            }

            ReportUtil.reportClick(
                BeaconReportBuilder()
                    .withPageInfoFrom(handler.context as? IReport)
                    .withCategory(handler.moduleId + "_result")
                    .withEventName("ok")
            )
        }
    }

    override fun onClick(v: View) {
        handleDiscountCardClick(contentData, discountCardButton)
    }
}
