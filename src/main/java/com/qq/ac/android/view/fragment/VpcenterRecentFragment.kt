/*
 * Shows a user's recently read comics inside UserCardActivity and reports which of them appear on
 * screen. onCreateView builds the list once and keeps the root view for later calls. Unless the
 * list is private to this viewer, it asks MoreVPworksPresenter for data, and the presenter answers
 * through showComics or showError. showComics fills MoreWorksAdapter and then shows either an
 * empty message or a no-more footer. reportVisibleExposure runs after the first fill while this
 * tab is current and again whenever scrolling stops, and exposedComicIds stops any comic id from
 * being reported twice.
 */
package com.qq.ac.android.view.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.qq.ac.android.R
import com.qq.ac.android.adapter.MoreWorksAdapter
import com.qq.ac.android.bean.MoreVPworksResponse
import com.qq.ac.android.library.common.ActivityJumper
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.presenter.MoreVPworksPresenter
import com.qq.ac.android.view.PagerRecyclerView
import com.qq.ac.android.view.interfaces.MoreVPworksView
import com.qq.ac.android.view.activity.UserCardActivity

import org.json.JSONArray
import org.json.JSONObject

class VpcenterRecentFragment : Fragment(), MoreVPworksView {
    private var layoutManager: GridLayoutManager? = null
    private var recyclerView: PagerRecyclerView? = null
    private var pageErrorView: View? = null
    private var rootView: View? = null
    private var adapter: MoreWorksAdapter? = null
    private var pageNum = 1
    private var presenter: MoreVPworksPresenter? = null
    private var cachedViews: HashMap<Int, View>? = null

