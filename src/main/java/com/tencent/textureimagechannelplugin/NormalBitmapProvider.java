/*
 * Supplies one still image. The constructor requests url as RGB_565 at the target size, with width
 * rounded down to a multiple of 4. prepare() blocks for the result and records any failure, and
 * get() returns it. isStatic() is true, so nextFrame() has nothing to do. clean() cancels an
 * unfinished load and recycles the bitmap.
 */
package com.tencent.textureimagechannelplugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

class NormalBitmapProvider implements ITextureBitmapProvider {

    private static String LOG_TAG = "NormalBitmapProvider";
    private final int width, height;
    private final String url;

    private BitmapProviderCommon<Bitmap> common;

    private Bitmap bitmap;
    private boolean errorFlag;

    NormalBitmapProvider(Context context, String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;

        // Integer division rounds down: width 303 gives 303/4*4 = 300, and any width below 4
        // becomes 0.
        int bitmapWidth = width / BitmapUtils.MEMORY_ALIGNMENT_BITS * BitmapUtils.MEMORY_ALIGNMENT_BITS;
        BaseRequestOptions options = RequestOptions
                .overrideOf(bitmapWidth, height)
                .format(DecodeFormat.PREFER_RGB_565);

        if (height > 0) {
            options = options.dontTransform();
        }

        common = new BitmapProviderCommon<>(context,
                Glide.with(context).asBitmap().apply(options),
                url);

        errorFlag = false;
    }

    @Override
    public void clean() {
        common.clean();
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // Set to null so that get() returns null afterwards rather than a recycled bitmap.
            bitmap = null;
        }
    }

    @Override
    public Bitmap get() {
        if (bitmap == null || errorFlag) {
            return null;
        }
        return bitmap;
    }

    @Override
    public boolean hasError() {
        return errorFlag;
    }

    @Override
    public boolean isStatic() {
        return true;
    }

    /**
     * 静态图片在prepare中完成图片解码
     * @return true prepare成功，告知OpenGLRender进行绘制等操作
     */
    @Override
    public boolean prepare() {
        try {
            bitmap = common.get();

            if (bitmap == null || !(bitmap instanceof Bitmap) || bitmap.isRecycled()) {
                // Once this is set, hasError() reports the failure and get() returns null.
                errorFlag = true;
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, String.format("Exception caught when preparing image with url = %s: %s", url, e.toString()));
            bitmap = null;
            errorFlag = true;
            return false;
        }
    }

    /**
     * A still image has one frame, so there is nothing to advance.
     */
    @Override
    public void nextFrame() {
    }
}
