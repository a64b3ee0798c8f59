/*
 * Supplies the frames of an animated GIF at a fixed size. prepare() blocks for the GifDrawable,
 * reaches its internal GifDecoder by reflection, sizes a frame cache to the frame count and
 * decodes only frame 0. nextFrame() decodes each later frame the first time it is visited and
 * wraps back to 0, so after one full loop every frame is served from the cache. get() returns the
 * cached current frame, and clean() stops and recycles the drawable and every cached frame.
 */
package com.tencent.textureimagechannelplugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.lang.reflect.Field;

class GifTextureBitmapProvider implements ITextureBitmapProvider {

    private final int width, height;

    private final String url;

    private GifDecoder gifDecoder;
    private Bitmap[] frames;
    private GifDrawable gifDrawable;

    /**
     * Index into frames. nextFrame wraps it back to 0, so it stays below frames.length.
     */
    private int currentFrame;
    /**
     * Set when loading or reflection fails. Once it is set, get() returns null and nextFrame()
     * does nothing.
     */
    private boolean errorFlag;

    private BitmapProviderCommon<GifDrawable> common;

    GifTextureBitmapProvider(Context context, String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;

        common = new BitmapProviderCommon<GifDrawable>(context,
                Glide.with(context).asGif(),
                url);

        currentFrame = 0;
        errorFlag = false;
    }

    private Bitmap getNextFrame() {
        // Each decoded frame is centre-cropped to width×height before it is cached.
        return BitmapUtils.fitByCenterCropping(gifDecoder.getNextFrame(), width, height);
    }

    @Override
    public void clean() {
        common.clean();
        if (gifDrawable != null) {
            gifDrawable.stop();
            gifDrawable.recycle();
        }
        if (frames != null) {
            for (Bitmap bitmap : frames) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    public Bitmap get() {
        if (errorFlag || frames == null) {
            return null;
        }
        return frames[currentFrame];
    }

    @Override
    public boolean hasError() {
        return errorFlag;
    }

    @Override
    public boolean isStatic() {
        return false;
    }

    @Override
    public void nextFrame() {
        if (errorFlag) {
            return;
        }

        currentFrame++;
        // Frames are filled in order, so a null slot is only met on the first pass. With 3 frames:
        // 0→1 decodes, 1→2 decodes, 2→0 uses the cache.
        if (currentFrame >= frames.length) {
            currentFrame = 0;
        } else if (frames[currentFrame] == null) {
            // advance() moves the decoder to the next frame before getNextFrame decodes it,
            // keeping decoder position and currentFrame in step.
            gifDecoder.advance();
            frames[currentFrame] = getNextFrame();
        }
    }

    /**
     * @return true prepare成功，false prepare失败，提早返回渲染失败事件
     */
    @Override
    public boolean prepare() {
        try {
            gifDrawable = common.get();
            if (gifDrawable == null) {
                errorFlag = true;
                return false;
            }
            // Reads GifState.frameLoader and then GifFrameLoader.gifDecoder, both private Glide
            // fields. If either lookup throws, control reaches the catch, which sets errorFlag.
            Field field = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState")
                    .getDeclaredField("frameLoader");
            field.setAccessible(true);
            Object frameLoader = field.get(gifDrawable.getConstantState()); //GifFrameLoader
            Field field1 = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                    .getDeclaredField("gifDecoder");
            field1.setAccessible(true);
            gifDecoder = (GifDecoder) field1.get(frameLoader);
            int frameCount = gifDecoder.getFrameCount();
            frames = new Bitmap[frameCount];
            // Only frame 0 is decoded here. If the frame count is zero, this index throws and the
            // catch reports failure.
            frames[0] = getNextFrame();
            return true;
        } catch (Exception e) {
            Log.e("BitmapProvider", String.format("Error when getting GIF image with url = %s: %s", url, e.toString()));
            frames = null;
            errorFlag = true;
            return false;
        }
    }
}
