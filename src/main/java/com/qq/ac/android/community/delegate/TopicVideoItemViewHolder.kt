/*
 * Plays a topic's video in a list row and reports watch time. Each holder creates its own feed
 * player. Playback follows the host activity's lifecycle: resume starts, pause pauses and destroy
 * releases. The network listener is registered only between start and stop. Scrolling the row also
 * starts or pauses playback. Each pause saves the position for the current vid so that playVideo
 * can resume from it. When a topic is set, each pause also reports elapsed time, position and
 * duration.
 */
package com.qq.ac.android.community.delegate

import android.graphics.Rect
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.databinding.VideoTopicDetailBinding
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.lifecycle.LifecycleFragment
import com.qq.ac.android.utils.lifecycle.LifecycleFragmentHelper
import com.tencent.liteav.play.superplayer.playerview.PlayerVoiceTipHelper
import app.ralratix.beacon.ReportTarget
import app.player.sdk.FeedPlayerController

class TopicVideoItemViewHolder(private val iReport: ReportTarget, val binding: VideoTopicDetailBinding) : RecyclerView.ViewHolder(binding.root) {
    val player = FeedPlayerController.create().also {
        it.createPlayer(FrameworkApplication.getInstance())
        it.setXYaxis(2)
        // Every mute change from the player is forwarded to PlayerVoiceTipHelper.
        it.setMuteChangeCallback { mute ->
            applyMute(mute)
        }
        binding.player.addView(it.getControllerView())
    }
    private var vid: String? = null
    private var topic: Topic? = null
    private var playStartTime: Long = 0

    private fun applyMute(mute: Boolean){
        PlayerVoiceTipHelper.changeMute(2, mute)
    }

    private val playerListener = NetworkStateManager.NetworkChangeListener { netType ->
        if (NetworkStateManager.getInstance().isConnected()) {
            // A tip is checked only while connected, while playing, and on a network type other
            // than 5.
            if (netType != 5 && player.isPlaying) {
                PlayerVoiceTipHelper.checkAndTip()
            }
        }
    }

    init {
        // If no activity is found for the root view, no lifecycle listener is added. Only
        // scrolling then drives playback, and this holder never calls release.
        LifecycleFragmentHelper.getActivity(binding.root)?.let {
            LifecycleFragmentHelper.addListener(it, "topicDetail", object : LifecycleFragment.LifecycleListener {
                override fun onResume() {
                    startPlayback()
                }

                override fun onPause() {
                    pausePlayback()
                }

                override fun onStart() {
                    NetworkStateManager.getInstance().addListener(playerListener)
                }

                override fun onStop() {
                    NetworkStateManager.getInstance().removeListener(playerListener)
                }

                override fun onDestroy() {
                    player.release()
                }
            })
        }
        // Play while at least half of the item is on screen, pause otherwise
        binding.root.viewTreeObserver.addOnScrollChangedListener {
            val bounds = Rect()
            binding.root.getGlobalVisibleRect(bounds)
            // Example: with a 600 px row and a 2000 px screen, the row must have a visible bottom
            // above 300 and a visible top below 1700. A visible bottom of 250 pauses it.
            val topVisible = if (bounds.bottom > binding.root.height / 2) 1 else 0
            val bottomVisible = if (bounds.top < ScreenUtils.getScreenHeight() - (binding.root.height / 2)) 1 else 0
            // Only a pausing player is restarted and only a playing one is paused, so repeated
            // scroll events do not toggle it.
            if (player.isPausing && topVisible == 1 && bottomVisible == 1) {
                startPlayback()
            } else if (player.isPlaying && (topVisible == 0 || bottomVisible == 0)) {
                pausePlayback()
            }
        }
    }

    fun playVideo(vid: String) {
        this.vid = vid
        // playStartTime resets on every open and start, so du covers only the span since the last
        // start.
        playStartTime = System.currentTimeMillis()
        // Playback resumes from the position AutoPlayManager last saved for this vid.
        player.openVideo(binding.root.context, vid, null, "hd", AutoPlayManager.getPlayPosition(vid))
    }

    private fun startPlayback() {
        playStartTime = System.currentTimeMillis()
        player.start()
    }

    private fun pausePlayback() {
        // Without a vid nothing is saved, but the player still pauses.
        vid?.let {
            AutoPlayManager.savePlayPosition(it, player.currentPosition)
        }
        player.pause()
        topic?.run {
            val rpt = iReport.reportPageId
            val bundle = Bundle()
            // A finished video reports its full duration as the current position.
            val cur = if (player.isComplete) {
                player.duration
            } else {
                player.currentPosition
            }
            bundle.putString("trace_id", this.report?.traceId)
            bundle.putString("topic_id", this.topicId)
            bundle.putString("v_id", this.videoInfo?.vid)
            // du is wall-clock seconds and cur is fractional seconds. total is whole seconds from
            // integer division, so 95500 ms gives 95.
            bundle.putDouble("du", (System.currentTimeMillis() - playStartTime) / 1000.0)
            bundle.putFloat("cur", (cur / 1000f))
            bundle.putLong("total", player.duration / 1000)
            BeaconReporter.reportPlayTime(rpt, bundle)
        }
    }

    /**
     * Pauses send a report only while a topic is set; passing null stops reporting.
     */
    fun setTopic(topic: Topic?) {
        this.topic = topic
    }
}
