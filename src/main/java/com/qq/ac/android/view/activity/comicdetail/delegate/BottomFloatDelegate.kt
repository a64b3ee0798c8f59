/*
 * Runs the bottom floating bar of the comic detail page: start reading or claim a free-read
 * coupon, collect or uncollect, open the topic, claim a gift coupon, and show the entry button and
 * iron-fans rank. Views are bound from the host activity by id. State comes from the presenter's
 * user info and comic basic info, which the refresh methods read and the coupon and collection
 * callbacks update. initBottomFloat must run first to wire the clicks, and the page calls the
 * refresh and bind methods once presenter data is ready. Gift results come back through the
 * GiftSendView callbacks of this same object.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.View
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.OriginalNovelInfo
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.view.themeview.TScanTextView
import android.widget.TextView
import com.qq.ac.android.eventbus.event.ComicCollectEvent as CollectionChangedEvent
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.Gift
import com.qq.ac.android.bean.httpresponse.AddGiftResponse
import com.qq.ac.android.freechannel.FreeChannelManager
import com.qq.ac.android.freechannel.data.GiftSource
import com.qq.ac.android.freechannel.data.ReceiveCouponData
import com.qq.ac.android.library.manager.LocalBroadcastHelper
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.presenter.GiftPresenter
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.StringUtils2
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import event.RefreshEvent
import app.view.presenter.GiftSendView
import app.dialog2.DialogHelper
import logging.Logger
import org.greenrobot.eventbus.EventBus
import toast.ToastUtil2
import com.qq.ac.emoji.R as EmojiR

/**
 * 详情页底部快捷操作区代理
 *
 * 负责管理 ComicDetailActivity 中底部浮动区域的所有交互，包括：
 * - 免费领取/开始阅读
 * - 收藏/取消收藏
 * - 进入话题/专区
 * - 领取免费阅读券
 *
 */
