/*
 * Implements the image-load listener by writing debug log lines. One line is logged when a load
 * into an ImageView starts, with the view's size and scale type. Another is logged when a load
 * targets a Glide Target, and it is skipped for an empty model.
 */
package app.imageload

import android.widget.ImageView
import app.image2.ImageLoadListeners
import com.bumptech.glide.request.target.Target as GlideTarget
import app.log.LogsManager as LogUtil

/**
 * 漫画图片加载监听器实现
 */
class ComicGlideListener : ImageLoadListeners.ImageLoadListener {

    companion object {
        private const val TAG = "ComicGlideListener"
    }

    private fun getLoadInfo(targetItem: String): String {
        // Adds the String hashCode of the URL so log lines for the same URL can be matched.
        return "url=${targetItem} hashcode=${targetItem.hashCode()}"
    }

    override fun onLoadStart(id: String, model: String, imageView: ImageView) {
        LogUtil.d(TAG, "onLoadInto:$id imageView ${getLoadInfo(model)} viewWidth=${imageView.width} viewHeight=${imageView.height} scaleType=${imageView.scaleType}")
    }

    override fun onTargetLoad(id: String, model: String, target: GlideTarget<*>) {
        if (model.isEmpty()) return
        LogUtil.d(TAG, "onLoadInto:$id target ${getLoadInfo(model)}")
    }
}
