package com.qq.ac.android.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.adapter.VideoDetailAdapter
import com.qq.ac.android.presenter.HistoryPresenter
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.VideoDetailResponse
import com.qq.ac.android.bean.VideoUrlsResponse
import com.qq.ac.android.library.common.LoginHelper
import com.qq.ac.android.library.db.facade.PlayProgressStore
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.ShareUtil
import com.qq.ac.android.library.util.bindView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfaces.AdapterActionListener
import com.qq.ac.android.view.interfaces.CommentView
import com.qq.ac.android.view.interfaces.PlayerStateCallback
import com.tencent.liteav.play.superplayer.SuperPlayerModel
import com.tencent.liteav.play.superplayer.SuperPlayerUrl
import com.tencent.liteav.play.superplayer.bean.TCPlayImageSpriteInfo
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory

class VideoDetailActivityNew : BaseActionBarActivity(), ShareUtil.LoginListener, ShareBtnView.OnShareClickListener, CommentView, AdapterActionListener, PlayerStateCallback {

    companion object

    private val btnFace: View by bindView(R.id.btn_face)

    private var popupWindow: PopupWindow? = null
    private var playerLayout: RelativeLayout? = null
    private var titleView: TextView? = null
    private var coverView: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var cartoonId: String? = null
    private var presenter: HistoryPresenter? = null
    private var mediaPlayerFactory: CMediaPlayerFactory? = null
    private var mediaPlayer: CM_IMediaPlayer? = null

    private var cartoonHistory: CartoonHistory? = null
    private var commenting = false
    private var interceptVisible = false
    private var commentLoading = false

    private var videoContainer: View? = null
    private val placeholderError: View by bindView(R.id.placeholder_error)
    private val retryButton: View by bindView(R.id.retry_button)
    private var adapter: VideoDetailAdapter = VideoDetailAdapter(this, this)
    private var cartoonIdsByList = SparseArray<ArrayList<String>>()
    private var cartoonGroupIndex = -1
    private var lastSetIndex: Int = -1
    private var cartoonIndex = -1
    private var fragmentIndex = -1
    var adapterListener: VideoDetailAdapter.FragmentAdapter? = null
        private set
    private var pageIndex = 1

