/*
 * Turns RecyclerView scroll callbacks into ViewPager-style page events for a list aligned by a
 * SnapHelper. On each scroll it reads the snap helper from the RecyclerView's fling listener and
 * finds the view that helper would snap to. It reports that view's adapter position through
 * onPageSelected when the selection changes. It then reports onPageScrolled with the offset
 * fraction and pixels, plus a zero-offset call once scrolling goes idle.
 */
package com.qq.ac.android.view.interfacev

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

abstract class FeedRecommendPageChangeListener : RecyclerView.OnScrollListener() {

    /**
     * -1 means no page has been selected yet, so idle events are ignored until onScrolled has set
     * a position.
     */
    private var currentPosition = -1
    private var snapHelper: SnapHelper? = null

    abstract fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    abstract fun onPageSelected(position: Int)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (currentPosition == -1) {
            return
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            onPageScrolled(currentPosition, 0f, 0)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager
        // The helper is looked up once and cached; if the fling listener is not a SnapHelper,
        // position stays -1 and no page events are sent.
        if (snapHelper == null) {
            val flingListener = recyclerView.onFlingListener
            if (flingListener is SnapHelper) {
                snapHelper = flingListener
            }
        }
        var targetSnapView: View? = null
        val position = layoutManager?.let { layoutManagerValue ->
            targetSnapView = snapHelper?.findSnapView(layoutManagerValue)
            if (targetSnapView != null) layoutManagerValue.getPosition(targetSnapView!!) else -1
        } ?: -1
        if (position == -1) {
            return
        }
        val oldTargetView =
            if (layoutManager == null) null else layoutManager.findViewByPosition(currentPosition)
        // While dragging, the selection moves only once the old page's view is no longer laid out,
        // so a partial drag does not switch pages; flings and settling switch at once.
        if (currentPosition != position) {
            if (recyclerView.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                currentPosition = position
                onPageSelected(currentPosition)
            } else {
                if (oldTargetView == null) {
                    currentPosition = position
                    onPageSelected(currentPosition)
                }
            }
        }
        if (snapHelper != null && layoutManager != null && targetSnapView != null) {
            val targetSnapPosition: Float
            val distanceToFinalSnap =
                snapHelper!!.calculateDistanceToFinalSnap(layoutManager, targetSnapView!!)
            val distance: Int
            val selectedViewMeasuredSize: Int
            val positionOffset = if (distanceToFinalSnap != null) {
                if (layoutManager.canScrollHorizontally()) {
                    targetSnapPosition = distanceToFinalSnap[0].toFloat()
                    distance = distanceToFinalSnap[0]
                    selectedViewMeasuredSize = targetSnapView?.width ?: 1
                } else {
                    targetSnapPosition = distanceToFinalSnap[1].toFloat()
                    distance = distanceToFinalSnap[1]
                    selectedViewMeasuredSize = targetSnapView?.height ?: 1
                }
                // The signed distance left to snap is divided by the snap view's size, e.g. 150 px
                // left on a 600 px wide page gives 0.25.
                targetSnapPosition / selectedViewMeasuredSize.toFloat()
            } else {
                distance = 0
                0f
            }
            var scrolledPosition = position
            val pageOffset: Float
            val pageOffsetPixels: Int
            // A non-positive offset is reported as-is against the snap position, so the offset is
            // always non-negative.
            if (positionOffset <= 0f) {
                pageOffset = abs(positionOffset)
                pageOffsetPixels = abs(distance)
            } else {
                // 吸附目标在前方时，按前一页计算偏移量
                scrolledPosition--
                val previousView = layoutManager.findViewByPosition(scrolledPosition)
                // If the previous page has no laid-out view, this zero array leaves the offset at
                // 0.
                var previousDistance: IntArray? = IntArray(2)
                if (previousView != null) {
                    previousDistance = snapHelper?.calculateDistanceToFinalSnap(layoutManager, previousView)
                }
                var previousOffset = 0f
                var previousOffsetPixels = 0
                if (previousDistance != null) {
                    if (layoutManager.canScrollHorizontally()) {
                        previousOffsetPixels = previousDistance[0]
                        // The previous page's remaining distance is divided by the target view's
                        // size, not the previous view's size.
                        previousOffset = previousDistance[0].toFloat() / (targetSnapView?.width ?: 1)
                    } else {
                        previousOffsetPixels = previousDistance[1]
                        previousOffset = previousDistance[1].toFloat() / (targetSnapView?.height ?: 1)
                    }
                }
                pageOffset = abs(previousOffset)
                pageOffsetPixels = abs(previousOffsetPixels)
            }
            // In the branch above, the reported position is one less than the snap position.
            onPageScrolled(
                scrolledPosition,
                pageOffset,
                pageOffsetPixels
            )
        }
    }
}
