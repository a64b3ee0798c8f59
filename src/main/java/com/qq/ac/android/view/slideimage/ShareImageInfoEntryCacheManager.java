/*
 * Process-wide enum singleton mapping string keys to share image entries and recycling their
 * bitmaps when they leave the cache. removeImageInfoEntry drops one mapping, and clean drops all
 * of them. remove recycles the bitmap but keeps the mapping, so a later get returns the entry
 * holding a recycled bitmap.
 */
package com.qq.ac.android.view.slideimage;

import android.graphics.Bitmap;
import android.util.Log;

import com.qq.ac.android.share.ShareImageInfoEntry;

import java.util.HashMap;

public enum ShareImageInfoEntryCacheManager {
    INSTANCE;

    /**
     * Package-private, so classes in this package can reach the map directly; it is a plain
     * HashMap with no synchronization.
     */
    HashMap<String, ShareImageInfoEntry> map = new HashMap<String, ShareImageInfoEntry>();

    public ShareImageInfoEntry getImageInfoEntry(String key) {
        return map.get(key);
    }

    public void removeImageInfoEntry(String key) {
        ShareImageInfoEntry infoEntry = map.remove(key);
        if (infoEntry != null) {
            Bitmap bitmap = infoEntry.getBitmap();
            // The isRecycled check skips bitmaps already recycled, for example by an earlier
            // remove on the same key.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                Log.i("Comic", "bitmap recycle:" + key);
            }
        }
    }

    public void putImageInfoEntry(String key, ShareImageInfoEntry imageInfoEntry) {
        map.put(key, imageInfoEntry);
    }

    public void clean() {
        for (String key : map.keySet()) {
            ShareImageInfoEntry infoEntry = map.get(key);
            if (infoEntry != null) {
                Bitmap bitmap = infoEntry.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    Log.i("Comic", "bitmap recycle:" + key);
                }
            }
        }
        // Clearing after the loop, not removing inside it, avoids a
        // ConcurrentModificationException from changing the map during keySet iteration.
        map.clear();
    }

    public void remove(String key) {
        ShareImageInfoEntry infoEntry = map.get(key);
        if (infoEntry != null) {
            Bitmap bitmap = infoEntry.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

}
