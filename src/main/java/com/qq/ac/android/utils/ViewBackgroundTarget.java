/*
 * Image-load callback that shows a loaded bitmap as a view's background, wrapped in a FitDrawable,
 * and clears that background when loading fails.
 */
package com.qq.ac.android.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.image2.ImageLoadCallback;

import com.qq.ac.android.view.FitDrawable;

import org.jetbrains.annotations.Nullable;

public final class ViewBackgroundTarget implements ImageLoadCallback {
    final View view;

    public ViewBackgroundTarget(View view) {
        this.view = view;
    }

    @Override
    public void onLoadSuccess(@Nullable Bitmap bitmap) {
        view.setBackground(new FitDrawable(new BitmapDrawable(bitmap)));
    }

    @Override
    public void onError(@Nullable String msg) {
        // Removing the background on failure keeps an earlier image from staying visible.
        view.setBackground(null);
    }
}
