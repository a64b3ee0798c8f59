/*
 * Shows scrolling danmu items on a SurfaceView drawn above the window, with the drawing handed to
 * a DanmuManager that calls back into this view. setDanmuHelper must run before setData, because
 * setData builds six items from the data list through the helper and queues them on the manager.
 * When the surface is created, the manager is started and given a canvas to lay out its tracks.
 * After that, each onStart callback draws one frame and each onStop callback feeds in the next
 * entry from the list. Taps are matched on release against the pinned items kept in a separate
 * list.
 */
package com.qq.ac.android.view.dynamicview.danmu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import app.danmu2.DanMuListener
import app.danmu2.DanmuEntity
import app.danmu2.DanmuItem
import app.danmu2.DanmuItemFactory
import app.danmu2.DanmuManager
import app.danmu2.HitTester
import com.qq.ac.android.utils.LogUtil

class DanmuSurfaceView:SurfaceView, DanMuListener, SurfaceHolder.Callback{
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    companion object {
        /**
         * Number of items built up front by setData; later items arrive one per onStop callback.
         */
        private const val MAX_DANMU_COUNT = 6
    }
    private lateinit var danMuController: DanmuManager
    private lateinit var danmuHelper: DanmuItemFactory
    private lateinit var surfaceHolder:SurfaceHolder
    /**
     * Holds only items whose isPinned was true when created, and onTouchEvent scans only these.
     */
    private lateinit var onDanMuViewTouchListeners: ArrayList<HitTester>
    private var danmuViewHolderList = arrayListOf<DanmuEntity>()
    /**
     * Read position into the data list, shared by setData and onStop, so refills continue where
     * the initial batch stopped.
     */
    private var currentDanmuIndex = 0
    private var surfaceReady = false

    private fun initDanmuData() {
        LogUtil.debug(DanmuView.TAG, "initDanMuModelData")
        // With a four-entry list this reads entries 0,1,2,3,0,1 and leaves the index at 2.
        for (i in 0..MAX_DANMU_COUNT - 1) {
            val data = getNextDanmu()
            val danmu = DanmuItem()
            if (danmu.isPinned) {
                onDanMuViewTouchListeners.add(danmu)
            }
            danmuHelper.fillItem(danmu, data)
            danMuController.addItem(danmu)
        }
    }

    private fun initView() {
        surfaceHolder = holder
        surfaceHolder.addCallback(this)
        // Places the surface above the window so the items show over other views.
        setZOrderOnTop(true)
        danMuController = DanmuManager(context, this)
        onDanMuViewTouchListeners = ArrayList<HitTester>()
    }

    private fun drawDanmu(canvas: Canvas) {
        danMuController.start()
        danMuController.prepareTracks(canvas)
    }

    // Cycles through the data list, wrapping around at its end
    private fun getNextDanmu(): DanmuEntity {
        // An empty list resets to 0 and the read below then throws IndexOutOfBoundsException.
        if (currentDanmuIndex >= danmuViewHolderList.size) {
            currentDanmuIndex = 0
        }
        return danmuViewHolderList[currentDanmuIndex++]
    }

    override fun onStart() {
        // Before surfaceCreated there is no canvas to lock, so the frame is skipped.
        if (!surfaceReady) {

        } else {
            val canvas = surfaceHolder.lockCanvas()
            if (canvas != null) {
                // Clears the previous frame to transparent so earlier item positions do not leave
                // trails.
                canvas.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR)
                danMuController.onDraw(canvas)
                if (surfaceReady) {
                    surfaceHolder.unlockCanvasAndPost(canvas)
                }
            }
        }
    }

    /**
     * Each callback builds one new item from the next entry, so the list is reused in a loop.
     */
    override fun onStop() {
        val data = getNextDanmu()
        val danmu = DanmuItem()
        if (danmu.isPinned) {
            onDanMuViewTouchListeners.add(danmu)
        }
        danmuHelper.fillItem(danmu, data)
        danMuController.addItem(danmu)
    }

    fun hasTouchListeners(): Boolean {
        return onDanMuViewTouchListeners.size > 0
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (hasTouchListeners()) {
            // Stops parent views from taking over the gesture only while tappable items exist.
            parent.requestDisallowInterceptTouchEvent(true)
        }
        val action = event.action and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_UP -> {
                val size = onDanMuViewTouchListeners.size
                for (i in 0 until size) {
                    val touchable = onDanMuViewTouchListeners[i]
                    val hit = touchable.contains(event.x, event.y)
                    // The cast holds because only DanmuItem objects are ever added to this list.
                    val danmu = touchable as DanmuItem
                    if (danmu.tag != null && hit) {
                        // Only the first hit item with a tag gets the tap; the scan stops there.
                        danmu.tag.onItem(danmu)
                        return true
                    }
                }
            }

            else -> {
            }
        }
        // Consumes every event, so the view keeps getting the rest of each gesture even when
        // nothing was hit.
        return true
    }

    fun setDanmuHelper(danmuHelper: DanmuItemFactory) {
        this.danmuHelper = danmuHelper
        // The manager's config comes from the helper, so this must run before setData.
        danMuController.setConfig(danmuHelper.createConfig())
    }

    fun setData(danmuEntityList: ArrayList<DanmuEntity>) {
        this.danmuViewHolderList = danmuEntityList
        initDanmuData()
    }

    fun start() {
        danMuController.start()
    }

    fun pause() {
        danMuController.pauseTicker()
    }

    fun resume() {
        danMuController.resumeTicker()
    }

    /**
     * Stops the ticker and drops the items; start does not run it again afterwards.
     */
    fun release() {
        danMuController.release()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        val canvas = surfaceHolder.lockCanvas()
        // Starts the manager and lays out its tracks on this first locked canvas.
        drawDanmu(canvas)
        surfaceHolder.unlockCanvasAndPost(canvas)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {

    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }
}
