/*
 * Draws a horizontally draggable strip of waveform bars for picking a clip window inside a longer
 * audio track. The view measures itself wider than the visible width by the ratio originalMax /
 * showLength. Dragging shifts translationX, and that offset is turned into the start and end
 * milliseconds. Bar heights are random but cached per index in map, so redraws keep the same
 * shape. Bars are tinted up to the playCurrent / playMax fraction of the visible range, and
 * DragCallback reports when a drag happens and when it ends.
 */
package com.qq.ac.android.thirdlibs.qiniu.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import com.qq.ac.android.R
import com.qq.ac.android.utils.DensityUtil
import java.util.Random

class MusicSelectView : View {
    private val TAG = "MusicSelectView"

    //波形参数
    var lineWidth: Int = 0//每条线条宽度
    var spaceWidth: Int = 0//每条线之间的间隔距离
    var itemWidth = 0//每一个波形图条目占据的空间

    var minHeight: Int = 0//最小条目的高度
    var maxHeight: Int = 0//最大条目的高度
    var bgColor: Int = 0
    var fgColor: Int = 0

    var map = SparseArray<Int>()

    var start: Int = 0//音频波形的起始点 ms为单位
        private set
    var end: Int = 0//结束位置
        private set
    var showLength: Int = 15 * 1000//剪切的音频长度 ms为单位
    var splicteMinLength: Int = 15 * 1000//音频截取的最小长度
    private var viewWidth: Int = 0//view的宽度
    private var originalMax: Int = 15 * 1000//音频的真实长度
    var playMax : Long = 100
    var playCurrent : Long = 0
    private var firstVisible: Int = 0//记录当前开始显示item的位置
    private var lastVisible: Int = 0 //记录当前结束显示的item位置

    private var itemCount = 1//需要显示的条目数量
    /**
     * Computed once from the initial values with integer division, 15000 / 15000 = 1; onTouchEvent
     * divides viewWidth by it to bound the drag.
     */
    private var scale = originalMax / showLength //比例

    private var viewHeight: Int = 0//view的高度

    var paint: Paint = Paint()

    var startX: Float = 0.toFloat()

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        lineWidth = DensityUtil.dp2px(3f)
        spaceWidth = DensityUtil.dp2px(3f)
        itemWidth = lineWidth + spaceWidth

        minHeight = DensityUtil.dp2px(8f)
        maxHeight = DensityUtil.dp2px(48f)

        viewHeight = DensityUtil.dp2px(48f)

        paint.isAntiAlias = true

        itemCount = viewWidth / itemWidth

