/*
 * Drives the comic detail screen's bottom floating bar: the start-read button, the collect toggle,
 * the topic entry, the iron-fan rank entry, and one extra button that opens either the original
 * novel or the bound animation. The activity calls the bind and refresh methods to push presenter
 * data into the bound views. Clicks wired by bindListeners go back to the presenter, the activity
 * or jump actions, and collect results come back through onAddCollectResult and
 * onRemoveCollectResult. bindEntryView stores originalNovel, which both the extra button's click
 * routing and the one-time exposure report read. bindEntryView and refreshStartRead then post
 * adjustLayout, which redistributes margins once the views have real widths.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.bean.httpresponse.OriginalNovelInfo
import com.qq.ac.android.freechannel.FreeChannelManager
import com.qq.ac.android.freechannel.data.ReceiveCouponData
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.presenter.ModelWarmupPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.themeview.TScanTextView
import com.qq.ac.emoji.EmojiStringIds
import com.qq.ac.android.eventbus.event.ComicCollectEvent
import toast.ToastHelper
import app.dialog2.DialogHelper
import app.coupon.ReceiveCouponSuccessEvent
import app.dynamicview.DynamicChildView
import org.greenrobot.eventbus.EventBus
import app.log.LogsManager
import ui.view.ModelWarmupView

/**
 * 漫画详情页底部悬浮栏（三板斧按钮：开始阅读 / 收藏 / 评论）
 */
