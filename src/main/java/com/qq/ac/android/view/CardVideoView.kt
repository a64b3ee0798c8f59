/*
 * Shows a video card with a cover picture, a formatted duration and a type icon, and gives the
 * autoplay code a frame to put its player in. setMsg fills the duration and starts an async bitmap
 * load. When the bitmap arrives, setSize picks the scale type from its aspect ratio and resizes
 * this view to the screen width minus the side margins. attach and detach, called through
 * PlayerFrameHost, hide and restore the type icon while a player uses the frame.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.autoplay.PlayerFrameHost
import component.bridge.ActivityStack
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.HotTopicActivity
import app.image.ImageLoader2
import app.media.MediaUtils
import com.bumptech.glide.request.target.SimpleTarget as BitmapTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition

class CardVideoView : FrameLayout, PlayerFrameHost {
    private var typeIcon: ImageView? = null
    /**
     * Subtracted from the card width in setSize, so a new value only takes effect at the next
     * image load.
     */
    private var extraMargin = 0
    private var durationView: TextView? = null
    private var playerFrameView: FrameLayout? = null
    private var picView: RoundImageView? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun hideTypeIcon() {
        typeIcon?.visibility = GONE
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_card_video, this)
        picView = findViewById(ViewIds.pic)
        playerFrameView = findViewById(ViewIds.player)
        typeIcon = findViewById(ViewIds.type)
        durationView = findViewById(ViewIds.duration)
        typeIcon?.alpha = 0.5f
        picView?.setBorderRadiusInDP(2)
    }

    private fun showTypeIcon() {
        typeIcon?.visibility = VISIBLE
    }

    private val player: FrameLayout
        get() {
            // Throws if the inflated layout has no player view; both constructors assign it
            // through initViews.
            return playerFrameView!!
        }

    override fun detach() {
        showTypeIcon()
    }

    override fun attach() {
        hideTypeIcon()
    }

    override fun getPlayerFrame(): FrameLayout {
        return player
    }

    fun setExtraMargin(extraMargin: Int) {
        this.extraMargin = extraMargin
    }

    fun setMsg(
        time: Float?, picUrl: String?, position: Int, vid: String,
        picClickListener: OnClickListener
    ) {
        // A null duration is shown as zero.
        val duration = time ?: 0.0f
        durationView?.text = MediaUtils.formatDuration(duration)
        ImageLoader2.getInstance().loadBitmapTarget(context, picUrl, object :
            BitmapTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: ImageTransition<in Bitmap>?
            ) {
                picView?.setImageBitmap(resource)
                // Sizing waits for the bitmap because the ratio comes from its pixel size; if the
                // load never succeeds, the view keeps its earlier size.
                setSize(resource.width, resource.height, position, vid)
            }
        })
        picView?.setOnClickListener(picClickListener)
        // Set visible on every bind, which undoes a hide left by attach.
        typeIcon?.visibility = VISIBLE
    }

    fun setSize(width: Int, height: Int, position: Int, vid: String) {
        //宽或高为 0 时按 1:1 处理
        var radl = 1f
        if (width != 0 && height != 0) {
            radl = width * 1f / height
        }
        //宽高比大于 3:4 时按 4:3 计算高度，否则按 3:4
        var heightRatio = 3f / 4f
        if (radl > 3f / 4f) {
            heightRatio = 4f / 3f
        }
        // Example: 1600x900 gives radl 1.78, so heightRatio is 4/3 and the scale type is
        // FIT_CENTER. 300x400 gives radl 0.75, so heightRatio stays 3/4 and the scale type is
        // CENTER_CROP. Zero sizes give radl 1, a 4/3 box with CENTER_CROP. Both branches report 0
        // to AutoPlayManager.
        if (radl > heightRatio) {
            picView?.scaleType = ImageView.ScaleType.FIT_CENTER
            AutoPlayManager.instance.updateXYaxis(position, vid, 0)
        } else {
            picView?.scaleType = ImageView.ScaleType.CENTER_CROP
            AutoPlayManager.instance.updateXYaxis(position, vid, 0)
        }
        //左右留白
        val width2 = if (ActivitiesManager.getTopActivity() is HotTopicActivity) {
            ScreenUtils.dpToPxWithContext(ActivityStack.getContext(), 60f)
        } else {
            ScreenUtils.dpToPxWithContext(ActivityStack.getContext(), 30f)
        }
        val mWidth = ScreenUtils.getScreenWidth() - width2 - extraMargin
        // Example: a 1080 px screen, a 30 dp margin at density 3 (90 px) and extraMargin 0 give
        // 990 px. A ratio of 4/3 gives a height of 742, and 3/4 gives 1320.
        val mHeight = (mWidth / heightRatio).toInt()
        // The view must already have layout params, for example by being added to a parent, or
        // this assignment fails.
        val params = layoutParams
        params.width = mWidth
        params.height = mHeight
        layoutParams = params
    }
}
