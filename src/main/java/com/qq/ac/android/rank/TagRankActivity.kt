/*
 * Shows a ranked list of comics for one tag and sends view and click reports for its rows. The
 * companion launcher starts the screen with the tag id as an intent extra. onNewCreate binds the
 * views, builds the presenter and the adapter, and then calls presenter.refresh(). The presenter
 * reports back through onDataLoaded and onLoadingChanged, and the activity always reads rows from
 * presenter.getComicList(). Every lateinit field is assigned in onNewCreate, so those callbacks
 * and the list listeners depend on it having run first.
 */
package com.qq.ac.android.rank

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.httpresponse.TagRankComicListResponse
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.SwipRefreshRecyclerView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import app.dialog2.JumpHelper

import contract.RankComicListContract
import contract.RankComicListView

class TagRankActivity : BaseActionBarActivity(), RankComicListView {
    companion object Launcher{
        fun launch(context: Context, tagId: String?){
            // A null or empty tag id is logged and nothing is started.
            if (TextUtils.isEmpty(tagId)) {
                LogUtil.error("TAGRankActivity", "launch TagRankActivity Failed: tagId is empty")
                return
            }
            Intent().also {
                it.setClass(context, TagRankActivity::class.java)
                it.putExtra(KEY_TAG_ID, tagId)
                context.startActivity(it)
            }
        }
        private const val KEY_TAG_ID = "key_tag_id"
        /**
         * Used as the action name in both the view reports and the click reports, so the two can
         * be matched by comic id.
         */
        private const val ACTION = "comic/detail"
        private const val ID = "TagRankPage"
    }
    private lateinit var backBtn: View
    private lateinit var titleView: TextView
    private lateinit var recyclerView: RefreshRecyclerview
    private lateinit var pageStateView: PageStateView
    private lateinit var presenter: RankComicListContract
    private lateinit var adapter: TagRankComicListAdapter
    /**
     * hasMore controls both the load-more trigger and the no-more footer state. Each branch gives
     * the adapter the presenter's whole current list, because setData replaces the adapter's
     * contents rather than appending to them.
     */
    override fun onDataLoaded(isRefresh: Boolean, hasMore: Boolean) {
        recyclerView.setLoadMoreEnable(hasMore)
        recyclerView.setNoMore(!hasMore)
        if (isRefresh) {
            recyclerView.loadMoreComplete()
            adapter.setData(presenter.getComicList())
        } else {
            // A null tag name leaves only the fixed suffix as the title.
            titleView.text = "${presenter.getTagName().orEmpty()}排行榜"
            pageStateView.hideLoading()
            if (presenter.getComicList().isEmpty()) {
                pageStateView.showEmpty(false, DrawableRes2.empty_default, "没有数据")
            } else {
                adapter.setData(presenter.getComicList())
                // Posting defers the exposure check until the RecyclerView has laid out the new
                // rows, so the visible range it reads matches the new data.
                recyclerView.post {
                    recyclerView.checkReport()
                }
            }
        }
    }

    override fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            recyclerView.loadMoreComplete()
        } else {
            pageStateView.hideLoading()
            pageStateView.showError(false)
        }
    }

    /**
     * Checks the visible rows again when the page returns, and the dedup in onReport decides which
     * of them still get reported.
     */
    override fun checkListReportOnResume() {
        super.checkListReportOnResume()
        recyclerView.checkReport()
    }
    override fun onNewCreate(bundle: Bundle?) {
        setContentView(LayoutRes2.activity_tag_rank)
        backBtn = findViewById(ViewIds.back_btn)
        // The !! throws if the container has no inner RecyclerView.
        recyclerView = findViewById<SwipRefreshRecyclerView>(ViewIds.recycler_view_container).recyclerView!!
        pageStateView = findViewById(ViewIds.page_state_view)
        titleView = findViewById(ViewIds.title)
        // A missing extra becomes an empty id and is passed on to the presenter and the report
        // context.
        val tagId = intent.getStringExtra(KEY_TAG_ID).orEmpty()
        presenter = RankComicListPresenter(tagId, this)
        setReportContextId(tagId)
        backBtn.setOnClickListener {
            finish()
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(TagRankComicDecoration(resources))
        recyclerView.setRecyclerReportListener(object: ReportRecyclerView.RecyclerReportListener {
            override fun onReport(first: Int, last: Int) {
                // first..last can include the adapter's footer row at index size. With 10 comics
                // and a visible range of 7..10, index 10 fails the size check and is skipped.
                if (presenter.getComicList().isEmpty()) return
                for (j in first..last) {
                    if (presenter.getComicList().size > j) {
                        val comicCard = presenter.getComicList()[j]
                        // A null comic id is deduplicated under the empty-string key.
                        if (checkIsNeedReport(comicCard.comicId ?: "")) {
                            addAlreadyReportId(comicCard.comicId ?: "")
                            BeaconReportUtil.reportView(ReportBuilder()
                                .withPageInfo(this@TagRankActivity)
                                .withEventType("tag")
                                .withActionByName(ACTION, comicCard.comicId)
                                .withCount(j + 1)
                            )
                        }
                    }
                }
            }
        })
        adapter = TagRankComicListAdapter(this, object: TagRankComicListAdapter.OnItemClickListener2 {
            override fun onItemClick(position: Int, card: TagRankComicListResponse.ComicCard?) {
                // The report count is 1-based, so position 0 is sent as rank 1, the same as in the
                // view reports.
                BeaconReportUtil.reportClick(ReportBuilder()
                    .withPageInfo(this@TagRankActivity)
                    .withEventType("tag")
                    .withActionByName(ACTION, card?.comicId)
                    .withCount(position + 1)
                )
                JumpHelper.openComicDetailFull(this@TagRankActivity, card?.comicId, "", "", getFromId("tag"), 0, "", null, "")
            }
        })
        recyclerView.setAdapter(adapter)
        // Pull-to-refresh is off, so new data arrives only through load-more, which asks the
        // presenter for the next page.
        recyclerView.setRefreshEnable(false)
        recyclerView.setOnLoadListener {
            presenter.loadMore()
        }
        pageStateView.showLoading(false)
        pageStateView.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            // Swaps the error state for the loading state before reloading, so the user sees
            // progress while the request runs.
            override fun onRetry() {
                pageStateView.hideError()
                pageStateView.showLoading(false)
                presenter.reload()
            }
        })
        presenter.refresh()
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    override val reportPageId: String get() {
        return ID
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * Every row gets a bottom gap, including the footer. Only adapter position 0 also gets a top
     * gap, and a detached view (position -1) gets none.
     */
    private class TagRankComicDecoration(val resources: Resources): RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = resources.getDimensionPixelSize(DimenRes.normal_pacing)
            }

            outRect.bottom = resources.getDimensionPixelSize(DimenRes.rank_default_margin_bottom)
        }
    }

}
