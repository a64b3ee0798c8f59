/*
 * Adds a completion callback to AnimationDrawable: start sums every frame's duration and posts the
 * listener call after that delay, passing the current finished flag.
 */
package com.qq.ac.android.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * 自定义动画播放器类 use CustomAnimationDrawable instead of AnimationDrawable
 */
public class CustomAnimationDrawable extends AnimationDrawable {

    /**
     * 总时间
     */
    public long totalDuration;
    public Handler handler;
    public AnimationListener animationListener;
    public boolean finished;

    /**
     * For example, frames of 100, 100 and 50 ms give 250; with zero frames the total is 0 and the
     * callback is posted with no delay.
     */
    public final void computeDuration() {
        totalDuration = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            totalDuration += getDuration(i);
        }
    }

    @Override
    public void start() {
        super.start();
        computeDuration();
        // A new Handler is made on each start and binds to the calling thread's looper, so start
        // must run on a thread that has one.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animationListener != null) {
                    animationListener.onFinish(finished);
                }
            }
        }, totalDuration);
    }

    public interface AnimationListener {
        void onFinish(boolean finished);
    }
}
