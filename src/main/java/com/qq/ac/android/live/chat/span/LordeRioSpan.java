/*
 * Draws a fan-club badge in place of the spanned text: a rounded background in the club colour
 * with the name centred in it, and a level icon at the right end with the fan count printed over
 * it. The constructor sets text sizes and the background alpha from the level. getSize lays out
 * bgRect and textBounds, which draw then reads.
 */
package com.qq.ac.android.live.chat.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import com.qq.ac.android.live.chat.ChatConstant;
import com.qq.ac.android.live.chat.R;

public final class LordeRioSpan extends ReplacementSpan {

    public final Context context;

    public final Paint bgPaint;

    /**
     * Not final because the constructor may pad it; getSize and draw both use the padded value.
     */
    public String clubName;

    public final int clubColor;

    public final int level;

    public final int fansCount;

    public final RectF bgRect;

    public final Rect textBounds;

    public final Rect countBounds;

    public final float textSize;

    public final float countTextSize;

    public float measuredWidth;

    public final float dpToPx(float dp) {
        Resources resources = this.context.getResources();
        return (dp * resources.getDisplayMetrics().density) + 0.5f;
    }

    public final float dpToPx(int dp) {
        Resources resources = this.context.getResources();
        return (((float) dp) * resources.getDisplayMetrics().density) + 0.5f;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        // Only x is applied here, so vertical positions below are absolute on the canvas: bgRect
        // starts 3dp down and the icon starts at 0.
        canvas.translate(x, 0.0f);
        paint.setColor(-1);
        // A white fill goes under the club-colour layer, so a partly transparent bgPaint shows as
        // a lighter tint over white.
        canvas.drawRoundRect( new RectF(this.bgRect), dpToPx(2), dpToPx(2), paint);
        canvas.drawRoundRect(new RectF(this.bgRect), dpToPx(2), dpToPx(2), this.bgPaint);
        paint.setAntiAlias(true);
        paint.setTextSize(this.textSize);
        // The space for the name excludes the 14.5dp of padding added in getSize; the name is
        // centred in that space and shifted right by 2dp.
        float width = this.bgRect.width() - dpToPx(14.5f);
        int textWidth = this.textBounds.width();
        float textOffsetX = (width - textWidth) / 2.0f;
        float textOffsetY = (dpToPx(13) - this.textBounds.height()) / 2.0f;
        canvas.drawText(this.clubName, this.bgRect.left + dpToPx(2) + textOffsetX, this.textBounds.height() - this.textBounds.bottom + this.bgRect.top + textOffsetY, paint);
        // Level badge drawn over the right end of the background
        Integer integer = ChatConstant.instance.getLordeRioIcons().get(Integer.valueOf(this.level));
        int iconRes = integer != null ? integer.intValue() : R.drawable.icon_fan_club_6;
        Drawable drawable = this.context.getResources().getDrawable(iconRes);
        // The 20dp icon starts 10.5dp left of the background's right edge, so it overhangs by
        // 9.5dp; getSize reserves that overhang.
        int rightBorder = (int) (this.bgRect.right + dpToPx(-10.5f));
        drawable.setBounds(rightBorder, 0, ((int) dpToPx(20)) + rightBorder, (int) dpToPx(20));
        drawable.draw(canvas);
        paint.setTextSize(this.countTextSize);
        paint.setColor(this.clubColor);
        paint.setTypeface(Typeface.DEFAULT);
        paint.getTextBounds(String.valueOf(this.fansCount), 0, String.valueOf(this.fansCount).length(), this.countBounds);
        float measureText = paint.measureText(String.valueOf(this.fansCount));
        // Centres the count over the 20dp icon, and the tops of the digits sit 5dp below the
        // canvas top.
        float countX = rightBorder + ((dpToPx(20) - measureText) / 2.0f);
        float height = this.countBounds.height() - this.countBounds.bottom + dpToPx(5);
        canvas.drawText(String.valueOf(this.fansCount), countX, height, paint);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        paint.setTextSize(this.textSize);
        paint.getTextBounds(this.clubName, 0, this.clubName.length(), this.textBounds);
        this.measuredWidth = paint.measureText(this.clubName);
        this.bgRect.set(0.0f, 0.0f, this.measuredWidth + dpToPx(14.5f), dpToPx(13));
        this.bgRect.offset(0.0f, dpToPx(3));
        // At density 2 with a 40px name, bgRect is 40 + 29.5 = 69.5 wide, and the span reports
        // (int)(69.5 + 19.5) = 89.
        return (int) (this.bgRect.width() + dpToPx(9.5f));
    }

    public LordeRioSpan(Context context, String clubName, int clubColor, int level, int fansCount) {
        this.context = context;
        this.clubName = clubName;
        this.clubColor = clubColor;
        this.level = level;
        this.fansCount = fansCount;
        this.bgRect = new RectF();
        this.textBounds = new Rect();
        this.countBounds = new Rect();
        Resources resources = this.context.getResources();
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, resources.getDisplayMetrics());
        Resources resources1 = this.context.getResources();
        this.countTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, resources1.getDisplayMetrics());
        this.bgPaint = new Paint();
        this.bgPaint.setColor(this.clubColor);
        // The alpha comes from the level's scale, so a level 1 club colour is drawn at (int)(0.4 *
        // 255) = 102 over the white fill.
        Float scaleFloat = ChatConstant.instance.getNobleLevelScales().get(Integer.valueOf(this.level));
        this.bgPaint.setAlpha((int) ((scaleFloat != null ? scaleFloat.floatValue() : 1.0f) * 255));
        // Pad single-character names so the background is not too narrow
        if (this.clubName.length() < 2) {
            // For example, "A" becomes " A ", and an empty name becomes two spaces.
            this.clubName = " " + this.clubName + " ";
        }
    }

    public static final class Companion {

        private Companion() {
        }
    }

    static {
        new Companion();
    }
}
