/*
 * Opens a comic reader in a teen-mode layout and drives its chrome from a shared
 * ComicReaderViewModel. initIntentMsg turns the base class's comic and chapter fields into
 * ComicInitParams, then gets the view model through a factory and starts loading. initView binds
 * the title bar, bottom menu, cover views and state view, and mounts ComicReaderTeenFragment.
 * initData then observes the view model's LiveData to update the title, load state, brightness,
 * night mode, menu visibility and monitor points. viewModel is set only in initIntentMsg, so
 * initData and the menu callbacks rely on that method having run first.
 */
package com.qq.ac.android.reader.comic

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.qq.ac.android.R
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.NightModeManager
import com.qq.ac.android.reader.comic.repository.ComicDataLoader
import com.qq.ac.android.reader.comic.data.ComicInitParams
import com.qq.ac.android.reader.comic.ui.fragment.ComicReaderTeenFragment
import com.qq.ac.android.reader.comic.ui.view.BottomMenuView
import com.qq.ac.android.reader.comic.ui.view.ComicReaderStateView
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.reader.comic.viewmodel.ComicViewModelFactory
import com.qq.ac.android.utils.BrightnessUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtil
import com.qq.ac.android.utils.TraceUtil
import com.qq.ac.android.view.PageStateView

class ComicReadeTeenActivity : ComicReaderBaseActivity() {

    companion object {
        private const val TAG = "ComicReadeTeenModeActivity"
    }

