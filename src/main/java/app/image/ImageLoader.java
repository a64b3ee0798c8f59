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
import com.bumptech.glide.load.resource.bitmap.u_2;
import com.bumptech.glide.request.RequestListener;
import com.qq.ac.android.utils.ActivityUtils2;

import java.io.File;

import app.option.ExtraKeys;
import app.res.ImageDefaults;
import app.target.BitmapTarget;
import app.target.GlideTarget;
import app.transition.ImageTransition;

/**
 * Lazy singleton over Glide. Every method except loadBytes returns silently when the context is
 * not valid, so no callback, listener or target is notified then.
 */
@Deprecated
public class ImageLoader {

    private static ImageLoader instance;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    @NonNull
    private RequestListener<Bitmap> createCallback(final BitmapCallback callback) {
        // Only successes reach the callback; failures are not forwarded. Both methods return false
        // so Glide still delivers the result or error to the target itself.
        return new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, GlideTarget<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, GlideTarget<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // A null callback is allowed and simply ignored.
                if (resource != null && callback != null) {
                    callback.onBitmapReady(resource);
                }
                return false;
            }
        };
    }

    public void preload(Context context, String url) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }

        RequestBuilder<Drawable> request = Glide.with(context)
                .r(url)
                .j(DiskCacheStrategy.c);
        request.S0();
    }

    public void loadWithTarget(Context context, String url, GifDrawableTarget target) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context)
                .r(url)
                .e0(ImageDefaults.cover_default)
                .j(DiskCacheStrategy.c)
                .n0(true);
        request.E0(target);
    }

    public void loadBitmapWithPlaceholder(Context context, String url, GlideTarget target) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context)
                .b()
                .P0(url)
                .e0(ImageDefaults.cover_default)
                .j(DiskCacheStrategy.c);
        bitmapRequest.E0(target);
    }

    /**
     * When set, the callback hears "null bitmap" both for a failed load and for a null resource,
     * so the message cannot tell these apart.
     */
    public void loadBitmapCallback(Context context, String url, final BitmapCallback callback) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context)
                .b()
                .P0(url)
                .e0(ImageDefaults.cover_default)
                .j(DiskCacheStrategy.c);
        bitmapRequest.E0(new BitmapTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable ImageTransition<? super Bitmap> transition) {
                if (callback != null) {
                    // Checked despite @NonNull, so a null resource is reported through onError
                    // instead of reaching onBitmapReady.
                    if (resource != null) {
                        callback.onBitmapReady(resource);
                    } else {
                        callback.onError("null bitmap");
                    }
                }
            }

            // This target keeps no reference to the bitmap, so there is nothing to release when
            // the load is cleared.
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
     * Results reach the caller only through requestListener; no image view or target is involved.
     */
    public void loadBytes(Context context, String url, ByteArrayRequestListener requestListener) {
        RequestBuilder<byte[]> request = Glide.with(context)
                .a(byte[].class)
                .P0(url)
                .j(DiskCacheStrategy.c)
                .u0(requestListener);
        request.S0();
    }

    public void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, false);
    }

    /**
     * Unlike loadImage, no placeholder or disk cache constant is set here.
     */
    public void loadDrawable(Context context, String url, ImageView imageView, RequestListener<Drawable> requestListener) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        Glide.with(context)
                .r(url)
                .J0(requestListener)
                .H0(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView, boolean focusMat) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .r(url)
                .e0(ImageDefaults.cover_default)
                .j(DiskCacheStrategy.c);
        // Only when focusMat is true are both dimensions passed as Integer.MIN_VALUE; otherwise
        // none are set.
        if (focusMat) {
            drawableRequest.d0(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
        drawableRequest.H0(imageView);
    }

    public void loadBitmapInto(Context context, String url, ImageView imageView, RequestListener<Bitmap> requestListener) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        Glide.with(context)
                .b()
                .P0(url)
                .J0(requestListener)
                .H0(imageView);
    }

    public void loadBitmapView(Context context, String url, ImageView imageView) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context)
                .b()
                .P0(url)
                .j(DiskCacheStrategy.c);
        bitmapRequest.H0(imageView);
    }

    public void loadBitmapTarget(Context context, String url, GlideTarget target) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context)
                .b()
                .P0(url)
                .j(DiskCacheStrategy.c);
        bitmapRequest.E0(target);
    }

    /**
     * Same callback behavior as loadBitmapCallback; width and height are passed straight into the
     * u_2 built below.
     */
    public void loadBitmapResized(Context context, String url, int width, int height, final BitmapCallback callback) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> bitmapRequest = Glide.with(context)
                .b()
                .P0(url)
                .q0(new u_2(width, height))
                .e0(ImageDefaults.cover_default)
                .j(DiskCacheStrategy.c);
        bitmapRequest.E0(new BitmapTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable ImageTransition<? super Bitmap> transition) {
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
     * Alias of load, which in turn calls loadImage with focusMat false.
     */
    public void loadInto(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * Uses ImageDefaults.cover_default as placeholder. The callback hears only successes, never
     * errors, because it goes through createCallback.
     */
    public void loadBitmapWithCallback(Context context, String url, ImageView imageView, BitmapCallback callback) {
        loadBitmapWithPlaceholderView(context, url, imageView, callback, ImageDefaults.cover_default);
    }

    public void loadBitmapWithPlaceholderView(Context context, String url, ImageView imageView, BitmapCallback callback, int placeholder) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Bitmap> drawableRequest = Glide.with(context)
                .b()
                .P0(url)
                .e0(placeholder)
                .j(DiskCacheStrategy.c);
        drawableRequest.J0(createCallback(callback))
                .H0(imageView);
    }

    public void loadWithErrorPlaceholder(Context context, String url, ImageView imageView, int error) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .r(url)
                .l(error)
                .j(DiskCacheStrategy.c);
        drawableRequest.H0(imageView);
    }

    public void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .r(url)
                .e0(placeholder)
                .j(DiskCacheStrategy.c);
        drawableRequest.H0(imageView);
    }

    public void loadRaw(Context context, String url, ImageView imageView) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .r(url)
                .j(DiskCacheStrategy.c);
        drawableRequest.H0(imageView);
    }

    public void loadLocalFile(Context context, String url, ImageView imageView) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        // An empty path or a missing file returns before any request, so imageView keeps its
        // previous content and no placeholder is shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!new File(url).exists()) {
            return;
        }
        // The only loader that sets ExtraKeys options, and it uses DiskCacheStrategy.e where the
        // URL loaders use DiskCacheStrategy.c.
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .r(url)
                .e0(ImageDefaults.cover_default)
                .j(DiskCacheStrategy.e)
                .k0(ExtraKeys.optionKey, Boolean.TRUE)
                .k0(ExtraKeys.flagKey, Boolean.TRUE);
        drawableRequest.H0(imageView);
    }

    public void preloadDrawable(Context context, String url, RequestListener<Drawable> requestListener) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context)
                .r(url)
                .j(DiskCacheStrategy.c)
                .J0(requestListener);
        request.S0();
    }

    /**
     * Loads by int id instead of a URL, with no placeholder and DiskCacheStrategy.b.
     */
    public void loadResourceId(Context context, int corIds, ImageView imageView) {
        if (!ActivityUtils2.isContextValid(context)) {
            return;
        }
        RequestBuilder<Drawable> drawableRequest = Glide.with(context)
                .p(corIds)
                .j(DiskCacheStrategy.b);
        drawableRequest.H0(imageView);
    }

}
