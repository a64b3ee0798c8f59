/*
 * Adds image-loading parts to a Glide registry at startup: a rewinder for input streams, file and
 * URL loaders, a chain of bitmap decoders for input streams, GIF decoders that produce
 * ComicGifDrawable, and encoders for streams and those drawables. registerComponents builds one
 * Downsampler from the registry's header parsers, the display metrics and Glide's pools. It passes
 * that Downsampler to the bitmap decoder factory methods. The create methods are hooks called from
 * registerComponents, so a subclass can swap one part while keeping the registration order.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.animation.glide.AnimationGlideModule;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.FileLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.ComicGifDrawable;
import com.bumptech.glide.load.resource.sharpp.SharpPStreamBitmapDecoder;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Registers loaders, decoders and encoders. Subclasses change single parts by overriding the
 * create* methods, which registerComponents calls while it registers.
 */
public class BaseGlideModule extends AppGlideModule {
    public BaseGlideModule() {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The animation module registers before the components below, so anything it appends sits
        // ahead of them.
        super.registerComponents(context, glide, registry);
        (new AnimationGlideModule()).registerComponents(context, glide, registry);
        List<ImageHeaderParser> headerParsers = registry.getImageHeaderParsers();
        Resources resources = context.getResources();
        // This one Downsampler is shared by the three bitmap decoders created below.
        Downsampler downsampler = new Downsampler(headerParsers, resources.getDisplayMetrics(), glide.getBitmapPool(), glide.getArrayPool());
        // The rewinder factory lets each candidate decoder reset the same InputStream after it
        // reads the header.
        registry.register(this.createStreamFactory(glide.getArrayPool()));
        registry.append(File.class, InputStream.class, new FileLoader.StreamFactory());
        // Appended decoders are tried in registration order, after any already present for
        // InputStream to Bitmap, so the SharpP decoder is asked first, then the region decoder,
        // then the stream bitmap decoder.
        registry.append("Bitmap", InputStream.class, Bitmap.class, this.createSharpDecoder(glide, downsampler));
        registry.append("Bitmap", InputStream.class, Bitmap.class, this.createRegionDecoder(glide, downsampler));
        registry.append("Bitmap", InputStream.class, Bitmap.class, this.createStreamBitmapDecoder(glide, downsampler));
        registry.append(InputStream.class, this.createStreamEncoder(glide.getArrayPool()));
        registry.append(File.class, InputStream.class, new com.bumptech.glide.load.model.e_2.e_3());
        Class dataClass = InputStream.class;
        Class resourceClass = ComicGifDrawable.class;
        // This instance is also registered on its own for ByteBuffer data below.
        com.bumptech.glide.load.resource.gif.b_2 gifDecoder = new com.bumptech.glide.load.resource.gif.b_2(context,
                headerParsers, glide.getBitmapPool(), glide.getArrayPool());
        registry.append("Gif", dataClass, resourceClass,
                new com.bumptech.glide.load.resource.gif.e_2(headerParsers, gifDecoder, glide.getArrayPool()));
        registry.append("Gif", ByteBuffer.class, ComicGifDrawable.class, gifDecoder);
        registry.append(ComicGifDrawable.class, new com.bumptech.glide.load.resource.gif.c_2());
        // replace drops every earlier GlideUrl to InputStream loader, so URLs go only through the
        // factory returned here.
        registry.replace(GlideUrl.class, InputStream.class, this.createGlideUrlLoaderFactory());
    }

    public c3.b_2 createStreamBitmapDecoder(Glide glide, Downsampler downsampler) {
        return new c3.b_2(glide, this.createBitmapPool(), downsampler, glide.getArrayPool());
    }

    public DataRewinder.Factory<InputStream> createStreamFactory(ArrayPool arrayPool) {
        return new InputStreamRewinder.Factory(arrayPool);
    }

    public ModelLoaderFactory<GlideUrl, InputStream> createGlideUrlLoaderFactory() {
        return new OkHttpUrlLoader.Factory();
    }

    public Encoder<InputStream> createStreamEncoder(ArrayPool arrayPool) {
        return new StreamEncoder(arrayPool);
    }

    public SharpPStreamBitmapDecoder createSharpDecoder(Glide glide, Downsampler downsampler) {
        return new SharpPStreamBitmapDecoder(glide, this.createBitmapPool(), downsampler, glide.getArrayPool());
    }

    /**
     * Returns null here; each decoder factory that uses it calls it again, so an override can give
     * each decoder its own value.
     */
    public com.bumptech.glide.load.resource.bitmap.e_2 createBitmapPool() {
        return null;
    }

    public ResourceDecoder<InputStream, Bitmap> createRegionDecoder(Glide glide, Downsampler downsampler) {
        return null;
    }
}
