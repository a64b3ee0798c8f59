/*
 * Adds chainable extension functions to a Glide RequestBuilder. Each one stores a single value
 * under a ComicOptions key through set and returns the resulting builder, so several options can
 * be combined in one call chain.
 */
package glide.ext

import android.os.Handler
import com.bumptech.glide.ComicOptions
import com.bumptech.glide.GlideRequestType
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.ComicGlideException
import com.qq.ac.glide.utils.GlideLoadContext
import java.lang.ref.WeakReference

inline fun <TranscodeType> RequestBuilder<TranscodeType>.withRequestType(glideRequestType: GlideRequestType): RequestBuilder<TranscodeType> {
    return set(ComicOptions.GLIDE_REQUEST_TYPE, glideRequestType)
}

inline fun <TranscodeType> RequestBuilder<TranscodeType>.enableGlideLog(enable: Boolean): RequestBuilder<TranscodeType> {
    return set(ComicOptions.enableLogOption, enable)
}

inline fun <TranscodeType> RequestBuilder<TranscodeType>.withProgressHandler(handler: Handler?): RequestBuilder<TranscodeType> {
    // A null handler leaves the builder unchanged. A non-null handler is wrapped in a
    // WeakReference, so the stored option does not keep the handler strongly reachable.
    return if (handler == null) this else set(ComicOptions.progressHandlerOption, WeakReference(handler))
}

inline fun <TranscodeType> RequestBuilder<TranscodeType>.withException(comicGlideException: ComicGlideException): RequestBuilder<TranscodeType> {
    return set(ComicOptions.exceptionOption, comicGlideException)
}

inline fun <TranscodeType> RequestBuilder<TranscodeType>.withLoadContext(glideLoadContext: GlideLoadContext): RequestBuilder<TranscodeType> {
    return set(ComicOptions.GLIDE_LOAD_CONTEXT_OPTION, glideLoadContext)
}
