/*
 * A BaseRecycleView that halts its own fling and nested scroll once it can no longer scroll down.
 * It also turns off item prefetch for any layout manager set on it. The remaining overrides pass
 * straight through to the superclass.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PagerRecyclerView : BaseRecycleView {
    constructor(context: Context) : super(context)

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr)

    var collapseFlag = false


    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        // At the bottom, every event other than ACTION_MOVE stops scrolling before the normal
        // intercept check runs, for example the ACTION_DOWN of a new touch, while a drag that is
        // still moving keeps going.
        if (!canScrollVertically(1)) {//已到底部,停止滚动
            if(e?.action != MotionEvent.ACTION_MOVE){
                stopScroll()
                stopNestedScroll()
            }
        }
        return  super.onInterceptTouchEvent(e)
    }

    override fun stopNestedScroll() {
        super.stopNestedScroll()
    }

    override fun stopScroll() {
        super.stopScroll()
    }

    override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        super.setLayoutManager(layout)
        // Prefetch is switched off after super, so it applies to the manager now attached; a null
        // layout leaves nothing to change.
        layout?.isItemPrefetchEnabled = false
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return super.startNestedScroll(axes)
    }

    override fun onStartNestedScroll(child: View?, target: View?, axes: Int): Boolean {
        return super.onStartNestedScroll(child, target, axes)
    }

    override fun onInterceptHoverEvent(event: MotionEvent?): Boolean {
        return super.onInterceptHoverEvent(event)
    }

    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(e)
    }

}
