/*
 * Wraps Glide requests behind one shared instance. Each method builds a request from a context and
 * a URL, file path or resource id, and sets the placeholder, caching and decoding. It then puts
 * the request into an ImageView or Target, hands the result to a BitmapCallback or listener, or
 * only preloads it. Most methods first call ActivityUtils2.isContextValid and return without doing
 * anything when it fails, so no callback or listener fires in that case. Overloads such as load,
 * display and loadInto all reach loadImage with focusMat false. The singleton is the only state.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitWidthAndLimitHeight;
import com.bumptech.glide.request.RequestListener;
import com.qq.ac.android.utils.ActivityUtils2;

import java.io.File;

import glide.option.ExtraKeys;
import app.res.ImageDefaults;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

@Deprecated
public class ImageLoader2 {

    /**
     * Lazily created singleton; getInstance is synchronized so concurrent first calls still build
     * a single instance.
     */
    private static ImageLoader2 instance;

    public static synchronized ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    /**
     * Adapts a BitmapCallback to a Glide RequestListener. On success it passes the bitmap to
     * onBitmapReady only when both bitmap and callback are non-null, so a null callback is
     * accepted and ignored. Both methods return false, so Glide still delivers the result or error
     * drawable to the request's target after the listener runs.
     */
    @NonNull
    private RequestListener<Bitmap> createCallback(final BitmapCallback callback) {
        return new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null && callback != null) {
                    callback.onBitmapReady(resource);
                }
                return false;
            }
        };
    }

    /**
     * Runs the request with no view so the URL lands in Glide's caches; DATA disk caching keeps
     * the raw downloaded bytes, so a later DATA load of the same URL can decode from disk instead
     * of the network.
     */
    public void preload(Context context, String url) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }

        RequestBuilder<Drawable> request = Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        request.preload();
    }

    /**
     * skipMemoryCache(true) means the decoded drawable is neither read from nor written to the
     * memory cache, so every call decodes again, at best from the disk-cached source; the cover
     * placeholder shows until the target receives the drawable.
     */
    public void loadWithTarget(Context context, String url, GifDrawableTarget target) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(url)
                .placeholder(ImageDefaults.cover_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true);
        request.into(target);
    }

    /**
     * Decodes as a Bitmap and hands it to the caller's Target, which also gets the cover
     * placeholder while loading.
     */
    public void loadBitmapWithPlaceholder(Context context, String url, Target target) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(ImageDefaults.cover_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        bitmapRequest.into(target);
    }

    /**
     * Delivers the bitmap to a CustomTarget that has no view; CustomTarget's no-arg constructor
     * asks for the original size, so the bitmap is not scaled down to any view.
     */
    public void loadBitmapCallback(Context context, String url, final BitmapCallback callback) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(ImageDefaults.cover_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        bitmapRequest.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    // Glide marks resource as non-null; this branch only guards and reports
                    // onError if it ever is null.
                    if (resource != null) {
                        callback.onBitmapReady(resource);
                    } else {
                        callback.onError("null bitmap");
                    }
                }
            }

            // No view holds the bitmap, so there is nothing to release when Glide clears the
            // request.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            // A failed load sends the same text as a null bitmap, so callers cannot tell the two
            // cases apart by message.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onError("null bitmap");
                }
            }
        });
    }

    /**
     * Asks for the URL's encoded bytes rather than a decoded image; preload has no target, so the
     * result reaches the caller only through the listener's onResourceReady or onLoadFailed.
     * addListener keeps listeners already on the builder, whereas listener replaces them.
     */
    public void loadBytes(Context context, String url, ByteArrayRequestListener requestListener) {
        RequestBuilder<byte[]> request = Glide.with(context)
                .as(byte[].class)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .addListener(requestListener);
        request.preload();
    }

    /**
     * Default entry point: loadImage with focusMat false, so the image is sized to the ImageView
     * with the cover placeholder and DATA caching.
     */
    public void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, false);
    }

    /**
     * No placeholder and Glide's default AUTOMATIC disk caching; requestListener sees success or
     * failure before the ImageView, and returning true from it stops Glide from setting the result
     * into the view.
     */
    public void loadDrawable(Context context, String url, ImageView imageView, RequestListener<Drawable> requestListener) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .listener(requestListener)
                .into(imageView);
    }

    /**
     * Builds a Drawable request with the cover placeholder and DATA caching, and by default
     * decodes at the ImageView's measured size.
     */
    public void loadImage(Context context, String url, ImageView imageView, boolean focusMat) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .load(url)
                .placeholder(ImageDefaults.cover_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        if (focusMat) {
            // Integer.MIN_VALUE is the value of Glide's Target.SIZE_ORIGINAL, so with focusMat
            // true the image decodes at its full pixel size instead of being downsampled to the
            // view.
            drawableRequest.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        drawableRequest.into(imageView);
    }

    /**
     * Decodes as a Bitmap so requestListener receives a Bitmap rather than a Drawable; it sets no
     * placeholder and leaves disk caching at Glide's default.
     */
    public void loadBitmapInto(Context context, String url, ImageView imageView, RequestListener<Bitmap> requestListener) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .listener(requestListener)
                .into(imageView);
    }

    /**
     * Bitmap decode straight into the view with DATA caching; since no placeholder is set, the
     * view shows nothing while the load runs.
     */
    public void loadBitmapView(Context context, String url, ImageView imageView) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        bitmapRequest.into(imageView);
    }

    /**
     * Same request as loadBitmapWithPlaceholder but without the placeholder, delivered to the
     * caller's Target.
     */
    public void loadBitmapTarget(Context context, String url, Target target) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        bitmapRequest.into(target);
    }

    /**
     * Same callback behavior as loadBitmapCallback; width and height are passed straight into the
     * FitWidthAndLimitHeight built below.
     */
    public void loadBitmapResized(Context context, String url, int width, int height, final BitmapCallback callback) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        // The transformation is part of Glide's cache key, so each width and height pair is kept
        // apart in the memory cache, while DATA disk caching stores only the untransformed source
        // and shares it across sizes.
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context)
                .asBitmap()
                .load(url)
                .transform(new FitWidthAndLimitHeight(width, height))
                .placeholder(ImageDefaults.cover_default)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        bitmapRequest.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    if (resource != null) {
                        callback.onBitmapReady(resource);
                    } else {
                        callback.onError("null bitmap");
                    }
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onError("null bitmap");
                }
            }
        });
    }

    /**
     * Forwards to load, which goes through loadImage with the cover placeholder and DATA caching.
     */
    public void loadInto(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * Callers name load also loadImage, display, displayImage and loadHeadImage.
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public void display(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * Despite its name it gets the same cover placeholder and sizing as every other alias of load.
     */
    public void loadHeadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * Fixes the placeholder to the cover default; the callback is called only on a successful
     * load.
     */
    public void loadBitmapWithCallback(Context context, String url, ImageView imageView, BitmapCallback callback) {
        loadBitmapWithPlaceholderView(context, url, imageView, callback, ImageDefaults.cover_default);
    }

    /**
     * Loads into the ImageView and also passes the same Bitmap to callback through
     * createCallback's listener; because that listener returns false, the ImageView still receives
     * the bitmap after the callback runs.
     */
    public void loadBitmapWithPlaceholderView(Context context, String url, ImageView imageView, BitmapCallback callback, int placeholder) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> drawableRequest = Glide.with(context)
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        drawableRequest.listener(createCallback(callback))
                .into(imageView);
    }

    /**
     * The error drawable shows on failure, and also for a null URL because no fallback drawable is
     * set; with no placeholder the view is empty while loading.
     */
    public void loadWithErrorPlaceholder(Context context, String url, ImageView imageView, int error) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .load(url)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        drawableRequest.into(imageView);
    }

    /**
     * With no error drawable set, Glide shows this placeholder again when the load fails.
     */
    public void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .load(url)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        drawableRequest.into(imageView);
    }

    /**
     * Only DATA disk caching is set: no placeholder, error drawable or size override.
     */
    public void loadRaw(Context context, String url, ImageView imageView) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        drawableRequest.into(imageView);
    }

    /**
     * url is a filesystem path; an empty path or a file that does not exist returns before any
     * request, so the ImageView keeps whatever it already showed.
     */
    public void loadLocalFile(Context context, String url, ImageView imageView) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!new File(url).exists()) {
            return;
        }
        // The only loader that sets ExtraKeys options, and it uses DiskCacheStrategy.AUTOMATIC where the
        // URL loaders use DiskCacheStrategy.DATA.
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .load(url)
                .placeholder(ImageDefaults.cover_default)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .set(ExtraKeys.DECODE_ENABLE, Boolean.TRUE)
                .set(ExtraKeys.WEBP_DECODER, Boolean.TRUE);
        drawableRequest.into(imageView);
    }

    /**
     * Like preload, but the listener observes the outcome; with no target it is the only way to
     * receive the drawable or the failure.
     */
    public void preloadDrawable(Context context, String url, RequestListener<Drawable> requestListener) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(requestListener);
        request.preload();
    }

    /**
     * Loads by int id instead of a URL, with no placeholder and DiskCacheStrategy.NONE.
     */
    public void loadResourceId(Context context, int corIds, ImageView imageView) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        // corIds goes to Glide's load(Integer) overload, which treats it as an Android resource id
        // rather than a URL.
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .load(corIds)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        drawableRequest.into(imageView);
    }

}
