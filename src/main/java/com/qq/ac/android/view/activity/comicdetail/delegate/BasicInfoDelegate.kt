/*
 * Renders and drives the comic detail page's basic-info area: cover, optional trailer player,
 * score, tags, description, author list and the queue of reward ("gift") PAG animations shown
 * above the content. The hosting activity calls initViews first, then bindData once
 * presenter.comicBasicInfo is loaded, then setupPlayer and setupStarGiftPag; its lifecycle
 * callbacks map onto resumePlayback, pausePlaybackAndRelease, releasePlayer and the receiver
 * register/unregister pair. Data is read from the presenter on demand rather than copied, so each
 * bind method reflects the presenter's current state. The player, the fullscreen toggles and the
 * gift chain share layout state: the root top margin, the player frame's params and the gift
 * view's top margin. All gift timing, including posted PAG load results, runs through a single
 * main-thread handler, so clearing it cancels both.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.DynamicLayout
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.adapter.CommonRecyclerAdapter
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.bean.httpresponse.ArtistList
import com.qq.ac.android.bean.httpresponse.ComicRewardInfo
import com.qq.ac.android.library.manager.ThreadPoolManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.reader.comic.drama.DramaEntryButton
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.ExpandableTextView
import com.qq.ac.android.view.IronFansTagView
import com.qq.ac.android.view.RatingBar
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.blur.BlurLayout
import com.qq.ac.android.view.cardview.CardView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.themeview.ThemeIntroduceView
import com.qq.ac.android.view.ScorePopupWindow
import com.qq.ac.android.eventbus.event.ScoreSuccessEvent
import app.image.BitmapCallback
import app.image.ImageLoader2
import app.drawable.CornerDrawable
import app.log.LogsManager
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import toast.ToastHelper
import com.tencent.liteav.play.superplayer.SuperPlayerModel
import com.tencent.liteav.play.superplayer.VolumeBroadcastReceiver
import com.tencent.liteav.play.superplayer.playerview.PlayerVoiceTipHelper
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView
import com.tencent.mediaplayer.CMIMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

/**
 * 基础信息 Delegate：负责 ComicDetail 的基础信息区（封面/播放器/评分/标签/简介/作者区等）交互与渲染。
 */
