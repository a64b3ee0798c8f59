/*
 * Posted to the UI thread on each progress tick of TVKPlayerView.scheduleTimer, it reads the
 * helper's position in milliseconds (0 without a helper), sends whole seconds to the small and
 * large controllers and saves the fractional seconds as play time.
 */
package com.tencent.liteav.play.superplayer.playerview

import com.qq.ac.android.utils.LogUtil

internal class ScheduleTimerRunnable(private val view: TVKPlayerView) : Runnable {

    override fun run() {
        val currentPosition = view.mHelper?.getPosition() ?: 0L
        view.mVodControllerSmall.updateVideoProgress((currentPosition / 1000).toLong(),
                view.duration.toLong(), 0)
        view.mVodControllerLargeBase.updateVideoProgress((currentPosition / 1000).toLong(),
                view.duration.toLong(), 0)
        view.savePlayTime((currentPosition / 1000.0).toFloat())
        LogUtil.debug("SuperPlayerView", "progress current play time = ${view.currentPlaybackTime}")
    }
}
