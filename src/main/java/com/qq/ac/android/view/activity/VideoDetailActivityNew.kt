/*
 * Shows the detail screen for one video title: an embedded player at the top, a list with the
 * detail header and comments, and a bottom bar for collecting, sharing and writing comments.
 * onNewCreate builds the views and the player, reads the title id, start vid, start time and trace
 * id from the intent, and asks HistoryPresenter for the user record; from then on the presenter
 * callbacks drive the screen. onVideoDetailLoaded stores the detail with its groups reversed,
 * indexes each group's vids, works out what to play into cartoonHistory and the index fields, then
 * requests play info and URLs. onVideoUrlsLoaded builds a SuperPlayerModel and starts the player.
 * saveHistory turns the selected indices and the player position into a stored history entry on
 * pause.
 */
package com.qq.ac.android.view.activity

import androidx.recyclerview.widget.RecyclerView
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.adapter.VideoDetailAdapter
import com.qq.ac.android.presenter.VideoDetailPresenter
import com.qq.ac.android.presenter.HistoryPresenter
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.core.helper.ActivityHelper
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.ShareUtil
import com.qq.ac.android.library.util.ViewFinder
import com.qq.ac.android.view.ActionSheet
import com.qq.ac.android.view.CommentPanel
import com.qq.ac.android.view.ContainsEmojiEditText
import com.qq.ac.android.view.IdentityVerifyView
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfaces.CommentView
import com.qq.ac.android.view.interfaces.AdapterActionListener
import com.qq.ac.android.view.interfaces.PlayerStateCallback
import com.qq.ac.android.view.themeview.ThemeIcon
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import com.qq.ac.android.bean.enumstate.LoginBroadcastState
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.manager.ScreenManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.library.util.PreferenceUtil
import java.util.ConcurrentModificationException
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.SimpleItemAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import toast.ToastHelper
import com.qq.ac.android.library.common.ActivityNavigator
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.ReportUtil
import app.rxbus.RxBus
import com.qq.ac.android.view.CustomLinearLayoutManager
import rx.functions.Action1
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.bean.CartoonCollect
import com.qq.ac.android.bean.VideoDetailResponse
import com.qq.ac.android.library.db.dao.HistoryDao
import com.qq.ac.android.library.util.ServerTimeUtil
import com.qq.ac.android.library.util.bindView
import com.qq.ac.android.readengine.bean.response.VideoUserRecordResponse
import android.graphics.drawable.ColorDrawable
import com.qq.ac.android.bean.VideoUrlsResponse
import com.qq.ac.android.library.common.LoginHelper
import com.qq.ac.android.library.db.facade.PlayProgressStore
import com.qq.ac.android.library.manager.DeviceManager
import com.tencent.liteav.play.superplayer.SuperPlayerModel
import com.tencent.liteav.play.superplayer.SuperPlayerUrl
import com.tencent.liteav.play.superplayer.bean.TCPlayImageSpriteInfo
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo
import android.animation.Animator
import android.animation.ObjectAnimator
import com.qq.ac.android.view.CustomGridLayoutManager
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import com.qq.ac.android.library.util.StringUtils
import com.qq.ac.android.readengine.bean.response.VideoComment
import com.qq.ac.android.readengine.bean.response.VideoCommentListResponse
import com.tencent.rtmp.TXLiveBase
import android.text.TextUtils
import com.qq.ac.android.bean.ShareActivities
import com.qq.ac.android.library.util.CartoonHistoryManager
import com.qq.ac.android.view.interfaces.CartoonVideoListener
import com.tencent.liteav.play.superplayer.ad.TCVodSuspendAdImpl
import com.tencent.tauth.Tencent
import com.qq.ac.android.bean.VideoHotWordsResponse
import java.util.Properties
import org.json.JSONObject

/**
 * The activity is the view for HistoryPresenter and VideoDetailPresenter, the listener for share
 * buttons and share logins, and the adapter's action listener. The override methods below are
 * those callbacks, so they can arrive at any time after the matching request has been sent.
 */
class VideoDetailActivityNew : BaseActionBarActivity(), ShareUtil.LoginListener, ShareBtnView.OnShareClickListener, CommentView, AdapterActionListener, PlayerStateCallback {
    /**
     * The views here and further down are looked up lazily by id, on first access. Several ids are
     * bound by more than one property; each property keeps its own lookup.
     */
    private val recycler: RefreshRecyclerview by lazy(ViewFinder(this, R.id.recycler))
    private val viewShare: ShareBtnView by lazy(ViewFinder(this, R.id.view_share))
    private val click_view: View by lazy(ViewFinder(this, R.id.click_view))
    private val actionbar_background: View by lazy(ViewFinder(this, R.id.actionbar_background))
    private val back: View by lazy(ViewFinder(this, R.id.back))
    private val bar_comment: ViewGroup by lazy(ViewFinder(this, R.id.top_bar_comment))
    /**
     * This is the episode-picker popup. initPopupWindow creates it once, and it is null until
     * setupEpisodeList first runs.
     */
    private var popupWindow: PopupWindow? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private val video_coll_frame: View by lazy(ViewFinder(this, R.id.video_coll_frame))
    private val video_coll_icon: ImageView by lazy(ViewFinder(this, R.id.video_coll_icon))
    private val video_coll_txt: TextView by lazy(ViewFinder(this, R.id.video_coll_txt))
    private val video_share_frame: View by lazy(ViewFinder(this, R.id.video_share_frame))
    private val video_comment_frame: View by lazy(ViewFinder(this, R.id.video_comment_frame))
    private val edit_comment: ContainsEmojiEditText by lazy(ViewFinder(this, R.id.edit_comment))
    private val btn_face: ImageView by lazy(ViewFinder(this, R.id.btn_face))
    private val btn_send: View by lazy(ViewFinder(this, R.id.btn_send))
    private val identityVerifyView: IdentityVerifyView by lazy(ViewFinder(this, R.id.identityVerifyView))
    private val loadingPlaceholder: LoadingCat by lazy(ViewFinder(this, R.id.placeholder_loading))
    private val errorPlaceholder: RelativeLayout by lazy(ViewFinder(this, R.id.placeholder_error))
    private val retry_button: View by lazy(ViewFinder(this, R.id.retry_button))
    private val test_netdetect: View by lazy(ViewFinder(this, R.id.test_netdetect))
    private val errorBack: ThemeIcon by lazy(ViewFinder(this, R.id.iv_error_back))


    private var windowParams: WindowManager.LayoutParams? = null
    private val videoCollFrame: View by lazy { findViewById(R.id.video_coll_frame) as View }
    private val videoCollTxt: View by lazy { findViewById(R.id.video_coll_txt) as View }
    private val placeholderLoading: View by lazy { findViewById(R.id.placeholder_loading) as View }
    private val placeholderError: View by lazy { findViewById(R.id.placeholder_error) as View }
    private val retryButton: View by lazy { findViewById(R.id.retry_button) as View }
    private val playerView: View by lazy { findViewById(R.id.player) as View }

    private var isFirstLoad = true
    private var isFirstPlay = true

