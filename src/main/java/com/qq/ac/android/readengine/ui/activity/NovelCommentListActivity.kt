/*
 * Shows a paged list of comments for one novel, whose id and title arrive as Intent extras. The
 * activity is the view for NovelCommentPresenter. onNewCreate reads the extras, shows the loading
 * state, requests page 1 and registers with EventBus. The presenter answers through
 * onCommentsLoaded or onCommentsEmpty, which append rows or switch PageStateView between loading,
 * error and empty. onTopicClicked posts a TypedContentInfo that this activity also receives to
 * repaint visible rows, a NovelCommentEvent puts a new comment at the top, and onDestroy releases
 * the presenter and the EventBus registration.
 */
package com.qq.ac.android.readengine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.qq.ac.android.bean.CommentInfo
import com.qq.ac.android.readengine.bean.response.NovelCommentListResponse
import com.qq.ac.android.readengine.bean.response.NovelTopic
import com.qq.ac.android.readengine.ui.adapter.NovelCommentAdapter
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.PageStateView.PageStateListener2
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import app.storage.JumpActions
import app.event2.NovelCommentEvent
import app.event3.TypedContentInfo
import app.model2.ItemInfo
import app.novel.presenter.NovelCommentPresenter
import app.novel.view.NovelCommentView
import app.novel.view.NovelTopicView
import app.resource.ids.DrawableRes2
import app.resource.ids.LayoutRes2
import app.resource.ids.ViewIds
import app.listener.DependenceHolder
import locator.ServiceLocator as ServiceRouter
import reader.ReaderActions

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 评论列表页
 */
