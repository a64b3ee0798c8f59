/*
 * Runs the recharge-gift panel inside an EvroVik view: the panel's recharge button starts a Midas
 * payment through ACPay, and this class is the listener for that payment. When the payment returns
 * result code 0, startWaitingPay shows a waiting state and posts checkRunnable, which asks the
 * view model for the gift status with this delegate as the callback. onSuccess shows the received
 * state. onFailed polls again on error -135 while retries remain, and otherwise shows the failed
 * state, whose button starts a new polling round. Once cancel() sets cancelled, no further status
 * requests are sent and late callbacks leave the panel unchanged.
 */
package com.qq.ac.android.evrovik.rechargegift

import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ac.pay.ACPay
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.MidasPayResponse
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.databinding.ViewRechargeGiftBinding
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.view.EvroVikView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import app.event3.ChapterPurchaseSuccess
import app.event3.DqRechargeSuccessEvent
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import app.payment.PayResultListener
import garlevex.EvroVikReporter
import app.ralratix.beacon.ReportTarget
import reportkey.buildFullKey
import toast.ToastHelper

/**
 * One instance receives both payment results and status-check results, so checkCount,
 * lastCheckTime and cancelled are shared by both flows. evroVikView's context must be an Activity
 * and a ReportTarget, because payRechargeGift and the report helpers cast it without a check.
 */
