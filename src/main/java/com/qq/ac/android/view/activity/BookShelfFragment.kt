/*
 * Hosts a book-shelf screen whose top tab strip and ViewPager show one child page per shelf type,
 * with a shared edit button acting on whichever page is current. Setup must run in order:
 * onCreateView binds the views, then initTabs builds titleList from a preference flag and wires
 * the tabs, then setupViewPager gives that list to the adapter. The adapter creates each child by
 * title and caches it in fragments, keyed by the same title string that currentTitle holds. Edit
 * toggling, lock checks, exit-on-switch and the per-tab selection queries all look up the current
 * child through that map. Each time the screen is shown, it may rebuild the tabs, then applies
 * one-shot jump flags from preferences and refreshes the CARTOON page.
 */
package com.qq.ac.android.view.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.R
import com.qq.ac.android.bookshelf.cartoon.view.BookShelfCartoonFragment
import com.qq.ac.android.bookshelf.comic.view.BookShelfComicFragment
import com.qq.ac.android.bookshelf.drama.BookShelfComicDramaFragment
import com.qq.ac.android.bookshelf.brivanex.BookShelfBrivaNexFragment
import com.qq.ac.android.bookshelf.shortvideo.ShortVideoCollectionFragment
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ScreenNotchUtils
import com.qq.ac.android.view.fragment.BookShelfNovelFragment
import com.qq.ac.android.view.fragment.adapter.AbsFragmentStatePagerAdapter
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import com.qq.ac.android.view.tablayout.TopTabLayout
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * State is shared by key: currentTitle, titleList entries, the adapter's dispatch and the
 * fragments map all use ShelfTypeEnum titles, so a page is found by its title string rather than
 * by its position.
 */
class BookShelfFragment : ComicBaseFragment(), View.OnClickListener {

    // 顶部 Tab 布局
    lateinit var topTabLayout: TopTabLayout
    // 多页切换的 ViewPager
    lateinit var viewPager: ViewPager
    // 编辑按钮
    lateinit var btnEdit: ThemeTextView
    // 标题栏布局容器
    lateinit var titleLayout: RelativeLayout
    // Tab 所在的横向滚动视图
    lateinit var horizontalScrollView: HorizontalScrollView
    // 状态栏高度（沉浸式顶部适配）
    private var statusBarHeight = 0

    // ViewPager 页面适配器
    private lateinit var bookShelfAdapter: BookShelfPagerAdapter

    // 按 Tab 标题缓存的子 Fragment
    private val fragments = mutableMapOf<String, Fragment>()

    // 是否处于编辑模式
    private var editMode = false
    // 当前展示的 Tab 标题
    private var currentTitle: String = ""
    // Tab 标题列表
    private lateinit var titleList: List<String>
    // Fragment 根视图
    private lateinit var rootView: View

    // 是否显示短视频 Tab
    private var hasShortVideoTab = false

    // 书架 Tab 类型，提供 title/index 映射
    enum class ShelfTypeEnum(val title: String, val index: Int) {
        /**
         * The title string is the lookup key throughout this class, so titles must stay distinct;
         * positions are never taken from index, because the actual tab position depends on whether
         * SHORT_VIDEO is present.
         */
        COMIC("漫画", 0),
        COMIC_DRAMA("漫剧", 1),
        INTERACTIVE_READ("穿书互动", 2),
        CARTOON("动画", 3),
        SHORT_VIDEO("短视频", 4),
        NOVEL("小说", 5);
    }

