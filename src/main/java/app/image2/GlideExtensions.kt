/*
 * Helpers for Glide Options and decode sizing. Typed option readers fall back to a default when an
 * option is absent. isAvifPipelineEnabled requires both config switch 40070 and
 * AvifUrlHandler.isEnabled. calculateInSampleSize gives a power-of-two sample size.
 */
package app.image2

import app.glide.GlideConfig
import com.bumptech.glide.ComicOptions
import com.bumptech.glide.load.ComicGlideException
import com.qq.ac.glide.utils.GlideLoadContext
import com.bumptech.glide.load.Options
import glide.option.ExtraKeys

fun isAvifPipelineEnabled(): Boolean {
    return GlideConfig.isEnabled("40070") && AvifUrlHandler.isEnabled()
}
fun Options.getBooleanOption(): Boolean =
    get(ComicOptions.enableLogOption) ?: false

fun Options.isPrimaryFlagSet(): Boolean =
    get(ExtraKeys.DECODE_ENABLE) == true

fun Options.isSecondaryFlagSet(): Boolean =
    get(ExtraKeys.WEBP_DECODER) == true

fun calculateInSampleSize(
    reqWidth: Int, reqHeight: Int,
    imgWidth: Int, imgHeight: Int
): Int {
    // Int.MIN_VALUE as a requested size means the image's own size is used, which gives a ratio of
    // 1.
    val width = if (reqWidth == Int.MIN_VALUE) imgWidth else reqWidth
    val height = if (reqHeight == Int.MIN_VALUE) imgHeight else reqHeight

    val widthRatio = imgWidth / width
    val heightRatio = imgHeight / height
    // For example, an image of 1000x800 requested at 200x100 gives ratios 5 and 8; the minimum, 5,
    // rounds down to 4. A request larger than the image gives 0, which becomes 1.
    val inSampleSize = Math.min(widthRatio, heightRatio)
    // 向下取 2 的幂，至少为 1
    return Math.max(1, Integer.highestOneBit(inSampleSize))
}

fun Options.getContextOrDefault(): GlideLoadContext{
    return this.get(ComicOptions.GLIDE_LOAD_CONTEXT_OPTION) ?: GlideLoadContext()
}

fun Options.getUrlOrEmpty(): String {
    return this.get(ComicOptions.modelIdOption) ?: ""
}

fun Options.getExceptionOrDefault(): ComicGlideException {
    val exception = this.get(ComicOptions.exceptionOption)
    // When no exception is set, a new one is built from the model URL, or from an empty string if
    // that is missing too.
    return exception ?: ComicGlideException(getUrlOrEmpty())
}
