/*
 * Hosts a two-page shelf, with reading history on page 0 and collected novels on page 1, and an
 * action bar whose edit button puts the visible page into edit mode. The pager adapter creates
 * both fragments and keeps the activity's fragment fields pointing at the instances the pager
 * actually attaches. The resume, edit and page-change paths then all act on those fragments. Tab
 * clicks move the pager, page selection updates the tab view and refreshes the selected fragment,
 * and a scroll state change or a back press while editing clears edit mode on both fragments.
 */
package com.qq.ac.android.readengine.ui.activity

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.R
import com.qq.ac.android.library.manager.ThemeManager
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.StatusBarUtil
import com.qq.ac.android.readengine.ui.fragment.NovelCollectionFragment
import com.qq.ac.android.readengine.ui.fragment.NovelHistoryFragment
import com.qq.ac.android.view.NovelShelfTabView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.themeview.ThemeIcon

class NovelShelfActivity : BaseActionBarActivity(), View.OnClickListener {

    private var actionBar: View? = null
    private var backButton: View? = null
    private var editButton: ThemeIcon? = null
    private var tabView: NovelShelfTabView? = null
    private var viewPager: ViewPager? = null

    private var pagerAdapter: MyPagerAdapter? = null
    private var pageChangeListener: PageChangeListener? = null

