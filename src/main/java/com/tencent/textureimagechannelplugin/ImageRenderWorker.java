/*
 * Sits between a renderer and its bitmap provider. getBitmap advances the provider one frame,
 * returns its current bitmap and records that bitmap's size for getWidth and getHeight. getBitmap
 * and onDispose share one lock, so cleaning never runs while a frame is being fetched.
 */
package com.tencent.textureimagechannelplugin;

import android.graphics.Bitmap;
import android.util.Log;

class ImageRenderWorker {

    private static final String LOG_TAG = "ImageRenderWorker";

    private ITextureBitmapProvider bitmapProvider;
    private int mWidth;
    private int mHeight;

    ImageRenderWorker(ITextureBitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
    }

    public synchronized Bitmap getBitmap() {
        // Advances before reading, so for a GIF the first bitmap returned is frame 1, or frame 0
        // if the GIF has a single frame.
        bitmapProvider.nextFrame();

        Bitmap bitmap = bitmapProvider.get();
        if (bitmap == null || bitmap.isRecycled()) {
            Log.e(LOG_TAG, "updateTexture: bitmap == null or isRecycled()");
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The size is updated only for valid bitmaps. After a null, getWidth and getHeight keep
        // their earlier values, which are 0 before any bitmap.
        this.mWidth = width;
        this.mHeight = height;

        return bitmap;
    }

    ITextureBitmapProvider getBitmapProvider() {
        return bitmapProvider;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    synchronized void onDispose() {
        bitmapProvider.clean();
    }
}