    // 管理子页面创建与缓存
    private inner class BookShelfPagerAdapter(context: Context, fm: FragmentManager) :
        AbsFragmentStatePagerAdapter<String>(context, fm) {
        /**
         * Called by the adapter with a tab title; a matching title yields a new child page of the
         * matching type.
         */
        override fun createFragmentInfo(s: String?): FragmentInfo {
            val fragmentInfo = FragmentInfo()
            when (s) {
                ShelfTypeEnum.COMIC.title -> fragmentInfo.fragment = BookShelfComicFragment()
                ShelfTypeEnum.COMIC_DRAMA.title -> fragmentInfo.fragment = BookShelfComicDramaFragment()
                ShelfTypeEnum.CARTOON.title -> fragmentInfo.fragment = BookShelfCartoonFragment()
                ShelfTypeEnum.INTERACTIVE_READ.title -> fragmentInfo.fragment = BookShelfBrivaNexFragment()
                ShelfTypeEnum.SHORT_VIDEO.title -> fragmentInfo.fragment = ShortVideoCollectionFragment()
                ShelfTypeEnum.NOVEL.title -> fragmentInfo.fragment = BookShelfNovelFragment()
            }
            // Caches the child under its title (a null title goes under an empty key); if the
            // adapter asks again for the same title, the newer instance replaces the older one in
            // the map.
            fragments[s ?: ""] = fragmentInfo.fragment
            return fragmentInfo
        }
    }

    /**
     * 刷新动画书架数据（外层显示时调用）
     */
    private fun refreshCartoonShelf() {
        // Does nothing until the adapter has created the CARTOON page, because only created pages
        // are in the map.
        val f = fragments[ShelfTypeEnum.CARTOON.title]
        if (f is com.qq.ac.android.bookshelf.cartoon.view.BookShelfCartoonFragment) {
            f.requestData()
        }
    }

    // 上报页面信息取自当前子页面
    override val reportPageId: String
        get() = getCurrentFragment()?.reportPageId ?: ""

    override val reportPageRefer: String
        get() = getCurrentFragment()?.reportPageRefer ?: ""

    override fun autoReport(): Boolean = false

    /**
     * 拿到当前正在显示的子 Fragment
     */
    private fun getCurrentFragment(): ComicBaseFragment? {
        // reportPageId can be read before setupViewPager has assigned the adapter, so the
        // isInitialized check returns null then and the report values fall back to empty strings.
        return if (::bookShelfAdapter.isInitialized) bookShelfAdapter.getCurrentFragment() as? ComicBaseFragment else null
    }

    /**
     * The views are bound here so that onViewCreated and every later method can use the lateinit
     * view fields.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = inflater.inflate(R.layout.activity_bookshelf, container, false)
        initView()
        return rootView
    }

    /**
     * initTabs must come first: it assigns titleList, which setupViewPager passes to the adapter,
     * and touching that lateinit property earlier would throw.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initTabs()
        setupViewPager()
    }

    /**
     * 构建 Tab 与监听
     */
    private fun initTabs() {
        // 读取短视频显示开关：仅状态为 2 展示
        hasShortVideoTab = AppPreferences.getVideoFeedOpenState() == 2

        // This local list shadows the property. With SHORT_VIDEO off there are five titles and
        // NOVEL sits at position 4; with it on there are six and NOVEL moves to 5.
        val titleList = mutableListOf<String>()
        titleList.add(ShelfTypeEnum.COMIC.title)
        titleList.add(ShelfTypeEnum.COMIC_DRAMA.title)
        titleList.add(ShelfTypeEnum.INTERACTIVE_READ.title)
        titleList.add(ShelfTypeEnum.CARTOON.title)
        if (hasShortVideoTab) {
            titleList.add(ShelfTypeEnum.SHORT_VIDEO.title)
        }
        titleList.add(ShelfTypeEnum.NOVEL.title)
        // The property gets a read-only copy, so later rebuilds replace the list instead of
        // changing it in place.
        this.titleList = titleList.toList()

        // Tab 宽度与左右留白调整
        topTabLayout.setTabLeftMargin(1)
        topTabLayout.setTabReserveWidth(8)
        topTabLayout.selectIndex(0).setTitles(*titleList.toTypedArray()).bindViewPager(viewPager)

        // 绑定点击后滚动到可视中心
        for (i in titleList.indices) {
            // Each listener captures its own i, so a click selects that page and then centres the
            // clicked tab view.
            topTabLayout.setTabClickListener(i) { view ->
                viewPager.setCurrentItem(i)
                scrollTabToCenter(horizontalScrollView, view)
            }
        }
    }

