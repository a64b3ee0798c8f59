/*
 * Pages horizontally through full-width views in a HorizontalScrollView, snapping to pages on
 * release and optionally drawing a row of page dots. addPage puts pages into one inner
 * LinearLayout. onTouchEvent chooses a target page, and doScrollToPage scrolls there and reports
 * index changes to the listener. dispatchDraw paints the dots over the visible area after the
 * pages. Requests made before layout are stored in requestedPage and run from a runnable posted by
 * onLayout.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;

public class SlidePageView extends HorizontalScrollView
{
    
    /**
     * Indicator spacing in raw pixels, not scaled for screen density.
     */
    private static final int INDICATOR_MARGIN_X = 16;                           // x方向间距
    private static final int INDICATOR_MARGIN_RIGHT = 16;                           // 靠右绘制时距右边的距离
    private static final int INDICATOR_BACKGROUND_MARGIN_Y = 10;                // 指示点背景距离底部距离
    
    /**
     * Defaults to the screen width; pageWidthHalf is the snap threshold used on slow releases.
     */
    private int pageWidth;
    private int pageWidthHalf;
    
    private LinearLayout contentLayout;         // 内容布局
    
    /**
     * Matches the child count of contentLayout, since addPage is the only place children are
     * added.
     */
    private int totalPages = 0;                        // 总页数
    
    /**
     * Also selects which dot drawPageIndicator highlights.
     */
    private int currentPage = 0;                       // 当前页索引，从0开始
    
    /**
     * -1 means no pending request.
     */
    private int requestedPage = -1;                     // 请求滚动到的页面索引
    
    /**
     * Cleared whenever pages change, so scroll requests wait for the next onLayout.
     */
    private boolean layouted;                      // 是否已经onLayout了
    
    private Rect scrollRect;
    
    private OnSlidePageChangedListener onPageChangedListener;
    
    private Drawable hightLightIndicatorDrawble;        // 高亮指示点Drawable
    
    private Drawable normalIndicatorDrawable;           // 普通指示点Drawable
    
    private boolean needDrawPageIndicator;        // 是否需要绘制页码指示点
    
    /**
     * Set by setDrawPageIndicatorAtRight; no setter clears it.
     */
    private boolean drawPageIndicatorAtRight;
    
    private VelocityTracker velocityTracker;
    
    private int minimumVelocity = 0;
    private int maximumVelocity = 0;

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
    public SlidePageView(Context context)
    {
        super(context);
        init();
    }
    
    /**
     * 构造方法
     * 
     * @param context the context
     * @param attrs the attributes
     */
    public SlidePageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    /**
     * 构造方法
     * 
     * @param context the context
     * @param attrs the attributes
     * @param defStyle the default style
     */
    public SlidePageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * 初始化
     */
    private void init()
    {
    	ViewConfiguration config = ViewConfiguration.get(getContext());
    	minimumVelocity = config.getScaledMinimumFlingVelocity();
    	maximumVelocity = config.getScaledMaximumFlingVelocity();

        hightLightIndicatorDrawble = getResources().getDrawable(R.drawable.list_switch_dot_blue);
        normalIndicatorDrawable = getResources().getDrawable(R.drawable.list_switch_dot_gray);
        int maxIndicatorHeight = normalIndicatorDrawable.getIntrinsicHeight() + INDICATOR_BACKGROUND_MARGIN_Y
                * 2;

        contentLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT);
        addView(contentLayout, lp);
        // Pages default to the full screen width.
        pageWidth = DeviceManager.getInstance().getScreenWidth();
        pageWidthHalf = pageWidth >> 1;
        this.scrollRect = new Rect();
        // With bounds at the origin, drawPageIndicator places each dot by translating the canvas
        // instead of moving the bounds.
        hightLightIndicatorDrawble.setBounds(0, 0, hightLightIndicatorDrawble.getIntrinsicWidth(),
                hightLightIndicatorDrawble.getIntrinsicHeight());
        normalIndicatorDrawable.setBounds(0, 0, normalIndicatorDrawable.getIntrinsicWidth(),
                normalIndicatorDrawable.getIntrinsicHeight());

        // The page dots take the place of a scroll bar.
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * 设置单个页面宽度
     * @param pageWidth 页面宽度
     */
    public void setPageWidth(final int pageWidth) {
    	// Affects only pages added afterwards, since addPage reads pageWidth when it builds each
    	// page's layout parameters; call it before adding pages.
    	this.pageWidth = pageWidth;
        pageWidthHalf = pageWidth >> 1;
    }
    
    /**
     * 添加一个页面
     * 
     * @param page 待添加的页面
     */
    public void addPage(final View page)
    {
        layouted = false;
        totalPages++;
        // LinearLayout converts these generic parameters into its own type when the page is added.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(pageWidth, ViewGroup.LayoutParams.FILL_PARENT);
        page.setLayoutParams(lp);
        contentLayout.addView(page);
    }
    
    /**
     * 删除所有页面
     */
    public void removeAllPages()
    {
        // requestedPage is left as it is; onLayout re-checks it against the new totalPages.
        layouted = false;
        totalPages = 0;
        currentPage = 0;
        contentLayout.removeAllViews();
    }
    
    /**
     * 请求滚动到指定页面
     * 
     * @param page 要滚动到的页面索引（从0开始）
     * @param immediate true则立即执行完毕滚动，否则需要动画过度
     */
    public void requestScrollToPage(final int page, final boolean immediate)
    {
        if (page < 0 || page >= totalPages)
        {
            return;
        }
        
        if (layouted)
        {
            doScrollToPage(page, immediate);
        }
        else
        {
            requestedPage = page;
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
        // Out-of-range targets, such as prePage on page 0 or nextPage on the last page, are
        // ignored without scrolling.
        if (page < 0 || page >= totalPages)
        {
            return;
        }
        
        int indicatorHeight = 0;
        if (needDrawPageIndicator)
        {
            indicatorHeight = normalIndicatorDrawable.getIntrinsicHeight() + INDICATOR_BACKGROUND_MARGIN_Y * 2;
        }
        
        // The rectangle covers exactly one page in contentLayout coordinates: with pageWidth 1080,
        // page 2 spans 2160 to 3240.
        scrollRect.left = pageWidth * page;
        scrollRect.right = scrollRect.left + pageWidth;
        scrollRect.top = 0;
        scrollRect.bottom = getHeight() - indicatorHeight;
        scrollRect.bottom = getHeight();
        // Keeps the rectangle at least one pixel tall while the view has no height.
        if (scrollRect.bottom < 1)
        {
            scrollRect.bottom = 1;
        }
        // HorizontalScrollView scrolls until the rectangle is shown, instantly when immediate is
        // true and animated otherwise.
        requestChildRectangleOnScreen(contentLayout, scrollRect, immediate);
        // The listener fires only when the index actually changes.
        if (currentPage != page)
        {
            currentPage = page;
            if (onPageChangedListener != null)
            {
                onPageChangedListener.onSlidePageChanged(currentPage);
            }
        }
    }
    
    /**
     * 设置当前页
     * @param index 页码
     */
    private void setPageIndex(int index) {
    	doScrollToPage(index, false);
    }
    
    /**
     * 上一页
     */
    private void prePage() {
    	setPageIndex(currentPage - 1);
    }
    
    /**
     * 下一页
     */
    private void nextPage() {
    	setPageIndex(currentPage + 1);
    }
    
    /**
     * 当前页
     */
    private void currentPage() {
    	setPageIndex(currentPage);
    }
    
    /**
     * 获取当前页索引
     * @return 获取当前页索引
     */
    public int getCurrentPage() {
    	return currentPage;
    }
    
    /**
     * ACTION_UP and ACTION_CANCEL are consumed here without calling super, so the scroll view's
     * own fling never runs. Other actions go to super, which does the dragging.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	boolean handled = true;
    	
    	if (velocityTracker == null) {
    		velocityTracker = VelocityTracker.obtain();
    	}
    	velocityTracker.addMovement(event);
    	
    	final int action = event.getAction();
    	switch (action) {
    	
    	case MotionEvent.ACTION_UP:
    	case MotionEvent.ACTION_CANCEL:
    		final VelocityTracker velocityTracker = this.velocityTracker;
            // Pixels per second, capped at maximumVelocity; a negative X velocity means the finger
            // moved left, toward higher pages.
            velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
            int initialVelocity = (int) velocityTracker.getXVelocity();
            // On a fast release the direction decides, measured against the current page's rest
            // offset. A move back toward rest keeps the page, a move away goes to the neighbour in
            // that direction, and at rest direction alone decides.
            if (Math.abs(initialVelocity) > minimumVelocity) {
	            // 滚动
            	int currentX = getScrollX();
            	// Overscrolling to the left can report a negative offset, which is treated as 0.
            	if (currentX < 0) {
            		currentX = 0;
            	}
            	int pageIndexX = currentPage * pageWidth;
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
            		if (initialVelocity < 0) {
            			nextPage(); 
            		} else {
            			prePage();
            		}
            	}
            } else {
            	// 自动选中
            	int scrollX = getScrollX();
            	// On a slow release distance decides: more than half a page from rest moves one
            	// page. With pageWidth 1080 on page 1, rest is 1080 and the bounds are 540 and
            	// 1620, so scrollX 500 goes to page 0.
            	int leftValue = currentPage * pageWidth - pageWidthHalf;
            	int rightValue = currentPage * pageWidth + pageWidthHalf;
            	if (scrollX < leftValue) {
            		prePage();
            	} else if (scrollX > rightValue) {
            		nextPage();
            	} else {
            		currentPage();
            	}
            	
            }
            // Recycled per gesture; the next touch event obtains a new tracker.
            this.velocityTracker.recycle();
            this.velocityTracker = null;
    		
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
        // Set before the check, so later requests scroll at once even when none is pending now.
        layouted = true;
        if (requestedPage < 0 || requestedPage >= totalPages)
        {
            return;
        }
        // post一个runnable以便onLayout已经被派遣到
        post(new Runnable() {
            @Override
            public void run() {
                // 由于runnable的异步执行，需要再加一次验证，可能在post之后，页数已改变
                if (requestedPage >= 0 && requestedPage < totalPages)
                {
                    doScrollToPage(requestedPage, true);
                }
                // Cleared in every case, so a request runs at most once.
                requestedPage = -1;
            }
        });
    }
    
    @Override
    protected void dispatchDraw(final Canvas canvas)
    {
        super.dispatchDraw(canvas);
        // Drawn after the children so the dots sit on top of the pages.
        drawPageIndicator(canvas);
    }
    
    /**
     * 绘制页码指示点
     * 
     * @param canvas the canvas
     */
    private void drawPageIndicator(final Canvas canvas)
    {
        // With no pages there is nothing to draw.
        if (!needDrawPageIndicator || totalPages <= 0)
        {
            return;
        }
        // The save count lets restoreToCount undo all the translations below, however many dots
        // were drawn.
        int saveCount = canvas.save();
        int width = normalIndicatorDrawable.getIntrinsicWidth();
        int height = normalIndicatorDrawable.getIntrinsicHeight();
        // The dots sit in a band at the bottom: dot height plus INDICATOR_BACKGROUND_MARGIN_Y
        // above and below. The top is clamped to 0 on views shorter than that band.
        int top = getHeight() - (height + 2 * INDICATOR_BACKGROUND_MARGIN_Y);
        if (top < 0)
        {
            top = 0;
        }
        // Adding the scroll offset keeps the dots fixed on screen while the content under them
        // scrolls.
        canvas.translate(getScrollX(), getScrollY() + top);
        // Row width is n dots plus n - 1 gaps: 5 dots 10 pixels wide give 50 + 64 = 114.
        int contentWidth = width * totalPages + INDICATOR_MARGIN_X * (totalPages - 1);
        if (drawPageIndicatorAtRight) {
        	// Right alignment leaves INDICATOR_MARGIN_RIGHT after the last dot. Otherwise the row
        	// is centred: width 1080 and row 114 start at 483.
        	canvas.translate(getWidth() - contentWidth - INDICATOR_MARGIN_RIGHT, INDICATOR_BACKGROUND_MARGIN_Y);
        } else {
        	canvas.translate((getWidth() - contentWidth) / 2.0f, INDICATOR_BACKGROUND_MARGIN_Y);
        }
        for (int i = 0; i < totalPages; i++)
        {
            if (i == currentPage)
            {
                // 画高亮的指示点
                hightLightIndicatorDrawble.draw(canvas);
            }
            else
            {
                // 画普通的指示点
                normalIndicatorDrawable.draw(canvas);
            }
            // Each dot is drawn at the origin, so the canvas steps one dot width plus the gap
            // before the next dot.
            canvas.translate(width + INDICATOR_MARGIN_X, 0);
        }
        canvas.restoreToCount(saveCount);
    }
    
    /**
     * 设置换页监听器
     * 
     * @param listener 换页监听器
     */
    public void setOnSlidePageChangedListener(final OnSlidePageChangedListener listener)
    {
        onPageChangedListener = listener;
    }
    
    /**
     * 设置是否绘制页码指示点
     * 
     * @param needDrawPageIndicator 如果为true，则绘制页码指示点
     */
    public void setNeedDrawPageIndicator(final boolean needDrawPageIndicator)
    {
        // Only stores the flag; the change shows at the next draw.
        if (this.needDrawPageIndicator != needDrawPageIndicator)
        {
            this.needDrawPageIndicator = needDrawPageIndicator;
        }
    }
    
    public void setDrawPageIndicatorAtRight() {
    	drawPageIndicatorAtRight = true;
    }
    
    
    /**
     * 获得跳转页
     * 
     * @return the requested page
     */
    public int getRequestPage()
    {
        // Returns -1 when no request is pending.
        return requestedPage;
    }
    
}
