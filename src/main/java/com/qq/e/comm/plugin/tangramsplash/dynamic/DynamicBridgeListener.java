/*
 * Receives the dynamic splash view's callbacks and turns them into work on the owning
 * DynamicSplashAdView. Capability queries are answered from which custom views the ad view holds.
 * Lifecycle events (render finish, error, downgrade, skip, jump, video events) are sent to the
 * reporter and monitor and then drive the ad view. Timer ticks decide when exposure fires. Two
 * values captured in early callbacks, hasJsTimer from canShowCustomSkipButton and videoPlayable
 * from isVideoPlayable, are read later by setupViews, which runs on the ad view's task runner
 * after render finish or video start. If those callbacks have not arrived by then, their default
 * false values pick the countdown.
 */
package com.qq.e.comm.plugin.tangramsplash.dynamic;

import android.view.View;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.config.SdkConfig;
import com.qq.e.comm.plugin.tangramsplash.report.TangramSplashMonitor;
import com.qq.e.comm.plugin.tangramsplash.report.TangramSplashReporter;
import com.qq.e.comm.plugin.util.ResourceLayouts;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.dsdk.view.video.DKVideoPlayer;
import com.tencent.ams.fusion.dynamic.DynamicViewBridgeListener;
import com.tencent.ams.fusion.dynamic.SplashAdDynamicView;

import java.io.File;

class DynamicBridgeListener implements DynamicViewBridgeListener {

    /**
     * Owning view. Every callback reads or mutates its package-private state directly.
     */
    final DynamicSplashAdView adView;
    /**
     * Dynamic bundle file handed back to downgradeOnError on error or downgrade, so the native
     * fallback can use it.
     */
    final File file;
    /**
     * Same Params object passed to the dynamic view. Its videoPlayer is non-null only when
     * showDynamicAd created a custom player.
     */
    final SplashAdDynamicView.Params params;
    
    /**
     * When true, setupViews starts no native countdown.
     */
    boolean hasJsTimer;
    /**
     * Chooses the video or image branch in onTimerTick and setupViews, and makes
     * ExposureFinishRunnable skip setup for video ads.
     */
    boolean videoPlayable;

    DynamicBridgeListener(DynamicSplashAdView adView0, File file0, SplashAdDynamicView.Params params0) {
        adView = adView0;
        file = file0;
        params = params0;
        videoPlayable = false;
        hasJsTimer = false;
    }

    @Override
    public boolean canShowCustomAdIcon() {
        return adView.adIconView != null;
    }

    @Override
    public boolean canShowCustomSkipButton(boolean hasJsTimer) {
        GDTLogger.i("TangramSplashAdViewWithDynamic [canShowCustomSkipButton] hasJsTimer:" + hasJsTimer);
        this.hasJsTimer = hasJsTimer;
        return adView.skipView != null;
    }

    @Override
    public boolean canShowCustomVoiceButton() {
        // Both the on and off voice views must exist; one alone is not enough.
        return adView.voiceOnView != null && adView.voiceOffView != null;
    }

    @Override
    public boolean canShowCustomWifiPreload() {
        return adView.wifiPreloadView != null;
    }

    @Override
    public boolean canShowVideoVoiceButton() {
        // Shown unless SdkConfig reports a match for splashVolumeSwitch on this position.
        return !SdkConfig.matches(adView.posId, "splashVolumeSwitch", 0, 1);
    }

    @Override
    public int getTimeLife() {
        DKVideoPlayer player = params.videoPlayer;
        int duration = player != null ? player.getDuration() : 0;
        GDTLogger.i("TangramSplashAdViewWithDynamic SplashAdDynamicView getTimeLife :" + duration);
        return Math.max(5000, duration);
    }

    @Override
    public int getTimerIntervalMs() {
        // Read from the settings manager with a default of 200. The same value also serves as the
        // exposure threshold in onTimerTick.
        return GDTADManager.getInstance().getSM().getInteger("splashOnExposureTimeDelay", 200);
    }

    @Override
    public boolean handleVoiceButtonClick() {
        if (adView.voiceClickListener != null) {
            boolean muted = adView.voiceClickListener.isMuted();
            adView.voiceClickListener.onClick(null);
            return muted;
        }
        return true;
    }

