/*
 * Shows a paged list of last week's ranking. Data comes from RankPresenter2, which calls back into
 * this activity through LastWeekRankView. onNewCreate wires the recycler and adapter, reads the
 * page size and tab key from the intent, and requests the first page. showLastWeekRank fills the
 * title and the adapter's header text, and showLastWeekList appends rows. pageIndex is the shared
 * cursor: the first load, load-more and onRetry all request the current pageIndex, and only a
 * delivered list advances it. Visible rows are reported through reportListener at most once per
 * item index.
 */
package com.qq.ac.android.view.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.LastWeekMtRankAdapter
import com.qq.ac.android.bean.httpresponse.LastWeekComicMtRankData
import com.qq.ac.android.bean.httpresponse.LastWeekComicMtRankResponse
import com.qq.ac.android.presenter.RankPresenter2
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import ui.view.LastWeekRankView

class LastWeekComicMtRankActivity : BaseActionBarActivity(), LastWeekRankView, PageStateView.PageStateListener2 {
    private val swipRefreshRecyclerView by lazy { findViewById<SwipRefreshRecyclerView>(ViewIds.recycler_frame) }
    private val backButton by lazy { findViewById<View>(ViewIds.btn_actionbar_back) }
    private val titleView by lazy { findViewById<TextView>(ViewIds.tv_actionbar_title) }
    private val moreButton by lazy { findViewById<View>(ViewIds.btn_actionbar_more) }
    private val pageStateView by lazy { findViewById<PageStateView>(ViewIds.page_state) }
    private var recyclerView: RefreshRecyclerview? = null
    private var adapter: LastWeekMtRankAdapter? = null
    /**
     * Built at field initialisation with this activity as its view, so it exists before
     * onNewCreate issues the first request.
     */
    private var presenter = RankPresenter2(this)
    /**
     * Advanced only in showLastWeekList, so after a failed load both load-more and onRetry ask for
     * the same page again.
     */
    private var pageIndex = 1
    /**
     * Stays null until onNewCreate reads the extra, which defaults to 10 when absent.
     */
    private var pageSize: Int? = null
    private var tabKey: String? = null

    companion object {
        /**
         * Intent extra names read in onNewCreate; tabKey shares its name with the instance field,
         * so onNewCreate qualifies it with Companion.
         */
        val sizeKey get() = "size"
        val tabKey get() = "tab_key"
    }

    override fun showLastWeekRank(response: LastWeekComicMtRankResponse?) {
        titleView.text = response?.data?.title
        val builder = StringBuilder()
        // Puts a newline between descriptions but not after the last one, e.g. ["a","b","c"]
        // becomes "a\nb\nc"; a null response or null descriptions leaves the header as an empty
        // string.
        response?.data?.descriptions?.forEachIndexed { index, s ->
            if (index != response.data?.descriptions?.size!! - 1) {
                builder.append(s)
                builder.append("\n")
            } else {
                builder.append(s)
            }
        }
        adapter?.headerText = builder.toString()
    }

    override fun showLastWeekList(data: ArrayList<LastWeekComicMtRankData>) {
        // Clears the full-page state, such as the error shown by showError, once rows arrive.
        if (pageStateView.visibility == View.VISIBLE) {
            pageStateView.visibility = View.GONE
        }
        adapter?.addItems(data)
        recyclerView?.notifyItemsInserted(data.size)
        pageIndex += 1
        // Posted so the visibility report runs after the new rows are laid out.
        recyclerView?.post {
            recyclerView?.reportVisibleItems()
        }
    }

    override fun checkListReportOnResume() {
        recyclerView?.post {
            recyclerView?.reportVisibleItems()
        }
    }

    override fun onLastWeekLoading(isError: Boolean) {
        // isError is passed as the recycler's no-more flag.
        recyclerView?.setNoMore(isError, true)
    }

    override fun onNewCreate(bundle: Bundle?) {
        setContentView(LayoutRes2.activity_last_week_comic_rank)
        recyclerView = swipRefreshRecyclerView.recyclerView
        adapter = LastWeekMtRankAdapter(this)
        recyclerView?.adapter = adapter
        adapter?.addScrollListener(recyclerView)
        pageSize = intent.getIntExtra(sizeKey, 10)
        tabKey = intent.getStringExtra(Companion.tabKey)
        // Initial request for page 1; the load-more listener repeats the same call and picks up
        // the advanced pageIndex.
        presenter.loadRank(pageIndex, pageSize, tabKey)
        recyclerView?.setOnLoadListener {
            presenter.loadRank(pageIndex, pageSize, tabKey)
        }
        recyclerView?.setLoadMoreEnable(true)
        recyclerView?.setRefreshEnable(false)
        recyclerView?.setRecyclerReportListener(reportListener)
        moreButton.visibility = View.GONE
        backButton.setOnClickListener {
            finish()
        }
        pageStateView.setPageStateClickListener(this)
    }

    override fun onRetry() {
        presenter.loadRank(pageIndex, pageSize, tabKey)
    }

    override fun showError() {
        recyclerView?.setErrorWithDefault()
        // Shows the full-page error only when no rows are loaded yet; otherwise only the footer
        // error shows and the rows already loaded stay visible.
        if (adapter?.items.isNullOrEmpty()) {
            pageStateView.showError(true)
        }
    }


    private val reportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(firstPosition: Int, lastPosition: Int) {
            if (adapter?.itemCount == 0) {
                return
            }

            // Position p maps to items[p-2] and is reported with count p-1, e.g. position 2 gives
            // item 0 and count 1; positions outside the item list are skipped, and the index
            // string keeps each item from being reported twice.
            for (i in firstPosition..lastPosition) {
                val index = i - 2 // the first two positions are not list items
                if (index < 0 || index >= (adapter?.items?.size ?: 0))
                    continue

                val data = adapter?.items?.get(index)
                if (data != null) {
                    val mark = index.toString()
                    if (checkIsNeedReport(mark)) {
                        addAlreadyReportId(mark)
                        BeaconReportUtil.reportView(ReportBuilder().withPageInfo(this@LastWeekComicMtRankActivity).withJumpAction(data.action).withCount(index + 1))
                    }
                }
            }
        }
    }

    override fun onBack() {
        finish()
    }

    override val reportPageId: String get() {
        return "MonthTicketRankPage"
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
