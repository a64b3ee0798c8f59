package com.qq.ac.android.newusertask.component

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.databinding.ViewTitleCountDownBinding

/**
 * View that shows a countdown as a day prefix plus HH:MM:SS, refreshing once a second on the main
 * looper until endTime passes, then showing zeros and calling the completion callback.
 */
@SuppressLint("HandlerLeak")
class TitleCountDownView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {
    /**
     * Created lazily by getTimer on the main looper; after the first call it is never null.
     */
    private var timer: Handler? = null
    private val binding: ViewTitleCountDownBinding =
        ViewTitleCountDownBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * True while ticks are being scheduled; onWindowVisibilityChanged uses it to decide whether to
     * pause or resume.
     */
    private var running = false
    /**
     * The last expireTime accepted; passing the same value again keeps endTime, so the countdown
     * is not restarted.
     */
    private var lastExpireTime = 0L
    /**
     * Deadline on the elapsedRealtime clock in milliseconds; 0 means no expire time has been set
     * yet.
     */
    private var endTime = 0L

    private var onCountDownComplete: (() -> Unit)? = null

    private fun getTimer(): Handler? {
        if (timer == null) {
            val timerLooper = Looper.getMainLooper()
            timer = object : Handler(timerLooper) {
                override fun handleMessage(msg: Message) {
                    when (msg.what) {
                        0 -> {
                            // The remaining time is recomputed from the clock on every tick, so
                            // late messages do not add drift.
                            val countDown = endTime - SystemClock.elapsedRealtime()
                            refreshCountDown(countDown)
                        }
                    }
                }
            }
        }
        return timer
    }
    
    private fun stopTimer() {
        // Drops any pending tick message.
        getTimer()?.removeCallbacksAndMessages(null)
        running = false
    }

    private fun refreshCountDown(countDown: Long) {
        // Only a negative value ends the countdown; at exactly 0 the view shows 00:00:00 and
        // schedules one more tick, which then completes. The day prefix keeps its last text.
        if (countDown < 0) {
            binding.timeHour.text = "00"
            binding.timeMinute.text = "00"
            binding.timeSecond.text = "00"
            stopTimer()
            onCountDownComplete?.invoke()
        } else {
            running = true
            // Example: 90_061_000 ms gives 90061 s, which is day 1 with 3661 s left over, so the
            // view shows "剩余1天" and 01:01:01.
            val seconds = countDown / 1000
            // Hours wrap within a day; whole days appear only in the prefix.
            val remainderForDay = seconds % (3_600L * 24L)
            var hour = (remainderForDay / 3_600L).toString()
            if (hour.length < 2) {
                hour = "0$hour"
            }
            val remainderForHour = remainderForDay % 3_600L
            var minute = (remainderForHour / 60L).toString()
            if (minute.length < 2) {
                minute = "0$minute"
            }
            var second = (remainderForHour % 60L).toString()
            if (second.length < 2) {
                second = "0$second"
            }
            val day = seconds / (3_600L * 24L)
            binding.titlePrefix.text = "剩余${day}天"
            binding.timeHour.text = hour
            binding.timeMinute.text = minute
            binding.timeSecond.text = second
            // Each refresh schedules the next one 1000 ms later with message code 0, which
            // handleMessage maps back to a refresh.
            val timer = getTimer()
            if (timer != null) {
                val message = Message.obtain()
                message.what = 0
                timer.sendMessageDelayed(message, 1000L)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops ticking when the view is detached; running becomes false so a later visibility
        // change can resume.
        stopTimer()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        when (visibility) {
            View.VISIBLE -> {
                // Resumes only if no tick is pending and an end time exists; if the deadline has
                // already passed, this immediately shows zeros and fires the completion callback.
                if (!running && endTime > 0) {
                    refreshCountDown(endTime - SystemClock.elapsedRealtime())
                }
            }
            View.INVISIBLE, View.GONE -> {
                if (running) {
                    stopTimer()
                }
            }
        }
    }

    fun setCountDownComplete(onComplete: (() -> Unit)?) {
        onCountDownComplete = onComplete
    }

    /**
     * expireTime is in seconds from now: setExpireTime(60) sets endTime 60_000 ms after the
     * current elapsedRealtime. A value of zero or less hides the view.
     */
    fun setExpireTime(expireTime: Long) {
        if (expireTime > 0) {
            if (expireTime != lastExpireTime) {
                lastExpireTime = expireTime
                endTime = SystemClock.elapsedRealtime() + expireTime * 1000L
            }
            // The refresh runs even for a repeated value, so the display is redrawn right away.
            refreshCountDown(endTime - SystemClock.elapsedRealtime())
            binding.root.visibility = View.VISIBLE
        } else {
            binding.root.visibility = View.GONE
        }
    }
}
