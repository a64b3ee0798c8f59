package com.qq.e.tg.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.tg.cfg.VideoOption;
import com.qq.e.tg.nativ.widget.NativeAdContainer;

import java.util.Map;

/**
 * Stand-in for the ad SDK's loaded native ad (outside SDK, not served). No ad network runs here,
 * so no ad is ever loaded and nothing implements this.
 */
public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getImgUrl();

    String getIconUrl();

    String getVideoMaterialUrl();

    int getPictureWidth();

    int getPictureHeight();

    int getAdPatternType();

    int getAdShowType();

    /** The ad video's length, as onVideoLoaded gives it; 0 when the ad has no video. */
    int getVideoDuration();

    void setRenderPosition(int position);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                      Map<View, Integer> clickViews);

    void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void resumeVideo();

    void pauseVideo();

    void pause();

    void resume();

    void destroy();
}
