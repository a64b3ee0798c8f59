package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.animation.glide.AnimationGlideModule;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.ComicGifDrawable;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Registers loaders, decoders and encoders. Subclasses change single parts by overriding the
 * create* methods, which a() calls while it registers.
 */
public class BaseGlideModule extends l3.a_2 {
    public BaseGlideModule() {
    }

    @Override
    public void a(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.a(context, glide, registry);
        (new AnimationGlideModule()).a(context, glide, registry);
        List<ImageHeaderParser> headerParsers = registry.g();
        Resources resources = context.getResources();
        Downsampler downsampler = new Downsampler(headerParsers, resources.getDisplayMetrics(), glide.g(), glide.f());
        registry.u(this.createStreamFactory(glide.f()));
        registry.p(File.class, InputStream.class, new com.bumptech.glide.load.model.g_2.e_2());
        // Three decoders share the "Bitmap" bucket for InputStream to Bitmap and are added in this
        // order: sharp, region, stream.
        registry.s("Bitmap", InputStream.class, Bitmap.class, this.createSharpDecoder(glide, downsampler));
        // This class returns null here; ComicGlideModule overrides it with a real decoder.
        registry.s("Bitmap", InputStream.class, Bitmap.class, this.createRegionDecoder(glide, downsampler));
        registry.s("Bitmap", InputStream.class, Bitmap.class, this.createStreamBitmapDecoder(glide, downsampler));
        registry.q(InputStream.class, this.createStreamEncoder(glide.f()));
        registry.p(File.class, InputStream.class, new com.bumptech.glide.load.model.e_2.e_3());
        Class dataClass = InputStream.class;
        Class resourceClass = ComicGifDrawable.class;
        // One gif decoder instance is used twice: wrapped by e_2 for InputStream data and used
        // directly for ByteBuffer data.
        com.bumptech.glide.load.resource.gif.b_2 gifDecoder = new com.bumptech.glide.load.resource.gif.b_2(context,
                headerParsers, glide.g(), glide.f());
        registry.s("Gif", dataClass, resourceClass,
                new com.bumptech.glide.load.resource.gif.e_2(headerParsers, gifDecoder, glide.f()));
        registry.s("Gif", ByteBuffer.class, ComicGifDrawable.class, gifDecoder);
        registry.r(ComicGifDrawable.class, new com.bumptech.glide.load.resource.gif.c_2());
        registry.w(com.bumptech.glide.load.model.h_2.class, InputStream.class, this.createGlideUrlLoaderFactory());
    }

    public c3.b_2 createStreamBitmapDecoder(Glide glide, Downsampler downsampler) {
        // createBitmapPool() is called for each decoder, so an override that builds a new object
        // gives each decoder its own.
        return new c3.b_2(glide, this.createBitmapPool(), downsampler, glide.f());
    }

    public DataRewinder.Factory<InputStream> createStreamFactory(w2.b_2 arrayPool) {
        return new InputStreamRewinder.Factory(arrayPool);
    }

    public ModelLoaderFactory<com.bumptech.glide.load.model.h_2, InputStream> createGlideUrlLoaderFactory() {
        return new z2.b_2.a_2();
    }

    public t2.b_2<InputStream> createStreamEncoder(w2.b_2 arrayPool) {
        return new StreamEncoder(arrayPool);
    }

    public com.bumptech.glide.load.resource.sharpp.b_2 createSharpDecoder(Glide glide, Downsampler downsampler) {
        return new com.bumptech.glide.load.resource.sharpp.b_2(glide, this.createBitmapPool(), downsampler, glide.f());
    }

    public com.bumptech.glide.load.resource.bitmap.e_2 createBitmapPool() {
        // Null here. Subclasses that use the sharp or stream decoders override this.
        return null;
    }

    public ResourceDecoder<InputStream, Bitmap> createRegionDecoder(Glide glide, Downsampler downsampler) {
        return null;
    }
}
