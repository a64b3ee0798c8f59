/*
 * Drives the catalog area of the comic detail screen: a status line, a horizontal chapter list
 * and, in volume mode, a horizontal strip of volume titles. openCatalogList must run first. It
 * fills the status text and installs the chapter adapter, then refreshCatalog pulls chapters from
 * the presenter. Only in volume mode does it show the edge hints, the volume strip and their swipe
 * handling. During a drag, offsets slide a hidden hint in by changing its margin and swap its text
 * once the margin passes zero. A release past the threshold records a neighbouring volume
 * sequence, which is clamped and passed to activity.reportPackage when the list comes to rest.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup.MarginLayoutParams

import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager

import `as`.b_2

import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.ComicDetailCatalogBinding
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomLinearLayoutManager as CustomLayoutManager
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.android.view.activity.comicdetail.adapter.CatalogAdapter
import com.qq.ac.android.view.activity.comicdetail.adapter.SegmentAdapter

import kotlin.math.abs

import zr.a_2
import zr.g_2

/**
 * 漫画详情目录代理（负责目录状态、目录列表和分卷列表的显示控制和交互）
 */
class ComicDetailCatalogDelegate(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailCatalogBinding,
    private val presenter: ComicDetailPresenterNew
) {
    // ========== 成员变量 ==========
    private var catalogLayoutManager: LinearLayoutManager? = null
    /**
     * Created in openCatalogList and null until then, so the safe calls in refreshCatalog do
     * nothing if it runs earlier.
     */
    private var catalogAdapter: CatalogAdapter? = null
    /**
     * Both segment fields are rebuilt on every volume-mode pass of setupSegmentTitle and stay null
     * outside volume mode.
     */
    private var segmentLayoutManager: LinearLayoutManager? = null
    private var segmentAdapter: SegmentAdapter? = null

    // ========== 常量 ==========
    companion object {
        /**
         * Resting margin for the volume hints: being negative, it keeps each hint pushed past its
         * edge until a drag adds offset. Its absolute value is the translation a release must
         * reach to switch volume.
         */
        private val segmentLoadOffset = ScreenUtils.dpToPx(-70f)
        private val segmentLoadOffsetAbs = abs(segmentLoadOffset)
        /**
         * Same pair for the chapter-list hints, with a smaller distance, so a shorter drag
         * switches volume there.
         */
        private val catalogLoadOffset = ScreenUtils.dpToPx(-40f)
        private val catalogLoadOffsetAbs = abs(catalogLoadOffset)
        private val catalogCornerRadius = ScreenUtils.dpToPx(19.5f)
        private val segmentCornerRadius = ScreenUtils.dpToPx(9f)
    }

    init {
        bindClickListeners()
    }

    private fun openCatalog() {
        activity.openMenu()
    }

    private fun createRoundedBackground(radius: Int): android.graphics.drawable.Drawable {
        // Returns a new drawable on each call, filled with color_fb.
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius.toFloat()
            setColor(activity.resources.getColor(ColorRes2.color_fb))
        }
    }

    private fun bindClickListeners() {
        // The arrow and the status description share one action, so the menu opens from either.
        binding.catalogArrowRight.setOnClickListener { openCatalog() }
        binding.catalogStateDesc.setOnClickListener { openCatalog() }
    }

    fun openCatalogList() {
        // Only an explicit isFinish of true shows the finished label; a null comic gets the
        // serializing label.
        binding.catalogState.text = if (presenter.getComic()?.isFinish == true) "已完结" else "连载中"
        // The description is the latest chapter count, prefixed by updateConf when that is
        // non-empty. The count is the first chapter's seqNo, or 1 when the list is null or empty;
        // e.g. seqNo 120 with an empty updateConf gives 已更120话.
        if ((presenter.getComic()?.updateConf ?: "").isEmpty()) {
            binding.catalogStateDesc.text =
                "已更" + (presenter.getChapterList()?.firstOrNull()?.seqNo
                    ?: 1) + "话"
        } else {
            binding.catalogStateDesc.text =
                "" + presenter.getComic()?.updateConf + ",已更" + (presenter.getChapterList()?.firstOrNull()?.seqNo
                    ?: 1) + "话"
        }
        // The layout manager and adapter must be assigned before refreshCatalog, which reaches
        // both through safe calls and would otherwise neither fill nor scroll anything. Each call
        // replaces the previous pair.
        catalogLayoutManager = CustomLayoutManager(activity).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.catalogRecycler.layoutManager = catalogLayoutManager
        catalogAdapter = CatalogAdapter(activity, activity.getComicId(), activity.getTraceId(), activity.getFromId())
        binding.catalogRecycler.adapter = catalogAdapter
        refreshCatalog()
        updateStateTag()
    }

    private fun updateSegmentLoadRight(offset: Float) {
        val layoutParams = binding.segmentLoadRight.layoutParams as MarginLayoutParams
        // offset is zero or negative on this side, so its absolute value widens the hidden resting
        // margin. E.g. with segmentLoadOffset at -210 px, a drag of -150 gives -60 and the
        // swipe-for-more text, while -250 gives 40 and the release text.
        layoutParams.rightMargin = segmentLoadOffset + abs(offset.toInt())
        binding.segmentLoadRight.layoutParams = layoutParams
        binding.segmentLoadRight.background = createRoundedBackground(segmentCornerRadius)
        // The arrow is rebuilt on every offset update: the circle_arrow bitmap is turned 90
        // degrees, bounded to 8.5 dp and set as the left compound drawable.
        val rawDrawable = binding.segmentLoadRight.context.resources.getDrawable(DrawableRes2.circle_arrow) as BitmapDrawable
        val bm = rawDrawable.bitmap
        var newBm: Bitmap = bm
        val matrix = Matrix()
        matrix.setRotate(90f)
        newBm = Bitmap.createBitmap(newBm, 0, 0, bm.width, bm.height, matrix, true)
        val drawable = BitmapDrawable(newBm)
        val size = ScreenUtils.dpToPx(8.5f)
        drawable.setBounds(0, 0, size, size)
        binding.segmentLoadRight.setCompoundDrawables(drawable, null, null, null)
        binding.segmentLoadRight.compoundDrawablePadding = ScreenUtils.dpToPx(3.5f)
        // The release prompt appears only once the margin is positive, that is, once the drag
        // exceeds the resting hide distance.
        if (layoutParams.rightMargin <= 0) {
            binding.segmentLoadRight.text = "左滑更多"
        } else {
            binding.segmentLoadRight.text = "松开加载"
        }
    }

    private fun updateCatalogLoadLeft(offset: Float) {
        val layoutParams = binding.catalogLoadLeftContainer.layoutParams as MarginLayoutParams
        // offset is positive on this side. E.g. with catalogLoadOffset at -120 px, an offset of 90
        // gives a margin of -30 and the view-all-chapters text, while 150 gives 30 and the release
        // text.
        layoutParams.leftMargin = catalogLoadOffset + offset.toInt()
        binding.catalogLoadLeftContainer.layoutParams = layoutParams
        binding.catalogLoadLeft.background = createRoundedBackground(catalogCornerRadius)
        // The arrow is a separate view rotated to 270 degrees; the right side uses 90.
        binding.catalogLoadLeftArrow.rotation = 270f
        if (layoutParams.leftMargin <= 0) {
            binding.catalogLoadLeft.text = "查\n看\n全\n部\n章\n节"
        } else {
            binding.catalogLoadLeft.text = "松\n开\n加\n载"
        }
    }

    private fun updateCatalogVisibility() {
        // Outside volume mode the hints are hidden and no swipe controller is attached to the
        // chapter list.
        if (presenter.isVolumeMode()) {
            showCatalogContainers()
            setupCatalogSwipe()
        } else {
            binding.catalogLoadLeftContainer.visibility = android.view.View.GONE
            binding.catalogLoadRightContainer.visibility = android.view.View.GONE
        }
    }

    private fun updateStateTag() {
        val state = presenter.getComicDetailFree()
        // With no free-state info, the tag keeps whatever text and style it already had.
        if (state != null) {
            binding.catalogStateTag.text = state.title
            // vCard-free is checked before limit-pay-card, so a state with both gets the black
            // style.
            when {
                state.isVCardFree -> {
                    binding.catalogStateTag.setBackgroundResource(DrawableRes2.comic_detail_bg_btn_oblique_black)
                    binding.catalogStateTag.setTextColor(activity.resources.getColor(ColorRes2.yellow_v))
                }
                state.isLimitPayCard -> {
                    binding.catalogStateTag.setBackgroundResource(DrawableRes2.bg_comic_detail_limit_card_tips)
                    binding.catalogStateTag.setTextColor(ContextCompat.getColor(activity, ColorRes2.color_D6E5FF))
                }
                else -> {
                    binding.catalogStateTag.setBackgroundResource(DrawableRes2.comic_detail_bg_btn_oblique_blue)
                    binding.catalogStateTag.setTextColor(activity.resources.getColor(ColorRes2.white))
                }
            }
        }
    }

    private fun refreshCatalog() {
        // The first component of the result is the scroll target, or 0 when the result is null.
        // Outside volume mode it is shifted one position further before scrolling.
        val chapters = presenter.getCatalogChapters(activity.getComicId())
        catalogAdapter?.setChapters(chapters)
        catalogAdapter?.setCompactMode(presenter.isVolumeMode())
        catalogAdapter?.setSelectedChapterIds(presenter.getSelectedChapterIds(activity.getComicId()))
        var index = chapters?.first ?: 0
        if (!presenter.isVolumeMode()) {
            index++
        }
        catalogLayoutManager?.scrollToPositionWithOffset(index, 0)
        // This runs after the list is filled, so hint visibility, swipe handling and the volume
        // strip follow the current isVolumeMode result.
        updateCatalogVisibility()
        setupSegmentTitle()
    }

    private fun setupSegmentTitle() {
        if (presenter.isVolumeMode()) {
            binding.segmentTitleRecyclerContainer.visibility = android.view.View.VISIBLE
            segmentAdapter = SegmentAdapter(activity)
            segmentLayoutManager = CustomLayoutManager(activity).apply { orientation = LinearLayoutManager.HORIZONTAL }
            val allStates = presenter.getVolumeList()
            // The loop has no break, so the last volume whose volumeId equals the current one
            // wins. index stays -1 when none matches or the list is null.
            var index = -1
            allStates?.let {
                for (i in it.indices) {
                    if (presenter.getCurrentVolume()?.volumeId == it[i]?.volumeId) index = i
                }
            }
            // The selection and the initial scroll both use this same index.
            segmentAdapter!!.setSelectedVolumes(index, allStates)
            binding.segmentTitleRecycler.adapter = segmentAdapter
            binding.segmentTitleRecycler.layoutManager = segmentLayoutManager
            segmentLayoutManager!!.scrollToPositionWithOffset(index, 0)
            setupSegmentSwipe()
            showSegmentLoadViews()
        } else {
            binding.segmentTitleRecyclerContainer.visibility = android.view.View.GONE
        }
    }

    private fun updateSegmentLoadLeft(offset: Float) {
        val layoutParams = binding.segmentLoadLeft.layoutParams as MarginLayoutParams
        // This mirrors updateSegmentLoadRight, except that the positive offset is added directly
        // and the arrow is rotated 270 degrees and placed to the right of the text.
        layoutParams.leftMargin = segmentLoadOffset + offset.toInt()
        binding.segmentLoadLeft.layoutParams = layoutParams
        binding.segmentLoadLeft.background = createRoundedBackground(segmentCornerRadius)
        val rawDrawable = binding.segmentLoadLeft.context.resources.getDrawable(DrawableRes2.circle_arrow) as BitmapDrawable
        val bm = rawDrawable.bitmap
        var newBm: Bitmap = bm
        val matrix = Matrix()
        matrix.setRotate(270f)
        newBm = Bitmap.createBitmap(newBm, 0, 0, bm.width, bm.height, matrix, true)
        val drawable = BitmapDrawable(newBm)
        val size = ScreenUtils.dpToPx(8.5f)
        drawable.setBounds(0, 0, size, size)
        binding.segmentLoadLeft.setCompoundDrawables(null, null, drawable, null)
        binding.segmentLoadLeft.compoundDrawablePadding = ScreenUtils.dpToPx(3.5f)
        if (layoutParams.leftMargin <= 0) {
            binding.segmentLoadLeft.text = "右滑更多"
        } else {
            binding.segmentLoadLeft.text = "松开加载"
        }
    }

    private fun setupSegmentSwipe() {
        val swipeController: g_2 = a_2(b_2(binding.segmentTitleRecycler), 1.5f, 1f, -2f)
        // This callback receives the drag offset: a positive value goes to the left hint, and zero
        // or negative goes to the right hint.
        swipeController.g { _, _, offset ->
            if (offset > 0f) updateSegmentLoadLeft(offset) else updateSegmentLoadRight(offset)
        }
        // showSeq and canShow are captured by the state callback and persist across gestures:
        // state 3 arms them, and state 0 consumes and disarms them.
        var showSeq = -1
        var canShow = false
        swipeController.f { _, _, state ->
            when (state) {
                // 回到静止状态：切换到记录的分卷，并复位两侧加载提示
                0 -> {
                    if (canShow) {
                        canShow = false
                        // The target is clamped into 1..volume count, where a missing volumeInfo
                        // counts as 1. E.g. a target of 0 becomes 1, and a target of 6 with five
                        // volumes becomes 5.
                        if (showSeq < 1) showSeq = 1
                        if (showSeq > (presenter.getComicDetailResponse()?.data?.volumeInfo?.size ?: 1)) {
                            showSeq = presenter.getComicDetailResponse()?.data?.volumeInfo?.size ?: 1
                        }
                        activity.reportPackage(showSeq)
                    }
                    // The margins return to the hidden resting offset on every settle, whether or
                    // not a volume switch fired.
                    binding.segmentLoadLeft.updateLayoutParams<MarginLayoutParams> { leftMargin = segmentLoadOffset }
                    binding.segmentLoadRight.updateLayoutParams<MarginLayoutParams> { rightMargin = segmentLoadOffset }
                }
                // 松手回弹：拖动距离足够时记录要切换的分卷
                3 -> {
                    val x = binding.segmentTitleRecycler.translationX
                    // The check reads the recycler's current translationX, not the last offset
                    // seen. A release short of the threshold leaves canShow false, so nothing is
                    // reported.
                    if (abs(x) >= segmentLoadOffsetAbs) {
                        if (x > 0) {
                            showSeq = presenter.getPrevVolumeSeq()
                        } else if (x < 0) {
                            showSeq = presenter.getNextVolumeSeq()
                        }
                        canShow = true
                    }
                }
            }
        }
    }

    private fun setupCatalogSwipe() {
        // This handles gestures the same way as setupSegmentSwipe, but on the chapter list. It
        // uses the smaller catalog threshold and derives the neighbour from the current volume's
        // volumeSeq instead of the presenter helpers.
        val swipeController: g_2 = a_2(b_2(binding.catalogRecycler), 1.5f, 1f, -2f)
        swipeController.g { _, _, offset ->
            if (offset > 0f) updateCatalogLoadLeft(offset) else updateCatalogLoadRight(offset)
        }
        var showSeq = -1
        var canShow = false
        swipeController.f { _, _, state ->
            when (state) {
                // 回到静止状态：切换到记录的分卷，并复位两侧加载提示
                0 -> {
                    if (canShow) {
                        canShow = false
                        if (showSeq < 1) showSeq = 1
                        if (showSeq > (presenter.getComicDetailResponse()?.data?.volumeInfo?.size ?: 1)) {
                            showSeq = presenter.getComicDetailResponse()?.data?.volumeInfo?.size ?: 1
                        }
                        activity.reportPackage(showSeq)
                    }
                    binding.catalogLoadLeftContainer.updateLayoutParams<MarginLayoutParams> { leftMargin = catalogLoadOffset }
                    binding.catalogLoadRightContainer.updateLayoutParams<MarginLayoutParams> { rightMargin = catalogLoadOffset }
                }
                // 松手回弹：拖动距离足够时记录前一卷或后一卷
                3 -> {
                    val x = binding.catalogRecycler.translationX
                    if (abs(x) >= catalogLoadOffsetAbs) {
                        if (x > 0) {
                            // E.g. a current volumeSeq of 3 gives 2 when dragged right and 4 when
                            // dragged left. A missing current volume counts as 1, giving 0 or 2,
                            // and 0 is later clamped to 1.
                            showSeq = (presenter.getCurrentVolume()?.volumeSeq ?: 1) - 1
                        } else if (x < 0) {
                            showSeq = (presenter.getCurrentVolume()?.volumeSeq ?: 1) + 1
                        }
                        canShow = true
                    }
                }
            }
        }
    }

    private fun updateCatalogLoadRight(offset: Float) {
        val layoutParams = binding.catalogLoadRightContainer.layoutParams as MarginLayoutParams
        // This is the right-side counterpart of updateCatalogLoadLeft: offset is zero or negative,
        // so its absolute value is added to the hidden resting margin.
        layoutParams.rightMargin = catalogLoadOffset + abs(offset.toInt())
        binding.catalogLoadRightContainer.layoutParams = layoutParams
        binding.catalogLoadRight.background = createRoundedBackground(catalogCornerRadius)
        binding.catalogLoadRightArrow.rotation = 90f
        if (layoutParams.rightMargin <= 0) {
            binding.catalogLoadRight.text = "查\n看\n全\n部\n章\n节"
        } else {
            binding.catalogLoadRight.text = "松\n开\n加\n载"
        }
    }

    private fun showSegmentLoadViews() {
        binding.segmentLoadLeft.visibility = android.view.View.VISIBLE
        binding.segmentLoadRight.visibility = android.view.View.VISIBLE
    }

    private fun showCatalogContainers() {
        // Called only from the volume-mode branch of updateCatalogVisibility; the other branch
        // hides both containers.
        binding.catalogLoadLeftContainer.visibility = android.view.View.VISIBLE
        binding.catalogLoadRightContainer.visibility = android.view.View.VISIBLE
    }
}
