/*
 * Wraps Glide behind factory methods that validate the given Activity, Context, View or Fragment.
 * When validation fails, the factory builds an instance with no request manager, and loads on that
 * instance are skipped. Most display methods pass fixed or caller-given settings into the private
 * applyRequest. applyRequest chains the listener, progress handler, size, cover drawables, cache
 * options, decoder keys and one transform onto a single Glide builder, then picks where the result
 * goes. displayBitmap does the same for bitmap requests, while local file, Uri and region-decode
 * loads build their own shorter chains. Each request ends in an ImageView, a Glide target or a
 * bare preload.
 */
package app.image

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
import app.log.LogsManager
import app.res.ImageDefaults
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.regiondecode.RegionDecodeData
import com.bumptech.glide.load.resource.regiondecode.applyRegionDecode
import com.bumptech.glide.request.RequestListener
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.ScreenUtils
import glide.ext.withProgressHandler
import glide.option.ExtraKeys
import com.bumptech.glide.request.target.Target as GlideTarget
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 图片加载黑盒 (Glide wrapper)
 *
 * 调用方只能通过 with*() 拿到实例，再调用 downloadFile / displayBitmap 等方法，
 * Glide 的 RequestManager 不对外暴露。
 *
 * 调用用法:
 *   ImageLoader.withView(imageView).displayBitmap(url, imageView)
 *   ImageLoader.withFragment(fragment).displayBitmap(url, imageView)
 *   ImageLoader.withContext(context).displayBitmap(url, imageView)
 *   ImageLoader.withActivity(activity).displayBitmap(url, imageView)
 */
