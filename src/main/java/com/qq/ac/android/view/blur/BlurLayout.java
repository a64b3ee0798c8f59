package com.qq.ac.android.view.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A frame that shows, as its background, a blurred copy of what its parent draws behind it
 * (made smaller, blurred with BlurKit, drawn back at full size, with rounded corners when a
 * radius is set). startBlur/start keep the copy up to date before the frames that the page
 * draws until stop; invalidateBlur, updateBlur and resetBlur make a fresh copy at once. With size
 * monitoring on (the default), a new size makes a new copy.
 */
public class BlurLayout extends FrameLayout {
    private static final float DOWNSCALE = 0.12f;
    private static final int BLUR_RADIUS = 12;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;
    private boolean monitorSizeChange = true;
    private boolean running;
    private boolean drawingSnapshot;
    private Bitmap blurred;
    private boolean redrawQueued;

    // The invalidate asks for one more frame; that frame makes no new copy, so the frames end.
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        if (running && isShown() && !redrawQueued) {
            redrawQueued = true;
            invalidateBlur();
        } else {
            redrawQueued = false;
        }
        return true;
    };

    public BlurLayout(Context context) {
        this(context, null);
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BlurKit.init(context);
        setWillNotDraw(false);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        setCornerRadius((float) radius);
    }

    public void setMonitorSizeChange(boolean monitor) {
        monitorSizeChange = monitor;
    }

    public void startBlur() {
        if (!running) {
            running = true;
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
        invalidateBlur();
    }

    public void start() {
        startBlur();
    }

    /** Stops the updates before each frame; the last copy stays. */
    public void stop() {
        running = false;
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    public void invalidateBlur() {
        makeBlur();
        invalidate();
    }

    public void updateBlur() {
        invalidateBlur();
    }

    public void resetBlur() {
        blurred = null;
        invalidateBlur();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (monitorSizeChange) {
            invalidateBlur();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private void makeBlur() {
        if (drawingSnapshot || !(getParent() instanceof View)) {
            return;
        }
        View parent = (View) getParent();
        int width = Math.max(1, (int) (getWidth() * DOWNSCALE));
        int height = Math.max(1, (int) (getHeight() * DOWNSCALE));
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        canvas.scale(DOWNSCALE, DOWNSCALE);
        canvas.translate(-getLeft(), -getTop());
        drawingSnapshot = true;
        try {
            parent.draw(canvas);
        } finally {
            drawingSnapshot = false;
        }
        blurred = BlurKit.getInstance().blur(snapshot, BLUR_RADIUS);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawingSnapshot) {
            // This view is left out of the copy of what lies behind it.
            return;
        }
        if (blurred != null) {
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.save();
            if (cornerRadius > 0) {
                clipPath.reset();
                clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
                canvas.clipPath(clipPath);
            }
            canvas.drawBitmap(blurred, null, bounds, paint);
            canvas.restore();
        }
        super.draw(canvas);
    }
}
