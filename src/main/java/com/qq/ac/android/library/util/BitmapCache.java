/*
 * Image cache for ImageLoader that keys bitmaps by URL. One static map, shared by every instance,
 * holds them through soft references. The collector may clear a bitmap, and getBitmap then returns
 * null, just as for an unknown URL.
 */
package com.qq.ac.android.library.util;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache implements ImageLoader.ImageCache {
    static private HashMap<String, SoftReference<Bitmap>> mCacheList = new HashMap<String, SoftReference<Bitmap>>();

    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        if (mCacheList.containsKey(url)) {
            SoftReference<Bitmap> softReference = mCacheList.get(url);
            bitmap = softReference.get();
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        if (bitmap != null) {
            mCacheList.put(url, new SoftReference<Bitmap>(bitmap));
        }
    }
}