        bgColor = context.resources.getColor(R.color.product_color_default)
        fgColor = context.resources.getColor(R.color.light_grey)
    }

    fun setWidth(w: Int) {
        viewWidth = w
    }

    fun setHeight(maxHeight: Int) {
        viewHeight = maxHeight
    }

    /**
     * 设置音频的原始长度
     *
     * @param originalMax 音频长度 单位为毫秒
     */
    fun setOriginalMax(originalMax: Int) {
        this.originalMax = originalMax
    }

    fun setPlayingMax(max: Long){
        this.playMax = max
        // The clip window length follows the playing maximum, so onMeasure and setStartPosition
        // use this value.
        this.showLength = max.toInt()
    }

    fun setPlayingMin(min: Long){
        this.splicteMinLength = min.toInt()
    }

    fun setPlayingCurrent(current: Long){
        // Keeps progress within 0..playMax so the highlight fraction in onDraw stays between 0 and
        // 1.
        if (current >= playMax) {
            playCurrent = playMax
        } else if(current <= 0){
            playCurrent = 0
        } else {
            playCurrent = current
        }

        invalidate()
    }

    fun seekTo(playPosition: Int, translation: Float) {
        // Dropping the cached heights and the visible range makes the next onDraw build new bars
        // and recompute the range from the new translation.
        map.clear()
        firstVisible = 0
        lastVisible = 0
        setStartPosition(playPosition)
        // start has just been set to playPosition, so this resets progress to 0.
        setPlayingCurrent((playPosition - start).toLong())
        translationX = translation
        requestLayout()
    }

    /**
     * 获取按照当前播放位置映射位置
     */
    fun getTranslation(playingPosition: Int): Float {
        // Maps milliseconds onto the measured width. For example, viewWidth 600, originalMax 60000
        // and showLength 15000 give a width of 2400, and position 30000 gives -(30000 * 2400 /
        // 60000) = -1200.
        val translation : Float = -Math.abs((playingPosition.toLong() * (viewWidth * (originalMax * 1.0f / showLength)).toInt() / originalMax).toFloat())
        return translation
    }

    /**
     * 设置手势拖动之后的音频起始点
     *
     * @param startPosition 起始点 单位毫秒
     */
    private fun setStartPosition(startPosition: Int) {
        start = startPosition
        // end is capped at the track length: start 50000 plus 15000 on a 60000 track gives end
        // 60000.
        end = start + showLength
        if (end > originalMax) {
            end = originalMax
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (showLength != 0) {
            // The measure specs are ignored, so the view is as wide as the whole track at the
            // visible scale.
            setMeasuredDimension((viewWidth * (originalMax * 1.0f / showLength)).toInt(), viewHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * 绘制波形
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (showLength <= 0) return

        paint.color = fgColor

        // Finds the smallest index i with i >= |translationX| / itemWidth. With a translation of
        // -100 and an itemWidth of 18, 5.56 rounds up to 6.
        if (firstVisible == 0) {//首次进入需要计算开始位置所对应的条目
            for (i in 0..width) {
                if (i >= Math.abs(translationX) / itemWidth) {
                    firstVisible = i
                    break
                }
            }
        }
        // Finds the first index strictly past the right edge of the visible area. It starts at 1
        // so that 0 is not kept as the unset marker.
        if (lastVisible == 0) {//首次进入需要计算结束位置所对应的条目
            lastVisible = 1
            for (i in 0..width) {
                if (i > (Math.abs(translationX) + viewWidth) / itemWidth) {
                    lastVisible = i
                    break
                }
            }
        }

        // Draws width + 1 bars from the left edge. The canvas moves right by itemWidth after each
        // bar and is not restored between bars.
        for (i in 0..width) {
            val rect = RectF()

            var heightInt = map.get(i)
            if (heightInt == null) {
                heightInt = randomInRange(minHeight, maxHeight)
                map.put(i, heightInt)
            }
            rect.left = 0f
            rect.top = 0f
            rect.bottom = heightInt.toFloat()
            rect.right = lineWidth.toFloat()

            canvas?.save()
            // Centres each bar vertically inside the view height.
            canvas?.translate(0f, ((height - rect.height()) / 2).toFloat())
            // 已播放部分使用高亮颜色
            if (i - firstVisible < (lastVisible - firstVisible) * (playCurrent * 1.0f / playMax)) {
                paint.color = bgColor
            } else {
                paint.color = fgColor
            }
            canvas?.drawRoundRect(rect, lineWidth.toFloat(), lineWidth.toFloat(), paint)
            canvas?.restore()
            canvas?.translate(itemWidth.toFloat(), 0f)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event!!.rawX
            }
            MotionEvent.ACTION_MOVE -> {
                // A movement of 3dp or less is ignored, which keeps small jitters from moving the
                // strip.
                if (Math.abs(event!!.rawX - startX) > DensityUtil.dp2px(3f)) {
                    // Clamps translationX between 0 and -(width - viewWidth / scale), so the strip
                    // can't be pulled past either end.
                    if (translationX + (event.rawX - startX) > 0) {
                        translationX = 0f
                    } else if (Math.abs(translationX + (event.rawX - startX)) > width - (viewWidth / scale)) {
                        translationX = (-(width - (viewWidth / scale))).toFloat()
                    } else {
                        translationX = translationX + (event.rawX - startX)
                    }

                    // Converts the offset back to milliseconds: -1200 over a width of 2400 on a
                    // 60000 track gives start 30000.
                    setStartPosition((originalMax * Math.abs(translationX / width)).toInt())
                    startX = event.rawX
                }
                // This runs on every MOVE, even one below the threshold, so onDraw recomputes the
                // visible range each time.
                firstVisible = 0
                lastVisible = 0
                if (stateCallBack != null) {
                    stateCallBack!!.onDrag()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (stateCallBack != null) {
                stateCallBack!!.onRelease()
            }
        }
        // Every touch event is consumed.
        return true
    }

    private fun randomInRange(min: Int, max: Int): Int {
        // Gives a value from min to max. With min 24 and max 144, nextInt(144) % 121 is 0..120,
        // and adding 24 gives 24..144.
        return Random().nextInt(max) % (max - min + 1) + min
    }

    private var stateCallBack: DragCallback? = null

    fun setStateCallBack(stateCallBack: DragCallback) {
        this.stateCallBack = stateCallBack
    }

    interface DragCallback {
        fun onDrag()

        fun onRelease()
    }
}
