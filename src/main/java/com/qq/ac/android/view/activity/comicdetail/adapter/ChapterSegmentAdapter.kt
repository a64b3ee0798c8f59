/*
 * Shows a comic's chapters as groups that can be expanded, one group per volume, each with a
 * header, its chapters as child rows and a footer. setComicData copies the chapter and volume
 * lists, picks ascending (segmentMode 1) or descending (segmentMode 2) order from the read state,
 * and builds the groups. The switch methods reverse chapterList in place and rebuild the groups.
 * showUnlockedOnly sets segmentMode to 0, saves the current render list and shows a flat list of
 * unlocked chapters until a switch method restores it. The activity's segmentMode and isReverse
 * flags are shared state and must match the real order of chapterList.
 */
package com.qq.ac.android.view.activity.comicdetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.bean.ComicAnimationInfo
import com.qq.ac.android.bean.httpresponse.ComicDetailChapterList
import com.qq.ac.android.bean.httpresponse.ComicDetailData
import com.qq.ac.android.bean.httpresponse.ComicDetailUserInfData
import com.qq.ac.android.bean.httpresponse.VolumeInfo
import com.qq.ac.android.reader.comic.pay.data.PayType
import com.qq.ac.android.reader.comic.pay.data.EvroVikFrom
import com.qq.ac.android.reader.comic.pay.ui.ComicNonReadPagePayFragment
import com.qq.ac.android.reader.comic.pay.ui.PayUiState
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity
import com.qq.ac.android.view.activity.comicdetail.holder.SegmentFootHolder
import com.qq.ac.android.view.activity.comicdetail.holder.SegmentHeadHolder
import com.qq.ac.android.view.activity.comicdetail.holder.SegmentMsgHolder
import com.qq.ac.android.view.expand.recyclerview.ChildHolder
import com.qq.ac.android.view.expand.recyclerview.ExpandAdapter
import com.qq.ac.android.view.expand.recyclerview.ExpandGroup
import com.qq.ac.android.view.expand.recyclerview.FootHolder
import com.qq.ac.android.view.expand.recyclerview.HeadHolder
import app.model.PageState
import segment.SegmentFootItem
import segment.SegmentHeadItem

/**
 * 章节分段展开 Adapter
 * - Head = SegmentHeadItem（分卷信息 + 折扣提示）
 * - Child = ComicDetailChapterList
 * - Foot = SegmentFootItem
 */
