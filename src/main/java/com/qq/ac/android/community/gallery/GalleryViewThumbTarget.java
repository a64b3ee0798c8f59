/*
 * Glide target that hands loaded bitmaps to a SmoothImageView's thumbnail slot through
 * setImageThumbBitmap. Its onLoadCleared override only delegates to the base class, so clearing
 * behaves as in BitmapImageViewTarget.
 */
package com.qq.ac.android.community.gallery;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.qq.ac.android.view.preimageview.SmoothImageView;

public final class GalleryViewThumbTarget extends BitmapImageViewTarget {
    public final SmoothImageView imageView;

    public GalleryViewThumbTarget(SmoothImageView smoothImageView) {
        super(smoothImageView);
        this.imageView = smoothImageView;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
    }

    @Override
    public void setResource(Bitmap bitmap) {
        this.imageView.setImageThumbBitmap(bitmap);
    }
}
