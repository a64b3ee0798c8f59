/*
 * Provides the landscape full-screen overlay for one short video. setData stores the item and
 * listener and renders the title, author and follow button. setPlayer supplies the
 * FeedFullScreenPlayer, and reload() re-renders, shows the controls and binds the progress view to
 * that player. The top bar, play/pause button and progress view are shown and hidden together,
 * hide 3 s after being shown and stay up while the user drags the seek bar. Follow taps must pass
 * network, login and permission checks before reaching the listener, which reports the result back
 * through onFollowStateChanged.
 */
package com.qq.ac.android.view.shortvideoflow.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringRes
import com.qq.ac.android.databinding.ViewShortVideoLandscapeBinding
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.shortvideoflow.bean.ShortVideoItem
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer
import app.dialog2.JumpHelper
import app.image.ImageLoader
import app.log.LogsManager
import ui.view.NoticeView
import toast.ToastHelper

/**
 * 短视频横屏全屏播放的控制层，控制 [FeedFullScreenPlayer] 的播放/暂停并绑定进度控件。
 */
class ShortVideoLandscapeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), NoticeView {

    /**
     * The follow request carries the wanted new state, which is the negation of the current
     * followed flag.
     */
    interface ShortVideoActionListener {
        fun onBackClick()
        fun onFollowRequested(item: ShortVideoItem, isFollow: Boolean)
        fun onHostClicked(item: ShortVideoItem)
    }

    private val binding = ViewShortVideoLandscapeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until setData. The click handlers return early while it is null, and they read it at
     * click time, so a later setData redirects them to the new item.
     */
    private var item: ShortVideoItem? = null

    private var listener: ShortVideoActionListener? = null

    /**
     * The play/pause handler, the icon refresh and bindPlayer all do nothing while this is null.
     */
    private var player: FeedFullScreenPlayer? = null
    /**
     * Seeded from the item in setData and changed only by onFollowStateChanged. A follow tap does
     * not flip it by itself.
     */
    private var followed: Boolean = false

    /**
     * This hides only the three control groups and leaves this view visible. toggleControls then
     * sees the top bar GONE and shows them again.
     */
    private val hideRunnable = Runnable {
        binding.svlTopBar.visibility = View.GONE
        binding.svlPlayPause.visibility = View.GONE
        binding.svlProgressView.visibility = View.GONE
    }

    init {
        bindClicks()
    }

    override fun showNotice(uin: String, info: Int?) {
    }

    override fun onPicked(uin: String) {
    }

    override fun onCopied(uin: String) {
    }

    override fun onSent(uin: String) {
    }

    fun setData(item: ShortVideoItem, listener: ShortVideoActionListener) {
        this.item = item
        this.listener = listener
        // The order matters: reset() zeroes offsetMs, so the offset is set after it. For example,
        // a playOffset of 12 gives 12000 ms, which reaches the player only in bindPlayer.
        this.followed = item.isFollowedBool()
        binding.svlProgressView.reset()
        binding.svlProgressView.offsetMs = item.playOffset * 1000L
        renderView(item)
    }

    private fun renderView(item: ShortVideoItem) {
        binding.svlTitle.text = item.videoTitle
        // Name and avatar are set only for a non-empty hostQq, and the avatar only for a non-empty
        // qqHead. This method never clears or hides them.
        if (item.hostQq.isNotEmpty()) {
            binding.svlUserName.text = item.nickName
            if (item.qqHead.isNotEmpty()) {
                binding.svlUserHead.visibility = View.VISIBLE
                ImageLoader.forContext(context)
                    .displayWithCacheStrategy(
                        item.qqHead,
                        binding.svlUserHead,
                        true,
                        DiskCacheStrategy.RESOURCE
                    )
            }
        }

        // On a match the follow button is hidden and its text is left as it was.
        if (item.hostQq == LoginManager.getRefreshToken()) {
            binding.svlFollowBtn.visibility = View.GONE
        } else {
            binding.svlFollowBtn.visibility = View.VISIBLE
            updateFollowButton()
        }

        updatePlayPauseIcon()
        LogsManager.debug(TAG, "renderView title=${item.videoTitle}")
    }