    override fun showComics(response: MoreVPworksResponse?) {
        pageErrorView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        // An errorCode of -117 is handled like the private state found in onCreateView: the hidden
        // message is shown and the list is not filled.
        if (response != null && response.errorCode == -117) {
            showHiddenByFriend()
            return
        }
        val resultItems = response?.data?.comic_list
        // Null data and an empty list both lead to the same empty message.
        if (resultItems == null || resultItems.size == 0) {
            showNoRecentComics()
            return
        }
        if (layoutManager != null) {
            layoutManager!!.spanSizeLookup =
                object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The position equal to the list size is the footer added below, so it
                        // takes the whole row while each comic takes one span; with 5 comics,
                        // position 5 is the footer.
                        return if (position == resultItems.size) (layoutManager?.spanCount ?: 1) else 1
                    }
                }
        }
        adapter?.setComics(resultItems)
        val activity = activity as? UserCardActivity
        // Labels are read from the response UserCardActivity already holds, not from this request.
        val labels = activity?.getVCenterResponse()?.data?.read_label
        adapter?.setLabels(labels)
        // The footer always shows the no-more text because this fragment requests only one page.
        val footer = LayoutInflater.from(getActivity()).inflate(R.layout.recyclerview_footer, null, false)
        footer.findViewById<View>(R.id.foot_no_more).visibility = View.VISIBLE
        val loadMoreView = footer.findViewById<TextView>(R.id.updatable_load_more)
        loadMoreView.visibility = View.VISIBLE
        loadMoreView.setText(R.string.is_no_more)
        adapter?.addFooter(footer)
        // 曝光上报
        if (activity?.getCurrentTab() == 1) {
            // The report is posted so that visible positions are read after the new items are laid
            // out, and it runs only when this fragment's tab is the current one.
            recyclerView?.post { reportVisibleExposure() }
        }
    }

    override fun showError() {
        pageErrorView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is kept when the view is recreated, so it must first be detached from its
        // old parent; Android throws an IllegalStateException when a view that still has a parent
        // is added to another container.
        if (rootView != null) {
            (rootView!!.parent as? ViewGroup)?.removeView(rootView)
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.activity_more_works, null)
            recyclerView = rootView!!.findViewById<View>(R.id.work_list) as PagerRecyclerView
            pageErrorView = rootView!!.findViewById(R.id.page_erro)
            layoutManager = GridLayoutManager(activity, 1)
            layoutManager!!.orientation = GridLayoutManager.VERTICAL
            recyclerView!!.layoutManager = layoutManager
            recyclerView!!.itemAnimator = DefaultItemAnimator()
            // The unsafe cast means this fragment must be hosted by UserCardActivity; the third
            // argument is true for non-VP users.
            adapter = MoreWorksAdapter(context, null, !(activity as UserCardActivity).isVpUser())
            recyclerView!!.adapter = adapter
            rootView!!.findViewById<View>(R.id.retry_button)?.setOnClickListener(clickListener)

            // 判断是否为好友隐藏状态
            if (isPrivateState()) {
                showHiddenByFriend()
            } else {
                presenter = MoreVPworksPresenter(this)
                    .also {
                        // The result arrives later in showComics or showError.
                        it.loadComics(getListType(), (activity as? UserCardActivity)?.getUserId())
                    }
            }
            // 添加滚动监听，用于曝光上报
            recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Reporting waits until scrolling settles, so positions are read once per stop
                    // and not on every scroll frame.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            reportVisibleExposure()
                        } catch (e: Exception) {
                        }
                    }
                }
            })
        }
        return rootView
    }

    fun showNoRecentComics() {
        adapter?.showEmpty = true
        adapter?.emptyMessage = "一 朋友近一个月内还未看过漫画 一"
        adapter?.notifyDataSetChanged()
    }

    fun showHiddenByFriend() {
        adapter?.showEmpty = true
        adapter?.emptyMessage = "最近在看被人偷偷藏起来了哦"
        adapter?.notifyDataSetChanged()
    }

    /**
     * True only when viewing another user whose recent-reading privacy flag is 1; the viewer's own
     * page is never treated as hidden.
     */
    fun isPrivateState(): Boolean {
        val isMine = (activity as UserCardActivity).isMine()
        return  !isMine && (activity as UserCardActivity).getRecentPrivacy() == 1
    }

    private val clickListener =
        View.OnClickListener { view ->
            when (view.id) {
                R.id.btn_actionbar_search -> ActivityJumper.toSearch(activity)
                // Retry sends the same request as the first load; presenter stays null when the
                // list was private, so retry then does nothing.
                R.id.retry_button -> presenter?.loadComics(getListType(), (activity as? UserCardActivity)?.getUserId())
            }
        }

    private fun getListType(): Int {
        // 2 for the viewer's own page and 1 for another user's; the first load and retry both use
        // this value.
        return if ((activity as? UserCardActivity)?.isMine() == true) 2 else 1
    }

    fun getLayoutManager(): GridLayoutManager? {
        return layoutManager
    }

    fun getRecyclerView(): PagerRecyclerView? {
        return recyclerView
    }

    fun getPresenter(): MoreVPworksPresenter? {
        return presenter
    }

    /**
     * 构建漫画的 action json
     *
     * @param comic 漫画信息
     * @return 构建好的 JSONObject，失败返回 null
     */
    fun buildComicAction(comic: MoreVPworksResponse.Comic?): JSONObject? {
        // Produces {"action":{"name":...,"comic_id":...}}, where name is comic/detail for VP users
        // and comic/view for everyone else.
        if (comic == null) {
            return null
        }
        return try {
            val obj = JSONObject()
            val action = JSONObject()
            if ((activity as UserCardActivity?)?.isVpUser() == true) {
                action.put("name", "comic/detail")
            } else {
                action.put("name", "comic/view")
            }
            action.put("comic_id", comic.comic_id)
            obj.put("action", action)
            obj
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Ids already reported by this fragment instance; the list is never cleared, so each comic is
     * reported at most once until the fragment is recreated.
     */
    private val exposedComicIds = ArrayList<String>()

    /**
     * 上报可见漫画的曝光
     */
    fun reportVisibleExposure() {
        val layoutManager =
            recyclerView?.layoutManager as? LinearLayoutManager
        // Without a LinearLayoutManager both positions fall back to 0, so the loop sees only
        // position 0, skips it, and nothing is reported.
        val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        val array = JSONArray()

        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            // 跳过 header
            if (i <= 0) {
                continue
            }

            // 计算当前行对应的漫画索引（每行3个 item）
            val startIndex = (i - 1) * 3
            // Position i maps to comics (i-1)*3 through (i-1)*3+2, so position 2 covers comics 3,
            // 4 and 5; any index past the list size is skipped.
            val index0 = startIndex
            val index1 = startIndex + 1
            val index2 = startIndex + 2

            // 第一个 item
            if (index0 < adapter?.comics?.size ?: 0) {
                val comic = adapter?.comics?.get(index0) as MoreVPworksResponse.Comic
                // Checking exposedComicIds before adding an id removes duplicates across calls,
                // and also when one id appears twice in the same visible range.
                if (comic != null && !exposedComicIds.contains(comic.comic_id)) {
                    array.put(buildComicAction(comic))
                    exposedComicIds.add(comic.comic_id)
                }
            }

            // 第二个 item
            if (index1 < adapter?.comics?.size ?: 0) {
                val comic = adapter?.comics?.get(index1)
                if (comic != null && !exposedComicIds.contains(comic.comic_id)) {
                    array.put(buildComicAction(comic))
                    exposedComicIds.add(comic.comic_id)
                }
            }
            // 第三个 item
            if (index2 < adapter?.comics?.size ?: 0) {
                val comic = adapter?.comics?.get(index2)
                if (comic != null && !exposedComicIds.contains(comic.comic_id)) {
                    array.put(buildComicAction(comic))
                    exposedComicIds.add(comic.comic_id)
                }
            }
        }
        // Nothing is sent when every visible comic was already reported; the page id passed
        // depends on isVpUser.
        if (array.length() > 0) {

            ReportUtil.reportExposure(
                "VUserPage",
                0,
                null,
                0,
                if (!(activity as UserCardActivity).isVpUser()) "50005" else "50004",
                0,
                array.toString(),
                null
            )
        }
    }

    fun clearViewCache() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