    /**
     * Receives the player's on-screen control events. initPlayer attaches it before any video is
     * started, so every handler can rely on mediaPlayer already being set.
     */
    private val controllerClickListener = object : CM_IMediaPlayer.OnControllerClickListener {
        // Shows the share panel and reports the click. A missing video id or play vid is sent as
        // an empty string, so the report call still happens.
        override fun onShareClick(player: CM_IMediaPlayer?) {
            shareBtnView.visibility = View.VISIBLE
            val videoId = videoId ?: ""
            val vid = history?.playVid ?: ""
            reportAnimationClick("分享", "animation/share", videoId, vid)
        }

        // Closes the soft keyboard before finishing, so it does not stay on screen over the
        // previous activity.
        override fun onBackClick(mpImpl: CM_IMediaPlayer) {
            hideInputKeyBoard(editComment)
            finish()
        }

        // Undoes onFullScreenClick. It forces portrait, clears the fullscreen bit and
        // FLAG_LAYOUT_NO_LIMITS, puts the content frame back to wrap_content height, and shows the
        // video container again.
        override fun onBackOnFullScreenClick(mpImpl: CM_IMediaPlayer) {
            keyboardHelper?.exitFullScreen()
            val attrs = window.attributes
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // The fullscreen bit is removed with a bitwise AND of its inverse, so every other
            // window flag keeps its value.
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            window.attributes = attrs
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            contentFrame.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            videoContainer.visibility = View.VISIBLE
        }

        // Fills the window with the player. It sets FLAG_FULLSCREEN, gives the content frame
        // match_parent height, hides the video container, and closes the keyboard and any open
        // emoji panel so nothing overlaps the video.
        override fun onFullScreenClick(mpImpl: CM_IMediaPlayer) {
            keyboardHelper?.enterFullScreen()
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            contentFrame.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            videoContainer.clearAnimation()
            videoContainer.visibility = View.GONE
            hideInputKeyBoard(editComment)
            // The emoji button icon is reset together with the dismiss, so the icon matches the
            // panel state again.
            if (emojiPanel != null && emojiPanel!!.isShowing) {
                emojiPanel?.dismiss()
                emojiIcon?.setImageResource(R.drawable.choose_emotion)
            }
        }

        // Before a bullet comment is sent, the play state decides what to do. -126 opens the
        // identity-verify view titled for bullet comments, -1 opens the verify dialog, and any
        // other state lets sending go ahead. The NEED_VERIFY_PHONE preference records which case
        // happened.
        override fun onDanmuSendClick(mpImpl: CM_IMediaPlayer) {
            if (getPlayState() == -126) {
                // Switches the player to play mode 1, the same mode that onBackPressed returns to
                // from mode 2, before the verify UI is shown.
                mediaPlayer?.requestPlayMode(1)
                PreferenceUtil.putBoolean("NEED_VERIFY_PHONE", true)
                identityVerifyView2.setTitle("弹幕")
                identityVerifyView2.visibility = View.VISIBLE
                showInputKeyBoard(identityVerifyView2.focusEditor)
            } else if (getPlayState() == -1) {
                mediaPlayer?.requestPlayMode(1)
                PreferenceUtil.putBoolean("NEED_VERIFY_PHONE", true)
                DialogHelper.show(activity, false)
            } else {
                PreferenceUtil.putBoolean("NEED_VERIFY_PHONE", false)
            }
        }

        // Runs when the player starts a vid on its own. If that vid is not the one in history, the
        // episode selection follows it.
        override fun onPlayVideo(player: CM_IMediaPlayer?, videoUrl: String?, playVid: String?) {
            if (playVid == null || playVid != history?.playVid) {
                if (isCommentEnabled()) {
                    // Looks in the group whose index getCommentMode() returns, and takes the last
                    // entry with this vid. The result is -1 when nothing matches or any link in
                    // the chain is null.
                    val pos = (adapter?.getVideoDetail()?.cartoon?.get(getCommentMode())?.cartoon_list?.withIndex()?.indexOfLast {
                        it.value.vid == playVid
                    }) ?: -1
                    // On a match, the list selection moves to the new episode and playTime becomes
                    // "0", so the saved start position of the old vid is not reused.
                    if (pos != -1) {
                        selectedIndex = -1
                        replyIndex = pos
                        episodeAdapter?.setSelectedPosition(pos)
                        history?.playTime = "0"
                        history?.playVid = playVid
                        resetHistoryPosition()
                        adapter?.refresh()
                    }
                }
            }
        }

        // Advances to the next item after playback completes. In episode mode it steps within the
        // group that contains the playing vid; in the login-required branch it steps through
        // fragment_list.
        override fun onPlayNext(player: CM_IMediaPlayer?) {
            if (isCommentEnabled()) {
                // key of the last group whose vids contain the playing one
                var btnIdx = -1
                pendingReplies?.let { replies ->
                    val size = replies.size()
                    for (i in 0 until size) {
                        // Throws ConcurrentModificationException if the SparseArray changes size
                        // while it is being walked, instead of reading stale indices.
                        if (size != replies.size()) throw ConcurrentModificationException()
                        if (replies.valueAt(i).contains(history?.playVid)) {
                            btnIdx = replies.keyAt(i)
                        }
                    }
                }
                // posIdx is the position of the playing vid inside group btnIdx, or -1.
                val posIdx = adapter?.getVideoDetail()?.cartoon?.get(btnIdx)?.cartoon_list?.withIndex()?.indexOfLast {
                    it.value.vid == history?.playVid
                } ?: -1
                // Only advances when a next entry exists. With 12 episodes and posIdx 4, episode 5
                // is selected; with posIdx 11 nothing changes and playback stays on the last one.
                if (posIdx >= 0 && posIdx < (adapter?.getVideoDetail()?.cartoon?.get(btnIdx)?.cartoon_list?.size ?: 0) - 1) {
                    selectedIndex = -1
                    replyIndex = posIdx + 1
                    episodeAdapter?.setSelectedPosition(posIdx + 1)
                    history?.playVid = adapter?.getVideoDetail()?.cartoon?.get(btnIdx)?.cartoon_list?.get(posIdx + 1)?.vid
                    history?.playTime = "0"
                    resetHistoryPosition()
                    adapter?.refresh()
                }
            } else if (isLoginRequired()) {
                // Fragment mode. It finds the last fragment whose vid matches the history vid.
                val pos = adapter?.getVideoDetail()?.fragment_list?.withIndex()?.indexOfLast {
                    it.value.vid == history?.playVid
                } ?: -1
                if (pos != -1) {
                    // The same bound as episode mode: the last fragment has no successor, so
                    // nothing happens there.
                    if (pos < (adapter?.getVideoDetail()?.fragment_list?.size ?: 0) - 1) {
                        // cartoonIndex is cleared so the episode selection and the fragment
                        // selection do not both look active.
                        resetCartoonIndex()
                        adapterListener?.setSelectedPosition(pos + 1)
                        selectedIndex = pos + 1
                        adapterListener?.notifyDataSetChanged()
                        adapter?.refresh()
                        history?.playTime = "0"
                        history?.playVid = adapter?.getVideoDetail()?.fragment_list?.get(pos + 1)?.vid
                        resetHistoryPosition()
                    }
                }
            }
        }

        // While paused, the screen may go idle and list scrolling is switched off. onResume below
        // reverses both.
        override fun onPause(player: CM_IMediaPlayer?) {
            ScreenManager.getInstance().setScreenIdle(activity, true)
            setScrollEnabled(false)
        }

        override fun onResume(player: CM_IMediaPlayer?) {
            ScreenManager.getInstance().setScreenIdle(activity, false)
            setScrollEnabled(true)
        }

        override fun seekTo(time: Float, player: CM_IMediaPlayer?) {
            LogUtil.log("VideoDetailActivityNew.", "seekTo")
        }

        // If playback starts while this window has no focus, for example behind another window,
        // the player is paused at once.
        override fun onStart(player: CM_IMediaPlayer?) {
            LogUtil.log("VideoDetailActivityNew.", "onStart")
            ScreenManager.getInstance().setScreenIdle(activity, false)
            if (mediaPlayer != null && !activity.hasWindowFocus()) {
                mediaPlayer!!.pause()
                LogUtil.log("VideoDetailActivityNew.", "onStart-pause")
            }
        }

        // Saves the current player position into history.playTime, then asks for play info again
        // so the retry resumes from there.
        override fun onPlayRetry(player: CM_IMediaPlayer?) {
            history?.playTime = mediaPlayer?.getCurrentPostion()?.toString()
            requestHistory()
        }
    }


    private var vrSelectPopWindow: PopupWindow? = null
    private var vrSelectPopWindowParams: WindowManager.LayoutParams? = null
    private var mediaPlayerFactory: CMediaPlayerFactory? = null
    /**
     * History record used by the controller callbacks. Other classes can read it, but only this
     * class assigns it.
     */
    var history: CartoonHistory? = null
        private set
    private var isCommentLoading = false
    /**
     * Set in onNewCreate, after the views and the player have been built.
     */
    var startTime: Long = 0
        private set
    private var savedPosition = 0
    // Verification state: -126 shows the identity verify view, -1 shows the verify dialog
    private val videoCommentFrame: View by lazy { findViewById<View>(R.id.video_comment_frame) }
    private val editComment: ContainsEmojiEditText by lazy { findViewById<ContainsEmojiEditText>(R.id.edit_comment) }
    private val btnFace by lazy { findViewById<ImageView>(R.id.btn_face) }
    private val errorBackView: ThemeIcon by lazy { findViewById<ThemeIcon>(R.id.iv_error_back) }

    /**
     * Selection indices. -1 means no selection. selectedIndex follows the fragment list and
     * replyIndex the episode list in the controller callbacks.
     */
    var commentIndex = -1
    private var replyIndex = -1
    var selectedIndex = -1
    var targetIndex = -1
    private var isFinish = false

    private var playTime: String? = null
    /**
     * Bound through bindView. updateCollectButton writes the collect label through this property.
     */
    private val videoCollText: TextView by bindView<TextView>(R.id.video_coll_txt)
    private var collapsedHeight = 0
    private var historyPresenter: HistoryPresenter? = null
    private var isFullScreen = false
    private var isDataLoaded = false
    private var enterTime: Long = 0
    private var delayMillis: Long = 200L
    private var page = 1
    private var headerView: View? = null
    private var scrollY = 0
    private var headerHeight = DensityUtil.dp2px(200f)
    private var titleBarHeight = DensityUtil.dp2px(50f)
    private val shareBtnView by lazy { findViewById<ShareBtnView>(R.id.view_share) }
    private val clickView by lazy { findViewById<View>(R.id.click_view) }
    private val actionBarBackground by lazy { findViewById<View>(R.id.actionbar_background) }
    private val backView by lazy { findViewById<View>(R.id.back) }
    private val topBarComment by lazy { findViewById<ViewGroup>(R.id.top_bar_comment) }
    private val commentBar by lazy { findViewById<View>(R.id.video_coll_frame) }
    private val collectIcon by lazy { findViewById<ImageView>(R.id.video_coll_icon) }
    private val collectText by lazy { findViewById<TextView>(R.id.video_coll_txt) }
    private val commentHintBar: View by lazy { findViewById<View>(R.id.video_share_frame) }
    private val bottomBar by lazy { findViewById<View>(R.id.video_comment_frame) }
    private val commentInput by lazy { findViewById<ContainsEmojiEditText>(R.id.edit_comment) }
    private val btnSend by lazy { findViewById<View>(R.id.btn_send) }
    private val identityVerifyView3 by lazy { findViewById<IdentityVerifyView>(R.id.identityVerifyView) }
    private val testNetdetect by lazy { findViewById<View>(R.id.test_netdetect) }
    private val ivErrorBack by lazy { findViewById<ThemeIcon>(R.id.iv_error_back) }
    private val playerContainer by lazy { findViewById<FrameLayout>(R.id.player) }

    private val content: String

    private val mSuperPlayerLayoutView: FrameLayout by lazy(ViewFinder(this, R.id.player))

    /**
     * Holds the loaded VideoDetailResponse data and the comment list. Most methods read the detail
     * back through adapter.getVideoDetail().
     */
    private var adapter: VideoDetailAdapter = VideoDetailAdapter(this, this)

    private var titleView: TextView? = null
    private var coverView: ImageView? = null

    /**
     * The popup's episode list. initPopupWindow sets it; until then it is null.
     */
    private var recyclerView: RecyclerView? = null

    private var cartoonId: String? = null

    /**
     * Vid requested by the intent. initPlayHistory can replace it with the first available vid
     * when it is not found in the loaded detail.
     */
    private var cartoonVid:String? = null
    private var presenter: HistoryPresenter? =null
    private var commentPresenter: VideoDetailPresenter? =null

    private var playerFactory: CMediaPlayerFactory? = null
    private var mediaPlayer: CM_IMediaPlayer? = null

    /**
     * The current play record. initPlayHistory builds it from the intent or from local history,
     * and saveHistory persists it. Its playVid decides what findCurrentCartoon returns.
     */
    private var cartoonHistory: CartoonHistory? = null

    /**
     * Set when a silent expand of the player area starts in onVideoUrlsLoaded, so a second expand
     * is not started for the same response.
     */
    private var commenting = false
    /**
     * True while the player shows the intercept view for error code -124, and false after a
     * successful URL response.
     */
    private var interceptVisible: Boolean = false
    //  是否已收藏
    private var isCollected: Boolean = false
    //  评论是否加载
    private var commentLoading = false
    //  是否显示评论
    private var isCommentShowing = false

    /**
     * Collect state from the server. onUserRecordLoaded, onCollectSuccess and onUncollectSuccess
     * set it, and collectOrUncollect reads it to choose between collect and cancel.
     */
    private var isCollected2:Boolean = false

    /**
     * Length in milliseconds of the player-area height animations.
     */
    private var animationDuration: Long = 200

    /**
     * Next comment page expected. onCommentListLoaded accepts only a response for this page and
     * then increments it.
     */
    private var pageIndex = 1

    /**
     * The player area moves between these two heights: 200dp expanded and 50dp collapsed.
     */
    private var expandedHeight = DensityUtil.dip2px(200f)
    private var bottomBarHeight = DensityUtil.dip2px(50f)

    private var barrageExpense = 0

