/*
 * Switches a reading-topic area between a loading animation and an empty view. The two empty
 * states differ only in the tip string they show. Each setter sets both children's visibility, so
 * the setters can be called in any order.
 */
package com.qq.ac.android.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds

class ChapterTopicStateView : RelativeLayout {
    private var loadingView: LoadingCat? = null
    private var emptyView: EmptyView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_chapter_topic_state, this)
        loadingView = findViewById(ViewIds.loading_lottie)
        emptyView = findViewById(ViewIds.empty_view)
    }

    fun setFakeEmpty() {
        loadingView?.visibility = GONE
        emptyView?.visibility = VISIBLE
        emptyView?.setTips(StringResourceIds.reading_last_topic_fake_empty)
    }

    /**
     * The empty view's tip text is left as it was and reappears on the next empty call.
     */
    fun setLoading() {
        loadingView?.visibility = VISIBLE
        emptyView?.visibility = GONE
    }

    fun setTureEmpty() {
        loadingView?.visibility = GONE
        emptyView?.visibility = VISIBLE
        emptyView?.setTips(StringResourceIds.reading_last_topic_true_empty)
    }
}
