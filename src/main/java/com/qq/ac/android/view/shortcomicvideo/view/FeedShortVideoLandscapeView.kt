/*
 * Landscape overlay for a feed short video: title, uploader avatar and name, follow button, album
 * setting entry, play/pause button and progress bar drawn over a FeedFullScreenPlayer. setData
 * stores the video, listener and view model, fills the views and observes collectStateData so
 * follow changes redraw the button. setExtraPageInfo supplies uploader data and redraws, and
 * setVideoPlayer must run before the play controls or progress bar can act on a player.
 * FollowPresenter gets this view as its NoticeView, and showNotice and onSent write the new fan
 * state into extraData and the view model. Each time the view is made visible it schedules itself
 * to hide three seconds later.
 */
package com.qq.ac.android.view.shortcomicvideo.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import app.dialog2.JumpHelper
import app.image.ImageLoader2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.databinding.FeedShortVideoFragmentLandscapeViewBinding
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.shortcomicvideo.bean.FeedShortVideoExtraData
import com.qq.ac.android.view.shortcomicvideo.bean.ShortVideoInfo
import com.qq.ac.android.view.shortcomicvideo.model.FeedShortVideoViewModel
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer
import toast.ToastHelper
import ui.view.NoticeView

/**
 * Feed流短视频横屏界面
 */
class FeedShortVideoLandscapeView : RelativeLayout, NoticeView {

    // 编译时生成的ViewBinding
    private val binding: FeedShortVideoFragmentLandscapeViewBinding by lazy {
        // Inflated with attachToRoot true, so the layout becomes this view's children on first
        // access, which happens in initView during construction.
        FeedShortVideoFragmentLandscapeViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private var videoInfo: ShortVideoInfo? = null  // 视频信息
    private var listener: ShortComicVideoListener? = null  // 回调
    private var extraData: FeedShortVideoExtraData? = null  // 额外信息
    private var viewModel: FeedShortVideoViewModel? = null  // ViewModel
    private var player: FeedFullScreenPlayer? = null  // 播放器
    /**
     * Built with this view as its NoticeView, so follow results come back through showNotice and
     * onSent.
     */
    private var presenter  = FollowPresenter(this)  // 关注Presenter
    /**
     * Sent as the exts value in every click report; stays 0 when the video gives none.
     */
    private var extraAnimationType = 0  // 扩展动画类型

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        bindClickListeners()
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        binding.shortVideoBackIcon.setOnClickListener {
            listener?.onPageResume()
        }

        binding.userHead.setOnClickListener {
            // The cast throws if the view was created with a context that is not an Activity.
            JumpHelper.openUserCardDefault(context as Activity, extraData?.hostQq)
            val reportBuilder = ReportBuilder()
            BeaconReportUtil.reportPageClick(reportBuilder.withPageInfoIds("ComicsVideoPlayPage", pageContextId = videoInfo?.vid)
                .withEventType("play_interac")
                .withCategoryName("user")
                .withExts(extraAnimationType.toString()))
            // After opening the user card and reporting, the listener is also asked to show the
            // limit card for the same extra data.
            listener?.showLimitCard(extraData)
        }

        binding.shortVideoFollow.setOnClickListener {
            handleFollowClick(binding.shortVideoFollow)
            val reportBuilder = ReportBuilder()
            BeaconReportUtil.reportPageClick(reportBuilder.withPageInfoIds("ComicsVideoPlayPage", pageContextId = videoInfo?.vid)
                .withEventType("play_interac")
                .withCategoryName("follow")
                .withExts(extraAnimationType.toString()))
        }

        binding.shortVideoLandscapeSetLayout.setOnClickListener {
            listener?.refreshData()
            val reportBuilder = ReportBuilder()
            BeaconReportUtil.reportPageClick(reportBuilder.withPageInfoIds("ComicsVideoPlayPage", pageContextId = videoInfo?.vid)
                .withEventType("play_setting")
                .withCategoryName("video_list")
                .withExts(extraAnimationType.toString()))
        }

        binding.playPause.setOnClickListener {
            // With no player set, the else branch runs, the resume is skipped and only the icon
            // changes.
            if (player?.isPlaying == true) {
                player?.setStopped(true)
                binding.playPause.setImageResource(com.qq.ac.android.DrawableRes2.pause)
            } else {
                player?.resumePlayback()
                binding.playPause.setImageResource(com.qq.ac.android.DrawableRes2.play)
            }
        }
    }


