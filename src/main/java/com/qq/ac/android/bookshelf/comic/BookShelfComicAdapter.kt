/*
 * Backs the bookshelf RecyclerView with one flat list of collect items: comics, a local group,
 * recommendation titles, recommendations and an empty notice. The list sits between one header row
 * and one footer row, so adapter position p maps to items[p - 1]. Callers fill the list through
 * setComics, setLocalGroup, appendComics or replaceItems. getItemViewType picks a holder type from
 * each item's class, and onBindViewHolder binds it. In edit mode, clicks toggle comics into
 * selectedIds, which buildSelectedKey joins into one key; otherwise clicks open the comic and long
 * presses show a favourite overlay.
 */
package com.qq.ac.android.bookshelf.comic

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.bean.httpresponse.BaseResponse
import com.qq.ac.android.bookshelf.comic.request.BookShelfComicModel
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfCyreVik
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfItem
import com.qq.ac.android.bookshelf.comic.request.bean.BookShelfRecommend
import com.qq.ac.android.bookshelf.comic.request.bean.CollectionDetailInfo
import com.qq.ac.android.bookshelf.comic.request.bean.ICollectItem
import com.qq.ac.android.bookshelf.comic.request.bean.LocalGroup
import com.qq.ac.android.bookshelf.comic.request.bean.RecommendEmpty
import com.qq.ac.android.bookshelf.comic.request.bean.RecommendTitle
import com.qq.ac.android.bookshelf.comic.view.BookShelfComicView
import com.qq.ac.android.bookshelf.comic.view.delegate.GroupHolder
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CyreVikWithCollect
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import toast.ToastHelper
import java.lang.ref.WeakReference

/**
 * report serves two roles: it gives page info to every beacon report, and it stores the exposure
 * keys already sent. model supplies the jump actions and the favourite and collect requests.
 */
class BookShelfComicAdapter(val report: ReportTarget, private val activity: FragmentActivity, val model: BookShelfComicModel) : HeaderAndFooterAdapter() {
    /**
     * Set by setComics and setLocalGroup, and null until one of them runs. It is used as the event
     * type of comic reports and as the report source of the group holder.
     */
    private var pageId: String? = null
    private var listener: ItemActionListener? = null
    /**
     * Data rows in display order. The header takes position 0, so adapter position p is items[p -
     * 1].
     */
    private val items = mutableListOf<ICollectItem>()
    /**
     * Recommendation payloads, rebuilt by updateRecommends. They are kept only so each
     * recommendation gets its 1-based report position among recommendations, separate from items.
     */
    private val recommends = mutableListOf<DySubViewActionBase>()
    /**
     * Holds one of EDIT_MODE_EDIT or EDIT_MODE_NORMAL.
     */
    private var mode: String = EDIT_MODE_NORMAL
    /**
     * Target ids of the comics selected in edit mode. A null target id is stored as an empty
     * string.
     */
    val selectedIds = mutableListOf<String>()
    /**
     * Last view that showed the like overlay, so its like views can be hidden when another comic
     * is long pressed. It is held weakly so the adapter does not keep a detached view reachable.
     */
    private var longPressedView: WeakReference<BookShelfComicView>? = null

