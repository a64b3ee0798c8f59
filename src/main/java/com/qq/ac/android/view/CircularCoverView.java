/*
 * Paints, in coverColor, the part of each corner that lies outside a rounded arc, covering
 * whatever is beneath the view there. Radii and color come from styled attributes or setters, with
 * 30 and 0xFFEAEAEA as defaults. On each pass, onDraw builds quarter-circle wedges with
 * createRoundCornerBitmap and corner squares with createCornerMask. It then cuts the wedges out of
 * the squares.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.qq.ac.android.R;

public class CircularCoverView extends View {
    /**
     * Pixel radii; each sets both the mask square's side and the wedge radius, so a radius of 0
     * leaves that corner uncovered.
     */
    public int topLeftRadius = 30;
    public int bottomLeftRadius = 30;
    public int topRightRadius = 30;
    public int bottomRightRadius = 30;
    public int coverColor = 0xFFEAEAEA;

    public CircularCoverView(Context context) {
        this(context, null);
    }

    public CircularCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The numeric indexes are positions in the R.styleable.CircularCoverView array, and the
        // current field values are the defaults for absent attributes.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircularCoverView);
        topLeftRadius = ta.getDimensionPixelSize(2, topLeftRadius);
        bottomLeftRadius = ta.getDimensionPixelSize(1, bottomLeftRadius);
        topRightRadius = ta.getDimensionPixelSize(4, topRightRadius);
        bottomRightRadius = ta.getDimensionPixelSize(3, bottomRightRadius);
        coverColor = ta.getColor(0, coverColor);
        ta.recycle();
    }

    /**
     * Each opaque square spans one radius from its corner: 30x30 at the top left for the default
     * radius.
     */
    public final Bitmap createCornerMask(int width, int height) {
        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(coverColor);
        RectF rectF1 = new RectF(0, 0, topLeftRadius, topLeftRadius);
        canvas.drawRect(rectF1, paint);

        RectF rectF2 = new RectF(0, getHeight() - bottomLeftRadius, bottomLeftRadius, getHeight());
        canvas.drawRect(rectF2, paint);

        RectF rectF3 = new RectF(getWidth() - topRightRadius, 0, getWidth(), topRightRadius);
        canvas.drawRect(rectF3, paint);

        RectF rectF4 = new RectF(getWidth() - bottomRightRadius, getHeight() - bottomRightRadius, getWidth(), getHeight());
        canvas.drawRect(rectF4, paint);
        return maskBitmap;
    }

    /**
     * Angles run clockwise from the positive x axis, so 180 to 270 is the top-left quarter and 0
     * to 90 the bottom-right. The wedge color never shows, since SRC_OUT uses only its alpha.
     */
    public final Bitmap createRoundCornerBitmap(int width, int height) {
        Bitmap maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(maskBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFCC44);
        RectF rectF1 = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
        canvas.drawArc(rectF1, 180, 90, true, paint);

        RectF rectF2 = new RectF(0, getHeight() - bottomLeftRadius * 2, bottomLeftRadius * 2, getHeight() );
        canvas.drawArc(rectF2, 90, 90, true, paint);

        RectF rectF3 = new RectF(getWidth() - topRightRadius * 2 , 0, getWidth() , topRightRadius * 2);
        canvas.drawArc(rectF3, 270, 90, true, paint);

        RectF rectF4 = new RectF(getWidth() - bottomRightRadius * 2, getHeight() - bottomRightRadius * 2, getWidth(), getHeight());
        canvas.drawArc(rectF4, 0, 90, true, paint);
        return maskBitmap;
    }


    // 四角只保留圆弧以外的部分，用遮罩色覆盖
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero-sized view has nothing to draw, and Bitmap.createBitmap rejects a width or height
        // of zero.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setStyle(Paint.Style.FILL);
        // The layer starts transparent, so the two bitmaps combine with each other, not with the
        // canvas, until restore composites the result.
        int savedCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(createRoundCornerBitmap(getWidth(), getHeight()), 0, 0, paint);
        // SRC_OUT keeps the source only where the destination is transparent: a 30x30 square minus
        // a radius-30 quarter disk leaves just the outer corner sliver.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(createCornerMask(getWidth(), getHeight()), 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(savedCount);
    }

    /**
     * Setters only store values; the change shows on the next draw.
     */
    public void setCoverColor(@ColorInt int coverColor) {
        this.coverColor = coverColor;
    }

    public void setRadians(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        this.topLeftRadius = topLeft;
        this.topRightRadius = topRight;
        this.bottomLeftRadius = bottomLeft;
        this.bottomRightRadius = bottomRight;
    }
}
