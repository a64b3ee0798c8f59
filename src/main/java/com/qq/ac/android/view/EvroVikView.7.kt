package com.qq.ac.android.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.R
import com.qq.ac.android.bean.EvroVikInfo
import com.qq.ac.android.core.callback.IPayCallback
import com.qq.ac.android.databinding.LayoutEvroVikBinding
import com.qq.ac.android.library.ToastHelper
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.db.facade.CacheFacade
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.midas.MidasPresenter
import com.qq.ac.android.reader.comic.listener.OnEvroVikListener
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil
import com.qq.ac.android.reader.comic.pay.IEvroVikView
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.utils.showNoNetworkToast
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.interfacev.ITicketAndChapterPay
import com.qq.ac.android.view.themeview.ThemeTextView

//显示支付界面的view
class EvroVikView : RelativeLayout, View.OnClickListener, ITicketAndChapterPay, IPayCallback {
    private var payView: IEvroVikView? = null
    private var payInfo: EvroVikInfo? = null
    private var autoBuyEnabled = false//默认不自动购买接下来的章节
    private var payListener: OnEvroVikListener? = null
    private var lastActionTime = 0L//上一次处理点击事件的时间
    private var needRefresh = false
    private var ticketAdapter: TicketAdapter? = null

    private var binding: LayoutEvroVikBinding? = null
    private val createTime: Long = 0
    private var contentView: View? = null
    private var priceLayout: View? = null
    private var priceTabLayout: View? = null
    private var centerPoint: View? = null
    private var collTab: ThemeTextView? = null
    private var borrowTab: ThemeTextView? = null
    private var balanceText: TextView? = null
    private var borrowTipIcon: ImageView? = null
    private var tabCursor: View? = null
    private var marginParams: ViewGroup.MarginLayoutParams? = null
    private var ticketPager: ViewPager? = null
    private var buyOne: ThemeTextView? = null
    private var realMoneyCount: ThemeTextView? = null
    private var discountLayout: View? = null
    private var originalPrice: StrikethroughTextView? = null
    private var buyDqBack: ImageView? = null
    private var buyDqItemList: RecyclerView? =null
    private var buyDqArrow: ImageView? = null
    private var buyDqTipsLayout: View? = null
    private var oneBtn: ThemeTextView? = null
    private var payTipText: TextView? = null
    private var discountTagView: TextView? = null
    private var bottomMsgLayout: View? = null
    private var rememberLayout: View? = null
    private var rememberImage: ImageView? = null
    private var alreadyLayout: View? = null
    private var jumpLine: View? = null
    private var backPayTitle: TextView? = null
    private var hideAnimation: TranslateAnimation? = null
    private var loginStateReceiver: BroadcastReceiver? = null


