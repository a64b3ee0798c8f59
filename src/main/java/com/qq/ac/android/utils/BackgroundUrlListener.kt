/*
 * Sets a loaded bitmap as the view's background, wrapped in a CenterCropDrawable; load errors are
 * ignored.
 */
package com.qq.ac.android.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.qq.ac.android.library.imageload.BitmapListener
import com.qq.ac.android.view.CenterCropDrawable

class BackgroundUrlListener(private val view: View) : BitmapListener {
    override fun onSuccess(bitmap: Bitmap?) {
        view.background = CenterCropDrawable(BitmapDrawable(bitmap))
    }

    override fun onError(errorMsg: String?) {
    }
}
