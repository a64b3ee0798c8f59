/*
 * Shows a user card's comic list in a grid and reports page views and per-comic exposures.
 * onCreateView builds the views once and reuses them on later calls. Unless the list is hidden
 * from this viewer, it starts a MoreWorksPresenter, which answers through renderWorks or
 * showErrorState. Exposure reporting runs on first resume, on becoming visible, when scrolling
 * goes idle and after a render. isFirstLoad makes sure the first page-view report happens only
 * once, by whichever of onResume or setUserVisibleHint comes first.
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
import com.qq.ac.android.R
import com.qq.ac.android.adapter.VMoreWorksAdapter
import com.qq.ac.android.bean.MoreVPworksResponse
import com.qq.ac.android.library.common.ActivityJumper
import com.qq.ac.android.mtareport.util.ItemTypeUtil
import com.qq.ac.android.mtareport.util.MtaReport
import com.qq.ac.android.presenter.MoreWorksPresenter
import com.qq.ac.android.view.AutoLoadFooterView
import com.qq.ac.android.view.PagerRecyclerView
import com.qq.ac.android.view.activity.UserCardActivity
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.interfacev.ListPageView
import com.qq.ac.android.view.interfacev.MoreWorksView
import java.util.HashMap

class UserCardRecentFragment : ComicBaseFragment(), MoreWorksView, ListPageView {

    private var workList: PagerRecyclerView? = null
    private var presenter: MoreWorksPresenter? = null
    private var errorView: View? = null
    private var rootView: View? = null
    private var adapter: VMoreWorksAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    private var viewCache: HashMap<Int, View>? = null
    private var isFirstLoad = true
    private var sourceType = 1

    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.retry_button -> {
                // Retry repeats the initial request with the same source type and user id.
                // presenter stays null when isLimited was true, so retry then does nothing.
                presenter?.loadData(getSourceType(), (activity as? UserCardActivity)?.getUserId())
            }
            R.id.btn_actionbar_search -> ActivityJumper.openSearch(activity)
            else -> {
            }
        }
    }

    override fun showErrorState() {
        errorView?.visibility = View.VISIBLE
        workList?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Reports only if the fragment is the visible page and setUserVisibleHint has not already
        // reported.
        if (userVisibleHint && isFirstLoad) {
            reportVisibleItems()
            reportPageView()
            isFirstLoad = false
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the fragment is attached. The activity check skips that case
        // and leaves the first report to onResume.
        if (isVisibleToUser && (activity != null || !isFirstLoad)) {
            reportVisibleItems()
            reportPageView()
            isFirstLoad = false
        }

    }

    override fun getMtaPageId(): String {
        return ""
    }

    private fun reportPageView() {
        // The hard cast needs the host to be a UserCardActivity. The same holds for every `as
        // UserCardActivity` in this class.
        MtaReport.report(activity as UserCardActivity, "comic")
    }

    override fun renderWorks(response: MoreVPworksResponse?) {
        errorView?.visibility = View.GONE
        workList?.visibility = View.VISIBLE
        // Error code -117 is shown as hidden content (hasBan = true). A null or empty comic_list
        // gives the plain empty message.
        if (response != null && response.errorCode == -117) {
            showEmptyMessage(true)
        } else if (response?.data?.comic_list.isNullOrEmpty()) {
            showEmptyMessage(false)
        } else {
            val comics = response?.data?.comic_list

            val layoutManager = layoutManager
            // The footer row spans the whole width
            layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(i: Int): Int {
                    // The footer sits right after the comics, so its position equals comics.size.
                    // For example, with 6 comics, position 6 spans all columns and positions 0–5
                    // span one.
                    return if (i == comics?.size) {
                        getLayoutManager()?.spanCount ?: 1
                    } else 1
                }
            }
            // Comics are appended, so each render adds to what the adapter already holds.
            adapter?.appendComics(comics)
            val tags = (activity as? UserCardActivity)?.getVCenterResponse()?.data?.read_label
            adapter?.setTags(tags)
            val footerView = AutoLoadFooterView(activity)
            footerView.showNoMore()
            adapter?.setFooterView(footerView)
            if ((activity as UserCardActivity).getCurrentTab() == 1) {
                // Posting defers the report until after the new items are laid out, so the visible
                // positions include them. It runs only while tab 1 is current.
                workList?.post { reportVisibleItems() }
            }
        }
    }

    fun getPresenter(): MoreWorksPresenter? {
        return this.presenter
    }

    fun getLayoutManager(): GridLayoutManager? {
        return this.layoutManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A View can have only one parent. The cached rootView is detached from its old container
        // before it is returned again.
        if (this.rootView != null) {
            val parent = this.rootView?.getParent() as? ViewGroup
            parent?.removeView(this.rootView)
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.activity_more_works, null)
            workList = rootView?.findViewById<View>(R.id.work_list) as PagerRecyclerView
            errorView = rootView?.findViewById(R.id.page_erro)
            layoutManager = GridLayoutManager(activity, 1)
            layoutManager?.orientation = GridLayoutManager.VERTICAL
            workList?.layoutManager = layoutManager
            workList?.itemAnimator = DefaultItemAnimator()
            // isAuthor and isSelf are read once here and fixed in the adapter for the life of
            // rootView.
            val needNormal = (activity as UserCardActivity).isAuthor()
            val showReadTag = (activity as UserCardActivity).isSelf()
            adapter = VMoreWorksAdapter(context, null, needNormal, showReadTag)
            workList?.adapter = adapter
            val retryBtn = rootView?.findViewById<View>(R.id.retry_button)

            retryBtn?.setOnClickListener(clickListener)
            // When the list is hidden from this viewer, no presenter is created and the
            // hidden-content message shows at once.
            if (isLimited) {
                showEmptyMessage(true)
            } else {
                presenter = MoreWorksPresenter(this)
                presenter?.loadData(getSourceType(), (activity as? UserCardActivity)?.getUserId())
            }
        }
        workList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Exceptions from reporting are swallowed, so a reporting failure cannot break
                    // scrolling.
                    try {
                        reportVisibleItems()
                    } catch (ignored: Exception) {
                    }

                }
            }

        })
        return this.rootView
    }

    /**
     * Picks the empty-state text. Viewing your own card ignores hasBan and chooses by isAuthor.
     * Otherwise, hasBan replaces the author/non-author default. The adapter then switches to empty
     * mode and redraws fully.
     */
    fun showEmptyMessage(hasBan: Boolean) {

        var textEmpty = if ((activity as UserCardActivity).isAuthor()) "这位大大暂时还没有发布的作品哦" else "这位大大好高冷，什么内容都没有"
        if ((activity as UserCardActivity).isSelf()) {
            textEmpty = if ((activity as UserCardActivity).isAuthor()) "大大暂时还没有发布的作品哦" else "还没有阅读历史哦，快去阅读吧"
        } else {
            if (hasBan) {
                textEmpty = "内容被这位大大藏起来了"
            }
        }

        adapter?.emptyMode = true
        adapter?.tips = textEmpty
        adapter?.notifyDataSetChanged()
    }

    private val isLimited: Boolean
        get() = if ((activity as UserCardActivity).isSelf() || !(activity as UserCardActivity).isRecentHidden()) false else true

    private fun getSourceType(): Int {
        // Type 2 is sent when viewing your own card and type 1 otherwise.
        return if ((activity as? UserCardActivity)?.isSelf() == true) 2 else 1
    }

    private fun reportComicExposure(comicId: String?, index: Int) {
        // Only ids that pass checkIsNeedReport are reported, and each reported id is passed to
        // addAlreadyReportId first.
        if (checkIsNeedReport(comicId)) {
            addAlreadyReportId(comicId)
            MtaReport.reportExposure(activity as UserCardActivity, "comic", ItemTypeUtil.ItemType.COMIC_DETAIL, comicId, index, (activity as UserCardActivity).getSessionId("comic"), null, null)
        }
    }

    /**
     * Turns visible adapter rows into comic indexes and reports each comic with a 1-based
     * position. If the layout manager is missing, both bounds fall back to 0 and nothing is
     * reported.
     */
    fun reportVisibleItems() {
        val layoutManager = workList?.layoutManager as? LinearLayoutManager
        val startIndex = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val endIndex = layoutManager?.findLastVisibleItemPosition() ?: 0
        var i = startIndex
        while (i <= endIndex) {
            // Row 0 is the header; each following row holds three comics
            if (i > 0) {
                // Row i covers comics (i-1)*3 to (i-1)*3+2. For example, row 2 reports comics[3],
                // comics[4] and comics[5] at positions 4, 5 and 6.
                val startPosition = (i - 1) * 3
                var firstPosition = startPosition + 1
                var add = startPosition + 2
                val comics = adapter?.comics
                // Each bounds check stops reporting in a partly filled last row.
                if (comics != null && startPosition < comics.size) {
                    reportComicExposure(comics[startPosition].comic_id, firstPosition)
                }
                if (comics != null && firstPosition < comics.size) {
                    // The pre-increment turns the 0-based index into the 1-based position passed
                    // to the report.
                    comics[firstPosition]?.let { reportComicExposure(it.comic_id, ++firstPosition) }
                }
                if (comics != null && add < comics.size) {
                    comics[add]?.let { reportComicExposure(it.comic_id, ++add) }
                }
            }
            i++
        }
    }

    override fun getRecyclerView(): RecyclerView? {
        return workList
    }

    fun clearCache() {
        if (viewCache != null) {
            viewCache?.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view cache when the fragment's view is destroyed.
        clearCache()
    }
}
