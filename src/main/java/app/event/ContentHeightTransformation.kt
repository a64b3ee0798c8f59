/*
 * Crops a bitmap from the top so that its height stays within contentHeight, scaled by the ratio
 * of the bitmap's width to the screen width. Glide calls transform, which hands the bitmap to
 * cropToContentHeight, and equals, hashCode and updateDiskCacheKey all depend on contentHeight
 * alone.
 */
package app.event

import android.graphics.Bitmap
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.bumptech.glide.load.Key as CacheKey
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * 按图片宽度与屏幕宽度的比例换算，将高度超出[contentHeight]对应高度的图片裁剪至该高度
 */
class ContentHeightTransformation(private val contentHeight: Int) :
    BitmapTransformation() {

    /**
     * Example: on a 1080 px wide screen, a 2160 px wide bitmap gives scaleRate 2, so a
     * contentHeight of 1000 becomes a 2000 px limit. A 3000 px tall bitmap is clipped to 2000 with
     * full width and zero offsets, and a bitmap at or under the limit comes back unchanged.
     */
    private fun cropToContentHeight(bitmap: Bitmap): Bitmap {
        val scaleRate = bitmap.width.toFloat() / ScreenUtils.getScreenWidth()
        val height = contentHeight * scaleRate
        LogUtil.info(
            "BitmapTransformation",
            "onNormalizedBitmap:  getScreenHeight=" + ScreenUtils.getScreenHeight() + " bitmap.width=" + bitmap.width + " bitmap.height=" + bitmap.height
                    + " height=" + height + " contentHeight=" + contentHeight
        )
        var normalizedBitmap = bitmap
        if (bitmap.height > height) {
            normalizedBitmap = BitmapUtils.clipBitmap(
                bitmap,
                height.toInt(),
                bitmap.width,
                0,
                0
            )
        }
        return normalizedBitmap
    }

    /**
     * equals, hashCode and the disk key all include contentHeight, so instances with the same
     * contentHeight share one cache identity.
     */
    override fun equals(obj: Any?): Boolean {
        return obj is ContentHeightTransformation && obj.contentHeight == contentHeight
    }


    /**
     * The pool and the requested outWidth and outHeight are not used; only the screen width and
     * contentHeight decide the result.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return cropToContentHeight(toTransform)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
        // Appends contentHeight as four big-endian bytes, so heights of 800 and 900 give different
        // disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(contentHeight).array())
    }


    override fun hashCode(): Int {
        return -1169845409 * 31 + contentHeight
    }

    companion object {

        private val cacheKeyBytes =
            "com.qq.ac.android.community.gallery.GalleryBitmapTransformation".toByteArray(CacheKey.CHARSET)
    }
}
