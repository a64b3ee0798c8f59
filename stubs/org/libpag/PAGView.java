/*
 * Only the listener calls and the playing flag act as an animation would; no frame is ever
 * rendered.
 */
package org.libpag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the animation library's view, which no registry serves: a plain view that draws
 * nothing. play() reports the start to the listeners and, for a finite repeat count, the end on
 * the next turn of the main loop (the progress then reads 1); a repeat count of 0 plays until
 * stop(), which reports a cancel.
 */
public class PAGView extends View {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGComposition composition;
    private int repeatCount = 1;
    private double progress = 0;
    private boolean playing = false;
    private int scaleMode = PAGScaleMode.LetterBox;
    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            playing = false;
            progress = 1;
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationUpdate(PAGView.this);
            }
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationEnd(PAGView.this);
            }
        }
    };

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(PAGViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
        this.progress = 0;
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public boolean setPath(String path) {
        PAGFile file = PAGFile.Load(path);
        setComposition(file);
        return file != null;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = Math.max(repeatCount, 0);
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        for (PAGViewListener l : new ArrayList<>(listeners)) {
            l.onAnimationStart(this);
        }
        if (repeatCount > 0) {
            // A finite count ends on the next main-loop turn, whatever the count, and
            // onAnimationRepeat is never sent; the library plays each repeat and reports it.
            post(endRunnable);
        }
    }

    public void pause() {
        playing = false;
        removeCallbacks(endRunnable);
    }

    public void stop() {
        removeCallbacks(endRunnable);
        if (playing) {
            playing = false;
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationCancel(this);
            }
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Tells only whether a composition is set; the library renders the current frame here.
     */
    public boolean flush() {
        return composition != null;
    }

    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(1, progress));
    }

    public double getProgress() {
        return progress;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    /**
     * The cache, frame-rate and matrix settings are ignored here, where the library applies them.
     */
    public void setCacheEnabled(boolean value) {
    }

    public void setCacheScale(float value) {
    }

    public void setMaxFrameRate(float value) {
    }

    public void setMatrix(Matrix matrix) {
    }

    public PAGLayer[] getLayersUnderPoint(float x, float y) {
        return composition == null ? new PAGLayer[0] : composition.getLayersUnderPoint(x, y);
    }

    /** The view's current picture as a bitmap, or null while it has no size. */
    public Bitmap makeSnapshot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(endRunnable);
        super.onDetachedFromWindow();
    }
}
