/*
 * Shows a bookshelf's collected short videos in a grid of three cards per row, with a header row
 * before them and a footer row after them. When there are no items, a single empty-state row sits
 * between the header and footer. The fragment feeds the list through setItems, addItems and
 * clearItems. In edit mode, tapping a card toggles its id in selectedIds, recomputes allSelected
 * and asks the fragment to refresh its edit controls. Outside edit mode, a tap opens the video
 * flow and sends a click report, or shows a removed-work dialog if the item is invalid.
 */
package com.qq.ac.android.bookshelf.shortvideo.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.qq.ac.android.R
import com.qq.ac.android.adapter.BookShelfAdapter
import com.qq.ac.android.bookshelf.shortvideo.ShortVideoCollectionFragment
import com.qq.ac.android.bookshelf.shortvideo.bean.VideoCollectionItem
import com.qq.ac.android.databinding.AdapterBookshelfShortVideoBinding
import com.qq.ac.android.databinding.LayoutBookshelfShortVideoBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.shortvideoflow.ShortVideoFlowActivity
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.image.ImageLoader2 as ImageLoader

class ShortVideoCollectionAdapter(
    mActivity: Activity,
    private val fragment: ShortVideoCollectionFragment
) : BookShelfAdapter(mActivity) {

    private val hostActivity = mActivity
    private val cardViewType = 1
    /**
     * Items in display order; each row binds items[row*3 .. row*3+2].
     */
    private var items: MutableList<VideoCollectionItem> = ArrayList()
    /**
     * Ids of the cards chosen in edit mode; these are compared by VideoCollectionItem.id, not by
     * object.
     */
    private var selectedIds = mutableSetOf<String>()
    private var editMode = false
    /**
     * In toggleSelectAll this is read as the target state, and a card tap recomputes it.
     */
    private var allSelected = false
    private val aspectRatio = 0.7543253f
    private var cardWidth = 0
    private var cardHeight = 0

    init {
        setEmptyState(1)
        updateCardSize()
    }

    /**
     * Splits the screen width, less 46dp, evenly into three card widths, and derives the height
     * from aspectRatio. For example, an area of 900px gives a width of 300 and a height of (300 /
     * 0.7543253).toInt() = 397.
     */
    private fun updateCardSize() {
        val cardAreaWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(46f)
        cardWidth = cardAreaWidth / 3
        cardHeight = (cardWidth / aspectRatio).toInt()
    }

    // Header, one row per three cards, footer
    override fun getItemCount(): Int {
        // For example, 7 items give 7/3 = 2 full rows plus 1 partial row, and adding the header
        // and footer gives 5.
        if (items.isNotEmpty()) {
            val listCount = items.size / 3
            val hasLeftoverItem = if (items.size % 3 == 0) 0 else 1
            return listCount + hasLeftoverItem + 2
        }
        // When the list is empty, there are three rows: header, empty view and footer.
        return 3
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> 100
            isFooterPosition(position) -> 101
            // Only position 1 becomes the empty view, and only while items is empty.
            items.isEmpty() && position == 1 -> getEmptyViewType()
            else -> cardViewType
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewType = getItemViewType(position)
        if (viewType == cardViewType) {
            // Card rows follow the header, so position 1 binds row 0, which holds items 0 to 2.
            bindRow(holder as ShortVideoHolder, position - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (viewType) {
            // This branch is checked before the header and footer codes, so the empty view type
            // takes precedence if the values overlap.
            getEmptyViewType() -> {
                val emptyView = LayoutInflater.from(parent.context).inflate(R.layout.empty_layout, null)
                BookShelfAdapter.BookShelfEmptyHolder(emptyView)
            }
            100 -> createHeaderAndFooterViewHolder(headerView)
            101 -> createHeaderAndFooterViewHolder(footerView)
            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_bookshelf_short_video, null)
                // The holder receives the card size computed at construction, so all cover views
                // share one size.
                ShortVideoHolder(itemView, cardWidth, cardHeight)
            }
        }
    }

    private fun bindRow(holder: ShortVideoHolder, rowIndex: Int) {
        val startIndex = rowIndex * 3
        val leftItem = items[startIndex]
        bindCard(leftItem, holder.binding.leftCard)
        if (startIndex + 1 < items.size) {
            bindCard(items[startIndex + 1], holder.binding.centerCard)
        } else {
            // A short last row hides the unused slots with INVISIBLE rather than GONE, which keeps
            // the remaining cards at their column positions. bindCard sets the slot VISIBLE again
            // when a recycled holder is reused for a full row.
            holder.binding.centerCard.rootView.visibility = View.INVISIBLE
        }
        if (startIndex + 2 < items.size) {
            bindCard(items[startIndex + 2], holder.binding.rightCard)
        } else {
            holder.binding.rightCard.rootView.visibility = View.INVISIBLE
        }
    }

    private fun bindCard(item: VideoCollectionItem, binding: LayoutBookshelfShortVideoBinding) {
        // Visibility is reset here because bindRow may have hidden this slot on an earlier bind.
        binding.rootView.visibility = View.VISIBLE

        ImageLoader.getInstance().loadInto(hostActivity, item.coverUrl, binding.coverCenter)
        binding.coverTitle.text = item.title
        binding.tvLeftTag.visibility = if (item.isNew) View.VISIBLE else View.GONE

        ImageLoader.getInstance().loadInto(hostActivity, item.qqHead, binding.ivAvatar)
        binding.tvNick.text = item.nickName

        // In edit mode, a tap on the avatar or nickname is forwarded to the card so that it
        // toggles selection. Otherwise it opens the user card, but only when hostQq is non-empty.
        val avatarClickListener = View.OnClickListener {
            if (editMode) {
                binding.rootView.performClick()
            } else {
                if (item.hostQq.isNotEmpty()) {
                    JumpHelper.openUserCardDefault(hostActivity, item.hostQq)
                }
            }
        }
        binding.ivAvatar.setOnClickListener(avatarClickListener)
        binding.tvNick.setOnClickListener(avatarClickListener)

        // Both branches set every overlay view, so a recycled card never keeps the invalid styling
        // from an item it showed before.
        if (!item.isValid) {
            binding.maskView.visibility = View.VISIBLE
            binding.invalidIcon.visibility = View.VISIBLE
            binding.flag.visibility = View.VISIBLE
            binding.flag.text = "下架"
            binding.flag.setTextColor(ContextCompat.getColor(hostActivity, R.color.text_color_6_default))
            binding.flag.setBackgroundResource(R.drawable.bookshelf_comic_flag_offshelf)
        } else {
            binding.maskView.visibility = View.GONE
            binding.invalidIcon.visibility = View.GONE
            binding.flag.visibility = View.GONE
        }

        binding.maskRight.visibility = if (editMode) View.VISIBLE else View.GONE
        binding.ivSelectStatus.visibility = if (editMode) View.VISIBLE else View.GONE
        if (editMode) {
            // The check icon reflects membership in selectedIds at bind time; that is why a tap
            // rebinds everything with notifyDataSetChanged.
            val isSelected = selectedIds.contains(item.id)
            binding.ivSelectStatus.setImageResource(
                if (isSelected) R.drawable.icon_bookshelf_select else R.drawable.icon_bookshelf_noselect
            )
        }

        val cardClickListener = View.OnClickListener {
            if (editMode) {
                if (selectedIds.contains(item.id)) {
                    selectedIds.remove(item.id)
                } else {
                    selectedIds.add(item.id)
                }
                // Because the comparison is by count, selecting the last remaining card turns
                // allSelected on, and deselecting any card turns it off.
                allSelected = selectedIds.size == items.size
                fragment.refreshEditView()
                notifyDataSetChanged()
            } else {
                if (!item.isValid) {
                    DialogHelper.showWorkRemovedDialog(hostActivity)
                } else {
                    ShortVideoFlowActivity.launch(
                        hostActivity,
                        item.id,
                        BeaconReportUtil.joinPageMod(fragment.reportPageId, "default")
                    )
                    BeaconReportUtil.reportClick(
                        ReportBuilder()
                            .withPageInfo(fragment)
                            .withActionByName("video/feed", item.id)
                            .withEventType("default")
                            .withCount(items.indexOf(item) + 1)
                    )
                }
            }
        }
        binding.rootView.setOnClickListener(cardClickListener)
    }

    fun setItems(newList: List<VideoCollectionItem>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Skips entries already present according to equals, so loading the same page twice does not
     * add duplicate cards.
     */
    fun addItems(newList: List<VideoCollectionItem>) {
        for (newItem in newList) {
            if (!items.contains(newItem)) {
                items.add(newItem)
            }
        }
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun getItems(): List<VideoCollectionItem> {
        return items
    }

    fun getSelectedIds(): Set<String> {
        return selectedIds
    }

    fun isAllSelected(): Boolean {
        return allSelected
    }

    /**
     * This only stores the flag. Call it before toggleSelectAll to choose whether that call
     * selects every item or clears the selection.
     */
    fun setAllSelected(allSelected: Boolean) {
        this.allSelected = allSelected
    }

    fun enterEditMode() {
        editMode = true
        notifyDataSetChanged()
    }

    /**
     * resetSelection also turns off editMode and clears allSelected, so this method ends edit mode
     * with nothing selected.
     */
    fun exitEditMode() {
        resetSelection()
        notifyDataSetChanged()
    }

    /**
     * A true allSelected fills selectedIds with every item id, and a false one empties it.
     */
    fun toggleSelectAll() {
        if (allSelected) {
            selectedIds.clear()
            for (i in items.indices) {
                selectedIds.add(items[i].id)
            }
        } else {
            selectedIds.clear()
        }
        notifyDataSetChanged()
    }

    fun resetSelection() {
        allSelected = false
        editMode = false
        selectedIds.clear()
    }

    /**
     * Returns null when the list is empty or rowIndex is negative. A row past the end gives an
     * empty list, and a partial last row gives one or two items.
     */
    fun getRowItems(rowIndex: Int): ArrayList<VideoCollectionItem>? {
        if (items.isNotEmpty() && rowIndex >= 0) {
            val rowItems = ArrayList<VideoCollectionItem>()
            val startIndex = rowIndex * 3
            if (startIndex < items.size) {
                rowItems.add(items[startIndex])
            }
            if (startIndex + 1 < items.size) {
                rowItems.add(items[startIndex + 1])
            }
            if (startIndex + 2 < items.size) {
                rowItems.add(items[startIndex + 2])
            }
            return rowItems
        }
        return null
    }

    /**
     * For each selected id, only the first item with that id is removed, and selectedIds is left
     * unchanged.
     */
    fun removeSelectedItems() {
        for (itemId in selectedIds) {
            val itemIndex = items.indexOfFirst { it.id == itemId }
            if (itemIndex >= 0) {
                items.removeAt(itemIndex)
            }
        }
    }

    override fun getEmptyLoginTips(): Int {
        return R.string.book_empty_recommend_scene_tips
    }

    /**
     * Action for the empty view. It opens the video tab and reports an empty_list click with the
     * to_view category.
     */
    override fun refreshContent() {
        JumpHelper.openVideoTabSimple(
            hostActivity,
            BeaconReportUtil.joinPageMod(fragment.reportPageId, "default")
        )
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(fragment)
                .withEventType("empty_list")
                .withCategory("to_view")
        )
    }

    /**
     * Sizes the three cover views once, when the holder is created, and rounds their corners.
     * Binding then only fills in content.
     */
    class ShortVideoHolder(itemView: View, cardWidth: Int, cardHeight: Int) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val binding: AdapterBookshelfShortVideoBinding = AdapterBookshelfShortVideoBinding.bind(itemView)

        init {
            applySize(binding.leftCard.coverCenter, cardWidth, cardHeight)
            applySize(binding.centerCard.coverCenter, cardWidth, cardHeight)
            applySize(binding.rightCard.coverCenter, cardWidth, cardHeight)
            binding.leftCard.coverCenter.setBorderRadiusInDP(6)
            binding.centerCard.coverCenter.setBorderRadiusInDP(6)
            binding.rightCard.coverCenter.setBorderRadiusInDP(6)
        }

        /**
         * Changes the existing layout params and assigns them back so that the view picks up the
         * new size.
         */
        private fun applySize(view: View, w: Int, h: Int) {
            val lp = view.layoutParams
            lp.width = w
            lp.height = h
            view.layoutParams = lp
        }
    }
}
