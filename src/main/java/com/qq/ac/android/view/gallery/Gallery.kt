/*
 * Shows a horizontally scrolling carousel that loops endlessly, built on RecyclerView, with one
 * page snapped to the middle and an optional timed page advance. The adapter pads the data with
 * three extra positions on each side. When scrolling settles, updateSelectedPage jumps from a
 * padding copy back to the matching real position and reports the data index stored in the item's
 * tag. A main-looper Handler drives autoplay with message 0: each message scrolls by one child
 * width plus spacing and queues the next one. Touches, detaching and activity pause remove the
 * message, while release, attaching and resume queue it again.
 */
package com.qq.ac.android.view.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.view.draw.ChildDrawListener
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.lifecycle.LifecycleFragment
import com.qq.ac.android.utils.lifecycle.LifecycleFragmentHelper

/**
 * @功能描述  自己定制画廊，无限两边循环
 */
class Gallery : RecyclerView {

    /**
     * PRELOADITEM is the number of padding positions the adapter adds on each side of the real
     * data; the wrap arithmetic in updateSelectedPage uses the literal 3 in its place.
     */
    companion object{
        const val TAG = "Gallery"
        const val PRELOADITEM = 3
    }

    /**
     * Set by the activity pause callback and cleared on resume; while true, attaching to a window
     * does not restart autoplay.
     */
    private var paused : Boolean = false
    private lateinit var orientationHelper: OrientationHelper
    /**
     * Step counter for autoplay: the handler adds one per page and resets it to PRELOADITEM once
     * it passes itemCount - PRELOADITEM - 1, and updateSelectedPage overwrites it after each
     * settled, centred scroll.
     */
    private var currentPosition = PRELOADITEM
    private var adapter: GalleryAdapter? = null
    private lateinit var dataSource: GalleryDataSource<Any>
    private var pageListener: OnPageChangeListener? = null
    private var transform: ChildDrawListener? = null
    /**
     * Used only for centring in scrollToPositionInCenter, while autoplay steps use the measured
     * width of the first attached child; it stays 0 until setChildWidth is called.
     */
    private var childWidth = 0
    private val snapHelper = GallerySnapHelper()
    private var autoPlay = true
    private lateinit var loopHandler: Handler

    /**
     * True while the first centring after a new data source is still owed; the post in setIGallery
     * consumes it.
     */
    private var pendingInit = false

