/*
 * Runs one shared countdown and sends each remaining second, with its clock-formatted text, to
 * listeners held through weak references. startCountdown replaces the single timer unless the
 * requested length is within a second of what remains. The timer's onTick writes leftTime, which
 * the next startCountdown reads to make that check.
 */
package com.qq.ac.android.welrotor

import android.os.CountDownTimer
import com.qq.ac.android.utils.TimeUtil
import java.lang.ref.WeakReference
import kotlin.math.abs

object CountdownManager {
    private var timer: NotifyingCountDownTimer? = null
    private val listeners: MutableList<WeakReference<(Int, String) -> Unit>> = mutableListOf()

    fun addListener(listener: (Int, String) -> Unit) {
        val isAlready =
            listeners.any { reference -> listener == reference.get() }
        if (!isAlready) {
            listeners.add(WeakReference(listener))
        }
    }

    fun removeListener(listener: (Int, String) -> Unit) {
        val removeReference =
            listeners.lastOrNull { reference -> listener == reference.get() }
        removeReference?.let {
            listeners.remove(it)
        }
    }

    fun startCountdown(seconds: Int) {
        // 一秒内不允许重复创建
        if (abs(seconds - (timer?.leftTime ?: 0)) < 2) {
            return
        }

        timer?.cancel()
        timer = NotifyingCountDownTimer(secondsToMillis(seconds))
        timer?.start()
    }

    class NotifyingCountDownTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 1000) {

        var leftTime: Int = 0
            private set

        override fun onTick(millisUntilFinished: Long) {
            // Division truncates, so 59999 ms becomes 59. Listeners still receive that sub-minute
            // value before cancel, and leftTime keeps it afterwards.
            leftTime = millisToSeconds(millisUntilFinished)
            listeners.forEach { reference ->
                reference.get()?.invoke(leftTime, TimeUtil.formatClock(leftTime.toLong()))
            }
            // 剩余不足一分钟时停止倒计时
            if (leftTime < 60) {
                cancel()
            }
        }

        override fun onFinish() {
        }
    }

    private fun millisToSeconds(millis: Long): Int {
        return (millis / 1000).toInt()
    }

    private fun secondsToMillis(seconds: Int): Long {
        return seconds * 1000L
    }
}
