/*
 * Shows a user card's comic list in a PagerRecyclerView and sends exposure reports for the comics
 * shown. onCreateView builds the views once and reuses them when the fragment's view is recreated.
 * When isNeedLoad holds it shows an empty state straight away; otherwise a UserCardPresenter loads
 * data and calls back into onDataLoaded or showError. Exposure reports fire when the page becomes
 * visible (gated by needLoad), after data arrives while tab 1 is current, and whenever scrolling
 * stops. Several helpers cast the host activity to UserCardActivity, so the fragment must be
 * hosted by that activity.
 */
package com.qq.ac.android.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.AppResources
import com.qq.ac.android.adapter.UserReadAdapter
import com.qq.ac.android.bean.UserReadResponse
import com.qq.ac.android.library.launcher.ActivityLauncher
import com.qq.ac.android.presenter.UserCardPresenter
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil as ReportManager
import com.qq.ac.android.view.PagerRecyclerView
import com.qq.ac.android.view.activity.UserCardActivity
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.interfacev.RecyclerPageView
import com.qq.ac.android.view.interfacev.TopicDeleteCallback

/**
 * Acts as the presenter's view (RecyclerPageView) and exposes its list for scroll-to-top handling.
 */
class UserCardReadFragment : ComicBaseFragment(), TopicDeleteCallback, RecyclerPageView {

    private var rootView: View? = null

    private var pagerList: PagerRecyclerView? = null
    private var errorView: View? = null
    private var adapter: UserReadAdapter? = null
    private var presenter: UserCardPresenter? = null
    private var layoutManager: GridLayoutManager? = null
    /**
     * Stays true until the first page-show report; after that onResume no longer reports, while
     * setUserVisibleHint reports on every visible hint.
     */
    private var needLoad = true
    private var currentPage = 1
    /**
     * Public read access to the grid manager, used by the span lookup built in onDataLoaded.
     */
    val _layoutManager: GridLayoutManager?
        get() = layoutManager

    override fun showError() {
        errorView?.visibility = View.VISIBLE
        pagerList?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Covers the case where the visible hint arrived before the fragment was attached, so
        // setUserVisibleHint skipped reporting.
        if (userVisibleHint && needLoad) {
            reportVisibleItems()
            reportPageShow()
            needLoad = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.unSubscribe()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // With no activity yet and needLoad still true, reporting waits for onResume, since
        // reportPageShow casts the activity.
        if (isVisibleToUser && (activity != null || !needLoad)) {
            reportVisibleItems()
            reportPageShow()
            needLoad = false
        }
    }

    private fun reportPageShow() {
        ReportManager.reportModuleView(
            BeaconReportBuilder().setPage(activity as UserCardActivity).setModuleId("comic")
        )
    }

    override fun onDataLoaded(response: UserReadResponse?) {
        errorView?.visibility = View.GONE
        pagerList?.visibility = View.VISIBLE
        // An errorCode of -117 gets the hidden-content message; a missing data object, a null list
        // or an empty list gets the ordinary empty message.
        if (response?.errorCode == -117 || response?.data == null || response.data!!.comicList == null || response.data!!.comicList.size == 0) {
            if (response?.errorCode == -117) {
                showEmptyState(true)
            } else {
                showEmptyState(false)
            }
        } else {
            val comicList = response.data!!.comicList
            // The item after the last comic spans the full row
            val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The lookup uses the size of the page just loaded, so with 9 comics position
                    // 9 takes the whole row and positions 0 to 8 take one span each.
                    if (position == comicList.size) {
                        return _layoutManager?.spanCount ?: 1
                    }
                    return 1
                }
            }
            layoutManager?.spanSizeLookup = spanSizeLookup
            adapter?.appendComics(comicList)
            adapter?.setTags(response.data!!.readLabel)
            // Posting defers the report to a later main-thread message, so the visible range is
            // read after the appended items have been laid out.
            if ((activity as UserCardActivity).getCurrentTab() == 1) {
                pagerList?.post(object:Runnable{
                    override fun run() {
                        reportVisibleItems()
                    }

                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A View can have only one parent, so the cached root is detached from its old container
        // before being returned again.
        if (rootView != null) {
            val parent = rootView!!.parent as? ViewGroup
            parent?.removeView(rootView)
        } else {
            // Inflated with no parent; the framework attaches the returned view to the container.
            rootView = LayoutInflater.from(context).inflate(AppResources.LayoutIds.activity_more_works, null)
            pagerList = rootView!!.findViewById<View>(AppResources.id.work_list) as PagerRecyclerView
            errorView = rootView!!.findViewById(AppResources.id.page_erro)
            val layoutManager = GridLayoutManager(activity, 1)
            this.layoutManager = layoutManager
            layoutManager.orientation = RecyclerView.VERTICAL
            pagerList!!.layoutManager = layoutManager
            pagerList!!.itemAnimator = DefaultItemAnimator()

            adapter = UserReadAdapter(context, null, isSelf, isReadHistory)
            pagerList!!.adapter = adapter
            rootView!!.findViewById<View>(AppResources.id.retry_button)
                ?.setOnClickListener(clickListener)
            // In this branch no presenter is created, so later loadData calls, including retries,
            // send no request.
            if (isNeedLoad) {
                showEmptyState(true)
            } else {
                presenter = UserCardPresenter(this)
                loadData()
            }
        }
        // On an idle scroll state the visible comics are reported; any exception from reporting is
        // dropped so scrolling is not disturbed.
        pagerList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        try {
                            reportVisibleItems()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        })
        return rootView
    }

    private fun loadData() {
        // Passes source type 2 for the host and 1 otherwise, plus the activity's userUin, which is
        // null if the activity is not a UserCardActivity.
        presenter?.load(getSourceType(), (activity as? UserCardActivity)?.userUin, isSelf)
    }

    fun showEmptyState(isHostUinNotExit: Boolean) {
        val isSelf = isSelf
        var tips: String? = null
        // When isReadHistory is true the message depends only on isSelf and isHostUinNotExit is
        // ignored; otherwise the hidden flag wins over isSelf.
        if (isReadHistory) {
            tips = if (isSelf) {
                "大大暂时还没有发布的作品哦"
            } else {
                "还没有阅读历史哦，快去阅读吧"
            }
        } else {
            if (isHostUinNotExit) {
                tips = "内容被这位大大藏起来了"
            } else {
                if (isSelf) {
                    tips = "这位大大暂时还没有发布的作品哦"
                } else {
                    tips = "这位大大好高冷，什么内容都没有"
                }
            }
        }
        // The adapter is switched to its empty mode and fully redrawn so the chosen message
        // appears.
        adapter?.showEmpty = true
        adapter?.tips = tips
        adapter?.notifyDataSetChanged()
    }

    private val isSelf: Boolean
        get() = (activity as UserCardActivity).isAuthor

    private val isNeedLoad: Boolean
        get() = !(this.isReadHistory || !(activity as UserCardActivity).isWatchHidden)


    private val isReadHistory: Boolean
        get() = (activity as UserCardActivity).isHost

    private fun getSourceType(): Int {
        val userCardActivity = activity as? UserCardActivity
        // A null or non-UserCardActivity host falls through to 1.
        return if (userCardActivity?.isHost == true) {
            2
        } else {
            1
        }
    }

    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            val id = v.id
            // Only the retry button gets this listener in onCreateView, so the search branch runs
            // only if the listener is attached elsewhere.
            if (id == AppResources.id.btn_actionbar_search) {
                ActivityLauncher.startSearchActivity(activity)
            } else if (id == AppResources.id.retry_button) {
                onRetry()
            }
        }
    }

