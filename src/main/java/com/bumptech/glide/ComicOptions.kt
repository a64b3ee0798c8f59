/*
 * Declares the keys under which an image request carries extra per-request values through Glide's
 * Options: a model id, a weakly held progress Handler, an exception record, blurhash and logging
 * flags, a load context and a request type. Keys made with Option.memory do not change the disk
 * cache key.
 */
package com.bumptech.glide

import android.os.Handler
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.Option
import com.qq.ac.glide.utils.GlideLoadContext
import java.lang.ref.WeakReference

object ComicOptions {

    @JvmField
    val modelIdOption: Option<String> = Option.memory("com.bumptech.glide.request.RequestOptions.ModelID")

    /**
     * Held through a WeakReference, so this option does not keep the Handler from being garbage
     * collected.
     */
    @JvmField
    val progressHandlerOption: Option<WeakReference<Handler>> = Option.memory("com.bumptech.glide.request.RequestOptions.ProgressHandler")

    @JvmField
    val exceptionOption: Option<ComicGlideException> = Option.memory("com.bumptech.glide.request.RequestOptions.Exception")

    @JvmField
    val blurhashOption: Option<Boolean> = Option.memory("com.bumptech.glide.load.resource.blurhash")

    @JvmField
    val enableLogOption: Option<Boolean> = Option.memory("com.bumptech.glide.request.RequestOptions.EnableGlideLog")

    @JvmStatic
    val GLIDE_LOAD_CONTEXT_OPTION by lazy {
        Option.memory<GlideLoadContext>("com.bumptech.glide.request.RequestOptions.GlideLoadContext")
    }

    @JvmStatic
    val GLIDE_REQUEST_TYPE by lazy {
        Option.memory<GlideRequestType>("com.bumptech.glide.request.RequestOptions.GlideRequestType")
    }
}