    private val appId: String

    private var traceId: String? = null

    private var activityHelper: ActivityHelper? = null

    private var lastTime = 0L

    private var videoContainer: View? = null

    /**
     * Latch so the comment exposure is reported at most once per activity instance.
     */
    private var hasReportedCommentView = false
    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    private val loginStateReceiver = LoginStateReceiver()

    /**
     * Set in toggleCommentPanel to whether the player was playing when the keyboard opened.
     */
    private var isLoginPending = false

    private var isActive = false

    private var isAllowed: Boolean = false

    private var atListTop: Boolean = false

    private var adapterListener: VideoDetailAdapter.FragmentAdapter? = null
    private var commentPanel: CommentPanel? = null
    private var episodeAdapter: VideoDetailAdapter.CartoonAdapter? = null
    /**
     * Checked before resuming the player in onResume and onSplashDismiss.
     */
    private var autoPlay = true

    /**
     * Key = index of an episode group in the reversed detail.cartoon list; value = the vids of
     * that group. It is rebuilt on every onVideoDetailLoaded, and findSeasonIndex and saveHistory
     * read it.
     */
    private var cartoonIdsByList = SparseArray<ArrayList<String>>()
    /**
     * cartoonGroupIndex and cartoonIndex together point at the playing episode, and fragmentIndex
     * at a playing fragment. -1 means unset. initPlayHistory resets them and fills them in again.
     */
    private var cartoonGroupIndex = -1
    /**
     * Group whose episode list was last passed to the player with setVideoSetInfo.
     */
    private var lastSetIndex = -1
    private var cartoonIndex = -1
    private var fragmentIndex = -1

    /**
     * Verify state kept by the identity-verify listener: -126, -1 or 2. The comment box touch
     * handler checks it before it opens the keyboard.
     */
    private var currentPosition = 0

    private var playerLayout:RelativeLayout? = null

    private val playbackListener: PlaybackStateListener

    private val completionListener: CM_IMediaPlayer.OnCompletionListener
    private val preparedListener: CM_IMediaPlayer.OnVideoPreparedListener
    private var actionSheet: ActionSheet? = null

    companion object {
        lateinit var traceId: String
    }

    override fun doBeforeOnCreate() {
        super.doBeforeOnCreate()
    }


    fun setRoot(view: View?) {
        videoContainer = view
    }


    /**
     * Order matters: views and player must exist before any presenter callback arrives, and
     * readIntentExtras must set cartoonId before loadVideoComments sends it to the presenter.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {

        // ADJUST_RESIZE lets the window shrink when the keyboard opens. ActivityHelper then
        // reports the keyboard height used by toggleCommentPanel.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        videoContainer = LayoutInflater.from(this).inflate(R.layout.activity_video_detail_new, null)
        setContentView(videoContainer)
        initViews()
        initPlayer()
        readIntentExtras()
        loadVideoComments()
        // startTime is taken after the first requests have been sent.
        startTime = System.currentTimeMillis()
        registerEvents()

    }


    /**
     * Subscribes this activity to two RxBus events that both reload the video info for the current
     * title and play vid. Event 46 reloads only when its Boolean is true. unregisterEvents must
     * drop the same two ids.
     */
    fun registerEvents() {
        // Event 46 carries the login state
        RxBus.getDefault().register(this, 46, Action1<Boolean> { isLogin ->
            if (isLogin) {
                presenter?.loadVideoInfo(cartoonId, history?.playVid)
            }
        })
        // Event 2 reloads without checking its payload.
        RxBus.getDefault().register(this, 2, Action1<Any> {
            presenter?.loadVideoInfo(cartoonId, history?.playVid)
        })
    }


    /**
     * Called from onDestroy. It removes both subscriptions so the bus stops calling this finished
     * activity.
     */
    fun unregisterEvents() {
        RxBus.getDefault().unSubscribe(this, 46)
        RxBus.getDefault().unSubscribe(this, 2)
    }



    /**
     * Wires every control of the screen: the list and its load-more, scrolling, the bottom bar
     * buttons, the keyboard listener, sending comments, the emoji sheet, retry and network check,
     * the comment-box verification gate, and the login receiver.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        topBarCommentV.visibility = View.VISIBLE
        recyclerview.layoutManager = CustomLinearLayoutManager(this)
        recyclerview.setAdapter(adapter)

        (recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Starts loading more when 20 or fewer items remain below the visible ones.
        recyclerview.setLoadMoreRemainCount(20)

        shareBtnView.setShareBtnClickListener(this)
        ShareUtil.setListener(this)

        // From KitKat on, the status bar spacer is made exactly as tall as the status bar; on
        // older versions it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarView.setVisibility(View.VISIBLE)
            val param = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.getStatusBarHeight(this@VideoDetailActivityNew))
            statusBarView.setLayoutParams(param)
        } else {
            statusBarView.setVisibility(View.GONE)
        }


        clickView.setOnClickListener {
            onClickViewClicked()
        }


        recyclerview.setOnLoadListener(object : RefreshRecyclerview.LoadMoreListener {
            override fun onLoad(loadType: Int) {
                requestVideoUrls()
            }
        })

        var eventY = 0f
        // Watches touches without consuming them. Returning false lets the list scroll normally.
        recyclerview.setOnTouchListener { v, event ->
            recordTouchY(event, eventY)
            false
        }

        recyclerview.addOnScrollListener(createScrollListener())

        // The collect frame toggles collection through collectOrUncollect.
        videoCollFrame.setOnClickListener {
            collectOrUncollect()
        }

        // The comment frame reports the click, then scrolls the list so the comment section is
        // near the top.
        videoCommentFrame.setOnClickListener {
            ReportUtil.reportAction("AnimationDetailPage", -1, "-1", -1, "-1", 0, "{\"action\":{\"name\":\"animation/comment\"}}", traceId, null)
            scrollToCommentList()
        }

        // The bottom bar reports a share action and opens the share panel.
        bottomBar.setOnClickListener {
            ReportUtil.reportAction("AnimationDetailPage", -1, "-1", -1, "-1", 0, "{\"action\":{\"name\":\"animation/share\"}}", traceId, null)
            shareBtnView.visibility = View.VISIBLE

        }

        errorBackView.setOnClickListener { finish() }

        backView.setOnClickListener {
            hideInputKeyBoard(editComment)
            finish()
        }



        // ActivityHelper watches the root view for keyboard changes. Each change swaps the bottom
        // bar between its input mode and its normal mode.
        activityHelper = ActivityHelper(videoContainer)
        activityHelper?.setOnKeyboardChangeListener(object : ActivityHelper.OnKeyboardChangeListener {
            override fun onKeyboardChanged(open: Boolean, keybordHeight: Int) {

               toggleCommentPanel(open, keybordHeight)
            }
        })

        // Comments are only sent when cartoonId is set. The presenter is created on the first
        // send.
        btnSend.setOnClickListener {

            if (cartoonId != null) {
                if (commentPresenter == null) {
                    commentPresenter = VideoDetailPresenter(this)
                }
                // The length check counts the trimmed text: "  hi  " becomes "hi", 2 characters,
                // so the at-least-5-characters toast is shown and nothing is sent.
                val commentStr = editComment.text.toString().trim()
                if (commentStr.length < 5) {
                    ToastHelper.showToast("至少需要5个字")
                } else {
                    // With no network only a toast is shown; the text stays in the box so the user
                    // can retry.
                    if (NetWorkManager.getInstance().isNetworkAvailable()) {
                        commentPresenter?.sendComment(cartoonId!!, null, null, commentStr)
                    } else {
                        ToastHelper.showToastRes(R.string.net_error)
                    }
                }
            }
        }
        // Toggles the emoji ActionSheet. A second tap dismisses it and restores the emoji icon.
        btnFace.setOnClickListener {

            // actionSheet is created only when the keyboard first opens in toggleCommentPanel;
            // before that this tap does nothing.
            if (actionSheet != null) {
                if (actionSheet!!.isShowing) {
                    actionSheet?.dismiss()
                    btnFace?.setImageResource(R.drawable.choose_emotion)
                    return@setOnClickListener
                }
            }
            // The sheet opens only when DialogHelper.checkCanComment allows it, and the icon then
            // switches to the keyboard icon.
            if (DialogHelper.checkCanComment(this)) {
                actionSheet?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
                btnFace?.setImageResource(R.drawable.choose_keyboard)
            }
        }


        // Retry sends the same cartoonId to the presenter again.
        retryButton.setOnClickListener {
            presenter?.retryLoad(cartoonId)
        }
        testNetdetect.setOnClickListener { ActivityNavigator.start(this@VideoDetailActivityNew, NetDetectActivity::class.java) }

        // Gates the comment box on ACTION_UP. Users who are not logged in go to LoginActivity, and
        // logged-in users are routed by the verify state in currentPosition.
        editComment.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // The login state is read at each tap, so a login finished elsewhere takes effect
                // on the next tap.
                val isLogin = LoginManager.getInstance().isLogin()
                if (!isLogin) {
                    val intent = Intent(this@VideoDetailActivityNew, LoginActivity::class.java)
                    startActivity(intent)

                } else {
                    // -1 opens the verify dialog, -126 opens the identity-verify view with its own
                    // editor focused, and any other value opens the keyboard on the comment box.
                    when (currentPosition) {

                        -1 ->
                            DialogHelper.showVerifyDialog(activity, false)

                        -126 -> {
                            identityVerifyView.setTitle("评论")
                            identityVerifyView.visibility = View.VISIBLE
                            showInputKeyBoard(identityVerifyView.getFocusEditor())
                        }
                        else -> showInputKeyBoard(editComment)
                    }
                }
            }
            // Returning false leaves the EditText to handle the touch itself, so focus and cursor
            // placement still work.
            false
        })

        // The verify view reports its result here. currentPosition keeps the latest state for the
        // touch handler above.
        identityVerifyView.setListener(object : IdentityVerifyView.VerifyListener {
            override fun onNeedIdentityVerify() {
                currentPosition = -126
            }

            override fun onVerifyPassed() {
                currentPosition = 2
            }

            override fun onNeedPhoneVerify() {
                currentPosition = -1
            }

            // A successful verify also hides the verify view and its keyboard through onHide.
            override fun onVerifySuccess() {
                currentPosition = 2
                onHide()
            }

            override fun onHide() {
                identityVerifyView.visibility = View.GONE
                hideInputKeyBoard(identityVerifyView.getFocusEditor())

            }

        })

        // Unregistered in onDestroy with the same receiver instance.
        BroadcastManager.registerLoginStateReceiver(activity, loginStateReceiver)
    }


    /**
     * Reports the comment-section exposure once, when the last visible row is past position 0 and
     * the comment list is not empty. It reads recyclerView, which is null until initPopupWindow
     * runs; in that case nothing is reported. Exceptions are printed and dropped.
     */
    fun reportCommentView() {
        try {
            val manager = recyclerView?.layoutManager as? LinearLayoutManager
            manager?.findFirstVisibleItemPosition()
            if ((manager?.findLastVisibleItemPosition() ?: 0) > 0) {
                // hasReportedCommentView is set after the first report, so later scrolls never
                // report again.
                if (adapter?.getCommentList()?.size!! > 0 && !hasReportedCommentView) {
                    ReportUtil.reportExposure("AnimationDetailPage", 0, "-1", 0, "-1", -1, "{\"action\":{\"name\":\"animation/comment/view\"}}", traceId)
                    hasReportedCommentView = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Switches the bottom bar between input mode (keyboard open) and normal mode. In input mode
     * the share, comment and collect frames are hidden and the emoji and send buttons shown;
     * closing reverses this and dismisses the emoji sheet.
     */
    private fun toggleCommentPanel(show: Boolean, y: Int) {
        if (show) {
            if (actionSheet == null) {
                // The sheet is created on the first keyboard open and then reused. Its offset is
                // the reported keyboard height plus the status bar height.
                actionSheet = ActionSheet(this, editComment, y + DensityUtil.getStatusBarHeight())
                actionSheet?.setOnDismissListener{
                    actionSheet?.firstTab?.isClickable = true
                    actionSheet?.secondTab?.isClickable = true
                }
            }
            commentHintBar?.visibility = View.GONE
            videoCommentFrame?.visibility = View.GONE
            videoCollFrame?.visibility = View.GONE
            btnFace?.visibility = View.VISIBLE
            btnSend?.visibility = View.VISIBLE

            // Records whether the player was playing when the keyboard opened; null players count
            // as not playing.
            isLoginPending = mediaPlayer?.isPlaying ?: false
            editComment.hint = "添加评论"
        } else {
            // When the keyboard closes, an open emoji sheet is dismissed too and the emoji icon
            // restored, so the sheet does not stay without its editor.
            if (actionSheet != null && actionSheet!!.isShowing) {
                actionSheet?.dismiss()
                btnFace?.setImageResource(R.drawable.choose_emotion)
            }
            commentHintBar?.visibility = View.VISIBLE
            videoCommentFrame?.visibility = View.VISIBLE
            videoCollFrame?.visibility = View.VISIBLE
            btnFace?.visibility = View.GONE
            btnSend?.visibility = View.GONE
            editComment.hint = "写评论，接受众人膝盖"
        }
        isCollected = show
    }

    /**
     * Collects or uncollects the title. It needs a network and a login: without a network it shows
     * an error toast, without a login it opens LoginActivity. Presenter exceptions are swallowed,
     * and the click is reported either way.
     */
    private fun collectOrUncollect() {
        if (NetWorkManager.getInstance().isNetworkAvailable()) {
            if (LoginManager.getInstance().isLogin()) {
                try {
                    // isCollected2 picks the call. False sends collect with the episode id,
                    // current position and time; true sends cancelCollect.
                    if (!isCollected2) {
                        var id = "0"
                        // The episode id comes from the selected group and episode. If either
                        // index is unset, the lookup throws and id stays "0".
                        try {
                            id = adapter?.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.cartoon_list?.get(cartoonIndex)?.id!!
                        } catch (e: Exception) {
                        }

                        // The current player position is converted to an Int, with 0 when there is
                        // no player.
                        val playtime = mediaPlayer?.currentPostion?.toInt() ?: 0
                        // The last argument is the current time in seconds, from milliseconds
                        // divided by 1000.
                        presenter?.collect(cartoonId!!, 2, 0, id.toInt(), playtime, 1, System.currentTimeMillis() / 1000)
                    } else {
                        presenter?.cancelCollect(cartoonId.toString(), 2)
                    }
                } catch (e: Exception) {
                }

                ReportUtil.reportClick("AnimationDetailPage", -1, "-1", -1, "-1", 0, "{\"action\":{\"name\":\"animation/collection\"}}", traceId, null)
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        } else {
            ToastHelper.showErrorToast(R.string.net_error)
        }
    }


    /**
     * Scrolls so that list position 1 sits 30dp below the top edge.
     */
    private fun scrollToCommentList() {
        val layoutManager = recyclerview.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(1, DensityUtil.dp2px(30.0f))
    }


    fun setAtListTop(atListTop: Boolean) {
        this.atListTop = atListTop
    }


    // Shrinks the paused player when the list is scrolled up and expands it again once the list is back at its top
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        // The scroll listener's shrink and expand only run while the player is paused and
        // isCommenting is false. Each one sets isCommenting, so one scroll gesture triggers at
        // most one animation.
        return object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                // An upward scroll counts only above a 2dp threshold; smaller positive dy values
                // go to the else branch.
                if (dy > DensityUtil.dp2px(2.0f)) {
                    if (!isCommenting) {
                        if ((mediaPlayer?.isPausing ?:false) && videoContentFrame.height == commentMinHeight) {
                            shrinkVideoFrame()
                            isCommenting = true
                        }
                    }
                } else {
                    // Expanding waits until the list can no longer scroll up, that is, until it is
                    // at its top.
                    if (isCommenting || view!!.canScrollVertically(-1)) {
                        return
                    }

                    if ((mediaPlayer?.isPausing ?: false) && videoContentFrame.height < commentMinHeight) {
                        expandVideoFrame()
                        isCommenting = true
                    }
                }
            }

            /**
             * Also expands on idle, because a fling can reach the top without a final onScrolled
             * that has dy at or below the threshold.
             */
            override fun onScrollStateChanged(view: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(view, newState)
                if (!isCommenting && newState == 0) {
                    if (!view!!.canScrollVertically(-1) && (mediaPlayer?.isPausing ?: false) && videoContentFrame.height < commentMinHeight) {
                        expandVideoFrame()
                        isCommenting = true
                    }
                }

                // atListTop is set to whether the list is idle (state 0), not to its scroll
                // position.
                setAtListTop(newState == 0)
            }
        }
    }


    private fun recordTouchY(ev: MotionEvent, y: Float) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> ev.y
        }
    }


