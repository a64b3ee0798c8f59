/*
 * Shows reading history as four swipeable tabs and drives one edit mode from the action bar.
 * onNewCreate sets the layout, reads the start page from the intent and builds the views. The
 * adapter creates one fragment per title and stores it in fragmentMap under that title, which is
 * how getFragment and the edit toggle reach the current page. toggleEditMode and resetEditMode
 * keep isEditing and the edit button label in step, and switching tabs or the novel page's
 * callback resets them.
 */
package com.qq.ac.android.view.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.readengine.ui.fragment.NovelHistoryFragment
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.fragment.CartoonHistoryFragment
import com.qq.ac.android.view.fragment.ComicHistoryFragment
import com.qq.ac.android.view.fragment.HistoryFragment
import com.qq.ac.android.view.fragment.InteractiveHistoryFragment
import com.qq.ac.android.view.fragment.adapter.AbsFragmentStatePagerAdapter
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.widget.AnimationTabLayout
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.control.Controller

class HistoryActivity : BaseActionBarActivity() {
    private var backButton: View? = null
    private var titleView: ThemeTextView? = null
    private var editButton: ThemeTextView? = null

    private var tabLayout: AnimationTabLayout? = null
    private var viewPager: ViewPager? = null

    private var pagerAdapter: HistoryPagerAdapter? = null

    /**
     * True while the current page is in edit mode; the edit button shows the done label while it
     * is true.
     */
    private var isEditing: Boolean = false
    private val editTag = "edit"

    private val titles = ArrayList<String>()

    /**
     * Filled by createFragmentInfo as pages are created, so its size can be below titles.size
     * until the adapter has built every page.
     */
    private val fragmentMap = hashMapOf<String, ComicBaseFragment>()

    /**
     * Flips isEditing only when the current fragment accepts it. An empty HistoryFragment gets the
     * new state through onLoginStateChanged, and a NovelHistoryFragment that has history gets it
     * through setEditMode. In every other case isEditing stays as it was and only the label is
     * refreshed from it.
     */
    private fun toggleEditMode() {
        if (fragmentMap.isEmpty()) {
            return
        }

        val position = viewPager?.currentItem ?: 0
        // Returns early while the current index has no created fragment, e.g. index 3 with only
        // three fragments in the map.
        if (position >= fragmentMap.size) {
            return
        }
        val pos = viewPager?.currentItem ?: -1
        if (pos < 0) {
            return
        }
        val fragment = getFragment(pos)
        if (fragment is HistoryFragment && fragment.isPageEmpty()) {
            isEditing = !isEditing
            fragment.onLoginStateChanged(isEditing)
        } else if (fragment is NovelHistoryFragment) {
            if (fragment.hasHistory()) {
                isEditing = !isEditing
                fragment.setEditMode(isEditing)
            }
        }

        if (isEditing) {
            editButton?.text = "完成"
        } else {
            editButton?.text = "编辑"
        }
    }

    /**
     * Finds a page's fragment through the title at that index; returns null past the end of titles
     * or when that title's fragment has not been created.
     */
    private fun getFragment(position: Int): ComicBaseFragment? {
        if (position >= titles.size) {
            return null
        } else {
            val title = titles[position]
            return fragmentMap[title]
        }
    }

    /**
     * getIntentData overwrites this before use; with no extra the start page becomes 0, the first
     * tab.
     */
    private var defaultPage = 1

    private val comicTitle = "漫画"
    private val cartoonTitle = "漫剧"
    private val novelTitle = "小说"
    private val interactiveTitle = "互动漫画"


    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    override fun isReportTrace(): Boolean {
        return false
    }

    private fun getIntentData() {
        defaultPage = intent.getIntExtra("HISTORY_DEFAULT_PAGE", 0)
    }

