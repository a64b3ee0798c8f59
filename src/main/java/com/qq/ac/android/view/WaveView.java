/*
 * Draws a circular gauge. onDraw clips to a circle in the view's shorter side, paints two
 * sine-wave fills inside it, then strokes the border. The setters only store a value and
 * invalidate, so calling them repeatedly animates the level and shift, with every frame rebuilding
 * the paths from the current fields. The back wave is painted first, a quarter wave ahead, so the
 * front one overlaps it.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled with water to a level (0 empty, 1 full), its surface two sine waves (one
 * behind the other) that move sideways as the shift goes from 0 to 1, inside a border.
 */
public class WaveView extends View {
    /**
     * Wave height as a fraction of the gauge size; a 200-pixel gauge gets a 10-pixel amplitude.
     */
    private static final float AMPLITUDE_RATIO = 0.05f;

    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio = 0f;
    private int borderWidth = 0;

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final Path wavePath = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        behindPaint.setColor(Color.argb(40, 255, 255, 255));
        frontPaint.setColor(Color.argb(60, 255, 255, 255));
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorder(int width, int color) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        this.waveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Pulled in by half the border width because the stroke straddles the circle; a 200-pixel
        // view with a 10-pixel border gets radius 95, keeping the stroke inside the square.
        float radius = size / 2f - borderWidth / 2f;
        // The waves span the centred size-by-size square, so in a view that is not square they
        // cover only the gauge area.
        float left = cx - size / 2f;
        float top = cy - size / 2f;

        // Save and restore limit the circular clip to the waves, so the border after it is not
        // clipped.
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        // Adding 0.25 offsets the back wave by a quarter wavelength, so its crests fall between
        // those of the front wave.
        drawWave(canvas, left, top, size, waveShiftRatio + 0.25f, behindPaint);
        drawWave(canvas, left, top, size, waveShiftRatio, frontPaint);
        canvas.restore();

        if (borderWidth > 0) {
            canvas.drawCircle(cx, cy, radius, borderPaint);
        }
    }

    // one wave length across the gauge, its surface at the water level
    private void drawWave(Canvas canvas, float left, float top, float size, float shift, Paint paint) {
        // Level 0 puts the surface at the gauge's bottom and level 1 at its top; with top 0, size
        // 200 and level 0.5, the surface is at y 100.
        float surface = top + size * (1f - waterLevelRatio);
        float amplitude = size * AMPLITUDE_RATIO;
        wavePath.reset();
        wavePath.moveTo(left, top + size);
        // Samples every 2 pixels over exactly one sine period across the gauge; shift slides the
        // phase, and shift 1 looks the same as shift 0.
        for (float x = 0; x <= size; x += 2) {
            double angle = 2 * Math.PI * (x / size + shift);
            wavePath.lineTo(left + x, surface + amplitude * (float) Math.sin(angle));
        }
        // Going down to the bottom-right corner and closing back to the bottom-left start makes
        // the fill cover everything below the wave line.
        wavePath.lineTo(left + size, top + size);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
    }
}