    @Override
    public boolean isVideoPlayable(String videoUrl, String videoHash) {
        File videoFileHash = ResourceLayouts.getResourceFile(2, adView.posId, videoHash);
        if (videoFileHash.exists()) {
            videoPlayable = true;
        } else {
            File videoFile = ResourceLayouts.getResourceFile(2, adView.posId, videoUrl);
            videoPlayable = videoFile.exists();
        }
        GDTLogger.i("TangramSplashAdViewWithDynamic SplashAdDynamicView isVideoPlayable :" + videoPlayable);
        return videoPlayable;
    }

    @Override
    public void onAdJump(int gestureType, float x, float y) {
        GDTLogger.i("TangramSplashAdViewWithDynamic SplashAdDynamicView onAdJump gestureType :" + gestureType);
        TangramSplashReporter.report(1310704, adView.posId, adView.splashOrder, 0L, 0, adView.nativeFallback, adView.skipEnabled, adView.jsBundleVersion);
        TangramSplashMonitor.report(20005, adView.posId, adView.nativeFallback, adView.jsBundleVersion);
        adView.handleAdClick(adView.dynamicView);
    }

    @Override
    public void onAdSkipped(boolean call) {
        GDTLogger.i("TangramSplashAdViewWithDynamic SplashAdDynamicView onAdSkipped :" + call);
        TangramSplashReporter.report(1310703, adView.posId, adView.splashOrder, 0L, call ? 0 : -1, adView.nativeFallback, adView.skipEnabled, adView.jsBundleVersion);
        TangramSplashMonitor.reportSkip(20004, adView.posId, adView.nativeFallback, call, adView.jsBundleVersion);
        // A throwaway view carrying id 25 is built so the skip listener receives a view with that
        // id.
        View view = new View(adView.getContext());
        view.setId(25);
        if (call) {
            adView.skipClickListener.onClick(view);
        } else {
            adView.setSkippedByUser(true);
            adView.finish();
        }
    }

    @Override
    public int onDowngrade() {
        GDTLogger.e("TangramSplashAdViewWithDynamic SplashAdDynamicView onDowngrade");
        TangramSplashReporter.report(1310706, adView.posId, adView.splashOrder, System.currentTimeMillis() - adView.startTime, 0, adView.nativeFallback, adView.skipEnabled, adView.jsBundleVersion);
        TangramSplashMonitor.report(20007, adView.posId, System.currentTimeMillis() - adView.startTime, adView.nativeFallback, adView.jsBundleVersion);
        adView.downgradeOnError(file);
        return 0;
    }

    @Override
    public void onError(int error) {
        GDTLogger.e("TangramSplashAdViewWithDynamic SplashAdDynamicView onError :" + error + " jsBundleVersion :" + adView.jsBundleVersion);
        TangramSplashReporter.report(1310702, adView.posId, adView.splashOrder, System.currentTimeMillis() - adView.startTime, error, adView.nativeFallback, adView.skipEnabled, adView.jsBundleVersion);
        TangramSplashMonitor.report(20003, adView.posId, System.currentTimeMillis() - adView.startTime, adView.nativeFallback, adView.jsBundleVersion);
        TangramSplashMonitor.reportError(adView.posId, adView.nativeFallback, String.valueOf(error), adView.jsBundleVersion);
        adView.downgradeOnError(file);
    }

    @Override
    public void onJSHandlerError() {
        GDTLogger.e("TangramSplashAdViewWithDynamic SplashAdDynamicView onJSHandlerError");
        adView.finish();
    }

    @Override
    public void onRenderFinish() {
        GDTLogger.i("TangramSplashAdViewWithDynamic SplashAdDynamicView onRenderFinish");
        if (adView.renderFailed.get()) {
            GDTLogger.e("TangramSplashAdViewWithDynamic SplashAdDynamicView renderFinish but catched error or downgraded return.");
        } else {
            adView.renderFinished.compareAndSet(false, true);
            adView.cancelTask(adView.renderTimeoutTask);
            GDTLogger.i("TangramSplashAdViewWithDynamic SplashAdDynamicView onRenderFinish :" + adView.jsBundleVersion);
            TangramSplashReporter.report(1310701, adView.posId, adView.splashOrder, System.currentTimeMillis() - adView.startTime, adView.videoPlayer != null ? 2 : 1, adView.nativeFallback, adView.skipEnabled, adView.jsBundleVersion);
            TangramSplashMonitor.report(20002, adView.posId, System.currentTimeMillis() - adView.startTime, adView.nativeFallback, adView.videoPlayer != null, adView.jsBundleVersion);
            TangramSplashMonitor.report(20009, adView.posId, adView.nativeFallback, adView.videoPlayer != null, adView.jsBundleVersion);
            // Views are set up on the task runner. For video ads ExposureFinishRunnable does
            // nothing and VideoStartRunnable does the setup instead.
            adView.runTask(new ExposureFinishRunnable(this));
        }
    }

