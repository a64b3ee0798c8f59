/*
 * Stateless helpers for the comic reader. They load and preload page images through Glide, pick
 * the reading mode and reader type from preferences and comic flags, and toggle FLAG_SECURE for
 * paid chapters. They also show a favorite dialog whose choices close the activity, show a
 * mobile-network reading toast, and build fragments carrying a ComicIdentity. The three image
 * loaders share one path. Each checks that the host activity is alive, builds a
 * ComicGlideException and GlideLoadContext, and wraps the caller's ImageLoadListener in a
 * ComicReaderRequestListener. It then loads either the local file, failing at once if it is
 * missing and skipping the disk cache, or the URL with DATA disk caching.
 */
package com.qq.ac.android.reader.comic.util

import app.comic.action.ComicSubscribeCallback
import com.qq.ac.android.view.interfacev.ImageLoadListener
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.ComicGlideException
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.ComicReaderRequestListener
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.library.manager.KingCardManager
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.data.CacheType
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.reader.comic.data.ComicIdentity
import com.qq.ac.android.reader.comic.data.ComicReaderMode
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenRecordingDetector
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ScreenshotLimitStore
import com.qq.ac.android.utils.MonitorEventHelper
import com.qq.ac.android.utils.SdkVersionChecker
import com.qq.ac.android.utils.WebImageUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.glide.utils.GlideLoadContext
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import glide.ext.enableGlideLog
import glide.ext.withException
import glide.ext.withLoadContext
import glide.ext.withRequestType
import java.io.File
import app.renvolix.ApiRouteConfig
import toast.ToastHelper
import app.topic.BaseToast
import app.user.UserPrefs

object ComicReaderUtil {
    /**
     * 预加载pic
     */
    fun preloadPicture(picture: Picture) {
        // The preload size scales the picture's aspect ratio to the screen width; e.g. an 800x2400
        // picture on a 1080-wide screen gives heightScale 3.0 and height 3240.
        val width = ScreenUtils.getScreenWidth()
        val heightScale = picture.height.toFloat() / picture.width
        val height = (heightScale * width).toInt()
        
        LogUtil.info(
            "ComicReaderUtil", "preloadPicture: pic=${picture.imageUrl} width=$width height=$height " +
                    "${picture.imageUrl.hashCode()}"
        )
        // The application context ties the preload to the application lifecycle rather than to any
        // activity.
        val request = Glide.with(FrameworkApplication.getInstance())
            .load(picture.imageUrl)
            .withLoadContext(GlideLoadContext())
        // DATA caching stores the original downloaded bytes, so later URL loads in loadImage,
        // which also use DATA, can be served from disk at any override size.
        request.withException(ComicGlideException(picture.imageUrl))
            .format(DecodeFormat.PREFER_ARGB_8888)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .clone()
            .preload(width, height)
    }

    /**
     *下载图片
     */
    fun downloadPicture(context: Context, item: Picture): RequestBuilder<File>? {
        // Returns null when the context does not resolve to a valid activity. Otherwise the
        // builder is returned unstarted, and the caller attaches the target that runs the
        // download.
        if (!ActivityUtils2.isActivityValid(ActivityUtils2.getActivity(context))) {
            return null
        }

        val glideLoadContext = GlideLoadContext()
        val exception = ComicGlideException(item.imageUrl)
        return Glide.with(context)
            .download(item.imageUrl)
            .enableGlideLog(true)
            .withRequestType(ApiRouteConfig.getRequestType())
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .withLoadContext(glideLoadContext)
            .withException(exception)
    }

    /**
     * 获取阅读模式
     */
    fun getReaderMode(comic: Comic): ComicReaderMode {
        // A stored reading preference wins; a null or empty preference falls back to the
        // comic-derived default.
        var mode = AppPreferences.getReadingState()
        if (mode == null || mode == "") {
            mode = getReadState(comic)
        }
        // isStrip == 2 forces roll even over a stored preference; e.g. a stored
        // "READ_STATE_VERTICAL_JAPAN" with isStrip 2 still yields ROLL.
        if (comic.isStrip == 2) {
            mode = "READ_STATE_ROLL" //长条漫改为卷轴
        }
        return toReaderMode(mode)
    }

