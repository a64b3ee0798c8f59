/*
 * Logs image loads reported by ImageLoadMonitor at debug level: loads into an ImageView include
 * the view's size and scale type, while loads into a generic target are skipped when the model is
 * empty. Both append the model's hash code.
 */
package image.glide

import android.widget.ImageView
import target.LoadTarget
import imageload.ImageLoadMonitor
import logging.Logger

/**
 * Glide图片加载结果回调
 */
class ComicGlideListener : ImageLoadMonitor.Listener {
    companion object {
        private const val TAG = "ComicGlideListener"
    }

    override fun onLoadInto(id: String, model: String, target: ImageView) {
        Logger.d(
            TAG, "onLoadInto:" + id + " " + "imageView" + " " + getModelDebugInfo(
                model
            ) + " viewWidth=" + target.width + " viewHeight=" + target.height + " scaleType=" + target.scaleType
        )
    }

    override fun onLoadIntoTarget(id: String, model: String, target: LoadTarget<*>) {
        if (model.isEmpty()) return
        Logger.d(TAG, "onLoadInto:" + id + " " + "target" + " " + getModelDebugInfo(model))
    }

    private fun getModelDebugInfo(model: String): String {
        return "url=" + model + " hashcode=" + model.hashCode()
    }
}