    /**
     * Starts the first load: creates HistoryPresenter if needed, shows the loading placeholder,
     * checks the verify state for logged-in users, then asks for the user record of cartoonId.
     */
    fun loadVideoComments() {
        if (presenter == null) {
            presenter = HistoryPresenter(this)
        }

        showLoading()
        if (LoginManager.getInstance().isLogin()) {
            identityVerifyView.checkVerifyState()
        }

        // The answer comes back in onUserRecordLoaded and sets the collect button.
        presenter?.loadUserRecord(cartoonId)
    }


    /**
     * Reads the intent extras. A missing or empty title id finishes the activity, since every
     * request needs it.
     */
    fun readIntentExtras() {
        cartoonId = intent.getStringExtra("STR_MSG_CARTOON_ID")
        cartoonVid = intent.getStringExtra("STR_MSG_CARTOON_VID")
        // The start time is a Long extra stored as a String. A missing extra gives "0".
        playTime = intent.getLongExtra("STR_MSG_CARTOON_PLAY_TIME", 0L).toString()
        traceId = intent.getStringExtra("STR_MSG_TRACE_ID")

        if (cartoonId.isNullOrEmpty()) {
            finish()
            return
        }
    }



    /**
     * Error -115 gets its own toast about the collection limit; every other code gets a generic
     * failure toast.
     */
    override fun onCollectFailed(errorCode: Int) {
        if (errorCode == -115) {
            ToastHelper.showToast(this, R.string.collection_exceeds_the_upper_limit)
        } else {
            ToastHelper.showErrorToast(activity, "添加收藏失败")
        }
    }


    /**
     * After a successful collect the button is updated and the title is written to the local
     * collection table.
     */
    override fun onCollectSuccess() {
        isCollected2 = true
        updateCollectButton()
        addToCollection()
    }


    /**
     * Writes the loaded title into the local collect table with type "v_cloud". A non-numeric or
     * null cartoonId throws, the exception is swallowed, and nothing is stored.
     */
    private fun addToCollection() {
        try {
            val collect = CartoonCollect(cartoonId!!.toInt())
            collect.setCover_url(adapter?.getVideoDetail()?.cover_url)
            collect.setCreate_time(ServerTimeUtil.getServerTime())
            collect.setTitle(adapter?.getVideoDetail()?.title)
            collect.setLated_seqno(adapter?.getVideoDetail()?.lated_seqno ?: 0)
            collect.setType("v_cloud")
            collect.setUpdate_info(adapter?.getVideoDetail()?.update_info)
            HistoryDao.addCollect(collect)
        } catch (e: Exception) {
        }
    }


    /**
     * Mirrors onCollectSuccess: the button is reset and the local collect row for this title is
     * deleted.
     */
    override fun onUncollectSuccess() {
        isCollected2 = false
        updateCollectButton()
        HistoryDao.deleteCollect(cartoonId!!)
    }


    /**
     * Only coll_state 2 counts as collected. A null response or missing data leaves the button in
     * the uncollected state.
     */
    override fun onUserRecordLoaded(reponse: VideoUserRecordResponse?) {
        isCollected2 = reponse?.getData()?.getColl_state() == 2
        updateCollectButton()
    }


    /**
     * Sets the icon and label from isCollected2. In the collected state it also writes the local
     * collect row through addToCollection.
     */
    private fun updateCollectButton() {
        if (isCollected2) {
            collectIcon.setImageResource(R.drawable.video_colled)
            videoCollText.setText("已收藏")
            addToCollection()
        } else {
            collectIcon.setImageResource(R.drawable.video_uncoll)
            videoCollText.setText("收藏")
        }
    }


    /**
     * Checks whether vid appears in any episode group or, when no group has it, in fragment_list.
     * It returns false when the detail is not loaded.
     */
    private fun hasCartoonWithVid(vid: String): Boolean {
        val cartoons = adapter?.getVideoDetail()?.cartoon
        val fragments = adapter?.getVideoDetail()?.fragment_list
        var cartoon1: VideoDetailResponse.Cartoon? = null
        if (cartoons != null) {

            // Every group is scanned, without stopping at the first hit; only found or not found
            // matters for the result.
            for (group in cartoons) {
                val cartoon = group.cartoon_list.firstOrNull { it.vid == vid }
                if (cartoon != null) {
                    cartoon1 = cartoon
                }
            }
        }

        if (cartoon1 == null && fragments != null) {
            cartoon1 = fragments.firstOrNull { it.vid == vid }
        }

        return cartoon1 != null
    }


