/*
 * Draws a selectable pay option as a rounded tile. The tile holds a centered title and, when desc
 * is non-empty, a colored strip along its bottom third with smaller desc text. Tiles join a named
 * selection group through group, whose members are kept in companion maps that all instances
 * share. Clicking an unselected tile selects it. setSelected(true) then runs the group's callback
 * and notifies every member, and the members other than the trigger deselect themselves.
 * Background bitmaps are cached and rebuilt only when the view size changes.
 */
package com.qq.ac.android.view.activity.videodetail.pay.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.qq.ac.android.utils.dp2px
import gi.SelectionListener

class PayItem : View, SelectionListener {
    /**
     * One rounded background per selection state, reused by getTitleBackground while its size
     * matches the view.
     */
    private var selectedBackgroundCache: Bitmap? = null
    private var unselectedBackgroundCache: Bitmap? = null
    private var descBackgroundCache: Bitmap? = null

    /**
     * 设置当前对象所属的选择组
     * 会自动进行注册与注消操作
     */
    var group: String? = null
        set(value) {
            // Must run before the assignment so the old group's list drops this view; reassigning
            // the same name removes then re-adds it, so no duplicate, and null leaves it in no
            // group.
            unregisterFromGroup()
            field = value
            registerToGroup()
        }
    var title = ""
    var desc  = ""
    var titleBackgroundUnSelect = Color.parseColor("#F4F4F4")
    var titleBackgroundSelect = Color.parseColor("#FFEAEB")
    var descBackground = Color.parseColor("#FF776A")
    var titleSize = 13.dp2px().toFloat()
    var descSize = 9.dp2px().toFloat()
    var titleColorSelect = Color.parseColor("#FF776A")
    var titleColorUnSelect = Color.parseColor("#333333")
    var descColor = Color.WHITE
    var radius = 20.dp2px().toFloat()
    private val textBounds = RectF()
    /**
     * Lets onDraw keep the desc strip only where the rounded background already has pixels,
     * trimming the strip to the tile's corners.
     */
    private val srcInXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    private val paint = Paint().apply {
        isAntiAlias = true
        // Centered alignment makes drawText's x the horizontal middle, which is why callers pass
        // textBounds.centerX().
        textAlign = Paint.Align.CENTER
    }

    /**
     * 注册到指定的group中
     *
     */
    private fun registerToGroup() {
        // Inside apply, this is the group name and this@PayItem is the view; a group's member list
        // is created on first use.
        group?.apply {
            if (groupMembers[this] == null) {
                groupMembers[this] = arrayListOf()
            }
            groupMembers[this]!!.add(this@PayItem)
        }
    }

    /**
     * 获取项目的基准线
     *
     */
    private fun computeTextBaseline(bounds: RectF): Float {
        val fontMetrics = paint.fontMetrics
        val top = fontMetrics.top
        val bottom = fontMetrics.bottom
        val centerY = bounds.centerY()
        // Puts the midpoint of the font's top and bottom at the box center; for example top -20,
        // bottom 6 and centerY 30 give 30 + 10 - 3 = 37, so paint.textSize must be set before
        // calling.
        return centerY - top / 2 - bottom / 2
    }

    /**
     * 从当前所在group中移除
     *
     */
    private fun unregisterFromGroup() {
        group?.apply {
            groupMembers[this]?.remove(this@PayItem)
        }
    }


    /**
     * 绘制背景
     *
     */
    private fun getTitleBackground(): Bitmap {
        // A cache is reused only while its size equals the view's; otherwise a new bitmap is drawn
        // and replaces the cache for the current state.
        if (isSelected && (selectedBackgroundCache?.width == width) && (selectedBackgroundCache?.height == height)) {
            return selectedBackgroundCache!!
        }
        if (!isSelected && (unselectedBackgroundCache?.width == width) && (unselectedBackgroundCache?.height == height)) {
            return unselectedBackgroundCache!!
        }

        val output: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint.color = if (isSelected) titleBackgroundSelect else titleBackgroundUnSelect

        // prepare canvas for transfer
        canvas.drawARGB(0, 0, 0, 0)

        // draw good corners
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, backgroundPaint)

        if (isSelected) {
            selectedBackgroundCache = output
        } else {
            unselectedBackgroundCache = output
        }

