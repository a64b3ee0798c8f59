/*
 * Wraps another drawable and scales it, keeping its aspect ratio, until it covers this drawable's
 * bounds. Anything outside those bounds is clipped when drawing. Alpha, color filter and opacity
 * pass straight through to the wrapped drawable.
 */
package com.qq.ac.android.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CenterCropDrawable extends Drawable {
    @NonNull
    public final Drawable drawable;

    public CenterCropDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Save and restore bracket the clip, so the caller's canvas isn't left clipped.
        canvas.save();
        canvas.clipRect(getBounds());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setBounds(@NonNull Rect rect) {
        super.setBounds(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // 将内部 drawable 等比放大到铺满 bounds，超出部分在 draw 时被裁剪
        RectF drawableBounds =
                new RectF(
                        0,
                        0,
                        this.drawable.getIntrinsicWidth(),
                        this.drawable.getIntrinsicHeight());
        RectF viewBounds = new RectF(left, top, right, bottom);
        Matrix matrix = new Matrix();
        // Fitting the view rect centered inside the intrinsic rect, then inverting, maps the
        // intrinsic rect onto the smallest centered rect covering the view. A 100x50 drawable in
        // 0,0,200,200 gives scale 0.25 and x offset 25, so the inverse yields bounds
        // -100,0,300,200.
        matrix.setRectToRect(viewBounds, drawableBounds, Matrix.ScaleToFit.CENTER);
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapRect(drawableBounds);
        drawable.setBounds(
                Math.round(drawableBounds.left),
                Math.round(drawableBounds.top),
                Math.round(drawableBounds.right),
                Math.round(drawableBounds.bottom));
        // Own bounds are stored last; draw clips to them.
        super.setBounds(left, top, right, bottom);
    }
}
