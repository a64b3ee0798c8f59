/*
 * Lays out bookshelf comics three to a row in a RecyclerView, with a header row before the rows
 * and a footer row after them, or an empty view between them when there are no comics. Each row
 * position is mapped to a start index in dataList, and the left, centre and right cells are then
 * filled through bindComic. Three modes share the per-cell state: in normal mode a tap opens a
 * detail or web page, a long press opens a favourite-edit overlay tracked by favEditing and the
 * comic's own flag, and in edit mode a tap toggles a selection kept in selectedIds by targetId.
 * The fragment drives edit mode through enterEditMode, applySelectAll and exitEditMode, and reads
 * getSelectedKeys and getSelectedIds. It also receives collect, delete-button and select-all
 * callbacks from the click handlers.
 */
package com.qq.ac.android.adapter

import android.animation.Animator
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.R
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.ComicCollect
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.db.facade.ComicFacade
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.report.mtareport.util.ItemTypeUtil
import com.qq.ac.android.report.mtareport.util.MtaReportUtil
import com.qq.ac.android.utils.CoverImageUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.fragment.BookShelfComicFragment
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView
import com.qq.ac.android.view.themeview.ThemeTagIcon
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * mActivity supplies resources, inflation and navigation. fragment receives every state change
 * that leaves the adapter: collect changes, delete-button state, select-all state and detail
 * opening.
 */
class BookShelfComicAdapter(private val mActivity: Activity, private val fragment: BookShelfComicFragment) : BookShelfAdapter(mActivity) {
    /**
     * This is the view type for a three-comic row. Header and footer use 100 and 101 below, so
     * this value must stay distinct from both and from getEmptyViewType().
     */
    private val comicViewType = 1
    /**
     * Every element is cast to ComicCollect when it is read. Adding any other type makes binding,
     * selection and key building throw ClassCastException.
     */
    private var dataList: MutableList<Any> = mutableListOf() // list of ComicCollect
    /**
     * This is only a flag. setSelectAll stores it, and applySelectAll turns it into the contents
     * of selectedIds.
     */
    private var selectAll: Boolean = false
    /**
     * Keyed by targetId, not by position, so a selection survives rows being rebound.
     * resetSelection and applySelectAll clear it.
     */
    private var selectedIds: MutableSet<String> = mutableSetOf()
    /**
     * Width divided by height of a cover. coverHeight is coverWidth / 0.75, so a 300 px wide cover
     * is 400 px tall.
     */
    private val coverRatio: Float = 0.75f
    /**
     * These pixel sizes are filled in by computeSizes and applied to every cell in bindComic.
     */
    private var itemWidth = 0
    private var coverWidth = 0
    private var coverHeight = 0
    private var editMode = false // 进入编辑模式后，不能进入超级喜欢
    private var favEditing = false // 是否处于超级喜欢管理模式中

    /**
     * Sizes are computed once here. A change of screen width takes an explicit computeSizes call
     * followed by a redraw.
     */
    init {
        computeSizes()
    }

    /**
     * Declared inner so it can redraw the owning adapter when the favourite animation finishes.
     * Each instance belongs to one Lottie view.
     */
    inner class LottieListener(val lottie: ThemeLottieAnimationView) : Animator.AnimatorListener {

        override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
            onAnimationEnd(animation)
        }

        override fun onAnimationCancel(animation: Animator) {}