    private var collapsedHeight = 0
    private var expandedHeight = DensityUtil.dp2px(200f)
    private var bottomBarHeight = DensityUtil.dp2px(50f)

    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    override fun onVideoDetailLoaded(animationInfo: VideoDetailResponse) {
        adapter.setData(animationInfo.data)
        // The groups are reversed in place before the id lists are built, so every index in
        // cartoonIdsByList follows the reversed order.
        adapter.videoDetail?.cartoon?.reverse()
        try {
            // This is cleared first so groups from an earlier load don't linger. Each key is a
            // group index, and a group with no cartoon_list maps to an empty list.
            cartoonIdsByList.clear()
            adapter.videoDetail?.cartoon?.run {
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
        hideLoading()
        initPlayHistory()
        requestHistory()
        // onVideoUrlsLoaded dereferences cartoonHistory with !!, so it must be set before the URL
        // response arrives.
        requestVideoUrls()
        commentLoading = true
        showSuspendAd(cartoonId)
        presenter?.requestVideoDetail(cartoonId)
    }

    fun requestVideoUrls() {
        presenter?.requestVideoUrls(cartoonId, pageIndex)
    }

    override fun onVideoUrlsLoaded(response: VideoUrlsResponse) {
        val errorMsg: String?
        // -124: playback is blocked, the player shows its intercept view
        if (response.getErrorCode() == -124) {
            mediaPlayer?.stop()
            // A fragment uses its own vid_title. An episode uses the detail title joined with the
            // episode title.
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
            if (response.data != null) {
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
                    model.videoId = cartoonHistory!!.playVid
                    model.videoSeqNo = cartoonHistory!!.seqNo
                    model.startPosition = cartoonHistory!!.playTime
                    model.hls_playlist = data.hls_playlist
                    model.flag = cartoon.is_flag
                    model.play_state = cartoonHistory!!.playState
                    // Episode mode means cartoonIndex is set and fragmentIndex is -1. If both or
                    // neither are set, haveNextVideo keeps the model's default.
                    if (cartoonIndex != -1 && fragmentIndex == -1) {
                        var cartoonList: ArrayList<VideoDetailResponse.Cartoon>?
                        try {
                            cartoonList = adapter.getVideoDetail()?.cartoon?.get(cartoonGroupIndex)?.cartoon_list
                        } catch (e: IndexOutOfBoundsException) {
                            cartoonList = null
                        }
                        // With 12 episodes, cartoonIndex 11 gives false and cartoonIndex 3 gives
                        // true.
                        model.haveNextVideo = cartoonIndex != (cartoonList?.size ?: 0) - 1
                    } else if (cartoonIndex == -1 && fragmentIndex != -1) {
                        // With 5 fragments, fragmentIndex 4 is the last one, so haveNextVideo is
                        // false.
                        model.haveNextVideo = (fragmentIndex != (adapter.getVideoDetail()?.fragment_list?.size ?: 0) - 1)
                    }
                    // The 4 is only the initial capacity, and the list grows for any number of
                    // play_info levels.
                    model.multiVideoURLs = ArrayList(4)
                    response.data.play_info.forEach {
                        model.multiVideoURLs.add(SuperPlayerUrl(it.level_title, it.level_p, it.size))
                    }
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
                    mediaPlayer?.start(model)
                    LoginHelper.bindActivity(activity)
                    LoginHelper.setCurrentAction("NEW_USER_ANIMATION")
                    // Progress is keyed by "group_episode", so group 2 episode 5 is stored as
                    // "2_5". A null cartoonId is stored under an empty id.
                    PlayProgressStore.savePlayProgress(cartoonId
                            ?: "", "${cartoonGroupIndex}_$cartoonIndex")
                }
            }
            // When the player is collapsed to the bottom bar height, it is expanded once. Setting
            // commenting stops later URL loads from expanding it again.
            if (playerContainer.height == bottomBarHeight && !commenting) {
                expandVideoPlayerSilently()
                commenting = true
            }

            if (cartoonIndex != -1 && fragmentIndex == -1
            ) {
                try {
                    // This builds the episode picker for the current group. The entry whose vid
                    // matches the history's playVid is marked as playing.
                    val list: ArrayList<TCVideoSetInfo> = ArrayList()
                    adapter.getVideoDetail()
                            ?.cartoon
                            ?.get(cartoonGroupIndex)
                            ?.cartoon_list
                            ?.forEach {
                                val tcVideoSetInfo = TCVideoSetInfo()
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
                    // This records which group's episode list was last pushed to the player.
                    lastSetIndex = cartoonGroupIndex
                } catch (e: Exception) {
                }
            } else if (fragmentIndex != -1 && cartoonIndex == -1) {
                // Fragments get an empty episode list, so no episode picker is shown for them.
                mediaPlayer?.setVideoSetInfo(ArrayList())
            }
            // History is recorded only on a successful response, never after the -124 intercept.
            presenter?.recordPlayHistory(cartoonId, cartoonHistory?.playVid)
        }
    }

    private fun initPopupWindow() {
        // The popup is inflated once, and later calls reuse the same layout and window.
        if (playerLayout == null) {
            val mLayoutInflater: LayoutInflater = LayoutInflater.from(activity)
            playerLayout = mLayoutInflater.inflate(R.layout.animtion_popupwindow, null) as RelativeLayout
            // The height is the screen height minus the status bar and animation_height. For
            // example, 1920 - 72 - 600 gives 1248 px.
            val height: Int = DeviceManager.getInstance().screenHeight - this.resources.getDimension(R.dimen.statusbar_height).toInt() - this.resources.getDimension(R.dimen.animation_height).toInt()
            popupWindow = PopupWindow(playerLayout, ViewGroup.LayoutParams.MATCH_PARENT, height)
            // The popup is not focusable, and a touch outside it dismisses it. On older Android
            // versions, outside-touch dismissal also needs the background drawable set below.
            popupWindow?.isFocusable = false
            popupWindow?.isOutsideTouchable = true
            // This is white at alpha 0xF2. toInt() is needed because the literal is a Long in
            // Kotlin.
            popupWindow?.setBackgroundDrawable(ColorDrawable(0xF2FFFFFF.toInt()))
            popupWindow?.setAnimationStyle(R.style.vote_anim)
            // The window alpha is restored to fully opaque on dismiss, so any dimming applied
            // while the popup showed is undone.
            popupWindow?.setOnDismissListener {
                windowParams = window.attributes
                val params = windowParams
                params?.alpha = 1f
                window.attributes = windowParams
            }
            titleView = playerLayout?.findViewById(R.id.pop_title) as TextView
            coverView = playerLayout?.findViewById(R.id.pop_img) as ImageView
            recyclerView = playerLayout?.findViewById(R.id.cartoon_pop_list) as RecyclerView
            coverView?.setOnClickListener {
                popupWindow?.dismiss()
            }
        }
    }
}
