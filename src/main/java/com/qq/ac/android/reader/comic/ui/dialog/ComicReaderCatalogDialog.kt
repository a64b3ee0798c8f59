/*
 * Shows the comic reader's chapter catalog as a side sheet that slides in from the right: a title,
 * a chapter count with finished or updating status, a list of chapters and volumes ending in a
 * footer, and buttons for sort order, jumping to the current chapter and scrolling to the top or
 * bottom. Chapter data comes first from the repository cache and then from the catalog view
 * model's network load. Each new data set or sort change rebuilds the item list in refreshCatalog
 * and submits it to the adapter. Once the adapter has committed the list, it scrolls to the
 * chapter being read. The two view-model flags are watched so the button icons and labels follow
 * their values.
 */
package com.qq.ac.android.reader.comic.ui.dialog

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.R
import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.reader.comic.data.CacheType
import com.qq.ac.android.reader.comic.data.CatalogFooterItem
import com.qq.ac.android.reader.comic.data.CatalogVolumeItem
import com.qq.ac.android.reader.comic.data.ChapterDiffCallback
import com.qq.ac.android.reader.comic.data.ComicChapterList
import com.qq.ac.android.reader.comic.data.ComicChapterWrapper
import com.qq.ac.android.reader.comic.data.ComicItem
import com.qq.ac.android.reader.comic.ui.delegate.CatalogFooterDelegate
import com.qq.ac.android.reader.comic.ui.delegate.CatalogVolumeDelegate
import com.qq.ac.android.reader.comic.ui.delegate.ChapterDelegate
import com.qq.ac.android.reader.comic.util.ComicCatalogBuilder
import com.qq.ac.android.reader.comic.viewmodel.ComicCatalogViewModel
import com.qq.ac.android.report.beacon.ReportBuilder
import app.ralratix.beacon.ReportTarget as IReport
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.ActionParams

open class ComicReaderCatalogDialog() : ComicReaderBaseDialog(), View.OnClickListener {

    private val viewModel by activityViewModels<ComicCatalogViewModel>()
    private var bottomImageView: ImageView? = null
    /**
     * Shared with the host activity through activityViewModels, so the sort and direction flags
     * persist across reopening this dialog.
     */
    private val catalogViewModel: ComicCatalogViewModel get() = viewModel

    companion object {
        private const val TAG = "ComicReaderCatalogDialog"
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: ComicMultiAnyTypeAdapter? = null

    private var chapterCountView: TextView? = null
    private var sequenceTextView: TextView? = null
    private var sequenceImageView: ImageView? = null
    private var comicNameView: TextView? = null
    /**
     * 272dp in pixels; it is the horizontal distance the sheet slides when it is shown or hidden.
     */
    private val sheetWidth = ScreenUtils.dpToPx(272f).toFloat()

    // 章节，卷数据
    private var chapterItems: MutableList<ComicItem>? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Starts empty, so a refresh before any data arrives shows a count of 0 and only the footer.
     */
    private var chapterListData = ComicChapterList(emptyList(), emptyList())


    private fun updateTitle() {
        // 显示名字
        comicNameView?.text = mViewModel.getCurrentComic()?.title
    }

    /**
     * Receives the network result, stores it in the repository tagged as NETWORK cache so later
     * opens can show it immediately, then redraws the list.
     */
    private fun handleChapterList(it: ComicChapterList) {
        LogUtil.i(TAG, "chapterRepository: it=$it size=${it.chapterList.size}")
        // 更新加载数据
        mViewModel.comicRepository.saveChapterListData(it, CacheType.NETWORK)
        setChapterListData(it)
    }



    private fun observeSortOrder() {
        catalogViewModel.isPanelOpen.observe(this) { ascending ->
            handleSortOrderChanged(ascending)
        }
    }

    /**
     * Rebuilds the list in the new order. The icon and label show the action the button will
     * perform next, so they show the reverse of the current order.
     */
    private fun handleSortOrderChanged(ascending: Boolean) {
        refreshCatalog()
        sequenceImageView?.setImageResource(
            if (ascending) R.drawable.negative_sequence else R.drawable.positive_sequence
        )
        sequenceTextView?.text = if (ascending) {
            resources.getText(R.string.chapter_negative_sequence)
        } else {
            resources.getText(R.string.chapter_positive_sequence)
        }
    }

    private fun observeListDirection() {
        catalogViewModel.isSortAscending.observe(this) { bottom ->
            handleListDirectionChanged(bottom)
        }
    }

    /**
     * Runs after each bottom/top button press flips the flag, so the icon alternates between
     * pointing down and pointing up.
     */
    private fun handleListDirectionChanged(bottom: Boolean) {
        bottomImageView?.setImageResource(
            if (bottom) R.drawable.menu_to_bottom else R.drawable.menu_to_top
        )
    }

    /**
     * Casts the activity to the report target, so the host activity must implement it or this
     * throws.
     */
    private fun reportMenuClick(button: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(activity as IReport)
                .withEventType("menu")
                .withCategoryName(button)
        )
    }


