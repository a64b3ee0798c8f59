/*
 * Vertical continuous scrolling: the screen is a stack of strips, each a page bitmap of
 * stripHeight drawn at its own top and bottom. drawFrame turns the Y movement between the last two
 * touch updates into a shift of all strips, drops strips that leave the screen and asks pageView
 * for more pages to fill the gap above or below, then paints the background and every strip. New
 * strips clone nextPage, so a strip shows whatever nextPage holds at that moment. After release,
 * startScroll flings from the current touch Y with the view's velocity.
 */
package com.qq.ac.android.readengine.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Scroller;

import settings.ReadSettings;

import com.qq.ac.android.readengine.widget.page.PageBitmap;
import com.qq.ac.android.readengine.widget.page.PageView;

import java.util.ArrayList;

public class ScrollAnimation extends PageAnimation {

    /**
     * Ordered top to bottom on screen; each shift replaces this list with a new one, so a list got
     * from getStrips goes stale after the next shift.
     */
    private ArrayList<ScrollStrip> strips = new ArrayList<ScrollStrip>();
    /**
     * Must be set through setStripHeight before strips are built, as appendStrip and prependStrip
     * use it for both the source size and the on-screen height.
     */
    private int stripHeight; // the height of a single strip

    public ScrollAnimation(PageView pageView, int screenWidth, int screenHeight) {
        super(pageView, screenWidth, screenHeight);
        // 创建图片
        curPage = new PageBitmap();
        curPage.bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);

