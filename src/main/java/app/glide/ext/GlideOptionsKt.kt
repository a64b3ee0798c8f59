/*
 * Adds chainable extensions to Glide's RequestBuilder. Each one stores a single app-specific value
 * in the request's options under a ComicOptions key and returns the builder, so the extensions can
 * be mixed with ordinary Glide calls in any order.
 */
package app.glide.ext

import android.os.Handler
import com.bumptech.glide.ComicOptions
import com.bumptech.glide.GlideRequestType
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.ComicGlideException
import com.qq.ac.glide.utils.GlideLoadContext
import java.lang.ref.WeakReference

fun <TranscodeType> RequestBuilder<TranscodeType>.setLogEnabled(enable: Boolean): RequestBuilder<TranscodeType> {
    return set(ComicOptions.enableLogOption, enable)
}

fun <TranscodeType> RequestBuilder<TranscodeType>.setException(comicGlideException: ComicGlideException): RequestBuilder<TranscodeType> {
    return set(ComicOptions.exceptionOption, comicGlideException)
}

/**
 * A null handler leaves the options untouched and returns the same builder. A non-null handler is
 * stored only through a WeakReference, so the request does not keep it reachable.
 */
fun <TranscodeType> RequestBuilder<TranscodeType>.setProgressHandler(handler: Handler?): RequestBuilder<TranscodeType> {
    if (handler != null) {
        return set(ComicOptions.progressHandlerOption, WeakReference(handler))
    }
    return this
}

fun <TranscodeType> RequestBuilder<TranscodeType>.setRequestType(glideRequestType: GlideRequestType): RequestBuilder<TranscodeType> {
    return set(ComicOptions.GLIDE_REQUEST_TYPE, glideRequestType)
}

fun <TranscodeType> RequestBuilder<TranscodeType>.setLoadContext(glideLoadContext: GlideLoadContext): RequestBuilder<TranscodeType> {
    return set(ComicOptions.GLIDE_LOAD_CONTEXT_OPTION, glideLoadContext)
}
