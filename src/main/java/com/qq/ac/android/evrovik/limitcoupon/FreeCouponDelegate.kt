/*
 * Drives the free-coupon panel inside an EvroVikView. show() clears the head picture and
 * background, fills in the coupon numbers from the view's info and wires the panel's two buttons.
 * The decline button moves the host to a refuse state, while the action button requests a coupon
 * through FreeChannelManager with this object as the callback. onSuccess and onFailed then update
 * the host and show a toast; on failure the panel's click guard is reset, and on success events
 * are posted on EventBus. The panel sits in a view stub that is inflated only on first use.
 */
package com.qq.ac.android.evrovik.limitcoupon

import android.view.View
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.databinding.ViewFreeCouponBinding
import com.qq.ac.android.freechannel.FreeChannelManager
import com.qq.ac.android.freechannel.data.ReceiveCouponData
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.view.EvroVikView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import app.coupon.ReceiveCouponSuccessEvent
import app.event3.ChapterPurchaseSuccess
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import app.ralratix.beacon.ReportTarget
import toast.ToastHelper

class FreeCouponDelegate(
    private val evroVikView: EvroVikView,
    private val binding: LayoutEvroVikBinding
) : ResponseCallback<ReceiveCouponData> {
    // Set once the view stub has been inflated, so hide() does not inflate it
    private var viewInflated = false
    /**
     * Reading this the first time inflates the stub and sets viewInflated; later reads return the
     * same binding.
     */
    val freeCouponViewBinding: ViewFreeCouponBinding by lazy {
        viewInflated = true
        binding.viewStubFreeCoupon.setLayoutResource(R.layout.view_free_coupon)
        ViewFreeCouponBinding.bind(binding.viewStubFreeCoupon.inflate())
    }
    
    /**
     * Falls back to "UN_READ_BUY_TICKET" when there is no info or it gives no state.
     */
    private val refuseLimitCardState: String
        get() = evroVikView.info?.getRefuseLimitCardState() ?: "UN_READ_BUY_TICKET"

    private val freeCouponView: FreeCouponView
        get() = freeCouponViewBinding.freeCouponView

    val evroVikInfo: EvroVikInfo?
        get() = evroVikView.info

    private fun reportClick(eventType: String, category: String) {
        // The view's context must implement ReportTarget, or this cast throws.
        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(evroVikView.context as ReportTarget).withEventType(eventType).withCategory(category))
    }

    private fun reportExposure(eventType: String) {
        BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(evroVikView.context as ReportTarget).withEventType(eventType))
    }

    fun hide() {
        LogsManager.debug(TAG, "hide: $viewInflated")
        // Checking the flag keeps hide() from reading freeCouponView, whose getter would inflate
        // the stub.
        if (viewInflated) freeCouponView.visibility = View.GONE
    }

    /**
     * Makes the head picture transparent and sets its layout size to 0 by 0 px.
     */
    private fun hideHeadPic() {
        evroVikView.headPic?.setImageResource(R.color.full_transparent)
        evroVikView.headPicParams?.width = ScreenUtils.dpToPx(0F)
        evroVikView.headPicParams?.height = ScreenUtils.dpToPx(0F)
    }

    fun show() {
        LogsManager.debug(TAG, "show: ")
        hideHeadPic()
        evroVikView.contentLayout.background = null
        freeCouponView.visibility = View.VISIBLE
        // The click report is sent whether or not the network is up; only when connected is the
        // coupon marked unused and the host moved to the refuse state.
        freeCouponView.btnBuyDqClickListener = {
            if (NetworkStateManager.getInstance().isConnected) {
                evroVikInfo?.isNotUseFreeCoupon = true
                evroVikView.setLayoutState(refuseLimitCardState)
            } else {
                val appContext = FrameworkApplication.getInstance()
                val msg = appContext.getString(R.string.no_network_please_check)
                ToastHelper.showErrorToast(msg)
            }
            reportClick("send_coupon_intercept", "pay_unlock")
        }
        freeCouponView.btnActionClickListener = {
            reportClick("send_coupon_intercept", "read")
            if (NetworkStateManager.getInstance().isConnected) {
                evroVikView.iEvroVikView?.showLoading()
                // This delegate is the callback, so the reply arrives in onSuccess or onFailed;
                // when info is missing an empty giftId is sent.
                FreeChannelManager.receiveCoupon(evroVikInfo?.giftId ?: "", this)
            } else {
                val appContext = FrameworkApplication.getInstance()
                val msg = appContext.getString(R.string.no_network_please_check)
                ToastHelper.showErrorToast(msg)
            }
        }
        // Missing info shows one ticket valid for one day.
        freeCouponView.bindCoupon(evroVikInfo?.giftTicketNum ?: 1, evroVikInfo?.giftTicketValidDay ?: 1)
        reportExposure("send_coupon_intercept")
    }

    override fun onFailed(response: Response<ReceiveCouponData>?, throwable: Throwable?) {
        evroVikView.iEvroVikView?.showPaySuccess()
        // Re-enables the action button so the user can tap it again.
        freeCouponView.resetActionPending()
        // Uses the server message when there is a response, else a generic network error string.
        val msg = response?.msg ?: evroVikView.context.getString(R.string.common_net_error)
        ToastHelper.showNoticeToast(msg)
    }

    override fun onSuccess(response: Response<ReceiveCouponData>) {
        evroVikView.iEvroVikView?.showPaySuccess()
        evroVikView.iEvroVikView?.showError()
        ComicChapterManager.getInstance().clearCaches()
        evroVikView.hideLoading(2)
        evroVikView.onEvroVikListener?.onPayConfirm(evroVikInfo?.chapterId
                ?: "", 37)
        // Defaults to 1 when the reply has no gift source, so the toast reads as one coupon.
        val giftNum = response.data?.giftSource?.num ?: 1
        ToastHelper.showErrorToast("已领${giftNum}张券，可免费看${giftNum}话付费章节哦")
        evroVikView.onEvroVikListener?.onPayCancel(evroVikInfo?.chapterId ?: "")
        EventBus.getDefault().post(ReceiveCouponSuccessEvent())
        // If comicId is null the method returns here, so only ReceiveCouponSuccessEvent is posted.
        EventBus.getDefault().post(ChapterPurchaseSuccess(evroVikInfo?.comicId ?: return))
    }

    companion object {
        private const val TAG = "FreeCouponDelegate"
    }
}
