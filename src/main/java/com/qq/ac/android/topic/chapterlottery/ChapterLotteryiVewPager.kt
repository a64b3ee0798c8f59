package com.qq.ac.android.topic.chapterlottery

import android.content.Context
import android.util.AttributeSet
import com.qq.ac.android.view.FixViewPager

/**
 * The lottery banner's pager: a FixViewPager whose finger scrolling the view switches on or off.
 */
class ChapterLotteryiVewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FixViewPager(context, attrs) {

    fun setScanScroll(scanScroll: Boolean) {
        setCanScroll(scanScroll)
    }
}
