/*
 * Shows the topics of the user whose card is open, in a paged RecyclerView backed by TopicAdapter,
 * and sends view and click reports for them. onCreateView builds the list and its footer once,
 * attaches a TopicListPresenter and asks for page 1 unless topics are hidden from this viewer. The
 * presenter answers through onTopicsLoaded, onLoadError, onLoadFinished and the delete callbacks,
 * which update the adapter, the footer and the placeholder. LoadMoreScrollListener calls loadMore
 * when the last row comes into view, and when scrolling stops it calls reportVisibleTopics. The
 * host activity is cast to UserCardActivity throughout, so the fragment only works inside that
 * activity.
 */
package com.qq.ac.android.view.fragment

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.qq.ac.android.R
import com.qq.ac.android.adapter.TopicAdapter
import com.qq.ac.android.bean.Tag
import com.qq.ac.android.bean.Topic
import toast.ToastHelper
import com.qq.ac.android.library.manager.PlayerManager
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.presenter.TopicListPresenter
import com.qq.ac.android.view.ComplexTextView
import com.qq.ac.android.view.CustomLinearLayoutManager
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.PagerRecyclerView
import com.qq.ac.android.view.interfaces.TopicDataView
import com.qq.ac.android.view.interfaces.TopicListView
import com.qq.ac.android.view.activity.UserCardActivity

import org.json.JSONArray
import org.json.JSONObject

/**
 * 个人主页 讨论 Fragment
 */
open class VpcenterTopicFragment : Fragment(), PageStateView.PageStateClickListener, TopicListView, TopicDataView {

    /**
     * Kept across view recreation so onCreateView can hand back the same view tree instead of
     * inflating and loading again.
     */
    private var rootView: View? = null
    var recyclerView: PagerRecyclerView? = null
        private set
    var adapter: TopicAdapter? = null
        private set
    var presenter: TopicListPresenter? = null
        private set

    private var loadingContainer: View? = null
    private var footerView: View? = null
    private var noMoreView: View? = null
    private var footerNoMoreView: View? = null
    /**
     * 1-based number of the last page requested; loadMore pre-increments it and onLoadError can
     * step it back.
     */
    var pageIndex = 1
    private var loadMoreImage: ImageView? = null
    private var loadMoreText: TextView? = null
    private var errorText: TextView? = null
    private var pageStateView: PageStateView? = null
    /**
     * topic_id values already sent in an exposure report, checked in reportVisibleTopics so each
     * topic is reported at most once per fragment instance.
     */
    private var reportedTopicIds = ArrayList<String>()
    /**
     * Page id passed to every report call in this class; subclasses can override it.
     */
    open val pageId: String = "50002"
    var placeholderContainer: View? = null
        private set

    /**
     * True only when the viewer is not the card's owner and getTopicPrivacy() returns 1; the casts
     * throw if the host is not a UserCardActivity.
     */
    open val isHiddenTopicMode: Boolean
        get() = !(activity as UserCardActivity).isSelf() && (activity as UserCardActivity).getTopicPrivacy() == 1

    /**
     * Switches the list to the adapter's empty row with a no-topics message and hides the
     * page-state placeholder, so only one empty view shows.
     */
    open fun showUserNoTopics() {
        placeholderContainer?.visibility = View.GONE
        adapter?.setShowEmpty(true)
        adapter?.setEmptyText("某人还没有发表话题")
        adapter?.notifyDataSetChanged()
    }

    /**
     * Same as showUserNoTopics but with the hidden-topics message.
     */
    open fun showTopicHidden() {
        placeholderContainer?.visibility = View.GONE
        adapter?.setShowEmpty(true)
        adapter?.setEmptyText("话题被偷偷藏起来了")
        adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A reused view may still be attached to its old container, and a View can have only one
        // parent, so it is detached first; nothing is reloaded on this path.
        if (rootView != null) {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
            return rootView
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_v_pcenter_topic, null)
        footerNoMoreView = rootView?.findViewById(R.id.footer_has_nomore)
        pageStateView = rootView?.findViewById(R.id.page_state)
        placeholderContainer = rootView?.findViewById(R.id.placeholder_container)
        pageStateView?.setPageStateClickListener(this)
        footerView = LayoutInflater.from(activity).inflate(R.layout.footer_v_topic, null, false)
        noMoreView = footerView?.findViewById(R.id.foot_no_more)
        loadMoreImage = footerView?.findViewById<View>(R.id.foot_load_more) as ImageView
        // The footer animation starts once here and keeps running; the load callbacks only change
        // which footer views are visible.
        loadMoreImage?.setImageDrawable(resources.getDrawable(R.drawable.list_foot_animation))
        (loadMoreImage?.drawable as AnimationDrawable).start()
        loadMoreText = footerView?.findViewById<View>(R.id.updatable_load_more) as TextView
        loadMoreText?.visibility = View.VISIBLE
        loadingContainer = footerView?.findViewById(R.id.loading_container)
        errorText = footerView?.findViewById<View>(R.id.topic_erro) as TextView
        recyclerView = rootView?.findViewById(R.id.list_topic_v)
        val layoutManager = CustomLinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        adapter = createAdapter()
        adapter?.addFooterView(footerView)
        recyclerView?.adapter = adapter

        setupRecyclerPadding()
        // One listener drives both paging (onScrolled) and exposure reporting (scroll idle).
        recyclerView?.addOnScrollListener(LoadMoreScrollListener(layoutManager))
        presenter = TopicListPresenter()
        presenter?.attachView(this)

        // In hidden mode the presenter is never asked, so pageIndex stays 1 and the list shows
        // only the hidden message.
        if (isHiddenTopicMode) {
            showTopicHidden()
        } else {
            loadTopics()
        }
        return rootView
    }

