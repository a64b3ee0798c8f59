/*
 * Shows a user card's reading list: the fragment asks UserReadPresenter for data and renders it
 * through UserReadAdapter, which it puts in empty mode with a tip when there is nothing to show.
 * The owning UserCardActivity supplies the host and author flags, the card owner's id, the current
 * tab and the shared record of comic ids already reported. Results come back through the
 * UserReadView callbacks, which swap between the error state and the list. Exposure reports run
 * when scrolling stops, when the page is shown, and after a load while the activity's current tab
 * is 2.
 */
package com.qq.ac.android.usercard.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.usercard.view.activity.UserCardActivity
import com.qq.ac.android.usercard.view.adapter.UserReadAdapter
import com.qq.ac.android.usercard.view.bean.UserReadResponse
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import app.resource4.LayoutIds
import app.resource4.ViewIds
import app.usercard2.UserReadPresenter
import page.IPageFragment
import app.views.UserReadView

class UserCardReadFragment : ComicBaseFragment(), UserReadView, IPageFragment {

    private var mRecyclerView: RecyclerView? = null
    private var mPresenter: UserReadPresenter? = null
    private var mPageStateView: PageStateView? = null
    private var mRootView: View? = null
    private var mAdapter: UserReadAdapter? = null
    var gridLayoutManager: GridLayoutManager? = null
        private set
    private var visible = false

    /**
     * Reports a page view built from the activity's page info, with event type "comic".
     */
    private fun reportPageBrowse() {
        BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(getUserCardActivity()).withEventType("comic"))
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity, so every
     * helper here that uses it needs a UserCardActivity host.
     */
    fun getUserCardActivity () : UserCardActivity {
        return (mActivity as UserCardActivity)
    }

    /**
     * The when branches are checked in order, so the host check wins over contentHidden. The
     * adapter is switched into empty mode with the chosen tip and fully redrawn.
     */
    fun showEmptyMessage (contentHidden: Boolean) {
        val isSelf = isPrivateCard()
        val tips = when {
            isHostCard() -> if (isSelf) "大大暂时还没有发布的作品哦" else "还没有阅读历史哦，快去阅读吧"
            contentHidden -> "内容被这位大大藏起来了"
            isSelf -> "这位大大暂时还没有发布的作品哦"
            else -> "这位大大好高冷，什么内容都没有"
        }
        mAdapter?.emptyMode = true
        mAdapter?.tips = tips
        mAdapter?.notifyDataSetChanged()
    }

    private fun requestData () {
        // Retry reuses this call; when the presenter was never created (the guest-private case),
        // the safe call makes it do nothing.
        mPresenter?.loadUserRead(getPageType(), getUserCardActivity().hostQq, isPrivateCard())
    }

    /**
     *  1:访客卡
     *  2:主人卡
     */
    private fun getPageType () : Int {
        return if (getUserCardActivity().isHost()) 2 else 1
    }

    private fun isPrivateCard () : Boolean {
        return getUserCardActivity().isAuthor()
    }

    private fun isHostCard () : Boolean {
        return getUserCardActivity().isHost()
    }

