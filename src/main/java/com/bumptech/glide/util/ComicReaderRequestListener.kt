/*
 * Passes Glide request callbacks for one URL to an ImageLoadListener. On success it records in the
 * shared load context whether the result came from the memory cache. It then dispatches on the
 * resource's runtime type: drawables become bitmaps, bitmaps and byte arrays pass straight
 * through, and any other type is reported as a failure. On failure the Glide error is added to the
 * supplied exception before reporting. Both callbacks return false, so Glide still delivers the
 * outcome to the target.
 */
package com.bumptech.glide.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qq.ac.android.utils.BitmapUtils as BitmapUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.interfacev.ImageLoadListener
import com.qq.ac.glide.utils.GlideLoadContext

class ComicReaderRequestListener<T>(
    val url: String,
    val listener: ImageLoadListener?,
    val loadContext: GlideLoadContext?,
    val exception: ComicGlideException?
) : RequestListener<T> {
    override fun onResourceReady(
        resource: T,
        model: Any,
        target: Target<T>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {

        // Any source other than MEMORY_CACHE, such as a disk cache or a remote fetch, is recorded
        // as LOCAL.
        loadContext?.decodeType = (
            when (dataSource) {
                DataSource.MEMORY_CACHE -> GlideLoadContext.DecodeType.MEMORY
                else -> GlideLoadContext.DecodeType.LOCAL
            }
        )
        when (resource) {
            is Drawable -> {
                listener?.onBitmapLoaded(url, BitmapUtil.drawableToBitmap(resource), loadContext)
            }
            is Bitmap -> {
                listener?.onBitmapLoaded(url, resource, loadContext)
            }
            is ByteArray -> {
                listener?.onImageLoaded(url, resource, loadContext)
            }
            else -> {
                LogUtil.error("ComicReaderRequestListener", "onResourceReady: not support resource")
                listener?.onImageLoadFail(url, loadContext, ComicGlideException(url, "not support resource"))
            }
        }
        LogUtil.info("ComicReaderRequestListener", "onResourceReady: $loadContext")
        return false
    }

    override fun onLoadFailed(
        error: GlideException?,
        model: Any,
        target: Target<T>,
        isFirstResource: Boolean
    ): Boolean {
        // If no exception was supplied, the listener is told of the failure with a null exception.
        exception?.addThrowable(error)
        listener?.onImageLoadFail(url, loadContext, exception)
        return false
    }
}