    /**
     * True while the visible page is editing; flipped only when that page has items, and reset by
     * exitEditMode.
     */
    private var editMode = false
    /**
     * Set in the adapter's init, then replaced in instantiateItem by the fragment the pager
     * attaches, which may be a restored instance.
     */
    private var historyFragment: NovelHistoryFragment? = null
    private var collectionFragment: NovelCollectionFragment? = null

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_novel_shelf)
        initViews()
        setupViewPager()
    }

    override fun onResume() {
        super.onResume()
        // Both fragments are synced on every resume, not just the visible one. The tab view is
        // then redrawn from the pager's page, and a null or non-zero page shows the collection
        // tab.
        historyFragment?.syncNovelIds()
        collectionFragment?.syncNovelIds()
        when (viewPager?.currentItem) {
            0 -> tabView?.showHistoryTab()
            else -> tabView?.showCollectionTab()
        }
    }

    override fun onBackPressed() {
        if (editMode) {
            exitEditMode()
        } else {
            super.onBackPressed()
        }
    }

    private fun initViews() {
        actionBar = findViewById(R.id.actionbar)
        backButton = findViewById(R.id.actionbar_back)
        editButton = findViewById(R.id.actionbar_edit) as ThemeIcon
        tabView = findViewById(R.id.view_tab) as NovelShelfTabView
        viewPager = findViewById(R.id.viewpager) as ViewPager

        backButton?.setOnClickListener(this)
        editButton?.setOnClickListener(this)
        tabView?.setTabClickListener(this)

        // Runs after actionBar is looked up, because it resizes that view.
        adjustStatusBar()
    }

    // On KitKat and newer the action bar extends under the status bar
    private fun adjustStatusBar() {
        val lp = actionBar?.layoutParams
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With density 2, dp2px(44) gives 88 px, so a 48 px status bar makes the bar 136 px
            // tall. The matching 48 px top padding keeps its content below the status bar.
            lp?.height = ScreenUtil.dp2px(this, 44f) + ScreenUtil.getStatusBarHeight(this)
            actionBar?.setPadding(0, ScreenUtil.getStatusBarHeight(this), 0, 0)
            // Only the theme named theme_night passes false to setLightStatusBar; every other
            // theme passes true.
            if (ThemeManager.getInstance().getThemeName() == "theme_night") {
                StatusBarUtil.setLightStatusBar(this, false)
            } else {
                StatusBarUtil.setLightStatusBar(this, true)
            }
        } else {
            lp?.height = ScreenUtil.dp2px(this, 44f)
        }
        actionBar?.layoutParams = lp
    }

    private fun setupViewPager() {
        // Guarded so the adapter and listener are created and registered once; a repeat call does
        // nothing.
        if (pagerAdapter == null) {
            pagerAdapter = MyPagerAdapter(mFragmentManager)
            viewPager?.adapter = pagerAdapter
            pageChangeListener = PageChangeListener()
            viewPager?.addOnPageChangeListener(pageChangeListener)
            tabView?.showHistoryTab()
        }
    }

    /**
     * Acts only on the page shown. An empty page leaves editMode and the icon unchanged. Otherwise
     * editMode flips, the icon swaps between cancel and edit, and the new state goes to that
     * page's fragment.
     */
    private fun toggleEditMode() {
        when (viewPager?.currentItem) {
            0 -> {
                if (historyFragment != null) {
                    val hasItems = historyFragment?.hasItems()!!
                    if (hasItems) {
                        editMode = !editMode
                        if (editMode) {
                            editButton?.setImageResource(R.drawable.actionbar_cancel)
                        } else {
                            editButton?.setImageResource(R.drawable.edit_orange)
                        }
                        historyFragment?.setEditMode(editMode)
                    }
                }
            }
            1 -> {
                if (collectionFragment != null) {
                    val hasItems = collectionFragment?.hasItems()!!
                    if (hasItems) {
                        editMode = !editMode
                        if (editMode) {
                            editButton?.setImageResource(R.drawable.actionbar_cancel)
                        } else {
                            editButton?.setImageResource(R.drawable.edit_orange)
                        }
                        collectionFragment?.setEditMode(editMode)
                    }
                }
            }
        }
    }

    fun isHistoryTab(): Boolean {
        return viewPager?.currentItem == 0
    }

    fun isCollectionTab(): Boolean {
        return viewPager?.currentItem == 1
    }

    /**
     * Clears edit mode on both fragments whatever page is visible, so neither page is left editing
     * after a switch.
     */
    fun exitEditMode() {
        editMode = false
        historyFragment?.setEditMode(false)
        collectionFragment?.setEditMode(false)
        editButton?.setImageResource(R.drawable.edit_orange)
    }

    /**
     * Tab clicks only move the pager; the tab highlight and refresh follow through onPageSelected.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.actionbar_back -> finish()
            R.id.actionbar_edit -> toggleEditMode()
            R.id.tab_history -> viewPager?.currentItem = 0
            R.id.tab_collection -> viewPager?.currentItem = 1
        }
    }

    /**
     * Builds both fragments up front and stores them in the activity fields; getItem serves them
     * by index, 0 for history and 1 for collection.
     */
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        private val fragmentList = arrayListOf<Fragment>()

        init {
            historyFragment = NovelHistoryFragment()
            collectionFragment = NovelCollectionFragment()
            fragmentList.add(historyFragment!!)
            fragmentList.add(collectionFragment!!)
        }

        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The superclass can return a fragment already held by the FragmentManager instead of
            // calling getItem, so the activity fields are re-pointed to whatever is attached.
            val fragment = super.instantiateItem(container, position)
            when (position) {
                0 -> historyFragment = fragment as NovelHistoryFragment
                1 -> collectionFragment = fragment as NovelCollectionFragment
            }
            return fragment
        }

        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    inner class PageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Forwards the fraction between pages, from 0 to 1, so the tab view can follow the
            // swipe.
            tabView?.setScrollOffset(positionOffset)
        }

        override fun onPageSelected(position: Int) {
            when (position) {
                0 -> {
                    tabView?.selectHistoryTab()
                    historyFragment?.refreshIfDirty()
                }
                1 -> {
                    tabView?.selectCollectionTab()
                    collectionFragment?.refreshIfDirty()
                }
            }
        }

        /**
         * Every state change, including the start of a drag, ends edit mode on both pages.
         */
        override fun onPageScrollStateChanged(state: Int) {
            exitEditMode()
        }
    }
}
