/*
 * Wraps Glide, through the GlideApp API, in one shared helper whose methods each build a single
 * request. Most methods first drop the call when the context is null or a destroyed Activity. Each
 * then picks a decoded type (Drawable, Bitmap or byte[]), adds a placeholder, disk cache strategy
 * and size, and delivers the result to an ImageView, a custom target or a listener. Network loads
 * mostly cache only the fetched source data (DATA), while local files and resources cache both
 * data and decoded results (ALL). The comic loaders hand the same ComicGlideException and
 * GlideLoadContext objects to both the request and its ComicReaderRequestListener. Results arrive
 * asynchronously through Glide, and no method returns an image.
 */
package com.qq.ac.android.library.imageload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.ComicOptions;
import com.bumptech.glide.GlideApp;
import com.bumptech.glide.GlideRequest;
import com.bumptech.glide.load.ComicGlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.FitWidthAndLimitHeight;
import com.bumptech.glide.load.resource.blurhash.BlurHashManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.ComicReaderRequestListener;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import app.dialog2.DialogHelper;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.utils.DownloadCacheUtils;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.utils.WebImageUtils;
import com.qq.ac.android.view.interfacev.ImageLoadListener;
import com.qq.ac.glide.utils.GlideLoadContext;

import java.io.File;

/**
 * 图片工具库：Glide相关配置
 */
public class ImageLoaderHelper {
    /**
     * 使用Glide库
     */
    public static final String TYPE_GLIDE = "glide";

    /**
     * Each getInstance(String) call overwrites this on the one shared instance, so the value from
     * the most recent caller wins.
     */
    public String loaderName;
    /**
     * Created lazily by getInstance(String) around FrameworkApplication's instance and reused by
     * every later call.
     */
    public static ImageLoaderHelper instance;
    /**
     * The singleton path stores FrameworkApplication's instance here. Only downloadComicImage uses
     * this field; the other loaders take a context argument or use the ImageView.
     */
    public Context context;

    public ImageLoaderHelper(Context context) {
        this.context = context;
    }

    /**
     * Always passes TYPE_GLIDE, so after this call loaderName is "glide".
     */
    public static ImageLoaderHelper getDefault() {
        return getInstance(TYPE_GLIDE);
    }

    public static ImageLoaderHelper getInstance() {
        return getDefault();
    }

    /**
     * Synchronized so that two threads making the first call cannot each build their own instance.
     * The loaderName assignment below runs on every call, not only on creation.
     */
    public static synchronized ImageLoaderHelper getInstance(String loaderName) {
        if (instance == null) {
            instance = new ImageLoaderHelper(FrameworkApplication.getInstance());
        }
        instance.loaderName = loaderName;
        return instance;
    }

    /**
     * Does nothing for an empty path or a file that does not exist, and gives no callback in
     * either case. The file's data and decoded bitmap are both disk-cached (ALL).
     */
    public void loadFileBitmap(final Context context, final String filePath, final ImageView imageView) {
        // The cast means the context must be an Activity; any other Context type throws
        // ClassCastException here instead of being skipped.
        if (!DialogHelper.isActivityAlive((Activity) context)) {
            return;
        }
        if (!StringUtil.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            GlideRequest<Bitmap> bitmap = GlideApp.with(context).asBitmap().load(filePath);
            bitmap.diskCacheStrategy(DiskCacheStrategy.ALL);
            bitmap.into(imageView);
        }
    }

    /**
     * Hands the decoded Bitmap to the caller's Target, which also receives cover_default as its
     * loading placeholder.
     */
    public void loadBitmapTarget(Context context, String url, Target target) {
        if (context == null) {
            return;
        }
        // Unlike loadImageWithBlurHash, this guard casts without an instanceof check, so the
        // context must be an Activity. The same rule holds for every method that uses this form of
        // the guard.
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        GlideRequest<Bitmap> bitmap = GlideApp.with(context).asBitmap().load(url);
        bitmap.placeholder(R.drawable.cover_default);
        bitmap.diskCacheStrategy(DiskCacheStrategy.DATA);
        bitmap.into(target);
    }

