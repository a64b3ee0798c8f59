/*
 * Teen-mode comic reader screen built on the presenter activity. initIntentMsg turns on teen mode
 * and starts the first load. initData then puts a single ComicReaderTeenFragment into
 * content_container and hides the menu, and initView cuts the toolbar and bottom menu down to the
 * slider. Catalogue and slider clicks open the teen dialog variants, and loaded repository results
 * pass their timing events to a monitor built by the teen factory. A refresh request swaps in a
 * new fragment the same way initData does.
 */
package com.qq.ac.android.reader.comic

import android.os.Bundle
import android.view.View
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.cms.timemonitor.TimeEvent
import com.qq.ac.android.reader.comic.cms.timemonitor.ReaderMonitorFactory
import com.qq.ac.android.reader.comic.cms.timemonitor.reader.ReaderMonitor
import com.qq.ac.android.reader.comic.repository.ComicRepositoryResult
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderCatalogTeenDialog
import com.qq.ac.android.reader.comic.ui.dialog.ComicReaderSliderTeenDialog
import com.qq.ac.android.reader.comic.ui.fragment.ComicReaderTeenFragment
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.resource3.Resource
import toast.ToastHelper

class ComicReaderTeenActivity : ComicReaderPresenterActivity() {
    companion object {
        private const val TAG = "ComicReaderTeenActivity"
    }

    /**
     * Only a ComicRepositoryResult is handled: its comic, chapter and picture time events are
     * added in that order, then an "s5_launch" point is recorded. Any other resource data is
     * ignored.
     */
    override fun onResourceLoaded(resource: Resource<*>) {
        val data = resource.data
        if (data is ComicRepositoryResult) {
            readerMonitor.addExtraEvent(data.comicTimeEvent)
            readerMonitor.addExtraEvent(data.chapterTimeEvent)
            readerMonitor.addExtraEvent(data.pictureTimeEvent)
            readerMonitor.addPoint(
                TimeEvent("s5_launch")
            )
        }
    }

    override fun onPrevChapter() {
        // Acts only while loadingEvent is true: it shows the first-chapter tip and clears the
        // loading flag. A false or null value does nothing.
        if (comicReaderVM.loadingEvent.value == true) {
            ToastHelper.showErrorToast(
                FrameworkApplication.getInstance().getString(
                    StringResourceIds.comic_first_chapter_tips
                )
            )
            comicReaderVM.loadingEvent.value = false
        }
    }

    override fun onNextChapter() {
        // Shows the last-chapter tip while loadingEvent is true, and leaves the flag as it is.
        if (comicReaderVM.loadingEvent.value == true) {
            ToastHelper.showErrorToast(
                FrameworkApplication.getInstance().getString(
                    StringResourceIds.comic_last_chapter_tips
                )
            )
        }
    }

    /**
     * The toolbar is hidden before the catalogue dialog is shown, then the click is reported under
     * "tools" / "catalogue".
     */
    override fun onChapterClick() {
        comicReaderVM.hideToolbar()
        showDialog(createFragment(ComicReaderCatalogTeenDialog::class.java))
        reportOnPageClick("tools", "catalogue")
    }

    /**
     * Same flow as onChapterClick for the slider dialog, except that the dialog is shown before
     * the toolbar is hidden. The click is reported as "rate".
     */
    override fun onSliderClick() {
        showDialog(createFragment(ComicReaderSliderTeenDialog::class.java))
        comicReaderVM.hideToolbar()
        reportOnPageClick("tools", "rate")
    }

    /**
     * isTeenMode is set before loadInitData so the first load already uses teen parameters;
     * nothing loads when the base parse fails, and its result is returned unchanged.
     */
    override fun initIntentMsg(savedInstanceState: Bundle?): Boolean {
        val result = super.initIntentMsg(savedInstanceState)
        if (result) {
            comicLoadParams.isTeenMode = true
            comicReaderVM.loadInitData()
        }
        return result
    }

    override fun initData() {
        super.initData()
        // commitNow applies the replacement synchronously, so the fragment is in place before
        // showMenu(false) runs.
        supportFragmentManager.beginTransaction().run {
            replace(ViewIds.content_container, this@ComicReaderTeenActivity.createFragment(ComicReaderTeenFragment::class.java))
            commitNow()
        }
        showMenu(false)
    }

    /**
     * The bottom menu is reduced to the slider, the floating view is removed from layout, and the
     * detail and share entries are hidden.
     */
    override fun initView() {
        super.initView()
        mBottomMenuView.showSliderOnly()
        mBottomFloatView.visibility = View.GONE
        toolBar.run {
            setMenuDetailVisibility(View.GONE)
            setMenuShareVisibility(View.GONE)
        }
    }

    /**
     * Builds the reader monitor through the factory's teen variant.
     */
    override fun createReaderMonitor(): ReaderMonitor {
        return ReaderMonitorFactory.createTeenReaderMonitor()
    }

    override val logTag: String get() = TAG

    override val reportPageId: String get() = "TeenagerReadingPage"

    /**
     * SilentCallMonitor is told about each interaction before the base class handles it.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * Rebuilds the page by replacing the content with a new ComicReaderTeenFragment, committed
     * synchronously; unlike initData, the menu is not touched here.
     */
    override fun onRefreshRequested() {
        supportFragmentManager.beginTransaction().run {
            replace(ViewIds.content_container, this@ComicReaderTeenActivity.createFragment(ComicReaderTeenFragment::class.java))
            commitNow()
        }
    }
}
