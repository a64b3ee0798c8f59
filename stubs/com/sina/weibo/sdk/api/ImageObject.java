package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Stand-in for the Weibo SDK (no registry serves it): the image part of a message to share. */
public class ImageObject {
    public Bitmap imageData;

    public void setImageData(Bitmap bitmap) {
        this.imageData = bitmap;
    }
}