class ImageLoader private constructor(
    private val requestManager: RequestManager?
) {

    /**
     * 下载文件到磁盘缓存
     * @param url 图片 URL
     * @param condition 请求监听
     * @param fileRequestListener 请求所用的 Handler
     */
    @JvmOverloads
    fun downloadFile(
        url: String?,
        condition: RequestListener<File>? = null,
        fileRequestListener: Handler? = null,
        diskCacheStrategy: DiskCacheStrategy? = null,
    ) {
        // download(url) requests the source file rather than a decoded image; with no request
        // manager, builder is null and every call below does nothing.
        val builder = requestManager?.download(url)
            ?.addListener(condition)
            ?.withProgressHandler(fileRequestListener)

        // When this is null, the download request's own disk strategy is left as it is.
        if (diskCacheStrategy != null) {
            builder?.diskCacheStrategy(diskCacheStrategy)
        }
        // preload starts the request without a view or target, so the file only reaches the disk
        // cache and the listener.
        builder?.preload()
    }

    // 显示 Bitmap 到 ImageView
    @JvmOverloads
    fun displayBitmap(
        url: String?,
        imageView: ImageView?,
        diskCacheStrategy: DiskCacheStrategy? = null,
        requestOptions: RequestListener<Bitmap>? = null,
        override: Boolean = false,
        bitmapApplyTransform: Boolean = false,
        @DrawableRes placeholderRes: Int? = null,
        @DrawableRes fallbackRes: Int? = null,
        requestHandler: Handler? = null,
        glideTarget: GlideTarget<Bitmap>? = null,
        isOnlyRetrieveFromCache: Boolean? = null,
        onlyPlaceholder: Boolean = false
    ) {
        // asBitmap decodes to a single Bitmap, so an animated GIF arrives as a still frame and the
        // listener is typed to Bitmap.
        val builder = requestManager?.asBitmap()?.load(url)
            ?.addListener(requestOptions)
            ?.withProgressHandler(requestHandler)

        if (override) {
            // Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is decoded at its source
            // size instead of being fitted to the view.
            builder?.override(Int.MIN_VALUE, Int.MIN_VALUE)
        }
        placeholderRes?.let { builder?.placeholder(it) }
        // fallbackRes becomes Glide's error drawable, shown when the load fails.
        fallbackRes?.let { builder?.error(it) }
        // Null leaves onlyRetrieveFromCache uncalled; true and false are both forwarded.
        isOnlyRetrieveFromCache?.let {
            builder?.onlyRetrieveFromCache(it)
        }
        if (diskCacheStrategy != null) {
            builder?.diskCacheStrategy(diskCacheStrategy)
        }
        if (bitmapApplyTransform) {
            // When the flag is set, the bitmap is cropped to a circle; loadAvatar relies on this.
            builder?.transform(CircleCrop())
        }
        // imageView takes precedence; glideTarget is ignored whenever a view is given. With
        // onlyPlaceholder the view keeps the placeholder and the image goes to the listener alone.
        if (onlyPlaceholder) placeholderRes?.let { imageView?.setImageResource(it) }
        if (imageView != null && !onlyPlaceholder) {
            builder?.into(imageView)
        } else if (glideTarget != null) {
            builder?.into(glideTarget)
        } else {
            // 没有 ImageView 和 Target 时直接提交请求
            builder?.preload()
        }
    }

    /**
     * Because animate is true, applyRequest circle-crops every image loaded here; the target
     * receives it only when imageView is null.
     */
    @JvmOverloads
    fun displayImage(
        url: String?,
        imageView: ImageView?,
        target: GlideTarget<Drawable>? = null,
    ) {
        // Fixed settings: strategy DATA, animate on, no cover drawables, no rounding, no decoder
        // keys.
        applyRequest(
            url = url,
            imageView = imageView,
            diskCacheStrategy = DiskCacheStrategy.DATA,
            requestOptions = null,
            override = false,
            animate = true,
            coverError = null,
            coverPlacement = null,
            requestHandler = null,
            glideTarget = target,
            isOnlyRetrieveFromCache = null,
            transformation = null,
            regionDecodeEnable = false,
        )
    }

    /**
     * 按指定磁盘缓存策略加载
     * @param regionDecodeEnable 是否设置 ExtraKeys 中的解码选项
     * @param cacheStrategy 调用方指定的磁盘缓存策略
     */
    @JvmOverloads
    fun displayWithCacheStrategy(
        url: String?,
        imageView: ImageView?,
        regionDecodeEnable: Boolean = false,
        cacheStrategy: DiskCacheStrategy = DiskCacheStrategy.DATA
    ) {
        // Uses the same settings as displayImage, except that the caller picks the cache strategy
        // and decoder keys and no target is passed, so a null imageView ends in a preload; the
        // image is circle-cropped because animate is true.
        applyRequest(
            url = url,
            imageView = imageView,
            diskCacheStrategy = cacheStrategy,
            requestOptions = null,
            override = false,
            animate = true,
            coverError = null,
            coverPlacement = null,
            requestHandler = null,
            glideTarget = null,
            isOnlyRetrieveFromCache = null,
            transformation = null,
            regionDecodeEnable = regionDecodeEnable,
        )
    }

    /**
     * Passes every argument straight through with no rounding transformation; animate defaults to
     * false, and setting it turns on applyRequest's circle crop.
     */
    @Suppress("LongParameterList")
    @JvmOverloads
    fun displayImageWithOptions(
        url: String?,
        imageView: ImageView?,
        diskCacheStrategy: DiskCacheStrategy? = null,
        requestOptions: RequestListener<Drawable>? = null,
        override: Boolean = false,
        animate: Boolean = false,
        @DrawableRes coverError: Int? = null,
        @DrawableRes coverPlacement: Int? = null,
        requestHandler: Handler? = null,
        glideTarget: GlideTarget<Drawable>? = null,
        isOnlyRetrieveFromCache: Boolean? = null,
        regionDecodeEnable: Boolean = false,
    ) {
        applyRequest(
            url = url,
            imageView = imageView,
            diskCacheStrategy = diskCacheStrategy,
            requestOptions = requestOptions,
            override = override,
            animate = animate,
            coverError = coverError,
            coverPlacement = coverPlacement,
            requestHandler = requestHandler,
            glideTarget = glideTarget,
            isOnlyRetrieveFromCache = isOnlyRetrieveFromCache,
            transformation = null,
            regionDecodeEnable = regionDecodeEnable,
        )
    }

    /** The callers' form of displayImage. */
    fun loadImage(url: String?, imageView: ImageView?) = displayImage(url, imageView)

    /** The callers' form of displayImageWithOptions: placeholder is the cover shown while loading. */
    fun load(
        url: String?,
        imageView: ImageView?,
        diskCacheStrategy: DiskCacheStrategy? = null,
        @DrawableRes placeholder: Int? = null,
        requestListener: RequestListener<Drawable>? = null,
    ) = displayImageWithOptions(url, imageView, diskCacheStrategy, requestListener, coverError = placeholder)

    /**
     * cover_default shows as the placeholder while loading; no error drawable is set, and the
     * image is not cropped because animate is false.
     */
    fun displayCover(url: String?, imageView: ImageView?) {
        applyRequest(
            url = url,
            imageView = imageView,
            diskCacheStrategy = DiskCacheStrategy.DATA,
            requestOptions = null,
            override = false,
            animate = false,
            coverError = ImageDefaults.cover_default,
            coverPlacement = null,
            requestHandler = null,
            glideTarget = null,
            isOnlyRetrieveFromCache = null,
            transformation = null,
            regionDecodeEnable = false,
        )
    }

    fun displayCoverIf(url: String?, imageView: ImageView?, useDefaultCover: Boolean) {
        // The two branches differ only in whether cover_default is set as the placeholder.
        if (useDefaultCover) {
            applyRequest(
                url = url,
                imageView = imageView,
                diskCacheStrategy = DiskCacheStrategy.DATA,
                requestOptions = null,
                override = false,
                animate = false,
                coverError = ImageDefaults.cover_default,
                coverPlacement = null,
                requestHandler = null,
                glideTarget = null,
                isOnlyRetrieveFromCache = null,
                transformation = null,
                regionDecodeEnable = false,
            )
        } else {
            applyRequest(
                url = url,
                imageView = imageView,
                diskCacheStrategy = DiskCacheStrategy.DATA,
                requestOptions = null,
                override = false,
                animate = false,
                coverError = null,
                coverPlacement = null,
                requestHandler = null,
                glideTarget = null,
                isOnlyRetrieveFromCache = null,
                transformation = null,
                regionDecodeEnable = false,
            )
        }
    }

    /**
     * 加载本地图片
     * @param isUri  true 表示加载 [uri]，否则加载本地文件路径 [pathOrUri]
     */
    fun displayLocalImage(
        pathOrUri: String?,
        uri: Uri?,
        isUri: Boolean,
        imageView: ImageView?,
    ) {
        // Returns before any work when there is no request manager or view; the Uri branch then
        // hands off to displayUri.
        val builder = requestManager ?: return
        if (imageView == null) return
        if (isUri) {
            if (uri == null) return
            displayUri(uri, imageView)
            return
        }
        if (pathOrUri == null) return
        val file = File(pathOrUri)
        // A missing file loads nothing, so the view keeps what it showed before and does not get
        // the placeholder either.
        if (!file.exists()) return
        // Local files use strategy NONE plus both decoder keys, unlike URL loads through
        // displayImage.
        builder.load(pathOrUri)
            .placeholder(ImageDefaults.cover_default)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .set(ExtraKeys.DECODE_ENABLE, true)
            .set(ExtraKeys.WEBP_DECODER, true)
            .into(imageView)
    }

    /**
     * 分区解码加载图片
     */
    fun loadRegionDecode(
        regionDecodeData: RegionDecodeData,
        imageView: ImageView?
    ) {
        // Both early exits log the same message, so the log does not show which of the two was
        // missing.
        val builder = requestManager ?: run {
            LogsManager.error(
                "RegionDecode",
                "loadRegionDecodeImage SKIPPED (no requestManager/empty view) url=${regionDecodeData.url()}"
            )
            return
        }
        val view = imageView ?: run {
            LogsManager.error(
                "RegionDecode",
                "loadRegionDecodeImage SKIPPED (no requestManager/empty view) url=${regionDecodeData.url()}"
            )
            return
        }

        val screenWidth = ScreenUtils.getScreenWidth()
        // 区域宽度有效时，宽度取屏幕宽度，高度按区域宽高比换算；否则使用原始尺寸
        val overrideWidth = if (regionDecodeData.region().width() > 0) screenWidth else Int.MIN_VALUE
        // Example: a screen 1080 wide and a region 800 by 1200 give 1080 by (1080 × 1200 / 800) =
        // 1620, truncated toward zero; a region width of 0 or less leaves both sizes at
        // SIZE_ORIGINAL.
        val overrideHeight = if (regionDecodeData.region().width() > 0) {
            (screenWidth.toFloat() * regionDecodeData.region().height() / regionDecodeData.region().width()).toInt()
        } else {
            Int.MIN_VALUE
        }
        LogsManager.debug(
            "RegionDecode",
            "loadRegionDecodeImage START url=${regionDecodeData.url()} overrideW=" +
                "$overrideWidth overrideH=$overrideHeight"
        )

        // The region data reaches the request through applyRegionDecode, after the same decoder
        // keys used for local files.
        builder.load(regionDecodeData.url())
            .placeholder(ImageDefaults.cover_default)
            .override(overrideWidth, overrideHeight)
            .set(ExtraKeys.DECODE_ENABLE, true)
            .set(ExtraKeys.WEBP_DECODER, true)
            .applyRegionDecode(regionDecodeData)
            .into(view)
    }

    /**
     * 加载带圆角的图片
     */
    fun displayRounded(
        url: String?,
        imageView: ImageView?,
        useDefaultCover: Boolean = true,
        radius: Int,
    ) {
        // Both branches round the corners with the given radius and a margin of 0; animate is
        // false, so applyRequest reaches the transformation branch instead of the circle crop.
        if (useDefaultCover) {
            applyRequest(
                url = url,
                imageView = imageView,
                diskCacheStrategy = DiskCacheStrategy.DATA,
                requestOptions = null,
                override = false,
                animate = false,
                coverError = ImageDefaults.cover_default,
                coverPlacement = null,
                requestHandler = null,
                glideTarget = null,
                isOnlyRetrieveFromCache = null,
                transformation = RoundedCornersTransformation(radius, 0),
                regionDecodeEnable = false,
            )
        } else {
            applyRequest(
                url = url,
                imageView = imageView,
                diskCacheStrategy = DiskCacheStrategy.DATA,
                requestOptions = null,
                override = false,
                animate = false,
                coverError = null,
                coverPlacement = null,
                requestHandler = null,
                glideTarget = null,
                isOnlyRetrieveFromCache = null,
                transformation = RoundedCornersTransformation(radius, 0),
                regionDecodeEnable = false,
            )
        }
    }

    // 加载 Uri
    fun displayUri(uri: Uri, imageView: ImageView?) {
        // No disk strategy or decoder keys are set here, unlike the local file branch of
        // displayLocalImage; cover_default shows while loading.
        val builder = requestManager ?: return
        if (imageView == null) return
        builder.load(uri)
            .placeholder(ImageDefaults.cover_default)
            .into(imageView)
    }

    /**
     * Only one transform is ever applied: animate's circle crop takes the place of the rounding
     * transformation, because the else-if never applies both.
     */
    @Suppress("LongParameterList", "CyclomaticComplexMethod")
    private fun applyRequest(
        url: String?,
        imageView: ImageView?,
        diskCacheStrategy: DiskCacheStrategy?,
        requestOptions: RequestListener<Drawable>?,
        override: Boolean,
        animate: Boolean,
        @DrawableRes coverError: Int?,
        @DrawableRes coverPlacement: Int?,
        requestHandler: Handler?,
        glideTarget: GlideTarget<Drawable>?,
        isOnlyRetrieveFromCache: Boolean?,
        transformation: RoundedCornersTransformation?,
        regionDecodeEnable: Boolean,
    ) {
        // A null requestManager makes builder null, so each step below does nothing.
        val builder = requestManager?.load(url)?.addListener(requestOptions)?.withProgressHandler(requestHandler)
        if (override) {
            builder?.override(Int.MIN_VALUE, Int.MIN_VALUE)
        }
        // coverError goes to placeholder and coverPlacement to error, the same calls displayBitmap makes for
        // placeholderRes and fallbackRes.
        coverError?.let { builder?.placeholder(it) }
        coverPlacement?.let { builder?.error(it) }
        // Null leaves this option unset; true makes the load fail when the image is not already
        // cached, instead of fetching it.
        isOnlyRetrieveFromCache?.let {
            builder?.onlyRetrieveFromCache(it)
        }
        if (diskCacheStrategy != null) {
            builder?.diskCacheStrategy(diskCacheStrategy)
        }
        if (regionDecodeEnable) {
            // Both decoder keys are set together, as displayLocalImage and loadRegionDecode also
            // do.
            builder?.set(ExtraKeys.DECODE_ENABLE, true)
            builder?.set(ExtraKeys.WEBP_DECODER, true)
        }
        if (animate) {
            // The animate flag selects a circle crop; whenever it is set, the transformation
            // argument is ignored.
            builder?.transform(CircleCrop())
        } else if (transformation != null) {
            builder?.transform(transformation)
        }
        // imageView wins over glideTarget; with neither, the bare request is preloaded.
        if (imageView != null) {
            builder?.into(imageView)
        } else if (glideTarget != null) {
            builder?.into(glideTarget)
        } else {
            // 没有 ImageView 和 Target 时直接提交请求
            builder?.preload()
        }
    }

    /**
     * Each alias forwards to a with* factory, so validation and logging are the same whichever
     * name a caller uses.
     */
    companion object {
        // The factories under the other names their callers use.
        @JvmStatic fun with(view: View?): ImageLoader = withView(view)
        @JvmStatic fun with(context: Context?): ImageLoader = withContext(context)
        @JvmStatic fun forView(view: View?): ImageLoader = withView(view)
        @JvmStatic fun forImageView(view: View?): ImageLoader = withView(view)
        @JvmStatic fun loaderFor(view: View?): ImageLoader = withView(view)
        @JvmStatic fun from(view: View?): ImageLoader = withView(view)
        @JvmStatic fun from(context: Context?): ImageLoader = withContext(context)
        @JvmStatic fun create(view: View?): ImageLoader = withView(view)
        @JvmStatic fun forContext(context: Context?): ImageLoader = withContext(context)
        @JvmStatic fun getInstance(context: Context?): ImageLoader = withContext(context)
        @JvmStatic fun getLoader(context: Context?): ImageLoader = withContext(context)
        @JvmStatic fun get(context: Context?): ImageLoader = withContext(context)
        @JvmStatic fun forFragment(fragment: Fragment?): ImageLoader = withFragment(fragment)
        @JvmStatic fun forFragmentActivity(activity: FragmentActivity?): ImageLoader = withFragmentActivity(activity)
        /**
         * The loader is built from the view being filled, so Glide ties the request to that view's
         * lifecycle.
         */
        @JvmStatic fun loadImage(imageView: ImageView?, url: String?) = withView(imageView).displayImage(url, imageView)
        @JvmStatic fun showImage(imageView: ImageView?, url: String?) = withView(imageView).displayImage(url, imageView)
        /** A round avatar: displayBitmap with its circle crop. */
        @JvmStatic fun loadAvatar(imageView: ImageView?, url: String?) =
            withView(imageView).displayBitmap(url, imageView, bitmapApplyTransform = true)
        /**
         * Like loadImage, this builds the loader from the view itself before delegating to
         * displayRounded.
         */
        @JvmStatic fun loadRounded(imageView: ImageView?, url: String?, useDefaultCover: Boolean, radius: Int) =
            withView(imageView).displayRounded(url, imageView, useDefaultCover, radius)

        /**
         * Loads url as a bitmap, cropped to a circle when circle is set, and hands it to callback;
         * a failed load hands it null. An invalid context loads nothing and calls nothing.
         */
        @JvmStatic fun loadBitmap(context: Context?, url: String?, circle: Boolean, callback: (Bitmap?) -> Unit) {
            // The companion can read the private requestManager, so this builds the bitmap request
            // directly; the no-argument CustomTarget asks for the original size.
            val builder = withContext(context).requestManager?.asBitmap()?.load(url) ?: return
            (if (circle) builder.transform(CircleCrop()) else builder).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = callback(resource)

                // A failed load reports null to the callback, so callers must handle a missing
                // bitmap.
                override fun onLoadFailed(errorDrawable: Drawable?) = callback(null)

                // The target holds no reference to the bitmap, so clearing has nothing to release
                // here.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }

        /**
         * 对齐 `Glide.with(Activity)` —— 基于 Activity 创建实例
         */
        @JvmStatic
        fun withActivity(activity: Activity?): ImageLoader {
            // Glide.with rejects a destroyed Activity, so an invalid one gets the manager-less
            // loader instead of reaching Glide.
            if (activity == null || !ActivityUtils2.isActivityValid(activity)) {
                LogsManager.error("ImageLoader", "with: activity invalid")
                return ImageLoader(null)
            }
            return ImageLoader(Glide.with(activity))
        }

        /**
         * 对齐 `Glide.with(Context)` —— 基于 Context 创建实例
         */
        @JvmStatic
        fun withContext(context: Context?): ImageLoader {
            // A null or invalid context gets the manager-less loader, so later calls on it are
            // skipped.
            if (context == null || !ActivityUtils2.isContextValid(context)) {
                LogsManager.error("ImageLoader", "with: context invalid")
                return ImageLoader(null)
            }
            return ImageLoader(Glide.with(context))
        }

        /**
         * 对齐 `Glide.with(View)` —— 基于 View 创建实例
         */
        @JvmStatic
        fun withView(view: View?): ImageLoader {
            // Validity is judged from view.context rather than from the view itself.
            if (view == null || !ActivityUtils2.isContextValid(view.context)) {
                LogsManager.error("ImageLoader", "with: view invalid")
                return ImageLoader(null)
            }
            return ImageLoader(Glide.with(view))
        }

        /**
         * 对齐 `Glide.with(Fragment)` —— 基于 Fragment 创建实例
         */
        @JvmStatic
        fun withFragment(fragment: Fragment?): ImageLoader {
            // Validity is judged through fragment.context rather than from the fragment itself.
            if (fragment == null || !ActivityUtils2.isContextValid(fragment.context)) {
                LogsManager.error("ImageLoader", "with: fragment invalid")
                return ImageLoader(null)
            }
            return ImageLoader(Glide.with(fragment))
        }

        /**
         * 对齐 `Glide.with(FragmentActivity)` —— 基于 FragmentActivity 创建实例
         */
        @JvmStatic
        fun withFragmentActivity(activity: androidx.fragment.app.FragmentActivity?): ImageLoader {
            // Checked the same way as withActivity, before Glide.with receives the activity.
            if (activity == null || !ActivityUtils2.isActivityValid(activity)) {
                LogsManager.error("ImageLoader", "with: fragmentActivity invalid")
                return ImageLoader(null)
            }
            return ImageLoader(Glide.with(activity))
        }
    }
}
