/*
 * Shows a reading page through a PageAnimation chosen by setPageMode (100 for a cover turn, 101
 * for vertical scrolling) and turns touches into page turns, scrolls and taps. onTouchEvent routes
 * each gesture by the global page mode to the cover or the scroll handlers. A press that never
 * passes the touch slop is tested against image areas, buy areas and the centre region; in cover
 * mode, if none of them is hit, the tapped half decides a turn. The shared Scroller runs each turn
 * or fling, and computeScroll feeds its positions back to the animation. setViewSize must come
 * before setPageMode, because the animation and the centre area are built from the stored size.
 */
package com.qq.ac.android.readengine.widget.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.qq.ac.android.readengine.utils.NovelImageHelper;
import com.qq.ac.android.readengine.utils.TextFileReader;
import com.qq.ac.android.readengine.widget.animation.CoverAnimation;
import com.qq.ac.android.readengine.widget.animation.PageAnimation;
import com.qq.ac.android.readengine.widget.animation.ScrollPageAnimation;

import reader.page.NovelReadSettings;

import app.dalmeria.NovelLocator;
import app.player.DownloadTask;

import app.listener.DependenceHolder;

import toast.ToastHelper;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class PageView extends View {
    private Context context;
    /**
     * Set on a scroll-mode down and cleared on release or cancel.
     */
    public boolean touching = false;//滚动模式下手指是否正在触摸屏幕

    //绘制页面动画
    private PageAnimation animation;

    // 点击监听
    private DownloadTask touchListener;

    //当前View的宽高
    private int viewWidth = 0;
    private int viewHeight = 0;

    //滚动参数
    private VelocityTracker velocityTracker;
    protected Scroller scroller;

    //起始点
    private int downX = 0;
    /**
     * Press point of the current gesture; the slop is measured from it, and in cover mode so is
     * the first move's direction.
     */
    private int downY = 0;
    /**
     * Both at zero means cover mode has not yet handled a move past the slop in this gesture.
     */
    private int lastX = 0;
    private int lastY = 0;
    //是否已滑动超过阈值
    private boolean moved = false;


    //翻页状态
    private boolean noPrevPage = false;
    /**
     * True for a turn toward the next page; set from the first move or from the half of the view
     * that was tapped.
     */
    private boolean goingNext = false;
    /**
     * Set when the turn cannot go ahead; release then skips starting the scroll.
     */
    private boolean turnEnded = false;

    //是否反向滑动
    private boolean reversed = false;

    //是否正在执行滚动动画
    private boolean running = false;

    private boolean pendingNextPage = false; //滑动时没有下一页，抬起时再通知翻页

    //正中间矩形区域位置
    private RectF centerArea = null;

    /**
     * The mode the animation was built for; the page setters below use it, while onTouchEvent
     * reads the global setting.
     */
    private int pageMode;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Linear interpolation makes turn and scroll animations advance at a constant rate.
        scroller = new Scroller(getContext(), new LinearInterpolator());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Requires setPageMode first, because the animation is null until then.
        animation.drawFrame(canvas);
    }

    /**
     * Jumps a running animation to its end position, so the page settles before a new gesture
     * starts.
     */
    public void stopScroller() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            running = false;
            animation.updateTouch(scroller.getFinalX(), scroller.getFinalY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Returning false on the down event makes Android send the rest of that gesture elsewhere.
        if (touchListener == null || !touchListener.shouldInterceptTouch()) {
            return false;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        // Every event position is passed to the animation before the mode-specific handling.
        animation.updateTouch(x, y);

        // Routing follows the global setting, not pageMode.
        int readMode = NovelReadSettings.getInstance().getPageMode();
        if (readMode == 100) {
            Boolean result = handleCoverTouch(event, x, y);
            // The handlers return only true or null, so once touches are intercepted every event
            // is reported as consumed.
            if (result != null) {
                return result;
            }
        } else if (readMode == 101) {
            Boolean result = handleScrollTouch(event, x, y);
            if (result != null) {
                return result;
            }

        }

        return true;
    }

    /**
     * Returns true when the move or release step finishes early; otherwise returns null so the
     * caller's default applies.
     */
    @Nullable
    private Boolean handleCoverTouch(MotionEvent event, int x, int y) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startCoverTouch(event, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveCoverTouch(event, x, y)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (releaseCoverTouch(x, y)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel only clears the running flag and leaves the scroller as it is.
                running = false;
                break;
        }
        return null;
    }

    @Nullable
    private Boolean handleScrollTouch(MotionEvent event, int x, int y) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startScrollTouch(event, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                moveScrollTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                if (releaseScrollTouch(x, y)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Frees the tracker obtained on down, so getYVelocity falls back to 0.
                velocityTracker.recycle();
                velocityTracker = null;
                touching = false;
                break;
        }
        return null;
    }

    /**
     * Tests the tap against the image areas of the animation's current page while it is animating,
     * and of its next page otherwise. The first hit sends that area and the image's cache path,
     * built from the novel id, chapter key and URL, to TextFileReader.
     */
    private boolean handleImageClick(int x, int y) {
        boolean isMe = animation.isAnimating();
        final PageData curPage = isMe ? animation.getCurPage() : animation.getNextPage();
        if (curPage.imageRects == null || curPage.imageRects.isEmpty() || curPage.imageUrls == null || curPage.imageUrls.isEmpty()) {
            return false;
        }
        for (int i = 0; i < curPage.imageRects.size(); ++i) {
            if (curPage.imageRects.get(i).contains(x, y)) {
                String cachePath = NovelImageHelper.buildCachePath(NovelReadSettings.getInstance().getNovelId(), curPage.chapter.key, curPage.imageUrls.get(i));
                TextFileReader.forwardRectEvent(context, curPage.imageRects.get(i), cachePath);
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the page the same way as handleImageClick and checks the unlock, buy and share areas
     * in that order, so the earliest wins where they overlap; each hit calls a different listener
     * method.
     */
    private boolean handleBuyAreaClick(int x, int y) {
        boolean isMe = animation.isAnimating();
        final PageData curPage = isMe ? animation.getCurPage() : animation.getNextPage();

        if (curPage.unlockArea != null && curPage.unlockArea.contains(x, y)) {
            touchListener.onPageTouchUp(isMe);
            return true;
        }

        if (curPage.buyArea != null && curPage.buyArea.contains(x, y)) {
            touchListener.onPayOptionSelected(curPage.chapter.key, curPage.pageIndex, curPage.chapterTitle);
            return true;
        }

        if (curPage.shareArea != null && curPage.shareArea.contains(x, y)) {
            touchListener.onBuyChapter(curPage.chapter.key);
            return true;
        }
        return false;
    }

    /**
     * In scroll mode the screen shows slices of pages; for each page that has images, the hit box
     * spans the first image's left and right edges and the slice's whole destination height. Only
     * a page's first image is opened, through openWebPage, which needs the context to be an
     * Activity.
     */
    private boolean handleScrollImageClick(int x, int y) {
        ArrayList<ScrollPageAnimation.PageSlice> slices = ((ScrollPageAnimation)animation).getSlices();
        int size = slices.size();
        for (int i = 0; i < size; i++) {
            ScrollPageAnimation.PageSlice slice = slices.get(i);
            PageData curPage = slice.page;
            if (curPage.imageRects == null || curPage.imageRects.isEmpty() || curPage.imageUrls == null || curPage.imageUrls.isEmpty()) {
                continue;
            }
            //整张图片都可以点击
            RectF imageRect = new RectF(curPage.imageRects.get(0).left, slice.destRect.top, curPage.imageRects.get(0).right, slice.destRect.bottom);
            if (imageRect.contains(x, y)) {
                String cachePath = NovelImageHelper.buildCachePath(NovelReadSettings.getInstance().getNovelId(), curPage.chapter.key, curPage.imageUrls.get(0));
                DependenceHolder.INSTANCE.getDependence().openWebPage((Activity) context, cachePath,false);
                return true;
            }
        }
        return false;
    }

    /**
     * Page areas are stored in page coordinates, so each is shifted down by the slice's top; with
     * slice.top 500, an unlock area from 100 to 180 is tested at 600 to 680. Slice order first,
     * then the unlock, buy and share order, decides overlaps.
     */
    private boolean handleScrollBuyClick(int x, int y) {
        ArrayList<ScrollPageAnimation.PageSlice> slices = ((ScrollPageAnimation)animation).getSlices();
        int size = slices.size();
        for (int i = 0; i < size; i++) {
            ScrollPageAnimation.PageSlice slice = slices.get(i);
            PageData curPage = slice.page;

            if (curPage.unlockArea != null) {
                RectF targetRect = new RectF(curPage.unlockArea.left, curPage.unlockArea.top + slice.top, curPage.unlockArea.right, curPage.unlockArea.bottom + slice.top);
                if (targetRect.contains(x, y)) {
                    // An unlock tap both reports the chapter through onPageDataChanged and ends
                    // the touch with onPageTouchUp(false).
                    showBuyDialog(curPage.chapter);
                    touchListener.onPageTouchUp(false);
                    return true;
                }
            }
            if (curPage.buyArea != null) {
                RectF targetRect = new RectF(curPage.buyArea.left, curPage.buyArea.top + slice.top, curPage.buyArea.right, curPage.buyArea.bottom + slice.top);
                if (targetRect.contains(x, y)) {
                    touchListener.onPayOptionSelected(curPage.chapter.key, curPage.pageIndex, curPage.chapterTitle);
                    return true;
                }
            }
            if (curPage.shareArea != null) {
                RectF targetRect = new RectF(curPage.shareArea.left, curPage.shareArea.top + slice.top, curPage.shareArea.right, curPage.shareArea.bottom + slice.top);
                if (targetRect.contains(x, y)) {
                    touchListener.onBuyChapter(curPage.chapter.key);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Resets all per-gesture turn state so nothing carries over from the last gesture, marks the
     * touch origin, and settles any running animation.
     */
    private void startCoverTouch(MotionEvent event, int x, int y) {
        downX = (int) event.getX();
        downY = (int) event.getY();
        lastX = 0;
        lastY = 0;
        moved = false;
        turnEnded = false;
        goingNext = false;
        running = false;
        noPrevPage = false;
        pendingNextPage = false;
        animation.setTouchDown(x, y);  //设置原点
        stopScroller();
    }

    /**
     * Only horizontal travel counts toward the slop. The first move past it fixes the direction:
     * rightward from the press means the previous page, leftward or none means the next. Later
     * moves only mark whether the finger is heading against that direction. Returns true when the
     * turn is refused.
     */
    private boolean moveCoverTouch(MotionEvent event, int x, int y) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();   //系统允许滑动的最小距离可以自定义

        if (!moved) {
            moved = Math.abs(downX - event.getX()) > slop;  //判断长度偏移距离
        }
        if (!moved) {
            return false;
        }
        running = true;

        if (lastX == 0 && lastY == 0) {
            // A press at x 500 followed by a first move to x 520 gives 520 - 500 = 20 > 0, so the
            // turn goes to the previous page.
            if (x - downX > 0) {
                goingNext = false;
            } else {
                goingNext = true;
            }
            reversed = false;

            if (goingNext) { //goingNext为true，表示下一页
                animation.setDirection(PageAnimation.Direction.NEXT);
                // With no next page the turn is deferred: running stays false, and because
                // pendingNextPage is set, release calls notifyPageTurn.
                if (!touchListener.hasNextPage()) {
                    turnEnded = true;
                    running = false;
                    pendingNextPage = true;
                    // lastX and lastY stay 0 here, so the next move runs this first-move branch
                    // again.
                    return true;
                }
            } else {
                animation.setDirection(PageAnimation.Direction.PRE);
                // isPageLocked acts as the previous-page check here, as in hasPrevPage; when it is
                // false the turn is refused and release shows a toast.
                if (!touchListener.isPageLocked()) {
                    noPrevPage = true;
                    turnEnded = true;
                    return true;
                }
            }

        } else {
            // The comparison is with the previous move, not the press, so even a slight turn back
            // sets the flag at once.
            if (goingNext) {  //滑动方向与翻页方向相反时标记为反向
                if (x - lastX > 0) {
                    reversed = true;
                    animation.setAnimating(true);
                } else {
                    reversed = false;
                    animation.setAnimating(false);
                }
            } else {
                if (x - lastX < 0) {
                    reversed = true;
                    animation.setAnimating(true);
                } else {
                    reversed = false;
                    animation.setAnimating(false);
                }
            }
        }
        lastX = x;
        lastY = y;
        postInvalidate();
        return false;
    }

    /**
     * After a drag, this only reports a refused turn (a toast for a missing previous page, a
     * page-turn notice for a missing next one), then lets the animation finish or snap back. A tap
     * is checked as image, buy area and centre before the tapped half sets the direction. Returns
     * true when a tap was handled or a turn refused, and false when the scroll may start.
     */
    private boolean releaseCoverTouch(int x, int y) {
        if (moved) {
            if (noPrevPage) {
                ToastHelper.showErrorToast("没有上一页");
            }

            if (pendingNextPage) {
                notifyPageTurn();
            }
        } else {
            if (handleImageClick(x, y)) {//点击了图片
                return true;
            }

            if (handleBuyAreaClick(x, y)) {
                return true;
            }

            if (centerArea.contains(x, y)) {
                touchListener.onCenterTap();//点击中间区域
                return true;
            }
            //位置判断是否开始翻页
            if (x < viewWidth / 2) {
                goingNext = false;
            } else {
                goingNext = true;
            }

            // goingNext now reflects the tapped half: x below half the width goes back; with width
            // 1080, x 539 goes back and x 540 goes forward.
            if (goingNext) {
                boolean hasNext = touchListener.hasNextPage();
                animation.setDirection(PageAnimation.Direction.NEXT);
                if (!hasNext) {
                    turnEnded = true;
                    running = false;
                    notifyPageTurn();
                    return true;
                }
            } else {
                boolean hasPrev = touchListener.isPageLocked();
                animation.setDirection(PageAnimation.Direction.PRE);
                if (!hasPrev) {
                    ToastHelper.showErrorToast("没有上一页");
                    turnEnded = true;
                    return true;
                }
            }
        }

        // A reversed drag calls onTouchCancel before the animation plays out.
        if (reversed) { //在移动状态下点击反方向
            touchListener.onTouchCancel();
        }

        if (turnEnded) {
            running = false;
        } else {
            running = true;
            // From here, computeScroll feeds the scroller's positions to the animation until they
            // reach the end.
            animation.startScroll(scroller);
            postInvalidate();
        }
        return false;
    }

    /**
     * Resets the same state as the cover start, except the no-previous and pending flags, and also
     * sets touching and records the down event in a velocity tracker.
     */
    private void startScrollTouch(MotionEvent event, int x, int y) {
        touching = true;
        downX = (int) event.getX();
        downY = (int) event.getY();
        lastX = 0;
        lastY = 0;
        moved = false;
        turnEnded = false;
        goingNext = false;
        running = false;
        animation.setTouchDown(x, y);  //设置原点

        if (velocityTracker == null) {
            // Recycled when a gesture ends, so a new tracker is obtained here; a kept one is
            // cleared.
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(event);   //添加速度跟踪
        stopScroller();
    }

    /**
     * Every move feeds the tracker, even within the slop; only vertical travel counts toward the
     * slop, and redraws start only once it is crossed.
     */
    private void moveScrollTouch(MotionEvent event) {
        velocityTracker.addMovement(event);
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();   //系统允许滑动的最小距离可以自定义
        if (!moved) {
            moved = Math.abs(downY - event.getY()) > slop;  //判断长度偏移距离
        }
        if (!moved) {
            return;
        }
        running = true;
        postInvalidate();
    }

    /**
     * A press within the slop is tried as an image tap, a buy-area tap and a centre tap; anything
     * else, including a drag, ends the touch and hands the scroller to the animation.
     */
    private boolean releaseScrollTouch(int x, int y) {
        if (!moved) {
            if (handleScrollImageClick(x, y)) {
                return true;
            }
            if (handleScrollBuyClick(x, y)) {
                return true;
            }
            if (centerArea.contains(x, y)) {
                touchListener.onCenterTap();//点击中间区域
                return true;
            }
        }

        running = false;
        touching = false;
        // Units of 1000 give pixels per second. The tracker is recycled right after startScroll,
        // so getYVelocity reports the release speed only during that call and returns 0
        // afterwards.
        velocityTracker.computeCurrentVelocity(1000);
        animation.startScroll(scroller);
        velocityTracker.recycle();
        velocityTracker = null;
        return false;
    }

    /**
     * The centre zone is the middle third across the reading direction: columns in cover mode and
     * rows in scroll mode; a width of 1080 gives 360 to 720 in cover mode. Any other mode keeps
     * the previous area.
     */
    private void updateCenterArea() {
        if (pageMode == 100) {
            centerArea = new RectF(viewWidth / 3, 0, viewWidth * 2 / 3, viewHeight);
        } else if (pageMode == 101) {
            centerArea = new RectF(0, viewHeight / 3, viewWidth, viewHeight * 2 / 3);
        }
    }

    /**
     * In cover mode, isMe true targets the current page and false the next page; in scroll mode
     * the next page is always used, and other modes do nothing. The other isMe methods below
     * follow the same rule.
     */
    public void setBitmapViewID(boolean isMe, NovelLocator textLocator) {
        if (pageMode == 100) {
            if (isMe) {
                animation.getCurPage().setChapter(textLocator);
            } else {
                animation.getNextPage().setChapter(textLocator);
            }
        } else if (pageMode == 101) {
            animation.getNextPage().setChapter(textLocator);
        }
    }

    /**
     * Stores type as the page index that a buy tap passes to onPayOptionSelected.
     */
    public void setBuyButtonType(boolean isMe, int type) {
        if (pageMode == 100) {
            if (isMe) {
                animation.getCurPage().setPageIndex(type);
            } else {
                animation.getNextPage().setPageIndex(type);
            }
        } else if (pageMode == 101) {
            animation.getNextPage().setPageIndex(type);
        }
    }

    public void setBuyClickArea(boolean isMe, RectF unlockArea, RectF buyArea, RectF shareArea) {
        if (pageMode == 100) {
            if (isMe) {
                animation.getCurPage().setBuyAreas(unlockArea, buyArea, shareArea);
            } else {
                animation.getNextPage().setBuyAreas(unlockArea, buyArea, shareArea);
            }
        } else if (pageMode == 101) {
            animation.getNextPage().setBuyAreas(unlockArea, buyArea, shareArea);
        }
    }

    /**
     * Stores the title that a buy tap passes to onPayOptionSelected.
     */
    public void setChargeCount(boolean isMe, String chapterTitle) {
        if (pageMode == 100) {
            if (isMe) {
                animation.getCurPage().setChapterTitle(chapterTitle);
            } else {
                animation.getNextPage().setChapterTitle(chapterTitle);
            }
        } else if (pageMode == 101) {
            animation.getNextPage().setChapterTitle(chapterTitle);
        }
    }

    public void setPayPage(boolean isMe) {
        if (pageMode == 100) {
            if (isMe) {
                animation.getCurPage().markLoaded();
            } else {
                animation.getNextPage().markLoaded();
            }
        } else if (pageMode == 101) {
            animation.getNextPage().markLoaded();
        }
    }

    public boolean isPageLoading() {
        return touchListener.isPaging();
    }

    public boolean canStartTouch() {
        return touchListener.isTouchEnabled();
    }
    // 判断是否正在执行翻页或滚动
    public boolean isRunning() {
        return running;
    }

    // 判断是否有下一页
    public boolean hasNextPage() {
        return touchListener.hasNextPage();
    }

    // 判断是否有上一页
    public boolean hasPrevPage() {
        // Delegates to isPageLocked, the same check the touch handlers make before a backward
        // turn.
        return touchListener.isPageLocked();
    }

    /**
     * Forwards to the listener's onRecommendClick; this runs when a turn toward a missing next
     * page is attempted.
     */
    public void notifyPageTurn() {
        touchListener.onRecommendClick();
    }

    // 获取当前页面信息
    public PageData getCurPage() {
        return animation.getCurPage();
    }

    // 获取下一个页面信息
    public PageData getNextPage() {
        return animation.getNextPage();
    }

    // 设置当前页面信息
    public void setCurPage(PageData data) {
        animation.setCurPage(data);
    }

    // 设置下一个页面信息
    public void setNextPage(PageData data) {
        animation.setNextPage(data);
    }

    // 清理页面信息
    public void clearPage(boolean isMe) {
        // reset keeps the bitmap and chapter and clears only the tap areas and the loaded flag.
        if (pageMode == 100) {
            if (isMe) {
                animation.getCurPage().reset();
            } else {
                animation.getNextPage().reset();
            }
        } else if (pageMode == 101) {
            animation.getNextPage().reset();
        }

    }

    // 清理滚动模式的分页信息
    public void clearScrollPage() {
        ((ScrollPageAnimation)animation).clearSlices();
    }

    // 添加一张图片
    public void addImage(NovelImage image, boolean isMe) {
        // Converts the image's position and size into a page-coordinate rectangle; x 40, y 200,
        // width 300, height 150 gives 40,200 to 340,350.
        RectF area = new RectF(image.x, image.y, image.x + image.width, image.y + image.height);
        if (pageMode == 100) {
            if (isMe) {
                animation.getCurPage().addImage(area, image.url);
            } else {
                animation.getNextPage().addImage(area, image.url);
            }
        } else if (pageMode == 101) {
            animation.getNextPage().addImage(area, image.url);
        }
    }

    // 100为覆盖翻页，101为垂直滚动
    public void setPageMode(int mode) {
        // Builds a new animation sized from the stored view size, then recomputes the centre area;
        // an unknown mode keeps the old animation.
        pageMode = mode;
        if (mode == 100) {
            animation = new CoverAnimation(this, viewWidth, viewHeight);
        } else if (mode == 101) {
            animation = new ScrollPageAnimation(this, viewWidth, viewHeight);
        }
        updateCenterArea();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame moves the animation to the scroller's current
        // position and requests another frame.
        if (scroller.computeScrollOffset()) {
            float x = scroller.getCurrX();
            float y = scroller.getCurrY();
            animation.updateTouch(x, y);

            // Reaching the final point clears running before the last redraw.
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
                running = false;
            }

            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 设置触摸监听
     */
    public void setTouchListener(DownloadTask listener) {
        touchListener = listener;
    }

    /**
     * Only stores the size; call it before setPageMode, because neither the animation nor the
     * centre area is rebuilt here.
     */
    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void setIsRunning(boolean running) {
        this.running = running;
    }

    public int getYVelocity() {
        // Returns 0 when no gesture holds a tracker.
        return null != velocityTracker ? (int) velocityTracker.getYVelocity() : 0;
    }

    public void showBuyDialog(NovelLocator locator) {
        touchListener.onPageDataChanged(locator);
    }

    /**
     * Forwarded only in scroll mode, where the animation is a ScrollPageAnimation; in any other
     * mode nothing happens.
     */
    public void setScrollViewHeight(int height) {
        if (pageMode == 101) {
            ((ScrollPageAnimation)animation).setSliceHeight(height);
        }
    }

    public void refreshScrollView() {
        if (pageMode == 101) {
            ((ScrollPageAnimation)animation).updateCurrentSliceBitmap();
        }
    }

}
