/*
 * Sizes the view from the dark star's intrinsic height and splits the content width into five
 * equal slots. setRating clamps the score to 0..5 and only redraws. setStarRes reloads both images
 * and requests layout as well, because the measured size depends on the dark star.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.qq.ac.android.DrawableRes2;

/**
 * A row of five stars showing a score out of five: each star is drawn with the dark image, and the
 * lit image covers the share of the stars that the rating gives (4.3 lights four stars and 0.3 of
 * the fifth). setStarRes picks the two images.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;

    private Drawable lightStar;
    private Drawable darkStar;
    private float rating;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStarRes(DrawableRes2.score_star_large_select, DrawableRes2.score_star_gray);
    }

    public void setStarRes(int lightRes, int darkRes) {
        lightStar = getContext().getDrawable(lightRes);
        darkStar = getContext().getDrawable(darkRes);
        requestLayout();
        invalidate();
    }

    public void setRating(float rating) {
        // Clamps the score: -1 becomes 0 and 7 becomes 5.
        this.rating = Math.max(0f, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dark star's height serves as both width and height of a star. A drawable with no
        // intrinsic size reports -1, which max turns into 0. With a 20 px star and 4 px padding on
        // each side, the wanted size is 108 by 28.
        int starSize = darkStar != null ? Math.max(darkStar.getIntrinsicHeight(), 0) : 0;
        int width = resolveSize(starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        // Takes the smaller of slot width and content height so each star stays square. Content of
        // 108 by 20 gives 21 px slots and 20 px stars, centred vertically.
        int starSize = Math.min(contentWidth / STAR_COUNT, contentHeight);
        int top = getPaddingTop() + (contentHeight - starSize) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Slots step by the integer slot width, so pixels left over from the division stay at
            // the right end.
            int left = getPaddingLeft() + i * (contentWidth / STAR_COUNT);
            if (darkStar != null) {
                darkStar.setBounds(left, top, left + starSize, top + starSize);
                darkStar.draw(canvas);
            }
            // The lit share of star i is rating minus i, clamped to 0..1. For 4.3, star 3 gives
            // 1.3, clamped to 1, and star 4 gives 0.3.
            float lit = Math.max(0f, Math.min(1f, rating - i));
            if (lightStar != null && lit > 0f) {
                lightStar.setBounds(left, top, left + starSize, top + starSize);
                canvas.save();
                // The clip's right edge is a float, so a partial star can end mid-pixel. restore
                // drops the clip before the next slot.
                canvas.clipRect(left, top, left + starSize * lit, top + starSize);
                lightStar.draw(canvas);
                canvas.restore();
            }
        }
    }
}
