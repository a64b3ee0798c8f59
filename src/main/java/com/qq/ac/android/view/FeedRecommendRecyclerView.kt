/*
 * Adds a pull-up gesture at the end of a vertical list. Once the last item is fully visible,
 * vertical finger moves are turned into a negative offset and reported through LoadMoreListener.
 * The offset is damped as it grows and capped at 150dp. When it reaches zero, a load-more is
 * requested once, and loadingMore blocks repeats until finishScroll. On release, or on
 * finishScroll(true), a ScrollTimer thread posts tick messages to ScrollHandler on the main
 * looper, and each tick steps translationY back toward zero; scrollFinished ends the loop, and a
 * finish message resets the offset.
 */
package com.qq.ac.android.view

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.utils.ScreenUtils
import java.lang.ref.WeakReference

class FeedRecommendRecyclerView : BaseRecycleView {
    /**
     * Raw screen coordinates of the last ACTION_DOWN, set back to 0 when a gesture ends; they only
     * decide whether a move counts as vertical.
     */
    private var downY = 0f
    private var downX = 0f

    private var lastY = 0f //上次滑动过程手指所在的y坐标

    /**
     * A new instance is made for each spring-back because a Thread can be started only once; it is
     * replaced only when none exists or the previous one has finished.
     */
    private var scrollTimer: ScrollTimer? = null

    /**
     * Shared by the view, the timer thread and the handler: start() clears it, and animateBack
     * sets it once translationY is back at zero, which ends runLoop.
     */
    private var scrollFinished = false

    //是否正在加载更多
    var loadingMore = false

    //加载更多回调，recycleview刷新可以由该回调更新
    private var loadMoreListener: LoadMoreListener? = null

    //滑动过程中回调
    interface LoadMoreListener {
        fun onLoadMore()
        fun onOffsetChanged(offset: Float)
    }

    /**
     * Message codes: a tick steps the spring-back once, and finish restores the translation; the
     * two values only need to differ.
     */
    private val msgTick = 1000
    private val msgFinish = 2000

    private val handler = ScrollHandler(Looper.getMainLooper())

    /**
     * Pixels added to translationY per tick; each ScrollTimer recomputes it from the current
     * offset and never sets it below 10.
     */
    private var speed = 10
    private val stepSize = 100

