package com.qq.ac.android.view.dynamicview.danmu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.danmu2.DanmuEntity
import app.danmu2.DanmuItemFactory

/**
 * The danmu container of a dynamic module: it holds a DanmuSurfaceView that fills it, hands it the
 * item factory and the danmu list, and starts, pauses, resumes and releases its ticker.
 */
class DanmuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        const val TAG = "DanmuView"
    }

    private val surfaceView = DanmuSurfaceView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Must come before setData, which builds the items with this factory.
     */
    fun setDanmuHelper(danmuHelper: DanmuItemFactory) {
        surfaceView.setDanmuHelper(danmuHelper)
    }

    fun setData(danmuEntityList: ArrayList<DanmuEntity>) {
        surfaceView.setData(danmuEntityList)
    }

    fun start() {
        surfaceView.start()
    }

    fun pause() {
        surfaceView.pause()
    }

    fun resume() {
        surfaceView.resume()
    }

    fun release() {
        surfaceView.release()
    }
}
