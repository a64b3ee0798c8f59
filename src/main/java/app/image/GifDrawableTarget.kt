/*
 * Shows a Glide-loaded drawable in an ImageView and keeps any GIF result so callers can start it,
 * stop it or ask whether it is playing. The autoStart flag decides whether a newly delivered GIF
 * plays or stays stopped. Setting the flag to true also starts a GIF that is already loaded.
 */
package app.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable as ComicGifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition

class GifDrawableTarget(view: ImageView?) : DrawableImageViewTarget(view) {

    private var gifDrawable: ComicGifDrawable? = null

    private var autoStart: Boolean = false

    override fun onResourceReady(resource: Drawable, transition: ImageTransition<in Drawable>?) {
        super.onResourceReady(resource, transition)
        if (resource is ComicGifDrawable) {
            this.gifDrawable = resource
            if (autoStart) {
                gifDrawable?.start()
            } else {
                // The super call starts animatable resources, so without this stop a GIF would
                // play even with autoStart false.
                gifDrawable?.stop()
            }
        }
    }

    /**
     * 当前是否正在播放动画
     */
    fun isAnimating(): Boolean = gifDrawable?.isRunning == true

    fun stopAnimation() {
        gifDrawable?.stop()
    }

    fun startAnimation() {
        gifDrawable?.start()
    }

    /**
     * Setting false does not stop a GIF that is playing; it only affects GIFs delivered later.
     */
    fun setAutoStart(autoStart: Boolean) {
        this.autoStart = autoStart
        if (autoStart) {
            gifDrawable?.start()
        }
    }
}
