/*
 * Builds an image loader that hands every request to Glide and ignores the display options; the
 * synchronous and listener loads use the context stored by onCreate. A failed synchronous load
 * gives null, and the listener gets no image view and a fixed failure text.
 */
package com.tencent.ilive.minisdk.builder.imageloader;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its image loader service (outside SDK, not served): a
 * plain service that shows or loads a picture with Glide.
 */
public class ImageLoaderServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements ImageLoaderInterface {
        @Override
        public void onCreate(Context context) {
            this.context = context;
        }

        private Context context;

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

        @Override
        public android.graphics.Bitmap loadImageSync(String url, com.tencent.falco.base.libapi.imageloader.DisplayImageOptions options) {
            try {
                return com.bumptech.glide.Glide.with(context).asBitmap().load(url).submit().get();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void loadImage(final String url, com.tencent.falco.base.libapi.imageloader.DisplayImageOptions options,
                final com.tencent.falco.base.libapi.imageloader.ImageLoadingListener listener) {
            listener.onLoadingStarted(url, null);
            com.bumptech.glide.Glide.with(context).asBitmap().load(url).into(new com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap>() {
                @Override
                public void onResourceReady(android.graphics.Bitmap resource, com.bumptech.glide.request.transition.Transition<? super android.graphics.Bitmap> transition) {
                    listener.onLoadingComplete(url, null, resource);
                }

                @Override
                public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
                    listener.onLoadingFailed(url, null, "load failed");
                }

                @Override
                public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                    listener.onLoadingCancelled(url, null);
                }
            });
        }
    }
}
