/*
 * Feeds a RecyclerView bookshelf of saved cartoons, followed by recommendations, with a header at
 * position 0 and a footer after the last item. Adapter positions map to indexes of the items list
 * by subtracting one. items holds collections and recommendations in display order, and
 * collections and recommendItems track each group so that either can be replaced on its own. The
 * editing flag, selectedItems and the per-item isEditSelect and isLikeEdit flags drive
 * multi-select editing and a single-item "like edit" state. Clicks are handled by inner listener
 * classes, which open screens, send beacon reports or pass the action to bookShelf.
 */
package com.qq.ac.android.bookshelf.cartoon.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bookshelf.BookshelfCartoonView
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bookshelf.cartoon.adapter.holder.CartoonRecommendHolder
import com.qq.ac.android.bookshelf.cartoon.adapter.holder.CollectionHolder
import com.qq.ac.android.bookshelf.cartoon.adapter.holder.RecommendTitleHolder
import com.qq.ac.android.bookshelf.cartoon.request.bean.CartoonBean
import com.qq.ac.android.bookshelf.cartoon.request.bean.CartoonRecommendInfo
import com.qq.ac.android.bookshelf.cartoon.request.bean.CollectionCartoonInfo
import com.qq.ac.android.bookshelf.cartoon.request.bean.RecommendTitleInfo
import com.qq.ac.android.bookshelf.cartoon.request.bean.VideoInfo
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import exposure.ActionConverter as ViewActionConverter
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import java.lang.ref.WeakReference

/**
 * The jumps and dialogs below cast context to Activity, so they need an Activity context to work.
 */
