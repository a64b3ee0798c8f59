package com.qq.ac.android.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.qq.ac.android.R
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bean.httpresponse.BuyChapterResponse
import com.qq.ac.android.core.callback.IPayCallback
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.library.ToastHelper
import com.qq.ac.android.library.db.facade.DownloadFacade
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.GDTEvroVikManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.EvroVikManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.TicketAndChapterPayPresent
import com.qq.ac.android.reader.comic.listener.OnEvroVikListener
import com.qq.ac.android.reader.comic.pay.IEvroVikView
import com.qq.ac.android.reader.comic.pay.ui.EvroVikVolumeView
import com.qq.ac.android.reader.comic.report.ComicReaderReportUtils
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.view.interfacev.ITicketAndChapterPay
import com.qq.ac.android.view.themeview.ThemeTextView

class EvroVikView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs), View.OnClickListener, ITicketAndChapterPay, IPayCallback {

    companion object {
        private const val BORROW_REWARD_ROC = "YOUR_GDT_REWARD_POS_ID"
    }

    var payView: IEvroVikView? = null
    private var payInfo: EvroVikInfo? = null

    private var gridLayoutManager: GridLayoutManager? = null

    var autoBuyEnabled = false

    var payListener: OnEvroVikListener? = null
    // 标识是否需要刷新
    private var needRefresh = false

    private var animationPending = false

    private var ticketAdapter: TicketAdapter? = null

    private lateinit var binding: LayoutEvroVikBinding

    // 支付统计参数 start
    private var payType = 0
    // 支付统计参数 end

    private var priceLayout: View? = null
    private var priceTabLayout: View? = null
    private var centerPoint: View? = null
    private var collTab: ThemeTextView? = null
    private var borrowTab: ThemeTextView? = null
    private var balanceText: TextView? = null
    private var borrowTipIcon: ImageView? = null

    private var volumeView: EvroVikVolumeView? = null

    private var welroTorDiscount: TextView? = null

    private var realMoneyCount: ThemeTextView? = null

    private var discountLayout: View? = null
    private var buyDqLayout: View? = null
    private var buyDqBack: ImageView? = null
    private var buyDqTipsBtnLayout: View? = null
    private var buyDqArrow: ImageView? = null
    private var buyDqTipsParams: LayoutParams? = null
    private var oneBtn: ThemeTextView? = null
    private var oneBtnLabel: ImageView? = null
    private var oneBtnTagLayout: RelativeLayout? = null
    private var oneBtnTag: TextView? = null
    private var oneBtnSubTag: TextView? = null
    private var leftLabel: ImageView? = null
    private var rightLabel:ImageView? = null
    private var leftTag: ThemeTextView? = null
    private var rightTagLayout: RelativeLayout? = null
    private var discountTagView: TextView? = null
    private var bottomMsgLayout: View? = null
    private var bottomAccountMsg: ThemeTextView? = null
    private var jumpMsgLayout: View? = null
    private var jumpLine: View? = null
    private var backPayLayout: View? = null
    private var eventLayout: View? = null
    private var eventPic: ImageView? = null
    private var translateAnimation: TranslateAnimation? = null
    private var presenter: TicketAndChapterPayPresent? = null

    fun updateEventView() {
        if  (payInfo?.hasEvent() == true) {
            eventLayout?.visibility = VISIBLE
            ImageLoaderHelper.getDefault().loadImageWithBlurHash(context, payInfo?.eventPic, eventPic, true)
            eventPic?.setOnClickListener(this)
            val bean = ReportBean()
            // The hosting context must implement IReport, or this cast throws.
            bean.withReportPage(context as IReport)
            bean.withModId("popover")
            bean.withExpJson(payInfo?.event?.report)
            bean.withAction(payInfo?.event?.action)
            bean.withModSeq(1)
            bean.withExts(payInfo?.chapterId)
            BeaconReportUtil.reportOnView(bean)
        } else {
            eventLayout?.visibility = View.GONE
        }
    }


    fun resetPayPanel() {
        hideAllViews()
        showPayPanel()
        updateDqText()
        // Sets the button label first; the text assigned next then replaces whatever the button
        // showed.
        EvroVikManager.bindButtonLabel(oneBtn, oneBtnLabel, oneBtnTagLayout)
        oneBtn?.text = "不等了，买阅读券看"
        resetAdLayout()
        updateEventView()
    }

    override fun onPayFail(code: Int, msg: String) {
        // Runs before the network check, so every failure path resets the pay view first.
        payView?.showPaySuccess()
        val isConnect = NetWorkManager.getInstance().isConnected

        if (!isConnect) {
            ToastHelper.showErrorRes(R.string.no_network_please_check)
            return
        }
        when (code) {
            // -111: show the server message and pay the chapter again
            -111 -> {
               ToastHelper.showErrorText(if (TextUtils.isEmpty(msg)) "购买失败" else msg)
                // Retries by calling payChapter(true) from inside the failure callback.
                payChapter(true)
            }
            else -> ToastHelper.showErrorRes(R.string.buy_is_fail)
        }
    }

