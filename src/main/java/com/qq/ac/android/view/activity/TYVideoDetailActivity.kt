/*
 * Drives a video detail screen: it loads a title through VideoDetailPresenter, reverses the season
 * list, indexes each season's vids in seasonVids, and then picks the vid to play from the intent,
 * local history or the first item. history.playVid plus seasonIndex, episodeIndex and
 * fragmentIndex (-1 meaning unset) record the current item and choose between episode mode and
 * clip mode. URL requests end in onShowVideoUrls, which builds a SuperPlayerModel and starts the
 * player; completion and controller callbacks move the indexes and fetch again. Comments are paged
 * by commentPage, collection state is synced with the server and CartoonFacade, and list scrolling
 * collapses or expands a paused player.
 */
package com.qq.ac.android.view.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.util.forEach
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qq.ac.android.R
import com.qq.ac.android.adapter.VideoDetailAdapter
import com.qq.ac.android.bean.CartoonCollect
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.bean.ShareActivities
import com.qq.ac.android.bean.VideoDetailResponse
import com.qq.ac.android.bean.VideoUrlsResponse
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import com.qq.ac.android.community.emotion.EmotionEditor
import com.qq.ac.android.eventbus.event.PraiseRefreshEvent
import toast.ToastHelper
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.db.facade.BehaviorFacade
import com.qq.ac.android.library.db.facade.CartoonFacade
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.keyboard.KeyboardChangeListener
import com.qq.ac.android.presenter.VideoCommentPresenter
import com.qq.ac.android.presenter.VideoDetailPresenter
import com.qq.ac.android.readengine.bean.response.VideoComment
import com.qq.ac.android.readengine.bean.response.VideoCommentListResponse
import com.qq.ac.android.readengine.bean.response.VideoUserRecordResponse
import app.rxbus.RxBus
import com.qq.ac.android.utils.DataTypeCastUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.RecordUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.SharedPreferencesUtil
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.utils.TimeUtil
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.CustomDecoration
import com.qq.ac.android.view.CustomGridLayoutManager
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfacev.IVideoComment
import com.qq.ac.android.view.interfacev.IVideoCommentItem
import com.qq.ac.android.view.interfacev.IVideoDetail
import com.qq.ac.android.view.payload.PayLoadData
import com.qq.ac.android.view.themeview.ThemeEditView
import com.qq.ac.android.view.themeview.ThemeIcon
import com.tencent.liteav.play.superplayer.SuperPlayerModel
import com.tencent.liteav.play.superplayer.SuperPlayerUrl
import com.tencent.liteav.play.superplayer.ad.TCVodSuspendAdImpl
import com.tencent.liteav.play.superplayer.bean.TCPlayImageSpriteInfo
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory
import com.tencent.rtmp.TXLiveBase
import com.tencent.tauth.Tencent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.functions.Action1
import java.util.ArrayList

/**
 * 视频详情页
 */
