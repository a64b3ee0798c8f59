/*
 * Wraps another drawable and sizes it to keep its aspect ratio while covering the wrapper's
 * bounds, centred on them. draw clips whatever extends past those bounds. Alpha, colour filter and
 * opacity pass straight through to the wrapped drawable.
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

/**
 * 适配ImageView{@link android.widget.ImageView.ScaleType#FIT_CENTER}放大时等比缩放
 */
public class FitDrawable extends Drawable {

    @NonNull
    private final Drawable drawable;

    public FitDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        // The wrapped drawable's bounds can be larger than these bounds, so the clip cuts off the
        // overflow.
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

    /**
     * Delegates to the four-int overload, where the wrapped drawable's bounds are computed.
     */
    @Override
    public void setBounds(@NonNull Rect bounds) {
        setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        RectF drawableRect = new RectF(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        RectF boundsRect = new RectF(left, top, right, bottom);

        Matrix matrix = new Matrix();
        // Maps the bounds into the intrinsic rectangle with one uniform scale, the smaller ratio,
        // centred, so the bounds fit inside the image.
        matrix.setRectToRect(boundsRect, drawableRect, Matrix.ScaleToFit.CENTER);

        Matrix matrixInverse = new Matrix();
        matrix.invert(matrixInverse);
        // The inverse maps the intrinsic rectangle back into bounds space, covering the bounds:
        // intrinsic 100x50 and bounds 200x200 give scale 0.25 and x offset 25, so the result is
        // (-100, 0, 300, 200).
        matrixInverse.mapRect(drawableRect);
        drawable.setBounds(Math.round(drawableRect.left), Math.round(drawableRect.top),
                Math.round(drawableRect.right), Math.round(drawableRect.bottom));

        // Stored last; draw clips to these bounds.
        super.setBounds(left, top, right, bottom);
    }
}
