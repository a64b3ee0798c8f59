package com.tencent.liteav.play.superplayer.view.danmusetting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the bubble seek bar library (a seek bar that shows its value in a bubble), which no
 * registry serves. A plain SeekBar over the range min..max set through getConfigBuilder(); after
 * seekStepSection() it moves in sectionCount steps. No bubble and no section marks are drawn.
 */
public class BubbleSeekBar extends SeekBar {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private float min = 0f;
    private float max = 100f;
    private int sectionCount = 10;
    private boolean seekStepSection;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    /**
     * Layout attributes are passed only to SeekBar, so min, max, progress and colours start at 0,
     * 100, 0 and the theme's until getConfigBuilder().build() sets them. This differs from the
     * library, whose own attributes for these values are read from the layout.
     */
    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    float value = getProgressFloat();
                    listener.onProgressChanged(BubbleSeekBar.this, Math.round(value), value, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    float value = getProgressFloat();
                    listener.getProgressOnActionUp(BubbleSeekBar.this, Math.round(value), value);
                    listener.getProgressOnFinally(BubbleSeekBar.this, Math.round(value), value, true);
                }
            }
        });
        super.setMax(Math.round(max - min));
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /** The value between min and max that the thumb stands on. */
    public float getProgressFloat() {
        int steps = getMax();
        return steps == 0 ? min : min + (max - min) * getProgress() / steps;
    }

    private void apply(ConfigBuilder b) {
        min = b.min;
        max = Math.max(b.max, b.min);
        sectionCount = Math.max(1, b.sectionCount);
        seekStepSection = b.seekStepSection;
        int steps = seekStepSection ? sectionCount : Math.max(1, Math.round(max - min));
        super.setMax(steps);
        float value = Math.min(Math.max(b.progress, min), max);
        super.setProgress(max == min ? 0 : Math.round((value - min) * steps / (max - min)));
        if (b.trackColor != null) {
            setProgressBackgroundTintList(ColorStateList.valueOf(b.trackColor));
        }
        if (b.secondTrackColor != null) {
            setProgressTintList(ColorStateList.valueOf(b.secondTrackColor));
            setThumbTintList(ColorStateList.valueOf(b.secondTrackColor));
        }
    }

    public static class ConfigBuilder {
        private final BubbleSeekBar bar;
        private float min;
        private float max;
        private float progress;
        private int sectionCount;
        private boolean seekStepSection;
        private Integer trackColor;
        private Integer secondTrackColor;

        ConfigBuilder(BubbleSeekBar bar) {
            this.bar = bar;
            min = bar.min;
            max = bar.max;
            progress = bar.getProgressFloat();
            sectionCount = bar.sectionCount;
            seekStepSection = bar.seekStepSection;
        }

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
            return this;
        }

        public ConfigBuilder trackColor(int color) {
            this.trackColor = color;
            return this;
        }

        public ConfigBuilder secondTrackColor(int color) {
            this.secondTrackColor = color;
            return this;
        }

        public ConfigBuilder seekStepSection() {
            this.seekStepSection = true;
            return this;
        }

        /** A SeekBar always moves to the touched point. */
        public ConfigBuilder touchToSeek() {
            return this;
        }

        /** Section marks are not drawn here. */
        public ConfigBuilder showSectionMark() {
            return this;
        }

        public void build() {
            bar.apply(this);
        }
    }
}
