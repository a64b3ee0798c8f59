/*
 * Keeps a process-wide string-keyed bitmap memory cache, created lazily through getInstance.
 * Entries are weighed by byte count against a limit of one eighth of the VM's maximum heap, and
 * the least recently used entries are evicted first.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.LruCache;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ImageLoader {

	private static ImageLoader mImageLoader = null;

	private static LruCache<String, Bitmap> mMemoryCache;

	public static ImageLoader getInstance() {
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader();
		}
		return mImageLoader;
	}

	private ImageLoader() {
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// For example, a 256 MB heap gives a 32 MB cache, so a 1920x1080 ARGB_8888 bitmap of about
		// 8.3 MB uses roughly a quarter of it.
		final int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();

			}
		};
	}

	public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// If the key already has a bitmap, the existing one is kept and the new one is ignored.
		if (getBitmapFromMemoryCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	public Bitmap getBitmapFromMemoryCache(String key) {
		return mMemoryCache.get(key);
	}
}
