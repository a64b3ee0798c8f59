package com.tencent.ilive.minisdk.builder.imageloader;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its image loader service (outside SDK, not served): a
 * plain service with no live server behind it.
 */
public class ImageLoaderServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements ImageLoaderInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void displayImage(String url, android.widget.ImageView imageView) {
            com.bumptech.glide.Glide.with(imageView).load(url).into(imageView);
        }

        @Override
        public void displayImage(String url, android.widget.ImageView imageView, com.tencent.falco.base.libapi.imageloader.DisplayImageOptions options) {
            displayImage(url, imageView);
        }
    }
}