class TYVideoDetailActivity : BaseActionBarActivity(), IVideoDetail, ShareBtnView.ShareBtnClickListener,
    ShareUtil.OnSharedCallBackListener, IVideoCommentItem, IVideoComment {

    private var popImage: ImageView? = null
    private var popList: RecyclerView? = null
    /**
     * Title id read from the launch intent. Presenter calls, share links, collection records and
     * history all key on it, and readIntentExtras finishes the screen when it is empty.
     */
    var cartoonId: String? = null
    /**
     * Vid requested by the launch intent. initSeasonAndFragmentIndex swaps it for the first
     * playable item when the loaded detail does not contain it; a null or empty value lets local
     * history decide what to play.
     */
    private var startVid: String? = null
    /**
     * Start position from the intent, stored as the string form of a long whose default is 0, so a
     * missing extra yields "0".
     */
    private var startPlayTime: String? = null
    private var detailPresenter: VideoDetailPresenter? = null
    private var commentPresenter: VideoCommentPresenter? = null
    private var playerFactory: CMediaPlayerFactory? = null
    /**
     * Player created in initPlayer and released in onDestroy. Almost every playback path calls it
     * through ?., so if creation yields null those calls quietly do nothing.
     */
    private var mediaPlayer: CM_IMediaPlayer? = null
    /**
     * Single record of what is playing: playVid selects the video, playTime is the start position
     * handed to the player, and savePlayHistory persists it. Navigation code sets playVid first
     * and only then requests URLs, because the URL request reads playVid.
     */
    var history: CartoonHistory? = null

    /**
     * 播放器高度动画是否正在进行
     */
    var isAnimating = false
    /**
     * Mirrors the server collection state. It is set by onShowUserRecord and by the add and delete
     * callbacks, and onCollectClick reads it to choose between adding and deleting.
     */
    private var isCollected = false
    /**
     * Watches root for soft-keyboard changes and drives toggleCommentInput. It is paused in full
     * screen and resumed on leaving it.
     */
    private var keyboardListener: KeyboardChangeListener? = null
    /**
     * Inflated content view. It must exist before initView runs, because the
     * KeyboardChangeListener is built on it.
     */
    var root: View? = null
    /**
     * Picker adapters created on first use by showFlowerList and showCartoonList. The playback
     * callbacks update their selection through ?., so before a picker is opened those updates do
     * nothing.
     */
    var flowerAdapter: VideoDetailAdapter.FlowerAdapter? = null
    private var decoration: CustomDecoration? = null
    var cartoonAdapter: VideoDetailAdapter.CartoonAdapter? = null
    private var emotionEditor: EmotionEditor? = null
    private var layoutManager: LinearLayoutManager? = null
    private var popupContainer: RelativeLayout? = null
    /**
     * Popup shared by the episode and clip pickers, built once in initPopupWindow; onBackPressed
     * closes it before leaving.
     */
    private var popupWindow: PopupWindow? = null
    private var windowParams: WindowManager.LayoutParams? = null
    private var popTitle: TextView? = null

    val recyclerView: RefreshRecyclerview by bindView<RefreshRecyclerview>(R.id.recycler)
    private val shareView: ShareBtnView by bindView<ShareBtnView>(R.id.view_share)
    private val clickView: View by bindView<View>(R.id.click_view)
    private val actionBarBackground: View by bindView<View>(R.id.actionbar_background)
    val backButton: View by bindView<View>(R.id.back)
    private val topBarComment: ViewGroup by bindView<ViewGroup>(R.id.top_bar_comment)
    val collFrame: View by bindView<View>(R.id.video_coll_frame)
    val collIcon: ImageView by bindView<ImageView>(R.id.video_coll_icon)
    val collText: TextView by bindView<TextView>(R.id.video_coll_txt)
    val shareFrame: View by bindView<View>(R.id.video_share_frame)
    val commentFrame: View by bindView<View>(R.id.video_comment_frame)
    private val commentEdit: ThemeEditView by bindView<ThemeEditView>(R.id.edit_comment)
    private val faceButton: ImageView by bindView<ImageView>(R.id.btn_face)
    val sendButton: View by bindView<View>(R.id.btn_send)
    val loadingView: LoadingCat by bindView<LoadingCat>(R.id.placeholder_loading)
    val errorView: RelativeLayout by bindView<RelativeLayout>(R.id.placeholder_error)
    val retryButton: View by bindView<View>(R.id.retry_button)
    val netDetectButton: View by bindView<View>(R.id.test_netdetect)
    val errorBackIcon: ThemeIcon by bindView<ThemeIcon>(R.id.iv_error_back)
    private val playerContainer: FrameLayout by bindView<FrameLayout>(R.id.player)

    /**
     * Main list adapter. It holds videoDetail and commentList, and most of this class reads the
     * loaded detail through it, so every such read yields null until onShowVideoDetail has run.
     */
    var detailAdapter: VideoDetailAdapter? = VideoDetailAdapter(this, this)

    /**
     * 每一季对应的 vid 列表，key 为季的下标
     */
    private var seasonVids = SparseArray<ArrayList<String>>()
    /**
     * Position of the current item, with -1 meaning unset. seasonIndex points into the reversed
     * season list, episodeIndex into that season's episodes, and fragmentIndex into fragment_list;
     * isCartoonMode and isFragmentMode derive the playback mode from these three.
     */
    var seasonIndex = -1
    var episodeIndex = -1
    var fragmentIndex = -1

    /**
     * 是否被resume
     */
    private var resumed = true

    //动画时长
    private var animDuration: Long = 200L
    /**
     * Next comment page to request. It starts at 1, and onShowCommentList advances it only when
     * the response is for exactly this page.
     */
    private var commentPage = 1
    /**
     * Player heights in pixels for the expanded (200dp) and collapsed (50dp) states. The
     * animations move between the two, and the scroll listener compares the container's live
     * height against them.
     */
    var expandedHeight = ScreenUtils.dp2px(200.0f)
    private var collapsedHeight = ScreenUtils.dp2px(50.0f)

    /**
     * 播放器 SDK 的 appId
     */
    private val appId = "YOUR_TX_LIVE_APP_ID"

    /**
     * 监听播放器连接成功并准备播放
     */
    private val onVideoPreparedListener = CM_IMediaPlayer.OnVideoPreparedListener { }

    /**
     * Runs when a video ends and moves to the next episode of the current season or to the next
     * clip. Example: a season of 10 episodes with episodeIndex 8 advances to 9 and refetches; with
     * episodeIndex 9, 10 is not below 10, so no next item exists. In that case the screen may
     * sleep, resumed turns false so onResume will not restart playback, and the player shows its
     * replay view.
     */
    private val onCompletionListener = CM_IMediaPlayer.OnCompletionListener {
        // 判断播放完毕是否有下一集
        val currentSeason = getCurrentSeasonIndex()
        val hasNext: Boolean
        // Episode mode is detected from the season that holds playVid, not from seasonIndex, so a
        // vid that is in no season falls through to the clip branch.
        if (currentSeason != -1 && episodeIndex != -1) {
            if (episodeIndex + 1 < (detailAdapter?.videoDetail?.cartoon?.get(currentSeason)?.cartoon_list?.size ?: 0)) {
                episodeIndex = episodeIndex + 1
                history?.playVid = detailAdapter?.videoDetail?.cartoon?.get(currentSeason)?.cartoon_list?.get(episodeIndex)?.vid
                detailAdapter?.refreshPlayState()
                playFromStart()
                cartoonAdapter?.setSelectedIndex(episodeIndex)
                cartoonAdapter?.notifyDataSetChanged()
                hasNext = true
            } else {
                hasNext = false
            }
        } else if (fragmentIndex != -1) {
            if (fragmentIndex + 1 < (detailAdapter?.videoDetail?.fragment_list?.size ?: 0)) {
                fragmentIndex = fragmentIndex + 1
                history?.playVid = detailAdapter?.videoDetail?.fragment_list?.get(fragmentIndex)?.vid
                playFromStart()
                hasNext = true
            } else {
                hasNext = false
            }
            // The play state and the clip selection are refreshed in both clip outcomes, including
            // after the last clip has ended.
            detailAdapter?.refreshPlayState()
            flowerAdapter?.setSelectedIndex(fragmentIndex)
            flowerAdapter?.notifyDataSetChanged()
        } else {
            hasNext = false
        }
        // Keeps the screen on while the next item is fetched; otherwise lets it turn off.
        if (hasNext) {
            ScreenUtils.setScreenOffAllowed(getActivity(), false)
        } else {
            ScreenUtils.setScreenOffAllowed(getActivity(), true)
            resumed = false
            mediaPlayer?.showReplay()
        }
    }

    /**
     * Callbacks from the player's own controls. They keep the window flags, the layout, keyboard
     * tracking, the resumed flag and the play indexes in step with what the player shows.
     */
    private val onControllerClickListener = object : CM_IMediaPlayer.OnControllerClickListener {
        override fun onBackClick(mpImpl: CM_IMediaPlayer) {
            hideInputKeyBoard(commentEdit)
            finish()
        }

        // Leaves full screen: resumes keyboard tracking, forces portrait, clears the fullscreen
        // and no-limits flags, and gives the container WRAP_CONTENT height so it follows the
        // player view's own 200dp height again.
        override fun onBackOnFullScreenClick(mpImpl: CM_IMediaPlayer) {
            keyboardListener?.resume()
            val attributes = window.attributes
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            window.attributes = attributes
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            playerContainer.layoutParams = layoutParams
            topBarComment.visibility = View.VISIBLE
        }

        override fun onDanmuSendClick(mpImpl: CM_IMediaPlayer) {
            SharedPreferencesUtil.setDanmuSendTipShow(false)
        }

        // Enters full screen. Keyboard tracking is paused first, so hiding the keyboard below
        // cannot reach toggleCommentInput; then the container fills the window and the comment bar
        // and emotion panel are hidden.
        override fun onFullScreenClick(mpImpl: CM_IMediaPlayer) {
            keyboardListener?.pause()
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            playerContainer.layoutParams = lp
            topBarComment.clearAnimation()
            topBarComment.visibility = View.GONE
            // 隐藏软键盘
            hideInputKeyBoard(commentEdit)
            if (emotionEditor != null && emotionEditor!!.isShowing) {
                emotionEditor?.dismiss()
                faceButton?.setImageResource(R.drawable.choose_emotion)
            }
        }

        // resumed follows the user's own pause and resume, so onResume and onSplashDismiss do not
        // restart a video the user paused.
        override fun onPause(mpImpl: CM_IMediaPlayer?) {
            ScreenUtils.setScreenOffAllowed(getActivity(), true)
            resumed = false
        }

        // Next button. The playing vid's position is found by scanning the lists instead of
        // trusting episodeIndex or fragmentIndex, then advanced by one unless it is already last.
        // Episode mode is checked before clip mode.
        override fun onPlayNext(mpImpl: CM_IMediaPlayer?) {
            // 判断当前是否在选集播放
            if (isCartoonMode()) {
                // 判断是否已经播放到最后一集
                var currentSeason = -1
                // SparseArray keys are visited in ascending order and the last match wins, so a
                // vid listed in several seasons resolves to the highest season index.
                seasonVids.forEach { key, value ->
                    if (value.contains(history?.playVid)) {
                        currentSeason = key
                    }
                }
                val list = detailAdapter?.videoDetail?.cartoon?.get(currentSeason)?.cartoon_list
                var index = -1
                if (list != null) {
                    // The loop does not stop at a match, so with duplicate vids the last position
                    // is used.
                    for (i in 0 until list.size) {
                        if (list[i].vid == history?.playVid) {
                            index = i
                        }
                    }
                }
                if (index >= 0) {
                    // Example: 12 episodes with index 11 gives 11 < 11, false, so nothing happens
                    // at the last episode; index 4 moves on to 5. fragmentIndex is cleared so that
                    // isFragmentMode stays false.
                    if (index < (list?.size ?: 0) - 1) {
                        // 需要设置历史播放记录中的 播放剧集，然后才能播放对应剧集的视频
                        fragmentIndex = -1
                        episodeIndex = index + 1
                        cartoonAdapter?.setSelectedIndex(index + 1)
                        history?.playVid = list?.get(index + 1)?.vid
                        history?.playTime = "0"
                        playFromStart()
                        detailAdapter?.refreshPlayState()
                    }
                }
            } else if (isFragmentMode()) {
                // 是否是垫片的最后一部
                val vidList = detailAdapter?.videoDetail?.fragment_list
                var index = -1
                if (vidList != null) {
                    for (i in 0 until vidList.size) {
                        if (vidList[i].vid == history?.playVid) {
                            index = i
                        }
                    }
                }
                // resetEpisodeIndex runs before fragmentIndex is set so that isFragmentMode holds
                // for the new clip.
                if (index != -1) {
                    if (index < (vidList?.size ?: 0) - 1) {
                        // 需要设置历史播放记录中的 播放剧集，然后才能播放对应剧集的视频
                        resetEpisodeIndex()
                        flowerAdapter?.setSelectedIndex(index + 1)
                        fragmentIndex = index + 1
                        flowerAdapter?.notifyDataSetChanged()
                        detailAdapter?.refreshPlayState()
                        history?.playTime = "0"
                        history?.playVid = vidList?.get(index + 1)?.vid
                        playFromStart()
                    }
                }
            }
        }

        // Retry stores the current player position as the start point, so requestPlayUrls resumes
        // where playback stopped instead of starting at 0.
        override fun onPlayRetry(mpImpl: CM_IMediaPlayer?) {
            history?.playTime = mediaPlayer?.getCurrentPostion()?.toString()
            requestPlayUrls()
        }

        override fun onPlayVideo(mpImpl: CM_IMediaPlayer?, vid: String?, pid: String?) {
            // Choosing the vid that is already playing is ignored. Only episode mode switches
            // here; in clip mode, or when pid is not in the current season, nothing changes.
            if (pid != null && pid == history?.playVid) {
                return
            }
            if (isCartoonMode()) {
                // 根据pid拿到对应剧集的视频URL,并切换进行播放
                val episodeList = detailAdapter?.videoDetail?.cartoon?.get(getCurrentSeasonIndex())?.cartoon_list
                var index = -1
                if (episodeList != null) {
                    for (i in 0 until episodeList.size) {
                        if (episodeList[i].vid == pid) {
                            index = i
                        }
                    }
                }
                if (index != -1) {
                    fragmentIndex = -1
                    episodeIndex = index
                    cartoonAdapter?.setSelectedIndex(index)
                    history?.playTime = "0"
                    history?.playVid = pid
                    playFromStart()
                    detailAdapter?.refreshPlayState()
                }
            }
        }

        override fun onResume(mpImpl: CM_IMediaPlayer?) {
            ScreenUtils.setScreenOffAllowed(getActivity(), false)
            resumed = true
        }

        // Opens the same share panel as the share button in the bottom bar; a null cartoonId is
        // passed on as an empty string.
        override fun onShareClick(mpImpl: CM_IMediaPlayer?) {
            shareView.setShareBtnClickListener(this@TYVideoDetailActivity, cartoonId ?: "")
            shareView.visibility = View.VISIBLE
        }

        override fun onStart(mpImpl: CM_IMediaPlayer?) {
            LogUtil.info("TYVideoDetailActivity.", "onStart")
            ScreenUtils.setScreenOffAllowed(getActivity(), false)
            // When playback starts while the window lacks focus, the player is paused at once.
            if (mediaPlayer != null && !getActivity().hasWindowFocus()) {
                mediaPlayer!!.pause()
                LogUtil.info("TYVideoDetailActivity.", "onStart-pause")
            }
        }

        override fun seekTo(pos: Float, mpImpl: CM_IMediaPlayer?) {
            LogUtil.info("TYVideoDetailActivity.", "seekTo")
        }
    }

    /**
     * 登录状态广播
     */
    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    override fun onQZoneClick() {
        ShareUtil.shareToQZone(this, createShareInfo())
    }

    /**
     * Writes a local collection record built from the loaded detail. cartoonId is parsed as an
     * Int, so a null or non-numeric id throws and the catch skips the whole write.
     */
    fun saveCollectionToDb() {
        try {
            val cartoonIdInt = Integer.parseInt(cartoonId!!)
            val favorite = CartoonCollect(cartoonIdInt)
            favorite.setCover_url(detailAdapter?.videoDetail?.cover_url)
            favorite.setCreate_time(TimeUtil.getCurrentTime())
            favorite.setTitle(detailAdapter?.videoDetail?.title)
            favorite.setLated_seqno(detailAdapter?.videoDetail?.lated_seqno ?: 0)
            favorite.setType("v_cloud")
            favorite.setUpdate_info(detailAdapter?.videoDetail?.update_info)
            CartoonFacade.addCollect(favorite)
        } catch (e: Exception) {
        }
    }

    /**
     * Creates the presenter on first use and shows the loading placeholder; the presenter reports
     * back through onShowVideoDetail or onShowError.
     */
    fun loadVideoDetail() {
        if (detailPresenter == null) {
            detailPresenter = VideoDetailPresenter(this)
        }
        showLoading()
        detailPresenter?.getVideoDetail(cartoonId)
    }

    fun addSuspendAd(id: String?) {
        if (id != null) {
            TCVodSuspendAdImpl.getInstance().addSuspendAd(this, id)
        }
    }

    /**
     * Rebinds only the visible rows, passing a payload. Example: first visible 3 and last visible
     * 7 give a range of 7 - 3 + 1 = 5 items starting at 3. With no layout manager both positions
     * default to 0, giving one item at 0.
     */
    fun notifyItemsChanged(payload: Any?) {
        val firstItem = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val itemCount = (layoutManager?.findLastVisibleItemPosition() ?: 0) - firstItem + 1
        detailAdapter?.notifyItemRangeChanged(firstItem, itemCount, payload)
    }

    fun resetEpisodeIndex() {
        episodeIndex = -1
    }

    override fun hideLoading() {
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.GONE
        errorBackIcon.visibility = View.GONE
    }

    fun resetFragmentIndex() {
        fragmentIndex = -1
    }

    /**
     * Clip mode requires that no episode is selected, so a vid found in both lists counts as
     * episode mode.
     */
    private fun isFragmentMode(): Boolean {
        return episodeIndex == -1 && fragmentIndex != -1
    }

    /**
     * 平滑收起播放器（动画调用）
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun animateCollapse() {
        // The animator's property name is empty, so the height changes only through the update
        // listener, which writes each animated value into the container's layout params. At the
        // end the tap overlay appears and the bar background switches. isAnimating is cleared on
        // end or cancel; callers set it to true right after start.
        val animator = ObjectAnimator.ofInt(playerContainer, "", expandedHeight, collapsedHeight)
        animator.duration = animDuration
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val lp = playerContainer.layoutParams
            lp.height = value
            playerContainer.layoutParams = lp
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                isAnimating = false
            }

            override fun onAnimationEnd(animation: Animator) {
                clickView.visibility = View.VISIBLE
                actionBarBackground.setBackgroundResource(R.color.product_color)
                isAnimating = false
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * Episode mode needs both a season and an episode; fragmentIndex is not checked here.
     */
    private fun isCartoonMode(): Boolean {
        return seasonIndex != -1 && episodeIndex != -1
    }

    override fun onPraiseCancelClick(comment: VideoComment?) {
        // Sends the cancel request and at once posts a PraiseRefreshEvent with type 2, built from
        // the comment's current good_count; refreshPraiseRefreshEvent on this screen receives it
        // and rebinds the visible rows.
        detailPresenter?.cancelPraiseComment(comment?.comment_id, cartoonId)
        EventBus.getDefault().post(
            PraiseRefreshEvent(
                comment?.comment_id,
                DataTypeCastUtil.toInt(comment?.good_count),
                2
            )
        )
    }

    /**
     * Title, text, page URL and image are filled only when getCurrentCartoon finds the playing
     * vid; otherwise an empty ShareActivities is returned. The page URL carries cartoonId and the
     * playing vid as query values.
     */
    fun createShareInfo(): ShareActivities {
        val shareInfo = ShareActivities()
        val currentCartoon = getCurrentCartoon()
        if (currentCartoon != null) {
            shareInfo.title = detailAdapter?.videoDetail?.share_title
            shareInfo.content = detailAdapter?.videoDetail?.share_desc
            shareInfo.pageurl =
                "https://m.comic.example/event/cloudPlayer/index.shtml?cartoon_id=" + cartoonId + "&video_id=" + currentCartoon.vid
            shareInfo.imgurl = currentCartoon.cover_url
        }
        return shareInfo
    }

    /**
     * Updates the icon and label. In the collected state it also writes the local record, so every
     * refresh while collected writes it again.
     */
    fun refreshCollectionState() {
        if (isCollected) {
            collIcon.setImageResource(R.drawable.video_colled)
            collText.text = "已收藏"
            saveCollectionToDb()
        } else {
            collIcon.setImageResource(R.drawable.video_uncoll)
            collText.text = "收藏"
        }
    }

    private fun onListTouch(event: MotionEvent, y: Float) {
        event.action
    }

    /**
     * Called before showCartoonList adds a new decoration and in showFlowerList, which uses no
     * decoration.
     */
    fun removeItemDecorations() {
        if (popList != null) {
            val count = popList!!.itemDecorationCount
            for (i in 0 until count) {
                popList!!.removeItemDecoration(popList!!.getItemDecorationAt(i))
            }
        }
    }

    /**
     * 平滑展开播放器（动画调用）
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun expandPlayer() {
        // The same height animation run from collapsedHeight to expandedHeight. The overlay is
        // hidden and the bar background changed as soon as it starts, and isAnimating is cleared
        // on end or cancel.
        val animator = ObjectAnimator.ofInt(playerContainer, "", collapsedHeight, expandedHeight)
        animator.duration = animDuration
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val lp = playerContainer.layoutParams
            lp.height = value
            playerContainer.layoutParams = lp
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                isAnimating = false
            }

            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
            }

            override fun onAnimationStart(animation: Animator) {
                clickView.visibility = View.GONE
                actionBarBackground.setBackgroundResource(R.color.black)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    /**
     * 收藏或取消收藏
     */
    private fun onCollectClick() {
        // Checks network, then login, then branches on isCollected. Adding sends the current
        // episode's id as the sequence number plus the player position. If the id lookup throws,
        // for example in clip mode where episodeIndex is -1, or yields null, seqNo stays "0". A
        // non-numeric id makes parseInt throw, and the catch drops the request without any
        // message.
        var seqNo = "0"
        if (NetWorkManager.getInstance().isNetworkAvailable()) {
            if (LoginManager.isLogin()) {
                if (!isCollected) {
                    var id: String? = "0"
                    try {
                        id = detailAdapter?.videoDetail?.cartoon?.get(seasonIndex)?.cartoon_list?.get(episodeIndex)?.id
                    } catch (e: Exception) {
                    }
                    if (id != null) {
                        seqNo = id
                    }
                    try {
                        val position = mediaPlayer?.getCurrentPostion()?.toInt() ?: 0
                        detailPresenter?.addCollection(
                            cartoonId!!, 2, 0, Integer.parseInt(seqNo), position, 1,
                            System.currentTimeMillis() / 1000
                        )
                    } catch (e: Exception) {
                    }
                } else {
                    try {
                        detailPresenter?.deleteCollection(cartoonId.toString(), 2)
                    } catch (e: Exception) {
                    }
                }
            } else {
                UIHelper.startLogin(getActivity())
            }
        } else {
            ToastHelper.showToast(R.string.net_error)
        }
    }

    override fun onCommentCountChanged(count: Int) {
        // Switches to the no-data state once the local comment list is empty.
        if (detailAdapter?.commentList?.size == 0) {
            showCommentNoData()
        }
    }

    /**
     * 展开播放器，结束后恢复播放
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun restorePlayer() {
        // Runs when clickView over the collapsed player is tapped: it expands the player and
        // resumes playback when the animation ends. Unlike expandPlayer, it neither reads nor
        // changes isAnimating.
        val animator = ObjectAnimator.ofInt(playerContainer, "", collapsedHeight, expandedHeight)
        animator.duration = animDuration
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val lp = playerContainer.layoutParams
            lp.height = value
            playerContainer.layoutParams = lp
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                mediaPlayer?.resume()
            }

            override fun onAnimationStart(animation: Animator) {
                clickView.visibility = View.GONE
                actionBarBackground.setBackgroundResource(R.color.black)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.start()
    }

    private fun scrollToComment() {
        // Scrolls adapter position 1, the same position the comment-state methods refresh, to 30dp
        // below the top.
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        linearLayoutManager.scrollToPositionWithOffset(1, ScreenUtils.dp2px(30.0f))
    }

    /**
     * Builds the label for the playing item. Clip mode uses the clip's vid_title. With at most one
     * season, the episode's vid_title is used, falling back to vid_desc when it is empty, and an
     * all-digit title gets the 集 suffix: "12" becomes "12集". With several seasons the season title
     * and a space come first, as in "S2 12集". Any exception, such as an unset index, returns the
     * empty starting value.
     */
    fun getPlayTitle(): String? {
        var title: String? = ""
        try {
            if (isFragmentMode()) {
                val cartoon = detailAdapter?.videoDetail?.fragment_list?.get(fragmentIndex) ?: return ""
                return cartoon.vid_title
            }
            val seasonCount = detailAdapter?.videoDetail?.cartoon?.size ?: 0
            if (seasonCount <= 1) {
                val cartoon =
                    detailAdapter?.videoDetail?.cartoon?.get(getCurrentSeasonIndex())?.cartoon_list?.get(episodeIndex)
                return if (TextUtils.isEmpty(cartoon?.vid_title)) {
                    cartoon?.vid_desc
                } else if (isAllDigits(cartoon?.vid_title!!)) {
                    cartoon?.vid_title + "集"
                } else {
                    cartoon?.vid_title
                }
            }
            val cartoon =
                detailAdapter?.videoDetail?.cartoon?.get(getCurrentSeasonIndex())?.cartoon_list?.get(episodeIndex)
            title = if (TextUtils.isEmpty(cartoon?.vid_title)) {
                detailAdapter?.videoDetail?.cartoon?.get(getCurrentSeasonIndex())?.title + " " + cartoon?.vid_desc
            } else if (isAllDigits(cartoon?.vid_title!!)) {
                detailAdapter?.videoDetail?.cartoon?.get(getCurrentSeasonIndex())?.title + " " + cartoon?.vid_title + "集"
            } else {
                detailAdapter?.videoDetail?.cartoon?.get(getCurrentSeasonIndex())?.title + " " + cartoon?.vid_title
            }
        } catch (e: Exception) {
        }
        return title
    }

    /**
     * Reacts to the keyboard. While it is shown, the share, comment and collection buttons give
     * way to the emotion and send buttons; when it hides, any open emotion panel is closed and the
     * buttons return. The EmotionEditor is created once, sized by the first keyboard height
     * reported.
     */
    private fun toggleCommentInput(isShow: Boolean, keyboardHeight: Int) {
        if (isShow) {
            if (emotionEditor == null) {
                emotionEditor = EmotionEditor(this, commentEdit, keyboardHeight)
                emotionEditor?.setOnDismissListener(PopupWindow.OnDismissListener {
                    emotionEditor?.emotionLayout?.isClickable = true
                    emotionEditor?.keyboardLayout?.isClickable = true
                })
            }
            shareFrame?.visibility = View.GONE
            commentFrame?.visibility = View.GONE
            collFrame?.visibility = View.GONE
            faceButton?.visibility = View.VISIBLE
            sendButton?.visibility = View.VISIBLE
            mediaPlayer?.isPlaying()
            commentEdit.hint = "添加评论"
        } else {
            if (emotionEditor != null && emotionEditor!!.isShowing) {
                emotionEditor?.dismiss()
                faceButton?.setImageResource(R.drawable.choose_emotion)
            }
            shareFrame?.visibility = View.VISIBLE
            commentFrame?.visibility = View.VISIBLE
            collFrame?.visibility = View.VISIBLE
            faceButton?.visibility = View.GONE
            sendButton?.visibility = View.GONE
            commentEdit.hint = "写评论，接受众人膝盖"
        }
    }

    /**
     * Persists progress only in episode mode, with all three indexes consistent; clip playback is
     * never saved. Whatever the mode, playTime ends as "0", so a later requestPlayUrls starts from
     * the beginning unless playTime is set again first.
     */
    fun savePlayHistory() {
        if (fragmentIndex == -1 && episodeIndex != -1 && seasonIndex != -1) {
            val currentSeason = getCurrentSeasonIndex()
            history?.playTime = mediaPlayer?.getCurrentPostion()?.toString()
            history?.seasonTitle = detailAdapter?.videoDetail?.cartoon?.get(currentSeason)?.title
            history?.title = detailAdapter?.videoDetail?.title
            history?.seqNo = detailAdapter?.videoDetail?.cartoon?.get(currentSeason)?.cartoon_list?.get(episodeIndex)?.seq_no
            history?.id = detailAdapter?.videoDetail?.cartoon?.get(currentSeason)?.cartoon_list?.get(episodeIndex)?.id
            if (history != null) {
                // 季列表是倒序存放的，这里换算回正序的季号
                var seasonNo = seasonVids.size() - 1 - getCurrentSeasonIndex()
                // Seasons were reversed in onShowVideoDetail, so the stored number counts from the
                // other end of the list. Example: 3 seasons with current index 0 gives 3 - 1 - 0 =
                // 2. With an empty seasonVids and index -1 the result is 0, and any negative
                // result is clamped to 0.
                if (seasonNo < 0) {
                    seasonNo = 0
                }
                history?.seasonNo = seasonNo.toString()
                history?.type = "v_cloud"
                history?.updateInfo = detailAdapter?.videoDetail?.update_info
                history?.pic = detailAdapter?.videoDetail?.cover_url
                history?.length = mediaPlayer?.getDuration()?.toString()

                val seasonCount = detailAdapter?.videoDetail?.cartoon?.size ?: 0
                val playInfo: String?
                if (seasonCount <= 1) {
                    val cartoon =
                        detailAdapter?.videoDetail?.cartoon?.get(getCurrentSeasonIndex())?.cartoon_list?.get(episodeIndex)
                    playInfo = if (TextUtils.isEmpty(cartoon?.vid_title)) {
                        cartoon?.vid_desc
                    } else if (isAllDigits(cartoon?.vid_title!!)) {
                        cartoon?.vid_title + "集"
                    } else {
                        cartoon?.vid_title
                    }
                } else {
                    val cartoon =
                        detailAdapter?.videoDetail?.cartoon?.get(getCurrentSeasonIndex())?.cartoon_list?.get(episodeIndex)
                    playInfo = if (TextUtils.isEmpty(cartoon?.vid_title)) {
                        detailAdapter?.videoDetail?.cartoon?.get(getCurrentSeasonIndex())?.title + " " + cartoon?.vid_desc
                    } else if (isAllDigits(cartoon?.vid_title!!)) {
                        detailAdapter?.videoDetail?.cartoon?.get(getCurrentSeasonIndex())?.title + " " + cartoon?.vid_title + "集"
                    } else {
                        detailAdapter?.videoDetail?.cartoon?.get(getCurrentSeasonIndex())?.title + " " + cartoon?.vid_title
                    }
                }
                history?.playInfo = playInfo
                // The episode record's length replaces the player duration written above.
                history?.length =
                    detailAdapter?.videoDetail?.cartoon?.get(currentSeason)?.cartoon_list?.get(episodeIndex)?.length
                history?.playState = mediaPlayer?.getPlayState() ?: 0
                // Stored as Unix seconds in string form.
                history?.lastPlayTime = (System.currentTimeMillis() / 1000).toString()
                RecordUtil.saveVideoHistory(history)
            }
        }
        history?.playTime = "0"
    }

    override fun onAddCollectionFail(type: Int) {
        // -115 shows the collection-limit warning; any other code shows a generic failure text.
        if (type == -115) {
            ToastHelper.showWarning(this, R.string.collection_exceeds_the_upper_limit)
        } else {
            ToastHelper.showErrorText(getActivity(), "添加收藏失败")
        }
    }

    override fun onShowUserRecord(reponse: VideoUserRecordResponse?) {
        // coll_state 2 marks the title as collected; any other value, or a null response, shows it
        // as not collected.
        val status = reponse?.getData()?.getColl_state()
        isCollected = status == 2
        refreshCollectionState()
    }

    /**
     * Resolves what to play after the detail loads. A start vid from the intent wins, but one
     * found in neither list is replaced by the first episode or clip with a start time of "0".
     * Without a start vid, the locally saved history is used, or else a blank record. The indexes
     * are then located from playVid, and if no vid is known at all, season 0 episode 0 or else
     * clip 0 is chosen.
     */
    fun initSeasonAndFragmentIndex() {
        resetEpisodeIndex()
        resetFragmentIndex()
        if (startVid != null) {
            // 当前vid不在集合中需要特殊处理
            if (!containsVid(startVid!!)) {
                val cartoon = getFirstCartoon()
                startVid = cartoon?.vid
                startPlayTime = "0"
            }
        }
        if (!StringUtil.isEmpty(startVid)) {
            history = CartoonHistory()
            history?.cartoonId = cartoonId
            history?.title = detailAdapter?.videoDetail?.title
            history?.playVid = startVid
            history?.playTime = startPlayTime
        } else {
            val localHistory = CartoonFacade.getVideoHistory(cartoonId)
            if (localHistory != null) {
                history = localHistory
            } else {
                history = CartoonHistory()
                history?.cartoonId = cartoonId
                history?.title = detailAdapter?.videoDetail?.title
            }
        }
        if (history!!.playVid != null && history!!.playVid.length > 0) {
            if (detailAdapter?.videoDetail?.cartoon != null && !detailAdapter?.videoDetail?.cartoon.isNullOrEmpty()) {
                // indexOfFirst sets episodeIndex as a side effect for each season it tests and
                // stops at the first hit, so episodeIndex ends as the position inside the matched
                // season, or -1 when no season holds the vid.
                seasonIndex = detailAdapter?.videoDetail!!.cartoon.indexOfFirst { season ->
                    if (season.cartoon_list != null) {
                        episodeIndex = season.cartoon_list!!.indexOfFirst { history!!.playVid == it.vid }
                    }
                    episodeIndex != -1
                }
            }
            if (detailAdapter?.videoDetail?.fragment_list != null) {
                if (detailAdapter?.videoDetail!!.fragment_list.isNotEmpty()) {
                    // The clip list is searched on its own, so a vid found in both lists sets both
                    // indexes, and isCartoonMode then takes precedence.
                    fragmentIndex = detailAdapter?.videoDetail?.fragment_list!!.indexOfFirst {
                        history?.playVid.equals(it.vid)
                    }
                }
            }
        }
        val playVid: CharSequence? = history!!.playVid
        if (playVid.isNullOrEmpty()) {
            if (detailAdapter?.videoDetail?.cartoon != null && !detailAdapter?.videoDetail?.cartoon.isNullOrEmpty()) {
                seasonIndex = 0
                episodeIndex = 0
                history?.playVid = detailAdapter?.videoDetail?.cartoon?.get(0)?.cartoon_list?.get(0)?.vid
            } else if (detailAdapter?.videoDetail?.fragment_list != null &&
                !detailAdapter?.videoDetail?.fragment_list.isNullOrEmpty()
            ) {
                fragmentIndex = 0
                history?.playVid = detailAdapter?.videoDetail!!.fragment_list[0].vid
            }
        }
    }

    override fun onShowCommentList(reponse: VideoCommentListResponse?, page: Int) {
        // The total count is stored for every response, but the list changes only when page equals
        // commentPage, so a late or repeated page is ignored. Example: with commentPage 3, a late
        // answer for page 2 updates only the count. An empty page on an empty list shows the empty
        // state; otherwise rows are appended and hasMore decides whether more may load.
        // commentPage advances after every accepted page, even an empty one.
        detailAdapter?.commentCount = (reponse?.getData()?.getCount() ?: 0).toString()
        if (page == commentPage) {
            if (reponse?.getData() != null) {
                if (reponse.getData()?.getList()?.size == 0 && detailAdapter?.commentList?.size == 0) {
                    showCommentEmpty()
                } else {
                    detailAdapter?.setCommentEmpty(false)
                    detailAdapter?.setCommentNoData(false)
                    reponse.hasMore()
                    detailAdapter?.addComments(reponse.getData()?.getList())
                    recyclerView?.onLoadMoreComplete(reponse.getData()?.getList()?.size ?: 0)
                    recyclerView?.setNoMore(!reponse.hasMore())
                }
            } else {
                showCommentEmpty()
            }
            commentPage++
        }
    }

    override fun onAddCollectionSuccess() {
        // Sets the flag and updates the icon; the local record is written both inside
        // refreshCollectionState and by the direct call after it.
        isCollected = true
        refreshCollectionState()
        saveCollectionToDb()
    }

    /**
     * Opens the episode picker for seasonIndex. show_desc 1 gives a 5-column grid and any other
     * value a 2-column grid, both with 8dp spacing. The CartoonAdapter is created once and then
     * reused, and the popup opens only while the activity is usable. Any exception, including an
     * unset seasonIndex, keeps the popup closed.
     */
    fun showCartoonList() {
        try {
            initPopupWindow()
            popTitle?.text = "剧集（" + detailAdapter?.videoDetail?.cartoon?.get(seasonIndex)?.update_info + "）"
            val manager: CustomGridLayoutManager
            if (detailAdapter?.videoDetail?.cartoon?.get(seasonIndex)?.show_desc == 1) {
                removeItemDecorations()
                val spacing = ScreenUtils.dp2px(8.0f)
                decoration = CustomDecoration(spacing, 5)
                popList?.addItemDecoration(decoration!!)
                manager = CustomGridLayoutManager(this, 5)
            } else {
                val spacing = ScreenUtils.dp2px(8.0f)
                removeItemDecorations()
                decoration = CustomDecoration(spacing, 2)
                popList?.addItemDecoration(decoration!!)
                manager = CustomGridLayoutManager(this, 2)
            }
            popList?.layoutManager = manager
            if (cartoonAdapter == null) {
                cartoonAdapter = detailAdapter!!.CartoonAdapter()
            }
            cartoonAdapter?.setStyle(2)
            cartoonAdapter?.setData(
                detailAdapter?.videoDetail?.cartoon?.get(seasonIndex)?.cartoon_list,
                detailAdapter?.videoDetail?.cartoon?.get(seasonIndex)?.show_desc ?: 0
            )
            popList?.adapter = cartoonAdapter
            cartoonAdapter?.setSelectedIndex(episodeIndex)
            // Window alpha is forced to 1 here and again in the popup's dismiss listener.
            windowParams = window.attributes
            windowParams?.alpha = 1.0f
            window.attributes = windowParams
            if (DialogHelper.isActivityAvailable(this)) {
                popupWindow?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Marks the server-empty state. It clears the no-data flag so that only one placeholder is
     * active, stops load-more and refreshes position 1.
     */
    fun showCommentEmpty() {
        detailAdapter?.setCommentNoData(false)
        detailAdapter?.setCommentEmpty(true)
        recyclerView?.setNoMore(true)
        detailAdapter?.notifyItemChanged(1)
    }

    /**
     * Finds the playing item: clips first, then each season in list order, returning the first
     * entry whose vid equals playVid, or null when nothing matches or no detail has loaded.
     */
    fun getCurrentCartoon(): VideoDetailResponse.Cartoon? {
        var cartoon: VideoDetailResponse.Cartoon? = null
        if (history != null) {
            if (detailAdapter?.videoDetail != null) {
                if (detailAdapter?.videoDetail?.fragment_list != null &&
                    !detailAdapter?.videoDetail?.fragment_list.isNullOrEmpty()
                ) {
                    cartoon = detailAdapter?.videoDetail?.fragment_list?.firstOrNull { history?.playVid == it.vid }
                    if (cartoon != null) {
                        return cartoon
                    }
                } else {
                    cartoon = null
                }
                if (history!!.playVid != null && history!!.playVid.length > 0) {
                    if (detailAdapter?.videoDetail?.cartoon != null && !detailAdapter?.videoDetail?.cartoon.isNullOrEmpty()) {
                        detailAdapter?.videoDetail?.cartoon?.forEach { season ->
                            if (season.cartoon_list != null) {
                                cartoon = season.cartoon_list!!.firstOrNull { history!!.playVid == it.vid }
                                if (cartoon != null) {
                                    return cartoon
                                }
                            }
                        }
                    }
                }
            }
        }
        return cartoon
    }

    /**
     * Counterpart of showCommentEmpty, used when the local list has become empty; it sets the
     * opposite flag pair and also stops load-more.
     */
    fun showCommentNoData() {
        detailAdapter?.setCommentNoData(true)
        detailAdapter?.setCommentEmpty(false)
        recyclerView?.setNoMore(true)
        detailAdapter?.notifyItemChanged(1)
    }

    override fun onWeChatMomentsClick() {
        ShareUtil.shareToWeChat(this, createShareInfo(), true, false, null)
    }

    /**
     * Opens the clip picker as a vertical list. Change animations are turned off so that
     * notifyDataSetChanged after a selection rebinds rows without the crossfade.
     */
    fun showFlowerList() {
        initPopupWindow()
        popTitle?.text = "片花预告（" + detailAdapter?.videoDetail?.fragment_list?.size + "）"
        val manager: LinearLayoutManager = CustomLinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        popList?.layoutManager = manager
        if (flowerAdapter == null) {
            flowerAdapter = detailAdapter!!.FlowerAdapter()
        }
        removeItemDecorations()
        flowerAdapter?.setData(detailAdapter?.videoDetail?.fragment_list)
        flowerAdapter?.setSelectedIndex(fragmentIndex)
        popList?.adapter = flowerAdapter
        val animator = popList?.itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        windowParams = window.attributes
        windowParams?.alpha = 1.0f
        window.attributes = windowParams
        if (DialogHelper.isActivityAvailable(this)) {
            popupWindow?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Subscribes to two RxBus channels, keyed 46 and 2, that both refetch URLs for the current
     * vid: channel 46 only when its Boolean payload is true, channel 2 on any event. It also
     * registers with EventBus so refreshPraiseRefreshEvent is delivered; unregisterRxBus in
     * onDestroy undoes all three.
     */
    fun registerRxBus() {
        RxBus.getDefault().register(this, 46, Action1<Boolean> {
            if (it) {
                detailPresenter?.getVideoUrls(cartoonId, history?.playVid)
            }
        })
        RxBus.getDefault().register(this, 2, Action1<Any> {
            detailPresenter?.getVideoUrls(cartoonId, history?.playVid)
        })
        EventBus.getDefault().register(this)
    }

    override fun onWeiboClick() {
        ShareUtil.shareToWeibo(this, createShareInfo(), null)
    }

    fun unregisterRxBus() {
        RxBus.getDefault().unSubscribe(this, 46)
        RxBus.getDefault().unSubscribe(this, 2)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns the first episode of the first season in the reversed order, else the first clip,
     * else null.
     */
    fun getFirstCartoon(): VideoDetailResponse.Cartoon? {
        val detail = detailAdapter?.videoDetail
        val cartoonList = detail?.cartoon
        val fragmentList = detail?.fragment_list
        if (cartoonList != null && cartoonList.size > 0) {
            return cartoonList[0].cartoon_list[0]
        }
        if (fragmentList != null && fragmentList.size > 0) {
            return fragmentList[0]
        }
        return null
    }

    override fun onShowError() {
        // Shows the error placeholder with its own back icon; the retry button re-requests the
        // detail.
        loadingView?.visibility = View.GONE
        errorView?.visibility = View.VISIBLE
        errorBackIcon.visibility = View.VISIBLE
    }

    override fun onWeChatClick() {
        ShareUtil.shareToWeChat(this, createShareInfo(), false, false, null)
    }

    override fun showLoading() {
        loadingView?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        errorBackIcon.visibility = View.GONE
    }

    override fun doBeforeOnCreate() {
        super.doBeforeOnCreate()
    }

    /**
     * Reads the launch parameters. sessionId is stored in the companion object, shared by every
     * instance, and later copied into the player's statistics info. An empty cartoonId finishes
     * the activity.
     */
    fun readIntentExtras() {
        try {
            cartoonId = intent.getStringExtra("STR_MSG_CARTOON_ID")
            startVid = intent.getStringExtra("STR_MSG_CARTOON_VID")
            startPlayTime = intent.getLongExtra("STR_MSG_CARTOON_PLAY_TIME", 0L).toString()
            intent.getStringExtra("STR_MSG_TRACE_ID")
            sessionId = intent.getStringExtra("STR_MSG_SESSION_ID")
        } catch (e: Exception) {
        }
        if (cartoonId.isNullOrEmpty()) {
            finish()
        }
    }

    /**
     * For error codes -118, -126 and -127 the server message is shown in a dialog, or a fixed
     * warning when there is none; -99 follows the same pattern with a sending-rate warning. Other
     * codes show nothing, and a null response shows a generic error.
     */
    override fun onSendCommentFail(response: SendCommentResponse?) {
        if (response != null) {
            if (response.getErrorCode() == -118 || response.getErrorCode() == -126 || response.getErrorCode() == -127) {
                if (!StringUtil.isNullOrEmpty(response.data?.msg)) {
                    DialogHelper.showMessageDialog(getActivity(), response.data?.msg)
                } else {
                    ToastHelper.showWarning(getActivity(), R.string.send_topic_deny)
                }
            } else if (response.getErrorCode() == -99) {
                if (!StringUtil.isNullOrEmpty(response.data?.msg)) {
                    DialogHelper.showMessageDialog(getActivity(), response.data?.msg)
                } else {
                    ToastHelper.showWarningText(getActivity(), "发送频率过快，请稍后再试！")
                }
            }
        } else {
            ToastHelper.showError(this, R.string.send_topic_error)
        }
    }

    /**
     * 当前播放的 vid 所在季的下标
     */
    private fun getCurrentSeasonIndex(): Int {
        // Scans seasonVids instead of reading seasonIndex, so the result follows playVid even when
        // the indexes lag behind. Keys are visited in ascending order and the last match wins; -1
        // means the vid is in no season.
        var index = -1
        seasonVids.forEach { key, value ->
            if (value.contains(history?.playVid)) {
                index = key
            }
        }
        return index
    }

    /**
     * Wires each control once: list and load-more, the scroll-driven player resizing, collection,
     * comment and share buttons, keyboard tracking, send, emotion, retry, and the login receiver
     * that onDestroy unregisters.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        topBarComment.visibility = View.VISIBLE
        layoutManager = CustomLinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = detailAdapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.setLoadMoreRemainCount(20)
        ShareUtil.registerShareCallback(this)
        // The background strip behind the bar is shown only from API 19 onward.
        if (Build.VERSION.SDK_INT >= 19) {
            actionBarBackground.visibility = View.VISIBLE
        } else {
            actionBarBackground.visibility = View.GONE
        }
        // Tapping the overlay that covers the collapsed player expands it and resumes playback.
        clickView.setOnClickListener { restorePlayer() }
        recyclerView.setOnLoadListener(RefreshRecyclerview.LoadMoreListener { loadCommentPage() })
        var startY = 0.0f
        recyclerView.setOnTouchListener { _, event ->
            onListTouch(event, startY)
            false
        }
        recyclerView.addOnScrollListener(createScrollListener())
        collFrame.setOnClickListener { onCollectClick() }
        commentFrame.setOnClickListener { scrollToComment() }
        shareFrame.setOnClickListener {
            shareView.setShareBtnClickListener(this, cartoonId ?: "")
            shareView.visibility = View.VISIBLE
        }
        errorBackIcon.setOnClickListener { finish() }
        backButton.setOnClickListener {
            hideInputKeyBoard(commentEdit)
            finish()
        }
        keyboardListener = KeyboardChangeListener(root)
        keyboardListener?.setKeyBoardListener(KeyboardChangeListener.KeyBoardListener { isShow, keyboardHeight ->
            toggleCommentInput(isShow, keyboardHeight)
        })

        // 发送评论
        sendButton.setOnClickListener(View.OnClickListener {
            // Sending needs UGC enabled, publish permission, a cartoonId and at least 5 characters
            // after trimming: "good" is rejected, "great show" is sent. The comment presenter is
            // created here on first send, apart from detailPresenter.
            if (!UgcUtil.checkUgcEnable(UgcUtil.UgcType.UGC_COMMENT)) {
                return@OnClickListener
            }
            if (!PublishPermissionManager.canPublishComment()) {
                PublishPermissionManager.showPublishForbiddenDialog(this, "发布评论")
                return@OnClickListener
            }
            if (cartoonId != null) {
                if (commentPresenter == null) {
                    commentPresenter = VideoCommentPresenter(this)
                }
                val content = commentEdit.text.toString().trim()
                if (content.length < 5) {
                    ToastHelper.showText("至少需要5个字")
                } else if (NetWorkManager.getInstance().isNetworkAvailable()) {
                    commentPresenter?.sendComment(cartoonId!!, null, null, content)
                } else {
                    ToastHelper.showToast(R.string.net_error)
                }
            }
        })
        // Toggles the emotion panel and swaps the icon between the emotion and keyboard images;
        // the panel opens only while the activity is usable.
        faceButton.setOnClickListener {
            if (emotionEditor != null && emotionEditor!!.isShowing) {
                emotionEditor?.dismiss()
                faceButton?.setImageResource(R.drawable.choose_emotion)
                return@setOnClickListener
            }
            if (DialogHelper.isActivityAvailable(this)) {
                emotionEditor?.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
                faceButton?.setImageResource(R.drawable.publish_edit_keyboard)
            }
        }
        retryButton.setOnClickListener { detailPresenter?.getVideoDetail(cartoonId) }
        netDetectButton.setOnClickListener { UIHelper.showActivity(this, NetDetectActivity::class.java) }
        // On finger-up, the UGC and input-permission checks consume the touch when they fail.
        // Otherwise a logged-out user is sent to login and a logged-in one gets the keyboard, and
        // returning false leaves the field's normal touch handling in place.
        commentEdit.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (!UgcUtil.checkUgcEnable(UgcUtil.UgcType.UGC_COMMENT)) {
                    return@OnTouchListener true
                }
                if (!PublishPermissionManager.canInputComment()) {
                    PublishPermissionManager.showInputForbiddenDialog(this)
                    return@OnTouchListener true
                }
                if (!LoginManager.isLogin()) {
                    UIHelper.startLogin(getActivity())
                } else {
                    showInputKeyBoard(commentEdit)
                }
            }
            false
        })
        BroadcastManager.registerLoginStateReceiver(getActivity(), loginStateReceiver)
    }

    override fun onAvatarClick(comment: VideoComment?, position: Int) {
        UIHelper.showUserHomePage(this, false, comment?.host_qq)
    }

    /**
     * Stops an active video before the player shows its error view; with no player nothing
     * happens.
     */
    override fun onVideoUrlsError() {
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying()) {
                mediaPlayer!!.stop()
            }
            mediaPlayer!!.showError()
        }
    }

    /**
     * 列表滚动时根据暂停状态收起或展开播放器
     */
    fun createScrollListener(): RecyclerView.OnScrollListener {
        // Collapses the player when the list scrolls forward more than 2dp in one event while the
        // video is paused and fully expanded, and expands it again once the list is back at its
        // top, whether on scroll or when scrolling goes idle. isAnimating blocks overlapping
        // animations, and a playing video is not resized here.
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!isAnimating && newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    val player = mediaPlayer
                    if (player != null && player.isPausing() && playerContainer.height < expandedHeight) {
                        expandPlayer()
                        isAnimating = true
                    }
                }
                setScrollIdle(newState == RecyclerView.SCROLL_STATE_IDLE)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > ScreenUtils.dp2px(2.0f)) {
                    if (!isAnimating) {
                        val player = mediaPlayer
                        if (player != null && player.isPausing() && playerContainer.height == expandedHeight) {
                            animateCollapse()
                            isAnimating = true
                        }
                    }
                } else if (!isAnimating && !recyclerView.canScrollVertically(-1)) {
                    val player = mediaPlayer
                    if (player != null && player.isPausing() && playerContainer.height < expandedHeight) {
                        expandPlayer()
                        isAnimating = true
                    }
                }
            }
        }
    }

    /**
     * Acts only when response.isSuccess. A local VideoComment is built from the returned ids and
     * the edit text, which is read before it is cleared, inserted at the head of commentList, and
     * adapter position 1 is notified. commentCount goes up by one when numeric, "12" to "13";
     * otherwise the catch leaves it unchanged.
     */
    override fun onSendCommentSuccess(response: SendCommentResponse) {
        hideInputKeyBoard(commentEdit)
        if (response.isSuccess) {
            ToastHelper.showSuccess(this, "评论发表成功!")
            val data: CommentInfo? = response.data
            val content = commentEdit.text.toString()
            val comment = VideoComment(
                data?.comment_id,
                "刚刚",
                data?.host_qq,
                LoginManager.getUin().toString(),
                content,
                data?.qq_head,
                data?.avatar_box,
                data?.nick_name,
                LoginManager.getUserLevel().toString(),
                null, "0", "0"
            )
            detailAdapter?.setCommentEmpty(false)
            detailAdapter?.setCommentNoData(false)
            recyclerView?.isLoadingMore = false
            detailAdapter?.commentList?.add(0, comment)
            val count = detailAdapter?.commentCount
            try {
                val number = count?.toLong()
                detailAdapter?.commentCount = (number!! + 1L).toString()
            } catch (e: Exception) {
            }
            detailAdapter?.refreshPlayState()
            detailAdapter?.notifyItemInserted(1)
            commentEdit.setText(null)
        }
    }

    /**
     * 获取分页评论
     */
    fun loadCommentPage() {
        // Requests the page held in commentPage; onShowCommentList advances the counter when that
        // page arrives.
        detailPresenter?.getCommentList(cartoonId, commentPage)
    }

    override fun onReplyClick(comment: VideoComment?, position: Int) {
        UIHelper.showCommentDetail(this, cartoonId, comment?.comment_id, true)
    }

    /**
     * 从头开始播放当前 vid
     */
    fun playFromStart() {
        // Restarts the current vid from 0, written as "0.0", and fetches its URLs. Network type 0
        // skips the fetch and shows the player's error view instead.
        if (NetWorkManager.getInstance().getNetWorkType() == 0) {
            onVideoUrlsError()
            return
        }
        if (history != null) {
            val playVid: CharSequence? = history?.playVid
            if (!playVid.isNullOrEmpty()) {
                history?.playTime = 0.0f.toString()
                detailPresenter?.getVideoUrls(cartoonId, history?.playVid)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 10103 is forwarded to the share SDK with the QQ share listener.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtil.qqShareListener)
        }
    }

    /**
     * Back first asks the player to change from play mode 2 to mode 1; otherwise it closes the
     * picker popup or the emotion panel, and only when neither is open does it leave.
     */
    override fun onBackPressed() {
        if (mediaPlayer != null && mediaPlayer!!.getPlayMode() == 2) {
            mediaPlayer!!.requestPlayMode(1)
            return
        }
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow?.dismiss()
        } else if (emotionEditor != null && emotionEditor!!.isShowing) {
            emotionEditor?.dismiss()
        } else {
            super.onBackPressed()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the local collection for this title is flagged as updated, the flag is cleared and
        // its read time refreshed.
        if (!cartoonId.isNullOrEmpty()) {
            if (CartoonFacade.isCollectUpdated(cartoonId!!)) {
                CartoonFacade.setCollectUpdated(cartoonId!!, false)
                CartoonFacade.updateCollectReadTime(cartoonId!!)
            }
        }
        mediaPlayer?.release()
        BroadcastManager.unregisterLoginStateReceiver(getActivity(), loginStateReceiver)
        ShareUtil.unregisterShareCallback(this)
        TCVodSuspendAdImpl.getInstance().onClear()
        unregisterRxBus()
    }

    /**
     * Order matters: root is inflated before initView builds the keyboard listener on it, the
     * player exists before any detail callback uses it, and the intent is read before
     * loadVideoDetail sends cartoonId.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        root = LayoutInflater.from(this).inflate(R.layout.activity_video_detail_new, null)
        setContentView(root)
        initView()
        initPlayer()
        readIntentExtras()
        loadVideoDetail()
        System.currentTimeMillis()
        registerRxBus()
    }

    override fun onPause() {
        super.onPause()
        // History is saved before pausing, so the stored playTime is the live position.
        savePlayHistory()
        if (mediaPlayer != null) {
            mediaPlayer!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when no splash is showing and the user had not paused; onSplashDismiss
        // covers the splash case.
        if (!isShowingSplash()) {
            if (mediaPlayer != null && resumed) {
                mediaPlayer!!.resume()
            }
        }
    }

    override fun onSplashDismiss() {
        if (mediaPlayer != null && resumed) {
            mediaPlayer!!.resume()
        }
    }

    /**
     * 按历史记录中的进度请求当前 vid 的播放地址
     */
    fun requestPlayUrls() {
        // Unlike playFromStart, this leaves playTime as it is, so playback starts from the
        // position held in history.
        if (NetWorkManager.getInstance().getNetWorkType() == 0) {
            onVideoUrlsError()
            return
        }
        if (history != null) {
            val playVid: CharSequence? = history?.playVid
            if (!playVid.isNullOrEmpty()) {
                detailPresenter?.getVideoUrls(cartoonId, history?.playVid)
            }
        }
    }

    /**
     * Reverses the season list in place and then maps each season index to its vids; seasonVids,
     * the indexes and savePlayHistory all rely on this reversed order. Then it resolves the item
     * to play and starts the URL, comment, ad and user-record requests.
     */
    override fun onShowVideoDetail(animationInfo: VideoDetailResponse) {
        detailAdapter?.setData(animationInfo.data)
        detailAdapter?.videoDetail?.cartoon?.reverse()
        try {
            seasonVids.clear()
            val seasons = detailAdapter?.videoDetail?.cartoon
            if (seasons != null) {
                for (index in 0 until seasons.size) {
                    val season = seasons[index]
                    val vids = ArrayList<String>()
                    season?.cartoon_list?.forEach { vids.add(it.vid) }
                    seasonVids.put(index, vids)
                }
            }
        } catch (e: Exception) {
        }
        hideLoading()
        initSeasonAndFragmentIndex()
        requestPlayUrls()
        loadCommentPage()
        addSuspendAd(cartoonId)
        detailPresenter?.getUserRecord(cartoonId)
    }

    /**
     * 点赞状态变化时刷新可见的评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: PraiseRefreshEvent) {
        // Rebinds the visible rows with a PayLoadData carrying the comment id, the event type and
        // the new count; a null goodCount becomes 0.
        notifyItemsChanged(PayLoadData(200, data.commentId, data.type, data.goodCount ?: 0))
    }

    override fun onQQClick() {
        ShareUtil.shareToQQ(this, createShareInfo())
    }

    override fun onShowVideoUrls(response: VideoUrlsResponse) {
        // Error code -124 stops the player and shows an intercept view titled with the clip's name
        // or with the show title plus getPlayTitle.
        if (response.getErrorCode() == -124) {
            mediaPlayer?.stop()
            val title: String? = if (fragmentIndex != -1) {
                getCurrentCartoon()?.vid_title
            } else {
                detailAdapter?.videoDetail?.title + " " + getPlayTitle()
            }
            mediaPlayer?.showInterceptView(-124, title)
        } else if (response.isSuccess) {
            if (response.data != null) {
                val data = getCurrentCartoon()
                if (data != null) {
                    val model = SuperPlayerModel()
                    if (fragmentIndex != -1) {
                        model.title = data.vid_title
                    } else {
                        model.title = detailAdapter?.videoDetail?.title + " " + getPlayTitle()
                    }
                    val urls = response.data
                    model.cartoonId = detailAdapter?.videoDetail?.cartoon_id
                    model.videoId = history!!.playVid
                    model.videoSeqNo = history!!.seqNo
                    model.startPosition = history!!.playTime
                    model.hls_playlist = urls.hls_playlist
                    model.flag = data.is_flag
                    model.play_state = history!!.playState
                    // Example: 12 episodes with episodeIndex 11 gives false, and 10 gives true. An
                    // unset or out-of-range season gives a size of 0, so the comparison is against
                    // -1.
                    if (episodeIndex != -1 && fragmentIndex == -1) {
                        var episodeList: ArrayList<VideoDetailResponse.Cartoon>? = null
                        try {
                            episodeList = detailAdapter?.videoDetail?.cartoon?.get(seasonIndex)?.cartoon_list
                        } catch (e: IndexOutOfBoundsException) {
                            episodeList = null
                        }
                        model.haveNextVideo = episodeIndex != (episodeList?.size ?: 0) - 1
                    } else if (episodeIndex == -1 && fragmentIndex != -1) {
                        val fragmentList = detailAdapter?.videoDetail?.fragment_list
                        model.haveNextVideo = fragmentIndex != (fragmentList?.size ?: 0) - 1
                    }
                    model.multiVideoURLs = ArrayList<SuperPlayerUrl>(4)
                    for (urlInfo in response.data.play_info) {
                        model.multiVideoURLs.add(SuperPlayerUrl(urlInfo.level_title, urlInfo.level_p, urlInfo.size))
                    }
                    val imageSprite = urls.image_sprite
                    if (imageSprite != null) {
                        val imageInfo = TCPlayImageSpriteInfo()
                        imageInfo.height = imageSprite.height
                        imageInfo.width = imageSprite.width
                        imageInfo.imageUrls = ArrayList<String>(4)
                        imageInfo.imageUrls.addAll(imageSprite.imageUrls)
                        imageInfo.totalCount = imageSprite.totalCount
                        imageInfo.webVttUrl = imageSprite.webVttUrl
                        model.imageInfo = imageInfo
                    }
                    model.width = urls?.width ?: 0
                    model.height = urls?.height ?: 0
                    // The player is paused before the new model starts.
                    mediaPlayer?.pause()
                    model.mtaInfo = SuperPlayerModel.MtaInfo()
                    model.mtaInfo.session_id = sessionId
                    mediaPlayer?.start(model)
                    BehaviorFacade.addVideoRecord(
                        cartoonId ?: "",
                        seasonIndex.toString() + "_" + episodeIndex.toString()
                    )
                }
            }
            // A player left collapsed is expanded again when new URLs arrive.
            if (playerContainer.height == collapsedHeight && !isAnimating) {
                expandPlayer()
                isAnimating = true
            }

            // Builds the player's episode list for the current season, marking the entry whose vid
            // equals playVid as playing and the entries with rp_lock 2.
            if (episodeIndex != -1 && fragmentIndex == -1) {
                try {
                    val cartoonVideoArray = ArrayList<TCVideoSetInfo>()
                    val currentEpisode = detailAdapter?.videoDetail?.cartoon?.get(seasonIndex)?.cartoon_list
                    if (currentEpisode != null) {
                        for (cartoon in currentEpisode) {
                            val episodeInfo = TCVideoSetInfo()
                            episodeInfo.setPlaying(cartoon.vid == history?.playVid)
                            episodeInfo.setSetTitle(cartoon.vid_title)
                            episodeInfo.setRpCard(cartoon.rp_lock == 2)
                            episodeInfo.setVideoId(cartoon.vid)
                            episodeInfo.setVideoSeqNo(cartoon.seq_no)
                            episodeInfo.setVideoDesc(cartoon.vid_desc)
                            if (cartoon.vid == history?.playVid) {
                                episodeInfo.setPlaying(true)
                            }
                            cartoonVideoArray.add(episodeInfo)
                        }
                    }
                    // 已完结且只有一集时不展示选集
                    if (detailAdapter?.videoDetail?.cartoon?.get(seasonIndex)?.finish_flag == 2) {
                        // When finish_flag equals 2 and the season has at most one episode, the
                        // player's episode list is cleared and the method returns.
                        if ((detailAdapter?.videoDetail?.cartoon?.get(seasonIndex)?.cartoon_list?.size ?: 0) <= 1) {
                            mediaPlayer?.setVideoSetInfo(ArrayList<TCVideoSetInfo>())
                            return
                        }
                    }
                    mediaPlayer?.setVideoSetInfo(cartoonVideoArray)
                } catch (e: Exception) {
                }
            } else if (fragmentIndex != -1 && episodeIndex == -1) {
                // Clip mode gives the player an empty episode list.
                mediaPlayer?.setVideoSetInfo(ArrayList<TCVideoSetInfo>())
            }
        }
    }

    override fun onPraiseClick(comment: VideoComment?) {
        // Sends the praise request and posts the same type-2 PraiseRefreshEvent as
        // onPraiseCancelClick, built from the comment's current good_count.
        detailPresenter?.praiseComment(comment?.comment_id, 12, cartoonId)
        EventBus.getDefault().post(
            PraiseRefreshEvent(
                comment?.comment_id,
                DataTypeCastUtil.toInt(comment?.good_count),
                2
            )
        )
    }

    /**
     * Clears the flag, updates the icon and removes the local collection record.
     */
    override fun onDeleteCollectionSuccess() {
        isCollected = false
        refreshCollectionState()
        CartoonFacade.deleteCollect(cartoonId!!)
    }

    /**
     * Sets the SDK app id, creates a video view with a fixed 200dp height matching expandedHeight,
     * builds the player around it, and attaches the three listeners before adding the view to the
     * container.
     */
    fun initPlayer() {
        TXLiveBase.setAppID(appId)
        playerFactory = CMediaPlayerFactory()
        val videoView = playerFactory?.createVideoView(this, 2)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.dip2px(getActivity(), 200.0f)
        )
        videoView?.layoutParams = params
        mediaPlayer = playerFactory?.createMediaPlayer(this, videoView)
        mediaPlayer?.setOnVideoPreparedListener(onVideoPreparedListener)
        mediaPlayer?.setOnCompletionListener(onCompletionListener)
        mediaPlayer?.setOnControllerClickListener(onControllerClickListener)
        if (playerContainer != null) {
            playerContainer.addView(videoView)
        }
    }

    override fun onCommentClick(comment: VideoComment?, position: Int) {
        UIHelper.showCommentDetail(this, cartoonId, comment?.comment_id, false)
    }

    /**
     * Built once and reused by both pickers. Its height is the screen height minus the
     * statusbar_height and animation_height dimensions, so the top part of the screen stays
     * uncovered; it takes no focus, closes on outside touches, and the image in its header closes
     * it too.
     */
    fun initPopupWindow() {
        if (popupContainer == null) {
            val layoutInflater = LayoutInflater.from(getActivity())
            popupContainer = layoutInflater.inflate(R.layout.animtion_popupwindow, null) as RelativeLayout
            val height = DeviceManager.getInstance().getScreenHeight() -
                resources.getDimension(R.dimen.statusbar_height).toInt() -
                resources.getDimension(R.dimen.animation_height).toInt()
            popupWindow = PopupWindow(popupContainer, ViewGroup.LayoutParams.MATCH_PARENT, height)
            popupWindow?.isFocusable = false
            popupWindow?.isOutsideTouchable = true
            popupWindow?.setBackgroundDrawable(ColorDrawable(0xF2FFFFFF.toInt()))
            popupWindow?.animationStyle = R.style.vote_anim
            popupWindow?.setOnDismissListener(PopupWindow.OnDismissListener {
                windowParams = window.attributes
                windowParams?.alpha = 1.0f
                window.attributes = windowParams
            })
            popTitle = popupContainer?.findViewById<TextView>(R.id.pop_title) as TextView
            popImage = popupContainer?.findViewById<ImageView>(R.id.pop_img) as ImageView
            popList = popupContainer?.findViewById<RecyclerView>(R.id.cartoon_pop_list) as RecyclerView
            popImage?.setOnClickListener { popupWindow?.dismiss() }
        }
    }

    /**
     * Checks each character from the end; "12" is true, "12a" is false, and the empty string is
     * true, while callers test for empty first.
     */
    fun isAllDigits(str: String): Boolean {
        for (i in str.length - 1 downTo 0) {
            if (!Character.isDigit(str[i])) {
                return false
            }
        }
        return true
    }

    /**
     * vid 是否在正片或片花列表中
     */
    fun containsVid(vid: String?): Boolean {
        // Searches episodes season by season, skipping further searches once a match is found,
        // then falls back to the clips.
        val detail = detailAdapter?.videoDetail
        val cartoonList = detail?.cartoon
        val fragmentList = detail?.fragment_list
        var found: VideoDetailResponse.Cartoon? = null
        cartoonList?.forEach { season ->
            if (found == null) {
                found = season.cartoon_list.firstOrNull { it.vid == vid }
            }
        }
        if (found == null) {
            found = fragmentList?.firstOrNull { it.vid == vid }
        }
        return found != null
    }

    fun setPlayingState(playing: Boolean) {
    }

    fun setScrollIdle(idle: Boolean) {
    }

    override fun onDeleteCollectionFail() {
    }

    override fun onCommentListError() {
    }

    override fun getMtaPageId(): String {
        return "CloudPlayDetailPage"
    }

    /**
     * 分享取消回调
     */
    override fun onCancel() {
    }

    /**
     * 分享出错回调
     */
    override fun onError(msg: String?) {
    }

    /**
     * 分享成功回调
     */
    override fun onSuccess(msg: String?) {
    }

    /**
     * sessionId is shared by every instance; readIntentExtras writes it and onShowVideoUrls copies
     * it into the player model.
     */
    companion object {
        var sessionId: String? = null
    }
}
