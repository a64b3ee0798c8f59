/*
 * Extends ScrollView with two behaviours that start once getView() has picked up the first child.
 * When the content is dragged past the top or bottom, it follows the finger at a quarter of the
 * finger's travel and slides back on release. Scroll progress is also reported to an
 * OnScrollListener. Each move event posts a delayed message to a Handler, which checks for the
 * bottom and then keeps re-posting every 200 ms until the scroll position stops changing.
 * originalRect is shared state: non-empty means an edge drag is in progress.
 */
package com.qq.ac.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 这是ScrollView使用的视图，它可以监听滚动条的滚动、已经模仿高级应用中的弹性滚动效果
 */
public class FrontpageScrollView extends ScrollView implements GestureDetector.OnGestureListener {
    /**
     * 手势事件监听器，用于嗅探用户是否是在用户滑屏
     */
    private GestureDetector gestureDetector = new GestureDetector(this);

    /**
     * 获取到的子View将会成为这个ScrollView的内容视图
     */
    private View contentView;

    /**
     * 上一次获取的Y轴数据，用于判断ScrollView是否在滚动
     */
    private int lastScrollY = 0;

    /**
     * 滚动监听器事件接口
     */
    private OnScrollListener scrollListener;

    /**
     * 最后一次触摸的Y轴
     */
    private float lastTouchY;

    /**
     * 原始的内容视图矩形位置
     */
    private Rect originalRect = new Rect();

    /**
     * Created in initHandler(), which getView() calls whenever it finds a child, so it exists
     * whenever onTouchEvent reaches handleTouch.
     */
    private Handler scrollHandler;

    /**
     * 获取竖直滚动条的滑动偏移量
     */
    @Override
    protected int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    /**
     * 获取竖直滚动条的滚动范围
     */
    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    /**
     * 重写ScrollView的构造方法
     */
    public FrontpageScrollView(Context context) {
        super(context);
    }

    /**
     * 重写ScrollView的构造方法
     */
    public FrontpageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重写ScrollView的构造方法
     */
    public FrontpageScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called before any drag effect or scroll callback can happen: onTouchEvent skips all
     * custom handling while contentView is null, and this is the only place it is assigned. Each
     * call builds a new handler and gesture detector.
     */
    public View getView() {
        contentView = getChildAt(0);
        if (contentView != null)
            initHandler();
        return contentView;
    }

    /**
     * 每个一段时间来嗅探滚动条的位置，这样做是有效的，不然由于ScrollView没有监听事件，无法监听滚动条的位置，
     * 有了这个方法后，我们就可以在这里添加ScrollView的滚动监听了
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        gestureDetector = new GestureDetector(this);
        scrollHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // What 1 is posted when the finger moves up, and only it checks for the bottom.
                // Example: content 1300 px, scrollY 500, height 800 gives 1300 <= 1300, so
                // onReachBottom fires.
                switch (msg.what) {
                    case 1:
                        if (contentView.getMeasuredHeight() <= getScrollY() + getHeight())
                            if (scrollListener != null)
                                scrollListener.onReachBottom();
                        break;
                }

                // Every message then polls. If the position is unchanged since the last message,
                // the scroll has settled and the listener gets scrollY plus height, the content
                // coordinate of the visible bottom edge. Otherwise it re-posts message 3 after 200
                // ms and remembers the new position.
                if (lastScrollY == getScrollY()) {
                    if (scrollListener != null)
                        scrollListener.onScrollChanged(getScrollY() + getHeight());
                } else {
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(3), 200);
                    lastScrollY = getScrollY();
                }
            }
        };
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The drag handling runs only for its side effects; the result is always the ScrollView's own,
     * so normal scrolling and flinging still happen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * Called from the polling handler; onScrollChanged receives scrollY plus the view height, not
     * the raw scroll offset.
     */
    public interface OnScrollListener {

        void onReachBottom();//到达底部

        void onScrollChanged(int scrollY);
    }

    /**
     * 根据触摸事件来判断当前是否需要为ScrollView的内容视图做动画。如果需要对contentView做动画，则在这里实现。
     *
     * @param ev
     */
    public void handleTouch(MotionEvent ev) {
        // Measures each move from lastTouchY, which is set by the previous DOWN or MOVE, so the
        // first MOVE measures from the DOWN point.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (isContentOffset()) {
                    restoreContentPosition();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 如果当前位置在顶端或底端的话就移动contentView的位置

                float currentY = ev.getY();
                // The cast applies to the difference before the integer division, so the content
                // moves a quarter of the finger travel, truncated toward zero. A move from 100 to
                // 90 gives 10 / 4 = 2 px up; a move from 90 to 100 gives -2, which moves it down.
                int offsetY = (int) (lastTouchY - currentY) / 4;
                float scrollDistance = (currentY - lastTouchY);
                // Finger moving up posts message 1, which also checks for the bottom; moving down
                // posts 2, which only polls. Every move event adds a message, so several can be
                // queued at once.
                if (scrollDistance < 0) {//手指向上滑
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(1), 200);
                } else if (scrollDistance > 0) {
                    scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(2), 200);
                }
                lastTouchY = currentY;

                if (isAtScrollEdge()) {//如果滑动到顶部或底部则执行移动
                    // The first move at an edge only records the laid-out position, so shifting
                    // starts with the next move event.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(),
                                contentView.getRight(), contentView.getBottom());
                    } else {
                        contentView.layout(contentView.getLeft(), contentView.getTop()
                                        - offsetY, contentView.getRight(),
                                contentView.getBottom() - offsetY);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将contentView恢复为原始位置
     */
    public void restoreContentPosition() {
        // TranslateAnimation reads these Y values as offsets from the view's new position. After
        // the layout below restores the content, the 200 ms animation runs from the dragged top to
        // the original top.
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(),
                originalRect.top);
        anim.setDuration(200);
        contentView.startAnimation(anim);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right,
                originalRect.bottom);
        // Emptying the rect ends the offset state, so the next edge drag records a fresh position.
        originalRect.setEmpty();
    }

    /**
     * 判断当前是否需要恢复原始位置
     *
     * @return
     */
    public boolean isContentOffset() {
        // True once a move at an edge has recorded the rect, even if the content has not yet been
        // shifted.
        return !originalRect.isEmpty();
    }

    /**
     * 判断当前是滚动到顶端还是底端
     *
     * @return
     */
    public boolean isAtScrollEdge() {
        // Maximum scroll distance: for example, content 2000 px in an 800 px view gives 1200. When
        // the content is shorter than the view, this is negative and only scrollY 0 counts as an
        // edge.
        int height = contentView.getMeasuredHeight() - getHeight();
        int scrollerY = getScrollY();
        if (scrollerY == 0 || scrollerY == height)// 在顶端||底端
            return true;
        else
            return false;
    }

    /**
     * These gesture callbacks do nothing and return false, so the detector never consumes events
     * or changes touch handling.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

}
