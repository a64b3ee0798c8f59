/*
 * Reports a bitmap load result: the Bitmap, or an error message.
 */
package app.image;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);

    void onError(String errorMsg);
}
