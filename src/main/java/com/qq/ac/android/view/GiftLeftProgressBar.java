/*
 * Draws a vertical gauge: a full-height track line and, over it, a progress line growing upward
 * from the bottom in proportion to a fraction set through setProgress. Both paints share one 5 dp
 * round-capped stroke, built once at construction. Only the attribute constructor looks up theme
 * colors, and it must do so before initPaints because the paints copy the color fields.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.ThemeColors;

public class GiftLeftProgressBar extends View {
    Paint trackPaint;
    Paint progressPaint;
    float progress;
    float strokeWidth;
    int trackColor;
    int progressColor;

    public GiftLeftProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public GiftLeftProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackColor = ContextCompat.getColor(getContext(), ThemeColors.getSupportColorRedPress());
        progressColor = ContextCompat.getColor(getContext(), ThemeColors.getActionBarColor());
        initPaints();
    }

    void initPaints() {
        strokeWidth = ScreenUtils.dpToPxWithContext(getContext(), 5.0F);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset in pixels kept clear at both ends of each line.
        int paddingBottom = 10;
        // The origin moves to the bottom centre, so upward is negative y; progress 0.5 on a 390 px
        // tall view ends the progress line at -195 + 10 = -185, which is 185 px above the bottom.
        canvas.translate(getWidth() / 2, getHeight());
        canvas.drawLine(0, -paddingBottom, 0, -getHeight() + paddingBottom, trackPaint);
        canvas.drawLine(0, -paddingBottom, 0, -getHeight() * progress + paddingBottom,
                progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's specs and always reports 5 dp by 130 dp.
        setMeasuredDimension(
                ScreenUtils.dpToPxWithContext(getContext(), 5.0F),
                ScreenUtils.dpToPxWithContext(getContext(), 130.0F)
        );
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // postInvalidate queues the redraw through the view's message queue, so progress may be
        // set from a non-UI thread.
        this.postInvalidate();
    }
}
