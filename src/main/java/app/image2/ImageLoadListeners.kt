/*
 * Keeps a process-wide set of ImageLoadListener instances. It forwards load-start and target-load
 * events to each of them in the order they were added.
 */
package app.image2

import android.widget.ImageView
import androidx.annotation.MainThread
import kotlin.jvm.JvmStatic
import com.bumptech.glide.request.target.Target as GlideTarget

object ImageLoadListeners {

    /**
     * Because this is a set, a listener added twice is still notified only once per event.
     */
    private val listeners: MutableSet<ImageLoadListener> = mutableSetOf()

    // listener 管理

    @JvmStatic
    @MainThread
    fun addListener(eventListener: ImageLoadListener) {
        listeners.add(eventListener)
    }

    // 通知分发

    @JvmStatic
    fun notifyLoadStart(id: String, model: String, imageView: ImageView) {
        // Every listener receives the same id, model and view.
        for (listener in listeners) {
            listener.onLoadStart(id, model, imageView)
        }
    }

    @JvmStatic
    fun notifyLoadTarget(id: String, model: String, target: GlideTarget<*>) {
        for (listener in listeners) {
            listener.onTargetLoad(id, model, target)
        }
    }

    // 内部接口
    interface ImageLoadListener {
        fun onLoadStart(id: String, model: String, iv: ImageView)
        fun onTargetLoad(id: String, model: String, target: GlideTarget<*>)
    }
}
