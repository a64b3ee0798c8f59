/*
 * Shows a countdown badge with the time left until a deadline as hh:mm:ss, refreshed once a
 * second, next to an icon loaded from a URL. setExpireTime turns a number of seconds into a
 * deadline on the elapsedRealtime clock and calls showRemaining. showRemaining draws the text and
 * posts a delayed message to a main-looper Handler, whose handler recomputes the remainder and
 * calls showRemaining again. The running flag and expireTime are shared by this loop and by the
 * window callbacks, which stop ticking when the view is hidden or detached and resume it when the
 * view is visible again.
 */
package com.qq.ac.android.decoration.view

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.qq.ac.android.decoration.databinding.DecorationPriceCountDownBinding
import com.qq.ac.android.utils.DensityUtil
import app.image.ImageLoader
import app.res4.ColorResources
import com.bumptech.glide.request.target.SimpleTarget as BitmapTarget
import app.drawable.CornerDrawable
import com.bumptech.glide.request.transition.Transition as ResourceTransition

class DecorationPriceCountDown : LinearLayout {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Must stay above the init block, because Kotlin runs property initializers and init blocks in
     * source order and init reads binding.
     */
    private val binding = DecorationPriceCountDownBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.countDown.background = CornerDrawable().apply {
            setColor(resources.getColor(ColorResources.black_40))
            // The first and last pairs of values are 0 and the four middle values are 4dp.
            setCornerRadii(
                floatArrayOf(
                    0f,
                    0f,
                    DensityUtil.dpToPx(4).toFloat(),
                    DensityUtil.dpToPx(4).toFloat(),
                    DensityUtil.dpToPx(4).toFloat(),
                    DensityUtil.dpToPx(4).toFloat(),
                    0f,
                    0f
                )
            )
        }
        binding.countDown.visibility = View.GONE
    }

    /**
     * True while a tick is pending. Every showRemaining call that schedules a tick sets it, and
     * stopTimer clears it.
     */
    private var running = false
    // Deadline on the elapsedRealtime clock, in milliseconds
    private var expireTime = 0L
    private var countDownComplete: (() -> Unit)? = null
    private var mTimer: Handler? = null

    private fun stopTimer() {
        // Passing null removes every pending message and callback, so no queued tick can fire
        // after a stop.
        getTimer()?.removeCallbacksAndMessages(null)
        running = false
    }

    private fun showRemaining(time: Long) {
        // A negative remainder ends the countdown: the text shows zeros, ticking stops, and
        // expireTime goes back to 0 so a later VISIBLE event does not restart it. Then the
        // callback is invoked. A remainder of exactly 0 is not negative, so it shows 00:00:00 and
        // ticks once more.
        if (time < 0) {
            binding.countDown.text = "00:00:00"
            stopTimer()
            expireTime = 0L
            countDownComplete?.invoke()
            return
        }
        running = true
        // Example: 3725000 ms gives 3725 s, so hours = 1, minutes = 125 / 60 = 2 and seconds = 125
        // % 60 = 5, shown as 01:02:05.
        val second = (time/ 1000)
        val seconds = (second % 3600 % 60).toString().let {
            if (it.length >= 2) it
            else "0$it"
        }
        val minutes = (second % 3600 / 60).toString().let {
            if (it.length >= 2) it
            else "0$it"
        }
        // Hours are not wrapped, so 100 hours or more shows three digits.
        val hours = (second / 3600).toString().let {
            if (it.length >= 2) it
            else "0$it"
        }
        binding.countDown.text = "$hours:$minutes:$seconds"
        // Each shown value posts the next tick one second later; what = 0 is the only code
        // handleMessage acts on.
        getTimer()?.apply {
            val msg = Message.obtain()
            msg.what = 0
            sendMessageDelayed(msg, 1000)
        }
    }

    private fun getTimer(): Handler? {
        if (mTimer == null) {
            mTimer = getTimerHandler()
        }
        return mTimer
    }

    private fun getTimerHandler(): Handler {
        // The handler is bound to the main looper, so showRemaining, which touches views, runs on
        // the UI thread.
        return object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when(msg.what) {
                    0 -> {
                        // The remainder is recomputed from the clock on each tick instead of
                        // subtracting a second, so a late message does not make the shown time
                        // drift.
                        showRemaining(expireTime - SystemClock.elapsedRealtime())
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when(visibility) {
            VISIBLE -> {
                // Resumes only when no tick is pending and a deadline has been set. expireTime
                // is 0 until setExpireTime gets a positive value, and again once the countdown completes.
                if (!running && expireTime > 0) {
                    showRemaining(expireTime - SystemClock.elapsedRealtime())
                }
            }
            INVISIBLE, GONE -> {
                // Stopping leaves expireTime set, so the VISIBLE branch can resume from the same
                // deadline.
                if (running) {
                    stopTimer()
                }
            }
        }
    }

    fun setCountDownComplete(block: (() -> Unit)?) {
        countDownComplete = block
    }

    /**
     * time is in seconds from now; a value of 0 or below only hides the countdown text.
     */
    fun setExpireTime(time: Long) {
        if (time > 0) {
            binding.countDown.visibility = View.VISIBLE
            // Example: time = 90 with elapsedRealtime 5000 gives expireTime 95000, so the first
            // call shows 00:01:30.
            expireTime = time * 1000 + SystemClock.elapsedRealtime()
            showRemaining(expireTime - SystemClock.elapsedRealtime())
        } else {
            binding.countDown.visibility = View.GONE
        }
    }

    fun setIcon(url: String) {
        ImageLoader.with(this)
            .displayBitmap(url, null, glideTarget = object : BitmapTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: ResourceTransition<in Bitmap>?) {
                    val params = binding.iconGroup.layoutParams
                    // The width follows the bitmap's aspect ratio at the current layout height: a
                    // 60x20 bitmap in a 40px-high slot gets width 120.
                    params.width = (resource.width * 1.0 / resource.height * params.height).toInt()
                    binding.iconGroup.layoutParams = params
                    binding.iconGroup.setImageBitmap(resource)
                }
            })
    }
}
