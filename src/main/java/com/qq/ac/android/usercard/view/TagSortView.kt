/*
 * Two-tab switch with a cursor that slides between the tabs. The cursor's left margin holds its
 * position: a Handler moves it 4 dp every 16 ms toward minMargin (left) or maxMargin (right), and
 * recolours the tab labels when an end is reached. Taps are ignored during a slide and notify the
 * listener; selectLeft() and selectRight() switch silently. The view starts on the right tab.
 */
package com.qq.ac.android.usercard.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resource4.ColorResources
import resources.LayoutIds
import resources.ViewIds
import com.qq.ac.android.utils.ScreenUtils

/**
 * 左右两个标签的切换控件，切换时光标带滑动动画
 */
class TagSortView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): RelativeLayout(context, attrs) {
    private val tabLeftView: TextView
    private val tabRightView: TextView
    private val cursorView: View
    private val cursorParams: LayoutParams
    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * view; each pending message is one animation step.
     */
    private val handler: Handler
    private val moveRightWhat = 1
    private var moveLeftWhat = 0
    private var onTabSelectListener: OnTabSelectListener? = null
    /**
     * Cursor margin bounds in pixels: minMargin is the left-tab position and maxMargin the
     * right-tab position.
     */
    private val minMargin = ScreenUtils.dpToPx(1.5F)
    private val maxMargin = ScreenUtils.dpToPx(56.5F)
    private val leftTag = "TAB_LEFT"
    private val rightTag = "TAB_RIGHT"
    /**
     * Set to the target tab as soon as a switch starts, before the slide finishes.
     */
    private var currentTag: String = rightTag

    init {
        LayoutInflater.from(context).inflate(LayoutIds.layout_tag_sort, this)
        tabLeftView = findViewById(ViewIds.tab_left)
        tabRightView = findViewById(ViewIds.tab_right)
        cursorView = findViewById(ViewIds.cursor)
        cursorParams = cursorView.layoutParams as LayoutParams
        tabLeftView.setOnClickListener { onLeftTabClick(it) }
        tabRightView.setOnClickListener { onRightTabClick(it) }
        resetTabColors()
        handler = @SuppressLint("HandlerLeak")
        object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == moveRightWhat) {
                    cursorParams.leftMargin = cursorParams.leftMargin + ScreenUtils.dpToPx(4f)
                    cursorView.layoutParams = cursorParams
                    if (cursorParams.leftMargin >= maxMargin) {
                        cursorParams.leftMargin = maxMargin
                        tabLeftView.setTextColor(ContextCompat.getColor(context, ColorResources.text_color_c_default))
                        tabRightView.setTextColor(ContextCompat.getColor(context, ColorResources.text_color_3_default))
                    } else {
                        sendEmptyMessageDelayed(moveRightWhat, 16)
                    }
                } else if (msg.what == moveLeftWhat) {
                    // Each step re-posts itself until the bound is crossed. Example: going from
                    // 56.5 dp down to 1.5 dp covers 55 dp, which takes about 14 steps of 4 dp,
                    // roughly 200 ms.
                    cursorParams.leftMargin = cursorParams.leftMargin - ScreenUtils.dpToPx(4f)
                    cursorView.layoutParams = cursorParams
                    if (cursorParams.leftMargin <= minMargin) {
                        cursorParams.leftMargin = minMargin
                        tabLeftView.setTextColor(ContextCompat.getColor(context, ColorResources.text_color_3_default))
                        tabRightView.setTextColor(ContextCompat.getColor(context, ColorResources.text_color_c_default))
                    } else {
                        sendEmptyMessageDelayed(moveLeftWhat, 16)
                    }
                }
            }
        }
    }

    private fun onLeftTabClick(v: View?) {
        // Taps are dropped while a step message is still queued, so a tap cannot reverse a running
        // slide.
        if (isAnimating()) {
            return
        }
        if (isLeftSelected()) {
            // already showing LEFT tab, no needs to animate.
            return
        }
        currentTag = leftTag
        handler.sendEmptyMessage(moveLeftWhat)
        if (null != onTabSelectListener) {
            onTabSelectListener!!.onLeftSelected()
        }
    }

    private fun onRightTabClick(v: View?) {
        if (isAnimating()) {
            return
        }
        if (isRightSelected()) {
            // already showing RIGHT tab, no needs to animate.
            return
        }
        currentTag = rightTag
        handler.sendEmptyMessage(moveRightWhat)
        if (null != onTabSelectListener) {
            onTabSelectListener!!.onRightSelected()
        }
    }

    /**
     * Initial state matching the right tab: the cursor sits at maxMargin and the labels get the
     * same colours a rightward slide sets when it arrives.
     */
    private fun resetTabColors() {
        cursorParams.leftMargin = maxMargin
        tabLeftView.setTextColor(ContextCompat.getColor(context, ColorResources.text_color_c_default))
        tabRightView.setTextColor(ContextCompat.getColor(context, ColorResources.text_color_3_default))
    }

    /**
     * True while either step message is queued; each step posts the next one before returning, so
     * this stays true for the whole slide.
     */
    private fun isAnimating(): Boolean {
        return handler.hasMessages(moveLeftWhat) || handler.hasMessages(moveRightWhat)
    }

    fun isLeftSelected(): Boolean {
        return leftTag == currentTag
    }

    fun isRightSelected(): Boolean {
        return rightTag == currentTag
    }

    fun setOnTabSelectListener(listener: OnTabSelectListener?): TagSortView {
        onTabSelectListener = listener
        return this
    }

    /**
     * Unlike a tap, this proceeds during a slide by cancelling the opposite step messages, and it
     * does not notify the listener.
     */
    fun selectLeft() {
        if (isLeftSelected()) {
            return
        }
        currentTag = leftTag
        handler.removeMessages(moveRightWhat)
        handler.sendEmptyMessage(moveLeftWhat)
    }

    fun selectRight() {
        if (isRightSelected()) {
            return
        }
        currentTag = rightTag
        handler.removeMessages(moveLeftWhat)
        handler.sendEmptyMessage(moveRightWhat)
    }

    interface OnTabSelectListener {
        fun onLeftSelected()
        fun onRightSelected()
    }

}
