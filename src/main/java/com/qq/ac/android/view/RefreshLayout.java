/*
 * onInterceptTouchEvent takes the gesture once a downward move passes the touch slop while canPull
 * holds. onTouchEvent then moves every non-header child down through applyOffset. On release,
 * offset is compared with threshold: past it, startRefresh holds the content there and canPull
 * blocks new pulls until stopRefresh. The load-more, auto-load-more and web-content flags are only
 * stored and returned here.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh frame: pulling down while the content is at its top (the child scroll-up
 * callback, or else the first child, tells) moves the content down under a spinner header; let go
 * past the threshold, it refreshes (the listener hears onRefreshStart, then onRefresh) until
 * stopRefresh, finishRefresh or refreshComplete puts the content back (onRefreshEnd). A shorter
 * pull springs back. setEnablePullRefresh/enableRefresh turn pulling off; setHeaderVisibility
 * hides the spinner while the pull itself still works.
 */
public class RefreshLayout extends FrameLayout {
    /**
     * The same 64 dp sets both the refresh threshold and the header's size, so while refreshing
     * the spinner fills the gap above the content; at density 3 that is 192 px.
     */
    private static final int THRESHOLD_DP = 64;

    private final ProgressBar header;
    private final int touchSlop;
    private final int threshold;
    private RefreshListener refreshListener;
    private ChildScrollUpCallback childScrollUpCallback;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loadMoreEnable;
    private boolean autoLoadMoreEnable;
    private boolean webContent;
    /**
     * Only gates the spinner inside applyOffset; the content still moves.
     */
    private int headerVisibility = VISIBLE;
    private float downY;
    private boolean dragging;
    /**
     * The current translation of the content in pixels, read on release to choose between
     * refreshing and springing back.
     */
    private float offset;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (THRESHOLD_DP * getResources().getDisplayMetrics().density);
        header = new ProgressBar(context);
        header.setIndeterminate(true);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(threshold, threshold, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnChildScrollUpCallback(ChildScrollUpCallback callback) {
        childScrollUpCallback = callback;
    }

    public void setEnablePullRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public boolean getEnableRefresh() {
        return enableRefresh;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public boolean getLoadMoreEnable() {
        return loadMoreEnable;
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMoreEnable = enable;
    }

    public boolean getAutoLoadMoreEnable() {
        return autoLoadMoreEnable;
    }

    public void setWebContent(boolean webContent) {
        this.webContent = webContent;
    }

    public boolean isWebContent() {
        return webContent;
    }

    public void setHeaderVisibility(int visibility) {
        headerVisibility = visibility;
        // Reapplying the current offset shows or hides the spinner at once, even mid-pull or
        // during a refresh.
        applyOffset(offset);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void stopRefresh() {
        // The flag is read before clearing, so onRefreshEnd fires only if a refresh was running.
        // On an idle layout the call still puts the offset back to 0, but the listener hears
        // nothing.
        boolean was = refreshing;
        refreshing = false;
        applyOffset(0f);
        if (was && refreshListener != null) {
            refreshListener.onRefreshEnd();
        }
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void refreshComplete() {
        stopRefresh();
    }

    private boolean canChildScrollUp() {
        if (childScrollUpCallback != null) {
            return childScrollUpCallback.canChildScrollUp();
        }
        // Without a callback, the first child that is not the header decides:
        // canScrollVertically(-1) is true when it is not at its top. With no such child, pulling
        // is allowed.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                return child.canScrollVertically(-1);
            }
        }
        return false;
    }

    private boolean canPull() {
        return isEnabled() && enableRefresh && !refreshing && !canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the events to the children, and clearing dragging keeps no drag
        // state from a gesture that started while pulling was blocked.
        if (!canPull()) {
            dragging = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move counts, since the delta must be positive and above the
                // slop; upward moves never intercept.
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        // Returning true takes the gesture from the children: they get ACTION_CANCEL, and the rest
        // of the events come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claiming ACTION_DOWN when a pull is possible makes the later moves arrive here
                // even when no child consumed the touch.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Half the distance beyond the slop. A 200 px move with a 24 px slop gives an
                    // offset of 88. Reaching a 192 px threshold needs 24 + 384 = 408 px. The max
                    // keeps the content from rising above its place when the finger goes back
                    // above its start.
                    applyOffset(Math.max(0f, (ev.getY() - downY - touchSlop) / 2f));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // ACTION_CANCEL is handled like ACTION_UP, so a cancelled pull past the
                    // threshold still refreshes.
                    if (offset >= threshold) {
                        startRefresh();
                    } else {
                        applyOffset(0f);
                    }
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void startRefresh() {
        refreshing = true;
        // Holds the content at exactly the threshold, so a longer pull settles back to it.
        applyOffset(threshold);
        if (refreshListener != null) {
            // onRefreshStart always comes before onRefresh.
            refreshListener.onRefreshStart();
            refreshListener.onRefresh();
        }
    }

    private void applyOffset(float newOffset) {
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                // Translation moves where a child draws and takes touches, not its layout.
                child.setTranslationY(newOffset);
            }
        }
        header.setVisibility(newOffset > 0f && headerVisibility == VISIBLE ? VISIBLE : GONE);
        // Moving the header to the end of the child list draws it over children added later. The
        // content also stays the first non-header child that canChildScrollUp checks.
        header.bringToFront();
    }

    /** Hears a pull that refreshes; onRefresh does the work. */
    public interface RefreshListener {
        void onRefresh();

        default void onRefreshStart() {
        }

        default void onRefreshEnd() {
        }
    }

    /** Whether the content can still scroll up, in which case a pull scrolls it instead. */
    public interface ChildScrollUpCallback {
        boolean canChildScrollUp();
    }
}
