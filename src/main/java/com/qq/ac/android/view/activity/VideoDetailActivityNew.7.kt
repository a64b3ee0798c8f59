package com.qq.ac.android.view.activity

import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.adapter.VideoDetailAdapter
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.VideoDetailResponse
import com.qq.ac.android.bean.httpresponse.SendCommentResponse
import com.qq.ac.android.library.ToastUtil
import com.qq.ac.android.library.dialog.DialogHelper
import com.qq.ac.android.library.db.dao.history.HistoryDao
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.ShareUtil
import com.qq.ac.android.library.util.StringUtils
import com.qq.ac.android.readengine.bean.response.VideoComment
import com.qq.ac.android.readengine.bean.response.VideoCommentListResponse
import com.qq.ac.android.view.CommentPanel
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfaces.AdapterActionListener
import com.qq.ac.android.view.interfaces.CommentView
import com.qq.ac.android.view.interfaces.PlayerStateCallback
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory
import com.tencent.rtmp.TXLiveBase

class VideoDetailActivityNew : BaseActionBarActivity(), ShareUtil.LoginListener,
        ShareBtnView.OnShareClickListener, CommentView, AdapterActionListener, PlayerStateCallback {

    private val appId: String
    private var popupWindow: PopupWindow? = null
    private var layoutParams: WindowManager.LayoutParams? = null
    private var titleView: TextView? = null
    private var coverView: ImageView? = null
    private var cartoonId: String? = null
    private var cartoonVid: String? = null
    private var playTime: String? = null
    private var mediaPlayerFactory: CMediaPlayerFactory? = null
    private var mediaPlayer: CM_IMediaPlayer? = null
    private var cartoonHistory: CartoonHistory? = null
    private var commentLoading = false
    private var isCommentShowing = false
    private var lastTime: Long = 0

    // views
    private var videoContainer: View? = null
    private var commentPanel: CommentPanel? = null
    private var adapter: VideoDetailAdapter? = VideoDetailAdapter(this, this)

    /**
     * -1 means no group, video or fragment has been selected.
     */
    private var cartoonGroupIndex: Int = -1 // 当前播放视频所在分组的下标
    private var cartoonIndex: Int = -1 // 当前播放视频在分组内的下标
    private var fragmentIndex: Int = -1 // 当前播放切片视频的下标

    private var pageIndex = 1
    private var bottomBarHeight = DensityUtil.dp2px(50f)

    private val preparedListener: CM_IMediaPlayer.OnVideoPreparedListener
    private val completionListener: CM_IMediaPlayer.OnCompletionListener
    private val controllerClickListener: CM_IMediaPlayer.OnControllerClickListener

    override fun onCommentPosted(response: SendCommentResponse) {
        hideInputKeyBoard(commentInput)
        if (response.isSuccess) {
            ToastUtil.showSuccessToast(this, "评论发表成功!")
            val info = response.data
            val content = commentInput.text.toString()
            // The server reply supplies id and author fields, but the text comes from the local
            // input, which is cleared only after this.
            val newComment = VideoComment(info?.comment_id, "刚刚", info?.host_qq, "${info?.user_type}",
                    content, info?.qq_head, info?.nick_name, "${info?.level}", null, "0",
                    "0")
            adapter?.isEmptyShown = false
            adapter?.isNoMoreShown = false
            recyclerview?.isLoading = false
            adapter?.comments?.add(0, newComment)
            val commentCount = adapter?.commentCount
            // A null or non-numeric count throws here and is swallowed, so the displayed count
            // stays unchanged. A count of "12" becomes "13".
            try {
                val integer = commentCount?.toLong()
                this.adapter?.commentCount = "${integer!! + 1}"
            } catch (e: Exception) {
            }
            adapter?.refreshHeader()
            adapter?.notifyItemInserted(1)
            commentInput.setText(null)
        }
    }

    override fun onCommentFailed(response: SendCommentResponse?) {
        if (response != null) {
            // These three codes show the server message in a dialog, or a generic deny toast if
            // there is none. -99 falls back to a too-fast warning. Any other code shows nothing.
            if ((response.errorCode == -118.toShort() || response.errorCode == -126.toShort()) || response.errorCode == -127.toShort()) {
                if (!StringUtils.isNullOrEmpty(response.data!!.msg)) {
                    DialogHelper.showMessageDialog(activity, response.data!!.msg)
                } else {
                    ToastUtil.showWarningToast(activity, R.string.send_topic_deny)
                }
            } else if (response.errorCode == -99.toShort()) {
                if (!StringUtils.isNullOrEmpty(response.data?.msg)) {
                    DialogHelper.showMessageDialog(activity, response.data?.msg)
                } else {
                    ToastUtil.showWarningToast(activity, "发送频率过快，请稍后再试！")
                }
            }
        } else {
            ToastUtil.showErrorToast(this, R.string.send_topic_error)
        }
    }

    override fun showPlayerError() {
        // The player is stopped first only if it is playing, then shows its error view either way.
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
            it.showError()
        }
    }

    override fun onCommentListLoaded(response: VideoCommentListResponse?, page: Int) {
        val commentCount = response?.data?.count ?: 0
        adapter?.commentCount = "$commentCount"
        // Only the response for the page currently expected is applied and advances pageIndex; a
        // late or repeated page is dropped, but it still overwrites the count above and clears
        // commentLoading.
        if (page == pageIndex) {
            // The empty footer needs either no data at all, or an empty page while nothing is
            // loaded yet. An empty later page with comments already shown goes to the else branch.
            if (response?.data == null || (response.data?.list?.size == 0 && adapter?.comments?.size!! == 0)) {
                showEmptyFooter()
            } else {
                adapter?.isEmptyShown = false
                adapter?.isNoMoreShown = false
                //只要hasmore为false就认为没有更多数据
                isCommentShowing = !response.hasMore()
                // The loaded page replaces the adapter's list rather than appending to it.
                adapter?.comments = response?.data?.list
                recyclerview?.setTotalCount(response?.data?.list?.size ?: 0)
                recyclerview?.setNoMore(!response.hasMore())
            }
            pageIndex++
        }
        commentLoading = false
    }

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
     * Once the last comment is removed, the no-more footer replaces the empty list.
     */
    override fun onAdapterChanged(position: Int) {
        val size = adapter?.comments?.size!!
        if (size == 0) {
            showNoMoreFooter()
        }
    }

    private fun initPlayer() {
        TXLiveBase.setAppID(appId)
        mediaPlayerFactory = CMediaPlayerFactory()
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

    fun resetCartoonIndex() {
        cartoonIndex = -1
    }

    fun resetFragmentIndex() {
        fragmentIndex = -1
    }

    private fun initPlayHistory() {
        resetCartoonIndex()
        resetFragmentIndex()
        // 传入的vid不在列表中时，改为播放第一个视频
        if (cartoonVid != null && !hasCartoonWithVid(cartoonVid!!)) {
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
                cartoonGroupIndex = -1
                // The scan stops at the first group holding the vid. If no group matches,
                // cartoonGroupIndex stays -1, and so does cartoonIndex from the reset above.
                for ((index, cartoon) in cartoon_list.withIndex()) {
                    if (cartoon.cartoon_list != null) {
                        namFor@ for ((cartoonPos, cartoonList) in cartoon.cartoon_list!!.withIndex()) {
                            if (cartoonHistory?.playVid == cartoonList.vid) {
                                cartoonIndex = cartoonPos
                                // 命中第index组的第cartoonPos个视频
                                cartoonGroupIndex = index
                                break@namFor
                            }
                        }
                    }
                    if (cartoonGroupIndex != -1) {
                        break
                    }
                }
            }
            // This lookup is independent of the group search, so a vid can set both
            // cartoonGroupIndex and fragmentIndex.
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

    fun hideLoading() {
        placeholderLoading?.visibility = View.GONE
        placeholderError?.visibility = View.GONE
        ivErrorBack.visibility = View.GONE
    }

    override fun showLoading() {
        placeholderLoading?.visibility = View.VISIBLE
        placeholderError?.visibility = View.GONE
        ivErrorBack.visibility = View.GONE
    }

    companion object
}
