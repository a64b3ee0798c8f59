/*
 * Draws the overlay for one short-video feed item: author, title and description, like, collect,
 * comment and action-bar controls on top of the player. It also turns touches into play/pause,
 * double-tap praise and long-press speed changes. The host binds data with setData, pushes later
 * state with updateItem and attaches the player with setPlayer. Clicks go out through
 * ActionListener, and the like and collect flags change only when new item data arrives. A small
 * speed state machine (NORMAL, LONG_PRESSING, LOCKED) drives a temporary or locked 2x rate. It
 * shares the clearScreen flag with progress dragging and the host's pending clear-screen calls,
 * which all hide and restore the same overlays.
 */
package com.qq.ac.android.view.shortvideoflow.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import app.dialog2.JumpHelper
import app.image.ImageLoader
import app.log.LogsManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.databinding.ViewShortVideoMsgBinding
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.shortvideoflow.bean.ActionWrap
import com.qq.ac.android.view.shortvideoflow.bean.ShortVideoItem
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer
import kotlin.jvm.JvmOverloads
import org.libpag.PAGView
import toast.ToastHelper

class ShortVideoMsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * RelativeLayout during construction.
     */
    private val binding: ViewShortVideoMsgBinding =
        ViewShortVideoMsgBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Item from the last setData or updateItem call; click handlers read it at click time and do
     * nothing while it is null.
     */
    private var currentItem: ShortVideoItem? = null
    private var listener: ActionListener? = null
    /**
     * Set by setPlayer; until then, speed changes and play/pause toggles skip the player.
     */
    private var player: FeedFullScreenPlayer? = null
    /**
     * Mirror the item's like and collect flags; clicks send the inverted value to the listener,
     * but only setData and updateItem change these fields.
     */
    private var good = false
    private var collected = false

    /**
     * Host hooks: when speedPanelShowing returns true, a single tap asks the host to dismiss the
     * panel instead of toggling playback.
     */
    var onSpeedPanelDismissRequest: (() -> Unit)? = null
    var speedPanelShowing: (() -> Boolean)? = null

    /**
     * speedState is the live state; lockedSpeedState records, at long-press start, whether the
     * press began from a locked rate, which decides what slide-and-release does.
     */
    private var speedState = SpeedState.NORMAL
    private var lockedSpeedState = SpeedState.NORMAL
    /**
     * sliding turns true once the finger moves more than slideThresholdPx below startRawY, the raw
     * screen Y captured when the long press fired.
     */
    private var sliding = false
    private var startRawY = 0f
    /**
     * 50dp converted to pixels on first use, for example 150px at density 3.
     */
    private val slideThresholdPx by lazy { 50f * resources.displayMetrics.density }
    /**
     * clearScreen is true while overlays are hidden; clearScreenPending marks a clear screen
     * started by markClearScreenPending that restoreClearScreenIfPending should undo.
     */
    private var clearScreen = false
    private var clearScreenPending = false
    /**
     * Copied from clearScreen when a long press starts, so release leaves a screen that was
     * already cleared in that state.
     */
    private var restoreClearScreen = false    // 长按结束时是否恢复清屏模式
    /**
     * Rate the player was last set to, readable by the host; savedSpeed is the rate resetSpeed
     * returns to.
     */
    var currentSpeed = 1.0f
        private set
    private var savedSpeed = 1.0f
    /**
     * Posted with a 2 s delay by showSpeedToast, and removed on rebind and on detach.
     */
    private val hideToastRunnable = Runnable { binding.svmSpeedToast.visibility = View.GONE }
    /**
     * GestureDetector fires onSingleTapConfirmed only after the double-tap timeout, so a double
     * tap praises without also toggling playback.
     */
    private val gestureDetector: GestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            // A long press during LONG_PRESSING is ignored; both other states reset sliding and
            // the slide origin first.
            when (speedState) {
                SpeedState.NORMAL -> {
                    sliding = false
                    startRawY = e.rawY
                    // Example: at a panel-set 3.0x the press enters the cancel flow without
                    // switching to 2x; slide-release then ends at 1.0x, and plain release keeps
                    // 3.0x as LOCKED.
                    if (currentSpeed >= 2.0f) {
                        // 当前已是 2 倍及以上 → 长按进入可下滑取消的状态
                        lockedSpeedState = SpeedState.LOCKED
                        onLongPressFromLocked()
                    } else {
                        // 当前低于 2 倍 → 长按临时切到 2 倍速，下滑松手可锁定
                        lockedSpeedState = SpeedState.NORMAL
                        onLongPressFromNormal()
                    }
                }
                SpeedState.LOCKED -> {
                    // 已锁定 2 倍速：长按后下滑松手可取消
                    lockedSpeedState = SpeedState.LOCKED
                    sliding = false
                    startRawY = e.rawY
                    onLongPressFromLocked()
                }
                else -> { /* 其他状态不响应 */ }
            }
        }

        /**
         * 双击点赞；长按态下忽略，横屏下切换播放/暂停
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // The touch stream still belongs to a long press, so neither praise nor toggle runs.
            if (speedState == SpeedState.LONG_PRESSING) {
                return true
            }
            if (isLandscape()) {
                // 横屏模式下双击不点赞，切换播放/暂停
                togglePlayback()
                return true
            }
            handlePraiseDoubleTap()
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            if (speedState == SpeedState.LONG_PRESSING) {
                return true
            }
            // Landscape single taps return false and are left unhandled.
            if (isLandscape()) {
                return false
            }

            // An open speed panel consumes the tap: the panel is dismissed and playback is left
            // alone.
            if (speedPanelShowing?.invoke() == true) {
                onSpeedPanelDismissRequest?.invoke()
                return true
            }

            // 清屏态下单击同样切换播放/暂停
            if (clearScreen) {
                togglePlayback()
                return true
            }

            togglePlayback()
            return true
        }
    })

    init {
        // These handlers read currentItem and listener at click time, so binding them once stays
        // valid across later setData calls.
        bindClickListeners()
    }

    /**
     * 绑定点击监听器
     */
    private fun bindClickListeners() {
        // Sends the inverted good flag; the icon changes only when updateItem later delivers the
        // new state.
        binding.svmPraiseLayout.setOnClickListener {
            val item = currentItem ?: return@setOnClickListener
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(context)
                return@setOnClickListener
            }
            val targetGood = !good
            listener?.onGoodChanged(item, targetGood)
        }
        binding.svmCommentLayout.setOnClickListener {
            currentItem?.let { listener?.onComment(it) }
        }
        binding.svmShareLayout.setOnClickListener {
            currentItem?.let { listener?.onShare(it) }
        }
        binding.svmFullscreenBtn.setOnClickListener {
            listener?.onFullscreen()
        }
        // Swaps the one-line desc layer for the full layer; the collapse span created below
        // reverses this.
        binding.svmDescExpandBtn.setOnClickListener { view ->
            // "展开"按钮：点击切换为 descExpand 层（完整文案 + "收起"）
            binding.svmDescCollapseLayout.visibility = View.GONE
            binding.svmDescExpandLayout.visibility = View.VISIBLE
            currentItem?.let { item ->
                listener?.onDescExpand(item)
            }
        }
        // ClickableSpan text in these views only receives clicks with LinkMovementMethod; the
        // transparent highlight removes the pressed-link background.
        binding.svmVideoContentStatement.movementMethod = LinkMovementMethod.getInstance()
        binding.svmVideoContentStatement.highlightColor = Color.TRANSPARENT
        binding.svmDescExpandText.movementMethod = LinkMovementMethod.getInstance()
        binding.svmDescExpandText.highlightColor = Color.TRANSPARENT
        binding.svmExitClearScreenBtn.setOnClickListener {
            exitClearScreenMode()
        }
        binding.svmSearchBtn.setOnClickListener {
            listener?.onSearch()
        }
    }

    /**
     * 构建 supportDesc + "收起" 的 Spannable 文本
     */
    private fun buildSupportDescSpan(item: ShortVideoItem): CharSequence {
        // Used when the item has both texts: the collapse label follows supportDesc in the
        // statement view instead of following desc.
        val support = item.supportDesc
        val spannable = SpannableStringBuilder(support).append(" 收起")
        val collapseStart = support.length
        val collapseEnd = spannable.length
        spannable.setSpan(AbsoluteSizeSpan(12, true), collapseStart, collapseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(Color.WHITE), collapseStart, collapseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(createCollapseClickSpan(), collapseStart, collapseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * 构建带"收起"标注的 Spannable 文本，点击"收起"切回单行描述
     */
    private fun buildCollapseSpan(snippet: String): CharSequence {
        // Example: snippet "abc" (length 3) becomes "abc" plus the label, and the spans cover
        // indices 3 to 6 (the space and the two label characters) at 12dp, white and clickable.
        val spannable = SpannableStringBuilder(snippet).append(" 收起")
        val collapseStart = snippet.length
        val collapseEnd = spannable.length
        spannable.setSpan(AbsoluteSizeSpan(12, true), collapseStart, collapseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(Color.WHITE), collapseStart, collapseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(createCollapseClickSpan(), collapseStart, collapseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * 创建"收起"按钮的点击 Span，统一收起双文案布局
     */
    private fun createCollapseClickSpan(): ClickableSpan {
        // Each call builds a new span; its click restores the collapsed layer and reports
        // onDescCollapse for currentItem at click time.
        return object : ClickableSpan() {
            override fun onClick(widget: View) {
                // "收起"时切回布局1（只显示 desc 模式）
                binding.svmDescCollapseLayout.visibility = View.VISIBLE
                binding.svmDescExpandLayout.visibility = View.GONE
                currentItem?.let { item ->
                    listener?.onDescCollapse(item)
                }
            }

            /**
             * Overrides the default link look (link colour plus underline) with white, fake-bold,
             * non-underlined text.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.WHITE
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }

        }
    }

    /**
     * 检测 desc 布局中展开按钮：
     * 原始 item.desc 全文 Layout 中 ellipsisCount > 0 即判定 desc 能展开更多文案。
     * 调用前容器需已 measure/layout，否则 layout 为 null。
     */
    private fun updateDescExpandButton() {
        val layout = binding.svmDescCollapseText.layout
        val hasEllipsis = layout?.getEllipsisCount(0) ?: 0 > 0
        binding.svmDescExpandBtn.visibility = if (hasEllipsis) View.VISIBLE else View.GONE
    }

    /**
     * 设置数据
     */
    fun setData(item: ShortVideoItem, listener: ActionListener) {
        // Rebinding resets per-item UI state before drawing: the speed toast, any temporary or
        // locked rate, and clear-screen mode.
        currentItem = item
        this.listener = listener

        // 清理速度状态
        removeCallbacks(hideToastRunnable)
        binding.svmSpeedToast.visibility = View.GONE
        // 重置倍速到 1x
        if (speedState != SpeedState.NORMAL) {
            resetSpeed()
        } else if (currentSpeed != 1.0f) {
            currentSpeed = 1.0f
            savedSpeed = 1.0f
        }

        // 清屏态清理
        if (clearScreen) {
            // Exiting before bindItem lets the new item's overlays show.
            exitClearScreenMode()
        }

        // 点赞状态
        good = item.isGoodBool()

        // Both flags are set before bindItem because the icons drawn there read these fields.
        collected = item.isCollectedBool()

        // 绑定进度条
        progressView.reset()
        // playOffset is in seconds; for example, 12 becomes 12000 ms.
        progressView.setOffsetMs(item.playOffset * 1000L)

        // 竖屏时恢复 fullscreen 按钮，横屏时保持隐藏
        if (!isLandscape()) {
            // In landscape the button keeps whatever visibility it already has.
            binding.svmFullscreenBtn.visibility = View.VISIBLE
        }

        bindItem(item)
    }

    /**
     * 重置关注动画状态
     */
    fun resetFollowAnimation() {
        // Drops any running follow animation, returns it to frame 0 and shows it again.
        binding.svmAddFollow.apply {
            cancelAnimation()
            progress = 0f
            visibility = View.VISIBLE
        }
    }

    /**
     * 设置播放器引用，供长按倍速使用
     */
    fun setPlayer(player: FeedFullScreenPlayer) {
        // Syncs the current rate first, so a rate chosen before binding, such as a locked 2x,
        // carries over to this player.
        this.player = player
        // 绑定时同步倍速状态到播放器
        player.setPlaySpeedRatio(currentSpeed)
        progressView.bindPlayer(player)
        // Dragging the progress bar clears the screen without the exit button; ending the drag
        // restores the overlays.
        progressView.setOnDragStateChangeListener(object : ShortVideoPortraitProgressView.OnDragStateChangeListener {
            override fun onDragStart() {
                enterClearScreenMode(false)
            }

            override fun onDragEnd() {
                exitClearScreenMode()
            }
        })
    }

    /**
     * 绑定 Item 数据
     */
    private fun bindItem(item: ShortVideoItem) {
        binding.apply {
            // ── 用户头像/关注/收藏/点赞/评论 ──
            bindUserInfo(item)

            // ── 内容文案 ──
            bindTextInfo(item)

            // ── 按钮区域 ──
            svmBtnLayout.visibility = View.VISIBLE

            // ── 视频内容区域（底部内容） ──
            svmVideoContentLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 绑定用户信息（头像/关注按钮）及互动按钮
     */
    private fun bindUserInfo(item: ShortVideoItem) {
        // 头像
        if (item.qqHead.isNotEmpty()) {
            // A non-empty head URL loads with RESOURCE disk caching; an empty one falls back to
            // the default cover.
            ImageLoader.getInstance(context).displayWithCacheStrategy(
                    item.qqHead, binding.svmUserHead, true, DiskCacheStrategy.RESOURCE
            )
        } else {
            binding.svmUserHead.setImageResource(DrawableRes2.cover_default)
        }
        // An avatar tap reports onFollowChanged with false, while the follow button below reports
        // true.
        binding.svmUserHead.setOnClickListener {
            currentItem?.let { listener?.onFollowChanged(it, false) }
        }

        // 关注按钮 - 使用Lottie动画
        binding.svmAddFollow.setOnClickListener {
            // Checks run in this order: already followed (ignore), no network (error toast), not
            // logged in (login page), no follow permission (dialog). Only after all of them pass
            // does the animation play and the listener receive true.
            val currentItem = currentItem ?: return@setOnClickListener
            if (currentItem.isFollowedBool()) {
                return@setOnClickListener
            }

            if (!NetworkStateManager.getInstance().isConnected()) {
                ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
                return@setOnClickListener
            }

            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(context)
                return@setOnClickListener
            }
            if (!PublishPermissionManager.canFollow()) {
                PublishPermissionManager.showPermissionDialog()
                return@setOnClickListener
            }

            // 播放Lottie动画
            playFollowAnimation()
            listener?.onFollowChanged(currentItem, true)
        }
        // Followed items hide the Lottie; unfollowed ones reset it to frame 0, so a finished
        // animation from a previous item doesn't carry over.
        if (item.isFollowedBool()) {
            // 已关注：隐藏Lottie
            binding.svmAddFollow.visibility = View.GONE
        } else {
            // 未关注：显示Lottie并重置动画状态
            binding.svmAddFollow.visibility = View.VISIBLE
            binding.svmAddFollow.progress = 0f
            binding.svmAddFollow.cancelAnimation()
        }

        // 收藏按钮
        updateFollowIcon(collected)
        // A zero or negative count shows the plain label.
        val collectCount = item.collectCount
        binding.svmFollowCount.text = if (collectCount > 0) {
            formatCountLabel(collectCount, "收藏")
        } else {
            "收藏"
        }
        // Sends the inverted collect flag and logs it; the icon waits for updateItem.
        binding.svmFollowLayout.setOnClickListener {
            val cur = currentItem ?: return@setOnClickListener
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(context)
                return@setOnClickListener
            }
            val targetCollected = !collected
            LogsManager.d(TAG, "onCollectClick feedId=${cur.feedId} targetCollected=$targetCollected")
            listener?.onCollectChanged(cur, targetCollected)
        }

        // 点赞按钮
        // 点赞数
        binding.svmPraiseCount.text = formatCountLabel(item.goodCount, "点赞")
        // 点赞图标
        updatePraiseIcon()

        // 评论按钮
        binding.svmCommentCount.text = formatCountLabel(item.commentCount, "评论")

        // ── ActionWrap 操作区 ──
        val actionWrap = item.actionWrap
        // The bar shows only with non-empty view text, and each bind with content reports
        // onActionWrapShow. The else branch clears the old click handler so a hidden bar keeps no
        // stale item.
        if (actionWrap != null && actionWrap.view.isNotEmpty()) {
            binding.svmActionWrapBar.visibility = View.VISIBLE
            binding.svmActionWrapDesc.text = actionWrap.view
            listener?.onActionWrapShow(item, actionWrap)
            binding.svmActionWrapBar.setOnClickListener {
                listener?.onActionWrapTap(item, actionWrap)
            }
        } else {
            binding.svmActionWrapBar.visibility = View.GONE
            binding.svmActionWrapBar.setOnClickListener(null)
        }
    }

    /**
     * 绑定文字信息（昵称/标题/描述）
     */
    private fun bindTextInfo(item: ShortVideoItem) {
        // 用户名 — 空时隐藏整行，避免空行占位
        if (item.nickName.isNotEmpty()) {
            // The tap handler captures this item, not currentItem.
            binding.svmNickName.text = "@" + item.nickName
            binding.svmNickName.visibility = View.VISIBLE
            binding.svmNickName.setOnClickListener {
                listener?.onNicknameClickAction(item)
            }
        } else {
            binding.svmNickName.visibility = View.GONE
        }

        // 标题
        binding.svmVideoTitle.text = item.videoTitle

        // 描述 — 双文案方案：
        // 布局1（svmDescCollapseLayout）：只放 desc，"展开"按钮由 desc Layout 实测决定
        // 布局2（svmDescExpandLayout）：完整 desc，带"收起"
        // 暂无 desc 时所有 desc 文案区域都隐藏，避免文本条带空行
        if (item.desc.isNotEmpty()) {
            // 布局1：只设置 desc 文本
            binding.svmDescCollapseText.text = item.desc
            // 布局2 文案内容
            if (item.supportDesc.isNotEmpty()) {
                // With supportDesc, the full layer shows desc as plain text and the collapse link
                // goes at the end of the statement text; without it, the link is appended to desc
                // itself.
                binding.svmDescExpandText.text = item.desc
                // 显示 supportDesc 描述
                binding.svmVideoContentStatement.text = buildSupportDescSpan(item)
                binding.svmVideoContentStatement.visibility = View.VISIBLE
            } else {
                binding.svmDescExpandText.text = buildCollapseSpan(item.desc)
                // 隐藏
                binding.svmVideoContentStatement.visibility = View.GONE
            }
            // 默认：svm_desc_collapse_layout 可见，svm_desc_expand_layout 隐藏
            binding.svmDescCollapseLayout.visibility = View.VISIBLE
            binding.svmDescExpandLayout.visibility = View.GONE
            // 延迟检测 desc 是否被截断（确保文本测量完成后再判断）
            binding.svmDescCollapseText.post { updateDescExpandButton() }
        } else {
            // With no desc, both desc layers are hidden.
            binding.svmDescCollapseLayout.visibility = View.GONE
            binding.svmDescExpandLayout.visibility = View.GONE
        }

    }

    /**
     * 计数标签格式化：0 或负数显示默认词，否则显示格式化后的数量
     */
    private fun formatCountLabel(count: Int, default: String): String {
        // Example: 0 or -3 gives the default word; positive counts go through
        // formatIntCountOneDecimal.
        return if (count > 0) {
            StringFormatUtils.formatIntCountOneDecimal(count)
        } else {
            default
        }
    }

    /**
     * 刷新收藏按钮图标
     */
    private fun updateFollowIcon(isCollected: Boolean) {
        // Collected shows the subscribe drawable; otherwise the unsubscribe drawable is shown.
        val iconRes = if (isCollected) {
            DrawableRes2.feeds_short_video_subscribe
        } else {
            DrawableRes2.feeds_short_video_unsubscribe
        }
        binding.svmFollowIcon.setBackgroundResource(iconRes)
    }

    /**
     * 播放关注动画
     */
    private fun playFollowAnimation() {
        // This guard stops a second click from restarting the animation and adding a second hide
        // listener.
        if (binding.svmAddFollow.isAnimating) return

        binding.svmAddFollow.visibility = View.VISIBLE
        binding.svmAddFollow.progress = 0f
        binding.svmAddFollow.playAnimation()
        // The listener hides the view when the animation ends, then detaches itself.
        binding.svmAddFollow.addAnimatorListener(AnimationHideListener(binding.svmAddFollow))
    }

    /**
     * Reads the binding on each access; setData, setPlayer and the progress pass-through methods
     * go through it.
     */
    private val progressView: ShortVideoPortraitProgressView
        get() = binding.svmProgressView

    // --- PAG 点赞动画相关 ---
    private val praisePagListener = object : PAGView.PAGViewListener {
        override fun onAnimationStart(pagView: PAGView?) {}
        override fun onAnimationEnd(pagView: PAGView?) {
            // 动画结束后更新点赞图标状态
            binding.svmPraiseIconPag.setEndFrameImageResource(
                    if (good) DrawableRes2.feed_heart_praise else DrawableRes2.feed_heart_normal
            )
        }

        // Both end and cancel reset the PAG's resting image to the current good flag, matching
        // what updatePraiseIcon draws.
        override fun onAnimationCancel(pagView: PAGView?) {
            binding.svmPraiseIconPag.setFirstFrameImageResource(
                    if (good) DrawableRes2.feed_heart_praise else DrawableRes2.feed_heart_normal
            )
        }

        override fun onAnimationRepeat(pagView: PAGView?) {}
        override fun onAnimationUpdate(pagView: PAGView?) {}
    }
    /**
     * Keeps the centre PAG visible only while it plays; end and cancel both hide it.
     */
    private val centerPagListener = object : PAGView.PAGViewListener {
        override fun onAnimationStart(pagView: PAGView?) {
            // 动画播放前，显示中间 PAG
            binding.svmPraiseCenterPag.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(pagView: PAGView?) {
            // 动画结束后，让它消失
            binding.svmPraiseCenterPag.visibility = View.GONE
        }

        override fun onAnimationCancel(pagView: PAGView?) {
            binding.svmPraiseCenterPag.visibility = View.GONE
        }

        override fun onAnimationRepeat(pagView: PAGView?) {}
        override fun onAnimationUpdate(pagView: PAGView?) {}
    }

    /**
     * Reloads the heart file and plays it once from progress 0; errors from loading or playing are
     * logged, not thrown.
     */
    private fun playLikeAnimation() {
        try {
            binding.svmPraiseIconPag.addAnimationListener(praisePagListener)
            binding.svmPraiseIconPag.setFile(context.assets, "pag/feed/animation_heart_right.pag")
            binding.svmPraiseIconPag.setRepeatCount(1)
            binding.svmPraiseIconPag.setProgress(0.0)
            binding.svmPraiseIconPag.play()
        } catch (e: Exception) {
            LogsManager.e(TAG, e)
        }
    }

    /**
     * 双击触发点赞：未登录先跳登录；未赞时走 onGoodChanged 上报，
     * 已赞只播放中央动画
     */
    private fun handlePraiseDoubleTap() {
        val item = currentItem ?: return
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(context)
            return
        }
        // The like request goes through the listener; the heart icon animates later, when
        // updateItem sees good flip.
        if (!good) {
            listener?.onGoodChanged(item, true)
        }
        playCenterFireAnimation()
    }

    /**
     * 双击点赞时在中央播放一次中央动画（单击仅切换状态不播放）
     * 手动控制可见性，播放后又直接消失
     */
    private fun playCenterFireAnimation() {
        try {
            // Visibility is set here as well as in the start callback; asset or playback errors
            // are logged.
            binding.svmPraiseCenterPag.visibility = View.VISIBLE
            binding.svmPraiseCenterPag.addAnimationListener(centerPagListener)
            binding.svmPraiseCenterPag.setFile(context.assets, "pag/feed/animation_fire_center.pag")
            binding.svmPraiseCenterPag.setRepeatCount(1)
            binding.svmPraiseCenterPag.setProgress(0.0)
            binding.svmPraiseCenterPag.play()
        } catch (e: Exception) {
            LogsManager.e(TAG, e)
        }
    }

    /**
     * Called on bind and after an unlike; the like transition is drawn by the PAG animation
     * instead.
     */
    private fun updatePraiseIcon() {
        val iconRes = if (good) DrawableRes2.feed_heart_praise else DrawableRes2.feed_heart_normal
        binding.svmPraiseIcon.setBackgroundResource(iconRes)
        // 更新 PAG 初始帧，确保动画起始帧与当前状态一致
        binding.svmPraiseIconPag.setFirstFrameImageResource(iconRes)
    }

    /**
     * 更新点赞数据（UI更新，不使用回调）
     */
    fun updateItem(item: ShortVideoItem) {
        // Old flags are captured first so that only transitions animate. Example: good going from
        // false to true plays the heart PAG, true to false stops it and redraws the plain icon,
        // and no change does nothing.
        val oldGood = good
        val oldCollected = collected
        // With no previous item, the old follow state counts as false, so a followed new item
        // hides the Lottie.
        val oldFollowed = currentItem?.isFollowedBool() ?: false

        currentItem = item
        good = item.isGoodBool()

        collected = item.isCollectedBool()

        // 如果点赞状态发生变化，播放PAG动画
        if (good != oldGood) {
            if (good) {
                playLikeAnimation()
            } else {
                // 如果是取消点赞，确保显示普通图标
                binding.svmPraiseIconPag.stop()
                updatePraiseIcon()
            }
        }

        // 收藏状态变化刷新图标
        if (collected != oldCollected) {
            updateFollowIcon(collected)
        }

        // 关注状态变化处理
        if (item.isFollowedBool() != oldFollowed) {
            // Same follow logic as bindUserInfo, but applied only on a change, so a follow
            // animation in progress isn't reset when other fields update.
            if (item.isFollowedBool()) {
                binding.svmAddFollow.visibility = View.GONE
            } else {
                binding.svmAddFollow.visibility = View.VISIBLE
                binding.svmAddFollow.progress = 0f
                binding.svmAddFollow.cancelAnimation()
            }
        }

        // 点赞/收藏/评论数量均按 item 中的 count 赋值
        binding.svmPraiseCount.text = formatCountLabel(item.goodCount, "点赞")
        binding.svmFollowCount.text = if (item.collectCount > 0) {
            formatCountLabel(item.collectCount, "收藏")
        } else {
            "收藏"
        }

        binding.svmCommentCount.text = formatCountLabel(item.commentCount, "评论")
    }

    /**
     * 标记清屏待恢复，并进入不带退出按钮的清屏模式
     */
    fun markClearScreenPending() {
        // The pending flag lets restoreClearScreenIfPending undo this entry; if the screen was
        // already clear, the enter call does nothing but the flag is still set.
        clearScreenPending = true
        enterClearScreenMode(false)
    }

    fun setFullscreenButtonOffset(spaceBottomPx: Int) {
        // Moves the fullscreen button vertically by the given pixels without changing layout.
        binding.svmFullscreenBtn.translationY = spaceBottomPx.toFloat()
    }

    fun setPlayPauseOffset(realBottomPx: Int) {
        // Offset is measured from this view's vertical centre: height 2000 and realBottomPx 1200
        // give translationY 200; before layout, height is 0 and the shift equals realBottomPx.
        val centerY = height / 2
        binding.svmPlayPause.translationY = (realBottomPx - centerY).toFloat()
    }

    fun enterClearScreenWithExit() {
        // Clearing the pending flag stops a later restoreClearScreenIfPending from undoing this
        // clear screen, which shows the exit button.
        clearScreenPending = false
        enterClearScreenMode(true)
    }

    fun restoreClearScreenIfPending() {
        // Only undoes a clear screen started by markClearScreenPending.
        if (clearScreenPending) {
            clearScreenPending = false
            exitClearScreenMode()
        }
    }

    /**
     * Ends a temporary or locked speed change; does nothing in NORMAL.
     */
    fun resetSpeedIfChanged() {
        if (speedState != SpeedState.NORMAL) {
            resetSpeed()
        }
    }

    fun isSpeedChanged(): Boolean = speedState != SpeedState.NORMAL

    /**
     * pauseProgress and pauseProgressAgain both only hide the progress loading animation.
     */
    fun pauseProgress() = progressView.hideLoadingAnimation()
    fun resumeProgress() {
        progressView.startLoadingAnimation()
    }
    fun pauseProgressAgain() = progressView.hideLoadingAnimation()

    fun showPlayPause() {
        // showPlayPause skips the icon while the screen is cleared.
        if (!clearScreen) binding.svmPlayPause.visibility = View.VISIBLE
    }
    fun hidePlayPauseAndPause() {
        binding.svmPlayPause.visibility = View.GONE
        progressView.hideLoadingAnimation()
    }

    fun hidePlayPause() { binding.svmPlayPause.visibility = View.GONE }

    /** View 重新挂载时重新绑定播放器，确保进度条重连 */
    fun bindProgressPlayer() { player?.let { progressView.bindPlayer(it) } }

    /** 切换播放/暂停，并同步暂停图标 */
    private fun togglePlayback() {
        // If the player is neither playing nor pausing, the tap changes nothing.
        val player = player ?: return
        if (player.isPlaying) {
            player.pause(true)
            binding.svmPlayPause.visibility = View.VISIBLE
        } else if (player.isPausing) {
            player.resume()
            binding.svmPlayPause.visibility = View.GONE
        }
    }

    override fun onDetachedFromWindow() {
        // Drops the pending toast hide, ends any speed change so the player returns to savedSpeed,
        // and detaches both PAG listeners.
        super.onDetachedFromWindow()
        removeCallbacks(hideToastRunnable)
        if (speedState != SpeedState.NORMAL) resetSpeed()
        binding.svmPraiseIconPag.removeAnimationListener(praisePagListener)
        binding.svmPraiseCenterPag.removeAnimationListener(centerPagListener)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 横屏模式下不主动消费触摸事件，让父级处理
        if (isLandscape()) {
            return false
        }
        // MOVE and UP/CANCEL are inspected before the gesture detector sees the event, so release
        // handling runs even when the detector fires nothing.
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                if (speedState == SpeedState.LONG_PRESSING && !sliding) {
                    val dy = event.rawY - startRawY
                    // Only a downward move gives a positive dy; the hint switches once, and
                    // sliding then stays true until release.
                    if (dy > slideThresholdPx) {
                        sliding = true
                        showSpeedHint(if (lockedSpeedState == SpeedState.LOCKED) "松手取消 2 倍速" else "松手锁定 2 倍速")
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handleTouchRelease()
            }
        }
        gestureDetector.onTouchEvent(event)
        // Returning true keeps this view receiving the rest of the gesture, which long press and
        // double tap depend on.
        return true
    }

    /**
     * 从外部对话框/面板同步速度到主控件（player + 状态）
     */
    fun setSpeedFromPanel(speed: Float) {
        // Ending a long press or lock first restores savedSpeed, then the panel value overwrites
        // both fields. Example: panel 1.5, then a long press plays 2x, then a plain release
        // returns to 1.5.
        if (speedState != SpeedState.NORMAL) {
            resetSpeed()
        }
        currentSpeed = speed
        savedSpeed = speed
        player?.setPlaySpeedRatio(speed)
        LogsManager.d(TAG, "setSpeedFromPanel speed=$speed")
    }

    /**
     * 是否横屏
     */
    private fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /** 长按进入倍速状态：切到 2 倍速、进入清屏并显示提示 */
    private fun onLongPressFromNormal() {
        // savedSpeed keeps the pre-press rate for the release path; restoreClearScreen records
        // whether the screen was already clear.
        speedState = SpeedState.LONG_PRESSING
        savedSpeed = currentSpeed
        currentSpeed = 2.0f
        player?.setPlaySpeedRatio(2.0f)
        restoreClearScreen = clearScreen
        enterClearScreenMode(false)
        showSpeedHint("下滑松手锁定 2 倍速")
        // Stops ancestors from intercepting the downward slide that chooses between lock and
        // cancel.
        parent?.requestDisallowInterceptTouchEvent(true)
        listener?.onSpeedLongPress(true)
    }

    /** 已是 2 倍速时长按：显示取消提示，下滑松手可取消 */
    private fun onLongPressFromLocked() {
        // The rate itself isn't changed here; the press keeps the current speed.
        speedState = SpeedState.LONG_PRESSING
        // 保存的速度不低于 2 倍时，取消后回到 1 倍
        if (savedSpeed >= 2.0f) {
            // Example: a panel-set 3.0x slid off ends at 1.0x, while a lock made from 1.5x cancels
            // back to 1.5x.
            savedSpeed = 1.0f
        }
        restoreClearScreen = clearScreen
        enterClearScreenMode(false)
        showSpeedHint("下滑松手取消 2 倍速")
        parent?.requestDisallowInterceptTouchEvent(true)
        listener?.onSpeedLongPress(true)
    }

    /** 触摸释放（ACTION_UP / ACTION_CANCEL） */
    private fun handleTouchRelease() {
        // Release outcomes for LONG_PRESSING: a slide from unlocked locks 2x, a slide from locked
        // cancels to savedSpeed, a plain release from locked stays locked, and a plain release
        // from unlocked reverts.
        when (speedState) {
            SpeedState.LONG_PRESSING -> {
                if (sliding) {
                    // 下滑后松手：已锁定则取消 2 倍速，否则锁定 2 倍速
                    sliding = false
                    if (lockedSpeedState == SpeedState.LOCKED) {
                        resetSpeed()
                        showSpeedToast("已取消2倍速")
                        listener?.onSpeedLockChanged(false)
                    } else {
                        // NORMAL→LOCKED
                        speedState = SpeedState.LOCKED
                        hideSpeedHint()
                        if (!restoreClearScreen) {
                            exitClearScreenMode()
                        }
                        restoreClearScreen = false
                        parent?.requestDisallowInterceptTouchEvent(false)
                        listener?.onSpeedLongPress(false)
                        showSpeedToast("已锁定2倍速，长按屏幕下滑取消")
                        listener?.onSpeedLockChanged(true)
                    }
                } else if (lockedSpeedState == SpeedState.LOCKED) {
                    // LOCKED 状态下普通松手：保持 2 倍速锁定，不弹"取消"提示
                    speedState = SpeedState.LOCKED
                    hideSpeedHint()
                    if (!restoreClearScreen) {
                        exitClearScreenMode()
                    }
                    restoreClearScreen = false
                    parent?.requestDisallowInterceptTouchEvent(false)
                    listener?.onSpeedLongPress(false)
                } else {
                    // Plain release of a temporary 2x goes back to savedSpeed.
                    resetSpeed()
                }
            }
            SpeedState.NORMAL -> { /* 无长按状态，不响应 */ }
            SpeedState.LOCKED -> { /* 无长按状态，不响应 */ }
        }
    }

    /**
     * 重置速度：恢复到保存的速度，结束长按并按需退出清屏
     */
    private fun resetSpeed() {
        // Shared exit for every speed change: the screen stays cleared only if it was cleared
        // before the press, and that flag is then reset.
        speedState = SpeedState.NORMAL
        currentSpeed = savedSpeed
        player?.setPlaySpeedRatio(currentSpeed)
        hideSpeedHint()
        if (!restoreClearScreen) {
            exitClearScreenMode()
        }
        restoreClearScreen = false
        parent?.requestDisallowInterceptTouchEvent(false)
        listener?.onSpeedLongPress(false)
    }

    // ── 清屏模式 ──

    private enum class SpeedState { NORMAL, LONG_PRESSING, LOCKED }

    /**
     * 进入清屏模式：隐藏所有覆盖层（除视频和进度条）
     * @param showExitButton 是否显示退出按钮
     */
    private fun enterClearScreenMode(showExitButton: Boolean) {
        // A second call does nothing, even with showExitButton true, so it can't change the exit
        // button once the screen is cleared.
        if (clearScreen) return
        clearScreen = true
        binding.svmBtnLayout.visibility = View.GONE
        binding.svmVideoContentLayout.visibility = View.GONE
        binding.svmActionWrapBar.visibility = View.GONE
        binding.svmFullscreenBtn.visibility = View.GONE
        binding.svmPlayPause.visibility = View.GONE
        binding.svmSearchBtn.visibility = View.GONE
        binding.svmExitClearScreenBtn.visibility = if (showExitButton) View.VISIBLE else View.GONE
        LogsManager.d(TAG, "enterClearScreenMode showExitButton=$showExitButton")
    }

    /**
     * 退出清屏模式：恢复所有覆盖层（检查播放状态决定 play_pause）
     */
    private fun exitClearScreenMode() {
        // The flag is cleared even in landscape, where overlays stay hidden; a later exit call
        // then does nothing.
        if (!clearScreen) return
        clearScreen = false
        binding.svmExitClearScreenBtn.visibility = View.GONE

        // 横屏模式下保持清屏隐藏状态，不恢复内容布局
        if (isLandscape()) {
            return
        }

        binding.svmBtnLayout.visibility = View.VISIBLE
        binding.svmVideoContentLayout.visibility = View.VISIBLE
        // ActionWrap 仅在有内容时恢复
        currentItem?.let { item ->
            val wrap = item.actionWrap
            // With no current item, the action bar keeps the hidden state it had while cleared.
            binding.svmActionWrapBar.visibility =
                if (wrap != null && wrap.view.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // play_pause 恢复取决于当前是否处于暂停态
        val player = player
        // Play/pause reappears only when the player is paused; while playing it stays hidden.
        if (player?.isPausing == true) {
            binding.svmPlayPause.visibility = View.VISIBLE
        }
        binding.svmFullscreenBtn.visibility = View.VISIBLE
        binding.svmSearchBtn.visibility = View.VISIBLE
        LogsManager.d(TAG, "exitClearScreenMode")
    }

    // ── 倍速文案 ──

    /** 长按提示：2 倍速播放中 + 操作引导 */
    private fun showSpeedHint(subText: String) {
        val mainBuilder = SpannableStringBuilder("2 倍速播放中")
        // Colours only the first character of the main hint.
        mainBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FF613E")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.svmSpeedHintMain.text = mainBuilder
        binding.svmSpeedHintSub.text = subText
        binding.svmSpeedSubLayout.visibility = View.VISIBLE
        binding.svmSpeedHintMain.visibility = View.VISIBLE
    }

    /** 长按隐藏 */
    private fun hideSpeedHint() {
        binding.svmSpeedSubLayout.visibility = View.GONE
        binding.svmSpeedHintMain.visibility = View.GONE
    }

    /** 设置成功提示 Toast，2 秒后自动消失 */
    private fun showSpeedToast(text: String) {
        // Removing the pending hide first gives back-to-back toasts the full 2000 ms each.
        removeCallbacks(hideToastRunnable)
        binding.svmSpeedToast.text = text
        binding.svmSpeedToast.visibility = View.VISIBLE
        postDelayed(hideToastRunnable, 2000L)
    }

    // ── ActionListener ──

    interface ActionListener {
        /**
         * Callbacks for user actions; the view does not change its own like or collect state and
         * waits for updateItem.
         */
        fun onNicknameClickAction(item: ShortVideoItem)
        /**
         * isGood is the requested state: the inverse of the current flag on click, and always true
         * on double tap.
         */
        fun onGoodChanged(item: ShortVideoItem, isGood: Boolean)
        fun onComment(item: ShortVideoItem)
        fun onShare(item: ShortVideoItem)
        /**
         * isFollowed is false from avatar taps and true from the follow button once its checks
         * pass.
         */
        fun onFollowChanged(item: ShortVideoItem, isFollowed: Boolean)
        /** 添加收藏/取消收藏回调 */
        fun onCollectChanged(item: ShortVideoItem, isCollected: Boolean)
        /**
         * Fired straight from the fullscreen button; this view changes no state for it.
         */
        fun onFullscreen()
        /** 点击描述展开按钮（点击后直接显示完整描述） */
        fun onDescExpand(item: ShortVideoItem)
        /** 点击描述收起按钮（点击后收回为默认展示） */
        fun onDescCollapse(item: ShortVideoItem)
        /** ActionWrap 操作区曝光回调 */
        fun onActionWrapShow(item: ShortVideoItem, actionWrap: ActionWrap)
        /** ActionWrap 操作区点击回调 */
        fun onActionWrapTap(item: ShortVideoItem, actionWrap: ActionWrap)
        /** 长按倍速回调：true=进入倍速，false=退出倍速 */
        fun onSpeedLongPress(isLongPress: Boolean)
        /** 锁定状态切换回调：true=锁定倍速，false=取消锁定 */
        fun onSpeedLockChanged(isLocked: Boolean) {}
        /** 搜索按钮回调 */
        fun onSearch()
    }

    companion object {
        private const val TAG = "ShortVideoMsgView"
    }

}