    /**
     * Indexes count volume and footer items as well, so the index matches the adapter position.
     * The first matching chapter is placed at the top with no offset. If nothing matches, the list
     * does not move.
     */
    private fun scrollToCurrentChapter() {
        val currentChapterId = mViewModel.chapterLiveData.value?.chapterId
        chapterItems?.forEachIndexed { index, item ->
            if (item is ComicChapterWrapper) {
                if (TextUtils.equals(currentChapterId, item.chapterId)) {
                    layoutManager?.scrollToPositionWithOffset(index, 0)
                    return
                }
            }
        }

    }

    private fun updateChapterCount( chapterCount: Int) {
        val status = if (mViewModel.comicLiveData.value?.isFinish == true)
            resources.getString(R.string.comic_state_finish)
        else
            resources.getString(R.string.comic_state_updating)

        val countText = resources.getString(R.string.comic_reader_chapter_count, chapterCount)
        // For example, 120 chapters of a finished comic give the formatted count text, two spaces,
        // then the finished label.
        chapterCountView?.text = "$countText  $status"
    }

    private fun refreshCatalog() {
        val chapterCount = chapterListData.chapterList.size
        updateChapterCount(chapterCount)
        // 根据数据和排序重新构建目录项
        val items = ComicCatalogBuilder.buildItemList(
            chapterListData,
            catalogViewModel.isPanelOpen.value == true
        )
        chapterItems = items.toMutableList()
        val footerText = resources.getString(R.string.comic_reader_chapter_count, chapterCount)
        chapterItems?.add(CatalogFooterItem(footerText))
        // Scrolling waits for the diff to be committed; scrolling earlier would use positions from
        // the previous list.
        adapter?.submitListWithCallback(chapterItems) {
            onChapterListCommitted()
        }
    }

    private fun onChapterListCommitted() {
        scrollToCurrentChapter()
    }


    override fun createAnimation(show: Boolean): Animation? {
        val animation = if (show) {
            // Show slides from sheetWidth to 0, and hide slides back out, each over 300 ms.
            TranslateAnimation(sheetWidth, 0f, 0f, 0f)
        } else {
            TranslateAnimation(0f, sheetWidth, 0f, 0f)
        }
        animation.duration = 300
        return animation
    }

    /**
     * Cached data is drawn first so the list appears at once. The observer is registered before
     * the load starts, and each network result then replaces the cached data.
     */
    open fun loadChapterList() {
        mViewModel.comicRepository.getChapterListData()
            ?.let { chapterList -> setChapterListData(chapterList) }
        catalogViewModel.chapterListLiveData.observe(this) {
            handleChapterList(it)
        }
        catalogViewModel.loadChapterList(mViewModel.comicId)
    }

    fun onChapterClick(preChapterId: String?, clickChapter: Chapter) {
        reportMenuClick("chapter")
        // Jumps only when a current chapter is known and the tapped one differs; the dialog is
        // dismissed in every case.
        if (!TextUtils.isEmpty(preChapterId) && !TextUtils.equals(preChapterId, clickChapter.chapterId)) {
            mViewModel.jumpToChapter(clickChapter.chapterId)
        }
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_comic_reader_catalog
    }
    