    /**
     * Picks the default vid: the first episode of the first group, or else the first fragment, or
     * null when both lists are empty.
     */
    private fun getFirstCartoon(): VideoDetailResponse.Cartoon? {
        val cartoons = adapter?.getVideoDetail()?.cartoon
        val fragments = adapter?.getVideoDetail()?.fragment_list
        if (cartoons != null && cartoons.size > 0) {
            return cartoons[0].cartoon_list[0]
        }

        if (fragments != null && fragments.size > 0) {
            return fragments[0]
        }

        return null
    }




    /**
     * Entry point once the title detail arrives. It stores the data, rebuilds the group-to-vids
     * index, resolves what to play, then asks for play info and video URLs. initPlayHistory has to
     * run before requestHistory and requestVideoUrls, since both use the cartoonHistory it builds.
     */
    override fun onVideoDetailLoaded(animationInfo: VideoDetailResponse) {
        adapter.setData(animationInfo.data)
        // The groups are reversed in place, so every index stored below refers to the reversed
        // order. saveHistory undoes this when it computes seasonNo.
        adapter.videoDetail?.cartoon?.reverse()
        try {
            // The index is cleared first, so groups from an earlier load do not remain. A failure
            // while building it is swallowed and leaves it partly filled.
            cartoonIdsByList.clear()
            adapter.videoDetail?.cartoon?.run {
                // Key i holds the vids of reversed group i. For example, groups [A, B] loaded as
                // [B, A] give key 0 = B's vids.
                for (index in 0..lastIndex) {
                    val ids = ArrayList<String>()
                    this[index]?.cartoon_list?.forEach {
                        ids.add(it.vid)
                    }
                    cartoonIdsByList.put(index, ids)
                }
            }
        } catch (e: Exception) {
        }
        // The loading placeholder is hidden as soon as detail data is present, before the player
        // starts.
        hideLoading()
        initPlayHistory()
        requestHistory()
        requestVideoUrls()
        commentLoading = true
        showSuspendAd(cartoonId)
        presenter?.requestVideoDetail(cartoonId)
    }


    /**
     * Asks for the play URLs of cartoonId with the current pageIndex. The load-more listener calls
     * this too.
     */
    fun requestVideoUrls() {
        presenter?.requestVideoUrls(cartoonId, pageIndex)
    }


    /**
     * Handles the play URL response. Error -124 stops the player and shows its intercept view with
     * the current title; a successful response builds a SuperPlayerModel for the current item and
     * starts it, then updates the player area, the episode list shown in the player, and the
     * server play history.
     */
    override fun onVideoUrlsLoaded(response: VideoUrlsResponse) {
        val errorMsg: String?
        // -124: playback is blocked, the player shows its intercept view
        if (response.getErrorCode() == -124) {
            mediaPlayer?.stop()
            // The title shown in the intercept view is the fragment title in fragment mode,
            // otherwise the show title followed by the episode title.
            errorMsg = if (fragmentIndex != -1) {
                findCurrentCartoon()?.vid_title
            } else {
                "${adapter.getVideoDetail()?.title} ${getEpisodeTitle()}"
            }
            mediaPlayer?.showInterceptView(-124, errorMsg)
            interceptVisible = true
        } else if (response.isSuccess()
        ) {
            interceptVisible = false
            // Nothing is played when the response has no data or when findCurrentCartoon finds no
            // item for the history vid.
            if (response.data != null) {
                // findCurrentCartoon returns null when cartoonHistory is null, so the non-null
                // assertions on cartoonHistory inside this block hold.
                val cartoon = findCurrentCartoon()
                cartoon?.run {
                    val model = SuperPlayerModel()
                    if (fragmentIndex != -1) {
                        model.title = cartoon.vid_title
                    } else {
                        model.title = "${adapter.getVideoDetail()?.title} ${getEpisodeTitle()}"
                    }
                    val data = response.data
                    model.cartoonId = adapter.getVideoDetail()?.cartoon_id
                    // The start position is the history's playTime. Callers set it to "0" when a
                    // new episode should start from the beginning.
                    model.videoId = cartoonHistory!!.playVid
                    model.videoSeqNo = cartoonHistory!!.seqNo
                    model.startPosition = cartoonHistory!!.playTime
                    model.hls_playlist = data.hls_playlist
                    model.flag = cartoon.is_flag
                    model.play_state = cartoonHistory!!.playState
                    // haveNextVideo is true unless the selected item is the last of its list. With
                    // 10 episodes, cartoonIndex 9 gives false and 8 gives true.
                    if (cartoonIndex != -1 && fragmentIndex == -1) {
                        var cartoonList: ArrayList<VideoDetailResponse.Cartoon>?
                        try {
                            cartoonList = adapter.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.cartoon_list
                        } catch (e: IndexOutOfBoundsException) {
                            cartoonList = null
                        }
                        model.haveNextVideo = cartoonIndex != (cartoonList?.size ?: 0) - 1
                    } else if (cartoonIndex == -1 && fragmentIndex != -1) {
                        model.haveNextVideo = (fragmentIndex != (adapter.getVideoDetail()?.fragment_list?.size ?: 0) - 1)
                    }
                    // Each play_info entry becomes one quality option, built from its level title,
                    // level and size.
                    model.multiVideoURLs = ArrayList(4)
                    response.data.play_info.forEach {
                        model.multiVideoURLs.add(SuperPlayerUrl(it.level_title, it.level_p, it.size))
                    }
                    // Preview sprites are passed to the player only when the response has
                    // image_sprite.
                    data.image_sprite?.let { imageSprite ->
                        val TCPlayInfo = TCPlayImageSpriteInfo()
                        TCPlayInfo.height = imageSprite.height
                        TCPlayInfo.width = imageSprite.width
                        TCPlayInfo.imageUrls = ArrayList(4)
                        TCPlayInfo.imageUrls.addAll(imageSprite.imageUrls)
                        TCPlayInfo.totalCount = imageSprite.totalCount
                        TCPlayInfo.webVttUrl = imageSprite.webVttUrl
                        model.imageInfo = TCPlayInfo
                    }
                    model.width = data?.width ?: 0
                    model.height = data?.height ?: 0
                    // Playback starts here. Login context and the current-action tag are set right
                    // after.
                    mediaPlayer?.start(model)
                    LoginHelper.bindActivity(activity)
                    LoginHelper.setCurrentAction("NEW_USER_ANIMATION")
                    // The stored progress key is "group_index". For example, group 0 episode 3
                    // gives "0_3"; a null cartoonId is stored under an empty id.
                    PlayProgressStore.savePlayProgress(cartoonId
                            ?: "", "${cartoonGroupIndex}_$cartoonIndex")
                }
            }
            // If the player area is collapsed to bottomBarHeight and no silent expand is running,
            // it grows back without resuming playback.
            if (playerContainer.height == bottomBarHeight && !commenting) {
                expandVideoPlayerSilently()
                commenting = true
            }

            // In episode mode the player receives the selected group's episode list, with the
            // playing vid flagged; fragment mode gets an empty list. Errors while building the
            // list are swallowed.
            if (cartoonIndex != -1 && fragmentIndex == -1
            ) {
                try {
                    val list: ArrayList<TCVideoSetInfo> = ArrayList()
                    adapter.getVideoDetail()
                            ?.cartoon
                            ?.get(cartoonGroupIndex)
                            ?.cartoon_list
                            ?.forEach {
                                val tcVideoSetInfo = TCVideoSetInfo()
                                // An episode is flagged as playing when its vid equals the history
                                // vid. The later if sets the same flag again.
                                tcVideoSetInfo.isPlaying = it.vid == cartoonHistory?.playVid
                                tcVideoSetInfo.setTitle = it.vid_title
                                tcVideoSetInfo.isRpCard = it.rp_lock == 2
                                tcVideoSetInfo.videoId = it.vid
                                tcVideoSetInfo.videoSeqNo = it.seq_no
                                tcVideoSetInfo.videoDesc = it.vid_desc
                                if (it.vid == cartoonHistory?.playVid) {
                                    tcVideoSetInfo.isPlaying = true
                                }
                                list.add(tcVideoSetInfo)
                            }
                    // a finished group with at most one episode gets an empty episode list
                    if (adapter.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.finish_flag == 2
                            && (adapter.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.cartoon_list?.size ?: 0) <= 1) {
                        mediaPlayer?.setVideoSetInfo(ArrayList())
                    } else {
                        mediaPlayer?.setVideoSetInfo(list)
                    }
                    lastSetIndex = cartoonGroupIndex
                } catch (e: Exception) {
                }
            } else if (fragmentIndex != -1 && cartoonIndex == -1) {
                // Fragments get an empty episode list.
                mediaPlayer?.setVideoSetInfo(ArrayList())
            }
            // Server play history is recorded for every successful response, even when data is
            // null and nothing was started.
            presenter?.recordPlayHistory(cartoonId, cartoonHistory?.playVid)
        }
    }


    /**
     * Builds the episode popup once, on first use. Later calls return without doing anything.
     */
    private fun initPopupWindow() {
        if (playerLayout == null) {
            val mLayoutInflater: LayoutInflater = LayoutInflater.from(activity)
            playerLayout = mLayoutInflater.inflate(R.layout.animtion_popupwindow, null) as RelativeLayout
            // Popup height is the screen height minus the status bar and animation_height
            // dimensions, so the popup fills the area below the player.
            val height: Int = DeviceManager.getInstance().screenHeight - this.resources.getDimension(R.dimen.statusbar_height).toInt() - this.resources.getDimension(R.dimen.animation_height).toInt()
            popupWindow = PopupWindow(playerLayout, ViewGroup.LayoutParams.MATCH_PARENT, height)
            // Not focusable and closed by outside touches, so the keyboard and the back key stay
            // with the activity.
            popupWindow?.isFocusable = false
            popupWindow?.isOutsideTouchable = true
            popupWindow?.setBackgroundDrawable(ColorDrawable(0xF2FFFFFF.toInt()))
            popupWindow?.setAnimationStyle(R.style.vote_anim)
            // On dismiss the window alpha is put back to 1.
            popupWindow?.setOnDismissListener {
                windowParams = window.attributes
                val params = windowParams
                params?.alpha = 1f
                window.attributes = windowParams
            }
            // These view references are used by setupEpisodeList to fill the popup.
            titleView = playerLayout?.findViewById(R.id.pop_title) as TextView
            coverView = playerLayout?.findViewById(R.id.pop_img) as ImageView
            recyclerView = playerLayout?.findViewById(R.id.cartoon_pop_list) as RecyclerView
            coverView?.setOnClickListener {
                popupWindow?.dismiss()
            }
        }
    }

