/*
 * Runs one shared countdown at one-second steps and pushes each tick's remaining seconds, plus a
 * clock-formatted string, to every registered callback. Callbacks are held through weak
 * references, so a callback that is collected is skipped on tick. startCountdown replaces the
 * running timer unless the new time is within two seconds of the last tick. The timer cancels
 * itself once fewer than 60 seconds remain.
 */
package com.qq.ac.android.welrotor

import android.os.CountDownTimer
import com.qq.ac.android.utils.TimeUtils2
import java.lang.ref.WeakReference

object WelroTorCountdownManager {
    private val listeners = ArrayList<WeakReference<(Int, String) -> Unit>>()
    /**
     * Duplicates are found by equality with the referenced callback, so adding the same lambda
     * instance twice registers it once.
     */
    fun addListener(listener: (Int, String) -> Unit) {
        listeners.forEach {
            if (it.get() == listener) {
                return
            }
        }
        listeners.add(WeakReference(listener))
    }
    fun removeListener(listener: (Int, String) -> Unit) {
        var weakListener: WeakReference<(Int, String) -> Unit>? = null
        listeners.forEach {
            if (listener == it.get()) {
                weakListener = it
            }
        }
        weakListener?.run {
            listeners.remove(this)
        }
    }

    private var currentTimer: LeftTimeCountDown? = null

    fun startCountdown(leftTime: Int) {
        val local = currentTimer?.leftTime ?: 0
        // Example: the last tick showed 300 and leftTime is 301, so the difference is 1 and the
        // running timer is kept. With no timer, local is 0, so a leftTime of 1 is ignored.
        if (Math.abs(leftTime - local) < 2) {
            return
        }
        currentTimer?.cancel()
        currentTimer = LeftTimeCountDown(leftTime.secondsToMillis())
        currentTimer?.start()
    }

    private fun Long.msToSeconds(): Int {
        return (this / 1000).toInt()
    }

    private fun Int.secondsToMillis(): Long {
        return this * 1000L
    }

    class LeftTimeCountDown(timeLeft: Long) : CountDownTimer(timeLeft, 1000) {
        /**
         * Stays 0 until the first tick, and startCountdown compares against that value.
         */
        var leftTime: Int = 0

        override fun onTick(millisUntilFinished: Long) {
            leftTime = millisUntilFinished.msToSeconds()
            listeners.forEach {
                it.get()?.invoke(leftTime, TimeUtils2.formatDurationClock(leftTime.toLong()))
            }
            if (leftTime < 60) {
                cancel()
            }
        }

        override fun onFinish() {
        }
    }
}