    @Override
    public void onTimerTick(int timeRest) {
        GDTLogger.i("TangramSplashAdViewWithDynamic SplashAdDynamicView onTimerTick :" + timeRest);
        if (videoPlayable && params.videoPlayer != null) {
            // 视频曝光
            int position = params.videoPlayer.getCurrentPosition();
            // Video branch: exposure needs the player to be playing and not at its end, with
            // position at least the interval. With interval 200, position 150 waits and position
            // 220 fires.
            if (position < params.videoPlayer.getDuration() && params.videoPlayer.isPlaying()) {
                if (!adView.reportExposureImmediately) {
                    if (position >= getTimerIntervalMs() && !adView.exposureReported) {
                        GDTLogger.i("TangramSplashAdViewWithDynamic SplashAdDynamicView video onExposure");
                        adView.onExposure();
                        adView.exposureReported = true;
                    }
                } else {
                    GDTLogger.i("reportExposureImmediately onExposure not in here");
                }
            }
        } else {
            if (!adView.reportExposureImmediately) {
                // Image branch: timeRest counts down from adDuration. With adDuration 5000 and
                // interval 200, timeRest 4900 waits and 4800 fires.
                if (timeRest <= adView.adDuration - getTimerIntervalMs() && !adView.exposureReported) {
                    GDTLogger.i("TangramSplashAdViewWithDynamic SplashAdDynamicView image onExposure");
                    // Elapsed display time, 200 in the example above. getCurrentPosition returns
                    // it for image ads.
                    adView.imagePosition = adView.adDuration - timeRest;
                    adView.onExposure();
                    adView.exposureReported = true;
                }
            } else {
                GDTLogger.i("reportExposureImmediately onExposure not in here");
            }
        }

        adView.runTask(new ExposureTickRunnable(this, timeRest));
    }

    @Override
    public void onVideoMuteChanged(float volume) {
        GDTLogger.i("TangramSplashAdViewWithDynamic SplashAdDynamicView onVideoMuteChanged :" + volume);
    }

    @Override
    public void onVideoPlayerEventChange(int videoEvent) {
        GDTLogger.i("TangramSplashAdViewWithDynamic SplashAdDynamicView onVideoPlayerEventChange :" + videoEvent);
        if (videoEvent == 1) {
            TangramSplashReporter.report(1310751, adView.posId, adView.splashOrder, System.currentTimeMillis() - adView.startTime, 0, adView.nativeFallback, adView.skipEnabled, adView.jsBundleVersion);
            // compareAndSet leaves the flag true on repeated start events. Only finish clears it.
            adView.videoStarted.compareAndSet(false, true);
            adView.setVideoPlayState(0);
            adView.runTask(new VideoStartRunnable(this));
        } else if (videoEvent == 2) {
            TangramSplashReporter.report(1310752, adView.posId, adView.splashOrder, System.currentTimeMillis() - adView.startTime, 0, adView.nativeFallback, adView.skipEnabled, adView.jsBundleVersion);
            adView.reportVideoError(13);
        } else if (videoEvent == 3) {
            TangramSplashReporter.report(1310753, adView.posId, adView.splashOrder, System.currentTimeMillis() - adView.startTime, 0, adView.nativeFallback, adView.skipEnabled, adView.jsBundleVersion);
            adView.setVideoPlayState(3);
            adView.finish();
        }
    }

    /**
     * Shared setup run once the ad is visible, from ExposureFinishRunnable for images and from
     * VideoStartRunnable for video. A countdown is started only if a skip view exists and the
     * script has no timer of its own.
     */
    final void setupViews() {
        adView.loadAdImage();
        adView.initAdIconView();
        if (adView.skipView != null) {
            adView.initTikTokView();
            GDTLogger.i("TangramSplashAdViewWithDynamic after initTikTokView hasJsTimer:" + hasJsTimer);
            if (!hasJsTimer) {
                // 创建手动计时的倒计时器
                if (videoPlayable) {
                    adView.startVideoCountDown();
                } else {
                    adView.startImageCountDown();
                }
            }
        }
        adView.initWifiPreloadView();
        adView.initMultiJumpView();
        adView.initVoiceView();
        adView.initBottomView();
        // The dynamic view is made visible only after the native overlays have been initialised.
        adView.dynamicView.setVisibility(View.VISIBLE);
    }
}