    private fun initView() {
        backButton = findViewById(com.qq.ac.android.R.id.btn_actionbar_back)
        titleView = findViewById(com.qq.ac.android.R.id.tv_actionbar_title)
        editButton = findViewById(com.qq.ac.android.R.id.actionbar_edit)

        tabLayout = findViewById(com.qq.ac.android.R.id.bar)
        viewPager = findViewById(com.qq.ac.android.R.id.viewpager)
        titleView?.text = "历史"

        //初始化Fragment集合
        titles.add(comicTitle)
        titles.add(cartoonTitle)
        titles.add(novelTitle)
        titles.add(interactiveTitle)
        pagerAdapter = HistoryPagerAdapter(this, mFragmentManager)

        // With four pages, a limit of 3 keeps every other page within range of the current one.
        viewPager?.offscreenPageLimit = 3
        viewPager?.adapter = pagerAdapter
        // Page indexes are used as indexes into titles, so the adapter data and the tab order must
        // both follow titles.
        pagerAdapter?.setDataList(titles)
        pagerAdapter?.notifyDataSetChanged()

        tabLayout?.addTab(comicTitle)
        tabLayout?.addTab(cartoonTitle)
        tabLayout?.addTab(novelTitle)
        tabLayout?.addTab(interactiveTitle)
        viewPager!!.addOnPageChangeListener(pageChangeListener)
        tabLayout?.setTabClick { position, _ ->
            viewPager!!.setCurrentItem(position, true)
        }
        tabLayout?.selectTab(defaultPage, false)

        backButton?.setOnClickListener {
            finish()
        }

        // Toggles first, then reports the click with the current page's fragment as page info and
        // editTag as both event type and category.
        editButton?.setOnClickListener {
            toggleEditMode()
            val builder = ReportBuilder()
            BeaconReportUtil.reportPageClick(
                builder.withPageInfo(getFragment(viewPager?.currentItem ?: 0))
                    .withEventType(editTag)
                    .withCategoryName(editTag)
            )
        }

        // Runs after the adapter and listener are set, so the start page is shown without
        // animation and the tab strip matches it.
        viewPager?.setCurrentItem(defaultPage, false)
    }

    fun resetEditMode() {
        isEditing = false
        editButton?.text = "编辑"
    }

    /**
     * Indexes follow the titles order built in initView: 0 comic, 1 cartoon, 2 novel, 3
     * interactive.
     */
    fun isCartoonPage(): Boolean {
        return viewPager?.currentItem == 1
    }

    fun isComicPage(): Boolean {
        return viewPager?.currentItem == 0
    }

    fun isInteractivePage(): Boolean {
        return viewPager?.currentItem == 3
    }

    fun isNovelPage(): Boolean {
        return viewPager?.currentItem == 2
    }

    override val reportPageId: String get() {
        return ""
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        // Switching tabs ends edit mode and syncs the tab strip, but only for indexes that already
        // have a fragment in the map.
        override fun onPageSelected(position: Int) {
            if (position in 0 until fragmentMap.size) {
                resetEditMode()
                tabLayout?.selectTab(position)
            }
        }
    }

    inner class HistoryPagerAdapter(context: Context, fm: FragmentManager?) :
        AbsFragmentStatePagerAdapter<String>(
            context,
            fm
        ) {

        /**
         * Builds the fragment for a tab title and registers it in fragmentMap under that title;
         * the novel page also gets a PageActionCallback bound to this activity.
         */
        override fun createFragmentInfo(item: String?): FragmentInfo {
            val fragmentInfo = FragmentInfo()
            if (item == comicTitle) {
                fragmentInfo.fragment = ComicHistoryFragment()
            } else if (item == cartoonTitle) {
                fragmentInfo.fragment = CartoonHistoryFragment()
            } else if (item == novelTitle) {
                fragmentInfo.fragment = NovelHistoryFragment.newInstance(PageActionCallback(this@HistoryActivity))
            } else if (item == interactiveTitle) {
                fragmentInfo.fragment = InteractiveHistoryFragment()
            }
            // The map is cast to accept the nullable item. An unknown title leaves mFragment null,
            // so the cast throws.
            @Suppress("UNCHECKED_CAST")
            (fragmentMap as MutableMap<String?, ComicBaseFragment>)[item] = fragmentInfo.fragment as ComicBaseFragment

            return fragmentInfo
        }

        /**
         * Passed to the novel fragment: start clears the activity's edit mode, and isActive is
         * true only while the novel tab is current.
         */
        inner class PageActionCallback(private val activity: HistoryActivity) : Controller {
            override fun start() {
                activity.resetEditMode()
            }

            override fun isActive(): Boolean {
                return activity.isNovelPage()
            }
        }
    }

    /**
     * While editing, back goes through toggleEditMode instead of closing the screen.
     */
    override fun onBackPressed() {
        if (isEditing) {
            toggleEditMode()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Notifies SilentCallMonitor of each user interaction before the default handling.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * The layout must be set before initView looks up views, and the intent must be read first so
     * that initView selects the requested start page.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(com.qq.ac.android.R.layout.activity_history)
        getIntentData()
        initView()
    }

    companion object
}