    fun jumpToVideo(vid: String) {
        // Does nothing when no drama is bound or the dialog is no longer attached to an activity.
        val bindDrama = mViewModel.dramaBindLiveData.value ?: return
        val mContext = activity ?: return

        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(mContext as IReport)
            .withEventType("read_menu").withCategoryName("pgc_comic"))
        val params = ActionParams(animationId = bindDrama.animationId.toString(), vid = vid)
        params.useJumpVid = true
        PubJumpType.startToJump(mContext, ViewJumpAction(
            bindDrama.action.name,
            params, null),
            BeaconReportUtil.joinPageMod("ComicReaderPage", "read_menu"))

    }

    /**
     * The order matters: the adapter must exist before loadChapterList submits data, because
     * refreshCatalog skips submission when the adapter is null.
     */
    override fun initData() {
        onViewInflated()
        updateTitle()
        loadChapterList()
        observeSortOrder()
        observeListDirection()
    }

    /**
     * Each item class is drawn by its own delegate; only chapter rows get this dialog and the
     * reader view model, so taps can reach onChapterClick.
     */
    override fun onViewInflated() {
        adapter = ComicMultiAnyTypeAdapter(ChapterDiffCallback()).apply {
            register(ComicChapterWrapper::class.java, ChapterDelegate(this@ComicReaderCatalogDialog,mViewModel))
            register(CatalogVolumeItem::class.java, CatalogVolumeDelegate())
            register(CatalogFooterItem::class.java, CatalogFooterDelegate())
        }
        // Requires initViews to have run, or recyclerView is still null and the adapter is never
        // attached.
        recyclerView?.adapter = adapter
    }

    override fun initViews(rootView: View) {
        comicNameView = rootView.findViewById(R.id.comic_name)
        // The cast fails unless the title sits in a ConstraintLayout. The status bar height is
        // pushed down into a top margin so the title clears the status bar and notch.
        val params = comicNameView?.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ScreenNotchUtils.getStatusBarHeight(context)
        comicNameView?.layoutParams = params

        recyclerView = rootView.findViewById(R.id.recycler)
        layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        // Without an item animator, rebuilt lists appear without change animations.
        recyclerView?.setItemAnimator(null)
        chapterCountView = rootView.findViewById(R.id.tv_chapter_count)
        bottomImageView = rootView.findViewById(R.id.btn_bottom)
        sequenceTextView = rootView.findViewById(R.id.tv_sequence)
        sequenceImageView = rootView.findViewById(R.id.iv_sequence)
        bottomImageView?.setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_sequence).setOnClickListener(this)
        rootView.findViewById<View>(R.id.btn_current).setOnClickListener(this)
        
    }

    /**
     * 加载章节数据
     * @param comicChapterListData
     */
    protected fun setChapterListData(comicChapterListData: ComicChapterList) {
        this.chapterListData = comicChapterListData
        refreshCatalog()
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        when (viewId) {
            R.id.btn_sequence -> {
                // Requires the flag to hold a value already, or the non-null assertion throws. The
                // flag is reported after the toggle, so switching to true reports "asc".
                val curPanelOpen = catalogViewModel.isPanelOpen.value!!
                //切换当前排序方式
                catalogViewModel.isPanelOpen.value = !curPanelOpen
                if (catalogViewModel.isPanelOpen.value == true) {
                    reportMenuClick("asc")
                } else {
                    reportMenuClick("desc")
                }

                refreshCatalog()
            }

            R.id.btn_current -> {
                reportMenuClick("current")
                scrollToCurrentChapter()
            }

            R.id.btn_bottom -> {
                // While the flag is true the list scrolls to its last item, which is the footer,
                // and otherwise to the first. The flag is flipped afterwards so the next press
                // goes the other way. It is flipped even when the adapter has no list.
                val curListAsc = catalogViewModel.isSortAscending.value!!
                val list = adapter?.items
                if (list != null) {
                    if (curListAsc) {
                        reportMenuClick("bottom")
                        recyclerView?.scrollToPosition(list.size - 1)
                    } else {
                        reportMenuClick("top")
                        recyclerView?.scrollToPosition(0)
                    }
                }
                catalogViewModel.isSortAscending.value = !curListAsc
            }
        }
    }

}
