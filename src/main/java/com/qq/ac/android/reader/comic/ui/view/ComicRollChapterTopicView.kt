/*
 * A chapter topic view for the roll reader whose content sits in a height-capped container. Each
 * new measurement that the container reports is logged and passed to setTopicCountLayout. The
 * topic count is shown only when the container has reached its maximum height.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.content.Context

import com.qq.ac.android.LayoutRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.reader.comic.ui.widget.MaxHeightConstraintLayout
import com.qq.ac.android.utils.LogUtil

class ComicRollChapterTopicView(context: Context) : BaseChapterTopicView(context) {

    private lateinit var maxHeightLayout: MaxHeightConstraintLayout

    override fun initData() {
        maxHeightLayout = findViewById(ViewIds.max_height_layout)
        maxHeightLayout.onMeasureChanged = {
            LogUtil.info("ComicRollChapterTopicView", "onMeasureChanged: $it")
            setTopicCountLayout(it)
        }
    }
    override fun shouldShowTopicCount(): Boolean {
        return maxHeightLayout.isAtMaxHeight()
    }

    override fun getLayoutResource(): Int {
        return LayoutRes.layout_comic_chapter_topic
    }
}
