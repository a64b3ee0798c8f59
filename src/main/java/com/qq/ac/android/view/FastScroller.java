/*
 * Draws and drives a drag handle for a FastScrollRecyclerView, which supplies the thumb position
 * and forwards canvas and touch events. setThumbPosition and moveOffset store where the thumb sits
 * and how far it is shifted, invalidating the column the thumb covers; the draw methods paint a
 * bitmap there once the list has scrolled. Scrolling calls hideThumb, which animates the
 * horizontal offset to 0 and arms a delayed runnable that, after hideDelay without further
 * scrolling, animates the offset to one thumb width plus 5dp. onTouchEvent turns a drag that
 * starts on the thumb into a scroll fraction passed back to the list, blocking the list's own
 * scrolling meanwhile.
 */
package com.qq.ac.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import sliderres.SliderDrawableRes;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.utils.ScreenUtils;

public class FastScroller {
    private FastScrollRecyclerView recyclerView;
    /**
     * Reused scratch rects, so hit testing and invalidation don't allocate on each event.
     */
    private Rect hitRect = new Rect();
    private Rect oldBounds = new Rect();
    private Rect newBounds = new Rect();

    private Paint paint;

    /**
     * (-1, -1) means no position yet; both draw methods skip drawing until setThumbPosition gives
     * non-negative coordinates.
     */
    private Point thumbPosition = new Point(-1, -1);
    /**
     * Added to thumbPosition when drawing; the x part is animated through the offsetX property.
     */
    private Point offset = new Point(0, 0);

    /**
     * Distance from the finger to the thumb top, so the thumb doesn't jump to put its top under
     * the finger when a drag starts.
     */
    private int touchOffset;
    private boolean dragging;
    private boolean highlighted;
    private boolean autoHide = true;
    private Animator offsetAnimator;
    /**
     * True while the animation toward offset 0 runs, so repeated scroll callbacks don't restart
     * it.
     */
    private boolean hideAnimating;
    /**
     * Milliseconds without scroll callbacks before showRunnable runs.
     */
    private int hideDelay = 1000;

    private int thumbHeight;
    private int thumbWidth;
    private int hitInset;
    private Context context;
    /**
     * Stays false until the first scroll state change, which keeps the thumb undrawn before any
     * scrolling.
     */
    private boolean scrolled = false;

