/*
 * Callback interface that receives either a Bitmap on success or an error string.
 */
package com.qq.ac.android.library.imageload;

import android.graphics.Bitmap;

public interface BitmapListener {
    public void onError(String string);
    public void onSuccess(Bitmap bitmap);
}
