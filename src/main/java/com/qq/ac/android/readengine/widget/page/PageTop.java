/*
 * Paints the reader background, then draws one character per layout line once setParams has
 * supplied a paint, the text and a line layout. Each line gives the index of its character in the
 * text, plus the x position and baseline y at which it is drawn.
 */
package com.qq.ac.android.readengine.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import reader.page.NovelReadSettings;

import app.dalmeria.NovelLineInfo;
import app.dalmeria.NovelPageItem;

public class PageTop extends View {

    private NovelPageItem layout;
    private TextPaint textPaint;
    private String text;

    public PageTop(Context context) {
        this(context, null);
    }

    public PageTop(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PageTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn before the null check, so an unconfigured view still shows the
        // page color.
        canvas.drawColor(NovelReadSettings.getInstance().getBackgroundColor());
        if (textPaint == null || text == null || layout == null) {
            return;
        }
        for (int i = 0; i < layout.lines.size(); i++) {
            NovelLineInfo lineInfo = layout.lines.get(i);
            // lineWidth is used as the x coordinate and lineHeight as the baseline; lineIndex must
            // fall within text.
            canvas.drawText(String.valueOf(text.charAt(lineInfo.lineIndex)), lineInfo.lineWidth, lineInfo.lineHeight, textPaint);
        }
    }

    public void setParams(TextPaint textPaint, String text, NovelPageItem layout) {
        this.textPaint = textPaint;
        this.text = text;
        this.layout = layout;
    }
}
