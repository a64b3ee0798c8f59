/*
 * Drives the limit-card panel inside an EvroVikView. show() inflates the view stub on first use,
 * blanks the head picture and content background, wires both button callbacks, binds the card text
 * and reports an exposure. The pay button marks the info as not using the card and switches the
 * host to the refuse layout. The action button, when online, shows loading and asks the view model
 * to receive the card with this delegate as callback. onFailed re-arms the view's click guard,
 * while onSuccess clears chapter caches, notifies the host listener and posts purchase events.
 */
package com.qq.ac.android.evrovik.limitcard

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.databinding.ViewLimitCardBinding
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.reader.comic.pay.data.LimitCardInfo
import com.qq.ac.android.reader.comic.pay.data.ReceiveType
import com.qq.ac.android.view.EvroVikView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import app.event3.ChapterPurchaseSuccess
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import app.ralratix.beacon.ReportTarget as IReport
import toast.ToastHelper

/**
 * 限免卡，独立于 EvroVikView 内部业务，集中管理相关逻辑
 */
class LimitCardDelegate(
    private val evroVikView: EvroVikView,
    private val binding: LayoutEvroVikBinding
) : ResponseCallback<LimitCardInfo> {
    /**
     * Becomes true only inside the lazy initializer below, so it tells hide() whether the stub was
     * ever inflated without forcing inflation itself.
     */
    private var viewInflated = false

    /**
     * A ViewStub can be inflated only once, and the lazy wrapper keeps inflate() to the first
     * access; the layout resource must be set before that call.
     */
    val limitCardViewBinding: ViewLimitCardBinding by lazy {
        viewInflated = true
        binding.viewStubLimitCard.apply {
            layoutResource = LayoutRes2.view_limit_card
        }
        ViewLimitCardBinding.bind(binding.viewStubLimitCard.inflate())
    }

    /**
     * Null when evroVikView has no fragment. In that case a receive click sends no request.
     */
    private val limitCardViewModel: LimitCardViewModel? by lazy {
        evroVikView.fragment?.let {
            ViewModelProvider(it).get(LimitCardViewModel::class.java)
        }
    }

    /**
     * Falls back to "UN_READ_BUY_TICKET" when info or its state is null; that value reaches the
     * else branch of actionBtnText and yields "去付费".
     */
    private val refuseLimitCardState: String
        get() = evroVikView.info?.getRefuseLimitCardState() ?: "UN_READ_BUY_TICKET"

    /**
     * Compares the card's receiveType with the two enum values; null info, null card or any other
     * value yields "免费看".
     */
    private val receiveButtonText: String
        get() {
            return when (getEvroVikInfo()?.limitCardInfo?.receiveType) {
                ReceiveType.UN_RECEIVED_LIMIT_CARD.value -> {
                    // 未领取
                    "领取"
                }
                ReceiveType.UN_RECEIVED_COMIC_LIMIT_CARD.value -> {
                    // 未领取并可限免
                    "领取并解锁"
                }
                else -> {
                    "免费看"
                }
            }
        }

    /**
     * Three ad-related states share "看广告", and any unlisted state, including the fallback above,
     * gives "去付费".
     */
    private val actionBtnText: String
        get() {
            return when (refuseLimitCardState) {
                "UN_READ_AD_FREE" -> {
                    "看广告"
                }
                "V_CLUB_PRIVILEGE" -> {
                    "任读券解锁"
                }
                "UN_READ_AD_AND_BUY" -> {
                    "看广告"
                }
                "WAIT_AD" -> {
                    "看广告"
                }
                else -> {
                    "去付费"
                }
            }
        }

    /**
     * Reading the binding here inflates the stub if nothing has yet.
     */
    private fun getLimitCardView(): LimitCardView = limitCardViewBinding.limitCardView
    fun getEvroVikInfo(): EvroVikInfo? = evroVikView.info

    /**
     * Listeners are reassigned on every call, so a repeated show() replaces the handlers instead
     * of stacking them.
     */
    fun show() {
        LogsManager.debug(TAG, "show: ")
        resetHeadPic()
        evroVikView.contentLayout.background = null
        getLimitCardView().visibility = View.VISIBLE
        // 点击去付费按钮
        getLimitCardView().btnBuyDqClickListener = {
            getEvroVikInfo()?.isNotUseComicLimitCard = true
            evroVikView.setLayoutState(refuseLimitCardState)
            reportReceiveClick("free_card_intercept", "pay_unlock")
        }
        // 点击领取并解锁、免费看按钮
        getLimitCardView().btnActionClickListener = {
            reportReceiveClick("free_card_intercept", "free_card_unlock")
            if (NetworkStateManager.getInstance().isConnected) {
                // With no fragment the view model is null, so loading is shown but no request or
                // callback follows.
                evroVikView.iEvroVikView?.showLoading()
                // A missing comicId is sent as an empty string.
                limitCardViewModel?.receiveLimitCardAndUnlockComic(getEvroVikInfo()?.comicId
                    ?: "", this)
            } else {
                // Offline taps send nothing and only show this toast.
                ToastHelper.showErrorToast(
                    FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check)
                )
            }
        }
        // actionBtnText fills the view's pay button and receiveButtonText its action button,
        // matching bind's parameter order.
        getLimitCardView().bind(getEvroVikInfo()?.limitCardInfo, actionBtnText, receiveButtonText)
        // An exposure is reported on each show() call, not only the first.
        reportExposure("free_card_intercept")
    }

    private fun reportReceiveClick(eventType: String, category: String) {
        // The view's context must implement ReportTarget, otherwise this cast throws a
        // ClassCastException.
        val reporter = evroVikView.context as IReport
        val builder = ReportBuilder()
            .withPageInfo(reporter)
            .withEventType(eventType)
            .withCategory(category)
            .withExts(getEvroVikInfo()?.limitCardInfo?.receiveType?.toString())
        BeaconReportUtil.reportPageClick(builder)
    }

    private fun reportExposure(eventType: String) {
        val reporter = evroVikView.context as IReport
        val builder = ReportBuilder()
            .withPageInfo(reporter)
            .withEventType(eventType)
            .withExts(getEvroVikInfo()?.limitCardInfo?.receiveType?.toString())
        BeaconReportUtil.reportPageMod(builder)
    }


    /**
     * Sets the head picture's size params to 0 px so it takes no room while the card is shown.
     */
    private fun resetHeadPic() {
        evroVikView.headPic?.setImageResource(ColorRes2.full_transparent)
        // 这里，用宽高是0是无法显示图片的
        evroVikView.headPicParams?.width = ScreenUtils.dpToPx(0f)
        evroVikView.headPicParams?.height = ScreenUtils.dpToPx(0f)
    }

    /**
     * Before any show() the flag is false and the call does nothing.
     */
    fun hide() {
        LogsManager.debug(TAG, "hide: $viewInflated")
        // 避免未使用限免卡的作品也inflate
        if (viewInflated) {
            getLimitCardView().visibility = View.GONE
        }
    }

    /**
     * Resetting the guard lets the user tap the action button again; the toast prefers the server
     * message and falls back to a generic network error.
     */
    override fun onFailed(response: Response<LimitCardInfo>?, e: Throwable?) {
        evroVikView.iEvroVikView?.showPaySuccess()
        getLimitCardView().resetActionGuard()
        ToastHelper.showNoticeToast(response?.msg
            ?: evroVikView.context.getString(StringResourceIds.common_net_error))
    }

    override fun onSuccess(response: Response<LimitCardInfo>) {
        evroVikView.iEvroVikView?.showPaySuccess()
        evroVikView.iEvroVikView?.showError()
        // 处理购买成功后缓存
        ComicChapterManager.getInstance().clearCaches()
        evroVikView.hideLoading(17)
        evroVikView.onEvroVikListener?.onPayConfirm(getEvroVikInfo()?.chapterId
            ?: "", 34)
        evroVikView.onEvroVikListener?.onPayCancel(getEvroVikInfo()?.chapterId ?: "")
        val eventBus = EventBus.getDefault()
        // Without a comicId the method returns here, so neither the purchase event nor the
        // new-user task update is posted.
        val comicId = getEvroVikInfo()?.comicId ?: return
        eventBus.post(ChapterPurchaseSuccess(comicId))
        //阅读相关 处理新手任务购买事件
        NewUserTaskDialogManager.postUpdateEvent()
    }

    companion object {
        private const val TAG = "LimitCardDelegate"
    }
}
