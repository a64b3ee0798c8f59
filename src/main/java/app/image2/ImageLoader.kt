/*
 * Wraps a Glide RequestManager taken from a context, activity, fragment or view, and turns option
 * arguments into Glide requests that download files, load bitmaps or drawables, or decode a
 * region. Each factory checks that its source is still usable and otherwise builds a loader with
 * no manager, and then each load method does nothing. Each load method builds one request and
 * applies only the options passed as non-null or true. The request goes into an ImageView, else a
 * Target, else it is preloaded into the cache.
 */
package app.image2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.regiondecode.applyRegionDecode
import com.bumptech.glide.load.resource.regiondecode.RegionDecodeData
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.glide.ext.setProgressHandler
import app.glide.option.DisableOriginFileOption
import logging.Logger
import com.qq.ac.android.R
import com.qq.ac.android.utils.isValidActivity
import com.qq.ac.android.utils.isValidContext
import java.io.File

class ImageLoader private constructor(private val requestManager: RequestManager?) {

    /**
     * Passes no disk-cache strategy, so Glide's default disk strategy applies.
     */
    fun download(url: String?, requestListener: RequestListener<File>?, progressHandler: Handler?) {
        downloadWithOptions(url, requestListener, progressHandler)
    }

    @JvmOverloads
    fun downloadWithOptions(url: String?,
                  requestListener: RequestListener<File>? = null,
                  progressHandler: Handler? = null,
                  diskCacheStrategy: DiskCacheStrategy? = null) {
        // Builds a file download request with no view or target; preload() fetches it into the
        // cache, and the listener gets the resulting File or the failure.
        requestManager?.apply {
            this.download(url).addListener(requestListener).setProgressHandler(progressHandler).apply {
                if (diskCacheStrategy != null) {
                    diskCacheStrategy(diskCacheStrategy)
                }
            }.preload()
        }
    }

    /**
     * Decodes to a Bitmap through asBitmap(), so the listener and target receive Bitmap values;
     * the option handling matches loadDrawable.
     */
    @JvmOverloads
    @SuppressWarnings("checkResult")
    fun loadBitmap(url: String?,
                   imageView: ImageView?,
                   diskCacheStrategy: DiskCacheStrategy? = null,
                   requestListener: RequestListener<Bitmap>? = null,
                   overrideSize: Boolean = false,
                   circleCrop: Boolean = false,
                   @DrawableRes placeholder: Int? = null,
                   @DrawableRes error: Int? = null,
                   progressHandler: Handler? = null,
                   target: Target<Bitmap>? = null,
                   skipMemoryCache: Boolean? = null) {
        requestManager?.run {
            this.asBitmap().load(url).addListener(requestListener).setProgressHandler(progressHandler).apply {

                // SIZE_ORIGINAL on both axes makes Glide decode at the image's own pixel size
                // instead of fitting the view, which can cost much more memory for large images.
                if (overrideSize) {
                    this.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                }
                if (placeholder != null) {
                    this.placeholder(placeholder)
                }
                if (error != null) {
                    this.error(error)
                }
                // A null skipMemoryCache or diskCacheStrategy keeps Glide's default instead of
                // forcing a value.
                if (skipMemoryCache != null) {
                    this.skipMemoryCache(skipMemoryCache)
                }
                if (diskCacheStrategy != null) {
                    this.diskCacheStrategy(diskCacheStrategy)
                }
                // CircleCrop crops the image to a centered square and masks it to a circle.
                if (circleCrop) {
                    this.transform(CircleCrop())
                }

            }.apply {
                // An ImageView wins even when a target is also passed. With neither, the request
                // only fills the cache: loadBitmap(url, null) fetches and caches the bitmap
                // without showing it.
                when {
                    imageView != null -> into(imageView)
                    target != null -> into(target)
                    else -> preload()
                }
            }
        }
    }

    /**
     * With isShowCover true this matches loadWithCover; with false no placeholder is shown while
     * the image loads.
     */
    fun loadWithOptionalCover(url: String?, imageView: ImageView?, isShowCover: Boolean) {
        if (isShowCover) {
            loadDrawable(url, imageView, DiskCacheStrategy.AUTOMATIC, placeholder = R.drawable.cover_default)
        } else {
            loadDrawable(url, imageView, DiskCacheStrategy.AUTOMATIC, placeholder = null)
        }
    }

    fun loadWithCover(url: String?, imageView: ImageView?) {
        loadDrawable(url, imageView, DiskCacheStrategy.AUTOMATIC, placeholder = R.drawable.cover_default)
    }

    /**
     * Loads with automatic disk caching and always crops the result to a circle; no placeholder is
     * set.
     */
    fun load(url: String?, imageView: ImageView?) {
        loadDrawable(url, imageView, DiskCacheStrategy.AUTOMATIC, circleCrop = true)
    }

