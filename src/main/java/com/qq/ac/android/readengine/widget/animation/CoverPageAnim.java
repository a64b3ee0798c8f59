/*
 * Draws a cover-style page turn, where the moving page is a slice of its bitmap whose right edge
 * follows the finger. The slice is drawn over the page that stays still, with a 30-pixel gradient
 * shadow along that edge. While the page view reports a running animation, draw shows the cover;
 * otherwise it shows one settled page, chosen by isForward. startScrollAnimation starts a Scroller
 * from moveX toward a screen edge, with a duration that scales with the distance left.
 */
package com.qq.ac.android.readengine.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

import com.qq.ac.android.readengine.widget.page.PageBitmapView;
import com.qq.ac.android.readengine.widget.page.PageView;

public class CoverPageAnim extends PageAnimation {
    public Rect srcRect, dstRect;
    public GradientDrawable shadowDrawable;

    public CoverPageAnim(PageView pageView, int screenWidth, int screenHeight) {
        super(pageView, screenWidth, screenHeight);
        currentPage = new PageBitmapView();
        // Both pages get screen-sized RGB_565 bitmaps, so drawCover can copy them pixel for pixel;
        // srcRect and dstRect start as the full screen, and only srcRect.left and dstRect.right
        // are changed later.
        currentPage.bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
        nextPage = new PageBitmapView();
        nextPage.bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
        srcRect = new Rect(0, 0, mViewWidth, mViewHeight);
        dstRect = new Rect(0, 0, mViewWidth, mViewHeight);
        // The gradient fades from translucent black to fully transparent, left to right, darkening
        // the page just past the moving edge.
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] {0x66000000, 0x00000000});
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    @Override
    public void draw(Canvas canvas) {
        if (pageView.isRunning()) {
            drawCover(canvas);
        } else {
            drawCurrentPage(canvas);
        }
    }

    @Override
    public void startScrollAnimation(Scroller scroller) {
        int dx;
        switch (direction) {
            case NEXT:
                if (isForward()) {
                    // For NEXT, the moving edge is at width - downX + moveX; for example, width
                    // 1080, down at 900 and finger at 600 give left 780, so dx = 300 brings left
                    // to the right edge. The other branch uses dx = -(moveX + width - downX),
                    // which ends with moveX = downX - width and left = 0.
                    int left = (int)(mViewWidth - downX + moveX);
                    dx =  mViewWidth - (left > mViewWidth ? mViewWidth : left);
                } else {
                    dx = (int) -(moveX + (mViewWidth - downX));
                }
                break;
            default:
                // For other directions the edge is moveX itself, so forward scrolls it to 0 and
                // backward scrolls it to the full width.
                if (isForward()) {
                    dx = (int) -moveX;
                } else {
                    dx = (int) (mViewWidth - moveX);
                }
                break;
        }
        // A full-width travel takes 300 ms, scaled linearly: dx 540 on a 1080 screen gives 150 ms.
        // Integer division truncates the result, and dx 0 gives 0.
        int duration = 300 * Math.abs(dx) / mViewWidth;
        scroller.startScroll((int) moveX, 0, dx, 0, duration);
    }

    public final void drawShadow(int left, Canvas canvas) {
        // The shadow strip is 30 pixels wide, starts at left and spans the full view height.
        shadowDrawable.setBounds(left, 0, left + 30, mViewHeight);
        shadowDrawable.draw(canvas);
    }

    public final void drawCover(Canvas canvas) {
        switch (direction) {
            case NEXT:
                // The clamp keeps the slice no wider than the bitmap. The right-hand `left` pixels
                // of currentPage go into [0, left] over a full nextPage, so the current page
                // appears to slide off to the left.
                int left = (int)(mViewWidth - downX + moveX);
                left = left > mViewWidth ? mViewWidth : left;
                srcRect.left = (int)(mViewWidth - left);
                dstRect.right = left;
                canvas.drawBitmap(nextPage.bitmap, 0, 0, null);
                canvas.drawBitmap(currentPage.bitmap, srcRect, dstRect, null);
                drawShadow(left, canvas);
                break;
            default:
                // The right-hand moveX pixels of nextPage go into [0, moveX] over a full
                // currentPage, so the next page slides in from the left.
                srcRect.left = (int)(mViewWidth - moveX);
                dstRect.right = (int)moveX;
                canvas.drawBitmap(currentPage.bitmap, 0, 0, null);
                canvas.drawBitmap(nextPage.bitmap, srcRect, dstRect, null);
                drawShadow((int)moveX, canvas);
                break;
        }
    }

    public final void drawCurrentPage(Canvas canvas) {
        if (isForward()) {
            canvas.drawBitmap(currentPage.bitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(nextPage.bitmap, 0, 0, null);
        }
    }
}