    /**
     * Gives the Japanese page state only when isStrip is not 2 and isJapan is "2", and roll
     * otherwise. It never produces "READ_STATE_VERTICAL_NORMAL", so PAGE_LTR comes only from a
     * stored preference.
     */
    private fun getReadState(comic: Comic): String {
        var state = "READ_STATE_ROLL"
        if (comic.isStrip != 2) {
            if (comic.isJapan != null && comic.isJapan == "2") {
                state = "READ_STATE_VERTICAL_JAPAN"
            }
        }
        return state
    }

    /**
     * 获取阅读类型
     */
    fun getReaderType(comic: Comic): Int {
        // Orientation is checked first: any non-vertical orientation gives 2 whatever the mode,
        // vertical roll gives 1, and either vertical page mode gives 3.
        return if (!ComicReaderHelper.isOrientationVertical()) {
            2
        } else if (getReaderMode(comic) == ComicReaderMode.ROLL) {
            1
        } else {
            3
        }
    }

    fun isLargeHeap(context: Context): Boolean {
        // True only when every bit of mask 0x400000 is set in the application flags;
        // enableLargeHeap ORs in the same mask.
        return context.applicationInfo.flags and 0x400000 == 0x400000
    }

    /**
     * 是否为同一图片
     */
    fun isSamePicture(leftItem: Picture, rightItem: Picture): Boolean {
        // Two pictures match only when both detailId and imgId are equal; other fields are
        // ignored.
        return leftItem.detailId == rightItem.detailId &&
                leftItem.imgId == rightItem.imgId
    }

    /**
     * 加载图片
     */
    fun loadImage(
        context: Context?,
        url: String,
        localPath: String?,
        imageView: ImageView,
        width: Int,
        height: Int,
        listener: ImageLoadListener
    ) {
        // The context must be an Activity because the cast is unchecked. With a null context or a
        // dead activity the method returns and the listener is never called.
        if (context != null && DialogHelper.isActivityAlive(context as Activity)) {
            val ex = ComicGlideException(url)
            val glideLoadContext = GlideLoadContext()
            val requestListener = ComicReaderRequestListener<Drawable>(url, listener, glideLoadContext, ex)

            // A non-empty localPath selects the file branch. A missing file is reported through
            // the listener without starting Glide.
            if (!localPath.isNullOrEmpty()) {
                val file = File(localPath)
                // 确保本地路径存在
                if (!file.exists()) {
                    listener.onImageLoadFail(url, glideLoadContext, ComicGlideException(url, "file isn't exist"))
                    return
                }
                // The file is already on disk, so nothing is cached on disk for it; the override
                // still decodes it to the requested size.
                Glide.with(context)
                    .load(File(localPath))
                    .withException(ex)
                    .withLoadContext(glideLoadContext)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(width, height)
                    .listener(requestListener)
                    .into(imageView)
            } else {
                // Network branch: full-colour ARGB_8888 decoding, DATA disk caching, and decoding
                // to the requested width and height.
                Glide.with(context)
                    .load(url)
                    .withException(ex)
                    .withLoadContext(glideLoadContext)
                    .withRequestType(ApiRouteConfig.getRequestType())
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(width, height)
                    .listener(requestListener)
                    .enableGlideLog(true)
                    .into(imageView)
            }
        }
    }

