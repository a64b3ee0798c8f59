/*
 * Base state for page-turn animations: the view, two page snapshots, the touch point and the turn
 * direction. Subclasses create curPage and nextPage in their constructors; setCurPage and
 * setNextPage copy into those objects rather than replacing them, so they work only after
 * construction. Touch input goes through setTouchDown and updateTouch, and the subclasses'
 * drawFrame and startScroll read the stored coordinates.
 */
package com.qq.ac.android.readengine.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

import com.qq.ac.android.readengine.widget.page.PageData;
import com.qq.ac.android.readengine.widget.page.PageView;

public abstract class PageAnimation {

    public enum Direction {
        NONE(true), NEXT(true), PRE(true), UP(false), DOWN(false);

        /**
         * False only for UP and DOWN.
         */
        public final boolean isHorizontal;

        Direction(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }
    }

    protected PageView pageView;

    protected PageData curPage; // 当前正在显示的页面的内容
    protected PageData nextPage; // 当前正在显示的页面之下的一页的内容

    protected float touchDownX; // 手指按下屏幕的X坐标
    protected float touchDownY; // 手指按下屏幕的Y坐标

    protected float touchX; // 手指触摸屏幕的X坐标
    protected float touchY; // 手指触摸屏幕的Y坐标
    protected float lastTouchY; // 上一点手指触摸屏幕的Y坐标

    protected Direction direction = Direction.NONE; // 页的翻动的方向（下翻上翻或左翻右翻）
    /**
     * Set from outside through setAnimating; subclasses read it to decide which page to show and
     * where a scroll ends.
     */
    private boolean isAnimating = false;
    protected int screenWidth;
    protected int screenHeight;

    public PageAnimation(PageView pageView, int screenWidth, int screenHeight) {
        this.pageView = pageView;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public PageData getCurPage() {
        return curPage;
    }

    public PageData getNextPage() {
        return nextPage;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setAnimating(boolean animating) {
        isAnimating = animating;
    }

    public void setCurPage(PageData page) {
        copyPage(page, this.curPage);
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setNextPage(PageData page) {
        copyPage(page, this.nextPage);
    }

    private static void copyPage(PageData src, PageData dst) {
        // The bitmap is copied into a new mutable RGB_565 bitmap, so later drawing on src does not
        // change dst; the remaining fields are assigned directly, so any mutable objects among
        // them are shared.
        dst.bitmap = src.bitmap.copy(Bitmap.Config.RGB_565, true);
        dst.chapter = src.chapter;
        dst.pageIndex = src.pageIndex;
        dst.chapterTitle = src.chapterTitle;
        dst.loaded = src.loaded;
        dst.imageRects = src.imageRects;
        dst.imageUrls = src.imageUrls;
        dst.unlockArea = src.unlockArea;
        dst.buyArea = src.buyArea;
        dst.shareArea = src.shareArea;
    }

    public void setTouchDown(float x, float y) {
        this.touchDownX = x;
        this.touchDownY = y;
        // lastTouchY starts at the down point, while touchY keeps its old value until the first
        // updateTouch.
        this.lastTouchY = touchDownY;
    }

    public void updateTouch(float x, float y) {
        // The previous Y is saved before it is overwritten, so touchY minus lastTouchY is the
        // movement between the last two updates.
        this.lastTouchY = this.touchY;
        this.touchX = x;
        this.touchY = y;
    }

    public abstract void drawFrame(Canvas canvas);

    public abstract void startScroll(Scroller scroller);
}