    private fun bindClicks() {
        binding.svlBackBtn.setOnClickListener {
            listener?.onBackClick()
        }
        binding.svlUserHead.setOnClickListener {
            listener?.onHostClicked(item ?: return@setOnClickListener)
        }
        binding.svlUserName.setOnClickListener {
            listener?.onHostClicked(item ?: return@setOnClickListener)
        }
        binding.svlFollowBtn.setOnClickListener {
            requestFollow(item ?: return@setOnClickListener)
        }
        // 暂停/播放点击：直接调用 player
        binding.svlPlayPause.setOnClickListener {
            // 确保player已经被设置
            val p = player ?: return@setOnClickListener
            // The branch depends on isPlaying at click time. The onPlayback* callbacks refresh the
            // icon again afterwards through updatePlayPauseIcon.
            if (p.isPlaying) {
                p.setStopped(true)
                binding.svlPlayPause.setImageResource(DrawableRes2.pause)
            } else {
                p.resumePlayback()
                binding.svlPlayPause.setImageResource(DrawableRes2.play)
            }
        }
    }

    /**
     * 切换控件的显示/隐藏。
     */
    fun toggleControls() {
        // The top bar's visibility stands for all three groups, since this class always changes
        // them together.
        if (binding.svlTopBar.visibility == VISIBLE) {
            hideControls()
        } else {
            showControls()
        }
    }

    private fun showControls() {
        binding.svlTopBar.visibility = View.VISIBLE
        binding.svlPlayPause.visibility = View.VISIBLE
        binding.svlProgressView.visibility = View.VISIBLE
        removeCallbacks(hideRunnable)
        // Making the whole view visible here is what lets bindPlayer pass its visibility check
        // when called afterwards in reload().
        visibility = View.VISIBLE
        // Cancelling first means each show restarts the full 3000 ms window.
        postDelayed(hideRunnable, 3000)
    }

    private fun hideControls() {
        removeCallbacks(hideRunnable)
        binding.svlTopBar.visibility = View.GONE
        binding.svlPlayPause.visibility = View.GONE
        binding.svlProgressView.visibility = View.GONE
    }

    /**
     * This only stores the player. Binding waits for reload() or onPlaybackPrepared.
     */
    fun setPlayer(player: FeedFullScreenPlayer) {
        this.player = player
    }

    /**
     * 刷新界面并显示控件，再把 progressView 接到 feed player 上
     */
    fun reload() {
        item?.let { renderView(it) }
        showControls()
        bindPlayer()
    }

    private fun bindPlayer() {
        // 只有处于显示状态才绑定
        if (visibility != View.VISIBLE) return
        // A missing player or a hidden view skips binding, and the next reload() or
        // onPlaybackPrepared tries again.
        val player = player ?: return
        val progressView = binding.svlProgressView
        progressView.seekBar.visibility = View.VISIBLE
        progressView.progressBar.visibility = View.VISIBLE
        // The offset is handed to the player before the progress view is attached.
        player.setPlayOffsetMs(progressView.offsetMs)
        // The seek bar fills both bar arguments. progressBar is kept in step separately by
        // ProgressSeekListener.
        player.setProgressView(
            progressView,
            progressView.seekBar, progressView.seekBar,
            progressView.duration, progressView.current
        ) { _, _ -> false }
        player.setOnSeekBarChangeListenerCallback(ProgressSeekListener(progressView, this))
    }

