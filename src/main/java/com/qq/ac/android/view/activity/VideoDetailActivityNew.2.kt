package com.qq.ac.android.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.bean.enumstate.LoginBroadcastState
import com.qq.ac.android.library.helper.DialogHelper
import com.qq.ac.android.library.manager.ScreenManager
import com.qq.ac.android.library.util.DensityUtil
import com.qq.ac.android.library.util.LogUtil
import com.qq.ac.android.library.util.PreferenceUtil
import com.qq.ac.android.library.util.ShareUtil
import com.qq.ac.android.view.ActionSheet
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfaces.AdapterActionListener
import com.qq.ac.android.view.interfaces.CommentView
import com.qq.ac.android.view.interfaces.PlayerStateCallback
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory
import java.util.ConcurrentModificationException

class VideoDetailActivityNew : BaseActionBarActivity(), ShareUtil.LoginListener,
    ShareBtnView.OnShareClickListener, CommentView, AdapterActionListener, PlayerStateCallback {

    private var windowParams: WindowManager.LayoutParams? = null
    private var recyclerView: RecyclerView? = null
    private var playerFactory: CMediaPlayerFactory? = null
    private var cartoonHistory: CartoonHistory? = null
    private var actionSheet: ActionSheet? = null

    private val videoCollFrame: View by lazy { findViewById(R.id.video_coll_frame) as View }
    private val videoCollTxt: View by lazy { findViewById(R.id.video_coll_txt) as View }
    private val placeholderLoading: View by lazy { findViewById(R.id.placeholder_loading) as View }
    private val placeholderError: View by lazy { findViewById(R.id.placeholder_error) as View }
    private val retryButton: View by lazy { findViewById(R.id.retry_button) as View }
    private val errorBack: View by lazy { findViewById(R.id.iv_error_back) as View }
    private val playerView: View by lazy { findViewById(R.id.player) as View }

    private var expandedHeight: Int = DensityUtil.dp2px(200f)
    private val appId = "YOUR_APP_ID"
    private var isActive = true
    private var isFirstLoad = true
    private var isFirstPlay = true

    private val preparedListener = CM_IMediaPlayer.OnVideoPreparedListener { }

    private val completionListener = object : CM_IMediaPlayer.OnCompletionListener {
        override fun onCompletion(player: CM_IMediaPlayer?) {
            var next = false
            // When playback ends, advance to the next episode. Use the comment-mode group's list
            // when a reply episode is selected, otherwise the fragment list.
            if (getCommentMode() != -1 && replyIndex != -1) {
                // A missing list counts as size 0, so nothing advances. With 5 episodes, only
                // indices 0 to 3 move on to the next one.
                if (replyIndex + 1 < adapter?.getVideoDetail()?.cartoon?.get(getCommentMode())?.cartoon_list?.size ?: 0) {
                    this@VideoDetailActivityNew.replyIndex = replyIndex + 1
                    history?.playVid = adapter?.getVideoDetail()?.cartoon?.get(getCommentMode())?.cartoon_list?.get(replyIndex)?.vid
                    adapter?.refresh()
                    resetHistoryPosition()
                    episodeAdapter?.setSelectedPosition(replyIndex)
                    episodeAdapter?.notifyDataSetChanged()
                    next = true
                }
            } else if (selectedIndex != -1) {
                // Same bound as above: with 3 fragments, only indices 0 and 1 advance.
                if (selectedIndex + 1 < adapter?.getVideoDetail()?.fragment_list?.size ?: 0) {
                    selectedIndex++
                    history?.playVid = adapter?.getVideoDetail()?.fragment_list?.get(selectedIndex)?.vid
                    resetHistoryPosition()
                    next = true
                }
                // The refresh and selection update run even when no next fragment exists, so the
                // list still shows the final item selected.
                adapter?.refresh()
                adapterListener?.setSelectedPosition(selectedIndex)
                adapterListener?.notifyDataSetChanged()
            }
            // Keep the screen awake only when another episode was queued. Otherwise let it idle,
            // lock scrolling and offer replay.
            if (next) {
                ScreenManager.getInstance().setScreenIdle(activity, false)
            } else {
                ScreenManager.getInstance().setScreenIdle(activity, true)
                setScrollEnabled(false)
                mediaPlayer?.showReplay()
            }
        }
    }

    private val controllerClickListener = object : CM_IMediaPlayer.OnControllerClickListener {
        override fun onShareClick(player: CM_IMediaPlayer?) {
            shareBtnView.visibility = View.VISIBLE
            // Missing ids are reported as empty strings rather than skipping the report.
            val videoId = videoId ?: ""
            val vid = history?.playVid ?: ""
            reportAnimationClick("分享", "animation/share", videoId, vid)
        }

        override fun onBackClick(mpImpl: CM_IMediaPlayer) {
            hideInputKeyBoard(editComment)
            finish()
        }

        override fun onBackOnFullScreenClick(mpImpl: CM_IMediaPlayer) {
            keyboardHelper?.exitFullScreen()
            val attrs = window.attributes
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Clears only the FLAG_FULLSCREEN bit and keeps the other window flags.
            attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            window.attributes = attrs
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // WRAP_CONTENT returns the player area to its portrait height after fullscreen used
            // MATCH_PARENT.
            contentFrame.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            videoContainer.visibility = View.VISIBLE
        }

        override fun onFullScreenClick(mpImpl: CM_IMediaPlayer) {
            keyboardHelper?.enterFullScreen()
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            contentFrame.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            videoContainer.clearAnimation()
            videoContainer.visibility = View.GONE
            hideInputKeyBoard(editComment)
            // Close the emoji panel and reset its icon so it is not left open behind the
            // fullscreen player.
            if (emojiPanel != null && emojiPanel!!.isShowing) {
                emojiPanel?.dismiss()
                emojiIcon?.setImageResource(R.drawable.choose_emotion)
            }
        }

        override fun onDanmuSendClick(mpImpl: CM_IMediaPlayer) {
            // States -126 and -1 both switch the player to mode 1 and set NEED_VERIFY_PHONE. -126
            // opens the inline verify view, and -1 shows a dialog. Any other state clears the
            // flag.
            if (getPlayState() == -126) {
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

        override fun onPlayVideo(player: CM_IMediaPlayer?, videoUrl: String?, playVid: String?) {
            // Acts only when the player starts a vid different from the one in history, or a null
            // vid.
            if (playVid == null || playVid != history?.playVid) {
                if (isCommentEnabled()) {
                    // indexOfLast keeps the last match if a vid repeats, and a missing list gives
                    // -1.
                    val pos = (adapter?.getVideoDetail()?.cartoon?.get(getCommentMode())?.cartoon_list?.withIndex()?.indexOfLast {
                        it.value.vid == playVid
                    }) ?: -1
                    if (pos != -1) {
                        // Clearing selectedIndex makes completion follow the reply-episode path
                        // instead of the fragment path.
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

        override fun onPlayNext(player: CM_IMediaPlayer?) {
            if (isCommentEnabled()) {
                // key of the last group whose vids contain the playing one
                var btnIdx = -1
                pendingReplies?.let { replies ->
                    val size = replies.size()
                    for (i in 0 until size) {
                        // Throws if pendingReplies changes size during the scan, rather than
                        // reading shifted indices.
                        if (size != replies.size()) throw ConcurrentModificationException()
                        // Later matching groups overwrite btnIdx, so the last group holding the
                        // vid wins.
                        if (replies.valueAt(i).contains(history?.playVid)) {
                            btnIdx = replies.keyAt(i)
                        }
                    }
                }
                val posIdx = adapter?.getVideoDetail()?.cartoon?.get(btnIdx)?.cartoon_list?.withIndex()?.indexOfLast {
                    it.value.vid == history?.playVid
                } ?: -1
                // Requires a following item. With 4 items, posIdx 0 to 2 advance, and 3 is the
                // last item.
                if (posIdx >= 0 && posIdx < (adapter?.getVideoDetail()?.cartoon?.get(btnIdx)?.cartoon_list?.size ?: 0) - 1) {
                    selectedIndex = -1
                    replyIndex = posIdx + 1
                    episodeAdapter?.setSelectedPosition(posIdx + 1)
                    history?.playVid = adapter?.getVideoDetail()?.cartoon?.get(btnIdx)?.cartoon_list?.get(posIdx + 1)?.vid
                    // Reset to "0" so the next episode starts from the beginning instead of the
                    // previous position.
                    history?.playTime = "0"
                    resetHistoryPosition()
                    adapter?.refresh()
                }
            } else if (isLoginRequired()) {
                val pos = adapter?.getVideoDetail()?.fragment_list?.withIndex()?.indexOfLast {
                    it.value.vid == history?.playVid
                } ?: -1
                if (pos != -1) {
                    if (pos < (adapter?.getVideoDetail()?.fragment_list?.size ?: 0) - 1) {
                        // Clears the cartoon-group selection before selecting the next fragment,
                        // so only one list shows a selection.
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

        // Pausing lets the screen sleep and locks scrolling. onResume reverses both.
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

        override fun onStart(player: CM_IMediaPlayer?) {
            LogUtil.log("VideoDetailActivityNew.", "onStart")
            ScreenManager.getInstance().setScreenIdle(activity, false)
            // Playback can start while the activity lacks window focus, so it is paused at once.
            if (mediaPlayer != null && !activity.hasWindowFocus()) {
                mediaPlayer!!.pause()
                LogUtil.log("VideoDetailActivityNew.", "onStart-pause")
            }
        }

        override fun onPlayRetry(player: CM_IMediaPlayer?) {
            // Save the current position before requesting history again, so the retry resumes
            // where playback stopped.
            history?.playTime = mediaPlayer?.getCurrentPostion()?.toString()
            requestHistory()
        }
    }

    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the user-login action is handled, and only LOGIN_SUCCESS updates the verify
            // view.
            if (intent.action == "com.qq.ac.intent.action.ACTION_USER_LOGIN") {
                val loginState = intent.getSerializableExtra("state") as LoginBroadcastState
                when (loginState) {
                    LoginBroadcastState.LOGIN_SUCCESS -> {
                        identityVerifyView2.onLoginSuccess()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    companion object
}
