/*
 * Offers two bitmap helpers: freeing a bitmap's pixel memory once, and saving a bitmap as a
 * quality-100 JPEG in a directory, creating the directory and replacing any file of the same name.
 */
package com.tencent.qcloud.tuikit.tuichat.util

import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal object BitmapUtils {
    private val TAG = BitmapUtils::class.java.simpleName

    /**
     * Returns true only when this call recycles the bitmap; null, an already recycled bitmap, or a
     * thrown exception (which is logged) all give false.
     */
    fun recycle(bitmap: Bitmap?): Boolean {
        bitmap ?: return false
        if (!bitmap.isRecycled) {
            try {
                bitmap.recycle()
                return true
            } catch (e: Exception) {
                TUIChatLog.e(TAG, e.message)
            }
        }
        return false
    }

    fun saveBitmap(bitmap: Bitmap, path: String, picName: String, extraName: String): String? {
        var fos: FileOutputStream? = null
        return try {
            val file = File(path)
            if (file.exists().not()) {
                file.mkdirs()
            }
            // The name is picName followed directly by extraName, so extraName must carry the dot,
            // e.g. "img" and ".jpg" give img.jpg.
            val myCaptureFile = File(file.absolutePath + File.separator + picName + extraName)
            if (myCaptureFile.exists()) {
                myCaptureFile.delete()
            }
            TUIChatLog.d(TAG, "saveMyBitmap: $myCaptureFile")
            fos = FileOutputStream(myCaptureFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            myCaptureFile.absolutePath
        } catch (e: Exception) {
            if (null != fos) {
                try {
                    fos.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
            null
        }
    }
}
