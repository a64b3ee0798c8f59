/*
 * Builds the overlay shown over one recommended feed item: the author's avatar and name, a
 * verification badge, linkified text, praise, comment and share buttons, an optional banner, and,
 * for video items, a play/pause button and a progress bar. setData binds a Topic together with its
 * counter store, follow presenter and listener, and setPlayer then attaches the adapter's video
 * holder, whose player drives the progress view. Button taps go through onClick, which switches on
 * the view id. For videos, taps on the transition background go through a GestureDetector: one tap
 * toggles the overlay and a double tap praises. Two main-thread Handlers work on the same views:
 * one hides the holder's default picture after the first buffer, and the other shows the overlay
 * again 2000 ms after it was hidden. Praise changes are written back to the counter store and
 * reported to the listener, which also supplies the mobile-data dialog.
 */
package com.qq.ac.android.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.selvenor.common.pag.PAGAnimationView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.FeedRecommendAdapter
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.library.manager.FeedReportManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer
import counter.CounterStoreImpl
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.image.ImageLoader2 as ImageLoader
import org.libpag.PAGView
import app.ralratix.beacon.ReportTarget
import toast.ToastHelper
import app.user.UserPrefs

/**
 * Each view field assigned in initViews stays null if the inflated layout lacks that id, and every
 * use below goes through safe calls.
 */
class FeedRecommendMsgView : RelativeLayout, View.OnClickListener  {

    /**
     * Not private. Its image switches between DrawableRes2.play and DrawableRes2.pause, and its
     * visibility follows both the playback state and the overlay state.
     */
    var mIvPlayOrPause: ImageView? = null
    private var topicLayout: LinearLayout? = null
    private var userHead: ImageView? = null
    private var addFollowAnim: LottieAnimationView? = null
    private var nickName: ThemeTextView? = null
    private var vIcon: ImageView? = null
    private var contentView: FeedContentView? = null
    private var btnLayout: LinearLayout? = null
    private var praiseLayout: View? = null
    /**
     * Small praise icon on the button. It plays the right-side animation when the topic is
     * praised, and otherwise shows a static first or end frame chosen by getPraisePicRight.
     */
    private var praiseRightPag: PAGAnimationView? = null
    /**
     * Large animation played over the content on a double-tap praise. loadingVisibilityListener
     * keeps it visible only while it runs.
     */
    private var praiseCenterPag: PAGAnimationView? = null
    private var praiseCount: TextView? = null
    private var commentLayout: View? = null
    private var commentCount: TextView? = null
    private var shareLayout: View? = null
    private var bannerLayout: View? = null
    private var bannerPic: ImageView? = null
    private var bannerTitle: TextView? = null
    private var transitionBg: View? = null
    private var bottomLayer: View? = null

    private var progressView: FeedVideoProgressView? = null
    /**
     * Report source that is passed on to the share dialog and to the banner jump.
     */
    private var sourceInfo: ReportTarget? = null
    private var topic: Topic? = null
    /**
     * Banner action taken from the topic's ad in setData. A null value hides the banner and makes
     * banner clicks return early.
     */
    private var subViewAction: DySubViewActionBase? = null
    private var listener: FeedRecommendMsgListener? = null
    private var presenter: FollowPresenter? = null
    /**
     * Follow-button state, despite the name. updateFollowState sets it to 1 while the button is
     * shown for an unfollowed author and to 2 once the author is followed, so the exit animation
     * plays only on a change from 1 to 2.
     */
    private var praiseState = 0
    /**
     * Counter store. setData reads the praise state from it, and togglePraise writes the new
     * counts back to it.
     */
    private var counterHelper: CounterStoreImpl? = null

    /**
     * Secondary constructor bodies run after all property initializers, so the listener objects
     * declared below already exist when initViews registers them.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    /**
     * When the right praise animation finishes, its resting frame is replaced with the static icon
     * for the current praised state and icon type.
     */
    private val praiseEndListener = object : PAGView.PAGViewListener {
        override fun onAnimationStart(pagView: PAGView?) {}

        override fun onAnimationEnd(pagView: PAGView?) {
            praiseRightPag?.setEndFrameImageResource(getPraisePicRight())
        }

        override fun onAnimationCancel(pagView: PAGView?) {}

        override fun onAnimationRepeat(pagView: PAGView?) {}

        override fun onAnimationUpdate(pagView: PAGView?) {}
    }

