/*
 * Shows a portrait short-video progress strip: an invisible-until-ready seek bar that a player
 * drives, two thin bars that mirror it, and thick bars plus a time label that appear only while
 * the user drags. A looping loading animation is shown from construction through reset() until
 * hideLoadingAnimation() reveals the bars. bindPlayer() hands the seek bar and a listener to the
 * player, and that listener copies every progress change onto the other bars and reports drag
 * start and end to a registered listener. The offset must be set before bindPlayer(), because it
 * is read only there.
 */
package com.qq.ac.android.view.shortvideoflow.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import com.selvenor.common.pag.PAGAnimationView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.lib.player.controller.view.FeedFullScreenPlayer
import app.log.LogsManager
import org.libpag.PAGFile

class ShortVideoPortraitProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * The one bar handed to the player and the only one that receives touches; the other bars copy
     * its max and progress.
     */
    private val seekBar: SeekBar
    /**
     * Thin display bar that mirrors seekBar in the listener's onProgressChanged.
     */
    private val progressBar: SeekBar
    private val progressThumb: SeekBar
    /**
     * The thick bars and timeText are visible only between onStartTrackingTouch and
     * onStopTrackingTouch.
     */
    private val thickSeekBar: SeekBar
    private val thickInteractiveSeekBar: SeekBar
    private val timeText: TextView
    private val loadingPag: PAGAnimationView
    /**
     * Set only after a successful load, so a failed load is tried again on the next
     * playLoadingAnimation call.
     */
    private var pagLoaded = false
    /**
     * Passed to the player only inside bindPlayer; reset() puts it back to 0.
     */
    private var offsetMs: Long = 0L
    private var dragStateListener: OnDragStateChangeListener? = null

    interface OnDragStateChangeListener {
        fun onDragStart()
        fun onDragEnd()
    }

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.view_short_video_portrait_progress, this, true)
        seekBar = findViewById(ViewIds.svp_seek_bar)
        progressBar = findViewById(ViewIds.svp_progress)
        progressThumb = findViewById(ViewIds.svp_progress_thumb)
        thickSeekBar = findViewById(ViewIds.svp_seek_bar_thick)
        thickInteractiveSeekBar = findViewById(ViewIds.svp_seek_bar_thick_interactive)
        timeText = findViewById(ViewIds.svp_tv_progress_time)
        loadingPag = findViewById(ViewIds.svp_loading_pag)
    }

    // Touches anywhere on this view are forwarded to the seek bar while it is shown.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While the seek bar is visible this returns true for every event, so child views never
        // get touches; while it is hidden (after reset, before hideLoadingAnimation), normal
        // dispatch applies.
        if (seekBar.visibility == View.VISIBLE) {
            // A copy is shifted from this layout's coordinates into the seek bar's own, so the
            // caller's event is left unchanged; the copy is recycled right after use.
            val local = MotionEvent.obtain(ev)
            local.offsetLocation((scrollX - seekBar.left).toFloat(), (scrollY - seekBar.top).toFloat())
            seekBar.onTouchEvent(local)
            local.recycle()
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    fun bindPlayer(player: FeedFullScreenPlayer) {
        // Any exception is only logged, so if an earlier call throws, the later calls do not run
        // and the listener is not attached.
        try {
            player.setPlayOffsetMs(offsetMs)
            player.setProgressView(
                this,
                seekBar,
                seekBar,
                null,
                null
            ) { _, _ -> false }
            player.setOnSeekBarChangeListenerCallback(createSeekBarListener())
        } catch (e: Exception) {
            LogsManager.exception(TAG, e)
        }
    }

    fun hideLoadingAnimation() {
        // Posted, so the visibility changes run later on the view's message queue, after anything
        // already queued.
        post {
            loadingPag.stop()
            loadingPag.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            progressThumb.visibility = View.VISIBLE
            seekBar.visibility = View.VISIBLE
        }
    }

    fun startLoadingAnimation() {
        playLoadingAnimation()
    }

    fun setOffsetMs(offsetMs: Long) {
        this.offsetMs = offsetMs
    }

    fun setOnDragStateChangeListener(listener: OnDragStateChangeListener) {
        dragStateListener = listener
    }

    /**
     * Returns the strip to its loading state: all bars at 0 of 100, drag widgets gone, main bars
     * invisible so touches fall through again, and the animation restarted.
     */
    fun reset() {
        offsetMs = 0L
        seekBar.max = 100
        seekBar.progress = 0
        progressBar.max = 100
        progressBar.progress = 0
        progressThumb.max = 100
        progressThumb.progress = 0
        thickSeekBar.visibility = View.GONE
        thickInteractiveSeekBar.visibility = View.GONE
        timeText.visibility = View.GONE
        progressBar.visibility = View.INVISIBLE
        progressThumb.visibility = View.INVISIBLE
        seekBar.visibility = View.INVISIBLE
        playLoadingAnimation()
    }

    /**
     * If the file cannot be loaded, the animation view is just hidden and the bars stay as they
     * are.
     */
    private fun playLoadingAnimation() {
        if (!ensureLoadingPag()) {
            loadingPag.visibility = View.GONE
            return
        }
        loadingPag.visibility = View.VISIBLE
        loadingPag.setRepeatCount(-1)
        // Rewinds to the start so each reset plays the animation from the beginning.
        loadingPag.setProgress(0.0)
        loadingPag.play()
    }

    private fun ensureLoadingPag(): Boolean {
        if (pagLoaded) return true
        try {
            val pagFile = PAGFile.Load(context.assets, "pag/feed/feed_loading.pag")
            if (pagFile == null) {
                LogsManager.error(TAG, "loading pag file load failed: pag/feed/feed_loading.pag")
                return false
            }
            loadingPag.setFile(pagFile)
            pagLoaded = true
            return true
        } catch (e: Exception) {
            LogsManager.exception(TAG, e)
            return false
        }
    }

    private fun createSeekBarListener(): SeekBar.OnSeekBarChangeListener {
        return object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The player may change seekBar.max at any time, so the mirrored bars copy it
                // here, but only when it differs.
                val relMax = this@ShortVideoPortraitProgressView.seekBar.max
                if (this@ShortVideoPortraitProgressView.progressBar.max != relMax) {
                    this@ShortVideoPortraitProgressView.progressBar.max = relMax
                    this@ShortVideoPortraitProgressView.progressThumb.max = relMax
                }
                this@ShortVideoPortraitProgressView.progressBar.progress = progress
                this@ShortVideoPortraitProgressView.progressThumb.progress = progress
                // Thick bars and the time label follow only user drags; progress the player pushes
                // during a drag does not move them.
                if (fromUser) {
                    thickSeekBar.progress = progress
                    thickInteractiveSeekBar.progress = progress
                    refreshTimeText(progress, relMax)
                }
                LogUtil.debug(
                    TAG,
                    "[offset] onProgressChanged fromUser=$fromUser relProgress=$progress relMax=$relMax" +
                    " | bar(max=${this@ShortVideoPortraitProgressView.progressBar.max},prog=${this@ShortVideoPortraitProgressView.progressBar.progress})" +
                    " thumb(max=${this@ShortVideoPortraitProgressView.progressThumb.max},prog=${this@ShortVideoPortraitProgressView.progressThumb.progress})" +
                    " seekBar(max=${this@ShortVideoPortraitProgressView.seekBar.max},prog=${this@ShortVideoPortraitProgressView.seekBar.progress})"
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // The thick bars take seekBar's current max and progress before they are shown, so
                // they appear at the same position as the thin bar.
                val relMax = this@ShortVideoPortraitProgressView.seekBar.max
                val relProgress = this@ShortVideoPortraitProgressView.seekBar.progress
                thickSeekBar.max = relMax
                thickInteractiveSeekBar.max = relMax
                thickSeekBar.progress = relProgress
                thickInteractiveSeekBar.progress = relProgress
                progressBar.visibility = View.GONE
                progressThumb.visibility = View.GONE
                thickSeekBar.visibility = View.VISIBLE
                thickInteractiveSeekBar.visibility = View.VISIBLE
                timeText.visibility = View.VISIBLE
                refreshTimeText(relProgress, relMax)
                LogUtil.debug(
                    TAG,
                    "[offset] onStartTrackingTouch relProgress=$relProgress relMax=$relMax offsetMs=$offsetMs"
                )
                dragStateListener?.onDragStart()
            }

            /**
             * Undoes onStartTrackingTouch: the thin bars return and the drag widgets hide, then
             * the drag listener is told.
             */
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                thickSeekBar.visibility = View.GONE
                thickInteractiveSeekBar.visibility = View.GONE
                timeText.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                progressThumb.visibility = View.VISIBLE
                this@ShortVideoPortraitProgressView.seekBar.visibility = View.VISIBLE
                dragStateListener?.onDragEnd()
            }
        }
    }

    /**
     * Both values are treated as milliseconds, so the label reads position over total length.
     */
    private fun refreshTimeText(progress: Int, max: Int) {
        timeText.text = "${formatTime(progress.toLong())} / ${formatTime(max.toLong())}"
    }

    /**
     * Zero or negative gives 00:00. Hours appear only when present, e.g. 95,000 ms gives 01:35 and
     * 3,725,000 ms gives 3725 s, shown as 01:02:05.
     */
    private fun formatTime(ms: Long): String {
        if (ms <= 0) return "00:00"
        val totalSeconds = ms / 1000
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    companion object {
        private const val TAG = "ShortVideoPortraitProgressView"
    }
}