    /**
     * Loads as a Drawable, so an animated source can decode to a GifDrawable, which PlayPauseGif
     * then starts or stops according to its autoPlay flag.
     */
    public void loadGif(Context context, String url, PlayPauseGif playPauseGif) {
        if (context == null) {
            return;
        }
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        GlideRequest<Drawable> drawableTypeRequest = GlideApp.with(context).load(url);
        drawableTypeRequest.placeholder(R.drawable.cover_default);
        drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
        // With the memory cache skipped, each load decodes again from the disk-cached source data
        // instead of reusing a drawable already held in memory.
        drawableTypeRequest.skipMemoryCache(true);
        drawableTypeRequest.into(playPauseGif);

    }
    /**
     * 加载普通图片
     *
     * @param context   context
     * @param url       图片地址
     * @param imageView imageView
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        // Passes hasOriginalSize as false, so the image is sized to the view.
        loadImageWithBlurHash(context, url, imageView, false);
    }

    /**
     * No placeholder or disk strategy is set. Whether Glide still puts the image into imageView
     * depends on the value requestListener returns: true tells Glide the listener handled it.
     */
    public void loadImageWithListener(Context context, String url, ImageView imageView, RequestListener<Drawable> requestListener) {
        if (context == null) {
            return;
        }
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        GlideApp.with(context).load(url).listener(requestListener).into(imageView);
    }

    @SuppressLint("CheckResult")
    public void loadImageWithBlurHash(Context context, String url, ImageView imageView, boolean hasOriginalSize) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        GlideRequest<Drawable> drawableTypeRequest = GlideApp.with(context).load(url);
        drawableTypeRequest.placeholder(R.drawable.cover_default);
        drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
        // A thumbnail request is added only when both SharedPreferencesUtil.isDebugBlurHash() and
        // BlurHashManager.a.b(url) return true.
        if((SharedPreferencesUtil.isDebugBlurHash() && BlurHashManager.a.b(url))){
            // A second request for the same url, marked with ComicOptions.blurhashOption. Glide
            // runs it alongside the main request and shows its result only until the main image
            // arrives; if the main request finishes first, the thumbnail is not shown.
            GlideRequest<Drawable> thumbnailRequest = GlideApp.with(context).load(url);
            thumbnailRequest.set(ComicOptions.blurhashOption, true);
            thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            drawableTypeRequest.thumbnail(thumbnailRequest);
        }
        if (hasOriginalSize) {
            // SIZE_ORIGINAL in both dimensions makes Glide decode at the source image's own pixel
            // size instead of fitting it to the view's measured size.
            drawableTypeRequest.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        drawableTypeRequest.into(imageView);
    }

    /**
     * No placeholder; errorId is shown only if the load fails.
     */
    public void loadImageWithError(Context context, String url, ImageView imageView,int errorId) {
        if (context == null) {
            return;
        }
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        GlideRequest<Drawable> drawableTypeRequest = GlideApp.with(context).load(url);
        drawableTypeRequest.error(errorId);
        drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
        drawableTypeRequest.into(imageView);
    }

    /**
     * Despite its name, errorId is used as the placeholder. With no error drawable set, Glide also
     * falls back to showing that placeholder when the load fails.
     */
    public void loadImageWithPlaceholder(Context context, String url, ImageView imageView,int errorId) {
        if(context == null){
            return;
        }
        if(context instanceof Activity && WebImageUtils.isActivityDestroyed((Activity)context)){
            return;
        }
        GlideRequest<Drawable> drawableTypeRequest = GlideApp.with(context).load(url);
        drawableTypeRequest.placeholder(errorId);
        drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
        drawableTypeRequest.into(imageView);
    }