class NovelCommentListActivity : BaseActionBarActivity(), NovelCommentView, NovelTopicView,
    PageStateListener2 {
    companion object {
        /**
         * Does nothing when activity is null; either string may be null and is stored under the
         * same keys that onNewCreate reads back.
         */
        fun start(activity: Activity?, novelId: String?, novelTitle: String?) {
            if (activity == null) {
                return
            }
            val intent = Intent(activity, NovelCommentListActivity::class.java)
            intent.putExtra("novel_id", novelId)
            intent.putExtra("novel_title", novelTitle)
            activity.startActivity(intent)
        }
    }

    /**
     * Each view is looked up on first access, so none may be touched before setContentView runs in
     * onNewCreate.
     */
    val recyclerView: RefreshRecyclerview by lazy { findViewById(ViewIds.recycler_container) }
    val btnActionbarBack: View by lazy { findViewById(ViewIds.btn_actionbar_back) }
    val btnActionbarMore: View by lazy { findViewById(ViewIds.btn_actionbar_more) }
    val tvActionbarTitle: TextView by lazy { findViewById(ViewIds.tv_actionbar_title) }
    val pageStateView: PageStateView by lazy { findViewById(ViewIds.page_state) }
    val sendBtn: View by lazy { findViewById(ViewIds.send_btn) }

    /**
     * Created with the activity itself as the view that receives its callbacks.
     */
    private val presenter = NovelCommentPresenter(this)
    private var novelId: String? = null
    private var novelTitle: String? = null
    private var layoutManager: LinearLayoutManager? = null
    private var adapter: NovelCommentAdapter? = null

    /**
     * The page most recently requested, starting at 1; onRetry asks for this same page again.
     */
    private var currentPage = 1

    override fun doBeforeOnCreate() {

    }

    override fun onNewCreate(bundle: Bundle?) {
        setContentView(LayoutRes2.activity_novel_comment_list)
        btnActionbarMore.visibility = View.GONE
        adapter = NovelCommentAdapter(this, this)
        recyclerView.setAdapter(adapter)
        // The adapter announces its own changes, so the list only tracks its load-more state.
        recyclerView.setNotifyAdapter(false)
        recyclerView.setOnLoadListener {
            // Increments before loading, so the first load-more asks for page 2. A failed load-more
            // is rolled back in onCommentsEmpty, so the next one asks for the same page again.
            presenter.loadComments(novelId!!, ++currentPage)
        }
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        recyclerView.setLayoutManager(layoutManager)
        // Any exception while reading the extras or handing them to the adapter is swallowed, and
        // setup goes on.
        try {
            novelId = intent.getStringExtra("novel_id")
            novelTitle = intent.getStringExtra("novel_title")
            // A null or empty id closes the page and returns before any load or event registration.
            if (novelId.isNullOrEmpty()) {
                finish()
                return
            }
            adapter?.setSearchKey(novelId)
            adapter?.setSortKey(novelTitle)
        } catch (e: Exception) {
        }
        tvActionbarTitle.text = novelTitle
        btnActionbarBack.setOnClickListener {
           finish()
        }
        pageStateView.setPageStateClickListener(this)
        // Opens the comment screen only when isBookFinished() and isVipUser() both return true; if
        // the first is false the tap does nothing, and if only the second is false the reward
        // dialog is shown.
        sendBtn.setOnClickListener {
            if (!accountManager.isBookFinished()) {
                return@setOnClickListener
            }
            if (!accountManager.isVipUser()) {
                accountManager.showRewardDialog(activity)
                return@setOnClickListener
            }
            commentService.openComment(activity,novelId)
        }
        // Puts the page state at zero top margin and shows loading until the first callback
        // replaces it.
        resetTopMargin()
        presenter.loadComments(novelId!!, currentPage)
        registerEventBus()
    }

    override val reportPageId: String get() {
        return "NovelCommentListPage"
    }

    override fun onLoadingBack() {
        finish()
    }

    /**
     * A null adapter list means nothing was ever shown, so the error state appears. Otherwise, on
     * a load-more the page is rolled back, e.g. a failed request for page 3 leaves currentPage at
     * 2. On page 1 with data already present, nothing changes.
     */
    override fun onCommentsEmpty() {
        if (adapter?.getData() == null) {
            showError()
        } else if (currentPage > 1) {
            currentPage--
            recyclerView.loadMoreComplete()
        }
    }

    /**
     * Three cases. Rows came back: append them, set no-more from hasMore() and hide the page
     * state. No rows and an empty adapter: show the empty state. No rows but earlier data: only
     * update no-more, e.g. an empty page 2 with hasMore() false ends the list.
     */
    override fun onCommentsLoaded(data: NovelCommentListResponse, pages: Int) {
        val size = data.data?.list?.size ?: 0
        if (size > 0) {
            adapter?.appendData(data.data!!.list)
            // appendData has announced the new rows; this only ends the load-more.
            recyclerView.notifyItemsInserted(data.data?.list?.size ?: 0)
            recyclerView.setNoMore(!data.hasMore())
            hidePageState()
        } else if (adapter?.getData().isNullOrEmpty()) {
            showEmptyState()
        } else {
            recyclerView.setNoMore(!data.hasMore())
        }
    }

    /**
     * The posted event comes back to refreshPraiseRefreshEvent in this activity and repaints the
     * visible rows before the presenter's praiseTopic request is made.
     */
    override fun onTopicClicked(info: NovelTopic) {
        EventBus.getDefault().post(TypedContentInfo(
            info.commentId,
            ParseHelper.parseInt(info.goodCount),2,true
        ))
        presenter.praiseTopic(novelId!!, info)
    }

    override fun onBack() {
        finish()
    }

    /**
     * Reloads currentPage; an exception such as the one from a null novelId is swallowed.
     */
    override fun onRetry() {
        try {
            presenter.loadComments(novelId!!, currentPage)
        } catch (e: Exception) {

        }
    }

    override fun onTopicFollowed(info: NovelTopic) {
        DependenceHolder.dependence.openDalmeRia(this,info.hostQq)
    }

    /**
     * onTopicShared and onTopicUnfollowed make the same openChapter call and differ only in the
     * final flag, true here and false below.
     */
    override fun onTopicShared(info: NovelTopic) {
        DependenceHolder.dependence.openChapter(this,novelId, info.commentId, true)
    }

    override fun onTopicUnfollowed(info: NovelTopic) {
        DependenceHolder.dependence.openChapter(this,novelId, info.commentId, false)
    }

    /**
     * Undoes the presenter subscription and the EventBus registration made in onNewCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.unSubscribe()
        unregisterEventBus()
    }

    /**
     * Runs on the main thread. event.data must pair a CommentInfo with a String, or the casts
     * throw ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishNovelComment(event: NovelCommentEvent) {
        val info = event.data.first as CommentInfo
        val content = event.data.second as String
        // Builds the row locally from the event's CommentInfo and text, with the fixed time label
        // and fixed count strings, without reloading from the presenter.
        val topic = NovelTopic(info.commentId,"刚刚",info.hostQq,info.userType.toString(),content,info.qqHead,
            info.avatarBox,info.nickName,"1", arrayListOf(),"0","0")
        // With no list yet, a new one is made, so the new comment becomes the only row; it is
        // always placed at index 0.
        val list = adapter?.getData() ?: arrayListOf<NovelTopic>()
        list.add(0,topic)
        adapter?.setData(list)
    }

    /**
     * Reports the interaction to SilentCallMonitor before the normal handling.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction()
    }

    private fun resetTopMargin(){
        val layoutParams = pageStateView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin  = 0
        pageStateView.layoutParams = layoutParams
        pageStateView.showLoading(true)
    }

    private fun showError(){
        val layoutParams = pageStateView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin  = 0
        pageStateView.layoutParams = layoutParams
        pageStateView.showError(true)
    }

    /**
     * Unlike the loading and error states, which use a zero top margin, the empty state is pushed
     * down by 44dp, converted to pixels for this screen.
     */
    private fun showEmptyState(){
        val layoutParams = pageStateView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin  = ScreenUtils.dpToPxWithContext(this,44f)
        pageStateView.layoutParams = layoutParams
        pageStateView.showEmpty(false, DrawableRes2.empty_novel_collection,"快来发出第一个评论吧")
    }

    private fun hidePageState(){
        pageStateView.hideAllStates()
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Turns the event into an ItemInfo payload, using 0 when extraCount is null, and refreshes
     * only the rows on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: TypedContentInfo) {
        refreshVisibleItems(ItemInfo(200, data.label, data.type ,data.extraCount ?: 0))
    }

    /**
     * Notifies the inclusive visible range with a payload, so the adapter can do a partial rebind.
     * Example: first 3 and last 7 give a count of 5, covering positions 3 to 7. With no layout
     * manager both ends fall back to 0, giving position 0 with a count of 1.
     */
    private fun refreshVisibleItems(payload: Any?) {
        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        val visibleItemCount = lastVisibleItemPosition - firstVisibleItemPosition + 1
        adapter?.notifyItemRangeChanged(firstVisibleItemPosition,visibleItemCount ,payload)
    }

    /**
     * Rebinds every row each time the page comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Both getters resolve again on every access; commentService throws NullPointerException if
     * ServiceRouter has no JumpActions service.
     */
    private val accountManager : ReaderActions
        get() = DependenceHolder.dependence
    
    private val commentService : JumpActions
        get() = ServiceRouter.getService(JumpActions::class.java)!!
}
