package com.qq.ac.android.view.preimageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture preview that grows out of its thumbnail's place on the screen (transformIn) and
 * shrinks back into it (transformOut). It shows the thumbnail bitmap until the full picture
 * arrives.
 */
public class SmoothImageView extends AppCompatImageView {

    public enum Status {
        STATE_IN,
        STATE_OUT
    }

    public interface TransformListener {
        void onTransformCompleted(Status status);
    }

    /** The same listener under the name the preview fragments use. */
    public interface OnTransformListener extends TransformListener {
    }

    /** Hears the backdrop's opacity (0 to 255) while the picture moves. */
    public interface AlphaChangeListener {
        default void onAlphaChange(int alpha) {
        }
    }

    public interface OnAlphaChangeListener extends AlphaChangeListener {
    }

    private static int duration = 300;

    private final Rect thumbRect = new Rect();
    private boolean hasThumbRect;
    private boolean hasSrcBitmap;
    private AlphaChangeListener alphaChangeListener;
    private TransformListener transformOutListener;
    private ValueAnimator animator;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDuration(int duration) {
        SmoothImageView.duration = duration;
    }

    /** Where the thumbnail stands on the screen. */
    public void setThumbRect(Rect rect) {
        hasThumbRect = rect != null && !rect.isEmpty();
        if (hasThumbRect) {
            thumbRect.set(rect);
        }
    }

    /** Shows the thumbnail, unless the full picture is already shown. */
    public void setImageThumbBitmap(Bitmap bitmap) {
        if (!hasSrcBitmap) {
            setImageBitmap(bitmap);
        }
    }

    public void setImageSrcBitmap(Bitmap bitmap) {
        hasSrcBitmap = bitmap != null;
        setImageBitmap(bitmap);
    }

    public void setAlphaChangeListener(AlphaChangeListener listener) {
        alphaChangeListener = listener;
    }

    public void setTransformOutListener(TransformListener listener) {
        transformOutListener = listener;
    }

    /** Puts the picture over its thumbnail, ready for transformIn. */
    public void prepareTransform() {
        cancel();
        apply(0f);
    }

    /** Grows the picture from its thumbnail to the whole view; null only stops a running move. */
    public void transformIn(TransformListener listener) {
        cancel();
        if (listener != null) {
            run(0f, 1f, Status.STATE_IN, listener);
        }
    }

    /** Shrinks the picture back into its thumbnail; null only stops a running move. */
    public void transformOut(TransformListener listener) {
        cancel();
        if (listener != null) {
            run(1f, 0f, Status.STATE_OUT, listener);
        }
    }

    private void run(float from, float to, final Status status, final TransformListener listener) {
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> apply((Float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                listener.onTransformCompleted(status);
                if (status == Status.STATE_OUT && transformOutListener != null && transformOutListener != listener) {
                    transformOutListener.onTransformCompleted(status);
                }
            }
        });
        animator.start();
    }

    private void cancel() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
    }

    /**
     * progress 0 lays the picture over the thumbnail, 1 shows it fitted to the view. Without a
     * thumbnail place or a laid-out picture it is shown as it is.
     */
    private void apply(float progress) {
        if (alphaChangeListener != null) {
            alphaChangeListener.onAlphaChange(Math.round(255 * progress));
        }
        RectF shown = shownRect();
        if (!hasThumbRect || shown == null) {
            resetTransform();
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        float scale = Math.max(thumbRect.width() / shown.width(), thumbRect.height() / shown.height());
        // The view's own translation is taken out, so the place is where the layout put it.
        float startX = thumbRect.exactCenterX() - (location[0] - getTranslationX()) - shown.centerX() * scale;
        float startY = thumbRect.exactCenterY() - (location[1] - getTranslationY()) - shown.centerY() * scale;
        float current = scale + (1f - scale) * progress;
        setPivotX(0f);
        setPivotY(0f);
        setScaleX(current);
        setScaleY(current);
        setTranslationX(startX * (1f - progress));
        setTranslationY(startY * (1f - progress));
    }

    private void resetTransform() {
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }

    /** The picture's place in the view, as the view fits it. */
    private RectF shownRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect.width() > 0 && rect.height() > 0 ? rect : null;
    }
}
