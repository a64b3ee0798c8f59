/*
 * Draws the seek bar itself and turns touches into progress: onDraw paints the gray track, the
 * white filled part and a round thumb at the current progress, and onTouchEvent maps the finger's
 * x to a progress from 0 to 100 through progressOf. Every change, from code or a drag, goes
 * through updateProgress, which clamps, redraws and notifies the listener. Key frame points are
 * child views created in setPointList and placed in onLayout with the same xOf mapping as the
 * thumb, so a point and the thumb at equal progress share an x.
 */
package com.tencent.liteav.play.superplayer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's seek bar: a track with the progress (0 to max) and a thumb, dragged by the user,
 * and points on it (the video's key frames), each a small view that reports its index when tapped.
 * Progress set in code is reported to the listener with fromUser false.
 */
public class TCPointSeekBar extends RelativeLayout {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(TCPointSeekBar seekBar);

        void onStopTrackingTouch(TCPointSeekBar seekBar);
    }

    public interface OnSeekBarPointClickListener {
        void onSeekBarPointClick(View view, int pos);
    }

    /** A point at a progress value, drawn in a colour. */
    public static class PointParams {
        int progress;
        int color;

        public PointParams(int progress, int color) {
            this.progress = progress;
            this.color = color;
        }
    }

    private static final int MAX = 100;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<View> pointViews = new ArrayList<>();
    /**
     * Holds the list passed to setPointList; entry i here matches pointViews entry i, which
     * onLayout relies on.
     */
    private List<PointParams> points = new ArrayList<>();
    private int progress;
    private OnSeekBarChangeListener listener;
    private OnSeekBarPointClickListener pointClickListener;

    public TCPointSeekBar(Context context) {
        this(context, null);
    }

    public TCPointSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCPointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; without this the track and thumb would not appear.
        setWillNotDraw(false);
        trackPaint.setColor(Color.GRAY);
        progressPaint.setColor(Color.WHITE);
    }

    public int getMax() {
        return MAX;
    }

    public void setProgress(int progress) {
        updateProgress(progress, false);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setOnPointClickListener(OnSeekBarPointClickListener listener) {
        this.pointClickListener = listener;
    }

    /** Replaces the points with one small view each, placed where its progress falls. */
    public void setPointList(List<PointParams> list) {
        for (View view : pointViews) {
            removeView(view);
        }
        pointViews.clear();
        // A null list counts as empty, which only removes the old points.
        points = list != null ? list : new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            // Copied to a final local so each click lambda reports its own index, not the loop's
            // last value.
            final int index = i;
            View point = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(points.get(i).color);
            point.setBackground(dot);
            point.setOnClickListener(v -> {
                if (pointClickListener != null) {
                    pointClickListener.onSeekBarPointClick(v, index);
                }
            });
            addView(point);
            pointViews.add(point);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each point is a square a third of the bar's height, centred vertically and on its
        // progress: height 30 gives size 10 and top 10, and at progress 50 on a 200 px track with
        // no padding x = 100 - 5 = 95.
        int size = Math.max(1, (b - t) / 3);
        int top = (b - t - size) / 2;
        for (int i = 0; i < pointViews.size(); i++) {
            int x = xOf(points.get(i).progress) - size / 2;
            pointViews.get(i).layout(x, top, x + size, top + size);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        // The track is 2*half tall and the thumb's radius is 3*half, so height 30 gives a 6 px
        // track and a 9 px radius; the floor of 1 keeps a very short bar visible.
        float half = Math.max(1f, getHeight() / 10f);
        canvas.drawRect(getPaddingLeft(), cy - half, getWidth() - getPaddingRight(), cy + half, trackPaint);
        float px = xOf(progress);
        canvas.drawRect(getPaddingLeft(), cy - half, px, cy + half, progressPaint);
        canvas.drawCircle(px, cy, half * 3, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag; released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                updateProgress(progressOf(event.getX()), true);
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(progressOf(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void updateProgress(int value, boolean fromUser) {
        // Clamping lets a drag past either end stop at 0 or 100.
        progress = Math.max(0, Math.min(MAX, value));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    private int trackWidth() {
        // At least 1 so progressOf never divides by zero before layout gives the view a width.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private int xOf(int value) {
        return getPaddingLeft() + trackWidth() * value / MAX;
    }

    private int progressOf(float x) {
        // Inverse of xOf: with no padding and a 200 px track, x = 50 gives round(50*100/200) = 25;
        // x left of the track or past its end is left for updateProgress to clamp.
        return Math.round((x - getPaddingLeft()) * MAX / trackWidth());
    }

    public int getProgress() {
        return progress;
    }

    /** Progress given as a part of max (100 of 100 is full), reported with fromUser. */
    public void setProgress(int progress, int max, boolean fromUser) {
        // Scales to 0..100: 30 of 60 gives 50, and a max of 0 or less gives 0.
        updateProgress(max > 0 ? progress * MAX / max : 0, fromUser);
    }
}
