/*
 * Fills the comic catalog RecyclerView with chapter rows, with one loading or error placeholder
 * when there is no chapter list, and with a blank footer that pads short lists.
 * activity.segmentMode is read on each call: 0 shows only unlocked chapters, while 1 and 2 show
 * the full chapterList in ascending or descending order. setReferInfo stores the target chapter,
 * and setChapterData then picks the starting direction, builds unlockedChapters and sorts. The tab
 * switch methods reverse chapterList in place and keep activity.isReverse in step before asking
 * the activity to redraw. getItemCount also recomputes the footer state that getItemViewType and
 * onBindViewHolder read.
 */
package com.qq.ac.android.view.activity.comicdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.bean.ComicAnimationInfo
import com.qq.ac.android.bean.ComicDetailChapterInfo
import com.qq.ac.android.bean.httpresponse.ComicDetailChapterList
import com.qq.ac.android.bean.httpresponse.ComicDetailData
import com.qq.ac.android.bean.httpresponse.ComicDetailUserInfData
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity
import com.qq.ac.android.view.activity.comicdetail.holder.ChapterHolder

class ChapterAdapter(
    private val activity: ComicCatalogActivity,
    private var referId: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setChapterData treats both null and "0" as no target chapter.
     */
    private var orderKey: String? = null // 章节ID
    private var orderValue: Int? = null  // 章节序号
    private var comicId: String? = null  // 漫画ID
    private var chapterList: ArrayList<ComicDetailChapterList>? = null  // 章节列表
    private var payInfo: ComicDetailChapterInfo.PayInfo? = null
    private var tagName: String? = null
    private var topicId: String? = null
    private var sourceTag: String? = null
    /**
     * Set by getItemCount and read by getItemViewType, so it holds the value from the last count.
     */
    private var showFooter = false
    /**
     * Height in pixels, also computed in getItemCount.
     */
    private var footerHeight = 0
    private var animationInfo: ComicAnimationInfo? = null

    val viewTypeChapter = 2                 // 普通章节
    private val viewTypeState = 3           // loading和error
    private val viewTypeFooter = 4
    private val stateLoading = 1            // 当前状态loading
    private val stateError = 3              // 当前状态error
    /**
     * Picks which placeholder onBindViewHolder shows; it starts as loading.
     */
    private var pageState = stateLoading

    // 可阅读的章节列表
    private val unlockedChapters = java.util.ArrayList<ComicDetailChapterList>()

    /**
     * Only the first two entries decide the direction, so the list is taken to be ordered one way
     * already, and their seqNo must be non-null. Mode 0 leaves the list as it is.
     */
    private fun sortChapters() {
        chapterList?.let {
            if (it.size > 1) {
                // 如果是当前默认列表非正序 且 当前选中的是正序 则 列表反转
                if (activity.segmentMode == 1) {
                    if (it[0].seqNo!! > it[1].seqNo!!) {
                        it.reverse()
                    }
                } else if (activity.segmentMode == 2) {
                    if (it[0].seqNo!! < it[1].seqNo!!) {
                        it.reverse()
                    }
                }
            }
        }
    }

    private fun isListEmpty(): Boolean {
        return chapterList == null || chapterList?.size == 0
    }

    /**
     * A null or empty list always gives one item, the placeholder. In mode 0 with no unlocked
     * chapters the count is 0 and there is no footer.
     */
    override fun getItemCount(): Int {
        if (isListEmpty()) {
            return 1
        }
        return when (activity.segmentMode) {
            0 -> {
                // The footer appears only for 1 to 6 items. With 3 unlocked chapters it is (7 - 3
                // - 1) * 80dp = 240dp tall, and with 6 it is 0.
                showFooter = !(unlockedChapters.size == 0 || unlockedChapters.size >= 7)
                val footerViewLength = ScreenUtils.dpToPxWithContext(activity,80f)
                footerHeight = (7 - unlockedChapters.size - 1) * footerViewLength
                unlockedChapters.size + if (showFooter) 1 else 0
            }

            else -> {
                // Same footer rule as mode 0, applied to the full chapter list.
                showFooter = !(chapterList == null || chapterList?.size == 0 || (chapterList?.size)!! >= 7)
                val footerViewLength = ScreenUtils.dpToPxWithContext(activity,80f)
                footerHeight = (7 - chapterList!!.size - 1) * footerViewLength
                chapterList!!.size + if (showFooter) 1 else 0
            }
        }
    }

    inner class StateHolder(item: PageStateView) : RecyclerView.ViewHolder(item) {
        val pageView: PageStateView = item

        init {
            item.showLoading(false)
            // Deferred with post so the height is set after the view has been added and has layout
            // params.
            item.post {
                adjustHeight(item)
            }
        }

        private fun adjustHeight(item: PageStateView) {
            val layoutParams = item.layoutParams
            // 85% of the screen height; for example, a 2000px screen gives 1700px.
            layoutParams.height = (ScreenUtils.getScreenHeight() * 0.85).toInt()
            item.layoutParams = layoutParams
        }
    }

    inner class FooterHolder(item: View) : RecyclerView.ViewHolder(item) {
        val footerView: View = item
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isListEmpty() -> viewTypeState
            // showFooter is checked before itemCount is read, so it reflects the previous
            // getItemCount call.
            showFooter && position == itemCount - 1 -> viewTypeFooter
            else -> viewTypeChapter
        }
    }

    /**
     * Negative positions are clamped to 0. There is no upper check, so the position must be below
     * the size of the list for the current mode.
     */
    fun getChapter(position: Int): ComicDetailChapterList? {
        var temp = position
        if (temp < 0) {
            temp = 0
        }
        return when (activity.segmentMode) {
            0 -> {
                unlockedChapters[temp]
            }

            else -> {
                chapterList?.get(temp)
            }
        }
    }

    // 切换到tab全部
    fun switchToTabAll() {
        if (activity.segmentMode != 0) {
            activity.segmentMode = 0
            // Mode 0 shows unlockedChapters in their stored order, so no reversal is done here.
            activity.notifyAdapters()
        }
    }
    // 切换到tab升序
    fun switchToTabAsc() {
        if (activity.segmentMode != 1) {
            // chapterList is reversed only when activity.isReverse is true, and the
            // flag is cleared together with it. Repeated switches therefore reverse the list once
            // per direction change.
            if (activity.isReverse) {
                activity.isReverse = false
                chapterList?.reverse()
            }
            activity.segmentMode = 1
            activity.notifyAdapters()
        }
    }

    // 切换到tab降序
    fun switchToTabDesc() {
        if (activity.segmentMode != 2) {
            // This mirrors switchToTabAsc. The reverse and setting the flag true go together so the list is
            // never reversed twice.
            if (!activity.isReverse) {
                activity.isReverse = true
                chapterList?.reverse()
            }
            activity.segmentMode = 2
            activity.notifyAdapters()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            viewTypeChapter -> {
                // A holder of another type is skipped without binding.
                if (holder !is ChapterHolder) return
                holder.setTargetChapter(orderKey, orderValue)
                holder.setSourceParams(comicId, tagName, topicId, referId, sourceTag)
                holder.bindData(getChapter(position), position, false, false)
                holder.bindAnimationButton(animationInfo, getChapter(position))
            }
            viewTypeState -> {
                if (holder !is StateHolder) return
                // State is bound only when chapterList is null. An empty but non-null list keeps
                // the loading view set in StateHolder's init.
                if (chapterList != null) return
                when (pageState) {
                    stateLoading -> {
                        holder.pageView.showLoading(false)
                        holder.pageView.mViewLoading?.setPadding(
                            0, 0, 0,
                            ScreenUtils.dpToPxWithContext(activity,200f)
                        )
                    }
                    stateError -> {
                        holder.pageView.showError(false)
                        holder.pageView.mLinError?.setPadding(
                            0, 0, 0,
                            ScreenUtils.dpToPxWithContext(activity,200f)
                        )
                    }
                }
            }
            viewTypeFooter -> {
                if (holder !is FooterHolder) return
                // A fresh layout params object is used so the footer height follows the latest
                // footerHeight on each bind.
                val lp = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.height = footerHeight
                holder.footerView.layoutParams = lp
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Checks isListEmpty before viewType, the same test getItemViewType uses, so any view type
        // gets a StateHolder while the list is empty.
        return when {
            isListEmpty() -> {
                val view = PageStateView(activity)
                StateHolder(view)
            }
            viewType == viewTypeFooter -> {
                val view = View(activity)
                FooterHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(activity)
                    .inflate(LayoutRes2.layout_comic_detail_chapter, parent, false)
                ChapterHolder(activity, view)
            }
        }
    }

    /*
     * 接口-传入章节数据
     */
    fun setChapterData(
        comicId: String?,
        orderValue: Int?,
        referId: String?,
        chapterList: ArrayList<ComicDetailChapterList>?,
        userInfo: ComicDetailUserInfData?,
        topicId: String?,
        tagName: String?,
        sourceTag: String?,
        animationInfo: ComicAnimationInfo?
    ) {
        // A null list keeps the earlier data and mode and only redraws.
        if (chapterList == null) {
            notifyDataSetChanged()
            return
        }

        this.comicId = comicId
        this.payInfo = userInfo?.payInfo
        this.tagName = tagName
        this.topicId = topicId
        this.sourceTag = sourceTag
        this.chapterList = chapterList
        this.animationInfo = animationInfo
        // orderKey 或 orderValue 有效时选择降序，否则选择升序
        if (chapterList.size > 0) {
            // Reads the values stored by setReferInfo, so call that first to preselect descending.
            // For example, orderKey null with orderValue 5 gives mode 2, and orderValue 0 gives
            // mode 1. Here isReverse only records the direction; sortChapters does the reversing.
            if (this.orderKey != null && this.orderKey != "0") {
                activity.isReverse = true
                activity.segmentMode = 2
            } else if (this.orderValue != null && this.orderValue!! > 0) {
                activity.isReverse = true
                activity.segmentMode = 2
            } else {
                activity.isReverse = false
                activity.segmentMode = 1
            }
        }
        // Built from the incoming order before sorting, so the unlocked list keeps that order and
        // is never reversed by the tab switches.
        unlockedChapters.clear()
        chapterList.forEach { chapterList ->
            if (chapterList != null && chapterList.isUnLockChapter()) {
                unlockedChapters.add(chapterList)
            }
        }
        sortChapters()
        notifyDataSetChanged()
    }

    /*
     * 设置 orderKey/orderValue
     */
    fun setReferInfo(orderKey: String?, orderValue: Int?) {
        // 存储 orderKey 和 orderValue 方便后期使用
        if (orderKey != null) this.orderKey = orderKey
        // A null argument leaves the earlier value in place.
        if (orderValue != null) this.orderValue = orderValue
    }

    fun setComicDetail(data: ComicDetailData?) {
        data?.comic
        data?.comic
        // A copy, so in-place reversals leave data's own list untouched. Nothing here rebuilds
        // unlockedChapters, sorts or notifies.
        val chapterList = data?.chapterList?.let { ArrayList(it) }
        this.chapterList = chapterList
    }
}