    private fun onRetry() {
        loadData()
    }


    override val reportPageId: String get() {
        return ""
    }

    private fun reportComicExposure(comicId: String, index: Int) {
        // Sends the report only when checkIsNeedReport allows it, and records the id with
        // addAlreadyReportId before sending.
        if (checkIsNeedReport(comicId)) {
            addAlreadyReportId(comicId)
            ReportManager.reportItemExposure(
                BeaconReportBuilder().setPage(activity as UserCardActivity)
                    .setModuleId("comic")
                    .setItemAction("comic/detail", comicId)
                    .setItemSeq(index))
        }
    }

    fun reportVisibleItems() {
        val mlayoutmanage = pagerList?.layoutManager
        val linerLayoutmanage = mlayoutmanage as? LinearLayoutManager
        val first = linerLayoutmanage?.findFirstVisibleItemPosition()
        val last = linerLayoutmanage?.findLastVisibleItemPosition()
        first?.let {

            // last is non-null whenever first is, because both come from the same cast layout
            // manager.
            if (first <= last!!) {
                for (i in first..last) {
                    // Rows after the first hold three comics each
                    if (i > 0) {
                        val leftIndex = (i - 1) * 3
                        val middleIndex = leftIndex + 1
                        val rightIndex = leftIndex + 2
                        // Each index is checked against the adapter's comic count, so a partly
                        // filled last row reports only the comics it has.
                        if (leftIndex < (adapter?.comics?.size ?: 0)) {
                            val left = adapter?.comics?.get(leftIndex) as UserReadResponse.Comic
                            left.let {
                                // The reported sequence number is one-based: comic index 3 is sent
                                // as item 4.
                                reportComicExposure(it.comicId, leftIndex + 1)
                            }
                        }
                        if (middleIndex < (adapter?.comics?.size ?: 0)) {
                            val middle = adapter?.comics?.get(middleIndex)
                            middle?.let {
                                reportComicExposure(it.comicId, middleIndex + 1)
                            }
                        }
                        if (rightIndex < (adapter?.comics?.size ?: 0)) {
                            val right = adapter?.comics?.get(rightIndex)
                            right?.let {
                                reportComicExposure(it.comicId, rightIndex + 1)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return pagerList
    }

    override fun scrollToTop() {
        pagerList?.scrollToPosition(0)
    }
}
