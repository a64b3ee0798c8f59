/*
 * Pages horizontally through a row of fixed-width views inside a HorizontalScrollView, scrolling
 * so the chosen page sits centred with part of each neighbour showing. Callers call setPageWidth,
 * then addPage for each page, then finishAddPage. The first and last of these add blank spacer
 * views, half the leftover screen width each, and count them in mTotalPages. On touch release
 * onTouchEvent picks a target page, and doScrollToPage scrolls to it and notifies the page
 * listener. Requests made before layout wait in mRequestedPage until onLayout posts them.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.qq.ac.android.library.manager.DeviceManager;

public class HalfScreenSlidePageView extends HorizontalScrollView
{
    private OnScrollChangedListener mOnScrollChangedListener;
    /**
     * Width given to each page by addPage; it starts as the screen width and is replaced by
     * setPageWidth. mPageWidthHalf is half of it, rounded down by the shift, and is the snap
     * threshold used in onTouchEvent.
     */
    private int mPageWidth;
    private int mPageWidthHalf;
    
    private LinearLayout mContentLayout;         // 内容布局
    
    /**
     * Counts every child of mContentLayout, spacers included, so with both spacers added the real
     * pages run from 1 to mTotalPages - 2.
     */
    private int mTotalPages;                        // 总页数
    /**
     * Only doScrollToPage changes it, and only to an index from 1 to mTotalPages - 2;
     * removeAllPages resets it to 0.
     */
    private int mCurrentPage;                       // 当前页索引，从0开始
    /**
     * -1 means no pending request; requestScrollToPage sets it while the view is not laid out, and
     * the runnable posted from onLayout consumes it.
     */
    private int mRequestedPage;                     // 请求滚动到的页面索引
    /**
     * Cleared whenever the children change, so a scroll requested after adding or removing pages
     * waits for the next onLayout instead of using old child positions.
     */
    private boolean mLayouted;                      // 是否已经onLayout了
    
    /**
     * Reused rectangle, in mContentLayout coordinates, handed to requestChildRectangleOnScreen on
     * each scroll.
     */
    private Rect mScrollRect;
    
    private OnSlidePageChangedListener mOnPageChangedListener;
    
    /**
     * Obtained on the first touch event of a gesture and recycled on ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker mVelocityTracker;
    
    /**
     * Fling thresholds in pixels per second, scaled for the display by ViewConfiguration.
     */
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    
    
    /**
     * 页面滚动监听器
     */
    public interface OnScrollChangedListener
    {
        void onScrollChanged(int l);
    }
    
    /**
     * 页面切换监听器
     */
    public interface OnSlidePageChangedListener
    {
        void onSlidePageChanged(int newPageIndex);
    }
    
    /**
     * 构造方法
     * 
     * @param context the context
     */
    public HalfScreenSlidePageView(Context context)
    {
        super(context);
        mOnScrollChangedListener = null;
        mTotalPages = 0;
        mCurrentPage = 0;
        // -1 is the no-pending-request value; all three constructors set the same defaults before
        // init runs.
        mRequestedPage = -1;
        mLayouted = false;
        mScrollRect = null;
        mVelocityTracker = null;
        mMinimumVelocity = 0;
        mMaximumVelocity = 0;
        init();
    }
    
    /**
     * 构造方法
     * 
     * @param context the context
     * @param attrs the attributes
     */
    public HalfScreenSlidePageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mOnScrollChangedListener = null;
        mTotalPages = 0;
        mCurrentPage = 0;
        mRequestedPage = -1;
        mLayouted = false;
        mScrollRect = null;
        mVelocityTracker = null;
        mMinimumVelocity = 0;
        mMaximumVelocity = 0;
        init();
    }
    
    /**
     * 构造方法
     * 
     * @param context the context
     * @param attrs the attributes
     * @param defStyle the default style
     */
    public HalfScreenSlidePageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mOnScrollChangedListener = null;
        mTotalPages = 0;
        mCurrentPage = 0;
        mRequestedPage = -1;
        mLayouted = false;
        mScrollRect = null;
        mVelocityTracker = null;
        mMinimumVelocity = 0;
        mMaximumVelocity = 0;
        init();
    }
    
    /**
     * 初始化
     */
    private void init()
    {
        ViewConfiguration config = ViewConfiguration.get(getContext());
        mMinimumVelocity = config.getScaledMinimumFlingVelocity();
        mMaximumVelocity = config.getScaledMaximumFlingVelocity();
        // A HorizontalScrollView holds a single child, so pages and spacers are all added to this
        // horizontal LinearLayout rather than to the scroll view itself.
        mContentLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        addView(mContentLayout, lp);
        // Spacer widths and the visible scroll window are both derived from the screen width, so
        // it is read before mPageWidth.
        mScreenWidth = DeviceManager.getInstance().getScreenWidth();
        mPageWidth = mScreenWidth;
        mPageWidthHalf = mPageWidth >> 1;
        mScrollRect = new Rect();
    }
    
    /**
     * 滚动变化时通知滚动监听器
     */
    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(l);
        }
    }
    
    /**
     * 设置单个页面宽度
     * @param pageWidth 页面宽度
     */
    public void setPageWidth(final int pageWidth) {
    	mPageWidth = pageWidth;
        mPageWidthHalf = mPageWidth >> 1;
        // Spacer width is half the screen space one page leaves uncovered: screen 1080 and page
        // 900 give 90. This leading spacer becomes child 0, so setPageWidth must run once, before
        // any addPage.
        int padding = (mScreenWidth - mPageWidth)/2;
        View view = new View(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(padding, FrameLayout.LayoutParams.FILL_PARENT);
        view.setLayoutParams(lp);
        addPageInternal(view);
    }
    
    /**
     * Adds the trailing spacer, as wide as the leading one, so the last real page can also be
     * centred; it must be the last child added.
     */
    public void finishAddPage() {
        int padding = (mScreenWidth - mPageWidth)/2;
        View view = new View(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(padding, FrameLayout.LayoutParams.FILL_PARENT);
        view.setLayoutParams(lp);
        addPageInternal(view);
    }
    
    private int mScreenWidth;
    
    /**
     * 添加一个页面
     * 
     * @param page 待添加的页面
     */
    public void addPage(final View page)
    {
        // The page is sized from mPageWidth at add time, so a later width change leaves existing
        // pages as they are.
        mLayouted = false;
        mTotalPages++;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mPageWidth,
                LinearLayout.LayoutParams.FILL_PARENT);
        page.setLayoutParams(lp);
        mContentLayout.addView(page);
    }
    
    /**
     * 添加一个页面
     * 
     * @param page 待添加的页面
     */
    private void addPageInternal(final View page)
    {
    	// Spacers keep the layout parameters they already carry, but are counted as pages just as
    	// in addPage.
    	mLayouted = false;
        mTotalPages++;
        mContentLayout.addView(page);
    }
    
    /**
     * 删除所有页面
     */
    public void removeAllPages()
    {
        // mRequestedPage is left as it is; onLayout re-checks it against the new mTotalPages.
        mLayouted = false;
        mTotalPages = 0;
        mCurrentPage = 0;
        mContentLayout.removeAllViews();
    }
    
    /**
     * 请求滚动到指定页面
     * 
     * @param page 要滚动到的页面索引（从0开始）
     * @param immediate true则立即执行完毕滚动，否则需要动画过度
     */
    public void requestScrollToPage(final int page, final boolean immediate)
    {
        // Indices are checked against all children here; doScrollToPage narrows them further to
        // real pages.
        if (page < 0 || page >= mTotalPages)
        {
            return;
        }
        
        if (mLayouted)
        {
            doScrollToPage(page, immediate);
        }
        else
        {
            mRequestedPage = page;
        }
    }
    
    /**
     * 真正执行滚动到指定页面动作
     * 
     * @param page 要滚动到的页面索引（从0开始）
     * @param immediate true则立即执行完毕滚动，否则需要动画过度
     */
    private void doScrollToPage(final int page, final boolean immediate)
    {
        // Index 0 and the last index are the spacers, so they are ignored and neither the scroll
        // position nor mCurrentPage changes.
        if (page < 1 || page >= mTotalPages - 1)
        {
            return;
        }
        
        // The window starts one page width before the page and spans the whole screen. With page
        // 900, screen 1080 and page 2, the page occupies 990 to 1890 and the window 900 to 1980,
        // leaving 90 on each side.
        mScrollRect.left = (page - 1) * mPageWidth;
        mScrollRect.right = mScrollRect.left + mScreenWidth;
        mScrollRect.top = 0;
        mScrollRect.bottom = getHeight();
        // Keeps the rectangle at least one pixel tall while getHeight() is still 0.
        if (mScrollRect.bottom < 1)
        {
            mScrollRect.bottom = 1;
        }
        // HorizontalScrollView scrolls until the rectangle is visible, jumping when immediate is
        // true and smooth-scrolling otherwise.
        requestChildRectangleOnScreen(mContentLayout, mScrollRect, immediate);
        // The listener fires only on a real index change, so snapping back to the current page
        // stays silent.
        if (mCurrentPage != page)
        {
            mCurrentPage = page;
            if (mOnPageChangedListener != null)
            {
                mOnPageChangedListener.onSlidePageChanged(mCurrentPage);
            }
        }
    }
    
    /**
     * 设置当前页
     * @param index 页码
     */
    private void setPageIndex(int index) {
    	// Scrolls driven by gestures always animate.
    	doScrollToPage(index, false);
    }
    
    /**
     * 上一页
     */
    private void prePage() {
    	setPageIndex(mCurrentPage - 1);
    }
    
    /**
     * 下一页
     */
    private void nextPage() {
    	setPageIndex(mCurrentPage + 1);
    }
    
    /**
     * 当前页
     */
    private void currentPage() {
    	setPageIndex(mCurrentPage);
    }
    
    /**
     * 获取当前页索引
     * @return 当前页索引
     */
    public int getCurrentPage() {
    	return mCurrentPage;
    }
    
    /**
     * ACTION_UP and ACTION_CANCEL never reach super, so the scroll view's own fling does not run
     * and release handling is left to the page logic below. Every other action goes to super,
     * which performs the drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	boolean handled = true;
    	
    	if (mVelocityTracker == null) {
    		mVelocityTracker = VelocityTracker.obtain();
    	}
    	mVelocityTracker.addMovement(event);
    	
    	final int action = event.getAction();
    	switch (action) {
    	
    	case MotionEvent.ACTION_UP:
    	case MotionEvent.ACTION_CANCEL:
    		final VelocityTracker velocityTracker = mVelocityTracker;
            // Velocity is in pixels per second (units of 1000 ms), capped at mMaximumVelocity; a
            // negative X velocity means the finger moved left, toward later pages.
            velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
            int initialVelocity = (int) velocityTracker.getXVelocity();
            // On a fast release the direction decides, measured against the current page's rest
            // offset. A move back toward rest keeps the page, and a move away goes to the
            // neighbour in that direction.
            if (Math.abs(initialVelocity) > mMinimumVelocity) {
	            // 滚动
            	int currentX = getScrollX();
            	// Overscrolling to the left can report a negative offset, which is treated as 0.
            	if (currentX < 0) {
            		currentX = 0;
            	}
            	// Reference point for the fling is the current page's rest offset: page 600 and
            	// current page 2 give 600.
            	int pageIndexX = (mCurrentPage - 1) * mPageWidth;
            	if (currentX < pageIndexX) {
            		if (initialVelocity < 0) {
            			currentPage();      		
            		} else {
            			prePage();
            		}
            	} else if (currentX > pageIndexX){
            		if (initialVelocity < 0) {
            			nextPage();           		
            		} else {
            			currentPage();
            		}
            	} else {
            		// Exactly at rest, direction alone decides.
            		if (initialVelocity < 0) {
            			nextPage(); 
            		} else {
            			prePage();
            		}
            	}
            } else {
            	// 自动选中
            	int scrollX = getScrollX();
            	// On a slow release the nearest page wins: more than half a page from rest moves
            	// one page. With page 900 and current page 2, rest is 900 and the bounds are 450
            	// and 1350, so scrollX 1400 goes to page 3 and 1000 stays on page 2.
            	int leftValue = (mCurrentPage - 1) * mPageWidth - mPageWidthHalf;
            	int rightValue = (mCurrentPage - 1) * mPageWidth + mPageWidthHalf;
            	if (scrollX < leftValue) {
            		prePage();
            	} else if (scrollX > rightValue) {
            		nextPage();
            	} else {
            		currentPage();
            	}
            	
            }
            // Recycled at the end of every gesture so the next gesture starts with a fresh
            // tracker.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
    		
    		break;
    		
    	default:
    		handled = super.onTouchEvent(event);
    	}
    	
    	return handled;
    }
    
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
    {
        super.onLayout(changed, l, t, r, b);
        // Set even when nothing is pending, so later requestScrollToPage calls scroll at once.
        mLayouted = true;
        if (mRequestedPage < 0 || mRequestedPage >= mTotalPages)
        {
            return;
        }
        // post一个runnable以便onLayout已经被派遣到
        post(new Runnable() {
            @Override
            public void run() {
                // 由于runnable的异步执行，需要再加一次验证，可能在post之后，页数已改变
                if (mRequestedPage >= 0 && mRequestedPage < mTotalPages)
                {
                    doScrollToPage(mRequestedPage, true);
                }
                // Cleared whether or not the scroll ran, so a request runs at most once.
                mRequestedPage = -1;
            }
        });
    }
    
    @Override
    protected void dispatchDraw(final Canvas canvas)
    {
        super.dispatchDraw(canvas);
    }
    
    /**
     * 设置滚动监听器
     * 
     * @param listener 滚动监听器
     */
    public void setOnScrollChangedListener(final OnScrollChangedListener listener)
    {
        mOnScrollChangedListener = listener;
    }
    
    /**
     * 设置换页监听器
     * 
     * @param listener 换页监听器
     */
    public void setOnSlidePageChangedListener(final OnSlidePageChangedListener listener)
    {
        mOnPageChangedListener = listener;
    }
    
    /**
     * 获得跳转页
     * 
     * @return the requested page
     */
    public int getRequestPage()
    {
        // Returns -1 when nothing is pending.
        return mRequestedPage;
    }
    
}
