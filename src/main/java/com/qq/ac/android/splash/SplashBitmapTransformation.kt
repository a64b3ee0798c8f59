/*
 * Crops a splash bitmap to the screen's aspect ratio, keeping the bitmap's own width and deriving
 * the height from it. Glide calls transform, which ignores the pool and requested output size.
 * equals, hashCode and the disk cache key treat every instance as the same transformation, so
 * cached results are shared across instances.
 */
package com.qq.ac.android.splash

import android.graphics.Bitmap
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.qq.ac.android.utils.BitmapUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import glide.c_2
import w2.e_2
import java.security.MessageDigest

//glide继承默认的transform转换图片大小
class SplashBitmapTransformation : BitmapTransformation() {

    /**
     * Any two instances compare equal; this must stay consistent with the constant hashCode and
     * the fixed cache key.
     */
    override fun equals(other: Any?): Boolean {
        return other is SplashBitmapTransformation
    }

    // 所有实例使用同一哈希值
    override fun hashCode(): Int {
        return 1326175036
    }

    /**
     * The key is built only from the fixed class-name bytes, so changing the crop logic without
     * changing ID would let old cached results be reused.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    override fun transform(
        pool: e_2,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return cuttingSplashBitmap(toTransform)
    }

    private fun cuttingSplashBitmap(bitmap: Bitmap) : Bitmap {
        val screenHeight = ScreenUtils.getScreenHeight()
        val screenWidth = ScreenUtils.getScreenWidth()
        // Width is kept. For example, a 1080x2340 screen and a 720-wide bitmap give desHeight =
        // 2340 / 1080 * 720 = 1560.
        val desWidth = bitmap.width
        //按宽度计算长度，不去适配长度。
        val desHeight = (screenHeight.toFloat() / screenWidth * desWidth).toInt()
        LogUtil.debug(TAG, "cuttingSplashBitmap desHeight = $desHeight desWidth = $desWidth")
        val startHeight = 0
        val startWidth = 0
        // The start offsets are both zero.
        return BitmapUtils.cuttingBitmap(bitmap, desHeight, desWidth, startHeight, startWidth)
    }

    companion object {
        private const val TAG = "SplashBitmapTransformation"
        private const val ID = "com.qq.ac.android.splash.SplashBitmapTransformation"
        private val ID_BYTES = ID.toByteArray(c_2.a)
    }
}
