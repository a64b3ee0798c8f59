package com.bumptech.glide.load.engine;

import android.app.ActivityThread;
import android.content.Context;
import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.StreamEncoder;
import java.io.File;
import java.io.InputStream;

/**
 * Stand-in for the app's Glide add-on that keeps images fetched by its OkHttp loader on disk, which
 * the app calls only under this shortened name (q.a). Each entry is keyed as Glide keys its data
 * cache (the source URL and the signature key) in a Glide disk LRU cache under the app's cache
 * directory; the stream is written with Glide's StreamEncoder.
 */
public final class q {
    public static final q a = new q();

    private static final String CACHE_DIR = "okhttp_request";

    private final StreamEncoder encoder = new StreamEncoder(new LruArrayPool());
    private DiskCache diskCache;

    private q() {
    }

    private synchronized DiskCache cache() {
        if (diskCache == null) {
            Context context = ActivityThread.currentApplication();
            File dir = Glide.getPhotoCacheDir(context, CACHE_DIR);
            diskCache = DiskLruCacheWrapper.create(dir, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
        }
        return diskCache;
    }

    /** The cached file for this URL and key, or null when none is cached. */
    @Nullable
    public File c(GlideUrl glideUrl, Key key) {
        return cache().get(new DataCacheKey(glideUrl, key));
    }

    /** Writes the stream into the cache entry for this URL and key. */
    public void b(GlideUrl glideUrl, Key key, final InputStream inputStream, final Options options) {
        cache().put(new DataCacheKey(glideUrl, key), file -> encoder.encode(inputStream, file, options));
    }
}
