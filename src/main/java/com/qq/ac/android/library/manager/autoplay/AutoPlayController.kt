/*
 * Adapts a FeedPlayerController to the app's AutoPlayer interface. attach must run before any
 * other method, because it creates the lateinit player. play records the video id, business id and
 * type, trace id, manual flag and start time, then opens the video. saveState turns those fields
 * plus the player's position and duration into a report Bundle whose layout depends on
 * businessType. Mute is remembered per scene through PlayerVoiceTipHelper: play restores the
 * scene's saved mute, and the player's mute callback writes changes back for the current scene.
 */
package com.qq.ac.android.library.manager.autoplay

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import app.autoplay.AutoPlayController as AutoPlayer
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.AutoPlayBean
import com.tencent.liteav.play.superplayer.playerview.PlayerVoiceTipHelper
import com.tencent.qqlive.tvkplayer.api.ITVKPlayerEventListener
import app.player.sdk.FeedPlayerController

class AutoPlayController : AutoPlayer {
    /**
     * Any call before attach throws UninitializedPropertyAccessException.
     */
    private lateinit var mManager: FeedPlayerController
    private var vid: String? = null
    private var topicId: String? = null
    private var businessType: String? = null
    private var traceId: String? = null
    private var manualPlay = false
    /**
     * Wall-clock milliseconds at the last play; the reports' "du" is the time elapsed since then.
     */
    private var playStartTime: Long = 0

    private fun initPlayer() {
        mManager = FeedPlayerController.create()
        mManager.createPlayer(FrameworkApplication.getInstance())
        mManager.setMuteChangeCallback { mute ->
            val id = this.sceneId ?: return@setMuteChangeCallback
            PlayerVoiceTipHelper.changeMute(id, mute)
        }
    }

    fun attach(context: Context) {
        // Builds a new player on the application instance rather than on the passed context.
        initPlayer()
    }

    private var sceneId: Int? = null

    private fun setSceneAndMute(sceneId: Int, mute: Boolean) {
        this.sceneId = sceneId
        mManager.setMute(mute)
    }

    override fun load(vid: String) {
        mManager.stopPreloadVideo(2, vid)
    }

    override fun play(info: AutoPlayBean.Player?, position: Long, manual: Boolean) {
        // A null info is ignored and leaves all recorded fields unchanged.
        info ?: return
        setSceneAndMute(info.scene, PlayerVoiceTipHelper.getMute(info.scene))
        this.vid = info.vid
        this.topicId = info.reportBusinessId
        this.businessType = info.reportBusinessType
        this.traceId = info.traceId
        this.manualPlay = manual
        playStartTime = System.currentTimeMillis()
        // vid here is the field just copied from info.vid; the video opens in "hd" at the given
        // position.
        mManager.openVideo(FrameworkApplication.getInstance(), vid, info.cid, "hd", position)
    }

    override fun open(context: Activity, vid: String) {
        mManager.preloadVideo(context, 2, vid, "fhd")
    }

    override fun pause() {
        mManager.clearPreload(2)
    }

    /**
     * cur and total are whole seconds from integer division, so 61500 ms becomes "61". du is
     * fractional, so 2500 ms becomes 2.5. Once playback is complete, cur equals the duration.
     */
    private fun buildComicReport(): Bundle {
        val report = Bundle()
        report.putString("v_id", vid)
        report.putString("item_id", topicId)
        report.putString("item_type", businessType)
        val position = if (mManager.isComplete) {
            mManager.duration / 1000
        } else {
            mManager.currentPosition / 1000
        }
        report.putString("cur", position.toString())
        val du = System.currentTimeMillis() - playStartTime
        report.putDouble("du", du / 1000.0)
        val total = mManager.duration / 1000
        report.putString("total", total.toString())
        report.putBoolean("is_auto", !manualPlay)
        return report
    }

    /**
     * Unlike the comic report, cur stays fractional (61500 ms → 61.5f), while total is whole
     * seconds stored as a Long.
     */
    private fun buildTopicReport(): Bundle {
        val report = Bundle()
        val position = if (mManager.isComplete) {
            mManager.duration
        } else {
            mManager.currentPosition
        }
        report.putString("trace_id", traceId)
        report.putString("topic_id", topicId)
        report.putString("v_id", vid)
        val du = System.currentTimeMillis() - playStartTime
        report.putDouble("du", du / 1000.0)
        report.putFloat("cur", position / 1000.0F)
        val total = mManager.duration / 1000
        report.putLong("total", total)
        return report
    }

    override fun saveState(): Bundle {
        // Any other businessType, including null before the first play, yields an empty Bundle.
        return when(businessType) {
            "topic" -> buildTopicReport()
            "comic" -> buildComicReport()
            else -> Bundle()
        }
    }

    override fun getCurrentPosition(): Long = mManager.currentPosition

    override fun getVideoView(): View = mManager.controllerView

    override fun isPlaying(): Boolean = mManager.isPlaying

    fun destroy() {
        mManager.release()
    }

    fun addPlayerListener(listener: ITVKPlayerEventListener) {
        mManager.setPlayerEventListener(listener)
    }

    fun setMute(mute: Boolean) {
        mManager.setMute(mute)
    }

    /**
     * The feed player shows its full-screen button while its looping flag is set (FeedPlayer.setLooping).
     */
    fun setShowFullScreen(show: Boolean) {
        mManager.setAutoPlay(show)
    }

    override fun setXYaxis(xyaxis: Int) {
        mManager.setXYaxis(xyaxis)
    }

    override fun stop() {
        mManager.stop()
    }
}