    /**
     * When false, every touch goes straight to normal RecyclerView handling.
     */
    private var canScroll = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!canScroll) {
            return super.onTouchEvent(ev)
        }
        //手指抬起时如果有位移且最后一项未完全可见，则恢复位置

        if (ev.action == MotionEvent.ACTION_UP && translationY != 0f) {
            if ((layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() != adapter!!.itemCount - 1) {
                translationY = 0f
            }
        }

        if (layoutManager is LinearLayoutManager && (layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == adapter!!.itemCount - 1) {
            if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                //每次滑动结束时更新数值
                lastY = 0f
                downY = 0f
                downX = 0f

                //定时回弹到初始状态
                if ((layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == adapter!!.itemCount - 1) {
                    // Starts a spring-back only if none is running, so repeated releases don't
                    // start parallel threads.
                    if (scrollTimer == null || scrollTimer?.isFinished() == true) {
                        scrollTimer = ScrollTimer()
                        scrollTimer?.start()
                    }
                }

                return super.onTouchEvent(ev)
            }
            if (ev.action == MotionEvent.ACTION_DOWN) {//记录初始点坐标
                downY = ev.rawY
                downX = ev.rawX
            }
            //滑动率，根据当前下拉之间调整滑动比率,距离越大滑动率越小，滑动幅度越小，直到不在响应滑动
            val deltaX = ev.rawX - downX
            val deltaY = ev.rawY - downY
            val currY = ev.rawY
            //是否正在垂直方向滑动，否的话不拦截
            val isVerticalDrag = isVerticalDrag(deltaY, deltaX)
            // Moves where |dy| <= |dx| are left to normal scrolling.
            if (!isVerticalDrag) {
                return super.onTouchEvent(ev)
            }

            val effect = (currY - lastY) //本次滑动距离
            // Damping example: with height 1000 and translationY -300, scale = 1 - 300/1500 = 0.8,
            // so an upward move of -20 px changes the offset by -16; at translationY 0 the scale
            // is 1.
            val scale = if (Math.abs(translationY) == 0f) 1f else 1 - Math.abs(translationY) / (height * 1.5f) //根据当前滑动距离height决定滑动幅度

            //手指滑动事件处理，向上滑动时按滑动率衰减，单次滑动距离不小于300时不再移动
            val tempEffect = when {
                // Only upward (non-positive) moves are damped; downward moves count in full.
                effect <= 0 -> {
                    effect * scale
                }
                else -> {
                    effect
                }
            }

            if ((layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == adapter!!.itemCount - 1) {
                //滑动方向发生变化时，恢复初始状态
                if (effect > 0 && translationY > 0) {
                    lastY = 0f
                    return super.onTouchEvent(ev)
                }
                // A downward move of 300 px or more in one event is not applied. After a reset
                // lastY is 0, so the first event only records its position.
                if (lastY != 0f && tempEffect < 300) {
                    var currentOffset = translationY + tempEffect

                    //最多偏移150dp
                    if (currentOffset < -ScreenUtils.dpToPx(150f)) {
                        currentOffset = -ScreenUtils.dpToPx(150f).toFloat()
                    }

                    // Fires onLoadMore only when the computed offset is exactly 0 and no load is
                    // pending.
                    if (currentOffset == 0f && !loadingMore) {//恢复动画结束，设置为加载更多
                        loadingMore = true
                        loadMoreListener?.onLoadMore()
                    }

                    // The offset is only reported here; this method never sets translationY
                    // itself.
                    loadMoreListener?.onOffsetChanged(currentOffset)
                }
                lastY = currY
                // Consuming the event keeps RecyclerView from scrolling while the pull is being
                // tracked.
                return true
            }

        }
        return super.onTouchEvent(ev)
    }

    //结束加载更多，reset为true时回弹到初始状态
    fun finishScroll(reset: Boolean) {
        // Clearing the flag lets the next pull trigger onLoadMore again; with reset false, nothing
        // else changes.
        loadingMore = false
        if (reset) {
            lastY = 0f
            downY = 0f
            downX = 0f

            if ((layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == adapter!!.itemCount - 1) {
                if (scrollTimer == null || scrollTimer?.isFinished() == true) {
                    scrollTimer = ScrollTimer()
                    scrollTimer?.start()
                }
            }
        }
    }

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    fun setLoadMoreListener(listener: LoadMoreListener) {
        loadMoreListener = listener
    }


    private fun isVerticalDrag(deltaY: Float, deltaX: Float): Boolean {
        return Math.abs(deltaY) > Math.abs(deltaX)
    }


    /**
     * Runs on the main looper, so the translation changes posted from the timer thread happen on
     * the UI thread. It holds the view weakly and ignores messages until setView has been called.
     */
    private inner class ScrollHandler : Handler {
        private var viewRef: WeakReference<FeedRecommendRecyclerView>? = null

        constructor(looper: Looper) : super(looper) {}

        override fun handleMessage(msg: Message) {
            if (msg.what == msgTick) {
                handleAnimateBack()
            } else if (msg.what == msgFinish) {
                handleRestore()
            }
        }

        private fun handleRestore() {
            val pullView = viewRef?.get()
            if (pullView != null) {
                pullView.restoreTranslation()
            }
        }

        private fun handleAnimateBack() {
            val pullView = viewRef?.get()
            if (pullView != null) {
                pullView.animateBack()
            }
        }

        fun setView(view: FeedRecommendRecyclerView) {
            viewRef = WeakReference(view)
        }

    }

    private fun restoreTranslation() {
        // The translationY property exists only from API 11, so older devices skip the reset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return
        }
        translationY = 0f
        loadMoreListener?.onOffsetChanged(0f)
    }

    /**
     * One tick: raises translationY by speed and clamps at 0 so it never overshoots, e.g. -25 with
     * speed 10 goes to -15, -5, 0. Once it is no longer negative, it reports offset 0 and sets
     * scrollFinished, which stops runLoop.
     */
    private fun animateBack() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            scrollFinished = true
        } else {
            if (translationY < 0) {
                val next = translationY + speed
                translationY = if (next >= 0) 0f else next
            } else {
                loadMoreListener?.onOffsetChanged(0f)
                scrollFinished = true
            }
        }
    }

    inner class ScrollTimer {
        private val runnable = Runnable { runLoop() }
        private val thread = Thread(runnable)

        init {
            if (translationY != 0f) {
                // Speed example: offset -1500 gives 1500/100 = 15; offset -400 gives 4, which is
                // raised to 10.
                speed = (Math.abs(translationY) / stepSize).toInt()
                speed = if (speed > 10) speed else 10
            }
        }

        private fun runLoop() {
            try {
                while (!scrollFinished) {
                    // Each pass sleeps 1 ms and posts one tick, so the handler on the main thread
                    // does the actual stepping.
                    Thread.sleep(1L)
                    handler.sendEmptyMessage(msgTick)
                }

            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            // Sent whether the loop ended normally or was interrupted, so the final restore still
            // runs.
            handler.sendEmptyMessage(msgFinish)
        }

        fun start() {
            // Cleared before the thread starts so the loop runs; setView must come before any
            // message, or the handler drops it.
            scrollFinished = false
            handler.setView(this@FeedRecommendRecyclerView)
            thread.start()
        }

        fun isFinished(): Boolean {
            return scrollFinished
        }
    }

}