    /**
     * True only for a visitor's card whose owner hides read history; the fragment then shows the
     * hidden-content tip without loading.
     */
    private fun isGuestPrivate () : Boolean {
        return !isHostCard() && getUserCardActivity().isReadHistoryPrivate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The root view is built once and kept across view recreation. It must be detached from
        // its old parent first, because adding a view that still has a parent throws
        // IllegalStateException.
        if (mRootView != null) {
            val parent = mRootView?.parent
            if (parent is ViewGroup) {
                parent.removeView(mRootView)
            }
        } else {
            mRootView = LayoutInflater.from(context)
                .inflate(LayoutIds.activity_more_works, null)

            mRecyclerView = mRootView?.findViewById<View>(ViewIds.work_list) as RecyclerView
            mPageStateView = mRootView?.findViewById(ViewIds.page_erro)

            // A grid with one span, so each adapter position is one row; the span lookup set after
            // loading still refers to this manager.
            gridLayoutManager = GridLayoutManager(mActivity, 1)
            gridLayoutManager?.orientation = RecyclerView.VERTICAL
            mRecyclerView?.layoutManager = gridLayoutManager
            mRecyclerView?.itemAnimator = DefaultItemAnimator()
            mAdapter = UserReadAdapter(context, null, isPrivateCard(), isHostCard())
            mRecyclerView?.adapter = mAdapter

            mRootView?.findViewById<View>(ViewIds.retry_button)?.setOnClickListener(clickListener)

            // The presenter exists only on this branch, so a guest-private card never loads or
            // unsubscribes anything.
            if (isGuestPrivate()) {
                showEmptyMessage(true)
            } else {
                mPresenter =
                    UserReadPresenter(this)
                requestData()
            }
        }

        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is reported only once scrolling settles, and any exception from
                // reporting is swallowed so it cannot break scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        reportExposure()
                    } catch (e: Exception) {

                    }
                }
            }
        })

        return mRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.unSubscribe()
    }

    override fun onShow() {
        super.onShow()
        // Skips reporting while detached, since the report helpers cast the host activity.
        if (activity != null) {
            reportExposure()
            reportPageBrowse()
        }
    }

    override fun onUserReadError() {
        // Shows the error state and hides the list; the retry button inside it calls requestData
        // again.
        mPageStateView?.showError(false)
        mRecyclerView?.visibility = View.GONE
    }

    override fun scrollToTop() {
        mRecyclerView?.scrollToPosition(0)
    }

    override fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    override fun onUserReadLoaded(response: UserReadResponse?) {
        // States are cleared and the list made visible before the empty checks, because the empty
        // tips are drawn by the adapter inside the list.
        mPageStateView?.hideAllStates()
        mRecyclerView?.visibility = View.VISIBLE
        // Error code -117 takes the hidden-content branch whatever data came back.
        if (response?.errorCode == -117) {
            showEmptyMessage(true)
            return
        }
        val comicRead = response?.data
        if (comicRead?.comicList.isNullOrEmpty()) {
            showEmptyMessage(false)
        } else {
            val comicList = comicRead!!.comicList
            // Only the position right after the last comic takes the full span; for example, with
            // 5 comics, position 5 returns spanCount and positions 0 to 4 return 1.
            gridLayoutManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == comicList?.size) {
                        gridLayoutManager?.spanCount ?: 1
                    } else {
                        1
                    }
                }
            })
            mAdapter?.appendComics(comicList)
            mAdapter?.setTags(comicRead.readLabel)
            if (getUserCardActivity().currentTab == 2) {
                // Posting delays reporting until after the list lays out the new items, so visible
                // positions are known.
                mRecyclerView?.post {
                    reportExposure()
                }
            }
        }
    }

    private val clickListener = View.OnClickListener { view ->
        if (view.id == ViewIds.retry_button) {
            requestData()
        }
    }

    /**
     * The activity's shared record decides repeats: a comic is recorded with addAlreadyReportId
     * only when checkIsNeedReport passes, and the report's count is its 1-based place in the list.
     */
    private fun reportComicExposure(comicId: String, index: Int) {
        if (getUserCardActivity().checkIsNeedReport(comicId)) {
            getUserCardActivity().addAlreadyReportId(comicId)
            BeaconReportUtil.reportView(ReportBuilder().withPageInfo(getUserCardActivity()).withEventType("comic")
                    .withActionByName("comic/detail", comicId).withCount(index))
        }
    }

    /**
     * Both bounds fall back to 0 when the layout manager is missing or not linear, so the loop
     * then visits only row 0, which reports nothing.
     */
    fun reportExposure() {
        val firstVisibleItem = (mRecyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItem = (mRecyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
        for (i in firstVisibleItem..lastVisibleItem) {
            // Row 0 is skipped; every later row holds up to three comics
            if (i > 0) {
                // Row i maps to 1-based indexes (i-1)*3+1 to (i-1)*3+3. For example, row 2 gives
                // 4, 5 and 6, read from list slots 3, 4 and 5; each is reported only when it is
                // smaller than the list size.
                val exposureIndex1 = (i - 1) * 3 + 1
                val exposureIndex2 = (i - 1) * 3 + 2
                val exposureIndex3 = (i - 1) * 3 + 3
                if (exposureIndex1 - 1 < (mAdapter?.comics?.size ?: 0)) {
                    val comic = mAdapter?.comics?.get(exposureIndex1 - 1) as UserReadResponse.Comic
                    reportComicExposure(comic.comicId, exposureIndex1)
                }

                if (exposureIndex2 - 1 < (mAdapter?.comics?.size ?: 0)) {
                    val comic = mAdapter?.comics?.get(exposureIndex2 - 1)
                    comic?.let {
                        reportComicExposure(it.comicId, exposureIndex2)
                    }
                }

                if (exposureIndex3 - 1 < (mAdapter?.comics?.size ?: 0)) {
                    val comic = mAdapter?.comics?.get(exposureIndex3 - 1)
                    comic?.let {
                        reportComicExposure(it.comicId, exposureIndex3)
                    }
                }
            }
        }
    }

    override val reportPageId: String get() {
        return ""
    }

    /**
     * Reflects only the last value passed to setVisible, not the view's real visibility.
     */
    override fun isPageVisible(): Boolean {
        return visible
    }

    override fun getRecyclerView(): RecyclerView? {
        return mRecyclerView
    }
}
