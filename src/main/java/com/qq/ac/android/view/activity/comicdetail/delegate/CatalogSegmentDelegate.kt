/*
 * Fills the comic detail page's horizontal chapter catalog and, when the comic has volumes, a
 * volume title strip, all from data the presenter holds. bindView is the entry point: it sets the
 * status texts, builds the catalog list and adapter, then hands off to bindCatalogData, which
 * fills the adapter, sizes and scrolls the list and goes on to the volume strip and the drag
 * wiring. In volume mode both lists get a bounce over-scroll decorator. Its update callback slides
 * a rounded load label in from the dragged edge, and after a drag past the threshold the state-0
 * callback reports a clamped neighbouring volume sequence to the activity. Click listeners are
 * bound at construction, but adapters and layout managers stay null until bindView runs.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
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
import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator as DragHandler
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter as RecyclerViewTarget

/**
 * 漫画详情目录/分卷 UI 管理
 */
class CatalogSegmentDelegate(
    instance: ComicDetailActivity,
    root: ComicDetailCatalogBinding,
    private val presenter: ComicDetailPresenterNew,
) {
    /**
     * The adapter and layout-manager fields below stay null until bindView creates them, so every
     * use goes through a null-safe call except inside bindSegmentList, which assigns them first.
     */
    private val activity: ComicDetailActivity = instance
    private val binding: ComicDetailCatalogBinding = root
    private var catalogAdapter: CatalogAdapter? = null
    private var segmentAdapter: SegmentAdapter? = null
    private var catalogLayoutManager: LinearLayoutManager? = null
    private var segmentLayoutManager: LinearLayoutManager? = null

    /**
     * Runs at construction, so the arrow and status-text clicks work even before bindView has
     * filled the views.
     */
    init {
        bindClickListeners()
    }

    fun bindView() {
        // Only an explicit isFinish of true shows the finished label; a null comicBasicInfo or a
        // false or null flag shows the ongoing label.
        binding.catalogState.text = if (presenter.comicBasicInfo?.isFinish == true) "已完结" else "连载中"

        // A null updateConf counts as empty, so only the count is shown. The count comes from the
        // first chapter entry's seqNo, or 1 when the list is null or empty or the seqNo is null.
        if ((presenter.comicBasicInfo?.updateConf ?: "").isEmpty()) {
            binding.catalogStateDesc.text = "已更${presenter.chapterList?.firstOrNull()?.seqNo ?: 1}话"
        } else {
            binding.catalogStateDesc.text = "${presenter.comicBasicInfo?.updateConf},已更${presenter
                .chapterList?.firstOrNull()?.seqNo ?: 1}话"
        }

        // The catalog list scrolls horizontally; the layout manager is kept in a field so
        // bindCatalogData can position it afterwards.
        catalogLayoutManager = CustomLayoutManager(activity).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.catalogRecycler.layoutManager = catalogLayoutManager

        catalogAdapter = CatalogAdapter(activity, activity.getComicId(), activity.getTraceId(), activity.getFromId())
        binding.catalogRecycler.adapter = catalogAdapter
        // Must follow the adapter assignment, because bindCatalogData feeds catalogAdapter through
        // null-safe calls that would silently do nothing while it is null.
        bindCatalogData()
        bindCatalogStateTag()
    }

    /**
     * The right arrow and the status description both lead here, so the two taps report the same
     * menu action to the activity.
     */
    private fun onCatalogClicked() {
        activity.reportMenu()
    }

    private fun bindClickListeners() {
        binding.catalogArrowRight.setOnClickListener {
            onCatalogClicked()
        }
        binding.catalogStateDesc.setOnClickListener {
            onCatalogClicked()
        }
    }

    /**
     * Fills the adapter, then sizes and positions the list, and finally chains to the drag wiring
     * and the volume strip, so this one call does all catalog setup after bindView.
     */
    private fun bindCatalogData() {
        val chapterRange = presenter.getChapterPage(activity.getComicId())
        catalogAdapter?.setChapterData(chapterRange)
        // Compact mode follows hasVolumes, the same flag that later decides whether the drag
        // labels and the volume strip are shown.
        catalogAdapter?.setCompactMode(presenter.hasVolumes())
        catalogAdapter?.setHighlightIds(presenter.getAlreadyChapterIds(activity.getComicId()))
        catalogAdapter?.setAnimationInfo(presenter.getDetailResponse()?.data?.bindingAnimation)
        // A present bindingAnimation gives the list 154dp of height instead of 129dp, which leaves
        // room for the animation info handed to the adapter just above.
        val hasBindingAnimation = presenter.getDetailResponse()?.data?.bindingAnimation != null
        val height = if (hasBindingAnimation) {
            ScreenUtils.dpToPx(154f)
        } else {
            ScreenUtils.dpToPx(129f)
        }
        // Assigning layoutParams back to the view, rather than only changing the height field, is
        // what makes the list lay out again at the new height.
        binding.catalogRecycler.layoutParams = binding.catalogRecycler.layoutParams.apply {
            this.height = height
        }

        // Example: with a first value of 5 the list scrolls to index 5 in volume mode and to index
        // 6 otherwise; a null chapterRange starts from 0, giving 0 or 1.
        val scrollTo = chapterRange?.first ?: 0
        // 非分卷模式时定位位置后移一位
        val scrollIndex = if (presenter.hasVolumes()) {
            scrollTo
        } else {
            scrollTo + 1
        }
        catalogLayoutManager?.scrollToPositionWithOffset(scrollIndex, 0)
        updateCatalogLoadVisibility()
        bindSegmentList()
    }

    /**
     * When getFree() returns null the tag's text and style are left as they are; the !! calls
     * depend on getFree() still being non-null after the check.
     */
    private fun bindCatalogStateTag() {
        if (presenter.getFree() != null) {
            binding.catalogStateTag.text = presenter.getFree()?.title
            // The checks run in order, so a free info that is both a VCard free and a limited pay
            // card gets the black style with yellow text.
            if (presenter.getFree()!!.isVCardFree()) {
                binding.catalogStateTag.setBackgroundResource(DrawableRes2.comic_detail_bg_btn_oblique_black)
                binding.catalogStateTag.setTextColor(activity.resources.getColor(ColorRes2.yellow_v))
            } else if (presenter.getFree()!!.isLimitPayCard()) {
                binding.catalogStateTag.setBackgroundResource(DrawableRes2.bg_comic_detail_limit_card_tips)
                binding.catalogStateTag.setTextColor(ContextCompat.getColor(activity, ColorRes2.color_D6E5FF))
            } else {
                binding.catalogStateTag.setBackgroundResource(DrawableRes2.comic_detail_bg_btn_oblique_blue)
                binding.catalogStateTag.setTextColor(activity.resources.getColor(ColorRes2.white))
            }
        }
    }

    /**
     * The volume strip is set up only in volume mode; otherwise its container is hidden and
     * segmentAdapter and segmentLayoutManager stay null.
     */
    private fun bindSegmentList() {
        if (presenter.hasVolumes()) {
            binding.segmentTitleRecyclerContainer.visibility = View.VISIBLE
            segmentAdapter = SegmentAdapter(activity)
            segmentLayoutManager = CustomLayoutManager(activity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            val presentVolumeSeq = presenter.volumeWindow
            // Holds the index in volumeWindow of the entry whose volumeId equals the current
            // volume's; it stays -1 when nothing matches or the window is null, and a later match
            // overwrites an earlier one.
            var selectPosition = -1
            presentVolumeSeq?.forEachIndexed { index, volume ->
                if (presenter.currentVolume?.volumeId == volume?.volumeId) {
                    selectPosition = index
                }
            }
            segmentAdapter!!.updateVolumes(selectPosition, presentVolumeSeq)
            binding.segmentTitleRecycler.adapter = segmentAdapter
            binding.segmentTitleRecycler.layoutManager = segmentLayoutManager
            // The selected volume is scrolled to the start edge of the strip; this uses the same
            // index that was given to the adapter.
            segmentLayoutManager!!.scrollToPositionWithOffset(selectPosition, 0)
            bindSegmentDragListener()
            showSegmentLoadViews()
        } else {
            binding.segmentTitleRecyclerContainer.visibility = View.GONE
        }
    }

    /**
     * A positive over-scroll delta means the list is pulled away from its left edge and drives the
     * left label; zero or negative deltas drive the right label.
     */
    private fun bindCatalogDragListener() {
        val catalogDragHandler = DragHandler(
            RecyclerViewTarget(binding.catalogRecycler),
            1.5f,
            1.0f,
            -2.0f
        )

        catalogDragHandler.setOverScrollUpdateListener { _, _, delta ->
            if (delta > 0) {
                updateCatalogLeftDrag(delta)
            } else {
                updateCatalogRightDrag(delta)
            }
        }

        // 拖动结束后是否跳转，以及要跳转的分卷序号
        var showCatalogFlag = false
        // These two locals are captured by the state listener below, so they keep their values
        // from the state-3 callback to the following state-0 callback.
        var sequence = -1

        catalogDragHandler.setOverScrollStateListener { _, _, newState ->
            when (newState) {
                // State 0 reports only when state 3 set the flag, clamps the sequence into
                // 1..volumeInfo size (1 when the size is unknown), and in every case pulls both
                // labels back to their hidden offset.
                0 -> {
                    if (showCatalogFlag) {
                        showCatalogFlag = false
                        // Example: on volume 1 a rightward release gives 0, which becomes 1; on
                        // volume 4 of 4 a leftward release gives 5, which becomes 4.
                        if (sequence < 1) {
                            sequence = 1
                        }
                        if (sequence > (presenter.getDetailResponse()?.data?.volumeInfo?.size ?: 1)) {
                            sequence = presenter.getDetailResponse()?.data?.volumeInfo?.size ?: 1
                        }
                        activity.reportPackage(sequence)
                    }
                    val leftParams = binding.catalogLoadLeftContainer.layoutParams as ViewGroup.MarginLayoutParams
                    leftParams.leftMargin = catalogLoadOffset
                    binding.catalogLoadLeftContainer.layoutParams = leftParams

                    val rightParams = binding.catalogLoadRightContainer.layoutParams as ViewGroup.MarginLayoutParams
                    rightParams.rightMargin = catalogLoadOffset
                    binding.catalogLoadRightContainer.layoutParams = rightParams
                }
                // In state 3 the drag counts only if the list's horizontal translation is at least
                // the threshold; a positive translation picks the previous volume and a negative
                // one the next, and a null current volume counts as sequence 1.
                3 -> {
                    val translationX = binding.catalogRecycler.translationX
                    if (abs(translationX) >= catalogThreshold) {
                        if (translationX > 0) {
                            sequence = (presenter.currentVolume?.volumeSeq ?: 1) - 1
                        } else if (translationX < 0) {
                            sequence = (presenter.currentVolume?.volumeSeq ?: 1) + 1
                        }
                        showCatalogFlag = true
                    }
                }
            }
        }
    }

    /**
     * Returns a new rounded rectangle in color_fb on every call, so each drag update gets its own
     * background instead of a shared one.
     */
    private fun createCornerBackground(radius: Int): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = radius.toFloat()
        drawable.setColor(activity.resources.getColor(ColorRes2.color_fb))
        return drawable
    }

    /**
     * The left label's margin starts at the negative catalogLoadOffset and grows with delta. If
     * that offset is -120px, a delta of 100 gives -20 and the view-all text, and a delta of 130
     * gives 10 and the release-to-load text.
     */
    private fun updateCatalogLeftDrag(delta: Float) {
        val params = binding.catalogLoadLeftContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = catalogLoadOffset + delta.toInt()
        binding.catalogLoadLeftContainer.layoutParams = params
        binding.catalogLoadLeft.background = createCornerBackground(catalogCornerRadius)
        binding.catalogLoadLeftArrow.rotation = 270f

        if (params.leftMargin <= 0) {
            binding.catalogLoadLeft.text = "查\n看\n全\n部\n章\n节"
        } else {
            binding.catalogLoadLeft.text = "松\n开\n加\n载"
        }
    }

    /**
     * Delta is negative on this side, so its absolute value is added; a delta of -130 against an
     * offset of -120 gives a right margin of 10 and the release-to-load text.
     */
    private fun updateCatalogRightDrag(delta: Float) {
        val params = binding.catalogLoadRightContainer.layoutParams as ViewGroup.MarginLayoutParams
        params.rightMargin = catalogLoadOffset + abs(delta.toInt())
        binding.catalogLoadRightContainer.layoutParams = params
        binding.catalogLoadRight.background = createCornerBackground(catalogCornerRadius)
        binding.catalogLoadRightArrow.rotation = 90f

        if (params.rightMargin <= 0) {
            binding.catalogLoadRight.text = "查\n看\n全\n部\n章\n节"
        } else {
            binding.catalogLoadRight.text = "松\n开\n加\n载"
        }
    }

    /**
     * Works like the catalog left label but with the volume offset, and it also redraws the arrow
     * from a new rotated bitmap on each update.
     */
    private fun updateSegmentLeftDrag(delta: Float) {
        val params = binding.segmentLoadLeft.layoutParams as ViewGroup.MarginLayoutParams
        params.leftMargin = segmentLoadOffset + delta.toInt()
        binding.segmentLoadLeft.layoutParams = params
        binding.segmentLoadLeft.background = createCornerBackground(segmentCornerRadius)
        val arrow = binding.segmentLoadLeft.context.resources.getDrawable(DrawableRes2.circle_arrow)
        // The cast requires circle_arrow to resolve to a BitmapDrawable; any other drawable type
        // would make this line throw.
        val bityArrow = (arrow as BitmapDrawable).bitmap
        val arrowMatrix = Matrix()
        arrowMatrix.setRotate(270f)
        val newbityArrow = Bitmap.createBitmap(bityArrow, 0, 0, bityArrow.width, bityArrow.height, arrowMatrix, true)
        val newArrow = BitmapDrawable(newbityArrow)
        // Bounds are set by hand because setCompoundDrawables draws each drawable at the bounds it
        // already has.
        newArrow.setBounds(0, 0, ScreenUtils.dpToPx(8.5f), ScreenUtils.dpToPx(8.5f))
        binding.segmentLoadLeft.setCompoundDrawables(null, null, newArrow, null)
        binding.segmentLoadLeft.compoundDrawablePadding = ScreenUtils.dpToPx(3.5f)

        if (params.leftMargin <= 0) {
            binding.segmentLoadLeft.text = "右滑更多"
        } else {
            binding.segmentLoadLeft.text = "松开加载"
        }
    }

    /**
     * Mirrors the left version: the arrow is turned 90 degrees and placed at the start side, and
     * the absolute value of the negative delta widens the right margin.
     */
    private fun updateSegmentRightDrag(delta: Float) {
        val params = binding.segmentLoadRight.layoutParams as ViewGroup.MarginLayoutParams
        params.rightMargin = segmentLoadOffset + abs(delta.toInt())
        binding.segmentLoadRight.layoutParams = params
        binding.segmentLoadRight.background = createCornerBackground(segmentCornerRadius)
        val arrow = binding.segmentLoadRight.context.resources.getDrawable(DrawableRes2.circle_arrow)
        val bityArrow = (arrow as BitmapDrawable).bitmap
        val arrowMatrix = Matrix()
        arrowMatrix.setRotate(90f)
        val newbityArrow = Bitmap.createBitmap(bityArrow, 0, 0, bityArrow.width, bityArrow.height, arrowMatrix, true)
        val newArrow = BitmapDrawable(newbityArrow)
        newArrow.setBounds(0, 0, ScreenUtils.dpToPx(8.5f), ScreenUtils.dpToPx(8.5f))
        binding.segmentLoadRight.setCompoundDrawables(newArrow, null, null, null)
        binding.segmentLoadRight.compoundDrawablePadding = ScreenUtils.dpToPx(3.5f)

        if (params.rightMargin <= 0) {
            binding.segmentLoadRight.text = "左滑更多"
        } else {
            binding.segmentLoadRight.text = "松开加载"
        }
    }

    /**
     * Matches the catalog drag wiring, except that in state 3 the target comes from the
     * presenter's previousVolumeSeq and nextVolumeSeq instead of arithmetic on the current volume,
     * and the labels reset to the volume offset.
     */
    private fun bindSegmentDragListener() {
        val segmentDragHandler = DragHandler(
            RecyclerViewTarget(binding.segmentTitleRecycler),
            1.5f,
            1.0f,
            -2.0f
        )

        segmentDragHandler.setOverScrollUpdateListener { _, _, delta ->
            if (delta > 0) {
                updateSegmentLeftDrag(delta)
            } else {
                updateSegmentRightDrag(delta)
            }
        }

        // 拖动结束后是否跳转，以及要跳转的分卷序号
        var showCatalogFlag = false
        var sequence = -1

        segmentDragHandler.setOverScrollStateListener { _, _, newState ->
            when (newState) {
                0 -> {
                    if (showCatalogFlag) {
                        showCatalogFlag = false
                        if (sequence < 1) {
                            sequence = 1
                        }
                        if (sequence > (presenter.getDetailResponse()?.data?.volumeInfo?.size ?: 1)) {
                            sequence = presenter.getDetailResponse()?.data?.volumeInfo?.size ?: 1
                        }
                        activity.reportPackage(sequence)
                    }
                    val leftParams = binding.segmentLoadLeft.layoutParams as ViewGroup.MarginLayoutParams
                    leftParams.leftMargin = segmentLoadOffset
                    binding.segmentLoadLeft.layoutParams = leftParams

                    val rightParams = binding.segmentLoadRight.layoutParams as ViewGroup.MarginLayoutParams
                    rightParams.rightMargin = segmentLoadOffset
                    binding.segmentLoadRight.layoutParams = rightParams
                }
                3 -> {
                    val translationX = binding.segmentTitleRecycler.translationX
                    if (abs(translationX) >= segmentThreshold) {
                        if (translationX > 0) {
                            sequence = presenter.previousVolumeSeq
                        } else if (translationX < 0) {
                            sequence = presenter.nextVolumeSeq
                        }
                        showCatalogFlag = true
                    }
                }
            }
        }
    }

    private fun showSegmentLoadViews() {
        binding.segmentLoadLeft.visibility = View.VISIBLE
        binding.segmentLoadRight.visibility = View.VISIBLE
    }

    /**
     * Only in volume mode are the catalog labels shown and the drag decorator attached; without
     * volumes the catalog list gets no over-scroll behaviour at all.
     */
    private fun updateCatalogLoadVisibility() {
        if (presenter.hasVolumes()) {
            showCatalogLoadContainers()
            bindCatalogDragListener()
        } else {
            binding.catalogLoadLeftContainer.visibility = View.GONE
            binding.catalogLoadRightContainer.visibility = View.GONE
        }
    }

    private fun showCatalogLoadContainers() {
        binding.catalogLoadLeftContainer.visibility = View.VISIBLE
        binding.catalogLoadRightContainer.visibility = View.VISIBLE
    }

    /**
     * The offsets are negative pixel margins that park the labels outside the edges, and each
     * threshold is the size of its offset, so a drag has to pull the label fully into view before
     * a release counts. All values are computed once, when the class is first used.
     */
    companion object {
        private val segmentLoadOffset = ScreenUtils.dpToPx(-70f)
        private val segmentThreshold = Math.abs(segmentLoadOffset)
        private val catalogLoadOffset = ScreenUtils.dpToPx(-40f)
        private val catalogThreshold = abs(catalogLoadOffset)
        private val catalogCornerRadius = ScreenUtils.dpToPx(19.5f)
        private val segmentCornerRadius = ScreenUtils.dpToPx(9f)
    }
}
