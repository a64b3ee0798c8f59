/*
 * Builds a header for a topic page. Each constructor inflates the same layout, keeps references to
 * its child views, dims the count text and sizes the header image from the screen width. Callers
 * then fill the text and image through setData and control the embedded page-state view through
 * the remaining methods.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.qq.ac.android.R
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.library.util.ScreenUtil
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView

class SuperTopicHeaderMsgView : LinearLayout {

    private var headBg: ThemeImageView? = null
    private var topicName: ThemeTextView? = null
    private var topicCount: ThemeTextView? = null
    private var descText: ThemeTextView? = null
    private var pageState: PageStateView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.layout_super_topic_header_view, this)
        headBg = findViewById(R.id.head_bg)
        topicName = findViewById(R.id.super_topic_name)
        topicCount = findViewById(R.id.super_topic_count)
        // Partial opacity makes the post count read as secondary to the name.
        topicCount?.alpha = 0.7f
        descText = findViewById(R.id.desc)
        pageState = findViewById(R.id.state)

        // Header image spans the full width at a fixed aspect ratio
        val params = headBg?.getLayoutParams() as RelativeLayout.LayoutParams

        // The cast above needs head_bg's parent to be a RelativeLayout, or it throws. Height is
        // truncated toward zero: a 1080-pixel screen gives 1080 × 0.61333334 ≈ 662.4, so 662.
        params.width = ScreenUtil.getScreenWidth()
        params.height = (params.width * 0.61333334f).toInt()
        headBg?.setLayoutParams(params)
    }

    /**
     * Repeats the first constructor's setup so that a view inflated from XML gets the same
     * children and sizing.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_super_topic_header_view, this)
        headBg = findViewById(R.id.head_bg)
        topicName = findViewById(R.id.super_topic_name)
        topicCount = findViewById(R.id.super_topic_count)
        topicCount?.alpha = 0.7f
        descText = findViewById(R.id.desc)
        pageState = findViewById(R.id.state)

        // Header image spans the full width at a fixed aspect ratio
        val params = headBg?.getLayoutParams() as RelativeLayout.LayoutParams

        params.width = ScreenUtil.getScreenWidth()
        params.height = (params.width * 0.61333334f).toInt()
        headBg?.setLayoutParams(params)
    }

    fun setData(pic_url: String, name: String, i: Int, desc: String) {
        ImageLoader.getInstance().loadImage(context, pic_url, headBg)
        topicName?.setText("#".plus(name))
        // A count of zero shows only the label; a count of 5 appends it inside full-width
        // brackets.
        topicCount?.setText("相关帖子".plus(if (i == 0) "" else "（" + i + "）"))
        descText?.setText(desc)
    }

    /**
     * Takes a View visibility constant and passes it unchanged; the call does nothing if the
     * layout has no state view.
     */
    fun setPageStateVisiable(i: Int) {
        pageState?.setVisibility(i)
    }

    fun setPageStateListener(listener: PageStateView.PageStateListener2) {
        pageState?.setPageStateClickListener(listener)
    }

    fun showEmptyState() {
        pageState?.showEmpty(false, R.drawable.bg_empty_follow, "快来发出第一个帖子吧")
    }
}
