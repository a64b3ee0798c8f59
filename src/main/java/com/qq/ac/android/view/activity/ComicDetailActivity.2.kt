package com.qq.ac.android.view.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.ArtistList
import com.qq.ac.android.bean.httpresponse.ComicDetailRecommand
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.library.ToastHelper
import com.qq.ac.android.library.common.CommonRecyclerAdapter
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.presenter.RelationshipPresenter
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.BeaconUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.mtareport.DyMtaInfo
import com.qq.ac.android.utils.BarUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfacev.IComicDetailNew
import com.qq.ac.android.view.interfacev.IComicTopic
import com.qq.ac.android.view.interfacev.IGiftComicDetail
import com.qq.ac.android.view.interfacev.IRelationship
import com.tencent.mediaplayer.CM_IMediaPlayer
import h.c_2

public class ComicDetailActivity : BaseActionBarActivity(),
    IComicDetailNew,
    ShareBtnView.ShareBtnClickListener,
    PageStateView.PageStateClickListener,
    View.OnClickListener,
    IGiftComicDetail,
    IComicTopic,
    IRelationship {
  private val coverWidthLarge: Float

  private val baseTextSize: Float

  private val bottomHeight: Float

  private val collapsedTopMarginDp: Float

  private val animationDuration: Long

  private lateinit var recommendList: ArrayList<ComicDetailRecommand>

  private val introLazy: c_2<*>

  private val appBarLayout: c_2<*>

  private val bottomFloatStartRead: c_2<*>

  private val tagLazy: c_2<*>

  private var titleTextSizeSmall: Float

  private var titleTextSizeLarge: Float

  private var contentWidth: Int

  private var comicUrl: String = ""

  private var comicId: String? = null

  private var comicAuthor: String = ""

  private val modId: String

  private val downloadModId: String

  private val modIdRecommend: String

  private val currentPageId: String

  private var isNeedRefresh: Boolean = false

  private var isFirstLoad: Boolean = true

  private val TAG: String

  private var presenter: ComicDetailPresenterNew? = null

  private var collapsedActionBarView: View? = null

  private val relationshipPresenter: RelationshipPresenter

  private var coverLayoutParams: ViewGroup.LayoutParams? = null

  private var artistAdapter: CommonRecyclerAdapter<ArtistList>? = null

  private var contentContainer: ViewGroup? = null

  private var mediaPlayer: CM_IMediaPlayer? = null

  private var playStartTime: Long = 0

  private var hasPlayerStarted: Boolean = false

  public fun getShareModId(): String {
    return downloadModId
  }

  override fun getRecommendModId(): String {
    return modIdRecommend
  }

  public fun reportModClick(mod_id: String) {
    val reportBean = ReportBean()
    reportBean.setPage(this)
    reportBean.setModId(mod_id)
    BeaconReportUtil.reportModule(reportBean)
  }

  /**
   * Item-level click report carrying index, item id and action, sent through reportModuleItem
   * rather than reportModule.
   */
  public fun reportModClick(mod_id: String, startImageActivityBeaconData: DyMtaInfo?,
      action: String?, firstCode: String?, number: Int) {
    val reportBean = ReportBean()
    reportBean.setPage(this)
    reportBean.setModId(mod_id)
    reportBean.setMtaInfo(startImageActivityBeaconData)
    reportBean.setIndex(number)
    reportBean.setItemId(firstCode)
    reportBean.setActionName(action)
    BeaconReportUtil.reportModuleItem(reportBean)
  }

  /**
   * True only on Wi-Fi while the video is shown.
   */
  public fun isNetworkAndLoggedIn(): Boolean {
    return NetWorkManager.getInstance().isWifi() && isVideoShown()
  }

  public fun reportTopicExposure(moduleId: String, index: Int, view: TopicIndentationCardView?) {
    // The card's report id is recorded only when checkIsNeedReport allows this module.
    if (checkIsNeedReport(moduleId)) {
      addAlreadyReportId(view?.getReportId(index))
    }
  }

  /**
   * Pauses and reports stats only when the player is actually playing.
   */
  public fun pauseVideoOnStop() {
    if (mediaPlayer?.isPlaying() == true) {
      mediaPlayer?.pause()
      reportVideoStat()
    }
  }

  override fun notifyComicDetailSuccess(isFromCache: Boolean) {
    bindBasicInfo()
    bindCatalog()
    bindMonthTicketInfo()
    setWorkCircle()
    setSameSeries()
    initRecommendList()
    bindMayLike(presenter?.getRecommendList())
    showLoading2()
    bindFreeInfo(presenter!!.getFreeInfo())
    showAuthorCard()
    // Cached results skip the network follow-ups; the extra info and recommendation loads run once
    // fresh data arrives, so a cache hit followed by a network hit loads them only once.
    if (!isFromCache) {
      // Recommended comic ids joined with "|"
      var param: String = ""
      val recommandList: ArrayList<ComicDetailRecommand>? = presenter!!.getRecommendList()
      if (recommandList != null) {
        for (item in recommandList) {
          param = "${param}${item?.comic_id}|"
        }
        // Drops the trailing separator, so ids 12 and 34 give "12|34" rather than "12|34|". An
        // empty or null list sends "".
        if (param.length > 0) {
          param = param.substring(0, param.length - 1)
        }
      }
      presenter!!.loadExtraInfo(comicId)
      presenter!!.loadRecommendInfo(comicId, param)
    }
    LogUtil.info(TAG, "notifyComicDetailSuccess isFromCache = " + isFromCache)
    // The player is set up only for fresh data, not for the cached pass.
    if (!isFromCache) {
      initVideoPlayer()
    }
    updateSystemBarMargins()
  }

  public fun playVideo() {
    if (isVideoShown()) {
      startVideoPlayback()
      onVideoPlayStarted()
    } else {
      // Move the cover down to make room for the video, then start playing
      val coverLayoutParams: ViewGroup.MarginLayoutParams? =
          getCoverContainer().layoutParams as? ViewGroup.MarginLayoutParams
      val finalMargin: Int =
          ScreenUtils.dp2px(if (hasDynamicChildren()) bottomHeight else collapsedTopMarginDp)
      // Animates the cover's top margin from its collapsed value, dp2px(baseTextSize), to the same
      // end value updateCoverMargin uses when the video is shown.
      val valueAnimator: ValueAnimator = ValueAnimator.ofInt(*intArrayOf(ScreenUtils.dp2px(baseTextSize),
          finalMargin))
      valueAnimator.setDuration(animationDuration)
      // 8 is View.GONE. The bottom view is hidden only when there are no dynamic children,
      // matching updateCoverMargin.
      if (!hasDynamicChildren()) {
        getCoverBottomView().setVisibility(8)
      }
      valueAnimator.addListener(object : Animator.AnimatorListener {
        override
        public fun onAnimationStart(animator: Animator) {
        }

        override
        // Playback starts only after the margin animation reaches its end, so the video appears
        // once the cover has moved.
        public fun onAnimationEnd(animator: Animator) {
          startVideoPlayback()
          onVideoPlayStarted()
        }

        override
        public fun onAnimationRepeat(animator: Animator) {
        }

        override
        public fun onAnimationCancel(animator: Animator) {
        }
      })
      valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override
        public fun onAnimationUpdate(animator: ValueAnimator) {
          val value: Int? = animator.animatedValue as? Int
          coverLayoutParams?.topMargin = value!!
          getCoverContainer().setLayoutParams(coverLayoutParams)
        }
      })
      valueAnimator.start()
    }
    reportSubModClick(modId, "play")
    // Marks the play as user-started; reportVideoStat sends is_auto as the inverse of this flag.
    hasPlayerStarted = true
  }

  override fun showTips(tips: String?) {
    if (tips != null) {
      ToastHelper.showToast(tips)
    }
  }

  public fun enterFullScreen() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN)
    // Kept so exitFullScreen can reapply these params and reset the height.
    coverLayoutParams = getVideoFrame().layoutParams
    val layoutParams: ViewGroup.LayoutParams? = getVideoFrame().layoutParams
    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    getVideoFrame().setLayoutParams(layoutParams)
    collapsedActionBarView?.setVisibility(View.GONE)
    val marginParams1: ViewGroup.MarginLayoutParams? =
        getVideoContainer().layoutParams as? ViewGroup.MarginLayoutParams
    // Full screen drops the status-bar gap; exitFullScreen puts it back as the status bar height.
    marginParams1?.topMargin = 0
    getVideoContainer().setLayoutParams(marginParams1)
    reportSubModClick(modId, "full_screen")
  }

  override fun onExtraInfoLoaded() {
    bindHeaderBackground()
    refreshCollectState()
    scrollCatalogToLatest()
    bindFreeInfo(presenter?.getExtraFreeInfo())
    refreshTicketEntry()
    refreshExtraViews()
  }

  public fun exitFullScreen() {
    val window: Window = getWindow()
    val attrs: WindowManager.LayoutParams = window.getAttributes()
    // Leaving full screen always forces portrait.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    // Masks with the complement so only FLAG_FULLSCREEN is cleared and other window flags stay
    // set.
    attrs.flags = attrs.flags and (WindowManager.LayoutParams.FLAG_FULLSCREEN).inv()
    window.setAttributes(attrs)
    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    getVideoFrame().setLayoutParams(coverLayoutParams)
    coverLayoutParams?.height = ScreenUtils.dp2px(coverWidthLarge)
    collapsedActionBarView?.setVisibility(View.VISIBLE)
    val marginParams1: ViewGroup.MarginLayoutParams? =
        getVideoContainer().layoutParams as? ViewGroup.MarginLayoutParams
    marginParams1?.topMargin = BarUtils.getStatusBarHeight(this)
    getVideoContainer().setLayoutParams(marginParams1)
  }

  override fun notifyComicDetailError(errorCode: Int?) {
    // Only 403 resets the page state. A null code or any other code shows the error view.
    if (errorCode == null || errorCode != 403) {
      showError()
    } else {
      resetPageState()
    }
  }

  public fun showShareButton() {
    // A null comicId is passed as "".
    getShareButton()?.setShareBtnClickListener(this, comicId ?: "")
    getShareButton().setVisibility(View.VISIBLE)
    reportSubModClick(downloadModId, "share")
  }

  override fun getTagId(): String? {
    return presenter!!.getComicInfo()?.getTagId()
  }

  public fun updateTopicGoodCount(topicId: String, good_count: Int) {
    presenter!!.getTopicList()?.let { topics ->
      for (topic in topics) {
        if (topic?.topic_id == topicId) {
          topic?.let {
            it.good_count = good_count
          }
        }
      }
    }
    for (index in 0..getTopicContainer().getChildCount()) {
      val childAt: View? = getTopicContainer().getChildAt(index)
      if (childAt is TopicIndentationCardView) {
        childAt.refreshGoodCount()
      }
    }
  }

  public fun reloadIfNeeded() {
    if (isNeedRefresh) {
      // The flag is cleared before reloading, so each set flag triggers one reload.
      isNeedRefresh = false
      presenter!!.loadExtraInfo(comicId)
    }
  }

  override fun onAddCollectResult(resultCode: Int) {
    // Three outcomes: success, over the collection limit, or any other failure.
    if (resultCode == ComicDetailPresenterNew.getCollectSuccessCode()) {
      getCollectButtonView().setText("已收藏")
      getCollectButtonView().setTextColor(getResources().getColor(R.color.text_color_9))
      getCollectCountView().setTextColor(getResources().getColor(R.color.text_color_9))
      presenter!!.getComicInfo()?.let {
        // The count goes up by one locally after a successful add, e.g. "99" becomes "100", then
        // it is formatted for display.
        it.coll_count = (StringUtil.parseLong(presenter!!.getComicInfo()?.coll_count) + 1L).toString()
      }
      getCollectCountView().setText(
          StringUtil.formatCount(StringUtil.parseLong(presenter!!.getComicInfo()?.coll_count)))
      ToastHelper.showSuccessToast("已收藏")
      PushUtils.checkPushGuide(getActivity())
    } else if (resultCode == ComicDetailPresenterNew.getCollectLimitCode()) {
      ToastHelper.showToastRes(this, R.string.collection_exceeds_the_upper_limit)
    } else {
      ToastHelper.showToast("添加收藏失败")
    }
  }

  public fun reportVideoStat() {
    val props: Bundle = Bundle()
    props.putString("v_id", presenter?.getComicInfo()?.getVideo()?.getVid())
    props.putString("item_id", presenter?.getComicInfo()?.comic_id)
    props.putString("item_type", "comic")
    // With no player this sends "0"; otherwise it sends a float string such as "1500.0".
    props.putString("cur", (mediaPlayer?.getCurrentPostion()?.toFloat() ?: 0).toString())
    // Whole seconds since playStartTime; 2500 ms gives 2 because of integer division.
    props.putLong("du", (System.currentTimeMillis() - playStartTime) / 1000)
    props.putString("total", (mediaPlayer?.getDuration()?.toFloat() ?: 0).toString())
    props.putBoolean("is_auto", !hasPlayerStarted)
    BeaconUtil.reportVideoEvent(getMtaPageId(), props)
  }

  public fun updateSystemBarMargins() {
    val statusParams: ViewGroup.MarginLayoutParams =
        getStatusBarView().layoutParams as ViewGroup.MarginLayoutParams
    val titleParams: ViewGroup.MarginLayoutParams =
        getTitleBarView().layoutParams as ViewGroup.MarginLayoutParams
    val headerParams: ViewGroup.LayoutParams = getHeaderView().layoutParams
    // Until the detail is ready, the status and title views sit below the system status bar, and
    // the header grows by that height. For example, dp2px(44) = 132 at density 3, plus a 63 px
    // bar, gives 195 px.
    if (!isDetailReady()) {
      statusParams.topMargin = BarUtils.getStatusBarHeight(this)
      titleParams.topMargin = BarUtils.getStatusBarHeight(this)
      headerParams.height = ScreenUtils.dp2px(44.0F) + BarUtils.getStatusBarHeight(this)
    } else {
      statusParams.topMargin = 0
      titleParams.topMargin = 0
      headerParams.height = ScreenUtils.dp2px(44.0F)
    }
    getStatusBarView().setLayoutParams(statusParams)
    getTitleBarView().setLayoutParams(titleParams)
    getHeaderView().setLayoutParams(headerParams)
  }

  override fun onRetryClick() {
    presenter!!.loadComicDetail(comicId)
  }

  public fun updateIntroLayout() {
    // With the video shown, the intro is limited to 3 lines; otherwise the collapsed view is used
    // with no line limit.
    if (isVideoShown()) {
      getCollapsedView().setVisibility(View.GONE)
      getIntroLayout().setVisibility(View.VISIBLE)
      getIntroTextView().setVisibility(View.VISIBLE)
      getIntroTextView().setMaxLines(3)
    } else {
      getCollapsedView().setVisibility(View.VISIBLE)
      getIntroLayout().setVisibility(View.GONE)
      getIntroTextView().setVisibility(View.GONE)
      getIntroTextView().setMaxLines(Int.MAX_VALUE)
    }
  }

  /**
   * This is the non-animated form of playVideo's end states, applied directly from isVideoShown.
   */
  public fun updateCoverMargin() {
    val expanded: Boolean = isVideoShown()
    if (expanded) {
      val coverParams: ViewGroup.MarginLayoutParams? =
          getCoverContainer().layoutParams as? ViewGroup.MarginLayoutParams
      val marginPx: Int =
          ScreenUtils.dp2px(if (hasDynamicChildren()) bottomHeight else collapsedTopMarginDp)
      coverParams?.topMargin = marginPx
      getCoverContainer().setLayoutParams(coverParams)
      if (!hasDynamicChildren()) {
        getCoverBottomView().setVisibility(8)
      }
    } else {
      val coverParams: ViewGroup.MarginLayoutParams? =
          getCoverContainer().layoutParams as? ViewGroup.MarginLayoutParams
      coverParams?.topMargin = ScreenUtils.dp2px(baseTextSize)
      getCoverContainer().setLayoutParams(coverParams)
    }
  }
}
