package com.qq.ac.android.readengine.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.Scroller;

import com.qq.ac.android.readengine.widget.page.PageBitmap;
import com.qq.ac.android.readengine.widget.page.PageView;

public abstract class PageAnimation {

    /**
     * NONE, NEXT and PRE drive horizontal flips, while UP and DOWN drive vertical scrolling.
     */
    public enum Direction {
        NONE(true), NEXT(true), PRE(true), UP(false), DOWN(false);

        public final boolean isHorizontal;

        Direction(boolean isHorizontal) {
            this.isHorizontal = isHorizontal;
        }
    }

    protected PageView pageView;

    protected PageBitmap curPage; // 当前正在显示的页面的内容
    protected PageBitmap nextPage; // 当前正在显示的页面之下的一页的内容

    protected float touchDownX; // 手指按下屏幕的X坐标
    protected float touchDownY; // 手指按下屏幕的Y坐标

    protected float touchX; // 手指触摸屏幕的X坐标
    protected float touchY; // 手指触摸屏幕的Y坐标
    /**
     * updateTouch moves the old touchY here before overwriting it, so the difference is the
     * movement between two samples.
     */
    protected float lastTouchY; // 上一点手指触摸屏幕的Y坐标

    protected Direction direction = Direction.NONE; // 页的翻动的方向（下翻上翻或左翻右翻）
    private boolean isAnimating = false;
    protected int screenWidth;
    protected int screenHeight;

    public PageAnimation(PageView pageView, int screenWidth, int screenHeight) {
        this.pageView = pageView;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public PageBitmap getCurPage() {
        return curPage;
    }

    public PageBitmap getNextPage() {
        return nextPage;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public void setAnimating(boolean animating) {
        isAnimating = animating;
    }

    /**
     * Copies field by field into the existing curPage, so a subclass must create curPage first.
     * The bitmap is duplicated as mutable RGB_565, so the caller's bitmap stays separate.
     */
    public void setCurPage(PageBitmap bitmap) {
        this.curPage.pageId = bitmap.pageId;
        this.curPage.bitmap = bitmap.bitmap.copy(Bitmap.Config.RGB_565, true);
        this.curPage.startOffset = bitmap.startOffset;
        this.curPage.endOffset = bitmap.endOffset;
        this.curPage.hasImage = bitmap.hasImage;
        this.curPage.pageIndex = bitmap.pageIndex;
        this.curPage.isLastPage = bitmap.isLastPage;
        this.curPage.textX = bitmap.textX;
        this.curPage.textY = bitmap.textY;
        this.curPage.scale = bitmap.scale;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * Same contract as setCurPage, so nextPage must already exist.
     */
    public void setNextPage(PageBitmap bitmap) {
        this.nextPage.pageId = bitmap.pageId;
        this.nextPage.bitmap = bitmap.bitmap.copy(Bitmap.Config.RGB_565, true);
        this.nextPage.startOffset = bitmap.startOffset;
        this.nextPage.endOffset = bitmap.endOffset;
        this.nextPage.hasImage = bitmap.hasImage;
        this.nextPage.pageIndex = bitmap.pageIndex;
        this.nextPage.isLastPage = bitmap.isLastPage;
        this.nextPage.textX = bitmap.textX;
        this.nextPage.textY = bitmap.textY;
        this.nextPage.scale = bitmap.scale;
    }

    public void setTouchDown(float x, float y) {
        this.touchDownX = x;
        this.touchDownY = y;
        this.lastTouchY = touchDownY;
    }

    public void updateTouch(float x, float y) {
        this.lastTouchY = this.touchY;
        this.touchX = x;
        this.touchY = y;
    }

    public abstract void drawFrame(Canvas canvas);

    public abstract void startScroll(Scroller scroller);
}
