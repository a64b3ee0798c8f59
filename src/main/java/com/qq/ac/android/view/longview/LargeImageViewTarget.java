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
     * Must be assigned before any callback below runs, because they dereference it without a
     * check.
     */
    public ILargeImageView imageView;

    /**
     * No view is passed to the superclass; drawing goes through imageView instead.
     */
    protected LargeImageViewTarget() {
        super(null);
    }

    @Override
    public void d(Drawable errorDrawable) {
        super.d(errorDrawable);
        // Runs after the superclass handling and forwards the same drawable, which may be null, to
        // the large image view.
        this.imageView.setImageDrawable(errorDrawable);
    }

    @Override
    public void f(Drawable placeholder) {
        super.f(placeholder);
        this.imageView.setImageDrawable(placeholder);
    }

    @Override
    public void k(@Nullable Drawable placeholder) {
        super.k(placeholder);
        this.imageView.setImageDrawable(placeholder);
    }

    @Override
    public void g(@NonNull File resource, @Nullable Transition<? super File> glideAnimation) {
        // The file is not decoded here; it is wrapped in a decoder factory and handed to the view.
        this.imageView.setImage(new FileBitmapDecoderFactory(resource));
    }
}
