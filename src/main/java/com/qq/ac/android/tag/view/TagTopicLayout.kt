/*
 * Shows a tag's topics in a paged RecyclerView and builds the list the adapter displays.
 * updateList rebuilds the whole list each time, in a fixed order: an optional notice row, an
 * optional sort bar, the topics, an optional talent ranking and a footer. The notice, sort bar and
 * ranking are read only during that rebuild, so their setters must run before setTopicList or
 * addTopics. Load-more requests pass through onLoadMore, which forwards them to the outside
 * listener only while the network is connected. Exposure reports are sent through the activity as
 * the ReportTarget.
 */
package com.qq.ac.android.tag.view

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.TalentRankInfo
import com.qq.ac.android.community.CommonTopicView
import com.qq.ac.android.community.recommend.delegate.RecommendSingleTopicDelegate
import com.qq.ac.android.jectpack.recyclerview.FooterItem
import com.qq.ac.android.jectpack.recyclerview.FooterDelegate as FooterItemBinder
import com.qq.ac.android.library.manager.ConfigChangeManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.tag.activity.TagDetailActivity
import com.qq.ac.android.tag.delegate.HotUserDelegate
import com.qq.ac.android.tag.delegate.NoticeDelegate
import com.qq.ac.android.tag.delegate.TagSortDelegate
import com.qq.ac.android.tag.delegate.data.NoticeData
import com.qq.ac.android.tag.delegate.data.TagSortData
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.toPx
import com.qq.ac.android.view.CustomDividerItemDecoration
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import toast.ToastHelper

