/*
 * Glide target for a SmoothImageView whose setResource bypasses the base class's image setter; the
 * field keeps the view typed as SmoothImageView so that call is available.
 */
package com.qq.ac.android.community.gallery;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.qq.ac.android.view.preimageview.SmoothImageView;

public final class GallerySourceViewTarget extends BitmapImageViewTarget {
    public SmoothImageView imageView;

    public GallerySourceViewTarget(SmoothImageView smoothImageView) {
        super(smoothImageView);
        this.imageView = smoothImageView;
    }

    /**
     * Sends the bitmap to the view's source slot.
     */
    @Override
    public void setResource(Bitmap bitmap) {
        this.imageView.setImageSrcBitmap(bitmap);
    }
}