    /** 供外部隐藏横屏视图，同时把控件恢复为可见 */
    fun hide() {
        // The controls are restored to visible and the timer is cancelled, so the next time the
        // view is shown, toggleControls starts from the shown state.
        removeCallbacks(hideRunnable)
        binding.svlTopBar.visibility = View.VISIBLE
        binding.svlPlayPause.visibility = View.VISIBLE
        binding.svlProgressView.visibility = View.VISIBLE

        visibility = View.GONE
    }

    fun onPlaybackStarted() {
        updatePlayPauseIcon()
    }

    fun onPlaybackPaused() {
        updatePlayPauseIcon()
    }

    fun onPlaybackPrepared() {
        updatePlayPauseIcon()
        bindPlayer()
    }

    fun onPlaybackResumed() {
        updatePlayPauseIcon()
    }

    private fun updatePlayPauseIcon() {
        val player = player ?: return
        // Shows the pause icon while playing and the play icon otherwise.
        binding.svlPlayPause.setImageResource(if (player.isPlaying) DrawableRes2.pause else DrawableRes2.play)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideRunnable)
    }

    override fun setVisibility(visibility: Int) {
        // Every visibility change, including those from hide() and showControls(), refreshes the
        // icon.
        super.setVisibility(visibility)
        updatePlayPauseIcon()
    }

    private fun updateFollowButton() {
        if (followed) {
            binding.svlFollowBtn.text = "已关注"
            // In the #AARRGGBB form, the 0x66 alpha (102 of 255) draws the same gray at about 40%
            // opacity.
            binding.svlFollowBtn.setTextColor(Color.parseColor("#66333333"))
        } else {
            binding.svlFollowBtn.text = "关注"
            binding.svlFollowBtn.setTextColor(Color.parseColor("#333333"))
        }
    }

    /**
     * 关注状态变化时，若是当前视频作者则同步关注按钮。
     */
    fun onFollowStateChanged(uin: String, isFollow: Boolean) {
        // A null item compares as unequal, so nothing changes before setData or for other authors.
        if (item?.hostQq != uin) return
        followed = isFollow
        updateFollowButton()
    }

    /**
     * The checks run in order (network, then login, then publish permission), and the first that
     * fails shows its feedback and stops. Only when all pass is the listener asked for !followed.
     */
    private fun requestFollow(item: ShortVideoItem) {
        val network = NetworkStateManager.getInstance()
        if (!network.isConnected()) {
            ToastHelper.showErrorToast(
                FrameworkApplication.getInstance().getString(StringRes.no_network_please_check)
            )
            return
        }
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(context)
            return
        }
        if (!PublishPermissionManager.canFollow()) {
            PublishPermissionManager.showPermissionDialog()
            return
        }
        listener?.onFollowRequested(item, !followed)
    }

    class ProgressSeekListener(
        private val progressView: ShortVideoLandscapeProgressView,
        private val landscapeView: ShortVideoLandscapeView
    ) : SeekBar.OnSeekBarChangeListener {
        /**
         * Copies the seek bar's max (only when it differs) and the reported progress into
         * progressBar. For example, with max 100, a move to 37 sets the secondary bar to 37 of
         * 100.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            val max = progressView.seekBar.max
            if (progressView.progressBar.max != max) {
                progressView.progressBar.max = max
            }
            progressView.progressBar.progress = progress
            LogUtil.d(
                TAG,
                "[offset] landscape onProgressChanged fromUser=$fromUser progress=$progress relMax=$max " +
                        "offsetMs=${progressView.offsetMs} " +
                        "| bar(max=${progressView.progressBar.max},prog=${progressView.progressBar.progress})"
            )
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            progressView.seekBar.visibility = View.VISIBLE
            // Cancels the pending auto-hide so the controls stay up during a drag.
            landscapeView.removeCallbacks(landscapeView.hideRunnable)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // The controls hide 3000 ms after the finger lifts unless they are shown or toggled
            // again.
            landscapeView.postDelayed(landscapeView.hideRunnable, 3000)
        }
    }

    companion object {
        private const val TAG = "ShortVideoLandscapeView"
    }

}
