/*
 * Shows a full-screen preview of one album video, chosen by the id in the launch intent, with
 * play/pause, a seek bar and an action-bar button that returns the album selection as the activity
 * result. onNewCreate reads the extras, finds the media entity, sets the layout and then calls
 * initView to wire the listeners. The lazy view fields can only be used after that layout is set.
 * Playback state lives in paused and seekPosition: pausePlayback saves the position, startPlayback
 * seeks back to it, and the progress handler polls the player every 200 ms while not paused.
 */
package com.qq.ac.android.view.activity

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView

import com.qq.ac.android.album.AlbumBusiness
import com.qq.ac.android.album.AlbumLayoutRes
import com.qq.ac.android.album.AlbumMediaLoader
import com.qq.ac.android.album.AlbumResources
import com.qq.ac.android.album.AlbumSelectHelper
import com.qq.ac.android.album.AlbumViewIds
import com.qq.ac.android.bean.BaseMediaEntity
import com.qq.ac.android.bean.VideoMediaEntity
import com.qq.ac.android.utils.MediaUtils
import com.qq.ac.android.view.themeview.ThemeIcon
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import java.lang.reflect.Field

class VideoPreviewActivity : BaseActionBarActivity() {
    /**
     * Each view is found on first access, so none of these may be touched before setContentView in
     * onNewCreate.
     */
    val videoContainer: FrameLayout by lazy { findViewById<FrameLayout>(AlbumViewIds.videoContainer) }
    val videoView: VideoView by lazy { findViewById<VideoView>(AlbumViewIds.videoView) }
    val actionbarBack: LinearLayout by lazy { findViewById<LinearLayout>(AlbumViewIds.actionbarBack) }
    val actionbarBtn: LinearLayout by lazy { findViewById<LinearLayout>(AlbumViewIds.actionbarBtn) }
    val actionbarIcon: ThemeIcon by lazy { findViewById<ThemeIcon>(AlbumViewIds.actionbarIcon) }
    val actionbarText: TextView by lazy { findViewById<TextView>(AlbumViewIds.actionbarText) }
    val seekBar: SeekBar by lazy { findViewById<SeekBar>(AlbumViewIds.seekBar) }
    val curTime: TextView by lazy { findViewById<TextView>(AlbumViewIds.curTime) }
    val totalTime: TextView by lazy { findViewById<TextView>(AlbumViewIds.totalTime) }
    val playIcon: ImageView by lazy { findViewById<ImageView>(AlbumViewIds.playIcon) }


    private var videoId: String? = null
    /**
     * Read from the "btnType" extra. Any value other than 1 or 2, including the default 0, hides
     * the action button.
     */
    private var btnType = 0
    private var mediaEntity: BaseMediaEntity? = null
    /**
     * When true, the add action first asks AlbumBusiness.canEditVideo, which can block the
     * selection.
     */
    private var checkVideo: Boolean = true
    /**
     * Holds the album selection that both button actions write into the result intent.
     */
    private val albumHelper = AlbumSelectHelper()

