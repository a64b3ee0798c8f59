package com.tencent.falco.base.libapi.imageloader;

import android.widget.ImageView;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's image-loading service type (outside SDK, not served): shows the
 * picture at a URL in an image view, or loads it for a listener. The host gives the implementation.
 */
public interface ImageLoaderInterface extends ServiceBaseInterface {
    void displayImage(String url, ImageView imageView);

    void displayImage(String url, ImageView imageView, DisplayImageOptions options);

    void loadImage(String url, DisplayImageOptions options, ImageLoadingListener listener);

    android.graphics.Bitmap loadImageSync(String url, DisplayImageOptions options);
}
