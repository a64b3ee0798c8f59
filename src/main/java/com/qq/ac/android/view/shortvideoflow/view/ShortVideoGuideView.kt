/*
 * Shows a full-screen guide overlay that plays a PAG animation from the app's assets, then closes
 * it on whichever comes first: the animation ending, a tap on the overlay, a 5-second timer or an
 * outside hide() call. Every close path goes through dismiss(). dismiss() returns early once the
 * view is GONE, so later triggers do nothing. It also clears onDismiss before calling it, so the
 * callback must be set again before each show(). Detaching stops the animation and the timer
 * without calling onDismiss.
 */
package com.qq.ac.android.view.shortvideoflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.qq.ac.android.databinding.ViewShortVideoGuideBinding
import org.libpag.PAGFile
import org.libpag.PAGView

class ShortVideoGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewShortVideoGuideBinding.inflate(LayoutInflater.from(context), this, true)

    var onDismiss: (() -> Unit)? = null

    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the timer that show()
     * posted.
     */
    private val dismissRunnable = Runnable { dismiss() }

    /**
     * Only onAnimationEnd acts. With a repeat count of 1, it fires once after a single play.
     */
    private val pagListener = object : PAGView.PAGViewListener {
        override fun onAnimationEnd(view: PAGView?) {
            dismiss()
        }

        override fun onAnimationCancel(view: PAGView?) {}
        override fun onAnimationRepeat(view: PAGView?) {}
        override fun onAnimationStart(view: PAGView?) {}
        override fun onAnimationUpdate(view: PAGView?) {}
    }

    init {
        // The view starts hidden, so any dismiss() before show() returns at the GONE guard.
        visibility = View.GONE
        setOnClickListener { dismiss() }
    }

    private fun dismiss() {
        if (visibility == View.GONE) return
        removeCallbacks(dismissRunnable)
        stopAnimation()
        visibility = View.GONE
        // 先清空回调再触发，保证只回调一次
        val callback = onDismiss
        onDismiss = null
        callback?.invoke()
    }

    private fun playAnimation() {
        val pagView = binding.svgGuidePag
        // If the file fails to load, the method returns without playing, but show() still posts
        // the 5-second timer, so the overlay stays visible until a tap or the timeout.
        val file = PAGFile.Load(context.assets, "pag/feed/video_flow_guide.pag") ?: return
        pagView.composition = file
        pagView.setRepeatCount(1)
        // Removing before adding keeps the listener registered only once when show() is called
        // again.
        pagView.removeListener(pagListener)
        pagView.addListener(pagListener)
        pagView.play()
    }

    private fun stopAnimation() {
        binding.svgGuidePag.stop()
    }

    fun show() {
        visibility = View.VISIBLE
        playAnimation()
        // Cancelling before posting makes a repeated show() restart the 5000 ms window instead of
        // stacking two timers.
        removeCallbacks(dismissRunnable)
        postDelayed(dismissRunnable, 5000)
    }

    fun hide() {
        dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Neither visibility nor onDismiss is changed here.
        removeCallbacks(dismissRunnable)
        stopAnimation()
    }
}
