/*
 * Hooks the Glide request builder at two points, load and into. loadGeneric runs on the model: it
 * rewrites a String URL with AvifUrlHandler and stores the model id, a GlideLoadContext and a
 * ComicGlideException in the request options. into later reads those options, attaches a report
 * listener and, when logging is enabled, announces the load start to ImageLoadListeners.
 */
package com.qq.ac.glide

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.annotation.Keep
import com.bumptech.glide.ComicOptions
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.request.target.Target
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.glide.utils.GlideLoadContext
import app.image2.AvifUrlHandler
import app.image2.ImageLoadListeners
import app.image2.ReportRequestListener
import app.image2.getContextOrDefault
import kotlin.jvm.JvmStatic

/**
 * Keep preserves this object and its JvmStatic methods under shrinking, so they stay callable as
 * plain static methods.
 */
@Keep
object GlideHook {
    private const val TAG = "GlideHook"

    @JvmStatic
    @SuppressLint("CheckResult")
    fun <T, Y : Target<T>> into(requestBuilder: RequestBuilder<T>, target: Y) {
        val options = requestBuilder.options
        // The report listener is attached before the logging check, so it is added for every
        // request, not only the logged ones.
        requestBuilder.u0(ReportRequestListener(options.getContextOrDefault()))

        // A missing ComicOptions.enableLogOption counts as disabled.
        val enable = options.get(ComicOptions.enableLogOption) ?: false
        // The rest runs only when ComicOptions.enableLogOption is set, so it only records the
        // model and notifies listeners.
        if (!enable) {
            return
        }
        // The id that loadGeneric stored; it falls back to an empty id when no String model went
        // through loadGeneric first.
        val modelId = options.get(ComicOptions.modelIdOption) ?: ""
        options.getContextOrDefault().let {
            it.model = requestBuilder.p()
            it.pool = requestBuilder.signature
            // For an n3.g target, notifyLoadStart receives target.b() cast to ImageView, and the
            // cast throws if that value is not an ImageView. Any other target goes to
            // notifyLoadTarget unchanged.
            if (target is n3.g<*, *>) {
                ImageLoadListeners.notifyLoadStart(
                    it.traceId, modelId, target.b() as ImageView
                )
            } else {
                ImageLoadListeners.notifyLoadTarget(
                    it.traceId, modelId, target
                )
            }
        }
    }


    @JvmStatic
    @SuppressLint("CheckResult")
    fun <T> loadGeneric(requestBuilder: RequestBuilder<T>, model: Any?): Any? {
        var updateModel = model
        // Only String models are rewritten. A Uri, File or null model is returned as given and
        // gets no model id, context or exception here.
        if (updateModel is String) {
            updateModel = AvifUrlHandler.toDisplayUrl(updateModel)
            LogUtil.debug(TAG, "loadGeneric: url = $updateModel")
            requestBuilder.set(ComicOptions.modelIdOption, updateModel)
            val options = requestBuilder.options
            // Filled only when absent, so a context or exception that the caller already set on
            // the builder is kept rather than replaced.
            if (options.get(ComicOptions.GLIDE_LOAD_CONTEXT_OPTION) == null) {
                requestBuilder.set(ComicOptions.GLIDE_LOAD_CONTEXT_OPTION, GlideLoadContext())
            }
            if (options.get(ComicOptions.exceptionOption) == null) {
                requestBuilder.set(
                    ComicOptions.exceptionOption,
                    ComicGlideException(updateModel)
                )
            }
        }
        return updateModel
    }
}
