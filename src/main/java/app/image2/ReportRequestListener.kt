/*
 * Glide request listener that only logs failures, tagged with the context's trace id. Both
 * callbacks return false, so Glide still delivers the resource or the error to the target as
 * usual.
 */
package app.image2

import app.log.LogsManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.qq.ac.glide.utils.GlideLoadContext
import com.bumptech.glide.request.target.Target as GlideTarget

class ReportRequestListener<T>(private val glideLoadContext: GlideLoadContext) : RequestListener<T> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: GlideTarget<T>?, isFirstResource: Boolean): Boolean {
        LogsManager.error("ReportRequestListener", "onLoadFailed:$e ${glideLoadContext.traceId}")
        return false
    }

    override fun onResourceReady(resource: T, model: Any?, target: GlideTarget<T>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        return false
    }
}
