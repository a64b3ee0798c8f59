/*
 * Moves and paints one danmu item per draw call onto a Canvas. draw first advances the item
 * leftward by its speed through moveItem, and marks it not alive once it would pass fully off the
 * left edge. It then paints the background, left icon, text and right icon in that order, so later
 * layers sit on top. All instances share one static TextPaint and one static RectF, so each
 * drawing method resets the paint settings it needs before using it.
 */
package app.danmu2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.qq.ac.android.utils.LogUtil;

/**
 * 弹幕画布工具类
 */
public class DanMuPainter {

    /**
     * 额外的边缘线的宽度
     */
    private static final float OUTER_EDGE_WIDTH = 3.5f;

    /**
     * Shared by every instance and every item; the last item drawn leaves its own text size, color
     * and style here, which is why later measuring and drawing set them again.
     */
    public static TextPaint paint = getPaint();

    //初始化一个Paint类
    public static TextPaint getPaint() {
        // Runs during static initialization of paint while the field is still null, so the first
        // call creates the paint and later calls return that same object.
        if (paint == null) {
            paint = new TextPaint();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            if (OUTER_EDGE_WIDTH > 0) {
                paint.setStrokeWidth(OUTER_EDGE_WIDTH);
            }
        }

        return paint;
    }

    /**
     * Scratch rectangle that each icon draw overwrites just before drawBitmap reads it.
     */
    protected static RectF bounds = new RectF();

    /**
     * When true, draw still moves the item but paints nothing.
     */
    private boolean disabled;

    public DanMuPainter(Context context) {
    }

    /**
     * 画背景，文字的方法
     */
    public void draw(Canvas canvas, DanmuItem item, DanmuTrack track) {
        // The cast truncates, so a speed of 0.7 counts as zero and the item is marked not alive;
        // it is still moved and painted in this call.
        if (((int) item.getSpeed()) == 0) {
            LogUtil.debug("DanMuPainter", "execute speed = 0 setAlive false");
            item.setAlive(false);
        }
        // Position is updated before the disabled check, so items keep advancing while painting is
        // off.
        updateLayout(item);
        if (disabled) {
            return;
        }
        drawItem(canvas, item, track);
    }

    private void updateLayout(DanmuItem item) {
        // Only visible items move; invisible ones keep their x.
        if (item.isVisible()) {
            moveItem(item);
        }
    }

    /**
     * Each part is drawn only when present, with the background first so icons and text land over
     * it.
     */
    protected void drawItem(Canvas canvas, DanmuItem item, DanmuTrack track) {
        if (item.background != null) {
            drawBackground(item, canvas);
        }

        if (item.avatar != null) {
            drawLeftIcon(item, canvas);
        }

        if (!TextUtils.isEmpty(item.text)) {
            drawText(item, canvas);
        }

        if (item.arrow != null) {
            drawRightIcon(item, canvas);
        }
    }

    protected void drawRightIcon(DanmuItem item, Canvas canvas) {
        // Half of marginLeft is the vertical center for every part; arrowMarginRight serves as the
        // arrow height and arrowMarginLeft as its width. With y 100, marginLeft 40 and
        // arrowMarginRight 16, top is 100 + 20 - 8 = 112.
        int centerVertical = item.marginLeft / 2;
        float top = (int) item.getY() + centerVertical - item.arrowMarginRight / 2;
        // The left edge sums everything laid out before the arrow: padding, avatar, icon gap, text
        // width, text gap and arrow gap.
        float left = item.paddingLeft + item.avatarWidth + item.iconPadding + item.getTextWidth() + item.textPadding + item.arrowPadding;
        left = item.getX() + left;
        bounds.set((int) left, top, (int) (left + item.arrowMarginLeft), top + item.arrowMarginRight);
        canvas.drawBitmap(item.arrow, null, bounds, paint);
    }

    protected void drawLeftIcon(DanmuItem item, Canvas canvas) {
        int centerVertical = item.marginLeft / 2;
        // Centers the avatar on the same line: with y 100, marginLeft 40 and avatarHeight 24, top
        // is 100 + 20 - 12 = 108.
        float top = ((int) item.getY()) + centerVertical - item.avatarHeight / 2;
        float left = item.getX() + item.paddingLeft;
        bounds.set((int) left, top, (int) (left + item.avatarWidth), top + item.avatarHeight);
        canvas.drawBitmap(item.avatar, null, bounds, paint);
    }

    protected void drawBackground(DanmuItem item, Canvas canvas) {
        // Text size must be set before measuring, because getDesiredWidth reads it from the shared
        // paint.
        paint.setTextSize(item.textSize);
        StaticLayout layout = new StaticLayout(item.text, paint, (int) Math.ceil(StaticLayout.getDesiredWidth(item.text, paint)), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);


        float top = item.getY();
        float left = item.getX();

        // The width spans every horizontal part plus marginRight and arrowMarginLeft, and the
        // height is marginLeft, so the box runs from y to y + marginLeft.
        float width = item.paddingLeft + item.avatarWidth + item.iconPadding + layout.getWidth() + item.textPadding + item.arrowPadding + item.marginRight
                + item.arrowMarginLeft;
        Rect rect = new Rect((int) left, (int) top, (int) (left + width), (int) (top + item.marginLeft));
        item.background.setBounds(rect);
        item.background.draw(canvas);
    }

    protected void drawText(DanmuItem item, Canvas canvas) {
        if (TextUtils.isEmpty(item.text)) {
            return;
        }
        // Size, color and fill style are reset here because the shared paint may still hold
        // another item's values.
        paint.setTextSize(item.textSize);
        paint.setColor(item.textColor);
        paint.setStyle(Paint.Style.FILL);

        // Giving the layout exactly the ceiling of the desired width keeps the text on one line
        // instead of wrapping.
        StaticLayout layout = new StaticLayout(item.text, paint, (int) Math.ceil(StaticLayout.getDesiredWidth(item.text, paint)), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);


        int centerVertical = item.marginLeft / 2;

        float left = item.getX() + item.paddingLeft + item.avatarWidth + item.iconPadding;
        // Centers the layout: with y 100, marginLeft 40 and a layout height of 30, top is 100 + 20
        // - 15 = 105.
        float top = ((int) item.getY()) + centerVertical - layout.getHeight() / 2;

        // StaticLayout draws at the origin, so the canvas is translated to the text position and
        // restored afterwards; without the restore, the right icon and later items would be
        // offset.
        canvas.save();
        canvas.translate((int) left, top);
        layout.draw(canvas);
        canvas.restore();
    }

    protected void moveItem(DanmuItem item) {
        // Checks the next position before applying it. With width 20 and speed 5, an x of -16
        // would move to -21, which is at or past -20, so the item is marked not alive and x stays
        // -16.
        if (item.getX() - item.getSpeed() <= -item.getWidth()) {
            item.setAlive(false);
            LogUtil.debug("DanMuPainter", "layout setAlive false");
            return;
        }
        item.setX(item.getX() - item.getSpeed());
    }

}