    //region initView
    fun initView() {
        if (!MediaUtils.isNullOrEmpty(videoId)) {
            val p = mediaEntity as VideoMediaEntity
            val duration = p.duration
            // The seek bar range is the video duration, so the position the progress handler reads
            // can be set as progress directly.
            seekBar.max = (duration.toInt())
            totalTime.text = MediaUtils.formatDuration(duration)

            // MediaUtils.isFeatureDisabled picks between the entity's stored uri and a uri parsed
            // from its file path.
            val uri = if (MediaUtils.isFeatureDisabled()) {
                mediaEntity?.uri
            } else {
                Uri.parse(mediaEntity?.path)
            }
            videoView.setVideoURI(uri)
        }
        // 1: confirm and clear the selected video, 2: confirm and add this video
        when (btnType) {
            1 -> actionbarIcon.visibility = View.VISIBLE
            2 -> actionbarText.visibility = View.VISIBLE
            else -> actionbarBtn.visibility = View.GONE
        }

        actionbarBack.setOnClickListener { onBackPressed() }
        actionbarBtn.setOnClickListener {
            if (btnType == 1) {
                val intent = Intent()
                // Type 1 removes the video from the helper before writing the selection, so the
                // caller gets a selection without it.
                albumHelper.clearVideo()
                albumHelper.putSelected(intent)
                setResult(Activity.RESULT_OK, intent)
                onBackPressed()
            } else if (btnType == 2) {
                if (mediaEntity is VideoMediaEntity) {
                    // If the check refuses the video, the listener returns with no result set and
                    // the preview stays open.
                    if (checkVideo) {
                        if (!AlbumBusiness.canEditVideo(
                                this,
                                mediaEntity as VideoMediaEntity
                            )
                        ) {
                            return@setOnClickListener
                        }
                    }
                    albumHelper.addVideo(mediaEntity as VideoMediaEntity)
                    val intent = Intent()
                    albumHelper.putSelected(intent)
                    setResult(Activity.RESULT_OK, intent)
                    onBackPressed()
                }
            }
        }

        // Scales the video to fit the container while keeping its aspect ratio, dividing both
        // sides by the larger of the two size ratios. For example, with a 1920x1080 video in a
        // 1080x1920 container the ratios are 1.78 and 0.56. Dividing by 1.78 gives 1080x608 after
        // ceil.
        videoView.setOnPreparedListener { mediaPlayer ->
            val vLayoutParams = videoView.getLayoutParams() as FrameLayout.LayoutParams
            val videoRatio = mediaPlayer.videoWidth.toFloat() / videoContainer.measuredWidth
            val videoRatio2 = mediaPlayer.videoHeight.toFloat() / videoContainer.measuredHeight
            val maxVideoRatio = Math.max(videoRatio, videoRatio2).toDouble()
            val targetWidth = Math.ceil((mediaPlayer.videoWidth / maxVideoRatio))
                    .toInt()
            val targetHeight = Math.ceil((mediaPlayer.videoHeight / maxVideoRatio))
                    .toInt()
            vLayoutParams.width = targetWidth
            vLayoutParams.height = targetHeight
            videoView.setLayoutParams(vLayoutParams)
            // Sets the volume to 0.66 through reflection because VideoView does not expose its
            // MediaPlayer.
            setVideoVolume(0.66f, videoView)
            mediaPlayer.isLooping = true
        }
        videoView.setOnCompletionListener {
        }
        // A tap on the video toggles between pause and play using the shared paused flag.
        videoView.setOnClickListener {
            if (!paused) {
                pausePlayback()
            } else {
                startPlayback()
            }
        }
        playIcon.setOnClickListener {
            startPlayback()
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // On release the chosen progress becomes seekPosition, and startPlayback seeks there
            // after starting.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekPosition = seekBar.progress
                startPlayback()
            }
        })
    }
    //endregion

    override fun onBackPressed() {
        super.onBackPressed()
        // Plays the scale-out exit animation to match the scale-in used on open.
        overridePendingTransition(0, AlbumResources.pic_gallery_scale_out)
        if (isFinishing) {
            finish()
        }
    }

    override fun onDestroy() {
        // Looks the view up as nullable because onNewCreate can finish before setContentView, and
        // then no VideoView exists for the lazy field to return.
        findViewById<VideoView?>(AlbumViewIds.videoView)?.stopPlayback()
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val intent = intent
        videoId = intent.getStringExtra("videoId")
        // Extra defaults are btnType 0, which hides the button, and isCheckVideo true.
        btnType = intent.getIntExtra("btnType", 0)
        checkVideo = intent.getBooleanExtra("isCheckVideo", true)
        if (MediaUtils.isNullOrEmpty(videoId)) {
            finish()
        }
        if (!MediaUtils.isNullOrEmpty(videoId)) {
            // If no entity matches the id, the activity finishes and returns before any layout is
            // set.
            mediaEntity = AlbumMediaLoader.getInstance().findMediaById(videoId)
            if (mediaEntity == null) {
                finish()
                return
            }
        }
        // Must run before initView, which uses the lazy view fields.
        setContentView(AlbumLayoutRes.activity_video_preview)
        overridePendingTransition(AlbumResources.pic_gallery_scale_in, 0)
        initView()
    }

    private var paused = false
    /**
     * The millisecond position that startPlayback seeks to. It is set by pausePlayback and by
     * seek-bar release.
     */
    private var seekPosition = 0

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    private fun pausePlayback() {
        paused = true
        // Saves the position before pausing so the next startPlayback resumes from the same place.
        seekPosition = videoView.currentPosition
        videoView.pause()
        playIcon.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // This also runs on first display, so the video starts playing once the activity is
        // resumed.
        startPlayback()
    }

    override val reportPageId: String get() {
        return "VideoPreviewPage"
    }

    // Sets the volume through VideoView's private MediaPlayer
    private fun setVideoVolume(rate: Float, videoView: VideoView?) {
        try {
            val videoViewClazz: Class<*> = Class.forName("android.widget.VideoView")
            // Reads the private mMediaPlayer field. If it is null or any reflection step throws,
            // the volume stays unchanged.
            val mMediaPlayer: Field = videoViewClazz.getDeclaredField("mMediaPlayer")
            mMediaPlayer.setAccessible(true)
            val mediaPlayer: Any? = mMediaPlayer.get(videoView)
            if (mediaPlayer != null) {
                (mediaPlayer as MediaPlayer).setVolume(rate, rate)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Created with the no-argument constructor on the activity's thread, so its messages are
     * handled on the main thread, where the views may be updated.
     */
    private val progressHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // While paused, the message is not posted again, so the polling loop ends until
                // startPlayback sends a new message.
                1 -> if (!paused) {
                    val progress: Int = videoView.getCurrentPosition()
                    // A position of 0 is skipped so the time label and seek bar are not reset
                    // before playback actually advances.
                    if (progress > 0) {
                        curTime.setText(MediaUtils.formatDuration(progress.toLong()))
                        seekBar.setProgress(progress)
                    }
                    this.sendEmptyMessageDelayed(1, 200L)
                }
            }
        }
    }

    private fun startPlayback() {
        videoView.requestFocus()
        paused = false
        videoView.start()
        // Seeking after start restores the position saved by pausePlayback or chosen on the seek
        // bar. A value of 0 plays from the start.
        if (seekPosition >= 0) {
            videoView.seekTo(seekPosition)
        }
        // Starts the 200 ms progress polling loop in progressHandler.
        progressHandler.sendEmptyMessage(1)
        playIcon.setVisibility(View.GONE)
    }

    override fun onUserInteraction() {
        // Passes each user interaction to SilentCallMonitor before the default activity handling.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()

    }
}
