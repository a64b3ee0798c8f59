/*
 * Bottom reader panel that holds a chapter slider and an auto-read button, and slides in and out
 * vertically. initViews finds the views and gives the slider the shared view model. initData then
 * keeps the slider in step with chapterLiveData and sets up the button once. The button's label
 * and action reflect the reader mode and auto-scroll flag at open time only, and they are not
 * refreshed while the dialog stays open. Every enabled button click dismisses the dialog, tells
 * the view model, and reports the click.
 */
package com.qq.ac.android.reader.comic.ui.dialog

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.drawable.CornerDrawable
import com.qq.ac.android.R
import com.qq.ac.android.reader.comic.data.ComicReaderMode
import com.qq.ac.android.reader.comic.ui.view.ComicChapterSliderView
import com.qq.ac.android.reader.comic.util.ComicReaderUtil
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import app.ralratix.beacon.ReportTarget

class ComicReaderSliderDialog : ComicReaderBaseDialog() {
    private var chapterSliderView: ComicChapterSliderView? = null
    private var pageMsgView: ViewGroup? = null
    private var autoReadButton: TextView? = null
    private var tipsView: TextView? = null

    /**
     * Computed once at construction as a pixel count. It serves as the start offset on enter and
     * the end offset on exit, so at density 3 that is 330px.
     */
    private val slideDistance = ScreenUtils.dpToPx(110f).toFloat()

    override fun getLayoutId(): Int = R.layout.layout_comic_reader_slider

    override fun initData() {
        mViewModel.chapterLiveData.observe(this) {
            // Null chapters are skipped, so the slider keeps its previous state until a real
            // chapter arrives.
            it ?: return@observe
            chapterSliderView?.setSeekBarState(it)
        }
        updateAutoReadState()
    }

    override fun initViews(view: View) {
        chapterSliderView = view.findViewById(R.id.slider_view)
        chapterSliderView?.setViewModel(mViewModel)
        pageMsgView = view.findViewById(R.id.page_msg)
        view.findViewById<TextView>(R.id.tv_chapter)
        view.findViewById<TextView>(R.id.tv_page)
        autoReadButton = view.findViewById(R.id.btn_auto_scroll)
        tipsView = view.findViewById(R.id.tv_tips)
    }

    private fun updateAutoReadState() {
        // comicLiveData must already hold a comic when initData runs, otherwise the !! throws
        // NullPointerException.
        val readerMode = ComicReaderUtil.getReaderMode(mViewModel.comicLiveData.value!!)
        if (readerMode == ComicReaderMode.ROLL) {
            tipsView?.visibility = View.GONE
            // Both roll-mode branches use the same color and differ only in the label, the view
            // model call, and the reported exts value.
            if (mViewModel.isAutoScrolling) {
                autoReadButton?.text = "退出自动阅读"
                autoReadButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.product_color_default))
                autoReadButton?.setOnClickListener {
                    // The dialog closes first, so after the tap the reader is shown with scrolling
                    // stopped.
                    this.dismiss()
                    mViewModel.notifyStopAutoScroll()
                    // Stopping is reported with exts "2", and starting with exts "1" below. The
                    // cast throws if the host context is not a ReportTarget.
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder().withPageInfo(context as ReportTarget).withEventType("rate_setting").withCategory("auto_read").withExts("2")
                    )
                }
            } else {
                autoReadButton?.text = "开启自动阅读"
                autoReadButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.product_color_default))
                autoReadButton?.setOnClickListener {
                    this.dismiss()
                    // Starting mirrors the stop branch: dismiss, notify, then report with exts
                    // "1".
                    mViewModel.notifyStartAutoScroll()
                    BeaconReportUtil.reportPageClick(
                        ReportBuilder().withPageInfo(context as ReportTarget).withEventType("rate_setting").withCategory("auto_read").withExts("1")
                    )
                }
            }
        } else {
            // Auto reading is only available in roll mode
            autoReadButton?.text = "开启自动阅读"
            // Outside roll mode the button is greyed, has its listener cleared so taps do nothing,
            // and the tips view is shown.
            autoReadButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_9))
            autoReadButton?.setOnClickListener(null)
            tipsView?.visibility = View.VISIBLE
            // A fresh rounded grey background with a 9.5dp radius is built each time this branch
            // runs.
            val drawable = CornerDrawable()
            drawable.setColor(ContextCompat.getColor(requireContext(), R.color.background_grey))
            drawable.setRadiusDp(9.5f)
            tipsView?.background = drawable
        }
    }

    override fun createAnimation(enter: Boolean): Animation? {
        // Enter moves from slideDistance below up to the resting position, and exit moves the
        // reverse way. Both take 300ms.
        val animation = if (enter) {
            TranslateAnimation(0f, 0f, slideDistance, 0f)
        } else {
            TranslateAnimation(0f, 0f, 0f, slideDistance)
        }
        animation.duration = 300
        return animation
    }
}
