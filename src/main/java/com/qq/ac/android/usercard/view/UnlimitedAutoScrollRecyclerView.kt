/*
 * Keeps a horizontal RecyclerView scrolling by itself without end and fades both edges into a
 * solid colour. setItems installs an UnlimitedAutoScrollAdapter and registers a global layout
 * listener. Once children exist, onLayoutReady checks whether the content overflows, jumps to a
 * middle position and starts a Choreographer loop. In that loop onFrame scrolls by the elapsed
 * time and posts itself again. canScroll gates every repost; cancelFrame, window detach and
 * activity pause stop the loop, while resume and attach restart it.
 */
package com.qq.ac.android.usercard.view

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.autoscroll.UnlimitedAutoScrollData
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.lifecycle.LifecycleFragment
import com.qq.ac.android.utils.lifecycle.LifecycleFragmentHelper
import kotlin.jvm.internal.Ref

class UnlimitedAutoScrollRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        private const val TAG = "UnlimitedAutoScrollRecyclerView"

        // Runs on every global layout until at least one child exists, then unregisters itself
        // through ref, so its work runs once per setItems call.
        private fun onLayoutReady(
            v: UnlimitedAutoScrollRecyclerView, ref: Ref.ObjectRef<ViewTreeObserver.OnGlobalLayoutListener?>
        ) {
            LogUtil.debug(TAG, "onGlobalLayout start--> childCount=" + v.childCount)
            if (v.childCount < 1) {
                return
            }
            v.viewTreeObserver.removeOnGlobalLayoutListener(ref.element)
            // canScrollHorizontally(1) is true only when the content extends past the right edge,
            // so lists that fit the view stay still and no frame is ever posted.
            v.canScroll = v.canScrollHorizontally(1)
            LogUtil.debug(TAG, "onGlobalLayout canScroll = " + v.canScroll)
            if (v.canScroll) {
                // Jumps to half of itemCount, rounded down to a multiple of items.size, so that a
                // first data item sits at the left with room to scroll both ways; for example,
                // itemCount 1000 with 3 items gives 500 - 500 % 3 = 498.
                v.adapter!!.notifyDataSetChanged()
                (v.layoutManager as LinearLayoutManager?)!!.scrollToPositionWithOffset(
                    v.adapter!!.itemCount / 2 - (v.adapter!!.itemCount / 2) % ((v.adapter as UnlimitedAutoScrollAdapter<*>).items.size),
                    0
                )
                v.scheduleFrame()
            }
        }

        // Each frame scrolls by the elapsed milliseconds times scrollSpeed. The step is capped at
        // frameInterval, so a late frame, or the first one when lastFrameTime is still 0, moves at
        // most 16 * 0.125 = 2 px.
        private fun onFrame(v: UnlimitedAutoScrollRecyclerView, nanos: Long) {
            val now = SystemClock.elapsedRealtime()
            var elapsedMills = (now - v.lastFrameTime).toFloat()
            if (elapsedMills > v.frameInterval) {
                elapsedMills = v.frameInterval.toFloat()
            }
            // A failing scrollBy clears canScroll, so the scheduleFrame call below posts nothing
            // and the loop ends.
            try {
                v.scrollBy((elapsedMills * v.scrollSpeed).toInt(), 0)
            } catch (ex: java.lang.Exception) {
                LogUtil.error(TAG, "frameCallback error: $ex")
                v.canScroll = false
            }
            v.lastFrameTime = now
            v.scheduleFrame()
        }
    }

    // 边缘透明渐变宽度
    private val fadeWidth: Int = DensityUtil.dp2px(20)

    // 边缘渐变颜色
    private val fadeColor = Color.parseColor("#FFFBF2")

    private val paint = Paint()

    // 左侧的渐变
    private val leftGradient = LinearGradient(0f, 0f, fadeWidth.toFloat(), 0f, fadeColor, Color.TRANSPARENT, Shader.TileMode.CLAMP)

    private val edgeRect = Rect()

    // 右侧的渐变
    private val rightGradient = LinearGradient(0f, 0f, fadeWidth.toFloat(), 0f, Color.TRANSPARENT, fadeColor, Shader.TileMode.CLAMP)

    /**
     * Upper bound in milliseconds for the time one onFrame step may cover.
     */
    private val frameInterval = 16L

    private var lastFrameTime: Long = 0

    // 每毫秒滚动的像素
    private val scrollSpeed = 0.125f

    var canScroll: Boolean = false

    /**
     * Held in one field so that removeFrameCallback in cancelFrame matches the same instance that
     * scheduleFrame posts.
     */
    private val frameCallback = Choreographer.FrameCallback { nanos -> onFrame(this, nanos) }

    // 初始化
    init {
        val defaultLayoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        layoutManager = defaultLayoutManager
    }

    private fun observeLayout() {
        // The listener must pass itself to removeOnGlobalLayoutListener, so it is stored in a
        // holder and read back through ref.element.
        val ref = Ref.ObjectRef<ViewTreeObserver.OnGlobalLayoutListener?>()
        ref.element = ViewTreeObserver.OnGlobalLayoutListener { onLayoutReady(this, ref) }
        viewTreeObserver.addOnGlobalLayoutListener(ref.element)
    }

    private fun scheduleFrame() {
        if (this.canScroll) {
            Choreographer.getInstance().postFrameCallback(this.frameCallback)
        }
    }

    private fun cancelFrame() {
        Choreographer.getInstance().removeFrameCallback(this.frameCallback)
    }

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        return super.drawChild(canvas, child, drawingTime)
    }

    /**
     * 设置数据
     * @param renderHolder 创建ViewHolder
     * @param data 数据
     */
    fun <T> setItems(
        renderHolder: (parent: ViewGroup, viewType: Int) -> ViewHolder,
        renderData: (ViewHolder, data: UnlimitedAutoScrollData<T>, isInitial: Boolean) -> Unit,
        data: List<UnlimitedAutoScrollData<T>>
    ) {
        // Stops any running loop and clears canScroll before the adapter is swapped; onLayoutReady
        // decides again once the new items are laid out.
        this.cancelFrame()
        this.canScroll = false
        this.adapter = UnlimitedAutoScrollAdapter(this, renderHolder, renderData, data)
        this.observeLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pause and resume of the hosting Activity stop and restart the frame loop; the context
        // must be an Activity for this cast.
        LifecycleFragmentHelper.addListener(this.context as Activity, TAG, this.lifecycleListener)
        scheduleFrame()
    }

    private val lifecycleListener = object : LifecycleFragment.LifecycleListener {
        override fun onPause() {
            cancelFrame()
        }

        override fun onResume() {
            scheduleFrame()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LifecycleFragmentHelper.removeListener(this.context as Activity, TAG, lifecycleListener)
        cancelFrame()
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        canvas.save()
        this.paint.shader = leftGradient
        // edgeRect keeps left and top at 0, so it spans x from 0 to fadeWidth over the full
        // height, and the same rect is reused for the right edge.
        this.edgeRect.right = fadeWidth
        this.edgeRect.bottom = this.height
        canvas.drawRect(this.edgeRect, this.paint)
        canvas.restore()
        canvas.save()
        // Shifting the canvas by width minus fadeWidth (for example 360 - 60 = 300 px) moves both
        // the rect and the right gradient, which is defined over 0..fadeWidth, onto the right
        // edge.
        canvas.translate(this.width.minus(fadeWidth).toFloat(), 0f)
        this.paint.shader = rightGradient
        canvas.drawRect(this.edgeRect, this.paint)
        canvas.restore()
    }
}
