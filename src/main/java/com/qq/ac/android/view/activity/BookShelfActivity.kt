/*
 * Hosts a three-tab bookshelf (comic, animation, novel) in a ViewPager whose pages are fragments
 * built by an inner adapter. The adapter records each fragment it creates in fragmentList. The
 * activity indexes that list with currentIndex to forward edit-mode requests and analytics events
 * to the visible page. Tab clicks, swipes and one-shot SharedPreferences jump flags all select a
 * page, and selecting a page restyles the tab headers and turns edit mode off. The edit button
 * toggles editMode only when the user is logged in and the current page's list is not empty.
 */
package com.qq.ac.android.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.qq.ac.android.R
import com.qq.ac.android.library.common.DoubleClickExitHelper
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.library.util.SharedPrefUtil
import com.qq.ac.android.mtareport.util.PageIdResolver
import com.qq.ac.android.view.fragment.BookShelfCartoonFragment
import com.qq.ac.android.view.fragment.BookShelfComicFragment
import com.qq.ac.android.view.fragment.BookShelfNovelFragment
import com.qq.ac.android.view.fragment.adapter.AbsFragmentStatePagerAdapter
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.ThemeTextView
import androidx.viewpager.widget.ViewPager

class BookShelfActivity : BaseActionBarActivity(), View.OnClickListener {

    @BindView
    lateinit var topSystemLayout: View
    @BindView
    lateinit var titleView: View
    @BindView
    lateinit var titleLayoutComic: RelativeLayout
    @BindView
    lateinit var titleComic: ThemeTextView
    @BindView
    lateinit var titleLineComic: ThemeRelativeLayout
    @BindView
    lateinit var titleLayoutCartoon: RelativeLayout
    @BindView
    lateinit var titleCartoon: ThemeTextView
    @BindView
    lateinit var titleLineCartoon: ThemeRelativeLayout
    @BindView
    lateinit var titleLayoutNovel: RelativeLayout
    @BindView
    lateinit var titleNovel: ThemeTextView
    @BindView
    lateinit var titleLineNovel: ThemeRelativeLayout
    @BindView
    lateinit var editContainer: RelativeLayout
    @BindView
    lateinit var btnEdit: ThemeTextView
    @BindView
    lateinit var viewPager: ViewPager

    /**
     * Activity-level edit flag. The button text follows it, but fragments are told separately
     * through enterEditMode and exitEditMode.
     */
    private var editMode: Boolean = false
    /**
     * Order sets tab positions: 0 comic, 1 animation, 2 novel. This matches the indexes hard-coded
     * in onClick, updateTabStyles and handleJumpFlags.
     */
    private lateinit var titleList: List<String>
    private lateinit var bookShelfAdapter: BookShelfPagerAdapter
    /**
     * Filled by the adapter as it builds fragments. Lookups by currentIndex rely on it filling in
     * the same order as titleList.
     */
    private var fragmentList: ArrayList<Fragment> = ArrayList()
    private val comicTabName = "漫画"
    private val cartoonTabName = "动画"
    private val novelTabName = "小说"

    /**
     * Tab whose fragment receives edit commands; only updateTabStyles changes it.
     */
    private var currentIndex: Int = 0

    override fun onNewCreate(bundle: Bundle?) {
        setContentView(R.layout.activity_bookshelf)
        ButterKnife.bind(this@BookShelfActivity)
        titleList = listOf(comicTabName, cartoonTabName, novelTabName)
        // Reset before initViews so the adapter appends into a fresh list.
        fragmentList = ArrayList()
        initViews()
    }

    private fun initViews() {
        adjustTopLayout()
        titleLayoutComic.setOnClickListener(this)
        titleLayoutCartoon.setOnClickListener(this)
        titleLayoutNovel.setOnClickListener(this)
        titleComic.setOnClickListener(this)
        titleCartoon.setOnClickListener(this)
        titleNovel.setOnClickListener(this)
        editContainer.setOnClickListener(this)
        btnEdit.setOnClickListener(this)
        val supportFragmentManager = supportFragmentManager
        bookShelfAdapter = BookShelfPagerAdapter(this, supportFragmentManager)
        viewPager.adapter = bookShelfAdapter
        // A limit of 2 on either side keeps all three pages within the retained range, whichever
        // page is shown.
        viewPager.offscreenPageLimit = 2
        viewPager.currentItem = 0
        bookShelfAdapter.setDataList(titleList)
        bookShelfAdapter.notifyDataSetChanged()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                checkLastChildId()
            }

