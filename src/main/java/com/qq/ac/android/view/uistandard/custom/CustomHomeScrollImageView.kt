/*
 * Shows a fixed-size banner card that reveals one horizontal band of a taller bitmap, and the band
 * follows the card as the list scrolls. initSize computes the card box. initLayout then uses that
 * box for the placeholder and for the layout params, so it must run after initSize. setData clears
 * any old bitmap and loads a new one sized to the card width and the list height. The load
 * callback and every onScrolled call run updateImageRect, which rewrites the shared
 * srcRect/destRect from the view's current top and invalidates. onDraw then draws that band, or
 * the placeholder while no usable bitmap is held.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.image.BitmapCallback
import app.image.ImageLoader2 as ImageLoader

import com.qq.ac.android.DimenRes
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.fragment.channel.DynamicModuleListAdapter

class CustomHomeScrollImageView : HomeItemCommonView, DynamicModuleListAdapter.ScrollListener {

    private var marginLeft: Int = 0
    private var marginRight: Int = 0

    private var itemWidth: Int = 0
    private var itemHeight: Int = 0
    /**
     * Band of the bitmap to copy and target area inside the view; both start as the full card box
     * and are rewritten on each updateImageRect.
     */
    private lateinit var srcRect: Rect
    private lateinit var destRect: Rect

    //高度，用于重置高度,如果recycleview设置了最大高度,这里需要自定义,否则与屏幕高度进行比较
    private var recycleViewHeight: Int = 1920

    private var bitmap: Bitmap? = null
    private var paint: Paint = Paint()

    private lateinit var defaultDrawable: Drawable
    private lateinit var imageLayoutParams: LinearLayout.LayoutParams

    /**
     * recycleViewHeight is assigned after sizing because initSize and initLayout never read it;
     * only updateImageRect and the bitmap load use it.
     */
    constructor(context: Context, recycleViewHeight: Int) : super(context) {
        initSize()
        initLayout()

        // Clears the will-not-draw flag so onDraw runs; a view group with that flag set skips its
        // own onDraw.
        setWillNotDraw(false)

        this.recycleViewHeight = recycleViewHeight
    }


    /**
     * Without a height argument, recycleViewHeight keeps its field default.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSize()
        initLayout()

        setWillNotDraw(false)
    }

    fun initSize() {
        val marginTop = resources.getDimension(DimenRes.home_card_top_margin)
        marginLeft = ScreenUtils.dpToPxWithContext(context, 12F)
        marginRight = ScreenUtils.dpToPxWithContext(context, 12F)
        val marginBottom = resources.getDimension(DimenRes.home_card_bottom_margin)

        //定尺图
        itemWidth = (ScreenUtils.getScreenWidth() - marginLeft - marginRight).toInt()
        // Height is derived from width by a fixed divisor, so the card keeps the same shape on
        // every screen width.
        itemHeight = (itemWidth / 2.6384615384615384).toInt()

        srcRect = Rect(0, 0, itemWidth, itemHeight)
        destRect = Rect(0, 0, itemWidth, itemHeight)
    }

    /**
     * The placeholder gets the full card bounds so it fills the card while no bitmap is available.
     */
    fun initLayout() {
        defaultDrawable = resources.getDrawable(DrawableRes2.cover_default)
        defaultDrawable.setBounds(0, 0, itemWidth, itemHeight)

        // Kept in a field so setData can restore these params after an earlier bind switched the
        // view to goneLayoutParams.
        imageLayoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight).apply {
            leftMargin = marginLeft
            rightMargin = marginRight
        }

        layoutParams = imageLayoutParams
    }

    override fun onScrolled(recyclerView: RecyclerView?, dy: Int) {
        updateImageRect()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
    }

    /**
     * Maps the view's current top position onto the bitmap, so the visible band shifts as the card
     * moves.
     */
    fun updateImageRect() {
        if (bitmap != null && bitmap!!.isRecycled.not()) {
            val imageY = top
            val imageBottom = imageY + itemHeight

            srcRect.set(0, imageY, bitmap!!.width, imageBottom)
            destRect.set(0, 0, itemWidth, itemHeight)

            // Example: list height 1920 and bitmap height 1600 give offsetY 160; with top 500 and
            // itemHeight 400, the source band is 340..740.
            if (bitmap!!.height < recycleViewHeight) {
                //图片高度小于列表高度时垂直居中，计算上方的偏移量
                val offsetY = (recycleViewHeight - bitmap!!.height) / 2
                srcRect.set(0, imageY - offsetY, itemWidth, itemHeight + imageY - offsetY)
                // Near the ends the band is pinned. A top below offsetY shows the first itemHeight
                // rows, and a bottom past offsetY plus the bitmap height shows the last rows.
                if (imageY < offsetY) {
                    srcRect.set(0, 0, itemWidth, itemHeight)
                } else if (imageBottom > offsetY + bitmap!!.height) {
                    srcRect.set(0, bitmap!!.height - itemHeight, itemWidth, bitmap!!.height)
                }
            } else {
                // Card partly above the list. Example: top -100 and itemHeight 400 give source
                // 0..300 and target 100..400.
                if (imageY < 0) {
                    srcRect.top = 0
                    srcRect.bottom = imageY + itemHeight
                    destRect.top = -imageY
                    destRect.bottom = itemHeight
                }

                // Card running past the list height. Example: bitmap height 1920 and top 1700 give
                // source 1700..1920 and target 0..220.
                if (imageBottom > recycleViewHeight) {
                    srcRect.top = imageY
                    srcRect.bottom = bitmap!!.height
                    destRect.top = 0
                    destRect.bottom = bitmap!!.height - imageY
                }
            }
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (bitmap != null && bitmap!!.isRecycled.not()) {
            canvas.drawBitmap(bitmap!!, srcRect, destRect, paint)
        } else {
            defaultDrawable.draw(canvas)
        }
    }

    /**
     * Binds only when the first item has a non-empty picture; any other input hides the card
     * through goneLayoutParams.
     */
    override fun setData(data: List<DySubViewActionBase>) {
        if (data.isNotEmpty() && !TextUtils.isEmpty(data[0].view?.pic)) {
            super.setData(data)

            layoutParams = imageLayoutParams
            // Drops the previous bitmap so the placeholder shows while the new image loads.
            bitmap = null
            invalidate()
            // Requests the image at card width by list height, which is the height that
            // updateImageRect compares against.
            ImageLoader.getInstance().loadBitmapResized(context, data[0].view?.pic, itemWidth, recycleViewHeight, object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    // A null or recycled result is ignored, so the placeholder stays.
                    if (bitmap != null && bitmap.isRecycled.not()) {
                        this@CustomHomeScrollImageView.bitmap = bitmap
                        updateImageRect()
                    }
                }

                // On a load error nothing changes and the placeholder remains.
                override fun onError(error: String?) {
                }

            })
            setOnClickListener(ItemClickListener(clickListener, data[0]))
        } else {
            layoutParams = goneLayoutParams
        }
    }

    companion object

}