    /**
     * 设置视频数据
     */
    fun setData(videoInfo: ShortVideoInfo?, listener: ShortComicVideoListener?, viewModel: FeedShortVideoViewModel?) {
        this.videoInfo = videoInfo
        this.listener = listener
        this.viewModel = viewModel
        // Falls back to 0 when either videoInfo or its field is null.
        this.extraAnimationType = videoInfo?.extraAnimationType ?: 0
        refreshInfo()
        observeViewModel()
    }

    /**
     * 设置额外页面信息
     */
    fun setExtraPageInfo(extraPageInfo: FeedShortVideoExtraData?) {
        extraData = extraPageInfo
        // Redraws name, avatar and follow state; refreshInfo returns at once if setData has not
        // given a video yet.
        refreshInfo()
    }

    /**
     * 设置播放器
     */
    fun setVideoPlayer(player: FeedFullScreenPlayer) {
        this.player = player
    }

    /**
     * 设置进度条
     */
    private fun setupProgressView() {
        // Children are nullable, so any missing one is simply skipped.
        binding.shortVideoProgressView.visibility = View.VISIBLE
        binding.shortVideoProgressView.seekBar?.visibility = View.VISIBLE
        binding.shortVideoProgressView.progressBar?.visibility = View.VISIBLE
        binding.shortVideoProgressView.duration?.visibility = View.VISIBLE
        binding.shortVideoProgressView.current?.visibility = View.VISIBLE

        // The touch listener returns false for every action, so it never consumes a touch and the
        // progress widgets keep their own handling.
        player?.setProgressView(
            binding.shortVideoProgressView,
            binding.shortVideoProgressView.seekBar,
            binding.shortVideoProgressView.progressBar,
            binding.shortVideoProgressView.duration,
            binding.shortVideoProgressView.current,
            View.OnTouchListener { _, event ->
                when (event.getAction()) {
                    MotionEvent.ACTION_DOWN -> false
                    MotionEvent.ACTION_MOVE -> false
                    MotionEvent.ACTION_UP -> false
                    else -> false
                }
            }
        )
    }



    /**
     * 刷新信息显示
     */
    private fun refreshInfo() {
        val info = videoInfo ?: return

        // 设置标题
        if (info.isAlbum) {
            val seqNo = info.seqNoDesc
            // For title "X", seqNoDesc "12" gives "X 12集" and "SP" gives "X SP".
            binding.shortVideoTitle.setText(
                if (seqNo != null && TextUtils.isDigitsOnly(seqNo)) {
                    "${info.videoTitle} ${info.seqNoDesc}集"
                } else {
                    "${info.videoTitle} ${info.seqNoDesc}"
                }
            )
        } else {
            binding.shortVideoTitle.setText(info.videoTitle ?: "")
        }

        // 设置用户头像和名称
        if (info.isShortVideo) {
            binding.userHead.visibility = View.VISIBLE
            // The avatar is shown only for short videos, while the name is always set and is empty
            // when extraData is missing.
            ImageLoader2.getInstance().load(context, extraData?.header, binding.userHead)
        } else {
            binding.userHead.visibility = View.GONE
        }
        binding.shortVideoUserName.setText(extraData?.nickName ?: "")

        // 设置关注状态
        updateFollowState()

        // 设置设置按钮可见性
        if (info.isAlbum) {
            // The setting entry exists only for albums; its click asks the listener to refresh
            // data.
            binding.shortVideoLandscapeSetLayout.visibility = View.VISIBLE
        } else {
            binding.shortVideoLandscapeSetLayout.visibility = View.GONE
        }

        // 更新播放图标
        updatePlayPauseIcon()
    }