    /**
     * Lets other classes reach the popup's episode adapter, which is null until setupEpisodeList
     * first runs.
     */
    fun getEpisodeAdapter(): VideoDetailAdapter.CartoonAdapter? {
        return episodeAdapter
    }


    /**
     * Removes the popup list's item decorations before setupEpisodeList adds a new CommentPanel
     * decoration.
     */
    private fun clearItemDecorations() {
        if (recyclerView != null) {
            val itemDecorationCount = recyclerView!!.itemDecorationCount
            for (i in 0 until itemDecorationCount) {
                recyclerView!!.removeItemDecoration(recyclerView!!.getItemDecorationAt(i))
            }
        }
    }


    /**
     * Fills and shows the episode popup for cartoonGroupIndex. Any exception is swallowed: with
     * cartoonGroupIndex -1, get(-1) throws and the popup is not shown.
     */
    fun setupEpisodeList() {
        try {
            initPopupWindow()
            // The title shows the group's update info in parentheses.
            titleView?.text = "剧集（${adapter.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.update_info}）"
            //给剧集列表添加间隔
            val layoutManager: CustomGridLayoutManager
            // Groups with show_desc == 1 use a 5-column grid, and all others use 2 columns; both
            // have 8dp spacing.
            if (adapter.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.show_desc == 1) {
                clearItemDecorations()
                val itemWidth = DensityUtil.dp2px(8f)
                commentPanel = CommentPanel(itemWidth, 5)
                recyclerView?.addItemDecoration(commentPanel!!)
                layoutManager = CustomGridLayoutManager(this, 5)
            } else {
                val itemWidth = DensityUtil.dp2px(8f)
                clearItemDecorations()
                commentPanel = CommentPanel(itemWidth, 2)
                recyclerView?.addItemDecoration(commentPanel!!)
                layoutManager = CustomGridLayoutManager(this, 2)
            }
            recyclerView?.layoutManager = layoutManager
            // One adapter is created and reused; each call only replaces its data and selection.
            if (null == episodeAdapter) {
                episodeAdapter = adapter.CartoonAdapter()
            }
            episodeAdapter?.apply {
                setLayoutType(2)
                setData(adapter.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.cartoon_list, adapter.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.show_desc ?: 0)
            }
            recyclerView?.adapter = episodeAdapter
            // The highlighted cell is cartoonIndex within the group.
            episodeAdapter?.setSelectedIndex(cartoonIndex)
            val window = this.window
            // Window alpha is forced to fully opaque before showing the popup.
            layoutParams = window.attributes
            layoutParams?.alpha = 1.0f
            window.attributes = layoutParams
            // The popup is shown only while the activity is alive, since showing it on a finished
            // activity's window would fail.
            if (DialogHelper.isActivityAlive(this)) {
                popupWindow?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
            }
        } catch (ignore: Exception) {

        }

    }


    /**
     * Grows the player area from bottomBarHeight to expandedHeight over animationDuration and
     * resumes the player at the end. The animator's property name is empty, so the update listener
     * is what changes the content frame height on each frame.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun expandVideoPlayer() {
        // ofInt interpolates the height from 50dp to 200dp in pixels.
        val animator = ObjectAnimator.ofInt(getPlayerContainer(), "", bottomBarHeight, expandedHeight)
        animator.duration = animationDuration
        animator.addUpdateListener { animation ->
            val height = animation.animatedValue as Int
            val params = getContentFrame().layoutParams
            params.height = height
            getContentFrame().layoutParams = params
        }
        animator.addListener(object : Animator.AnimatorListener {
            // At the start the collect frame is hidden and the status bar turns black, matching
            // the expanded player.
            override fun onAnimationStart(animation: Animator) {
                getVideoCollFrame().visibility = View.GONE
                getStatusBarView().setBackgroundResource(R.color.black)
            }

            // Playback resumes only after the full height is reached. A cancelled animation does
            // not resume it.
            override fun onAnimationEnd(animation: Animator) {
                getMediaPlayer()?.resume()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()

    }


    /**
     * The reverse of expandVideoPlayer: it shrinks the area to bottomBarHeight. At the end the
     * collect frame and the product-colored status bar come back.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun collapseVideoPlayer() {
        val animator = ObjectAnimator.ofInt(getPlayerContainer(), "", expandedHeight, bottomBarHeight)
        animator.duration = animationDuration
        animator.addUpdateListener { animation ->
            val height = animation.animatedValue as Int
            val params = getContentFrame().layoutParams
            params.height = height
            getContentFrame().layoutParams = params
        }
        // Both the end and the cancel handler call setCommenting(false), so an interrupted
        // collapse does not leave that state set.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                getVideoCollFrame().visibility = View.VISIBLE
                getStatusBarView().setBackgroundResource(R.color.product_color)
                setCommenting(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                setCommenting(false)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        animator.start()

    }


    /**
     * Same growth as expandVideoPlayer, but playback is not resumed. It only calls
     * setCommenting(false) on end or cancel, so the player stays paused.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun expandVideoPlayerSilently() {
        val animator = ObjectAnimator.ofInt(getPlayerContainer(), "", bottomBarHeight, expandedHeight)
        animator.duration = animationDuration
        animator.addUpdateListener { animation ->
            val height = animation.animatedValue as Int
            val params = getContentFrame().layoutParams
            params.height = height
            getContentFrame().layoutParams = params
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                getVideoCollFrame().visibility = View.GONE
                getStatusBarView().setBackgroundResource(R.color.black)
            }

            override fun onAnimationEnd(animation: Animator) {
                setCommenting(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                setCommenting(false)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        animator.start()

    }


    /**
     * Finds the item whose vid equals cartoonHistory's playVid. Fragments are searched first, then
     * the episode groups in order. It returns null when there is no history, no detail or no
     * match.
     */
    private fun findCurrentCartoon(): VideoDetailResponse.Cartoon? {
        cartoonHistory ?: return null
        adapter.getVideoDetail() ?: return null

        var current: VideoDetailResponse.Cartoon? = null
        // A fragment match wins even when an episode with the same vid exists.
        if (adapter.getVideoDetail()?.fragment_list?.isNotEmpty() == true) {
            current = adapter.getVideoDetail()?.fragment_list?.firstOrNull { cartoonHistory?.getPlayVid() == it.vid }
            if (current != null) {
                return current
            }
        }
        // 只有存在有效的播放vid时才在剧集中查找
        if (cartoonHistory!!.getPlayVid() != null && cartoonHistory!!.getPlayVid().isNotEmpty()) {
            adapter.getVideoDetail()?.cartoon?.let { list ->
                if (list.isNotEmpty()) {
                    for (group in list) {
                        if (group.cartoon_list != null) {
                            current = group.cartoon_list!!.firstOrNull { cartoonHistory!!.getPlayVid().equals(it.vid) }
                            if (current != null) {
                                return current
                            }
                        }
                    }
                }
            }
        }
        return current
    }


    /**
     * After a successful post, the new comment is shown at the top without reloading. The keyboard
     * is closed whatever the result.
     */
    override fun onCommentPosted(response: SendCommentResponse) {
        hideInputKeyBoard(commentInput)
        if (response.isSuccess) {
            ToastHelper.showSuccessToast(this, "评论发表成功!")
            val info = response.data
            // The posted text is read from the box here, before the box is cleared at the end.
            val content = commentInput.text.toString()
            val newComment = VideoComment(info?.comment_id, "刚刚", info?.host_qq, "${info?.user_type}",
                    content, info?.qq_head, info?.nick_name, "${info?.level}", null, "0",
                    "0")
            adapter?.isEmptyShown = false
            adapter?.isNoMoreShown = false
            recyclerview?.isLoading = false
            // The new comment goes to index 0 of the comment list, with "刚刚" as its time and zero
            // counts.
            adapter?.comments?.add(0, newComment)
            val commentCount = adapter?.commentCount
            try {
                // The count is stored as a String. "12" becomes "13"; a null or non-numeric count
                // throws inside the try and stays unchanged.
                val integer = commentCount?.toLong()
                this.adapter?.commentCount = "${integer!! + 1}"
            } catch (e: Exception) {
            }
            adapter?.refreshHeader()
            // Adapter position 1 is notified as inserted, which is where comment index 0 is drawn.
            adapter?.notifyItemInserted(1)
            commentInput.setText(null)
        }
    }


    /**
     * Shows why a post failed. Codes -118, -126 and -127 share one branch and -99 has its own;
     * both show the server message when there is one and a fixed warning otherwise. Other codes
     * show nothing, and a null response shows a generic send error.
     */
    override fun onCommentFailed(response: SendCommentResponse?) {
        if (response != null) {
            if ((response.errorCode == -118.toShort() || response.errorCode == -126.toShort()) || response.errorCode == -127.toShort()) {
                if (!StringUtils.isNullOrEmpty(response.data?.msg)) {
                    DialogHelper.showMessageDialog(activity, response.data!!.msg)
                } else {
                    ToastHelper.showWarningToast(activity, R.string.send_topic_deny)
                }
            } else if (response.errorCode == -99.toShort()) {
                if (!StringUtils.isNullOrEmpty(response.data?.msg)) {
                    DialogHelper.showMessageDialog(activity, response.data?.msg)
                } else {
                    ToastHelper.showWarningToast(activity, "发送频率过快，请稍后再试！")
                }
            }
        } else {
            ToastHelper.showErrorToast(this, R.string.send_topic_error)
        }
    }