        nextPage = new PageBitmap();
        nextPage.bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
    }

    private void appendStrip(int top) {
        ScrollStrip vscrollStrip = new ScrollStrip();
        // srcRect covers the whole strip bitmap; dstRect places it between top and bottom on
        // screen.
        vscrollStrip.page = nextPage.clone();
        vscrollStrip.top = top;
        vscrollStrip.bottom = top + stripHeight;
        vscrollStrip.srcRect = new Rect(0, 0, screenWidth, stripHeight);
        vscrollStrip.dstRect = new Rect(0, vscrollStrip.top, screenWidth, vscrollStrip.bottom);
        strips.add(vscrollStrip);
    }

    private void prependStrip(int top) {
        ScrollStrip vscrollStrip = new ScrollStrip();
        vscrollStrip.page = nextPage.clone();
        vscrollStrip.top = top;
        vscrollStrip.bottom = top + stripHeight;
        vscrollStrip.srcRect = new Rect(0, 0, screenWidth, stripHeight);
        vscrollStrip.dstRect = new Rect(0, vscrollStrip.top, screenWidth, vscrollStrip.bottom);
        strips.add(0, vscrollStrip);
    }

    private void handleDownScroll(int dy) {
        if (strips.isEmpty()) {
            return;
        }
        this.direction = Direction.DOWN;
        // Order matters: hasNextPage is asked only after pageView is given the bottom strip's page
        // id.
        pageView.setPageId(strips.get(strips.size() - 1).page.pageId);
        if (!this.pageView.hasNextPage()) {
            // With no next page, scrolling goes on only while the last strip still reaches past
            // the screen bottom; once it is fully on screen the end handling runs instead and the
            // strips stay put. The tip appears once, as the ReadSettings flag is set before
            // showing it.
            if (strips.get(strips.size() - 1).bottom > screenHeight) {
                shiftStripsDown(dy);
            } else {
                pageView.onPageEnd();
                if (pageView.hasNextChapter && !ReadSettings.getInstance().isTipShown()) {
                    ReadSettings.getInstance().setTipShown(true);
                    pageView.showEndTip();
                }
            }
            return;
        }
        shiftStripsDown(dy);
        // Fills the gap below: while the last strip ends at or above the screen bottom, a strip is
        // added under it. Example: stripHeight 800, screenHeight 1920, one strip at 0-800 moved by
        // -100 to -100-700 gains strips at 700-1500 and 1500-2300 if needNextPage keeps returning
        // true.
        while (!strips.isEmpty() && strips.get(strips.size() - 1).bottom <= screenHeight) {
            if (pageView.needNextPage()) {
                appendStrip(strips.get(strips.size() - 1).bottom);
                pageView.setPageId(strips.get(strips.size() - 1).page.pageId);
            } else {
                break;
            }
        }
    }

    private void resetStrips() {
        // Leaves a single strip at the top holding a clone of nextPage.
        clearStrips();
        appendStrip(0);
    }

    private void handleUpScroll(int dy) {
        if (strips.isEmpty()) {
            return;
        }
        this.direction = Direction.UP;
        pageView.setPageId(strips.get(0).page.pageId);

        if (!pageView.hasPrevPage()) {
            if (strips.get(0).top < 0) {
                shiftStripsUp(dy);
            } else {
                pageView.onPageEnd();
            }
            return;
        }

        shiftStripsUp(dy);
        // Mirror of the downward fill: while the first strip's top is at or below 0, a strip is
        // inserted one stripHeight above it.
        while (!strips.isEmpty() && strips.get(0).top >= 0) {
            if (pageView.needPrevPage()) {
                prependStrip(strips.get(0).top - stripHeight);
                pageView.setPageId(strips.get(0).page.pageId);
            } else {
                break;
            }
        }
    }

    /**
     * Called with a negative dy from handleDownScroll, so strips move up; strips whose bottom
     * reaches 0 or less lie fully above the screen and are dropped.
     */
    private void shiftStripsDown(int dy) {
        ArrayList<ScrollStrip> newStrips = new ArrayList<ScrollStrip>();
        for (int i = 0; i < strips.size(); i++) {
            ScrollStrip strip = strips.get(i);
            strip.top += dy;
            strip.bottom += dy;
            strip.dstRect.top = strip.top;
            strip.dstRect.bottom = strip.bottom;

            if (strip.bottom > 0) {
                newStrips.add(strip);
            }
        }
        strips = newStrips;
    }

    /**
     * Called with a positive dy, so strips move down; strips starting at or below screenHeight are
     * dropped.
     */
    private void shiftStripsUp(int dy) {
        ArrayList<ScrollStrip> newStrips = new ArrayList<ScrollStrip>();
        for (int i = 0; i < strips.size(); i++) {
            ScrollStrip strip = strips.get(i);
            strip.top += dy;
            strip.bottom += dy;
            strip.dstRect.top = strip.top;
            strip.dstRect.bottom = strip.bottom;

            if (strip.top < screenHeight) {
                newStrips.add(strip);
            }
        }
        strips = newStrips;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (strips.size() == 0) {
            // The first frame, or one after clearStrips, only builds the initial strip and applies
            // no movement.
            resetStrips();
        } else {
            // Positive dy means the finger moved down, so content follows and earlier pages are
            // needed above; the int cast truncates, so a move under one pixel shifts nothing.
            int dy = (int) (touchY - lastTouchY);
            if (dy > 0) { // up scroll
                handleUpScroll(dy);
            } else if (dy < 0) { // down scroll
                handleDownScroll(dy);
            }
        }
        // Shifting can drop every strip, in which case nothing is drawn.
        if (strips.size() == 0) {
            return;
        }
        // 首先绘制底色，然后绘制页面内容
        int bgColor = ReadSettings.getInstance().getBackgroundColor();
        canvas.drawColor(bgColor);
        for (int i = 0; i < strips.size(); i++) {
            ScrollStrip strip = strips.get(i);
            canvas.drawBitmap(strip.page.bitmap, strip.srcRect, strip.dstRect, null);
            boolean force = strip.page.hasImage;
        }
    }

    @Override
    public void startScroll(Scroller scroller) {
        int yVelocity = pageView.getYVelocity();
        // The same bound limits the velocity and the fling's Y range; X stays at 0.
        if (yVelocity > 6666) {
            yVelocity = 6666;
        }
        if (yVelocity < -6666) {
            yVelocity = -6666;
        }
        scroller.fling(0, (int) touchY, 0, yVelocity, 0, 0, -6666, 6666);
    }

    public void clearStrips() {
        strips.clear();
    }

    public ArrayList<ScrollStrip> getStrips() {
        return strips;
    }

    public void setStripHeight(int stripHeight) {
        if (stripHeight > 0) {
            this.stripHeight = stripHeight;
            // nextPage gets a strip-sized bitmap so strips cloned from it match srcRect; a
            // non-positive height is ignored and keeps the old height and bitmap.
            this.nextPage.bitmap = Bitmap.createBitmap(screenWidth, stripHeight, Bitmap.Config.RGB_565);
        }
    }

    public void refreshStripBitmap() {
        for (int i = 0; i < strips.size(); i++) {
            ScrollStrip strip = strips.get(i);
            // Only the first strip with nextPage's id gets a fresh copy of nextPage's bitmap;
            // strip page ids must be non-null for equals.
            if (strip.page.pageId.equals(nextPage.pageId)) {
                strip.page.bitmap = nextPage.bitmap.copy(Bitmap.Config.RGB_565, true);
                break;
            }
        }
    }

    /**
     * top and bottom are screen Y coordinates kept equal to dstRect's edges; srcRect stays the
     * full strip bitmap.
     */
    public static class ScrollStrip {

        public PageBitmap page;
        public int top;
        public int bottom;
        public Rect srcRect;
        public Rect dstRect;

    }
}
