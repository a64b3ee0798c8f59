/*
 * A RelativeLayout base for home list items that holds one data item of type T, one listener of
 * type M and the reporting context fields. Subclasses fill these through the setters and read them
 * when they bind views or report. It also offers grayscale toggling and two ready-made
 * RecyclerView layout params: one that wraps content and one that collapses the item.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.utils.ViewVisibilityUtils
import app.ralratix.beacon.ReportTarget

open class HomeItemBaseView<T, M> : RelativeLayout {
    protected var clickListener: M? = null
    protected var infoData: T? = null
    var page: ReportTarget? = null
    var moduleIndex = 0
    var indexInModule = 0
    var moduleId: String = ""
    var mChannelId: String? = null
    var mChannelSeq: Int? = null
    var mReferId: String? = null
    var mReportExt: List<String>? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    open fun setCurrentPage(page: ReportTarget?) {
        this.page = page
    }

    open fun setData(data: T) {
        infoData = data
    }

    fun setViewClickListener(listener: M) {
        clickListener = listener
    }

    /**
     * Turning gray off installs a hardware layer with a fresh default Paint, so any layer paint
     * set earlier is replaced; the layer type is not cleared.
     */
    fun setGray(isGray: Boolean) {
        if (isGray) {
            ViewVisibilityUtils.setGrayscale(this)
        } else {
            setLayerType(View.LAYER_TYPE_HARDWARE, Paint())
        }
    }

    /**
     * Each read builds a new instance that wraps content in both directions, so callers can change
     * it without affecting other items.
     */
    val normalLayoutParams: RecyclerView.LayoutParams
        get() = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    /**
     * Zero width and height let a bound item take no space in the RecyclerView without being
     * removed from the adapter.
     */
    val goneLayoutParams: RecyclerView.LayoutParams
        get() {
            val lp = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            lp.height = 0
            lp.width = 0
            return lp
        }
}
