/*
 * A ListView that is its own scroll listener and passes scroll callbacks on to a listener the
 * caller sets. It leaves to child views any gesture whose summed sideways movement is larger than
 * its summed vertical movement. When scrolling stops at the end of the list it may report a
 * load-more, and it asks MemoryMonitor to trim memory when scrolling goes idle and when the first
 * visible item changes. Each constructor registers a memory listener that calls
 * onDetachedFromWindow on this view by reflection at levels 2000 or 3000.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qq.ac.android.library.manager.memory.MemoryListener;
import com.qq.ac.android.library.manager.memory.MemoryMonitor;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.ReflectUtil;
import com.qq.ac.android.library.util.ReportUtil;

import java.lang.reflect.Method;

public class XListView extends ListView implements AbsListView.OnScrollListener{
    private Context Context;

    public XListView(Context context) {
        super(context);
        // This registers the view itself. The overridden setOnScrollListener only stores the
        // caller's listener, so callers can never replace this internal hook.
        super.setOnScrollListener(this);
        // The memoryListener field initializer runs right after super(), so the field is already
        // set when this line runs.
        MemoryMonitor.getInstance().addListener(memoryListener);
    }
    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
        MemoryMonitor.getInstance().addListener(memoryListener);
    }
    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(this);
        MemoryMonitor.getInstance().addListener(memoryListener);
    }

    private int lastVisiblePosition = 0;
    private int lastVisibleTop = 0;
    /**
     * 记录上一次触摸事件的坐标
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * The caller's listener, which gets both scroll callbacks after the internal handling. It may
     * be null.
     */
    private OnScrollListener scrollListener;

    /**
     * These hold the sums of the absolute per-move distances since the last ACTION_DOWN, so
     * back-and-forth movement counts in full.
     */
    private float totalDeltaX;
    private float totalDeltaY;
    private int lastFirstVisibleItem = 0;

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // The totals start again with each new gesture.
            totalDeltaY = 0;
            totalDeltaX = 0;

            //按下的时候记录坐标
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            break;

        case MotionEvent.ACTION_MOVE:
            float x = event.getX();
            float y = event.getY();
            float deltaX = Math.abs(x - lastTouchX);
            float deltaY = Math.abs(y - lastTouchY);
            totalDeltaX += deltaX;
            totalDeltaY += deltaY;
            lastTouchX = x;
            lastTouchY = y;
            // Example: moves of (10,3) and then (8,4) give totals of 18 and 7, so the list does
            // not intercept. Ties and mostly vertical gestures go to super.
            if (totalDeltaX > totalDeltaY) {
                return false;
            }
            break;
        default:
            break;
        }
        return super.onInterceptTouchEvent(event);
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // This applies only when the last adapter position is on screen, for example position
            // 19 of a count of 20.
            if(view.getLastVisiblePosition() == view.getCount() - 1){
                View v = view.getChildAt(view.getChildCount() - 1);
                if(v == null)
                    return ;
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int yValue = location[1];
                // A load-more is reported only when both the last position and its screen top
                // differ from the stored values.
                if(view.getLastVisiblePosition() != lastVisiblePosition && lastVisibleTop != yValue){
                    lastVisiblePosition = view.getLastVisiblePosition();
                    lastVisibleTop = yValue;
                    ReportUtil.reportLoadMore(getContext());
                }
            }
            lastVisiblePosition = 0;
            lastVisibleTop = 0;
            // Memory is trimmed each time scrolling goes idle, wherever the list is.
            MemoryMonitor.getInstance().trimMemory();
        }

        if(scrollListener != null){
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(scrollListener != null){
            scrollListener.onScroll(view,firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // This trims memory once for each change of the first visible item, not on every onScroll
        // call.
        if (firstVisibleItem != lastFirstVisibleItem) {
            MemoryMonitor.getInstance().trimMemory();
            lastFirstVisibleItem = firstVisibleItem;
        }
    }

    private MemoryListener memoryListener = new MemoryListener() {
        @Override
        public void onMemoryChanged(float level) {
            // 内存告警级别时释放列表缓存
            if (level == 2000.0F || level == 3000.0F) {
                // The check uses exact float equality, so only these two levels clear the cache.
                clearCache();
            }
        }
    };
    public void clearCache() {
        final Method selector;
        try {
            // The method is looked up by name on the runtime class and called on this view. Any
            // Exception is caught and printed, so clearCache returns normally.
            selector = ReflectUtil.getMethod(getClass(), "onDetachedFromWindow");
            selector.setAccessible(true);
            ReflectUtil.invoke(selector, this);
            LogUtil.log("MemoryMonitor", "XListView onClearCache");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
