/*
 * Draws an 80 dp square press-and-progress indicator into an offscreen bitmap, then cuts it to the
 * shape of a mask drawable before copying it to the screen. Two animation entry points feed a 0–1
 * progress value through a ValueAnimator. onDraw turns that value into either a rising fill or a
 * clockwise wedge. Touch events override the animation with a solid selected or unselected colour
 * and report the release to an ActionUpListener. The constructors must run initPaints before the
 * first draw, because onDraw uses every paint and the mask bitmap.
 */
package com.qq.ac.android.live.gift.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.qq.ac.android.live.R;
import com.tencent.falco.utils.UIUtil;

public class RoundColorProgressView extends View {
    /**
     * Side length in pixels, set by each constructor from 80 dp. onMeasure uses it for both width
     * and height.
     */
    public int defaultSize;

    public ValueAnimator animator;

    /**
     * Fraction from 0 to 1, written only by the animators' update listeners and read by onDraw
     * while in STATE_DRAWING.
     */
    public float progress = 0F;
    public int firstColor = 0xFFFFEC0E;
    public int secondColor = 0xFFFFF9B9;
    public int maskColor = 0x80FFFFFF;

    public Paint unpressedPaint, pressedPaint, fillPaint;
    public Paint maskPaint;
    public Paint bitmapPaint = new Paint();
    public Paint clearPaint;
    public Bitmap maskBitmap;
    public Bitmap progressBitmap;
    public Canvas bitmapCanvas;
    public int width, height;
    /**
     * Chooses the branch onDraw paints. Animation starts set STATE_DRAWING, while touch-down and
     * release set STATE_SELECTED and STATE_UNSELECTED.
     */
    public int state = 1001;
    private static final int STATE_UNSELECTED = 1001;
    private static final int STATE_SELECTED = 1002;
    private static final int STATE_DRAWING = 1003;

    public int mode = 1; //1:线性 2:圆形
    public ActionUpListener listener;

    public void setActionUpListener(ActionUpListener listener) {
        this.listener = listener;
    }