class VideoHelper(
    private val activity: ComicDetailActivity,
    /** 对外暴露 presenter */
    val presenter: ComicDetailPresenterNew
) : ModelWarmupView {
    /**
     * Each view is resolved through the activity's bindView delegate by id, so these can only be
     * touched once the activity's layout holds these ids.
     */
    private val bottomFloat: View by activity.bindView<View>(ViewIds.item_bottom_float)
    private val startReadButton: TextView by activity.bindView<TextView>(ViewIds.bottom_float_start_read)
    private val collectIcon: ImageView by activity.bindView<ImageView>(ViewIds.bottom_float_collect_icon)
    private val collectText: TextView by activity.bindView<TextView>(ViewIds.bottom_float_collect_text)
    private val collectCount: TextView by activity.bindView<TextView>(ViewIds.bottom_float_collect_count)
    private val commentGroup: View by activity.bindView<View>(ViewIds.bottom_float_comment_group)
    private val commentIcon: View by activity.bindView<View>(ViewIds.bottom_float_comment_icon)
    private val comment: View by activity.bindView<View>(ViewIds.bottom_float_comment)
    private val collectGroupLayout: View by activity.bindView<View>(ViewIds.bottom_float_collect_group_layout)
    private val ironLayout: ConstraintLayout by activity.bindView<ConstraintLayout>(ViewIds.bottom_float_iron_layout)
    private val ironRank: TScanTextView by activity.bindView<TScanTextView>(ViewIds.bottom_float_iron_rank)
    private val ironRankNo: TScanTextView by activity.bindView<TScanTextView>(ViewIds.bottom_float_iron_rank_no)
    private val ironUnrank: TextView by activity.bindView<TextView>(ViewIds.bottom_float_iron_unrank)
    // 底部浮栏左侧按钮容器（用于计算空间分配）
    private val leftGroup: LinearLayout by activity.bindView<LinearLayout>(ViewIds.bottom_float_left_group)

    // 有声版/原著 按钮相关控件
    private val audioButton: LinearLayout by activity.bindView<LinearLayout>(ViewIds.bottom_float_audio_btn)
    /**
     * The icon and label of the extra button are restyled by bindEntryView depending on which data
     * is present.
     */
    private val audioIcon: ImageView by activity.bindView<ImageView>(ViewIds.bottom_float_audio_icon)
    /**
     * In the novel case its text size is copied from startReadButton; otherwise it uses the 14
     * text-size dimension.
     */
    private val audioText: TextView by activity.bindView<TextView>(ViewIds.bottom_float_audio_text)

    // 原著数据（用于 原著按钮 显示）
    private var originalNovel: OriginalNovelInfo? = null

    // 原著曝光是否已上报（一次性）
    private var novelReported: Boolean = false

    /**
     * Constructs a ModelWarmupPresenter with this helper as its ModelWarmupView; the instance is
     * not stored in any field here.
     */
    init {
        ModelWarmupPresenter(this)
    }

    // ==================== 公开方法 ====================


    fun bindListeners() {
        // An empty listener still makes the bar clickable, so taps on its blank areas are consumed
        // by the bar and don't reach views behind it.
        bottomFloat.setOnClickListener { }
        // The label set by refreshStartRead and the action taken here both depend on
        // hasReadTicket, so they stay consistent.
        startReadButton.setOnClickListener { handleFreeRead() }
        // The icon and the text share one handler, so both behave as a single collect target.
        collectIcon.setOnClickListener { toggleCollection() }
        collectText.setOnClickListener { toggleCollection() }
        commentIcon.setOnClickListener { onTopicClick() }
        comment.setOnClickListener { onTopicClick() }
        // Routing is decided at click time from originalNovel, which bindEntryView sets; if
        // bindEntryView hasn't run yet, the animation path is taken.
        audioButton.setOnClickListener {
            // 如果有原著数据（已判定可见）则显示为原著按钮
            if (originalNovel != null) {
                openOriginalNovel()
            } else {
                openBindingAnimation()
            }
        }
    }

    /**
     * Called with the presenter's add-collect result code; only COLLECT_SUCCESS updates the UI and
     * the cached count.
     */
    fun onAddCollectResult(result: Int) {
        if (result == ComicDetailPresenterNew.COLLECT_SUCCESS) {
            showCollected()
            presenter.getComic()?.let {
                // Increments the comic's cached collCount string in place, e.g. "41" becomes "42",
                // so later showCollected calls read the updated count.
                it.collCount = (StringFormatUtils.parseLongOrZero(presenter.getComic()?.collCount) + 1).toString()
            }
            ToastHelper.showDefaultToast("已收藏至书架，作品更新时将收到消息提醒")
        } else if (result == ComicDetailPresenterNew.COLLECT_LIMIT_CODE) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(
                StringResourceIds.collection_exceeds_the_upper_limit))
        } else {
            ToastHelper.showNoticeToast("添加收藏失败")
        }
    }

    /**
     * Mirrors onAddCollectResult for removal, with no separate limit case.
     */
    fun onRemoveCollectResult(result: Int) {
        if (result == ComicDetailPresenterNew.COLLECT_SUCCESS) {
            showUncollected()
            presenter.getComic()?.let {
                // Decrements the cached count, e.g. "42" becomes "41"; showUncollected hides the
                // count view anyway.
                it.collCount = (StringFormatUtils.parseLongOrZero(presenter.getComic()?.collCount) - 1).toString()
            }
            ToastHelper.showErrorToast("已取消收藏")
        } else {
            ToastHelper.showNoticeToast("取消收藏失败")
        }
    }

    /**
     * 在下一次绘制前判定原著按钮曝光，只上报一次
     */
    fun scheduleNovelExposure() {
        // Skips when already reported or when there is no novel data, so repeated calls register
        // at most the one pending pre-draw callback that can still report.
        if (novelReported || originalNovel == null) return
        val target = audioButton
        // doOnPreDraw runs once before the next draw, after layout, so visibility is measured on a
        // laid-out view.
        target.doOnPreDraw {
            // 如果 activity 不是至少 RESUMED 则跳过（生命周期感知）
            if (!novelReported && originalNovel != null
                && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                && ViewImageUtils.isVisibleEnough(target)
            ) {
                // The flag is set before reporting, so a later scheduled callback sees it and does
                // nothing; if a check fails here, nothing retries until the method is called
                // again.
                novelReported = true
                BeaconReportUtil.reportPageMod(
                    ReportBuilder()
                        .withPageInfoIds(activity.reportPageId, activity.reportPageRefer, activity.getComicId())
                        .withEventType("original_novel")
                )
            }
        }
    }

    /**
     * 根据本地 Response 中的 data 决定按钮展示文案和图标
     */
    fun bindEntryView() {
        // Reads the cached detail response, so calling this before the response exists hides the
        // button.
        val response = presenter.getComicDetailResponse()
        val data = response?.data
        // 如果有原著数据则优先按 原著（原文阅读）处理
        originalNovel = data?.originalNovel
        // Novel data takes precedence: with both originalNovel and bindingAnimation present, the
        // button shows the novel style.
        if (originalNovel != null) {
            audioButton.visibility = View.VISIBLE
            audioIcon.visibility = View.VISIBLE
            audioIcon.setImageResource(DrawableRes2.ic_bottom_float_original_novel)
            audioButton.setBackgroundResource(DrawableRes2.bg_bottom_float_original_novel_btn)
            audioText.visibility = View.VISIBLE
            audioText.text = "看原著"
            audioText.setTextColor(
                ContextCompat.getColor(activity, ColorRes2.bottom_float_original_novel_text_color)
            )
            audioText.setTextSize(TypedValue.COMPLEX_UNIT_PX, startReadButton.textSize)
        } else if (data?.bindingAnimation != null) {
            audioButton.visibility = View.VISIBLE
            audioIcon.visibility = View.VISIBLE
            audioIcon.setImageResource(DrawableRes2.bottom_float_video_icon)
            audioButton.setBackgroundResource(DrawableRes2.bg_bottom_float_audio_btn)
            audioText.visibility = View.VISIBLE
            audioText.text = "有声版"
            audioText.setTextColor(
                ContextCompat.getColor(activity, ColorRes2.color_ff613e)
            )
            // audio 保持原字号
            audioText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(DimenRes.text_size_14))
        } else {
            // Hiding only the container is enough, since the icon and text are its children.
            audioButton.visibility = View.GONE
        }
        // 原著数据可能影响按钮可见性（icon/text 显示或隐藏），在下一帧调整布局
        scheduleLayoutAdjust()
        // 原著数据可用时，尝试上报原著曝光
        scheduleNovelExposure()
    }

    /**
     * Uses the server-sent user info; only collState equal to 2 counts as collected, and null user
     * info shows uncollected.
     */
    fun refreshCollectState() {
        // 收藏状态从 user_info 获取（后端返回）
        val userInfo = presenter.getUserInfo()
        if (userInfo?.collState == 2) {
            showCollected()
        } else {
            showUncollected()
        }
    }

    /**
     * Unlike refreshCollectState, this asks the presenter's isComicCollected for the current comic
     * id.
     */
    fun refreshCollectLocal() {
        // 收藏状态由 presenter 判断
        if (isCollected()) {
            showCollected()
        } else {
            showUncollected()
        }
    }

    /**
     * Always shows the iron-fan entry, then chooses between a rank display and the unranked label.
     */
    fun bindIronRank() {
        val comicInf = presenter.getComic()
        // 始终显示铁粉入口
        ironLayout.visibility = View.VISIBLE
        if (comicInf?.hasIronFans() == true) {
            ironRankNo.text = "no."
            // A missing fansMedalInfo or rank shows "0" rather than hiding the rank.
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
        // The listener captures the comic as it was at bind time, so call bindIronRank again after
        // the comic changes.
        ironLayout.setOnClickListener {
            val action = inf?.fansMedalInfo?.action
            if (action != null) {
                var viewAction = DynamicChildView.ViewActionMapper.map(action)
                PubJumpType.startToJump(activity, viewAction, null, null, "")
            }
            // The click is reported even when there is no action to jump to.
            activity.reportClickEvent("iron_main", "iron_main")
        }
    }

    /**
     * Label priority: the coupon label first, then resume with the chapter count from the progress
     * pair's second value, e.g. 5 gives the resume label with 5, and 0 or null gives the start
     * label.
     */
    fun refreshStartRead() {
        val readProgress = presenter.getReadProgress(activity.getComicId())
        startReadButton.text = when {
            hasReadTicket() -> "领券免费看"
            (readProgress.second ?: 0) > 0 -> "续看${readProgress.second}话"
            else -> "开始阅读"
        }
        // 名作漫画使用特殊样式
        if (isFamous()) {
            startReadButton.setBackgroundResource(DrawableRes2.bg_comic_detail_start_read_special)
            startReadButton.setTextColor(activity.resources.getColor(ColorRes2.color_783D13))
        } else {
            startReadButton.setBackgroundResource(DrawableRes2.bg_comic_detail_start_read)
            startReadButton.setTextColor(activity.resources.getColor(ColorRes2.white))
        }
        // 文案长度可能变化，再次触发布局统一调整（含有声版空间抢占）
        scheduleLayoutAdjust()
    }

    /**
     * True only when the user info's receiveReadTicket has giftType 4; null user info or a null
     * ticket gives false.
     */
    fun hasReadTicket(): Boolean {
        val userInfo = presenter.getUserInfo()
        return userInfo?.receiveReadTicket?.giftType == 4
    }

    // ==================== 私有辅助 ====================

    /** 按阅读进度打开阅读器 */
    private fun startReading(toast: String? = null, fromReceive: Boolean = false) {
        // The first value of the progress pair is passed to the reader as is, and the second
        // becomes the chapter argument.
        val readProgress = presenter.getReadProgress(activity.getComicId())
        // 无进度或进度为 0 时从第 1 话开始
        val millis = readProgress.second?.takeIf { it != 0 }?.toString() ?: "1"
        // Writes back the current from-comic id read from the same activity before launching the
        // reader.
        PageParamsUtil.setFromComicId(activity, PageParamsUtil.getFromComicId(activity))
        ComicReaderHelper.launchComicReader(
            activity, activity.getComicId(), readProgress.first, millis,
            activity.getTraceId(),
            activity.getFromId3(), "", null, toast, fromReceive)
    }

    /** 是否已收藏 */
    private fun isCollected(): Boolean {
        return presenter.isComicCollected(activity.getComicId())
    }

    /** 是否名作漫画 */
    private fun isFamous() = presenter.getComic()?.isFamousComic ?: false

    private fun showCollected() {
        collectIcon.setImageResource(DrawableRes2.bottom_float_collect_icon)
        collectText.text = "已收藏"
        collectText.setTextColor(activity.resources.getColor(ColorRes2.text_color_9))
        // The count shows only when the parsed value is positive, so "0" or an unparsable count
        // hides it.
        val count = StringFormatUtils.parseLongOrZero(presenter.getComic()?.collCount)
        if (count > 0) {
            // Abbreviated by formatCount, e.g. 12345 becomes "1.2w".
            collectCount.text = count.formatCount()
            collectCount.visibility = View.VISIBLE
        } else {
            collectCount.visibility = View.GONE
        }
    }

    private fun showUncollected() {
        collectIcon.setImageResource(DrawableRes2.bottom_float_uncollect_icon)
        collectText.text = "收藏"
        collectText.setTextColor(activity.resources.getColor(ColorRes2.text_color_3))
        collectCount.visibility = View.GONE
    }

    /** 点击收藏 */
    private fun toggleCollection() {
        // Logged-out users go to the comic guide and no network check is made.
        if (activity.isLoggedIn()) {
            if (isCollected()) {
                activity.reportClickEvent("tools", "collection_cancel")
                // In this dialog the negative listener is the one that performs the cancel; the
                // positive one only reports "no".
                DialogHelper.showGiveUpCollectDialogNoCallback(
                    activity,
                    CommonDialog.PositiveClickListener {
                        activity.reportClickEvent("collection_cancel", "no")
                    },
                    CommonDialog.NegativeClickListener {
                        // A netType of 0 is treated as offline and shows the network error toast.
                        if (NetworkStateManager.getInstance().netType != 0) {
                            // Login is checked again because it may have changed while the dialog
                            // was open.
                            if (activity.isLoggedIn())
                                presenter.cancelCollect(activity.getComicId())
                            else
                                activity.openComicGuide()

                        } else {
                            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                        }
                        activity.reportClickEvent("collection_cancel", "yes")
                    })
                // Runs right after the dialog is shown, without waiting for the user's choice.
                activity.openCollectionPage("collection")
            } else {
                // Adding a collection needs no confirmation; the result comes back through
                // onAddCollectResult.
                if (NetworkStateManager.getInstance().netType != 0) {
                    presenter.collectComic(activity.getComicId())
                } else {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                }
                activity.reportClickEvent("tools", "collect")
            }
        } else {
            activity.openComicGuide()
        }
    }

    /** 点击话题 */
    private fun onTopicClick() {
        activity.openComicTag()
        activity.reportClickEvent("tools", "topic")
    }

    /** 点击有声版按钮 */
    private fun openBindingAnimation() {
        // The click is reported before the action is checked, so it is reported even when there is
        // nowhere to jump.
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(activity)
                .withEventType("tools")
                .withCategory("pgc_comic")
        )
        val bindingAnimation = presenter.getComicDetailResponse()?.data?.bindingAnimation
        val action = bindingAnimation?.action
        if (action != null) {
            val params = action.params
            // vid stays null when params is null or vid is 0; e.g. vid 123 becomes "123".
            val vid: String? = if ((params?.vid ?: 0) != 0 && params != null) params.vid.toString() else null
            val animationId = bindingAnimation.animationId.toString()
            val name = action.name
            val jumpParams = ActionParams(animationId = animationId, vid = vid)
            // The jump is built from animationId and vid with isUseJumpVid set to false before it
            // is handed to PubJumpType.
            jumpParams.isUseJumpVid = false
            val viewAction = ViewJumpAction(name, jumpParams, null)
            PubJumpType.startToJump(activity, viewAction, BeaconReportUtil.joinPageMod("ComicDetailPage", "comicdetailtools"))
        }
    }

    /** 点击原著按钮 */
    private fun openOriginalNovel() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfoIds(activity.reportPageId, activity.reportPageRefer, activity.getComicId())
                .withEventType("original_novel")
                .withCategory("to_view"))
        // With originalNovel null the click is only reported, with no jump; openOriginalNovel is
        // normally reached only when originalNovel is non-null.
        val action = originalNovel?.action
        if (action != null) {
            LogsManager.debug("BottomFloatDelegate", "doEnterOriginalNovel action=" + action.name + " novelId=" + action.params?.novelId)
            PubJumpType.startToJump(activity, action, BeaconReportUtil.joinPageMod("ComicDetailPage", "comicdetailtools"))
        }
    }

    /** 免费阅读：如果有阅读券，先领取；否则直接开始阅读 */
    private fun handleFreeRead() {
        // For a logged-in user whose user data isn't loaded, hasReadTicket can't be trusted yet,
        // so the tap is refused with a loading toast.
        if (LoginManager.isLoggedIn() && !presenter.isUserDataReady()) {
            ToastHelper.showErrorToast(activity.getString(StringResourceIds.is_loading_try_later))
            return
        }
        if (hasReadTicket()) {
            // With a ticket but no connection, only the notice toast appears and reading doesn't
            // start; the click below is still reported with "2".
            if (!NetworkStateManager.getInstance().isConnected) {
                ToastHelper.showNoticeToast(activity.getString(EmojiStringIds.net_error))
            } else {
                FreeChannelManager.receiveCoupon(
                    presenter.getUserInfo()?.receiveReadTicket?.giftId ?: "",
                    object : ResponseCallback<ReceiveCouponData>() {
                        override fun onFailed(response: Response<ReceiveCouponData>?, throwable: Throwable?) {
                            LogsManager.debug("BottomFloatDelegate", "receiveCoupon failure" + response)
                            // On failure reading still starts, with the server's msg or a generic
                            // error as the reader toast and fromReceive set to true.
                            val toast = response?.msg ?: activity.getString(StringResourceIds.common_net_error)
                            startReading(toast, true)
                        }

                        override fun onSuccess(response: Response<ReceiveCouponData>) {
                            // A missing count falls back to 1 for the toast text, e.g. num 3 gives
                            // a toast about 3 coupons and 3 chapters.
                            val num = response.data?.giftSource?.num ?: 1
                            startReading("已领${num}张券，可免费看${num}话付费章节哦", false)
                            // Clearing the ticket makes hasReadTicket false, so refreshStartRead
                            // relabels the button and later taps read directly.
                            presenter.getUserInfo()?.receiveReadTicket = null
                            refreshStartRead()
                            // Posts a ReceiveCouponSuccessEvent on the default EventBus after the
                            // local state has been updated.
                            EventBus.getDefault().post(ReceiveCouponSuccessEvent())
                            LogsManager.debug("BottomFloatDelegate", "receiveCoupon success" + response)
                        }
                    })
            }
            // The third argument separates the coupon path ("2") from a plain read ("1").
            activity.reportClickWithItemExt("tools", "read", "2")
        } else {
            startReading()
            activity.reportClickWithItemExt("tools", "read", "1")
        }
    }

    /** 数字简写：>=100000000 显示 9999w，>=10000 显示 x.xw */
    private fun Long.formatCount(): String = when {
        // Any value from one hundred million up shows the fixed "9999w", e.g. 150000000.
        this >= 100_000_000L -> "9999w"
        // Values from ten thousand up are divided by ten thousand and given one decimal, e.g.
        // 25600 becomes "2.6w".
        this >= 10_000L -> "%.1fw".format(this / 10_000.0)
        else -> this.toString()
    }

    // ==================== EventBus ====================

    /**
     * 收到当前漫画的收藏事件时刷新为已收藏
     */
    fun onCollectEvent(data: ComicCollectEvent) {
        // Only collect events for this comic are handled; events with isCollected false leave the
        // bar as it is.
        if (data.comicId == activity.getComicId() && data.isCollected) {
            showCollected()
        }
    }

    // ==================== 布局调整 ====================

    /** 推迟到下一帧再 adjust，以等待 Layout 完成 */
    private fun scheduleLayoutAdjust() {
        // Posting to the bar's queue runs adjustLayout after the current pass; widths read earlier
        // than layout can still be zero.
        bottomFloat.post { adjustLayout() }
    }

    /** 按钮等宽间距分配 + 有声版空间抢占 */
    private fun adjustLayout() {
        // 1) 有声版空间抢占：底部可用区最多占 55%，超出压缩 startRead marginEnd，仍溢出压缩 audio marginEnd
        if (audioButton.visibility == View.VISIBLE) {
            // The audio button plus the start button with their end margins may take at most 55%
            // of the screen width.
            val screenWidth = ScreenUtils.getScreenWidth()
            val maxAvailable = (screenWidth * 0.55f).toInt()
            val audioLp = audioButton.layoutParams as? ConstraintLayout.LayoutParams
            val audioMarginEnd = audioLp?.marginEnd ?: ScreenUtils.dpToPx(8f)
            val audioWidth = audioButton.width
            val readLp = startReadButton.layoutParams as? ConstraintLayout.LayoutParams
            val readMarginEnd = readLp?.marginEnd ?: ScreenUtils.dpToPx(18f)
            val readWidth = startReadButton.width
            val required = audioWidth + audioMarginEnd + readWidth + readMarginEnd
            // Shrinks the start button's end margin first, down to 8dp, then the audio margin,
            // down to 4dp. Example at 3px per dp: screen 1080 gives a 594px limit. Widths 200 and
            // 360 with margins 24 and 54 need 638px, so the overflow is 44. The read margin gives
            // 30 (54 to 24), leaving 14, and the audio margin becomes max(24−14, 12) = 12.
            if (required > maxAvailable && readLp != null && audioLp != null) {
                // If the read margin is already below 8dp this is negative, and the subtraction
                // then grows that margin instead.
                val sp = readMarginEnd - ScreenUtils.dpToPx(8f)
                val reduceRead = (required - maxAvailable).coerceAtMost(sp)
                readLp.marginEnd = readMarginEnd - reduceRead
                startReadButton.layoutParams = readLp
                val remaining = required - maxAvailable - reduceRead
                if (remaining > 0) {
                    audioLp.marginEnd = (audioMarginEnd - remaining).coerceAtLeast(ScreenUtils.dpToPx(4f))
                    audioButton.layoutParams = audioLp
                }
            }
        }

        // 2) 收集可见的功能按钮，按实际 width 总和计算间距
        val buttons = listOf(commentGroup, collectGroupLayout, ironLayout)
        val visible = buttons.filter { it.visibility != View.GONE }
        // Nothing to space if all three entries are GONE.
        if (visible.isEmpty()) return

        val totalWidth = visible.sumOf { it.width }
        val groupWidth = leftGroup.width
        // When the entries fill or overflow the left group, the minimum 6dp margin is used.
        if (groupWidth <= totalWidth) {
            applyButtonMargins(ScreenUtils.dpToPx(6f))
            return
        }
        // The free width is split evenly per visible entry and clamped to 6–17dp; e.g. a 900px
        // group with 600px of entries and 3 visible gives 100px, which is clamped to 17dp.
        val evenMargin = ((groupWidth - totalWidth) / visible.size)
            .coerceIn(ScreenUtils.dpToPx(6f), ScreenUtils.dpToPx(17f))
        applyButtonMargins(evenMargin)
    }

    /** 统一设置 LinearLayout 按钮的 marginStart */
    private fun applyButtonMargins(margin: Int) {
        val buttons = listOf(commentGroup, collectGroupLayout, ironLayout)
        for (button in buttons) {
            // Views whose params aren't LinearLayout params are skipped; GONE entries also receive
            // the margin, which has no visual effect.
            val lp = button.layoutParams as? LinearLayout.LayoutParams ?: continue
            lp.marginStart = margin
            button.layoutParams = lp
        }
    }

    companion object {
    }

    /**
     * Returns the activity this helper was constructed with.
     */
    fun getActivity(): ComicDetailActivity = activity
}
