/*
 * Loads any Glide model into an ImageView with the shared placeholder and source-only disk
 * caching. The request is bound to the given Activity's or Fragment's lifecycle when one is
 * passed, and to the view's own host otherwise. loadImage$default fills in omitted arguments from
 * a bit mask and then calls loadImage.
 */
package com.qq.ac.android.library.imageload;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.GlideApp;
import com.bumptech.glide.GlideRequest;
import com.bumptech.glide.GlideRequests;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.qq.ac.android.R;

public final class ImageViewExtKt {
    public static final void loadImage(ImageView loadImage, LifecycleOwner lifecycleOwner, Object mode, boolean hasOriginalSize) {
        GlideRequests manager;
        // A null or other LifecycleOwner falls through to the view-based manager.
        if (lifecycleOwner instanceof Activity) {
            manager = GlideApp.with((Activity) lifecycleOwner);
        } else if (lifecycleOwner instanceof Fragment) {
            manager = GlideApp.with((Fragment) lifecycleOwner);
        } else {
            manager = GlideApp.with(loadImage);
        }

        GlideRequest<Drawable> request = manager.load(mode);
        request.placeholder(R.drawable.cover_default);
        request.diskCacheStrategy(DiskCacheStrategy.DATA);
        if (hasOriginalSize) {
            request.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
        request.into(loadImage);
    }

    /**
     * Bit 1 of mask replaces lifecycleOwner with null, and bit 4 replaces hasOriginalSize with
     * false. For example, mask 5 applies both, giving a view-scoped load sized to the view.
     * handler is ignored.
     */
    public static void loadImage$default(ImageView imageView, LifecycleOwner lifecycleOwner, Object mode, boolean hasOriginalSize, int mask, Object handler) {
        if ((mask & 1) != 0) {
            lifecycleOwner = null;
        }
        if ((mask & 4) != 0) {
            hasOriginalSize = false;
        }
        loadImage(imageView, lifecycleOwner, mode, hasOriginalSize);
    }
}