    /**
     * Routes every click on the pay layer. Each branch reads payInfo as it is now, so the layout
     * state decides what a button does, not the button alone.
     */
    override fun onClick(v: View?) {
        // createTime is fixed at 0, so only a click in the same millisecond as the last one (or a
        // clock moving backwards) is dropped. The timestamp is updated on both paths.
        if (System.currentTimeMillis() - lastActionTime <= createTime) {
            lastActionTime = System.currentTimeMillis()
            return
        } else {
            lastActionTime = System.currentTimeMillis()
        }
        when (v?.id) {
            R.id.one_btn -> {
                if(NetWorkManager.getInstance().isConnected){
                    if (LoginManager.isLogin()) {
                        // In dq mode the selected dq count is charged through Midas. If no dq is
                        // selected nothing is launched, but the report below is still sent.
                        if (payInfo?.dqPaying == true) {
                            val choiceDq = getCurrentDqInfo()
                            choiceDq?.let {
                                // The context must be an Activity here and in every other cast
                                // below, or the cast throws.
                                val midasPresenter = MidasPresenter.create(context as Activity)
                                midasPresenter.launchGamePay(
                                        context as Activity,
                                        this,
                                        choiceDq.count.toString(),
                                        "false",
                                        null,
                                        "app_comic_view")
                            }
                            reportChapterPay(4)
                        } else {
                            when (payInfo?.checkChapterState()) {
                                "FULL_BUY" -> {
                                    // The recharge guide is shown only once: the flag is set right
                                    // after, so the next click falls through to buying or dq pay.
                                    if (payInfo?.isFirstPay == true && !SharedPreferencesUtil.isCheckFirstPayState()) {//首次购买时引导用户去充值
                                        needRefresh = true
                                        UIHelper.startToRecharge(context as Activity, true, true,
                                                payInfo?.comicId ?: "",
                                                payInfo?.chapterId ?: "",
                                                if (payInfo?.isAlreadyRead == true) 5 else 4)
                                        SharedPreferencesUtil.setCheckFirstPayState(true)
                                        // Only the button label changes here; payInfo is left as
                                        // it was.
                                        oneBtn?.text = "余额不足，去充值"
                                    } else {
                                        if (payInfo?.isEnoughPay == true) {
                                            buyWholeComic()
                                        } else {
                                            startDqPay()
                                        }
                                    }
                                }

                                "ALREADY_READ_COLL" -> {
                                    payWithTicket()
                                }

                                "UN_READ_BUY_TICKET" -> {
                                    payByVolumeOrTicket()
                                }

                                "ALREADY_READ_BUY" -> {
                                    // layoutState is rewritten before hideAnimation starts, so the
                                    // new state is already set while the view animates out.
                                    payInfo?.layoutState = "UN_READ_BUY_TICKET"
                                    startAnimation(hideAnimation)
                                }

                                "WAIT_AD" -> {
                                    payInfo?.layoutState = "UN_READ_BUY_TICKET"
                                    startAnimation(hideAnimation)
                                }

                                "V_CLUB_GRAB_TICKETS" -> {
                                    payWithGiftTicket()
                                }

                                "WELROTOR_BUY" -> {
                                    // A missing comic or transition time counts as 0.
                                    val welroTorTransTime = payListener?.getComic()?.welroTorTransTime ?: 0L
                                    // Inside the transition window a warning dialog is shown
                                    // instead of going straight to the join page. Both dialog
                                    // buttons clear the loading state.
                                    if (ComicReaderPayUtil.isInWelroTorTransTime(welroTorTransTime)) {
                                        payView?.showPayLayer()
                                        DialogHelper.showWarmTipsPayDialog(context as Activity,
                                                welroTorTransTime,
                                                object : CommonDialog.OnPositiveBtnClickListener {
                                                    override fun onClick() {
                                                        payView?.hideLoading()
                                                        // Network is checked again on confirm because the
                                                        // dialog can stay open while connectivity changes.
                                                        if (NetWorkManager.getInstance().isConnected) {
                                                            setNeedRefresh(true)
                                                            invokeShowTicketTab(8)
                                                            UIHelper.startToWebPage(context as Activity, null, "v_club/join", (context as IReport).getUrlParams())
                                                            ReportBean().apply {
                                                                withReportPage(context as IReport)
                                                                withModId("vip_prompt")
                                                                withSubModIdValue("join_vip")
                                                            }.let {
                                                                BeaconReportUtil.reportOnPageClick(it)
                                                            }
                                                        } else {
                                                            showNoNetworkToast()
                                                        }
                                                    }
                                                },
                                                object : CommonDialog.OnNegativeBtnClickListener {
                                                    override fun onClick() {
                                                        payView?.hideLoading()

                                                    }
                                                })
                                        // The module exposure is reported as soon as the dialog
                                        // shows, whichever button is pressed later.
                                        ReportBean().withReportPage(context as IReport)
                                                .withModId("vip_prompt").let {
                                                    BeaconReportUtil.reportOnPageMod(it)
                                                }
                                    } else {
                                        // Outside the transition window the page marks itself for
                                        // refresh and reports code 8 before opening the join page.
                                        needRefresh = true
                                        reportChapterPay(8)
                                        UIHelper.startToWebPage(context as Activity, null, "v_club/join", (context as IReport).getUrlParams( "popover"))

                                    }
                                }

                                "UN_READ_CDING" -> {
                                    // The borrow-and-collect layout needs a borrow count and a
                                    // collTicketCount other than 0. A null collTicketCount also
                                    // counts as other than 0.
                                    if (payInfo?.borrowTicketCount != null && payInfo?.collTicketCount != 0) {
                                        payInfo?.layoutState = "UN_READ_BORROW_AND_COLL"
                                    } else {
                                        payInfo?.layoutState = "UN_READ_BUY_TICKET"
                                    }
                                    startAnimation(hideAnimation)
                                }
                                else -> {

                                }
                            }
                        }
                    }
                    else {
                        UIHelper.startToLogin(context)
                    }
                }else {
                    ToastHelper.show(R.string.no_network_please_check)
                }

            }

            // The left button's meaning depends on the chapter state. States not listed do
            // nothing.
            R.id.left_btn -> {
                when (payInfo?.checkChapterState()) {
                    "UN_READ_BORROW_AND_COLL", "ALREADY_READ_BORROW_AND_COLL", "ALREADY_READ_BORROW_AND_BUY" -> {
                        buyWithTicket()
                    }

                    "ALREADY_READ_WAIT_AND_BUY", "ALREADY_READ_WAIT_AND_COLL" -> {
                        payWithCoupon()
                    }

                    "BACK_PAY" -> {
                        payWithGiftTicket()
                    }

                    "ALREADY_READ_AD_AND_BUY", "UN_READ_AD_AND_BUY" -> {
                        watchRewardAd()
                    }

                    else -> {}
                }
            }

            // The right button either pays with a collected ticket or falls back to the plain buy
            // layout.
            R.id.right_btn -> {
                when (payInfo?.checkChapterState()) {
                    "UN_READ_BORROW_AND_COLL", "ALREADY_READ_BORROW_AND_COLL", "ALREADY_READ_WAIT_AND_COLL" -> {
                        payWithTicket()
                    }

                    "BACK_PAY", "ALREADY_READ_WAIT_AND_BUY", "ALREADY_READ_AD_AND_BUY", "UN_READ_AD_AND_BUY", "ALREADY_READ_BORROW_AND_BUY" -> {
                        payInfo?.layoutState = "UN_READ_BUY_TICKET"
                        startAnimation(hideAnimation)
                    }
                    else -> {}
                }
            }

            R.id.coll_tab -> {
                // Page 0 of ticketPager is the collect tab and page 1 is the borrow tab.
                ticketPager?.currentItem = 0
            }

            R.id.borrow_tab -> {
                ticketPager?.currentItem = 1
            }

            R.id.buy_one -> {
                //切换到购买布局
                payInfo?.layoutState = "UN_READ_BUY_TICKET"
                startAnimation(hideAnimation)
            }

            R.id.layout_remember -> {
                //记住选择
                autoBuyEnabled = !autoBuyEnabled
                if (autoBuyEnabled) {
                    rememberImage?.setImageResource(R.drawable.read_pay_remember_select)
                } else {
                    rememberImage?.setImageResource(R.drawable.read_pay_remember_unselect)
                }
            }
            // The error view is shown first, then a retry is requested, then the layer is
            // dismissed.
            R.id.layout_jump_msg -> {
                payView?.showError()
                payListener?.onRetryClick()
                payListener?.onDismiss()
            }
            R.id.event_pic -> {
                //跳转
                needRefresh = true
                // The click is reported before the jump starts, with chapterId as the extra field.
                val bean = ReportBean().apply {
                    withReportPage(context as IReport)
                    withModId("popover")
                    withAction(payInfo?.event?.action)
                    withModSeq(1)
                    withExpJson(payInfo?.event?.report)
                    withExts(payInfo?.chapterId)
                }
                BeaconReportUtil.reportOnClick(bean)
                // This is .let, not ?.let, so the block also runs when action is null and
                // toJumpAction receives null.
                payInfo?.event?.action.let { action ->
                    val jumpAction = DynamicViewBase.toJumpAction(action)
                    jumpAction.params?.refer = (context as IReport).reportPageId
                    jumpAction.params?.contextId = (context as IReport).reportContextId
                    jumpAction.params?.modId = "webview"
                    jumpAction.startToJump(context as Activity, payInfo?.event, (context as IReport).getFromId("popover"))
                }
            }
            R.id.buy_dq_tips_btn_layout -> {
                // A height of 0 means the dq tips are collapsed: expand them and turn the arrow to
                // 180°. Otherwise collapse them and reset the arrow to 0°.
                if (buyDqTipsLayout?.height == 0) {
                    animateLayoutHeight()
                    buyDqArrow?.rotation=180f
                } else {
                    animateHeight()
                    buyDqArrow?.rotation=0f
                }
            }

            R.id.buy_dq_back->{
                // dqPaying is cleared before refreshLayoutState so the state is worked out again
                // without dq mode.
                payInfo?.dqPaying = false
                refreshLayoutState()
                startAnimation(hideAnimation)
            }

            R.id.layout_buy_volume_tips -> {
                // The anchor is appended with "&", so the cached URL has to carry a query string
                // already.
                val tipsUrl = "${CacheFacade.getCacheValue("TOOL_URL")}&anchor=volume"
                val tipsTitle: String = CacheFacade.getCacheValue("TOOL_TITLE")
                UIHelper.showWebView(context, tipsUrl, tipsTitle, true)
            }
            R.id.tv_v_club_discount,R.id.tv_none_v_club_discount -> {
                needRefresh = true
                // The URL params source is "volume" for volume buys and "vicon" otherwise.
                val curIndex =  if (payInfo?.isVolumeBuy == true) "volume" else "vicon"
                UIHelper.startToWebPage(context as Activity, null, "v_club/join", (context as IReport).getUrlParams( curIndex))
                ReportBean().apply {
                    withReportPage(context as IReport)
                    withModId("popover")
                    withSubModIdValue("v_club")
                }.let { BeaconReportUtil.reportOnPageClick(it) }
            }
        }
    }
}
