/*
 * Shows the user's collected novels as a bookshelf grid, three per row, between a header row and a
 * footer row, with an empty view when there are none. dataList holds the novels and drives
 * getItemCount, getItemViewType and bindRow, which lays out one row's three slots through
 * bindItem. Two modes share the adapter's state. Edit mode (editMode, selectedIds, allSelected)
 * lets the user multi-select items. Favourite edit (favouriteEditMode plus each item's
 * isFavouriteEdit) opens on a long press and overlays one cover with an add or remove action that
 * calls back into the fragment.
 */
package com.qq.ac.android.adapter

import android.animation.Animator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.NovelCollect
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.CoverImageUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.fragment.BookShelfNovelFragment
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView
import com.qq.ac.android.view.themeview.ThemeTagIcon
import com.qq.ac.android.view.themeview.ThemeTextView
import app.image.ImageLoader2
import app.dialog2.JumpHelper
import novel.NovelCollectionStore

/**
 * BookShelfAdapter supplies the header and footer views, their position checks and the empty view
 * type; this subclass adds the three-column novel rows.
 */
class BookShelfNovelAdapter(mActivity: Activity, private val fragment: BookShelfNovelFragment) :
    BookShelfAdapter(mActivity) {
    private val activity: Activity = mActivity
    /**
     * View type of a full grid row; the header and footer use 100 and 101 instead.
     */
    private val novelViewType: Int = 1

    /**
     * Every element is cast to NovelCollect when read, so only NovelCollect objects may be stored
     * here.
     */
    private val dataList: MutableList<Any> = mutableListOf()

    /**
     * Hands out the live list, not a copy, so changes made through it skip notifyDataSetChanged.
     */
    fun getDataListForRead(): MutableList<Any> {
        return dataList
    }

    /**
     * Holds ids, not positions, so a selection survives items being added or reordered.
     */
    private val selectedIds: MutableSet<String> = mutableSetOf()
    /**
     * Only changed by setAllSelected, resetSelection and a tap in edit mode; toggleSelectAll reads
     * it but does not flip it.
     */
    private var allSelected: Boolean = false
    private val coverRatio = 3f / 4f

    private var coverWidth: Int = 0
    private var coverHeight: Int = 0
    private var columnWidth: Int = 0

    private var editMode: Boolean = false
    private var favouriteEditMode: Boolean = false

    init {
        initSizes()
    }

    /**
     * Works out the sizes once in init. Example: screen 1080 px, side padding 40, spacing 30 and
     * gap 10 give columnWidth (1080 - 80 + 30) / 3 = 343, coverWidth 343 - 20 = 323 and
     * coverHeight 323 / 0.75 = 430 after truncation.
     */
    private fun initSizes() {
        val screenWidth = ScreenUtils.getScreenWidth()
        val sidePadding = activity.resources.getDimension(DimenRes.bookshelf_side_space).toInt()
        val spacing = activity.resources.getDimension(DimenRes.normal_pacing).toInt()
        val imageGap = activity.resources.getDimension(DimenRes.icon_star_space).toInt()
        columnWidth = (screenWidth - sidePadding * 2 + spacing) / 3
        coverWidth = columnWidth - imageGap * 2
        coverHeight = (coverWidth / coverRatio).toInt()
    }

    fun setItems(_list: List<Any>) {
        dataList.clear()
        dataList.addAll(_list)
        notifyDataSetChanged()
    }

    /**
     * Skips any item the list already contains by equals, so loading the same page twice adds no
     * duplicates.
     */
    fun addItems(_list: List<Any>) {
        for (item in _list) {
            if (!dataList.contains(item)) {
                dataList.add(item)
            }
        }
        notifyDataSetChanged()
    }

    fun removeItem(id: String) {
        val index = dataList.indexOfFirst { it ->
            id == (it as NovelCollect).getId()
        }
        dataList.removeAt(index)
        notifyDataSetChanged()
    }

    fun clearItems() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun getItemPosition(info: NovelCollect): Int {
        return dataList.indexOf(info)
    }

    /**
     * Removes one entry per selected id but does not call notifyDataSetChanged, so the caller has
     * to refresh the grid afterwards.
     */
    fun removeSelectedItems() {
        for (item in selectedIds) {
            val index = dataList.indexOfFirst { it ->
                item == (it as NovelCollect).getId()
            }
            dataList.removeAt(index)
        }
    }

    fun getSelectedIdsForRead(): Set<String> {
        return selectedIds
    }

    /**
     * Builds "id_3" entries joined by "|" in dataList order, not selection order. Example: if "a"
     * and "b" are selected, the result is "a_3|b_3". The deleteCharAt step removes the trailing
     * "|". No selection gives an empty string.
     */
    fun getSelectedIdsString(): String {
        var stambuffer = StringBuffer()
        if (!selectedIds.isEmpty()) {
            for (item in dataList) {
                val comicInfo = item as NovelCollect
                if (selectedIds.contains(comicInfo.getId())) {
                    stambuffer.append(comicInfo.getId())
                    stambuffer.append("_")
                    stambuffer.append(3)
                    stambuffer.append("|")
                }
            }
            stambuffer = stambuffer.deleteCharAt(stambuffer.length - 1)
        }
        return stambuffer.toString()
    }

    fun setAllSelected(allSelected: Boolean) {
        this.allSelected = allSelected
    }

    fun isAllSelected(): Boolean {
        return allSelected
    }

    /**
     * Call setAllSelected first: a true flag selects every item in dataList, and a false flag
     * clears the whole selection.
     */
    fun toggleSelectAll() {
        if (allSelected) {
            selectedIds.clear()
            for (item in dataList) {
                selectedIds.add((item as NovelCollect).getId())
            }
            notifyDataSetChanged()
        } else {
            selectedIds.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Entering edit mode closes any open favourite overlay, so the two modes never show at the
     * same time.
     */
    fun enterEditMode() {
        editMode = true
        clearFavouriteEdit()
        notifyDataSetChanged()
    }

    /**
     * resetSelection also sets editMode back to false, so exit needs no separate step.
     */
    fun exitEditMode() {
        resetSelection()
        notifyDataSetChanged()
    }

    /**
     * Does not notify the view, unlike exitEditMode, so callers that use it alone must refresh the
     * grid themselves.
     */
    fun resetSelection() {
        this.allSelected = false
        editMode = false
        selectedIds.clear()
    }

    // One row per three novels, plus header and footer (or the empty view when there is no data)
    override fun getItemCount(): Int {
        // Example: 7 items make 2 full rows and a partial one, so the count is 2 + 3 = 5 (header,
        // three rows, footer). 6 items give 2 + 2 = 4. An empty list gives 3: header, empty view,
        // footer.
        if (dataList.isNotEmpty()) {
            val rows = dataList.size / 3
            return if (dataList.size % 3 == 0) {
                rows + 2
            } else {
                rows + 3
            }
        }
        return 3
    }

    /**
     * Checks header and footer first, so with an empty list only position 1 can be the empty view.
     */
    override fun getItemViewType(i: Int): Int {
        when {
            isHeaderPosition(i) -> return 100
            isFooterPosition(i) -> return 101
            dataList.isEmpty() && i == 1 -> return getEmptyViewType()
            else -> return novelViewType
        }
    }

    /**
     * index counts rows from 0 after the header. Row 1 binds items 3, 4 and 5.
     */
    private fun bindRow(holder: NovelHolder, index: Int) {
        val baseIdx = index * 3
        // The left slot keeps whatever visibility it had if baseIdx is past the end, because only
        // a null element hides it.
        if (baseIdx < dataList.size) {
            val info1 = dataList[baseIdx] as NovelCollect?
            if (info1 != null) {
                bindItem(info1, holder.comicLeft, holder.coverLeft, holder.updateFlagLeft, holder.likeFlagLeft,
                    holder.editContainerLeft, holder.likeEditLeft, holder.likeTextLeft, holder.invalidFlagLeft,
                    holder.selectFlagLeft, holder.titleLeft, holder.descLeft, holder.lottie24Left, holder.maskLeft)
                holder.comicLeft.visibility = View.VISIBLE
            } else {
                holder.comicLeft.visibility = View.GONE
            }
        }

        // Center and right are hidden up front because holders are recycled. A short last row (for
        // example, 7 items leave one in row 2) must not show a slot from an earlier row.
        holder.comicCenter.visibility = View.GONE
        if (baseIdx + 1 < dataList.size) {
            val info2 = dataList[baseIdx + 1] as NovelCollect?
            if (info2 != null) {
                bindItem(info2, holder.comicCenter, holder.coverCenter, holder.updateFlagCenter, holder.likeFlagCenter,
                    holder.editContainerCenter, holder.likeEditCenter, holder.likeTextCenter, holder.invalidFlagCenter,
                    holder.selectFlagCenter, holder.titleCenter, holder.descCenter, holder.lottie24Center, holder.maskCenter)
                holder.comicCenter.visibility = View.VISIBLE
            }
        }

        holder.comicRight.visibility = View.GONE
        if (baseIdx + 2 < dataList.size) {
            val info3 = dataList[baseIdx + 2] as NovelCollect?
            if (info3 != null) {
                bindItem(info3, holder.comicRight, holder.coverRight, holder.updateFlagRight, holder.likeFlagRight,
                    holder.editContainerRight, holder.likeEditRight, holder.likeTextRight, holder.invalidFlagRight,
                    holder.selectFlagRight, holder.titleRight, holder.descRight, holder.lottie24Right, holder.maskRight)
                holder.comicRight.visibility = View.VISIBLE
            }
        }
    }

    private fun bindItem(
        info: NovelCollect,
        comicContainer: RelativeLayout,
        coverImageView: RoundImageView,
        updateFlag: ThemeTagIcon,
        likeIcon: ThemeImageView,
        editMask: RelativeLayout,
        editLike: ThemeImageView,
        likeText: ThemeTextView,
        invalidIcon: ThemeImageView,
        selectIcon: ThemeImageView,
        titleText: ThemeTextView,
        descText: ThemeTextView,
        lottieView: ThemeLottieAnimationView,
        maskView: View
    ) {
        // Applies the sizes from initSizes on every bind, so each recycled holder gets the same
        // column and cover size.
        comicContainer.layoutParams.width = columnWidth
        coverImageView.layoutParams.width = coverWidth
        coverImageView.layoutParams.height = coverHeight
        coverImageView.setBorderRadiusInDP(4)

        // The mask matches the cover size exactly so it overlays only the cover in edit and
        // favourite states.
        maskView.layoutParams.width = coverWidth
        maskView.layoutParams.height = coverHeight

        val coverCache = CoverImageUtils
        // The first bind of a URL loads it through ImageLoader2 and records it. Later binds load
        // it from CoverImageUtils.
        if (coverCache.isCoverCached(info.coverUrl)) {
            coverCache.loadCover(activity, info.coverUrl, coverImageView)
        } else {
            ImageLoader2.getInstance().loadInto(activity, info.coverUrl, coverImageView)
            coverCache.saveCoverImage(info.coverUrl)
        }

        titleText.text = info.title
        val hasNewUpdate = NovelCollectionStore.isNewMarked(info.getId())

        // The read part shows a no-history string when getLastReadNo is 0. Example: readNo 12 and
        // latedSeqno 80 on a finished novel give "12章/80章(完结)".
        val readProgress = if (info.getLastReadNo() == 0)
            activity.resources.getString(StringResourceIds.no_read_history)
        else "${info.readNo}章"

        val latestProgress = if (info.isFinish())
            "${info.latedSeqno}章(完结)"
        else "${info.latedSeqno}章"
        descText.text = "$readProgress/$latestProgress"

        if (info.isFavourite()) {
            likeIcon.visibility = View.VISIBLE
        } else {
            likeIcon.visibility = View.GONE
        }

        // In edit mode every item shows a select icon and the mask, whether or not it is valid.
        // The update tag and invalid state are not touched here, so they keep their last bound
        // visibility.
        if (editMode) {
            invalidIcon.visibility = View.GONE
            selectIcon.visibility = View.VISIBLE
            editMask.visibility = View.GONE
            maskView.visibility = View.VISIBLE
            if (selectedIds.contains(info.getId())) {
                selectIcon.setImageResource(DrawableRes2.icon_bookshelf_select)
            } else {
                selectIcon.setImageResource(DrawableRes2.icon_bookshelf_noselect)
            }
        } else {
            // A valid item may show the update tag and, if in favourite edit, the overlay. An
            // invalid item shows a pressed cover and the second tag style instead.
            if (info.isValid()) {
                invalidIcon.visibility = View.GONE
                if (hasNewUpdate) {
                    updateFlag.setText("更新")
                    updateFlag.setTagColor(
                        updateFlag.context.resources.getColor(
                            ColorRes2.text_anti_color_default
                        )
                    )
                    updateFlag.setBackGroundRed()
                    updateFlag.visibility = View.VISIBLE
                } else {
                    updateFlag.visibility = View.GONE
                }

                if (info.isFavouriteEdit) {
                    maskView.visibility = View.VISIBLE
                    editMask.visibility = View.VISIBLE
                    if (info.isFavourite()) {
                        editLike.setImageResource(DrawableRes2.icon_bookshelf_remove_like)
                        likeText.text = "移除超级喜欢"
                    } else {
                        editLike.setImageResource(DrawableRes2.icon_bookshelf_add_like)
                        likeText.text = "添加超级喜欢"
                    }
                } else {
                    maskView.visibility = View.GONE
                    editMask.visibility = View.GONE
                }
                // Called on every valid bind so a recycled view that last showed an invalid item
                // gets its normal cover back.
                coverImageView.setPicNormal()
            } else {
                coverImageView.setPicPress()
                maskView.visibility = View.GONE
                invalidIcon.visibility = View.VISIBLE
                updateFlag.setText("下架")
                updateFlag.setTagColor(
                    updateFlag.context.resources.getColor(
                        ColorRes2.text_color_6
                    )
                )
                updateFlag.setBackGroundWhite()
                updateFlag.visibility = View.VISIBLE
            }
            selectIcon.visibility = View.GONE
        }

        // Each bind sets a new listener holding this item, so a recycled slot never acts on the
        // novel it showed before.
        editLike.setOnClickListener {
            editMask.visibility = View.GONE
            maskView.visibility = View.GONE
            info.isFavouriteEdit = false
            // Removal sets favouriteState to 1 and rebinds at once. Adding sets it to 2 and plays
            // the Lottie animation, whose listener hides it and rebinds when it ends.
            if (info.isFavourite()) {
                info.favouriteState = 1
                fragment.deleteCollectTarget(info.getId())
                notifyDataSetChanged()
            } else {
                info.favouriteState = 2
                lottieView.visibility = View.VISIBLE
                // Clears listeners from earlier binds of this recycled view before adding a new
                // one, so a single end callback does the rebind.
                lottieView.removeAllAnimatorListeners()
                lottieView.addAnimatorListener(LottieAnimatorListener(lottieView))
                lottieView.setAnimation("lottie/bookshelf/data.json")
                lottieView.imageAssetsFolder = "lottie/bookshelf/images/"
                lottieView.playAnimation()
                fragment.favoriteCollectTarget(info.getId())
            }
            favouriteEditMode = false
        }

        // A tap does different things by state. In edit mode it toggles selection. On an invalid
        // item it records the id and shows the removed dialog. While the overlay is open it closes
        // the overlay. Otherwise it opens the detail page.
        comicContainer.setOnClickListener {
            if (editMode) {
                if (selectedIds.contains(info.getId())) {
                    selectedIds.remove(info.getId())
                } else {
                    selectedIds.add(info.getId())
                }
                // Recomputed from counts after each toggle. Example: selecting the last of 5 items
                // makes 5 == 5, so allSelected becomes true.
                allSelected = selectedIds.size == dataList.size
                fragment.refreshEditState()
                notifyDataSetChanged()
            } else {
                if (!info.isValid()) {
                    // Puts the invalid item's id in selectedIds before showing the dialog, so the
                    // selection then holds this item.
                    selectedIds.add(info.getId())
                    fragment.showCollectRemovedDialog()
                } else if (info.isFavouriteEdit) {
                    info.isFavouriteEdit = false
                    favouriteEditMode = false
                    notifyDataSetChanged()
                } else {
                    JumpHelper.openNovelDetailWithTrace(activity, info.getId(), "", fragment.getFromId(""))
                    val builder: ReportBuilder = ReportBuilder()
                        .withPageInfo(fragment)
                        .withActionByName(
                            "novel/detail",
                            info.getId()
                        )
                        .withCount(getItemPosition(info) + 1)
                    BeaconReportUtil.reportClick(builder)

                    // hasNewUpdate was read at bind time, so the tap uses the update mark that was
                    // current then.
                    if (hasNewUpdate) {
                        fragment.removeUpdateItem(info.getId())
                    }
                }
            }
        }

        // Returning true consumes the long press so the click listener does not also fire.
        // clearFavouriteEdit first resets the overlay flag on every item, so only this item stays
        // open.
        comicContainer.setOnLongClickListener {
            if (!editMode) {
                clearFavouriteEdit()
                favouriteEditMode = true
                info.isFavouriteEdit = true
                notifyDataSetChanged()
            }
            true
        }
    }

    /**
     * Maps an adapter position to the novels in that row, using the same index math as bindRow.
     * Example with 7 items: position 3 gives rowIndex 2 and idx 6, so the list holds one item.
     */
    fun getRowItems(position: Int): ArrayList<NovelCollect>? {
        val items = ArrayList<NovelCollect>()
        val rowIndex = position - 1
        // Returns null when the list is empty, when position is 0 (the header), or when position
        // is not a row position (the footer or beyond).
        if (dataList.size != 0 && rowIndex >= 0 && position < getItemCount() - 1) {
            val idx = rowIndex * 3

            if (idx < dataList.size) {
                items.add(dataList[idx] as NovelCollect)
            }

            if (idx + 1 < dataList.size) {
                items.add(dataList[idx + 1] as NovelCollect)
            }

            if (idx + 2 < dataList.size) {
                items.add(dataList[idx + 2] as NovelCollect)
            }

            return items
        }

        return null
    }

    override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, i: Int) {
        // The base class binds first, then novel rows get their data. Passing i - 1 moves past the
        // header, so position 1 is row 0.
        super.onBindViewHolder(viewholder, i)
        if (getItemViewType(i) == novelViewType) {
            bindRow(viewholder as NovelHolder, i - 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            // Inflates with a null parent, so root layout params from the XML are not applied.
            getEmptyViewType() -> {
                val emptyView = LayoutInflater.from(activity).inflate(LayoutRes2.empty_layout, null)
                BookShelfAdapter.BookShelfEmptyHolder(emptyView)
            }
            // Header and footer reuse the single views kept by the base class rather than
            // inflating new ones.
            100 -> {
                createSimpleHolder(headerView)
            }
            101 -> {
                createSimpleHolder(footerView)
            }
            novelViewType -> {
                val view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_bookshelf_novel, null)
                NovelHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(activity).inflate(LayoutRes2.layout_bookshelf_novel, null)
                NovelHolder(view)
            }
        }
        return holder
    }

    override fun getEmptyLoginTips(): Int {
        return StringResourceIds.book_empty_recommend_scene_tips
    }

    override fun refreshContent() {
        JumpHelper.openMainHomeTab(activity, "6673448")
    }

    /**
     * Does nothing unless favouriteEditMode is set. The caller must trigger the rebind that hides
     * the overlays.
     */
    fun clearFavouriteEdit() {
        if (favouriteEditMode) {
            for (model in dataList) {
                (model as NovelCollect).isFavouriteEdit = false
            }
            favouriteEditMode = false
        }
    }

    /**
     * Looks up the thirteen views of each of the three slots once, when the holder is created.
     * bindItem takes each slot's views in the same order as declared here.
     */
    class NovelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val comicLeft = itemView.findViewById<RelativeLayout>(ViewIds.comicLeft)
        val coverLeft = itemView.findViewById<RoundImageView>(ViewIds.coverLeft)
        val updateFlagLeft = itemView.findViewById<ThemeTagIcon>(ViewIds.updateFlagLeft)
        val likeFlagLeft = itemView.findViewById<ThemeImageView>(ViewIds.likeFlagLeft)
        val editContainerLeft = itemView.findViewById<RelativeLayout>(ViewIds.editContainerLeft)
        val likeEditLeft = itemView.findViewById<ThemeImageView>(ViewIds.likeEditLeft)
        val likeTextLeft = itemView.findViewById<ThemeTextView>(ViewIds.likeTextLeft)
        val invalidFlagLeft = itemView.findViewById<ThemeImageView>(ViewIds.invalidFlagLeft)
        val selectFlagLeft = itemView.findViewById<ThemeImageView>(ViewIds.selectFlagLeft)
        val titleLeft = itemView.findViewById<ThemeTextView>(ViewIds.titleLeft)
        val descLeft = itemView.findViewById<ThemeTextView>(ViewIds.descLeft)
        val lottie24Left = itemView.findViewById<ThemeLottieAnimationView>(ViewIds.lottie24Left)
        val maskLeft = itemView.findViewById<View>(ViewIds.maskLeft)

        val comicCenter = itemView.findViewById<RelativeLayout>(ViewIds.comicCenter)
        val coverCenter = itemView.findViewById<RoundImageView>(ViewIds.coverCenter)
        val updateFlagCenter = itemView.findViewById<ThemeTagIcon>(ViewIds.updateFlagCenter)
        val likeFlagCenter = itemView.findViewById<ThemeImageView>(ViewIds.likeFlagCenter)
        val editContainerCenter = itemView.findViewById<RelativeLayout>(ViewIds.editContainerCenter)
        val likeEditCenter = itemView.findViewById<ThemeImageView>(ViewIds.likeEditCenter)
        val likeTextCenter = itemView.findViewById<ThemeTextView>(ViewIds.likeTextCenter)
        val invalidFlagCenter = itemView.findViewById<ThemeImageView>(ViewIds.invalidFlagCenter)
        val selectFlagCenter = itemView.findViewById<ThemeImageView>(ViewIds.selectFlagCenter)
        val titleCenter = itemView.findViewById<ThemeTextView>(ViewIds.titleCenter)
        val descCenter = itemView.findViewById<ThemeTextView>(ViewIds.descCenter)
        val lottie24Center = itemView.findViewById<ThemeLottieAnimationView>(ViewIds.lottie24Center)
        val maskCenter = itemView.findViewById<View>(ViewIds.maskCenter)

        val comicRight = itemView.findViewById<RelativeLayout>(ViewIds.comicRight)
        val coverRight = itemView.findViewById<RoundImageView>(ViewIds.coverRight)
        val updateFlagRight = itemView.findViewById<ThemeTagIcon>(ViewIds.updateFlagRight)
        val likeFlagRight = itemView.findViewById<ThemeImageView>(ViewIds.likeFlagRight)
        val editContainerRight = itemView.findViewById<RelativeLayout>(ViewIds.editContainerRight)
        val likeEditRight = itemView.findViewById<ThemeImageView>(ViewIds.likeEditRight)
        val likeTextRight = itemView.findViewById<ThemeTextView>(ViewIds.likeTextRight)
        val invalidFlagRight = itemView.findViewById<ThemeImageView>(ViewIds.invalidFlagRight)
        val selectFlagRight = itemView.findViewById<ThemeImageView>(ViewIds.selectFlagRight)
        val titleRight = itemView.findViewById<ThemeTextView>(ViewIds.titleRight)
        val descRight = itemView.findViewById<ThemeTextView>(ViewIds.descRight)
        val lottie24Right = itemView.findViewById<ThemeLottieAnimationView>(ViewIds.lottie24Right)
        val maskRight = itemView.findViewById<View>(ViewIds.maskRight)
    }

    /**
     * An inner class so it can call the adapter's notifyDataSetChanged when the animation
     * finishes.
     */
    inner class LottieAnimatorListener(private val lottie: ThemeLottieAnimationView) : Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) {}

        /**
         * Forwards to the two-argument form so the end logic sits in one place.
         */
        override fun onAnimationEnd(animation: Animator) = onAnimationEnd(animation, false)

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}

        /**
         * Hides the animation and rebinds. The single-argument form, which older platforms call,
         * forwards here.
         */
        override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
            // INVISIBLE rather than GONE keeps the view's layout space, so the cell does not shift
            // when the animation hides. The rebind then shows the new favourite state.
            lottie.visibility = View.INVISIBLE
            notifyDataSetChanged()
        }

        override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}
    }
}
