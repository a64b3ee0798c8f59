/*
 * Checks an image's proportions before use, showing an error toast and returning false when they
 * are out of range. Missing width or height is first read from the file and written back into the
 * item.
 */
package com.qq.ac.android.album

import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.utils.BitmapUtils
import toast.ToastHelper
import kotlin.math.max
import kotlin.math.min

object ImageSizeChecker {
    fun isImageValid(item: ImageMediaEntity, checkMinRatio: Boolean, checkWidthTip: Boolean): Boolean {
        // 解析宽高
        if (item.width <= 0 || item.height <= 0) {
            val wh = IntArray(2)
            BitmapUtils.getImageSize(item.path, wh)
            item.width = wh[0]
            item.height = wh[1]
        }
        // If the size still cannot be read, every check is skipped and the image is accepted.
        if (item.width > 0 && item.height > 0) {
            // Long side over short side, e.g. 3000x400 gives 7.5, which a limit of 6 rejects.
            val ratio = max(item.width, item.height) * 1.0 / min(item.width, item.height)
            val maxAspectRatio: Int = AlbumBusiness.getMaxAspectRatio()
            // A limit of zero or less disables the upper check.
            if (maxAspectRatio > 0 && ratio > maxAspectRatio) {
                ToastHelper.showErrorToast(if (item.width > item.height) "图片比例过宽，宽高比应小于6，请调整后重试。" else "图片比例过高，高宽比应小于6，请调整后重试。")
                return false
            } else if (checkMinRatio && item.width * 1f / item.height < 0.4f) {
                ToastHelper.showErrorToast("亲，图片宽高比不能小于0.4哦，请调整后重试")
                return false
            }
            // Only a warning; the image is still accepted.
            if (checkWidthTip && item.width < 500) {
                ToastHelper.showErrorToast("图片宽度大于500像素效果更好，否则可能会导致图片模糊")
            }
        }
        return true
    }
}
