package com.qq.ac.android.view

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.R
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.core.callback.IPayCallback
import com.qq.ac.android.library.ToastHelper
import com.qq.ac.android.library.db.facade.DownloadFacade
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.ComicChapterManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.presenter.TicketAndChapterPayPresent
import com.qq.ac.android.reader.comic.listener.OnEvroVikListener
import com.qq.ac.android.reader.comic.pay.IEvroVikView
import com.qq.ac.android.reader.comic.pay.ui.EvroVikVolumeView
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.interfacev.ITicketAndChapterPay
import com.qq.ac.android.view.themeview.ThemeTextView

class EvroVikView : RelativeLayout, View.OnClickListener , ITicketAndChapterPay, IPayCallback {

    var payView: IEvroVikView? = null
    var payInfo: EvroVikInfo? = null
    var autoBuyEnabled: Boolean = false
    var payListener: OnEvroVikListener? = null
    var payType: Int = 0
    var priceLayout: View? = null
    var priceTabLayout: View? = null
    var marginLayoutParams: ViewGroup.MarginLayoutParams? = null
    var ticketPager: ViewPager? = null
    var volumeView: EvroVikVolumeView? = null
    var fullLayout: View? = null
    var titleText: ThemeTextView? = null
    var buyDqLayout: View? = null
    var oneBtnLayout: View? = null
    var twoBtnLayout: View? = null
    var bottomMsgLayout: View? = null
    var msgText: ThemeTextView? = null
    var tipsLayout: View? = null
    var tipsIcon: ImageView? = null
    var alreadyLayout: View? = null
    var jumpMsgLayout: View? = null
    var jumpLine: View? = null
    var backPayLayout: View? = null
    var eventLayout: View? = null
    var presenter: TicketAndChapterPayPresent? = null

    /**
     * Leaves the title, tips and volume views as they are.
     */
    fun hideAllViews() {
        priceLayout?.visibility = GONE
        buyDqLayout?.visibility = GONE
        oneBtnLayout?.visibility = GONE
        twoBtnLayout?.visibility = GONE
        bottomMsgLayout?.visibility = GONE
        alreadyLayout?.visibility = GONE
        backPayLayout?.visibility = GONE
        jumpLine?.visibility = GONE
        jumpMsgLayout?.visibility = GONE
        eventLayout?.visibility = GONE
        priceTabLayout?.visibility = GONE
        ticketPager?.visibility = GONE
        fullLayout?.visibility = GONE
    }

    fun updatePayState() {
        // dqPaying takes precedence over the chapter state. A null payInfo or an unlisted state
        // records 1.
        val payStateRecord = if(payInfo?.dqPaying == true) {
            3
        } else {
            val state = payInfo?.checkChapterState()
            when (state) {
                "NORMAL_LOGIN" -> 7
                "WELROTOR_LOGIN" -> 7
                "UN_READ_BUY_TICKET" -> {
                    // An unread chapter that still needs a ticket records 9 for a volume purchase
                    // and 2 otherwise.
                    if (payInfo?.isVolumeBuy == true) {
                        9
                    } else {
                        2
                    }
                }
                else -> 1
            }
        }
        reportChapterPay(payStateRecord)
    }

    fun payWithCoupon() {
        val netWorkManager = NetWorkManager.getInstance()
        if (netWorkManager.isConnected()) {
            payView?.showLoading()
            presenter?.let { present ->
                val comicId = payInfo?.comicId ?: return
                val chapterId = payInfo?.chapterId ?: return
                present.buyChapter(comicId, chapterId)
            }
        } else {
            ToastHelper.showToast(R.string.no_network_please_check)
        }
    }

    fun payWithGiftTicket() {
        val netWorkManager = NetWorkManager.getInstance()
        if (netWorkManager.isConnected()) {
            payView?.showLoading()
            presenter?.let { present ->
                val comicId = payInfo?.comicId ?: return
                // errCode must be non-null here, or the !! throws. A missing gift count is sent as
                // 0.
                present.giveTicket(comicId, payInfo?.errCode!!, payInfo?.giftTicketNum ?: 0)
            }
        } else {
            ToastHelper.showToast(R.string.no_network_please_check)
        }
    }


