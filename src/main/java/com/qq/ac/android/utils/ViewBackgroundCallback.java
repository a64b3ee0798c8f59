/*
 * Bridges a BitmapCallback to a View's background. A ready bitmap is wrapped in a BitmapDrawable
 * and then a FitDrawable before being set, and an error clears the background to null.
 */
package com.qq.ac.android.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.qq.ac.android.view.FitDrawable;

import org.jetbrains.annotations.Nullable;

public final class ViewBackgroundCallback implements app.image.BitmapCallback {
    final View view;

    public ViewBackgroundCallback(View view) {
        this.view = view;
    }

    @Override
    public void onBitmapReady(@Nullable Bitmap bitmap) {
        view.setBackground(new FitDrawable(new BitmapDrawable(bitmap)));
    }

    @Override
    public void onError(@Nullable String msg) {
        view.setBackground(null);
    }
}
