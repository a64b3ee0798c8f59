package com.qq.ac.android.reader.comic.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A vertical list layout that does not scroll by itself: the chapter-end topic list lays out
 * inside the reader's own scrolling list.
 */
class UnScrollLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean = false
}
