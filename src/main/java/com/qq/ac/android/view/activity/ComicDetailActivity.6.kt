package com.qq.ac.android.view.activity

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.ArtistList
import com.qq.ac.android.community.IndentationCardView
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.library.ToastHelper
import com.qq.ac.android.library.common.CommonRecyclerAdapter
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.utils.ComicBookUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.ExpandableTextView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.interfacev.IComicDetailNew
import com.qq.ac.android.view.interfacev.IComicTopic
import com.qq.ac.android.view.interfacev.IGiftComicDetail
import com.qq.ac.android.view.interfacev.IRelationship
import com.qq.ac.android.view.uistandard.covergrid.SameSeriesView
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView
import com.tencent.liteav.play.superplayer.playerview.TYSuperPlayerView
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory
import h.c_2

class ComicDetailActivity : BaseActionBarActivity(), IComicDetailNew, ShareBtnView.ShareBtnClickListener, PageStateView.PageStateClickListener, View.OnClickListener, IGiftComicDetail, IComicTopic, IRelationship {

    companion object

    private var artistAdapter: CommonRecyclerAdapter<ArtistList>? = null
    private var mediaPlayerFactory: CMediaPlayerFactory? = null
    private var mediaPlayer: CM_IMediaPlayer? = null
    private var hasPlayerStarted: Boolean = false
    var contentContainer: ViewGroup? = null

    var sessionId: String? = null

    val TAG: String

    val coverWidthLarge: Float
    val baseTextSize: Float
    val bottomHeight: Float
    private val animationDuration: Long

    private var presenter: ComicDetailPresenterNew? = null

    val actionBarFrame: c_2
    val bottomFloatCommentCount: c_2
    val basicInfoOperationIcon: c_2
    val basicInfoComicTitle: c_2
    val basicInfoCommentCount: c_2
    val basicInfoDescExpandIcon: c_2

    val pageModId: String
    val modId: String

    fun setSameSeries() {
        val sameSeries = ArrayList<SameSeriesView>()
        val size = presenter?.getSameSeriesList()?.size ?: 0
        // A null presenter or an empty list both count as zero and hide the section.
        if (size == 0) {
            sameSeriesContainer.setVisibility(View.GONE)
        } else {
            sameSeriesContainer.setVisibility(View.VISIBLE)
            val actionBaseList = presenter!!.getSameSeriesList()
            if (actionBaseList != null) {
                for (i in actionBaseList.indices) {
                    val subViewAction = actionBaseList[i]
                    val sameSeriesView = createSameSeriesView(subViewAction, subViewAction, i)
                    sameSeries.add(sameSeriesView)
                    sameSeriesView.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                        override fun onDraw() {
                            // checkIsNeedReport plus addAlreadyReportId make the report fire once
                            // per introModId, however many views share this listener and however
                            // often they redraw.
                            if (!checkIsNeedReport(introModId)) return
                            val location = IntArray(2)
                            sameSeriesLayout.getLocationOnScreen(location)
                            // Counts as on screen only when the anchor's top is below the screen
                            // top and a further 68dp still fits above the bottom of the decor
                            // view.
                            val inScreen = location[1] > 0 && location[1] + ScreenUtils.dp2px(68f) < window.decorView.height
                            if (inScreen) {
                                addAlreadyReportId(introModId)
                                reportModClick(introModId)
                            }
                        }
                    })
                }
            }

