/*
 * Drives the member-privilege unlock panel inside an EvroVikView. It inflates a view stub on first
 * use, fills it from evroVikView.info and wires its two buttons. Confirm either reapplies a cached
 * successful response or asks the view model to buy the chapter. A successful buy caches the
 * response, reports its timing and then applies the result through applyBuyResult; a failed one
 * reports the error and shows a toast. The three mutable fields carry state between these steps:
 * the cached response, the request start time and whether the stub has been inflated.
 */
package com.qq.ac.android.evrovik.vclubprivilege

import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.databinding.ViewWelrotorPrivilegeBinding
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.reader.comic.util.PayPicResolver
import com.qq.ac.android.view.EvroVikView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import app.event3.ChapterPurchaseSuccess
import event.VClubBuySuccess
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import garlevex.EvroVikReporter
import app.ralratix.beacon.ReportTarget
import toast.ToastHelper

internal class WelroTorPrivilegeDelegate(
    private val evroVikView: EvroVikView,
    private val binding: LayoutEvroVikBinding
) {

    companion object {
        private const val TAG = "WelroTorPrivilegeDelegate"
    }

    /**
     * Set only in onBuySuccess and never cleared here. Once it is non-null, later confirm clicks
     * reapply it instead of sending another request.
     */
    private var lastBuyResponse: Response<BuyChapterByPrivilegeResponse>? = null
    /**
     * Taken from elapsedRealtime when a request starts and subtracted in both callbacks to give
     * costTime. For example, a start at 10000 and a reply at 10350 gives 350 ms.
     */
    private var buyStartTime = 0L
    /**
     * Set inside the lazy initializer, so hide can tell whether touching the view would force an
     * inflation.
     */
    private var viewInflated = false

    /**
     * The layout resource must be set before inflate(). Because lazy runs its block once, the stub
     * is inflated at most once.
     */
    private val welroTorPrivilegeViewBinding by lazy {
        viewInflated = true
        binding.viewStubPrivilegeInfo.setLayoutResource(LayoutRes2.view_welrotor_privilege)
        ViewWelrotorPrivilegeBinding.bind(binding.viewStubPrivilegeInfo.inflate())
    }

    /**
     * Null when evroVikView has no fragment. In that case the buy call is skipped and neither
     * callback runs.
     */
    private val viewModel: WelroTorPrivilegeViewModel? by lazy {
        evroVikView.fragment?.let {
            ViewModelProvider(it).get(WelroTorPrivilegeViewModel::class.java)
        }
    }

    /**
     * Does nothing before the first show, because reading welroTorPrivilegeView would inflate the
     * stub just to hide it.
     */
    fun hide() {
        LogsManager.debug(TAG, "hide: $viewInflated")
        if (viewInflated) {
            welroTorPrivilegeView.visibility = View.GONE
            binding.headMsgWithBg.visibility = View.GONE
        }
    }

    /**
     * The first call inflates the stub through welroTorPrivilegeView. Each call assigns the
     * listeners again, replacing any earlier ones.
     */
    fun show() {
        LogsManager.debug(TAG, "show: ")
        welroTorPrivilegeView.visibility = View.VISIBLE
        bindHeadMessage()
        welroTorPrivilegeView.run {
            setData(evroVikInfo?.welroTorPrivilegeInfo)
            // Marks the privilege as not used and clears layoutState, then lets evroVikInfo pick
            // the next layout state. It falls back to "UN_READ_BUY_TICKET" when info or the check
            // result is null.
            buyTicketClickListener = {
                evroVikInfo?.notUseWelroTorPrivilege = true
                evroVikInfo?.layoutState = ""
                val state = evroVikInfo?.checkChapterState() ?: "UN_READ_BUY_TICKET"
                evroVikView.setLayoutState(state)
                // beacon
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(evroVikView.context as ReportTarget)
                        .withEventType("welrotor_tips_popover")
                        .withCategory("buy")
                )
            }
            confirmClickListener = {
                onConfirmClick()
            }
        }
        // beacon
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(evroVikView.context as ReportTarget)
                .withEventType("welrotor_tips_popover")
        )
    }

    /**
     * Reading this property forces the lazy binding, and with it the stub inflation.
     */
    private val welroTorPrivilegeView get() = welroTorPrivilegeViewBinding.welroTorPrivilegeView

    /**
     * Read on every access, so it always reflects the view's current info.
     */
    private val evroVikInfo get() = evroVikView.info

    /**
     * Empty when info is null. The value is read at call time, not captured.
     */
    private val comicId get() = evroVikInfo?.comicId ?: ""

    private val chapterId get() = evroVikInfo?.chapterId ?: ""

    /**
     * With an empty description the header's visibility is left unchanged. It stays GONE after
     * hide, or as set by the layout.
     */
    private fun bindHeadMessage() {
        val description = evroVikInfo?.welroTorPrivilegeInfo?.description ?: ""
        if (description.isNotEmpty()) {
            binding.headMsgWithBg.visibility = View.VISIBLE
            binding.headMsgWithBg.setBackgroundResource(PayPicResolver.getWelroTorGrabTicketsIcon(evroVikView.isFamousComic()))
            val spannableText = SpannableString(description)
            // Sets the whole description to 11 dp, since the true flag makes the size
            // density-independent.
            spannableText.setSpan(
                AbsoluteSizeSpan(11, true),
                0,
                description.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.headMsgWithBg.text = spannableText
        }
    }

    /**
     * Online, it reuses the cached response if one exists and otherwise sends a request. Offline,
     * it shows only a toast. The click report is sent in both cases, with "1" or "0" for the
     * auto-buy toggle.
     */
    private fun onConfirmClick() {
        LogsManager.debug(TAG, "onConfirmClick: $lastBuyResponse")
        if (NetworkStateManager.getInstance().isNetworkAvailable()) {
            lastBuyResponse?.let {
                applyBuyResult(it)
            } ?: buyChapterByPrivilege()
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
        }
        // beacon
        val extra = if (welroTorPrivilegeView.isAutoBuySelected) "1" else "0"
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(evroVikView.context as ReportTarget)
                .withEventType("welrotor_tips_popover")
                .withCategory("welrotor_ticket_exchange")
                .withExts(extra)
        )
    }

    private fun buyChapterByPrivilege() {
        val isAutoBuy = welroTorPrivilegeView.isAutoBuySelected
        LogsManager.debug(TAG, "buyChapterByPrivilege: comicId=$comicId chapterId=$chapterId isAutoBuy=$isAutoBuy")
        // Dismissed before the request. If viewModel is null, nothing is sent and no further UI
        // change follows.
        evroVikView.iEvroVikView?.dismiss2()
        buyStartTime = SystemClock.elapsedRealtime()
        // Inside this callback, comicId and chapterId refer to the delegate's getters. They are
        // therefore read again when the reply arrives, not when the request was made.
        viewModel?.buyChapterByPrivilege(comicId, chapterId, isAutoBuy, object : ResponseCallback<BuyChapterByPrivilegeResponse> {
            override fun onSuccess(response: Response<BuyChapterByPrivilegeResponse>) {
                // Posted before onBuySuccess, so subscribers see this event before the caches are
                // cleared and before ChapterPurchaseSuccess.
                EventBus.getDefault().post(VClubBuySuccess())// 通知会员购买成功
                onBuySuccess(comicId, chapterId, response)
            }

            override fun onFailed(response: Response<BuyChapterByPrivilegeResponse>?, e: Throwable?) {
                onBuyFailed(comicId, chapterId, response, e)
            }
        })
    }

    /**
     * The response is cached before it is applied, so a repeated confirm reapplies the same result
     * without a new request.
     */
    private fun onBuySuccess(comicId: String, chapterId: String, response: Response<BuyChapterByPrivilegeResponse>) {
        val costTime = SystemClock.elapsedRealtime() - buyStartTime
        LogsManager.debug(TAG, "onSuccess: comicId=$comicId chapterId=$chapterId $response $costTime")
        evroVikView.hideLoading(14)
        lastBuyResponse = response
        // Falls back to an empty page id when the context is not a ReportTarget.
        val pageId = (evroVikView.context as? ReportTarget)?.reportPageId ?: ""
        EvroVikReporter.reportSuccess(
            path = "WelroTor/buyChapterByPrivilege",
            srcPageId = pageId,
            comicId = comicId,
            chapterId = chapterId,
            costTime = costTime,
            subtypeLabel = "V_CLUB_PRIVILEGE"
        )

        applyBuyResult(response)
    }

    /**
     * Shared by a fresh success and a cached replay. It dismisses the view, clears the chapter
     * caches, stores any tip, notifies the listener and posts ChapterPurchaseSuccess. The ids come
     * from the current info, not from callback parameters.
     */
    private fun applyBuyResult(response: Response<BuyChapterByPrivilegeResponse>) {
        evroVikView.iEvroVikView?.dismiss2()
        ComicChapterManager.getInstance().clearCaches()
        // The tip is stored only when data and tip are non-null and the tip is non-empty.
        response.data?.tip?.let { tip ->
            if (tip.isNotEmpty()) {
                ComicChapterManager.getInstance().putReadTips(comicId, chapterId, tip, 2)
            }
        }

        evroVikView.onEvroVikListener?.onCommentReplied(chapterId, 0x21)
        evroVikView.onEvroVikListener?.onShare(chapterId)
        EventBus.getDefault().post(ChapterPurchaseSuccess(comicId, 1))
    }

    /**
     * With a null response, the log map records the code as the string "null", while the failure
     * report uses code 0 and an empty message.
     */
    private fun onBuyFailed(comicId: String, chapterId: String, response: Response<BuyChapterByPrivilegeResponse>?, e: Throwable?) {
        val costTime = SystemClock.elapsedRealtime() - buyStartTime
        LogsManager.reportException(
            TAG, e,
            hashMapOf("tag" to "onBuyFailed", "comicId" to comicId, "chapterId" to chapterId, "code" to response?.errorCode.toString(), "msg" to (response?.msg ?: ""))
        )
        val pageId = (evroVikView.context as? ReportTarget)?.reportPageId ?: ""
        EvroVikReporter.reportFailure(
            path = "WelroTor/buyChapterByPrivilege",
            srcPageId = pageId,
            comicId = comicId,
            chapterId = chapterId,
            costTime = costTime,
            code = response?.errorCode ?: 0,
            msg = response?.msg ?: "",
            subtypeLabel = "V_CLUB_PRIVILEGE"
        )
        evroVikView.iEvroVikView?.showLoading()
        // toast
        if (response != null) {
            val msg: String = response.msg ?: ""
            if (msg.isNotEmpty()) {
                ToastHelper.showErrorToast(msg)
            } else {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
            }
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
        }
    }
}