    /**
     * Playback is stopped before the error view appears, so audio does not go on under it.
     */
    override fun showPlayerError() {
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.showError()
        }
    }


    /**
     * Handles one page of comments. The total count is always updated; the list changes only when
     * the page is the one expected by pageIndex, which keeps late or duplicate pages from being
     * added twice.
     */
    override fun onCommentListLoaded(response: VideoCommentListResponse?, page: Int) {
        val commentCount = response?.data?.count ?: 0
        adapter?.commentCount = "$commentCount"
        // For example: page 1 is accepted and pageIndex becomes 2; a repeated page 1 is then
        // skipped.
        if (page == pageIndex) {
            // The empty footer is shown only when the response has no data, or when it has no
            // items and nothing has been loaded before.
            if (response?.data == null || (response.data?.list?.size == 0 && adapter?.comments?.size!! == 0)) {
                showEmptyFooter()
            } else {
                adapter?.isEmptyShown = false
                adapter?.isNoMoreShown = false
                //只要hasmore为false就认为没有更多数据
                isCommentShowing = !response.hasMore()
                // The first page replaces the adapter's list; later pages are appended to it.
                if (page == 1) {
                    adapter?.comments = response?.data?.list
                } else {
                    response?.data?.list?.let { adapter?.comments?.addAll(it) }
                    adapter?.notifyDataSetChanged()
                }
                // The list's total count and no-more flag follow the adapter's list and hasMore,
                // so load-more stops after the last page.
                recyclerview?.setTotalCount(adapter?.comments?.size ?: 0)
                recyclerview?.setNoMore(!response.hasMore())
            }
            pageIndex++
        }
        // commentLoading is cleared for every response, accepted or not.
        commentLoading = false
    }


    /**
     * The no-more and empty footers exclude each other. Both stop load-more and redraw position 1,
     * where the footer state is drawn.
     */
    private fun showNoMoreFooter() {
        adapter?.isNoMoreShown = true
        adapter?.isEmptyShown = false
        recyclerview?.setNoMore(true)
        adapter?.notifyItemChanged(1)
    }


    private fun showEmptyFooter() {
        adapter?.isNoMoreShown = false
        adapter?.isEmptyShown = true
        recyclerview?.setNoMore(true)
        adapter?.notifyItemChanged(1)
    }


    /**
     * When an adapter change leaves no comments, the no-more footer is shown.
     */
    override fun onAdapterChanged(position: Int) {
        val size = adapter?.comments?.size!!
        if (size == 0) {
            showNoMoreFooter()
        }
    }


    /**
     * Creates the player and puts its video view into the player container. The app id is set
     * before the factory is created, and the listeners are attached before anything is played.
     */
    private fun initPlayer() {
        TXLiveBase.setAppID(appId)
        mediaPlayerFactory = CMediaPlayerFactory()
        // The video view is 200dp tall, the same as expandedHeight.
        val surfaceView = mediaPlayerFactory?.createVideoView(this, 2)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(activity, 200f))
        surfaceView?.layoutParams = layoutParams
        mediaPlayer = mediaPlayerFactory?.createMediaPlayer(this, surfaceView)
        mediaPlayer?.setOnVideoPreparedListener(preparedListener)
        mediaPlayer?.setOnCompletionListener(completionListener)
        mediaPlayer?.setOnControllerClickListener(controllerClickListener)
        playerContainer?.addView(surfaceView)
    }


    /**
     * Clears the episode selection; callers use it when switching to a fragment.
     */
    fun resetCartoonIndex() {
        cartoonIndex = -1
    }


    /**
     * Clears the fragment selection; initPlayHistory calls it together with resetCartoonIndex
     * before resolving a new one.
     */
    fun resetFragmentIndex() {
        fragmentIndex = -1
    }


    /**
     * Decides what to play after the detail loads and fills cartoonHistory, cartoonGroupIndex,
     * cartoonIndex and fragmentIndex. The order is the intent vid if it exists in the detail, then
     * a stored local history, then the first episode or fragment. Group indices refer to the
     * reversed group list.
     */
    private fun initPlayHistory() {
        resetCartoonIndex()
        resetFragmentIndex()
        // 传入的vid不在列表中时，改为播放第一个视频
        if (cartoonVid != null && !hasCartoonWithVid(cartoonVid!!)) {
            // Falling back to another vid also drops the requested start time, so the fallback
            // plays from 0.
            cartoonVid = getFirstCartoon()?.vid
            playTime = "0"
        }
        if (!StringUtils.isEmpty(cartoonVid)) {
            cartoonHistory = CartoonHistory()
            cartoonHistory?.cartoonId = cartoonId
            cartoonHistory?.title = adapter?.videoDetail?.title
            cartoonHistory?.playVid = cartoonVid
            cartoonHistory?.playTime = playTime
        } else {
            // vid为空时，取本地history
            val localHistory = HistoryDao.getHistory(cartoonId)
            // With no vid, the stored history for the title is used. If there is none, a blank
            // record with only id and title is made and filled further down.
            cartoonHistory = localHistory ?: CartoonHistory().apply {
                cartoonId = this@VideoDetailActivityNew.cartoonId
                title = adapter?.videoDetail?.title
            }
        }

        // vid有效
        if (!(cartoonHistory?.playVid.isNullOrEmpty())) {
            var cartoon_list: List<VideoDetailResponse.CartoonList>
            var fragment_list: List<VideoDetailResponse.Cartoon> // 切片
            var detail = adapter?.videoDetail
            // 判断播放类型
            if (detail?.cartoon != null && detail.cartoon?.size!! > 0) {
                cartoon_list = detail.cartoon
                // The search stops at the first group that contains the vid. Groups [x,y] and [z]
                // with vid z give group 1, index 0.
                cartoonGroupIndex = -1
                for ((index, cartoon) in cartoon_list.withIndex()) {
                    if (cartoon.cartoon_list != null) {
                        // The label lets the inner loop stop as soon as the vid is found; the
                        // outer loop then stops on cartoonGroupIndex.
                        namFor@ for ((cartoonPos, cartoonList) in cartoon.cartoon_list!!.withIndex()) {
                            if (cartoonHistory?.playVid == cartoonList.vid) {
                                cartoonIndex = cartoonPos
                                // 命中第index组的第cartoonPos个视频
                                cartoonGroupIndex = index
                                break@namFor
                            }
                        }
                    }
                    // The outer loop ends once a group has been found.
                    if (cartoonGroupIndex != -1) {
                        break
                    }
                }
            }
            // Fragments are searched separately, so a vid found in both lists sets both
            // cartoonIndex and fragmentIndex.
            if (detail?.fragment_list != null && detail.fragment_list?.size!! > 0) {
                fragment_list = detail.fragment_list
                var curFragmentIndex = -1
                for ((index, fragment) in fragment_list.withIndex()) {
                    if (cartoonHistory?.playVid.equals(fragment.vid)) {
                        curFragmentIndex = index
                        break
                    }
                }
                fragmentIndex = curFragmentIndex
            }
        }

        // vid无效,默认播放第一个
        if (cartoonHistory?.playVid.isNullOrEmpty()) {
            // With no vid at all, the first episode of the first group is chosen, or else the
            // first fragment.
            if (adapter?.videoDetail?.cartoon != null && adapter?.videoDetail?.cartoon?.isNotEmpty() == true) {
                cartoonGroupIndex = 0
                cartoonIndex = 0
                cartoonHistory?.playVid = adapter?.videoDetail?.cartoon?.get(0)?.cartoon_list?.get(0)?.vid
            } else if (adapter?.videoDetail?.fragment_list != null && adapter?.videoDetail?.fragment_list?.isNotEmpty() == true) {
                fragmentIndex = 0
                cartoonHistory?.playVid = adapter?.videoDetail!!.fragment_list[0].vid
            }
        }


    }


    /**
     * Hides every placeholder: loading, error and the error back button.
     */
    fun hideLoading() {
        placeholderLoading?.visibility = View.GONE
        placeholderError?.visibility = View.GONE
        ivErrorBack.visibility = View.GONE
    }


    /**
     * Shows only the loading placeholder; the error views stay hidden.
     */
    override fun showLoading() {
        placeholderLoading?.visibility = View.VISIBLE
        placeholderError?.visibility = View.GONE
        ivErrorBack.visibility = View.GONE
    }


    /**
     * True only when both the group index and the episode index are set.
     */
    private fun hasSelection(): Boolean {
        return cartoonGroupIndex != -1 && cartoonIndex != -1
    }


    /**
     * True when a fragment is selected and no episode is.
     */
    private fun isSeasonPending(): Boolean {
        return cartoonIndex == -1 && fragmentIndex != -1
    }



    /**
     * Same visibility as hideLoading: all placeholders are hidden once content is shown.
     */
    override fun showContent() {
        placeholderLoading?.visibility = View.GONE
        placeholderError?.visibility = View.GONE
        ivErrorBack.visibility = View.GONE
    }


    /**
     * Asks for play info of the history vid. With network state 0 it calls onNoNetwork and sends
     * nothing; with no vid it does nothing.
     */
    fun requestHistory() {
        val networkManager = NetWorkManager.getInstance()
        if (networkManager.getNetworkState() == 0) {
            onNoNetwork()
            return
        }
        val playVid = cartoonHistory?.playVid
        if (!playVid.isNullOrEmpty()) {
            presenter?.getVideoPlayInfo(cartoonId, playVid!!)
        }
    }


    /**
     * Same as requestHistory, but first resets playTime to "0.0" so playback starts from the
     * beginning.
     */
    fun replayFromStart() {
        val networkManager = NetWorkManager.getInstance()
        if (networkManager.getNetworkState() == 0) {
            onNoNetwork()
            return
        }
        val playVid = cartoonHistory?.playVid
        if (!playVid.isNullOrEmpty()) {
            cartoonHistory?.playTime = 0.0f.toString()
            presenter?.getVideoPlayInfo(cartoonId, playVid!!)
        }
    }


    /**
     * True when every character is a digit. An empty string also returns true, but callers check
     * for empty first.
     */
    fun isAllDigits(str: String): Boolean {
        var i = str.length
        // Walks from the last character to the first and stops at the first non-digit: "12" gives
        // true, "12a" gives false.
        while (--i >= 0) {
            if (!Character.isDigit(str.get(i))) {
                return false
            }
        }
        return true
    }


    /**
     * collapsedHeight stores the adapter position of the last comment whose host, reply or body
     * was tapped; onResume redraws that row.
     */
    override fun onHostClick(bean: VideoComment?, position: Int) {
        ActivityNavigator.startUserHomePage(this, false, bean?.host_qq)
        collapsedHeight = position
    }


    override fun onReplyClick(bean: VideoComment?, position: Int) {
        ActivityNavigator.startVideoCommentDetail(this, cartoonId, bean?.comment_id, true)
        collapsedHeight = position

    }


    override fun onCommentClick(bean: VideoComment?, position: Int) {
        ActivityNavigator.startVideoCommentDetail(this, cartoonId, bean?.comment_id, false)
        collapsedHeight = position

    }


    /**
     * Resumes playback unless the splash is showing or autoPlay is off; onSplashDismiss resumes in
     * the splash case.
     */
    override fun onResume() {
        super.onResume()
        if (!isShowingSplash() && mediaPlayer != null && autoPlay) {
            mediaPlayer!!.resume()
        }
        // Redraws the comment row that was tapped last, since the opened page may have changed it.
        adapter?.notifyItemChanged(collapsedHeight)
    }


    override fun onSplashDismiss() {
        if (mediaPlayer != null && autoPlay) {
            mediaPlayer!!.resume()
        }
    }


    /**
     * History is saved before the pause, while the player still reports the current position.
     */
    override fun onPause() {
        super.onPause()
        saveHistory()
        mediaPlayer?.pause()
    }


    /**
     * Writes the selected episode, position and display info to local history through
     * CartoonHistoryManager. It only saves in episode mode with both indices set. Afterwards
     * playTime is reset to "0", whether or not anything was saved.
     */
    fun saveHistory() {
        if (fragmentIndex == -1 && hasSelection()) {
            val seasonIndex = findSeasonIndex()
            // The position is taken from the player as a String.
            cartoonHistory?.playTime = mediaPlayer?.currentPostion?.toString()
            cartoonHistory?.seasonTitle = adapter?.getVideoDetail()?.cartoon?.get(seasonIndex)?.title
            cartoonHistory?.title = adapter?.getVideoDetail()?.title
            cartoonHistory?.seqNo = adapter?.getVideoDetail()?.cartoon?.get(seasonIndex)?.cartoon_list?.get(cartoonIndex)?.seq_no
            cartoonHistory?.id = adapter?.getVideoDetail()?.cartoon?.get(seasonIndex)?.cartoon_list?.get(cartoonIndex)?.id
            if (cartoonHistory != null) {
                // seasonNo maps the reversed group index back to the original order: 3 groups with
                // reversed index 0 give seasonNo 2. Negative results become 0.
                var seasonNo = cartoonIdsByList.size() - 1 - findSeasonIndex()
                if (seasonNo < 0) {
                    seasonNo = 0
                }
                cartoonHistory?.seasonNo = seasonNo.toString()
                cartoonHistory?.type = "v_cloud"
                cartoonHistory?.updateInfo = adapter?.getVideoDetail()?.update_info
                cartoonHistory?.pic = adapter?.getVideoDetail()?.cover_url
                cartoonHistory?.length = mediaPlayer?.duration?.toString()
                val size = adapter?.getVideoDetail()?.cartoon?.size ?: 0
                val bean = adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.cartoon_list?.get(cartoonIndex)
                // The play info label follows the same rules as getEpisodeTitle. A one-group title
                // uses only the episode title (digits get "集"), and a multi-group title puts the
                // group title in front.
                val num = if (size <= 1) {
                    if (TextUtils.isEmpty(bean?.vid_title)) {
                        bean?.vid_desc
                    } else {
                        if (isAllDigits(bean?.vid_title!!)) { bean?.vid_title + "集" } else { bean?.vid_title }
                    }
                } else {
                    if (TextUtils.isEmpty(bean?.vid_title)) {
                        adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.title + " " + bean?.vid_desc
                    } else {
                        if (isAllDigits(bean?.vid_title!!)) {
                            adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.title + " " + bean?.vid_title + "集"
                        } else {
                            adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.title + " " + bean?.vid_title
                        }
                    }
                }
                cartoonHistory?.playInfo = num
                // length was set from the player duration above and is set again here from the
                // episode's own length, so the episode length is what gets stored.
                cartoonHistory?.length = adapter?.getVideoDetail()?.cartoon?.get(seasonIndex)?.cartoon_list?.get(cartoonIndex)?.length
                cartoonHistory?.playState = mediaPlayer?.playState ?: 0
                // The last-play time is stored in seconds.
                cartoonHistory?.lastPlayTime = (System.currentTimeMillis() / 1000).toString()
                CartoonHistoryManager.addHistory(cartoonHistory)
            }
        }
        // Resetting playTime keeps a later start from this record from reusing the saved position.
        cartoonHistory?.playTime = "0"
    }


    /**
     * Returns the key of the group in cartoonIdsByList whose vids contain the history vid, or -1.
     * When several groups contain it, the last one scanned wins.
     */
    private fun findSeasonIndex(): Int {
        if (cartoonIdsByList != null) {
            var season: Int = -1
            val size = cartoonIdsByList.size()
            for (i in 0 until size) {
                // The list must not change while it is being searched
                if (size != cartoonIdsByList.size()) {
                    throw ConcurrentModificationException()
                }
                val index = cartoonIdsByList.keyAt(i)
                val ids = cartoonIdsByList.valueAt(i)
                if (ids.contains(cartoonHistory?.playVid)) {
                    season = index
                }
            }
            return season
        }
        return -1
    }


    /**
     * Back is handled in layers: play mode 2 drops to mode 1, then the episode popup closes, then
     * the emoji sheet closes; only when none of these applies does the activity finish.
     */
    override fun onBackPressed() {
        if (mediaPlayer != null) {
            val playMode = mediaPlayer!!.playMode
            // Switch the player from play mode 2 back to mode 1 before leaving
            if (playMode == 2) {
                mediaPlayer!!.requestPlayMode(1)
                return
            }
        }
        // The popup and the emoji sheet are closed one per press, before the activity itself.
        if (popupWindow != null && popupWindow!!.isShowing()) {
            popupWindow!!.dismiss()
        } else {
            if (actionSheet != null && actionSheet!!.isShowing()) {
                actionSheet!!.dismiss()
            } else {
                super.onBackPressed()
                finish()
            }
        }
    }


    /**
     * A history row marked temporary for this title is unmarked and deleted when the screen
     * closes. The player, the receiver, the share listener, the suspend ad and the bus
     * subscriptions are released after it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!TextUtils.isEmpty(cartoonId)) {
            val result = HistoryDao.isTemporary(cartoonId!!)
            if (result) {
                HistoryDao.setTemporary(cartoonId!!, false)
                HistoryDao.deleteHistory(cartoonId!!)
            }
        }
        // The player is released after its history has been handled.
        mediaPlayer?.release()
        BroadcastManager.unregisterLoginStateReceiver(activity, loginStateReceiver)
        ShareUtil.removeLoginListener(this)
        TCVodSuspendAdImpl.getInstance().onClear()
        unregisterEvents()
    }


    /**
     * Request codes other than 10103 are not handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hand the result of request 10103 to the Tencent SDK
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqShareListener)
        }
    }


    /**
     * Every share target builds the same ShareActivities. The two WeChat targets differ only in
     * the third argument passed to shareToWeChat.
     */
    override fun shareToWeChat() {
        val shareActivities = buildshareActivities()
        ShareUtil.shareToWeChat(this, shareActivities, true, false, null)
    }


    override fun shareToWeChatTimeline() {
        val shareActivities = buildshareActivities()
        ShareUtil.shareToWeChat(this, shareActivities, false, false, null)
    }


    override fun shareToQq() {
        val shareActivities = buildshareActivities()
        ShareUtil.shareToQQ(this, shareActivities)
    }


    override fun shareToQzone() {
        val shareActivities = buildshareActivities()
        ShareUtil.shareToQzone(this, shareActivities)
    }


    override fun shareToOther() {
        val shareActivities = buildshareActivities()
        ShareUtil.shareToOther(this, shareActivities, null)
    }


    /**
     * Fills title, description, page URL and image for the current item. If no current item is
     * found, an empty ShareActivities is returned and shared as it is.
     */
    private fun buildshareActivities(): ShareActivities {
        val shareActivities = ShareActivities()
        val bean = findCurrentCartoon()
        // The page URL carries cartoonId and the current vid as query parameters.
        if (bean != null) {
            shareActivities.title = adapter?.getVideoDetail()?.share_title
            shareActivities.content = adapter?.getVideoDetail()?.share_desc
            shareActivities.pageurl = "http://m.comic.example/event/qcloudPlayer/index.shtml?cartoon_id=" + cartoonId + "&video_id=" + bean.vid
            shareActivities.imgurl = bean.cover_url
        }
        return shareActivities
    }


    /**
     * Builds the episode label used in the player title. Fragments use their own title;
     * multi-group titles put the group title in front; digits-only titles get "集". For example,
     * group "S2" and title "12" give "S2 12集".
     */
    private fun getEpisodeTitle(): String? {
        try {
            // In fragment mode the fragment title is returned, or "" when the fragment is missing.
            if (isSeasonPending()) {
                val fragment = adapter?.getVideoDetail()?.fragment_list?.get(fragmentIndex)
                if (fragment != null) {
                    return fragment.vid_title
                }
                return ""
            }
            // The group title is added in front only when there is more than one group.
            return if ((adapter?.getVideoDetail()?.cartoon?.size ?: 0) > 1) {
                val item = adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.cartoon_list?.get(cartoonIndex)
                return if (TextUtils.isEmpty(item?.vid_title)) {
                    adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.title + " " + item?.vid_desc
                } else if (isAllDigits(item?.vid_title!!)) {
                    adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.title + " " + item?.vid_title + "集"
                } else {
                    adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.title + " " + item?.vid_title
                }
            } else {
                val item = adapter?.getVideoDetail()?.cartoon?.get(findSeasonIndex())?.cartoon_list?.get(cartoonIndex)
                return if (TextUtils.isEmpty(item?.vid_title)) {
                    item?.vid_desc
                } else if (isAllDigits(item?.vid_title!!)) {
                    item?.vid_title + "集"
                } else {
                    item?.vid_title
                }
            }
        } catch (e: Exception) {
            // Any lookup failure, such as a -1 index, gives an empty label instead of an
            // exception.
            return ""
        }
    }


    /**
     * The suspend ad is registered for cartoonId; a null id registers nothing.
     */
    private fun showSuspendAd(content: String?) {
        content?.let {
            TCVodSuspendAdImpl.getInstance().addSuspendAd(this, it)
        }
    }


    /**
     * The hot word data is handed to the player; clearHotWords below passes null.
     */
    override fun onHotWordsLoaded(response: VideoHotWordsResponse) {
        mediaPlayer?.setVideoHotWordInfo(response.data)
    }


    override fun clearHotWords() {
        mediaPlayer?.setVideoHotWordInfo(null)
    }


    /**
     * Reports a click as Properties holding page_id, item_info and trace_id. item_info is JSON of
     * the form {"view":{"title"},"action":{"name","params":{"animation_id","video_id"}}}.
     */
    fun reportAnimationClick(title: String, name: String, animation_id: String, video_id: String) {
        try {
            // Properties does not accept null values, so a null traceId throws in put. The catch
            // prints it and nothing is reported.
            val pro = Properties()
            pro.put("page_id", "AnimationDetailPage") // 表示 页面
            val itemInfo = JSONObject()
            val view = JSONObject() // 表示 控件
            val action = JSONObject() // 表示 执行
            val params = JSONObject() // 表示 参数

            view.put("title", title)
            params.put("animation_id", animation_id)
            params.put("video_id", video_id)

            action.put("name", name)
            action.put("params", params)

            itemInfo.put("view", view)
            itemInfo.put("action", action)

            pro.put("item_info", itemInfo.toString())
            pro.put("trace_id", traceId)
            ReportUtil.reportAction(pro)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * These interface callbacks do nothing on this screen.
     */
    override fun onDataReset() {
    }


    override fun onLoadError(errMsg: String?) {
    }


    override fun onShareResult(errCode: String?) {
    }


    override fun onPlayStart() {

    }


    override fun onPlayEnd() {

    }


}