    public FastScroller(Context context, FastScrollRecyclerView recyclerView, AttributeSet attrs) {
        context.getResources();
        this.context = context;
        this.recyclerView = recyclerView;

        thumbHeight = ScreenUtils.dpToPx(30);
        thumbWidth = ScreenUtils.dpToPx(30);
        // A negative inset grows the hit area by 15dp on every side, so the 30dp thumb becomes a
        // 60dp square target.
        hitInset = ScreenUtils.dpToPx(-15);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrolled = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll callback outside the layout editor pulls the offset back to 0 and
                // restarts the delay timer.
                if (!FastScroller.this.recyclerView.isInEditMode()) {
                    hideThumb();
                }
            }
        });
        // Arms the first delayed offset animation, one hideDelay after construction.
        if (autoHide) {
            scheduleShow();
        }
    }

    private boolean isTouchInThumb(int x, int y) {
        int offsetPx = ScreenUtils.dpToPxWithContext(context, 5);
        // Uses thumbPosition without the offset, shifted 5dp left just as the draw methods shift
        // the bitmap.
        hitRect.set(thumbPosition.x-offsetPx, thumbPosition.y, thumbPosition.x-offsetPx + thumbWidth, thumbPosition.y + thumbHeight);
        hitRect.inset(hitInset, hitInset);
        return hitRect.contains(x, y);
    }

    @Keep
    public int getOffsetX() {
        return offset.x;
    }

    protected void cancelShow() {
        if (recyclerView != null) {
            recyclerView.removeCallbacks(showRunnable);
        }
    }

    public void drawSmileThumb(Canvas c){
        if (!scrolled){
            return;
        }
        if (thumbPosition.x >= 0 && thumbPosition.y >= 0) {
            float offsetPx = ScreenUtils.dpToPxWithContext(context, 5);
            Rect bitmapRect = new Rect(thumbPosition.x + offset.x - (int)offsetPx, thumbPosition.y + offset.y, thumbPosition.x + offset.x + thumbWidth - (int)offsetPx, thumbPosition.y + offset.y + thumbHeight);
            BitmapDrawable thumb;
            // Loaded on each draw; mutate gives it its own state, so the night filter doesn't
            // reach other users of the same drawable.
            thumb = (BitmapDrawable) (context.getResources().getDrawable(SliderDrawableRes.slider_smile));
            if (ThemeManager.INSTANCE.isNightTheme()) {
                // Multiply tints the bitmap red in the night theme; the else branch clears the
                // filter so a later day-theme draw doesn't keep it.
                thumb.mutate().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else {
                thumb.mutate().clearColorFilter();
            }
            thumb.setBounds(bitmapRect);
            thumb.draw(c);
        }
    }

    /**
     * Same as drawSmileThumb except for the bitmap it loads.
     */
    public void drawNormalThumb(Canvas c){
        if (!scrolled){
            return;
        }
        if (thumbPosition.x >= 0 && thumbPosition.y >= 0) {
            float offsetPx = ScreenUtils.dpToPxWithContext(context, 5);
            Rect bitmapRect = new Rect(thumbPosition.x + offset.x - (int)offsetPx, thumbPosition.y + offset.y, thumbPosition.x + offset.x + thumbWidth - (int)offsetPx, thumbPosition.y + offset.y + thumbHeight);
            BitmapDrawable thumb;
            thumb = (BitmapDrawable) (context.getResources().getDrawable(SliderDrawableRes.slider_normal));
            if (ThemeManager.INSTANCE.isNightTheme()) {
                thumb.mutate().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            } else {
                thumb.mutate().clearColorFilter();
            }
            thumb.setBounds(bitmapRect);
            thumb.draw(c);
        }
    }


    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        paint.setColor(Color.RED);
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    /**
     * Actions 0 to 3 are ACTION_DOWN, ACTION_UP, ACTION_MOVE and ACTION_CANCEL; lastX and lastY
     * are the point tested against the thumb, while y is read from the event.
     */
    public void onTouchEvent(MotionEvent event, int lastX, int lastY, int initialY, FastScrollRecyclerView.DragCallback dragCallback) {
        ViewConfiguration config = ViewConfiguration.get(recyclerView.getContext());
        int action = event.getAction();
        int y = (int) event.getY();
        switch(action) {
            case 0:
                if (isTouchInThumb(lastX, lastY)) {
                    // Records where inside the thumb the finger landed; a touch outside the thumb
                    // leaves touchOffset unchanged until up or cancel resets it.
                    touchOffset = lastY - thumbPosition.y;
                }
                break;
            case 1:
            case 3:
                touchOffset = 0;
                if (dragging) {
                    dragging = false;
                    if (dragCallback != null) {
                        dragCallback.onDragEnd();
                    }
                    // Lets the list scroll by itself again once the drag ends.
                    recyclerView.scrollable = true;
                }

                if (highlighted) {
                    paint.setColor(Color.RED);
                }
                break;
            case 2:
                // A drag starts only when the move exceeds the system touch slop, which lets taps
                // and ordinary list scrolls pass through.
                if (!dragging && isTouchInThumb(lastX, lastY) && Math.abs(y - lastY) > config.getScaledTouchSlop()) {
                    // Stops parents from taking over the gesture mid-drag.
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    dragging = true;
                    touchOffset += initialY - lastY;
                    if (dragCallback != null) {
                        dragCallback.onDragStart();
                    }

                    if (highlighted) {
                        paint.setColor(Color.RED);
                    }
                }

                if (dragging) {
                    int top = 0;
                    int bottom = recyclerView.getHeight() - thumbHeight;
                    // Clamps the thumb top to the range 0 to height minus thumbHeight, then maps
                    // it linearly to 0..1; for example, a 1000px list, a 90px thumb, touchOffset
                    // 45 and y 500 give 455 / 910 = 0.5.
                    float boundedY = (float)Math.max(top, Math.min(bottom, y - touchOffset));
                    recyclerView.setScrollFraction((boundedY - (float)top) / (float)(bottom - top));
                    // Blocks the list's own scrolling while the thumb drives it.
                    recyclerView.scrollable = false;
                }
        }

    }

    public boolean isDragging() {
        return dragging;
    }

    /**
     * Does nothing while dragging; otherwise cancels any running animation and slides the offset
     * to one thumb width plus 5dp, with the width negated under right-to-left layout, over 200ms.
     */
    private final Runnable showRunnable = new Runnable() {
        @RequiresApi(17)
        public void run() {
            if (!dragging) {
                if (offsetAnimator != null) {
                    offsetAnimator.cancel();
                }

                offsetAnimator = ObjectAnimator.ofInt(FastScroller.this, "offsetX", new int[]{(ScreenUtils.isRtlLayout(recyclerView.getResources()) ? -1 : 1) * thumbWidth + ScreenUtils.dpToPxWithContext(context, 5)});
                offsetAnimator.setInterpolator(new FastOutLinearInInterpolator());
                offsetAnimator.setDuration(200L);
                offsetAnimator.start();
            }

        }
    };

    /**
     * Removing any pending run first means only the last call within the delay fires, so steady
     * scrolling keeps pushing it back by hideDelay.
     */
    protected void scheduleShow() {
        if (recyclerView != null) {
            cancelShow();
            recyclerView.postDelayed(showRunnable, (long)hideDelay);
        }
    }

    /**
     * No-op when unchanged; otherwise invalidates the union of the old and new thumb columns, each
     * thumbWidth wide and as tall as the list, shifted by the offset.
     */
    public void moveOffset(int offsetX, int offsetY) {
        if (offset.x != offsetX || offset.y != offsetY) {
            oldBounds.set(thumbPosition.x + offset.x,
                    offset.y,
                    thumbPosition.x + offset.x + thumbWidth,
                    recyclerView.getHeight() + offset.y
                    );
            offset.set(offsetX, offsetY);
            newBounds.set(thumbPosition.x + offset.x,
                    offset.y,
                    thumbPosition.x + offset.x + thumbWidth,
                    recyclerView.getHeight() + offset.y
                    );
            oldBounds.union(newBounds);
            recyclerView.invalidate(oldBounds);
        }
    }

    @Keep
    public void setOffsetX(int offsetX) {
        this.moveOffset(offsetX, this.offset.y);
    }

    /**
     * Same invalidation as moveOffset, but the column moves with the new thumb position.
     */
    public void setThumbPosition(int x, int y) {
        if (this.thumbPosition.x != x || this.thumbPosition.y != y) {
            oldBounds.set(thumbPosition.x + offset.x,
                    offset.y,
                    thumbPosition.x + offset.x + thumbWidth,
                    recyclerView.getHeight() + offset.y
                    );
            thumbPosition.set(x, y);
            newBounds.set(thumbPosition.x + offset.x,
                    offset.y,
                    thumbPosition.x + offset.x + thumbWidth,
                    recyclerView.getHeight() + offset.y
                    );
            oldBounds.union(newBounds);
            recyclerView.invalidate(oldBounds);
        }
    }

    /**
     * While the 150ms animation back to 0 runs, further calls only reschedule the delayed
     * runnable; the listener clears hideAnimating on end or cancel so the next call can start a
     * new animation.
     */
    public void hideThumb() {
        if (!hideAnimating) {
            if (offsetAnimator != null) {
                offsetAnimator.cancel();
            }

            offsetAnimator = ObjectAnimator.ofInt(this, "offsetX", new int[]{0});
            offsetAnimator.setInterpolator(new LinearOutSlowInInterpolator());
            offsetAnimator.setDuration(150L);
            offsetAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationCancel(Animator animator) {
                    super.onAnimationCancel(animator);
                    hideAnimating = false;
                }

                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    hideAnimating = false;
                }
            });
            hideAnimating = true;
            offsetAnimator.start();
        }

        // With autoHide false, any pending runnable is dropped instead.
        if (autoHide) {
            scheduleShow();
        } else {
            cancelShow();
        }

    }


}
