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
 * The flowers that fall over the level dialog: startAnimation() lets a few flowers drop from the
 * top of the view to its bottom, each at its own column and pace, and then the view is empty.
 */
public class FllowerAnimation extends View {

    private static final int FLOWER_COUNT = 8;

    private static final long DURATION = 3000L;

    private final Paint petalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint heartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float[] columns = new float[FLOWER_COUNT];

    private final float[] speeds = new float[FLOWER_COUNT];

    private final float radius;

    private float progress = -1f;

    public FllowerAnimation(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        petalPaint.setColor(Color.rgb(255, 128, 171));
        heartPaint.setColor(Color.rgb(255, 214, 0));
        radius = 6 * context.getResources().getDisplayMetrics().density;
        Random random = new Random();
        for (int i = 0; i < FLOWER_COUNT; i++) {
            columns[i] = random.nextFloat();
            speeds[i] = 0.6f + random.nextFloat() * 0.8f;
        }
    }

    public void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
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
        for (int i = 0; i < FLOWER_COUNT; i++) {
            float x = columns[i] * width;
            float y = -radius * 3 + Math.min(1f, progress * speeds[i]) * (height + radius * 6);
            for (int petal = 0; petal < 5; petal++) {
                double angle = petal * 2 * Math.PI / 5;
                canvas.drawCircle(x + (float) Math.cos(angle) * radius, y + (float) Math.sin(angle) * radius, radius, petalPaint);
            }
            canvas.drawCircle(x, y, radius * 0.8f, heartPaint);
        }
    }
}
