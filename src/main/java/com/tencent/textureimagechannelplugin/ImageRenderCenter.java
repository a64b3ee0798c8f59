/*
 * Tracks image textures by key. Each request builds a GIF or still-image provider, wraps it in a
 * worker and an OpenGLRenderer that starts rendering at once on a pool thread, and stores it as an
 * ImageEntry. While a request is being set up it sits in mPendingList, so clearTextureEntry can
 * mark it disposed. runWorker checks that mark before and after creating the renderer. The clear
 * methods release entries and return how many they handled.
 */
package com.tencent.textureimagechannelplugin;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import io.flutter.view.TextureRegistry;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import n3.d_2;

import o3.b_2;

class ImageRenderCenter {

    private static final String TAG = "TextureImage";
    private static final double defaultScale = 1.0;

    /**
     * Every entry here owns a started renderer and must be released when it is removed.
     */
    private Map<String, ImageEntry> mTextureCacheList = new HashMap<>();  //key是 url ,value 是 textureEntry 的值

    /**
     * A request stays here only while runWorker runs. clearTextureEntry marks such a request
     * disposed rather than removing it.
     */
    private Map<String, ImageWaitingEntry> mPendingList = new HashMap<>();  //key是 url ,value 是 等待队列的

    private Context context;

    public interface IImageMineTypeCallback {
        void onResult(boolean isGif);
    }

    public static class ImageWaitingEntry {
        String key;
        Map<String, Object> args;
        TextureRegistry.SurfaceTextureEntry entry;
        OpenGLRenderer.RenderCallback callback;
        /**
         * Set by clearTextureEntry when the key is cleared while still pending. runWorker then
         * stops setting it up.
         */
        boolean isDisposed;

        public ImageWaitingEntry(String key,  Map<String, Object> args, TextureRegistry.SurfaceTextureEntry entry, OpenGLRenderer.RenderCallback callback) {
            this.key = key;
            this.args = args;
            this.entry = entry;
            this.callback = callback;
        }
    }

    public ImageRenderCenter(Context context) {
        this.context = context;
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reports through callback whether the image is a GIF. If the load is cleared, it reports
     * isGif as given; otherwise the MIME type of the file handed to onResourceReady decides.
     */
    private void loadImageMineType(String url, final boolean isGif, final IImageMineTypeCallback callback) {
        Glide.w(context).i().P0(url).E0(new d_2<File>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                callback.onResult(isGif);
            }

            @Override
            public void onResourceReady(@NonNull File resource, @Nullable b_2<? super File> transition) {
                String filePath = resource.getPath();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding bounds only reads the header to fill outMimeType, without allocating
                // pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                String mimeType = options.outMimeType;
                boolean result = "image/gif".equals(mimeType);
                callback.onResult(result);
            }
        });
    }

    private void runWorker(ImageWaitingEntry param) {
        Map<String, Object> args = param.args;
        TextureRegistry.SurfaceTextureEntry entry = param.entry;
        String key = param.key;
        // The texture id becomes the handle stored in the ImageEntry.
        int nativeHandlers = (int) entry.id();

        // Registering first lets clearTextureEntry find this request and mark it disposed instead
        // of reporting an unknown key.
        mPendingList.put(key, param);

        final boolean isGif;
        final double slowRatio;
        final double scale;
        final int width;
        final int height;
        final String url;

        // A missing isGif means a still image. A missing slowRatio or scale falls back to 1.0.
        isGif = args.get("isGif") != null && (boolean) args.get("isGif");
        if (args.containsKey("slowRatio")) {
            slowRatio = (double)args.get("slowRatio");
        } else {
            slowRatio = 1.0;
        }

        if (args.containsKey("scale")) {
            scale = (double)args.get("scale");
        } else {
            scale = defaultScale;
        }

        // width and height arrive in dp; they are converted to px and then multiplied by scale.
        // For example, 100 dp at density 2 with scale 1.5 gives 200 × 1.5 = 300 px. A missing
        // value fails the unboxing cast.
        width = (int) (dip2px(context,
                (int)args.get("width")) * scale);
        height = (int) (dip2px(context,
                (int)args.get("height")) * scale);
        url = StringUtil.parseString(args.get("url"));

        // Looks up the same object as param, so a disposal mark set on it is seen here.
        ImageWaitingEntry paramCallback = mPendingList.get(key);
        // Disposed before a renderer exists, so only the texture entry needs releasing here.
        if (paramCallback != null && paramCallback.isDisposed) {
            paramCallback.entry.release();
            mPendingList.remove(key);
            Log.e(TAG, "runWorker ready render but had disposed key:" + key);
            return;
        }

        ITextureBitmapProvider provider;
        if (isGif) {
            provider = new GifTextureBitmapProvider(context, url, width, height);
        } else {
            provider = new NormalBitmapProvider(context, url, width, height);
        }

        ImageRenderWorker worker = new ImageRenderWorker(provider);
        OpenGLRenderer renderer  = new OpenGLRenderer(context,
                entry,
                worker,
                url,
                width,
                slowRatio,
                param.callback);
        // Disposed after the renderer has started. finishRunning stops it, and the renderer's own
        // thread releases the texture entry, so it is not released here.
        if (paramCallback != null && paramCallback.isDisposed) {
            Log.e(TAG, "runWorker ready render but had disposed 1 key:" + key);
            renderer.finishRunning();
            mPendingList.remove(key);
            return;
        }
        mPendingList.remove(key);
        // Only from this point do getImageEntry and the clear methods see the key as a cached
        // texture.
        ImageEntry imageEntry = new ImageEntry(nativeHandlers, renderer);
        mTextureCacheList.put(key, imageEntry);
    }

    public void addWaitingRenderList(final String url,
                                     final Map<String, Object> args,
                                     final TextureRegistry.SurfaceTextureEntry entry,
                                     final OpenGLRenderer.RenderCallback callback) {
        ImageWaitingEntry param = new ImageWaitingEntry(url, args, entry, callback);
        runWorker(param);
    }

    /**
     * Returns the number of cached entries released, for example 3 for three textures. Pending
     * requests are left untouched.
     */
    public int clearTextureCacheList() {
        for(ImageEntry entry : mTextureCacheList.values()) {
            entry.release();
        }
        int ret = mTextureCacheList.size();
        mTextureCacheList.clear();
        return ret;
    }

    /**
     * Returns 1 when a cached entry is released or a pending one is marked disposed, and 0 for an
     * unknown key.
     */
    public int clearTextureEntry(String key) {
        ImageEntry entry  = mTextureCacheList.get(key);
        int result = 1;
        if (entry == null) {
            ImageWaitingEntry pendingEntry = mPendingList.get(key);
            if (pendingEntry != null) {
                pendingEntry.isDisposed = true;
                return result;
            }
            result = 0;
            Log.e(TAG, "failed to find texture with url:" + key);
        } else {
            entry.release();
            mTextureCacheList.remove(key);
        }

        return result;
    }

    public ImageEntry getImageEntry(String key) {
        // Returns null for keys that are pending, already cleared or never added.
        return mTextureCacheList.get(key);
    }
}