            // Old children are dropped before the new list is set, so a repeat call does not
            // duplicate views.
            sameSeriesLayout.removeAllViews()
            sameSeriesLayout.setChildViews(sameSeries)
            sameSeriesContainer.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    if (!checkIsNeedReport(introModId)) return
                    val location = IntArray(2)
                    sameSeriesAnchor.getLocationOnScreen(location)
                    val inScreen = location[1] > 0 && location[1] + ScreenUtils.dp2px(68f) < window.decorView.height
                    if (inScreen) {
                        addAlreadyReportId(introModId)
                        reportModClick(introModId)
                    }
                }

            })
        }
    }

    override fun closePage() {
        finish()
    }

    fun setFavoriteStyle() {
        collectButtonView.text = "收藏"
        collectButtonView.setTextColor(resources.getColor(R.color.text_color_3))
        collectCountView.setTextColor(resources.getColor(R.color.text_color_3))
    }

    fun initListeners() {
        introTextView.setOnlyExpand(true)
        introTextView.setOnExpandListener(object : ExpandableTextView.OnExpandListener {
            override fun onExpand(view: ExpandableTextView) {
                introMoreView.visibility = View.GONE
            }

            override fun onCollapse(view: ExpandableTextView) {
            }
        })

        updateIntroLayout()
        buyButtonView.setOnClickListener {
            // The jump and the report happen only when the first child of the buy button data has
            // an action.
            presenter?.getBuyButtonData()?.children?.get(0)?.action?.let {
                DynamicViewBase.getJumpType(presenter?.getBuyButtonData()?.children?.get(0)?.action).startToJump(this, presenter?.getBuyButtonData()?.children?.get(0), getSessionId(bottomModId))
                reportSubModClick(bottomModId, "ac")
            }
        }

        expandView.setOnClickListener {
            // Lifts the height cap on the top info block so the expanded content is not clipped.
            topInfoLayout.maxHeight = Int.MAX_VALUE
            // Only a tag explicitly set to false skips the expand animation
            val isCollapsed = collapsedView.tag as? Boolean
            if (isCollapsed != false) {
                val ta = AnimationSet(true)
                ta.duration = animationDuration
                // Slides the collapsed view 5dp down while the alpha animation fades it out.
                ta.addAnimation(TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, ScreenUtils.dp2px(5f).toFloat()))
                ta.addAnimation(AlphaAnimation(1f, 0f))
                ta.repeatCount = 0
                collapsedView.startAnimation(ta)
                ta.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        collapsedView.visibility = View.GONE
                        artistAdapter?.notifyDataSetChanged()
                    }

                    override fun onAnimationStart(animation: Animation?) {
                        collapsedView.tag = true
                    }
                })
                introExpandView.visibility = View.GONE
                titleView.measure(0, 0)
                // Height the intro grows to: the description measured at the content width minus
                // 84dp (32 + 9 + 35 + 8), plus the title's height, plus the touchDownY + touchUpY
                // spacing.
                var toMeasure = (measureDescriptionHeight(contentWidth - ScreenUtils.dp2px((32 + 9 + 35 + 8).toFloat())) + titleView.measuredHeight + ScreenUtils.dp2px(touchDownY + touchUpY)).toFloat()
                val li = ObjectAnimator.ofFloat(0f, toMeasure)
                li.duration = animationDuration
                li.repeatCount = 0
                // Zero the max height before showing the layout so it starts collapsed and the
                // animator can grow it from nothing.
                introLayout.maxHeight = 0
                introExpandView.visibility = View.VISIBLE
                introLayout.visibility = View.VISIBLE
                // Each frame sets the max height and fades in by progress; halfway to toMeasure
                // gives alpha 0.5.
                li.addUpdateListener { animation ->
                    val value = animation.animatedValue as? Float
                    introLayout.maxHeight = value?.toInt() ?: 0
                    introLayout.alpha = if (value != null) value / toMeasure else 1f
                }
                li.start()
            }
            reportSubModClick(bottomModId, "extend")
        }

        favoriteTextView.setOnClickListener(this)
        commentButtonView.setOnClickListener(this)
        scoreTextView.setOnClickListener(this)
        shareView.setOnClickListener(this)
        initAuthorAdapter()
        artistRecyclerView.adapter = artistAdapter
        artistRecyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
    }

    fun setWorkCircle() {
        // Clearing first keeps repeated calls from stacking duplicate cards.
        topicContainer.removeAllViews()
        // presenter must already be set; an empty or null topic list hides the whole section.
        val size = presenter!!.getTopicList()?.size ?: 0
        if (size == 0) {
            topicContainerView.visibility = View.GONE
        } else {
            topicContainerView.visibility = View.VISIBLE
            updateTopicInfo()
            setWorkCircleItem()
            updateMoreContentLabel()
            topicContainerView.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    if (!checkIsNeedReport(recommendModId)) return
                    val location = IntArray(2)
                    workcircleView.getLocationOnScreen(location)
                    val inScreen = location[1] > 0 && location[1] + ScreenUtils.dp2px(68f) < window.decorView.height
                    if (inScreen) {
                        addAlreadyReportId(recommendModId)
                        reportModClick(recommendModId)
                    }
                }
            })
        }
    }

    fun initVideoPlayer() {
        // Once the factory exists, the player is already built, which makes repeat calls no-ops.
        if (mediaPlayerFactory != null) return
        val vLayoutParams = videoContainer.layoutParams as? ViewGroup.MarginLayoutParams
        // Without a network video, only the top margin is reset and no player is created.
        if (!isVideoFromNetwork()) {
            vLayoutParams?.topMargin = 0
            videoContainer.layoutParams = vLayoutParams
            return
        }
        // The window background turns black for the video page.
        window.setBackgroundDrawable(ColorDrawable().apply {
            color = Color.BLACK
        })


        coverImageView.setOnClickListener {
            callPlayVideo()
        }
        videoLoadingView.setOnClickListener {
            callPlayVideo()
        }
        videoLoadingView.visibility = View.VISIBLE

        mediaPlayerFactory = CMediaPlayerFactory()
        val detailView = mediaPlayerFactory?.createVideoView(this, 2)
        if (detailView is TYSuperPlayerView) {
            detailView.setUIConfig(SuperPlayerView.UIConfig().apply {
                showlBack = false
            })
        }

        // Player height is the screen-scaled value of coverWidthLarge, at full parent width.
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScaledHeight(activity, coverWidthLarge))
        detailView?.layoutParams = params
        mediaPlayer = mediaPlayerFactory?.createMediaPlayer(this, detailView)
        mediaPlayer?.setMute(false)
        // Listeners go on before the view is added and the surrounding layout is refreshed.
        initVideoListeners()
        videoFrame
                ?.addView(detailView)
        initCollapsedActionBar()
        addTopBarView()
        updateCoverMargin()
        refreshContentState()
        reportModClick(modId)
    }

    fun initBottomFloat() {
        // An empty handler keeps taps from passing through the float layer to the views below.
        floatLayerView.setOnClickListener { }
        readButtonView.setOnClickListener {
            // Reading opens when logged out, or once history has loaded; otherwise a toast asks
            // the user to try later.
            if (LoginManager.isLogin().not() || presenter!!.isHistoryLoaded()) {
                val pair = presenter!!.getReadChapter(comicId)
                // With no recorded chapter, or a recorded chapter of 0, reading starts at chapter
                // "1".
                var chapterSeq = "1"
                if (pair?.second != null && pair.second != 0) {
                    chapterSeq = pair.second.toString()
                }

                ComicBookUtil.startComicReading(this, comicId, pair!!.first, chapterSeq, tagId, tagSource, "", pageSource, pageTitle)

                reportItemClick(shareModId, "read", "")
            } else {
                ToastHelper.show(getString(R.string.is_loading_try_later))
            }
        }

        floatShareView.setOnClickListener {
            callOnDetailLoaded()
        }

        floatCommentView.setOnClickListener {
            callOnCommentLoaded()
        }

        floatCommentCountView.setOnClickListener {
            callOnCommentLoaded()
        }

        floatTopicView.setOnClickListener {
            callOnTopicLoaded()
        }

        floatTopicCountView.setOnClickListener {
            callOnTopicLoaded()
        }
    }

    fun setWorkCircleItem() {
        val margin = 0
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = ScreenUtils.dp2px(margin.toFloat())
        }
        presenter!!.getTopicList()?.let {
            for (i in 0..it.size.minus(1)) {
                var workCircleView = it.get(i)
                // A null entry stops the loop, so no card after it is added.
                if (workCircleView == null) return
                TopicIndentationCardView(this).apply {
                    val config = IndentationCardView.Config()
                    config.setShowHeader(false)
                    config.setShowBottom(false)
                    this.setConfig(config)
                    this.setMtaInfo(this@ComicDetailActivity, "topic", workCircleView.topic_id)
                    this.setMsg(workCircleView, AutoPlayManager.getAutoPlayMode(), i, presenter!!.getComic()?.tagId)
                    this.setCallback(WorkCircleCallback())
                    // The first card keeps its default layout params; only later cards get lp,
                    // whose top margin is 0dp here.
                    if (i != 0) {
                        this.layoutParams = lp
                    }
                    // All cards report under recommendModId, so the first one drawn on screen
                    // sends the single report.
                    this.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                        override fun onDraw() {
                            if (!checkIsNeedReport(recommendModId)) return
                            val location = IntArray(2)
                            workcircleView.getLocationOnScreen(location)
                            val inScreen = location[1] > 0 && location[1] + ScreenUtils.dp2px(68f) < window.decorView.height
                            if (inScreen) {
                                addAlreadyReportId(recommendModId)
                                reportModClick(recommendModId)
                            }
                        }
                    })
                }.also {
                    topicContainer.addView(it)
                }
            }
        }
    }

    /**
     * Every callback is empty, so taps routed here from topic cards do nothing.
     */
    class WorkCircleCallback : BaseComicDetailInfoView.Callback {
        override fun onClick(v: DynamicViewBase?) {
        }

        override fun onClick(view: View?) {
        }

        override fun onCombingClick(topic: Topic?, indentationCardView: IndentationCardView, position: Int) {
        }
    }
}
