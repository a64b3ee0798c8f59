/*
 * Draws a one-shot fall of pink circles. startAnimation picks each petal's horizontal fraction,
 * start delay and radius, then runs a ValueAnimator that moves progress from 0 to 1 over three
 * seconds and invalidates on every update. onDraw turns progress into each petal's own fall. The
 * three arrays are written by startAnimation and read by onDraw, so a second start re-rolls every
 * petal.
 */
package com.qq.ac.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

/**
 * Falling flowers over the user-level dialog (UserLevelDialog adds it to the dialog's layout and
 * starts it): startAnimation lets a handful of petals, plain pink discs, fall from the top edge to
 * the bottom edge once, then the view is left empty.
 */
public class FllowerAnimation extends View {

    private static final int PETAL_COUNT = 12;
    private static final long DURATION_MS = 3000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] startX = new float[PETAL_COUNT];
    private final float[] delay = new float[PETAL_COUNT];
    private final float[] radius = new float[PETAL_COUNT];
    private final Random random = new Random();
    /**
     * The value -1 makes onDraw draw nothing until the animator's first update, and onDraw also
     * stops at 1, so the view is blank both before the run and after it.
     */
    private float progress = -1f;

    public FllowerAnimation(Context context) {
        super(context);
        paint.setColor(Color.rgb(255, 150, 190));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void startAnimation() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < PETAL_COUNT; i++) {
            startX[i] = random.nextFloat();
            // The delay is a share of the run below 0.5, so every petal starts within the first
            // half and falls over at least half of the run.
            delay[i] = random.nextFloat() * 0.5f;
            // nextInt(4) gives 0 to 3, so the radius is 3 to 6 dp; at density 2 that is 6 to 12
            // px.
            radius[i] = (3 + random.nextInt(4)) * density;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0f || progress >= 1f) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < PETAL_COUNT; i++) {
            // Rescales progress to the petal's own window. With delay 0.2 and progress 0.6, t =
            // 0.4 / 0.8 = 0.5. t reaches 1 together with progress, so all petals finish at the
            // same moment; the denominator stays above 0.5.
            float t = (progress - delay[i]) / (1f - delay[i]);
            if (t <= 0f) {
                continue;
            }
            // y runs from -radius (just above the top edge) at t = 0 to height + radius (just
            // below the bottom edge) at t = 1, a travel of height plus the diameter.
            canvas.drawCircle(startX[i] * width, t * (height + 2 * radius[i]) - radius[i], radius[i], paint);
        }
    }
}
