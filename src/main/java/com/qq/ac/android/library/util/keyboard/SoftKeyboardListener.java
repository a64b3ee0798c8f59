/*
 * Detects the soft keyboard opening and closing by watching the visible window height of a content
 * view on each global layout. The view's own height is recorded after its first layout, and a
 * layout-change listener lowers that baseline on small shrinks. onGlobalLayout compares each new
 * visible height with the last reported one and calls the listener when the jump exceeds a
 * threshold that depends on screen height. Nothing is reported before the baseline exists.
 */
package com.qq.ac.android.library.util.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.qq.ac.android.utils.ScreenUtils;

@Deprecated
public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View contentView;
    private int initialHeight = 0;
    private int lastVisibleHeight;
    private KeyboardChangeListener listener;

    /**
     * A null activity leaves contentView null; the public methods then do nothing and no layout
     * events arrive.
     */
    public SoftKeyboardListener(Activity activity) {
        if (activity == null) {
            return;
        }
        contentView = findContentView(activity);
        // 初始高度在首次布局完成后再记录
        if (contentView != null) {
            registerLayoutListener();
            postLayoutSetup();
        }
    }

    private void registerLayoutListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    // 布局高度小幅缩小（不足200）时视为非键盘引起，更新初始高度
    private void onLayoutChanged(
        View v,
        int left,
        int top,
        int right,
        int bottom,
        int oldLeft,
        int oldTop,
        int oldRight,
        int oldBottom
    ) {
        if (initialHeight > contentView.getHeight() &&
            initialHeight - contentView.getHeight() < 200) {
            initialHeight = contentView.getHeight();
        }
    }

    /**
     * Runs posted after the first layout, so getHeight returns the laid-out height rather than 0;
     * only from then on does onGlobalLayout act.
     */
    private void recordInitialHeight() {
        initialHeight = contentView.getHeight();
        contentView.addOnLayoutChangeListener(this::onLayoutChanged);
    }

    private void postLayoutSetup() {
        contentView.post(this::recordInitialHeight);
    }

    public SoftKeyboardListener(View contentView) {
        if (contentView != null) {
            this.contentView = contentView;
            registerLayoutListener();
            postLayoutSetup();
        }
    }
    public void addLayoutListener() {
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void removeLayoutListener() {
        if (contentView != null) {
            // Below API 16 only the older removeGlobalOnLayoutListener name exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    public void setListener(KeyboardChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (initialHeight == 0) {
            return;
        }
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);

        int visibleHeight = rect.height();
        if (visibleHeight == 0) {
            return;
        }


        // The first nonzero reading only sets the baseline for later comparisons.
        if (lastVisibleHeight == 0) {
            lastVisibleHeight = visibleHeight;
            return;
        }
        if (lastVisibleHeight == visibleHeight) {
            return;
        }

        // Example: screen 1920, visible height drops from 1800 to 1000, a change of 800 > 300, so
        // showing is true and the second argument is initialHeight - 1000. Changes within the
        // threshold leave lastVisibleHeight unchanged, so several small steps can add up to one
        // report.
        int screenHeight = ScreenUtils.getScreenHeight();
        int THRESHOLD;
        if (screenHeight > 800) {
            THRESHOLD = 300;
        } else {
            THRESHOLD = 100;
        }
        if (lastVisibleHeight - visibleHeight > THRESHOLD) {
            lastVisibleHeight = visibleHeight;
            if (listener != null) {
                listener.onKeyboardChange(true, initialHeight - visibleHeight);
            }
        }
        // Growth beyond the threshold reports closing; the second argument is again the difference
        // from initialHeight, not the visible height itself.
        if (visibleHeight - lastVisibleHeight > THRESHOLD) {
            lastVisibleHeight = visibleHeight;
            if (listener != null) {
                listener.onKeyboardChange(false, initialHeight - visibleHeight);
            }
        }

    }

    public interface KeyboardChangeListener {
        void onKeyboardChange(boolean showing, int visibleHeight);
    }

}