    fun checkFirstPayBalance() {
        // The first-pay check runs once per install: the flag is saved after the first check, and
        // later calls only start the payment.
        if (payInfo != null && payInfo!!.isFirstPay && !SharedPreferencesUtil.isCheckFirstPayState()) {
            startDqPay()
            SharedPreferencesUtil.setCheckFirstPayState(true)
            oneBtn?.text = "余额不足，去充值"
        } else {
            startDqPay()
        }
    }

    fun payDefaultTicket() {
        if (volumeView != null && volumeView!!.isTicketMode()) {
            // In ticket mode a non-null collTicket must hold at least one entry, or get(0) throws;
            // a null list passes null.
            bindTicketInfo(payInfo?.collTicket?.get(0))
        } else {
            bindVolumeInfo(payInfo?.evroVikVolumeInfo)
        }
    }

    override fun getDqPayError() {
        ToastHelper.showErrorRes(R.string.net_error)
        payView?.showPaySuccess()
    }

    override fun showPaySuccess(ticketType: String, expireTime: String) {
        payView?.showPaySuccess()
        payView?.showError()
        ComicChapterManager.getInstance().notifyChapterPaid()
        reportPayEvent(payType)
        if (ticketType == "2") {
            var count = payInfo?.collTicketCount ?: 0
            count -= 1
            // Clamps at zero: collTicketCount 3 shows "剩余永久券2张", while 0 would give -1 and shows 0
            // instead.
            val resCount = if (count < 0) 0 else (payInfo?.collTicketCount ?: 0) - 1
            ComicChapterManager.getInstance().setPayTip(payInfo?.comicId, payInfo?.chapterId, "使用1张永久券|剩余永久券" + resCount + "张")
            // The confirm code tells listeners the path: 12 for a permanent ticket, 11 for a
            // borrow ticket, 14 for a reward ad, 16 for the volume purchase.
            payListener?.onPayConfirm(payInfo?.chapterId ?: "", 12)

        } else {
            var count = payInfo?.borrowTicketCount ?: 0
            count -= 1
            val resCount = if (count < 0) 0 else (payInfo?.borrowTicketCount ?: 0) - 1
            // The borrow period in the tip follows the 7-day switch; otherwise it says 3 days.
            val des = if (SharedPreferencesUtil.isBorrowTicket7DaysSwitch()) "使用1张借阅券 借阅7天|剩余借阅券" + resCount + "张" else "使用1张借阅券 借阅3天|剩余借阅券" + resCount + "张"
            ComicChapterManager.getInstance().setPayTip(payInfo?.comicId, payInfo?.chapterId, des)
            payListener?.onPayConfirm(payInfo?.chapterId ?: "", 11)
        }
        // Cancel is sent after confirm on every success path, so the pay panel closes once the
        // chapter is paid.
        payListener?.onPayCancel(payInfo?.chapterId ?: "")
        // Stores the new expiry for downloaded copies before the paid broadcast goes out.
        DownloadFacade.updateChapterExpireTime(payInfo?.comicId, payInfo?.chapterId, expireTime)
        BroadcastManager.sendComicPaidBroadcast(payInfo?.comicId)
        if(animationPending) {
            animationPending = false
        }
    }

    fun retryPendingPay() {
        // Only retries when a refresh was flagged and the user is logged in. Offline it returns
        // with no toast and leaves needRefresh as it was.
        if (needRefresh && LoginManager.isLogin()) {
            val isConnect = NetWorkManager.getInstance().isConnected

            if (!isConnect) {
                return
            }
            payView?.showLoading()
            payListener?.onDismiss()
            payListener?.onPayVolumeClick(payInfo?.chapterId ?: "")
        }

    }

