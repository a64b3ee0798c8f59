package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.annotation.NonNull;

import glide.blurhash.BlurhashUtil;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.q_2;
import com.bumptech.glide.load.model.ComicStreamEncoder;
import com.bumptech.glide.load.model.p_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.n_2;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import glide.ResourceEncoder;
import app.imageload.ComicGlideListener;
import app.image2.ImageLoadListeners;
import app.image.loader.GlideUrlLoader;
import memory.MemoryEventBus;
import memory.MemoryEventListener;
import pool.ByteArrayPool;

import java.io.InputStream;

/**
 * Glide module that sets the app's default decode options and memory category, and registers a
 * listener that trims Glide memory on memory events.
 */
@GlideModule
public final class ComicGlideModule extends BaseGlideModule {

    private static GlideMemoryTrimmer memoryTrimmer;

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // Blurhash components are registered only when the debug preference is on.
        if (AppPreferences.isDebugBlurHash()) {
            BlurhashUtil.INSTANCE.registerComponents(context, glide, registry);
        }

        // Applied only when registration runs on the main thread. Otherwise the memory category is
        // left unchanged.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            glide.q(MemoryCategory.HIGH);
        }

        memoryTrimmer = new GlideMemoryTrimmer(glide);
        MemoryEventBus.getInstance().register(memoryTrimmer);

        ImageLoadListeners.addListener(new ComicGlideListener());
        LogUtil.info("ComicGlideModule", "registerComponents: maxSize=" + glide.g().e());
    }

    @Override
    public void b(@NonNull Context context, @NonNull c_2 builder) {
        super.b(context, builder);

        // Every request defaults to ARGB_8888 decoding and the downsample strategy defined below.
        builder.c(new com.bumptech.glide.request.g_2()
                        .n(DecodeFormat.PREFER_ARGB_8888)
                        .k(new ComicDownsampleStrategy()))
                .d(new q_2.a_2(context));
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public com.bumptech.glide.load.resource.bitmap.e_2 e() {
        return new com.bumptech.glide.load.resource.bitmap.m_2();
    }

    @Override
    public com.bumptech.glide.load.data.h_2.a_2<InputStream> f(ByteArrayPool byteArrayPool) {
        return new com.bumptech.glide.load.data.e_2.a_2(byteArrayPool);
    }

    @Override
    public p_2<com.bumptech.glide.load.model.h_2, InputStream> g() {
        return new GlideUrlLoader.Factory();
    }

    @Override
    public ResourceEncoder<InputStream> h(ByteArrayPool byteArrayPool) {
        ComicStreamEncoder comicStreamEncoder = new ComicStreamEncoder(byteArrayPool);
        q_2.a.f(comicStreamEncoder);
        return comicStreamEncoder;
    }

    @Override
    public com.bumptech.glide.load.b_2<InputStream, Bitmap> i(Glide mGlide,
            com.bumptech.glide.load.resource.bitmap.p_2 mByteArrayPool) {
        return new com.bumptech.glide.load.resource.regiondecode.b_2(mGlide, mByteArrayPool);
    }

    @Override
    public com.bumptech.glide.load.resource.sharpp.b_2 j(Glide mGlide,
            com.bumptech.glide.load.resource.bitmap.p_2 mByteArrayPool) {
        return new n_2(mGlide, e(), mByteArrayPool, mGlide.f());
    }

    private static class GlideMemoryTrimmer implements MemoryEventListener {

        private Glide glide;

        private GlideMemoryTrimmer(Glide glide) {
            this.glide = glide;
        }

        @Override
        public void onMemoryLevelChanged(float level) {
            LogUtil.info("ComicGlideModule", "onClearMemory: " + level);
            // Only an exact 0 takes the first branch. Any other level is truncated for s(), so 0.5
            // goes to s() as 0.
            if (level == 0) {
                glide.c();
            } else {
                glide.s((int) level);
            }
        }
    }

    /**
     * Picks decode scale factors: large targets are fitted to the screen, and the rest use
     * power-of-two reductions.
     */
    private static class ComicDownsampleStrategy extends DownsampleStrategy {

        @Override
        public float b(int sourceWidth, int sourceHeight, int outWidth, int outHeight) {
            // Large means over 1600 by 5000 in either orientation or over 12,000,000 pixels, e.g.
            // 4000x3500 = 14,000,000. The factor can exceed 1 when the source is smaller than the
            // screen.
            if ((outWidth > 1600 && outHeight > 5000) || (outWidth > 5000 && outHeight > 1600)
                    || (outWidth * outHeight) > 12000000) {
                // Very large targets are scaled to fit the screen
                int targetScreenWidth = ScreenUtils.getScreenWidth();
                int targetScreenHeight = ScreenUtils.getScreenHeight();
                LogUtil.debug("ComicGlideModule", "compressImgByMaxScale src width = " + sourceWidth +
                        " height = " + sourceHeight + " scale width = " + outWidth + " imageHeight = " +
                        outHeight);
                return Math.min((float) targetScreenWidth / sourceWidth,
                        (float) targetScreenHeight / sourceHeight);
            } else {
                // outWidth and outHeight must be non-zero. Integer division floors each ratio,
                // e.g. source 3000x3000 to 1000x700 gives min(3, 4) = 3, highestOneBit 2, factor
                // 0.5. If the target is larger than the source in either dimension, degree is 0
                // and the factor is 1, so no upscaling.
                float degree = (float) Math.min(sourceHeight / outHeight, sourceWidth / outWidth);
                return degree == 0 ? 1f : 1f / Integer.highestOneBit((int) degree);
            }
        }

        @Override
        public SampleSizeRounding a(int sourceWidth, int sourceHeight, int outWidth,
                                    int outHeight) {
            // Always QUALITY rounding, whatever the sizes.
            return DownsampleStrategy.SampleSizeRounding.QUALITY;
        }
    }
}
