/*
 * Shows a vertical feed of topics, each a video or picture page, in a RecyclerView that a
 * PagerSnapHelper snaps one page at a time. requestTopics and resetAndRequest ask
 * TopicRecommendPresenter for data, and the presenter answers through showTopicList or
 * onTopicListEmpty; the topics list is kept in step with the adapter's own list.
 * pagerChangeListener tracks the page that is current and the direction of the swipe. It stops the
 * page left behind, starts loading more near the end and writes the exposure reports; when
 * scrolling settles it plays the snapped page and preloads the next videos. The ready and
 * pendingIndex flags decide which of the first-attach path and the scroll-idle path starts
 * playback. createLazyView builds the views, registers listeners and defers adapter setup; onShow
 * and onHide resume and pause playback, and onDetach unregisters everything.
 */
package com.qq.ac.android.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.selvenor.common.pag.PAGAnimationView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.FeedRecommendAdapter
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.TopicReport
import com.qq.ac.android.library.manager.FeedReportManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.presenter.FollowPresenter
import com.qq.ac.android.presenter.ItemListPresenter
import com.qq.ac.android.presenter.TopicRecommendPresenter
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.VideoHelper
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.WebImageUtils
import com.qq.ac.android.view.CustomDividerItemDecoration
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.FeedCommentView
import com.qq.ac.android.view.FeedPageStateView
import com.qq.ac.android.view.FeedRecommendMsgView
import com.qq.ac.android.view.FeedRecommendRecyclerView
import com.qq.ac.android.view.FeedSwipeRefreshLayout
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.CommunityFragment
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.view.fragment.dialog.effects.LazyFragment
import com.qq.ac.android.view.interfacev.FeedRecommendPageChangeListener
import app.rxbus.RxBus
import app.dialog2.DialogHelper
import app.event3.FollowRefreshEvent
import app.event3.LoginEvent
import memory.MemoryEventListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.player.sdk.ShortVideoPreloader
import toast.ToastHelper
import ui.view.NoticeView
import ui.view.PairView
import ui.view.TopicPageView
import app.user.UserPrefs

/**
 * Implements the callbacks of several views, presenters and managers, so presenters, the adapter,
 * the comment view and the network manager all call back into this one object, and its fields are
 * shared across all those callbacks.
 */
