/*
 * Shows the user's reading history in a paged list with pull-to-refresh and load-more. Each page
 * is fetched remotely through the presenter, or read locally with a fixed page size when the
 * device is offline or the user is logged out. The page counter is shared by the first load, the
 * refresh listener and the load-more listener. Both view callbacks, onHistoryLoaded and
 * showHistoryList, go through refreshAdapter, which replaces the data on page 1 and appends it
 * otherwise. Four placeholder states (content, loading, empty, error) are switched so that exactly
 * one is visible at a time.
 */
package com.qq.ac.android.view.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.qq.ac.android.R
import com.qq.ac.android.adapter.HistoryListAdapter
import com.qq.ac.android.presenter.HistoryListPresenter
import com.qq.ac.android.bean.History
import com.qq.ac.android.bean.httpresponse.HistoryListResponse
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.view.CustomListView
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.SwipeLinearLayout
import com.qq.ac.android.view.contract.HistoryListView
import com.qq.ac.android.view.themeview.ThemeTextView

class HistoryListActivity : BaseActionBarActivity(), HistoryListView {
    /**
     * These views are filled by ButterKnife.bind in onNewCreate, so reading them earlier throws
     * because they are lateinit.
     */
    @BindView(R.id.list_view)
    lateinit var listView: CustomListView
    @BindView(R.id.tv_actionbar_title)
    lateinit var title: ThemeTextView
    @BindView(R.id.btn_actionbar_back)
    lateinit var backBtn: LinearLayout
    @BindView(R.id.view_container)
    lateinit var mainContainer: SwipeLinearLayout
    @BindView(R.id.placeholder_loading)
    lateinit var placeholderLoading: LoadingCat
    @BindView(R.id.placeholder_empty)
    lateinit var placeholderEmpty: RelativeLayout
    @BindView(R.id.placeholder_error)
    lateinit var placeholderError: RelativeLayout

    private lateinit var presenter: HistoryListPresenter
    private lateinit var adapter: HistoryListAdapter
    /**
     * A 1-based page counter. loadFirstPage and refresh reset it to 1 and each load-more raises
     * it, and refreshAdapter reads it to choose between replacing and appending.
     */
    private var page = 1
    /**
     * Only local loads receive this size, because remote loads pass just the page number.
     */
    private val pageSize = 30
    /**
     * Only onHistoryLoaded writes this flag, so local results delivered through showHistoryList
     * leave it at its last value.
     */
    private var hasMore = true


    override protected fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.layout_history_list)
        // Binding has to follow setContentView, otherwise the annotated views cannot be found in
        // the inflated layout.
        ButterKnife.bind(this)

        // Both are created before loadFirstPage, which uses the presenter immediately.
        presenter = HistoryListPresenter(this)
        adapter = HistoryListAdapter(this)

        listView.initView()
        listView.setAdapter(adapter)
        listView.setCanRefresh(true)
        listView.setCanLoadMore(true)

        listView.setHeaderDividersEnabled(false)
        listView.setFooterDividersEnabled(false)
        listView.setOnLoadListener(loadListener)
        listView.setOnRefreshListener(refreshListener)

        backBtn.setOnClickListener({ finish() })
        title.setText("历史")

        loadFirstPage()
    }

    private fun loadFirstPage() {
        page = 1
        // The remote path needs both a connection and a login. Only this path shows the loading
        // placeholder, so the local path keeps the current state until results arrive.
        if (NetWorkManager.getInstance().isNetworkConnected() && LoginManager.getInstance().isLogin()) {
            showLoading()
            presenter.loadHistory(page)
            listView.setCanRefresh(true)
            listView.setCanLoadMore(true)
        } else {
            // Without network or login the history is read page by page with a fixed size
            listView.setCanRefresh(false)
            presenter.loadLocalHistory(page, pageSize)
        }
    }

    fun showContent() {
        mainContainer.visibility = View.VISIBLE
        placeholderLoading.visibility = View.GONE
        placeholderEmpty.visibility = View.GONE
        placeholderError.visibility = View.GONE
    }

    override fun showLoading() {
        mainContainer.visibility = View.GONE
        placeholderLoading.visibility = View.VISIBLE
        placeholderEmpty.visibility = View.GONE
        placeholderError.visibility = View.GONE
    }

    fun showEmpty() {
        mainContainer.visibility = View.GONE
        placeholderLoading.visibility = View.GONE
        placeholderEmpty.visibility = View.VISIBLE
        placeholderError.visibility = View.GONE
    }

    override fun showError() {
        mainContainer.visibility = View.GONE
        placeholderLoading.visibility = View.GONE
        placeholderEmpty.visibility = View.GONE
        placeholderError.visibility = View.VISIBLE
    }

    /**
     * The same callback ends either a refresh or a load-more, so both indicators are finished. For
     * example, hasMore = false marks the list as having no more data instead of re-enabling
     * load-more.
     */
    override fun onHistoryLoaded(response: HistoryListResponse) {
        hasMore = response.hasMore()
        if (hasMore) {
            listView.setCanLoadMore(true)
        } else {
            listView.setNoMoreData()
        }
        listView.finishRefresh()
        listView.finishLoadMore()
        refreshAdapter(response.historyList)
    }

    override fun showHistoryList(list: List<History>) {
        refreshAdapter(list)
    }

    /**
     * For example, page 2 with 30 items added to 30 existing ones leaves 60. The empty state
     * appears only when the adapter holds nothing at all, so an empty later page keeps the content
     * visible.
     */
    private fun refreshAdapter(list: List<History>) {
        if (page == 1) {
            adapter.setData(list)
        } else {
            adapter.addData(list)
        }
        if (!adapter.isEmpty) {
            showContent()
        } else {
            showEmpty()
        }
    }


    private val refreshListener = object : CustomListView.OnRefreshListener {
        override fun onRefresh() {
            // Refresh always requests remote page 1 and does not check the network or login the
            // way loadFirstPage does.
            page = 1
            presenter.loadHistory(page)
            listView.setCanRefresh(true)
            listView.setCanLoadMore(true)
        }
    }

    private val loadListener = object : CustomListView.LoadMoreListener {
        override fun onLoadMore() {
            // The else branch covers both the offline or logged-out case and the case where remote
            // pages are exhausted, and in both the next local page is read with pageSize.
            if (hasMore && NetWorkManager.getInstance().isNetworkConnected() && LoginManager.getInstance().isLogin()) {
                page++
                presenter.loadHistory(page)
            } else {
                page++
                presenter.loadLocalHistory(page, pageSize)
            }
        }
    }

}
