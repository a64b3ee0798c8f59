/*
 * Switches an EvroVikView into whole-book purchase mode, fills it from the view's
 * info.wholeBuyInfo and sends the purchase request. showWholeBuy sets the recharge source, marks
 * the delegate shown, lays out the panels, binds the collection view with this delegate as its
 * listener, then binds prices, discount and button state and reports the exposure. buyWhole runs
 * the request through RetrofitExecutor with this delegate as callback, so onSuccess or onFailed
 * finishes the flow. The view's info and discountDelegate are the state shared by every step;
 * hideWholeBuy reverses only the tips and collection views.
 */
package com.qq.ac.android.evrovik.wholebuy

import android.view.View
import app.event3.ChapterPurchaseSuccess
import app.log.LogsManager
import app.ralratix.beacon.ReportTarget as IReport
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.VipBannerStyles
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.reader.comic.pay.data.EvroVikWholeBuyInfo
import com.qq.ac.android.reader.comic.pay.ui.EvroVikBuyCollectionView
import com.qq.ac.android.reader.comic.util.PayPicResolver
import com.qq.ac.android.view.EvroVikView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.utils.ScreenUtils
import org.greenrobot.eventbus.EventBus
import toast.ToastHelper

/**
 * Drives the whole-book purchase mode of EvroVikView. It is both the network callback for buyWhole
 * and the listener for the collection buy view.
 */
class WholeBuyDelegate(val evroVikView: EvroVikView, binding: LayoutEvroVikBinding) : ResponseCallback<Any>, EvroVikBuyCollectionView.BuyCollectionListener {

    /**
     * Only showWholeBuy sets this to true and only hideWholeBuy sets it to false; outside code can
     * read it but not write it.
     */
    var isShown: Boolean = false
        private set

    /**
     * The bottom message views use INVISIBLE rather than GONE, so they keep their space in the
     * layout while hidden; the price tabs, pager and remember view are removed from the layout
     * entirely.
     */
    private fun applyWholeBuyLayout() {
        evroVikView.apply {
            mViewLayoutPrice?.visibility = View.VISIBLE
            mEvroVikBuyCollectionView?.visibility = View.VISIBLE
            mViewLayoutPriceTab?.visibility = View.GONE
            mPagerPrice?.visibility = View.GONE
            mViewLayoutOneBtn?.visibility = View.VISIBLE
            mViewLayoutBottomMsg?.visibility = View.INVISIBLE
            mTvBottomAccountMsg?.visibility = View.INVISIBLE
            mViewRemember?.visibility = View.GONE

            evroVikBuyTipsLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Only sets the tips layout visible, which applyWholeBuyLayout has already done, so calling it
     * again changes nothing on screen.
     */
    private fun showBuyTips() {
        val info = evroVikView.info
        val payTicketInfo = info?.wholeBuyInfo

        evroVikView.evroVikBuyTipsLayout?.visibility = View.VISIBLE
    }

    //设置头部车标图片和大小
    private fun resizeHeadPic() {
        evroVikView.apply {
            //是否隐藏顶部车标
            if (info?.isHideTopBubble == true) {
                // This return leaves resizeHeadPic itself, not just the apply block, so neither
                // the icon nor the size is set when the top bubble is hidden.
                return
            }

            // The icon is picked by isFamousComic(), and the head picture is sized to 268 by 161
            // dp, converted to pixels.
            mIvHeadPic?.setImageResource(PayPicResolver.getWholeBuyIcon(isFamousComic()))
            mParamsHeadPic?.width = ScreenUtils.dpToPx(268f)
            mParamsHeadPic?.height = ScreenUtils.dpToPx(161f)
        }
    }

    private fun refreshWholeBuy() {
        bindWholeBuyInfo()
    }

    /**
     * With no wholeBuyInfo every text falls back to an empty string and the buy button gets the
     * not-enough-pay state.
     */
    private fun bindWholeBuyInfo() {
        val wholeBuyInfo = evroVikView.info?.wholeBuyInfo
        evroVikView.mTvRealPayCount?.text = wholeBuyInfo?.payDq
        // Whole-book buying shows only the coupon amount, so the money count is cleared.
        evroVikView.mTvRealMoneyCount?.text = ""

        evroVikView.setWelroTorDiscountInfo(
            wholeBuyInfo?.vDiscountTips ?: "",
            wholeBuyInfo?.vPayDq ?: ""
        )

        //点券余额和还需点券
        evroVikView.setPriceInfo(
            wholeBuyInfo?.price ?: "",
            wholeBuyInfo?.savingTips ?: "",
            wholeBuyInfo?.tips
        )

        // The card id is turned into a string, with "" when there is no card, so the delegate
        // always gets non-null values.
        val discountDelegate = evroVikView.discountDelegate
        discountDelegate.markDiscountSelected(
            wholeBuyInfo?.discountCardId?.toString() ?: "",
            wholeBuyInfo?.discountPlanTips ?: "",
            wholeBuyInfo?.discountAttention ?: ""
        )

        // 刷新折扣列表
        evroVikView.discountDelegate.setupDiscountList("4", "4", 0, "")

        //按钮状态
        evroVikView.refreshBuyState(wholeBuyInfo != null && wholeBuyInfo.isEnoughPay, isWholeBuy = true)
    }

    /**
     * Only BUY_ONE_TICKET is handled: it reports the click, flags single-ticket buying in info and
     * moves the view to the "UN_READ_BUY_TICKET" layout. The cast needs a context that implements
     * ReportTarget; any other context throws ClassCastException.
     */
    override fun onBtnClick(btnType: EvroVikBuyCollectionView.BtnType) {
        when(btnType) {
            EvroVikBuyCollectionView.BtnType.BUY_ONE_TICKET -> {
                evroVikView.context.let {
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder().withPageInfo(it as IReport)
                            .withEventType("whole_buy")
                            .withCategory("buy_ticket")
                    )
                }

                evroVikView.info?.evroVikCollectionBuyOne = true
                evroVikView.setLayoutState("UN_READ_BUY_TICKET")
            }
        }
    }

    /**
     * Null info or a null flag both give false, so detail mode needs the flag to be exactly true.
     */
    override fun isDetailMode(): Boolean {
        return evroVikView.info?.isHideCollectionBuyOne == true
    }

    override fun getBuyType(): EvroVikBuyCollectionView.BuyType {
        return EvroVikBuyCollectionView.BuyType.WHOLE
    }

    /**
     * Sends the comic id and the currently selected discount id and type, using "" where they are
     * missing; the reply comes back to onSuccess or onFailed of this delegate.
     */
    fun buyWhole(wholeBuyInfo: EvroVikWholeBuyInfo) {
        LogsManager.debug(TAG, "buyWhole: ${evroVikView.info?.comicId}")
        val service = RetrofitManager.retrofit.create(WholeBuyService::class.java)
        RetrofitExecutor.executeLegacy({
            service.buyWhole(evroVikView.info?.comicId ?: "",
                evroVikView.discountDelegate.selectedDiscountId,
                evroVikView.discountDelegate.selectedDiscount?.type ?: "")
        }, this)
    }

    //隐藏购买文案
    fun hideWholeBuy() {
        isShown = false
        evroVikView.apply {
            evroVikBuyTipsLayout?.visibility = View.GONE
            mEvroVikBuyCollectionView?.visibility = View.GONE
        }
    }

    fun showWholeBuy() {
        // The recharge view gets its source type before anything is shown, so a recharge started
        // from this screen is tagged as whole-book.
        evroVikView.dqRechargeView.setFromType("TYPE_READ_PAY_WHOLE")

        isShown = true
        evroVikView.mTvHeadMsg?.visibility = View.GONE

        applyWholeBuyLayout()

        //单个解锁
        VipBannerStyles.applyOneBtnStyle(
            evroVikView.mBtnOneBtn,
            evroVikView.mIvOneBtnLabel,
            evroVikView.mRelOneBtnTag
        )

        val wholeBuyInfo = evroVikView.info?.wholeBuyInfo
        val buyBtnText = evroVikView.context.getString(StringResourceIds.btn_read_pay_buy_whole)
        evroVikView.mEvroVikBuyCollectionView?.setData(
            buyBtnText,
            wholeBuyInfo?.title,
            wholeBuyInfo?.comic_tips,
            wholeBuyInfo?.wholeBuyDiscountTips,
            listener = this)

        showBuyTips()

        // Prices and button state are bound first, then the head picture is sized, and only then
        // is the buy layout reset.
        refreshWholeBuy()
        resizeHeadPic()
        evroVikView.resetBuyLayout()

        // Like the click report, this cast needs the context to implement ReportTarget.
        evroVikView.context.let {
            BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(it as IReport)
                    .withEventType("whole_buy_popover")
            )
        }

        LogsManager.debug(TAG, "show: ${evroVikView.info?.wholeBuyInfo}")
    }

