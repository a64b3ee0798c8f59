/*
 * Shows a small hint bubble centred above an anchor view, at most three times across launches,
 * with the count kept in app preferences. show() adds the bubble hidden, then positions it on the
 * anchor's next pre-draw pass and fades it in. A main-thread runnable fades it out after two
 * minutes. bubbleView marks an active bubble and blocks a second one until removal clears it.
 */
package com.qq.ac.android.view.shortvideoflow.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.utils.AppPreferences
import kotlin.math.max

class TabBubbleHelper(private val context: Context) {

    companion object {
        private const val SP_KEY_SHOW_COUNT = "SHORT_VIDEO_TAB_BUBBLE_SHOW_COUNT"
        private const val MAX_SHOW_COUNT = 3
        private const val AUTO_HIDE_DELAY_MS = 120_000L
        private const val ANIM_DURATION_MS = 250L
        private const val BUBBLE_GAP_DP = 4
    }

    private var bubbleView: View? = null
    private var bubbleParent: RelativeLayout? = null
    private val handler = Handler(Looper.getMainLooper())
    private var hideRunnable: Runnable? = null

    fun show(parent: RelativeLayout, anchorView: View) {
        // The count goes up only when the fade-in starts, so bubbles dropped before placement do
        // not use up a showing.
        val count = AppPreferences.getPreference(SP_KEY_SHOW_COUNT, 0) as Int
        if (count >= MAX_SHOW_COUNT) return
        // A bubble still on screen or fading out blocks a new one, because bubbleView is cleared
        // only once it is removed.
        if (bubbleView != null) return

        bubbleParent = parent
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes2.layout_short_video_tab_bubble, parent, false)
        bubbleView = view
        // Added hidden and transparent so it takes part in layout without flashing at the wrong
        // spot before placeBubble moves it.
        view.visibility = View.INVISIBLE
        view.alpha = 0f
        parent.addView(view)

        anchorView.viewTreeObserver.addOnPreDrawListener(
            BubbleLayoutListener(anchorView, this, view, parent)
        )
    }

    private class BubbleLayoutListener(
        private val anchor: View,
        private val helper: TabBubbleHelper,
        private val bubble: View,
        private val parent: RelativeLayout,
    ) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removes itself first, so placement runs only once even if the anchor draws again.
            anchor.viewTreeObserver.removeOnPreDrawListener(this)
            helper.placeBubble(bubble, anchor, parent)
            return true
        }
    }

    // Centers the bubble horizontally above the anchor; drops it if the anchor has not been laid out.
    private fun placeBubble(bubble: View, anchor: View, parent: RelativeLayout) {
        val anchorLoc = IntArray(2)
        val parentLoc = IntArray(2)
        anchor.getLocationInWindow(anchorLoc)
        parent.getLocationInWindow(parentLoc)

        val anchorX = anchorLoc[0]
        val anchorY = anchorLoc[1]
        val anchorWidth = anchor.width
        // Zero specs are UNSPECIFIED in both directions, so the measured size is the bubble's
        // natural content size.
        bubble.measure(0, 0)
        val bw = bubble.measuredWidth
        val bh = bubble.measuredHeight
        val relX = anchorX - parentLoc[0]
        val relY = anchorY - parentLoc[1]
        val gap = (BUBBLE_GAP_DP * context.resources.displayMetrics.density).toInt()

        // Example: an anchor at relX 300 with width 120 and a bubble 200 wide gives left = 300 +
        // (120 - 200) / 2 = 260. At density 3 the gap is 12 px.
        val left = relX + (anchorWidth - bw) / 2
        val top = relY - bh - gap

        // A zero width or a zero offset from the parent's top is taken as an anchor that has not
        // been laid out, and the bubble is removed instead of shown.
        if (anchorWidth == 0 || relY == 0) {
            parent.removeView(bubble)
            bubbleView = null
            return
        }

        val params = bubble.layoutParams as RelativeLayout.LayoutParams
        // Negative values are clamped so a bubble near the edge stays inside the parent.
        params.leftMargin = max(0, left)
        params.topMargin = max(0, top)
        bubble.layoutParams = params

        bubble.visibility = View.VISIBLE
        bubble.animate()
            .alpha(1f)
            .setDuration(ANIM_DURATION_MS)
            .withStartAction {
                incrementShowCount()
            }
            .start()

        hideRunnable = Runnable { autoHide() }
        // The runnable is kept so cancelHide can remove it when the bubble is dismissed early.
        handler.postDelayed(hideRunnable!!, AUTO_HIDE_DELAY_MS)
    }

    fun dismissPermanently() {
        cancelHide()
        // Writing the maximum makes every later show() return at once.
        AppPreferences.putPreference(SP_KEY_SHOW_COUNT, MAX_SHOW_COUNT)
        bubbleView?.let { fadeOutAndRemove(it) }
    }

    fun removeBubbleImmediately() {
        cancelHide()
        val bubble = bubbleView ?: return
        // Cancelling the animation stops any pending end action, and references are cleared here
        // directly with no fade.
        bubble.animate().cancel()
        bubbleParent?.removeView(bubble)
        bubbleView = null
        bubbleParent = null
    }

    private fun autoHide() {
        val bubble = bubbleView ?: return
        fadeOutAndRemove(bubble)
    }

    private fun fadeOutAndRemove(bubble: View) {
        bubble.animate()
            .alpha(0f)
            .setDuration(ANIM_DURATION_MS)
            .withEndAction {
                // References are cleared only when the fade ends, so show() stays blocked during
                // the fade.
                bubbleParent?.removeView(bubble)
                bubbleView = null
                bubbleParent = null
            }
            .start()
    }

    private fun cancelHide() {
        hideRunnable?.let { handler.removeCallbacks(it) }
        hideRunnable = null
    }

    private fun incrementShowCount() {
        val current = AppPreferences.getPreference(SP_KEY_SHOW_COUNT, 0)
        AppPreferences.putPreference(SP_KEY_SHOW_COUNT, current + 1)
    }
}
