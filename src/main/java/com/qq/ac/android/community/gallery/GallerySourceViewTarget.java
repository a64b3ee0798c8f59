package com.qq.ac.android.community.gallery;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.qq.ac.android.view.preimageview.SmoothImageView;

public final class GallerySourceViewTarget extends BitmapImageViewTarget {
    public SmoothImageView imageView;

    protected GallerySourceViewTarget() {
        super(null);
    }

    /**
     * Sends the bitmap to the view's source slot; imageView must be assigned before any load
     * finishes.
     */
    @Override
    public void setResource(Bitmap bitmap) {
        this.imageView.setImageSrcBitmap(bitmap);
    }
}
