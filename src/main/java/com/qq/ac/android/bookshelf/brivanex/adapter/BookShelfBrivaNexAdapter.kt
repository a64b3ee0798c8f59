/*
 * Shows a bookshelf collection as a grid of three cards per row, framed by a header row and a
 * footer row, with an empty-state row when there are no items. The host fragment replaces, extends
 * or clears the backing list through the item methods, and most of them trigger a full rebind.
 * Edit state lives in _editMode, _selectedIds and _allSelected. In edit mode a card tap toggles
 * its selection and shows select marks; otherwise a tap opens the item and reports a click. Card
 * size is computed once at construction and applied to the three covers of each row holder.
 */
package com.qq.ac.android.bookshelf.brivanex.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.jaldeto.JaldeToLauncher
import app.dialog2.JumpHelper
import app.image.ImageLoader2
import app.log.LogsManager
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.adapter.BookShelfAdapter
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.bookshelf.brivanex.BookShelfBrivaNexFragment
import com.qq.ac.android.bookshelf.brivanex.bean.BrivaNexCollectionInfo
import com.qq.ac.android.databinding.AdapterBookshelfComicDramaBinding
import com.qq.ac.android.databinding.LayoutBookshelfComicDramaBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.CoverImageUtils as CoverImageCache
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class BookShelfBrivaNexAdapter(
    private val activity: Activity,
    private val fragment: BookShelfBrivaNexFragment
) : BookShelfAdapter(activity) {

    /**
     * Type id for grid rows. The header uses 100, the footer 101 and the empty row the base
     * adapter's empty type, so all of these must stay distinct.
     */
    private val normalViewType = 1
    /**
     * Flat item list. Grid row r shows indices 3r, 3r+1 and 3r+2, and sits at adapter position r+1
     * because the header takes position 0.
     */
    private var _list: MutableList<BrivaNexCollectionInfo> = mutableListOf()
    /**
     * Ids ticked in edit mode. Binding and tapping both match them against each item's id.
     */
    private var _selectedIds: MutableSet<String> = mutableSetOf()
    private var cardWidth = 0
    private var cardHeight = 0
    /**
     * Cover width divided by height, so a cover's height is its width divided by 0.75.
     */
    private val cardRatio = 3f / 4f
    private var _editMode: Boolean = false
    /**
     * Set to true by a tap when the selected count equals the list size, and set directly through
     * setAllSelected. toggleSelectAll reads it to decide whether to fill or empty the selection.
     */
    private var _allSelected: Boolean = false

    init {
        setEmptyState(1)
        _editMode = false
        // The sizes must exist before any holder is created, because onCreateViewHolder passes
        // them to every NovelHolder.
        calcCardSize()
    }

    /**
     * Builds a web page action for items whose isValid() is false, passing the book id as a query
     * parameter.
     */
    private fun buildDetailAction(comicId: String): ViewAction {
        val baseUrl = "https://comic.example/event/appHtmlPage/weex/offline-comic-detail.html?comic_id=$comicId"
        val params = ActionParams()
        params.url = baseUrl
        params.title = "作品下架详情"
        return ViewAction("weex/ac", params)
    }

    private fun calcCardSize() {
        val screenW = ScreenUtils.getScreenWidth()
        val ds62 = ScreenUtils.dpToPx(46f)
        // The screen width, minus 46dp of spacing, is split three ways with integer division. For
        // example, on a 1080px screen at density 3, 46dp is 138px, so (1080 - 138) / 3 = 314px.
        val itemW = (screenW - ds62) / 3
        cardWidth = itemW
        // Continuing the example, 314 / 0.75 = 418.67, which truncates to a card height of 418px.
        val itemH = (itemW / cardRatio).toInt()
        cardHeight = itemH
    }

    fun setItems(list: List<BrivaNexCollectionInfo>) {
        this._list.clear()
        this._list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Items already present, compared with equals, are skipped, so a repeated page of data does
     * not duplicate cards.
     */
    fun appendItems(list: List<BrivaNexCollectionInfo>) {
        list.forEach { item ->
            if (!_list.contains(item)) {
                _list.add(item)
            }
        }
        notifyDataSetChanged()
    }

    fun clearItems() {
        _list.clear()
        notifyDataSetChanged()
    }

    /**
     * Only clears the state and does not rebind. A caller that needs the view updated must notify
     * afterwards, as exitEditMode does.
     */
    fun resetEditState() {
        _allSelected = false
        _editMode = false
        _selectedIds.clear()
    }

    /**
     * Takes a row index, not an adapter position: row 1 yields items 3 to 5. A row at the end of
     * the list yields fewer than three items. Returns null when the list is empty or when position
     * falls outside 0 until the item count.
     */
    fun getRowItems(position: Int): ArrayList<BrivaNexCollectionInfo>? {
        val itemList = ArrayList<BrivaNexCollectionInfo>()
        if (_list.size == 0 || position < 0 || position >= _list.size) {
            return null
        }
        val index = position * 3
        if (index < _list.size) {
            itemList.add(_list[index])
        }
        if (index + 1 < _list.size) {
            itemList.add(_list[index + 1])
        }
        if (index + 2 < _list.size) {
            itemList.add(_list[index + 2])
        }
        return itemList
    }

    fun getItems(): List<BrivaNexCollectionInfo> {
        return _list
    }

    /**
     * Returns the live set itself, so later toggles show through the returned reference.
     */
    fun getSelectedIds(): Set<String> {
        return _selectedIds
    }

    fun getItemIndex(info: BrivaNexCollectionInfo): Int {
        return _list.indexOf(info)
    }

    fun isAllSelected(): Boolean {
        return _allSelected
    }

    /**
     * Looks up each selected id's current position and removes that item. No notify is issued
     * here, so the view keeps its old rows until the caller rebinds.
     */
    fun removeSelectedItems() {
        for (id in _selectedIds) {
            val index = _list.indexOfFirst { it.id == id }
            _list.removeAt(index)
        }
    }

    fun enterEditMode() {
        _editMode = true
        notifyDataSetChanged()
    }

    fun exitEditMode() {
        resetEditState()
        notifyDataSetChanged()
    }

    /**
     * When _allSelected is true, every current id goes into the selection; otherwise the selection
     * is emptied. The flag must therefore already hold the wanted state, for example through
     * setAllSelected, before this is called.
     */
    fun toggleSelectAll() {
        if (this._allSelected) {
            _selectedIds.clear()
            _list.forEach { _selectedIds.add(it.id) }
            notifyDataSetChanged()
        } else {
            _selectedIds.clear()
            notifyDataSetChanged()
        }
    }

    fun setAllSelected(allSelected: Boolean) {
        _allSelected = allSelected
    }

    override fun getEmptyLoginTips(): Int {
        return StringResourceIds.book_empty_recommend_scene_tips
    }

    /**
     * Holds one grid row of three card bindings. Each cover is sized once at creation, so a
     * recycled row keeps the computed size.
     */
    class NovelHolder(itemView: View, width: Int, height: Int) : RecyclerView.ViewHolder(itemView) {
        private val binding = AdapterBookshelfComicDramaBinding.bind(itemView)
        private val itemWidth = width
        private val itemHeight = height

        init {
            val layoutParams = binding.leftCard.coverCenter.layoutParams
            layoutParams.width = itemWidth
            layoutParams.height = itemHeight
            LogsManager.debug("ComicCrashHandleListener", "width = $itemWidth, height = $itemHeight")
            binding.leftCard.coverCenter.layoutParams = layoutParams
            binding.leftCard.coverCenter.setBorderRadiusInDP(4)
            val layoutParams2 = binding.centerCard.coverCenter.layoutParams
            layoutParams2.width = itemWidth
            layoutParams2.height = itemHeight
            LogsManager.debug("ComicCrashHandleListener", "width = $itemWidth, height = $itemHeight")
            binding.centerCard.coverCenter.layoutParams = layoutParams2
            binding.centerCard.coverCenter.setBorderRadiusInDP(4)
            val layoutParams3 = binding.rightCard.coverCenter.layoutParams
            layoutParams3.width = itemWidth
            layoutParams3.height = itemHeight
            LogsManager.debug("ComicCrashHandleListener", "width = $itemWidth, height = $itemHeight")
            binding.rightCard.coverCenter.layoutParams = layoutParams3
            binding.rightCard.coverCenter.setBorderRadiusInDP(4)
        }

        fun getBinding(): AdapterBookshelfComicDramaBinding {
            return binding
        }
    }

    // One row per three items plus header and footer; an empty list shows header, empty view and footer
    override fun getItemCount(): Int {
        // For example, 7 items make 2 full rows, 1 partial row, a header and a footer, which is 5.
        // With 6 items there are 2 rows plus 2, which is 4.
        if (_list.isNotEmpty()) {
            return if (_list.size % 3 == 0) {
                _list.size / 3 + 2
            } else {
                _list.size / 3 + 3
            }
        } else {
            return 3
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> 100
            isFooterPosition(position) -> 101
            // With no items, position 1 is the empty row, sitting between the header at 0 and the
            // footer at 2.
            _list.isEmpty() && position == 1 -> getEmptyViewType()
            else -> normalViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemViewType1 = getItemViewType(position)
        // Only grid rows are bound here. Subtracting 1 turns the adapter position into a row
        // index, because the header occupies position 0.
        if (itemViewType1 == normalViewType) {
            (holder as NovelHolder).bindRow(position - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == getEmptyViewType()) {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutRes2.empty_layout, null)
            viewHolder = BookShelfAdapter.BookShelfEmptyHolder(view)
        } else if (viewType == 100) {
            // The header and footer views come from the base adapter and are wrapped in simple
            // holders rather than inflated here.
            viewHolder = createSimpleHolder(headerView)
        } else if (viewType == 101) {
            viewHolder = createSimpleHolder(footerView)
        } else {
            val inflate =
                if (viewType == normalViewType) {
                    LayoutInflater.from(parent.context)
                        .inflate(LayoutRes2.adapter_bookshelf_comic_drama, null)
                } else {
                    val viewT1 = LayoutInflater.from(parent.context)
                        .inflate(LayoutRes2.adapter_bookshelf_comic_drama, null)
                    viewT1
                }
            // Both branches inflate the same row layout, so any type not matched above also
            // becomes a grid row of fixed card size.
            viewHolder = NovelHolder(inflate, cardWidth, cardHeight)
        }
        return viewHolder
    }

    override fun refreshContent() {
        // Opens the main home tab, then reports a page click with event type empty_list, tied to
        // the fragment's page info.
        JumpHelper.openMainHomeTab(activity, "20251010")
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(fragment)
                .withEventType("empty_list")
                .withCategory("to_view")
        )
    }

    /**
     * The left card is always filled. If at least three items remain, all three cards are filled;
     * if two remain, the right card is hidden; if one remains, the center and right cards are
     * hidden. For example, with 7 items, row 2 has firstIndex 6 and thirdIndex 8, and since 7 is
     * not below 7, only the left card shows.
     */
    private fun NovelHolder.bindRow(position: Int) {
        val firstIndex = position * 3
        val leftItem = _list[firstIndex]
        LogsManager.debug("BookShelfComicDramaAdapter", "renderData -- id = ${leftItem.id}")
        bindCard(leftItem, getBinding().leftCard)

        val thirdIndex = firstIndex + 2
        if (thirdIndex < _list.size) {
            val midItem = _list[firstIndex + 1]
            bindCard(midItem, getBinding().centerCard)

            val rightItem = _list[thirdIndex]
            bindCard(rightItem, getBinding().rightCard)
        } else {
            if (firstIndex + 1 < _list.size) {
                val midItem = _list[firstIndex + 1]
                bindCard(midItem, getBinding().centerCard)
                getBinding().rightCard.rootView.visibility = View.INVISIBLE
            } else {
                getBinding().centerCard.rootView.visibility = View.INVISIBLE
                getBinding().rightCard.rootView.visibility = View.INVISIBLE
            }
        }
    }

    private fun jumpToDetail(item: BrivaNexCollectionInfo) {
        val viewAction = buildDetailAction(item.bookId)
        val viewJumpAction = ViewJumpAction(viewAction.name, viewAction.params, null)
        PubJumpType.startToJump(activity, viewJumpAction, "")
    }

    private fun bindCard(item: BrivaNexCollectionInfo, page: LayoutBookshelfComicDramaBinding) {
        // A card hidden in an earlier bind of this recycled row is made visible again here.
        page.rootView.visibility = View.VISIBLE
        // A cached cover is loaded through the cache helper. Otherwise the general image loader
        // fetches it and the URL is recorded, so later binds take the cached path.
        if (CoverImageCache.isCoverCached(item.coverUrl)) {
            CoverImageCache.loadCover(activity, item.coverUrl, page.coverCenter)
        } else {
            ImageLoader2.getInstance().loadInto(activity, item.coverUrl, page.coverCenter)
            CoverImageCache.saveCoverImage(item.coverUrl)
        }
        page.coverTitle.text = item.title ?: ""
        page.tvLeftTag.text = item.tag
        page.tvLeftTag.visibility = if (item.isNew()) View.VISIBLE else View.GONE
        page.coverTag.text = item.playDes
        page.coverTag.setTextColor(activity.resources.getColor(ColorRes2.text_color_9))
        // The mask and select icon appear only in edit mode, and the icon reflects whether the
        // item's id is in the selection.
        if (_editMode) {
            page.maskRight.visibility = View.VISIBLE
            page.ivSelectStatus.visibility = View.VISIBLE
            if (_selectedIds.contains(item.id)) {
                page.ivSelectStatus.setImageResource(DrawableRes2.icon_bookshelf_select)
            } else {
                page.ivSelectStatus.setImageResource(DrawableRes2.icon_bookshelf_noselect)
            }
        } else {
            page.maskRight.visibility = View.GONE
            page.ivSelectStatus.visibility = View.GONE
        }

        // The listener is replaced on every bind, so it always acts on the item this card
        // currently shows.
        page.rootView.setOnClickListener {
            if (_editMode) {
                if (_selectedIds.contains(item.id)) {
                    _selectedIds.remove(item.id)
                } else {
                    _selectedIds.add(item.id)
                }
                // Recomputed after each toggle. The fragment then refreshes its edit controls, and
                // every row rebinds to show the new marks.
                _allSelected = _selectedIds.size == _list.size
                fragment.refreshEditState()
                notifyDataSetChanged()
            } else {
                // A valid item is opened through the launcher with both its id and ddcsBookId; any
                // other item opens the detail web page built by buildDetailAction.
                if (item.isValid()) {
                    JaldeToLauncher.instance.startJaldeTo(activity, item.id, item.ddcsBookId)
                } else {
                    jumpToDetail(item)
                }
                // The reported count is the item's 1-based position in the flat list, found with
                // equals through getItemIndex.
                BeaconReportUtil.reportClick(
                    ReportBuilder()
                        .withPageInfo(fragment)
                        .withActionByName(item.typeDes, item.id)
                        .withEventType("default")
                        .withCount(getItemIndex(item) + 1)
                )
            }
        }
    }
}