    /**
     * 设置可见性
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // 自动隐藏视图，3秒后隐藏
        if (visibility == View.VISIBLE) {
            // The delayed call re-enters this method with GONE, which does not post again; show()
            // reaches this path.
            postDelayed({ setVisibility(View.GONE) }, 3000)
        }
        // Runs on every visibility change, including the timed hide.
        updatePlayPauseIcon()
    }

    /**
     * 显示视图
     */
    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * 处理关注点击
     */
    private fun handleFollowClick(followView: View) {
        // Checks run in order: network, then login, then permission, and the presenter is called
        // only when all three pass.
        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
        } else if (LoginManager.isLoggedIn()) {
            // 检查发布权限
            if (PublishPermissionManager.canFollow()) {
                val isFans = extraData?.isFansOn() == true
                // A missing host id is passed on as an empty string.
                val qq = extraData?.hostQq ?: ""

                if (isFans) {
                    presenter.unfollow(qq)
                } else {
                    presenter.follow(qq, followView.hashCode(), 1)
                }
            } else {
                PublishPermissionManager.showPermissionDialog()
            }
        } else {
            JumpHelper.openLogin(context)
        }
    }

    /**
     * 更新关注状态
     */
    private fun updateFollowState() {
        // 检查是否需要隐藏关注按钮
        if (videoInfo != null && videoInfo!!.isAnimationVideo) {
            binding.shortVideoFollow.visibility = View.GONE
        } else {
            // Also hidden for animation videos above; otherwise the button shows unless hostQq
            // equals the value from LoginManager.getRefreshToken().
            if (extraData?.hostQq == LoginManager.getRefreshToken()) {
                binding.shortVideoFollow.visibility = View.GONE
            } else {
                binding.shortVideoFollow.visibility = View.VISIBLE
            }
        }

        // 更新按钮状态
        val isFans = extraData?.isFansOn() == true
        // Text and colour follow isFansOn whether or not the button is visible; missing extraData
        // counts as not followed.
        if (isFans) {
            binding.shortVideoFollow.setText("已关注")
            binding.shortVideoFollow.setTextColor(Color.parseColor("#66333333"))
        } else {
            binding.shortVideoFollow.setText("关注")
            binding.shortVideoFollow.setTextColor(Color.parseColor("#333333"))
        }
    }

    /**
     * 更新播放/暂停图标
     */
    private fun updatePlayPauseIcon() {
        // Without a player the play icon is shown.
        if (player != null && player!!.isPlaying) {
            binding.playPause.setImageResource(com.qq.ac.android.DrawableRes2.pause)
        } else {
            binding.playPause.setImageResource(com.qq.ac.android.DrawableRes2.play)
        }
    }

    /**
     * 观察ViewModel数据
     */
    private fun observeViewModel() {
        // Nothing is observed when the view model has no lifecycleOwner; the observer ignores the
        // emitted value and rereads extraData through updateFollowState.
        viewModel?.lifecycleOwner?.let { owner ->
            viewModel?.collectStateData?.observe(owner) { isFans ->
                updateFollowState()
            }
        }
    }

    /**
     * 刷新所有信息
     */
    fun refreshAll() {
        // Unlike onOrientationChanged, this sets up the progress bar whatever the orientation.
        setupProgressView()
        refreshInfo()
    }

    /**
     * 刷新关注视图
     */
    fun refreshFollowView() {
        updateFollowState()
    }

    /**
     * 标记为已关注
     */
    override fun showNotice(qq: String, milli: Int?) {
        // extraData is updated before the LiveData value, so the observer's updateFollowState
        // already sees the new state; LiveData.value must be set on the main thread.
        extraData?.setIsFans(true)
        viewModel?.collectStateData?.value = true
    }

    override fun onCopied(str: String) {
    }

    override fun onPicked(str: String) {
    }

    override fun onSent(str: String) {
        // Mirror of showNotice for the unfollowed state, in the same order for the same reason.
        extraData?.setIsFans(false)
        viewModel?.collectStateData?.value = false
    }

    fun onStart() {
    }

    fun onStop() {
    }

    /**
     * 处理屏幕方向变化
     */
    fun onOrientationChanged() {
        updatePlayPauseIcon()
        // The progress bar is set up only when the listener reports landscape; a null listener
        // counts as landscape.
        if (!(listener?.getIsPortrait() ?: false)) {
            setupProgressView()
        }
    }

    /**
     * 刷新播放控制
     */
    fun refreshPlayControls() {
        updatePlayPauseIcon()
    }

    /**
     * 隐藏播放/暂停按钮
     */
    fun hidePlayPause() {
        // No code in this class makes the button visible again.
        binding.playPause.visibility = View.GONE
    }

    /**
     * 刷新播放/暂停状态
     */
    fun refreshPlayPause() {
        updatePlayPauseIcon()
    }
}
