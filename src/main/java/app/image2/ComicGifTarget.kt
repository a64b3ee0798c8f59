/*
 * Shows a Glide-loaded drawable in an ImageView and, when it is a GIF, keeps it so callers can
 * start, stop or query its animation. The autoPlay flag decides whether each newly delivered GIF
 * starts or is stopped.
 */
package app.image2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable as ComicGifDrawable
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

class ComicGifTarget(view: ImageView?) : DrawableImageViewTarget(view) {

    private var gifDrawable: ComicGifDrawable? = null
    private var autoPlay = false

    override fun onResourceReady(resource: Drawable, animation: Transition<in Drawable>?) {
        super.onResourceReady(resource, animation)

        // A non-GIF result leaves any earlier GIF reference in place, so the start, stop and query
        // methods still act on that earlier GIF.
        if (resource is ComicGifDrawable) {
            gifDrawable = resource
            if (autoPlay) {
                gifDrawable?.start()
            } else {
                gifDrawable?.stop()
            }
        }
    }

    fun isGifRunning() = gifDrawable?.isRunning ?: false

    fun stopGif() {
        gifDrawable?.stop()
    }

    fun startGif() {
        gifDrawable?.start()

    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        if (autoPlay) {
            gifDrawable?.apply {
                start()
            }
        }
    }
}