class BasicInfoDelegate(
    val instance: ComicDetailActivity,
    val presenter: ComicDetailPresenterNew
) : View.OnClickListener {

    /**
     * Built once in initAuthorAdapter; it reads artist names straight from
     * presenter.comicBasicInfo.artistInfo by position, so notifyAdapterChanged is enough to
     * refresh it after new data arrives.
     */
    private var authorAdapter: CommonRecyclerAdapter<ArtistList?>? = null

    /**
     * Besides holding the factory, a non-null value is the guard that makes setupPlayer run its
     * creation path at most once.
     */
    private var playerFactory: CMediaPlayerFactory? = null

    /**
     * Stays null until setupPlayer finds a playable video, so every player call in this class goes
     * through a safe call or a null check.
     */
    private var player: CMIMediaPlayer? = null

    /** 在player_frame中添加的actionBar布局 */
    private var actionBarView: View? = null

    /**
     * Set to true in startPlayer and not reset anywhere in this class, so it reports whether
     * playback was ever started.
     */
    private var playerStarted: Boolean = false

    /** 保存进入全屏前的PlayerFrame布局参数 */
    private var playerFrameLayoutParams: ViewGroup.LayoutParams? = null

    /**
     * Holds only the most recently created popup; onScoreUpdated dismisses this one when a score
     * update arrives.
     */
    private var scorePopupWindow: ScorePopupWindow? = null

    /** 保存进入全屏前的AppBarLayout偏移量 */
    private var appBarOffset: Int = 0

    /**
     * Position in mGiftList of the gift being shown. It advances only in scheduleNextGift, so
     * playNextGift called again without scheduling replays the same gift.
     */
    private var mCurrentGiftIndex = 0

    /** 当前正在播放的礼物信息 */
    private var currentGift: ComicRewardInfo? = null

    /**
     * Taken from the detail response in setupGiftPag and cleared in scheduleNextGift after the
     * last gift, which also makes the emptiness checks elsewhere stop the chain.
     */
    private var mGiftList: ArrayList<ComicRewardInfo>? = null

    /** 是否正在播放动画 */
    private var isPlaying: Boolean = false

    /**
     * Kept so the previous gift's end listener can be removed before a new one is added; otherwise
     * one animation end could schedule the next gift more than once.
     */
    private var mGiftListener: PAGView.PAGViewListener? = null

    /**
     * Zero means "not measured yet"; measureDescHeight fills it on first use and returns it
     * afterwards, so later width or text changes are not picked up.
     */
    private var cachedDescHeight: Int = 0

    /**
     * Every view below is resolved through the activity's bindView delegate by id, so the
     * activity's layout must contain all of these ids.
     */
    private val coverBlur by instance.bindView<BlurLayout>(ViewIds.cover_blur)
    private val coverSmall by instance.bindView<RoundImageView>(ViewIds.cover_small)
    private val playerFrame by instance.bindView<FrameLayout>(ViewIds.ty_player_frame)
    private val playIcon by instance.bindView<LottieAnimationView>(ViewIds.icon_play)
    private val basicInfoBlur by instance.bindView<BlurLayout>(ViewIds.basic_info_blur)
    private val itemBasicInfo by instance.bindView<View>(ViewIds.item_basic_info)
    private val basicInfoDropDown by instance.bindView<View>(ViewIds.basic_info_drop_down)
    private val operationLayout by instance.bindView<View>(ViewIds.basic_info_operation_layout)
    private val operationIcon by instance.bindView<RoundImageView>(ViewIds.basic_info_operation_icon)
    private val operationDesc by instance.bindView<TextView>(ViewIds.basic_info_operation_desc)
    private val cardHolder by instance.bindView<ConstraintLayout>(ViewIds.basic_info_card_holder)
    private val basicInfoCardview by instance.bindView<CardView>(ViewIds.basic_info_cardview)
    private val basicInfoCard by instance.bindView<View>(ViewIds.basic_info_card)
    private val descFrame by instance.bindView<ConstraintLayout>(ViewIds.basic_info_comic_desc_frame)
    private val titleView by instance.bindView<TextView>(ViewIds.basic_info_comic_title)
    private val comicFans by instance.bindView<ImageView>(ViewIds.basic_info_comic_fans)
    private val famousComicTag by instance.bindView<ImageView>(ViewIds.tag_comic_special)
    private val ironFansTag by instance.bindView<IronFansTagView>(ViewIds.iron_fans_tag)
    private val basicInfoTag1 by instance.bindView<TextView>(ViewIds.basic_info_tag_1)
    private val basicInfoTag2 by instance.bindView<TextView>(ViewIds.basic_info_tag_2)
    private val basicInfoTag3 by instance.bindView<TextView>(ViewIds.basic_info_tag_3)
    private val commentCount by instance.bindView<TextView>(ViewIds.basic_info_comment_count)
    private val comicDesc by instance.bindView<ExpandableTextView>(ViewIds.basic_info_comic_desc)
    private val ratingBar by instance.bindView<RatingBar>(ViewIds.basic_info_rating)
    private val scoreText by instance.bindView<TextView>(ViewIds.basic_info_score)
    private val basicInfoSpace by instance.bindView<View>(ViewIds.basic_info_space)
    private val descExpandIcon by instance.bindView<ThemeIntroduceView>(ViewIds.basic_info_desc_expand_icon)
    private val cardShadowTopPlaceholder by instance.bindView<View>(ViewIds.basic_info_card_shadow_top_placeholder)
    private val authorText by instance.bindView<TextView>(ViewIds.basic_info_author)
    private val authorRecycler by instance.bindView<RecyclerView>(ViewIds.basic_info_author_recycle)
    private val rootView by instance.bindView<View>(ViewIds.root)
    private val cover by instance.bindView<ImageView>(ViewIds.cover)
    private val coverMask by instance.bindView<View>(ViewIds.cover_mask)
    private val famousComicEffect by instance.bindView<PAGView>(ViewIds.famous_comic_effect)
    private val starGiftPag by instance.bindView<PAGView>(ViewIds.star_gift_pag)
    private val appBar by instance.bindView<AppBarLayout>(ViewIds.appbar)
    private val enterDramaButton by instance.bindView<DramaEntryButton>(ViewIds.btn_enter_drama)
    private val enterDramaPlayerButton by instance.bindView<DramaEntryButton>(ViewIds.btn_enter_drama_player)

    /**
     * Shared by the 200 ms gift delay and the PAG-load result posts;
     * removeCallbacksAndMessages(null) in the pause and stop paths cancels both kinds at once.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** PAG 文件缓存，按 level 存放 */
    private val pagFileCache: MutableMap<Int, PAGFile> = LinkedHashMap()

    /**
     * Gift view top margin in dp while the player frame is hidden; adjustPagMargin converts it
     * with dpToPx.
     */
    private val pagMarginDefault = 149

    /**
     * Gift view top margin in dp while the player frame is visible; it is smaller than
     * pagMarginDefault.
     */
    private val pagMarginPlayer = 120

    /**
     * Runs the voice tip only when NetworkStateManager reports a usable network and the status
     * passed in is anything other than 5.
     */
    private val networkChangeListener = NetworkStateManager.NetworkChangeListener { status ->
        if (NetworkStateManager.getInstance().isNetworkAvailable() && status != 5) {
            PlayerVoiceTipHelper.checkAndTip()
        }
    }

    /**
     * Unmutes the player on any volume change, so an auto-played muted video gets sound once the
     * user presses a volume key; active only between registerReceiver and unregisterReceiver.
     */
    private val volumeReceiver: VolumeBroadcastReceiver =
        VolumeBroadcastReceiver(object : VolumeBroadcastReceiver.IVolume {
            override fun onVolumeChange() {
                player?.setMute(false)
            }
        })

    /**
     * Alias for starGiftPag; the gift code uses both names for the same view.
     */
    private val giftPagView: PAGView
        get() = starGiftPag

    // ==================== Player setup ====================

    /**
     * 设置播放器
     */
    fun setupPlayer() {
        // 如果已经创建过了,就不需要第二次创建了
        if (playerFactory != null) {
            // A factory already exists, so the player view was already added to playerFrame;
            // creating it again would stack a second player.
            return
        }

        // When there is no playable video the root's top margin is cleared and the method returns
        // before the factory is set, so a later call checks again.
        val rootLayoutParams = rootView.layoutParams as? ViewGroup.MarginLayoutParams
        if (!hasCachedVideo()) {
            rootLayoutParams?.topMargin = 0
            rootView.layoutParams = rootLayoutParams
            return
        }

        // 设置window背景色为黑色
        val window: Window = instance.window
        // A black window background keeps gaps behind the video black, including in fullscreen.
        val drawable = ColorDrawable()
        drawable.color = Color.BLACK
        window.setBackgroundDrawable(drawable)

        // Both the cover and the play icon route to onPlayClick, which either starts the player at
        // once or first animates the layout.
        cover.setOnClickListener {
            onPlayClick()
        }
        playIcon.setOnClickListener {
            onPlayClick()
        }
        playIcon.visibility = View.VISIBLE

        // 创建播放器
        val factory = CMediaPlayerFactory()
        playerFactory = factory
        // The player view is sized 220dp high before it is attached, matching the height
        // exitFullScreen restores.
        val playerView = factory.createVideoView(instance, 1)
        if (playerView is SuperPlayerView) {
            playerView.setUIConfig(SuperPlayerView.UIConfig().apply {
                showBack = false
                showFullScreen = true
                playWithUnWifi = true
                showCollect = false
                showUnionVip = false
                showVideoSet = false
            })
        }

        // Registered here and removed when the player view leaves the window, so the network
        // listener lives only as long as the player view.
        registerVoiceListener()

        // 播放器离开窗口时注销网络监听
        playerView?.viewTreeObserver?.addOnWindowAttachListener(object :
            ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() {}
            override fun onWindowDetached() {
                unregisterVoiceListener()
            }
        })

        // 设置播放器layout参数
        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.dpToPxWithContext(instance, 220f)
        )
        playerView?.layoutParams = layoutParams

        // The media player is bound to this player view; listeners must be set after this line
        // because they are attached to the player object, which is still null before it.
        player = playerFactory?.createMediaPlayer(instance, playerView)
        player?.setMute(false)

        setupPlayerListeners()

        // Inserting at index 0 puts the video beneath later children of the FrameLayout, so the
        // action bar added next draws on top of it.
        playerFrame.addView(playerView, 0)

        // 创建actionBar视图并添加到player_frame
        initToolbar()
        addActionBarView()

        // Layout must be placed for the follow state before adjustPlayerVisibility, which may
        // start playback right away.
        adjustPlayerLayout()
        adjustPlayerVisibility()

        instance.reportExposure("video")
    }

    /**
     * Unmutes first because an auto-played video starts muted. For a followed comic the layout is
     * already in player position; otherwise itemBasicInfo's top margin animates from 168dp to
     * 240dp (with children) or 204dp over 300 ms, and playback starts only when that animation
     * ends.
     */
    private fun onPlayClick() {
        player?.setMute(false)
        if (instance.isFollowingComic()) {
            startPlayer()
            stopLottieAnimation()
        } else {
            val params = itemBasicInfo.layoutParams as? ViewGroup.MarginLayoutParams
            // These targets match the values adjustPlayerLayout uses for the following case, so
            // both paths end with the same layout.
            val targetMargin = ScreenUtils.dpToPx(if (instance.hasChildren()) 240f else 204f)
            val animator = ObjectAnimator.ofInt(ScreenUtils.dpToPx(168f), targetMargin)
            animator.duration = 300L
            if (!instance.hasChildren()) {
                cardShadowTopPlaceholder.visibility = View.GONE
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    startPlayer()
                    stopLottieAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}
            })
            animator.addUpdateListener { animation ->
                params?.topMargin = animation.animatedValue as Int
                itemBasicInfo.layoutParams = params
            }
            animator.start()
        }
        instance.reportClickEvent("video", "play")
        instance.setVideoPlayed(true)
    }

    /**
     * Auto-play needs Wi-Fi and a followed comic, and it starts muted. In every other case the
     * frame is hidden, the gift view uses its default margin and the looping play-icon animation
     * shows instead.
     */
    private fun adjustPlayerVisibility() {
        if (canAutoPlay()) {
            player?.setMute(true)
            startPlayer()
        } else {
            playerFrame.visibility = View.GONE
            adjustPagMargin(false)
            startLottieAnimation()
        }
    }

    /**
     * 注册网络状态回调
     */
    private fun registerVoiceListener() {
        NetworkStateManager.getInstance().addListener(networkChangeListener)
    }

    /**
     * 注销网络状态回调
     */
    private fun unregisterVoiceListener() {
        NetworkStateManager.getInstance().removeListener(networkChangeListener)
    }

    private fun canAutoPlay(): Boolean {
        return NetworkStateManager.getInstance().isWifi() && instance.isFollowingComic()
    }

    /**
     * Wires player events back into the activity: pause and completion report progress, resume
     * stamps a new start time, and retry restarts at the last position but only while the frame is
     * on screen.
     */
    private fun setupPlayerListeners() {
        player?.setOnVideoPreparedListener { }
        // Completion may arrive off the main thread, so the UI work is posted with runOnUiThread;
        // reportPlayback runs directly on the callback thread.
        player?.setOnCompletionListener {
            instance.runOnUiThread {
                player?.showReplay()
                ScreenUtils.setKeepScreenOn(instance, true)
            }
            reportPlayback()
        }
        player?.setOnControllerClickListener(object : CMIMediaPlayer.OnControllerClickListener {
            override fun onBackOnFullScreenClick(mediaPlayer: CMIMediaPlayer?) {
                exitFullScreen()
            }

            override fun onFullScreenClick(mediaPlayer: CMIMediaPlayer?) {
                enterFullScreen()
            }

            override fun onPause(mediaPlayer: CMIMediaPlayer?) {
                instance.setVideoPlaying(false)
                reportPlayback()
            }

            override fun onPlayRetry(mediaPlayer: CMIMediaPlayer?) {
                // With the frame hidden a retry is ignored. Otherwise a fresh model is built and
                // seeded with the failed player's position, or 0 if no player is passed.
                if (playerFrame.isShown) {
                    player?.let {
                        val model = createPlayerModel()
                        model.startPosition = mediaPlayer?.currentPostion ?: 0.0F
                        it.start(model)
                    }
                }
            }

            override fun onResume(mediaPlayer: CMIMediaPlayer?) {
                instance.setVideoPlaying(true)
                instance.setPlayStartTime(System.currentTimeMillis())
            }

            override fun onShareClick(mediaPlayer: CMIMediaPlayer?) {
                instance.setupShareButton()
            }

            override fun onStart(mediaPlayer: CMIMediaPlayer?) {
                // 页面不可见时不允许继续播放
                if (player != null && (!instance.hasWindowFocus() || !instance.mIsResumed)) {
                    player!!.pause()
                } else {
                    ScreenUtils.setKeepScreenOn(instance, false)
                    instance.setPlayStartTime(System.currentTimeMillis())
                }
            }

            override fun doCollect(collect: Boolean) {}

            override fun doUnionVip() {}

            override fun onBackClick(mediaPlayer: CMIMediaPlayer?) {}

            override fun onDanmuSendClick(mediaPlayer: CMIMediaPlayer?) {}

            override fun onPlayNext(mediaPlayer: CMIMediaPlayer?) {}

            override fun onPlayVideo(mediaPlayer: CMIMediaPlayer?, first: String?, second: String?) {}

            override fun onVolumeChange(volume: Float) {}

            override fun seekTo(position: Float, mediaPlayer: CMIMediaPlayer?) {}
        })
    }

    /**
     * Inflates the collapsed action bar that sits over the video and wires back, download and
     * share to the activity. It must run before addActionBarView, which adds the view it creates.
     */
    private fun initToolbar() {
        actionBarView = LayoutInflater.from(instance)
            .inflate(LayoutRes2.activity_comic_detail_actionbar_collapse, null)
        val backView = actionBarView?.findViewById<View>(ViewIds.toolbar_back)
        val downloadView = actionBarView?.findViewById<View>(ViewIds.toolbar_download)
        val shareView = actionBarView?.findViewById<View>(ViewIds.toolbar_share)
        backView?.setOnClickListener {
            instance.finish()
        }
        downloadView?.setOnClickListener {
            instance.onDownloadClick()
        }
        shareView?.setOnClickListener {
            instance.setupShareButton()
        }
    }

    /**
     * The bar spans the top of playerFrame at a fixed 44dp height; enterFullScreen hides it and
     * exitFullScreen shows it again.
     */
    private fun addActionBarView() {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.TOP
        params.height = ScreenUtils.dpToPx(44f)
        playerFrame.addView(actionBarView, params)
    }

    // ==================== Presenter / Data render ====================

    /**
     * 绑定数据（供 Activity 在收到 comic detail 数据后调用）
     */
    fun bindData() {
        // The background runs first because bindTitle, bindScore, bindTags and the others all
        // choose colours and margins from the same isFamousComic flag.
        updateSpecialBackground()
        itemBasicInfo.visibility = View.VISIBLE
        // 绑定标题
        val title = bindTitle()
        titleView.setTextColor(getTitleColor())
        // 设置作者粉丝图标
        comicFans.visibility = if ((presenter.comicBasicInfo?.isFanComic ?: 0) != 2) View.GONE else View.VISIBLE

        instance.setActionBarTitle(title)

        // 绑定封面
        bindCover()

        // 绑定评分
        bindScore()

        bindDescription()

        //绑定作品标签
        bindTags()

        bindDySubViews()
    }

    /**
     * Famous comics get a 16dp top margin instead of 6dp. The title is returned so bindData can
     * reuse it for the activity's action bar title.
     */
    private fun bindTitle(): String? {
        val comicTitle = presenter.comicBasicInfo?.title
        val params = titleView.layoutParams as ViewGroup.MarginLayoutParams
        if (isFamousComic()) {
            params.topMargin = ScreenUtils.dpToPx(16f)
        } else {
            params.topMargin = ScreenUtils.dpToPx(6f)
        }
        titleView.layoutParams = params
        titleView.text = comicTitle
        return comicTitle
    }

    private fun getTitleColor(): Int {
        return if (isFamousComic()) {
            instance.resources.getColor(ColorRes2.color_85461B)
        } else {
            instance.resources.getColor(ColorRes2.text_color_3)
        }
    }

    /**
     * For famous comics the card view is hidden and the activity's comic_special_bg view is shown
     * behind the content; the drop-down background follows the same switch.
     */
    private fun updateSpecialBackground() {
        if (isFamousComic()) {
            basicInfoCard.setPadding(0, 0, 0, ScreenUtils.dpToPx(15f))
            basicInfoCardview.visibility = View.GONE
            instance.findViewById<View>(ViewIds.comic_special_bg).visibility = View.VISIBLE
            basicInfoDropDown.setBackgroundResource(DrawableRes2.comic_detail_drop_down_special)
        } else {
            basicInfoCardview.visibility = View.VISIBLE
            instance.findViewById<View>(ViewIds.comic_special_bg).visibility = View.GONE
            basicInfoDropDown.setBackgroundResource(DrawableRes2.comic_detail_drop_down)
        }
    }

    /**
     * Two cover modes. Without an extra cover, the regular cover fills both the small rounded
     * thumbnail and the large blurred backdrop. With one, only the large cover is shown, and
     * famous comics also play the bundled effect animation over it.
     */
    private fun bindCover() {
        // White at the bottom fading to transparent at the top, so the cover blends into the
        // content below it.
        coverMask.background = GradientDrawable().apply {
            colors = intArrayOf(Color.parseColor("#FFFFFF"), Color.parseColor("#00FFFFFF"))
            orientation = GradientDrawable.Orientation.BOTTOM_TOP
        }

        if (TextUtils.isEmpty(presenter.comicBasicInfo?.extraCoverUrl)) {
            ImageLoader2.getInstance()
                .loadBitmapCallback(instance, presenter.comicBasicInfo?.coverUrl, object : BitmapCallback {
                    override fun onBitmapReady(bitmap: Bitmap?) {
                        coverSmall.visibility = View.VISIBLE
                        coverSmall.setBorderRadiusInDP(3)
                        coverSmall.setImageBitmap(bitmap)
                        cover.setImageBitmap(bitmap)
                        coverBlur.visibility = View.VISIBLE
                        coverBlur.startBlur()
                        coverBlur.invalidateBlur()
                    }

                    override fun onError(errorMsg: String?) {}
                })
        } else {
            coverSmall.visibility = View.GONE
            ImageLoader2.getInstance()
                .loadBitmapCallback(instance, presenter.comicBasicInfo?.extraCoverUrl, object : BitmapCallback {
                    override fun onBitmapReady(bitmap: Bitmap?) {
                        cover.visibility = View.VISIBLE
                        coverSmall.visibility = View.GONE
                        cover.setImageBitmap(bitmap)
                        basicInfoBlur.setCornerRadius(ScreenUtils.dpToPx(6f))

                        // 名作加载特效PAG
                        if (presenter.comicBasicInfo?.isFamousComic == true) {
                            famousComicEffect.visibility = View.VISIBLE
                            famousComicEffect.setComposition(
                                PAGFile.Load(instance.assets, "pag/comic/detail/famous_comic.pag")
                            )
                            famousComicEffect.play()
                        } else {
                            famousComicEffect.visibility = View.GONE
                        }
                    }

                    override fun onError(errorMsg: String?) {}
                })
        }

        // Sets the play icon's visibility from cartoonButton, independently of setupPlayer, which
        // also shows it when a video exists.
        if (presenter.comicBasicInfo?.cartoonButton != null) {
            playIcon.visibility = View.VISIBLE
        } else {
            playIcon.visibility = View.GONE
        }

        // The exposure is sent with ext "1" when the detail response has a bindingAnimation and
        // "0" otherwise. The same check decides the drama entry button over the cover.
        val hasBindingAnimation = presenter.getDetailResponse()?.data?.bindingAnimation != null
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(instance).withEventType("comic_info")
                .withExts(if (hasBindingAnimation) "1" else "0")
        )
        if (hasBindingAnimation) {
            enterDramaButton.visibility = View.VISIBLE
            // 点击按钮跳转动画
            enterDramaButton.setOnClickListener {
                jumpToComicAction()
            }
        } else {
            enterDramaButton.visibility = View.GONE
        }
    }

    /** 评分布局绑定 */
    private fun bindScore() {
        // Worked example: with the default gradeLimit of 100, a gradeCount of 100 shows the "rate
        // now" prompt and 101 shows the formatted count. The score itself is shown only when the
        // average is nonzero and the count is strictly above the limit.
        val gradeCount = presenter.comicBasicInfo?.gradeCount ?: 0
        val gradeLimit = presenter.comicBasicInfo?.gradeLimit ?: 100

        if (gradeCount <= gradeLimit) {
            commentCount.text = "快来评分"
            commentCount.setTextColor(instance.resources.getColor(ColorRes2.ff613e))
        } else {
            commentCount.setTextColor(instance.resources.getColor(ColorRes2.text_color_9))
            commentCount.text = "${StringFormatUtils.formatCountOneDecimal(gradeCount.toLong())}人评分"
        }

        scoreText.setTextColor(getScoreTextColor())

        val starResources = getScoreStarResources()
        ratingBar.setStarRes(starResources.first, starResources.second)
        val gradeAve = presenter.comicBasicInfo?.gradeAve
        if ((gradeAve ?: 0f) != 0f && gradeCount > (presenter.comicBasicInfo?.gradeLimit ?: 100)) {
            val params = scoreText.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = 0
            scoreText.layoutParams = params
            scoreText.setPadding(0, ScreenUtils.dpToPx(3f), 0, 0)
            // The average is out of 10 and the bar has 5 stars, so a gradeAve of 8.6 gives 5 ×
            // 0.86 = 4.3 stars.
            ratingBar.setRating(5 * ((presenter.comicBasicInfo?.gradeAve?.toFloat() ?: 0f) / 10))
            scoreText.text = presenter.comicBasicInfo?.gradeAve
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(28f).toFloat())
            return
        }
        // Fallback when there is no average or too few ratings: empty stars, a smaller placeholder
        // text in the secondary colour, and a 6dp top margin in place of the 0 used above.
        ratingBar.setRating(0f)
        scoreText.text = "暂无评分"
        scoreText.setPadding(0, ScreenUtils.dpToPx(5f), 0, 0)
        scoreText.setTextColor(instance.resources.getColor(ColorRes2.text_color_9))
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(14f).toFloat())
        val params = scoreText.layoutParams as? ViewGroup.MarginLayoutParams
        params?.topMargin = ScreenUtils.dpToPx(6f)
        scoreText.layoutParams = params
    }

    /** 获取评分文字颜色 */
    private fun getScoreTextColor(): Int {
        return if (isFamousComic()) {
            instance.resources.getColor(ColorRes2.color_85461B)
        } else {
            instance.resources.getColor(ColorRes2.color_ff613e)
        }
    }

    /** 获取评分五角星资源ID */
    private fun getScoreStarResources(): Pair<Int, Int> {
        return if (isFamousComic()) {
            Pair(DrawableRes2.score_star_light_special, DrawableRes2.score_star_dark_special)
        } else {
            Pair(DrawableRes2.score_star_large_select, DrawableRes2.score_star_gray)
        }
    }

    /**
     * Builds "#tag# " for each space-separated word of type, then the brief intro, then a new line
     * with the title in 《》. Only the leading tag run is coloured: for type "A B" the prefix is
     * "#A# #B# ", so the span covers its 8 characters.
     */
    private fun bindDescription() {
        val mtags = presenter.comicBasicInfo?.type?.split(" ")

        val videoDesc = StringBuilder()
        mtags?.forEach {
            videoDesc.append("#$it# ")
        }

        val stringBuffer = StringBuilder()

        stringBuffer.append("$videoDesc ${presenter.comicBasicInfo?.briefIntrd}".trim()).append("\n《")
            .append(presenter.comicBasicInfo?.title).append('》')

        val s1 = SpannableString(stringBuffer.toString())
        val color = instance.resources.getColor(ColorRes2.text_color_3)
        s1.setSpan(ForegroundColorSpan(color), 0, videoDesc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        comicDesc.text = s1

        // ExpandableTextView reports whether the text overflows its line limit; the introduction
        // icon shows only in that case, in the famous or regular style.
        comicDesc.setNeedExpand(object : ExpandableTextView.NeedExpandListener {
            override fun onNeedExpandChanged(isNeedExpand: Boolean) {
                if (isNeedExpand) {
                    // 只有需要展开时才显示说明图标
                    descExpandIcon.visibility = View.VISIBLE

                    if (isFamousComic()) {
                        descExpandIcon.setImageResource(DrawableRes2.famous_introduction_icon)
                    } else {
                        descExpandIcon.setImageResource(DrawableRes2.introduction_icon)
                    }
                } else {
                    descExpandIcon.visibility = View.GONE
                }
            }
        })

        notifyAdapterChanged()
    }

    /**
     * Shows up to three filtered tags, depending on the two flags. Famous with iron fans shows
     * only tag 1. Exactly one of the two flags shows tags 1 and 2. Neither flag shows tags 1 to 3.
     * The early returns stop the loop, since later tags would be skipped anyway.
     */
    private fun bindTags() {
        // 作品标签
        val tags = presenter.comicBasicInfo?.tags?.filter { !TextUtils.isEmpty(it) }

        if (isFamousComic()) {
            famousComicTag.setOnClickListener {
                JumpHelper.openWebFromBundle(
                    instance,
                    bundleOf(
                        "STR_MSG_EVENT_URL" to "https://m.comic.example/event/boutiqueShow/welfare-unlock.html?comic_id=" +
                            "${presenter.comicBasicInfo?.comicId}&ac_hideShare=2"
                    )
                )
                instance.reportClickEvent("comic_info", "famous_comic")
            }
            famousComicTag.visibility = View.VISIBLE
        } else {
            famousComicTag.visibility = View.GONE
        }

        // isScoreEnabled only checks presenter.hasIronFans. When it is true the iron-fans badge
        // takes space in the tag row, which is why fewer plain tags fit below.
        if (isScoreEnabled()) {
            ironFansTag.setOnClickListener {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(instance).withEventType("comic_info").withButtonId("iron_main")
                )
                val params = ActionParams(comicId = presenter.comicBasicInfo?.comicId.toString())
                PubJumpType.startToJump(
                    instance,
                    ViewAction("comic/iron_fans/detail", params),
                    instance.getFromId("comic_info"),
                    "comic_info"
                )
            }
            ironFansTag.visibility = View.VISIBLE
            ironFansTag.setData(presenter.comicBasicInfo?.fansMedalInfo)
        } else {
            ironFansTag.visibility = View.GONE
        }

        // 清除标签显示
        basicInfoTag1.visibility = View.GONE
        basicInfoTag2.visibility = View.GONE
        basicInfoTag3.visibility = View.GONE

        if (tags == null) {
            return
        }
        for (i in 0..tags.lastIndex) {
            val tag = tags[i]
            when (i) {
                0 -> {
                    bindFirstTag(tag)
                }

                1 -> {
                    if (isFamousComic() && isScoreEnabled()) return
                    bindTag(basicInfoTag2, tag)
                }

                2 -> {
                    if (isFamousComic() || isScoreEnabled()) return
                    bindTag(basicInfoTag3, tag)
                }
            }
        }
    }

    /**
     * The highlighted style applies only when this tag is also at index 0 of the unfiltered list.
     * For raw tags ["", "A"], the filtered list is ["A"], indexOf("A") is 1, and "A" gets the
     * plain style.
     */
    private fun bindFirstTag(tag: String) {
        basicInfoTag1.visibility = View.VISIBLE
        basicInfoTag1.text = tag
        if (presenter.comicBasicInfo?.tags?.indexOf(tag) == 0) {
            basicInfoTag1.background = getFirstTagBackground()
            basicInfoTag1.setTextColor(getFirstTagTextColor())
        } else {
            basicInfoTag1.background = getTagBackground()
            basicInfoTag1.setTextColor(getTagTextColor())
        }
        // goneLeftMargin applies when the view to its left is gone, so the tag moves to 24dp when
        // neither the famous tag nor the iron-fans badge precedes it, and 8dp otherwise.
        val params = basicInfoTag1.layoutParams as ConstraintLayout.LayoutParams
        if (!isFamousComic() && !isScoreEnabled()) {
            params.goneLeftMargin = ScreenUtils.dpToPx(24f)
        } else {
            params.goneLeftMargin = ScreenUtils.dpToPx(8f)
        }
        basicInfoTag1.layoutParams = params
    }

    /**
     * Shows one of the secondary tags with the plain colour and background; the returned value is
     * always false and the call sites ignore it.
     */
    private fun bindTag(view: TextView, tag: String): Boolean {
        view.visibility = View.VISIBLE
        view.text = tag
        view.setTextColor(getTagTextColor())
        view.background = getTagBackground()
        view.getGlobalVisibleRect(Rect())
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        return false
    }

    private fun getTagBackground(): Drawable {
        val drawable = CornerDrawable()
        if (isFamousComic()) {
            drawable.setColor(instance.resources.getColor(ColorRes2.color_F0C652))
            // Drawable alpha runs from 0 to 255, so 76 draws the famous tag colour at roughly 30%
            // opacity.
            drawable.alpha = 76
        } else {
            drawable.setColor(instance.resources.getColor(ColorRes2.color_0D25262b))
        }
        drawable.setRadiusDpRes(3)
        return drawable
    }

    private fun getTagTextColor(): Int {
        return if (isFamousComic()) {
            instance.resources.getColor(ColorRes2.color_783D13)
        } else {
            instance.resources.getColor(ColorRes2.text_color_9)
        }
    }

    private fun getFirstTagBackground(): Drawable {
        val drawable = CornerDrawable()
        if (isFamousComic()) {
            drawable.setColor(instance.resources.getColor(ColorRes2.color_975223))
        } else {
            drawable.setColor(instance.resources.getColor(ColorRes2.ff613e))
        }
        drawable.setRadiusDpRes(3)
        return drawable
    }

    private fun getFirstTagTextColor(): Int {
        return if (isFamousComic()) {
            instance.resources.getColor(ColorRes2.color_FFD294)
        } else {
            instance.resources.getColor(ColorRes2.text_anti_color_default)
        }
    }

    /**
     * The operation slot shows only the first child of comicEventTask, with its title, picture and
     * rounded blurred background. Without children the slot stays INVISIBLE rather than GONE, so
     * it still takes up its space.
     */
    private fun bindDySubViews() {
        if (!presenter.comicEventTask?.children.isNullOrEmpty()) {
            operationLayout.visibility = View.VISIBLE
            if (isFamousComic()) {
                cardShadowTopPlaceholder.visibility = View.GONE
            } else {
                cardShadowTopPlaceholder.visibility = View.VISIBLE
            }
            cardShadowTopPlaceholder.setBackgroundColor(Color.WHITE)
            basicInfoBlur.visibility = View.VISIBLE
            operationDesc.text = presenter.comicEventTask?.children?.get(0)?.view?.title
            val iconParams = operationIcon.layoutParams as ViewGroup.MarginLayoutParams
            if (isFamousComic()) {
                iconParams.bottomMargin = ScreenUtils.dpToPx(4f)
            } else {
                iconParams.bottomMargin = 0
            }
            operationIcon.layoutParams = iconParams
            operationIcon.setBorderRadiusInDP(6)
            ImageLoader2.getInstance().loadImage(
                instance,
                presenter.comicEventTask?.children?.get(0)?.view?.pic,
                operationIcon
            )
            basicInfoBlur.setCornerRadius(ScreenUtils.dpToPx(6f))
            initOperationBlur()
        } else {
            operationLayout.visibility = View.INVISIBLE
            cardShadowTopPlaceholder.visibility = View.GONE
            basicInfoBlur.visibility = View.GONE
        }
        // 运营位可见时入口按钮上移
        val topMargin = if (operationLayout.visibility == View.VISIBLE) 128 else 164
        val params = enterDramaButton.layoutParams as? ViewGroup.MarginLayoutParams
        params?.topMargin = ScreenUtils.dpToPx(topMargin.toFloat())
        enterDramaButton.layoutParams = params
    }

    /**
     * Clipping to a 6dp rounded outline keeps the blur inside the card corners. Size-change
     * monitoring is turned off before the blur starts.
     */
    private fun initOperationBlur() {
        basicInfoBlur.clipToOutline = true
        basicInfoBlur.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, ScreenUtils.dpToPx(6f).toFloat())
            }
        }
        basicInfoBlur.setMonitorSizeChange(false)
        basicInfoBlur.startBlur()
        basicInfoBlur.invalidateBlur()
    }

    /**
     * Items bind straight from presenter.comicBasicInfo.artistInfo instead of a copied list. The
     * count and data lookups fall back to 0 and null when the info is missing, and each chip uses
     * the famous or the regular background.
     */
    private fun initAuthorAdapter() {
        authorAdapter = CommonRecyclerAdapter<ArtistList?> {
            onGetLayoutResource = { LayoutRes2.item_comic_detail_author }
            onBind = { itemView, position, _, _, _ ->
                val author: TextView = itemView.findViewById(ViewIds.author_item)
                author.text = presenter.comicBasicInfo?.artistInfo?.get(position)?.artistName
                if (isFamousComic()) {
                    author.setBackgroundResource(DrawableRes2.bg_tag_corner_famous)
                } else {
                    author.setBackgroundResource(DrawableRes2.bg_tag_corner)
                }
            }
            onGetItemCount = { presenter.comicBasicInfo?.artistInfo?.size ?: 0 }
            onGetData = { position -> presenter.comicBasicInfo?.artistInfo?.getOrNull(position) }
        }
    }

    /**
     * Reports the click first, then returns quietly if bindingAnimation or its action is missing.
     * A vid of 0 or null is passed as null, and 123 becomes "123". useJumpVid is set to false on
     * the params before the jump.
     */
    private fun jumpToComicAction() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(instance).withEventType("comic_info").withCategory("pgc_comic")
        )
        val bindingAnimation = presenter.getDetailResponse()?.data?.bindingAnimation ?: return
        val action = bindingAnimation.action ?: return
        val params = action.params
        val vid = if ((params?.vid ?: 0) != 0) params?.vid?.toString() else null
        val actionParams = ActionParams(animationId = bindingAnimation.animationId.toString(), vid = vid)
        actionParams.useJumpVid = false
        PubJumpType.startToJump(
            instance,
            ViewJumpAction(action.name, actionParams, null),
            instance.getFromId("comic_info")
        )
    }

    /**
     * Saves the app bar offset and the player frame params, expands the frame to MATCH_PARENT and
     * hides the overlays and the gift animation. exitFullScreen relies on these saved values, so
     * the two must stay paired.
     */
    @Suppress("SourceLockedOrientationActivity")
    private fun enterFullScreen() {
        val behavior = (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
        // Collapsing the app bar offset to 0 keeps the expanded player from being scrolled partly
        // off screen; the old offset is put back on exit.
        appBarOffset = behavior.topAndBottomOffset
        behavior.topAndBottomOffset = 0

        instance.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // The saved reference is the same object that is set to MATCH_PARENT below, not a copy of
        // its earlier values.
        playerFrameLayoutParams = playerFrame.layoutParams
        val frameParams = playerFrame.layoutParams
        frameParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        frameParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        playerFrame.layoutParams = frameParams
        actionBarView?.visibility = View.GONE
        enterDramaPlayerButton.visibility = View.GONE
        pauseGiftAnimation()

        // The root's status-bar top margin is removed so the video can use the whole screen
        // height.
        val rootParams = rootView.layoutParams as? ViewGroup.MarginLayoutParams
        rootParams?.topMargin = 0
        rootView.layoutParams = rootParams

        instance.reportClickEvent("video", "full_screen")
    }

    /**
     * Undoes enterFullScreen: restores the app bar offset, forces portrait, clears the fullscreen
     * and no-limits window flags, shrinks the frame and brings back the overlays.
     */
    private fun exitFullScreen() {
        val behavior = (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
        behavior.topAndBottomOffset = appBarOffset

        val lp = instance.window.attributes
        // 恢复竖屏显示
        instance.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 恢复非全屏
        lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        instance.window.attributes = lp
        instance.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Because the saved params were widened in place, the 220dp height is written back
        // explicitly after they are reassigned.
        playerFrame.layoutParams = playerFrameLayoutParams
        playerFrameLayoutParams?.height = ScreenUtils.dpToPx(220f)

        actionBarView?.visibility = View.VISIBLE
        if (presenter.getDetailResponse()?.data?.bindingAnimation != null) {
            enterDramaPlayerButton.visibility = View.VISIBLE
        }
        // Gifts resume only if some are still queued; resumeGiftAnimation resumes a running
        // animation or replays the current index.
        if (!mGiftList.isNullOrEmpty()) {
            resumeGiftAnimation()
        }

        // Puts back the status-bar-height top margin that startPlayer applies while the player is
        // visible.
        val rootParams = rootView.layoutParams as? ViewGroup.MarginLayoutParams
        rootParams?.topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(instance)
        rootView.layoutParams = rootParams
    }

    /**
     * Returns true only when the vid is non-blank after trimming and the detail response exists
     * with isFromCache == false. A null response gives false.
     */
    private fun hasCachedVideo(): Boolean {
        val vid = presenter.comicBasicInfo?.video?.vid?.trim()
        if (TextUtils.isEmpty(vid)) return false

        return presenter.getDetailResponse()?.isFromCache == false
    }

    /**
     * A missing basic info or flag counts as false; this one flag drives every famous-comic style
     * branch in this class.
     */
    private fun isFamousComic(): Boolean {
        return presenter.comicBasicInfo?.isFamousComic ?: false
    }

    private fun isScoreEnabled(): Boolean {
        return presenter.hasIronFans()
    }

    // ==================== Gift ====================

    /**
     * 播放当前游标指向的礼物
     */
    private fun playNextGift() {
        // Ends the chain when nothing is queued or the index has gone past the end, and hides the
        // gift view.
        if (mGiftList.isNullOrEmpty() || mCurrentGiftIndex >= mGiftList!!.size) {
            LogsManager.debug(
                TAG,
                "All gifts played, isEmpty=${mGiftList.isNullOrEmpty()}, index: $mCurrentGiftIndex"
            )
            setGiftVisibility(View.GONE)
            return
        }

        val giftInfo = mGiftList!![mCurrentGiftIndex]
        val level = giftInfo.level ?: 1

        currentGift = giftInfo

        // 限制 level 在 [1,4] 范围内，防御服务端返回异常值
        val safeLevel = level.coerceIn(1, 4)
        LogsManager.debug(
            TAG,
            "Playing gift index=$mCurrentGiftIndex, level=$level (safe=$safeLevel), name=${giftInfo.rewardName}"
        )

        // The callback may run synchronously on a cache hit or later on the main thread after an
        // asset load. In both cases the gift list is checked again, because it may have been
        // cleared in the meantime.
        loadPagFileAsync(safeLevel) { pagFile ->
            LogUtil.debug(TAG, "loadPagFileAsync callback: pagFile=${if (pagFile != null) "loaded" else "null"}")
            if (pagFile == null || mGiftList.isNullOrEmpty()) {
                LogsManager.warn(TAG, "Skipping gift: pagFile=${pagFile != null}")
                scheduleNextGift()
                return@loadPagFileAsync
            }

            // Marked as playing before the avatar load and play() finish, so resumeGiftAnimation
            // treats this gift as in progress during that wait.
            isPlaying = true
            val view = giftPagView
            view.setComposition(pagFile)
            // 移除旧的监听器，避免重复触发
            mGiftListener?.let {
                view.removeListener(it)
                LogUtil.verbose(TAG, "Removed old listener")
            }
            val listener = object : PAGView.PAGViewListener {
                override fun onAnimationStart(pagView: PAGView?) {}

                override fun onAnimationEnd(pagView: PAGView?) {
                    isPlaying = false
                    scheduleNextGift()
                }

                override fun onAnimationCancel(pagView: PAGView?) {}

                override fun onAnimationRepeat(pagView: PAGView?) {}

                override fun onAnimationUpdate(pagView: PAGView?) {}
            }
            mGiftListener = listener
            view.addListener(listener)
            // 单次播放
            view.setRepeatCount(1)
            view.setProgress(0.0)

            // Text layer 0 of the prize file gets the sender's nickname, cut to 6 characters by
            // truncateText.
            val textData = pagFile.getTextData(0)
            if (textData != null) {
                textData.text = "星推官 ${truncateText(giftInfo.userNickname, 6)} 为作品占领C位中"
                pagFile.replaceText(0, textData)
            }

            // 替换用户头像后开始播放
            loadBitmap(giftInfo.userAvatar) { userAvatarBitmap ->
                if (userAvatarBitmap != null) {
                    pagFile.replaceImage(0, PAGImage.FromBitmap(userAvatarBitmap))
                }
                view.play()
            }

            // 上报曝光
            if (instance.checkIsNeedReport("star_gift_pag_view${currentGift?.prizeId}")) {
                instance.reportEvent("comic_reward_float", null, "", mCurrentGiftIndex, null)
                instance.addAlreadyReportId("star_gift_pag_view${currentGift?.prizeId}")
            }
            LogUtil.debug(TAG, "PAG play() called")
        }
    }

    /**
     * On a cache hit the callback runs at once on the calling thread. On a miss the asset is
     * loaded on the comic executor and the result, or null after an exception, is posted to the
     * main thread through mainHandler. Clearing that handler can therefore drop a pending result.
     */
    private fun loadPagFileAsync(level: Int, callback: (PAGFile?) -> Unit) {
        LogUtil.debug(TAG, "loadPagFileAsync: level=$level")
        synchronized(pagFileCache) {
            val pagFile = pagFileCache[level]
            if (pagFile != null) {
                LogUtil.debug(TAG, "PAG file found in cache: level=$level")
                callback(pagFile)
                return
            }
        }
        LogUtil.debug(TAG, "PAG file not in cache, loading from assets: level=$level")
        // The lock is released before loading, so preloadPagFiles and this method may both load
        // the same level; either result ends up in the cache.
        ThreadPoolManager.getComicExecutor().execute {
            try {
                val pagFilePath = "pag/comic/detail/detail_reward_prize_$level.pag"
                LogUtil.debug(TAG, "Loading PAG file from assets: $pagFilePath")
                val loadedFile = PAGFile.Load(instance.assets, pagFilePath)
                LogsManager.debug(TAG, "PAG file load result: ${if (loadedFile != null) "success" else "null"}")
                if (loadedFile != null) {
                    synchronized(pagFileCache) {
                        pagFileCache[level] = loadedFile
                    }
                    LogUtil.debug(TAG, "PAG file cached: level=$level")
                }
                mainHandler.post {
                    LogUtil.debug(
                        TAG,
                        "Callback to main thread: level=$level, file=${if (loadedFile != null) "loaded" else "null"}"
                    )
                    callback(loadedFile)
                }
            } catch (e: Exception) {
                LogsManager.error(TAG, "Exception loading PAG file: level=$level, error=${e.message}")
                e.printStackTrace()
                mainHandler.post {
                    callback(null)
                }
            }
        }
    }

    /** 调度下一条礼物的播放 */
    private fun scheduleNextGift() {
        // An empty list means the queue was cleared or never set, so the view is hidden and
        // nothing is rescheduled.
        if (mGiftList.isNullOrEmpty()) {
            LogsManager.warn(TAG, "scheduleNextGift blocked:hasGifts=${!mGiftList.isNullOrEmpty()}")
            setGiftVisibility(View.GONE)
            return
        }

        // 清理当前动画资源
        giftPagView.setComposition(null)
        giftPagView.flush()

        mCurrentGiftIndex++

        if (mCurrentGiftIndex >= mGiftList!!.size) {
            LogsManager.debug(TAG, "All gifts played, hiding PAG view clear data")
            mGiftList?.clear()
            stopGiftAnimation()
            setGiftVisibility(View.GONE)
            return
        }

        mainHandler.postDelayed({
            LogUtil.debug(TAG, "Delayed playback triggered")
            playNextGift()
        }, 200L)
    }

    private fun setGiftVisibility(visibility: Int) {
        starGiftPag.visibility = visibility
    }

    /** 根据播放器是否可见调整礼物 PAG 的上边距 */
    private fun adjustPagMargin(isPlayerVisible: Boolean) {
        if (mGiftList.isNullOrEmpty()) {
            return
        }
        val params = starGiftPag.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            val margin = if (isPlayerVisible) {
                ScreenUtils.dpToPx(pagMarginPlayer.toFloat())
            } else {
                ScreenUtils.dpToPx(pagMarginDefault.toFloat())
            }
            params.topMargin = margin
            starGiftPag.layoutParams = params
            LogUtil.debug(TAG, "Adjusted PAG marginTop to ${margin}px, isPlayerVisible=$isPlayerVisible")
        }
    }

    /**
     * Strings longer than maxLength keep maxLength − 1 characters plus "...": "ABCDEFGH" with 6
     * becomes "ABCDE...", while a 6-character name stays as it is. Null or empty gives "".
     */
    private fun truncateText(text: String?, maxLength: Int): String {
        if (text.isNullOrEmpty()) {
            return ""
        }
        return if (text.length > maxLength) "${text.substring(0, maxLength - 1)}..." else text
    }

    /**
     * Turns the loader's two callbacks into one; an error is passed on as a null bitmap so callers
     * handle both cases in one place.
     */
    private fun loadBitmap(url: String?, callback: (Bitmap?) -> Unit) {
        ImageLoader2.getInstance().loadBitmapCallback(
            instance,
            url,
            object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    callback(bitmap)
                }

                override fun onError(errorMsg: String?) {
                    callback(null)
                }
            }
        )
    }

    fun setupStarGiftPag() {
        setupGiftPag()
    }

    /**
     * Entry point of the gift queue. It reads the reward list, reports the module exposure once,
     * resets the index to 0, wires the tap to the reward dialog, starts preloading every level and
     * plays the first gift right away.
     */
    private fun setupGiftPag() {
        mGiftList = presenter.getDetailResponse()?.data?.comicRewardInfo
        LogsManager.debug(TAG, "setupStarGiftPag called Gift list size: ${mGiftList?.size ?: 0}")
        if (mGiftList.isNullOrEmpty()) {
            LogsManager.warn(TAG, "Gift list is empty, hiding PAG view")
            setGiftVisibility(View.GONE)
            return
        }

        // 上报曝光
        if (instance.checkIsNeedReport("star_pag_mod")) {
            instance.reportExposure("comic_reward_float")
            instance.addAlreadyReportId("star_pag_mod")
        }

        setGiftVisibility(View.VISIBLE)

        mCurrentGiftIndex = 0

        starGiftPag.setOnClickListener {
            showRewardDialog()
            instance.reportClickEvent("comic_reward_float", "")
        }

        // Preloading runs on the executor in parallel with the first playNextGift, which loads its
        // own level on a cache miss instead of waiting.
        preloadPagFiles()

        // 开始播放第一条
        playNextGift()
    }

    /**
     * 预加载礼物的 PAG 文件
     */
    private fun preloadPagFiles() {
        if (mGiftList.isNullOrEmpty()) {
            LogsManager.warn(TAG, "preloadPagFiles: gift list is empty")
            return
        }

        // 获取所有有效的礼物等级（去除重复）
        val uniqueLevels = mGiftList!!.mapNotNull { it.level }.distinct()

        val validLevels = uniqueLevels.filter { it in 1..4 }

        validLevels.forEach { level ->
            ThreadPoolManager.getComicExecutor().execute {
                try {
                    synchronized(pagFileCache) {
                        // Skips levels already loaded by an earlier preload or by
                        // loadPagFileAsync; the lock is released before the slow asset load.
                        if (pagFileCache.containsKey(level)) {
                            LogUtil.debug(TAG, "PAG file level=$level already cached, skipping")
                            return@execute
                        }
                    }

                    val pagFilePath = "pag/comic/detail/detail_reward_prize_$level.pag"
                    LogUtil.debug(TAG, "Loading PAG file: $pagFilePath")

                    val pagFile = PAGFile.Load(instance.assets, pagFilePath)

                    if (pagFile != null) {
                        synchronized(pagFileCache) {
                            pagFileCache[level] = pagFile
                        }
                        LogsManager.debug(TAG, "Successfully loaded and cached PAG file: level=$level")
                    } else {
                        LogsManager.error(TAG, "Failed to load PAG file: $pagFilePath (returned null)")
                    }
                } catch (e: Exception) {
                    LogsManager.error(TAG, "Exception loading PAG file level=$level: ${e.message}")
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Hides and pauses the view. Clearing the handler cancels both the pending 200 ms advance and
     * any posted PAG load result, so the queue restarts only through resumeGiftAnimation.
     */
    private fun pauseGiftAnimation() {
        LogUtil.debug(TAG, "pauseGiftAnimation called, hiding PAG")
        starGiftPag.visibility = View.GONE
        giftPagView.pause()
        // 清理 Handler 回调，防止延迟播放在不可见时触发
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * If a gift was mid-animation the paused composition continues. Otherwise playNextGift replays
     * the current index, which also covers a gift whose load or delay was cancelled by
     * pauseGiftAnimation.
     */
    private fun resumeGiftAnimation() {
        LogUtil.debug(TAG, "resumeGiftAnimation called, hasGifts=${!mGiftList.isNullOrEmpty()}, isPlaying=$isPlaying")
        if (!mGiftList.isNullOrEmpty()) {
            starGiftPag.visibility = View.VISIBLE

            if (isPlaying) {
                LogUtil.debug(TAG, "Resuming current animation")
                giftPagView.play()
            } else {
                LogUtil.debug(TAG, "Playing next gift")
                playNextGift()
            }
        } else {
            LogUtil.warn(TAG, "Cannot resume: hasGifts=${!mGiftList.isNullOrEmpty()}")
        }
    }

    /**
     * Full reset after the last gift: clears the composition, pending handler work, the playing
     * flag and the listener, so a stale end event cannot schedule more gifts.
     */
    private fun stopGiftAnimation() {
        LogUtil.debug(TAG, "stopGiftAnimation called")
        giftPagView.stop()
        giftPagView.setComposition(null)
        giftPagView.flush()
        mainHandler.removeCallbacksAndMessages(null)
        isPlaying = false
        mGiftListener?.let {
            giftPagView.removeListener(it)
            mGiftListener = null
        }
    }

    /**
     * 停止并释放资源（移除监听，避免内存泄漏）
     */
    private fun stopStarGiftPag() {
        LogUtil.debug("StarGiftPag", "stopStarGiftPag called")

        isPlaying = false

        // 清理 Handler 回调，防止延迟播放在 Activity 已销毁时触发
        mainHandler.removeCallbacksAndMessages(null)

        mGiftListener?.let {
            starGiftPag.removeListener(it)
            mGiftListener = null
            LogUtil.debug("StarGiftPag", "Removed current listener")
        }

        starGiftPag.stop()
        LogUtil.debug("StarGiftPag", "PAG views stopped")

        // 清理 PAG 文件缓存（释放内存）
        synchronized(pagFileCache) {
            val cacheSize = pagFileCache.size
            pagFileCache.clear()
            LogUtil.debug("StarGiftPag", "Cleared $cacheSize cached PAG files")
        }
    }

    // ==================== Player state ====================

    /**
     * 全屏时退出全屏并返回 true
     */
    fun isPlayerStarted(): Boolean {
        // Only playMode 2 triggers the request for mode 1 and a true result; every other mode, or
        // no player, returns false with no side effect.
        return if (player?.playMode == 2) {
            player!!.requestPlayMode(1)
            true
        } else {
            false
        }
    }

    fun isPlayerPausing(): Boolean {
        return player?.isPausing == true
    }

    fun isPlayerPlaying(): Boolean {
        return player?.isPlaying == true
    }

    fun hasPlayerStarted(): Boolean = playerStarted

    fun releasePlayer() {
        player?.release()

        // 释放礼物动画资源
        stopStarGiftPag()
    }

    /**
     * Sends the playback snapshot to Beacon. du is the number of seconds since the activity's last
     * resume: 12 500 ms gives 12.5. total is the player duration as a string, and is_auto is the
     * inverse of isAutoRefresh.
     */
    fun reportPlayback() {
        // 上报播放进度
        val bundle = Bundle()
        bundle.putString("v_id", presenter.comicBasicInfo?.video?.vid)
        bundle.putString("item_id", presenter.comicBasicInfo?.comicId)
        bundle.putString("item_type", "comic")
        bundle.putFloat("cur", player?.currentPostion ?: 0.0F)
        bundle.putDouble(
            "du",
            (System.currentTimeMillis() - instance.mLastResumeTime) / 1000.0
        )
        bundle.putString("total", (player?.duration ?: 0).toString())
        bundle.putBoolean("is_auto", !instance.isAutoRefresh())

        BeaconReporter.reportPlayTime(instance.reportPageId, bundle)
    }

    /**
     * Resumes the video if a player exists and always tries to resume the gift queue, which does
     * nothing when the queue is empty.
     */
    fun resumePlayback() {
        player?.resume()
        resumeGiftAnimation()
    }

    /**
     * 暂停播放，保留播放器实例
     */
    fun pausePlaybackAndRelease() {
        // Progress is reported only when playback was actually running; the gift animation is
        // paused either way, and the player instance is kept.
        if (isPlayerPlaying()) {
            player?.pause()
            // 暂停播放时上报播放进度
            reportPlayback()
        }

        pauseGiftAnimation()
    }

    /**
     * Ignores events for other comics. A new score adds one to the local count for the label only:
     * with gradeCount 100 and limit 100 the label moves from the prompt to the formatted 101.
     * comicBasicInfo.gradeCount itself is not changed. An update event closes the open score popup
     * instead.
     */
    fun onScoreUpdated(data: ScoreSuccessEvent) {
        if (data.targetID == instance.getComicId()) {
            if (!data.updateScore) {
                var count = presenter.comicBasicInfo?.gradeCount ?: 0
                count++
                presenter.setUserGrade(data.grade)
                val gradeLimit = presenter.comicBasicInfo?.gradeLimit ?: 100
                if (count <= gradeLimit) {
                    commentCount.text = "快来评分"
                    commentCount.setTextColor(instance.resources.getColor(ColorRes2.ff613e))
                } else {
                    commentCount.setTextColor(instance.resources.getColor(ColorRes2.text_color_9))
                    commentCount.text = "${StringFormatUtils.formatCountOneDecimal(count.toLong())}人评分"
                }
            } else {
                scorePopupWindow?.dismiss()
            }
        }
    }

    /**
     * Must be balanced by unregisterReceiver with the same volumeReceiver instance; registration
     * goes through ReceiverMonitor rather than straight through the activity.
     */
    fun registerReceiver() {
        ReceiverMonitor.registerReceiver(
            instance, volumeReceiver, IntentFilter(
                VolumeBroadcastReceiver.VOLUME_CHANGED_ACTION
            )
        )
    }

    fun unregisterReceiver() {
        ReceiverMonitor.unregisterReceiver(instance, volumeReceiver)
    }

    /**
     * Measures an off-screen ExpandableTextView with the current description text at 12dp and 1.2×
     * line spacing. Its line count is capped by comicDesc.maxLines: an estimated 7 lines with
     * maxLines 3 measures 3 lines. In non-follow mode maxLines is Int.MAX_VALUE, so every line
     * counts.
     */
    fun measureDescHeight(targetWidth: Int): Int {
        if (cachedDescHeight == 0) {
            // 临时创建简介 view 测量高度
            val tempDesc: TextView = ExpandableTextView(instance)
            tempDesc.text = comicDesc.text
            tempDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            tempDesc.setLineSpacing(0f, 1.2f)
            // 用 DynamicLayout 预估所需行数
            val availableWidth = targetWidth - tempDesc.paddingLeft - tempDesc.paddingRight
            // DynamicLayout here uses plain 1.0 spacing, not the 1.2 set above; it only supplies
            // the line count, and the actual height comes from measure().
            val estimatedLines = DynamicLayout(
                tempDesc.text,
                tempDesc.paint,
                availableWidth,
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                false
            ).lineCount

            // 取实际行数和最大行数的较小值
            tempDesc.maxLines = if (estimatedLines > comicDesc.maxLines) comicDesc.maxLines else estimatedLines

            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                targetWidth,
                View.MeasureSpec.EXACTLY
            )
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
            tempDesc.measure(widthMeasureSpec, heightMeasureSpec)
            cachedDescHeight = tempDesc.measuredHeight
        }

        return cachedDescHeight
    }

    /**
     * Must run before bindData. It installs the follow-state mode, the click listeners and the
     * author adapter that bindDescription later refreshes.
     */
    fun initViews() {
        // 按钮点击行为仅展开
        comicDesc.setOnlyExpand(true)
        comicDesc.setStateListener(object : ExpandableTextView.StateListener {
            override fun onExpand(view: ExpandableTextView) {
                descExpandIcon.visibility = View.GONE
            }

            override fun onCollapse(view: ExpandableTextView) {
            }
        })

        switchToNormalMode()

        // Only the first event child is used, matching what bindDySubViews displays; a child
        // without an action makes the tap do nothing.
        operationLayout.setOnClickListener {
            if (presenter.comicEventTask?.children?.get(0)?.action != null) {
                PubJumpType.startToJump(
                    instance,
                    presenter.comicEventTask?.children?.get(0),
                    instance.getFromId("comic_info"),
                    "comic_info"
                )
                instance.reportClickEvent("comic_info", "ac")
            }
        }

        basicInfoDropDown.setOnClickListener {
            onDropDownClick()
        }

        // 添加评分点击事件
        commentCount.setOnClickListener(this)
        ratingBar.setOnClickListener(this)
        scoreText.setOnClickListener(this)
        comicFans.setOnClickListener(this)

        initAuthorAdapter()
        authorRecycler.adapter = authorAdapter
        authorRecycler.layoutManager = LinearLayoutManager(instance, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Expands the hidden description. The drop-down arrow slides down 5dp and fades out while
     * descFrame's max height grows from 0 to the measured target over 300 ms, with alpha tracking
     * the progress. For a 200px target, a frame at 100px is drawn at alpha 0.5.
     */
    private fun onDropDownClick() {
        // The card holder's cap is lifted first so the growing description frame is not clipped by
        // it.
        cardHolder.maxHeight = Int.MAX_VALUE
        // A null tag counts as not yet expanded. The tag becomes true once the animation starts,
        // and a tag of true skips the expansion.
        if ((basicInfoDropDown.tag as? Boolean) != true) {
            val set = AnimationSet(true)
            set.duration = 300L
            set.addAnimation(
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.ABSOLUTE, 0f,
                    Animation.ABSOLUTE, ScreenUtils.dpToPx(5f).toFloat()
                )
            )
            set.addAnimation(AlphaAnimation(1f, 0f))
            set.repeatCount = 0
            basicInfoDropDown.startAnimation(set)
            set.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    basicInfoDropDown.visibility = View.GONE
                    authorAdapter?.notifyDataSetChanged()
                }

                override fun onAnimationStart(animation: Animation?) {
                    basicInfoDropDown.tag = true
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            comicDesc.visibility = View.GONE
            // measure(0, 0) is an UNSPECIFIED spec, giving the author line's natural height for
            // the target sum.
            authorText.measure(0, 0)
            // 展开后的目标高度：简介 + 作者 + 间距
            val targetHeight = (measureDescHeight(ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(84f)) +
                authorText.measuredHeight + ScreenUtils.dpToPx(34f)).toFloat()
            val animator = ObjectAnimator.ofFloat(0f, targetHeight)
            animator.duration = 300L
            animator.repeatCount = 0
            descFrame.maxHeight = 0
            comicDesc.visibility = View.VISIBLE
            descFrame.visibility = View.VISIBLE
            animator.addUpdateListener { animation ->
                val currentHeight = animation.animatedValue as? Float
                descFrame.maxHeight = currentHeight?.toInt() ?: 0
                descFrame.alpha = if (currentHeight != null) currentHeight / targetHeight else 1f
            }
            animator.start()
        }
        instance.reportClickEvent("comic_info", "extend")
    }

    /**
     * Followed comics show the description directly at 3 lines with no drop-down. Others show only
     * the drop-down, with an unlimited line count that onDropDownClick later reveals in full.
     */
    private fun switchToNormalMode() {
        if (instance.isFollowingComic()) {
            basicInfoDropDown.visibility = View.GONE
            descFrame.visibility = View.VISIBLE
            comicDesc.visibility = View.VISIBLE
            comicDesc.maxLines = 3
        } else {
            basicInfoDropDown.visibility = View.VISIBLE
            descFrame.visibility = View.GONE
            comicDesc.visibility = View.GONE
            comicDesc.maxLines = Int.MAX_VALUE
        }
    }

    fun notifyAdapterChanged() {
        authorAdapter?.notifyDataSetChanged()
    }

    /**
     * The score text, the rating bar and the comment count share one handler; the fans icon opens
     * the fans page for the current comic id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // 评论数和评分都触发评分弹窗
            ViewIds.basic_info_score, ViewIds.basic_info_rating,
            ViewIds.basic_info_comment_count -> {
                onScoreClick()
            }

            ViewIds.basic_info_comic_fans -> {
                instance.reportClickEvent("comic_info", "fans")
                JumpHelper.openWeexPage(instance, null, "comic/fans", "comic_id=${instance.getComicId()}")
            }
        }
    }

    private fun onScoreClick() {
        // 已评分显示评分弹窗，否则直接进入评分
        if (presenter.getUserGrade() > 0) {
            showScoreDialog()
        } else {
            submitScore(0)
        }
        instance.reportClickEvent("comic_info", "score")
    }

    /**
     * Three gates in order: UGC editing must be enabled, publish permission must be present (or
     * its check flow is started), and the activity must allow scoring, otherwise it shows its own
     * tip.
     */
    private fun submitScore(score: Int) {
        if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_TOPIC)) {
            return
        }
        if (!PublishPermissionManager.INSTANCE.hasPublishPermission()) {
            PublishPermissionManager.INSTANCE.checkPostScore(instance)
            return
        }
        if (instance.canScore()) {
            JumpHelper.openScorePublishWithTag(
                instance,
                instance.getComicId(),
                presenter.comicBasicInfo?.getTagId(),
                score,
                1
            )
        } else {
            instance.showCannotScoreTip()
        }
    }

    /**
     * Without a network only a toast is shown. Without login the login page opens. The reward
     * dialog appears only when both checks pass.
     */
    private fun showRewardDialog() {
        if (!NetworkStateManager.getInstance().isNetworkAvailable()) {
            ToastHelper.showNoticeToast(
                FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check)
            )
        } else if (LoginManager.isLoggedIn()) {
            DialogHelper.showComicRewardDialog(
                instance, instance, instance.getComicId(), "comic_reward",
                instance.reportPageId, "", ""
            )
        } else {
            JumpHelper.openLogin(instance)
        }
    }

    /**
     * Creates a new popup on every call and replaces scorePopupWindow, so only the latest one is
     * reachable for dismissal. Submitting from the popup repeats the UGC and permission gates of
     * submitScore, but not the canScore check.
     */
    private fun createScoreWidget(): ScorePopupWindow? {
        val popupWindow = ScorePopupWindow(instance)
        scorePopupWindow = popupWindow
        popupWindow.setRewardListener(object : ScorePopupWindow.RewardListener {
            override fun onScoreSubmitted(targetId: String, tagId: String, score: Int) {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(instance).withEventType("score").withButtonId("score")
                )
                if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_TOPIC)) {
                    return
                }
                if (!PublishPermissionManager.INSTANCE.hasPublishPermission()) {
                    PublishPermissionManager.INSTANCE.checkPostScore(instance)
                    return
                }
                JumpHelper.openScorePublishWithTag(instance, targetId, tagId, score, 1)
            }

            override fun onJumpHandled() {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(instance).withEventType("score").withButtonId("show")
                )
            }
        })
        return scorePopupWindow
    }

    /**
     * A null comic id is passed as an empty string; the popup is anchored to the window's decor
     * view.
     */
    private fun showScoreDialog() {
        val popupWindow = createScoreWidget()
        popupWindow?.showFor(
            instance.getComicId() ?: "",
            1,
            instance.window.decorView,
            presenter.comicBasicInfo?.getTagId()
        )
        BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(instance).withEventType("score"))
    }

    /**
     * Shows the frame, wires the drama entry over the player when a bindingAnimation exists, moves
     * the gift view to the player margin, starts a fresh model and puts back the status-bar top
     * margin that enterFullScreen and the no-video path clear.
     */
    private fun startPlayer() {
        playerStarted = true

        playerFrame.visibility = View.VISIBLE

        // 有关联动画时显示入口按钮
        if (presenter.getDetailResponse()?.data?.bindingAnimation != null) {
            enterDramaPlayerButton.visibility = View.VISIBLE
            enterDramaPlayerButton.setOnClickListener {
                jumpToComicAction()
            }
        } else {
            enterDramaPlayerButton.visibility = View.GONE
        }

        adjustPagMargin(true)

        PlayerVoiceTipHelper.checkAndTip()

        player?.start(createPlayerModel())

        val rootParams = rootView.layoutParams as? ViewGroup.MarginLayoutParams
        rootParams?.topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(instance)
        rootView.layoutParams = rootParams

        instance.refreshActionBar()
    }

    /**
     * A new model on each start or retry; only the video id and the reporting fields come from
     * page state, and haveNextVideo is always false.
     */
    private fun createPlayerModel(): SuperPlayerModel {
        val model = SuperPlayerModel()
        model.haveNextVideo = false
        model.iReport = instance
        model.acPageId = instance.reportPageId
        model.setUpTvkProperties(instance.reportPageId, instance.reportPageRefer)
        model.videoId = presenter.comicBasicInfo?.video?.vid
        return model
    }

    /**
     * Loads the play-icon animation from assets and starts it; stopLottieAnimation cancels it once
     * playback starts.
     */
    private fun startLottieAnimation() {
        playIcon.setAnimation("lottie/comic_detail/player/index.json")
        playIcon.playAnimation()
    }

    private fun stopLottieAnimation() {
        playIcon.cancelAnimation()
    }

    /**
     * 根据是否关注调整基础信息区位置
     */
    private fun adjustPlayerLayout() {
        if (instance.isFollowingComic()) {
            val params = itemBasicInfo.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = ScreenUtils.dpToPx(if (instance.hasChildren()) 240f else 204f)
            itemBasicInfo.layoutParams = params

            if (!instance.hasChildren()) {
                cardShadowTopPlaceholder.visibility = View.GONE
            }
        } else {
            val params = itemBasicInfo.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = ScreenUtils.dpToPx(168f)
            itemBasicInfo.layoutParams = params
        }
    }

    companion object {
        private const val TAG = "BasicInfoDelegate"
    }
}
