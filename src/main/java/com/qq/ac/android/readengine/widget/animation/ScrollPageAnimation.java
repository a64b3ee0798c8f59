/*
 * Continuous vertical scrolling for the page view: the screen is covered by a list of slices
 * stacked top to bottom. Each slice keeps the nextPage.clone() taken when it was added and draws
 * the top sliceHeight rows of its bitmap into its own rectangle. drawFrame turns each change in
 * touch Y into a shift of every slice, drops slices that leave the screen and adds next or
 * previous pages where a gap opens. setSliceHeight has to supply a positive height before slices
 * are built. updateCurrentSliceBitmap copies a redrawn nextPage bitmap into the matching slice.
 */
package com.qq.ac.android.readengine.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Scroller;

import com.qq.ac.android.readengine.widget.page.PageData;
import com.qq.ac.android.readengine.widget.page.PageView;

import reader.page.NovelReadSettings;

import java.util.ArrayList;

public class ScrollPageAnimation extends PageAnimation {
    public static class PageSlice {
        public PageData page;
        public Rect srcRect;
        public Rect destRect;
        public int top;
        public int bottom;
    }

    /**
     * Ordered top to bottom with no gaps: new slices start at the last bottom or end at the first
     * top.
     */
    private ArrayList<PageSlice> slices = new ArrayList<>();
    /**
     * Zero until setSliceHeight gets a positive value; each slice uses the value current when it
     * is created.
     */
    private int sliceHeight;

    public ScrollPageAnimation(PageView pageView, int width, int height) {
        super(pageView, width, height);

        curPage = new PageData();
        nextPage = new PageData();

        // Both start screen-sized; setSliceHeight later replaces only nextPage's bitmap.
        curPage.bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
        nextPage.bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
    }

    private void appendSlice(final int top) {
        PageSlice slice = new PageSlice();
        // Each slice holds a clone of the current page data, so later changes to nextPage do
        // not move existing slices.
        slice.page = nextPage.clone();
        slice.top = top;
        slice.bottom = slice.top + sliceHeight;
        slice.srcRect = new Rect(0, 0, screenWidth, sliceHeight);
        // E.g. top 1200 with sliceHeight 600 draws rows 0 to 600 of the bitmap at 1200 to 1800 on
        // screen.
        slice.destRect = new Rect(0, slice.top, screenWidth, slice.bottom);

        slices.add(slice);
    }

    private void prependSlice(final int dstTop) {
        PageSlice slice = new PageSlice();
        slice.page = nextPage.clone();
        slice.top = dstTop;
        slice.bottom = slice.top + sliceHeight;
        slice.srcRect = new Rect(0, 0, screenWidth, sliceHeight);
        slice.destRect = new Rect(0, slice.top, screenWidth, slice.bottom);

        slices.add(0, slice);
    }

    private void onScrollDown(int offset) {
        if (slices.isEmpty()) {
            return;
        }

        direction = PageAnimation.Direction.DOWN;
        pageView.showBuyDialog(slices.get(slices.size() - 1).page.chapter);

        // When isPageLoading() is false no page is added. Slices move only while the last one
        // still reaches below the screen; after that the scroller stops, and during a touch
        // notifyPageTurn runs once, guarded by the scroll-bottom-tip flag.
        if (!pageView.isPageLoading()) {
            if (slices.get(slices.size() - 1).bottom > screenHeight) {
                shiftSlicesDown(offset);
            } else {
                pageView.stopScroller();
                if (pageView.touching) {
                    if (!NovelReadSettings.getInstance().isScrollBottomTipShown()) {
                        NovelReadSettings.getInstance().setScrollBottomTipShown(true);
                        pageView.notifyPageTurn(); // 第一次滚动到底部需要给予提示
                    }
                }
            }
            return;
        }

        shiftSlicesDown(offset);
        // Fills any gap at the bottom: e.g. a last bottom of 1700 on a 1920 screen appends a slice
        // at 1700, repeating until the bottom passes the screen or hasNextPage() is false.
        while (!slices.isEmpty() && slices.get(slices.size() - 1).bottom <= screenHeight) {
            if (pageView.hasNextPage()) {// wait for update data
                appendSlice(slices.get(slices.size() - 1).bottom);
                pageView.showBuyDialog(slices.get(slices.size() - 1).page.chapter);
            } else {
                break;
            }
        }
    }

    private void initSlices() {
        clearSlices();
        appendSlice(0);
    }

