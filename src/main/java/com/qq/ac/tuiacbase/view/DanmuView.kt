/*
 * A RelativeLayout that keeps two queues of views, one waiting and one cached. clearViews empties
 * both queues and removes all child views, and this also happens when the layout is detached from
 * the window.
 */
package com.qq.ac.tuiacbase.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import java.util.LinkedList

class DanmuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val waitingViews: LinkedList<View> = LinkedList<View>()
    private val cacheViews: LinkedList<View> = LinkedList<View>()
    fun clearViews() {
        waitingViews.clear()
        cacheViews.clear()
        removeAllViews()
    }

    val cacheView: View?
        get() = if (cacheViews.isNotEmpty()) cacheViews.poll() else null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing at this point drops the queued views together with the children once the layout
        // leaves the window.
        clearViews()
    }

    fun setViewWidth(width: Int) {}
    fun setDirection(direction: Direction) {}

    enum class Direction {
        RIGHT_TO_LEFT, LEFT_TO_RIGHT
    }

    private var direction = Direction.RIGHT_TO_LEFT
    private var callBack: ((Boolean) -> Unit)? = null

    fun setCallBack(callBack: ((Boolean) -> Unit)?) {
        this.callBack = callBack
    }
}
