/*
 * Supplies the pages of a ViewPager for a tag detail screen: a "new" topic list that always
 * exists, a "hot" list created when more than one page is set, and an optional empty FrameLayout
 * placed after them. The page count starts at zero, so setPageCount must be called before anything
 * shows. That call wires load-more requests to the presenter and decides which list receives the
 * notice topics. Each view is created once and reused, and instantiateItem only adds it to the
 * container when it has no parent. The presenter's results arrive through the set and append
 * methods. These stop loading, update the list and then report visible topics.
 */
package com.qq.ac.android.tag.activity

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.tag.view.TagSortView
import com.qq.ac.android.tag.view.TagTopicLayout
import tagdetail.TagDetailPresenter

class PageAdapter(
    val activity: TagDetailActivity,
    private val viewPager: ViewPager,
    private val presenter: TagDetailPresenter,
    private val tagId: String?
) :PagerAdapter() {

    /**
     * Counts topic pages only; getCount adds one when the extra page is on.
     */
    private var pageCount: Int = 0
    /**
     * Built eagerly, so the new list exists whatever the page count; its auto-play key is offset
     * by the new-tab offset.
     */
    private val mainLayout = TagTopicLayout(activity, "new", tagId, activity.instanceKey + AutoPlayManager.getNewTabOffset() )
    private var hotLayout: TagTopicLayout? = null
    private var extraLayout: FrameLayout? = null
    /**
     * The id is generated once, so the extra page keeps the same id, which getViewId exposes.
     */
    private val viewId = View.generateViewId()
    private var hasExtraPage = false


    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
        // Load-more on the new list asks for newly published topics while the list is in its
        // publish tab, and for new topics otherwise.
        mainLayout.setLoadListener {
            if (isMainListEmpty()) {
                presenter.loadNewPublishTopics(true)
            } else {
                presenter.loadNewTopics(true)
            }
        }
        // With more than one page, the hot list is created only once and reused on later calls,
        // and it receives the notices and talent rank. With one page, the notices go to the new
        // list instead.
        if (getPageCount() > 1) {
            if (hotLayout == null) {
                hotLayout = TagTopicLayout(activity, "hot", tagId, activity.instanceKey + AutoPlayManager.getHotTabOffset())
                hotLayout?.setLoadListener {
                    presenter.loadRecommendTopics(true)
                }
                hotLayout?.setStillDownListener {
                    // Switches the pager to index 1, which is the new list when two pages are set.
                    viewPager.currentItem = 1
                }
            }
            hotLayout?.setNotice(presenter.getNoticeTopics())
            hotLayout?.setTalentRankInfo(presenter.getTalentRankInfo())
        } else {
            mainLayout.setNotice(presenter.getNoticeTopics())
        }
        // Makes the pager re-read getCount after the count changes.
        notifyDataSetChanged()
    }
    fun stopHotLoading() {
        hotLayout?.setCompleteLoading()
    }
    fun setHotHasMore(hasMore: Boolean) {
        hotLayout?.setTopicHasMore(hasMore)
    }

    fun finishMainRefresh() {
        stopMainLoading()
        mainLayout.showEmptyState()
    }

    fun finishHotRefresh() {
        stopHotLoading()
        hotLayout?.showEmptyState()
    }

    fun scrollMainToTop() {
        mainLayout.recyclerview?.scrollToPosition(0)
    }

    fun scrollHotToTop() {
        hotLayout?.recyclerview?.scrollToPosition(0)
    }

    fun scrollAllToTop() {
        scrollHotToTop()
        scrollMainToTop()
    }
    /**
     * Only detaches the view; the layouts are kept and re-added by instantiateItem.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        //将超出的一个页面移除
        val view = `object` as? View
        if (view != null) {
            container.removeView(view)
        }
    }

    override fun getCount(): Int {
        // For example, pageCount 2 with the extra page gives 3 pages, with the extra one at index
        // 2.
        return pageCount + if (hasExtraPage) 1 else 0
    }

    fun showExtraPage() {
        hasExtraPage = true
        notifyDataSetChanged()
    }

    fun refreshMainPage() {
        // With two pages, index 0 is the hot list, so while it is shown the new list does not
        // report its visible topics.
        if (getPageCount() == 2 && viewPager.currentItem == 0) {
            return
        }
        mainLayout.reportVisibleTopics()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val count = getPageCount()
        // The extra page sits right after the topic pages, at index pageCount.
        if (hasExtraPage && position == count) {
            if (extraLayout == null) {
                extraLayout = FrameLayout(activity)
                extraLayout?.id = viewId
                extraLayout?.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            // The parent check stops a reused view from being added twice, which Android rejects
            // because a view can have only one parent.
            if (extraLayout?.parent == null) {
                container.addView(extraLayout)
            }
            return extraLayout!!
        }

        // With exactly two pages, index 0 is the hot list; every other index falls through to the
        // new list.
        if (count == 2 && position == 0) {
            if (hotLayout?.parent == null) {
                container.addView(hotLayout)
            }
            // Auto-play restarts with the tab's key each time the page is instantiated.
            hotLayout?.autoPlayAt(activity.instanceKey + AutoPlayManager.getHotTabOffset())
            return hotLayout ?: View(activity)
        }

        if (mainLayout.parent == null) {
            container.addView(mainLayout)
        }
        mainLayout.autoPlayAt(activity.instanceKey + AutoPlayManager.getNewTabOffset())
        return mainLayout
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // The pages are the views themselves, so an equality check matches them.
        return view == o
    }

    fun refreshHotPage() {
        // Reports the hot list's visible topics only when the pager is not on index 1, the new
        // list.
        if (getPageCount() == 2 && viewPager.currentItem != 1) {
            hotLayout?.reportVisibleTopics()
        }
    }

    fun getViewId(): Int = viewId

    /**
     * 获取扩展页的页码，扩展页存在的时候
     */
    fun getExtraPageIndex(): Int {
        // Returns -1 when there is no extra page.
        return if (hasExtraPage) {
            pageCount
        } else {
            -1
        }
    }

    fun getPageCount(): Int {
        return pageCount
    }

    fun isMainListEmpty(): Boolean {
        // "Empty" here means the new list is in its publish tab.
        return mainLayout.isPublishTab()
    }

    fun updatePayload(payload: Any) {
        hotLayout?.notifyPayloadChanged(payload)
        mainLayout.notifyPayloadChanged(payload)
    }

    fun appendMainTopics(list: List<Topic>) {
        stopMainLoading()
        mainLayout.addTopics(list)
        // Posting to the view's queue delays reporting until after the list has taken in the added
        // topics.
        mainLayout.post {
            refreshMainPage()
        }
    }

    fun appendHotTopics(list: List<Topic>) {
        stopHotLoading()
        hotLayout?.addTopics(list)
        hotLayout?.post {
            refreshHotPage()
        }
    }

    fun setMainTopics(list: List<Topic>) {
        stopMainLoading()
        mainLayout.setTopicList(list)
        mainLayout.post {
            refreshMainPage()
        }
    }

    fun setHotTopics(list: MutableList<Topic>) {
        stopHotLoading()
        hotLayout?.setTopicList(list)
        hotLayout?.post {
            refreshHotPage()
        }
    }

    fun stopMainLoading() {
        mainLayout.setCompleteLoading()
    }
    
    fun setMainHasMore(hasMore: Boolean) {
        mainLayout.setTopicHasMore(hasMore)
    }

    fun setOnTagSortClickListener(onTagSortClick: TagSortView.TabClickListener) {
        mainLayout.setTagSortClickListener(onTagSortClick)
    }
}