    fun watchRewardAd() {
        val isConnect = NetWorkManager.getInstance().isConnected

        if (!isConnect) {
            ToastHelper.showErrorRes(R.string.no_network_please_check)
            return
        }
        reportChapterPay(6)
        GDTEvroVikManager.showRewardAd(context, BORROW_REWARD_ROC, object : GDTEvroVikManager.IReward {
            override fun onClose() {
            }

            override fun onError(code: Int?) {
                // Code 3001 gets the network error toast; every other code, including null, gets
                // the generic ad toast.
                if (code == 3001) {
                    ToastHelper.showRes(R.string.net_error)
                } else {
                    // When the context is not an Activity, the safe cast passes null.
                    ToastHelper.showActivityToast(context as? Activity, "广告在赶来的路上被劫走啦，请重新点击尝试")
                }
            }

            override fun onReward(isRewarded: Boolean) {
                if (isRewarded) {
                    GDTEvroVikManager.unlockChapter(this@EvroVikView.payInfo?.comicId, this@EvroVikView.payInfo?.chapterId, object : GDTEvroVikManager.IState {
                        override fun onFail(errorCode: String?, errorMsg: String?, retCode: Int?) {
                        }

                        override fun onTip(title: String?, msg: String?) {
                        }

                        // The unlock is shown through the borrow tab with argument 4, and the tip
                        // is fixed at a 3-day borrow.
                        override fun onSuccess(data: BuyChapterResponse, errorCode: String, getTicketType: String, expireTime: String) {
                            showBorrowTab(4)
                            payView?.showError()
                            ComicChapterManager.getInstance().notifyChapterPaid()
                            ComicChapterManager.getInstance().setPayTip(payInfo?.comicId, payInfo?.chapterId, "已免费解锁本话，可借阅3天")
                            payListener?.onPayConfirm(payInfo?.chapterId ?: "", 14)
                            payListener?.onPayCancel(payInfo?.chapterId ?: "")
                            DownloadFacade.updateChapterExpireTime(payInfo?.comicId, payInfo?.chapterId, expireTime)
                            BroadcastManager.sendComicPaidBroadcast(payInfo?.comicId)
                        }
                    })
                }
            }
        })
    }

    override fun showPayResponse(response: BaseResponse) {
        response.msg?.let {
            // An empty server message is not toasted.
            if (!TextUtils.isEmpty(it)) {
                ToastHelper.showText(it)
            }
        }
        // Reports an empty buy count when there is no volume info.
        ComicReaderReportUtils.reportPay(context, payInfo, "2", payInfo?.evroVikVolumeInfo?.buyNum?.toString()
                ?: "")
        payView?.showPaySuccess()
        payView?.showError()
        ComicChapterManager.getInstance().notifyChapterPaid()
        // Must be set before reportPayEvent; a pending animation reports 12, otherwise 11.
        payType = if(animationPending) 12 else 11
        reportPayEvent(payType)
        payListener?.onPayConfirm(payInfo?.chapterId ?: "", 16)
        payListener?.onPayCancel(payInfo?.chapterId ?: "")
        BroadcastManager.sendComicPaidBroadcast(payInfo?.comicId)
        if(animationPending) {
            animationPending = false
        }
    }

    fun buyWholeComic() {
        if (NetWorkManager.getInstance().isConnected) {
            payView?.showLoading()
            // A null comicId returns from the method after showLoading has already run, without
            // calling the presenter.
            presenter?.payComic(payInfo?.comicId ?: return)
        } else {
            ToastHelper.showErrorRes(R.string.no_network_please_check)
        }
    }

    fun buyWithTicket() {
        if (NetWorkManager.getInstance().isConnected) {
            payView?.showLoading()
            // payType is set before the request so that showPaySuccess reports this purchase as
            // type 2.
            payType = 2
            presenter?.buyChapterByTicket(payInfo?.comicId ?: return, payInfo?.chapterId ?: return, "1", autoBuyEnabled)
        } else {
            ToastHelper.showErrorRes(R.string.no_network_please_check)
        }
    }

    /**
     * Only -4002 and -4001 are handled: the added tickets are credited to the local count, then
     * the same chapter is bought again. Any other code does nothing.
     */
    override fun showPayProgress(code:Int, addCount: Int) {
        if(code == -4002) {
            payInfo?.let {
                // -4002 credits borrow tickets and retries with type "1"; -4001 credits permanent
                // tickets and retries with "2", the type that showPaySuccess reports as a
                // permanent ticket.
                it.borrowTicketCount += addCount
            }
            payType = 5
            payInfo?.let {
                // let is inline, so a null comicId or chapterId returns from showPayProgress
                // itself and skips the retry.
                presenter?.buyChapterByTicket(payInfo?.comicId ?: return, payInfo?.chapterId ?: return, "1", autoBuyEnabled)
            }
        } else if(code == -4001) {
            payInfo?.let {
                it.collTicketCount += addCount
            }
            payInfo?.let {
                presenter?.buyChapterByTicket(payInfo?.comicId ?: return, payInfo?.chapterId ?: return, "2", autoBuyEnabled)
            }
        }
    }

    fun payByVolumeOrTicket() {
        if (NetWorkManager.getInstance().isConnected) {
            // Volume info takes priority; the current ticket is used only when there is none.
            val volumeInfo = payInfo?.evroVikVolumeInfo
            if (volumeInfo != null) {
                payVolume(volumeInfo)
            } else {
                payByTicket(getCurrentTicketInfo())
            }
        } else {
            ToastHelper.showErrorRes(R.string.no_network_please_check)
        }
    }

}
