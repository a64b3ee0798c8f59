/*
 * Draws the picture through two matrices combined: baseMatrix fits the drawable into the view, and
 * zoomMatrix holds the user's zoom and pan on top. fit rebuilds the base when the drawable or view
 * size changes. zoomBy and scrolling change the zoom. Every path ends in apply, which combines the
 * two matrices, pulls the picture back against the edges and sets the image matrix. While enabled,
 * touches go to the scale detector first, and reach the gesture detector only when no pinch is in
 * progress.
 */
package com.qq.ac.android.library.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture fitted to the view and, once enabled, lets the user zoom it
 * with two fingers or a double tap and move it while zoomed. Clicks and long clicks still reach
 * their listeners.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Upper bound of the total zoom relative to the fitted picture; zoomBy clamps scale into 1 to
     * 3.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Zooming and moving only work while this is true. */
    protected boolean enabled;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    /**
     * Total zoom held in zoomMatrix, kept between 1 and MAX_SCALE; at 1 scrolling does not pan.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        init();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The MATRIX scale type makes the view draw with the matrix that apply sets.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Scroll distances are the finger's movement reversed, so negating them moves
                    // the picture with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between 1 and DOUBLE_TAP_SCALE around the tap point; the factor is
                // target over current, so at scale 2.5 a double tap applies 0.4.
                zoomBy((scale > 1f ? 1f : DOUBLE_TAP_SCALE) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void enable() {
        enabled = true;
    }

    /** Back to the fitted picture, unzoomed. */
    public void reset() {
        zoomMatrix.reset();
        scale = 1f;
        apply();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can call this before field initializers run, while zoomMatrix
        // is still null, so the reset is skipped then.
        if (zoomMatrix != null) {
            zoomMatrix.reset();
            scale = 1f;
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // The gesture detector is skipped mid-pinch so a two-finger move is not also read as a
        // scroll or tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // While zoomed, the parent is asked not to intercept, so panning gestures stay in this
        // view.
        if (scale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps the rest of the gesture coming here; clicks reach listeners through
        // the gesture callbacks instead.
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps into 1 to MAX_SCALE and recomputes the factor actually applied: at scale 2.5 a
        // factor of 2 gives target 3 and an applied factor of 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        factor = target / scale;
        scale = target;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /** Fits the drawable into the view, centred, keeping its aspect ratio. */
    private void fit() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // With no drawable, an empty one or an unmeasured view, the base stays the identity
        // matrix.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps the zoomed picture over the view (or centred where it is smaller), then shows it. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = shift(rect.left, rect.right, getWidth());
            float dy = shift(rect.top, rect.bottom, getHeight());
            // The correction also goes into zoomMatrix, so the next gesture starts from the
            // corrected position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    /**
     * Offset along one axis: content no longer than the view is centred (start 10, end 110, size
     * 200 gives 40); longer content moves only to close a gap at one edge.
     */
    private static float shift(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }
}