    /**
     * 以字节数组加载图片
     */
    fun loadGifImage(context: Context?, url: String, localPath: String?, listener: ImageLoadListener) {
        // Unlike loadImage, liveness is checked with WebImageUtils.isActivityDestroyed. The result
        // is raw bytes delivered through requestListener, since the targets ignore what they
        // receive.
        if (context != null && !WebImageUtils.isActivityDestroyed(context as Activity)) {
            val ex = ComicGlideException(url)
            val glideLoadContext = GlideLoadContext()
            val requestListener = ComicReaderRequestListener<ByteArray>(url, listener, glideLoadContext, ex)

            if (!localPath.isNullOrEmpty()) {
                val jaGlideCacheFile = File(localPath)
                // 确保本地路径存在
                if (!jaGlideCacheFile.exists()) {
                    listener.onImageLoadFail(url, glideLoadContext, ComicGlideException(url, "file isn't exist"))
                    return
                }
                Glide.with(context)
                    .`as`(ByteArray::class.java)
                    .load(jaGlideCacheFile)
                    .withException(ex)
                    .withLoadContext(glideLoadContext)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .listener(requestListener)
                    .into(FileLoadCallback())
            } else {
                Glide.with(context)
                    .`as`(ByteArray::class.java)
                    .load(url)
                    .withException(ex)
                    .withLoadContext(glideLoadContext)
                    .withRequestType(ApiRouteConfig.getRequestType())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .circleCrop()
                    .listener(requestListener)
                    .enableGlideLog(true)
                    .into(UrlLoadCallback())
            }
        }
    }

    /**
     * 加载bitmap图片
     */
    fun loadBitmapImage(context: Context?, url: String, localPath: String?, listener: ImageLoadListener) {
        // Same file-or-URL split as loadGifImage, decoding to a Bitmap. The local branch passes
        // localPath as a String, not a File.
        if (context != null && !WebImageUtils.isActivityDestroyed(context as Activity)) {
            val ex = ComicGlideException(url)
            val glideLoadContext = GlideLoadContext()
            val requestListener = ComicReaderRequestListener<Bitmap>(
                url,
                listener,
                glideLoadContext,
                ex
            )
            if (!localPath.isNullOrEmpty()) {
                val file = File(localPath)
                // 确保本地路径存在
                if (!file.exists()) {
                    listener.onImageLoadFail(url, glideLoadContext, ComicGlideException(url, "file isn't exist"))
                    return
                }
                Glide.with(context)
                    .asBitmap()
                    .load(localPath)
                    .withException(ex)
                    .withLoadContext(glideLoadContext)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(requestListener)
                    .into(FileBitmapCallback())
            } else {
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .withException(ex)
                    .withLoadContext(glideLoadContext)
                    .withRequestType(ApiRouteConfig.getRequestType())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(requestListener)
                    .enableGlideLog(true)
                    .into(UrlBitmapCallback())
            }
        }
    }

    fun enableLargeHeap(context: Context) {
        // This changes the flags on the ApplicationInfo returned by this context; isLargeHeap
        // reads the same bit back.
        context.applicationInfo.flags = context.applicationInfo.flags or 0x400000
    }

