/*
 * Keeps decoded bitmaps in a memory cache keyed by image URL for Volley's ImageLoader, and keeps
 * bitmaps that leave that cache so later decodes can write into their memory. The constructor
 * sizes the LRU cache by type, and getBitmap and putBitmap clean the key before using it. Each
 * removal from the LRU cache adds a soft reference to the removed bitmap to a static set shared by
 * all instances. addInBitmapOptions then takes a fitting mutable bitmap from that set and puts it
 * into BitmapFactory.Options before a decode.
 */
package com.qq.ac.android.library.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.collection.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BitmapCacheUtils implements ImageLoader.ImageCache{

	/**
	 * Lower limit in bytes (10 MiB) for the size of a type-1 cache.
	 */
	private int min_icon_cache = 1024 * 1024 * 10;
	/**
	 * Cache size in bytes (10 MiB) used for any cache type other than 1.
	 */
	private int max_reading_cache = 1024 * 1024 * 10;
	private int cache_type;
	private LruCache<String, Bitmap> mMemoryCache;
	/**
	 * Static, so every instance shares it, but each constructor call replaces it with a new empty
	 * set, which drops the bitmaps gathered before.
	 */
	private static Set<SoftReference<Bitmap>> mReusableBitmaps;

	public BitmapCacheUtils(int type) {
		cache_type = type;
		checkInit();

		mReusableBitmaps = Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());

	}

	@Override
	public Bitmap getBitmap(String url) {
		if(!url.startsWith("http") && url.indexOf("http") != -1){
			url =  url.substring(url.indexOf("http"), url.length());
		}
		return mMemoryCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		if(!url.startsWith("http") && url.indexOf("http") != -1){
			url =  url.substring(url.indexOf("http"), url.length());
		}
		// A null bitmap is not stored, because androidx LruCache rejects null values.
		if (bitmap != null) {
			mMemoryCache.put(url, bitmap);
		}
	}

	private void checkInit() {
		if (mMemoryCache == null) {
			// For type 1 the budget is a sixteenth of the heap limit, but never below 10 MiB. A
			// 256 MiB limit gives 16 MiB, and a 64 MiB limit gives 4 MiB, which is raised to 10
			// MiB.
			int memClass = (int) Runtime.getRuntime().maxMemory();
			int mCacheSize = max_reading_cache;
			if (cache_type == 1) {
				mCacheSize = memClass / 16;
				if (mCacheSize < min_icon_cache) {
					mCacheSize = min_icon_cache;
				}
			}

			mMemoryCache = new LruCache<String, Bitmap>(mCacheSize) {
				// Entries are weighed in bytes to match the byte budget: getByteCount on API 12
				// and up, otherwise row bytes times height.
				protected int sizeOf(String key, Bitmap value) {
					if (value == null) {
						return 0;
					}
					int size = 1;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
						size = value.getByteCount();
					} else {
						size = value.getRowBytes() * value.getHeight();
					}
					return size;
				}

				@Override
				protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
					mReusableBitmaps.add(new SoftReference<Bitmap>(oldValue));
					super.entryRemoved(evicted, key, oldValue, newValue);
				}
			};
		}
	}

	public void clearCache() {
		if (mMemoryCache != null) {
			mMemoryCache.evictAll();
		}
	}

	/**
	 * The options must already hold outWidth, outHeight and inSampleSize, because
	 * canUseForInBitmap reads them to judge a candidate.
	 */
	public void addInBitmapOptions(BitmapFactory.Options options) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			options.inMutable = true;
			Bitmap inBitmap = getBitmapFromReusableSet(options);
			if (inBitmap != null) {
				options.inBitmap = inBitmap;
			}
		}
	}

	@SuppressLint("NewApi")
	protected Bitmap getBitmapFromReusableSet(BitmapFactory.Options options) {
		Bitmap bitmap = null;

		if (mReusableBitmaps != null && !mReusableBitmaps.isEmpty()) {
			Bitmap item;

			// The synchronized set has to be locked by hand while iterating. Collected or
			// immutable entries are removed along the way, and the first one that fits is removed
			// and returned.
			synchronized (mReusableBitmaps) {
				final Iterator<SoftReference<Bitmap>> iterator = mReusableBitmaps.iterator();
				while (iterator.hasNext()) {
					item = iterator.next().get();

					if (null != item && item.isMutable()) {
						if (canUseForInBitmap(item, options)) {
							bitmap = item;
							iterator.remove();
							break;
						}
					} else {
						iterator.remove();
					}
				}
			}
		}
		return bitmap;
	}

	@SuppressLint("NewApi")
	static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options targetOptions) {
		boolean ret = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From API 19 a candidate fits if its allocation holds the scaled target. For a
			// 1000x800 image with inSampleSize 2 and an ARGB_8888 candidate, that is 500*400*4 =
			// 800,000 bytes. Earlier versions need the same size and no subsampling.
			int width = targetOptions.outWidth / targetOptions.inSampleSize;
			int height = targetOptions.outHeight / targetOptions.inSampleSize;
			int byteCount = width * height * getBytesPerPixel(candidate.getConfig());
			if (byteCount > candidate.getAllocationByteCount()) {
				ret = false;
			}
		} else {
			if (candidate.getWidth() != targetOptions.outWidth || candidate.getHeight() != targetOptions.outHeight || targetOptions.inSampleSize != 1) {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Configs not listed here, such as ALPHA_8, count as 1 byte per pixel.
	 */
	static int getBytesPerPixel(Bitmap.Config config) {
		int ret = 2;
		if (config == Bitmap.Config.ARGB_8888) {
			ret = 4;
		} else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
			ret = 2;
		} else {
			ret = 1;
		}
		return ret;
	}

}
