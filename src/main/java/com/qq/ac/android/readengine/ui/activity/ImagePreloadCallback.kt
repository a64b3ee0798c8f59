/*
 * Image load callback whose success and error handlers do nothing, used for preloading pictures
 * whose results are dropped.
 */
package com.qq.ac.android.readengine.ui.activity

import android.graphics.Bitmap
import com.qq.ac.android.library.imageload.BitmapListener as ImageLoadCallback

internal class ImagePreloadCallback : ImageLoadCallback {

    override fun onSuccess(bitmap: Bitmap) {

    }

    override fun onError(msg: String) {

    }

}
