/*
 * Implements a two-tab switch between a comment tab and a publish tab, with a cursor view that
 * slides between two left margins. Clicking an unselected tab first notifies the listener, then
 * posts the first slide message to animHandler. Each message moves the cursor 4dp and reposts
 * itself every 16 ms until it reaches the bound. At that point currentTab and the tab text colours
 * change, so the selection queries still report the old tab while the slide runs. Clicks are
 * ignored while any slide message is pending.
 */
package com.qq.ac.android.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils

/**
 * 标签类型的状态切换
 */

class TagSortView : RelativeLayout {
    /**
     * The message codes also give the slide direction, and isAnimating checks both of them.
     */
    private var MSG_SLIDE_TO_COMMENT = 0
    private val MSG_SLIDE_TO_PUBLISH = 1


    /**
     * The comment tab matches the maximum margin and the publish tab matches the minimum one,
     * about 43dp apart.
     */
    private val cursorMaxLeftMargin = ScreenUtils.dp2px(44.5f)
    private val cursorMinLeftMargin = ScreenUtils.dp2px(1.5f)

    /**
     * Only animHandler changes this, when a slide reaches its bound; the click handlers compare
     * against it through isCommentSelected and isPublishSelected.
     */
    private var currentTab = "TAB_PUBLISH"
    private val commentTabKey = "TAB_COMMNENT"
    private val publishTabKey = "TAB_PUBLISH"
    private val commentTab: TextView
    private val publishTab: TextView
    private val cursorView: View
    /**
     * This is the cursor's own params object. It is changed in place, then assigned back to the
     * view so the new margin is laid out.
     */
    private val cursorParams: LayoutParams

    private var tabListener: TabSelectListener? = null


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        // animHandler is declared below this block, but the click lambdas only read it when a
        // click happens, after construction has finished.
        LayoutInflater.from(context).inflate(R.layout.layout_tag_sort_view, this)
        commentTab = findViewById(R.id.tab_comment)
        publishTab = findViewById(R.id.tab_publish)
        cursorView = findViewById(R.id.cursor)
        cursorParams = cursorView.layoutParams as LayoutParams

        commentTab.setOnClickListener {
            // The listener fires before the cursor moves, while currentTab still holds the
            // previous tab.
            if (!isAnimating() && !isCommentSelected()) {
                tabListener?.onCommentSelected()
                animHandler.sendEmptyMessage(MSG_SLIDE_TO_COMMENT)
            }
        }

        publishTab.setOnClickListener {
            if (!isAnimating() && !isPublishSelected()) {
                tabListener?.onPublishSelected()
                animHandler.sendEmptyMessage(MSG_SLIDE_TO_PUBLISH)
            }
        }
    }

    private fun isAnimating(): Boolean {
        return animHandler.hasMessages(MSG_SLIDE_TO_COMMENT) || animHandler.hasMessages(
            MSG_SLIDE_TO_PUBLISH)
    }


    private val animHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SLIDE_TO_PUBLISH -> {
                    // Starting from 44.5dp, steps of 4dp reach 1.5dp after about 11 messages,
                    // roughly 176 ms. The first step runs immediately and the rest come at 16 ms
                    // intervals.
                    cursorParams.leftMargin -= ScreenUtils.dp2px(4f)
                    cursorView.layoutParams = cursorParams
                    // The last step can overshoot, so the margin is clamped to the exact bound
                    // before the tab is marked selected.
                    if (cursorParams.leftMargin <= cursorMinLeftMargin) {
                        cursorParams.leftMargin = cursorMinLeftMargin
                        currentTab = publishTabKey
                        // The selected tab gets text_color_3_default and the other tab gets
                        // text_color_c_default.
                        commentTab.setTextColor(ContextCompat.getColor(context,
                            R.color.text_color_c_default))
                        publishTab.setTextColor(ContextCompat.getColor(context,
                            R.color.text_color_3_default))
                    } else {
                        sendEmptyMessageDelayed(MSG_SLIDE_TO_PUBLISH, 16)
                    }
                }
                MSG_SLIDE_TO_COMMENT -> {
                    // This mirrors the publish slide in the opposite direction.
                    cursorParams.leftMargin += ScreenUtils.dp2px(4f)
                    cursorView.layoutParams = cursorParams
                    if (cursorParams.leftMargin >= cursorMaxLeftMargin) {
                        cursorParams.leftMargin = cursorMaxLeftMargin
                        currentTab = commentTabKey
                        commentTab.setTextColor(ContextCompat.getColor(context,
                            R.color.text_color_3_default))
                        publishTab.setTextColor(ContextCompat.getColor(context,
                            R.color.text_color_c_default))
                    } else {
                        sendEmptyMessageDelayed(MSG_SLIDE_TO_COMMENT, 16)
                    }
                }
            }
        }
    }


    fun isCommentSelected(): Boolean {
        return currentTab == commentTabKey
    }

    fun isPublishSelected(): Boolean {
        return currentTab == publishTabKey
    }


    /**
     * Returns this so that the call can be chained after construction.
     */
    fun setTabListener(listener: TabSelectListener?): TagSortView {
        this.tabListener = listener
        return this
    }

    interface TabSelectListener {
        fun onCommentSelected()
        fun onPublishSelected()
    }

}
