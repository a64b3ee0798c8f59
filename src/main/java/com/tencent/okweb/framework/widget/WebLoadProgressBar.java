/*
 * A view that draws page-load progress by filling a fraction of its measured width with a solid
 * colour. Progress is an integer from 0 to mMax, 10000 by default. setProgress(int) sets the drawn
 * fraction at once, while setProgress(int, int) animates it through the VISUAL_PROGRESS property.
 * When the animated fraction reaches 1, the bar fades out over 200 ms and then sets itself GONE.
 * finish() hides a full bar directly unless a fade has started and not yet ended.
 */
package com.tencent.okweb.framework.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.tencent.okweb.utils.OkWebLog;

public class WebLoadProgressBar extends View {
    private Paint mPaint;
    private final static String TAG = "WebLoadProgressBar";
    private int mHeight;
    private int mWidth;


    // 进度条最大值
    private int mMax = 10000;
    private static final int MAX_LEVEL = 10000;

    // 进度条当前进度
    private int mProgress;
    /**
     * Fraction of the width to fill, from 0 to 1, read by onDraw; set directly by setProgress(int)
     * or frame by frame by the animator.
     */
    private float mVisualProgress;
    private Rect mRect = new Rect();

    /**
     * Animator property over mVisualProgress; each frame goes through setVisualProgress, which
     * redraws and checks for completion.
     */
    private final FloatProperty<WebLoadProgressBar> VISUAL_PROGRESS
                = new FloatProperty<WebLoadProgressBar>("visual_progress") {
        @Override
        public Float get(WebLoadProgressBar object) {
            return object.mVisualProgress;
        }

        @Override
        public void setValue(WebLoadProgressBar object, float value) {
            object.setVisualProgress(value);
            object.mVisualProgress = value;
        }
    };
    /**
     * False from fade start to fade end, so finish() does not hide the bar while the fade is still
     * playing.
     */
    private boolean isAnimEnd = true;
    private ObjectAnimator mProgressAnimator;

    @SuppressWarnings("unused")
    public WebLoadProgressBar(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public WebLoadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebLoadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        mPaint = new Paint();
        mPaint.setColor(Color.rgb(0x05, 0xD3, 0x80));
        mPaint.setStyle(Paint.Style.FILL);
        // Transparent background, so only the filled part is visible.
        setBackgroundColor(Color.argb(0, 0, 0, 0));
    }


    /**
     * Builds a 200 ms accelerating fade from opaque to transparent whose end listener marks the
     * fade done and sets the view GONE.
     */
    private ObjectAnimator createAlphaAnimation() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
        alpha.setDuration(200);
        alpha.setInterpolator(new AccelerateInterpolator());
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimEnd = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimEnd = true;
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return alpha;
    }

    /**
     * Animates from the current fraction to progress/mMax, cancelling any unfinished progress
     * animation first so two animators do not fight. With mMax 10000 and progress 2500 the target
     * is 0.25; an mMax of 0 targets 0.
     */
    private void doRefreshProgress(int progress, int animationDuration) {
        float scale = mMax > 0 ? (float) progress / (float) mMax : 0;

        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, VISUAL_PROGRESS, scale);
        mProgressAnimator = animator;

        animator.setDuration(animationDuration);
        animator.start();
    }

    private int constrain(int amount, int low, int high) {
        return amount < low ? low : (amount > high ? high : amount);
    }

    /**
     * 设置进度条当前的进度值
     *
     * @param progress int : 进度值
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 12000 with mMax 10000 becomes 10000; an unchanged
        // value returns without a redraw.
        progress = constrain(progress, 0, mMax);
        if (progress == mProgress) {
            return;
        }

        mProgress = progress;
        // This path does not go through setVisualProgress, so reaching full width here starts no
        // fade.
        mVisualProgress = (float) progress / (float) mMax;
        invalidate();
    }

    public void setProgressBarColor(int color) {
        if(mPaint == null) {
            return;
        }
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * The stored progress updates at once, while the drawn fraction catches up over
     * animationDuration ms.
     */
    public void setProgress(int progress, int animationDuration) {
        progress = constrain(progress, 0, mMax);
        if (progress == mProgress) {
            return;
        }

        mProgress = progress;

        doRefreshProgress(mProgress, animationDuration);
        invalidate();
    }


    public int getMax() {
        return mMax;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * A negative maximum becomes 0; the stored progress is not rescaled.
     */
    public void setMax(int max) {
        if (max < 0) {
            max = 0;
        }
        if (max != mMax) {
            mMax = max;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filled width is truncated to whole pixels, so 0.255 of 400 px draws 102 px.
        mRect.set(0, 0, (int)(mVisualProgress * mWidth), mHeight);
        canvas.drawRect(mRect, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // These cached sizes drive onDraw; before the first measure they are 0, so nothing is
        // drawn.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    /**
     * Property type that lets the animator set a float: set unboxes the Float and passes it to
     * setValue.
     */
    public abstract class FloatProperty<T> extends Property<T, Float> {
        public FloatProperty(String name) {
            super(Float.class, name);
        }

        public abstract void setValue(T object, float value);

        @Override
        final public void set(T object, Float value) {
            setValue(object, value);
        }
    }

    /**
     * A fade starts whenever a set lands within 1e-6 of 1, which is the animator's final frame
     * when the target is full.
     */
    private void setVisualProgress(float level) {
        mVisualProgress = level;
        invalidate();
        float f = Math.abs(1.0f - mVisualProgress);
        if (f < 0.000001f) {
            OkWebLog.i(TAG, "setVisualProgress: end, start end anim");
            ObjectAnimator alphaAnim = createAlphaAnimation();
            alphaAnim.start();
        }
    }

    /**
     * Does nothing unless the bar is full; then it hides at once when no fade is in progress, and
     * otherwise leaves the hiding to the fade's end.
     */
    public void finish() {
        float f = Math.abs(1.0f - mVisualProgress);
        if ( f < 0.000001f) {
            OkWebLog.i(TAG, "finish: end");
            if (isAnimEnd) {
                setVisibility(GONE);
            }
        }
    }
}