    /**
     * load(url) lets Glide pick the drawable type, so an animated GIF can arrive as a GifDrawable,
     * which is the type ComicGifTarget looks for.
     */
    @JvmOverloads
    @SuppressWarnings("checkResult")
    fun loadDrawable(url: String?,
                     imageView: ImageView?,
                     diskCacheStrategy: DiskCacheStrategy? = null,
                     requestListener: RequestListener<Drawable>? = null,
                     overrideSize: Boolean = false,
                     circleCrop: Boolean = false,
                     @DrawableRes placeholder: Int? = null,
                     @DrawableRes error: Int? = null,
                     progressHandler: Handler? = null,
                     target: Target<Drawable>? = null,
                     skipMemoryCache: Boolean? = null) {
        requestManager?.run {
            this.load(url).addListener(requestListener).setProgressHandler(progressHandler).apply {

                if (overrideSize) {
                    this.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                }
                if (placeholder != null) {
                    this.placeholder(placeholder)
                }
                if (error != null) {
                    this.error(error)
                }
                if (skipMemoryCache != null) {
                    this.skipMemoryCache(skipMemoryCache)
                }
                if (diskCacheStrategy != null) {
                    this.diskCacheStrategy(diskCacheStrategy)
                }
                if (circleCrop) {
                    this.transform(CircleCrop())
                }

            }.apply {
                // Destination order is the same as in loadBitmap: view, then target, then preload.
                when {
                    imageView != null -> into(imageView)
                    target != null -> into(target)
                    else -> preload()
                }
            }
        }
    }

    /**
     * When isLocal is true the Uri is loaded through loadUri; otherwise localPath is read as a
     * file path. Nothing is loaded when imageView is null, the chosen source is null, or the path
     * names no existing file.
     */
    fun loadLocalOrUri(localPath: String?, uri: Uri?, isLocal: Boolean, imageView: ImageView?) {
        requestManager?.run {
            // The bare return works because run is inline, so it leaves loadLocalOrUri itself.
            if (imageView == null) return
            if (isLocal) {
                if (uri == null) return
                loadUri(uri, imageView)
            } else {
                if (localPath == null) return
                // A missing file is skipped silently and leaves the view as it was.
                if (!File(localPath).exists()) return
                // DiskCacheStrategy.NONE keeps Glide from writing this file into its disk cache.
                // The two DisableOriginFileOption flags are set on the request before it goes into
                // the view.
                load(localPath)
                        .placeholder(R.drawable.cover_default)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .set(DisableOriginFileOption.disableMemoryCacheOption, true)
                        .set(DisableOriginFileOption.disableBitmapRecycleOption, true)
                        .into(imageView)
            }
        }
    }

    /**
     * Uses the cover placeholder and Glide's default caching; a null view makes the call a no-op.
     */
    fun loadUri(uri: Uri, imageView: ImageView?) {
        requestManager?.run {
            if (imageView == null) return
            load(uri)
                    .placeholder(R.drawable.cover_default)
                    .into(imageView)
        }
    }

    /**
     * Loads from regionDecodeData.url() and passes the same data to applyRegionDecode on the
     * request, with the cover placeholder shown while it loads.
     */
    fun loadRegion(regionDecodeData: RegionDecodeData, imageView: ImageView?) {
        requestManager?.run {
            if (imageView == null) return
            load(regionDecodeData.url())
                    .placeholder(R.drawable.cover_default)
                    .applyRegionDecode(regionDecodeData)
                    .into(imageView)
        }
    }

    companion object {

        private const val TAG = "ImageLoader"

        /**
         * A null context, or one that fails isValidContext, gets a loader with no manager and a
         * log line, so callers need no null check before calling its methods.
         */
        @JvmStatic
        fun withContext(context: Context?): ImageLoader {
            if (context == null || !context.isValidContext()) {
                Logger.log(TAG, "with: context invalid")
                return ImageLoader(null)
            }
            return ImageLoader(Glide.with(context))
        }

        /**
         * Glide.with(activity) ties the requests to that activity's lifecycle.
         */
        @JvmStatic
        fun withActivity(activity: Activity?): ImageLoader {
            if (activity == null || !activity.isValidActivity()) {
                Logger.log(TAG, "with: activity invalid")
                return ImageLoader(null)
            }
            return ImageLoader(Glide.with(activity))
        }

        /**
         * Validity is judged by fragment.context, not by the fragment itself; Glide.with(fragment)
         * ties the requests to the fragment's lifecycle.
         */
        @JvmStatic
        fun withFragment(fragment: Fragment?): ImageLoader {
            if (fragment == null || !fragment.context.isValidContext()) {
                Logger.log(TAG, "with: fragment invalid")
                return ImageLoader(null)
            }
            return ImageLoader(Glide.with(fragment))
        }

        /**
         * Uses the same isValidActivity check as withActivity, applied to a FragmentActivity.
         */
        @JvmStatic
        fun withFragmentActivity(fragmentActivity: FragmentActivity?): ImageLoader {
            if (fragmentActivity == null || !fragmentActivity.isValidActivity()) {
                Logger.log(TAG, "with: fragmentActivity invalid")
                return ImageLoader(null)
            }
            return ImageLoader(Glide.with(fragmentActivity))
        }

        /**
         * Checks the view's context; Glide.with(view) ties the requests to the fragment or
         * activity that holds the view.
         */
        @JvmStatic
        fun withView(view: View?): ImageLoader {
            if (view == null || !view.context.isValidContext()) {
                Logger.log(TAG, "with: view invalid")
                return ImageLoader(null)
            }
            return ImageLoader(Glide.with(view))
        }

    }
}
