/*
 * Splash ad view that renders the ad through a script-driven dynamic view and falls back to the
 * base class's native rendering on failure. The constructor pre-warms the engine on a background
 * executor and registers itself as layout listener. showDynamicAd builds the dynamic view, an
 * optional custom player and a DynamicBridgeListener, starts rendering and arms a render timeout.
 * onLayoutChange attaches the dynamic view once the container has a real size. Three atomic flags
 * carry render and video state between bridge callbacks, the timeout task and finish. After a
 * downgrade, useNative makes most video-related overrides defer to the base class.
 */
package com.qq.e.comm.plugin.tangramsplash.dynamic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.plugin.base.ad.model.SplashOrder;
import com.qq.e.comm.plugin.base.media.image.ImageDisplayHelper;
import com.qq.e.comm.plugin.config.SdkConfig;
import com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView;
import com.qq.e.comm.plugin.tangramsplash.dynamic.downgrade.SplashDowngradeHelper;
import com.qq.e.comm.plugin.tangramsplash.dynamic.image.DynamicImageLoader;
import com.qq.e.comm.plugin.tangramsplash.dynamic.video.DynamicVideoLoader;
import com.qq.e.comm.plugin.tangramsplash.dynamic.video.DynamicVideoPlayer;
import com.qq.e.comm.plugin.tangramsplash.report.TangramSplashMonitor;
import com.qq.e.comm.plugin.tangramsplash.report.TangramSplashReporter;
import com.qq.e.comm.plugin.tangramsplash.util.ReaderManager;
import com.qq.e.comm.plugin.util.ExecutorUtil;
import com.qq.e.comm.plugin.util.ResourceLayouts;
import com.qq.e.comm.plugin.util.ScreenUtil;
import com.qq.e.comm.plugin.util.ViewUtil;
import com.qq.e.comm.util.GDTLogger;
import com.tencent.ams.dsdk.core.DKBundleManager;
import com.tencent.ams.dsdk.core.mosaic.DKMosaicEngine;
import com.tencent.ams.fusion.dynamic.DynamicViewBridgeListener;
import com.tencent.ams.fusion.dynamic.SplashAdDynamicEngineManager;
import com.tencent.ams.fusion.dynamic.SplashAdDynamicView;
import com.tencent.ams.fusion.service.ServiceManager;
import com.tencent.ams.fusion.widget.animatorview.AnimatorConfig;
import com.tencent.ams.fusion.widget.utils.Utils;
import com.tencent.ams.mosaic.MosaicManager;
import com.tencent.ams.music.widget.flipcard.FlipCardUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class DynamicSplashAdView extends TangramSplashAdView implements View.OnLayoutChangeListener {
    /**
     * Set to true by downgradeOnError. While true, the overridden video, size and skip methods
     * call the base implementations.
     */
    private boolean useNative;
    /**
     * Set exactly once per show by downgradeOnError's compareAndSet. It blocks late render success
     * and the timeout, and finish clears it.
     */
    final AtomicBoolean renderFailed;
    /**
     * Set by onRenderFinish and exposed through isRenderFinished. finish resets it.
     */
    final AtomicBoolean renderFinished;
    /**
     * Set on the video start event. getCurrentPosition uses the player's position only after this.
     */
    final AtomicBoolean videoStarted;
    /**
     * Scheduled in showDynamicAd and cancelled by onRenderFinish and downgradeOnError.
     */
    RenderTimeoutTask renderTimeoutTask;

    SplashAdDynamicView dynamicView;
    /**
     * Non-null only when the order has a video URL of type 1. finish and onDetachedFromWindow
     * release it and set it to null.
     */
    DynamicVideoPlayer videoPlayer;
    /**
     * Stays null if the bundle version lookup throws. Reports then carry null.
     */
    String jsBundleVersion;
    /**
     * Set just before rendering starts. Every elapsed time in the reports is measured from it.
     */
    long startTime;
    /**
     * Zero until image exposure fires, then the elapsed image time.
     */
    long imagePosition;

    /**
     * Volatile guard so the dynamic view is added to this container only once despite repeated
     * layout passes.
     */
    private volatile boolean containerAdded;

    /**
     * Fold-screen sizes computed in initMosaicScreenSize. Zero means the dynamic view fills the
     * container instead.
     */
    private int mosaicWidth;
    private int mosaicHeight;
    private int containerWidth;
    private int containerHeight;

    private boolean debuggable;

    public DynamicSplashAdView(Context context, String posId, String adTagStr) {
        super(context, posId, adTagStr);
        renderFailed = new AtomicBoolean(false);
        renderFinished = new AtomicBoolean(false);
        videoStarted = new AtomicBoolean(false);
        renderTimeoutTask = null;
        containerAdded = false;
        mosaicWidth = 0;
        mosaicHeight = 0;
        containerWidth = 0;
        containerHeight = 0;
        // Read before the executor task starts, so the task sees the value set here.
        debuggable = DynamicDebugHelper.isDebuggable();
        addOnLayoutChangeListener(this);
        // Engine pre-warm runs off the calling thread. The timestamp taken inside the task lets
        // EngineInitCallback report how long the engine took to initialise.
        ExecutorUtil.getExecutor().execute(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                GDTLogger.i("TangramSplashAdViewWithDynamic  mDebuggable :" + DynamicSplashAdView.this.debuggable);
                if (DynamicSplashAdView.this.debuggable) {
                    DynamicDebugHelper.setAdInfo("");
                }
                long currentTimeMillis = System.currentTimeMillis();
                TangramSplashReporter.report(1310710, adTagStr, DynamicSplashAdView.this.splashOrder, 0L, 0, DynamicSplashAdView.this.nativeFallback, DynamicSplashAdView.this.skipEnabled);
                SplashAdDynamicEngineManager.getInstance().preWarmMosaicEngine(ServiceManager.getInstance().getAppContext(), new EngineInitCallback(adTagStr, DynamicSplashAdView.this.splashOrder, currentTimeMillis, DynamicSplashAdView.this.nativeFallback, DynamicSplashAdView.this.skipEnabled));
            }
        });
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
            GDTLogger.i("TangramSplashAdViewWithDynamic onDetachedFromWindow :" + this.videoPlayer);
            DynamicVideoPlayer dynamicVideoPlayer = this.videoPlayer;
            TangramSplashReporter.report(1310750, this.posId, this.splashOrder, System.currentTimeMillis() - this.startTime, dynamicVideoPlayer != null ? 2 : 1, this.nativeFallback, this.skipEnabled, this.jsBundleVersion);
            if (dynamicVideoPlayer != null) {
                dynamicVideoPlayer.release();
                this.videoPlayer = null;
            }
            GDTLogger.i("TangramSplashAdViewWithDynamic onDetachedFromWindow then finish");
            finish();
        } catch (Throwable th) {
            GDTLogger.e("TangramSplashAdViewWithDynamic onDetachedFromWindow catch error :", th);
            TangramSplashReporter.report(1310850, this.posId, this.splashOrder, System.currentTimeMillis() - this.startTime, -1, this.nativeFallback, this.skipEnabled, this.jsBundleVersion);
        }
    }

    @Override // android.view.View.OnLayoutChangeListener
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        GDTLogger.i("TangramSplashAdViewWithDynamic  onLayoutChange bottom:" + bottom + " oldBottom:" + oldBottom);
        if (this.dynamicView == null) {
            return;
        }
        // Layouts with zero or negative right or bottom edges are skipped so the size is never
        // taken as zero.
        if (right <= 0 || bottom <= 0) {
            return;
        }
        this.containerWidth = right - left;
        this.containerHeight = bottom - top;
        GDTLogger.i("TangramSplashAdViewWithDynamic  onLayoutChange mContainerViewWidth:" + this.containerWidth + " mContainerViewHeight:" + this.containerHeight);
        try {
            if (this.containerAdded) {
                return;
            }
            // Must run after the container size is stored, because the fold-screen computation
            // reads containerWidth and containerHeight.
            initMosaicScreenSize();
            // -1 by -1 is MATCH_PARENT. When a fold-screen size exists, it is replaced by that
            // fixed size and centred with gravity 17 (Gravity.CENTER).
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            if (this.mosaicWidth != 0 && this.mosaicHeight != 0) {
                layoutParams.width = this.mosaicWidth;
                layoutParams.height = this.mosaicHeight;
                layoutParams.gravity = 17;
            }
            addView(this.dynamicView, layoutParams);
            this.containerAdded = true;
        } catch (Throwable th) {
            GDTLogger.e("TangramSplashAdViewWithDynamic  onLayoutChange error ", th);
        }
    }

    /**
     * False whenever SDK_INT is at most the configured threshold, default 26, so API 26 gets
     * false. Above it, the dynamicSplashUseNewRender flag decides.
     */
    private boolean canUseNewRender() {
        if (Build.VERSION.SDK_INT <= SdkConfig.getInt("dynamicUseChoreographerAboveAND11", 26)) {
            GDTLogger.i("Build.VERSION.SDK_INT <= Android_SDK_VERSION in wuji, can not use new render");
            return false;
        }
        boolean useNewRender = SdkConfig.matches("dynamicSplashUseNewRender", 1, 1);
        return useNewRender;
    }

    /**
     * Only on fold screens, the order's cached image file is handed to ImageDisplayHelper with
     * this view as target.
     */
    final void loadAdImage() {
        if (ReaderManager.isFoldScreen(getContext())) {
            ImageDisplayHelper.display(this, ResourceLayouts.getResourceFile(1, this.posId, this.splashOrder.getImgUrl()));
        }
    }

    /**
     * Delay comes from recycleMosaicDelayMs, default 0. dynamicView is read when the task runs, so
     * a null view at that point is skipped.
     */
    private void scheduleMosaicRecycle() {
        GDTLogger.i("TangramSplashAdViewWithDynamic [recycleMosaicEngine] in");
        runTaskDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                SplashAdDynamicView splashAdDynamicView = DynamicSplashAdView.this.dynamicView;
                GDTLogger.i("TangramSplashAdViewWithDynamic [recycleMosaicEngine] invoke :" + splashAdDynamicView);
                if (splashAdDynamicView != null) {
                    splashAdDynamicView.recycleMosaicEngine();
                }
            }
        }, SdkConfig.getInt("recycleMosaicDelayMs", 0));
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected void initMosaicScreenSize() {
        if (this.useNative) {
            super.initMosaicScreenSize();
            return;
        }
        if (ReaderManager.isFoldScreen(getContext()) && this.containerWidth > 0 && this.containerHeight > 0) {
            int width = (int) (this.containerHeight * 1.0f / 1920.0f * 1080.0d);
            GDTLogger.i("动态化-折叠屏互动组件上屏前，设置宽高:" + width + " height:" + this.containerHeight);
            this.mosaicWidth = width;
            this.mosaicHeight = this.containerHeight;
            // A zero size is not pushed to the helpers. The computed zero values still stand, so
            // onLayoutChange falls back to a full-size view.
            if (this.mosaicWidth <= 0 || this.mosaicHeight <= 0) {
                return;
            }
            // The same size is pushed to three screen-size helpers so the dynamic components lay
            // out within the fold-screen box.
            FlipCardUtil.initScreenSize(this.mosaicWidth, this.mosaicHeight);
            ScreenUtil.initScreenSize(this.mosaicWidth, this.mosaicHeight);
            Utils.initScreenSize(this.mosaicWidth, this.mosaicHeight);
        }
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected void onAppForeground() {
        GDTLogger.i("TangramSplashAdViewWithDynamic onSwitchForeground");
        MosaicManager.getInstance().onSwitchForeground();
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected void onAppBackground() {
        GDTLogger.i("TangramSplashAdViewWithDynamic onSwitchBackground");
        MosaicManager.getInstance().onSwitchBackground();
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected void setUseNative(boolean useNative) {
        this.useNative = useNative;
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected boolean isRenderFinished() {
        return this.renderFinished.get();
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected boolean isVideoStarted() {
        return this.videoStarted.get();
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    public long getCurrentPosition() {
        if (this.useNative) {
            return super.getCurrentPosition();
        }
        if (isVideoStarted()) {
            DynamicVideoPlayer dynamicVideoPlayer = this.videoPlayer;
            return dynamicVideoPlayer != null ? dynamicVideoPlayer.getCurrentPosition() : 0L;
        }
        return this.imagePosition;
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected boolean isVideoPlaying() {
        if (this.useNative) {
            return super.isVideoPlaying();
        }
        DynamicVideoPlayer dynamicVideoPlayer = this.videoPlayer;
        return dynamicVideoPlayer != null && dynamicVideoPlayer.isPlaying();
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected void muteVideo() {
        if (this.useNative) {
            super.muteVideo();
            return;
        }
        GDTLogger.i("TangramSplashAdViewWithDynamic setVolumeOff :" + this.videoPlayer);
        DynamicVideoPlayer dynamicVideoPlayer = this.videoPlayer;
        if (dynamicVideoPlayer != null) {
            dynamicVideoPlayer.setMute(true);
        }
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected int getVideoWidth() {
        if (this.useNative) {
            return super.getVideoWidth();
        }
        DynamicVideoPlayer dynamicVideoPlayer = this.videoPlayer;
        if (dynamicVideoPlayer == null || dynamicVideoPlayer.getVideoSize() == null) {
            return 0;
        }
        return dynamicVideoPlayer.getVideoSize().getWidth();
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected int getVideoHeight() {
        if (this.useNative) {
            return super.getVideoHeight();
        }
        DynamicVideoPlayer dynamicVideoPlayer = this.videoPlayer;
        if (dynamicVideoPlayer == null || dynamicVideoPlayer.getVideoSize() == null) {
            return 0;
        }
        return dynamicVideoPlayer.getVideoSize().getHeight();
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    public long getVideoDuration() {
        if (this.useNative) {
            return super.getVideoDuration();
        }
        DynamicVideoPlayer dynamicVideoPlayer = this.videoPlayer;
        return dynamicVideoPlayer != null ? dynamicVideoPlayer.getDuration() : 0L;
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    public synchronized void finish() {
        try {
            super.finish();
            GDTLogger.i("TangramSplashAdViewWithDynamic finish :" + this.videoPlayer);
            scheduleMosaicRecycle();
            DynamicVideoPlayer dynamicVideoPlayer = this.videoPlayer;
            if (dynamicVideoPlayer != null) {
                dynamicVideoPlayer.stop();
                dynamicVideoPlayer.release();
                this.videoPlayer = null;
            }
            this.renderFailed.set(false);
            this.renderFinished.set(false);
            this.videoStarted.set(false);
        } catch (Throwable th) {
            GDTLogger.e("TangramSplashAdViewWithDynamic finish catch error :", th);
            TangramSplashReporter.report(1310850, this.posId, this.splashOrder, System.currentTimeMillis() - this.startTime, -2, this.nativeFallback, this.skipEnabled, this.jsBundleVersion);
        }
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    public void pauseVideo() {
        if (this.useNative) {
            super.pauseVideo();
            return;
        }
        GDTLogger.i("TangramSplashAdViewWithDynamic pauseVideo :" + this.videoPlayer);
        DynamicVideoPlayer dynamicVideoPlayer = this.videoPlayer;
        if (dynamicVideoPlayer != null) {
            dynamicVideoPlayer.pause();
        }
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected void resumeVideo() {
        if (this.useNative) {
            super.resumeVideo();
            return;
        }
        GDTLogger.i("TangramSplashAdViewWithDynamic resumeVideo :" + this.videoPlayer);
        DynamicVideoPlayer dynamicVideoPlayer = this.videoPlayer;
        if (dynamicVideoPlayer != null) {
            dynamicVideoPlayer.start();
        }
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected void showDynamicAd(File file, int type) {
        if (this.debuggable) {
            SplashOrder order = this.splashOrder;
            DynamicDebugHelper.setAdInfo(order != null ? order.getAdInfo() : "");
        }
        SplashAdDynamicView.Params params = new SplashAdDynamicView.Params();
        params.posId = this.posId;
        params.splashOrder = this.splashOrder;
        DynamicBridgeListener listener = new DynamicBridgeListener(this, file, params);
        params.imageLoader = new DynamicImageLoader(this.posId);
        params.videoLoader = new DynamicVideoLoader(this.posId);
        // A custom player is created only for a non-empty video URL with video type 1. Otherwise
        // params.videoPlayer stays unset and the listener treats the ad as having no player.
        if (this.splashOrder != null && !TextUtils.isEmpty(this.splashOrder.getVideoUrl()) && this.splashOrder.getVideoType() == 1) {
            GDTLogger.i("TangramSplashAdViewWithDynamic add custom DynamicVideoPlayer.");
            DynamicVideoPlayer dynamicVideoPlayer = new DynamicVideoPlayer(getContext(), this.posId, listener, this.splashOrder);
            this.videoPlayer = dynamicVideoPlayer;
            params.videoPlayer = dynamicVideoPlayer;
        }
        boolean canUseNewRender = canUseNewRender();
        // The renderer choice is a static setting applied to the animator layer as a whole.
        AnimatorConfig.setRunOnOldRenderer(!canUseNewRender);
        this.dynamicView = new SplashAdDynamicView(getContext(), params, listener);
        this.dynamicView.setId(23);
        this.startTime = System.currentTimeMillis();
        try {
            // A failed version lookup is logged and rendering continues with jsBundleVersion
            // unset.
            this.jsBundleVersion = DKBundleManager.getModuleVersion("GDTTangramSplash-mosaic");
        } catch (Throwable th) {
            GDTLogger.e("TangramSplashAdViewWithDynamic js bundle version get error:", th);
        }
        TangramSplashReporter.report(1310700, this.posId, this.splashOrder, 0L, 0, this.nativeFallback, this.skipEnabled, this.jsBundleVersion);
        TangramSplashMonitor.report(20001, this.posId, this.nativeFallback, this.jsBundleVersion);
        this.dynamicView.showSplashAd();
        // The task holds the view weakly so that a pending timeout does not keep it alive. Timeout
        // length comes from ReaderManager per position.
        RenderTimeoutTask renderTimeoutTask = new RenderTimeoutTask(new WeakReference<>(this), listener);
        this.renderTimeoutTask = renderTimeoutTask;
        runTaskDelayed(renderTimeoutTask, ReaderManager.getRenderTimeout(this.posId));
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected void onSkipStateChanged(boolean skipped) {
        if (this.useNative) {
            super.onSkipStateChanged(skipped);
        }
    }

    @Override // com.qq.e.comm.plugin.tangramsplash.TangramSplashAdView
    protected void downgradeOnError(final File file) {
        if (!this.renderFailed.compareAndSet(false, true)) {
            GDTLogger.e("TangramSplashAdViewWithDynamic  already processDynamicErrorAndDowngrade return");
            return;
        }
        GDTLogger.i("TangramSplashAdViewWithDynamic processDynamicErrorAndDowngrade come in :" + this.renderFailed.get());
        cancelTask(this.renderTimeoutTask);
        scheduleMosaicRecycle();
        setUseNative(true);
        runTask(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                FrameLayout layout = DynamicSplashAdView.this.dynamicView;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                    ViewUtil.removeFromParent(layout);
                }
                // Downgrade mode is read per position when the task runs.
                int mode = SdkConfig.getDowngradeMode(DynamicSplashAdView.this.posId);
                DynamicSplashAdView.this.downgradeToNativeView(mode, file, DynamicSplashAdView.this.resourceType);
            }
        });
    }

    /**
     * Modes 1 to 5 each apply a SplashDowngradeHelper step to the order and then show native video
     * when resourceType is 2 or native image when it is 1. Any other resourceType shows nothing.
     * Any other mode finishes the ad instead.
     */
    private void downgradeToNativeView(final int mode, final File file, final int resourceType) {
        GDTLogger.e("TangramSplashAdViewWithDynamic [downgradeSplashDynamicViewToNativeView] mode :" + mode);
        TangramSplashReporter.report(1310705, this.posId, this.splashOrder, System.currentTimeMillis() - this.startTime, mode, this.nativeFallback, this.skipEnabled, this.jsBundleVersion);
        TangramSplashMonitor.report(20010, this.posId, this.nativeFallback, mode, this.jsBundleVersion);
        if (mode == 1) {
            SplashDowngradeHelper.downgradeForModeOne(this.splashOrder);
        } else if (mode == 2) {
            SplashDowngradeHelper.downgradeForModeTwo(this.splashOrder);
        } else if (mode == 3) {
            SplashDowngradeHelper.downgradeForModeThree(this.splashOrder);
        } else if (mode == 4) {
            SplashDowngradeHelper.downgradeForModeFour(this.splashOrder);
        } else if (mode == 5) {
            SplashDowngradeHelper.downgradeForModeFive(this.splashOrder);
        } else {
            GDTLogger.e("TangramSplashAdViewWithDynamic SplashAdDynamicView onError no need downgrade :" + mode);
            finish();
            return;
        }
        if (resourceType == 2) {
            showNativeVideo(file);
        } else if (resourceType == 1) {
            showNativeImage(file);
        }
    }

    /**
     * Carries values captured when pre-warm started so that success and failure reports measure
     * time from that moment.
     */
    private static final class EngineInitCallback implements SplashAdDynamicEngineManager.InitCallback {
        private String posId;
        private SplashOrder splashOrder;
        private boolean skipEnabled;
        private boolean nativeFallback;
        private long initStartTime;

        public EngineInitCallback(String posId, SplashOrder splashOrder, long initStartTime, boolean nativeFallback, boolean skipEnabled) {
            this.posId = posId;
            this.splashOrder = splashOrder;
            this.initStartTime = initStartTime;
            this.nativeFallback = nativeFallback;
            this.skipEnabled = skipEnabled;
        }

        @Override
        public void onInitSuccess(DKMosaicEngine dKMosaicEngine) {
            TangramSplashReporter.report(1310711, this.posId, this.splashOrder, System.currentTimeMillis() - this.initStartTime, 0, this.nativeFallback, this.skipEnabled);
        }

        @Override
        public void onInitFailed(int errorCode) {
            TangramSplashReporter.report(1310712, this.posId, this.splashOrder, System.currentTimeMillis() - this.initStartTime, errorCode, this.nativeFallback, this.skipEnabled);
        }
    }

    /**
     * Fires onError(-50) only if the view is still reachable and no failure has been recorded. A
     * collected view or a null listener just logs.
     */
    static final class RenderTimeoutTask implements Runnable {
        private final WeakReference<DynamicSplashAdView> viewRef;
        private final DynamicViewBridgeListener timeoutListener;

        RenderTimeoutTask(WeakReference<DynamicSplashAdView> view, DynamicViewBridgeListener listener) {
            this.viewRef = view;
            this.timeoutListener = listener;
        }

        @Override // java.lang.Runnable
        public void run() {
            GDTLogger.e("TangramSplashAdViewWithDynamic splash dynamic render timeout !");
            DynamicSplashAdView view = this.viewRef != null ? this.viewRef.get() : null;
            if (view == null || this.timeoutListener == null) {
                GDTLogger.e("TangramSplashAdViewWithDynamic splash dynamic render timeout params invalid");
            } else if (!view.renderFailed.get()) {
                GDTLogger.e("TangramSplashAdViewWithDynamic splash dynamic render timeout , not received any error before");
                this.timeoutListener.onError(-50);
            }
        }
    }
}
