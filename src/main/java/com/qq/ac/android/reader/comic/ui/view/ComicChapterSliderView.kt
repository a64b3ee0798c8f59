/*
 * Shows a page slider for the comic reader: a SeekBar whose positions are the pages of the current
 * chapter, with previous-chapter and next-chapter buttons. setViewModel must be called first,
 * because every handler and setSeekBarState read the lateinit view model. setSeekBarState sets the
 * bar's range from the chapter's item count. While the user drags, update builds the page and
 * chapter text and showSliderPopup places a popup over the thumb. On release the popup closes and
 * the page difference is posted to pageEvent.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.reader.comic.data.ChapterComicItem
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import toast.ToastHelper

class ComicChapterSliderView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    private val popupWidth = ScreenUtils.dpToPx(60F)
    private lateinit var mViewModel: ComicReaderViewModel

    /**
     * Inflation must come before the seekBar and button initializers below, because those run in
     * declaration order and look up views in this layout.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_comic_chapter_slider, this)
    }

    private val mSliderPageView: View = LayoutInflater.from(context).inflate(R.layout.view_comic_reader_slider_page, this, false)
    private val chapterText: TextView = mSliderPageView.findViewById<TextView>(R.id.tv_chapter)
    private val pageText: TextView = mSliderPageView.findViewById<TextView>(R.id.tv_page)
    private val popupWindow = PopupWindow(mSliderPageView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    private val seekBar: SeekBar = findViewById<SeekBar>(R.id.slider_seek_bar).also {
        it.setOnSeekBarChangeListener(this)
    }
    private val preButton: View = findViewById<View>(R.id.slider_pre).also {
        it.setOnClickListener(::goToFirstChapter)
    }
    private val nextButton: View = findViewById<View>(R.id.slider_next).also {
        it.setOnClickListener(::goToLastChapter)
    }


    private fun goToFirstChapter(view: View) {
        val chapterComicItem = mViewModel.chapterLiveData.value ?: return
        // The jump goes to the previous chapter, whose id chapterName holds. When it is null, or no chapter
        // info is found, the first-chapter tip is shown instead.
        val comicName = mViewModel.getChapterData(chapterComicItem.chapterId)?.chapterName
        if (comicName != null) {
            mViewModel.jumpToChapter(comicName)
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.comic_first_chapter_tips))
        }
    }

    /**
     * Jumps to the current chapter's nextChapterId. If that id is null, or there is no chapter
     * data, it shows the last-chapter tip instead. It does nothing when no chapter is loaded.
     */
    private fun goToLastChapter(view: View) {
        val chapterComicItem = mViewModel.chapterLiveData.value ?: return
        val comicName = mViewModel.getChapterData(chapterComicItem.chapterId)?.nextChapterId
        if (comicName != null) {
            mViewModel.jumpToChapter(comicName)
        } else {
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(R.string.comic_last_chapter_tips))
        }
    }


    private fun dismissPopup() {
        popupWindow.dismiss()
    }

    /**
     * Measures the popup content once, with UNSPECIFIED specs so it takes its natural size; a
     * height of zero means it has not been measured yet. Without this, the offsets would use zero
     * sizes before the popup's first show.
     */
    private fun measureSliderPage() {
        if (mSliderPageView.measuredHeight == 0) {
            mSliderPageView.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED)
            )
        }
    }

    private fun showSliderPopup(pageText: String, chapterText: String) {
        this.pageText.text = pageText
        this.chapterText.text = chapterText
        measureSliderPage()
        // The thumb's fraction scales the bar width minus half the popup width, and a 25dp shift
        // is added. For example, progress 50 of 100 on a 600px bar with a 120px popup gives 0.5 *
        // 540 = 270px, plus 25dp.
        val offsetX = (seekBar.progress.toFloat() / seekBar.max) * (seekBar.width - mSliderPageView.measuredWidth / 2F) +
                ScreenUtils.dpToPxWithContext(context, 25F)
        // showAsDropDown anchors below this view, so the negative offset lifts the popup by this
        // view's height, the popup's height and a 15dp gap.
        val offsetY = -(ScreenUtils.dpToPx(15F) + mSliderPageView.measuredHeight + measuredHeight)
        if (popupWindow.isShowing) {
            popupWindow.update(this, offsetX.toInt(), offsetY, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            popupWindow.showAsDropDown(this, offsetX.toInt(), offsetY)
        }
    }

    private fun update() {
        val chapterComicItem = mViewModel.chapterLiveData.value ?: return
        val chapterData = mViewModel.getChapterData(chapterComicItem.chapterId)
        val chapterTitle = resources.getString(R.string.comic_reader_title, chapterData?.extraCode)
        // Page text is 1-based, so progress 0 with max 19 reads as page 1 of 20.
        val pageCount = resources.getString(R.string.comic_reader_page_count, seekBar.progress + 1, seekBar.max + 1)
        showSliderPopup(pageCount, chapterTitle)
    }

    fun setViewModel(viewModel: ComicReaderViewModel) {
        mViewModel = viewModel
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Only user drags refresh the popup, so the progress set by setSeekBarState does not open
        // it.
        if (fromUser) {
            update()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        update()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // The popup is dismissed before the early return, so it closes even when no chapter is
        // loaded.
        dismissPopup()
        val chapterComicItem = mViewModel.chapterLiveData.value ?: return
        LogUtil.info(TAG, "onStopTrackingTouch: progress=${this@ComicChapterSliderView.seekBar.progress} currentItem=${chapterComicItem.comicItem.localIndex}")
        // The posted value is a relative move: dragging from index 3 to 7 posts 4, and dragging
        // back to 1 posts -2.
        mViewModel.pageEvent.value =
                this@ComicChapterSliderView.seekBar.progress - chapterComicItem.comicItem.localIndex
    }

    /**
     * Replaces this view as the bar's listener, so the popup and pageEvent handling stop running.
     */
    fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(l)
    }

    fun setSeekBarState(currentItem: ChapterComicItem) {
        val chapterInfo = mViewModel.getChapterData(currentItem.chapterId) ?: return
        val max = chapterInfo.itemCount

        val progress = currentItem.comicItem.localIndex
        this@ComicChapterSliderView.seekBar.progress = progress
        // The range is 0 to itemCount - 1, so 20 pages give max 19; an item count of 0 gives max
        // 0.
        this@ComicChapterSliderView.seekBar.max = (max - 1).coerceAtLeast(0)

    }

    /**
     * Replaces goToLastChapter as the next button's handler; setSliderPreClickListener does the
     * same for goToFirstChapter.
     */
    fun setSliderNextClickListener(l: (View) -> Unit) {
        nextButton.setOnClickListener(l)
    }

    fun setSliderPreClickListener(l: (View) -> Unit) {
        preButton.setOnClickListener(l)
    }

    companion object {
        private const val TAG = "ComicChapterSliderView"
    }

}
