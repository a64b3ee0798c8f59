/*
 * Glide stream decoder that sends SharpP streams to SharpPBitmapDecoder and all other streams to
 * the inherited StreamBitmapDecoder path, then passes the bitmap to the transformation with a flag
 * saying whether it came from SharpP. It also serves as the BitmapProvider for the SharpP decoder,
 * so bitmaps for SharpP decoding come from glide.g(). Around the decode it fills the
 * GlideLoadContext with the cache key, size, SharpP flag and decode time. It then reports success
 * or failure through GlideReporter and AvifUrlHandler. decode returns null whenever no transformed
 * resource is produced.
 */
package com.bumptech.glide.load.resource.sharpp;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.ComicOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ComicGlideException;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.e_2;
import com.qq.ac.glide.utils.GlideLoadContext;

import app.image2.AvifUrlHandler;
import app.image2.BitmapHolder;
import image2.BitmapProvider;
import app.image2.GlideExtensionsKt;
import app.image2.GlideReporter;

import java.io.IOException;
import java.io.InputStream;

import app.log.LogsManager;
import glide.f_2;
import w2.b_2;

public class SharpPStreamBitmapDecoder extends StreamBitmapDecoder implements BitmapProvider {
    private Glide glide;

    /**
     * Each success branch needs this to be non-null; if it is null, decode reports no success and
     * returns null.
     */
    private e_2 transformation;

    public SharpPStreamBitmapDecoder(Glide glide, e_2 transformation, Downsampler downsampler,
                                     b_2 byteArrayPool) {
        super(downsampler, byteArrayPool);
        this.glide = glide;
        this.transformation = transformation;
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        // Called by SharpPDecoder through the BitmapProvider interface, passing on the requested
        // size and config.
        return glide.g().f(width, height, config);
    }

    @Override
    public BitmapHolder obtainHolder(int width, int height) {
        // Holders are created new each time, unlike obtain, which goes through glide.g().
        return new BitmapHolder(width, height);
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull f_2 options) {
        // Acceptance is decided entirely by the superclass, so a SharpP stream is only decoded if
        // the superclass's check accepts it.
        return super.handles(source, options);
    }

    @Override
    public Resource<Bitmap> decode(@NonNull InputStream source, int width, int height,
                                   @NonNull f_2 options) throws IOException {
        long start = System.currentTimeMillis();
        GlideLoadContext glideLoadContext = options.a(ComicOptions.getGlideLoadContextOption());
        String cacheKey = options.a(ComicOptions.modelIdOption);
        // The cache key is copied only when a context exists and the key is non-empty.
        if (glideLoadContext != null && !TextUtils.isEmpty(cacheKey)) {
            glideLoadContext.setCacheKey(cacheKey);
        }

        // Stays true unless a decode failure was reported or no bitmap was returned
        boolean isSccuess = true;
        // Starts as true, so an exception thrown by the isSharpP check itself is classed as
        // SHARPP_EXCEPTION.
        boolean isSharpP = true;

        w2.e_2 bitmapPool = this.glide.g();

        try {
            if (SharpPImageHeaderParser.isSharpP(source)) {
                // Passes this object as the BitmapProvider, so the decoder allocates through
                // obtain.
                Bitmap sharppBitmap = SharpPBitmapDecoder.decode(source, this, options);

                // A null bitmap or a null transformation falls through to the failure flag and a
                // null return.
                if (sharppBitmap != null && transformation != null) {
                    if (glideLoadContext != null) {
                        glideLoadContext.setSharpP(true);
                        glideLoadContext.setWidth(sharppBitmap.getWidth());
                        glideLoadContext.setHeight(sharppBitmap.getHeight());

                        LogsManager.instance.debug("SharpPStreamBitmapDecoder", "decode success url=" + glideLoadContext.getUrl());
                    }

                    // Returning inside the try still runs the finally block after the
                    // transformation, so the recorded decode time includes the transformation.
                    return transformation.a(sharppBitmap, bitmapPool, true, options);
                }
            } else {
                isSharpP = false;
                // Only this path uses the requested width and height; the SharpP path decodes at
                // the original size.
                Resource<Bitmap> bitmapResource = super.decode(source, width, height, options);

                if (bitmapResource != null && transformation != null) {
                    if (glideLoadContext != null) {
                        glideLoadContext.setWidth(bitmapResource.get().getWidth());
                        glideLoadContext.setHeight(bitmapResource.get().getHeight());
                    }

                    return transformation.a(bitmapResource.get(), bitmapPool, false, options);
                }
            }
            // Reached only when neither branch returned a result, so the finally block does not
            // report success.
            isSccuess = false;

        } catch (Exception e) {
            // Without a context the exception is not reported and isSccuess stays true; the
            // finally block's context check is what keeps success from being reported.
            if (glideLoadContext != null) {
                isSccuess = false;
                LogsManager.instance.error("SharpPStreamBitmapDecoder", "decode failed url=" + glideLoadContext.getUrl() + " message=" + e);

                ComicGlideException glideException = GlideExtensionsKt.getExceptionOrDefault(options);
                glideException.addThrowable(e);
                if (isSharpP) {
                    glideException.setExceptionType(ComicGlideException.ExceptionType.SHARPP_EXCEPTION);
                } else {
                    glideException.setExceptionType(ComicGlideException.ExceptionType.ORIGINAL_IMAGE_EXCEPTION);
                }
                AvifUrlHandler.INSTANCE.handleLoadFailure(glideLoadContext, glideException, true);
                GlideReporter.logReport(glideLoadContext, false, glideException);
            }
        } finally {
            long dur = System.currentTimeMillis() - start;

            // Success is reported only when a resource was returned and a context exists.
            if (isSccuess && glideLoadContext != null) {
                glideLoadContext.setDecodeTime(dur);
                AvifUrlHandler.INSTANCE.onImageLoaded(glideLoadContext);
                GlideReporter.logReport(glideLoadContext, true, null);
            }
        }

        // Reached after a failure or when no transformed resource was produced.
        return null;
    }
}
