package com.qq.ac.android.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.Gift
import com.qq.ac.android.eventbus.event.FollowRefreshEvent
import com.qq.ac.android.eventbus.event.PraiseRefreshEvent
import com.qq.ac.android.eventbus.event.ScoreSuccessEvent
import com.qq.ac.android.library.ToastHelper
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.presenter.GiftComicDetailPresenter
import com.qq.ac.android.utils.BarUtils
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.view.GradePopupWindow
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.interfacev.IComicDetailNew
import com.qq.ac.android.view.interfacev.IComicTopic
import com.qq.ac.android.view.interfacev.IGiftComicDetail
import com.qq.ac.android.view.interfacev.IRelationship
import com.tencent.mediaplayer.CM_IMediaPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.Pair
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ComicDetailActivity : BaseActionBarActivity(), IComicDetailNew,
    ShareBtnView.ShareBtnClickListener, PageStateView.PageStateClickListener,
    View.OnClickListener, IGiftComicDetail, IComicTopic, IRelationship {

    companion object {
        var activeInstanceCount = 0
    }
    private var detailType: Int by Delegates.notNull()
    private lateinit var presenter: ComicDetailPresenterNew
    private var giftPresenter: GiftComicDetailPresenter? = null
    private var comicId: String? = null
    private var collapsedActionBarView: View? = null
    private var contentContainer: ViewGroup? = null
    private var coverImage: ImageView? = null
    private var descTextView: TextView? = null
    private var gradePopupWindow: GradePopupWindow? = null
    private lateinit var downloadModId: String
    private lateinit var collectionTab: String
    lateinit var subModId: String
        private set
    lateinit var topicSubId: String
        private set

    private var hasPlayerStarted: Boolean = false
    private var isVideoPlaying: Boolean = false
    private var mediaPlayer: CM_IMediaPlayer? = null
    private var playStartTime: Long = 0L
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_comic_detail)
        presenter.setComicId(comicId)
        initScrollListeners()
        initListeners()
        initBottomFloat()
        initAuthorFollow()
        updateSystemBarMargins()
        initActionBar()
        bindActionClickListener()
        initMoreBar()
        initVideoPlayer()
        initViews()
        // Show the loading state if no data has arrived after a short delay
        GlobalScope.launch(Dispatchers.Main) {
            delay(400)
            // The error check keeps a failure that arrived within the 400 ms window from being
            // replaced by the loading view.
            if (presenter.getBasicInf() == null &&
                pageStateView.page_state != pageStateView.ERROR) {
                showPageLoading()
            }
        }
        bindOpenClickListeners()
        // Incremented once per onNewCreate.
        activeInstanceCount++
    }

    override fun onPause() {
        super.onPause()
        pauseVideoOnStop()
    }

    override fun onResume() {
        super.onResume()
        refreshLikeState()
        refreshCatalog()
        reloadIfNeeded()
        // Playback resumes only if it was playing before the pause. The start time is reset so
        // time spent paused is not counted.
        if (isVideoPlaying) {
            mediaPlayer?.resume()
            playStartTime = System.currentTimeMillis()
        }

    }

    fun handleActionClick() {
        if (isLoggedIn()) {
            if (isCollected()) {
                pageStateTopic(downloadModId, subModId)
                // When the comic is already collected, removal runs from the negative button of
                // the confirm dialog, and the positive button only reports "no". Logged-out users
                // are sent to login with no report.
                DialogHelper.showConfirmDialog(this, object : CommonDialog.OnPositiveBtnClickListener {
                    override fun onClick() {
                        pageStateTopic(subModId, "no")
                    }
                }, object : CommonDialog.OnNegativeBtnClickListener {
                    override fun onClick() {
                        val netWorkManager = NetWorkManager.getInstance()
                        // A network type of 0 is treated as offline and only shows the network
                        // error toast.
                        if (netWorkManager.getNetworkType() != 0) {
                            // When deletion is not allowed, only the topic state is refreshed.
                            if (canDeleteCollection) {
                                presenter.deleteCollection(comicId)
                            } else {
                                refreshTopicState()
                            }
                        } else {
                            ToastHelper.show(this@ComicDetailActivity, R.string.net_error)
                        }
                        // This report is sent whether or not the removal request was made.
                        pageStateTopic(subModId, "yes")
                    }
                })
                reportModClick(collectionTab)
            } else {
                val netWorkManager = NetWorkManager.getInstance()
                if (netWorkManager.getNetworkType() != 0) {
                    presenter.addCollection(comicId)
                } else {
                    ToastHelper.show(this, R.string.net_error)
                }
                pageStateTopic(downloadModId, collectionTab)
            }
        } else {
            jumpToLogin()
        }
    }

    fun initViews() {
        contentContainer = findViewById(R.id.view_operate_bar)
        coverImage = findViewById(R.id.img_view)
        descTextView = findViewById(R.id.desc_tv)
    }

    fun jumpToLogin() {
        UIHelper.startLogin(activity, detailType)
    }

    fun onTopicClick() {
        openComicTag()
        pageStateTopic(downloadModId, "topic")
    }

    fun initMoreBar() {
        bottomBar.setOnClickListener {
            // A click does nothing when the more info has no action.
            presenter?.getMoreInfo()?.action?.let {
                DynamicViewBase.getJumpType(presenter?.getMoreInfo()?.action).startToJump(
                    this,
                    presenter?.getMoreInfo(),
                    getSessionId(moreModId)
                )
                pageStateTopic(moreModId, "more")
            }
        }
    }

    fun startVideoPlayback() {
        hasPlayerStarted = true
        videoFrame.visibility = View.VISIBLE
        mediaPlayer?.start(buildVideoModel())
        // The cast yields null for layout params without margins, and then no margin is applied.
        // The status bar height as top margin keeps the video below the status bar.
        val params = videoContainer.layoutParams as? ViewGroup.MarginLayoutParams
        params?.topMargin = BarUtils.getStatusBarHeight(this)
        videoContainer?.layoutParams = params
        onVideoPlayStarted()
    }

    fun receiveReadTicket() {
        val receiveReadTicket = presenter.getUserInfData()?.getReceive_read_ticket()
        if (receiveReadTicket != null) {
            // Claiming needs a ticket entry in the user data and no earlier claim. Gift types
            // other than 1 and 2 send no request, but the "coupon" report is still sent.
            if (!hasReceivedTicket()) {
                val gift = Gift()
                gift.comic_id = this.comicId
                gift.gift_type = 1
                // A missing special gift id becomes 0.
                gift.special_gift_id = presenter.getUserInfData()?.getReceive_read_ticket()?.getSpecial_gift_id() ?: 0
                gift.num = StringUtil.toInt(presenter.getUserInfData()?.getReceive_read_ticket()?.getNum())
                gift.title = presenter.getBasicInf()?.title
                when (presenter.getUserInfData()?.getReceive_read_ticket()?.getGift_type()) {
                    1 -> {
                        giftPresenter?.receiveTicket(gift)
                    }
                    2 -> {
                        giftPresenter?.receiveGift(gift)
                    }
                }
                pageStateTopic(downloadModId, "coupon")
            }
        }
    }

    fun initCollapsedActionBar() {
        val inflater = LayoutInflater.from(this)
        // Inflated with no parent, so the root's layout_* attributes are not applied until the
        // view is attached.
        collapsedActionBarView = inflater.inflate(R.layout.activity_comic_detail_actionbar_collapse, null)
        val backView = collapsedActionBarView?.findViewById<View>(R.id.toolbar_back)
        val downloadView = collapsedActionBarView?.findViewById<View>(R.id.toolbar_download)
        val shareView = collapsedActionBarView?.findViewById<View>(R.id.toolbar_share)
        backView?.setOnClickListener { finish() }
        downloadView?.setOnClickListener { onRecommendLoaded() }
        shareView?.setOnClickListener { showShareButton() }
    }

    fun playLottieAnimation() {
        lottieView.setAnimation("lottie/comic_detail/player/index.json")
        lottieView.playAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseEvent(data: PraiseRefreshEvent) {
        // Only type 1 praise events update a topic. A null good count is shown as 0.
        if (data.getType() == 1) {
            val targetId = data.getTargetId()
            val goodCount = data.getGoodCount()
            updateTopicGoodCount(targetId, goodCount ?: 0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshScoreSuccessEvent(data: ScoreSuccessEvent) {
        // Score events for other comics are ignored. A modified score is handled only by the grade
        // popup.
        if (data.getComicId() == comicId) {
            if (data.isModify()) {
                gradePopupWindow?.onScoreSuccess()
            } else {
                // The new count is read before updateUserGrade and adds one for this first score.
                // With the default limit of 100, a count going from 99 to 100 still shows the
                // prompt, and only 101 or more shows the total.
                val gradeCount = (presenter.getBasicInf()?.grade_count ?: 0) + 1
                presenter?.updateUserGrade(data.getGrade())
                // The limit falls back to 100 when basic info or its limit is missing.
                val gradeLimit = presenter.getBasicInf()?.getGrade_limit() ?: 100
                if (gradeCount > gradeLimit) {
                    topicTextView.setTextColor(resources.getColor(R.color.text_color_9))
                    val gradeText = StringUtil.formatCount(gradeCount) + "人评分"
                    topicTextView.text = gradeText
                } else {
                    topicTextView.text = "快来评分"
                    topicTextView.setTextColor(resources.getColor(R.color.ff613e))
                }
            }
        }
    }

    override fun onFollowSuccess(uin: String, relation: Int?) {
        // The uin is recorded as followed locally before the refresh event is posted, so
        // subscribers see the updated state.
        RelationshipUtil.addFollowed(uin)
        EventBus.getDefault().post(FollowRefreshEvent(java.lang.Boolean.TRUE, uin, relation))
    }

    fun splitIdAndCount(value: String?): Pair<String, Int> = presenter.parseIdAndCount(value)

    fun initVideoCallback() {
        mediaPlayer?.setOnVideoPreparedListener(object : CM_IMediaPlayer.OnVideoPreparedListener {
            override fun onVideoPrepared(player: CM_IMediaPlayer?) {
            }
        })

        mediaPlayer?.setOnCompletionListener(object : CM_IMediaPlayer.OnCompletionListener {
            override fun onCompletion(player: CM_IMediaPlayer?) {
                // After completion the replay control is shown, the stats are reset, and the
                // screen may turn off again.
                mediaPlayer?.showReplay()
                resetVideoStat()
                ScreenUtils.setScreenAutoOff(activity, true)
            }
        })
        mediaPlayer?.setOnControllerClickListener(object : CM_IMediaPlayer.OnControllerClickListener {
            override fun onBackClick(player: CM_IMediaPlayer?) {
            }

            // Pause and resume keep isVideoPlaying in step, which onResume of the activity relies
            // on.
            override fun onPause(player: CM_IMediaPlayer?) {
                isVideoPlaying = false
                resetVideoStat()
            }

            override fun onResume(player: CM_IMediaPlayer?) {
                isVideoPlaying = true
                playStartTime = System.currentTimeMillis()
            }

            override fun onShareClick(player: CM_IMediaPlayer?) {
                showShareButton()
            }

            override fun onDanmuSendClick(player: CM_IMediaPlayer?) {
            }

            override fun onFullScreenClick(player: CM_IMediaPlayer?) {
                onEnterFullScreen()
            }

            override fun onBackOnFullScreenClick(player: CM_IMediaPlayer?) {
                onExitFullScreen()
            }

            override fun onPlayRetry(player: CM_IMediaPlayer?) {
                // Retry resumes from the player's current position, or from 0 when no player is
                // passed in.
                val mediaPlayer = mediaPlayer ?: return
                val model = superPlayerModel
                model.startPosition = player?.getCurrentPostion() ?: 0f
                mediaPlayer.start(model)
            }

            override fun onStart(player: CM_IMediaPlayer?) {
                // A start while the activity has no window focus or the player is off screen is
                // paused at once. Otherwise the screen is kept on and the play timer restarts.
                if (mediaPlayer != null && (!getActivity().hasWindowFocus() || !isPlayerVisible)) {
                    mediaPlayer!!.pause()
                } else {
                    ScreenUtils.setScreenAutoOff(activity, false)
                    playStartTime = System.currentTimeMillis()
                }
            }

            override fun onPlayVideo(
                player: CM_IMediaPlayer?,
                videoUrl: String?,
                videoTitle: String?
            ) {
            }

            override fun seekTo(position: Float, player: CM_IMediaPlayer?) {
            }

            override fun onPlayNext(player: CM_IMediaPlayer?) {
            }
        })
    }

    fun publishTopic(from_style: Int) {
        if (!UgcUtil.isUgcEnabled(UgcUtil.UgcType.UGC_TOPIC)) return
        // Checks run in this order: UGC switch, then publish permission, then login. A logged-out
        // user without permission sees the permission tip, not the login screen.
        val permissionManager = PublishPermissionManager
        if (!permissionManager.hasPublishPermission()) {
            permissionManager.showNoPermissionTip(activity)
            return
        }
        if (isLoggedIn()) {
            UIHelper.startPublishTopic(
                activity, comicId, presenter.getBasicInf()?.getTagId(), from_style, 1
            )
        } else {
            jumpToLogin()
        }
    }

    fun showError() {
        pageStateView.showError(true)
    }

    fun showLoading() {
        pageStateView.showLoading(true)
    }

    override fun onShareBtnClick() {
        // The interface's default handling runs first, then the comic is shared. If basic info is
        // not a Comic, null is passed.
        super<ShareBtnView.ShareBtnClickListener>.onShareBtnClick()
        ShareUtil.shareComic(
            this,
            presenter?.getBasicInf() as? Comic,
            null
        )
    }


}