        /**
         * Hiding the view and refreshing happen in this one-argument overload. The two-argument
         * form forwards here, so the work runs whichever form the framework calls.
         */
        override fun onAnimationEnd(animation: Animator) {
            lottie.visibility = View.INVISIBLE
            this@BookShelfComicAdapter.notifyDataSetChanged()
        }

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}
    }

    /**
     * Takes the screen width, minus both side margins plus one normal_pacing, and splits it into
     * MaxNum equal cells, then trims gapSpace from each side of the cover. With a 1080 px screen,
     * 30 px sides, 24 px pacing and a 12 px gap: itemWidth = (1080 - 60 + 24) / 3 = 348,
     * coverWidth = 324, coverHeight = 432. Integer division drops any remainder.
     */
    fun computeSizes() {
        val screenWidth = ScreenUtils.getScreenWidth()
        val paddingSize = mActivity.resources.getDimension(R.dimen.bookshelf_side_space).toInt()
        val gapSpace = mActivity.resources.getDimension(R.dimen.icon_star_space).toInt()
        val padding = mActivity.resources.getDimension(R.dimen.normal_pacing).toInt()
        itemWidth = (screenWidth - paddingSize * 2 + padding) / MaxNum
        coverWidth = itemWidth - gapSpace * 2
        coverHeight = (coverWidth / coverRatio).toInt()
    }

    /**
     * rowIndex is an adapter position. Returns null when the list is empty, for the header row,
     * and when the row starts past the end of dataList. Otherwise returns up to three comics; the last
     * row may be shorter.
     */
    fun getRowComics(rowIndex: Int): ArrayList<ComicCollect>? {
        val rowItemIndex = rowIndex - 1 // 第一行是头部
        val rowList = ArrayList<ComicCollect>()
        // Example: with 7 comics, position 3 gives rowItemIndex 2 and index 6, so the row holds
        // just one comic. Position 4 gives index 9 and returns null.
        if (dataList.isEmpty() || rowItemIndex < 0 || rowItemIndex * MaxNum >= dataList.size) {
            return null
        }
        val index = rowItemIndex * MaxNum
        if (index < dataList.size) {
            rowList.add(dataList[index] as ComicCollect)
        }
        if (index + 1 < dataList.size) {
            rowList.add(dataList[index + 1] as ComicCollect)
        }
        if (index + 2 < dataList.size) {
            rowList.add(dataList[index + 2] as ComicCollect)
        }
        return rowList
    }


    /**
     * Header and footer always take two positions. A non-empty list adds one row per full group of
     * three, plus one for a partial group: 6 comics give 1 + 1 + 2 = 4, and 7 comics give 1 + 2 +
     * 2 = 5. An empty list gives 3, leaving position 1 for the empty view.
     */
    override fun getItemCount(): Int {
        if (dataList.isNotEmpty()) {
            return if (dataList.size % MaxNum == 0) {
                1 + 1 + dataList.size / MaxNum
            } else 1 + 2 + dataList.size / MaxNum
        }
        return 3
    }

    /**
     * Header and footer are checked first so that position 1 of an empty list can map to the empty
     * view.
     */
    override fun getItemViewType(position: Int): Int {
        if (isHeaderPosition(position)) {
            return 100
        }
        return when {
            isFooterPosition(position) -> 101
            dataList.isEmpty() && position == 1 -> getEmptyViewType()
            else -> comicViewType
        }
    }

    /**
     * The base class binds first. Only comic rows go further, shifted back by one for the header,
     * so adapter position 1 binds dataList indices 0 to 2.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val curPosition = position - 1
        if (getItemViewType(position) == comicViewType) {
            bindRow(holder as ComicHolder, curPosition)
        }
    }

    /**
     * Uses equals on the list and returns -1 when the comic is absent. The 1-based report position
     * built from it then becomes 0.
     */
    fun indexOfItem(info: ComicCollect): Int = dataList.indexOf(info)

    /**
     * Fills the three cells of row curPosition, starting at dataList index curPosition * 3. Centre
     * and right are hidden before their checks because a recycled holder may still show comics
     * from a fuller row. The left cell is touched only when index is in range.
     */
    fun bindRow(holder: ComicHolder, curPosition: Int) {
        val index = curPosition * MaxNum
        if (index < dataList.size) {
            val info1 = dataList[index] as ComicCollect?
            if (info1 != null) {
                bindComic(info1, holder.comicLeft, holder.coverLeft, holder.updateFlagLeft,
                        holder.likeFlagLeft, holder.editContainerLeft,
                        holder.likeEditLeft, holder.likeTextLeft, holder.invalidFlagLeft,
                        holder.selectFlagLeft, holder.titleLeft,
                        holder.descLeft, holder.lottieLeft, holder.maskLeft)
                holder.comicLeft.visibility = View.VISIBLE
            } else {
                holder.comicLeft.visibility = View.GONE
            }
        }

        holder.comicCenter.visibility = View.GONE
        if (index + 1 < dataList.size) {
            val info2 = dataList[index + 1] as ComicCollect?
            if (info2 != null) {
                bindComic(info2, holder.comicCenter, holder.coverCenter, holder.updateFlagCenter,
                        holder.likeFlagCenter, holder.editContainerCenter,
                        holder.likeEditCenter, holder.likeTextCenter, holder.invalidFlagCenter,
                        holder.selectFlagCenter, holder.titleCenter,
                        holder.descCenter, holder.lottieCenter, holder.maskCenter)

                holder.comicCenter.visibility = View.VISIBLE
            }
        }

        holder.comicRight.visibility = View.GONE
        if (index + 2 < dataList.size) {
            val info3 = dataList[index + 2] as ComicCollect?
            if (info3 != null) {
                bindComic(info3, holder.comicRight, holder.coverRight, holder.updateFlagRight,
                        holder.likeFlagRight, holder.editContainerRight,
                        holder.likeEditRight, holder.likeTextRight, holder.invalidFlagRight,
                        holder.selectFlagRight, holder.titleRight,
                        holder.descRight, holder.lottieRight, holder.maskRight)

                holder.comicRight.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Binds one cell: sizes, cover, title, progress text, and the badges and overlays for the
     * current mode. It then installs fresh click, long-click and like-toggle listeners. A View
     * holds one listener of each kind, so each bind replaces the handlers left by the comic the
     * recycled cell showed before. The lambdas capture collect and hasUpdate as they were at bind
     * time.
     */
    fun bindComic(collect: ComicCollect, comicLayout: RelativeLayout, cover: RoundImageView,
                  updateIcon: ThemeTagIcon, likeFlag: ThemeImageView, editContainer: RelativeLayout,
                  likeEdit: ThemeImageView, likeText: ThemeTextView, invalidFlag: ThemeImageView,
                  selectFlag: ThemeImageView, titleView: ThemeTextView, descView: ThemeTextView,
                  lottie: ThemeLottieAnimationView, maskView: View) {
        // Sizes from computeSizes are reapplied on every bind. The mask is sized to match the
        // cover so it lies exactly over it.
        comicLayout.layoutParams.width = itemWidth
        cover.layoutParams.width = coverWidth
        cover.layoutParams.height = coverHeight
        cover.setBorderRadiusInDP(4)
        maskView.layoutParams.width = coverWidth
        maskView.layoutParams.height = coverHeight

        val coverUrl = collect.coverUrl
        // The first bind loads through ImageLoaderHelper and records the URL. Later binds of the
        // same URL go through CoverImageUtils.loadCover.
        if (CoverImageUtils.isCoverCached(coverUrl)) {
            CoverImageUtils.loadCover(mActivity, coverUrl, cover)
        } else {
            ImageLoaderHelper.getInstance().loadImage(mActivity, coverUrl, cover)
            CoverImageUtils.saveCoverImage(coverUrl)
        }
        titleView.text = collect.title

        // Both lookups run on every bind. getHistory needs targetId to be decimal integer text,
        // because Integer.parseInt throws NumberFormatException for anything else.
        val hasUpdate = ComicFacade.isComicUpdated(collect.targetId)
        val historyFace = ComicFacade.getHistory(Integer.parseInt(collect.targetId))

        // 漫画本地更新进度和服务器同步：选最新的更新
        val readInfo: String
        if (historyFace != null) {
            // Example: a modify_time of 200 against a lastReadTime of 150 shows the server's
            // read_no. If the local read is newer or equal, the local read_no wins, so ties go to
            // local history.
            readInfo = if (collect.modify_time > historyFace.lastReadTime) {
                collect.read_no.toString() + "话"
            } else {
                historyFace.read_no.toString() + "话"
            }
        } else {
            // Without local history, a read_no of 0 shows the no_read_history string instead of
            // "0话".
            readInfo = if (collect.read_no == 0) {
                mActivity.resources.getString(R.string.no_read_history)
            } else {
                collect.read_no.toString() + "话"
            }
        }

        val upateInfo: String = if (collect.isFinish) {
            collect.lastUpdateCount.toString() + "话(完结)"
        } else {
            collect.lastUpdateCount.toString() + "话"
        }
        // Produces text such as "12话/30话(完结)": read progress, a slash, then the latest chapter
        // count, with the finished mark when isFinish is true.
        descView.text = readInfo + "/" + upateInfo

        // The favourite flag follows isFavourite in every mode, edit mode included.
        if (collect.isFavourite()) {
            likeFlag.visibility = View.VISIBLE
        } else {
            likeFlag.visibility = View.GONE
        }

        // Edit mode replaces the favourite overlay with the selection mark, and the mask stays
        // visible over every cover. The mark follows selectedIds by targetId.
        if (editMode) {
            invalidFlag.visibility = View.GONE
            selectFlag.visibility = View.VISIBLE
            editContainer.visibility = View.GONE
            maskView.visibility = View.VISIBLE
            if (selectedIds.contains(collect.targetId)) {
                selectFlag.setImageResource(R.drawable.icon_bookshelf_select)
            } else {
                selectFlag.setImageResource(R.drawable.icon_bookshelf_noselect)
            }
        } else {
            // Outside edit mode, a valid comic shows the red update badge only when ComicFacade
            // reports an update, and shows the overlay only while its favourite-edit flag is set.
            // An invalid comic instead gets the pressed cover, the invalid flag and the white 下架
            // badge, with no mask.
            if (collect.isValid()) {
                invalidFlag.visibility = View.GONE
                if (hasUpdate) {
                    updateIcon.setText("更新")
                    updateIcon.setTextType(7)
                    updateIcon.setBackGroundRed()
                    updateIcon.visibility = View.VISIBLE
                } else {
                    updateIcon.visibility = View.GONE
                }

                if (collect.is_favourite_edit()) {
                    maskView.visibility = View.VISIBLE
                    editContainer.visibility = View.VISIBLE

                    if (collect.isFavourite()) {
                        likeEdit.setImageResource(R.drawable.icon_bookshelf_remove_like)
                        likeText.text = "移除超级喜欢"
                    } else {
                        likeEdit.setImageResource(R.drawable.icon_bookshelf_add_like)
                        likeText.text = "添加超级喜欢"
                    }
                } else {
                    maskView.visibility = View.GONE
                    editContainer.visibility = View.GONE
                }
                // Set on every valid bind because the same cover view may have received
                // setPicPress for an invalid comic bound earlier.
                cover.setPicNormal()

            } else {
                cover.setPicPress()
                maskView.visibility = View.GONE
                invalidFlag.visibility = View.VISIBLE
                updateIcon.setText("下架")
                updateIcon.setTextType(4)
                updateIcon.setBackGroundWhite()
                updateIcon.visibility = View.VISIBLE
            }
            // Hidden in every non-edit case so that a recycled cell drops any selection mark left
            // from edit mode.
            selectFlag.visibility = View.GONE
        }

        // Closes the overlay and clears the flag before acting. For a comic already marked
        // favourite, favourite_state becomes 1, fragment.addCollect is called and the list redraws
        // at once. Otherwise favourite_state becomes 2, the bundled Lottie animation plays and
        // fragment.removeCollect is called; the redraw waits for LottieListener at the end of the
        // animation.
        likeEdit.setOnClickListener {
            editContainer.visibility = View.GONE
            maskView.visibility = View.GONE
            collect.set_favourite_edit(false)
            if (collect.isFavourite()) {
                collect.favourite_state = 1
                fragment.addCollect(collect.targetId, collect.target_type)
                this@BookShelfComicAdapter.notifyDataSetChanged()
            } else {
                collect.favourite_state = 2
                lottie.visibility = View.VISIBLE
                val animatorListener = LottieListener(lottie)
                // Clearing old listeners first stops a recycled Lottie view from gaining one more
                // listener, and one more redraw, on every toggle.
                lottie.removeAllAnimatorListeners()
                lottie.addAnimatorListener(animatorListener)
                lottie.setAnimation("lottie/bookshelf/data.json")
                lottie.setImageAssetsFolder("lottie/bookshelf/images/")
                lottie.playAnimation()

                fragment.removeCollect(collect.targetId, collect.target_type)
            }
            // Reset here as well, so cancelFavEdit does nothing until another long press sets it
            // again.
            favEditing = false
        }

        // In edit mode a tap toggles the comic's selection and pushes delete-button and select-all
        // state to the fragment. Outside edit mode a tap opens the comic, except that a comic
        // showing the favourite-edit overlay has the overlay closed instead of navigating.
        comicLayout.setOnClickListener {
            if (this@BookShelfComicAdapter.editMode) { // 编辑模式单击是进入选择模式
                // 切换选中状态
                if (selectedIds.contains(collect.targetId)) {
                    selectedIds.remove(collect.targetId)
                } else {
                    selectedIds.add(collect.targetId)
                }
                // 设置删除按钮状态
                if (selectedIds.isEmpty()) {
                    fragment.updateDeleteButton(false)
                } else {
                    fragment.updateDeleteButton(true)
                }
                // 设置全选和取消全选的状态
                if (selectedIds.size == this@BookShelfComicAdapter.dataList.size) {
                    setSelectAll(true)
                    fragment.updateSelectAllState()
                } else {
                    setSelectAll(false)
                    fragment.updateSelectAllState()
                }
                this@BookShelfComicAdapter.notifyDataSetChanged()
            } else { //非编辑模式的时候，则跳转到漫画详情
                // Offline comics are not opened normally. Their id is added to selectedIds before
                // the fragment shows the offline detail.
                if (!collect.isValid()) {
                    selectedIds.add(collect.targetId)
                    fragment.openOfflineDetail(collect.targetId)
                } else if (collect.is_favourite_edit()) {
                    collect.set_favourite_edit(false)
                    this@BookShelfComicAdapter.favEditing = false
                    this@BookShelfComicAdapter.notifyDataSetChanged()
                } else {
                    // A target_type of 4 with a non-empty comic_detail_url opens a web view and
                    // reports a web-view click. Any other comic opens the detail activity and
                    // reports a detail click. Both report indexOfItem + 1 as the position. The
                    // cast requires every ComicCollect here to also be a Comic, or it throws
                    // ClassCastException.
                    when {
                        (collect as Comic).target_type == 4 && !StringUtil.isNullOrEmpty(((collect as Comic).comic_detail_url)) -> {
                            UIHelper.startWebViewActivity(mActivity, collect.comic_detail_url, collect.title)
                            MtaReportUtil.reportItemClick(fragment, "", ItemTypeUtil.ItemType.ACTION_WEBVIEW_AC,
                                    collect.comic_detail_url, indexOfItem(collect) + 1, fragment.getSessionId(""), "")
                        }
                        else -> {
                            UIHelper.startComicDetailActivity(this@BookShelfComicAdapter.mActivity, collect.targetId, "", fragment.getSessionId(""))
                            MtaReportUtil.reportItemClick(fragment, "", ItemTypeUtil.ItemType.COMIC_DETAIL, collect.getTarget_id(), indexOfItem(collect) + 1, fragment.getSessionId(""), "")
                        }
                    }

                    // hasUpdate was read at bind time, so the fragment is told to drop the update
                    // mark only if the badge was showing.
                    if (hasUpdate) {
                        fragment.removeUpdateItem(collect.targetId)
                    }
                }
            }
        }

        // Outside edit mode, a long press first clears any other comic's overlay, then marks this
        // one and redraws. Returning true consumes the press, so no tap follows it.
        comicLayout.setOnLongClickListener {
            if (!this@BookShelfComicAdapter.editMode) {
                cancelFavEdit()
                favEditing = true
                collect.set_favourite_edit(true)
                this@BookShelfComicAdapter.notifyDataSetChanged()
            }
            true
        }
    }

    /**
     * Clears the favourite-edit flag on every comic, but only when favEditing says an overlay is
     * open. The callers in this class redraw afterwards.
     */
    fun cancelFavEdit() {
        if (this@BookShelfComicAdapter.favEditing) {
            for (collect in this@BookShelfComicAdapter.dataList) {
                (collect as ComicCollect).set_favourite_edit(false)
            }
            favEditing = false
        }
    }

    /**
     * Overrides the base refresh hook by launching the home activity rather than reloading
     * dataList.
     */
    override fun refreshContent() {
        UIHelper.startHomeActivity(mActivity)
    }

    /**
     * Copies element references from _list into the existing dataList, so later changes to _list
     * do not reach the adapter. selectedIds is left untouched.
     */
    fun replaceItems(_list: List<Any>) {
        dataList.clear()
        dataList.addAll(_list)
        notifyDataSetChanged()
    }

    /**
     * Skips elements already present, compared by equals, so a page that overlaps earlier results
     * adds only new comics. The whole list redraws even when nothing was added.
     */
    fun appendItems(_list: List<Any>) {
        for (info in _list) {
            if (!dataList.contains(info)) {
                this.dataList.add(info)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list, not a copy, so what the caller holds changes with later
     * replace, append and remove calls.
     */
    fun getItems(): List<Any> {
        return dataList
    }

    fun clearItems() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun isSelectAll(): Boolean {
        return selectAll
    }

    /**
     * Stores the flag only. applySelectAll must follow to change selectedIds and the selection
     * marks.
     */
    fun setSelectAll(selectAll: Boolean) {
        this.selectAll = selectAll
    }

    /**
     * Select-all rebuilds selectedIds from every comic's targetId, and deselect-all empties it.
     * Either way the list redraws so that every selection mark matches.
     */
    fun applySelectAll() {
        if (selectAll) {//全选
            this@BookShelfComicAdapter.selectedIds.clear()
            for (info in dataList) {
                selectedIds.add((info as ComicCollect).targetId)
            }
            this@BookShelfComicAdapter.notifyDataSetChanged()
        } else { // 取消全选
            this@BookShelfComicAdapter.selectedIds.clear()
            this@BookShelfComicAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Builds targetId_target_type pairs joined by |, in dataList order, for selected comics still
     * in the list. With "12" of type 1 and "30" of type 4 selected, the result is "12_1|30_4" once
     * the trailing | is cut. No selection, or no matches, gives an empty string.
     */
    fun getSelectedKeys(): String {
        val deleteString = StringBuffer()
        if (selectedIds.isNotEmpty()) {
            for (collect in dataList) {
                val comic = collect as ComicCollect
                if (selectedIds.contains(comic.targetId)) {
                    deleteString.append(comic.targetId)
                    deleteString.append("_")
                    deleteString.append(comic.target_type)
                    deleteString.append("|")
                }
            }
            if (deleteString.isNotEmpty()) {
                deleteString.deleteCharAt(deleteString.length - 1)
            }
        }
        return deleteString.toString()
    }

    /**
     * Returns the live set, so a later toggle or reset changes what the caller holds.
     */
    fun getSelectedIds(): Set<String> {
        return selectedIds
    }

    /**
     * For each selected id, removes the first comic with that targetId. It leaves selectedIds as
     * it is and does not redraw, so a caller must call notifyDataSetChanged to show the change.
     */
    fun removeSelected() {
        val iterator = selectedIds.iterator()
        while (iterator.hasNext()) {
            val id = iterator.next()
            dataList.indexOfFirst {
                (it as ComicCollect).targetId == id
            }.let {
                if (it >= 0) {
                    this.dataList.removeAt(it)
                }
            }
        }
    }

    /**
     * Removes only the first comic with that targetId. The list redraws even when no comic
     * matched.
     */
    fun removeItemById(id: String) {
        val index = dataList.indexOfFirst {
            (it as ComicCollect).targetId == id
        }
        if (dataList.isNotEmpty() && index >= 0 && index < dataList.size) {
            dataList.removeAt(index)
        }
        notifyDataSetChanged()
    }

    /**
     * resetSelection clears the selection and leaves edit mode; the redraw then hides every
     * selection mark.
     */
    fun exitEditMode() {
        resetSelection()
        notifyDataSetChanged()
    }

    /**
     * Favourite-edit flags are cleared on entry, so no comic carries its overlay flag into edit
     * mode. The redraw then shows selection marks on every cell.
     */
    fun enterEditMode() {
        editMode = true // 编辑模式状态
        cancelFavEdit()
        notifyDataSetChanged()
    }

    /**
     * Resets state without redrawing; exitEditMode adds the redraw.
     */
    fun resetSelection() {
        selectAll = false
        editMode = false
        selectedIds.clear()
    }

    /**
     * The empty type is checked first, then header 100, footer 101 and rows. Any unknown type also
     * gets a row holder. Rows are inflated with a null parent, so the root layout's layout_*
     * attributes are not applied, and each cell's width comes from bindComic instead.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == getEmptyViewType()) {
            val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_layout, null)
            holder = BookShelfAdapter.BookShelfEmptyHolder(emptyView)
        } else if (viewType == 100) {
            holder = createHeaderAndFooterViewHolder(headerView)
        } else if (viewType == 101) {
            holder = createHeaderAndFooterViewHolder(footerView)
        } else if (viewType == comicViewType) {

            val comicView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bookshelf_comic, null)
            holder = ComicHolder(comicView)
        } else {
            val comicView = LayoutInflater.from(mActivity).inflate(R.layout.layout_bookshelf_comic, null)
            holder = ComicHolder(comicView)
        }
        return holder
    }

    companion object {
        /**
         * Comics per row. computeSizes, getItemCount, getRowComics and bindRow all divide or
         * multiply by it, while bindRow and the holder provide exactly three cells.
         */
        private val MaxNum = 3
    }

    /**
     * Holds the thirteen views of each of the three cells, looked up once per inflated row.
     */
    class ComicHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var comicLeft: RelativeLayout
        lateinit var coverLeft: RoundImageView
        lateinit var updateFlagLeft: ThemeTagIcon
        lateinit var likeFlagLeft: ThemeImageView
        lateinit var editContainerLeft: RelativeLayout
        lateinit var likeEditLeft: ThemeImageView
        lateinit var invalidFlagLeft: ThemeImageView
        lateinit var selectFlagLeft: ThemeImageView
        lateinit var titleLeft: ThemeTextView
        lateinit var descLeft: ThemeTextView
        lateinit var maskLeft: View
        lateinit var lottieLeft: ThemeLottieAnimationView
        lateinit var likeTextLeft: ThemeTextView

        lateinit var comicCenter: RelativeLayout
        lateinit var coverCenter: RoundImageView
        lateinit var updateFlagCenter: ThemeTagIcon
        lateinit var likeFlagCenter: ThemeImageView
        lateinit var editContainerCenter: RelativeLayout
        lateinit var likeEditCenter: ThemeImageView
        lateinit var invalidFlagCenter: ThemeImageView
        lateinit var selectFlagCenter: ThemeImageView
        lateinit var titleCenter: ThemeTextView
        lateinit var descCenter: ThemeTextView
        lateinit var maskCenter: View
        lateinit var lottieCenter: ThemeLottieAnimationView
        lateinit var likeTextCenter: ThemeTextView

        lateinit var comicRight: RelativeLayout
        lateinit var coverRight: RoundImageView
        lateinit var updateFlagRight: ThemeTagIcon
        lateinit var likeFlagRight: ThemeImageView
        lateinit var editContainerRight: RelativeLayout
        lateinit var likeEditRight: ThemeImageView
        lateinit var invalidFlagRight: ThemeImageView
        lateinit var selectFlagRight: ThemeImageView
        lateinit var titleRight: ThemeTextView
        lateinit var descRight: ThemeTextView
        lateinit var maskRight: View
        lateinit var lottieRight: ThemeLottieAnimationView
        lateinit var likeTextRight: ThemeTextView

        /**
         * Each lookup and cast throws at creation if the row layout lacks the id or gives it a
         * different view type. The Lottie views use the lottie24 ids.
         */
        init {
            comicLeft = itemView.findViewById<View>(R.id.comicLeft) as RelativeLayout
            coverLeft = itemView.findViewById<View>(R.id.coverLeft) as RoundImageView
            updateFlagLeft = itemView.findViewById<View>(R.id.updateFlagLeft) as ThemeTagIcon
            likeFlagLeft = itemView.findViewById<View>(R.id.likeFlagLeft) as ThemeImageView
            editContainerLeft = itemView.findViewById<View>(R.id.editContainerLeft) as RelativeLayout
            likeEditLeft = itemView.findViewById<View>(R.id.likeEditLeft) as ThemeImageView
            invalidFlagLeft = itemView.findViewById<View>(R.id.invalidFlagLeft) as ThemeImageView
            selectFlagLeft = itemView.findViewById<View>(R.id.selectFlagLeft) as ThemeImageView
            titleLeft = itemView.findViewById<View>(R.id.titleLeft) as ThemeTextView
            descLeft = itemView.findViewById<View>(R.id.descLeft) as ThemeTextView
            lottieLeft = itemView.findViewById<View>(R.id.lottie24Left) as ThemeLottieAnimationView
            likeTextLeft = itemView.findViewById<View>(R.id.likeTextLeft) as ThemeTextView
            maskLeft = itemView.findViewById<View>(R.id.maskLeft)


            comicCenter = itemView.findViewById<View>(R.id.comicCenter) as RelativeLayout
            coverCenter = itemView.findViewById<View>(R.id.coverCenter) as RoundImageView
            updateFlagCenter = itemView.findViewById<View>(R.id.updateFlagCenter) as ThemeTagIcon
            likeFlagCenter = itemView.findViewById<View>(R.id.likeFlagCenter) as ThemeImageView
            editContainerCenter = itemView.findViewById<View>(R.id.editContainerCenter) as RelativeLayout
            likeEditCenter = itemView.findViewById<View>(R.id.likeEditCenter) as ThemeImageView
            invalidFlagCenter = itemView.findViewById<View>(R.id.invalidFlagCenter) as ThemeImageView
            selectFlagCenter = itemView.findViewById<View>(R.id.selectFlagCenter) as ThemeImageView
            titleCenter = itemView.findViewById<View>(R.id.titleCenter) as ThemeTextView
            descCenter = itemView.findViewById<View>(R.id.descCenter) as ThemeTextView
            lottieCenter = itemView.findViewById<View>(R.id.lottie24Center) as ThemeLottieAnimationView
            likeTextCenter = itemView.findViewById<View>(R.id.likeTextCenter) as ThemeTextView
            maskCenter = itemView.findViewById<View>(R.id.maskCenter)

            comicRight = itemView.findViewById<View>(R.id.comicRight) as RelativeLayout
            coverRight = itemView.findViewById<View>(R.id.coverRight) as RoundImageView
            updateFlagRight = itemView.findViewById<View>(R.id.updateFlagRight) as ThemeTagIcon
            likeFlagRight = itemView.findViewById<View>(R.id.likeFlagRight) as ThemeImageView
            editContainerRight = itemView.findViewById<View>(R.id.editContainerRight) as RelativeLayout
            likeEditRight = itemView.findViewById<View>(R.id.likeEditRight) as ThemeImageView
            invalidFlagRight = itemView.findViewById<View>(R.id.invalidFlagRight) as ThemeImageView
            selectFlagRight = itemView.findViewById<View>(R.id.selectFlagRight) as ThemeImageView
            titleRight = itemView.findViewById<View>(R.id.titleRight) as ThemeTextView
            descRight = itemView.findViewById<View>(R.id.descRight) as ThemeTextView
            lottieRight = itemView.findViewById<View>(R.id.lottie24Right) as ThemeLottieAnimationView
            likeTextRight = itemView.findViewById<View>(R.id.likeTextRight) as ThemeTextView
            maskRight = itemView.findViewById<View>(R.id.maskRight)
        }
    }
}