        return output
    }


    constructor(context: Context?) : super(context) {
        // The hardware layer gives the view its own offscreen buffer, so the SRC_IN draw in onDraw
        // composites against this view's pixels only.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // Clicking only ever selects; clicking a selected tile does nothing, so a click cannot
        // clear the selection.
        setOnClickListener({
            if (!isSelected){
                isSelected=true
            }
        })
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        setOnClickListener({
            if (!isSelected){
                isSelected=true
            }
        })
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        setLayerType(LAYER_TYPE_HARDWARE, null)
        setOnClickListener({
            if (!isSelected){
                isSelected=true
            }
        })
    }

    /**
     * 响应的组的选择事件
     *
     * @param trigger 触发选择事件的item对象
     */
    override fun onGroupItemSelected(trigger: PayItem) {
        // Every member is called, including the trigger, so the trigger is skipped; setting false
        // re-enters setSelected, which returns early without notifying the group again.
        if (trigger != this) {
            isSelected = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only drops this view from the shared member list; the group field keeps its value.
        unregisterFromGroup()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // prepare canvas for transfer
        canvas.drawARGB(0, 0, 0, 0)
        // The background goes down first so it is the destination that the SRC_IN strip is clipped
        // against.
        canvas.drawBitmap(getTitleBackground(), 0f, 0f, paint)


        paint.textSize = titleSize
        paint.color = if (isSelected) titleColorSelect else titleColorUnSelect
        textBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        if (desc.isEmpty()) {
            canvas.drawText(title, textBounds.centerX(), computeTextBaseline(textBounds), paint)
        } else {
            paint.xfermode = srcInXfermode
            // The bitmap's colored top third lands on the tile's bottom third; with height 90 the
            // strip spans y 60 to 90 and the rest of the bitmap falls outside the view.
            canvas.drawBitmap(getDescBackgroundBitmap(), 0f, 2 * height.toFloat() / 3, paint)
            paint.xfermode = null
            // The baseline sits at the vertical center, so the title occupies the upper half above
            // the strip.
            canvas.drawText(title, textBounds.centerX(), textBounds.centerY(), paint)
            paint.textSize = descSize
            paint.color = descColor
            // Desc is centered within the bottom third.
            textBounds.set(0f, 2 * height.toFloat() / 3, width.toFloat(), height.toFloat())
            canvas.drawText(desc, textBounds.centerX(), computeTextBaseline(textBounds), paint)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        invalidate()
        // Deselection is not broadcast, which also ends the recursion from onGroupItemSelected.
        if (!selected) return
        group?.apply {
            // The callback runs before the members are updated, so other members may still report
            // selected at that moment.
            groupCallbacks[this]?.invoke(this@PayItem)
            groupMembers[this]?.forEach {
                it.onGroupItemSelected(this@PayItem)
            }
        }
    }

    /**
     * 绘制下方的背景，用于显示desc
     *
     */
    private fun getDescBackgroundBitmap(): Bitmap {
        // Cached by size only, since one bitmap serves both selection states.
        if ((descBackgroundCache?.width == width) && (descBackgroundCache?.height == height)) {
            return descBackgroundCache!!
        }

        val output: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val descPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        descPaint.color = descBackground

        // prepare canvas for transfer
        canvas.drawARGB(0, 0, 0, 0)
        // Drawn at the top of a full-size bitmap; onDraw shifts it down by two thirds of the
        // height.
        canvas.drawRect(RectF(0f, 0f, width.toFloat(), 1f * height / 3), descPaint)

        descBackgroundCache = output

        return output
    }

    companion object {
        /**
         * 保存各个group的成员列表
         */
        private val groupMembers = hashMapOf<String, ArrayList<SelectionListener>>()

        /**
         * 保存group对应的事件触发回调
         */
        private val groupCallbacks = hashMapOf<String, (PayItem) -> Unit>()

        /**
         * 添加group对应的事件回调
         *
         * @param group group的名称
         * @param callback 选择事件回调函数
         */
        fun addGroupCallback(group: String, callback: (PayItem) -> Unit) {
            // One callback per group; calling again with the same name replaces the earlier
            // callback.
            groupCallbacks[group] = callback
        }

        fun removeGroupCallback(group: String) {
            groupCallbacks.remove(group)
        }
    }
}
