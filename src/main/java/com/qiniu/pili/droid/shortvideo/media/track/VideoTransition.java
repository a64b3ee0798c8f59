/*
 * Settings for a transition between two clips: its type, easing interpolator and duration, with an
 * upper duration limit that getMaxDurationUs reports.
 */
package com.qiniu.pili.droid.shortvideo.media.track;

import android.view.animation.Interpolator;

/**
 * 当发生转场时，涉及到2个资源：A和B
 */
public interface VideoTransition {

    public void setType(VideoTransitionType transitionType);

    public VideoTransitionType getType();


    public void setInterpolator(Interpolator interpolator);

    public Interpolator getInterpolator();


    /**
     * 最大只能使用两端当中较短的那端的时长
     */
    public void setDurationUs(long durationUs);

    public long getDurationUs();

    public long getMaxDurationUs();

}
