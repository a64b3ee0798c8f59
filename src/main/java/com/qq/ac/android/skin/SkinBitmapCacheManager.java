/*
 * Caches decoded skin bitmaps by file name behind soft references, so the garbage collector may
 * free them when memory runs low. A single shared instance is reached through getInstance. The get
 * and isCached lookups drop a key once its reference has been cleared. SkinManager clears the
 * whole cache when a new skin replaces the files on disk.
 */
package com.qq.ac.android.skin;

import android.graphics.Bitmap;

import com.google.common.collect.Maps;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 对换肤的bitmap进行缓存
 */
public class SkinBitmapCacheManager {

    /**
     * Holder class: the JVM creates the instance once, on the first getInstance call, without
     * explicit locking.
     */
    private static class SkinBitmapCacheManagerContainer {
        private static SkinBitmapCacheManager instance = new SkinBitmapCacheManager();
    }

    public static SkinBitmapCacheManager getInstance() {
        return SkinBitmapCacheManagerContainer.instance;
    }

    private SkinBitmapCacheManager() {
    }

    /**
     * 用于缓存bitmap的map。
     */
    private Map<String, SoftReference<Bitmap>> cachedBitmaps = Maps.newHashMap();

    /**
     * 清空缓存的bitmap
     */
    public void clear() {
        cachedBitmaps.clear();
    }

    /**
     * 是否已经对给定的url进行了bitmap缓存
     */
    public boolean isCached(String url) {
        boolean result = false;
        SoftReference<Bitmap> soft = cachedBitmaps.get(url);
        if (soft != null) {
            Bitmap bitmap = soft.get();
            // A cleared reference means the bitmap was collected, so the entry is treated as
            // absent and removed.
            if (bitmap == null) {
                // 已经被回收，释放key
                cachedBitmaps.remove(url);
            }
            result = bitmap != null;
        }
        return result;
    }

    /**
     * 返回给定url的bitmap缓存
     */
    public Bitmap getBitmap(String url) {
        Bitmap result = null;
        SoftReference<Bitmap> soft = cachedBitmaps.get(url);
        if (soft != null) {
            result = soft.get();
            if (result == null) {
                // 已经被回收，释放key
                cachedBitmaps.remove(url);
            }
        }

        return result;
    }

    /**
     * 将给定的url和bitmap放入缓存，如果已经缓存，则返回旧的bitmap
     */
    public Bitmap putBitmap(String url, Bitmap bitmap) {
        SoftReference<Bitmap> value = new SoftReference<Bitmap>(bitmap);
        SoftReference<Bitmap> oldValue = cachedBitmaps.put(url, value);

        // Returns the bitmap that was replaced, or null if there was no entry or the old bitmap
        // had already been collected.
        return oldValue == null ? null : oldValue.get();
    }

    public void remove(String url) {
        cachedBitmaps.remove(url);
    }
}