    /**
     * 将指定 Tab 滚动到水平滚动视图中心
     */
    private fun scrollTabToCenter(scrollView: HorizontalScrollView, tabView: View) {
        val tabLeft = tabView.left
        val tabWidth = tabView.width
        // Puts the tab's midpoint at the scroll view's midpoint. Example: left 300, width 100,
        // scroll view 400 wide gives 300 − 200 + 50 = 150; tabs near the start give negative
        // values, which the scroll view clamps to its bounds.
        val centerX = tabLeft - scrollView.width / 2 + tabWidth / 2
        scrollView.smoothScrollTo(centerX, 0)
    }

    /**
     * 初始化适配器与页面切换监听
     */
    private fun setupViewPager() {
        // 初始化沉浸式状态栏
        initImmersionBar()

        // 绑定编辑按钮事件
        btnEdit.setOnClickListener(this)

        // 注册页面切换监听，切换后重置编辑模式并上报
        bookShelfAdapter = BookShelfPagerAdapter(requireContext(), childFragmentManager)
        viewPager.adapter = bookShelfAdapter
        // Keeps up to two pages on each side of the current one alive, so their cached entries
        // stay usable for edit and refresh calls.
        viewPager.offscreenPageLimit = 2
        viewPager.currentItem = 0
        // The data list is set after the adapter is attached, and notifyDataSetChanged makes the
        // pager pick up the titles.
        bookShelfAdapter.setDataList(titleList)
        bookShelfAdapter.notifyDataSetChanged()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // A page change resets edit mode through setCurrentTab and reports the title with a
            // one-based position, so the third tab is reported as 3.
            override fun onPageSelected(position: Int) {
                setCurrentTab(position)
                val title = titleList.getOrNull(position) ?: ShelfTypeEnum.COMIC.title
                BeaconReporter.reportEntrance("书架", title, position + 1)
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // 设置默认选中项
        setCurrentTab(0)
    }

    /**
     * Clears only this fragment's flag and button text; it does not tell the child page, which
     * exitCurrentEdit does.
     */
    fun resetEditMode() {
        editMode = false
        updateEditButtonText()
    }

    fun isEditMode(): Boolean = editMode

    /**
     * These queries compare currentTitle, so they return false for every tab until setCurrentTab
     * has run and currentTitle is no longer empty.
     */
    fun isCartoonSelected(): Boolean = currentTitle == ShelfTypeEnum.CARTOON.title

    fun isComicDramaSelected(): Boolean = currentTitle == ShelfTypeEnum.COMIC_DRAMA.title

    fun isComicSelected(): Boolean = currentTitle == ShelfTypeEnum.COMIC.title

    fun isBrivaNexSelected(): Boolean = currentTitle == ShelfTypeEnum.INTERACTIVE_READ.title

    fun isNovelSelected(): Boolean = currentTitle == ShelfTypeEnum.NOVEL.title

    fun isShortVideoSelected(): Boolean = currentTitle == ShelfTypeEnum.SHORT_VIDEO.title

    /**
     * 记录当前 Tab 标题并重置编辑状态
     */
    private fun setCurrentTab(position: Int) {
        // Switching tabs takes the previous child page out of edit mode, then resets this
        // fragment's flag and button text.
        if (editMode) exitCurrentEdit()
        // The old title must still be in currentTitle when exitCurrentEdit runs, because that
        // method finds the page to exit by this key; changing the order would exit the new page
        // instead.
        currentTitle = getTitleAt(position)
        resetEditMode()
    }

    // 返回 true 时忽略编辑按钮点击
    private fun isCurrentEditLocked(): Boolean {
        // A page that has not been created yet falls to the else branch, so it never blocks the
        // edit button.
        return when (val f = fragments[currentTitle]) {
            is BookShelfComicFragment -> f.isComicEmpty()
            is BookShelfCartoonFragment -> f.isAdapterEmpty()
            is BookShelfComicDramaFragment -> f.isEmptyOrError()
            is ShortVideoCollectionFragment -> f.isAdapterEmpty
            is BookShelfNovelFragment -> f.isListEmpty()
            is BookShelfBrivaNexFragment -> f.shouldShowError()
            else -> false
        }
    }

    private fun canEnterEditMode(): Boolean {
        // The child's enterEditMode result decides whether edit mode sticks; a page missing from
        // the map refuses.
        return when (val f = fragments[currentTitle]) {
            is BookShelfComicFragment -> f.enterEditMode()
            is BookShelfCartoonFragment -> f.enterEditMode()
            is BookShelfNovelFragment -> f.enterEditMode()
            is BookShelfComicDramaFragment -> f.enterEditMode()
            is ShortVideoCollectionFragment -> f.enterEditMode()
            is BookShelfBrivaNexFragment -> f.enterEditMode()
            else -> false
        }
    }

    private fun exitCurrentEdit() {
        // Skips quietly when the current page has no cached child.
        if (fragments.isNotEmpty() && fragments.containsKey(currentTitle)) {
            when (val f = fragments[currentTitle]) {
                is BookShelfComicFragment -> f.exitEditMode()
                is BookShelfComicDramaFragment -> f.exitEditMode()
                is BookShelfCartoonFragment -> f.exitEditMode()
                is ShortVideoCollectionFragment -> f.exitEditMode()
                is BookShelfNovelFragment -> f.exitEditMode()
                is BookShelfBrivaNexFragment -> f.exitEditMode()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // 编辑按钮：切换编辑/完成状态
            R.id.btn_edit -> {
                // The login and lock checks return before the flag changes, so a blocked click
                // leaves both the state and the button text as they were.
                if (!LoginManager.isLoggedIn()) return
                if (isCurrentEditLocked()) return
                // The flag flips first. When entering, a refusal from the child flips it back
                // without touching the text; when leaving, the child exits and the text changes
                // back.
                editMode = !editMode
                if (editMode) {
                    if (!canEnterEditMode()) editMode = false else updateEditButtonText()
                } else {
                    exitCurrentEdit()
                    updateEditButtonText()
                }
            }
        }
    }

    private fun updateEditButtonText() {
        if (editMode) {
            btnEdit.text = "完成"
        } else {
            btnEdit.text = "编辑"
        }
    }

    /**
     * 处理跳转标识，跳转后清除
     */
    private fun handleJumpFlags() {
        // Each flag is checked in turn and cleared after use. If several are set, the last one
        // checked wins, so NOVEL beats COMIC. A missing title gives index −1, which coerceAtLeast
        // turns into page 0.
        if (AppPreferences.getSPValue("GO_COMIC_BOOKSHELF", false) as Boolean) {
            viewPager.currentItem = titleList.indexOf(ShelfTypeEnum.COMIC.title).coerceAtLeast(0)
            AppPreferences.putPreference("GO_COMIC_BOOKSHELF", false)
        }
        if (AppPreferences.getSPValue("GO_COMIC_DRAMA_BOOKSHELF", false) as Boolean) {
            viewPager.currentItem = titleList.indexOf(ShelfTypeEnum.COMIC_DRAMA.title).coerceAtLeast(0)
            AppPreferences.putPreference("GO_COMIC_DRAMA_BOOKSHELF", false)
        }
        if (AppPreferences.getSPValue("GO_CARTOON_BOOKSHELF", false) as Boolean) {
            viewPager.currentItem = titleList.indexOf(ShelfTypeEnum.CARTOON.title).coerceAtLeast(0)
            AppPreferences.putPreference("GO_CARTOON_BOOKSHELF", false)
        }
        if (AppPreferences.getSPValue("GO_INTERACTIVE_READ_BOOKSHELF", false) as Boolean) {
            viewPager.currentItem = titleList.indexOf(ShelfTypeEnum.INTERACTIVE_READ.title).coerceAtLeast(0)
            AppPreferences.putPreference("GO_INTERACTIVE_READ_BOOKSHELF", false)
        }
        if (AppPreferences.getSPValue("GO_SHORT_VIDEO_BOOKSHELF", false) as Boolean) {
            // SHORT_VIDEO may be absent from titleList, so here a missing tab leaves the page
            // unchanged, although the flag is still cleared.
            val shortVideoIndex = titleList.indexOf(ShelfTypeEnum.SHORT_VIDEO.title)
            if (shortVideoIndex >= 0) {
                viewPager.currentItem = shortVideoIndex
            }
            AppPreferences.putPreference("GO_SHORT_VIDEO_BOOKSHELF", false)
        }
        if (AppPreferences.getSPValue("GO_NOVEL_BOOKSHELF", false) as Boolean) {
            viewPager.currentItem = titleList.indexOf(ShelfTypeEnum.NOVEL.title).coerceAtLeast(0)
            AppPreferences.putPreference("GO_NOVEL_BOOKSHELF", false)
        }
    }

    private fun getTitleAt(position: Int): String {
        // Out-of-range positions, such as one from a stale list, are treated as the COMIC tab.
        return titleList.getOrNull(position) ?: ShelfTypeEnum.COMIC.title
    }

    /**
     * 隐藏动画书架红点
     */
    fun hideCartoonRedPoint() {
        // The position is looked up by title because the CARTOON tab index is not fixed; no red
        // point is set when the title is missing.
        val index = titleList.indexOf(ShelfTypeEnum.CARTOON.title)
        if (index >= 0) {
            topTabLayout.setRedPoint(index, false)
        }
    }

    /**
     * 显示动画书架红点
     */
    fun showCartoonRedPoint() {
        val index = titleList.indexOf(ShelfTypeEnum.CARTOON.title)
        if (index >= 0) {
            topTabLayout.setRedPoint(index, true)
        }
    }

    override fun onShow() {
        super.onShow()
        // The status bar style is applied again on every show, not only at setup.
        ImmersionBar.with(this.requireActivity()).transparentStatusBar().statusBarDarkFont(true).init()

        // 仅在开关状态变化时重建 Tab
        val newFlag = AppPreferences.getVideoFeedOpenState() == 2
        // The tabs are rebuilt only when the short-video state differs from the one used for the
        // current titleList.
        if (newFlag != hasShortVideoTab) {
            initTabs()
            bookShelfAdapter.setDataList(titleList)
            bookShelfAdapter.notifyDataSetChanged()
            // 保持当前所在 Tab
            val targetIndex = titleList.indexOf(currentTitle).takeIf { it >= 0 } ?: 0
            viewPager.currentItem = targetIndex
            // Called directly because the pager may not report a selection when the index is
            // unchanged. currentTitle still holds the old title here, so any open edit is exited
            // on the right page.
            setCurrentTab(targetIndex)
        }

        // 处理跳转标识
        handleJumpFlags()

        // 刷新动画书架数据
        refreshCartoonShelf()
    }

    override fun onHide() {
        super.onHide()
    }

    override fun onResume() {
        super.onResume()
        // 根据登录状态控制编辑按钮可见性
        if (LoginManager.isLoggedIn()) {
            btnEdit.visibility = View.VISIBLE
        } else {
            btnEdit.visibility = View.GONE
        }
    }

    /**
     * 初始化视图引用
     */
    private fun initView() {
        // All five lookups rely on these ids existing in the inflated layout; the lateinit fields
        // are only valid after this runs.
        btnEdit = rootView.findViewById(R.id.btn_edit)
        viewPager = rootView.findViewById(R.id.viewpager)
        topTabLayout = rootView.findViewById(R.id.top_tab_layout)
        titleLayout = rootView.findViewById(R.id.title_layout)
        horizontalScrollView = rootView.findViewById(R.id.horizontalScrollView)
    }

    /**
     * 初始化状态栏沉浸式
     */
    private fun initImmersionBar() {
        ImmersionBar.with(requireActivity()).transparentStatusBar().statusBarDarkFont(true).init()
        // Because the status bar is transparent, its height, including any notch, is used as top
        // padding so the title layout sits below it.
        statusBarHeight = ScreenNotchUtils.getStatusBarHeightWithNotch(activity)
        titleLayout.setPadding(0, statusBarHeight, 0, 0)
    }

}