    /**
     * The Bitmap goes to a SimpleTarget that is not bound to any view and is then passed to
     * bitmapListener. A failed load and a null resource both report the same "null bitmap"
     * message.
     */
    public void loadBitmap(Context context, String url, BitmapListener bitmapListener) {
        if (context == null) {
            return;
        }
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        GlideRequest<Bitmap> bitmap = GlideApp.with(context).asBitmap().load(url);
        bitmap.placeholder(R.drawable.cover_default);
        bitmap.diskCacheStrategy(DiskCacheStrategy.DATA);
        bitmap.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (bitmapListener != null) {
                    bitmapListener.onError("null bitmap");
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (bitmapListener != null) {
                    // resource is annotated @NonNull, so the else branch only covers a null that
                    // slips past that contract.
                    if (resource != null) {
                        bitmapListener.onSuccess(resource);
                    } else {
                        bitmapListener.onError("null bitmap");
                    }
                }
            }

        });
    }

    /**
     * asBitmap forces a still image, so an animated GIF source shows only its first frame.
     */
    public void loadBitmapWithListener(Context context, String url, ImageView imageView, RequestListener<Bitmap> requestListener) {
        if (context == null) {
            return;
        }
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        GlideApp.with(context).asBitmap().load(url).listener(requestListener).into(imageView);
    }

    /**
     * width and height are passed to FitWidthAndLimitHeight. Because DATA caches only the source
     * data, a later load from disk runs this transform again on the cached source.
     */
    public void loadBitmapResized(Context context, String url, final int width, final int height, final BitmapListener bitmapListener) {
        if (context == null) {
            return;
        }
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        GlideRequest<Bitmap> bitmap = GlideApp.with(context).asBitmap().load(url);

        bitmap.transform(new FitWidthAndLimitHeight(width, height));
        bitmap.placeholder(R.drawable.cover_default);
        bitmap.diskCacheStrategy(DiskCacheStrategy.DATA);
        bitmap.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (bitmapListener != null) {
                    bitmapListener.onError("null bitmap");
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (bitmapListener != null) {
                    if (resource != null) {
                        bitmapListener.onSuccess(resource);
                    } else {
                        bitmapListener.onError("null bitmap");
                    }
                }
            }

        });
    }

    /**
     * 加载普通图片
     *
     * @param context   context
     * @param url       图片地址
     * @param imageView imageView
     */
    public void loadImageSimple(Context context, String url, ImageView imageView) {
        // Same as loadImage.
        loadImage(context, url, imageView);
    }

    /**
     * 加载Bitmap,带回调
     *
     * @param context        context
     * @param url            图片地址
     * @param imageView      imageView
     * @param bitmapListener Bitmap回调接口
     */
    public void loadBitmapWithCallback(Context context, String url, ImageView imageView, final BitmapListener bitmapListener) {
        // Uses cover_default as the placeholder.
        loadBitmapWithPlaceholder(context, url, imageView, bitmapListener, R.drawable.cover_default);
    }

    /**
     * 加载Bitmap,带回调,带defaultImage
     *
     * @param context        context
     * @param url            图片地址
     * @param imageView      imageView
     * @param bitmapListener Bitmap回调接口
     * @param placeResId     默认图片
     */
    public void loadBitmapWithPlaceholder(Context context, String url, ImageView imageView,
                                          final BitmapListener bitmapListener, int placeResId) {
        if (context == null) {
            return;
        }
        // The instanceof check lets this method accept a non-Activity context, as
        // loadImageWithBlurHash does.
        if (context instanceof Activity && WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }

        GlideRequest<Bitmap> bitmapRequestTyped = GlideApp.with(context).asBitmap().load(url);
        bitmapRequestTyped.placeholder(placeResId);
        bitmapRequestTyped.diskCacheStrategy(DiskCacheStrategy.DATA);

        // Both callbacks return false, so Glide goes on as normal: on success it still sets the
        // bitmap on imageView after onSuccess, and on failure its own error handling runs.
        // bitmapListener hears only about successes.
        bitmapRequestTyped.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                              boolean isFirstResource) {
                if (resource != null && bitmapListener != null) {
                    bitmapListener.onSuccess(resource);
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * A Bitmap load with no placeholder, so imageView keeps its current content until the image
     * arrives.
     */
    public void loadBitmapDirect(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        GlideRequest<Bitmap> glideRequest = GlideApp.with(context).asBitmap().load(url);
        glideRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
        glideRequest.into(imageView);
    }

    public void loadImageIfNotEmpty(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        // An empty or null url returns before any request is built, so imageView keeps whatever it
        // showed before.
        if(TextUtils.isEmpty(url)){
            return;
        }
        GlideRequest<Drawable> drawableTypeRequest = GlideApp.with(context).load(url);
        drawableTypeRequest.placeholder(R.drawable.cover_default);
        drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
        drawableTypeRequest.into(imageView);
    }

    /**
     * preload() fetches and decodes into Glide's caches without a view; requestListener is the
     * only way to learn the outcome.
     */
    public void preloadImage(Context context, String url, RequestListener<Drawable> requestListener) {
        if (context == null) {
            return;
        }
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        GlideRequest<Drawable> drawableTypeRequest = GlideApp.with(context).load(url);
        drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
        drawableTypeRequest.listener(requestListener).preload();
    }

    /**
     * 加载图片，有回调加载图片完成事件
     * @param context 上下文
     * @param id 图片唯一标识
     * @param filePath 图片路径，如果为空则从网络加载
     * @param targetView 图像显示view
     * @param defaultWidth 宽
     * @param defaultHeight 高
     * @param loadListener 加载回调
     */
    public void loadComicImage(final Context context, final String id, final String filePath,
                               final ImageView targetView,
                               final int defaultWidth, final int defaultHeight,
                               final ImageLoadListener loadListener) {
        // The context is cast to Activity with no null or instanceof check, so it must be an
        // Activity.
        if (!DialogHelper.isActivityAlive((Activity) context)) {
            return;
        }
        // One exception and one load context are made per call and given to both the request
        // builder and imageLoadRequestListener, so each side works with the same objects.
        ComicGlideException exception = new ComicGlideException(id);
        GlideLoadContext loadContext = new GlideLoadContext();
        ComicReaderRequestListener imageLoadRequestListener = new ComicReaderRequestListener<>(id, loadListener, loadContext, exception);
        // A non-empty filePath selects the local-file branch. Otherwise id itself is the model
        // that Glide loads.
        if (!StringUtil.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                if (loadListener != null) {
                    // A missing file is reported at once with a new exception carrying a message,
                    // plus the shared loadContext. No request is started in this case.
                    loadListener.onImageLoadFail(id, loadContext, new ComicGlideException(id, "file isn't exist"));
                }
                return;
            }
            GlideRequest<Drawable> requestBuilder = GlideApp.with(context).load(file);
            requestBuilder.exception(exception);
            requestBuilder.loadContext(loadContext);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            // override fixes the decode size to defaultWidth by defaultHeight, whatever the size
            // of targetView.
            requestBuilder.override(defaultWidth, defaultHeight);
            requestBuilder.listener(imageLoadRequestListener).into(targetView);
        } else {
            GlideRequest<Drawable> requestBuilder = GlideApp.with(context).load(id);
            requestBuilder.exception(exception);
            requestBuilder.loadContext(loadContext);
            // Asks for 4 bytes per pixel; for example, a 1080 by 1920 page takes 1080 × 1920 × 4 =
            // 8,294,400 bytes (about 7.9 MiB). Only the network branch sets this format.
            requestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
            requestBuilder.override(defaultWidth, defaultHeight);
            GlideRequest<Drawable> listener = requestBuilder.listener(imageLoadRequestListener);
            // Logging is switched on only for network loads, not for local files.
            listener.enableLog(true);
            listener.into(targetView);
        }
    }

    /**
     * 加载图片，有回调加载图片完成事件
     * @param context 上下文
     * @param id 图片唯一标识
     * @param filePath 图片路径，如果为空则从网络加载
     * @param loadListener 加载回调
     */
    public void loadComicBytes(final Context context, final String id, final String filePath,
                               final ImageLoadListener loadListener){
        if (context == null) {
            return;
        }
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        // Uses the same shared exception and loadContext setup as loadComicImage, but the result
        // type is byte[] and no view is involved.
        ComicGlideException exception = new ComicGlideException(id);
        GlideLoadContext loadContext = new GlideLoadContext();
        ComicReaderRequestListener imageLoadRequestListener = new ComicReaderRequestListener<>(id, loadListener, loadContext, exception);
        if (!StringUtil.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                if (loadListener != null) {
                    loadListener.onImageLoadFail(id, loadContext, new ComicGlideException(id, "file isn't exist"));
                }
                return;
            }
            // The local file is cached in full (ALL), while the network branch below caches only
            // source data (DATA).
            GlideRequest<byte[]> request = GlideApp.with(context).as(byte[].class).load(file);
            request.exception(exception);
            request.loadContext(loadContext);
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.centerInside();
            // The target's callbacks are empty. loadListener is reached only through
            // imageLoadRequestListener or through the missing-file branch above.
            request.listener(imageLoadRequestListener).into(new SimpleTarget<byte[]>(){
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                }

                @Override
                public void onResourceReady(@NonNull byte[] resource,
                        @Nullable Transition<? super byte[]> transition) {

                }
            });
        } else {
            GlideRequest<byte[]> request = GlideApp.with(context).as(byte[].class).load(id);
            request.exception(exception);
            request.loadContext(loadContext);
            request.diskCacheStrategy(DiskCacheStrategy.DATA);
            request.centerInside();
            GlideRequest<byte[]> listener = request.listener(imageLoadRequestListener);
            listener.enableLog(true);
            // As in the file branch, this target does nothing with the bytes; any reaction goes
            // through imageLoadRequestListener.
            listener.into(new SimpleTarget<byte[]>(){
                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }

                @Override
                public void onResourceReady(@NonNull byte[] resource,
                        @Nullable Transition<? super byte[]> transition) {

                }

            });
        }
    }
    /**
     * 加载图片，有回调加载图片完成事件
     * @param context 上下文
     * @param id 图片唯一标识
     * @param filePath 图片路径，如果为空则从网络加载
     * @param loadListener 加载回调
     */
    public void loadComicBitmap(final Context context, final String id, final String filePath,
                               final ImageLoadListener loadListener){
        if (context == null) {
            return;
        }
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        // Follows loadComicBytes step by step, but decodes a Bitmap and applies no centerInside
        // transform.
        ComicGlideException exception = new ComicGlideException(id);
        GlideLoadContext loadContext = new GlideLoadContext();
        ComicReaderRequestListener imageLoadRequestListener = new ComicReaderRequestListener<>(id, loadListener, loadContext, exception);
        if (!StringUtil.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                if (loadListener != null) {
                    loadListener.onImageLoadFail(id, loadContext, new ComicGlideException(id, "file isn't exist"));
                }
                return;
            }
            // Passes filePath as a string model, whereas loadComicImage passes the File object.
            GlideRequest<Bitmap> bitmapRequestTyped = GlideApp.with(context).asBitmap().load(filePath);
            bitmapRequestTyped.exception(exception);
            bitmapRequestTyped.loadContext(loadContext);
            bitmapRequestTyped.diskCacheStrategy(DiskCacheStrategy.ALL);
            bitmapRequestTyped.listener(imageLoadRequestListener).into(new SimpleTarget<Bitmap>(){
                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                        @Nullable Transition<? super Bitmap> transition) {

                }
            });
        } else {
            GlideRequest<Bitmap> bitmapRequestTyped = GlideApp.with(context).asBitmap().load(id);
            bitmapRequestTyped.exception(exception);
            bitmapRequestTyped.loadContext(loadContext);
            bitmapRequestTyped.diskCacheStrategy(DiskCacheStrategy.DATA);
            GlideRequest<Bitmap> listener = bitmapRequestTyped.listener(imageLoadRequestListener);
            listener.enableLog(true);
            // These empty callbacks leave imageLoadRequestListener as the only path to
            // loadListener.
            listener.into(new SimpleTarget<Bitmap>(){
                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }

                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                        @Nullable Transition<? super Bitmap> transition) {

                }
            });
        }
    }

    /**
     * Loads a drawable resource id, caching its data and decoded result (ALL).
     */
    public void loadResourceImage(Context context, int resId, ImageView imageView) {
        if (context == null) {
            return;
        }
        if (WebImageUtils.isActivityDestroyed((Activity)context)) {
            return;
        }
        GlideRequest<Drawable> requestBuilder = GlideApp.with(context).load(resId);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.into(imageView);
    }

    /**
     * No context guard is applied. The request uses the helper's own context field, so it is not
     * tied to any screen's lifecycle. path serves both as the URL Glide fetches and as an argument
     * to saveBytesToFile.
     */
    public void downloadComicImage(final String path, final String fileName){

        GlideRequest<byte[]> request = GlideApp.with(context).as(byte[].class).load(path);

        request.diskCacheStrategy(DiskCacheStrategy.DATA);

        request.into(new SimpleTarget<byte[]>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull final byte[] resource, @Nullable Transition<? super byte[]> transition) {
                // Glide calls onResourceReady on the main thread, so the file write is handed to
                // ThreadManager's executor. Save errors are printed and swallowed, and the caller
                // is never told about them.
                ThreadManager.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DownloadCacheUtils.saveBytesToFile(resource, path, fileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        });
    }


    /**
     * Another alias for getDefault.
     */
    public static ImageLoaderHelper getLoader() { return getDefault(); }

    /**
     * Takes the context from imageView. loadImageWithBlurHash checks instanceof before casting, so
     * a non-Activity view context is accepted.
     */
    public void loadImageWithDefalst(String url, ImageView imageView) { loadImage(imageView.getContext(), url, imageView); }

    /**
     * Delegates to loadBitmapWithPlaceholder with cover_default, whose guard also accepts a
     * non-Activity context.
     */
    public void loadImageWithDefalst(String url, ImageView imageView, BitmapListener bitmapListener) {
        loadBitmapWithCallback(imageView.getContext(), url, imageView, bitmapListener);
    }

    /**
     * Binds the request to the view's host through GlideApp.with(imageView). No destroyed-Activity
     * guard, placeholder or cache strategy is applied.
     */
    public void loadImageWithDefault(int resId, ImageView imageView) { GlideApp.with(imageView).load(resId).into(imageView); }
}
