/*
 * Shows one operation video slot in the comic reader list and links the RecyclerView to the video
 * view model and the player helper. Binding a row makes its holder current, gives the item to the
 * view model, wires the buttons and the progress bar, and asks the view model to check visibility.
 * Attach and detach keep the current holder matched to what is on screen. The public update
 * methods change views only through the current holder, so they touch no view when none is set.
 * Button taps and user seek drags go to the helper.
 */
package com.qq.ac.android.reader.comic.ui.delegate

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.ComponentActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.databinding.LayoutComicVideoBinding
import com.qq.ac.android.jectpack.recyclerview.LifecycleViewHolder
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.data.ComicOperationVideoItem
import com.qq.ac.android.reader.comic.videoplayer.ComicReaderOperationVideoHelper
import com.qq.ac.android.reader.comic.videoplayer.ComicVideoHelper
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderOperationVideoVM
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import app.image.ImageLoader2
import app.dialog2.JumpHelper
import app.log.LogsManager
import app.ralratix.beacon.ReportTarget

/**
 * 视频运营位 - 用于展示运营位视频
 */
class ComicOperationVideoDelegate(
    private val activity: ComponentActivity,
    private val comicReaderVideoHelper: ComicReaderOperationVideoHelper,
    private val comicReaderVideoVM: ComicReaderOperationVideoVM
) : ItemViewDelegate<ComicOperationVideoItem, ComicOperationVideoDelegate.VideoViewHolder>() {
    /**
     * Holder that was bound or attached most recently, and the target of every public update
     * method. Any detach clears it, so updates that arrive while the row is off screen are dropped
     * until the next bind or attach.
     */
    var currentViewHolder: VideoViewHolder? = null
        private set
    /**
     * Set on bind and cleared on detach and in clearVideoLayout; in this class it is read only for
     * logging.
     */
    private var hasBind = false

    /**
     * 准备item的播放
     * [holder] viewHolder
     * [item] 数据模型
     */
    private fun prepareItemForPlay(holder: VideoViewHolder, item: ComicOperationVideoItem) {
        // Marks the item as bound before it is handed over; onViewDetachedFromWindow sets this
        // back to false.
        comicReaderVideoVM.setItemBound(true)
        // Writes the holder's adapter position onto the item before bindVideoItem, so the view
        // model gets the item with the position already set.
        item.position = holder.adapterPosition
        comicReaderVideoVM.bindVideoItem(item)
    }

    /**
     * 点击跳看全集
     * [item] 数据模型
     * [self] self
     * [view] view
     */
    private fun onWatchClick(item: ComicOperationVideoItem, self: ComicOperationVideoDelegate, view: View) {
        val action = item.action
        // With no action the tap does nothing and reports nothing.
        if (action != null) {
            self.comicReaderVideoHelper.handleAction(activity, action)
            reportClick("watch", action.params?.animationId)
        }
    }

    /**
     * 点击静音
     * [self] self
     * [view] view
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onMuteClick(self: ComicOperationVideoDelegate, view: View) {
        // Only the helper's mute state changes here; the icon is set separately by
        // updateMuteState.
        self.comicReaderVideoHelper.toggleMute()
    }

    /**
     * 点击追更
     * [self] self
     * [item] 数据模型
     * [view] view
     */
    private fun onFollowClick(self: ComicOperationVideoDelegate, item: ComicOperationVideoItem, view: View) {
        // A logged-in user subscribes through the view model and the tap is reported. Any other
        // user is sent to login, with no subscription and no report.
        if (LoginManager.isLoggedIn()) {
            self.comicReaderVideoVM.subscribeIfNeeded()
            val action = item.action
            reportClick("follow_up", action?.params?.animationId)
        } else {
            JumpHelper.openLogin(activity)
        }
    }

    /**
     * 点击暂停播放
     * [self] self
     * [view] view
     */
    private fun onPauseClick(self: ComicOperationVideoDelegate, view: View) {
        // Only the helper's play state changes here; the pause icon is set separately by
        // updatePauseIcon.
        self.comicReaderVideoHelper.togglePlayPause()
    }

    /**
     * 上报点击事件
     * [category] 类别
     * [animationId] 动画id
     */
    private fun reportClick(category: String, animationId: String?) {
        // The hosting activity must implement ReportTarget, or this cast throws ClassCastException
        // on the first reported tap.
        val pageInfo = activity as ReportTarget
        // The category is "watch" or "follow_up" depending on the caller, and animationId may be
        // null.
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfoIds(pageInfo.reportPageId, pageInfo.reportPageRefer, animationId)
                .withEventType("ac_comicsvideo")
                .withCategoryName(category)
                .withExts("video")
        )
    }

    /**
     * 更新ViewHolder下面的View的位置和设置进度
     * [binding] viewBinding
     */
    private fun setupProgressBar(binding: LayoutComicVideoBinding) {
        // Keeps the progress view's own listener so its behaviour goes on, because the wrapper
        // forwards every callback to it.
        val seekBarListener = binding.videoProgress.getWrappedSeekBarListener()
        // 包装原有监听，用户拖动时同步跳转播放进度
        val seekBarListenerWrapper = SeekBarListenerWrapper(seekBarListener, this)
        // 调整进度条的布局参数
        binding.videoProgress.progressBar?.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                // With the bottom constraint removed, the bar hangs from its top constraint with a
                // 12dp margin and a fixed 6dp height.
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                topMargin = ScreenUtils.dpToPx(12f)
                height = ScreenUtils.dpToPx(6f)
            }
        }
        binding.videoProgress.updateSeekBarPadding(ScreenUtils.dpToPx(3f))
        // 消费进度条上的所有触摸事件
        binding.videoProgress.progressBar?.setOnTouchListener { _, _ ->
            true
        }
        // Set last. It replaces the seek bar's listener with the wrapper, which forwards to the
        // listener read at the start.
        binding.videoProgress.seekBar?.setOnSeekBarChangeListener(seekBarListenerWrapper)
    }

    /**
     * 更新当前状态
     * [isPlay] 是否在播放
     */
    fun updatePlayStatus(isPlay: Boolean) {
        LogsManager.debug(TAG, "updatePlayStatus -- isPlay = $isPlay")
        // The view shown or hidden is `loading`, which onBindViewHolder also fills with the cover
        // image. It is hidden while playing and shown otherwise, so the cover sits over the player
        // when playback stops.
        currentViewHolder?.binding?.loading?.visibility = if (isPlay) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * 更新当前进度
     * [duration] 总时长
     * [progress] 当前进度
     */
    fun updateProgress(duration: Long, progress: Long) {
        currentViewHolder?.binding?.videoProgress?.apply {
            // Duration is set first, then progress is passed along with the same duration.
            this.setTotalDuration(duration)
            updateProgress(progress, duration)
        }
    }

    /**
     * 修改暂停按钮图标及可见性
     */
    fun updatePauseIcon(isPause: Boolean) {
        currentViewHolder?.binding?.ivPause?.apply {
            // The button is visible only when isPause is false, and the play drawable is set in
            // both cases.
            this.visibility = if (isPause) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setImageResource(R.drawable.play)
        }
    }

    /**
     * 绑定PlayerView
     */
    fun bindVideoPlayer() {
        LogUtil.i(TAG, "bindVideoPlayer: $currentViewHolder playerBinding=${currentViewHolder?.binding}")
        // The helper puts the player view into this container; clearVideoLayout removes it again.
        currentViewHolder?.binding?.videoLayout?.let {
            comicReaderVideoHelper.addPlayerToView(it)
        }
    }

    override fun onBindViewHolder(holder: VideoViewHolder, item: ComicOperationVideoItem) {
        LogsManager.debug(TAG, "onBindViewHolder: ${item.detailId} ${item.videoInfo}")
        hasBind = true
        holder.onBind()
        // 设置画面的颜色
        val videoInfo = item.videoInfo
        // videoInfo may be null, and then a null colour is passed on.
        ComicVideoHelper.setBackgroundColorOrDefault(holder.itemView, videoInfo?.bgColor)
        // 加载封面图
        ImageLoader2.getInstance().load(activity, item.pic, holder.binding.loading)
        prepareItemForPlay(holder, item)
        currentViewHolder = holder
        updatePlayStatus(false)

        // The listeners capture this bind's item, so every rebind replaces them.
        val self = this
        // 设置点击事件
        holder.binding.textFloatLayout.tvWatch.setOnClickListener { view ->
            onWatchClick(item, self, view)
        }
        holder.binding.btnMute.setOnClickListener { view ->
            onMuteClick(self, view)
        }
        holder.binding.btnCollect.setOnClickListener { view ->
            onFollowClick(self, item, view)
        }
        holder.binding.ivPause.setOnClickListener { view ->
            onPauseClick(self, view)
        }
        // 设置进度条
        setupProgressBar(holder.binding)
        // 检查item是否可见
        comicReaderVideoVM.isViewVisible(holder.itemView)
    }

    /**
     * If payloads is empty, the super call falls through to the full two-argument bind. If it is
     * not empty, only the first payload is logged and no view changes.
     */
    override fun onBindViewHolder(holder: VideoViewHolder, item: ComicOperationVideoItem, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        } else {
            LogUtil.i(TAG, "onBindViewHolder: payload=${payloads[0]}")
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): VideoViewHolder {
        val binding = LayoutComicVideoBinding
            .inflate(LayoutInflater.from(context), parent, false)
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return VideoViewHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: VideoViewHolder) {
        super.onViewAttachedToWindow(holder)
        LogsManager.debug(TAG, "onViewAttachedToWindow: $holder hasBind=$hasBind")
        // A cached holder that is attached again without a rebind still becomes current and gets
        // its visibility checked again.
        currentViewHolder = holder
        comicReaderVideoVM.isViewVisible(holder.itemView)
    }

    override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Marks the item unbound and drops the current holder, so later update calls have no
        // target.
        comicReaderVideoVM.setItemBound(false)
        LogsManager.debug(TAG, "onViewDetachedFromWindow: $holder")
        hasBind = false
        currentViewHolder = null
    }

    /**
     * 清空当前视频容器内容
     */
    fun clearVideoLayout() {
        // hasBind is reset even when there is no current holder to clear.
        currentViewHolder?.binding?.videoLayout?.removeAllViews()
        hasBind = false
    }

    /**
     * 更新追更状态
     */
    fun updateFollowState(isFollow: Boolean) {
        LogsManager.debug(TAG, "updateFollowState: isFollow = $isFollow")
        currentViewHolder?.binding?.btnCollect?.run {
            // Not followed: enabled with an 18dp icon. Followed: disabled with no icon, so the
            // button cannot be tapped again.
            if (!isFollow) {
                text = "追更"
                isEnabled = true
                val drawable: Drawable? = context.getDrawable(R.drawable.ic_comic_reader_video_mute_collect)
                val margin = ScreenUtils.dpToPx(18f)
                // setCompoundDrawables draws using the drawable's own bounds, so without this 18dp
                // square the icon would not appear.
                drawable?.setBounds(0, 0, margin, margin)
                setCompoundDrawables(drawable, null, null, null)
            } else {
                text = "已追更"
                setCompoundDrawables(null, null, null, null)
                isEnabled = false
            }
        }
    }

    /**
     * 更新静音按钮状态
     */
    fun updateMuteState(isMute: Boolean) {
        val btnMute = currentViewHolder?.binding?.btnMute
        LogsManager.debug(TAG, "btnMute: $btnMute, isMute = $isMute")
        btnMute?.run {
            // Only the icon changes; the helper owns the actual mute state.
            if (isMute) {
                setImageResource(R.drawable.ic_comic_reader_video_mute_close)
            } else {
                setImageResource(R.drawable.ic_comic_reader_video_mute_open)
            }
        }
    }

    /**
     * 根据新的简介更新浮层文案
     */
    fun updateFloatSummary(summary: String?) {
        // A null summary shows as empty text, and the watch label is set again on every call.
        currentViewHolder?.binding?.textFloatLayout?.floatSummary?.text = summary ?: ""
        currentViewHolder?.binding?.textFloatLayout?.tvWatch?.text = "看全集"
    }

    inner class VideoViewHolder(val binding: LayoutComicVideoBinding) : LifecycleViewHolder(binding.root)

    /**
     * Forwards every callback to the wrapped listener. Only changes with fromUser true also seek,
     * so progress changes made in code do not cause a seek.
     */
    private class SeekBarListenerWrapper(
        private val listener: SeekBar.OnSeekBarChangeListener,
        private val delegate: ComicOperationVideoDelegate
    ) : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
            listener.onProgressChanged(bar, progress, fromUser)
            if (fromUser) {
                // Passes progress unchanged, in the seek bar's own units.
                delegate.comicReaderVideoHelper.seekTo(progress)
            }
        }

        override fun onStartTrackingTouch(bar: SeekBar?) {
            listener.onStartTrackingTouch(bar)
        }

        override fun onStopTrackingTouch(bar: SeekBar?) {
            listener.onStopTrackingTouch(bar)
        }
    }

    companion object {
        private const val TAG = "ComicOperationVideoDelegate"
    }
}
