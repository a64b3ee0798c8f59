/*
 * Decides whether an image URL carrying "=sharp" is shown in its "=avif" form, and turns that
 * rewriting off after repeated failures. toDisplayUrl rewrites a URL only when the feature is on,
 * the URL contains "=sharp" and it was not registered through registerSharpUrl. The first path
 * segment picks which config switch governs the rewrite. handleLoadFailure fills the load context,
 * reports the failure and counts main-request failures against the enabled flag, which
 * recoverFailureState turns back on. All of this state lives in this one singleton.
 */
package app.image2

import android.net.Uri
import android.text.TextUtils
import app.glide.GlideConfig
import com.bumptech.glide.load.ComicGlideException
import com.qq.ac.glide.utils.GlideLoadContext
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object AvifUrlHandler {
    private const val MANHUA_DETAIL = "manhua_detail"

    /**
     * Runtime half of isEnabled. It is cleared once main-request failures pass five, and only
     * recoverFailureState sets it again.
     */
    private val enabled = AtomicBoolean(true)

    /**
     * Counts failures of main requests only, and is reset to zero on recovery.
     */
    private val failureCount = AtomicInteger()

    /**
     * Created on the first registration. While it is null, isKnownSharp answers false for every
     * URL.
     */
    private var sharpPaths: HashSet<String>? = null

    private fun shouldUseSharp(url: String): Boolean {
        return isEnabled() &&
                !TextUtils.isEmpty(url) &&
                url.contains("=sharp") &&
                !isKnownSharp(url)
    }

    private fun isManhuaDetail(imgType: String): Boolean {
        return MANHUA_DETAIL == imgType
    }

    private fun isAvifUrl(url: String): Boolean {
        return !TextUtils.isEmpty(url) && url.contains("=avif")
    }

    /**
     * Registration stores a URL with "=avif" removed, while this lookup removes "=sharp". So
     * registering "p/a=avif" stores "p/a", and a later "p/a=sharp" matches and is left
     * unrewritten.
     */
    private fun isKnownSharp(url: String): Boolean {
        val key = url.replace("=sharp", "")
        return sharpPaths != null && sharpPaths!!.contains(key)
    }

    private fun hasSharpSuffix(url: String): Boolean {
        return !TextUtils.isEmpty(url) && url.contains("=sharp")
    }

    private fun rewriteUrl(url: String, isManhuaDetail: Boolean): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        var result = url
        // Detail images follow the 40034 switch and all other types follow the 40032 switch.
        // Because && binds tighter than ||, only the switch for the image's type decides.
        if (isManhuaDetail && isSharpOnlyEnabled() || !isManhuaDetail && isAvifOnlyEnabled()) {
            result = url.replace("=sharp", "=avif")
        }
        return result
    }

    // sharpPaths 管理

    fun registerSharpUrl(url: String?) {
        if (url == null) return
        val key = url.replace("=avif", "")
        if (sharpPaths != null) {
            sharpPaths!!.add(key)
            return
        }
        sharpPaths = HashSet()
        sharpPaths!!.add(key)
    }

    // URL 转换

    fun toDisplayUrl(url: String?): String {
        if (url == null) return ""
        var displayUrl = url
        if (shouldUseSharp(url)) {
            val uri = Uri.parse(url)
            val segments = uri.pathSegments
            // The image type is the first path segment, and it is compared with "manhua_detail".
            val imgType = segments[0]
            displayUrl = rewriteUrl(url, isManhuaDetail(imgType))
        }
        return displayUrl
    }

    // 配置检查

    fun isAvifEnabled(): Boolean {
        return GlideConfig.isEnabled("40058")
    }

    fun isEnabled(): Boolean {
        return GlideConfig.isEnabled("40038") && enabled.get()
    }

    fun isFailureReportSkipped(): Boolean {
        return GlideConfig.isEnabled("40076")
    }

    fun isAvifOnlyEnabled(): Boolean {
        return GlideConfig.isEnabled("40032")
    }

    fun isSharpOnlyEnabled(): Boolean {
        return GlideConfig.isEnabled("40034")
    }

    // 失败处理

    /**
     * 如果需要减少上报量,可以通过上管控来控制是否需要上报失败
     */
    fun handleLoadFailure(glideLoadContext: GlideLoadContext, comicGlideException: ComicGlideException, isMainRequest: Boolean = false) {
        // With the skip switch on, failures of non-main requests are neither reported nor counted.
        if (isFailureReportSkipped() && !isMainRequest) {
            return
        }
        val paths = Uri.parse(glideLoadContext.sourceUrl).pathSegments
        // A source URL with no path segments gives no resource key, so nothing is reported.
        if (paths == null || paths.isEmpty()) {
            return
        }

        glideLoadContext.resourceKey = paths[0]
        glideLoadContext.avif = isAvifUrl(glideLoadContext.sourceUrl)
        glideLoadContext.sharp = hasSharpSuffix(glideLoadContext.sourceUrl)
        glideLoadContext.exif = isManhuaDetail(glideLoadContext.resourceKey)
        glideLoadContext.reportAvifResult(false, comicGlideException)
        glideLoadContext.isFailed = true

        // For example, the sixth main-request failure makes the count 6, which exceeds 5 and turns
        // the rewrite off through isEnabled.
        if (isMainRequest && glideLoadContext.isFailed) {
            if (failureCount.incrementAndGet() > 5) {
                enabled.set(false)
            }
        }
    }

    fun onImageLoaded(glideLoadContext: GlideLoadContext) {
        recoverFailureState(glideLoadContext, false)
    }

    fun recoverFailureState(glideLoadContext: GlideLoadContext, isFallback: Boolean) {
        if (!GlideConfig.isEnabled("40038")) {
            return
        }
        // Re-enables only when handleLoadFailure has marked this context as failed, and it also
        // clears the count.
        if (!enabled.get() && glideLoadContext.isFailed) {
            failureCount.set(0)
            enabled.set(true)
        }
    }
}