    constructor(context: Context) : super(context){
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        init()
    }

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int):super(context,attrs,defStyleAttr){
        init()
    }

    private fun init(){
        isNestedScrollingEnabled = false
        // Snapping pulls the child nearest the middle to the exact centre after a drag or fling,
        // which lets the zero-offset test in updateSelectedPage pass once scrolling is idle.
        snapHelper.attachToRecyclerView(this)
        layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
        orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        addOnScrollListener(object :OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when(newState){
                    // Only the idle state is handled, so page selection and wrap jumps happen
                    // after scrolling, including the snap, has stopped.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                       updateSelectedPage()
                    }
                }
            }
        })

        // Pausing drops the queued page change. Resuming restarts play at once, but only if this
        // pause stopped it and the gallery is attached; otherwise attaching restarts it.
        LifecycleFragmentHelper.getActivity(this)?.let {
            LifecycleFragmentHelper.addListener(it,"gallery",object :LifecycleFragment.LifecycleListener{
                override fun onPause() {
                    paused = true
                    loopHandler.removeMessages(0)
                }

                override fun onResume() {
                    if(paused){
                        paused = false
                        if(isAttachedToWindow){
                            startAutoPlay(0)
                        }
                    }
                }
            })
        }

        // Raised here and again in setIGallery so that the first bind after data arrives performs
        // the initial centring.
        pendingInit = true
        loopHandler = @SuppressLint("HandlerLeak")
        object : Handler(Looper.getMainLooper()){
            override fun handleMessage(msg: Message) {
                // Only message 0 is used; every start, pause, touch and detach path posts or
                // removes just that code.
                if(msg.what == 0){
                    currentPosition += 1
                    // With 5 items itemCount is 11 and the limit is 7: when the counter reaches 8,
                    // the gallery still animates one step forward, resets the counter, and 500 ms
                    // later jumps without animation to position PRELOADITEM, the first real item.
                    if(currentPosition > adapter!!.itemCount - PRELOADITEM - 1){
                        smoothScrollBy(getChildWidth() + dataSource.getItemSpacing(),0,null)
                        currentPosition = PRELOADITEM
                        postDelayed({
                            scrollToPositionInCenter(PRELOADITEM)
                        },500)
                    }else{
                        smoothScrollBy(getChildWidth() + dataSource.getItemSpacing(),0,null)
                    }
                    // Each handled message queues the next one, so autoplay continues until
                    // message 0 is removed or startAutoPlay declines to post.
                    this@Gallery.startAutoPlayDefault()
                }
            }
        }
    }


    private inner class GallerySnapHelper : PagerSnapHelper(){
        /**
         * The target view passed in is ignored; the snap distance always comes from the child
         * nearest the middle, returned as an x offset with no y movement, or zero when no child is
         * attached.
         */
        override fun calculateDistanceToFinalSnap(layoutManager: LayoutManager, targetView: View): IntArray {
            val layoutM = layoutManager as LinearLayoutManager
            val view = findCenterView(layoutM,orientationHelper)
            return if(view == null){
                intArrayOf(0,0)
            }else{
                LogUtil.debug(TAG,"calculateDistanceToFinalSnap")
                intArrayOf(computeCenterOffset(view),0)
            }
        }
    }

    /**
     * Positive when the child sits right of centre. Example: a child spanning 140 to 940 in a
     * 1080-wide gallery has centre 540, so the offset is 0.
     */
    private fun computeCenterOffset(view: View) : Int{
        val childStart = view.left
        val childEnd = view.right
        val childCenter = (childStart + childEnd)/2
        val containerStart = 0
        val containerEnd = width
        val containerCenter = (containerStart + containerEnd) / 2
        return childCenter - containerCenter
    }

    /**
     * Scans the attached children for the one nearest width / 2, using decorated bounds that
     * include margins; the strict comparison keeps the first child on a tie, and the result is
     * null when nothing is attached.
     */
    private fun findCenterView(manager: LayoutManager,helper: OrientationHelper) : View?{
        var closestChild:View? = null
        var closestDistance = Integer.MAX_VALUE
        val childCount = manager.childCount
        if(childCount == 0){
            return null
        }
        val center = width/2
        (0 until childCount).forEach {
            val child = manager.getChildAt(it)
            val childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child)/2
            val distance = Math.abs(childCenter - center)
            if(distance < closestDistance){
                closestDistance = distance
                closestChild = child
            }
        }

        return closestChild
    }

    /**
     * If no child is attached this returns 0, and an autoplay step then moves by the spacing
     * alone.
     */
    private fun getChildWidth() : Int{
        val view = getChildAt(0) ?: return 0
        return view.width
    }

    /**
     * scrollToPositionWithOffset places the decorated start, which includes the item's left margin
     * of itemSpacing, so the spacing is subtracted. Example: width 1080, childWidth 800 and
     * spacing 20 give an offset of 120, which puts the view itself at 140 to 940, centred.
     */
    private fun scrollToPositionInCenter(position: Int){
        val layoutM = layoutManager as LinearLayoutManager
        layoutM.scrollToPositionWithOffset(position,(width - childWidth) / 2 - dataSource.getItemSpacing())
        LogUtil.debug(TAG,"scrollToPositionInCenter position =$position")
    }


    /**
     * 处理选中后的页面
     */
    private fun updateSelectedPage(){
        val layoutM = layoutManager as LinearLayoutManager
        // Only an exactly centred child counts as selected; any non-zero offset returns without
        // changing currentPosition or notifying.
        var center = findCenterView(layoutM,orientationHelper) ?: return
        val offset = computeCenterOffset(center)
        if(offset != 0){
            return
        }
        center = findCenterView(layoutM,orientationHelper) ?: return
        val layoutPosition = layoutManager!!.getPosition(center)
        currentPosition = layoutPosition - 3
        val size = dataSource.getData().size
        // Wrap from the trailing padding: with 5 items, layout position 8 gives 5 % 5 + 3 = 3,
        // which shows the same data item 0, and the list jumps there without animation.
        if(layoutPosition >= size + 3){
            val position = currentPosition % size + 3
            scrollToPositionInCenter(position)
            currentPosition = position
        }else if(layoutPosition < 3){
            val position = size - (3 - layoutPosition) + 3
            scrollToPositionInCenter(position)
            currentPosition = position
        }
        // The tag holds the real data index set by the adapter, so a padding copy reports the same
        // page as its real position.
        pageListener?.onPageSelected(center.tag as Int)
    }

    /**
     * 画廊自动播放接口,默认3秒换一页
     *
     */
    private fun startAutoPlayDefault(){
        startAutoPlay(3_000)
    }

    /**
     * 画廊自动播放接口
     *
     * @param delayMillis 换页延迟时间
     */
    private fun startAutoPlay(delayMillis: Long){
        // Does nothing when autoplay is off or the adapter is missing or empty. Removing before
        // sending keeps at most one message 0 queued, so repeated calls reset the delay instead of
        // stacking page turns.
        if(!autoPlay){
            return
        }
        val currentAdapter = adapter ?: return
        if(currentAdapter.itemCount == 0){
            return
        }
        loopHandler.removeMessages(0)
        loopHandler.sendEmptyMessageDelayed(0,delayMillis)
    }

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        // The transform runs for each child before that child's default drawing.
        transform?.drawChild(this,canvas,child,drawingTime)
        return super.drawChild(canvas, child, drawingTime)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching restarts the three-second timer unless an activity pause is in force; in that
        // case onResume restarts it.
        if(!paused){
            startAutoPlayDefault()
        }
    }

    override fun onDetachedFromWindow() {
        loopHandler.removeMessages(0)
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action){
            // A touch down or move cancels the queued step, and release or cancel restarts the
            // full three-second delay.
            MotionEvent.ACTION_DOWN,MotionEvent.ACTION_MOVE -> {
                loopHandler.removeMessages(0)
            }
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL -> {
                startAutoPlay(3_000)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 设置画廊自定播放
     *
     * @param autoPlay true 画廊自动播放 false 反之
     */
    fun setAutoPlay(autoPlay: Boolean){
        // Only read when autoplay is next scheduled: after it is set to false, a message already
        // queued still turns one page, and then its reschedule is refused.
        this.autoPlay = autoPlay
    }

    /**
     * 设置子布局的宽度
     *
     * @param childWidth 子布局的宽度
     */
    fun setChildWidth(childWidth: Int){
        // Must match the real item width for scrollToPositionInCenter to centre correctly.
        this.childWidth = childWidth
    }

    /**
     * 设置画廊数据源
     *
     * @param dataSource 数据源对象
     */
    fun <T> setIGallery(dataSource: GalleryDataSource<T>){
        // The cast lets items travel as Any. dataSource is stored before the adapter exists
        // because the centring in the bind callback reads it.
        val callback = dataSource as GalleryDataSource<Any>
        this.dataSource = callback
        pendingInit = true
        val galleryAdapter = GalleryAdapter(callback.getItemLayoutRes(),callback.getItemSpacing()) { view, data ->
            callback.bindItem(view, data)
            // The post runs after the bound view's pending layout. pendingInit lets only the first
            // such post start autoplay, centre position PRELOADITEM and report page 0; posts from
            // later binds return at once.
            view.post {
                if(!pendingInit){
                    return@post
                }
                this@Gallery.startAutoPlayDefault()
                this@Gallery.scrollToPositionInCenter(PRELOADITEM)
                this@Gallery.pageListener?.onPageSelected(0)
                pendingInit = false
            }
        }
        adapter = galleryAdapter
        galleryAdapter.setData(callback.getData())
        galleryAdapter.notifyDataSetChanged()

        setAdapter(galleryAdapter)
    }

    /**
     * 滑动页面改变的监听
     * @param pageListener
     */
    fun setOnPageChangeListener(pageListener: OnPageChangeListener){
        this.pageListener = pageListener
    }

    /**
     * 设置画廊画笔
     * @param transform 画笔
     */
    fun setTransform(transform: ChildDrawListener){
        this.transform = transform
    }
}