class RechargeGiftDelegate(
    private val evroVikView: EvroVikView,
    private val binding: LayoutEvroVikBinding) : PayResultListener, ResponseCallback<Any> {
    companion object {
        private const val TAG = "RechargeGiftDelegate"
        /**
         * Caps the status requests per waiting round at two. checkCount goes to 1 on the first
         * check; a -135 failure retries because 1 < 2. The second check makes it 2, so a second
         * -135 fails because 2 < 2 is false.
         */
        private const val MAX_CHECK_COUNT = 2
        /**
         * Delay in milliseconds before every check, including the first, so the first request goes
         * out about 1.5 s after startWaitingPay.
         */
        private const val CHECK_INTERVAL = 1500L
    }

    // set once the view stub has been inflated
    private var stubInflated = false
    /**
     * The first access inflates the view stub. show, startWaitingPay, onSuccess and onFailed all
     * trigger it. stubInflated lets hide and cancel avoid inflating the panel only to hide it or
     * clear callbacks.
     */
    private val rechargeGiftViewBinding: ViewRechargeGiftBinding by lazy {
        stubInflated = true
        binding.viewStubRechargeGift.apply {
            this.layoutResource = LayoutRes2.view_recharge_gift
        }.inflate().let {
            ViewRechargeGiftBinding.bind(it)
        }
    }
    private val rechargeGiftView: RechargeGiftView
        get() = rechargeGiftViewBinding.rechargeGiftView

    /**
     * This is null when evroVikView has no fragment. In that case runStatusCheck sends nothing, no
     * callback arrives and polling just stops.
     */
    private val rechargeGiftViewModel: RechargeGiftViewModel? by lazy {
        evroVikView.fragment?.let {
            ViewModelProvider(it).get(RechargeGiftViewModel::class.java)
        }
    }

    private var checkCount = 0
    /**
     * Set when each request is sent; the callbacks subtract it to report request latency.
     */
    private var lastCheckTime = 0L
    private var cancelled = false

    /**
     * The same checkRunnable instance is always posted, so a single removeCallbacks call drops
     * whatever check is pending.
     */
    private fun scheduleCheck() {
        evroVikView.postDelayed(checkRunnable, CHECK_INTERVAL)
    }

    private val checkRunnable = Runnable {
        runStatusCheck()
    }

    private fun runStatusCheck() {
        // The count goes up even when cancelled, so the log shows attempts that were skipped.
        checkCount++
        LogsManager.i(TAG, "checkRunnable: $checkCount $cancelled")
        if (!cancelled) {
            lastCheckTime = SystemClock.elapsedRealtime()
            rechargeGiftViewModel?.checkRechargeGiftStatus(
                evroVikInfo?.rechargeGiftInfo?.payItem_2 ?: "", this)
        }
    }

    val evroVikInfo: EvroVikInfo?
        get() {
            return evroVikView.info
        }

    private fun payRechargeGift() {
        // Elvis binds tighter than ==, so a missing payPermissionType counts as 1, and the dialog
        // is dismissed before payment starts.
        if (evroVikInfo?.rechargeGiftInfo?.payPermissionType ?: 1 == 1) {
            evroVikView.getIEvroVikView()?.dismiss2()
        }
        // The cast to Activity throws ClassCastException if evroVikView's context is not an
        // Activity.
        ACPay.midasPayFinal(
            evroVikView.context as Activity,
            this,
            evroVikInfo?.rechargeGiftInfo?.payItem_2 ?: "",
            "false",
            null,
            (evroVikView.context as? ReportTarget).buildFullKey(
                refer = evroVikInfo?.rechargeGiftInfo?.pfPrefix ?: ""),
            evroVikInfo?.rechargeGiftInfo?.payPermissionType ?: 1)
    }

    /**
     * Works only when online. It clears chapter caches so chapter data loads again, then posts
     * ChapterPurchaseSuccess if comicId is present.
     */
    private fun handleGiftReceived() {
        if (NetworkStateManager.getInstance().isConnected()) {
            evroVikView.hideLoading(evroVikInfo?.rechargeGiftInfo?.unLockType ?: 0)
            evroVikView.getIEvroVikView()?.dismiss2()
            ComicChapterManager.getInstance().clearCaches()
            evroVikView.onEvroVikListener?.onShare(evroVikInfo?.chapterId ?: "")
            evroVikInfo?.comicId?.let {
                EventBus.getDefault().post(ChapterPurchaseSuccess(it))
            }
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(
                StringResourceIds.no_network_please_check))
        }
    }

    /**
     * The vararg extras are passed on unchanged; null entries are allowed.
     */
    private fun reportClick(eventId: String, element: String,
                            vararg reportExtMap: String?) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder(
            ).withPageInfo(evroVikView.context as ReportTarget
            ).withEventType(eventId
            ).withCategory(element
            ).withExts(*reportExtMap))
    }

    private fun reportEvent(eventId: String, vararg reportExtMap: String?) {
        BeaconReportUtil.reportPageMod(
            ReportBuilder(
            ).withPageInfo(evroVikView.context as ReportTarget
            ).withEventType(eventId
            ).withExts(*reportExtMap))
    }

    private fun startWaitingPay() {
        // Removing any pending check first means a retry from the failed state never leaves two
        // checks queued.
        evroVikView.removeCallbacks(checkRunnable)
        if (NetworkStateManager.getInstance().isConnected()) {
            // The reset gives each new waiting round the full MAX_CHECK_COUNT budget.
            checkCount = 0
            rechargeGiftView.showWaitingRechargeGift()
            scheduleCheck()
            reportEvent("wait_pay_one_intercept", evroVikInfo?.rechargeGiftInfo?.payItem_2)
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(
                StringResourceIds.no_network_please_check))
        }
    }

    fun cancel() {
        LogsManager.i(TAG, "cancel: $stubInflated")
        cancelled = true
        // A check is scheduled only after startWaitingPay has touched rechargeGiftView, so without
        // inflation there is nothing to remove.
        if (stubInflated) {
            evroVikView.removeCallbacks(checkRunnable)
        }
    }

    override fun onPayResponse(midasPayResponse: MidasPayResponse?) {
        LogsManager.i(TAG, "midasPayCallBack: ${midasPayResponse?.resultCode} ${midasPayResponse?.resultMsg} $cancelled")
        // Only result code 0 shows the loading state, starts polling and posts the recharge event;
        // a cancelled or failed payment leaves the pay dialog as it was.
        if (midasPayResponse?.resultCode == 0) {
            evroVikView.getIEvroVikView()?.showLoading()
            startWaitingPay()
            // This event is posted even when startWaitingPay found no network and only showed a
            // toast.
            EventBus.getDefault().post(DqRechargeSuccessEvent(0))
        }
    }

    override fun midasPayNeedLogin() {
        LogsManager.i(TAG, "midasPayNeedLogin: ")
    }

    fun hide() {
        LogsManager.i(TAG, "hide: $stubInflated")
        // Checking stubInflated keeps a hide call from inflating the panel.
        if (stubInflated) {
            rechargeGiftView.visibility = View.GONE
        }
    }

    override fun onSuccess(response: Response<Any>) {
        val elapsed = SystemClock.elapsedRealtime() - lastCheckTime
        LogsManager.i(TAG,
            "onSuccess: checkCount=${checkCount} ${response.errorCode} $cancelled $elapsed")
        // Any queued check is dropped. Reporting happens before the cancelled check, so late
        // responses are still reported.
        evroVikView.removeCallbacks(checkRunnable)
        EvroVikReporter.reportSuccess("Pay/checkRechargeGiftStatus",
            (evroVikView.context as? ReportTarget)?.reportPageId ?: "",
            evroVikInfo?.comicId ?: "", evroVikInfo?.chapterId ?: "", elapsed, "RECHARGE_GIFT")
        if (cancelled) {
            return
        }
        rechargeGiftView.showReceiveGiftSuccess()
        reportEvent("success_pay_one_intercept", evroVikInfo?.rechargeGiftInfo?.payItem_2)
        // Resetting the counter means a later round starts from zero even without startWaitingPay.
        checkCount = 0
    }

    override fun onFailed(response: Response<Any>?, e: Throwable?) {
        val elapsed = SystemClock.elapsedRealtime() - lastCheckTime
        LogsManager.i(TAG,
            "onFailed: checkCount=${checkCount} ${response?.errorCode} $e $cancelled $elapsed")
        evroVikView.removeCallbacks(checkRunnable)
        EvroVikReporter.reportFailure("Pay/checkRechargeGiftStatus",
            (evroVikView.context as? ReportTarget)?.reportPageId ?: "",
            evroVikInfo?.comicId ?: "", evroVikInfo?.chapterId ?: "", elapsed,
            response?.errorCode ?: 0, response?.msg ?: "",
            "RECHARGE_GIFT")
        if (cancelled) {
            return
        }
        // Only -135 is retried. For example, the first failure with -135 and checkCount 1
        // schedules another check, while any other code, or a null response, shows the failed
        // state at once.
        if (response?.errorCode == -135 && checkCount < MAX_CHECK_COUNT) {
            scheduleCheck()
        } else {
            rechargeGiftView.showReceiveGiftFailed()
            reportEvent("delay_pay_one_intercept", evroVikInfo?.rechargeGiftInfo?.payItem_2)
        }
    }

    /**
     * Each call installs new click listeners, replacing earlier ones. The panel is set to the
     * intercept layout only when its current state is RECHARGE_INTERCEPT, so showing it again
     * during waiting, success or failure keeps that state.
     */
    fun show() {
        LogsManager.i(TAG, "show: ")
        evroVikView.contentLayout.background = null
        rechargeGiftView.visibility = View.VISIBLE
        rechargeGiftView.setBtnRechargeClickListener {
            LogsManager.i(TAG, "onClick: ${it.name}")
            when (it) {
                RechargeGiftView.State.RECHARGE_INTERCEPT -> {
                    payRechargeGift()
                    reportClick("lock_pay_one_intercept", "recharge", evroVikInfo?.rechargeGiftInfo?.payItem_2)
                }
                RechargeGiftView.State.RECEIVE_GIFT_SUCCESS -> {
                    handleGiftReceived()
                    reportClick("success_pay_one_intercept", "get", evroVikInfo?.rechargeGiftInfo?.payItem_2)
                }
                RechargeGiftView.State.RECEIVE_GIFT_FAILED -> {
                    startWaitingPay()
                    reportClick("delay_pay_one_intercept", "urge", evroVikInfo?.rechargeGiftInfo?.payItem_2)
                }
                else -> {}
            }
        }

        rechargeGiftView.setBtnBuyDqClickListener {
            evroVikView.setLayoutState("UN_READ_BUY_TICKET")
            // The click report follows the panel's current state: the intercept state uses the
            // lock event, and every other state uses the delay event.
            val eventId = if (rechargeGiftView.getCurrentState() == RechargeGiftView.State.RECHARGE_INTERCEPT)
                "lock_pay_one_intercept" else "delay_pay_one_intercept"
            reportClick(eventId, "buy_ticket", evroVikInfo?.rechargeGiftInfo?.payItem_2)
        }

        if (rechargeGiftView.getCurrentState() == RechargeGiftView.State.RECHARGE_INTERCEPT) {
            rechargeGiftView.showRechargeIntercept(evroVikInfo?.rechargeGiftInfo)
            reportEvent("lock_pay_one_intercept", evroVikInfo?.rechargeGiftInfo?.payItem_2 ?: "")
        }
    }
}
