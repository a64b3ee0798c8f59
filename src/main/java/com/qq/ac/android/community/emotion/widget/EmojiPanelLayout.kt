/*
 * A white emoji panel that shows emotion pages in a ViewPager2, with one cover tab per emotion
 * type and a row of indicator dots for the pages of the selected type. addEmotionPages appends
 * each type's pages to one flat list and records the inclusive range of page indices that type
 * covers, so page positions and cover tab positions can be mapped to each other. Picking a cover
 * tab moves the pager to the first page of that type. Swiping selects the matching cover tab and
 * dot, and isPageSwitching keeps the tab listener from moving the pager again. addEmotionPages
 * does not notify the adapter, so notifyPagesChanged is needed before new pages appear.
 */
package com.qq.ac.android.community.emotion.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Range
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.qq.ac.android.R
import com.qq.ac.android.community.emotion.EmotionEditor
import com.qq.ac.android.community.emotion.EmotionUtil
import com.qq.ac.android.community.emotion.data.ContentSize
import com.qq.ac.android.community.emotion.data.EmotionPage
import com.qq.ac.android.community.emotion.data.EmotionType
import com.qq.ac.android.adapter.CommonViewHolder
import com.qq.ac.android.thirdlibs.multitype.ClickItemDelegate as ItemViewClickDelegate
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.dip2px
import com.qq.ac.android.view.themeview.ThemeIcon

/**
 * 表情面板布局
 */
class EmojiPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val viewPager: ViewPager2
    private val indicatorTabLayout: IndicatorTabLayout
    private val emojiCoverTabLayout: EmojiCoverTabLayout
    private val deleteIcon: ThemeIcon
    /**
     * Pages of every added type, in the order the types were added; the adapter reads this list
     * directly.
     */
    private val pages = mutableListOf<EmotionPage>()
    private var onItemClickListener: ItemViewClickDelegate.OnItemClickListener<String>? = null
    /**
     * Set only while onPageSelected syncs the cover tab, so onTabSelected neither moves the pager
     * nor reports during that sync.
     */
    private var isPageSwitching: Boolean = false
    var onDataReportListener: EmotionEditor.OnDataReportListener? = null
    /**
     * Pages added so far, which is also the first index of the next type's range.
     */
    private var totalPageCount = 0
    /**
     * One inclusive range of page indices per cover tab, in tab order; types of 3 and 2 pages give
     * [0,2] and [3,4].
     */
    private val rangeGroup = ArrayList<Range<Int>>(7)
    /**
     * Converted by name with valueOf to the emoji library's ContentSize when text is built, so
     * both enums need the same constant names.
     */
    var contentSize: ContentSize = ContentSize.INPUT


    /**
     * Each item is a full-size EmotionPageView bound to one entry of pages.
     */
    private val viewPager2Adapter = object : RecyclerView.Adapter<CommonViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
            val pageView = EmotionPageView(parent.context)
            pageView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return CommonViewHolder(pageView)
        }

        override fun getItemCount(): Int {
            return pages.size
        }

        override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            val page = pages[position]
            val emojiPageView = holder.itemView as EmotionPageView
            // The listener is read at bind time, so a page keeps whatever listener was set when it
            // was bound.
            emojiPageView.bindData(page, onItemClickListener)
        }
    }

    init {
        View.inflate(context, R.layout.emoji_panel_layout, this)
        setBackgroundColor(resources.getColor(R.color.white))
        // 底部多留一个padding
        setPadding(0, 0, 0, 15.dip2px())
        viewPager = findViewById(R.id.vp_emoji_page)
        indicatorTabLayout = findViewById(R.id.tl_indicator)
        emojiCoverTabLayout = findViewById(R.id.tl_emoji_cover)
        deleteIcon = findViewById(R.id.emotion_delete)
        viewPager.adapter = viewPager2Adapter
        setupTabListener()
        setupPageListener()
    }

    /**
     * 不同类型的表情页面需要调用该方法构建
     */
    fun addEmotionPages(type: EmotionType) {
        // Each type sets its own grid size through its row and column.
        val buildPages = EmotionUtil.buildPages(context, type, type.row, type.column)
        this.pages.addAll(buildPages)
        // Needs at least one built page; otherwise upper falls below lower and Range.create
        // throws.
        val range = Range.create(totalPageCount, totalPageCount + buildPages.size - 1)
        totalPageCount += buildPages.size
        rangeGroup.add(range)
        // The tab is added in the same order as its range, so tab i matches rangeGroup[i].
        emojiCoverTabLayout.addTypeTab(type)
    }

    private fun setupTabListener() {
        emojiCoverTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            @SuppressLint("ResourceType")
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.run {
                    // A user pick jumps without animation to the type's first page and reports the
                    // tag as an EmotionType. A sync from a swipe skips both, but the dots are
                    // still rebuilt for the new type.
                    if (!isPageSwitching) {
                        val newVpGridPagePos = getRangeStart(this.position)
                        LogUtil.i("onTabSelected ===>", "newVpGridPagePos:$newVpGridPagePos")
                        viewPager.setCurrentItem(newVpGridPagePos, false)
                        onDataReportListener?.onDataReport(this.tag as EmotionType)
                    }
                    //设置指示器tab栏
                    rebuildIndicator(this.position)
                    view.setBackgroundResource(R.drawable.shape_emoji_tab_cover_bg)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.run {
                    // Assumes every cover tab has a custom view, since the !! throws otherwise.
                    customView!!.isSelected = false
                    view.setBackgroundResource(R.color.full_transparent)
                }
            }
        })
    }

    private fun setupPageListener() {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                LogUtil.i("onPageSelected ===>", "position:$position")
                //设置indicator点
                isPageSwitching = true
                val tabPosition = getCoverPosition(position)
                // The cover tab changes only when the page crosses into another type's range.
                // Within one type, only the dot moves.
                if (tabPosition != emojiCoverTabLayout.selectedTabPosition) {
                    val coverTab = emojiCoverTabLayout.getTabAt(tabPosition)
                    if (null != coverTab) {
                        coverTab.select()
                        onDataReportListener?.onDataReport(coverTab.tag as EmotionType)
                    } else {
                        return
                    }
                }
                selectIndicatorTab(position)
                isPageSwitching = false
            }
        })
    }

    fun notifyPagesChanged(){
        viewPager2Adapter.notifyDataSetChanged()
    }

    /**
     * Linear search for the range holding the page. Page 4 with [0,2] and [3,4] gives 1, and a
     * page in no range gives 0.
     */
    private fun getCoverPosition(pagePos: Int): Int {
        for (i in rangeGroup.indices) {
            if (rangeGroup[i].contains(pagePos)) {
                return i
            }
        }
        return 0
    }

    /**
     * An index with no range is swallowed and yields page 0.
     */
    private fun getRangeStart(coverPosition: Int): Int {
        try {
            return rangeGroup[coverPosition].lower
        } catch (e: Exception) {
        }
        return 0
    }

    /**
     * 根据表情类型tab位置，重新构建indicatorTabLayout tab
     */
    private fun rebuildIndicator(coverPos: Int) {
        // Adds one dot per page of the type and selects the dot at the current item's offset in
        // the range. Range [3,4] with current item 4 gives two dots with the second selected, and
        // an item outside the range selects none.
        indicatorTabLayout.removeAllTabs()
        val range = rangeGroup[coverPos]
        val vpCurrentPos = viewPager.currentItem
        val selectPagePos = vpCurrentPos - range.lower
        for ((index, _) in IntRange(range.lower, range.upper).withIndex()) {
            indicatorTabLayout.addIndicatorTab()
            if (index == selectPagePos) {
                indicatorTabLayout.getTabAt(selectPagePos)?.select()
            }
        }
    }

    /**
     * 根据页号，选中indicatorTabLayout 对应点
     */
    private fun selectIndicatorTab(pagePos: Int) {
        // Uses the pager's current item, not pagePos, for the offset. Current item 4 in range
        // [3,4] selects dot 1.
        val coverPosition = getCoverPosition(pagePos)
        val range = rangeGroup[coverPosition]
        val vPCurrentPos = viewPager.currentItem
        val selectPos = vPCurrentPos - range.lower
        indicatorTabLayout.getTabAt(selectPos)?.select()
    }

    /**
     * 设置默认选中TAB
     */
    fun setDefaultEmoji(pos: Int) {
        // Selecting runs onTabSelected, which moves the pager and reports. getTabAt returns null
        // for an index outside the tabs, so nothing happens then.
        emojiCoverTabLayout.getTabAt(pos)?.select()
    }

    fun setupWithEditTex(editor: EditText) {
        deleteIcon.setOnClickListener {
            // Sends only a key-down DEL, and only when the editor has focus.
            if (editor.isFocused) {
                editor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }
        }
        onItemClickListener = object : ItemViewClickDelegate.OnItemClickListener<String> {
            override fun onItemClick(position: Int, item: String) {
                // Inserts the item at the cursor in the plain text and rebuilds the whole text as
                // emotion text. The cursor then goes after the insert, clamped to the new length
                // because the rebuilt text can be shorter. Cursor 5 with a 4-character item gives
                // 9.
                val index = editor.selectionStart
                val builder = StringBuilder(editor.text.toString())
                builder.insert(index, item)
                editor.setText(com.qq.ac.emoji.core.EmotionUtil.buildEmotionText(context, com.qq.emoji.bean.ContentSize.valueOf(contentSize.name), builder.toString()))
                val setSelection = index + item.length
                editor.setSelection(if (TextUtils.isEmpty(editor.text)) 0 else if (setSelection > editor.text.length) editor.text.length else setSelection)
            }
        }
    }
}
