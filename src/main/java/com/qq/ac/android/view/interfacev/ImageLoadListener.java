/*
 * Image-load outcome callbacks keyed by url, each with its Glide load context: raw bytes, a
 * decoded Bitmap, or a failure with its exception.
 */
package com.qq.ac.android.view.interfacev;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ComicGlideException;
import com.qq.ac.glide.utils.GlideLoadContext;

public interface ImageLoadListener {

    void onImageLoaded(String url, byte[] bytes, GlideLoadContext glideLoadContext);

    void onImageLoadFail(String url, GlideLoadContext glideLoadContext, ComicGlideException exception);

    void onBitmapLoaded(String url, Bitmap bitmap, GlideLoadContext glideLoadContext);
}
