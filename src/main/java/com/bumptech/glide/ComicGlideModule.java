/*
 * Configures Glide for the app. registerComponents optionally adds blurhash support, raises the
 * memory category when it runs on the main thread, subscribes a memory trimmer to the memory event
 * bus and adds a load listener. applyOptions sets default request options: ARGB_8888 decoding with
 * a custom downsample strategy. The create overrides supply the bitmap pool, stream rewinder, URL
 * loader, stream encoder and decoders that the base module asks for. The trimmer is kept in a
 * static field, so each registerComponents call replaces it and registers a new one on the bus.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.annotation.NonNull;

import glide.blurhash.BlurhashUtil;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.q_2;
import com.bumptech.glide.load.model.ComicStreamEncoder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.n_2;
import com.bumptech.glide.load.resource.regiondecode.RegionBitmapDecoder;
import com.bumptech.glide.load.resource.sharpp.SharpPStreamBitmapDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import app.imageload.ComicGlideListener;
import app.image2.ImageLoadListeners;
import app.image.loader.GlideUrlLoader;
import memory.MemoryEventBus;
import memory.MemoryEventListener;

import java.io.InputStream;

@GlideModule
public final class ComicGlideModule extends BaseGlideModule {

    /**
     * Holds the trimmer built by the latest registerComponents call and is reassigned on every
     * call.
     */
    private static GlideMemoryTrimmer memoryTrimmer;

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // Blurhash components are registered only while the debug preference is on.
        if (AppPreferences.isDebugBlurHash()) {
            BlurhashUtil.INSTANCE.registerComponents(context, glide, registry);
        }

        // The memory category becomes HIGH only when registration runs on the main thread; on any
        // other thread it is left unchanged.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            glide.setMemoryCategory(MemoryCategory.HIGH);
        }

        memoryTrimmer = new GlideMemoryTrimmer(glide);
        MemoryEventBus.getInstance().register(memoryTrimmer);

        ImageLoadListeners.addListener(new ComicGlideListener());
        LogUtil.info("ComicGlideModule", "registerComponents: maxSize=" + glide.getBitmapPool().getMaxSize());
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);

        // Every request inherits ARGB_8888 and ComicDownsampleStrategy unless it overrides them;
        // the trailing d call is chained onto the builder returned by setDefaultRequestOptions.
        builder.setDefaultRequestOptions(new RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .downsample(new ComicDownsampleStrategy()))
                .d(new q_2.a_2(context));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning the manifest for modules, so only
        // annotation-declared modules apply.
        return false;
    }

    @Override
    public com.bumptech.glide.load.resource.bitmap.e_2 createBitmapPool() {
        return new com.bumptech.glide.load.resource.bitmap.m_2();
    }

    @Override
    public DataRewinder.Factory<InputStream> createStreamFactory(ArrayPool byteArrayPool) {
        return new InputStreamRewinder.Factory(byteArrayPool);
    }

    @Override
    public ModelLoaderFactory<GlideUrl, InputStream> createGlideUrlLoaderFactory() {
        return new GlideUrlLoader.Factory();
    }

    @Override
    public Encoder<InputStream> createStreamEncoder(ArrayPool byteArrayPool) {
        ComicStreamEncoder comicStreamEncoder = new ComicStreamEncoder(byteArrayPool);
        // The same encoder instance is passed to q_2.a.f and returned to the caller.
        q_2.a.f(comicStreamEncoder);
        return comicStreamEncoder;
    }

    @Override
    public ResourceDecoder<InputStream, Bitmap> createRegionDecoder(Glide mGlide, Downsampler mByteArrayPool) {
        return new RegionBitmapDecoder(mGlide, mByteArrayPool);
    }

    @Override
    public SharpPStreamBitmapDecoder createSharpDecoder(Glide mGlide, Downsampler mByteArrayPool) {
        // createBitmapPool builds a fresh m_2 on each call, so this decoder gets its own pool
        // instance.
        return new n_2(mGlide, createBitmapPool(), mByteArrayPool, mGlide.getArrayPool());
    }

    /**
     * Forwards memory-level events from the bus to the Glide instance it was built with.
     */
    private static class GlideMemoryTrimmer implements MemoryEventListener {

        private Glide glide;

        private GlideMemoryTrimmer(Glide glide) {
            this.glide = glide;
        }

        @Override
        public void onMemoryLevelChanged(float level) {
            LogUtil.info("ComicGlideModule", "onClearMemory: " + level);
            // Only an exact 0 takes the first branch. Any other level is truncated for trimMemory,
            // so 0.5 goes to it as 0.
            if (level == 0) {
                glide.clearMemory();
            } else {
                glide.trimMemory((int) level);
            }
        }
    }

    /**
     * Fits very large targets to the screen; other targets shrink by a power-of-two factor.
     */
    private static class ComicDownsampleStrategy extends DownsampleStrategy {

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int outWidth, int outHeight) {
            // A target counts as very large when one side exceeds 1600 and the other exceeds 5000,
            // or its area exceeds 12,000,000. For example, 4000x4000 (16,000,000) qualifies, but
            // 3000x4000 (exactly 12,000,000) does not.
            if ((outWidth > 1600 && outHeight > 5000) || (outWidth > 5000 && outHeight > 1600)
                    || (outWidth * outHeight) > 12000000) {
                // Very large targets are scaled to fit the screen
                int targetScreenWidth = ScreenUtils.getScreenWidth();
                int targetScreenHeight = ScreenUtils.getScreenHeight();
                LogUtil.debug("ComicGlideModule", "compressImgByMaxScale src width = " + sourceWidth +
                        " height = " + sourceHeight + " scale width = " + outWidth + " imageHeight = " +
                        outHeight);
                // The smaller ratio wins, so the image fits both screen dimensions. For a
                // 2000x8000 source on a 1080x2340 screen: 1080/2000=0.54 and 2340/8000=0.2925, so
                // the scale is 0.2925.
                return Math.min((float) targetScreenWidth / sourceWidth,
                        (float) targetScreenHeight / sourceHeight);
            } else {
                // Integer division happens before the cast. For a 1000x1000 source and 300x300
                // output, the ratio is 3, highestOneBit gives 2, and the scale is 0.5. When the
                // output exceeds the source, the ratio is 0 and the scale is 1, so nothing is
                // upscaled.
                float degree = (float) Math.min(sourceHeight / outHeight, sourceWidth / outWidth);
                return degree == 0 ? 1f : 1f / Integer.highestOneBit((int) degree);
            }
        }

        @Override
        public SampleSizeRounding getSampleSizeRounding(int sourceWidth, int sourceHeight, int outWidth,
                                    int outHeight) {
            // QUALITY rounding lets Glide keep the decoded image at least as large as requested
            // rather than smaller.
            return DownsampleStrategy.SampleSizeRounding.QUALITY;
        }
    }
}
