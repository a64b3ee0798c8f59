/*
 * A Glide target that loads an image as a File and forwards each load stage to the imageView
 * field. The error, placeholder and cleared drawables are shown directly, and the finished file is
 * wrapped in a FileBitmapDecoderFactory and passed to setImage.
 */
package com.qq.ac.android.view.longview;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qq.ac.android.view.longview.factory.FileBitmapDecoderFactory;

import java.io.File;

/**
 * 需要显示的大图
 */
public class LargeImageViewTarget extends ViewTarget<View, File> {

    /**
     * Must be assigned before the request starts, because every callback dereferences it without a
     * null check.
     */
    public ILargeImageView imageView;

    protected LargeImageViewTarget() {
        super(null);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        this.imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        this.imageView.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        this.imageView.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {
        this.imageView.setImage(new FileBitmapDecoderFactory(resource));
    }
}
