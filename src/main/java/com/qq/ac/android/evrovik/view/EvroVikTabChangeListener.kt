/*
 * Moves a tab cursor view sideways to follow ViewPager scrolling between two tabs. Its
 * translationX goes from 15dp to 125dp, in pixels, as the pager scrolls from the first page to the
 * second.
 */
package com.qq.ac.android.evrovik.view

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.qq.ac.android.utils.ScreenUtils

class EvroVikTabChangeListener(private val tabCursor: View?): ViewPager.OnPageChangeListener {

    private val cursorStartX = ScreenUtils.dpToPx(15f)
    private val cursorEndX = ScreenUtils.dpToPx(125f)

    //可以移动的范围
    private val cursorRange = ScreenUtils.dpToPx(110f)

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // At rest on page 0 or page 1 the cursor snaps to that end. During a scroll the offset
        // maps linearly, so an offset of 0.5 gives 15dp + 55dp = 70dp. Offsets within 0.01 of
        // either end snap to that end.
        val cursorX = if (position == 0 && positionOffset == 0f) {//第一页
            cursorStartX
        } else if (position == 1 && positionOffset == 0f) {//第二页
            cursorEndX
        } else {
            var currentX = if (positionOffset < 0.01) {
                cursorStartX
            } else if (positionOffset > 0.99) {
                cursorEndX
            } else {
                cursorStartX + (cursorRange * positionOffset).toInt()
            }
            currentX
        }
        tabCursor?.translationX = cursorX.toFloat()
    }

    override fun onPageSelected(position: Int) {
    }

}
