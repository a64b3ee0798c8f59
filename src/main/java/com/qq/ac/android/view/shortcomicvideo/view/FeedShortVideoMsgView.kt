/*
 * Shows the top overlay of one feed short video and sends taps to the view model, the follow
 * presenter and the host listener. The overlay holds the creator avatar and follow badge, the
 * like, comment, share and subscribe buttons, the title and description, and a "comic updated"
 * bar. The host calls setVideoPlayer, then setData to bind the video, view model and listener,
 * then setExtraPageInfo, which renders everything and starts watching playback progress. Subscribe
 * and fan changes return through two LiveData observers that redraw the follow widgets. Like and
 * subscribe results arrive in view-model callbacks that write extraData and swap icons, and past
 * half the duration a one-time follow tip may play.
 */
package com.qq.ac.android.view.shortcomicvideo.view

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import app.event3.LoginEvent
import cartoon.history.CartoonHistoryUtils
import app.image.ImageLoader2 as ImageLoader
import app.dialog2.JumpHelper
import app.log.LogsManager
import app.ralratix.beacon.ReportTarget

import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.databinding.FeedShortVideoFragmentMsgViewBinding
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.shortcomicvideo.bean.FeedShortVideoExtraData
import com.qq.ac.android.view.shortcomicvideo.bean.ShortVideoInfo
import com.qq.ac.android.view.shortcomicvideo.model.FeedShortVideoViewModel
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer
import toast.ToastHelper
import ui.view.NoticeView

import org.libpag.PAGView

import java.util.Date

/**
 * 滑动切换视频顶部信息子View
 */
class FeedShortVideoMsgView : RelativeLayout, NoticeView {

  /**
   * The bound video, read by every render method and replaced on each setData call.
   */
  private var videoInfo: ShortVideoInfo? = null
  /**
   * Per-page state that the render methods read: like, subscribe and fan flags, counts and the
   * host id. Like, subscribe and follow results write back into it. When it is null, the buttons
   * and the content block are hidden.
   */
  private var extraData: FeedShortVideoExtraData? = null

  /**
   * Host callbacks for navigation, sharing, comments and report targets. Every use goes through a
   * safe call, so with no listener set those calls are simply skipped.
   */
  private var listener: ShortComicVideoListener? = null

  /**
   * 分享和赞按钮隐藏标识
   */
  private var buttonsHidden = false
  /**
   * Set by setVideoPlayer. It must be set before setExtraPageInfo or attachProcessListener,
   * otherwise no half-play listener is installed.
   */
  private var videoPlayer: FeedFullScreenPlayer? = null

  // 短视频ID
  private var vid: String? = null

  // 图集ID
  private var animationId: String? = null
  /**
   * Sent with every view-model call and report. setData uses 1 when the video has no
   * extraAnimationType.
   */
  private var videoType: Int = 0

  /**
   * Replaced in setData. The observers are removed from the previous instance first, so one view
   * never listens to two models at once.
   */
  private var viewModel: FeedShortVideoViewModel? = null

  private val logTag = this::class.java.simpleName

  /**
   * Built with this view passed in; the NoticeView overrides below update the fan flag after
   * follow actions.
   */
  private val presenter: FollowPresenter = FollowPresenter(this)

  private var albumMode = false

  // 是否独立短视频
  private var isShortVideo = false

  /**
   * Inflated into this layout on first access, which happens in initView from the constructor, so
   * every binding field exists before any setter runs.
   */
  private val binding by lazy {
    FeedShortVideoFragmentMsgViewBinding.inflate(LayoutInflater.from(context), this, true)
  }

  /**
   * Drives updateFollowAnimation. Only a change from 1 to "related" plays the badge animation;
   * going straight from 0 to related just hides the badge.
   */
  private var addFollowState = 0// 0 默认值; 1 头像下面的是加号; 2 头像下面的是空的;

  private val attachStateListener = AttachStateListener()

  /**
   * Only non-null changes are forwarded, and onFollowChanged then ignores changes that belong to
   * other videos.
   */
  private val followChangeObserver = Observer<ShortVideoInfo.VideoFollowChangeData?> { info ->
    info?.let { onFollowChanged(it) }
  }

  /**
   * Fires for any value on collectStateData, including null. The value itself is unused, because
   * the badge is re-evaluated from extraData.
   */
  private val fansChangeObserver = Observer<Boolean?> { isAddedFans ->
    onFansChanged(isAddedFans)
  }

  /**
   * Both constructors call initView, which wires the click handlers and hides the nickname,
   * play/pause and more buttons until data arrives.
   */
  constructor(context: Context) : super(context) {
    initView()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initView()
  }

  /**
   * Report target for every beacon event; it is null when no listener is set.
   */
  private fun getIReport(): ReportTarget? {
    return listener?.getIReport()
  }

  private val addFollowAnimatorListener = object : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    // Hides the plus badge once its disappear animation finishes, so the badge ends invisible but
    // still takes layout space.
    override fun onAnimationEnd(animation: Animator) {
      binding.addFollow.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
  }