    /**
     * Sweeps a translucent wedge clockwise from twelve o'clock. If either bound is outside 0–1,
     * both are replaced, so (0.5, 1.2) becomes a full 0→1 sweep.
     */
    public void startCircleAnimation(float start, float end, long durationMs) {
        if (start < 0 || start > 1 || end < 0 || end > 1) {
            start = 0f;
            end = 1f;
        }
        // Ending a running animator jumps it to its final value and fires its update listener once
        // more, so the old animation stops writing progress before the new one starts.
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
        state = STATE_DRAWING;
        mode = 2;
        animator = ValueAnimator.ofFloat(start, end).setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Fills the square from the bottom up, with the same bound replacement and ending of any
     * running animator as the circle variant.
     */
    public void startLinearAnimation(float start, float end, long durationMs) {
        if (start < 0 || start > 1 || end < 0 || end > 1) {
            start = 0f;
            end = 1f;
        }
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
        state = STATE_DRAWING;
        mode = 1;
        animator = ValueAnimator.ofFloat(start, end).setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Returns null if loading the drawable throws OutOfMemoryError.
     */
    public final Bitmap loadMaskBitmap() {
        Bitmap bitmap = null;
        try {
            BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.comb_gift_select_mask);
            bitmap = bd.getBitmap();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * maskPaint is built only once. DST_IN keeps already drawn pixels only where the mask is
     * opaque, which trims the progress image to the mask outline. The other paints are rebuilt on
     * every call.
     */
    public final void initPaints() {
        maskBitmap = loadMaskBitmap();
        if(maskPaint == null) {
            maskPaint = new Paint();
            maskPaint.setFilterBitmap(false);
            maskPaint.setAntiAlias(true);
            PorterDuffXfermode xfermode =
                    new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            maskPaint.setXfermode(xfermode);
        }

        unpressedPaint = new Paint();
        unpressedPaint.setColor(firstColor);
        unpressedPaint.setAntiAlias(true);

        pressedPaint = new Paint();
        pressedPaint.setColor(secondColor);
        pressedPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(maskColor);
        fillPaint.setAntiAlias(true);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    }


    public Bitmap getDefaultIcon() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.comb_gift_select_mask);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is unknown in the constructor, so it is read at draw time and cached once both
        // values are non-zero.
        if (height == 0 || width == 0) {
            height = getHeight();
            width = getWidth();
        }
        // The offscreen bitmap is allocated once, at the first non-zero size, and reused every
        // frame.
        if (progressBitmap == null) {
            if (width == 0) {
                return;
            }
            if (height == 0) {
                return;
            }
            progressBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(progressBitmap);
        }
        // Clearing and then filling opaque white means any area left unpainted, such as the space
        // above the linear fill, shows white before masking.
        bitmapCanvas.drawPaint(clearPaint);
        bitmapCanvas.drawARGB(255, 255, 255, 255);

        switch (state) {
            case STATE_UNSELECTED:
                bitmapCanvas.drawRect(0, 0, width, height, unpressedPaint);
                break;
            case STATE_SELECTED:
                bitmapCanvas.drawRect(0, 0, width, height, pressedPaint);
                break;
            case STATE_DRAWING:
                if (mode == 1) {
                    // Example: with height 80 and progress 0.25, the rectangle spans y 60 to 80,
                    // so the bottom quarter is filled.
                    bitmapCanvas.drawRect(0, height * (1 - progress), width, height, unpressedPaint);
                } else if (mode == 2) {
                    // The whole square gets the base colour. A wedge in the translucent fillPaint
                    // then runs from the centre through top-centre, clockwise by progress × 360°.
                    // Each branch below handles the square edge that the wedge's ending ray hits.
                    bitmapCanvas.drawRect(0, 0, width, height, unpressedPaint);
                    Path path = new Path();
                    path.moveTo(width / 2, height / 2);
                    // Below 45° the ray meets the top edge right of centre at x = w/2 +
                    // tan(angle)·h/2. For an 80 × 80 view at progress 0.1 the angle is 36°, tan ≈
                    // 0.727, and x ≈ 69.
                    if (progress < 0.125) {
                        path.lineTo(width / 2, 0);
                        path.lineTo(width / 2 + (float) Math.tan(Math.toRadians(progress * 360)) * height / 2, 0);
                        path.close();
                        bitmapCanvas.drawPath(path, fillPaint);

                    } else if (progress < 0.375) {
                        // From 45° to 135° the path turns the top-right corner and ends on the
                        // right edge at y = h/2 + tan(angle − 90°)·w/2. At progress 0.25 that
                        // gives y = h/2.
                        path.lineTo(width / 2, 0);
                        path.lineTo(width, 0);
                        path.lineTo(width, height / 2 + (float) Math.tan(Math.toRadians(progress * 360 - 90)) * width / 2);
                        path.close();
                        bitmapCanvas.drawPath(path, fillPaint);


                    } else if (progress < 0.625) {
                        // From 135° to 225° the ray ends on the bottom edge. tan(180° − angle)
                        // turns negative past 180°, which moves x left of centre; progress 0.6
                        // gives x = w/2 − tan 36°·h/2.
                        path.lineTo(width / 2, 0);
                        path.lineTo(width, 0);
                        path.lineTo(width, height);
                        path.lineTo(width / 2 + (float) Math.tan(Math.toRadians(180 - progress * 360)) * height / 2, height);
                        path.close();
                        bitmapCanvas.drawPath(path, fillPaint);

                    } else if (progress < 0.875) {
                        // From 225° to 315° the ray ends on the left edge. At progress 0.75,
                        // tan(0) puts it at y = h/2.
                        path.lineTo(width / 2, 0);
                        path.lineTo(width, 0);
                        path.lineTo(width, height);
                        path.lineTo(0, height);
                        path.lineTo(0, height / 2 + (float) Math.tan(Math.toRadians(270 - progress * 360)) * width / 2);
                        path.close();
                        bitmapCanvas.drawPath(path, fillPaint);

                    } else if (progress <= 1) {
                        // The last octant returns to the top edge left of centre. At progress 1,
                        // tan(0) closes the wedge at top-centre and covers the whole square.
                        path.lineTo(width / 2, 0);
                        path.lineTo(width, 0);
                        path.lineTo(width, height);
                        path.lineTo(0, height);
                        path.lineTo(0, 0);
                        path.lineTo(width / 2 + (float) Math.tan(Math.toRadians(progress * 360 - 360)) * height / 2, 0);
                        path.close();
                        bitmapCanvas.drawPath(path, fillPaint);
                    }
                }
                break;
            default:
                break;
        }

        // The mask is applied last so that both the coloured areas and the white background are
        // cut to its shape.
        bitmapCanvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        canvas.drawBitmap(progressBitmap, 0, 0, bitmapPaint);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored, so the view is always a defaultSize square whatever the
        // parent allows.
        setMeasuredDimension(defaultSize, defaultSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pressing stops any animation and shows the selected colour. Returning true
                // claims the gesture, so the later UP or CANCEL event arrives here.
                if (animator != null && animator.isStarted()) {
                    animator.end();
                }
                if (state != STATE_SELECTED) {
                    state = STATE_SELECTED;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like a release, so the listener is notified even when the gesture
            // is taken away.
            case MotionEvent.ACTION_CANCEL:
                if (animator != null && animator.isStarted()) {
                    animator.end();
                }
                if (state != STATE_UNSELECTED) {
                    state = STATE_UNSELECTED;
                    invalidate();
                }
                if (listener != null) {
                    listener.onActionUp();
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Each constructor sets the size and builds the paints, because onDraw dereferences them
     * without checks.
     */
    public RoundColorProgressView(Context context) {
        super(context);
        defaultSize = UIUtil.dp2px(getContext(), 80.0F);
        initPaints();
    }

    public RoundColorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultSize = UIUtil.dp2px(getContext(), 80.0F);
        initPaints();
    }

    public RoundColorProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultSize = UIUtil.dp2px(getContext(), 80.0F);
        initPaints();
    }

    public interface ActionUpListener {
        void onActionUp();
    }
}
