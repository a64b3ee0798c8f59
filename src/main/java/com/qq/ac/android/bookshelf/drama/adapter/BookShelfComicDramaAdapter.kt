/*
 * Shows a flat list of comic-drama collection entries as a grid of three cards per row, framed by
 * a header and a footer and backed by an empty view when the list is blank. Adapter positions map
 * to rows: position 0 is the header, positions 1 to N are rows, and the last position is the
 * footer. Each row's holder binds up to three consecutive items and hides any unused cards. Edit
 * mode shares selectedIds and allSelected with the owning fragment, which is told to refresh after
 * each tap. Outside edit mode a tap opens the drama and sends a click report.
 */
package com.qq.ac.android.bookshelf.drama.adapter

import app.image.ImageLoader2
import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.adapter.BookShelfAdapter
import com.qq.ac.android.bookshelf.drama.BookShelfComicDramaFragment
import com.qq.ac.android.bookshelf.drama.bean.ComicDramaCollectionInfo
import com.qq.ac.android.databinding.AdapterBookshelfComicDramaBinding
import com.qq.ac.android.databinding.LayoutBookshelfComicDramaBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.CoverImageUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import app.dialog2.JumpHelper
import app.log.LogsManager

class BookShelfComicDramaAdapter(
    mActivity: Activity,
    private val fragment: BookShelfComicDramaFragment
) : BookShelfAdapter(mActivity) {

    private val activity = mActivity
    /**
     * This is the view type for a three-card row. The header uses 100, the footer 101, and the
     * empty view uses the base class's empty type.
     */
    private val itemType = 1
    private val coverRatio = 0.75f
    /**
     * This list is flat, and row r of the grid shows indices 3r, 3r+1 and 3r+2.
     */
    private var dataList: MutableList<ComicDramaCollectionInfo> = mutableListOf()
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    /**
     * This flag is read in bindCard both for the mask and select icon and for what a tap does, so
     * changing it needs a full redraw to take effect.
     */
    private var editMode: Boolean = false

    init {
        setEmptyState(1)
        editMode = false
        calculateItemSize()
    }

    /**
     * Example: with a 1080 px screen and 46 dp equal to 138 px, the width is (1080 - 138) / 3 =
     * 314 by integer division. The height is 314 / 0.75 = 418.67, truncated to 418.
     */
    private fun calculateItemSize() {
        val totalPadding = ScreenUtils.dpToPx(46f)
        val screenWidth = ScreenUtils.getScreenWidth()
        itemWidth = (screenWidth - totalPadding) / 3
        itemHeight = (itemWidth / coverRatio).toInt()
    }

    /**
     * The cover sizes are fixed when the holder is created, so a later change to itemWidth or
     * itemHeight affects only newly created holders.
     */
    class NovelHolder(
        itemView: View,
        private val itemWidth: Int,
        private val itemHeight: Int
    ) : RecyclerView.ViewHolder(itemView) {
        val binding = AdapterBookshelfComicDramaBinding.bind(itemView)

        init {
            setCoverSize(binding.leftCard.coverCenter)
            setCoverSize(binding.centerCard.coverCenter)
            setCoverSize(binding.rightCard.coverCenter)
        }

        private fun setCoverSize(coverCenter: RoundImageView) {
            val params = coverCenter.layoutParams
            params.width = itemWidth
            params.height = itemHeight
            coverCenter.layoutParams = params
            coverCenter.setBorderRadiusInDP(4)
        }
    }

    /**
     * This flag is recomputed on every edit-mode tap as selected count equals list size, and set
     * from outside through setAllSelected.
     */
    private var allSelected = false

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        if (getItemViewType(i) == itemType) {
            val novelHolder = holder as NovelHolder
            // adjust index to account for header view
            val dataPos = i - 1
            renderData(novelHolder, dataPos)
        }
    }

    /**
     * The empty view type is returned only at position 1 while the list is empty. The other
     * positions fall through to itemType, so with no data the layout is header, empty view and
     * footer.
     */
    override fun getItemViewType(i: Int): Int {
        if (isHeaderPosition(i)) {
            return 100
        } else if (isFooterPosition(i)) {
            return 101
        } else if (dataList.isEmpty()) {
            if (i == 1) {
                return getEmptyViewType()
            }
        }
        return itemType
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun renderData(holder: NovelHolder, index: Int) {
        // Example with 7 items and row 2: the first index is 6, and index 7 is not less than 7, so
        // the last branch hides the center and right cards.
        val firstPosition = index * 3
        var secondPosition = firstPosition + 1
        var thirdPosition = firstPosition + 2
        val firstItem = dataList[firstPosition]
        LogsManager.debug(
            "BookShelfComicDramaAdapter",
            "renderData -- id = " + firstItem.id
        )
        bindCard(firstItem, holder.binding.leftCard)

        if (thirdPosition < dataList.size) {
            val secondItem = dataList[secondPosition]
            bindCard(secondItem, holder.binding.centerCard)
            val thirdItem = dataList[thirdPosition]
            bindCard(thirdItem, holder.binding.rightCard)
        } else if (secondPosition < dataList.size) {
            val secondItem = dataList[secondPosition]
            bindCard(secondItem, holder.binding.centerCard)
            // Hidden cards come back when reused, because bindCard sets its root to VISIBLE before
            // filling it.
            holder.binding.rightCard.rootView.visibility = View.INVISIBLE
        } else {
            holder.binding.centerCard.rootView.visibility = View.INVISIBLE
            holder.binding.rightCard.rootView.visibility = View.INVISIBLE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindCard(item: ComicDramaCollectionInfo, binding: LayoutBookshelfComicDramaBinding) {
        binding.rootView.visibility = View.VISIBLE

        // Load cover image using CoverImageUtils
        if (CoverImageUtils.isCoverCached(item.coverUrl)) {
            CoverImageUtils.loadCover(activity, item.coverUrl, binding.coverCenter)
        } else {
            ImageLoader2.getInstance().loadInto(activity, item.coverUrl, binding.coverCenter)
            CoverImageUtils.saveCoverImage(item.coverUrl)
        }

        // Set title
        binding.coverTitle.text = item.title ?: ""

        // Set new badge
        binding.tvLeftTag.visibility = if (item.isNew) View.VISIBLE else View.GONE

        // Set update info
        binding.tvProgress.visibility = View.VISIBLE
        binding.tvProgress.text = item.updateInfo
        
        // Set play description
        binding.coverTag.text = item.playDes

        // Handle edit mode UI
        if (editMode) {
            binding.maskRight.visibility = View.VISIBLE
            binding.ivSelectStatus.visibility = View.VISIBLE
            // The select icon reflects selectedIds by id, so entries sharing an id show the same
            // state.
            if (selectedIds.contains(item.id)) {
                binding.ivSelectStatus.setImageResource(DrawableRes2.icon_bookshelf_select)
            } else {
                binding.ivSelectStatus.setImageResource(DrawableRes2.icon_bookshelf_noselect)
            }
        } else {
            binding.maskRight.visibility = View.GONE
            binding.ivSelectStatus.visibility = View.GONE
        }

        binding.rootView.setOnClickListener {
            if (editMode) {
                // Edit mode: toggle selection
                if (selectedIds.contains(item.id)) {
                    selectedIds.remove(item.id)
                } else {
                    selectedIds.add(item.id)
                }
                // Example: with 5 items, tapping the fifth unselected one brings the set to 5, so
                // allSelected becomes true. Tapping any item again drops it to false.
                allSelected = selectedIds.size == dataList.size
                fragment.refreshEditView()
                // A full redraw is used because the tapped card's icon and possibly the fragment's
                // select-all state both change.
                notifyDataSetChanged()
            } else {
                // Normal mode: jump to detail page based on type
                // Clear new badge when clicking on item
                if (item.isNew) {
                    item.updateState = "1"
                    notifyDataSetChanged()
                }
                
                // Type "3" opens the video detail page. Every other type goes to the short-video
                // page, which also receives the type.
                if (item.type == "3") {
                    JumpHelper.openVideoDetailDefault(
                        activity, 
                        item.id, 
                        item.vid, 
                        fragment.reportPageRefer, 
                        BeaconReportUtil.joinPageMod(fragment.reportPageId, "default")
                    )
                } else {
                    JumpHelper.openShortVideo(
                        activity, 
                        item.id, 
                        item.vid, 
                        item.type,
                        fragment.reportPageRefer, 
                        BeaconReportUtil.joinPageMod(fragment.reportPageId, "default")
                    )
                }
                // The reported count is the 1-based position of the item in the flat list, found
                // by equality lookup.
                val reportInfo = ReportBuilder()
                    .withPageInfo(fragment)
                    .withActionByName(item.typeDes, item.id)
                    .withEventType("default")
                    .withCount(indexOfItem(item) + 1)
                BeaconReportUtil.reportClick(reportInfo)
            }
        }
    }

    /**
     * Returns null when the list is empty or when the index lies outside 0 until dataList.size.
     * Otherwise it returns up to three items of that row. With 7 items, index 2 gives only item 6,
     * and index 3 gives an empty list because 9 is not less than 7.
     */
    fun getRowItems(index: Int): ArrayList<ComicDramaCollectionInfo>? {
        val list = arrayListOf<ComicDramaCollectionInfo>()
        if (dataList.size == 0) return null
        if (index < 0 || index >= dataList.size) return null
        val firstPosition = index * 3
        if (firstPosition >= dataList.size) return list
        list.add(dataList[firstPosition])
        val secondPosition = firstPosition + 1
        if (secondPosition >= dataList.size) return list
        list.add(dataList[secondPosition])
        val thirdPosition = firstPosition + 2
        if (thirdPosition >= dataList.size) return list
        list.add(dataList[thirdPosition])
        return list
    }

    @SuppressLint("NotifyDataSetChanged")
    fun appendData(newData: List<ComicDramaCollectionInfo>) {
        // Duplicates are skipped using the bean's equality. Each contains check scans the whole
        // list, so an append costs roughly the list size times the new items.
        newData.forEach { item ->
            if (!dataList.contains(item)) {
                dataList.add(item)
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearData() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun getDataList(): List<ComicDramaCollectionInfo> = dataList

    /**
     * The count is rows plus header and footer: 6 items give 2 + 2 = 4, and 7 items give 2 + 3 =
     * 5, which is three rows with the last holding one card. An empty list gives 3 for header,
     * empty view and footer.
     */
    override fun getItemCount(): Int {
        return if (dataList.isNotEmpty()) {
            if (dataList.size % 3 == 0) {
                (dataList.size / 3) + 2
            } else {
                (dataList.size / 3) + 3
            }
        } else {
            3
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        // The empty type is checked first so it wins even if it matches 100, 101 or itemType.
        return if (i == getEmptyViewType()) {
            val emptyView: View = LayoutInflater.from(parent.context).inflate(LayoutRes2.empty_layout, null)
            BookShelfAdapter.BookShelfEmptyHolder(emptyView)
        } else if (i == 100) {
            createSimpleHolder(headerView)
        } else if (i == 101) {
            createSimpleHolder(footerView)
        } else if (i == itemType) {
            val inflate = LayoutInflater.from(parent.context).inflate(LayoutRes2.adapter_bookshelf_comic_drama, null)
            NovelHolder(inflate, itemWidth, itemHeight)
        } else {
            val inflate = LayoutInflater.from(parent.context).inflate(LayoutRes2.adapter_bookshelf_comic_drama, null)
            NovelHolder(inflate, itemWidth, itemHeight)
        }
    }

    // ==================== Edit Mode Support ====================
    
    private val selectedIds = mutableSetOf<String>()

    /**
     * This is the backing set exposed as read-only, so it reflects later taps and clears.
     */
    fun getSelectedIds(): Set<String> = selectedIds

    fun isAllSelected(): Boolean = allSelected

    fun indexOfItem(item: ComicDramaCollectionInfo): Int {
        return dataList.indexOf(item)
    }

    /**
     * Each selected id removes only the first entry with that id. Neither a redraw nor clearing
     * the selection happens here, so the caller must do both afterwards.
     */
    fun removeSelectedItems() {
        for (id in selectedIds) {
            val index = dataList.indexOfFirst { it.id == id }
            if (index != -1) {
                dataList.removeAt(index)
            }
        }
    }

    /**
     * Existing selections are kept when entering edit mode. They are emptied only by exitEditMode,
     * resetEditState or toggleSelectAll.
     */
    fun enterEditMode() {
        editMode = true
        notifyDataSetChanged()
    }

    fun exitEditMode() {
        editMode = false
        allSelected = false
        selectedIds.clear()
        notifyDataSetChanged()
    }

    /**
     * Reads allSelected as it stands, usually set just before through setAllSelected. When it is
     * true every current id is selected; otherwise the selection is emptied.
     */
    fun toggleSelectAll() {
        if (allSelected) {
            selectedIds.clear()
            dataList.forEach { selectedIds.add(it.id) }
        } else {
            selectedIds.clear()
        }
        notifyDataSetChanged()
    }

    fun setAllSelected(selected: Boolean) {
        allSelected = selected
    }

    /**
     * Clears the same state as exitEditMode but without a redraw, for callers that redraw
     * themselves afterwards.
     */
    fun resetEditState() {
        allSelected = false
        editMode = false
        selectedIds.clear()
    }

    /**
     * Unlike appendData this keeps duplicates and leaves selectedIds untouched, so ids selected
     * beforehand stay in the set even if their items are gone.
     */
    fun replaceData(newData: List<ComicDramaCollectionInfo>) {
        dataList.clear()
        dataList.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getEmptyLoginTips(): Int {
        return StringResourceIds.book_empty_recommend_scene_tips
    }

    /**
     * Action of the empty state: opens the home page at tab 20250428 and reports the click.
     */
    override fun refreshContent() {
        JumpHelper.openMainHomeTab(activity, "20250428")
        val reportInfo = ReportBuilder()
            .withPageInfo(fragment)
            .withEventType("empty_list")
            .withCategory("to_view")
        BeaconReportUtil.reportPageClick(reportInfo)
    }
}