    /**
     * This runs before the result code is checked, so it fires on every failure, including when
     * there is no network.
     */
    override fun showPayFail(resultCode: Int, msg: String) {
        payView?.showPaySuccess()
        val netWorkManager = NetWorkManager.getInstance()
        if (netWorkManager.isConnected()) {
            when (resultCode) {
                -1104 -> {
                    ToastHelper.showTextToast(if (TextUtils.isEmpty(msg)) "点券余额不足" else msg)
                    payChapter(true)
                }
                -1106 -> {
                    ToastHelper.showTextToast(if (TextUtils.isEmpty(msg)) "阅读券购买超额" else msg)
                }
                -111 -> {
                    ToastHelper.showTextToast(if (TextUtils.isEmpty(msg)) "购买失败" else msg)
                    payChapter(true)
                }
                else -> {
                    ToastHelper.showToast(R.string.buy_is_fail)
                }
            }
        } else {
            ToastHelper.showToast(R.string.no_network_please_check)
        }
    }

    fun payChapter(showLoading: Boolean) {
        if (showLoading) {
            payView?.showLoading()
        }
        // Checked in order, so a full-buy chapter never reaches the free or error-code checks even
        // when isAlreadyRead is set.
        if (payInfo?.isFullBuy == true) {
            presenter?.let { present ->
                val comicId = payInfo?.comicId ?: return
                val chapterId = payInfo?.chapterId ?: return
                val pictureList = payInfo?.pictureList ?: return
                present.checkEvroVik(comicId, chapterId, pictureList)
            }
        } else if (payInfo?.isAlreadyRead == true) {
            presenter?.let { present ->
                val comicId = payInfo?.comicId ?: return
                val chapterId = payInfo?.chapterId ?: return
                val pictureList = payInfo?.pictureList ?: return
                present.checkEvroVikFree(comicId, chapterId, pictureList)
            }
        } else if (payInfo?.isWelroTorGrabTickets == true || payInfo?.isBackPay == true || payInfo?.isAlreadyRead == false) {
            presenter?.let { present ->
                val comicId = payInfo?.comicId ?: return
                val chapterId = payInfo?.chapterId ?: return
                val pictureList = payInfo?.pictureList ?: return
                // errCode must be non-null on this path, or the !! throws.
                present.checkEvroVikWithCode(comicId, chapterId, pictureList, payInfo?.errCode!!)
            }
        }
    }


    fun payWithTicket() {
        val netWorkManager = NetWorkManager.getInstance()
        if (netWorkManager.isConnected()) {
            payView?.showLoading()
            // The pay type is set before the request, so it is already 1 when the presenter's
            // callbacks run.
            payType = 1
            presenter?.let { present ->
                val comicId = payInfo?.comicId ?: return
                val chapterId = payInfo?.chapterId ?: return
                // Sends the current autoBuyEnabled value with this purchase.
                present.buyChapterByTicket(comicId, chapterId, "2", autoBuyEnabled)
            }
        } else {
            ToastHelper.showToast(R.string.no_network_please_check)
        }
    }



    fun animateHeight() {
        // Shrinks the tips layout from 80 dp to 0 over 200 ms.
        val valueAnimator =
                ValueAnimator.ofInt(ScreenUtils.dp2px(80f), 0).apply {
                    addUpdateListener { animator ->
                        val layoutParams = getBuyDqTipsParams(this@EvroVikView)?.apply {
                            height = animator.animatedValue as Int
                        }
                        // Assigning layoutParams again is what applies the new height on each
                        // frame.
                        getBuyDqTipsLayout(this@EvroVikView)?.layoutParams = layoutParams
                    }
                }
        valueAnimator.duration = 200
        valueAnimator.start()
    }


    override fun showPayMessage(expireTime: String) {
        reportPayEvent(3)
        payView?.showPaySuccess()
        payView?.showError()
        // The cache is cleared before the chapter info is updated.
        ComicChapterManager.getInstance().clearCache()
        ComicChapterManager.getInstance()
                .updateChapterInfo(payInfo?.comicId,
                        payInfo?.chapterId,
                        "消耗等待时间免费阅读本话|下一次免费阅读开始等待")
        // Confirm is always sent before cancel. A missing chapterId is passed as "".
        payListener?.onPayConfirm(payInfo?.chapterId ?: "", 13)
        payListener?.onPayCancel(payInfo?.chapterId ?: "")
        DownloadFacade.updateExpireTime(payInfo?.comicId, payInfo?.chapterId, expireTime)
        BroadcastManager.sendComicPayedBroadcast(payInfo?.comicId)
    }

}