class BookShelfCartoonAdapter(
    private val context: Context?,
    private var report: ReportTarget,
    private var bookShelf: BookshelfCartoonView
) : HeaderAndFooterAdapter() {

    /**
     * When true, a tap on a collection toggles its selection instead of opening it.
     */
    private var editing = false

    /**
     * Rows in display order, excluding the header and footer; collections and recommendItems are
     * sublists of it kept for removal and counting.
     */
    private val items = mutableListOf<CartoonBean>()
    private val collections = mutableListOf<CollectionCartoonInfo>()
    private val recommendItems = mutableListOf<CartoonBean>()

    /**
     * Collections picked in editing mode; it is compared with collections by size to tell whether
     * everything is selected.
     */
    private var selectedItems = mutableListOf<CollectionCartoonInfo>()

    fun hasSelection() = selectedItems.isNotEmpty()

    fun getBookShelf() = bookShelf

    fun getReport() = report

    fun getSelectedCollections() = selectedItems

    /**
     * Returns null for the header (position 0 maps to -1) and for the footer (position items.size
     * + 1 maps to items.size), so only real rows resolve.
     */
    fun getItemAt(position: Int): CartoonBean? {
        return if (toItemIndex(position) in 0 until items.size) {
            items[toItemIndex(position)]
        } else {
            null
        }
    }

    fun isCollectionEmpty() = collections.size == 0

    fun isItemsEmpty() = items.size == 0

    /**
     * The header and footer use 100 and 101, which are kept apart from the row types 1 to 3; other
     * item classes fall through to the base class.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> 100
            isFooterPosition(position) -> 101
            else -> {
                when (getItemAt(position)) {
                    is CollectionCartoonInfo -> TYPE_COLLECTION
                    is CartoonRecommendInfo -> TYPE_RECOMMEND
                    is RecommendTitleInfo -> TYPE_RECOMMEND_TITLE
                    else -> super.getItemViewType(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_COLLECTION -> {
                val view = LayoutInflater.from(context)
                    .inflate(LayoutIds.bookshelf_cartoon_item, parent, false)
                CollectionHolder(view)
            }
            TYPE_RECOMMEND -> {
                val view = LayoutInflater.from(context)
                    .inflate(LayoutIds.bookshelf_cartoon_recommend_item, parent, false)
                CartoonRecommendHolder(view)
            }
            TYPE_RECOMMEND_TITLE -> {
                val view = LayoutInflater.from(context)
                    .inflate(LayoutIds.bookshelf_cartoon_recommend_title, parent, false)
                RecommendTitleHolder(view)
            }
            else -> {
                return super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    /**
     * The casts rely on getItemViewType returning the same type that chose the holder in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val info = getItemAt(position)
        when (getItemViewType(position)) {
            TYPE_COLLECTION -> {
                val collectionHolder = holder as CollectionHolder
                info as CollectionCartoonInfo
                collectionHolder.bind(info, editing)
                // Listeners are created again on each bind so that they capture the item now shown
                // by a recycled holder.
                holder.itemView.setOnClickListener(CollectionItemClickListener(collectionHolder, info))
                holder.itemView.setOnLongClickListener(CollectionItemLongClickListener(collectionHolder, info))

                collectionHolder.setLikeEditClickListener(LikeEditClickListener(collectionHolder, info))
            }
            TYPE_RECOMMEND -> {
                val recommendHolder = holder as CartoonRecommendHolder
                info as CartoonRecommendInfo

                recommendHolder.bind(info)
                holder.itemView.setOnClickListener(RecommendItemClickListener(recommendHolder, info))
                recommendHolder.setFavClickListener(RecommendCollectClickListener(recommendHolder, info))
                // The callback's info parameter is the VideoInfo and shadows the outer
                // recommendation; the jump runs only if it has an action, but the report is sent
                // either way.
                recommendHolder.setListener(object : VideoActionListener {
                    override fun onVideoAction(cartoonId: String, info: VideoInfo) {
                        info.action?.apply {
                            PubJumpType.startToJump(
                                context as Activity,

                                ViewActionConverter.toViewJumpAction(this),

                                "recommend"
                                ,
                                report.getFromId("recommend"),
                                ""
                            )
                        }

                        ReportBuilder()
                            .withPageInfo(report)
                            .withEventType("recommend")
                            .withCategoryName("video_seq")
                            .withExts(cartoonId)
                            .apply { BeaconReportUtil.reportPageClick(this) }
                    }
                })
            }
            TYPE_RECOMMEND_TITLE -> {
                val titleHolder = holder as RecommendTitleHolder
                titleHolder.bindTitle(info as RecommendTitleInfo)
            }
            else -> {
                super.onBindViewHolder(holder, position)
            }
        }
    }

    // one header and one footer around the items
    override fun getItemCount(): Int {
        return items.size + 2
    }


    /**
     * False when there are no collections, even though both sizes are then zero.
     */
    fun isAllSelected(): Boolean {
        return collections.size != 0 && (collections.size == selectedItems.size)
    }

    /**
     * Clears every item's flags first, then resets the holder saved by the last long press; the
     * weak reference does not keep that view alive.
     */
    fun cancelLikeEdit() {
        exitEditMode()
        collectionHolderRef?.get()?.resetLikeEdit()
        collectionHolderRef?.clear()
    }

    /**
     * Resets both per-item flags on every collection and empties the selection, then redraws every
     * row.
     */
    private fun exitEditMode() {
        items.forEach {
            if (it is CollectionCartoonInfo) {
                it.isLikeEdit = false
                it.isEditSelect = false
            }
        }
        selectedItems.clear()
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedItems.clear()
        items.forEach {
            if (it is CollectionCartoonInfo) {
                it.isEditSelect = false
            }
        }
        notifyDataSetChanged()
    }

    fun selectAll() {
        selectedItems.clear()
        selectedItems.addAll(collections)
        items.forEach {
            if (it is CollectionCartoonInfo) {
                it.isEditSelect = true
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Whether edit mode is turned on or off, the selection starts empty and any like edit is
     * cleared.
     */
    fun setEditMode(editing: Boolean) {
        this.editing = editing
        exitEditMode()
    }

    fun getContext() = context

    /**
     * Appends a page of collections after the current rows and reports only the inserted range to
     * the RecyclerView.
     */
    fun addCollections(list: List<CollectionCartoonInfo>, appendRecommend: Boolean) {
        // start is the adapter position of the first new row, since the header takes position 0;
        // with 4 rows already present, new items get reportIndex 5, 6 and so on.
        val start = items.size + 1
        list.forEachIndexed { index, s ->
            s.reportIndex = index + start
        }

        items.addAll(list)
        collections.addAll(list)
        // Recommendations already held are added again after the new page, so the inserted range
        // covers both groups.
        if (appendRecommend && recommendItems.size != 0) {
            items.addAll(recommendItems)

            notifyItemRangeInserted(start, list.size + recommendItems.size)
        } else {
            notifyItemRangeInserted(start, list.size)
        }
    }

    fun clearItems() {
        items.clear()
        collections.clear()
        notifyDataSetChanged()
    }

    fun showLikeAnimation(info: CollectionCartoonInfo) {
        info.needShowLikeLottie = true
        notifyDataSetChanged()
    }

    /**
     * Replaces the recommendation block at the end of items and gives each CartoonRecommendInfo a
     * reportIndex from its place in the list.
     */
    fun setRecommendItems(list: List<CartoonBean>) {
        // Old recommendations are removed by equality before the new ones are counted, so start
        // reflects only the remaining rows.
        items.removeAll(recommendItems)
        recommendItems.clear()

        // The "- 1" makes reportIndex equal to index + items.size; with 5 rows left, the first
        // recommendation gets 5. Entries of other types still use up an index.
        val start = items.size + 1
        list.forEachIndexed { index, b ->
            if (b is CartoonRecommendInfo) {
                b.reportIndex = index + start - 1
            }
        }

        items.addAll(list)
        recommendItems.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Inverse of the header offset: adapter position 1 is items[0].
     */
    private fun toItemIndex(position: Int): Int {
        // skip the header position
        return position - 1
    }

    fun clearRecommendItems() {
        items.removeAll(recommendItems)
        recommendItems.clear()
        notifyDataSetChanged()
    }


    /**
     * Row view types for collections, recommendations and the recommendation title.
     */
    companion object {
        const val TYPE_COLLECTION = 1
        const val TYPE_RECOMMEND = 2
        const val TYPE_RECOMMEND_TITLE = 3
    }

    /**
     * Does nothing unless isQQCartoon() is true; otherwise it opens the video detail from the
     * start and reports the click with the item's reportIndex.
     */
    private fun playCollection(info: CollectionCartoonInfo) {
        if (info.isQQCartoon()) {
            JumpHelper.openVideoDetailFromStart(
                context as Activity, info.cartoonId, info.playVid, null,
                report.getFromId("")
            )
            ReportBuilder().withPageInfo(report)
                .withActionByName(
                    "animation/view/v_qq",
                    info.cartoonId
                )
                .withCount(info.reportIndex)
                .apply { BeaconReportUtil.reportClick(this) }

        }
    }


    /**
     * Built for each bind with the holder and item it was bound to.
     */
    inner class CollectionItemClickListener(
        private val holder: CollectionHolder,
        private val info: CollectionCartoonInfo
    ) : View.OnClickListener {

        /**
         * In editing mode it updates both isEditSelect and selectedItems, so the two stay in step,
         * and rebinds only this holder instead of redrawing the list.
         */
        override fun onClick(view: View?) {
            if (editing) {
                info.isEditSelect = !info.isEditSelect
                if (info.isEditSelect) {
                    selectedItems.add(info)
                } else {
                    selectedItems.remove(info)
                }
                holder.bind(info, editing)
                bookShelf.showEmptyView()
            } else {
                // A tap on an item in like-edit state leaves that state instead of opening it;
                // invalid items show the removed-work dialog.
                if (info.isLikeEdit) {
                    cancelLikeEdit()
                } else {
                    if (!info.isValid()) {
                        jumpToHome()
                    } else {
                        playCollection(info)
                    }
                }
            }
        }
    }

    /**
     * Puts one valid item into like-edit state when the adapter is not editing.
     */
    inner class CollectionItemLongClickListener(
        private val holder: CollectionHolder,
        private val info: CollectionCartoonInfo
    ) : View.OnLongClickListener {

        /**
         * Any other item's like edit is cancelled first, which clears all flags and redraws, so at
         * most one item is in this state and only its holder is remembered.
         */
        override fun onLongClick(view: View?): Boolean {
            if (!editing && !info.isLikeEdit && info.isValid()) {
                cancelLikeEdit()
                info.isLikeEdit = true
                collectionHolderRef = WeakReference(holder)
                holder.bind(info, editing)
            }
            // Returns true on every path, so the long press is always consumed.
            return true
        }
    }

    inner class RecommendItemClickListener(
        holder: CartoonRecommendHolder,
        private val info: CartoonRecommendInfo
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            info.action?.apply {
                PubJumpType.startToJump(
                    context as Activity, ViewActionConverter.toViewJumpAction(this)
                    , "recommend"
                    ,
                    report.getFromId("recommend"),
                    ""
                )
            }
            ReportBuilder()
                .withPageInfo(report)
                .withEventType("recommend")
                .withViewAction(info.action)
                .withCount(info.reportIndex)
                .apply { BeaconReportUtil.reportClick(this) }
        }
    }

    inner class RecommendCollectClickListener(
        holder: CartoonRecommendHolder,
        private val info: CartoonRecommendInfo
    ) : View.OnClickListener {

        /**
         * A recommendation that is already collected is ignored; a null cartoonId is looked up as
         * the empty string.
         */
        override fun onClick(view: View?) {
            if (CartoonCollectHistoryFacade.isCollected(info.cartoonId ?: "")) {
                return
            }
            bookShelf.onRecommendClick(info)
            ReportBuilder()
                .withPageInfo(report)
                .withEventType("recommend")
                .withCategoryName("collect")
                .withExts(info.cartoonId)
                .apply { BeaconReportUtil.reportPageClick(this) }
        }
    }

    inner class LikeEditClickListener(
        private val holder: CollectionHolder,
        private val info: CollectionCartoonInfo
    ) : View.OnClickListener {

        /**
         * isFavourite() chooses between onCollectionClick and onCollectionDeleted; cancelLikeEdit
         * then resets all items and the saved holder.
         */
        override fun onClick(view: View?) {
            info.isLikeEdit = false
            if (info.isFavourite()) {
                bookShelf.onCollectionClick(info)
            } else {
                bookShelf.onCollectionDeleted(info)
            }
            holder.refreshLikeState(info)
            cancelLikeEdit()
        }
    }


    /**
     * Despite the name, it only shows the removed-work dialog.
     */
    private fun jumpToHome() {
        DialogHelper.showWorkRemovedDialog(context as Activity)
    }

    /**
     * Set by a long press and cleared in cancelLikeEdit.
     */
    private var collectionHolderRef: WeakReference<CollectionHolder>? = null

    /**
     * Callback from a recommendation row when a video is chosen, with the cartoon id used for
     * reporting.
     */
    interface VideoActionListener {
        fun onVideoAction(cartoonId: String, info: VideoInfo)
    }
}
