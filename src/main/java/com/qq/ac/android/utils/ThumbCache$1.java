/*
 * Loads one thumbnail on a background thread, stores it in a ThumbCache and hands it to a callback
 * on the cache's handler. All fields must be set before the thread starts, since run reads them
 * without checks.
 */
package com.qq.ac.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;

public class ThumbCache$1 extends Thread {
    public Bitmap bitmap;
    public ThumbCache cache;
    public ThumbCache.ImageCallback callback;
    public ImageView imageView;
    public String url;
    public boolean fromFile;
    public String filePath;
    public String cacheKey;

    @Override
    public void run() {
        try {
            // Falls back from the file to loadBitmap(url), and any exception leaves bitmap as it
            // was, possibly null.
            if (fromFile) {
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    bitmap = cache.loadBitmap(url);
                }
            } else {
                bitmap = cache.loadBitmap(url);
            }
        } catch (Exception ignored) {

        }

        // A failed load gets the thumb_default drawable, which is cached under cacheKey too and
        // never rotated; only loaded bitmaps are rotated by the degree read for url.
        if (bitmap == null) {
            bitmap = BitmapUtil.decodeResource(FrameworkApplication.getInstance(), R.drawable.thumb_default);
        } else {
            int degree = ThumbCache.readPictureDegree(cache, url);
            if (degree != 0) {
                bitmap = ThumbCache.rotateBitmap(cache, degree, bitmap);
            }
        }
        cache.putBitmap(cacheKey, bitmap);
        if (callback != null) {
            // callback runs through cache.handler, so imageLoaded executes on that handler's
            // thread rather than on this one.
            cache.handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.imageLoaded(imageView, bitmap, url);
                }
            });
        }
    }
}
