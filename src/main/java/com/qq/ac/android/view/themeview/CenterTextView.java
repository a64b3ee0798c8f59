/*
 * Draws the view's text as horizontally centred lines through its own StaticLayout instead of
 * TextView's usual drawing, rebuilding that layout from the current text, text size and text
 * colour each time the view is drawn.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CenterTextView extends TextView {
    private StaticLayout layout;
    private TextPaint paint;

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void updateLayout() {
        paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());

        layout = new StaticLayout(getText(),
                paint, getWidth(),
                Layout.Alignment.ALIGN_CENTER,
                1.2F,
                0.0F,
                false);
    }

    /**
     * super.onDraw is not called, so only the layout's text appears; it is drawn at the canvas
     * origin with each line centred across getWidth().
     */
    @Override protected void onDraw(Canvas canvas) {
        updateLayout();
        layout.draw(canvas);
    }
}