    /**
     * Adds rows after the current ones without clearing. A null list leaves the adapter unchanged.
     */
    fun appendComics(data: List<CollectionDetailInfo>?) {
        data ?: return
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Keeps every row that is not a BookShelfRecommend and drops the ones that are. It then
     * rebuilds recommends from data and appends all of data after the kept rows.
     */
    fun replaceItems(data: List<BookShelfItem>) {
        removeRecommends()
        updateRecommends(data)
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Replaces all rows. The overlay flags are reset on the old rows before they are dropped. Mode
     * and selectedIds are left as they are.
     */
    fun setComics(page: String?, data: List<CollectionDetailInfo>?) {
        pageId = page
        clearFavouriteEdit()
        items.clear()
        data?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Empties rows, recommendations and selection, but leaves mode and pageId unchanged.
     */
    fun clearAll() {
        items.clear()
        recommends.clear()
        selectedIds.clear()
        notifyDataSetChanged()
    }

    /**
     * Shows a single LocalGroup row in place of every existing row.
     */
    fun setLocalGroup(page: String?, group: LocalGroup) {
        pageId = page
        clearFavouriteEdit()
        items.clear()
        items.add(group)
        notifyDataSetChanged()
    }

    /**
     * Switching in either direction resets the overlays and the whole selection, so each edit
     * session starts with nothing selected.
     */
    fun setEditMode(edit: Boolean) {
        mode = if (edit) EDIT_MODE_EDIT else EDIT_MODE_NORMAL
        clearFavouriteEdit()
        clearEditSelection()
    }

    fun isEditMode(): Boolean {
        return mode == EDIT_MODE_EDIT
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    /**
     * Unlike isEmpty, this ignores recommendation, title and empty rows.
     */
    fun hasComicOrGroup(): Boolean {
        return items.any { it is CollectionDetailInfo || it is LocalGroup }
    }

    /**
     * Compares the comic count with the selection size. For example, 3 comics and 3 ids gives
     * true. With no comics it is false, even though selectedIds is then empty too.
     */
    fun isAllSelected(): Boolean {
        val comicCount = items.count { it is CollectionDetailInfo }
        return comicCount > 0 && comicCount == selectedIds.size
    }

    /**
     * Refills selectedIds from scratch, so ids from an earlier partial selection are not
     * duplicated.
     */
    fun selectAll() {
        selectedIds.clear()
        items.forEach {
            if (it is CollectionDetailInfo) {
                it.isEditSelect = true
                selectedIds.add(it.targetId ?: "")
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Resets the flag on each comic and empties the selection, then redraws every row.
     */
    fun clearEditSelection() {
        items.forEach {
            if (it is CollectionDetailInfo) {
                it.isEditSelect = false
            }
        }
        selectedIds.clear()
        notifyDataSetChanged()
    }

    fun hasSelection(): Boolean {
        return selectedIds.isNotEmpty()
    }

    /**
     * Walks items in display order and appends targetId_targetType| for each selected comic, then
     * drops the trailing separator. For example, selected 12 (type 1) and 34 (type 2) give
     * 12_1|34_2. With nothing selected it returns an empty string.
     */
    fun buildSelectedKey(): String {
        var key = StringBuffer()

        if (selectedIds.isNotEmpty()) {
            items.forEach {
                if (it is CollectionDetailInfo && selectedIds.contains(it.targetId)) {
                    key.append(it.targetId).append('_').append(it.targetType).append(EDIT_KEY_SEPARATOR)
                }
            }
            if (key.isNotEmpty()) {
                // The separator is one character, so deleting the last character removes exactly
                // the trailing one.
                key = key.deleteCharAt(key.length - 1)
            }
        }
        return key.toString()
    }

    /**
     * Drops the recommend rows and redraws. The recommends list itself is not touched.
     */
    fun refreshAfterRemoval() {
        removeRecommends()
        notifyDataSetChanged()
    }

    /**
     * Reports the exposure of the items between the two adapter positions, both included.
     */
    fun reportItemsExpose(start: Int, end: Int) {
        // Header and footer positions give null from itemAt, so they match no branch and send
        // nothing.
        for (position in start..end) {
            when (val item = itemAt(position)) {
                is CollectionDetailInfo -> reportComicExpose(report, item)
                is BookShelfCyreVik -> reportRecommendExpose(report, item.recommend, item.modId)
                is RecommendTitle -> reportTitleExpose(report, item.data)
            }
        }
    }

    fun setActionListener(l: ItemActionListener) {
        listener = l
    }

    /**
     * The header and footer use 100 and 101, outside the data types 1 to 5. A data row whose class
     * matches none of the checks gets 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            // header and footer rows
            isHeaderPosition(position) -> 100
            isFooterPosition(position) -> 101
            itemAt(position) is LocalGroup -> LOCAL_GROUP_VIEW
            itemAt(position) is CollectionDetailInfo -> COMIC_VIEW
            itemAt(position) is RecommendTitle -> RECOMMEND_TITLE_VIEW
            itemAt(position) is BookShelfCyreVik -> RECOMMEND_ITEM_VIEW
            itemAt(position) is RecommendEmpty -> RECOMMEND_EMPTY_VIEW
            else -> 0
        }
    }

    /**
     * One header row and one footer row surround the data. For example, 3 items give 5 positions:
     * header 0, rows 1 to 3, footer 4.
     */
    override fun getItemCount(): Int {
        return items.size + 2
    }

    /**
     * Each cast relies on onCreateViewHolder having built the matching holder for the same view
     * type. Types 0, 100 and 101 go to the base class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            COMIC_VIEW -> {
                val item = itemAt(position) as CollectionDetailInfo
                bindComicView((holder as ComicHolder).comicView, item, position)
            }
            RECOMMEND_TITLE_VIEW -> {
                val item = itemAt(position) as RecommendTitle
                (holder as TitleHolder).let { h ->
                    h.titleView.text = item.title
                    h.descView.text = item.desc
                }
            }
            RECOMMEND_EMPTY_VIEW -> {
                val item = itemAt(position) as RecommendEmpty
                (holder as EmptyHolder).let { h ->
                    if (!TextUtils.isEmpty(item.emptyMsg)) {
                        h.messageView.visibility = View.VISIBLE
                        h.messageView.text = item.emptyMsg
                    } else {
                        h.messageView.visibility = View.GONE
                    }
                }
            }
            RECOMMEND_ITEM_VIEW -> {
                val item = itemAt(position) as BookShelfCyreVik
                bindRecommendView((holder as RecommendHolder).recommendView, item.recommend, item.modId)
            }
            LOCAL_GROUP_VIEW -> {
                val item = itemAt(position) as LocalGroup
                (holder as GroupHolder).let {
                    it.bindGroup(item)
                    it.setReportSource(pageId)
                }
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Unknown types, including 0, fall back to a comic holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            COMIC_VIEW -> ComicHolder(LayoutInflater.from(activity).inflate(LayoutRes2.bookshelf_comic_line_layout, parent, false))
            RECOMMEND_TITLE_VIEW -> TitleHolder(LayoutInflater.from(activity).inflate(LayoutRes2.bookshelf_comic_title_layout, parent, false))
            RECOMMEND_EMPTY_VIEW -> EmptyHolder(LayoutInflater.from(activity).inflate(LayoutRes2.bookshelf_empty_layout, parent, false))
            RECOMMEND_ITEM_VIEW -> RecommendHolder(LayoutInflater.from(activity).inflate(LayoutRes2.bookshelf_recommend_layout, parent, false))
            // GroupHolder inflates its own view, so parent is not passed.
            LOCAL_GROUP_VIEW -> GroupHolder.create(activity, report)
            100 -> createHeaderAndFooterViewHolder(headerView)
            101 -> createHeaderAndFooterViewHolder(footerView)
            else -> ComicHolder(LayoutInflater.from(activity).inflate(LayoutRes2.bookshelf_comic_line_layout, parent, false))
        }
    }

    class ComicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val comicView = itemView.findViewById<BookShelfComicView>(ViewIds.comic_view)
    }

    class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(ViewIds.title)
        val descView = itemView.findViewById<TextView>(ViewIds.desc)
    }

    class RecommendHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recommendView = itemView.findViewById<CyreVikWithCollect>(ViewIds.recommend_b_left)

        /**
         * setItemCount is posted to the view's message queue, so it runs after this constructor
         * returns rather than during inflation.
         */
        init {
            this.recommendView.post {
                initItemCount(this)
            }
            // Two columns share the screen width minus 44dp. For example, a 1080px screen at
            // density 3 gives (1080 - 132) / 2 = 474px.
            val itemWidth = (ScreenUtils.getScreenWidth() - DensityUtils.dpToPx(44)) / 2

            val params = this.recommendView.layoutParams
            params.width = itemWidth
            this.recommendView.layoutParams = params
        }

        private fun initItemCount(holder: RecommendHolder) {
            holder.recommendView.setItemCount(2)
        }
    }

    class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageView = itemView.findViewById<TextView>(ViewIds.msg)
    }

    /**
     * Maps an adapter position to a row. It returns null for the header, the footer or any
     * out-of-range position; for example, position 0 gives index -1 and so null.
     */
    private fun itemAt(position: Int): ICollectItem? {
        return if (toDataIndex(position) in items.indices) {
            items[position - 1]
        } else {
            null
        }
    }

    /**
     * Gives the 1-based index among recommendations, not among items. A recommend not in the list
     * gives 0, since indexOf returns -1.
     */
    private fun recommendPosition(recommend: DySubViewActionBase): Int {
        return recommends.indexOf(recommend) + 1
    }

    /**
     * Gives the 1-based row in items, so the third row reports 3, or 0 if the comic is absent.
     */
    private fun comicPosition(comic: CollectionDetailInfo): Int {
        return items.indexOf(comic) + 1
    }

    /**
     * Flips the flag, keeps selectedIds in step and tells the listener. It then rebinds only this
     * view instead of notifying the adapter.
     */
    private fun toggleEditSelect(view: BookShelfComicView, comic: CollectionDetailInfo, position: Int) {
        comic.isEditSelect = !comic.isEditSelect
        if (comic.isEditSelect) {
            selectedIds.add(comic.targetId ?: "")
            listener?.onItemSelected(view, comic)
        } else {
            selectedIds.remove(comic.targetId)
            listener?.onItemDeselected(view, comic)
        }
        view.setComic(comic, isEditMode())
    }

    /**
     * The branch order decides the outcome. An invalid comic always takes the model's jump action,
     * even with its overlay open. An open overlay is closed instead of navigating. Otherwise H5
     * comics open a web page and other comics open the detail page, each with a click report.
     * Every branch then clears the update state stored for the id, which is parsed to 0 if not
     * numeric.
     */
    private fun onComicClick(view: BookShelfComicView, comic: CollectionDetailInfo, position: Int) {
        if (!comic.isValid()) {
            jumpToInvalidComic(comic)
        } else if (comic.isFavouriteEdit) {
            comic.isFavouriteEdit = false
            view.setComic(comic, isEditMode())
        } else if (comic.isH5Comic()) {
            JumpHelper.openWebPage(activity, comic.detailUrl, comic.title)
            BeaconReportUtil.reportClick(ReportBuilder()
                    .withEventType(pageId)
                    .withPageInfo(report)
                    .withActionByName("webview/ac", comic.detailUrl)
                    .withCount(comicPosition(comic))
                    .withExts(if (comic.showUpdateSeen()) "1" else "0"))
        } else {
            JumpHelper.openComicDetailWithChapter(activity, comic.targetId, "", null, report.getFromId(pageId))
            BeaconReportUtil.reportClick(ReportBuilder()
                    .withPageInfo(report)
                    .withEventType(pageId)
                    .withActionByName("comic/detail", comic.targetId)
                    .withCount(comicPosition(comic))
                    .withExts(if (comic.showUpdateSeen()) "1" else "0"))
        }
        ComicHistoryFacade.setUpdateState(ParseHelper.parseLongOrZero(comic.targetId), false)
    }

    /**
     * Jumps using the model's action for this id, and reports that same action as the click
     * target.
     */
    private fun jumpToInvalidComic(comic: CollectionDetailInfo) {
        val action = model.getWeexAction(comic.targetId)
        PubJumpType.startToJump(activity, ViewJumpAction(action.name, action.params, null), "")
        BeaconReportUtil.reportClick(ReportBuilder()
                .withEventType(pageId)
                .withPageInfo(report)
                .withViewAction(action)
                .withCount(comicPosition(comic))
                .withExts(if (comic.showUpdateSeen()) "1" else "0"))
    }

    /**
     * Replaces the list with the non-null recommend payloads of the BookShelfCyreVik entries, in
     * data order.
     */
    private fun updateRecommends(data: List<BookShelfItem>) {
        recommends.clear()
        data.forEach {
            if (it is BookShelfCyreVik) {
                val info = it.recommend
                info?.let { recommend ->
                    recommends.add(recommend)
                }
            }
        }
    }

    /**
     * Rows are gathered first and removed after the loop, because removing from the list while
     * forEach iterates it would throw ConcurrentModificationException.
     */
    private fun removeRecommends() {
        val drop = mutableListOf<ICollectItem>()
        items.forEach {
            if (it is BookShelfRecommend) {
                drop.add(it)
            }
        }
        items.removeAll(drop)
    }

    /**
     * Does not redraw; each caller notifies afterwards.
     */
    private fun clearFavouriteEdit() {
        items.forEach {
            if (it is CollectionDetailInfo) {
                it.isFavouriteEdit = false
            }
        }
    }

    /**
     * A null comic keeps the row's space but hides it. New listeners are attached on every bind,
     * so a recycled view's closures always hold the comic bound now.
     */
    private fun bindComicView(view: BookShelfComicView, comic: CollectionDetailInfo?, position: Int) {
        if (null == comic) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
            view.setComic(comic, isEditMode())
            view.setOnComicViewClickListener(ComicViewListener())
            view.setOnClickListener(ComicClickListener(comic, position))
            view.setOnLongClickListener(ComicLongClickListener(comic, position))
        }
    }

    /**
     * Sends each target id once per report. It skips ids that checkIsNeedReport rejects and
     * records the id before sending. Invalid comics report the model's jump action. Valid ones
     * report webview/ac for H5 and comic/view otherwise, with the 1-based row as count and exts
     * "1" when showUpdateSeen is true.
     */
    private fun reportComicExpose(report: ReportTarget, comic: CollectionDetailInfo?) {
        comic ?: return
        if (!report.checkIsNeedReport(comic.targetId.orEmpty())) {
            return
        }

        report.addAlreadyReportId(comic.targetId.orEmpty())
        val builder = ReportBuilder()
                .withEventType(pageId)
                .withPageInfo(report)
                .withCount(comicPosition(comic))
                .withExts(if (comic.showUpdateSeen()) "1" else "0")
        if (!comic.isValid()) {
            builder.withViewAction(model.getWeexAction(comic.targetId))
        } else {
            val schema = if (comic.isH5Comic()) {
                "webview/ac"
            } else {
                "comic/view"
            }
            builder.withActionByName(schema, comic.targetId)
        }
        BeaconReportUtil.reportView(builder)
    }

    /**
     * The position given to the card is its 1-based index among recommendations.
     */
    private fun bindRecommendView(view: CyreVikWithCollect, item: DySubViewActionBase?, modId: String?) {
        if (null == item) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
            view.setData(item, report, modId, recommendPosition(item))
            view.setRecommendViewClickListener(RecommendCollectListener())
        }
    }

    /**
     * The dedupe key joins modId and the picture, so m1 and a.jpg give m1_a.jpg. A null part
     * appears as the text null in the template.
     */
    private fun reportRecommendExpose(report: ReportTarget, recommend: DySubViewActionBase?, modId: String?) {
        if (null == recommend) return
        val key = "${modId}_${recommend.view?.pic}"
        if (!report.checkIsNeedReport(key)) {
            return
        }

        report.addAlreadyReportId("${modId}_${recommend.view?.pic}")
        BeaconReportUtil.reportView(ReportBuilder()
                .withPageInfo(report)
                .withEventType(modId)
                .withViewAction(recommend.action)
                .withCount(recommendPosition(recommend))
                .withData(recommend.report)
                .withExts(recommend.view?.description))
    }

    /**
     * Reports each module exposure once per moduleId, using the same dedupe store as comics.
     */
    private fun reportTitleExpose(report: ReportTarget, item: DynamicViewData?) {
        if (null == item) return
        if (!report.checkIsNeedReport(item.moduleId)) {
            return
        }

        report.addAlreadyReportId(item.moduleId)
        BeaconReportUtil.reportPageMod(ReportBuilder()
                .withPageInfo(report)
                .withEventType(item.moduleId))
    }

    /**
     * Undoes the header offset, so position 1 is data index 0.
     */
    private fun toDataIndex(position: Int): Int {
        return position - 1
    }

    /**
     * Captures the comic at bind time. Whether the click selects or navigates is decided at click
     * time by the current mode.
     */
    inner class ComicClickListener(private val item: CollectionDetailInfo, private val position: Int) : View.OnClickListener {
        override fun onClick(view: View?) {
            val comicView = view as BookShelfComicView
            if (isEditMode()) {
                toggleEditSelect(comicView, item, position)
            } else {
                onComicClick(comicView, item, position)
            }
        }
    }

    /**
     * In edit mode the press is consumed with no change. Otherwise it clears every comic's overlay
     * flag and hides the previous view's like views. It then marks this comic, remembers its view
     * weakly and rebinds it. Returning true consumes the press, so no click follows it.
     */
    inner class ComicLongClickListener(private val item: CollectionDetailInfo, position: Int) : View.OnLongClickListener {
        override fun onLongClick(view: View?): Boolean {
            if (isEditMode()) {
                return true
            }
            val comicView = view as BookShelfComicView
            clearFavouriteEdit()
            if (!item.isFavouriteEdit) {
                longPressedView?.get()?.hideLikeViews()
                longPressedView?.clear()

                item.isFavouriteEdit = true
                longPressedView = WeakReference(comicView)
            }
            comicView.setComic(item, isEditMode())
            return true
        }
    }

    inner class ComicViewListener : BookShelfComicView.OnComicViewClickListener {
        /**
         * On success the like state is hidden and the model receives state code 2. On failure only
         * a network-error toast appears and the view is unchanged.
         */
        override fun onRemoveLike(bookView: BookShelfComicView, item: CollectionDetailInfo) {
            model.cancelFavourite(item, object : ResponseCallback<BaseResponse> {
                override fun onFailed(response: Response<BaseResponse>?, throwable: Throwable?) {
                    ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                }

                override fun onSuccess(response: Response<BaseResponse>) {
                    bookView.hideLikeState()
                    model.updateFavState(item, 2)
                }
            })
        }

        /**
         * On success the like animation is reset and the model receives state code 1. On failure
         * only a network-error toast is shown.
         */
        override fun onAddLike(bookView: BookShelfComicView, item: CollectionDetailInfo) {
            model.addFavourite(item, object : ResponseCallback<BaseResponse> {
                override fun onFailed(response: Response<BaseResponse>?, throwable: Throwable?) {
                    ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                }

                override fun onSuccess(response: Response<BaseResponse>) {
                    bookView.resetLikeAnimation()
                    model.updateFavState(item, 1)
                }
            })
        }
    }

    inner class RecommendCollectListener : CyreVikWithCollect.RecommendClickListener {
        override fun onItemClick(recommend: DySubViewActionBase?) {
        }

        /**
         * Error code 3 is handled like success, so both paths record the collection locally and
         * show the collected toast.
         */
        override fun onCollect(collect: CyreVikWithCollect, recommend: DySubViewActionBase?, modId: String?, position: Int) {
            model.addCollect(recommend?.action?.params?.comicId, object : ResponseCallback<BaseResponse> {
                override fun onFailed(response: Response<BaseResponse>?, throwable: Throwable?) {
                    // error code 3: the comic is already collected
                    if (response != null && response.errorCode == 3) {
                        retryCollect(collect, recommend, modId, position)
                    } else {
                        ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                    }
                }

                override fun onSuccess(response: Response<BaseResponse>) {
                    retryCollect(collect, recommend, modId, position)
                }
            })
        }

        /**
         * Only after the server succeeds does it drop the local favourite, mark the comic
         * uncollected and rebind the card. It then reports collect_cancel and an uncollect event
         * and notifies the listener.
         */
        override fun onCancelCollect(collect: CyreVikWithCollect, recommend: DySubViewActionBase?, modId: String?, position: Int) {
            model.delCollect(recommend?.action?.params?.comicId, object : ResponseCallback<BaseResponse> {
                override fun onFailed(response: Response<BaseResponse>?, throwable: Throwable?) {
                    ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
                }

                override fun onSuccess(response: Response<BaseResponse>) {
                    ComicHistoryFacade.removeFavorite(ParseHelper.parseLongOrZero(recommend?.action?.params?.comicId))
                    val comicId = recommend?.action?.params?.comicId.orEmpty()
                    CollectionManager.changeComicCollectionState(comicId, false)
                    collect.setData(recommend, report, modId, position)
                    BeaconReportUtil.reportPageClick(ReportBuilder()
                            .withPageInfo(report)
                            .withEventType(modId)
                            .withCategoryName("collect_cancel")
                            .withExts(recommend?.view?.description))
                    listener?.onDataChanged(true)

                    BeaconReporter.reportUncollect(report.reportPageId, recommend?.action?.params?.comicId, "")
                }
            })
        }

        /**
         * Shows the collected notice, then records the collection through collectComic.
         */
        private fun retryCollect(collect: CyreVikWithCollect, recommend: DySubViewActionBase?, modId: String?, position: Int) {
            ToastHelper.showDefaultToast("已收藏至书架，作品更新时将收到消息提醒")
            collectComic(collect, recommend, modId, position)
        }

        /**
         * Stores a local favourite for the comic id, marks it collected and rebinds the card so it
         * shows the new state. It then reports the collect, notifies the listener and asks
         * PushUtils for the collect push dialog.
         */
        private fun collectComic(collect: CyreVikWithCollect, recommend: DySubViewActionBase?, modId: String?, position: Int) {
            val comic = Comic()
            comic.comicId = recommend?.action?.params?.comicId
            ComicHistoryFacade.addFavorite(comic, 0)
            CollectionManager.changeComicCollectionState(comic.comicId, true)
            collect.setData(recommend, report, modId, position)
            BeaconReportUtil.reportPageClick(ReportBuilder()
                    .withPageInfo(report)
                    .withEventType(modId)
                    .withCategoryName("collect")
                    .withExts(recommend?.view?.description))
            BeaconReporter.reportCollect(report.reportPageId, comic.comicId, "", "comic", modId)
            listener?.onDataChanged(true)
            PushUtils.showCollectPushDialogIfNeeded(activity)
        }
    }

    fun getContext(): FragmentActivity {
        return activity
    }

    /**
     * Implemented by the host. onDataChanged(true) fires after a recommendation is collected or
     * uncollected; the selection callbacks fire on each edit-mode toggle.
     */
    interface ItemActionListener {
        fun onDataChanged(changed: Boolean)

        fun onItemSelected(view: BookShelfComicView, item: CollectionDetailInfo)

        fun onItemDeselected(view: BookShelfComicView, item: CollectionDetailInfo)
    }

    companion object {
        /**
         * Must stay a single character, because buildSelectedKey trims it with one deleteCharAt.
         */
        const val EDIT_KEY_SEPARATOR = "|"

        const val EDIT_MODE_EDIT = "EDIT"
        const val EDIT_MODE_NORMAL = "NORMAL"

        /**
         * Data view types. They must stay distinct from the header and footer types 100 and 101.
         */
        const val COMIC_VIEW = 1
        const val RECOMMEND_TITLE_VIEW = 2
        const val RECOMMEND_ITEM_VIEW = 3
        const val RECOMMEND_EMPTY_VIEW = 4

        const val LOCAL_GROUP_VIEW = 5
    }
}
