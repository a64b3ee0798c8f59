package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Stand-in for the Weibo SDK, which no registry serves: the image part of a share message, holding the bitmap handed to it. */
public class ImageObject {
    public Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }

    public void setImageData(Bitmap bitmap) {
        image = bitmap;
    }
}
