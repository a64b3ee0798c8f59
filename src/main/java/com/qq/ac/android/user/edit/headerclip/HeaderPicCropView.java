/*
 * Custom view for cropping an avatar: it draws a bitmap under a fixed square frame with a dimming
 * mask, border, thirds grid and corner marks, lets the user drag and pinch-zoom the image, and
 * cuts out the framed part in bitmap pixels. imageMatrix maps bitmap coordinates to view
 * coordinates, and imageRect is the bitmap's bounds mapped through it; imageRect is rebuilt after
 * every matrix change. Drags and zoom-outs are clamped against imageRect so the image keeps
 * covering the frame. Touch handling does nothing until setBitmap has run, and getCroppedBitmap
 * inverts imageMatrix to find the source pixels.
 */
package com.qq.ac.android.user.edit.headerclip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.DensityUtil;

public class HeaderPicCropView extends View {
    /**
     * Side length of each corner mark, 17 dp converted to pixels.
     */
    private static final int cornerSize = DensityUtil.dp2px(FrameworkApplication.getInstance(), 17.0f);
    private RectF cropRect;
    /**
     * Null until setBitmap; onTouchEvent uses this to ignore gestures before an image exists.
     */
    private RectF imageRect;
    private Bitmap bitmap;
    private Matrix imageMatrix;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private Paint maskPaint;
    private Paint borderPaint;
    private Paint gridPaint;
    /**
     * Set to Integer.MAX_VALUE, so zooming in has no practical limit.
     */
    private float maxScale = Integer.MAX_VALUE;
    /**
     * Recomputed in fitImageToCrop as the scale at which the image's shorter side just fills the
     * frame.
     */
    private float minScale = 1.0f;
    /**
     * True only for a gesture whose ACTION_DOWN landed inside the image; onScroll moves the image
     * only then.
     */
    private boolean dragging;
    private float centerX;

    private float centerY;

    public HeaderPicCropView(Context context) {
        this(context, null);
    }

    public HeaderPicCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderPicCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestureDetectors();
        initPaints();
        // cropRect is set in the constructor, so it exists before setBitmap or onDraw can use it.
        initCropRect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initCropRect();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once a bitmap is set, both detectors see every event, and returning true keeps the whole
        // gesture coming to this view.
        if (imageRect == null) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The detectors have already seen this event, but onScroll fires only on later
                // moves, so the flag is set in time.
                dragging = imageRect.contains(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null) {
            // The bitmap is drawn through imageMatrix, and the overlay is painted over it.
            canvas.drawBitmap(bitmap, imageMatrix, null);
        }