  private val praiseRightListener = object : PAGView.PAGViewListener {
    override fun onAnimationRepeat(view: PAGView?) {
    }

    // When the heart animation finishes, the end frame is set to the image that matches the
    // current like state.
    override fun onAnimationEnd(view: PAGView?) {
      binding.praiseIconRight.setEndFrameImageResource(getPraisePicRight())
    }

    override fun onAnimationCancel(view: PAGView?) {
    }

    override fun onAnimationStart(view: PAGView?) {
    }

    override fun onAnimationUpdate(view: PAGView?) {
    }
  }

  /**
   * Keeps the center animation visible only while it runs, then removes it from layout.
   */
  private val praiseCenterListener = object : PAGView.PAGViewListener {
    override fun onAnimationEnd(view: PAGView?) {
      binding.praiseIconCenter.visibility = View.GONE
    }

    override fun onAnimationStart(view: PAGView?) {
      binding.praiseIconCenter.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(view: PAGView?) {
    }

    override fun onAnimationRepeat(view: PAGView?) {
    }

    override fun onAnimationUpdate(view: PAGView?) {
    }
  }

  /**
   * The follow tip disappears once its one-shot animation ends.
   */
  private val followTipsListener = object : PAGView.PAGViewListener {
    override fun onAnimationEnd(view: PAGView?) {
      LogsManager.debug(logTag, "pagAutoFollowListener: onAnimationEnd")
      binding.followIconTipsAnim.visibility = View.GONE
    }

    override fun onAnimationStart(view: PAGView?) {
    }

    override fun onAnimationCancel(view: PAGView?) {
    }

    override fun onAnimationRepeat(view: PAGView?) {
    }

    override fun onAnimationUpdate(view: PAGView?) {
    }
  }

  /**
   * Entry point for rendering a page. It stores the extra data, redraws the top info, title and
   * content, and re-installs the progress listener on the current player. Call it after setData,
   * because the render methods read the video info and the flags that setData sets.
   */
  fun setExtraPageInfo(extraData: FeedShortVideoExtraData?) {
    this.extraData = extraData
    LogsManager.debug(logTag, "setExtraPageInfo: ${extraData?.extraCartoonId} ${extraData?.extraVideoId}")
    refreshAll()

    bindProcessListener()

    // 未追更时保存播放记录
    if (extraData?.isSubscribedOn() != true) {
      // Playback history is kept only for unsubscribed items: subscribe removes it and unsubscribe
      // saves it again. checkShowFollowTips later reads this history.
      CartoonHistoryUtils.saveVideoPlay(extraData?.extraCartoonId ?: "", extraData?.extraVideoId ?: "")
    }
  }

  /**
   * 监听视频播放进度, 播放过半时检查追更提示
   */
  private fun bindProcessListener() {
    LogUtil.debug(logTag, "setProcessListener: vid=$vid, type=$videoType")
    // Replaces any previous progress listener on the player. The progress is divided by 1000
    // before it is compared with the duration. For example, a duration of 60 and a progress of
    // 30000 give 30, which reaches 60 / 2 and triggers the tip check.
    videoPlayer?.setProcessListener {
      info ->
      videoInfo?.let { videoInfo ->
        val videoDuration = videoInfo.duration
        val playProcess = info / 1000
        if (playProcess >= videoDuration / 2 && !halfPlayReported) {
          LogUtil.debug(logTag, "setProcessListener: play half, vid=$vid, type=$videoType, " +
              "process=$playProcess, duration=$videoDuration")
          checkShowFollowTips()
          // Limits the check to once per binding; setData clears the flag.
          halfPlayReported = true
        }
      }
    }
  }

  // 是否已处理过半播放
  private var halfPlayReported = false

  /**
   * 清除播放器的进度监听
   */
  private fun clearProcessListener() {
    // Passing null detaches this view from the player's progress callbacks.
    videoPlayer?.setProcessListener(null)
  }

  public fun releaseProcessListener() {
    clearProcessListener()
  }

  /**
   * Paired with releaseProcessListener. Re-binding does not reset halfPlayReported, so a check
   * already done for this binding is not repeated.
   */
  public fun attachProcessListener() {
    bindProcessListener()
  }

  fun setVideoPlayer(player: FeedFullScreenPlayer) {
    this.videoPlayer = player
  }

  /**
   * Binds a new video: it copies the ids, type and mode flags, moves both observers to the new
   * view model and resets the half-play flag. It does not render anything; setExtraPageInfo does
   * that.
   */
  fun setData(videoInfo: ShortVideoInfo?, listener: ShortComicVideoListener?, feedShortVideoViewModel: FeedShortVideoViewModel) {
    this.listener = listener
    this.videoInfo = videoInfo
    this.animationId = videoInfo?.extraAnimationId
    this.vid = videoInfo?.vid
    this.videoType = videoInfo?.extraAnimationType ?: 1
    this.albumMode = videoInfo?.isAlbum ?: false
    this.isShortVideo = videoInfo?.isShortVideo ?: false
    viewModel?.followChangeLiveData?.removeObserver(followChangeObserver)
    viewModel?.collectStateData?.removeObserver(fansChangeObserver)
    this.viewModel = feedShortVideoViewModel
    observeLiveData()
    halfPlayReported = false // 数据绑定之后, 需要重置一下过半播放的标记
    LogsManager.debug(logTag, "setData: animationId=$animationId, vid=$vid, type=$videoType, isShortVideo=$isShortVideo")
  }

  /**
   * 数据变化监听
   */
  private fun observeLiveData() {
    // Without a lifecycle owner nothing is observed, so follow and fan changes from the model
    // would not reach this view.
    viewModel?.lifecycleOwner?.let { owner ->
      viewModel?.followChangeLiveData?.observe(owner, followChangeObserver)

      viewModel?.collectStateData?.observe(owner, fansChangeObserver)
    }
  }

  /**
   * 追更状态切换
   */
  private fun onFollowChanged(info: ShortVideoInfo.VideoFollowChangeData) {
    // Only a change whose vid matches this view's video updates extraData and the subscribe icon.
    if (videoInfo?.vid == info.vid) {
      extraData?.setIsSubscribed(info.isSubscribed)
      updateFollowState()
    }
  }

  /**
   * 关注按钮显示隐藏
   */
  private fun onFansChanged(isAddedFans: Boolean?) {
    updateFollowAnimation()
  }

  /**
   * Each part reads videoInfo, extraData and the mode flags, so setData and setExtraPageInfo must
   * both have stored their values first.
   */
  private fun refreshAll() {
    updateTopInfo()
    updateTitle()
    updateVideoContent()
  }

  private fun updateTopInfo() {
    // With no extra data there is nothing to act on, so the whole button column is removed.
    if (this.extraData == null) {
      binding.btnLayout.visibility = View.GONE
      return
    }

    // Respects an earlier hideButtonsAndContent call, which set buttonsHidden.
    binding.btnLayout.visibility = if (buttonsHidden) View.GONE else View.VISIBLE
    // Only standalone short videos show the creator avatar; other videos keep its space with
    // INVISIBLE.
    if (isShortVideo) {
      binding.headLayout.visibility = View.VISIBLE
      ImageLoader.getInstance().load(context, extraData?.header, binding.userHead)
    } else {
      binding.headLayout.visibility = View.INVISIBLE
    }

    updateFollowAnimation()
    updateFollowState()

    // 关联漫画
    val bindingComicId = videoInfo?.comicId
    val bindingChapterId = videoInfo?.chapterId
    // The related-comic entry needs both a comicId and a chapterId and is never shown for
    // standalone short videos. Each render that shows it also sends a view report.
    if (!isShortVideo) {
      if (!bindingComicId.isNullOrEmpty() && !bindingChapterId.isNullOrEmpty()) {
        binding.readComicLayout.visibility = View.VISIBLE
        BeaconReportUtil.reportView(ReportBuilder().withPageInfo(getIReport())
            .withEventType("interac_related"))
        val coverUrl = videoInfo?.bindingComicCoverUrl
        if (!coverUrl.isNullOrEmpty()) {
          ImageLoader.getInstance().load(context, coverUrl, binding.readComicIcon)
        } else {
          binding.readComicIcon.setImageResource(DrawableRes2.feed_read_comic_icon)
        }
      } else {
        binding.readComicLayout.visibility = View.GONE
      }
    } else {
      binding.readComicLayout.visibility = View.GONE
    }

    // Sets a static heart frame from the current like flag; the animated path in togglePraise
    // replaces it.
    binding.praiseIconRight.setFirstFrameImageResource(getPraisePicRight())
    val praiseCount = videoInfo?.goodCount ?: 0
    // A zero or missing count shows the label text instead of a number. The comment and subscribe
    // counts follow the same rule.
    if (praiseCount <= 0) {
      binding.praiseCount.text = "点赞"
    } else {
      binding.praiseCount.text = StringFormatUtils.formatIntCountOneDecimal(praiseCount)
    }

    val commentCount = extraData?.commentCount ?: 0
    if (commentCount <= 0) {
      binding.commentCount.text = "评论"
    } else {
      binding.commentCount.text = StringFormatUtils.formatIntCountOneDecimal(commentCount)
    }
  }

  private fun updateFollowState() {
    // The subscribe button exists only in album mode, and its icon follows isSubscribedOn.
    if (isAlbumMode()) {
      binding.followLayout.visibility = View.VISIBLE
      if (extraData?.isSubscribedOn() == true) {
        binding.followIcon.setBackgroundResource(DrawableRes2.feeds_short_video_subscribe)
      } else {
        binding.followIcon.setBackgroundResource(DrawableRes2.feeds_short_video_unsubscribe)
      }
    } else {
      binding.followLayout.visibility = View.GONE
    }

    // The count is refreshed even when the button is hidden.
    updateFollowCount()
  }

  private fun updateFollowCount() {
    // The count comes from the view model, keyed by the album id. With no model it stays 0, so the
    // label text is shown.
    var count = 0
    viewModel?.let { vm ->
      count = vm.getSubscribedCount(animationId ?: "")
    }
    if (count <= 0) {
      binding.followCount.text = "追更"
    } else {
      binding.followCount.text = StringFormatUtils.formatIntCountOneDecimal(count)
    }
  }

  /**
   * Lets the host redraw the subscribe button after changes made elsewhere.
   */
  public fun refreshFollowState() {
    updateFollowState()
  }

  private fun updateTitle() {
    // The album title shows only in album mode.
    if (isAlbumMode()) {
      binding.shortVideoTitle.text = videoInfo?.extraAnimationTitle
      binding.shortVideoTitle.visibility = View.VISIBLE
    } else {
      binding.shortVideoTitle.visibility = View.GONE
    }
  }

  private fun updateVideoContent() {
    // Same rule as updateTopInfo: no extra data hides the whole description block.
    if (this.extraData == null) {
      binding.videoContentLayout.visibility = View.GONE
      return
    }

    binding.videoContentLayout.visibility = View.VISIBLE
    // nickname
    if (isShortVideo) {
      // A null nickname leaves the nickname view exactly as it was before this render.
      extraData?.nickName?.let { nickName ->
        binding.nickName.text = "@$nickName"
        binding.nickName.visibility = View.VISIBLE
      }
    } else {
      binding.nickName.visibility = View.INVISIBLE
    }

    // 用于显示内容标题
    if (isAlbumMode()) {
      // A numeric episode label gets the episode wrapper, so "3" with title T renders "第3集 | T".
      // Any other label is used as is, as in "番外 | T".
      if (videoInfo?.seqNoDesc?.let { TextUtils.isDigitsOnly(it) } == true) {
        binding.videoContentTitle.text = "第${videoInfo?.seqNoDesc}集 | ${videoInfo?.videoTitle}"
      } else {
        binding.videoContentTitle.text = "${videoInfo?.seqNoDesc} | ${videoInfo?.videoTitle}"
      }
    } else {
      binding.videoContentTitle.text = videoInfo?.videoTitle
    }
    // Each render starts collapsed, whatever state the previous video left behind.
    binding.videoContentTitleCollapseLayout.visibility = View.VISIBLE
    binding.videoContentDescExpandLayout.visibility = View.GONE

    binding.videoContentCollapse.text = videoInfo?.desc
    binding.videoContentExpand.text = videoInfo?.desc

    // Play count and publish date share one line. With no plays only the date shows, and with no
    // createTime the date part is empty.
    val playCount = videoInfo?.playCount?.toInt() ?: 0
    val createTime = videoInfo?.createTime?.toLong()
    if (playCount > 0) {
      binding.videoContentPlaySize.text = "${StringFormatUtils.formatIntCountOneDecimal(playCount)}播放" + " " + formatPublishDate(createTime)
    } else {
      binding.videoContentPlaySize.text = formatPublishDate(createTime)
    }

    // statement
    val statementTips = if (videoInfo?.isFromAi == true) {
      "视频内容由AI生成\n${videoInfo?.supportDesc}"
    } else {
      videoInfo?.supportDesc
    }
    // AI-generated videos get a fixed notice line in front of supportDesc.
    binding.videoContentStatement.text = statementTips

    // 收起/展开
    binding.videoContentCollapseBtn.setOnClickListener {
      onCollapseClick(it)
    }

    binding.videoContentExpandBtn.setOnClickListener {
      onExpandClick(it)
    }

    // Because isShortVideo is passed, standalone short videos get no detail arrow or click. Other
    // videos open the details dialog from the title.
    setEnableClickDetails(isShortVideo)
  }

  /**
   * 控制漫剧是否支持简介详情点击跳转
   */
  private fun setEnableClickDetails(enableClick: Boolean) {
    // Passing true clears the click listener and the end drawable. Passing false adds the right
    // arrow and the details click.
    if (enableClick) {
      binding.videoContentTitle.setOnClickListener(null)
      binding.videoContentTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
          0,
          0,
          0,
          0
      )
    } else {
      binding.videoContentTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
          0,
          0,
          DrawableRes2.arrow_right,
          0
      )
      binding.videoContentTitle.setOnClickListener {
        onDetailsClick(it)
      }
    }
  }

  private fun onDetailsClick(view: View) {
    getDetails()
    // The report is sent after the dialog call, whether or not a dialog could be shown.
    BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(getIReport())
        .withEventType("play_interac")
        .withCategory("video_detail"))
  }

  private fun getDetails() {
    showDetailsDialog()
  }

  private fun onCollapseClick(view: View) {
    // Collapse and expand only swap the two layouts, since both TextViews already hold the same
    // desc.
    binding.videoContentTitleCollapseLayout.visibility = View.VISIBLE
    binding.videoContentDescExpandLayout.visibility = View.GONE

    BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(getIReport())
        .withEventType("video_tips")
        .withCategoryName("close")
        .withExts(videoType.toString()))
  }

  private fun onExpandClick(view: View) {
    binding.videoContentTitleCollapseLayout.visibility = View.GONE
    binding.videoContentDescExpandLayout.visibility = View.VISIBLE

    BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(getIReport())
        .withEventType("video_tips")
        .withCategoryName("open")
        .withExts(videoType.toString()))
  }

  /**
   * publishTime is in seconds and is multiplied by 1000 for Date. Dates in the current year drop
   * the year and older ones include it; null gives an empty string.
   */
  private fun formatPublishDate(publishTime: Long?): String {
    if (publishTime == null) {
      return ""
    }

    val date = Date(publishTime * 1000)
    return if (DateUtil.isSameYear(date.time)) {
      DateUtil.formatDate(date, "MM月dd日")
    } else {
      DateUtil.formatDate(date, "yyyy年MM月dd日")
    }
  }

  /**
   * Also sets buttonsHidden, so a later updateTopInfo keeps the buttons hidden. The content block
   * is set visible again by the next updateVideoContent whenever extra data exists.
   */
  public fun hideButtonsAndContent() {
    binding.btnLayout.visibility = View.GONE
    binding.videoContentLayout.visibility = View.GONE
    buttonsHidden = true
  }

  /**
   * Clears buttonsHidden so later renders show the buttons again.
   */
  public fun showButtonsAndContent() {
    binding.btnLayout.visibility = View.VISIBLE
    binding.videoContentLayout.visibility = View.VISIBLE
    buttonsHidden = false
  }

  /**
   * Shows the filled heart only when extraData exists and its like flag is on.
   */
  private fun getPraisePicRight(): Int {
    return if (extraData != null && extraData?.isGoodOn() == true) {
      DrawableRes2.feed_heart_praise
    } else {
      DrawableRes2.feed_heart_normal
    }
  }

  /**
   * 登录后自动追更
   */
  public fun subscribeAuto() {
    // Auto mode skips the listener notifications but still follows the current flag, so an already
    // subscribed item is unsubscribed.
    subscribe(true)
  }

  /**
   * Login comes first. The current subscribed flag alone picks subscribe or unsubscribe, and
   * isAutoSubscribe only decides whether the listener hears about a manual change. The view-model
   * callback then sets isSubscribed (2 after subscribing, 1 after unsubscribing), swaps the icon,
   * refreshes the count and updates playback history.
   */
  private fun subscribe(isAutoSubscribe: Boolean) {
    if (!LoginManager.isLoggedIn()) {
      JumpHelper.openLogin(context)
      return
    }

    if (extraData != null && extraData?.isSubscribedOn() == true) {
      if (!isAutoSubscribe) {
        // 手动取消追更
        listener?.bindExtraData(null)
      }
      viewModel?.unsubscribe(animationId ?: "", vid, videoType) {
        if (it) {
          extraData?.isSubscribed = 1
          binding.followIcon.setBackgroundResource(DrawableRes2.feeds_short_video_unsubscribe)

          updateFollowCount()
          // Saving the play record again lets this item count toward the follow tip once more.
          CartoonHistoryUtils.saveVideoPlay(extraData?.extraCartoonId ?: "", extraData?.extraVideoId ?: "")
          ToastHelper.showErrorToast("已取消追更")
        } else {
          ToastHelper.showErrorToast("取消追更失败")
        }
      }
    } else {
      if (!isAutoSubscribe) {
        // 手动追更
        listener?.updateItem(null, 1)
      }
      viewModel?.subscribe(animationId ?: "", vid, videoType) {
        if (it) {
          extraData?.isSubscribed = 2
          binding.followIcon.setBackgroundResource(DrawableRes2.feeds_short_video_subscribe)

          // The count is written directly here, without the zero-count label rule used in
          // updateFollowCount.
          binding.followCount.text = StringFormatUtils.formatIntCountOneDecimal(viewModel?.getSubscribedCount(animationId ?: "") ?: 0)
          // A subscribed item drops its history entry and any running follow tip.
          CartoonHistoryUtils.removeHistory(extraData?.extraCartoonId ?: "")
          binding.followIconTipsAnim.visibility = View.GONE
          ToastHelper.showErrorToast("追更成功")
        } else {
          ToastHelper.showErrorToast("追更失败")
        }
      }
    }
  }

  private fun isAlbumMode(): Boolean {
    return albumMode
  }

  private class AttachStateListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
  }

  /**
   * Needs a view model and a FragmentActivity reachable from the context; if either is missing,
   * nothing happens. The dialog pauses and resumes the player through its resume and destroy
   * callbacks. The attach listener registered here is removed on dismiss.
   */
  private fun showDetailsDialog() {
    viewModel?.let { vm ->
      val activity = context?.let { ActivityUtils2.getActivity(it) } as? FragmentActivity ?: return@let
      val fragmentManager = activity.supportFragmentManager
      val iReport = listener?.getIReport()
      this.addOnAttachStateChangeListener(attachStateListener)
      val dialog = FeedShortVideoDetailsDialog().apply {
        this.iReport = iReport
        // Following from the dialog uses auto mode, so the listener is not notified.
        setFollowListener {
          subscribe(true)
        }
        setEpisodeClickListener {
          listener?.showToast(it)
        }
        setViewModel(vm)
        setComicId(animationId ?: "")
        setInitialVid(vid)
        setVipBannerClickListener {
          listener?.showTips(it)
        }
        setUnlockListener {
          listener?.onGetLimitCardClick()
        }
        setResumeListener {
          videoPlayer?.setPaused(false)
        }
        setDestroyListener {
          videoPlayer?.resumePlayback()
        }
        // The dialog receives videoType as its current sequence number.
        setCurrentSeqNo(videoType)
        dismissListener = {
          this@FeedShortVideoMsgView.removeOnAttachStateChangeListener(attachStateListener)
        }
      }

      dialog.show(fragmentManager, "detail_popup")
    }
  }

  public fun handleEvent(loginEvent: LoginEvent) {
    loginEvent.isLoggedOut()
  }

  /**
   * 登录后触发主动点赞和点赞动画
   */
  public fun praiseAfterLogin() {
    startPraiseAnimationCenter()
  }

  /**
   * Requires login. If the item is not yet liked, it sends addGood, and togglePraise runs only
   * when that succeeds. The center animation plays in every logged-in case, including items that
   * are already liked.
   */
  private fun startPraiseAnimationCenter() {
    if (!LoginManager.isLoggedIn()) {
      JumpHelper.openLogin(context)
      return
    }
    if (extraData != null && extraData?.isGoodOn() == false) {
      // 登录后触发主动点赞
      viewModel?.addGood(animationId ?: "", vid ?: "", videoType) {
        if (it) {
          togglePraise()
        }
      }
    }
    // Made visible before playing; praiseCenterListener hides it again at the end.
    binding.praiseIconCenter.visibility = View.VISIBLE
    binding.praiseIconCenter.addAnimationListener(praiseCenterListener)
    binding.praiseIconCenter.setFile(context.assets, "pag/feed/animation_fire_center.pag")
    // Plays once, starting from the first frame.
    binding.praiseIconCenter.setRepeatCount(1)
    binding.praiseIconCenter.setProgress(0.0)
    binding.praiseIconCenter.play()
  }

  private fun startPraiseAnimationRight() {
    // Its listener sets the end image that matches the like state.
    binding.praiseIconRight.addAnimationListener(praiseRightListener)
    binding.praiseIconRight.setFile(context.assets, "pag/feed/animation_heart_right.pag")
    binding.praiseIconRight.setRepeatCount(1)
    binding.praiseIconRight.setProgress(0.0)
    binding.praiseIconRight.play()
  }

  private fun initView() {
    bindClickListeners()

    binding.nickName.visibility = View.GONE
    binding.playPause.visibility = View.GONE
    binding.shortVideoIvMore.visibility = View.GONE

    // The badge listener is added here, and initView runs once per view.
    binding.addFollow.addAnimatorListener(addFollowAnimatorListener)
  }

  private fun bindClickListeners() {
    binding.userHead.setOnClickListener { onUserHeadClick(it) }
    binding.addFollow.setOnClickListener { onAddFollowClick(it) }
    binding.shortVideoIvMore.setOnClickListener { onShareMoreClick(it) }
    binding.shortVideoBackIcon.setOnClickListener { onBackClick(it) }
    binding.shareLayout.setOnClickListener { onShareClick(it) }
    binding.readComicLayout.setOnClickListener { onReadComicClick(it) }
    binding.commentLayout.setOnClickListener { onCommentClick(it) }
    binding.praiseLayout.setOnClickListener { onPraiseClick(it) }
    binding.followLayout.setOnClickListener { onFollowLayoutClick(it) }
    binding.playPause.setOnClickListener { onPlayPauseClick(it) }
  }

  /**
   * Checks run in this order: network, login, then follow permission. If all pass, the fan flag
   * picks unfollow or follow for hostQq, which is empty when unknown. The NoticeView overrides
   * then update the fan state.
   */
  private fun handleFollowClick(view: View) {
    if (!NetworkStateManager.getInstance().isConnected()) {
      ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
      return
    }
    if (LoginManager.isLoggedIn()) {
      if (!PublishPermissionManager.canFollow()) {
        PublishPermissionManager.showPermissionDialog()
      } else {
        val isFans: Boolean = extraData?.isFansOn() ?: false
        val hostQq: String = extraData?.hostQq ?: ""

        if (isFans) {
          presenter.unfollow(hostQq)
        } else {
          // The hash code of the passed view goes to the presenter together with 1;
          // onAddFollowClick passes the badge view.
          presenter.follow(hostQq, view.hashCode(), 1)
        }
      }

    } else {
      JumpHelper.openLogin(context)
    }
  }

  private fun onUserHeadClick(view: View) {
    // Casts the context to Activity, so this view must be created with an Activity context.
    JumpHelper.openUserCardDefault(context as Activity, extraData?.hostQq)

    BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(getIReport())
        .withEventType("play_interac")
        .withCategoryName("user")
        .withExts(videoType.toString()))

    listener?.showLimitCard(extraData)
  }

  private fun onAddFollowClick(view: View) {
    handleFollowClick(binding.addFollow)
    BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(getIReport())
        .withEventType("play_interac")
        .withCategoryName("follow")
        .withExts(videoType.toString()))
  }

  private fun onShareMoreClick(view: View) {
    listener?.onShareClick()
    BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(getIReport())
        .withEventType("play_setting")
        .withCategoryName("more_setting")
        .withExts(videoType.toString()))
  }

  private fun onBackClick(view: View) {
    // The back tap only notifies the listener.
    listener?.onPageResume()
  }

  private fun onShareClick(view: View) {
    listener?.onShareClick()
    BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(getIReport())
        .withEventType("play_interac")
        .withCategoryName("share")
        .withExts(videoType.toString()))
  }

  private fun onReadComicClick(view: View) {
    // Passes comicId, chapterId and a source tag to the listener. The comic update bar makes the
    // same call with its own tag.
    listener?.shareToPlatform(
        videoInfo?.comicId ?: "",
        videoInfo?.chapterId,
        "interac_related"
    )

    BeaconReportUtil.reportClick(
        ReportBuilder().withPageInfo(getIReport())
            .withEventType("interac_related")
    )
  }

  private fun onCommentClick(view: View) {
    // Builds a comment topic from the vid and the host. targetType is 5 for standalone short
    // videos and 13 otherwise.
    val topic = Topic().apply {
      topicId = vid
      videoType = this@FeedShortVideoMsgView.videoType
      hostQq = extraData?.hostQq ?: ""
      nickName = extraData?.nickName
      commentCount = extraData?.commentCount ?: 0
      targetType = if (isShortVideo) {
        5
      } else {
        13
      }
    }
    listener?.onTopicSelected(topic)

    BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(getIReport())
        .withEventType("play_interac")
        .withCategoryName("reply")
        .withExts(videoType.toString()))
  }

  private fun onPraiseClick(view: View) {
    if (!LoginManager.isLoggedIn()) {
      JumpHelper.openLogin(context)
    } else {
      // The current like flag picks delGood or addGood, and togglePraise flips the flag only on
      // success.
      if (extraData?.isGoodOn() == true) {
        // 取消点赞
        viewModel?.delGood(animationId ?: "", vid ?: "", videoType) {
          if (it) {
            togglePraise()
          }
        }
      } else {
        // 添加点赞
        viewModel?.addGood(animationId ?: "", vid ?: "", videoType) {
          if (it) {
            togglePraise()
          }
        }
      }
    }

    // The category is read from the like flag at the moment this line runs.
    BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(getIReport())
        .withEventType("play_interac")
        .withCategoryName(if (extraData?.isGoodOn() == true) "unlike" else "like")
        .withExts(videoType.toString()))
  }

  /**
   * Flips the like flag, then redraws the count from videoInfo.goodCount, which this method does
   * not change. Turning the like on plays the heart animation; turning it off sets the static
   * image at once.
   */
  private fun togglePraise() {
    extraData?.let {
      it.setIsGood(!it.isGoodOn())
    }

    binding.praiseCount.text = StringFormatUtils.formatIntCountOneDecimal(videoInfo?.goodCount ?: 0)
    if (extraData?.isGoodOn() == true) {
      startPraiseAnimationRight()
    } else {
      binding.praiseIconRight.setFirstFrameImageResource(getPraisePicRight())
    }
  }

  public fun hidePlayPause() {
    binding.playPause.visibility = View.GONE
  }

  public fun showPlayPause() {
    // The icon is refreshed from the player before showing, so it matches the current playback
    // state.
    updatePlayPauseIcon()
    binding.playPause.visibility = View.VISIBLE
  }

  public fun updateAndHidePlayPause() {
    updatePlayPauseIcon()
    binding.playPause.visibility = View.GONE
  }

  public fun updatePlayPause() {
    updatePlayPauseIcon()
  }

  private fun updatePlayPauseIcon() {
    if (videoPlayer?.isPlaying() == true) {
      binding.playPause.setImageResource(DrawableRes2.pause)
    } else {
      binding.playPause.setImageResource(DrawableRes2.play)
    }
  }

  /**
   * A playing video is paused and a paused one resumes. Any other player state, or no player, asks
   * the listener to hide progress and shows the play icon.
   */
  private fun onPlayPauseClick(view: View) {
    if (videoPlayer?.isPlaying() == true) {
      videoPlayer?.setPaused(true)
      binding.playPause.setImageResource(DrawableRes2.play)
    } else if (videoPlayer?.isPausing() == true) {
      videoPlayer?.resumePlayback()
      binding.playPause.setImageResource(DrawableRes2.pause)
    } else {
      listener?.hideProgress()
      binding.playPause.setImageResource(DrawableRes2.play)
    }
  }

  private fun onFollowLayoutClick(view: View) {
    subscribe(false)
  }

  /**
   * A host counts as related when the user is logged in and the fan flag is on, or when hostQq
   * equals LoginManager.getRefreshToken(). For a related host, a running animation is left alone;
   * a visible plus (state 1) plays its disappear animation, otherwise the badge is just hidden. An
   * unrelated host gets the badge reset to its first frame and shown.
   */
  private fun updateFollowAnimation() {
    if ((LoginManager.isLoggedIn() && extraData?.isFansOn() == true) || extraData?.hostQq == LoginManager.getRefreshToken()) {
      // 已添加关系 或 自己

      if (binding.addFollow.isAnimating) {
        return
      }
      if (addFollowState == 1) {
        binding.addFollow.playAnimation()
      } else {
        binding.addFollow.visibility = View.INVISIBLE
      }
      addFollowState = 2
    } else {
      // 未添加关系
      binding.addFollow.progress = 0f
      binding.addFollow.visibility = View.VISIBLE
      addFollowState = 1
    }
  }

  private fun updateBindingComic() {
    // For example, latedSeqno 12 and setSize 10 show the bar reading "已更新至12话". Equal values, or a
    // missing comicId or chapterId, hide it.
    val latestChapterId = videoInfo?.latedSeqno ?: 0
    val currentChapterId = videoInfo?.setSize ?: 0
    if (isAlbumLastSet() && !videoInfo?.comicId.isNullOrEmpty() && !videoInfo?.chapterId.isNullOrEmpty() && latestChapterId > currentChapterId) {
      // 完结漫画 && 最后一集; 有更新
      showComicUpdateBar()
    } else {
      hideBindingComic()
    }
  }

  public fun updateBindingComicState() {
    updateBindingComic()
  }

  /**
   * Both the album flag and the last-set flag must be true.
   */
  private fun isAlbumLastSet(): Boolean {
    return videoInfo?.isAlbum == true && videoInfo?.isLastSet == true
  }

  /**
   * 绑定漫画更新播放置顶栏
   */
  private fun showComicUpdateBar() {
    val clickListener = View.OnClickListener {
      onBindingComicBarClick(it)
    }
    binding.tvBindingComicDesc.text = "同名漫画已更新至${videoInfo?.latedSeqno}话"
    binding.bindingComicBar.setOnClickListener(clickListener)
    binding.btnReadComic.setOnClickListener(clickListener)
    binding.bindingComicBar.visibility = View.VISIBLE

    // The anchor margin grows from 98 to 118 dp while the bar is shown, which moves the progress
    // anchor above it.
    setAnchorBottomMargin(118)
    BeaconReportUtil.reportView(
        ReportBuilder().withPageInfo(getIReport())
            .withEventType("float_related")
    )
  }

  /**
   * 隐藏绑定的完结漫画更新提示栏
   */
  private fun hideBindingComic() {
    binding.bindingComicBar.visibility = View.GONE
    setAnchorBottomMargin(98)
  }

  /**
   * Converts dp to pixels with the display density; for example, 118 at density 3.0 gives 354 px.
   * Params that are not ConstraintLayout params are left unchanged, but a layout pass is still
   * requested.
   */
  private fun setAnchorBottomMargin(bottom: Int) {
    val params = binding.spaceProgressAnchor.layoutParams
    if (params is ConstraintLayout.LayoutParams) {
      params.bottomMargin = (bottom * resources.displayMetrics.density).toInt()
    }
    binding.main.requestLayout()
  }

  /**
   * 完结漫画更新提示栏点击
   */
  private fun onBindingComicBarClick(view: View) {
    // 上报
    BeaconReportUtil.reportClick(ReportBuilder().withPageInfo(getIReport())
        .withEventType("float_related"))

    // Same listener call as the related-comic entry, tagged with the bar as the source.
    listener?.shareToPlatform(videoInfo?.comicId ?: "", videoInfo?.chapterId, "binding_comic_bar")
  }


  /**
   * Marks the host as a fan and pushes true to collectStateData. fansChangeObserver then receives
   * it and redraws the badge.
   */
  override fun showNotice(uin: String, recommendId: Int?) {
    extraData?.setIsFans(true)
    viewModel?.collectStateData?.value = true
  }

  /**
   * The reverse of showNotice: clears the fan flag and pushes false.
   */
  override fun onSent(uin: String) {
    extraData?.setIsFans(false)
    viewModel?.collectStateData?.value = false
  }

  override fun onPicked(uin: String) {
  }

  override fun onCopied(uin: String) {
  }

  /**
   * 检测是否需要显示追更提示, 视频播放过半时调用
   */
  private fun checkShowFollowTips() {
    // Checks run in this order: standalone short video, already subscribed, last play time on the
    // current day, then play count. Only the last check can show the tip.
    if (isShortVideo) {
      // 独立短视频不需要显示追更提示
      LogsManager.debug(logTag, "checkShowFollowTips: isShortVideo, no need to show follow tips")
      return
    }

    if (extraData?.isSubscribedOn() == true) {
      // 追更状态不需要显示提示
      LogsManager.debug(logTag, "checkShowFollowTips: isSubscribed = true, no need to show follow tips")
      return
    }

    if (DateUtil.isSameDay(CartoonHistoryUtils.getLastPlayTime(videoInfo?.extraAnimationId ?: ""))) {
      // 当天已经显示过，不需要再显示提示动画
      LogsManager.debug(logTag, "checkShowFollowTips: already shown today, no need to show follow tips")
      return
    }

    // Two or more recorded plays for the album show the tip, and the album's history entry is then
    // touched.
    if (CartoonHistoryUtils.getPlaySize(videoInfo?.extraAnimationId ?: "") >= 2) {
      LogsManager.debug(logTag, "checkShowFollowTips: play count >= 2, show follow tips")

      binding.followIconTipsAnim.visibility = View.VISIBLE
      binding.followIconTipsAnim.setFile(context.assets, "pag/feed/animation_auto_follow.pag")
      binding.followIconTipsAnim.setProgress(0.0)
      binding.followIconTipsAnim.setRepeatCount(1)
      // The listener is added before playing, so the end callback hides the tip.
      binding.followIconTipsAnim.addAnimationListener(followTipsListener)
      binding.followIconTipsAnim.play()

      // 记录提示显示
      CartoonHistoryUtils.touchHistory(videoInfo?.extraAnimationId ?: "")
    } else {
      LogsManager.debug(logTag, "checkShowFollowTips: play count < 2, no need to show follow tips")
    }
  }
}