    open fun setupRecyclerPadding() {
        // Bottom offset handed to PlayerManager: status bar height plus 79dp, e.g. a 72px status
        // bar with 79dp at density 3 (237px) gives 309px.
        val bottomHeight = ScreenUtil.getStatusBarHeight() + ScreenUtil.dp2px(context, 79f)
        PlayerManager.getInstance().attach(PlayerManager.getPageKey(), recyclerView, bottomHeight, 0)
    }

    open fun createAdapter(): TopicAdapter {
        return TopicAdapter(activity!!, this, (activity as UserCardActivity).isSelf(), PlayerManager.getPageKey()).apply {
            setUserPageMode(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only when tab 1 is the card's current tab; onPause pauses it in every
        // case.
        if ((activity as UserCardActivity).getCurrentTab() == 1) {
            PlayerManager.getInstance().resume(PlayerManager.getPageKey())
        }
    }

    override fun onPause() {
        super.onPause()
        PlayerManager.getInstance().pause(PlayerManager.getPageKey())
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayerManager.getInstance().release(PlayerManager.getPageKey())
    }

    open fun loadTopics() {
        if (isHiddenTopicMode) {
            return
        }
        // The first argument is "2" when the viewer owns the card and "1" otherwise, together with
        // the page number and the host id.
        presenter?.getTopicList(if ((activity as? UserCardActivity)?.isSelf() == true) "2" else "1", pageIndex, (activity as? UserCardActivity)?.getHostId())
    }

    var hasMore: Boolean = false
        private set

    /**
     * Topics are appended, never replaced. With more pages the spinner and loading text show;
     * otherwise the whole footer is hidden and the no-more view in the root layout shows instead.
     */
    override fun onTopicsLoaded(page: Int, topicList: List<Topic>, hasMore: Boolean) {
        if (activity == null) {
            return
        }
        hideStateView()
        errorText?.visibility = View.GONE
        loadingContainer?.visibility = View.VISIBLE
        adapter?.setLoadingMore(false)
        adapter?.addTopics(topicList)
        this.hasMore = hasMore
        when (hasMore) {
            true -> {
                loadMoreImage?.visibility = View.VISIBLE
                noMoreView?.visibility = View.GONE
                loadMoreText?.setText(R.string.loading)
            }
            false -> {
                footerView?.visibility = View.GONE
                footerNoMoreView?.visibility = View.VISIBLE
            }
        }
        // A first page scrolls the list back to the top.
        if (page == 1) {
            recyclerView?.smoothScrollToPosition(0)
        }
        // Exposure is reported only for the tab that is current: tab 0 for
        // VpcenterSuperTopicFragment, tab 1 here. post waits until the new rows are laid out, so
        // the visible range includes them.
        if (this is VpcenterSuperTopicFragment && (activity as UserCardActivity).getCurrentTab() == 0) {
            recyclerView?.post {
                reportVisibleTopics()
            }
        } else if (this is VpcenterTopicFragment && (activity as UserCardActivity).getCurrentTab() == 1) {
            recyclerView?.post {
                reportVisibleTopics()
            }
        }
    }

    /**
     * A failed first page swaps the footer's loading views for the error text. For example, when
     * page 3 fails while pageIndex is 3, pageIndex drops to 2 and the next loadMore increments it
     * back to 3.
     */
    override fun onLoadError(page: Int, errorCode: Int) {
        adapter?.setLoadingMore(false)
        if (page <= 1) {
            errorText?.visibility = View.VISIBLE
            loadingContainer?.visibility = View.GONE
        } else if (page == pageIndex) {
            // Step back so the next loadMore requests the failed page again.
            pageIndex = page - 1
        }
        // With no topics loaded at all, the full-page error state is shown; its retry click comes
        // back through onRetry.
        if ((adapter?.topicList?.size ?: 0) == 0) {
            showEmptyState()
        }
    }

    private fun showEmptyState() {
        placeholderContainer?.visibility = View.VISIBLE
        pageStateView?.showError(false)
    }

    /**
     * Retry requests the current pageIndex again through loadTopics, which still respects hidden
     * mode.
     */
    override fun onRetry() {
        loadTopics()
    }

    private fun hideStateView() {
        placeholderContainer?.visibility = View.GONE
        pageStateView?.hideAll()
    }

    override fun onTopicStateChanged(flag: Boolean, topic: Topic?) {

    }

    override fun onTopicShared(topic: Topic?) {
    }

    /**
     * target_type falls back to 0 when the topic or its type is null.
     */
    override fun onTopicLike(topic: Topic?, flag: Boolean) {
        presenter?.likeTopic(topic?.topic_id, topic?.target_type ?: 0)
    }

    /**
     * The topic's index in the adapter list goes out with the delete request and comes back as
     * position in onTopicDeleted.
     */
    override fun onTopicDelete(topic: Topic?) {
        if (topic != null) {
            val index = adapter?.topicList?.indexOf(topic)
            if (index != null) {
                presenter?.deleteTopic(index, topic.topic_id)
            }
        }
    }

    /**
     * Removes the entry at position minus the adapter's header count, e.g. position 3 with one
     * header removes list entry 2. A list that becomes empty goes through onLoadFinished(false) to
     * show the no-topics row.
     */
    override fun onTopicDeleted(position: Int) {
        showDeleteSuccessToast()
        if (adapter != null && adapter!!.topicList != null) {
            adapter!!.topicList!!.removeAt(position - adapter!!.getHeaderCount())
            adapter!!.notifyDataSetChanged()
            if (adapter!!.topicList!!.size == 0) {
                onLoadFinished(false)
            }
        }
    }

    open fun showDeleteSuccessToast() {
        ToastHelper.showSuccessToast(activity, "话题删除成功")
    }

    override fun onTopicDeleteFail() {
        showDeleteFailToast()
    }

    open fun showDeleteFailToast() {
        ToastHelper.showErrorToast(activity, R.string.delete_fail_please_again)
    }

    /**
     * Replaces the footer with the no-more view and clears the loading flag. The hidden or
     * no-topics empty row is shown only while pageIndex is still 1, so lists that already had
     * later pages keep their rows.
     */
    override fun onLoadFinished(hidden: Boolean) {
        hideStateView()
        footerView?.visibility = View.GONE
        footerNoMoreView?.visibility = View.VISIBLE
        adapter?.setLoadingMore(false)
        if (pageIndex == 1) {
            if (hidden) {
                showTopicHidden()
            } else {
                showUserNoTopics()
            }
        }
    }

    /**
     * Any exception from building or sending the report is caught and printed, so a failing report
     * does not reach the list code.
     */
    override fun reportTopicShow(topic: Topic?) {
        try {
            val jsonObject = ReportUtil.getTopicReportJson(topic)
            if (jsonObject != null) {
                ReportUtil.reportTopicAction("VUserPage", -1, "0", -1, pageId, -1, jsonObject.toString(), "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun reportTopicClick(topic: Topic?) {
        try {
            val jsonObject = ReportUtil.getTopicReportJson(topic)
            if (jsonObject != null) {
                ReportUtil.reportTopicAction("VUserPage", -1, "0", -1, pageId, -1, jsonObject.toString(), "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The last argument is a JSON-like array holding the tag title run through JSONObject.quote,
     * which escapes quotes and backslashes; a null tag or title is sent as the quoted text null.
     */
    override fun reportTagExposure(topic: Topic?, tag: Tag?) {
        try {
            val jsonObject = ReportUtil.getTagReportJson(tag)
            if (jsonObject != null) {
                ReportUtil.reportClick("VUserPage", -1, "0", -1, pageId, -1, jsonObject.toString(), "","[{title:${JSONObject.quote("${tag?.tag_title}")}}]")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun reportHyperClick(topic: Topic?, clickInfo: ComplexTextView.HyperInfo?) {
        try {
            // Topic links report the topic's super_tag. Comic links report the link text without
            // its first and last character, which needs at least two characters: text of length 5
            // sends characters 1 to 3, and text of length 2 sends an empty title.
            if (clickInfo?.getHyperType() == ComplexTextView.HyperType.Type_Topic) {
                val jsonObject = ReportUtil.getSuperTagReportJson(topic?.super_tag)
                if (jsonObject != null) {
                    ReportUtil.reportClick("VUserPage", -1, "0", -1, pageId, -1, jsonObject.toString(), "","[{title:${JSONObject.quote("${topic?.super_tag?.tag_title}")}}]")
                }
            } else if (clickInfo != null && clickInfo.getHyperType() == ComplexTextView.HyperType.Type_Comic) {
                val jsonObject = ReportUtil.getHyperReportJson(clickInfo)
                if (jsonObject != null && !TextUtils.isEmpty(clickInfo.getText()) && clickInfo.getText()!!.length >= 2) {
                    // the title is reported without its first and last character
                    ReportUtil.reportClick("VUserPage", -1, "0", -1, pageId, -1, jsonObject.toString(), "","[{title:${JSONObject.quote(clickInfo.getText()!!.substring(1, clickInfo.getText()!!.length - 1))}}]")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a fixed action named pic/detail; neither the topic nor picIndex goes into the payload.
     */
    override fun reportPicDetail(topic: Topic?, picIndex: Int) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("action", JSONObject().apply {
                put("name", "pic/detail")
            })
            ReportUtil.reportClick("VUserPage", -1, "0", -1, pageId, -1, jsonObject.toString(), "","")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These TopicDataView callbacks have empty bodies here; as overrides in an open class,
     * subclasses can override them.
     */
    override fun onTopicAction(topic: Topic?) {
    }

    override fun onTopicItemAction(topic: Topic?, position: Int) {
    }

    override fun onTopicMoreClick(topic: Topic?) {
    }

    override fun onTopicDetail(topic: Topic?) {
    }

    override fun onTopicComment(topic: Topic?) {
    }


    /**
     * Returns early when the host says this fragment is not the current one. Otherwise it walks
     * the layout manager's visible positions, skips positions beyond the topic list size, and
     * collects report JSON for topics not yet in reportedTopicIds, all sent in a single exposure
     * call. For example, with positions 0 to 4 visible and topics 0 to 2 already reported, only 3
     * and 4 are sent.
     */
    fun reportVisibleTopics() {
        try {
            if (activity is UserCardActivity && !(activity as UserCardActivity).isCurrentFragment(this@VpcenterTopicFragment)) {
                return
            }
            val manager = recyclerView?.layoutManager as? LinearLayoutManager
            // Without a LinearLayoutManager both bounds fall back to 0, so only position 0 is
            // checked.
            val firstVisibleItem = manager?.findFirstVisibleItemPosition() ?: 0
            val lastVisibleItem = manager?.findLastVisibleItemPosition() ?: 0
            val list = JSONArray()
            for (it in firstVisibleItem..lastVisibleItem) {
                val size = adapter?.topicList?.size ?: 0
                if (it < size) {
                    val topic = adapter?.topicList?.get(it) as? Topic
                    if (topic != null && reportedTopicIds.contains(topic.topic_id).not()) {
                        list.put(ReportUtil.getTopicReportJson(topic))
                        reportedTopicIds.add(topic.topic_id)
                    }
                }
            }
            // An empty batch sends nothing, so idle scrolls over topics that were already reported
            // make no call.
            if (list.length() > 0) {
                ReportUtil.reportExposure("VUserPage", 0, null, 0, pageId, 0, list.toString(), null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class LoadMoreScrollListener (private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
        private var childCount: Int = 0
        private var itemCount: Int = 0
        private var firstVisiblePosition: Int = 0

        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Reports once the scroll comes to rest rather than on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    reportVisibleTopics()
                }catch (e :Exception){}
            }
        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            childCount = recyclerView!!.childCount
            itemCount = layoutManager.itemCount
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            // While a page is in flight no further request starts; the flag is cleared by
            // onTopicsLoaded, onLoadError or onLoadFinished.
            if (adapter?.isLoadingMore() == true) {
                return
            }
            // Takes the last attached child; when it sits at the final adapter position, the next
            // page is requested.
            val lastView = recyclerView.layoutManager!!.getChildAt(recyclerView.layoutManager!!.childCount - 1)
            if (adapter?.footerView != null && lastView != null) {
                if (recyclerView.layoutManager!!.getPosition(lastView) == recyclerView.layoutManager!!.itemCount - 1) {
                    loadMore()
                }
            }
        }
    }

    /**
     * Sets the adapter's loading flag first, then asks for ++pageIndex only when the last response
     * reported more pages.
     */
    open fun loadMore() {
        adapter?.setLoadingMore(true)
        if (hasMore) {
            presenter?.getTopicList(if ((activity as? UserCardActivity)?.isSelf() == true) "2" else "1", ++pageIndex, (activity as? UserCardActivity)?.getHostId())
        }
    }
}
