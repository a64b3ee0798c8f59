/*
 * Draws one page-indicator dot centred in the view: a filled orange disc when the view is
 * selected, otherwise a white disc inside a grey ring. Its default size follows radius, so
 * setRadius triggers a new layout while setStrokeWidth only redraws.
 */
package com.qq.ac.android.community.emotion.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ac.android.R;
import com.qq.ac.android.utils.DensityUtils;

public final class EmojiIndicatorView extends View {

    public int radius;
    public final Paint paint = new Paint();
    public int strokeWidth;

    public final int measureSize(int measureSpec, int defaultSize) {
        int size = MeasureSpec.getSize(measureSpec);
        // Only an EXACTLY spec is honoured; AT_MOST and UNSPECIFIED both return defaultSize
        // unchanged, even when it exceeds an AT_MOST limit.
        return MeasureSpec.getMode(measureSpec) == MeasureSpec.EXACTLY ? size : defaultSize;
    }

    /**
     * 半径
     */
    public final int getRadius() {
        return this.radius;
    }

    public final int getStrokeWidth() {
        return this.strokeWidth;
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        if (canvas != null) {
            paint.setAntiAlias(true);
            float width = getMeasuredWidth();
            float height = getMeasuredHeight();
            float r = radius;
            canvas.save();
            if (this.isSelected()) {
                paint.setColor(getResources().getColor(R.color.orange_e56a3e));
                paint.setStyle(Paint.Style.FILL);
                // The selected disc is drawn at radius + 1 px, slightly larger than the unselected
                // ring.
                canvas.drawCircle(width / 2, height / 2, r + 1, paint);
            } else {
                // The white disc is drawn with the FILL style because paint.reset() at the end of
                // every draw restores the default style.
                paint.setColor(getResources().getColor(R.color.white));
                canvas.drawCircle(width / 2, height / 2, r - this.strokeWidth, paint);
                paint.setColor(getResources().getColor(R.color.grey_c5c5c5));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(this.strokeWidth);
                // A stroke is centred on its path, so a circle at r - strokeWidth/2 keeps the
                // ring's outer edge at r; for example r=7 and stroke 2 give radius 6, and the ring
                // covers 5 to 7.
                canvas.drawCircle(width / 2, height / 2, r - this.strokeWidth / 2f, paint);
            }
            paint.reset();
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size on each axis is the diameter plus 1dp.
        setMeasuredDimension(
                measureSize(widthMeasureSpec, radius * 2 + DensityUtils.dp2px(1)),
                measureSize(heightMeasureSpec, radius * 2 + DensityUtils.dp2px(1))
            );
    }

    public final void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public final void setStrokeWidth(int strokeWidth) {
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            invalidate();
        }
    }

    public EmojiIndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // strokeWidth is assigned directly rather than through setStrokeWidth, so the constructor
        // queues no invalidate for it.
        strokeWidth = DensityUtils.dp2px(1);
        setRadius(DensityUtils.dp2px(3.5d));
    }
}