    override fun onFailed(response: Response<Any>?, e: Throwable?) {
        LogsManager.error(TAG, "onFailed: ${response} ${e?.printStackTrace()}")
        evroVikView.iEvroVikView?.showLoading()

        when {
            // The first branch runs only when msg is non-empty, so the !! always sees a non-null
            // string there; otherwise the generic failure text is shown.
            !response?.msg.isNullOrEmpty() -> ToastHelper.showErrorToast(response?.msg!!)
            else -> ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.buy_is_fail))
        }
    }

    /**
     * Toasts the server message or a default text, tells the host view the payment succeeded and
     * clears the chapter caches before reporting and notifying listeners.
     */
    override fun onSuccess(response: Response<Any>) {
        LogsManager.debug(TAG, "onSuccess: $response")
        ToastHelper.showDefaultToast(response.msg ?: "已整本解锁")
        evroVikView.iEvroVikView?.showLoading()
        evroVikView.iEvroVikView?.onPaySuccess()
        ComicChapterManager.getInstance().clearCaches()

        //pay_exposure 支付上报
        evroVikView.reportPayExposure(
            16,
            evroVikView.info?.wholeBuyInfo?.buyNum ?: 1
        )

        // Both listener calls get the current chapter id, or "" when it is missing.
        evroVikView.onEvroVikListener?.onCommentReplied(
            evroVikView.info?.chapterId ?: "",
            35
        )
        evroVikView.onEvroVikListener?.onTagSelected(
            evroVikView.info?.chapterId ?: ""
        )

        val eventBus = EventBus.getDefault()
        // The purchase event is posted only when a comic id exists.
        evroVikView.info?.comicId?.let {
            eventBus.post(ChapterPurchaseSuccess(it))
        }
    }

    companion object {
        private const val TAG = "WholeBuyDelegate"
    }
}
