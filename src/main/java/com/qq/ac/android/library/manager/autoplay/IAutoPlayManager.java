/*
 * Contract for an autoplay video controller: start, pause and stop playback, query position and
 * playing state, supply the video view, and build report parameters for the current video.
 */
package com.qq.ac.android.library.manager.autoplay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.qq.ac.android.bean.AutoPlayBean;

public interface IAutoPlayManager {
    long getCurrentPosition();

    Bundle getReportParams();

    View getVideoView();

    boolean isPlaying();

    void pause();

    void playInActivity(Activity activity, String vid);

    void playVid(String vid);

    void startPlay(AutoPlayBean.Player player, long position, boolean manual);

    void stop();
}