        if (cropRect != null) {
            drawCropOverlay(canvas);
        }
    }

    /**
     * Each new bitmap resets zoom and position to the fitted, centred state.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fitImageToCrop();
        invalidate();
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }

        // Inverting imageMatrix maps the frame from view coordinates back to bitmap pixels. For
        // example, at scale 0.5 an 800 px frame covers 1600 bitmap pixels, which exceeds 1080, so
        // the output is scaled by 0.675 to 1080 px wide; filtering is enabled only when such a
        // scale is applied.
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);

        RectF transformedRect = new RectF();
        transformedRect.set(cropRect);
        inverse.mapRect(transformedRect);

        Matrix scaleMatrix = null;
        if (transformedRect.width() > 1080) {  // 限制最大宽度
            float scale = 1080 / transformedRect.width();
            scaleMatrix = new Matrix();
            scaleMatrix.postScale(scale, scale);
        }

        return Bitmap.createBitmap(bitmap, (int) transformedRect.left, (int) transformedRect.top,
                (int) (transformedRect.right - transformedRect.left),
                (int) (transformedRect.bottom - transformedRect.top),
                scaleMatrix, scaleMatrix != null);
    }

    private void fitImageToCrop() {
        if (bitmap == null) {
            return;
        }
        // A landscape image is fitted by height, and a portrait or square one by width, so the
        // short side equals the frame side. For example, a 2000 x 1000 bitmap and an 840 px frame
        // give minScale 0.84, or 1680 x 840 on screen.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            minScale = cropRect.height() * 1.0f / (float) bitmap.getHeight();
        } else {
            minScale = cropRect.width() * 1.0f / (float) bitmap.getWidth();
        }

        imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix = new Matrix();

        imageMatrix.postScale(minScale, minScale);
        // The scaled image is centred on the frame's centre.
        float dx = centerX - bitmap.getWidth() * minScale / 2;
        float dy = centerY - bitmap.getHeight() * minScale / 2;
        imageMatrix.postTranslate(dx, dy);

        imageMatrix.mapRect(imageRect);
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        // Only uniform scaling is applied, so the x scale stands for both axes.
        return Math.abs(values[Matrix.MSCALE_X]);
    }

    private void initPaints() {
        maskPaint = new Paint();
        maskPaint.setColor(Color.BLACK);
        maskPaint.setAlpha(153); // 60% 透明度

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(DensityUtil.dp2px(2.0f));

        gridPaint = new Paint();
        gridPaint.setColor(Color.WHITE);
        gridPaint.setAlpha(127);
        gridPaint.setStrokeWidth(DensityUtil.dp2px(1.0f));
    }

    private void initCropRect() {
        // The frame is centred horizontally and sits at 87/187 of the screen height, with a side
        // of 7/9 of the screen width. On a 1080 x 1920 screen that is a centre of about (540, 893)
        // and a side of 840.
        centerX = DensityUtil.getScreenWidth() / 2;
        centerY = 87 * DensityUtil.getScreenHeight() / 187;
        int size =  DensityUtil.getScreenWidth() * 7 / 9;
        cropRect = new RectF(
                centerX - size / 2,
                centerY - size / 2,
                centerX + size / 2,
                centerY + size / 2
        );
    }

    private void initGestureDetectors() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (dragging) {
                    if (distanceX < 0) {
                        float right = cropRect.left - imageRect.left;
                        if (right < Math.abs(distanceX)) {
                            distanceX = -right;
                        }
                    }
                    if (distanceX > 0) {
                        float left = imageRect.right - cropRect.right;
                        if (left < Math.abs(distanceX)) {
                            distanceX = left;
                        }
                    }

                    if (distanceY < 0) {
                        float top = cropRect.top - imageRect.top;
                        if (top < Math.abs(distanceY)) {
                            distanceY = -top;
                        }
                    }
                    if (distanceY > 0) {
                        float bottom = imageRect.bottom - cropRect.bottom;
                        if (bottom < Math.abs(distanceY)) {
                            distanceY = bottom;
                        }
                    }

                    // mapRect changes its argument in place, so the bounds are rebuilt from the
                    // bitmap size before the new matrix is applied.
                    imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

                    imageMatrix.postTranslate(-distanceX, -distanceY);

                    imageMatrix.mapRect(imageRect);
                    invalidate();
                }
                return true;
            }
        });

        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float currentScale = getCurrentScale();
                float scale = detector.getScaleFactor();
                // Zoom-out stops at minScale. For example, at current scale 0.9 with minScale
                // 0.84, a factor of 0.9 would give 0.81, so the factor becomes 0.84 / 0.9 ≈ 0.933.
                if (currentScale * scale < minScale) {
                    scale = minScale / currentScale;
                }
                scaleImage(scale, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning false ignores a pinch whose focus lies outside the image.
                if (imageRect.contains(detector.getFocusX(), detector.getFocusY())) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Scales about the focus point; zooming in is capped at maxScale. After zooming out, the image
     * is shifted back to close any gap that opened inside the frame.
     */
    private void scaleImage(float scale, float focusX, float focusY) {
        if (scale > 1.0f) {
            float current = getCurrentScale();
            if (current * scale > maxScale) {
                scale = maxScale / getCurrentScale();
            }
        }
        imageMatrix.postScale(scale, scale, focusX, focusY);
        imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(imageRect);

        if (scale < 1.0f) {
            // A positive value means the image's left edge has moved inside the frame, so the
            // image is pushed left by that amount; the other three edges work the same way.
            float left = imageRect.left - cropRect.left;
            if (left > 0) {
                imageMatrix.postTranslate(-left, 0);
            }

            float top = imageRect.top - cropRect.top;
            if (top > 0) {
                imageMatrix.postTranslate(0, -top);
            }

            float right = cropRect.right - imageRect.right;
            if (right > 0) {
                imageMatrix.postTranslate(right, 0);
            }

            float bottom = cropRect.bottom - imageRect.bottom;
            if (bottom > 0) {
                imageMatrix.postTranslate(0, bottom);
            }
            imageRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageMatrix.mapRect(imageRect);
        }
    }

    private void drawCropOverlay(Canvas canvas) {
        // Four rectangles dim everything outside the frame: a full-width band above it, strips to
        // its left and right, and a full-width band below it.
        canvas.drawRect(new Rect(0, 0, getWidth(), (int) cropRect.top), maskPaint);
        canvas.drawRect(new Rect(0, (int) cropRect.top, (int) cropRect.left, (int) cropRect.bottom), maskPaint);
        canvas.drawRect(new Rect(0, (int) cropRect.bottom, getWidth(), getHeight()), maskPaint);
        canvas.drawRect(new Rect((int) cropRect.right, (int) cropRect.top, getWidth(), (int) cropRect.bottom), maskPaint);

        canvas.drawLine(cropRect.left, cropRect.top, cropRect.right, cropRect.top, borderPaint);
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.left, cropRect.bottom, borderPaint);
        canvas.drawLine(cropRect.left, cropRect.bottom, cropRect.right, cropRect.bottom, borderPaint);
        canvas.drawLine(cropRect.right, cropRect.top, cropRect.right, cropRect.bottom, borderPaint);


        // Two horizontal and two vertical lines split the frame into thirds.
        canvas.drawLine(
                cropRect.left,
                cropRect.top + cropRect.height() / 3,
                cropRect.right,
                cropRect.top + cropRect.height() / 3,
                gridPaint
        );
        canvas.drawLine(
                cropRect.left,
                cropRect.top + cropRect.height() * 2 / 3,
                cropRect.right,
                cropRect.top + cropRect.height() * 2 / 3,
                gridPaint
        );
        canvas.drawLine(
                cropRect.left + cropRect.width() / 3,
                cropRect.top,
                cropRect.left + cropRect.width() / 3,
                cropRect.bottom,
                gridPaint
        );
        canvas.drawLine(
                cropRect.left + cropRect.width() * 2 / 3,
                cropRect.top,
                cropRect.left + cropRect.width() * 2 / 3,
                cropRect.bottom,
                gridPaint
        );

        // A quarter of each corner mark sticks out past the frame edge and the rest lies inside.
        // For example, cornerSize 52 gives an offset of 13 and a margin of 39.
        int cornerOffset = cornerSize / 4;
        int margin = cornerSize - cornerOffset;
        Drawable drawable = getResources().getDrawable(AppResources.DrawableIds.cut_top_left);
        drawable.setBounds((int) cropRect.left - cornerOffset, (int) cropRect.top - cornerOffset,
                (int) cropRect.left + margin, (int) cropRect.top + margin);
        drawable.draw(canvas);

        drawable = getResources().getDrawable(AppResources.DrawableIds.cut_bottom_left);
        drawable.setBounds((int) cropRect.left - cornerOffset, (int) cropRect.bottom - margin,
                (int) cropRect.left + margin, (int) cropRect.bottom + cornerOffset);
        drawable.draw(canvas);

        drawable = getResources().getDrawable(AppResources.DrawableIds.cut_top_right);
        drawable.setBounds((int) cropRect.right - margin, (int) cropRect.top - cornerOffset,
                (int) cropRect.right + cornerOffset, (int) cropRect.top + margin);
        drawable.draw(canvas);

        drawable = getResources().getDrawable(AppResources.DrawableIds.cut_bottom_right);
        drawable.setBounds((int) cropRect.right - margin, (int) cropRect.bottom - margin,
                (int) cropRect.right + cornerOffset, (int) cropRect.bottom + cornerOffset);
        drawable.draw(canvas);
    }
}
