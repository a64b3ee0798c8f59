/*
 * A RelativeLayout that animates its own height between a fixed 50dp collapsed height and
 * origHeight. origHeight is the measured height of child 0, captured on the first global layout
 * that gives a nonzero value. Child 1 must be an ImageButton; it shows the state icon and toggles
 * on click, and clicks are ignored while an animation runs. Every attach to a window forces the
 * collapsed state. animateHeight writes each animated value into the layout params and reports
 * progress and the final state to the optional listener.
 */
package com.qq.ac.android.view.expand;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ac.android.R;
import com.qq.ac.android.utils.ScreenUtils;

public class ExpandleLayout extends RelativeLayout {

    /**
     * Taken from child index 1 after inflation. It shows collapseDrawable while expanded and
     * expandDrawable while collapsed.
     */
    public ImageButton arrowButton;
    public Drawable collapseDrawable;
    public Drawable expandDrawable;
    /**
     * Set before the animation starts, so onExpandChanged at the end reports the state requested
     * last.
     */
    public boolean expanded = false;
    /**
     * Fetched on the first animation frame and then mutated in place on every later frame.
     */
    public ViewGroup.LayoutParams animLayoutParams;
    /**
     * The expanded target height in pixels. 0 means child 0 has not yet given a nonzero
     * measurement.
     */
    public int origHeight = 0;
    /**
     * True from animation start until end or cancel. The arrow click handler drops taps while it
     * is set.
     */
    public boolean animating = false;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public interface OnExpandStateChangeListener {
        void onExpandChanged(boolean isExpand);

        void onHeightChanged(int height);
    }

    public OnExpandStateChangeListener expandListener;

    public ExpandleLayout(Context context) {
        super(context);
        init();
    }

    public ExpandleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The collapsed height: 50dp converted to pixels. It is also subtracted from heights passed to
     * onHeightChanged.
     */
    public int getMiniHeight() {
        return ScreenUtils.dpToPxWithContext(getContext(), 50f);
    }

    public int getOrigHeight() {
        return origHeight;
    }

    public final void toggleExpand() {
        expanded = !expanded;
        arrowButton.setImageDrawable(expanded ? collapseDrawable : expandDrawable);
        if (expanded) {
            expand();
        } else {
            collapse();
        }
    }


    /**
     * Example: with origHeight 600px and 50dp equal to 150px at density 3, this animates from 600
     * to 150, and the listener receives 450 falling to 0.
     */
    public void collapse() {
        expanded = false;
        arrowButton.setImageDrawable(expanded ? collapseDrawable : expandDrawable);
        animateHeight(origHeight, ScreenUtils.dpToPxWithContext(getContext(), 50f));
    }


    /**
     * Mirrors collapse: it animates from the 50dp minimum up to origHeight.
     */
    public void expand() {
        expanded = true;
        arrowButton.setImageDrawable(expanded ? collapseDrawable : expandDrawable);
        animateHeight(ScreenUtils.dpToPxWithContext(getContext(), 50f), origHeight);
    }


    public final void initArrowButton() {
        // Child 1 must exist and be an ImageButton. Otherwise the cast or the setImageDrawable
        // call throws during inflation.
        arrowButton = (ImageButton) getChildAt(1);
        arrowButton.setImageDrawable(expanded ? collapseDrawable : expandDrawable);
        arrowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animating) {
                    return;
                }
                toggleExpand();
            }
        });
    }

    /**
     * Runs from every constructor. The listener is only created here; onAttachedToWindow registers
     * it.
     */
    public final void init() {
        if (expandDrawable == null) {
            expandDrawable = loadDrawable(getContext(), R.drawable.arrow_expand);
        }
        if (collapseDrawable == null) {
            collapseDrawable = loadDrawable(getContext(), R.drawable.arrow_collapse);
        }
        // Registered while attached and removed once the first nonzero measurement is kept,
        // so later content changes don't update origHeight.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (origHeight == 0) {
                    origHeight = getChildAt(0).getMeasuredHeight();
                }
                // If child 0 measured 0, the listener stays registered and tries again on the next
                // layout pass.
                if (origHeight != 0) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        };
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable loadDrawable(@NonNull Context context, @DrawableRes int id) {
        Resources res = context.getResources();
        // Uses the theme-aware getDrawable overload on Lollipop and later, and the older overload
        // before that.
        if (isLollipopOrLater()) {
            return res.getDrawable(id, context.getTheme());
        } else {
            return res.getDrawable(id);
        }
    }

    public static boolean isLollipopOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only while the height is unknown, so a re-attach after measurement does not
        // measure again.
        if (origHeight == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
        // If origHeight is still 0 here, the collapse animates from 0 up to the 50dp minimum.
        collapse();
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters before detaching so the listener does not stay on the tree observer after
        // the view leaves the window.
        getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initArrowButton();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void animateHeight(final int from, final int to) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "", from, to);
        // At 10ms the height change is close to instant, but the update and end callbacks still
        // fire.
        animator.setDuration(10);
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object value = animation.getAnimatedValue();
                // A null animated value is treated as height 0.
                Integer height = 0;
                if (value != null) {
                    height = (Integer) value;
                }
                if (expandListener != null) {
                    // Reports only the height above the collapsed minimum, so 0 means fully
                    // collapsed.
                    expandListener.onHeightChanged(height - getMiniHeight());
                }
                if (animLayoutParams == null) {
                    animLayoutParams = getLayoutParams();
                }
                animLayoutParams.height = height;
                // Reapplying the mutated params makes the new height take effect on this frame.
                setLayoutParams(animLayoutParams);
                requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (expandListener != null) {
                    // Fires only on normal end. onAnimationCancel clears the flag without
                    // notifying the listener.
                    expandListener.onExpandChanged(expanded);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Holds a single listener: a new call replaces the previous one, and null stops all
     * notifications.
     */
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.expandListener = listener;
    }
}