    /**
     * 收藏漫画
     */
    fun collectComic(activity: BaseActionBarActivity, comic: Comic, eventType: String?, contextObj: Any?) {
        // Positive choice when logged in: the comic is subscribed only if the network is
        // connected, yet the activity finishes either way. When logged out, the login page opens
        // and the activity stays.
        DialogHelper.showFavoriteDialog(activity, object : CommonDialog.PositiveClickListener { override fun onClick() {
            if (LoginManager.isLoggedIn()) {
                if (NetworkStateManager.getInstance().isConnected) {
                    ComicReaderHelper.checkLoginAndLoad(
                        comic,
                        ComicSubscribeCallback(activity, comic, eventType, "collection", contextObj)
                    )
                }
                activity.finish()
            } else {
                JumpHelper.openLogin(activity)
            }
            // The "collect" click is reported for both the logged-in and logged-out paths.
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(activity)
                    .withEventType("collection")
                    .withCategoryName("collect")
                    .withData(contextObj)
            )
        } }, object : CommonDialog.NegativeClickListener { override fun onClick() {
            // The negative choice always finishes the activity; its click report carries no
            // contextObj data.
            activity.finish()
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(activity)
                    .withEventType("collection")
                    .withCategoryName("no")
            )
        } })
        // The exposure report is sent when the dialog is requested, before any click.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(activity)
                .withEventType("collection")
                .withData(contextObj)
        )
    }

    /**
     * 显示wifi阅读漫画通知
     */
    fun showWifiReadTip(activity: Activity, comicChapterData: ComicChapterData): Boolean {
        // 开关开启、网络类型不为0和5、且章节不是本地缓存时提示
        if (UserPrefs.isMemberActive() && NetworkStateManager.getInstance().netType != 5 && NetworkStateManager.getInstance().netType != 0 && comicChapterData.cacheType != CacheType.LOCAL) {
            // The right action turns off the flag with setVipFlag(false); the bottom action does
            // nothing.
            val listener: BaseToast.ToastActionListener = object : BaseToast.ToastActionListener {
                override fun onBottomClick() {
                }

                override fun onRightClick() {
                    UserPrefs.setVipFlag(false)
                }
            }
            // King card users get the message without a secondary line; others get both the main
            // and the small no-wifi text.
            if (KingCardManager.kingCard) {
                ToastHelper.showActionToast(
                    activity.resources.getString(StringResourceIds.dwk_for_read),
                    null,
                    activity.resources.getString(StringResourceIds.nomore_tips),
                    null,
                    listener,
                    1003
                )
            } else {
                ToastHelper.showActionToast(
                    activity.resources.getString(StringResourceIds.no_wifi_for_read),
                    activity.resources.getString(StringResourceIds.no_wifi_for_read_small),
                    activity.resources.getString(StringResourceIds.nomore_tips),
                    null,
                    listener,
                    1003
                )
            }
            // True only when a toast was shown, so callers can tell whether the tip appeared.
            return true
        } else {
            return false
        }
    }

    /**
     * Checks run in order: the pay-screenshot preference disables securing, and only vipState 2
     * chapters are candidates. Below API 35 such chapters are always secured; from API 35 only
     * while recording or once the screenshot limit is reached. E.g. vipState 2 on API 35 with no
     * recording and the limit not reached gives false.
     */
    private fun shouldSecureChapter(chapter: Chapter): Boolean {
        if (AppPreferences.isPayCanScreenshot()) {
            return false
        }

        if (chapter.vipState != 2) {
            return false
        }

        if (SdkVersionChecker.isBeforeApi35()) {
            return true
        }

        return ScreenRecordingDetector.isScreenRecording() ||
                MonitorEventHelper.hasReachedLimit(
                    0,
                    ScreenshotLimitStore.getComicLimit(),
                )
    }

    private fun toReaderMode(mode: String): ComicReaderMode {
        // Only these two exact strings map to page modes; any other string, including an unknown
        // one, gives ROLL.
        return when (mode) {
            "READ_STATE_VERTICAL_NORMAL" -> ComicReaderMode.PAGE_LTR
            "READ_STATE_VERTICAL_JAPAN" -> ComicReaderMode.PAGE_RTL
            else -> ComicReaderMode.ROLL
        }
    }

    fun applyScreenSecurity(activity: Activity, chapter: Chapter) {
        // The flag is cleared as well as added, so moving from a secured chapter to an unsecured
        // one in the same activity does not leave screenshots blocked.
        if (shouldSecureChapter(chapter)) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * 创建fragment
     */
    fun <T : Fragment> createFragment(clazz: Class<T>, comicIdentity: ComicIdentity): T {
        // newInstance needs a public no-argument constructor. The fragment must read its identity
        // back under the key "comic_identity".
        val fragment = clazz.newInstance() as T
        val bundle = Bundle()
        bundle.putSerializable("comic_identity", comicIdentity)
        fragment.arguments = bundle
        return fragment
    }

    /*
     * The targets of the raw-byte and bitmap loads: the request listener hands each result and
     * failure to the ImageLoadListener, so they only receive what it has already passed on.
     */
    private class FileLoadCallback : CustomTarget<ByteArray>() {
        override fun onResourceReady(resource: ByteArray, transition: Transition<in ByteArray>?) {}
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    private class UrlLoadCallback : CustomTarget<ByteArray>() {
        override fun onResourceReady(resource: ByteArray, transition: Transition<in ByteArray>?) {}
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    private class FileBitmapCallback : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {}
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    private class UrlBitmapCallback : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {}
        override fun onLoadCleared(placeholder: Drawable?) {}
    }
}
