/*
 * Shows a bitmap behind a fixed square crop frame, lets the user pan it with one finger and
 * pinch-zoom it, and cuts out the part that lies under the frame. setBitmap() calls fitBitmap(),
 * which builds the shared matrix and displayRect; the gesture listeners, onDraw() and
 * getCroppedBitmap() all read or update that same matrix, and displayRect is recomputed from it
 * after each change. initCropRect() derives the frame from the screen size, both at construction
 * and on every size change. Panning and zooming out are clamped against the frame edges so the
 * image keeps covering the frame.
 */
package com.qq.ac.android.usercard.view.edit.headerclip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.ScreenUtils;

import app.resource4.CardGameResources;

import org.jetbrains.annotations.Nullable;

public class HeaderPicCropView extends View {
    /**
     * Corner-mark size in pixels, converted once from 17 dp when the class loads, using the
     * application instance rather than this view's context; drawCropOverlay() splits it into an
     * outside radius and an inside length.
     */
    private static final int cropPadding = ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(), 17.0F);
    /**
     * Square crop frame in view coordinates, rebuilt by initCropRect(); it stays put while the
     * image moves under it.
     */
    private RectF cropRect;
    /**
     * Bitmap bounds mapped through matrix, i.e. where the image currently lies on screen; it is
     * null until a bitmap is fitted, and while it is null, touch drags and pinches are ignored.
     */
    private RectF displayRect;
    /**
     * Bitmap-to-view transform holding only uniform scale and translation; it is created in
     * fitBitmap(), so it stays null until setBitmap() is first called with a non-null bitmap.
     */
    private Matrix matrix;
    /**
     * Centre of the crop frame, which fitBitmap() also uses to centre the image.
     */
    private float centerX;
    private float centerY;
    /**
     * Upper zoom limit, set to Integer.MAX_VALUE as a float, so zooming in is in effect unbounded.
     */
    private float maxScale = 2147483647.0F;
    /**
     * Lower zoom limit; fitBitmap() replaces it with the scale at which the bitmap's shorter side
     * just fills the frame.
     */
    private float minScale = 1.0F;
    private Paint shadowPaint;
    private Paint borderPaint;
    private Paint gridPaint;
    private Bitmap bitmap;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * True between a down event that lands on the image and the next up event; onScroll() ignores
     * movement while it is false.
     */
    private boolean dragging;

    public HeaderPicCropView(Context context) {
        this(context, null);
    }

    public HeaderPicCropView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderPicCropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initGestureDetectors();
        this.initPaints();
        // Building the frame here means cropRect and the centre already exist when setBitmap()
        // runs fitBitmap().
        this.initCropRect();
    }

    private void initGestureDetectors() {
        this.gestureDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragging) {
                    return true;
                }
                // Limit the movement so the image always covers the crop rectangle
                float overSize;
                // distanceX and distanceY are the previous position minus the current one, so a
                // finger moving right gives a negative value, and postTranslate(-distanceX) moves
                // the image with the finger. Each branch trims the step to the room left between
                // an image edge and the matching frame edge. Example: frame left 100, image left
                // 70 and distanceX -50 give overSize 30, so the step becomes -30 and the image's
                // left edge stops at 100.
                if (distanceX < 0.0F) {
                    overSize = cropRect.left - displayRect.left;
                    if (overSize < Math.abs(distanceX)) {
                        distanceX = -overSize;
                    }
                }

                if (distanceX > 0.0F) {
                    overSize = displayRect.right - cropRect.right;
                    if (overSize < Math.abs(distanceX)) {
                        distanceX = overSize;
                    }
                }

                if (distanceY < 0.0F) {
                    overSize = cropRect.top - displayRect.top;
                    if (overSize < Math.abs(distanceY)) {
                        distanceY = -overSize;
                    }
                }

                if (distanceY > 0.0F) {
                    overSize = displayRect.bottom - cropRect.bottom;
                    if (overSize < Math.abs(distanceY)) {
                        distanceY = overSize;
                    }
                }

                // displayRect is rebuilt by mapping the raw bitmap bounds through the updated
                // matrix rather than offset in place, so it reflects scale and translation
                // together.
                displayRect = new RectF(0.0F, 0.0F, (float)HeaderPicCropView.this.bitmap.getWidth(), (float)HeaderPicCropView.this.bitmap.getHeight());
                HeaderPicCropView.this.matrix.postTranslate(-distanceX, -distanceY);
                HeaderPicCropView.this.matrix.mapRect(displayRect);
                HeaderPicCropView.this.invalidate();
                return true;
            }
        });
        this.scaleDetector = new ScaleGestureDetector(this.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float currentScale = HeaderPicCropView.this.getCurrentScale();
                float scaleFactor = detector.getScaleFactor();
                // Never shrink the image below the scale that fills the crop rectangle
                if (currentScale * scaleFactor < HeaderPicCropView.this.minScale) {
                    // Example: current scale 1.5, minScale 1.2 and a pinch factor of 0.5 would
                    // give 0.75, so the factor becomes 0.8 and the result lands exactly on 1.2.
                    scaleFactor = HeaderPicCropView.this.minScale / currentScale;
                }

                HeaderPicCropView.this.scaleAt(scaleFactor, detector.getFocusX(), detector.getFocusY());
                HeaderPicCropView.this.invalidate();
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // A pinch is taken only when its focal point starts on the image; returning false
                // makes the detector skip onScale() for the rest of that gesture.
                return HeaderPicCropView.this.displayRect != null && HeaderPicCropView.this.displayRect.contains(detector.getFocusX(), detector.getFocusY());
            }
        });
    }

    /**
     * Returns a new bitmap holding the frame's contents, or null when no bitmap is set. The frame
     * is inverse-mapped into bitmap pixels, and its float edges are truncated to ints for
     * Bitmap.createBitmap.
     */
    public Bitmap getCroppedBitmap() {
        if (this.bitmap == null) {
            return null;
        } else {
            // Map the crop rectangle back into bitmap coordinates
            Matrix inverseMatrix = new Matrix();
            this.matrix.invert(inverseMatrix);
            RectF mappedCropRect = new RectF();
            mappedCropRect.set(this.cropRect);
            inverseMatrix.mapRect(mappedCropRect);
            Matrix scaleMatrix = null;
            Bitmap source = this.bitmap;
            // Downscale the result to at most 1080 pixels wide
            if (mappedCropRect.width() > 1080.0F) {
                // Example: a frame covering 2160 bitmap pixels gives scale 0.5 and a result 1080
                // wide; the height shrinks by the same factor, and filtering is requested only
                // when a scale matrix is passed.
                float scale = 1080.0F / mappedCropRect.width();
                scaleMatrix = new Matrix();
                scaleMatrix.postScale(scale, scale);
            }

            return Bitmap.createBitmap(source, (int)mappedCropRect.left, (int)mappedCropRect.top, (int)(mappedCropRect.right - mappedCropRect.left), (int)(mappedCropRect.bottom - mappedCropRect.top), scaleMatrix, scaleMatrix != null);
        }
    }

    /**
     * Reads the X-scale entry of the matrix; because only uniform scales and translations are
     * applied to it, this equals the zoom relative to the raw bitmap.
     */
    private float getCurrentScale() {
        float[] values = new float[9];
        this.matrix.getValues(values);
        return Math.abs(values[0]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is drawn first so the overlay's shadow and frame lie on top of it.
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, this.matrix, null);
        }

        if (this.cropRect != null) {
            this.drawCropOverlay(canvas);
        }

    }

    // Dims the area outside the crop rectangle, then draws its border, a 3x3 grid and corner marks
    private void drawCropOverlay(Canvas canvas) {
        // The four shadow bands tile the view around the frame: full-width strips above and below
        // it, and side strips only between its top and bottom, so no area is darkened twice.
        canvas.drawRect(new Rect(0, 0, this.getWidth(), (int)this.cropRect.top), this.shadowPaint);
        canvas.drawRect(new Rect(0, (int)this.cropRect.top, (int)this.cropRect.left, (int)this.cropRect.bottom), this.shadowPaint);
        canvas.drawRect(new Rect(0, (int)this.cropRect.bottom, this.getWidth(), this.getHeight()), this.shadowPaint);
        canvas.drawRect(new Rect((int)this.cropRect.right, (int)this.cropRect.top, this.getWidth(), (int)this.cropRect.bottom), this.shadowPaint);
        canvas.drawLine(this.cropRect.left, this.cropRect.top, this.cropRect.right, this.cropRect.top, this.borderPaint);
        canvas.drawLine(this.cropRect.left, this.cropRect.top, this.cropRect.left, this.cropRect.bottom, this.borderPaint);
        canvas.drawLine(this.cropRect.left, this.cropRect.bottom, this.cropRect.right, this.cropRect.bottom, this.borderPaint);
        canvas.drawLine(this.cropRect.right, this.cropRect.top, this.cropRect.right, this.cropRect.bottom, this.borderPaint);
        // Grid lines sit at one and two thirds of the frame's height and width.
        canvas.drawLine(this.cropRect.left, this.cropRect.top + this.cropRect.height() / 3.0F, this.cropRect.right, this.cropRect.top + this.cropRect.height() / 3.0F, this.gridPaint);
        canvas.drawLine(this.cropRect.left, this.cropRect.top + this.cropRect.height() / 3.0F * 2.0F, this.cropRect.right, this.cropRect.top + this.cropRect.height() / 3.0F * 2.0F, this.gridPaint);
        canvas.drawLine(this.cropRect.left + this.cropRect.width() / 3.0F, this.cropRect.top, this.cropRect.left + this.cropRect.width() / 3.0F, this.cropRect.bottom, this.gridPaint);
        canvas.drawLine(this.cropRect.left + this.cropRect.width() / 3.0F * 2.0F, this.cropRect.top, this.cropRect.left + this.cropRect.width() / 3.0F * 2.0F, this.cropRect.bottom, this.gridPaint);
        // Each corner drawable covers a cropPadding-sized square that straddles the frame corner,
        // radius pixels outside and length pixels inside. Example: with cropPadding 51 px, radius
        // is 12 and length 39.
        int radius = cropPadding / 4;
        int length = cropPadding - radius;
        // The corner drawables are loaded from resources again on every draw.
        Drawable drawable = this.getResources().getDrawable(CardGameResources.cut_top_left);
        drawable.setBounds((int)this.cropRect.left - radius, (int)this.cropRect.top - radius, (int)this.cropRect.left + length, (int)this.cropRect.top + length);
        drawable.draw(canvas);
        drawable = this.getResources().getDrawable(CardGameResources.cut_bottom_left);
        drawable.setBounds((int)this.cropRect.left - radius, (int)this.cropRect.bottom - length, (int)this.cropRect.left + length, (int)this.cropRect.bottom + radius);
        drawable.draw(canvas);
        drawable = this.getResources().getDrawable(CardGameResources.cut_top_right);
        drawable.setBounds((int)this.cropRect.right - length, (int)this.cropRect.top - radius, (int)this.cropRect.right + radius, (int)this.cropRect.top + length);
        drawable.draw(canvas);
        drawable = this.getResources().getDrawable(CardGameResources.cut_bottom_right);
        drawable.setBounds((int)this.cropRect.right - length, (int)this.cropRect.bottom - length, (int)this.cropRect.right + radius, (int)this.cropRect.bottom + radius);
        drawable.draw(canvas);
    }

    private void initPaints() {
        // The shadow is opaque black lowered to alpha 153 of 255; the border is white and 2 dp
        // wide; the grid is white at alpha 127 and 1 dp wide.
        this.shadowPaint = new Paint();
        this.shadowPaint.setColor(-16777216);
        this.shadowPaint.setAlpha(153);
        this.borderPaint = new Paint();
        this.borderPaint.setColor(-1);
        this.borderPaint.setStrokeWidth(ScreenUtils.dpToPx(2.0F));
        this.gridPaint = new Paint();
        this.gridPaint.setColor(-1);
        this.gridPaint.setAlpha(127);
        this.gridPaint.setStrokeWidth(ScreenUtils.dpToPx(1.0F));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The frame is rebuilt from the screen size, not from w and h, and the current matrix is
        // left unchanged.
        this.initCropRect();
    }

    private void initCropRect() {
        // The frame is a square 7/9 of the screen width, centred horizontally and placed at 87/187
        // of the screen height, using integer arithmetic. Example: a 1080×2340 screen gives centre
        // (540, 1088) and size 840, so the frame spans x 120–960 and y 668–1508.
        this.centerX = (float)(ScreenUtils.getScreenWidth() / 2);
        this.centerY = (float)(ScreenUtils.getScreenHeight() * 87 / 187);
        int size = ScreenUtils.getScreenWidth() * 7 / 9;
        this.cropRect = new RectF(this.centerX - (float)(size / 2), this.centerY - (float)(size / 2), this.centerX + (float)(size / 2), this.centerY + (float)(size / 2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before dragging is updated, and returning true keeps the
        // rest of the gesture coming to this view. Actions 0 and 1 are ACTION_DOWN and ACTION_UP;
        // a down starts a drag only if it lands inside the image.
        this.scaleDetector.onTouchEvent(event);
        this.gestureDetector.onTouchEvent(event);
        switch(event.getAction()) {
            case 0:
                this.dragging = this.displayRect != null && this.displayRect.contains(event.getX(), event.getY());
                break;
            case 1:
                this.dragging = false;
        }

        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        // Every new bitmap resets zoom and position through fitBitmap(); a null bitmap skips
        // fitting.
        this.bitmap = bitmap;
        this.fitBitmap();
        this.invalidate();
    }

    // Scales the bitmap so its shorter side fills the crop rectangle and centers it
    private void fitBitmap() {
        if (this.bitmap != null) {
            if (this.bitmap.getWidth() > this.bitmap.getHeight()) {
                // Example: a 2000×1000 bitmap with an 840 frame gives minScale 0.84 and an
                // 1680×840 image, and dx = 540 − 840 = −300, so it overhangs the frame equally on
                // both sides. A square bitmap takes the width branch, which yields the same value.
                this.minScale = this.cropRect.height() * 1.0F / (float)this.bitmap.getHeight();
            } else {
                this.minScale = this.cropRect.width() * 1.0F / (float)this.bitmap.getWidth();
            }

            this.displayRect = new RectF(0.0F, 0.0F, (float)this.bitmap.getWidth(), (float)this.bitmap.getHeight());
            // A fresh matrix discards any earlier pan and zoom; the scale is applied before the
            // translation, so dx and dy are in view pixels.
            this.matrix = new Matrix();
            this.matrix.postScale(this.minScale, this.minScale);
            float dx = this.centerX - (float)this.bitmap.getWidth() * this.minScale / 2.0F;
            float dy = this.centerY - (float)this.bitmap.getHeight() * this.minScale / 2.0F;
            this.matrix.postTranslate(dx, dy);
            this.matrix.mapRect(this.displayRect);
        }
    }

    private void scaleAt(float scale, float px, float py) {
        // Scales around the pinch focus; zooming in is capped at maxScale, and zooming out is
        // followed by edge corrections.
        if (scale > 1.0F) {
            float currentScale = this.getCurrentScale();
            if (currentScale * scale > this.maxScale) {
                scale = this.maxScale / this.getCurrentScale();
            }
        }

        this.matrix.postScale(scale, scale, px, py);
        this.displayRect = new RectF(0.0F, 0.0F, (float)this.bitmap.getWidth(), (float)this.bitmap.getHeight());
        this.matrix.mapRect(this.displayRect);
        // When shrinking, move the image back so no gap opens inside the crop rectangle
        if (scale < 1.0F) {
            // Example: if after shrinking the image's left edge sits at 130 while the frame's left
            // edge is at 120, the image moves left by 10. Left and top are checked before right
            // and bottom.
            float overSize = this.displayRect.left - this.cropRect.left;
            if (overSize > 0.0F) {
                this.matrix.postTranslate(-overSize, 0.0F);
            }

            overSize = this.displayRect.top - this.cropRect.top;
            if (overSize > 0.0F) {
                this.matrix.postTranslate(0.0F, -overSize);
            }

            overSize = this.cropRect.right - this.displayRect.right;
            if (overSize > 0.0F) {
                this.matrix.postTranslate(overSize, 0.0F);
            }

            overSize = this.cropRect.bottom - this.displayRect.bottom;
            if (overSize > 0.0F) {
                this.matrix.postTranslate(0.0F, overSize);
            }

            // Mapped again so displayRect includes the edge corrections just applied.
            this.displayRect = new RectF(0.0F, 0.0F, (float)this.bitmap.getWidth(), (float)this.bitmap.getHeight());
            this.matrix.mapRect(this.displayRect);
        }

    }
}
