/*
 * Plays a video bundled as a raw resource and keeps the screen awake while it plays. The activity
 * closes when playback completes, or when skip or back is pressed. The playback position is saved
 * in onPause and sought back to after the player restarts in onResume. The voice button toggles
 * sound by reaching into VideoView's internal MediaPlayer, and the prepared listener mutes again
 * when a new player is set up.
 */
package com.qq.ac.android.view.activity

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.VideoView

import butterknife.BindView
import butterknife.ButterKnife

import com.qq.ac.android.R

class VideoActivity : BaseActionBarActivity() {
    @BindView(R.id.videoView)
    lateinit var videoView: VideoView
    @BindView(R.id.voiceImg)
    lateinit var voiceImg: ImageView
    @BindView(R.id.voiceBtn)
    lateinit var voiceBtn: RelativeLayout
    @BindView(R.id.skipBtn)
    lateinit var skipBtn: RelativeLayout
    private var playbackPosition = 0
    /**
     * True means sound is on and the next tap mutes. It starts true, so the first tap mutes, and
     * each tap flips it after applying the volume and icon.
     */
    private var voiceMuted = true

    override fun onNewCreate(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_video)
        ButterKnife.bind(this)
        val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.paopao)
        videoView.setVideoURI(uri)
        skipBtn.setOnClickListener { finish() }
        voiceBtn.setOnClickListener {
            if (voiceMuted) {
                setMediaPlayerVolume(0f, videoView)
                voiceImg.setImageResource(R.drawable.icon_voice_close)
            } else {
                setMediaPlayerVolume(0.66f, videoView)
                voiceImg.setImageResource(R.drawable.icon_voice_open)
            }
            voiceMuted = !voiceMuted
        }
        videoView.setOnCompletionListener { finish() }
        // A player prepared again after returning starts at full volume, so a muted state is
        // re-applied.
        videoView.setOnPreparedListener { mp ->
            if (!voiceMuted) {
                mp.setVolume(0f, 0f)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Kept so that onResume can seek back to it. A value of 0 means there is nothing to
        // restore, so the first resume plays from the start without a seek.
        playbackPosition = videoView.currentPosition
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView.requestFocus()
        videoView.start()
        // The seek is issued after start. A saved position of 0 skips it.
        if (playbackPosition > 0) {
            videoView.seekTo(playbackPosition)
        }
    }

    // VideoView does not expose its MediaPlayer, so the volume is set through reflection
    private fun setMediaPlayerVolume(level: Float, videoView: Any?) {
        // Reads VideoView's private mMediaPlayer field. If the field is absent or null, or is not
        // a MediaPlayer, the exception is swallowed and the volume stays as it was, while the
        // caller still swaps the icon.
        try {
            val videoViewClass = Class.forName("android.widget.VideoView")
            val mMediaPlayerField = videoViewClass.getDeclaredField("mMediaPlayer")
            mMediaPlayerField.isAccessible = true
            val mediaPlayer = mMediaPlayerField.get(videoView)
            (mediaPlayer as MediaPlayer).setVolume(level, level)
        } catch (ignore: Exception) {
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        // Stops the player and removes the keep-awake flag added in onNewCreate before the base
        // teardown runs.
        videoView.stopPlayback()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

    override val reportPageId: String
        get() = ""
}
