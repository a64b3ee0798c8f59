/*
 * Implements continuous vertical scrolling with a list of strips, each a copy of a page bitmap
 * placed at a top and bottom in view coordinates. Each draw shifts the strips by touchY -
 * lastTouchY, drops any that are fully off screen, then asks the page view for more pages. It
 * appends or prepends copies of nextPage until the view is covered. nextPage acts as a shared
 * buffer: resizeBitmap sizes it, and appendView, prependView and updateViewBitmap copy whatever it
 * holds at that moment.
 */
package com.qq.ac.android.readengine.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Scroller;

import com.qq.ac.android.readengine.kernel.ReadConfigManager;
import com.qq.ac.android.readengine.widget.page.PageBitmapView;
import com.qq.ac.android.readengine.widget.page.PageView;

import java.util.ArrayList;

public class ScrollPageAnim extends PageAnimation {
    /**
     * Strips are kept ordered top to bottom, since prepend inserts at index 0 and append adds at
     * the end; fillTop and fillBottom rely on the first and last strips being the extremes.
     */
    public ArrayList<BitmapView> bitmapViews;
    /**
     * Height of each strip in pixels; it stays 0 until resizeBitmap receives a positive value.
     */
    public int pageHeight;

    /**
     * A strip's top and bottom mirror its dstRect's vertical edges, and srcRect covers the whole
     * pageHeight bitmap.
     */
    public static class BitmapView {
        public int top;
        public int bottom;
        public Rect srcRect;
        public Rect dstRect;
        public PageBitmapView pageBitmapView;
    }

    public ScrollPageAnim(PageView pageView, int screenWidth, int screenHeight) {
        super(pageView, screenWidth, screenHeight);
        bitmapViews = new ArrayList<>();
        currentPage = new PageBitmapView();
        currentPage.bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
        nextPage = new PageBitmapView();
        nextPage.bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
    }

    @Override
    public void draw(Canvas canvas) {
        // An empty list restarts with one strip at top 0, and that draw applies no offset.
        if (bitmapViews.size() == 0) {
            reset();
        } else {
            // A positive offset (finger moving down) reveals earlier pages through fillTop, and a
            // negative one reveals later pages through fillBottom; zero only redraws.
            int offset = (int) (touchY - lastTouchY);
            if (offset > 0) {
                fillTop(offset);
            } else if (offset < 0){
                fillBottom(offset);
            }
        }
        if (bitmapViews.size() == 0) {
            return;
        }
        // The background colour fills any gap not covered by a strip.
        canvas.drawColor(ReadConfigManager.getInstance().getBackgroundColor());
        for (int i=0; i<bitmapViews.size(); i++) {
            BitmapView view = bitmapViews.get(i);
            canvas.drawBitmap(view.pageBitmapView.bitmap, view.srcRect, view.dstRect, null);
        }
    }

    @Override
    public void startScrollAnimation(Scroller scroller) {
        int velocity = pageView.getYVelocity();
        // Velocity is clamped to ±6666, and the fling's y range is bounded to the same values with
        // x fixed at 0.
        velocity = velocity > 6666 ? 6666 : velocity;
        velocity = velocity < -6666 ? -6666 : velocity;
        scroller.fling(0, (int) touchY, 0, velocity, 0, 0,
                -6666, 6666);
    }

    public final void appendView(int top) {
        BitmapView view = new BitmapView();
        // clone copies the bitmap, so later renders into nextPage do not change this strip.
        view.pageBitmapView = nextPage.clone();
        view.top = top;
        view.bottom = top + pageHeight;
        view.srcRect = new Rect(0, 0, mViewWidth, pageHeight);
        view.dstRect = new Rect(0, view.top, mViewWidth, view.bottom);
        bitmapViews.add(view);
    }

    public final void prependView(int top) {
        BitmapView view = new BitmapView();
        view.pageBitmapView = nextPage.clone();
        view.top = top;
        view.bottom = top + pageHeight;
        view.srcRect = new Rect(0, 0, mViewWidth, pageHeight);
        view.dstRect = new Rect(0, view.top, mViewWidth, view.bottom);
        bitmapViews.add(0, view);
    }

    public void clearViews() {
        bitmapViews.clear();
    }