            override fun onPageSelected(position: Int) {
                updateTabStyles(position)
                childPageSelected()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Styles the first tab at start; editMode is still false here, so nothing is exited.
        updateTabStyles(0)
    }

    private fun adjustTopLayout() {
        // From API 19, a spacer as tall as the status bar is shown at the top and the title is
        // pushed down by the same height. Below that, the title sits at the top with no margin.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            topSystemLayout.visibility = View.VISIBLE
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight(this))
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            topSystemLayout.layoutParams = params
            val params1 = titleView.layoutParams as RelativeLayout.LayoutParams
            params1.topMargin = ScreenUtil.getStatusBarHeight()
            titleView.layoutParams = params1
        } else {
            val params = titleView.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = 0
            titleView.layoutParams = params
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a flag set while this activity is in the background takes
        // effect when it returns.
        handleJumpFlags()
    }

    /**
     * Each flag is one-shot and is cleared once read. Checks run in order, so if the comic and
     * novel flags are both set, the pager ends on page 2.
     */
    private fun handleJumpFlags() {
        if (SharedPrefUtil.getBoolean("GO_COMIC_BOOKSHELF", false)) {
            viewPager.currentItem = 0
            SharedPrefUtil.putBoolean("GO_COMIC_BOOKSHELF", false)
        }
        if (SharedPrefUtil.getBoolean("GO_CARTOON_BOOKSHELF", false)) {
            viewPager.currentItem = 1
            SharedPrefUtil.putBoolean("GO_CARTOON_BOOKSHELF", false)
        }
        if (SharedPrefUtil.getBoolean("GO_NOVEL_BOOKSHELF", false)) {
            viewPager.currentItem = 2
            SharedPrefUtil.putBoolean("GO_NOVEL_BOOKSHELF", false)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.title_layout_comic, R.id.title_comic -> viewPager.currentItem = 0
            R.id.title_layout_cartoon, R.id.title_cartoon -> viewPager.currentItem = 1
            R.id.title_layout_novel, R.id.title_novel -> viewPager.currentItem = 2
            R.id.edit_container, R.id.btn_edit -> {
                // Edit toggling is ignored for logged-out users and when canToggleEdit reports the
                // current page's list empty.
                if (!LoginManager.isLogin()) return
                if (canToggleEdit()) return
                editMode = !editMode
                // Entering updates the button before the fragment; leaving tells the fragment
                // first, then relabels the button.
                if (editMode) {
                    updateEditButton()
                    enterEditMode()
                } else {
                    exitEditMode()
                    updateEditButton()
                }
            }
        }
    }

    /**
     * Returns the current fragment's isListEmpty result, or false for any other fragment type. A
     * true result blocks the toggle in onClick.
     */
    private fun canToggleEdit(): Boolean {
        val fragment = fragmentList[currentIndex]
        return if (fragment is BookShelfComicFragment) {
            fragment.isListEmpty()
        } else if (fragment is BookShelfCartoonFragment) {
            fragment.isListEmpty()
        } else if (fragment is BookShelfNovelFragment) {
            fragment.isListEmpty()
        } else false
    }

    /**
     * Forwards to whichever bookshelf fragment sits at currentIndex and reports an edit event
     * tagged for that tab.
     */
    private fun enterEditMode() {
        val fragment = fragmentList[currentIndex]
        if (fragment is BookShelfComicFragment) {
            fragment.enterEditMode()
            ReportUtil.reportEvent("BookShelfPage", -1, "201", -1, "20100", -1, "{action:{name:\"bookshelf/edit\"}}", null, null)
        } else if (fragment is BookShelfCartoonFragment) {
            fragment.enterEditMode()
            ReportUtil.reportEvent("BookShelfPage", -1, "202", -1, "20200", -1, "{action:{name:\"bookshelf/edit\"}}", null, null)
        } else if (fragment is BookShelfNovelFragment) {
            fragment.enterEditMode()
            ReportUtil.reportEvent("BookShelfPage", -1, "203", -1, "20300", -1, "{action:{name:\"bookshelf/edit\"}}", null, null)
        }
    }

    private fun exitEditMode() {
        // Returns quietly if the fragments are not built yet or currentIndex is past the end of
        // the list.
        if (fragmentList.isEmpty() || currentIndex >= fragmentList.size) return
        val fragment = fragmentList[currentIndex]
        if (fragment is BookShelfComicFragment) {
            fragment.exitEditMode()
            ReportUtil.reportEvent("BookShelfPage", -1, "201", -1, "20100", -1, "{action:{name:\"bookshelf/edit/finish\"}}", null, null)
        } else if (fragment is BookShelfCartoonFragment) {
            fragment.exitEditMode()
            ReportUtil.reportEvent("BookShelfPage", -1, "202", -1, "20200", -1, "{action:{name:\"bookshelf/edit/finish\"}}", null, null)
        } else if (fragment is BookShelfNovelFragment) {
            fragment.exitEditMode()
            ReportUtil.reportEvent("BookShelfPage", -1, "203", -1, "20300", -1, "{action:{name:\"bookshelf/edit/finish\"}}", null, null)
        }
    }

    /**
     * Clears only the flag and the button label; it does not call exitEditMode on any fragment.
     */
    fun resetEditMode() {
        editMode = false
        updateEditButton()
    }

    private fun updateEditButton() {
        if (editMode) {
            // Label reads Done while editing and Edit otherwise.
            btnEdit.text = "完成"
        } else {
            btnEdit.text = "编辑"
        }
    }

    val isEditMode: Boolean
        get() = editMode

    private fun updateTabStyles(position: Int) {
        // Exit runs before currentIndex moves, so the page being left, not the new one, leaves
        // edit mode; resetEditMode then clears the flag. Example: editing tab 0 and swiping to 1
        // calls exitEditMode on the comic fragment, then labels the button Edit.
        if (editMode) exitEditMode()
        currentIndex = position
        resetEditMode()
        // The selected tab gets text type 2 and a visible underline; the others get type 3 and an
        // invisible underline. Positions outside 0 to 2 change no styles.
        when (position) {
            0 -> {
                titleComic.setTextType(2)
                titleCartoon.setTextType(3)
                titleNovel.setTextType(3)
                titleLineComic.visibility = View.VISIBLE
                titleLineCartoon.visibility = View.INVISIBLE
                titleLineNovel.visibility = View.INVISIBLE
            }
            1 -> {
                titleComic.setTextType(3)
                titleCartoon.setTextType(2)
                titleNovel.setTextType(3)
                titleLineComic.visibility = View.INVISIBLE
                titleLineCartoon.visibility = View.VISIBLE
                titleLineNovel.visibility = View.INVISIBLE
            }
            2 -> {
                titleComic.setTextType(3)
                titleCartoon.setTextType(3)
                titleNovel.setTextType(2)
                titleLineComic.visibility = View.INVISIBLE
                titleLineCartoon.visibility = View.INVISIBLE
                titleLineNovel.visibility = View.VISIBLE
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The Back key's result comes wholly from DoubleClickExitHelper; the base handler sees
        // only other keys.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            DoubleClickExitHelper.onKeyDown(keyCode, event)
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Uses viewPager.currentItem, not currentIndex, and returns an empty id before any fragment
     * exists.
     */
    override fun getChildPageId() = if (fragmentList.isNotEmpty()) PageIdResolver.resolvePageId(fragmentList[viewPager.currentItem]) else ""

    override fun isReportTrace() = false

    private inner class BookShelfPagerAdapter(context: Context, fragmentManager: FragmentManager) : AbsFragmentStatePagerAdapter<String>(context, fragmentManager) {
        /**
         * Maps each tab title to a new fragment of the matching type and appends it to the outer
         * fragmentList. That list's order therefore follows creation order.
         */
        override fun createFragmentInfo(title: String): AbsFragmentStatePagerAdapter.FragmentInfo {
            val item = AbsFragmentStatePagerAdapter.FragmentInfo()
            if (title == comicTabName) {
                item.fragment = BookShelfComicFragment()
            } else if (title == cartoonTabName) {
                item.fragment = BookShelfCartoonFragment()
            } else if (title == novelTabName) {
                item.fragment = BookShelfNovelFragment()
            }
            fragmentList.add(item.fragment)
            return item
        }

        /**
         * No intent is supplied for any tab.
         */
        override fun createIntent(title: String, position: Int): Intent? {
            return null
        }
    }
}