class TagTopicLayout(
    private val activity: TagDetailActivity,
    private val moduleId: String,
    private val tagId: String?,
    private val pageCode: Int
) :
    RelativeLayout(activity) {
    /**
     * The activity holds the record of which ids are already reported, so exposure deduplication
     * is shared with it.
     */
    private val reporter: ReportTarget = activity
    /**
     * Assigned in init from the inflated layout. Init dereferences it with !!, so construction
     * throws if the layout lacks the recycler view.
     */
    val recyclerview: RefreshRecyclerview?
    private var pageStateView: PageStateView? = null
    /**
     * Stays null until setLoadListener is called, and load-more requests are ignored until then.
     */
    private var loadListener: RefreshRecyclerview.LoadMoreListener? = null
    private val layoutManager = CustomLinearLayoutManager(activity)
    val adapter = ComicMultiTypeAdapter<ListItem>()
    /**
     * Topics for the list. The adapter's list is always rebuilt from this list and never edited in
     * place.
     */
    private val topicList: MutableList<Topic> = mutableListOf()
    /**
     * Stays null until setTagSortClickListener runs, so there is no sort row before that call.
     */
    private var tagSortData: TagSortData? = null
    private var noticeData: NoticeData? = null
    private var talentRankInfo: TalentRankInfo? = null
    /**
     * Starts on PUBLISH. Only the TagSortDelegate callback registered in setTagSortClickListener
     * changes it.
     */
    private var tabState = TagSortView.TabState.PUBLISH

    init {
        LayoutInflater.from(context).inflate(LayoutIds.tag_topic_layout, this)
        recyclerview = findViewById(ViewIds.recycler)
        recyclerview?.setNotifyAdapter(false)
        recyclerview?.setItemAnimator(null)
        recyclerview?.setHasFixedSize(true)
        recyclerview?.setBackgroundResource(ColorRes2.background_waterfall)
        recyclerview?.let { ConfigChangeManager.removeRecyclerView(it) }
        recyclerview?.footerView?.setTransparentBackground()
        // Pull-to-refresh is off. Load-more stays on until setTopicHasMore(false) turns it off.
        recyclerview?.setRefreshEnable(false)
        recyclerview?.setLoadMoreEnable(true)
        recyclerview?.setOnLoadListener {
            onLoadMore(it)
        }
        recyclerview?.setRecyclerReportListener(object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(difference: Int, visibleItemCount: Int) {
                reportVisibleTopics()
            }
        })
        recyclerview?.addItemDecoration(object : CustomDividerItemDecoration(
            activity,
            CustomDividerItemDecoration.VERTICAL
        ) {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the last row, which updateList always makes the footer, gets a bottom inset
                // the height of the bottom navigation. Every other row gets none.
                if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) {
                    outRect.bottom = resources.getDimension(
                        DimenRes.bottom_navigation_height
                    ).toInt()
                } else {
                    outRect.bottom = 0
                }
            }

        })
        adapter.setHasStableIds(true)
        adapter.register(NoticeData::class.java, NoticeDelegate(activity))
        // Praise and comment clicks on a topic go back to the activity. countProvider always
        // returns the pageCode given to the constructor.
        val singleTopicDelegate = RecommendSingleTopicDelegate(activity,
            praiseCallback = { topic, isPraise, _ ->
                activity.onTopicPraiseClick(topic, isPraise)
            },
            commentCallback = { topic, position ->
                activity.onVideoReplyClick(topic, position)
            },
            commentSource = tagId,
            countProvider = { pageCode })
        adapter.register(Topic::class.java, singleTopicDelegate)
        adapter.register(TalentRankInfo::class.java,
            HotUserDelegate(activity, activity, tagId) { topic, position ->
                activity.onVideoReplyClick(topic, position)
            })
        val footerItemBinder = FooterItemBinder(recyclerview!!.footerView)
        adapter.register(FooterItem::class.java, footerItemBinder)
        recyclerview?.setLayoutManager(layoutManager)
        recyclerview?.setAdapter(adapter)
    }

    private fun onLoadMore(page: Int) {
        if (NetworkStateManager.getInstance().isConnected()) {
            loadListener?.onLoadMore(page)
        } else {
            // Offline, the page request is dropped. The toast is shown and the load-more state is
            // ended, so the footer does not stay in its loading state.
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance()
                .getString(StringResourceIds.net_error))
            setCompleteLoading()
        }
    }

    /**
     * Example: with a notice and a sort bar, topics start at index 2. With 5 topics the list size
     * is 7, so min(4, 7) = 4 puts the ranking after the second topic. With 1 topic, min(4, 3) = 3
     * appends the ranking after it.
     */
    private fun updateList() {
        val newList = mutableListOf<ListItem>()
        noticeData?.let {
            newList.add(it)
        }
        tagSortData?.let {
            newList.add(it)
        }
        // localIndex counts topics only, from 0, and leaves out the header rows.
        topicList.forEachIndexed { index, topic ->
            topic.localIndex = index
        }
        var insertIndex = newList.size
        newList.addAll(topicList)
        // The ranking is left out when its info is null or its user list is null or empty.
        if (talentRankInfo?.talentRankingUsers.orEmpty().isNotEmpty()) {
            // the talent ranking goes after the second topic, or at the end of a shorter list
            insertIndex = minOf(insertIndex + 2, newList.size)
            newList.add(insertIndex, talentRankInfo!!)
        }
        // The footer must stay last, because the item decoration pads the bottom of the last
        // position.
        newList.add(FooterItem.create())
        adapter.submitList(newList)
    }

    /**
     * Appends a page and rebuilds the whole adapter list.
     */
    fun addTopics(topics: List<Topic>) {
        topicList.addAll(topics)
        updateList()
    }

    /**
     * Reports each visible Topic row that is laid out as a CommonTopicView and whose topicId the
     * reporter still needs. The key stored is the moduleId joined by "_" to the value
     * reportExposure returns. Any exception is printed and not rethrown.
     */
    fun reportVisibleTopics() {
        try {
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            for (position in firstPosition..lastPosition) {
                // Position 0 is never reported.
                if (position == 0) {
                    continue
                }
                val itemData = adapter.items[position]
                if (itemData is Topic) {
                    val view = layoutManager.findViewByPosition(position)
                    if (view is CommonTopicView && reporter.checkIsNeedReport(itemData.topicId)) {
                        val key = "${moduleId}_${view.reportExposure(position)}"
                        reporter.addAlreadyReportId(key)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isPublishTab(): Boolean {
        return tabState == TagSortView.TabState.PUBLISH
    }

    /**
     * The range runs from one row above the first visible row to one row below the last. For
     * example, if rows 3 to 7 are visible, rows 2 to 8 (count 7) are notified with the payload.
     */
    fun notifyPayloadChanged(payload: Any) {
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // At the edges the range is not extended. If rows 0 to 4 are visible in a 5-row list,
        // start is 0, end is 4, and 5 rows are notified.
        val start = if (firstVisibleItemPosition - 1 >= 0) firstVisibleItemPosition - 1 else firstVisibleItemPosition
        val end = if (lastVisibleItemPosition + 1 < adapter.itemCount) lastVisibleItemPosition + 1 else lastVisibleItemPosition
        adapter.notifyItemRangeChanged(
            start,
            end - start + 1,
            payload
        )
    }

    /**
     * The ViewStub is inflated on the first call only. Later calls reuse the stored PageStateView.
     */
    fun showEmptyState() {
        if (pageStateView == null) {
            val stateViewStub = findViewById<ViewStub>(ViewIds.stub_page_state)
            pageStateView =
                stateViewStub.inflate().findViewById(ViewIds.state_page)
        }
        pageStateView?.showEmpty(false, DrawableRes2.empty_image3, "沙发已就绪，快来评论吧")
        // LayoutParams here means RelativeLayout.LayoutParams, because this class extends
        // RelativeLayout. The height is set to 70% of the screen height.
        val lp = pageStateView?.layoutParams as LayoutParams
        lp.height = (ScreenUtils.getScreenHeight() * 0.7).toInt()
        pageStateView?.layoutParams = lp
    }

    fun autoPlayAt(position: Int) {
        // Passes the recycler and two dp values, converted to pixels, to the AutoPlayManager
        // singleton.
        AutoPlayManager.getInstance().bindContainer(position, recyclerview, 44.toPx(), 68.toPx())
    }

    fun setCompleteLoading() {
        recyclerview?.loadMoreComplete()
    }

    fun setLoadListener(onLoadListener: RefreshRecyclerview.LoadMoreListener) {
        loadListener = onLoadListener
    }

    fun setNotice(noticeList: List<Topic>) {
        // A NoticeData is created even for an empty list, so the notice row appears on the next
        // rebuild whatever the list holds.
        noticeData = NoticeData(noticeList)
    }

    fun setStillDownListener(listener: RefreshRecyclerview.StillDownListener) {
        recyclerview?.setStillDownListener(listener)
    }

    /**
     * Creates the sort row and registers its delegate. The row appears only on the next
     * updateList.
     */
    fun setTagSortClickListener(listener: TagSortView.TabClickListener) {

        tagSortData = TagSortData()
        adapter.register(TagSortData::class.java, TagSortDelegate(listener, object : TagSortView.OnTabStateChangedListener {
            override fun onTabStateChanged(state: TagSortView.TabState) {
                this@TagTopicLayout.tabState = state
            }
        }))
    }

    fun setTalentRankInfo(talentRankInfo: TalentRankInfo?) {
        this.talentRankInfo = talentRankInfo
    }

    fun setTopicHasMore(hasMore: Boolean) {
        // Sets the no-more state and the load-more switch from the same flag, so they always
        // agree.
        recyclerview?.setNoMore(!hasMore)
        recyclerview?.setLoadMoreEnable(hasMore)
    }

    /**
     * Replaces all topics, for example on a first load or a tab change, and rebuilds the list.
     */
    fun setTopicList(list: List<Topic>) {
        topicList.clear()
        topicList.addAll(list)
        updateList()
    }
}
