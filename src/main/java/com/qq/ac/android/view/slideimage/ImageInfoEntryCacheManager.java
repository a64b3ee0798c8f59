/*
 * A single shared, string-keyed cache of chapter image entries that recycles an entry's bitmap
 * when the entry leaves the cache.
 */
package com.qq.ac.android.view.slideimage;

import android.graphics.Bitmap;

import com.qq.ac.android.manager.ComicChapterManager;

import java.util.HashMap;
import java.util.Set;

public enum ImageInfoEntryCacheManager {
	INSTANCE;
	HashMap<String, ComicChapterManager.ImageInfoEntry> map = new HashMap<String, ComicChapterManager.ImageInfoEntry>();
	
	/**
	 * 获得Cache对象
	 * 
	 * @param identify
	 * @return
	 */
	public ComicChapterManager.ImageInfoEntry getImageInfoEntry(String identify) {
		return map.get(identify);
	}
	
	public void removeImageInfoEntry(String identify) {
		// Takes the entry out and, if its bitmap is still live, clears the entry's image with
		// setImage(null) before recycling the bitmap.
		ComicChapterManager.ImageInfoEntry imageInfoEntry = map.remove(identify);
		if (imageInfoEntry != null) {
			Bitmap  bitmap = imageInfoEntry.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				imageInfoEntry.setImage(null);
				bitmap.recycle();
			}
		}
	}
	
	public void putImageInfoEntry(String identify, ComicChapterManager.ImageInfoEntry imageInfoEntry) {
		map.put(identify, imageInfoEntry);
	}

	public void clean() {
		Set<String> keys = map.keySet();
		for (String key : keys) {
			// remove only recycles bitmaps and leaves the map unchanged, so looping over the key
			// set here is not disturbed; the map is emptied afterwards.
			remove(key);
		}
		map.clear();
	}
	
	public void remove(String key) {
		ComicChapterManager.ImageInfoEntry entry = map.get(key);
		if (entry != null) {
			Bitmap bitmap = entry.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