class ChapterSegmentAdapter(
    private val activity: ComicCatalogActivity
) : ExpandAdapter<SegmentHeadItem, ComicDetailChapterList, SegmentFootItem>() {

    /**
     * Passed to every chapter holder on bind and used as the pay title in onBuyVolume.
     */
    private var comicId: String? = null
    private var comicTitle: String? = null
    private var comicCover: String? = null
    private var payFrom: String? = null
    private var updateTips: String? = null
    /**
     * A private copy of the server list, reversed in place by the switch methods and the group
     * builders, so its order always follows the current mode.
     */
    private var chapterList: ArrayList<ComicDetailChapterList?>? = null
    /**
     * Its order is kept in step with chapterList, so an index here is also the index of that
     * volume's group.
     */
    private var volumeList: ArrayList<VolumeInfo?>? = null
    private var animationInfo: ComicAnimationInfo? = null

    // 上次阅读的章节标识，为空或 "0" 时视为未读，决定默认排序
    private var lastReadChapterSeq: String? = null
    // 当前章节序号，findChapterPosition 的默认目标
    private var currentChapterSeq: Int? = null
    // 已解锁章节集合，用于仅显示免费章节模式
    private val unlockedChapters = ArrayList<ComicDetailChapterList>()

    // 记录当前已展开的 volumeSeq 集合，重建分组后恢复展开状态
    private val expandedVolumeSeqs = ArrayList<Int?>()

    // 进入免费模式前的渲染数据，退出免费模式时恢复
    private var savedRenderData: ArrayList<PageState>? = null
    // 进入免费模式前的 readMode，退出时据此决定是否重建分组
    private var savedMode: Int? = null

    /**
     * Keeps expandedVolumeSeqs in step with the user's expand and collapse actions, so a rebuild
     * can reopen the same volumes.
     */
    init {
        addExpandListener(object : ExpandAdapter.ExpandListener<SegmentHeadItem> {
            override fun onExpand(head: SegmentHeadItem?, animated: Boolean) {
                expandedVolumeSeqs.add(head?.volume?.volumeSeq)
            }
            override fun onCollapse(head: SegmentHeadItem?, animated: Boolean) {
                expandedVolumeSeqs.remove(head?.volume?.volumeSeq)
            }
        })
    }

    /**
     * If either list is null or empty, the existing groups are kept. A segmentMode other than 1 or
     * 2 passes an empty list to setData.
     */
    private fun buildSegments() {
        if ((chapterList?.size ?: 0) < 1 || (volumeList?.size ?: 0) < 1) return

        val segmentList = ArrayList<ExpandGroup<SegmentHeadItem, ComicDetailChapterList, SegmentFootItem>>()
        when (activity.segmentMode) {
            1 -> buildForwardSections(segmentList)
            2 -> buildReverseSections(segmentList)
        }
        setData(segmentList)
    }

    // ========== 分组构建 ==========

    /**
     * 按章节序号找到所属分卷在 volumeList 中的索引，未命中返回 0
     */
    private fun findVolumeIndex(seq: Int?): Int {
        // The returned index is used as a group index, which works because groups are built in
        // volumeList order.
        val list = volumeList ?: return 0
        if (seq == null) return 0
        for (i in list.indices) {
            val v = list[i]!!
            // Both range ends are inclusive, so seq 20 falls in a volume that covers 1..20.
            if (seq in v.chapterSeqStart..v.chapterSeqEnd) return i
        }
        return 0
    }

    /**
     * Both builders compare only the first two entries to detect the order, and they throw if
     * either seqNo is null.
     */
    private fun buildForwardSections(segmentList: ArrayList<ExpandGroup<SegmentHeadItem, ComicDetailChapterList, SegmentFootItem>>) {
        chapterList!!.let { list ->
            if (list.size > 1 && list[0]?.seqNo!! > list[1]?.seqNo!!) list.reverse()
        }
        val volumes = volumeList!!
        if (volumes.size > 1 && volumes[0]!!.volumeSeq > volumes[1]!!.volumeSeq) volumes.reverse()
        volumes.forEach { volumeInfo ->
            val segment = ExpandGroup<SegmentHeadItem, ComicDetailChapterList, SegmentFootItem>()
            // 恢复展开状态
            segment.expanded = volumeInfo?.volumeSeq in expandedVolumeSeqs
            val headItem = SegmentHeadItem()
            headItem.volume = volumeInfo
            headItem.discountTips = volumeInfo?.discountTips
            segment.header = headItem
            // Assumes the ascending list holds seq n at index n-1. A volume covering 1..20 gets
            // subList(0, 20), which is seqs 1 through 20. The children are a view of chapterList,
            // not a copy.
            segment.children = chapterList!!.subList(volumeInfo!!.chapterSeqStart - 1, volumeInfo.chapterSeqEnd)
            segment.footer = SegmentFootItem()
            segmentList.add(segment)
        }
    }

    /**
     * Builds the same groups as buildForwardSections, but from lists sorted in descending order.
     */
    private fun buildReverseSections(segmentList: ArrayList<ExpandGroup<SegmentHeadItem, ComicDetailChapterList, SegmentFootItem>>) {
        chapterList!!.let { list ->
            if (list.size > 1 && list[0]?.seqNo!! < list[1]?.seqNo!!) list.reverse()
        }
        val volumes = volumeList!!
        if (volumes.size > 1 && volumes[0]!!.volumeSeq < volumes[1]!!.volumeSeq) volumes.reverse()
        volumes.forEach { volumeInfo ->
            val segment = ExpandGroup<SegmentHeadItem, ComicDetailChapterList, SegmentFootItem>()
            segment.expanded = volumeInfo?.volumeSeq in expandedVolumeSeqs
            val headItem = SegmentHeadItem()
            headItem.volume = volumeInfo
            headItem.discountTips = volumeInfo?.discountTips
            segment.header = headItem
            // 倒序列表中分卷的起止下标
            segment.children = chapterList!!.subList(
                chapterList!!.size - volumeInfo!!.chapterSeqEnd + 1 - 1,
                chapterList!!.size - volumeInfo.chapterSeqStart + 1
            )
            segment.footer = SegmentFootItem()
            segmentList.add(segment)
        }
    }

    private fun refreshSegments() {
        buildSegments()
    }

    // ========== 外部查询 ==========

    fun findChapterId(seq: Int?): String? {
        // Returns null when no chapter has that seqNo or when seq is null.
        val chapter = chapterList?.firstOrNull { it?.seqNo == seq } ?: return null
        return chapter.chapterId
    }

    fun getComicId(): String? {
        return comicId
    }

    /**
     * 查询章节在渲染列表中的位置，必要时先展开目标所在分组。
     *
     * @param seq 目标章节 seqNo；null 返回 0
     * @return 渲染列表中的 position；未找到返回 0
     */
    fun findChapterPosition(seq: Int? = currentChapterSeq): Int {
        // A collapsed group's chapters are not in items, so the target group is expanded first so
        // that the scan can find the row. In mode 0 the list is already flat.
        val targetVolumeIndex = findVolumeIndex(seq)
        // 非免费模式需要展开目标所在分组才能命中行
        if (activity.segmentMode != 0 && !isExpanded(targetVolumeIndex)) {
            expand(targetVolumeIndex, false)
        }
        val renderData = items
        if (renderData != null) {
            for (i in renderData.indices) {
                val pageObj = renderData[i]
                val data = pageObj.data
                // Only single-count rows that carry a chapter count as chapter rows. Headers and
                // footers are skipped.
                if (pageObj.count == 1 && data is ComicDetailChapterList) {
                    val chapterSeq = data.seqNo
                    if (seq != null && chapterSeq == seq) {
                        return i
                    }
                }
            }
        }
        return 0
    }

    fun getVolumeList(): ArrayList<VolumeInfo?>? {
        return volumeList
    }

    // ========== 模式切换：unlockOnly / switchToPositive / switchToReverse ==========

    /**
     * 只显示免费章节：
     *  1. 保存当前 render data + readMode
     *  2. 用免费章节构造平铺的渲染列表
     *  3. 将 readMode 设为 0
     */
    fun showUnlockedOnly() {
        // Acts only outside mode 0, so a second call does not overwrite the saved snapshot with
        // the flat list.
        val current = activity.segmentMode
        if (current != 0) {
            // 保存当前状态
            savedRenderData = ArrayList(items)
            savedMode = activity.segmentMode
            // 切换到免费模式
            activity.segmentMode = 0
            // 构造免费章节渲染列表
            val fakeList = ArrayList<PageState>()
            // Builds rows in the order of unlockedChapters. Only the first row gets loaded set and
            // only the last gets visible set.
            unlockedChapters.forEachIndexed { index, chapter ->
                val newPayment = PageState()
                newPayment.count = 1
                newPayment.data = chapter
                newPayment.loaded = index == 0
                newPayment.visible = index == unlockedChapters.size - 1
                newPayment.retryCount = 0
                fakeList.add(newPayment)
            }
            setItems(fakeList)
            notifyDataSetChanged()
        }
    }

    /**
     * 【升序】：
     *  1. 若当前为倒序，翻转 chapterList
     *  2. 若从免费模式回来：恢复快照，原为降序时再重建分组；否则直接重建分组
     */
    fun switchToAscending() {
        // Does nothing if the list is already ascending.
        val current = activity.segmentMode
        if (current != 1) {
            if (activity.isReverse) {
                activity.isReverse = false
                // The list is flipped before any rebuild so that buildForwardSections sees
                // ascending data.
                chapterList?.reverse()
            }
            activity.segmentMode = 1
            val saved = savedRenderData
            // When returning from mode 0, the snapshot is already ascending if it was taken in
            // mode 1. If it was taken in mode 2, it holds descending groups, so the groups are
            // rebuilt.
            if (saved != null) {
                // 从免费模式回来：直接恢复快照
                setItems(ArrayList(saved))
                if (savedMode == 2) {
                    // 原为降序：chapterList 已翻转，需要重建分组
                    refreshSegments()
                }
                // Clears the snapshot so that a later switch rebuilds instead of restoring stale
                // rows.
                savedRenderData = null
                savedMode = null
            } else {
                refreshSegments()
            }
            // Left to the activity to refresh its adapters after the mode change.
            activity.notifyAdapters()
        }
    }

    /**
     * 【降序】：mirror switchToAscending
     */
    fun switchToDescending() {
        // Same as switchToAscending with the directions swapped: a snapshot taken in mode 1 forces
        // a rebuild.
        val current = activity.segmentMode
        if (current != 2) {
            if (!activity.isReverse) {
                activity.isReverse = true
                chapterList?.reverse()
            }
            activity.segmentMode = 2
            val saved = savedRenderData
            if (saved != null) {
                setItems(ArrayList(saved))
                if (savedMode == 1) {
                    refreshSegments()
                }
                savedRenderData = null
                savedMode = null
            } else {
                refreshSegments()
            }
            activity.notifyAdapters()
        }
    }

    // ========== 初始化 ==========

    fun setComicData(
        comicId: String?,
        chapterSeq: Int?,
        chapterId: String?,
        comicDetailData: ComicDetailData?,
        userInfoList: ComicDetailUserInfData?,
        comicCover: String?,
        comicTitle: String?,
        updateTips: String?,
        animationInfo: ComicAnimationInfo?
    ) {
        // Missing chapter or volume data leaves every field unchanged and only refreshes the view.
        if (comicDetailData?.chapterList == null || comicDetailData.volumeInfo == null) {
            notifyDataSetChanged()
            return
        }
        this.comicId = comicId
        userInfoList?.payInfo
        this.comicTitle = comicTitle
        this.comicCover = comicCover
        this.updateTips = updateTips

        // Copying the lists means the in-place reversals never touch the lists inside
        // comicDetailData.
        volumeList = ArrayList(comicDetailData.volumeInfo!!)
        chapterList = ArrayList(comicDetailData.chapterList!!)
        this.animationInfo = animationInfo

        // 默认顺序根据阅读历史判断：未读 → 正序，已读 → 反序
        if (chapterList?.size ?: 0 > 0) {
            // 新数据重建分组，旧的免费模式快照不再适用
            savedRenderData = null
            savedMode = null
            // Reads state stored by setReadState, which must run first to affect the order.
            // Descending is chosen unless lastReadChapterSeq is null or "0" and currentChapterSeq
            // is null or not positive.
            if (lastReadChapterSeq == null || lastReadChapterSeq == "0") {
                if (currentChapterSeq == null || currentChapterSeq!! <= 0) {
                    activity.isReverse = false
                    activity.segmentMode = 1
                } else {
                    activity.isReverse = true
                    activity.segmentMode = 2
                }
            } else {
                activity.isReverse = true
                activity.segmentMode = 2
            }
        }

        // Collected in the order of the received list, before buildSegments reorders chapterList.
        unlockedChapters.clear()
        chapterList!!.forEach {
            if (it != null && it.isUnLockChapter) {
                unlockedChapters.add(it)
            }
        }
        buildSegments()
        notifyDataSetChanged()
    }

    /**
     * Null arguments keep the previous values, so this cannot clear the read state.
     */
    fun setReadState(lastReadChapterSeq: String?, currentChapterSeq: Int?) {
        if (lastReadChapterSeq != null) {
            this.lastReadChapterSeq = lastReadChapterSeq
        }
        if (currentChapterSeq != null) {
            this.currentChapterSeq = currentChapterSeq
        }
    }

    fun onBuyVolume(head: SegmentHeadItem?) {
        val comicId = getComicId()
        // Uses the volume's last chapter (chapterSeqEnd) as the chapter id sent to the pay screen.
        val chapterId = findChapterId(head?.volume?.chapterSeqEnd)
        // The pay fragment is added only when both ids are found, but the click report below is
        // sent in every case.
        if (comicId != null && chapterId != null) {
            val fragment = ComicNonReadPagePayFragment.create(
                PayUiState().apply {
                    title = comicId
                    subtitle = chapterId
                    payFrom = EvroVikFrom.COMIC_DETAIL_VOLUME
                    payAmount = PayType.VOLUME_BUY.payCode
                }
            )
            // commitAllowingStateLoss lets the transaction go through after the activity has saved
            // its state, at the cost of it not being restored.
            activity.supportFragmentManager.beginTransaction()
                .add(R.id.read_pay, fragment)
                .commitAllowingStateLoss()
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(activity)
                .withEventType("package")
                .withCategoryName("buy")
                .withExts(head?.volume?.volumeId)
        )
    }

    // ========== 外部数据接口 ==========

    fun setChapterData(comicDetailData: ComicDetailData?) {
        comicDetailData?.comic
        comicDetailData?.comic
        // Replaces the chapter list without rebuilding groups or unlockedChapters. A null list
        // makes the next buildSegments return early.
        chapterList = if (comicDetailData?.chapterList != null) ArrayList(comicDetailData.chapterList!!) else null
    }

    // ========== Holder 工厂 ==========

    override fun createChildHolder(context: Context?, parent: ViewGroup): ChildHolder<ComicDetailChapterList> {
        // The cast fails unless the holder is created with a ComicCatalogActivity context.
        val chapterActivity = context as ComicCatalogActivity
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_comic_detail_chapter, parent, false)
        return SegmentMsgHolder(chapterActivity, view)
    }

    override fun createHeadHolder(context: Context?, parent: ViewGroup): HeadHolder<SegmentHeadItem> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_chapter_segment_head, parent, false)
        return SegmentHeadHolder(view, this)
    }

    override fun createFootHolder(context: Context?, parent: ViewGroup): FootHolder<SegmentFootItem> {
        val view = LayoutInflater.from(context).inflate(R.layout.item_chapter_segment_foot, parent, false)
        return SegmentFootHolder(view, this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val isChild = holder is SegmentMsgHolder
        // Read state and source params are set before super binds, so the holder already has them
        // while binding.
        if (isChild) {
            val msgHolder = holder as SegmentMsgHolder
            msgHolder.setTargetChapter(lastReadChapterSeq, currentChapterSeq)
            msgHolder.setSourceParams(comicId, comicTitle, comicCover, payFrom, updateTips)
        }
        super.onBindViewHolder(holder, position)
        if (isChild) {
            // 绑定动画按钮
            val renderData = items
            // getOrNull and as? give a null chapter when the position is out of range or the row
            // is not a chapter.
            val pageObj = renderData.getOrNull(position)
            val data = pageObj?.data
            val chapter = data as? ComicDetailChapterList
            (holder as SegmentMsgHolder).bindAnimationButton(animationInfo, chapter)
        }
    }
}
