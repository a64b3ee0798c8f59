package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import jq.BaseDanmaku;

/**
 * Stand-in for the danmaku engine's text cache stuffer: measures an item from its text and padding,
 * draws a line of its text as the stroke, and draws no background.
 */
public class j_2 extends b_2 {

    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        CharSequence text = danmaku.c == null ? "" : danmaku.c;
        if (danmaku.l > 0) {
            paint.setTextSize(danmaku.l);
        }
        danmaku.p = paint.measureText(text, 0, text.length()) + 2 * danmaku.n;
        danmaku.q = paint.getFontSpacing() + 2 * danmaku.n;
    }

    public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        String text = lineText != null ? lineText : (danmaku.c == null ? "" : danmaku.c.toString());
        canvas.drawText(text, left, top, paint);
    }

    public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }
}
