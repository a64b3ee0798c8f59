/*
 * Draws a reading-page footer: the reader background, a battery outline whose fill is sized by a
 * percentage, the current time as HH:mm beside it, and the chapter name aligned to the right.
 * Nothing is drawn until setPaint has supplied both paints and setParams has supplied a chapter
 * name. The stroke paint is the caller's own object, and every onDraw changes its color, style and
 * stroke width.
 */
package com.qq.ac.android.readengine.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.StringUtils;
import com.qq.ac.android.utils.TimeUtils2;

import reader.page.NovelReadSettings;

import app.resource.ids.ColorResources;
import app.resource.ids.DimenRes;

public class PageBottom extends View {

    private Context context;
    private Paint paint; //电量充电画笔
    private TextPaint textPaint; //文字画笔
    /**
     * Battery level in percent; the fill is this fraction of the battery's inner width.
     */
    private int percent;
    /**
     * Left edge of the battery, read again from the horizontal page margin on every draw.
     */
    private int startX;//开始坐标
    private String chapterName;  //章节名

    public PageBottom(Context context) {
        this(context, null);
    }

    public PageBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint == null || textPaint == null || StringUtils.isNullOrNullString(chapterName)) {
            return;
        }
        // The outline, fill and nub all take this theme-dependent color.
        if (ThemeManager.INSTANCE.isNightTheme()) {
            paint.setColor(context.getResources().getColor(ColorResources.white_night));
        } else {
            paint.setColor(context.getResources().getColor(ColorResources.light_grey));
        }
        canvas.drawColor(NovelReadSettings.getInstance().getBackgroundColor());
        startX = NovelReadSettings.getInstance().getMarginHorizontal();
        int bottomHeight = context.getResources().getDimensionPixelSize(DimenRes.novel_scroll_bottom_height);
        int fullWidth = ScreenUtils.dpToPxWithContext(context, 18.0F); //电池进度条全长
        int height = ScreenUtils.dpToPxWithContext(context, 9.0F); //电池框高度
        int left = startX;
        // Centers the battery frame vertically in a footer whose height comes from the
        // novel_scroll_bottom_height dimension.
        int top = (bottomHeight - height) / 2;
        int right = left + fullWidth;
        int bottom = top + height;
        Rect rect = new Rect(left, top, right, bottom); //在画布上画空心方框，表示电池
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        canvas.drawRect(rect, paint);   //画电池空心框

        //画电池电量
        int space = 1; //电池边框与电量的距离
        // The inner width leaves room for the 1px stroke on both sides plus the gap; an 18dp frame
        // at density 2 is 36px, giving 36 - 2 - 1 = 33px.
        int currentFullWidth = rect.width() - 2 - space;
        // At 50 percent this is (int)(33 * 0.5) = 16px; dividing by 100f keeps any percentage
        // below 100 from truncating to zero before the multiply.
        int powerWidth =  (int)(currentFullWidth * (percent / 100f));
        // Insets the fill by two pixels, stroke plus gap, from the frame's left, top and bottom.
        RectF rectPower = new RectF(left + space+space, top + space+space, left + space + space + powerWidth, top + height - space-space);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectPower, paint);

        int subHeight = ScreenUtils.dpToPxWithContext(context, 6.0F); //电池附属体高度
        int subWidth = ScreenUtils.dpToPxWithContext(context, 2.0F); //电池附属体宽度
        // The terminal nub starts at the frame's right edge and is centered on the frame's height.
        int subLeft = right;
        int subTop = top + (height - subHeight) / 2;
        int subRight = subLeft + subWidth;
        int subBottom = subTop + subHeight;
        Rect subRect = new Rect(subLeft, subTop, subRight, subBottom);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(subRect, paint);

        int btdistance = ScreenUtils.dpToPxWithContext(context, 6.0F); //电池与时间显示的距离
        String strTime = TimeUtils2.formatDate(System.currentTimeMillis(), "HH:mm");
        // The time and the chapter name both use the battery's bottom edge as their text baseline.
        canvas.drawText(strTime, startX + fullWidth + btdistance, bottom, textPaint);

        // Right-aligns against the screen width, not this view's width, with the same margin as on
        // the left.
        int x = ScreenUtils.getScreenWidth() - startX - (int) textPaint.measureText(chapterName); //章节名显示的右边距
        canvas.drawText(chapterName, x, bottom, textPaint);
    }

    public void setPaint(Paint paint, TextPaint textPaint) {
        this.paint = paint;
        this.textPaint = textPaint;
    }

    /**
     * A zero percent or a name rejected by isNullOrNullString is ignored and the previous value
     * stays, so a level of zero cannot be set through this method.
     */
    public void setParams(int percent, String chapterName) {
        if (percent != 0) {
            this.percent = percent;
        }
        if (!StringUtils.isNullOrNullString(chapterName)) {
            this.chapterName = chapterName;
        }
    }
}