    private void onScrollUp(int offset) {
        if (slices.isEmpty()) {
            return;
        }

        direction = PageAnimation.Direction.UP;
        pageView.showBuyDialog(slices.get(0).page.chapter);

        // Mirror of onScrollDown: without canStartTouch() the first slice may only move until its
        // top reaches 0.
        if (!pageView.canStartTouch()) {
            if (slices.get(0).top < 0) {
                shiftSlicesUp(offset);
            } else {
                // 第一page顶部不能超过头
                pageView.stopScroller();
            }
            return;
        }

        shiftSlicesUp(offset);
        while (!slices.isEmpty() && slices.get(0).top >= 0) {
            if (pageView.hasPrevPage()) {
                // E.g. a first slice at top 100 with sliceHeight 600 gets a new slice from -500 to
                // 100 above it.
                prependSlice(slices.get(0).top - sliceHeight);
                pageView.showBuyDialog(slices.get(0).page.chapter);
            } else {
                break;
            }
        }
    }

    private void shiftSlicesDown(int offset) {
        ArrayList<PageSlice> displaySlices = new ArrayList<>();

        for (int i = 0; i < slices.size(); i++) {
            PageSlice slice = slices.get(i);
            slice.top += offset;
            slice.bottom += offset;
            slice.destRect.top = slice.top;
            slice.destRect.bottom = slice.bottom;
            // The offset is negative here, so slices whose bottom reaches 0 have left the top and
            // are dropped.
            if (slice.bottom > 0) {
                displaySlices.add(slice);
            }
        }

        slices = displaySlices;
    }

    private void shiftSlicesUp(int offset) {
        ArrayList<PageSlice> displaySlices = new ArrayList<>();

        for (int i = 0; i < slices.size(); i++) {
            PageSlice slice = slices.get(i);
            slice.top += offset;
            slice.bottom += offset;
            slice.destRect.top = slice.top;
            slice.destRect.bottom = slice.bottom;
            // Slices pushed to or past the screen bottom are dropped. Both shift methods assign a
            // new list, so a list obtained earlier from getSlices stops tracking.
            if (slice.top < screenHeight) {
                displaySlices.add(slice);
            }
        }

        slices = displaySlices;
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // The first frame only builds one slice at the top. Later frames move by the touch delta,
        // where a positive delta reveals content above and zero leaves slices in place.
        if (slices.size() == 0) {
            initSlices();
        } else {
            int offset = (int) (touchY - lastTouchY);
            if (offset > 0) {
                onScrollUp(offset);
            } else if (offset < 0) {
                onScrollDown(offset);
            }
        }

        if (slices.size() == 0) {
            return;
        }

        // The background fills any area no slice covers.
        canvas.drawColor(NovelReadSettings.getInstance().getBackgroundColor());

        for (int i = 0; i < slices.size(); i++) {
            PageSlice slice = slices.get(i);
            canvas.drawBitmap(slice.page.bitmap, slice.srcRect, slice.destRect, null);
            if (slice.page.loaded) {
            }
        }
    }

    @Override
    public void startScroll(Scroller scroller) {
        final int flySpeed = 6666;
        int velocity = pageView.getYVelocity();
        // Velocity is clamped to ±6666, and the same bound limits the fling's Y range; e.g. 9000
        // becomes 6666.
        if (velocity > flySpeed) {
            velocity = flySpeed;
        }
        if (velocity < -flySpeed) {
            velocity  = -flySpeed;
        }

        scroller.fling(0, (int)touchY, 0, velocity, 0, 0, -flySpeed, flySpeed);
    }

    public void clearSlices() {
        slices.clear();
    }

    public ArrayList<PageSlice> getSlices() {
        return slices;
    }

    public void setSliceHeight(int height) {
        // Non-positive heights are ignored. Only nextPage gets a slice-sized bitmap;
        // curPage keeps the full view size.
        if (height > 0) {
            this.sliceHeight = height;
            nextPage.bitmap = Bitmap.createBitmap(screenWidth, sliceHeight, Bitmap.Config.RGB_565);
        }
    }

    public void updateCurrentSliceBitmap() {
        for (int i = 0; i < slices.size(); i++) {
            if (slices.get(i).page.chapter.equals(nextPage.chapter)) {
                // A copy is stored so the slice keeps its pixels when nextPage.bitmap is
                // redrawn. Only the first slice of that chapter is updated.
                slices.get(i).page.bitmap = nextPage.bitmap.copy(Bitmap.Config.RGB_565, true);
                break;
            }
        }
    }
}
