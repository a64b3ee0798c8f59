/*
 * Glide configuration module. Glide calls applyOptions while it builds its singleton. This module
 * makes bitmaps prefer the 16-bit RGB_565 format and puts the disk cache in a size-capped folder
 * supplied by PathManager.
 */
package com.qq.ac.android.library.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.qq.ac.android.library.manager.PathManager;

public class GlideCache implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 uses 2 bytes per pixel instead of the 4 that ARGB_8888 uses. Because the format
        // is only preferred, Glide can still pick ARGB_8888 for images that need alpha.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        String cache_path = PathManager.getFolder("cache/reading/");
        // The cap is 100,000,000 bytes in decimal, slightly less than 100 MiB. When the cache is
        // full, DiskLruCache evicts the least recently used entries.
        builder.setDiskCache(new DiskLruCacheFactory(cache_path, 100 * 1000 * 1000));
    }

    /**
     * Registers nothing, so Glide keeps only its default loaders and decoders.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
