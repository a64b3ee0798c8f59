/*
 * Reduced slider panel with only the chapter slider and page info and no auto-read control. As in
 * the full slider, initViews hands the slider the view model before initData starts observing
 * chapters. Its slide offset is 55dp rather than 110dp.
 */
package com.qq.ac.android.reader.comic.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.reader.comic.ui.view.ComicChapterSliderView
import com.qq.ac.android.utils.ScreenUtils

class ComicReaderSliderTeenDialog : ComicReaderBaseDialog() {
    private var chapterSliderView: ComicChapterSliderView? = null
    private var pageMsgView: ViewGroup? = null

    /**
     * This is half the full slider's distance, converted to pixels once per instance.
     */
    private val slideDistance = ScreenUtils.dpToPx(55f).toFloat()

    override fun getLayoutId(): Int = R.layout.layout_comic_reader_teen_slider

    override fun initData() {
        mViewModel.chapterLiveData.observe(this) {
            // Null chapter values are ignored, so the slider keeps its last state.
            it ?: return@observe
            chapterSliderView?.setSeekBarState(it)
        }
    }

    override fun initViews(view: View) {
        chapterSliderView = view.findViewById(R.id.slider_view)
        chapterSliderView?.setViewModel(mViewModel)
        pageMsgView = view.findViewById(R.id.page_msg)
        view.findViewById<TextView>(R.id.tv_chapter)
        view.findViewById<TextView>(R.id.tv_page)
    }

    override fun createAnimation(enter: Boolean): Animation? {
        // Slides up from slideDistance on enter and back down on exit, over 300ms each way.
        val animation = if (enter) {
            TranslateAnimation(0f, 0f, slideDistance, 0f)
        } else {
            TranslateAnimation(0f, 0f, 0f, slideDistance)
        }
        animation.duration = 300
        return animation
    }
}
