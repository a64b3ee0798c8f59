/*
 * Draws one circle centred in the view, either filled or outlined, in a colour picked from the
 * theme palette by an integer attribute. Every constructor goes through init, which reads the
 * colour type, radius, border width and style from the styleable attributes, recycles the array
 * and then resolves the colour. onDraw copies the stored colour, style and stroke width onto the
 * single shared Paint on every draw, and it falls back to half the width when the radius is not
 * positive. setColor schedules a repaint only when the colour changes, while the other setters
 * just store their value until the next draw.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.qq.ac.android.StyleableRes;
import com.qq.ac.android.utils.ThemeColors;

public class CircleView extends View {

    private int colorType;
    private int color;
    /**
     * init overwrites this with the circleRadius attribute, which defaults to 0, and onDraw treats
     * any value of 0 or below as unset.
     */
    private float radius = -1;
    private float borderWidth;   // 当style为FILL时忽略
    private static float defaultBorderWidth = 5;
    private Paint paint;
    private Paint.Style style = Paint.Style.STROKE;    // 填充还是描边 0代表填充 1代表描边
    private int styleType = 0;

    public CircleView(Context context) {
        super(context);
        init(null, 0);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void resolveColor(String textColor) {
        // Types 1 to 4 each pick a theme colour resource; 4, which is the attribute's default, and
        // every other value give grey.
        switch (colorType) {
            case 1:
                color = ContextCompat.getColor(getContext(), ThemeColors.getBackgroundColor());
                break;
            case 2:
                color = ContextCompat.getColor(getContext(), ThemeColors.getSupportColorGreen());
                break;
            case 3:
                color = ContextCompat.getColor(getContext(), ThemeColors.getSupportColorRed());
                break;
            case 4:
                color = ContextCompat.getColor(getContext(), ThemeColors.getSupportColorGrey());
                break;
            default:
                color = ContextCompat.getColor(getContext(), ThemeColors.getSupportColorGrey());
                break;
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        paint = new Paint();
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.CircleView, defStyle, 0);
        colorType = a.getInt(StyleableRes.CircleView_circleColor, 4);
        radius = a.getDimension(StyleableRes.CircleView_circleRadius, 0);
        borderWidth = a.getDimension(StyleableRes.CircleView_circleBorderWidth, defaultBorderWidth);
        styleType = a.getInt(StyleableRes.CircleView_circleStyle, 0);
        // Only 0 and 1 change the style; any other circleStyle value keeps the STROKE set on the
        // field.
        if (styleType == 0) {
            style = Paint.Style.FILL;
        } else if (styleType == 1) {
            style = Paint.Style.STROKE;
        }
        // Recycling before resolveColor works because resolveColor reads only colorType and never
        // touches the TypedArray.
        a.recycle();
        resolveColor("");
    }

    public void setWidth() {

    }

    public void setHeight() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(borderWidth);
        // 如果没有设置radius，则使用宽度的一半
        float drawRadius = radius;
        // Example: a view 101 px wide with no radius gets 101 / 2 = 50 by integer division, so the
        // circle spans the width.
        if (drawRadius <= 0) {
            drawRadius = getWidth() / 2;
        }
        // The centre uses integer halves of the width and height, so on odd sizes it sits half a
        // pixel up and left.
        canvas.drawCircle(getWidth()/2, getHeight()/2, drawRadius, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setCircleRadius(float radius) {
        this.radius = radius;
    }

    /**
     * Skips the invalidate when the colour is unchanged; the radius, stroke and style setters
     * never invalidate and wait for the next draw.
     */
    public void setColor(int color) {
        if (this.color != color) {
            this.color = color;
            invalidate();
        }
    }

    public void setStrokeWidth(float width) {
        this.borderWidth = width;
    }

    public void setStyle(Paint.Style style) {
        this.style = style;
    }
}