    /**
     * lateinit and assigned only in initIntentMsg; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ComicReaderViewModel
    private var appBarLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var bottomMenu: BottomMenuView? = null
    private var nightModeCover: View? = null
    private var brightnessCover: View? = null
    private var stateView: ComicReaderStateView? = null

    override fun onNewCreate(savedInstanceState: Bundle?) {
        TraceUtil.beginTrace("setContentView")
        setContentView(R.layout.comic_reader_activity)
        TraceUtil.endTrace()
    }

    override fun initIntentMsg() {
        super.initIntentMsg()
        LogUtil.i(TAG, "initIntentMsg: comicId=${comicId} currentChapterId=${currentChapterId} " +
                "currentChapterSeqNo=${currentChapterSeqNo}")

        // comicId!! throws NullPointerException when no comic id was resolved, so the reader
        // cannot start without one.
        val initParams = ComicInitParams(comicId!!, currentChapterId, currentChapterSeqNo)
        initParams.loadNextChapterId = loadNextChapterId
        initParams.loadNextChapterSeqno = loadNextChapterSeqno
        initParams.loadPrevChapterId = loadPrevChapterId
        // The provider is scoped to this activity, so it returns the existing view model if one is
        // already stored; the factory and its params are used only when one is first created.
        viewModel = ViewModelProvider(this, ComicViewModelFactory(initParams)).get(ComicReaderViewModel::class.java)
        viewModel.bindReaderMonitor(readerMonitor)
        viewModel.loadData()
    }

    override fun initView() {
        supportActionBar?.hide()
        appBarLayout = findViewById(R.id.app_bar_layout)
        titleView = findViewById(R.id.tv_title)
        bottomMenu = findViewById(R.id.bottom_menu)
        bottomMenu?.setOnBottomMenuClick(this)
        nightModeCover = findViewById(R.id.night_mode_cover)
        brightnessCover = findViewById(R.id.brightness_cover)
        stateView = findViewById(R.id.comic_reader_state_view)
        // The loading state stays up until the loadState observer in initPageState replaces it
        // with content or an error.
        stateView?.showLoading()
        findViewById<View>(R.id.navigation_back).setOnClickListener {
            finish()
        }
        // commitNow adds the fragment synchronously, so it is attached before initView returns
        // rather than on a later frame.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_container, ComicReaderTeenFragment.newInstance())
            .commitNow()
    }

    override fun initData() {
        viewModel.comicLiveData.observe(this, Observer<Comic> { comic ->
            LogUtil.i(TAG, "onNewCreate: comic=$comic")
        })
        viewModel.hideMenuLiveData.observe(this, Observer { hide ->
            if (hide) {
                hideMenu()
            } else {
                showMenu()
            }
        })

        initMenuTop()
        initPageState()
        initBottomMenu()
        initMonitorPoints()
    }

    private fun initMenuTop() {
        val topView = appBarLayout
        // Adds the status bar height to the top padding so the title bar is drawn below the status
        // bar; with 0 padding and a 72px status bar, the top padding becomes 72.
        topView?.setPadding(topView.paddingLeft,
            topView.paddingTop + ScreenUtil.getStatusBarHeight(this),
            topView.paddingRight,
            topView.paddingBottom)

        viewModel.currentItemLiveData.observe(
            this@ComicReadeTeenActivity,
            Observer { currentComicItem ->
                LogUtil.i(TAG, "initData: currentComicItem=${currentComicItem.chapter.seq_no}_${currentComicItem.pictureIndex}_${currentComicItem.picture.getLocalIndex()}_${currentComicItem.chapterData.pictureCount}")
                val chapterName = resources.getString(R.string.comic_reader_title, currentComicItem.chapter.seq_no)
                // getLocalIndex is zero-based, so +1 is added for display; local index 0 of a
                // 20-picture chapter passes 1 and 20 to the string resource.
                val pageCount = resources.getString(R.string.comic_reader_page_count, currentComicItem.picture.getLocalIndex() + 1, currentComicItem.chapterData.pictureCount)
                LogUtil.i(TAG, "initMenuTop: pageCount=$pageCount")
                titleView?.text = "$chapterName   $pageCount"
            })
    }

    private fun initPageState() {
        stateView?.setPageStateListener(object : PageStateView.PageStateListener {
            override fun onErrorRefreshClick() {
                super.onErrorRefreshClick()
                viewModel.reload()
                LogUtil.i(TAG, "onErrorRefreshClick: ")
            }

        })
        // loadState is also observed in initMonitorPoints; each observer receives every emission
        // independently.
        viewModel.loadState.observe(this, Observer { resource ->
            LogUtil.i(TAG, "initData: resource=${resource.status.name}")
            if (resource.status == Status.LOADING) {
                stateView?.showLoading()
            } else if (resource.status == Status.SUCCESS) {
                stateView?.showContent(true)
                if (resource.data is ComicDataLoader.LoadedData) {
                    val loadedData = resource.data as ComicDataLoader.LoadedData
                    // The initial index is published only on SUCCESS and only when the payload is
                    // LoadedData; other payloads leave initialIndexLiveData unchanged.
                    viewModel.initialIndexLiveData.value = loadedData.initialIndex
                }
            } else if (resource.status == Status.ERROR) {
                stateView?.showError()
            }
        })
    }

    private fun initBottomMenu() {
        bottomMenu?.setBrightness(BrightnessUtil.getScreenBrightness(this))
        viewModel.brightnessLiveData.observe(this, Observer { brightness ->
            LogUtil.i(TAG, "initData: brightness=$brightness")
            brightness?.let {
                // The cover's alpha is the inverse of brightness: a brightness of 255 gives alpha
                // 0, a fully clear cover, while 55 gives alpha 200, a darker cover. Nothing is
                // changed when the value is null.
                brightnessCover?.background?.alpha = 255 - it
            }
        })
        // The emitted theme value is ignored; the observer re-reads NightModeManager.isNightMode()
        // to choose the cover visibility and the menu style.
        NightModeManager.themeLiveData.observe(this, Observer {
            if (NightModeManager.isNightMode()) {
                nightModeCover?.visibility = View.VISIBLE
                bottomMenu?.showNightMode()
            } else {
                nightModeCover?.visibility = View.INVISIBLE
                bottomMenu?.showDayMode()
            }
        })
    }

    private fun initMonitorPoints() {
        // Checks only the payload type, not the status, so every emission carrying LoadedData adds
        // the three timing points again.
        viewModel.loadState.observe(this, Observer { resource ->
            if (resource.data is ComicDataLoader.LoadedData) {
                val loadedData = resource.data as ComicDataLoader.LoadedData
                readerMonitor.addPoint("start_time", loadedData.loadStartTime)
                readerMonitor.addPoint("end_time", loadedData.loadEndTime)
                readerMonitor.addPoint("s3", loadedData.s3Time)
            }
        })
    }

    override fun onCatalogClick() {
        // Setting hideMenuLiveData triggers the observer from initData, which calls hideMenu,
        // before the base class handles the click.
        viewModel.hideMenuLiveData.value = true
        super.onCatalogClick()
    }

    override fun onBrightnessClick() {
        viewModel.hideMenuLiveData.value = true
        super.onBrightnessClick()
    }

    override fun onNightModeClick() {
        viewModel.hideMenuLiveData.value = true
        super.onNightModeClick()
    }

    override fun onSettingClick() {
        viewModel.hideMenuLiveData.value = true
        super.onSettingClick()
    }

    override fun showMenu() {
        super.showMenu()
        appBarLayout?.visibility = View.VISIBLE
        // The !! requires initView to have found app_bar_layout; a missing view throws here.
        startShowTopAnimation(appBarLayout!!)
        bottomMenu?.visibility = View.VISIBLE
        startShowBottomAnimation(bottomMenu!!)
    }

    override fun hideMenu() {
        super.hideMenu()
        // Hiding only runs the animations; the views are set to GONE only when
        // setMenuVisible(false) is called.
        startHideTopAnimation(appBarLayout!!)
        startHideBottomAnimation(bottomMenu!!)
    }

    /**
     * Visibility is forced only when hiding; showing relies on showMenu setting the views VISIBLE.
     */
    override fun setMenuVisible(visible: Boolean) {
        super.setMenuVisible(visible)
        if (!visible) {
            appBarLayout?.visibility = View.GONE
            bottomMenu?.visibility = View.GONE
        }
    }

    override fun getMtaPageId(): String {
        // Identifies this screen as the teen reading page to the base class.
        return "TeenagerReadingPage"
    }

}