class FeedRecommendFragment : LazyFragment(), NoticeView, TopicPageView,
    FeedRecommendMsgView.FeedRecommendMsgListener, NetworkStateManager.NetworkChangeListener,
    MemoryEventListener, PairView, FeedCommentView.CommentActionListener {
    /**
     * These string constants fill the event type and category name fields of the beacon click and
     * view reports built further down.
     */
    companion object {
        private val TAG = "FeedRecommendFragment"

        /**
         * Tip passed to showEmptyState when a fetch returns a null list, or an empty one while
         * nothing is on screen yet.
         */
        private val LOADING_TIP = "正在为您准备内容中，请待会儿刷新试试"

        private val TOPIC_MODULE = "topic"
        private val USER_MODULE = "user"
        private val FOLLOW_ACTION = "follow"
        private val LIKE_ACTION = "like"
        private val DOUBLE_TAP_ACTION = "double"
        private val REPLY_ACTION = "reply"
        private val SHARE_ACTION = "share"
        private val NAME_ACTION = "name"
        private val TOPIC_ACTION = "topic"
        private val BOOK_ACTION = "book"
        private val AC_MODULE = "ac"

        /**
         * Builds the non-recommend variant, with no community parent. A topic without content
         * keeps only its id in fallbackTopicId, which requestTopics then sends as the request id.
         * A topic with content becomes the seed page shown before any fetch; if its report is
         * null, it gets a TopicReport made from traceId and 0. A null topic leaves both fields
         * null, so the request id becomes the empty string.
         */
        fun createFragment(topic: Topic?, traceId: String): FeedRecommendFragment {
            val feedRecommendFragment = FeedRecommendFragment()
            feedRecommendFragment.isRecommend = false
            feedRecommendFragment.communityFragment = null
            feedRecommendFragment.traceId = traceId
            //topic会缺字段，所以只传以下字段
            if (TextUtils.isEmpty(topic?.content)) {
                feedRecommendFragment.fallbackTopicId = topic?.topicId
            } else {
                feedRecommendFragment.topic = topic
                if (topic?.report == null) {
                    topic?.report = TopicReport(traceId, 0)
                }
            }
            val bundle = Bundle()
            bundle.putBoolean(LazyFragment.isLazyKey, false)
            feedRecommendFragment.arguments = bundle
            return feedRecommendFragment
        }
    }

    /**
     * Seed topic shown alone until the first fetch returns; showTopicList sets it back to null
     * once real data replaces it. While it is non-null at view creation, pull-to-refresh and
     * load-more are not installed.
     */
    private var topic: Topic? = null
    private var fallbackTopicId: String? = null
    /**
     * Assigned only in createFragment; reading it on an instance built any other way throws,
     * because it is lateinit.
     */
    private lateinit var traceId: String
    /**
     * Switches between the two layouts: it hides the back button and shifts offsets, picks the
     * reporting page id, picks the container that hosts the comment view and sets the flag passed
     * to the loading and error states.
     */
    private var isRecommend = false
    /**
     * Layout position of the page on screen. Many handlers index topics with it directly, so it
     * must stay within the bounds of topics.
     */
    private var currentIndex = 0
    /**
     * Epoch seconds when the current page was entered. A value of 0 means no exposure is open, and
     * reportTopicOut then does nothing.
     */
    private var reportInTime = 0L
    private var currentVid: String? = null // 当前播放的视频vid

    private var topicPresenter: TopicRecommendPresenter? = null
    private var feedPresenter: FollowPresenter? = null
    private var communityFragment: CommunityFragment? = null
    private var rootLayout: RelativeLayout? = null
    private var refreshLayout: FeedSwipeRefreshLayout? = null
    private var recyclerView: FeedRecommendRecyclerView? = null
    private var loadMoreLottie: LottieAnimationView? = null
    private var backView: View? = null
    private var pageStateView: FeedPageStateView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var snapHelper:PagerSnapHelper ?= null
    private var adapter: FeedRecommendAdapter? = null
    private var commentView: FeedCommentView? = null
    private var dialog: CommonDialog? = null
    private var guideLayout: RelativeLayout? = null

    /**
     * Mirror of the adapter's data. Every change here is paired with clearTopics or addTopics and
     * a notify call on the adapter, so positions in this list match layout positions.
     */
    private var topics: ArrayList<Topic> = ArrayList()

    /**
     * preloadVideos scans at most PRELOAD_RANGE + 1 positions after the start. It stops as soon as
     * MAX_PRELOAD_COUNT videos have been queued.
     */
    private val PRELOAD_RANGE = 5
    private val MAX_PRELOAD_COUNT = 3
    /**
     * Index at which the scroll-idle path last started playback, or -1 for none. It stops a second
     * idle event on the same page from restarting playback.
     */
    private var pendingIndex = -1

    private val SLIDE_PRE_DIRECTION = "SLIDE_PRE"
    private val SLIDE_NONE_DIRECTION = "SLIDE_NONE"
    private val SLIDE_NEXT_DIRECTION = "SLIDE_NEXT"
    /**
     * Set in onPageSelected by comparing the old and new index. stopNeighborVideo uses it to find
     * the page left behind, and preloadVideos uses it to skip backward swipes.
     */
    private var slideDirection = SLIDE_NONE_DIRECTION
    /**
     * True until something has started playback. playFirstItem acts only while it is true and then
     * clears it, and the scroll-idle path acts only while it is false. resetAndRequest and
     * resetWithTopic set it to true again, so the next first attach autoplays.
     */
    private var ready = true

    /**
     * A pull-to-refresh reloads from scratch through resetAndRequest.
     */
    private val refreshListener = FeedSwipeRefreshLayout.RefreshListener {
        resetAndRequest()
    }

    private val loadMoreListener = object : FeedRecommendRecyclerView.LoadMoreListener {
        override fun onLoadMore() {
            // Skipped while a pull-to-refresh is running, so a load-more never overlaps a full
            // reload.
            if (refreshLayout?.isRefreshingNow() == false) {
                requestTopics()
            }
        }

        // f is the current pull-up offset. The isAnimating checks make the animation start once
        // when the pull begins and stop once when the offset returns to zero, instead of
        // restarting on every callback.
        override fun onOffsetChanged(f: Float) {
            if (f == 0f && loadMoreLottie?.isAnimating == true) {
                //重置时隐藏操作
                hideLoadMore()
                return
            }
            if (f != 0f && loadMoreLottie?.isAnimating == false) {
                //显示操作
                showLoadMoreAnim()
            }
        }
    }

    /**
     * Retry requests again, and back closes the host activity; net-detect only runs the default
     * behaviour.
     */
    private val pageStateListener = object : FeedPageStateView.PageStateClickListener {
        override fun onRetryClick() {
            super.onRetryClick()
            requestTopics()
        }

        override fun onNetDetectClick() {
            super.onNetDetectClick()
        }

        override fun onBackClick() {
            super.onBackClick()
            activity?.finish()
        }
    }

    private val childAttachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            // Exactly one child right after an attach means the first page has just been laid out.
            // That is when the first item is auto-played; later attaches, with more children
            // present, are ignored here.
            if (pagerChangeListener != null && (recyclerView?.childCount ?: 0) == 1) {
                pagerChangeListener.playFirstItem()
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {}
    }

    private val pagerChangeListener =
        object : FeedRecommendPageChangeListener() {
            override fun onPageSelected(position: Int) {
                //方向
                if (currentIndex < position) {
                    slideDirection = SLIDE_NEXT_DIRECTION
                } else if (currentIndex > position) {
                    slideDirection = SLIDE_PRE_DIRECTION
                } else {
                    slideDirection = SLIDE_NONE_DIRECTION
                }

                // Must run while currentIndex still points at the outgoing page, since
                // reportTopicOut reads that topic and its holder.
                reportTopicOut()
                currentIndex = position
                stopNeighborVideo(currentIndex)
                if (recyclerView?.loadingMore == false) {
                    // Load-more starts when the page is within the last four and the list has more
                    // than five items. For example, with 10 items, selecting position 6 triggers
                    // it, while position 5 does not. The loadingMore flag keeps it from firing
                    // again until finishScroll runs.
                    if (position >= (adapter?.itemCount ?: 0) - 4) {
                        if ((adapter?.itemCount ?: 0) > 5) {
                            recyclerView?.loadingMore = true
                            requestTopics()
                        }
                    }
                }
                // Reaching the page that was last played through the idle path clears
                // pendingIndex, so the next idle on this page plays it again.
                if (pendingIndex == currentIndex) {
                    pendingIndex = -1
                }
                Log.e(TAG, "\"当前：" + currentIndex + "，方向:" + slideDirection + "   onPageSelected:" + currentIndex)
                reportTopicIn()
                LogUtil.debug(TAG, "onPageSelectedonPageScrolled position = " + position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                LogUtil.debug(TAG, "onPageScrolled position = " + position)
            }

            /**
             * 播放第一项
             */
            fun playFirstItem() {
                if (!isReady()) {
                    return
                }
                val holder = recyclerView?.findViewHolderForLayoutPosition(0)
                if (holder is FeedRecommendAdapter.VideoHolder) {
                    startVideoPlay(holder, 0)
                } else if (holder is FeedRecommendAdapter.PicHolder) {
                    holder.picAdapter.prepareGifPlayback(holder)
                }

                setReady(false)
                //开启预加载
                recyclerView?.postDelayed({
                    preloadVideos(0, SLIDE_NEXT_DIRECTION)
                }, 200)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only when scrolling has stopped, the page differs from the one last played,
                // first-item playback has already happened and no refresh is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && currentIndex != pendingIndex
                        && !isReady() && refreshLayout?.isRefreshingNow() == false
                ) {
                    playSnappedView()
                    //开启预加载
                    this@FeedRecommendFragment.recyclerView?.postDelayed({
                        preloadVideos(currentIndex, slideDirection)
                    }, 200)

                    // Records this index so a further idle event on the same page does not restart
                    // playback.
                    pendingIndex = currentIndex
                }
                LogUtil.debug(TAG, "onScrollStateChanged newState = " + newState)
            }
        }

    /**
     * Finds the page through the snap helper's view, not through currentIndex, so it plays
     * whatever is snapped after the adapter has changed. A video still takes its topic from
     * topics[currentIndex].
     */
    private fun playSnappedView() {
        val view = snapHelper?.findSnapView(layoutManager)
        if (null != view) {
            val viewHolder = recyclerView?.findContainingViewHolder(view)
            if (viewHolder is FeedRecommendAdapter.PicHolder) {
                viewHolder.picAdapter.prepareGifPlayback(viewHolder)
                hidePageState()
            } else if (viewHolder is FeedRecommendAdapter.VideoHolder) {
                startVideoPlay(viewHolder, currentIndex)
            }
        }
    }


    /**
     * 暂停当前播放
     */
    private fun pauseCurrentVideo() {
        // Finds the holder by currentIndex; a page that is not laid out gives null, and nothing is
        // paused.
        val holder = recyclerView?.findViewHolderForLayoutPosition(currentIndex)
        if (holder is FeedRecommendAdapter.VideoHolder) {
            holder.player.pause(false)
            Log.e(TAG, "当前：" + currentIndex + "，方向:" + slideDirection + "   pausePlay:" + holder.layoutPosition + "---" + holder.vid)
        } else if (holder is FeedRecommendAdapter.PicHolder) {
            holder.picAdapter.gifPlayer.release()
        }
    }

    /**
     * 恢复当前播放
     */
    private fun resumeCurrentVideo() {
        // Videos resume only while the fragment is showing; pictures restart their GIF regardless.
        val holder = recyclerView?.findViewHolderForLayoutPosition(currentIndex)
        if (holder is FeedRecommendAdapter.VideoHolder) {
            if (isShowing()) {
                holder.msgView.playVideo()
            }
        } else if (holder is FeedRecommendAdapter.PicHolder) {
            holder.picAdapter.prepareGifPlayback(holder)
        }
    }

    /**
     * 暂停相邻的播放
     */
    private fun stopNeighborVideo(i: Int) {
        var holder: RecyclerView.ViewHolder? = null
        if (slideDirection == SLIDE_PRE_DIRECTION) {
            //往下滑
            holder = recyclerView?.findViewHolderForLayoutPosition(i + 1)
        } else if (slideDirection == SLIDE_NEXT_DIRECTION) {
            //往上滑
            holder = recyclerView?.findViewHolderForLayoutPosition(i - 1)
        }
        if (holder is FeedRecommendAdapter.VideoHolder) {
            holder.defaultPic.visibility = View.VISIBLE
            holder.player.stopPlayer()
            holder.player.helper.setAutoPlay(false)
            holder.msgView.mIvPlayOrPause?.visibility = View.GONE
            holder.msgView.showPlayControlsNow()
            Log.e(TAG, "当前：" + currentIndex + "，方向:" + slideDirection + "   checkStop:" + holder.getLayoutPosition() + "---" + holder.vid)
        } else if (holder is FeedRecommendAdapter.PicHolder) {
            holder.picAdapter.gifPlayer.release()
        }
    }

    /**
     * 开始播放视频
     */
    private fun startVideoPlay(holder: FeedRecommendAdapter.VideoHolder, position: Int) {
        // Does nothing while the fragment is hidden. Otherwise it records the topic's vid in
        // currentVid, which onHide uses as the key when saving the play position.
        if (!isShowing()) {
            return
        }
        val topic = topics[position]
        initPlayingVid(topic.videoInfo?.vid)
        if (isShowing()) {
            holder.msgView.playVideo()
        }
        LogUtil.info(TAG, "\"当前：" + currentIndex + "，方向:" + slideDirection + "   startPlay:" + holder.layoutPosition + "---" + topic.videoInfo?.vid)
    }

    /**
     * Ends both the pull-to-refresh and the pull-up state; withList tells finishScroll whether
     * data arrived.
     */
    private fun finishRefresh(withList: Boolean) {
        refreshLayout?.setRefreshing(false)
        recyclerView?.finishScroll(withList)
        hideLoadMore()
    }

    private fun hideLoadMore() {
        loadMoreLottie?.visibility = View.GONE
        loadMoreLottie?.cancelAnimation()
    }

    private fun hidePageState() {
        pageStateView?.hideAll()
    }

    /**
     * Created once and reused. Without an attached activity it stays null, and the calls that
     * follow in showComment do nothing.
     */
    private fun createCommentView() {
        if (commentView == null) {
            val activity = activity ?: return
            commentView = FeedCommentView(activity, listener = this)
        }
    }

    private fun initAdapter() {
        // The layout manager and snap helper are replaced on every call. The adapter is built only
        // when the activity, recyclerView and feedPresenter all exist; otherwise adapter stays as
        // it was.
        layoutManager = CustomLinearLayoutManager(activity)
        snapHelper = PagerSnapHelper()
        val activity = activity ?: return
        val recyclerView = recyclerView ?: return
        val feedPresenter = feedPresenter ?: return
        adapter = FeedRecommendAdapter(activity, this, recyclerView, feedPresenter,this)
        adapter?.setShowBottomMargin(isRecommend)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
    }

    private fun showLoadingState() {
        pageStateView?.showLoading(!isRecommend)
    }

    /**
     * Runs from a post in createLazyView, after initListeners has created feedPresenter, which
     * initAdapter needs. The snap helper is attached only after the adapter, and then the first
     * request goes out.
     */
    private fun initAfterLayoutAction() {
        initAdapter()

        snapHelper?.attachToRecyclerView(recyclerView)
        requestTopics()
    }

    private fun removeTopicById(topicId: String) {
        // The whole list is scanned, so with duplicate ids the last match is the one removed. An
        // unknown id changes nothing.
        var deletePostion = -1
        for ((index, topic) in topics.withIndex()) {
            if (topic.topicId == topicId) {
                deletePostion = index
            }
        }
        if (deletePostion >= 0) {
            topics.removeAt(deletePostion)
            adapter?.removeTopic(deletePostion)
            adapter?.notifyItemRemoved(deletePostion)
            //Adapter对象变化，Snaphelper重新计算当前栈顶
            recyclerView?.postDelayed({ playSnappedView() }, 200)
        }
    }

    //预加载
    private fun preloadVideos(startIndex: Int, preDirection: String?) {
        // Preloading happens only on wifi or for a VIP user, and only while the activity is alive.
        if (!NetworkStateManager.getInstance().isWifi && !UserPrefs.isVipUser()) {
            return
        }
        val activity = activity
        if(activity==null||WebImageUtils.isActivityDestroyed(activity)){
            return
        }
        val context = activity
        // Backward swipes preload nothing; only the pages ahead are warmed.
        if (preDirection == SLIDE_PRE_DIRECTION) {
            return
        }
        var preloadCount = 0
        //向下滑
        var i = startIndex + 1
        // The window covers start+1 to start+6. For example, from start 0 it checks positions 1 to
        // 6, stops at the end of topics and breaks after the third video queued. Picture topics
        // use up range slots but not the count.
        val last = i + PRELOAD_RANGE
        while (i <= last) {
            if (i >= topics.size) {
                break
            }
            val topic = topics[i]

            //视频+预加载
            if (topic.isFeedVideo) {
                ShortVideoPreloader.getInstance(1).preloadVideo(context, topic.videoInfo.vid,  "fhd")
                preloadCount++
                Log.i(TAG, "\"当前：" + currentIndex + "，方向:" + preDirection + "   preloadVideo:" + i + "---" + topic.videoInfo.vid)
            }
            if (preloadCount >= MAX_PRELOAD_COUNT) {
                break
            }
            i++
        }
    }

    /**
     * Shows only the seed topic, if there is one, and reloads with the refresh flag set. Setting
     * ready to true again lets the first attach after the reload autoplay.
     */
    private fun resetAndRequest() {
        showTopicOnly()
        topicPresenter?.let {
            val id = topic?.topicId ?: fallbackTopicId ?: ""
            it.loadTopics(true, id)
        }
        ready = true
    }

    /**
     * 统计事件：话题进入
     */
    private fun reportTopicIn() {
        try {
            // The entry time is recorded even when the dedupe check below skips the exposure
            // reports.
            reportInTime = System.currentTimeMillis() / 1000

            // The feed report and the beacon view are gated by checkIsNeedReport and recorded with
            // addAlreadyReportId under the key report_in; the count sent is the 1-based position.
            if (checkIsNeedReport("report_in", topics[currentIndex].topicId)) {
                //数据曝光上报
                addAlreadyReportId("report_in", topics[currentIndex].topicId)
                FeedReportManager.addReport(FeedReportManager.buildReport(FeedReportManager.getType1(), 1, topics[currentIndex], 0, "0", 0, 0,
                    System.currentTimeMillis() / 1000, 0))
                //埋点曝光上报
                BeaconReportUtil.reportView(ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(TOPIC_MODULE)
                    .withActionByName("topic/detail",topics[currentIndex].topicId)
                    .withCount(currentIndex + 1)
                    .withExts(topics[currentIndex].topicId))
            }
            //广告上报
            if (topics[currentIndex].ad != null && checkIsNeedReport("ad", topics[currentIndex].topicId)) {
                addAlreadyReportId("ad", topics[currentIndex].topicId)
                BeaconReportUtil.reportView(
                    ReportBuilder()
                        .withPageInfo(this)
                        .withEventType(TOPIC_MODULE)
                        .withCategoryName(AC_MODULE)
                        .withViewAction(topics[currentIndex].ad?.action)
                        .withCount(currentIndex + 1)
                        .withExts(topics[currentIndex].topicId))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 统计事件：话题推出
     */
    private fun reportTopicOut() {
        try {
            // Runs only when an entry time is open. onHide and onPageSelected can both call it,
            // but only the first call after an entry reports.
            if (reportInTime == 0L) {
                return
            }
            val holder = recyclerView?.findViewHolderForLayoutPosition(currentIndex)

            if (checkIsNeedReport("report_out", topics[currentIndex].topicId)) {
                addAlreadyReportId("report_out", topics[currentIndex].topicId)
                if (holder is FeedRecommendAdapter.PicHolder) {
                    FeedReportManager.addReport(FeedReportManager.buildReport(FeedReportManager.getType3(), FeedReportManager.getMode1(),
                        topics[currentIndex], 0, "0", 0, System.currentTimeMillis() / 1000 - reportInTime,
                        System.currentTimeMillis() / 1000, 0))
                } else if (holder is FeedRecommendAdapter.VideoHolder) {
                    // For video, the progress string is position times 100 over duration,
                    // formatted to two decimals. For example, 30000 over 120000 gives "25.00". The
                    // dwell time is in seconds since reportInTime.
                    FeedReportManager.addReport(FeedReportManager.buildReport(FeedReportManager.getType3(), FeedReportManager.getMode1(),
                        topics[currentIndex], holder.player.currentPosition.toLong(), String.format("%.2f", holder.player.currentPosition.toFloat() * 100 / holder.player.duration),
                        holder.player.duration.toLong(), System.currentTimeMillis() / 1000 - reportInTime, System.currentTimeMillis() / 1000,
                        0))
                }
            }

            //视频播放时长
            if (holder is FeedRecommendAdapter.VideoHolder) {
                BeaconReporter.reportPlayTime(reportPageId,holder.player.buildReportBundle(topics[currentIndex].topicId, reportInTime))
            }
            // Reset only when no exception was thrown above; otherwise the entry stays open for
            // the next call.
            reportInTime = 0

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Only acts when a seed topic exists: it replaces both lists with that single topic and hides
     * any state view.
     */
    private fun showTopicOnly() {
        topic?.let {
            hidePageState()
            topics.clear()
            topics.add(it)
            adapter?.clearTopics()
            adapter?.addTopics(topics)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 初始化播放视频vid
     */
    private fun initPlayingVid(vid: String?) {
        currentVid = vid
    }


    private fun showComment(topic: Topic?) {
        createCommentView()
        // A comment view that is already attached is not added again.
        if(commentView?.parent != null) {
            return
        }
        commentView?.let {
            // A null topic returns from showComment itself, so the view is neither filled nor
            // shown.
            if (topic == null) {
                return
            }
            it.setData(this, topic)
        }
        commentView?.visibility = View.VISIBLE

        // In the recommend variant, the view goes into MainActivity's root layout so it can cover
        // the whole page; otherwise it goes into this fragment's RelativeLayout root.
        if (isRecommend) {
            //推荐页
            val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val activity = activity
            if (activity is MainActivity) {
                val baseActionBarActivity = activity
                baseActionBarActivity.rootLayout?.addView(commentView, layoutParams)
            }
        } else {
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            rootLayout?.addView(commentView, layoutParams)
        }
        commentView?.setVisible()
    }


    private fun showEmptyState(tips: String?) {
        // A null tip is shown as an empty string.
        pageStateView?.showError(!isRecommend, tips ?: "")
    }

    private fun showLoadMoreAnim() {
        loadMoreLottie?.visibility = View.VISIBLE
        loadMoreLottie?.playAnimation()
    }

    /**
     * 阅读指导
     */
    private fun showReadGuide() {
        // Shown once per install: the flag is written right after the overlay is added, so the
        // guide never returns even if it is not dismissed. showTopicList calls this after every
        // load, and the flag makes the later calls return at once.
        var hasRead = AppPreferences.getPreference("feed_read_guide_7.21", false) as Boolean
        if (hasRead) {
            return
        }
        guideLayout = RelativeLayout(activity)
        val context = context ?: return
        guideLayout?.setBackgroundColor(ContextCompat.getColor(context, ColorRes2.black_3))
        var pagView: PAGAnimationView? = PAGAnimationView(activity)
        pagView?.setFile(activity?.assets, "pag/feed/feed_recommend_guide.pag")
        pagView?.setRepeatCount(1)
        pagView?.setProgress(0.0)
        pagView?.play()
        val pagParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        pagParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        guideLayout?.addView(pagView, pagParams)

        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        rootLayout?.addView(guideLayout, layoutParams);
        // The overlay takes every touch so the feed below cannot scroll; a finger lift removes it.
        guideLayout?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                rootLayout?.removeView(guideLayout)
                //释放动画
                pagView = null
            }
            true
        }
        AppPreferences.putPreference("feed_read_guide_7.21", true)
    }


    /**
     * Returns false when the press was used here, either to hide the keyboard or to hide the
     * comment view. Returns true when there is no visible comment view.
     */
    fun handleBackPressed(): Boolean {
        if (commentView?.isInputActive() == true) {
            commentView?.hideKeyboard()
        } else {
            if (commentView?.visibility == View.VISIBLE) {
                commentView?.setGone()
            } else {
                return true
            }
        }
        return false
    }

    /**
     * 切换数据重新加载
     *
     * @param defaultTopic 当前topic
     */
    fun resetWithTopic(defaultTopic: Topic, traceId: String) {
        // Clears data and drops the adapter before building a fresh one, and applies the same
        // content test as createFragment. The traceId argument is not stored. With topics now
        // empty, requestTopics sends the refresh flag, and shows the loading state when no seed
        // topic was set.
        ready = true
        adapter?.clearTopics()
        topics.clear()
        adapter?.notifyDataSetChanged()
        adapter = null
        initAdapter()
        if (TextUtils.isEmpty(defaultTopic.content)) {
            fallbackTopicId = defaultTopic.topicId
        } else {
            topic = defaultTopic
        }
        requestTopics()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // For state 1 it refreshes the visible range with the "follow" payload. For example, first
        // 3 and last 4 notify 2 items starting at 3.
        if (event.state == 1) {
            val layoutManager = layoutManager ?: return
            val first =layoutManager.findFirstVisibleItemPosition()
            val last = layoutManager.findLastVisibleItemPosition()
            adapter?.notifyItemRangeChanged(first, last - first + 1, "follow")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRelationShipSuccessEvent(data: FollowRefreshEvent) {
        refreshVisibleItems()
    }

    /**
     * One dialog is created and reused; later calls rebind both buttons to the new listeners. It
     * is shown only while the fragment is visible.
     */
    override fun showMobileNetworkDialog(positiveBtnListener: CommonDialog.PositiveClickListener, negativeBtnListener: CommonDialog.NegativeClickListener) {
        super.showMobileNetworkDialog(positiveBtnListener, negativeBtnListener)
        if (dialog == null) {
            dialog = DialogHelper.createDataPlayingDialog(mActivity, positiveBtnListener, negativeBtnListener)
            if (isShowing()) {
                dialog?.show()
            }
        } else {
            dialog?.setPositiveButton("任性播放", positiveBtnListener)
                    ?.setNegativeButton("暂停播放", negativeBtnListener)
            if (isShowing()) {
                dialog?.show()
            }
        }
    }

    /**
     * Each click handler below runs the default behaviour and then sends a beacon page click
     * tagged with its category constant and the topic id.
     */
    override fun onContentClick(topic :Topic?){
        super.onContentClick(topic)

        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(this)
            .withEventType(TOPIC_MODULE)
            .withCategoryName(TOPIC_ACTION)
            .withExts(topic?.topicId))
    }
    override fun onBookNameClick(topic : Topic?){
        super.onBookNameClick(topic)

        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(this)
            .withEventType(TOPIC_MODULE)
            .withCategoryName(BOOK_ACTION)
            .withExts(topic?.topicId))
    }
    override fun onAvatarClick(topic: Topic?) {
        super.onAvatarClick(topic)
        // Reports the topic at currentIndex, not the topic passed in.
        FeedReportManager.reportImmediately(FeedReportManager.buildReport(FeedReportManager.getType9(), FeedReportManager.getMode1(), topics[currentIndex], 0, "0", 0, 0,
            System.currentTimeMillis() / 1000, 0))
    }

    override fun onBannerClick(topic: Topic?, action: DySubViewActionBase?) {
        super.onBannerClick(topic, action)

        BeaconReportUtil.reportClick(ReportBuilder()
            .withPageInfo(this)
            .withEventType(TOPIC_MODULE)
            .withCategoryName(AC_MODULE)
            .withViewAction(action?.action)
            .withCount(topics.indexOf(topic) + 1)
            .withExts(topic?.topicId))
    }

    override fun onFollowClick(topic: Topic?) {
        super.onFollowClick(topic)

        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(this)
            .withEventType(TOPIC_MODULE)
            .withCategoryName(FOLLOW_ACTION)
            .withExts(topic?.topicId))
    }
    override fun onHostClick(topic: Topic?) {
        super.onHostClick(topic)

        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(this)
            .withEventType(TOPIC_MODULE)
            .withCategoryName(USER_MODULE)
            .withExts(topic?.topicId))
    }
    override fun onHeadClick(topic : Topic?) {
        super.onHeadClick(topic)

        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(this)
            .withEventType(TOPIC_MODULE)
            .withCategoryName(NAME_ACTION)
            .withExts(topic?.topicId))
    }

    override fun onPraiseClick(topic: Topic?) {
        // A null topic falls back to the current page. An already praised topic may only be acted
        // on when canPraise allows it; otherwise the permission dialog is shown and nothing is
        // sent. The current praised state is passed to the presenter.
        var topic = topic?:topics[currentIndex]
        if (topic.isPraised() && !PublishPermissionManager.canPraise()) {
            PublishPermissionManager.showPermissionDialog()
            return
        }
        ItemListPresenter.instance.load(topic.topicId, topic.targetType, this, topic.isPraised())

        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(this)
            .withEventType(TOPIC_MODULE)
            .withCategoryName(LIKE_ACTION)
            .withExts(topic.topicId))
    }

    /**
     * 双击点赞
     */
    override fun onDoubleTapPraise(topic: Topic?) {
        super.onDoubleTapPraise(topic)

        var topic = topic?:topics[currentIndex]
        if(topic.isPraised() && !PublishPermissionManager.canPraise()){
            PublishPermissionManager.showPermissionDialog()
            return
        }

        // Only picture pages play the double-tap animation here; the praise request and report go
        // out for both kinds.
        val holder = recyclerView?.findViewHolderForLayoutPosition(currentIndex)
        if (holder is FeedRecommendAdapter.PicHolder) {
            holder.msgView.onDoubleTapPraise()
        }
        ItemListPresenter.instance.load(topic.topicId, topic.targetType, this, topic.isPraised())

        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(this)
            .withEventType(TOPIC_MODULE)
            .withCategoryName(DOUBLE_TAP_ACTION)
            .withExts(topic.topicId))
    }

    override fun onCommentClick(topic: Topic?) {
        super.onCommentClick(topic)
        // The comment view opens first, and the click is reported afterwards.
        showComment(topic)

        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(this)
            .withEventType(TOPIC_MODULE)
            .withCategoryName(REPLY_ACTION)
            .withExts(topic?.topicId))
    }

    override fun onShareClick(topic: Topic?) {
        super.onShareClick(topic)

        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(this)
            .withEventType(TOPIC_MODULE)
            .withCategoryName(SHARE_ACTION)
            .withExts(topic?.topicId))
    }


    /**
     * Page id attached to every beacon report and to the play-time report, chosen by the variant.
     */
    override val reportPageId: String get() {
        return if(isRecommend) {
            "CommunityRecommendFeedsPage"
        }else{
            "CommunityVideoPage"
        }
    }

    override fun onPairSet(pairId: String?, integer: Int?) {
        // A result code of -113 opens the permission dialog; other codes are ignored.
        if (integer != null && integer == -113) {
            PublishPermissionManager.showPermissionDialog()
        }
    }

    override fun onPairCleared(pairId: String?, mark: Int?) {
        // Only a mark equal to the presenter's first code sends the immediate praise report for
        // the current page.
        val codeFirst = ItemListPresenter.instance.getCodeFirst()
        if(mark !=null && mark == codeFirst){
            //点赞上报
            FeedReportManager.reportImmediately(FeedReportManager.buildReport(FeedReportManager.getType4(), FeedReportManager.getMode1(), topics[currentIndex], 0, "0", 0, 0,
                System.currentTimeMillis() / 1000, 0))
        }
    }

    override fun onCommentPosted() {
        // Refreshes the comment count on the visible page and sends an immediate report for the
        // current topic.
        val holder = recyclerView?.findViewHolderForLayoutPosition(currentIndex)

        if (holder is FeedRecommendAdapter.VideoHolder) {
            holder.msgView.updateCommentCount()
        }else if (holder is FeedRecommendAdapter.PicHolder) {
            holder.msgView.updateCommentCount()
        }

        FeedReportManager.reportImmediately(FeedReportManager.buildReport(FeedReportManager.getType5(), FeedReportManager.getMode1(), topics[currentIndex], 0, "0", 0, 0,
            System.currentTimeMillis() / 1000, 0))
    }

    override fun onShareStart(topic: Topic?) {
        super.onShareStart(topic)
        FeedReportManager.reportImmediately(FeedReportManager.buildReport(FeedReportManager.getType8(), FeedReportManager.getMode1(), topics[currentIndex], 0, "0", 0, 0,
            System.currentTimeMillis() / 1000, 0))
    }

    override fun onWechatShare(topic: Topic?) {
        // A null topic returns through the elvis before any report is built. The same holds for
        // the four handlers below, which send the same report type.
        FeedReportManager.reportImmediately(FeedReportManager.buildReport(FeedReportManager.getType6(), FeedReportManager.getMode1(), topic
                ?: return, 0, "0", 0, 0, System.currentTimeMillis() / 1000, 0))
    }

    override fun onShareFail(topic: Topic?) {
        FeedReportManager.reportImmediately(FeedReportManager.buildReport(FeedReportManager.getType6(), FeedReportManager.getMode1(), topic
                ?: return, 0, "0", 0, 0, System.currentTimeMillis() / 1000, 0))
    }

    override fun onShareCancel(topic: Topic?) {
        FeedReportManager.reportImmediately(FeedReportManager.buildReport(FeedReportManager.getType6(), FeedReportManager.getMode1(), topic
                ?: return, 0, "0", 0, 0, System.currentTimeMillis() / 1000, 0))
    }

    override fun onShareFinish(topic: Topic?) {
        FeedReportManager.reportImmediately(FeedReportManager.buildReport(FeedReportManager.getType6(), FeedReportManager.getMode1(), topic
                ?: return, 0, "0", 0, 0, System.currentTimeMillis() / 1000, 0))
    }

    override fun onBookClickDefault(topic : Topic?){
        FeedReportManager.reportImmediately(FeedReportManager.buildReport(FeedReportManager.getType6(), FeedReportManager.getMode1(), topic
                ?: return, 0, "0", 0, 0, System.currentTimeMillis() / 1000, 0))
    }

    override fun netWorkChange(netWorkType: Int) {
        // With no connection it only shows a toast. On mobile data without VIP, a playing video is
        // paused and the data dialog is raised. On wifi or for VIP, an open data dialog is
        // dismissed and the video plays again if the fragment is showing.
        val holder = recyclerView?.findViewHolderForLayoutPosition(currentIndex)

        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.no_network_please_check))
        } else if (!NetworkStateManager.getInstance().isWifi && !UserPrefs.isVipUser()) {
            if (holder is FeedRecommendAdapter.VideoHolder) {
                //非vip用户直接暂停播放
                holder.msgView.showPausedState()
                holder.msgView.showMobileDataDialog()
            }
        } else {
            if (holder is FeedRecommendAdapter.VideoHolder) {
                if (dialog != null && dialog?.isShowing == true) {
                    dialog?.dismiss()
                }
                if (isShowing()) {
                    holder.msgView.playVideo()
                }
            }
        }
    }

    override fun onMemoryLevelChanged(level: Float) {

    }

    /**
     * 刷新可见区域
     */
    private fun refreshVisibleItems() {
        if (adapter != null) {
            val first = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val last = layoutManager?.findLastVisibleItemPosition() ?: 0
            adapter?.notifyItemRangeChanged(first, last - first + 1, 100)
        }
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun isReady(): Boolean {
        return ready
    }


    /**
     * Undoes everything registered in initListeners and releases the preloader instance used by
     * preloadVideos.
     */
    override fun onDetach() {
        super.onDetach()
        releaseListeners()
        ShortVideoPreloader.getInstance(1).release()
    }

    override fun onHide() {
        super.onHide()
        LogUtil.debug(TAG, "onHide")

        // The play position is saved under the current vid, when there is one.
        if (!TextUtils.isEmpty(currentVid)) {
            // The position is read from the snapped video holder before pauseCurrentVideo below
            // pauses it.
            val snapView = snapHelper?.findSnapView(layoutManager)
            val viewHolder = recyclerView?.findContainingViewHolder(snapView!!)
            if(viewHolder is FeedRecommendAdapter.VideoHolder) {
                AutoPlayManager.savePlayPosition(currentVid!!, viewHolder.player.currentPosition)
            }
        }

        // The page is paused before its exit report is written, and the keep-screen-on flag added
        // in onShow or createLazyView is cleared.
        pauseCurrentVideo()
        reportTopicOut()
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    override fun onPause() {
        super.onPause()
        LogUtil.debug(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        LogUtil.debug(TAG, "onResume")
    }

    override fun onShow() {
        super.onShow()
        LogUtil.debug(TAG, "onShow")
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Only the non-recommend variant resumes itself here, and only when no splash is showing.
        if (activity is BaseActionBarActivity) {
            val baseActionBarActivity = activity as BaseActionBarActivity?
            if (baseActionBarActivity?.isShowingSplash == false && !isRecommend) {
                resumeCurrentVideo()
            }
        }
        // A guide overlay still on screen is removed whenever the page is shown again.
        if (guideLayout != null) {
            rootLayout?.removeView(guideLayout)
        }
        // The snapped page rebinds its data so counts and states changed elsewhere are shown; any
        // exception is ignored.
        try {
            var holder: RecyclerView.ViewHolder? = null;
            snapHelper?.findSnapView(layoutManager)?.let {
                holder = recyclerView?.findContainingViewHolder(it)
            }
            if(holder is FeedRecommendAdapter.VideoHolder){
                (holder as FeedRecommendAdapter.VideoHolder).msgView.rebindData()
            }else if(holder is FeedRecommendAdapter.PicHolder){
                (holder as FeedRecommendAdapter.PicHolder).msgView.rebindData()
            }
        }catch (e:Exception){

        }
    }

    /**
     * 请求话题
     */
    private fun requestTopics() {
        // The loading state appears only when there is neither a seed topic nor any data. When a
        // seed exists, showTopicOnly puts it into topics, so the refresh flag sent is false.
        if (topic == null && topics.size == 0) {
            showLoadingState()
        }
        showTopicOnly()
        topicPresenter?.loadTopics(topics.size == 0, topic?.topicId
                ?: fallbackTopicId ?: "")
    }

    /**
     * Receives each page of results, whether from a refresh, the first load or a load-more.
     */
    override fun showTopicList(refresh: Boolean, list: ArrayList<Topic>?) {
        hidePageState()
        finishRefresh(true)
        if (list == null) {
            showEmptyState(LOADING_TIP)
            return
        }
        // An empty list while items already exist goes on and adds nothing; an empty list with
        // nothing shown shows the tip.
        if(topics.size == 0 && list.size ==0){
            showEmptyState(LOADING_TIP)
            return
        }
        // A refresh, or a pending seed topic, replaces the list instead of appending to it.
        if (refresh || topic != null) {
            //初次加载
            topics.clear()
            adapter?.clearTopics()
        }
        //视频播放信息拉取
        if (!list.isEmpty()) {
            val topic = list[0]
            if (topic.isVerifying) {
                VideoHelper.fillVideoInfo(topic.topicId, topic.videoInfo)
            }
        }
        topics.addAll(list)
        adapter?.addTopics(list)

        // Once the seed is replaced, the first fetched item takes position 0 and the rest are
        // inserted after it. For example, a list of 8 changes position 0 and inserts 7 items at 1.
        if (this.topic != null) {
            //未请求前已经有banner入参
            this.topic = null
            adapter?.notifyItemRangeChanged(0, 1, "banner")
            adapter?.notifyItemRangeInserted(1, topics.size - 1)
        } else {
            if (refresh) {
                //头部刷新
                adapter?.notifyDataSetChanged()
                layoutManager?.scrollToPosition(0)
            } else {
                //加载更多
                adapter?.notifyItemRangeInserted(topics.size - list.size, list.size)
            }
        }
        //引导界面显示
        showReadGuide()
    }

    /**
     * Ends both refresh states; the empty state is shown only when nothing is on screen.
     */
    override fun onTopicListEmpty() {
        hidePageState()
        finishRefresh(false)
        if (topics.size == 0) {
            showEmptyState("")
        }
    }

    override fun showNotice(uin: String, code: Int?) {
        // A blank uin is ignored entirely.
        if (StringFormatUtils.isBlank(uin)) {
            return;
        }
        if (adapter != null) {
            try {
                var i = layoutManager?.findFirstVisibleItemPosition() ?: 0
                val last = layoutManager?.findLastVisibleItemPosition() ?: 0
                // Updates the follow button of every visible holder, walking from the first
                // visible position to the last.
                while (i <= last) {
                    val viewHolder = recyclerView?.findViewHolderForLayoutPosition(i)
                    if (viewHolder is FeedRecommendAdapter.VideoHolder) {
                        viewHolder.msgView.updateFollowState()
                    }else if (viewHolder is FeedRecommendAdapter.PicHolder) {
                        viewHolder.msgView.updateFollowState()
                    }
                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // This fragment's own FollowRefreshEvent subscriber also receives the event, so the
        // visible items are notified as well.
        val event = FollowRefreshEvent(true, uin, code)
        EventBus.getDefault().post(event)
        // Reported against the current page, whatever uin was followed.
        FeedReportManager.reportImmediately(FeedReportManager.buildReport(FeedReportManager.getType7(), FeedReportManager.getMode1(), topics[currentIndex], 0, "0", 0, 0,
            System.currentTimeMillis() / 1000, 0))
    }

    override fun onPicked(uin: String) {}

    override fun onCopied(uin: String) {
        // A non-blank uin shows an error toast; a blank one is ignored.
        if (StringFormatUtils.isBlank(uin)) {
            return;
        }
        ToastHelper.showErrorToast("操作失败，请重试")
    }

    override fun onSent(uin: String) {}


    /**
     * Creates the presenters that initAdapter and requestTopics depend on, then registers for
     * network, RxBus and EventBus callbacks. Each registration has a matching release in
     * releaseListeners.
     */
    private fun initListeners() {
        topicPresenter = TopicRecommendPresenter(this)
        feedPresenter = FollowPresenter(this)
        NetworkStateManager.getInstance().addListener(this)
        // Removes every topic whose hostQq equals the received string, then scrolls to keep the
        // reader near the same content.
        RxBus.getDefault().register<String>(this, 51) { s ->
            if (TextUtils.isEmpty(s)) {
                return@register
            }
            // 当前可见项的下一项位置
            var position = ((layoutManager?.findFirstVisibleItemPosition() ?: 0) + 1)
            val currentDeleteList = ArrayList<Topic>()
            var deleteOffset = 0
            for (topic in topics) {
                if (s == topic.hostQq) {
                    currentDeleteList.add(topic)
                    if (position == topics.indexOf(topic)) {
                        //移除项正处于该位置，位置跟着后移
                        position++
                        continue
                    }
                    if (position > topics.indexOf(topic)) {
                        //移除项位于该位置之前时，刷新后位置要-1
                        deleteOffset++
                    }
                }
            }

            if (currentDeleteList.size == 0) {
                return@register
            }
            var top = position - deleteOffset
            adapter?.clearTopics()
            topics.removeAll(currentDeleteList)
            if (topics.size == 0) {
                //所有列表全删掉了
                adapter?.notifyDataSetChanged()
            } else {
                // The target is clamped into 0 to size - 1 of the shortened list before scrolling.
                if (top >= topics.size) {
                    top = topics.size - 1
                }
                if (top < 0) {
                    top = 0
                }
                adapter?.addTopics(topics)
                adapter?.notifyDataSetChanged()
                layoutManager?.scrollToPosition(top)
            }
        }

        // Removes a single topic by the id received.
        RxBus.getDefault().register<String>(this, 54) { topic_id ->
            removeTopicById(topic_id)
        }
        EventBus.getDefault().register(this)
    }

    private fun releaseListeners() {
        topicPresenter?.unSubscribe()
        feedPresenter?.unSubscribe()
        NetworkStateManager.getInstance().removeListener(this)
        RxBus.getDefault().unSubscribe(this, 51)
        RxBus.getDefault().unSubscribe(this, 54)
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("InvalidWakeLockTag")
    override fun createLazyView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, fromState: Boolean): View {
        try {
            // The view is built once; later calls return the existing lazy view.
            if (getLazyView() == null) {
                rootLayout = inflater?.inflate(LayoutRes2.layout_feed_recommend_fragment, null) as RelativeLayout
                refreshLayout = rootLayout?.findViewById<View>(ViewIds.swipe_layout) as FeedSwipeRefreshLayout
                recyclerView = rootLayout?.findViewById<View>(ViewIds.recyclerview) as FeedRecommendRecyclerView
                loadMoreLottie = rootLayout?.findViewById<View>(ViewIds.load_more_lottie) as LottieAnimationView
                backView = rootLayout?.findViewById<View>(ViewIds.back) as RelativeLayout
                //状态栏显示（刘海屏适配）
                val topMarginParams = backView?.layoutParams as ViewGroup.MarginLayoutParams
                // Pushes the back button below the status bar, including on notched screens.
                topMarginParams.topMargin = ScreenNotchUtils.getStatusBarHeightWithNotch(activity)
                backView?.layoutParams = topMarginParams
                //返回按钮
                if (isRecommend) {
                    backView?.visibility = View.GONE
                    // The recommend variant hides the back button and moves the refresh spinner
                    // and the load-more animation by fixed dp offsets.
                    refreshLayout?.setProgressViewOffset(false, ScreenUtils.dpToPx(50f), ScreenUtils.dpToPx(120f))
                    val bottomMarginParams = loadMoreLottie?.layoutParams as RelativeLayout.LayoutParams
                    bottomMarginParams.bottomMargin = ScreenUtils.dpToPx(50f)
                    loadMoreLottie?.layoutParams = bottomMarginParams
                } else {
                    backView?.visibility = View.VISIBLE
                    backView?.setOnClickListener { activity?.finish() }
                }
                pageStateView = rootLayout?.findViewById<View>(ViewIds.page_state_view) as FeedPageStateView
                recyclerView?.addOnChildAttachStateChangeListener(childAttachListener)
                recyclerView?.addOnScrollListener(pagerChangeListener)
                //分割线
                recyclerView?.addItemDecoration(CustomDividerItemDecoration(context, CustomDividerItemDecoration.VERTICAL))
                //上拉加载
                if (topic == null) {
                    recyclerView?.setLoadMoreListener(loadMoreListener)
                    refreshLayout?.setOnRefreshListener(refreshListener)
                } else {
                    //单视频
                    refreshLayout?.canRefresh = false
                }
                pageStateView?.setPageStateClickListener(pageStateListener)
                // Runs after this method returns, so initListeners below has already created
                // feedPresenter when initAdapter runs.
                recyclerView?.post {
                    initAfterLayoutAction()
                }
                initListeners();
                RelationshipUtil.loadRelationshipIfLoggedIn()
                activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                return rootLayout ?: View(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When building fails, the existing lazy view is returned, or an empty View if there is
        // none.
        return getLazyView() ?: View(activity)
    }

}