class BottomFloatDelegate(
    val instance: ComicDetailActivity,
    val presenter: ComicDetailPresenterNew
) : GiftSendView {

    /**
     * Each view is looked up in the host activity by id through the bindView delegate, so the
     * activity's layout must contain these ids before any of them is read.
     */
    private val bottomFloatItem: View by instance.bindView<View>(R.id.item_bottom_float)
    private val startReadView: TextView by instance.bindView<TextView>(R.id.bottom_float_start_read)
    private val collectView: View by instance.bindView<View>(R.id.bottom_float_collect_card)
    private val collectStateView: TextView by instance.bindView<TextView>(R.id.bottom_float_collect_state)
    private val collectCountView: TextView by instance.bindView<TextView>(R.id.bottom_float_collect_count)
    private val topicIconView: View by instance.bindView<View>(R.id.bottom_float_comment_icon)
    private val topicView: View by instance.bindView<View>(R.id.bottom_float_comment)
    private val couponIconView: View by instance.bindView<View>(R.id.bottom_float_coupon_icon)
    private val couponView: TextView by instance.bindView<TextView>(R.id.bottom_float_coupon)

    /**
     * Built with this delegate as its GiftSendView, so the receiveGift and receiveSpecialGift
     * results arrive in onGiftSent or onGiftError below.
     */
    private val couponHelper: GiftPresenter = GiftPresenter(this)

    /**
     * 初始化底部浮动区域，绑定点击监听器
     */
    fun initBottomFloat() {
        // 空监听，仅让整块区域可点击
        bottomFloatItem.setOnClickListener { }
        // The start button has two jobs: it claims a coupon when the current ticket is giftType 4,
        // and otherwise it only opens the reader.
        startReadView.setOnClickListener { readOrReceiveCoupon() }
        collectView.setOnClickListener { toggleCollection() }
        topicIconView.setOnClickListener { openTopic() }
        topicView.setOnClickListener { openTopic() }
        couponIconView.setOnClickListener { claimCoupon() }
        couponView.setOnClickListener { claimCoupon() }
    }

    // ==================== 内部逻辑 ====================

    /**
     * 是否已收藏
     */
    private fun isCollected(): Boolean = presenter.isCollected(instance.getComicId())

    /**
     * 是否为名家作品
     */
    private fun isFamous(): Boolean = presenter.comicBasicInfo?.isFamousComic ?: false

    /**
     * 收藏结果回调
     */
    fun onCollectSuccess(errorCode: Int) {
        // STATE_OK marks the bar as collected and bumps the count. STATE_NETWORK_ERROR shows the
        // limit message, and any other code shows a generic failure toast.
        when (errorCode) {
            ComicDetailPresenterNew.STATE_OK -> {
                collectStateView.text = "已收藏"
                collectStateView.setTextColor(instance.resources.getColor(R.color.text_color_9))
                collectCountView.setTextColor(instance.resources.getColor(R.color.text_color_9))
                // The count is kept as a string. It is parsed, incremented, stored back, and then
                // the display is formatted from the stored value, so "99" becomes "100" both in
                // the model and on screen.
                presenter.comicBasicInfo?.collCount = (StringUtils2.parseLong(presenter.comicBasicInfo?.collCount) + 1).toString()
                collectCountView.text = StringUtils2.formatCount(
                    StringUtils2.parseLong(presenter.comicBasicInfo?.collCount)
                )
                ToastUtil2.showSuccessToast("已收藏至书架，作品更新时将收到消息提醒")
            }
            // The presenter reports the server's -115, the collection limit, as STATE_NETWORK_ERROR.
            ComicDetailPresenterNew.STATE_NETWORK_ERROR -> {
                ToastUtil2.showToast(FrameworkApplication.getInstance().getString(R.string.collection_exceeds_the_upper_limit))
            }
            else -> {
                ToastUtil2.showErrorToast("添加收藏失败")
            }
        }
    }

    /**
     * 取消收藏结果回调
     */
    fun onCancelCollectSuccess(errorCode: Int) {
        if (errorCode == ComicDetailPresenterNew.STATE_OK) {
            collectStateView.text = "收藏"
            collectStateView.setTextColor(instance.resources.getColor(R.color.text_color_3))
            collectCountView.setTextColor(instance.resources.getColor(R.color.text_color_3))
            // This mirrors the increment in onCollectSuccess: "100" becomes "99" in comicBasicInfo
            // before the label is reformatted from it.
            presenter.comicBasicInfo?.collCount = (StringUtils2.parseLong(presenter.comicBasicInfo?.collCount) - 1).toString()
            collectCountView.text = StringUtils2.formatCount(
                StringUtils2.parseLong(presenter.comicBasicInfo?.collCount)
            )
            ToastUtil2.showToast("已取消收藏")
        } else {
            ToastUtil2.showErrorToast("取消收藏失败")
        }
    }

    /**
     * 按用户信息中的收藏状态刷新收藏视图
     */
    fun refreshCollectStateByUserInfo() {
        // Only collState 2 counts as collected. A missing user info or any other value shows the
        // uncollected style, and the count text is left unchanged.
        val isCollected = presenter.getUserInfo()?.collState == 2
        if (isCollected) {
            collectStateView.text = "已收藏"
            collectStateView.setTextColor(instance.resources.getColor(R.color.text_color_9))
            collectCountView.setTextColor(instance.resources.getColor(R.color.text_color_9))
        } else {
            collectStateView.text = "收藏"
            collectStateView.setTextColor(instance.resources.getColor(R.color.text_color_3))
            collectCountView.setTextColor(instance.resources.getColor(R.color.text_color_3))
        }
    }

    /**
     * 刷新收藏状态
     */
    fun refreshCollectState() {
        // Unlike refreshCollectStateByUserInfo, this asks the presenter by comic id rather than
        // reading collState. The two can disagree if only one source was updated.
        if (isCollected()) {
            setCollectedState()
        } else {
            setUncollectedState()
        }
    }

    /**
     * 设置已收藏状态（内部辅助）
     */
    private fun setCollectedState() {
        collectStateView.text = "已收藏"
        collectStateView.setTextColor(instance.resources.getColor(R.color.text_color_9))
        collectCountView.setTextColor(instance.resources.getColor(R.color.text_color_9))
    }

    /**
     * 设置未收藏状态（内部辅助）
     */
    private fun setUncollectedState() {
        collectStateView.text = "收藏"
        collectStateView.setTextColor(instance.resources.getColor(R.color.text_color_3))
        collectCountView.setTextColor(instance.resources.getColor(R.color.text_color_3))
    }

    /**
     * GiftSendView 接口实现
     */
    override fun onGiftSent(gift: Gift?, response: AddGiftResponse?) {
        // A claimed gift hides the gift coupon entry at once, whichever gift was sent.
        couponIconView.visibility = View.GONE
        couponView.visibility = View.GONE
        presenter.getUserInfo()?.apply {
            // Adds the gift count to the cached ticket count, so 3 tickets plus a gift of 2 gives
            // 5. If payInfo is null, the safe-call assignment is skipped and nothing is stored.
            payInfo?.ticketCount = (payInfo?.ticketCount ?: 0) + (gift?.num ?: 0)
        }
        // Stores the updated user info under this comic id, so later reads of the cached info see
        // the new ticket count.
        ComicDetailPresenterNew.putUserInfo(instance.getComicId(), presenter.getUserInfo())
        DialogHelper.showTicketReceivedDialog(instance, gift, false, null, null)
        // Broadcasts the ticket's giftType, or 0 when the user info has no ticket.
        LocalBroadcastHelper.sendGiftGetSuccess(presenter.getUserInfo()?.receiveReadTicket?.giftType ?: 0)
    }

    override fun onGiftError(msg: String?) {
        msg?.let { ToastUtil2.showErrorToast(it) }
    }

    /**
     * 判断当前领券类型是否为领券免费看（giftType 为 4）
     */
    fun isCouponAvailable(): Boolean {
        // Type 4 is the case the start-read button handles. refreshCouponView hides the separate
        // coupon entry for it, so the two never offer the same ticket.
        return presenter.getUserInfo()?.receiveReadTicket?.giftType == 4
    }

    private fun canReceiveCoupon(): Boolean {
        return false
    }

    /**
     * 收藏/取消收藏切换
     */
    private fun toggleCollection() {
        // Both branches need a login. A logged-out user only gets the comic guide.
        if (instance.isLogined()) {
            if (isCollected()) {
                instance.reportClickEvent("tools", "collection_cancel")
                // The positive listener only reports "no". The actual uncollect runs in the
                // negative listener.
                DialogHelper.showGiveUpCollectDialog(instance, object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                        instance.reportClickEvent("collection_cancel", "no")
                    }
                }, object : CommonDialog.NegativeClickListener {
                    override fun onClick() {
                        // A network type of 0 is treated as offline here and in the collect
                        // branch.
                        if (NetworkManager.getInstance().getNetworkType() != 0) {
                            // Login is checked again because it can change while the dialog is
                            // open.
                            if (instance.isLogined()) {
                                presenter.cancelCollection(instance.getComicId())
                            } else {
                                instance.openComicGuide()
                            }
                        } else {
                            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(R.string.net_error))
                        }
                        instance.reportClickEvent("collection_cancel", "yes")
                    }
                })
                instance.reportExposure("collection")
            } else {
                if (NetworkManager.getInstance().getNetworkType() != 0) {
                    // The collect path asks the presenter for the history count instead of
                    // changing state here. The bar is redrawn later by a result callback such as
                    // onCollectSuccess.
                    presenter.loadHistoryCount(instance.getComicId())
                } else {
                    ToastUtil2.showToast(FrameworkApplication.getInstance().getString(R.string.net_error))
                }
                instance.reportClickEvent("tools", "collect")
            }
        } else {
            instance.openComicGuide()
        }
    }

    /**
     * 进入话题/专区
     */
    private fun openTopic() {
        instance.openComicTag()
        instance.reportClickEvent("tools", "topic")
    }

    /**
     * 领取免费阅读券或礼包
     */
    private fun claimCoupon() {
        // Nothing happens unless the user info carries a receiveReadTicket. The Gift is then
        // filled from that ticket and the comic's title.
        if (presenter.getUserInfo()?.receiveReadTicket != null && !canReceiveCoupon()) {
            val gift = Gift()
            gift.comicId = instance.getComicId()
            // The Gift is always sent as type 1. The ticket's own giftType only chooses which
            // presenter call is made.
            gift.giftType = 1
            gift.specialGiftId = presenter.getUserInfo()?.receiveReadTicket?.giftId ?: ""
            // The ticket's num is a string and is parsed into the Gift's count.
            gift.num = StringUtils2.parseInt(presenter.getUserInfo()?.receiveReadTicket?.num)
            gift.title = presenter.comicBasicInfo?.title
            // Only ticket types 1 and 2 send a request. Any other type sends nothing, yet the
            // click below is still reported.
            when (presenter.getUserInfo()?.receiveReadTicket?.giftType) {
                1 -> couponHelper.receiveGift(gift)
                2 -> couponHelper.receiveSpecialGift(gift)
            }
            instance.reportClickEvent("tools", "coupon")
        }
    }

    /**
     * 阅读或领取免费阅读券
     */
    private fun readOrReceiveCoupon() {
        // isCouponAvailable reads user info, so a logged-in user whose info is not loaded yet gets
        // a "loading" toast instead of a wrong choice between the two paths.
        if (LoginManager.isLogin() && !presenter.isUserInfoReady()) {
            ToastUtil2.showToast(instance.getString(R.string.is_loading_try_later))
            return
        }
        if (isCouponAvailable()) {
            // 领受免费阅读券
            if (!NetworkManager.getInstance().isNetworkAvailable()) {
                ToastUtil2.showErrorToast(instance.getString(EmojiR.string.net_error))
            } else {
                // The ticket's giftId is sent, or an empty id when the ticket is gone.
                FreeChannelManager.receiveCoupon(
                    presenter.getUserInfo()?.receiveReadTicket?.giftId ?: "",
                    object : ResponseCallback<ReceiveCouponData> {
                        override fun onFailed(response: Response<ReceiveCouponData>?, e: Throwable?) {
                            Logger.info("BottomFloatDelegate", "receiveCoupon failure$response")
                            // A failed claim still opens the reader. It passes the server message,
                            // or a generic network error, with isFailed set to true.
                            val errorMsg = response?.getMsg() ?: instance.getString(R.string.common_net_error)
                            startReader(errorMsg, true)
                        }

                        override fun onSuccess(response: Response<ReceiveCouponData>) {
                            val giftSource: GiftSource? = response.getData()?.giftSource
                            // Without a giftSource count, 1 is assumed. A num of 3 gives
                            // "已领3张券，可免费看3话付费章节哦".
                            val num = giftSource?.num ?: 1
                            startReader("已领${num}张券，可免费看${num}话付费章节哦", false)
                            // The ticket is cleared before the refresh, so isCouponAvailable turns
                            // false and the button shows the presenter's normal start-read text.
                            presenter.getUserInfo()?.receiveReadTicket = null
                            refreshStartReadView()
                            EventBus.getDefault().post(RefreshEvent())
                            Logger.info("BottomFloatDelegate", "receiveCoupon success$response")
                        }
                    }
                )
            }
            // The item ext tells the two paths apart in reports: "2" for the coupon claim and "1"
            // for a plain read.
            instance.reportClickWithItemExt("tools", "read", "2")
        } else {
            startReader()
            instance.reportClickWithItemExt("tools", "read", "1")
        }
    }

    /**
     * 启动阅读器
     */
    private fun startReader(msg: String? = null, isFailed: Boolean = false) {
        // The presenter returns the chapter id and chapter number to open. A null or 0 number is
        // sent as "1", so (id, null) opens chapter "1" and (id, 5) opens "5".
        val pair = presenter.getReadChapterPosition(instance.getComicId())
        val chapterId = pair.first
        val currentChapterNum = pair.second ?: 0
        var currentChapterNumStr = currentChapterNum.toString()
        if (currentChapterNum == 0) {
            currentChapterNumStr = "1"
        }
        // Writes back the from-comic id just read from the same activity, before the reader is
        // started.
        PageParamsUtil.setFromComicId(instance, PageParamsUtil.getFromComicId(instance))
        // The optional msg and isFailed pass the coupon claim result on to the reader. A plain
        // read sends null and false.
        ComicReaderHelper.startComicReader(
            instance,
            instance.getComicId(),
            chapterId,
            currentChapterNumStr,
            instance.getTraceId(),
            instance.getFromId(),
            "",
            null,
            msg,
            isFailed
        )
    }

    /**
     * 刷新免费阅读券状态视图
     */
    fun refreshCouponView() {
        // The entry appears only for a ticket that is not giftType 4. When there is no ticket, or
        // the ticket is type 4, both the icon and the text are hidden.
        if (presenter.getUserInfo()?.receiveReadTicket != null && !isCouponAvailable()) {
            couponView.visibility = View.VISIBLE
            couponIconView.visibility = View.VISIBLE
            if (canReceiveCoupon()) {
                couponView.text = "领卡"
            } else {
                couponView.text = "领券"
            }
        } else {
            couponView.visibility = View.GONE
            couponIconView.visibility = View.GONE
        }
    }

    /**
     * 刷新开始阅读/领券文案
     */
    fun refreshStartReadView() {
        // A giftType 4 ticket overrides the presenter's start-read text with the coupon wording.
        startReadView.text = if (isCouponAvailable()) {
            "领券免费看"
        } else {
            presenter.getStartReadText(instance.getComicId())
        }
        // Famous works get the special background and brown text. All other works get the default
        // background and white text.
        if (isFamous()) {
            startReadView.setBackgroundResource(R.drawable.bg_comic_detail_start_read_special)
            startReadView.setTextColor(instance.resources.getColor(R.color.color_783D13))
        } else {
            startReadView.setBackgroundResource(R.drawable.bg_comic_detail_start_read)
            startReadView.setTextColor(instance.resources.getColor(R.color.white))
        }
    }

    /**
     * 处理收藏被其他页面修改的通知
     */
    fun onCollectionChanged(data: CollectionChangedEvent) {
        // Only an event for this comic changes the view. It shows the collected or uncollected
        // state carried by the event.
        if (data.comicId == instance.getComicId() && data.collected) {
            setCollectedState()
        } else if (data.comicId == instance.getComicId()) {
            setUncollectedState()
        }
    }

    // Another version of this bottom bar (delegate/VideoHelper.kt) binds the entry button (original
    // novel or audio version) and the iron-fans rank; the page calls these three the same way.
    private val audioButton: android.widget.LinearLayout by instance.bindView<android.widget.LinearLayout>(ViewIds.bottom_float_audio_btn)
    private val audioIcon: android.widget.ImageView by instance.bindView<android.widget.ImageView>(ViewIds.bottom_float_audio_icon)
    private val audioText: TextView by instance.bindView<TextView>(ViewIds.bottom_float_audio_text)
    private val ironLayout: View by instance.bindView<View>(ViewIds.bottom_float_iron_layout)
    private val ironRank: TScanTextView by instance.bindView<TScanTextView>(ViewIds.bottom_float_iron_rank)
    private val ironRankNo: TScanTextView by instance.bindView<TScanTextView>(ViewIds.bottom_float_iron_rank_no)
    private val ironUnrank: TextView by instance.bindView<TextView>(ViewIds.bottom_float_iron_unrank)
    private var originalNovel: OriginalNovelInfo? = null
    private var novelReported: Boolean = false

    /**
     * 在下一次绘制前判定原著按钮曝光，只上报一次
     */
    fun scheduleNovelExposure() {
        // Returns early once a report has been sent or when no original novel is bound, so calling
        // it again costs nothing.
        if (novelReported || originalNovel == null) return
        val target = audioButton
        // doOnPreDraw fires once, so every condition is checked again at draw time.
        target.doOnPreDraw {
            // The flag, the novel data, a RESUMED lifecycle and the view's visible share are all
            // checked again here, because they can change between scheduling and the draw.
            if (!novelReported && originalNovel != null
                && instance.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                && ViewImageUtils.isVisibleEnough(target)
            ) {
                // The flag is set before reporting, so any later pre-draw callback or call cannot
                // report a second time.
                novelReported = true
                BeaconReportUtil.reportPageMod(
                    ReportBuilder()
                        .withPageInfoIds(instance.reportPageId, instance.reportPageRefer, instance.getComicId())
                        .withEventType("original_novel")
                )
            }
        }
    }

    /**
     * 根据本地 Response 中的 data 决定按钮展示文案和图标
     */
    fun bindEntryView() {
        // Reads the cached detail response. If there is no response or no data, the button is
        // hidden.
        val data = presenter.getDetailResponse()?.data
        // 如果有原著数据则优先按 原著（原文阅读）处理
        originalNovel = data?.originalNovel
        // The original novel entry wins over bindingAnimation when both are present.
        if (originalNovel != null) {
            audioButton.visibility = View.VISIBLE
            audioIcon.visibility = View.VISIBLE
            audioIcon.setImageResource(DrawableRes2.ic_bottom_float_original_novel)
            audioButton.setBackgroundResource(DrawableRes2.bg_bottom_float_original_novel_btn)
            audioText.visibility = View.VISIBLE
            audioText.text = "看原著"
            audioText.setTextColor(
                ContextCompat.getColor(instance, ColorRes2.bottom_float_original_novel_text_color)
            )
            // Uses the start button's pixel text size, so the two labels match in size.
            audioText.setTextSize(TypedValue.COMPLEX_UNIT_PX, startReadView.textSize)
        } else if (data?.bindingAnimation != null) {
            audioButton.visibility = View.VISIBLE
            audioIcon.visibility = View.VISIBLE
            audioIcon.setImageResource(DrawableRes2.bottom_float_video_icon)
            audioButton.setBackgroundResource(DrawableRes2.bg_bottom_float_audio_btn)
            audioText.visibility = View.VISIBLE
            audioText.text = "有声版"
            audioText.setTextColor(ContextCompat.getColor(instance, ColorRes2.color_ff613e))
            // The audio label uses a fixed dimension instead of copying the start button's size.
            audioText.setTextSize(TypedValue.COMPLEX_UNIT_PX, instance.resources.getDimension(DimenRes.text_size_14))
        } else {
            // Only the container is hidden. The icon and text keep whatever visibility they had.
            audioButton.visibility = View.GONE
        }
        // 原著数据可用时，尝试上报原著曝光
        scheduleNovelExposure()
    }

    /**
     * Shows the iron-fans entry in every case. With fans it shows "no." and the rank, or 0 when
     * the rank is missing. Otherwise it shows the unranked label. A null comic info counts as
     * having no fans.
     */
    fun bindIronRank() {
        val comicInf = presenter.comicBasicInfo
        // 始终显示铁粉入口
        ironLayout.visibility = View.VISIBLE
        if (comicInf?.hasIronFans() == true) {
            ironRankNo.text = "no."
            ironRank.text = (comicInf.fansMedalInfo?.rank ?: 0).toString()
            ironRankNo.visibility = View.VISIBLE
            ironRank.visibility = View.VISIBLE
            ironUnrank.visibility = View.GONE
        } else {
            ironRankNo.visibility = View.GONE
            ironRank.visibility = View.GONE
            ironUnrank.visibility = View.VISIBLE
        }
        val inf = comicInf
        // The listener holds the comic info object bound now and reads its fansMedalInfo when
        // clicked. A later replacement of presenter.comicBasicInfo is only seen after bindIronRank
        // runs again.
        ironLayout.setOnClickListener {
            val action = inf?.fansMedalInfo?.action
            // A missing action only skips the jump. The click is still reported either way.
            if (action != null) {
                PubJumpType.startToJump(instance, action, null, null, "")
            }
            instance.reportClickEvent("iron_main", "iron_main")
        }
    }
}