    /**
     * Ties the center animation's visibility to its playback, so it does not cover the content
     * once it ends.
     */
    private val loadingVisibilityListener = object : PAGView.PAGViewListener {
        override fun onAnimationStart(pagView: PAGView?) {
            praiseCenterPag?.visibility = VISIBLE
        }

        override fun onAnimationEnd(pagView: PAGView?) {
            praiseCenterPag?.visibility = GONE
        }

        override fun onAnimationCancel(pagView: PAGView?) {}

        override fun onAnimationRepeat(pagView: PAGView?) {}
        override fun onAnimationUpdate(pagView: PAGView?) {}
    }

    /**
     * Hides the follow button when its Lottie animation ends. updateFollowState starts that
     * animation only when an author becomes followed.
     */
    private val followAnimListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            addFollowAnim?.visibility = View.INVISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

    }

    private fun initViews() {
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout.
        LayoutInflater.from(context).inflate(LayoutIds.layout_feed_recommend_msg, this)
        val main: RelativeLayout? = findViewById(ViewIds.main)
        topicLayout = findViewById(ViewIds.topic_layout)
        userHead  = findViewById(ViewIds.user_head)
        addFollowAnim  = findViewById(ViewIds.add_follow)
        nickName  = findViewById(ViewIds.nick_name)
        vIcon  = findViewById(ViewIds.v_icon)
        contentView  = findViewById(ViewIds.content)
        btnLayout  = findViewById(ViewIds.btn_layout)
        praiseLayout  = findViewById(ViewIds.praise_layout)
        praiseRightPag = findViewById(ViewIds.praise_icon_right)
        praiseCenterPag = findViewById(ViewIds.praise_icon_center)
        praiseCount  = findViewById(ViewIds.praise_count)
        commentLayout  = findViewById(ViewIds.comment_layout)
        val commentIcon: ImageView? = findViewById(ViewIds.comment_icon)
        commentCount  = findViewById(ViewIds.comment_count)
        shareLayout  = findViewById(ViewIds.share_layout)
        val shareIcon: ImageView? = findViewById(ViewIds.share_icon)
        bannerLayout  = findViewById(ViewIds.banner_layout)
        bannerPic  = findViewById(ViewIds.banner_pic)
        bannerTitle  = findViewById(ViewIds.banner_title)
        transitionBg  = findViewById(ViewIds.transition_bg)
        bottomLayer  = findViewById(ViewIds.view_bottom_layer)
        mIvPlayOrPause  = findViewById(ViewIds.play_pause)
        progressView = findViewById(ViewIds.feed_progress)
        // Every clickable child shares this view's onClick, which tells them apart by view id.
        userHead?.setOnClickListener(this)
        nickName?.setOnClickListener(this)
        addFollowAnim?.setOnClickListener(this)
        contentView?.setOnClickListener(this)
        praiseLayout?.setOnClickListener(this)
        commentLayout?.setOnClickListener(this)
        shareLayout?.setOnClickListener(this)
        bannerLayout?.setOnClickListener(this)
        mIvPlayOrPause?.setOnClickListener(this)
        addFollowAnim?.addAnimatorListener(followAnimListener)
        praiseRightPag?.addAnimationListener(praiseEndListener)
        praiseCenterPag?.addAnimationListener(loadingVisibilityListener)
    }

    /**
     * Picks the praise animation asset by goodIconType: 2 is smiley, 3 is the 666 file and 4 is
     * fire. Any other value, including a null topic or null type, gives the heart.
     */
    private fun getPraisePAGFileRight(): String {
        return when (topic?.goodIconType) {
            2 -> {
                "pag/feed/animation_smiley_right.pag"
            }
            3 -> {
                "pag/feed/animation_666_right.pag"
            }
            4 -> {
                "pag/feed/animation_fire_right.pag"
            }
            else -> {
                "pag/feed/animation_heart_right.pag"
            }
        }
    }

    /**
     * Uses the same mapping as getPraisePAGFileRight, but for the large center animation played on
     * a double tap.
     */
    private fun getPraisePAGFileCenter(): String {
        return when (topic?.goodIconType) {
            2 -> {
                "pag/feed/animation_smiley_center.pag"
            }
            3 -> {
                "pag/feed/animation_666_center.pag"
            }
            4 -> {
                "pag/feed/animation_fire_center.pag"
            }
            else -> {
                "pag/feed/animation_heart_center.pag"
            }
        }
    }

    /**
     * Returns the static right-icon drawable for the icon type and the praised state. For example,
     * goodIconType 4 with isPraised true gives feed_fire_praise, while a null topic counts as not
     * praised and uses the heart set.
     */
    private fun getPraisePicRight() : Int {
        val isPraised = topic?.isPraised() ?: false
        return when (topic?.goodIconType) {
            2 -> {
                if (isPraised) DrawableRes2.feed_smiley_praise else DrawableRes2.feed_smiley_normal
            }
            3 -> {
                if (isPraised) DrawableRes2.feed_666_praise else DrawableRes2.feed_666_normal
            }
            4 -> {
                if (isPraised) DrawableRes2.feed_fire_praise else DrawableRes2.feed_fire_normal
            }
            else -> {
                if (isPraised) DrawableRes2.feed_heart_praise else DrawableRes2.feed_heart_normal
            }
        }
    }

    /**
     * Stores the helpers that onClick, the gesture callbacks and rebindData read later, so clicks
     * do little before the first binding with a non-null topic.
     */
    @SuppressLint("NewApi")
    fun setData(reportTarget: ReportTarget?,
                topic: Topic?, counterHelper: CounterStoreImpl?,
                presenter: FollowPresenter?, listener: FeedRecommendMsgListener?) {
        // A null topic returns here and leaves every field and view from an earlier binding
        // unchanged.
        if (topic == null) {
            return
        }
        this.sourceInfo = reportTarget
        this.topic = topic
        this.counterHelper = counterHelper
        subViewAction = topic.getAd()
        this.listener = listener
        this.presenter = presenter
        ImageLoader.getInstance().load(context, topic.qqHead, userHead)
        nickName?.text = "@" + topic.nickName
        // setContent may return null. The click listener is attached to the returned builder
        // before applyLinks. A book-name tap opens a comic search, and the more link opens the
        // author's user card.
        val builder = contentView?.setContent(topic.content)
        builder?.setListener(object : FeedContentView.OnContentClickListener {
            override fun onTextClick(book_name: String) {
                JumpHelper.openComicSearchAuto(context, book_name, true)
                listener?.onBookNameClick(topic)
            }

            override fun onMoreClick() {
                // The view's context is cast to Activity here and in onClick, so the view must be
                // created with an Activity context.
                JumpHelper.openUserCard(context as Activity, topic.hostQq)
                listener?.onNickNameClick(topic)
            }
        })?.applyLinks()
        // userType 1, 2 and 3 each show a different verification badge drawable, and any other
        // value hides the badge.
        when (topic.userType) {
            1 -> { //橘V

                vIcon?.visibility = View.VISIBLE
                vIcon?.setImageResource(DrawableRes2.v_for_yellow)
            }
            2 -> { //红V
                vIcon?.visibility = View.VISIBLE
                vIcon?.setImageResource(DrawableRes2.v_for_red)
            }
            3 -> { //灰V

                vIcon?.visibility = View.VISIBLE
                vIcon?.setImageResource(DrawableRes2.v_for_grey)
            }
            else -> vIcon?.visibility = View.GONE
        }
        // When logged out, the topic is marked not praised. Otherwise, the Boolean returned by
        // setPraiseAndComment, read from the counter store, becomes the praised flag. This must
        // come before getPraisePicRight, which reads isPraised.
        topic.setPraise(if (!LoginManager.isLogin()) false else topic.setPraiseAndComment(counterHelper, null), null)
        praiseCount?.text = StringFormatUtils.formatIntCountOneDecimal(topic.goodCount)
        praiseRightPag?.setFirstFrameImageResource(getPraisePicRight())
        commentCount?.text = StringFormatUtils.formatIntCountOneDecimal(topic.commentCount)
        updateFollowState()
        if (subViewAction == null) {
            bannerLayout?.visibility = View.GONE
        } else {
            bannerLayout?.visibility = View.VISIBLE
            // A missing banner picture or title falls back to an empty string.
            val pic = subViewAction?.view?.pic ?: ""
            ImageLoader.getInstance().loadBitmapView(context, pic, bannerPic)
            bannerTitle?.text = subViewAction?.view?.title ?: ""
        }
        // Shows the overlay on a later turn of the message queue and cancels any delayed re-show
        // left over from an earlier item bound to this view.
        showPlayControlsNow()
        // Only video topics get the gesture detector and the progress bar. The touch listener
        // returns true for every event, so the transition background consumes all touches on it.
        if (topic.isFeedVideo()) {
            gestureDetector = GestureDetector(context, gestureListener)
            transitionBg?.setOnTouchListener { _, event ->
                gestureDetector?.onTouchEvent(event)
                true
            }
            progressView?.visibility = View.VISIBLE
        } else {
            progressView?.visibility = View.GONE
        }
    }

    /**
     * 设置底层播放器
     */
    fun setPlayer(videoHolder: FeedRecommendAdapter.VideoHolder) {
        // Hands the progress view's parts to the player. The touch callback cancels the pending
        // re-show while a finger is down and schedules it again on release, and it returns false
        // for every event.
        this.videoHolder = videoHolder
        videoHolder.player?.setProgressView(progressView,
                progressView?.seekBar, progressView?.progressBar, progressView?.duration,
                progressView?.current) { _, event ->
            when(event.action){
                MotionEvent.ACTION_DOWN -> {
                    cancelAutoHide()
                }
                MotionEvent.ACTION_UP -> {
                    scheduleAutoHide()
                }
            }
            false
        }
    }

    /**
     * Hides the text and button layers, shows the play/pause button and pauses the player. For
     * video topics, it then schedules the overlay to come back after 2000 ms.
     */
    fun showPlayerPaused() {
        topicLayout?.visibility = View.GONE
        btnLayout?.visibility = View.GONE
        mIvPlayOrPause?.visibility = View.VISIBLE
        videoHolder?.player?.setPaused(true)
        scheduleAutoHide()
    }

    /**
     * The overlay counts as visible when the topic layer is visible. isContentVisible makes the
     * same check.
     */
    val isControlsVisible: Boolean
        get() = topicLayout?.visibility == View.VISIBLE

    /**
     * Bound to the looper of the thread that constructs the view. It handles the first-buffer
     * message from iVideoLoad: it hides the View in msg.obj, sets the pause icon, and hides the
     * button while the overlay is showing. An obj that is not a View, including null, is ignored.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val view = msg.obj
            if (view is View) {
                view.visibility = View.GONE
                mIvPlayOrPause?.setImageResource(DrawableRes2.pause)
                if (isControlsVisible) {
                    mIvPlayOrPause?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Recreated on each setData for a video topic, and fed only by the transition background's
     * touch listener.
     */
    private var gestureDetector: GestureDetector? = null
    /**
     * Set by setPlayer. Until then, every player call in this view is skipped by the safe calls.
     */
    private var videoHolder: FeedRecommendAdapter.VideoHolder? = null

    /**
     * Only the confirmed single tap and the double tap do any work here. Because a double-tap
     * handler is active, a single tap is confirmed only after the double-tap timeout passes
     * without a second tap.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

        /** ① 单击：切显隐 */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A tap on the visible overlay hides it, pauses the player and shows the play button. A
            // tap on the hidden overlay shows it again, and the button stays visible only if the
            // player is paused.
            if (isControlsVisible){
                showPlayerPaused()
                mIvPlayOrPause?.visibility = View.VISIBLE
            } else{
                showPlayControlsNow()
                if(videoHolder?.player?.isPausing() == true){
                    mIvPlayOrPause?.visibility = View.VISIBLE
                }else{
                    mIvPlayOrPause?.visibility = View.GONE
                }
            }
            return super.onSingleTapConfirmed(e)
        }

        /** ② 双击：点赞 */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // The listener is notified even when onDoubleTapPraise returned early for a logged-out
            // user or a hidden overlay. Returning true consumes the double tap.
            onDoubleTapPraise()
            listener?.onDoubleTapPraise(topic)
            return true
        }

        override fun onDown(e: MotionEvent): Boolean = false
        override fun onShowPress(e: MotionEvent) {}
        override fun onSingleTapUp(e: MotionEvent): Boolean = false
        override fun onLongPress(e: MotionEvent) {}
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = false
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = false
    }

    /**
     * This is a getter, so each read builds a new listener object. playVideo passes it to
     * openByVid.
     */
    private val iVideoLoad: FeedFullScreenPlayer.BufferListener
        private get() = object : FeedFullScreenPlayer.BufferListener {
            // On any buffer start, a connected non-Wi-Fi network without VIP status shows the
            // mobile-data dialog. The loading animation restarts and the button shows the play
            // icon in every case.
            override fun onBufferStart(isFirstBuffer: Boolean) {
                if (NetworkStateManager.getInstance().isConnected && !NetworkStateManager.getInstance().isWifi &&
                        !UserPrefs.isVipUser()) {
                    showMobileDataDialog()
                }
                postResetLoading()
                mIvPlayOrPause?.setImageResource(DrawableRes2.play)
            }

            // Swaps the loading animation for the progress bar. The first buffer also hides the
            // holder's default picture and shows the overlay. Later buffers only update the
            // button, hiding it while the overlay is visible and showing it otherwise.
            override fun onBufferEnd(isFirstBuffer: Boolean) {
                postShowProgress()
                if (isFirstBuffer) {
                    val message = Message()
                    message.obj = videoHolder?.defaultPic
                    // Sent through the handler, so the picture is hidden when the handler
                    // processes the message rather than inline.
                    handler.sendMessage(message)
                    showPlayControlsNow()

                } else {//非首次播放只显示暂停键
                    mIvPlayOrPause?.setImageResource(DrawableRes2.pause)
                    if (isControlsVisible) {
                        mIvPlayOrPause?.visibility = View.GONE
                    } else{
                        mIvPlayOrPause?.visibility = View.VISIBLE
                    }
                }
            }
        }

    /**
     * Its delayed message only brings the overlay back. If the content layer is hidden when the
     * message arrives, the layers are shown and the button follows the pause state; if the overlay
     * is already visible, nothing changes.
     */
    private val autoHideHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // 内容层被隐藏时，延时后重新显示
            if (!isContentVisible()) {
                showPlayControlsNow()
                if (videoHolder?.player?.isPausing() == true) {
                    mIvPlayOrPause?.visibility = View.VISIBLE
                } else {
                    mIvPlayOrPause?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 移动网络下未允许播放时弹出提示并返回true
     */
    private fun checkPlayAllowed(): Boolean {
        // Returns true after showing the mobile-data dialog when the device is connected over a
        // non-Wi-Fi network and the user is not a VIP. Callers treat true as a signal to stop. On
        // Wi-Fi, when disconnected, or for VIP users, it returns false and shows nothing.
        if (NetworkStateManager.getInstance().isConnected() && !NetworkStateManager.getInstance().isWifi() && !UserPrefs.isVipUser()) {
            showMobileDataDialog()
            return true
        }
        return false
    }

    fun isContentVisible(): Boolean = topicLayout?.visibility == View.VISIBLE

    /**
     * Shows both text and button layers and calls setControlsHidden(true) on the player, if a
     * holder is attached.
     */
    private fun showPlayControls(view: FeedRecommendMsgView) {
        topicLayout?.visibility = View.VISIBLE
        btnLayout?.visibility = View.VISIBLE
        videoHolder?.player?.setControlsHidden(true)
    }

    fun showPlayControlsNow() {
        // The layers are shown through the view's message queue, on a later main-thread turn,
        // while the pending re-show is cancelled at once.
        post { this@FeedRecommendMsgView.showPlayControls(this@FeedRecommendMsgView) }
        cancelAutoHide()
    }

    private fun cancelAutoHide() {
        autoHideHandler.removeMessages(0)
    }

    private fun postShowProgress() {
        post { showProgress() }
    }

    /**
     * Shows the progress bar and stops and hides the loading animation. resetLoadingState does the
     * reverse.
     */
    private fun showProgress() {
        progressView?.progressBar?.visibility = View.VISIBLE
        progressView?.loadingPag?.visibility = View.GONE
        progressView?.loadingPag?.stop()
    }

    /**
     * Shows the play icon, then leaves it to the listener to present the dialog. Confirming stores
     * member-active as true, calls playVideo and hides the button. Declining stores false and
     * pauses the player.
     */
    fun showMobileDataDialog() {
        mIvPlayOrPause?.visibility=View.VISIBLE
        mIvPlayOrPause?.setImageResource(DrawableRes2.play)
        listener?.showMobileNetworkDialog(object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                UserPrefs.setMemberActive(true)
                playVideo()
                mIvPlayOrPause?.visibility = View.GONE
            }
        }, object : CommonDialog.NegativeClickListener {
            override fun onClick() {
                UserPrefs.setMemberActive(false)
                videoHolder?.player?.setPaused(true)
            }
        })
    }

    /**
     * Re-runs setData with the stored arguments. It does nothing until a binding with a non-null
     * topic, counter store and presenter has happened.
     */
    fun rebindData() {
        if (topic != null && counterHelper != null && presenter != null) {
            setData(sourceInfo, topic, counterHelper, presenter, listener)
        }
    }

    /**
     * Refreshes the topic from the counter store, then shows the comment count, or 0 when no topic
     * is bound.
     */
    fun updateCommentCount() {
        topic?.setPraiseAndComment(counterHelper, null)
        commentCount?.text = StringFormatUtils.formatIntCountOneDecimal(topic?.commentCount ?: 0)
    }

    /**
     * Applies only to video topics. It replaces any pending message with one due in 2000 ms, so
     * repeated calls restart the delay instead of stacking messages.
     */
    private fun scheduleAutoHide() {
        if (topic?.isFeedVideo() == true) {
            cancelAutoHide()
            autoHideHandler.sendEmptyMessageDelayed(0, 2000L)
        }
    }

    /**
     * Pauses the player and shows the play icon, whatever the overlay state.
     */
    fun showPausedState() {
        videoHolder?.player?.setPaused(true)
        mIvPlayOrPause?.visibility = View.VISIBLE
        mIvPlayOrPause?.setImageResource(DrawableRes2.play)
    }

    /**
     * Returns at once if the mobile-data dialog was shown or the player is already playing. A
     * paused player goes through pausePlayback, which resumes it.
     */
    fun playVideo() {
        if (checkPlayAllowed()) {
            return
        }
        if (videoHolder?.player?.isPlaying() == true) {
            return
        } else if (videoHolder?.player?.isPausing() == true) {
            pausePlayback()
        } else {
            // Player is idle/stopped: start (or restart) playback and refresh loading UI
            postResetLoading()
            // Opens the topic's video by vid, starting at the position AutoPlayManager holds for
            // that vid, with iVideoLoad receiving the buffer events.
            videoHolder?.player?.let {
                it.openByVid(topic?.videoInfo?.vid, null,
                    AutoPlayManager.getPlayPosition(topic?.videoInfo?.vid),
                    true, null, iVideoLoad)
            }
        }
    }

    private fun postResetLoading() {
        post { resetLoadingState() }
    }

    /**
     * Restarts the loading animation from the beginning and hides both the seek bar and the
     * progress bar until showProgress swaps them back. A repeat count of 0 makes the PAG animation
     * loop until it is stopped.
     */
    private fun resetLoadingState() {
        progressView?.loadingPag?.visibility = View.VISIBLE
        progressView?.loadingPag?.setRepeatCount(0)
        progressView?.loadingPag?.setProgress(0.0)
        progressView?.loadingPag?.play()
        progressView?.seekBar?.visibility = View.GONE
        progressView?.progressBar?.visibility = View.GONE
        progressView?.loadingPag?.visibility = View.VISIBLE
    }

    /**
     * Resumes a paused player after the same mobile-data check as playVideo and sets the pause
     * icon. The button stays visible only while the overlay is hidden.
     */
    private fun pausePlayback() {
        if (checkPlayAllowed()) {
            return
        }
        videoHolder?.player?.resumePlayback()
        mIvPlayOrPause?.setImageResource(DrawableRes2.pause)
        if (isControlsVisible) {
            mIvPlayOrPause?.visibility = View.GONE
        } else{
            mIvPlayOrPause?.visibility = View.VISIBLE
        }
    }

    /**
     * Sends logged-out users to login. Otherwise, with the overlay visible, an unpraised topic
     * becomes praised. The center animation plays on every such double tap, even when the topic
     * was already praised, so a double tap never removes praise.
     */
    fun onDoubleTapPraise() {
        if (!LoginManager.isLogin()) {
            JumpHelper.openLogin(context)
            return
        }

        if (!isControlsVisible) {
            return
        }
        // 仅首次双击（未点赞）触发点赞与上报
        if (topic != null && !topic!!.isPraised()) {
            togglePraise()
        }
        // 使用双击点赞动画文件（center）
        praiseCenterPag?.setFile(context.getAssets(), getPraisePAGFileCenter())
        praiseCenterPag?.setRepeatCount(1)
        praiseCenterPag?.setProgress(0.0)
        praiseCenterPag?.play()
    }


    /**
     * 点赞动画
     */
    private fun playPraiseAnim() {
        // Loads the right-side asset for the current icon type and plays it once from the start.
        // praiseEndListener then sets the resting frame.
        praiseRightPag?.setFile(context.getAssets(), getPraisePAGFileRight())
        praiseRightPag?.setRepeatCount(1)
        praiseRightPag?.setProgress(0.0)
        praiseRightPag?.play()
    }

    /**
     * Flips the praised flag, then moves goodCount by one in the same direction. For example, an
     * unpraised topic with 10 becomes praised with 11, and a second call returns it to 10. The new
     * state is written to the counter store under topicId before the label and icon update.
     */
    private fun togglePraise() {
        topic?.setPraise(!(topic?.isPraised() ?: false), null)
        if (topic?.isPraised()!!) {
            topic?.goodCount = (topic?.goodCount ?: 0) + 1
        } else {
            topic?.goodCount = (topic?.goodCount ?: 0) - 1
        }
        counterHelper?.setCounter("1", topic?.topicId, topic?.goodCount ?: 0, topic?.commentCount ?: 0, topic?.isPraised() ?: false, CounterBean.Type.TOPIC)
        praiseCount?.text = StringFormatUtils.formatIntCountOneDecimal(topic?.goodCount ?: 0)
        // Praising plays the animation, while unpraising switches straight to the static unpraised
        // icon.
        if (topic?.isPraised()!!) {
            playPraiseAnim()
        } else {
            praiseRightPag?.setFirstFrameImageResource(getPraisePicRight())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.user_head -> {
                // The avatar and the nickname both open the author's card but report through
                // different listener callbacks.
                JumpHelper.openUserCard(context as Activity, topic?.hostQq)
                listener?.onUserHeadClick(topic) }
            ViewIds.nick_name -> {
                JumpHelper.openUserCard(context as Activity, topic?.hostQq)
                listener?.onNickNameClick(topic) }
            ViewIds.add_follow -> {
                // Checks run in order: network, then login, then follow permission. Only when all
                // three pass does the presenter follow the author and the listener get notified.
                if (!NetworkStateManager.getInstance().isConnected()) {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
                } else if (!LoginManager.isLogin()) {
                    JumpHelper.openLogin(context)
                } else if (!PublishPermissionManager.canFollow()) {
                    PublishPermissionManager.showPermissionDialog()
                } else {
                    presenter?.follow(topic?.hostQq, v.hashCode(), 1)
                    listener?.onFollowClick(topic)
                }
            }
            ViewIds.content -> {
                // Opens the topic detail, notifies the listener and sends a report at once, with
                // the current time in seconds. The report's final argument is 2 here and 3 in the
                // comment branch.
                JumpHelper.newTopicDetailLauncher(context as Activity, topic?.topicId).launch()
                listener?.onContentClick(topic)
                topic?.let {
                    FeedReportManager.reportImmediately(FeedReportManager.buildReport(
                        FeedReportManager.getType2(), FeedReportManager.getMode1(), it,
                        0L, "0", 0L, 0L, System.currentTimeMillis() / 1000, 2
                    ))
                }
            }
            ViewIds.praise_layout -> {
                 // Unlike the double tap, this toggles the praise, so a second click removes it.
                 // It also works whether or not the overlay is visible.
                 if (!NetworkStateManager.getInstance().isConnected()) {
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
                } else if (!LoginManager.isLogin()) {
                    JumpHelper.openLogin(context)
                } else {
                    togglePraise()
                    listener?.onPraiseClick(topic)
                }
            }
            ViewIds.comment_layout -> {
                listener?.onCommentClick(topic)
                topic?.let {
                    FeedReportManager.reportImmediately(FeedReportManager.buildReport(
                        FeedReportManager.getType2(), FeedReportManager.getMode1(), it,
                        0L, "0", 0L, 0L, System.currentTimeMillis() / 1000, 3
                    ))
                }
            }
            ViewIds.share_layout -> {
                // The share dialog gets shareListener, which forwards each share action to the
                // current listener.
                val shareDialog = DialogHelper.showTopicShareDialog(context as Activity, sourceInfo, topic, shareListener)
                shareDialog?.setShareIconStyle(0)
                shareDialog?.setShareMode(0)
                shareDialog?.setSpacing(8)
                shareDialog?.showSecondLayout()
                listener?.onShareClick(topic)
            }
            ViewIds.banner_layout -> {
                if (subViewAction == null) {
                    return
                }
                PubJumpType.startToJump(context as Activity, subViewAction, sourceInfo?.getFromId(""))
                listener?.onBannerClick(topic, subViewAction)
            }
            ViewIds.play_pause -> {
                 // A paused player resumes, unless the mobile-data dialog appears, in which case
                 // the early return skips rescheduling. A playing player pauses and shows the play
                 // icon, and an idle one is left alone. Every path except that early return then
                 // restarts the 2000 ms re-show timer.
                 if(videoHolder?.player?.isPausing() == true){
                     if (checkPlayAllowed()) return
                     videoHolder?.player?.resumePlayback()
                     mIvPlayOrPause?.setImageResource(DrawableRes2.pause)
                     if (isControlsVisible)  mIvPlayOrPause?.visibility = View.GONE
                 }else if(videoHolder?.player?.isPlaying() == true){
                     videoHolder?.player?.setPaused(true)
                     mIvPlayOrPause?.setImageResource(DrawableRes2.play)
                 }
                scheduleAutoHide()
            }
        }
    }

    /**
     * 信息流条目的点击与分享回调
     */
    interface FeedRecommendMsgListener {
        /**
         * All callbacks have empty default bodies, so an implementer overrides only the ones it
         * needs. Without an override of this one, showMobileDataDialog presents no dialog and
         * neither button action ever runs.
         */
        fun showMobileNetworkDialog(positiveClickListener: CommonDialog.PositiveClickListener, negativeClickListener: CommonDialog.NegativeClickListener) {}
        fun onQqShare(topic: Topic?) {}
        fun onWechatShare(topic: Topic?) {}
        fun onQzoneShare(topic: Topic?) {}
        fun onFollowClick(topic: Topic?) {}
        fun onBannerClick(topic: Topic?, action: DySubViewActionBase?) {}
        fun onBookNameClick(topic: Topic?) {}
        fun onContentClick(topic: Topic?) {}
        fun onNickNameClick(topic: Topic?) {}
        fun onShareClick(topic: Topic?) {}
        fun onPraiseClick(topic: Topic?) {}
        fun onManage(info: Topic?) {}
        fun onReport(topic: Topic?) {}
        fun onMomentsShare(info: Topic?) {}
        fun onWeiboShare(info: Topic?) {}
        fun onCommentClick(topic: Topic?) {}
        fun onDoubleTapPraise (topic: Topic?) {}
        fun onDelete (topic: Topic?) {}
        fun onUnlike(info: Topic?) {}
        fun onUserHeadClick(topic: Topic?) {}
        fun onAvatarClick(topic: Topic?) {}
        fun onHostClick(topic: Topic?) {}
        fun onHeadClick(topic: Topic?) {}
        fun onShareStart(topic: Topic?) {}
        fun onShareFail(topic: Topic?) {}
        fun onShareCancel(topic: Topic?) {}
        fun onShareFinish(topic: Topic?) {}
        fun onBookClickDefault(topic: Topic?) {}
    }

    fun updateFollowState() {
        // The author counts as followed when the user is logged in and either RelationshipUtil
        // reports a relationship or hostQq equals LoginManager.getRefreshToken().
        val isFollow = if (LoginManager.isLogin()) {
            RelationshipUtil.isRelationship(topic?.hostQq) || topic?.hostQq == LoginManager.getRefreshToken()
        } else false
        if (isFollow) { //已关注
            // A running follow animation is left alone. Otherwise, a button that was shown (state
            // 1) plays its Lottie exit animation, and followAnimListener hides it at the end. In
            // any other state the button is hidden at once.
            if (addFollowAnim?.isAnimating() == true) return
            if (praiseState == 1) {
                addFollowAnim?.playAnimation()
            } else {
                addFollowAnim?.visibility = View.INVISIBLE
            }
            praiseState = 2
        } else {//未关注 播放入场动画
            // An unfollowed author gets the button reset to frame 0 and shown.
            addFollowAnim?.progress = 0.0f
            addFollowAnim?.visibility = View.VISIBLE
            praiseState = 1
        }
    }

    /**
     * 设置bottom间距
     */
    fun setBottomMargin(showTab: Boolean) {
        // With the tab bar shown, both layers get 49 dp of bottom padding and the transition
        // background gets a 75 dp bottom margin. Without it, there is no padding and the margin is
        // 25 dp.
        topicLayout?.setPadding(0, 0, 0, if (showTab) ScreenUtils.dpToPx(49f).toInt() else 0)
        btnLayout?.setPadding(0, 0, 0, if (showTab) ScreenUtils.dpToPx(49f).toInt() else 0)
        // LayoutParams here resolves to RelativeLayout.LayoutParams, so transitionBg needs a
        // RelativeLayout parent.
        val lp = transitionBg?.layoutParams as LayoutParams
        lp.bottomMargin = if (showTab) ScreenUtils.dpToPx(75f).toInt() else ScreenUtils.dpToPx(25f).toInt()
        transitionBg?.layoutParams = lp
    }

    /**
     * Forwards each share-dialog action to the listener field; cancel and dismiss are ignored.
     * Because the field is read at call time, the latest listener from setData receives the
     * events.
     */
    private val shareListener: FeedRecommendShareView.ShareActionListener = object : FeedRecommendShareView.ShareActionListener {
        override fun onWechatShare(topic: Topic) {
            listener?.onWechatShare(topic)
        }

        override fun onMomentsShare(topic: Topic) {
            listener?.onMomentsShare(topic)
        }

        override fun onQzoneShare(topic: Topic) {
            listener?.onQzoneShare(topic)
        }

        override fun onQqShare(topic: Topic) {
            listener?.onQqShare(topic)
        }

        override fun onCancelShare(topic: Topic) {}

        override fun onDelete(topic: Topic?) {
            listener?.onDelete(topic)
        }

        override fun onWeiboShare(topic: Topic) {
            listener?.onWeiboShare(topic)
        }

        override fun onReport(topic: Topic) {
            listener?.onReport(topic)
        }

        override fun onUnlike(topic: Topic) {
            listener?.onUnlike(topic)
        }

        override fun onManage(topic: Topic?) {
            listener?.onManage(topic)
        }

        override fun onDismiss() {
        }
    }
}
