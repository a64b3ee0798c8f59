/*
 * Drives one WaveView with two animators played together: an endless, linear, one-second wave
 * shift from 0 to 1, and a single one-second decelerating level change from fromLevel to toLevel.
 * The levels are read only in setup, which the constructor runs while both are still 0, so callers
 * set them, call setup, then start.
 */
package com.qq.ac.android.library.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.qq.ac.android.view.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a WaveView's waves without end and raises (or lowers) its water from fromLevel to
 * toLevel; setup takes the levels set since.
 */
public class WaveAnimator {
    public float fromLevel;
    public float toLevel;

    private final WaveView waveView;
    private AnimatorSet animatorSet;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
        setup();
    }

    public void setup() {
        // The old shift repeats forever, so without this cancel it would keep driving the view
        // beside the new set.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        List<Animator> animators = new ArrayList<>();

        ValueAnimator shift = ValueAnimator.ofFloat(0f, 1f);
        shift.setRepeatCount(ValueAnimator.INFINITE);
        shift.setDuration(1000);
        shift.setInterpolator(new LinearInterpolator());
        shift.addUpdateListener(animation -> waveView.setWaveShiftRatio((Float) animation.getAnimatedValue()));
        animators.add(shift);

        ValueAnimator level = ValueAnimator.ofFloat(fromLevel, toLevel);
        level.setDuration(1000);
        level.setInterpolator(new DecelerateInterpolator());
        level.addUpdateListener(animation -> waveView.setWaterLevelRatio((Float) animation.getAnimatedValue()));
        animators.add(level);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        // Shows the start level at once, before start is called.
        waveView.setWaterLevelRatio(fromLevel);
    }

    public void start() {
        // A set that is already running is left alone.
        if (animatorSet != null && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    public void stop() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
