/*
 * Draws a white rounded pill containing fixed dark grey text in place of the spanned characters.
 * Android calls getSize during layout before draw. getSize sets the text size, measures the text
 * bounds and lays out bgRect, and draw reuses those values.
 */
package com.qq.ac.android.live.chat.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public final class ChatFollowSpan extends ReplacementSpan {

    public final Context context;

    public final Rect textBounds;

    public final RectF bgRect;

    public float textSize;

    /**
     * Adds 0.5 for rounding but returns a float; at density 3, 6dp gives 18.5.
     */
    public final float dpToPx(int dp) {
        Resources resources = this.context.getResources();
        return (((float) dp) * resources.getDisplayMetrics().density) + 0.5f;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        // Translating to the line's top makes bgRect's 1dp offset from getSize relative to that
        // line.
        canvas.translate(x, top);
        paint.setColor(-1);
        canvas.drawRoundRect(this.bgRect, dpToPx(18), dpToPx(18), paint);
        paint.setTextSize(this.textSize);
        paint.setColor(Color.parseColor("#333333"));
        // The baseline is bgRect.top plus 3dp plus the text's height above its baseline, so the
        // glyphs sit under a 3dp top pad, half of the 6dp vertical padding added in getSize.
        canvas.drawText("我也关注", dpToPx(6), (this.bgRect.top + dpToPx(3)) + (this.textBounds.height() - this.textBounds.bottom), paint);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Resources resources = this.context.getResources();
        // 10sp text
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, resources.getDisplayMetrics());
        paint.setTextSize(this.textSize);
        paint.getTextBounds("我也关注", 0, 4, this.textBounds);
        float width = paint.measureText("我也关注");
        this.bgRect.set(0.0f, 0.0f, width + dpToPx(12), dpToPx(6) + this.textBounds.height());
        this.bgRect.offset(0.0f, dpToPx(1));
        // The width is the text width plus 6dp on each side; the 1dp downward offset does not
        // change it.
        return (int) this.bgRect.width();
    }

    public ChatFollowSpan(Context context) {
        this.context = context;
        this.textBounds = new Rect();
        this.bgRect = new RectF();
        this.textSize = 10.0f;
    }

    public static final class Companion {

        private Companion() {
        }
    }

    static {
        new Companion();
    }
}