    public final void fillBottom(int offset) {
        if (bitmapViews.isEmpty()) {
            return;
        }
        direction = Direction.DOWN;
        pageView.updateCurrentPage(bitmapViews.get(bitmapViews.size()-1).pageBitmapView.pageId);
        // With no following page, the strips shift only while the last strip still extends below
        // the view. Otherwise the animation is aborted, this offset is not applied, and, if
        // autoFullScreen is set, full screen is switched on once.
        if (!pageView.hasNextPage()) {
            //没有下一页时，只在最后一个view未完全显示时继续滚动
            if (bitmapViews.get(bitmapViews.size()-1).bottom > mViewHeight) {
                offsetViewsDown(offset);
            } else {
                pageView.abortAnimation();
                if (pageView.autoFullScreen && !ReadConfigManager.getInstance().isFullScreen()) {
                    ReadConfigManager.getInstance().setFullScreen(true);
                    pageView.onFullScreenChanged();
                }
            }
            return;
        }
        offsetViewsDown(offset);
        //添加view
        while (!bitmapViews.isEmpty() && bitmapViews.get(bitmapViews.size()-1).bottom <= mViewHeight) {
            if (pageView.loadNextPage()) {
                appendView(bitmapViews.get(bitmapViews.size()-1).bottom);
                //更新状态数据
                pageView.updateCurrentPage(bitmapViews.get(bitmapViews.size()-1).pageBitmapView.pageId);
            } else {
                break;
            }
        }
    }

    public final void reset() {
        clearViews();
        appendView(0);
    }

    public final void fillTop(int offset) {
        if (bitmapViews.isEmpty()) {
            return;
        }
        direction = Direction.UP;
        pageView.updateCurrentPage(bitmapViews.get(0).pageBitmapView.pageId);
        // Mirrors fillBottom: with no earlier page, the strips shift only while the first strip
        // starts above the view.
        if (!pageView.hasPrevPage()) {
            //没有上一页时，只在第一个view未完全显示时继续滚动
            if (bitmapViews.get(0).top < 0) {
                offsetViewsUp(offset);
            } else {
                pageView.abortAnimation();
            }
            return;
        }
        offsetViewsUp(offset);
        //添加view
        while (!bitmapViews.isEmpty() && bitmapViews.get(0).top >= 0) {
            if (pageView.loadPrevPage()) {
                // Placing the new top at top - pageHeight makes the new strip end exactly where
                // the first one starts.
                prependView(bitmapViews.get(0).top - pageHeight);
                //更新状态数据
                pageView.updateCurrentPage(bitmapViews.get(0).pageBitmapView.pageId);
            } else {
                break;
            }
        }
    }

    public ArrayList<BitmapView> getBitmapViews() {
        return bitmapViews;
    }

    /**
     * Moves every strip by offset and keeps only those whose bottom stays above 0. The list is
     * replaced rather than edited, so a list obtained earlier from getBitmapViews goes stale.
     */
    public final void offsetViewsDown(int offset) {
        ArrayList<BitmapView> resultViews = new ArrayList<>();
        for (int i=0; i<bitmapViews.size(); i++) {
            BitmapView view = bitmapViews.get(i);
            view.top += offset;
            view.bottom += offset;
            view.dstRect.top = view.top;
            view.dstRect.bottom = view.bottom;
            if (view.bottom > 0) {
                resultViews.add(view);
            }
        }
        bitmapViews = resultViews;
    }

    /**
     * Same shift as offsetViewsDown, but it keeps strips whose top stays above the view height.
     */
    public final void offsetViewsUp(int offset) {
        ArrayList<BitmapView> resultViews = new ArrayList<>();
        for (int i=0; i<bitmapViews.size(); i++) {
            BitmapView view = bitmapViews.get(i);
            view.top += offset;
            view.bottom += offset;
            view.dstRect.top = view.top;
            view.dstRect.bottom = view.bottom;
            if (view.top < mViewHeight) {
                resultViews.add(view);
            }
        }
        bitmapViews = resultViews;
    }

    public void resizeBitmap(int pageHeight) {
        // Non-positive heights are ignored, and only nextPage is reallocated, so existing strips
        // and currentPage keep their sizes.
        if (pageHeight > 0) {
            this.pageHeight = pageHeight;
            nextPage.bitmap = Bitmap.createBitmap(mViewWidth, pageHeight, Bitmap.Config.RGB_565);
        }
    }

    public void updateViewBitmap() {
        for (int i=0; i<bitmapViews.size(); i++) {
            // Only the first strip whose pageId equals nextPage's gets a fresh mutable copy of
            // nextPage.bitmap; its other fields stay unchanged.
            if (bitmapViews.get(i).pageBitmapView.pageId.equals(nextPage.pageId)) {
                bitmapViews.get(i).pageBitmapView.bitmap = nextPage.bitmap.copy(Bitmap.Config.RGB_565, true);
                break;
            }
        }
    }

}
