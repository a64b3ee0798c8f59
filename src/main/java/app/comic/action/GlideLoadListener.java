/*
 * Receives the outcome of an image load for a key string: a decoded bitmap, raw bytes, or a
 * failure with its exception, each with the load context.
 */
package app.comic.action;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ComicGlideException;
import com.qq.ac.glide.utils.GlideLoadContext;

public interface GlideLoadListener {
    void onBitmapLoaded(String s, Bitmap bitmap, GlideLoadContext glideLoadContext);

    void onImageLoaded(String s, byte[] bytes, GlideLoadContext glideLoadContext);

    void onImageLoadFail(String s, GlideLoadContext glideLoadContext, ComicGlideException glideException);
}
