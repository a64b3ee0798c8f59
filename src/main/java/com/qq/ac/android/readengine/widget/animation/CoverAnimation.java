/*
 * Draws a cover-style page turn: during a drag one full-screen page bitmap slides horizontally
 * over the other, with a 30-pixel fading shadow on its moving edge, and after release a Scroller
 * carries the touch X to one end. drawFrame picks sliding or static drawing from
 * pageView.isRunning(), and both read the direction, touch coordinates and animating flag held in
 * PageAnimation. For NEXT the current page slides left off the next one; for any other direction
 * the next page slides in from the left over the current one.
 */
package com.qq.ac.android.readengine.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.widget.Scroller;

import com.qq.ac.android.readengine.widget.page.PageData;
import com.qq.ac.android.readengine.widget.page.PageView;

public class CoverAnimation extends PageAnimation {

    private GradientDrawable shadowDrawable;
    /**
     * Reused each frame; only srcRect.left and dstRect.right change, the other edges keep
     * full-screen bounds.
     */
    private Rect srcRect, dstRect;

    public CoverAnimation(PageView pageView, int screenWidth, int screenHeight) {
        super(pageView, screenWidth, screenHeight);
        // 创建图片
        curPage = new PageData();
        curPage.bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);

        nextPage = new PageData();
        nextPage.bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);

        srcRect = new Rect(0, 0, screenWidth, screenHeight);
        dstRect = new Rect(0, 0, screenWidth, screenHeight);

        // 阴影的GradientDrawable
        int[] mBackShadowColors = new int[] { 0x66000000, 0x00000000 };
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    private void drawShadow(int left, Canvas canvas) {
        int bound = 30;
        shadowDrawable.setBounds(left, 0, left + bound, screenHeight);
        shadowDrawable.draw(canvas);
    }

    private void drawPageMove(Canvas canvas) {
        switch (direction) {
            case NEXT: {
                // Width of the current page still showing, the screen width less the finger's
                // leftward travel. Example: width 1080, down at 900, now at 600 gives 780, so
                // source columns 300 to 1080 are drawn at 0 to 780 and the shadow starts at 780.
                int dx = (int) (screenWidth - touchDownX + touchX);
                // Dragging right of the down point would exceed the screen width, so it is
                // clamped.
                dx = dx > screenWidth ? screenWidth : dx;
                srcRect.left = screenWidth - dx;
                dstRect.right = dx;
                canvas.drawBitmap(nextPage.bitmap, 0, 0, null);
                canvas.drawBitmap(curPage.bitmap, srcRect, dstRect, null);
                drawShadow(dx, canvas);
            }
            break;
            default: {
                srcRect.left = (int) (screenWidth - touchX);
                dstRect.right = (int) touchX;
                canvas.drawBitmap(curPage.bitmap, 0, 0, null);
                canvas.drawBitmap(nextPage.bitmap, srcRect, dstRect, null);
                drawShadow((int) touchX, canvas);
            }
            break;
        }
    }

    private void drawStaticPage(Canvas canvas) {
        // With the flag set the current page is shown, otherwise the next page, matching the end
        // point startScroll chooses.
        if (isAnimating()) {
            boolean force = curPage.imageRects != null;
            canvas.drawBitmap(curPage.bitmap, 0, 0, null);
        } else {
            boolean force = nextPage.imageRects != null;
            canvas.drawBitmap(nextPage.bitmap, 0, 0, null);
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        if (pageView.isRunning()) {
            drawPageMove(canvas);
        } else {
            drawStaticPage(canvas);
        }
    }

    @Override
    public void startScroll(Scroller scroller) {
        int dx;
        switch (direction) {
            case NEXT: {
                // With the flag set, the scroll brings the touch X back so the moving page returns
                // to its start; without it the end X leaves the moving page fully off or fully on,
                // e.g. for NEXT the end X is touchDownX minus the screen width, so the current
                // page's visible width is 0.
                if (isAnimating()) {
                    dx = (int) (screenWidth - touchDownX + touchX);
                    dx = dx > screenWidth ? screenWidth : dx;
                    dx = screenWidth - dx;
                } else {
                    dx = -(int) (touchX + (screenWidth - touchDownX));
                }
            }
            break;
            default: {
                if (isAnimating()) {
                    dx = -(int) touchX;
                } else {
                    dx = (int) (screenWidth - touchX);
                }
            }
            break;
        }

        // Duration scales with distance, 300 ms for a full width, e.g. 540 of 1080 pixels takes
        // 150 ms.
        int duration = Math.abs(dx) * 300 / screenWidth;
        scroller.startScroll((int) touchX, 0, dx, 0, duration);
    }
}
