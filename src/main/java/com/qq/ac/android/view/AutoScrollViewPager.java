/*
 * A ViewPager that advances one page every three seconds on the main thread and pauses while the
 * user touches it. The autoScrolling flag keeps startAutoScroll from posting a second copy of the
 * task. stopAutoScroll clears both the pending task and the flag.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    private Handler handler = new Handler(Looper.getMainLooper());

    private boolean autoScrolling;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Runnable autoScrollTask = new Runnable() {
        public void run() {
            // With no adapter or a single page the loop ends and clears the flag, so a later
            // startAutoScroll can post the task again.
            if (getAdapter() == null || getAdapter().getCount() == 1) {
                autoScrolling = false;
                return;
            }
            autoScrolling = true;
            setCurrentItem(getCurrentItem() + 1);
            // The task re-posts itself, so scrolling continues until stopAutoScroll removes the
            // callback.
            handler.postDelayed(autoScrollTask, 3 * 1000);
        }
    };

    public void startAutoScroll() {
        if (!autoScrolling) {
            autoScrolling = true;
            handler.postDelayed(autoScrollTask, 3 * 1000);
        }
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
        autoScrolling = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoScroll();
                    break;

                case MotionEvent.ACTION_MOVE:
                    stopAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startAutoScroll();
                    break;
            }

            // Exceptions from the pager's own touch handling are printed, and the event is then
            // reported as consumed.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
