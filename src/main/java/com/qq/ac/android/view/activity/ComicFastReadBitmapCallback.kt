/*
 * Handles bitmap results with empty methods, so ready bitmaps and errors are ignored.
 */
package com.qq.ac.android.view.activity

import android.graphics.Bitmap
import app.image.BitmapCallback

class ComicFastReadBitmapCallback : BitmapCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {
    }

    override fun onError(message: String?) {
    }

}
