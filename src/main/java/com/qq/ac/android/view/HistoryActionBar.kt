/*
 * Keeps a three-tab header bar in step with a ViewPager by moving a cursor view and highlighting
 * the text of the selected tab. Tapping a tab asks the attached pager to switch pages. The pager
 * then reports the selection through the internal listener, which stores the index and repositions
 * the cursor by rewriting its left margin. An optional outer listener receives every pager
 * callback, and a selection is passed on only after the cursor has moved.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.R
import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.android.view.themeview.ThemeRelativeLayout
import com.qq.ac.android.view.themeview.ThemeTextView

class HistoryActionBar : ThemeRelativeLayout {

    /**
     * updateCursor changes the margin on this shared object and then assigns it back to the
     * cursor, so the view lays itself out again.
     */
    private var cursorLayoutParams: RelativeLayout.LayoutParams? = null
    private var firstTabMarginLeft = 0
    private var secondTabMarginLeft = 0
    private var thirdTabMarginLeft = 0
    /**
     * Starts at 0, so the first tab stays highlighted until the pager reports a selection.
     */
    private var currentPosition = 0

    private var comicTab: ThemeTextView? = null
    private var cartoonTab: ThemeTextView? = null
    private var novelTab: ThemeTextView? = null
    private var cursorView: View? = null

    private var viewPager: ViewPager? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * setViewPager registers this on the pager. It passes each callback on to pageChangeListener,
     * which stays null until setPageChangeListener is called.
     */
    private var pagerChangeListener =
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    pageChangeListener?.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    updateCursor()
                    pageChangeListener?.onPageSelected(position)
                }
            }

    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_history_action_bar, this)

        comicTab = findViewById(R.id.tab_comic)
        cartoonTab = findViewById(R.id.tab_cartoon)
        novelTab = findViewById(R.id.tab_novel)
        cursorView = findViewById(R.id.cursor)
        cursorLayoutParams = cursorView?.layoutParams as RelativeLayout.LayoutParams

        // Middle tab's cursor sits at the screen center; the side tabs are 100dp away from it.
        secondTabMarginLeft = DensityUtils.getScreenWidth() / 2 - DensityUtils.dp2px(6.0f)
        // On a 1080px-wide screen at density 3, the middle margin is 540 - 18 = 522, so the side
        // margins are 222 and 822.
        firstTabMarginLeft = secondTabMarginLeft - DensityUtils.dp2px(100.0f)
        thirdTabMarginLeft = secondTabMarginLeft + DensityUtils.dp2px(100.0f)

        // This runs before any pager is attached, so it shows position 0.
        updateCursor()

        comicTab?.setOnClickListener { viewPager?.setCurrentItem(0) }
        cartoonTab?.setOnClickListener { viewPager?.setCurrentItem(1) }
        novelTab?.setOnClickListener { viewPager?.setCurrentItem(2) }
    }

    /**
     * Tab clicks do nothing until this is called, because viewPager starts as null.
     */
    fun setViewPager(viewpager: ViewPager) {
        this.viewPager = viewpager
        viewpager.addOnPageChangeListener(pagerChangeListener)
    }

    /**
     * Only one outer listener is kept, and a later call replaces the earlier one.
     */
    fun setPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        this.pageChangeListener = listener
    }

    fun updateCursor() {
        setCursorText(currentPosition)
        // Any position other than 0 or 1 puts the cursor under the third tab.
        when (currentPosition) {
            0 -> cursorLayoutParams?.leftMargin = firstTabMarginLeft
            1 -> cursorLayoutParams?.leftMargin = secondTabMarginLeft
            else -> cursorLayoutParams?.leftMargin = thirdTabMarginLeft
        }
        cursorView?.layoutParams = cursorLayoutParams
    }

    private fun setCursorText(position: Int) {
        // Reset every tab to the normal style, then highlight the selected one.
        comicTab?.setTextType(3)
        cartoonTab?.setTextType(3)
        novelTab?.setTextType(3)
        // This uses the same fallback as updateCursor, so any position above 1 highlights
        // novelTab.
        when (position) {
            0 -> comicTab?.setTextType(2)
            1 -> cartoonTab?.setTextType(2)
            else -> novelTab?.setTextType(2)
        }
    }
}
