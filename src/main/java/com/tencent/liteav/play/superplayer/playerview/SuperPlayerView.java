/*
 * An abstract video player view that inflates one layout, detaches the player surface, four
 * controller overlays (small, landscape large, portrait large, floating), the danmaku view and the
 * toast and pay containers from it, and hosts them itself. Controllers report user actions through
 * the single mVodController bridge, which calls an abstract playback method a subclass implements,
 * the external PlayerViewCallback, or both. Shared fields such as mPlayMode (1 small, 2 full
 * screen, 3 float), mCurrentPlayState (0 initial, 1 playing, 2 paused), mCurrentController and
 * mVodControllerLargeBase decide which overlay is changed, and most UI updates go to both the
 * small controller and the current large one. ControllerHandler applies timed show and hide
 * messages to that same pair on the main thread. Each constructor runs initView before
 * initVodPlayer; both run inside the superclass constructor, so they run before any subclass field
 * initializers.
 */
package com.tencent.liteav.play.superplayer.playerview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.activity.ComicFastReadActivity;
import com.tencent.liteav.play.superplayer.SuperPlayerModel;
import com.tencent.liteav.play.superplayer.bean.TCVideoQuality;
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo;
import com.tencent.liteav.play.superplayer.controller.TCVodControllerBase;
import com.tencent.liteav.play.superplayer.controller.TCVodControllerFloat;
import com.tencent.liteav.play.superplayer.controller.TCVodControllerLarge;
import com.tencent.liteav.play.superplayer.controller.TCVodControllerLargeBase;
import com.tencent.liteav.play.superplayer.controller.TCVodControllerPortraitLarge;
import com.tencent.liteav.play.superplayer.controller.TCVodControllerSmall;
import com.tencent.liteav.play.superplayer.danmu.TCDanmuView;
import com.tencent.liteav.play.utils.TCTimeUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;

import app.ralratix.beacon.ReportTarget;

/**
 * Receives network type changes through netWorkChange; release removes it from
 * NetworkStateManager's listeners.
 */
public abstract class SuperPlayerView extends RelativeLayout implements NetworkStateManager.NetworkChangeListener {

    /**
     * 重播
     */
    public void onReplayVideo(){

    }

    /**
     * SuperPlayerView 的回调，外部设置
     */
    public interface PlayerViewCallback extends BaseCallback {
        void showVideoIntercept();

        void showTryPlayToast();
        /**
         * 退出播放
         * @param playMode 当前播放模式
         */
        void onQuit(int playMode);

        void interceptReplay();

        /**
         * 播放准备完成
         */
        void onPrepared();

        /**
         * 播放下一个视频回调
         */
        void onPlayNext();

        /**
         * 播放选中视频的回调
         */
        void onPlayVideo(String collectionId, String videoId);

        /**
         * 全屏回调
         */
        void fullScreen();

        /**
         * 音量调整回调
         */
        void onVolumeChange(float pos);

        /**
         * 显示画质页
         */
        void showQualityView();
        /**
         * 显示分享页面
         *
         */
        void onShare();

        /**
         * 显示倍速页
         */
        void showSpeedView();

        /**
         * 显示分集页
         */
        void showVideoSetView();

        /**
         * 弹幕设置回调
         */
        void onDanmukuSetting();

        /**
         * 点击更多时候回调
         */
        void showMoreView();

        /**
         * 更多页面点击收藏
         */
        void doCollect(boolean isCollected);

        /**
         *  显示非联合会员弹框
         */
        void showUnionVip();
        /**
         * 处理联合会员业务
         */
        void doUnionVip();


        /**
         * 重播
         */
        void onReplayVideo();

    }

    /**
     * SuperPlayerView 的基础回调
     */
    public interface BaseCallback {
        /**
         * 播放开始
         */
        void onStart();
        /**
         * 播放完成
         */
        void onEnd();
        /**
         * 播放暂停
         */
        void onPause();
        /**
         * 播放恢复
         */
        void onResume();

        /**
         * 返回全屏
         */
        void onBackOnFullScreenClick();

        /**
         * 点击全屏回调
         */
        void onFullScreenClick();

        /**
         * 已播放状态
         */
        void onShowFirstFrame();

        /**
         * 触发重播机制
         */
        void playRetry();

        /**
         * 拖动进度
         */
        void seekTo(float position);

        /**
         * 弹幕显示，隐藏
         */
        void showDanmu(boolean isShow);

        /**
         * Danmaku setting events, each reached from the matching mVodController method through a
         * helper that skips the call when no callback is set; values pass through unchanged.
         */
        void onDanmuSpeedChanged(int progress);
        void onDanmuTxtSizeChanged(int progress);
        void onDanmuLineCountChanged(int progress);
        void onDanmuAlphaChanged(float alpha);
        /**
         * isPortraitVideo is the value setVideoStyle last stored when the send button was pressed.
         */
        void onDanmuSendClick(boolean isPortraitVideo, Context context);
    }

    public static final String TAG = "SuperPlayerView";


    /**
     * Cast to Activity in setActivityOrientation and rotateScreenOrientation, so full-screen
     * switching needs the view to be built with an Activity context.
     */
    public Context mContext;
    /**
     * Used only for the floating controller: onFloatUpdate moves it and a back press in mode 3
     * removes it, so both must be set before either runs.
     */
    public WindowManager mWindowManager;
    public WindowManager.LayoutParams mWindowParams;
    /**
     * Inflated with no parent and used only as a source of child views; each child used here is
     * removed from it before being added to this view.
     */
    public ViewGroup mRootView;
    /**
     * Supplied by the subclass through initPlayerView and added first, centred and filling this
     * view, so every overlay draws above it.
     */
    public View playerView;
    /**
     * Null means no video is loaded: showError clears it, netWorkChange then asks the callback to
     * retry, and getVideoId falls back to an empty id.
     */
    protected SuperPlayerModel mCurrentSuperPlayerModel;

    /**
     * Captured in a post from initView, because getLayoutParams is null until this view has a
     * parent.
     */
    public ViewGroup.LayoutParams mLayoutParamWindowMode;
    /**
     * A new instance of the same LayoutParams class the parent uses, built by reflection with
     * MATCH_PARENT both ways; it stays null if that class has no (int, int) constructor, and
     * full-screen switching then keeps the old size.
     */
    public ViewGroup.LayoutParams mLayoutParamFullScreenMode;

    public TCVideoQuality mDefaultVideoQuality;
    public String mSelectQuality;
    public ArrayList<TCVideoQuality> mVideoQulities;
    /**
     * Stored by setVideoSetInfo and handed to both large controllers.
     */
    public ArrayList<TCVideoSetInfo> mVideoSetInfo;

    public boolean mChangeHWAcceleration;

    /**
     * Added to this view last in initView, so it draws above the player and the small controller.
     */
    public TCDanmuView mDanmuView;

    // 0: 初始, 1: 播放中, 2: 暂停
    public int mCurrentPlayState = 0;

    /**
     * showRePlayToast reports this position only when it is above zero.
     */
    public float mCurrentPosition;
    public float mSeekPos;

    public TCVodControllerFloat mVodControllerFloat;
    /**
     * Points at either mVodControllerLarge or mVodControllerPortraitLarge; setVideoStyle picks one
     * by the video's aspect value, and it starts as the landscape controller.
     */
    public TCVodControllerLargeBase mVodControllerLargeBase;
    public TCVodControllerLarge mVodControllerLarge;
    public TCVodControllerPortraitLarge mVodControllerPortraitLarge;
    public TCVodControllerSmall mVodControllerSmall;
    /**
     * Starts as the small controller; pause, resume, collect state and the non-Wi-Fi check act on
     * whatever it holds.
     */
    public TCVodControllerBase mCurrentController;

    public boolean isFullDanmu = false;
    public boolean mSetSeek = false;  //拖动标记
    /**
     * Set after the resume toast is shown, so showRePlayToast shows it at most once while the flag
     * stays true.
     */
    public boolean mShowSeekToast = false;

    /**
     * Written by savePlayTime, which keeps only positive values.
     */
    public float mCurrentPlaybackTime = 0;
    /**
     * Set to true by ControllerHandler when it receives HANDLE_SET_PLAY_UNWIFI_MGS.
     */
    public boolean mHavePlayWithUnWifi = false;
    public boolean isPortraitVideo = false;
    /**
     * Only the first setVideoStyle call with a non-zero aspect value may switch to full screen and
     * rotate the screen.
     */
    public boolean isFirstSetFullVideo = true;

    /**
     * Set by showInterceptView for code -124; while true netWorkChange returns at once.
     */
    public boolean isShowingRp = false;
    /**
     * True from showPayPanel until hidePayPanel; showError does nothing while it is true.
     */
    public boolean isShowingPayPanel = false;
    /**
     * Starts inside mRootView; showToastContainer detaches it from its current parent before
     * adding it here, since a view can have only one parent.
     */
    public FrameLayout mToastContainer;
    public FrameLayout mPayButtonContainer;
    public FrameLayout mPayPanelContainer;
    public View mPayPanelFrame;
    /**
     * Back button on the pay panel; its click sends onBackPress with mPlayMode read at click time,
     * and its margins follow the play mode.
     */
    private View mPayPanelBack;
    public boolean isShowing = true;            // 判断是否前台显示

    /**
     * Set by callbackPause; when true, onResume does not restart playback.
     */
    protected boolean pauseByUser = false;            // 判断是否被用户主动停止

    protected UIConfig mUIConfig = UIConfig.defaultConfig();
    /**
     * 播放页展示规则配置
     */
    public static class UIConfig {

        /**
         * When true, setVideoStyle switches a portrait video to full screen on its first call.
         */
        public boolean showFullScreen;
        public boolean showBack;
        public boolean showVideoSet;
        public boolean playWithUnWifi;
        public boolean showCollect;
        public boolean showUnionVip;
        public boolean showDanmu;

        /**
         * Returns a new instance on each call, so a caller may change it without touching other
         * views; every flag is on except collect and union VIP.
         */
        public static final UIConfig defaultConfig() {
            UIConfig config = new UIConfig();
            config.showFullScreen = true;
            config.showBack = true;
            config.showVideoSet = true;
            config.playWithUnWifi = true;
            config.showCollect = false;
            config.showUnionVip = false;
            config.showDanmu = true;
            return config;
        }
    }

    /**
     * Single bridge shared by all four controllers: reads go to the abstract playback getters,
     * pause, resume, seek and volume go through helpers that drive the player and then notify the
     * callback, and the rest are forwarded to the callback or to overridable hooks.
     */
    public TCVodControllerBase.VodController mVodController = new TCVodControllerBase.VodController() {

        @Override
        public void doUnionVip() {
            callbackDoUnionVip();
        }

        @Override
        public void doCollect(boolean isCollected) {
            callbackDoCollect(isCollected);
        }

        @Override
        public float getCurrentPlaybackTime() {
            return SuperPlayerView.this.getCurrentPlaybackTime();
        }

        @Override
        public float getDuration() {
            return SuperPlayerView.this.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return SuperPlayerView.this.isPlaying();
        }

        @Override
        public boolean isPausing() {
            return SuperPlayerView.this.isPausing();
        }

        // callbackPause records whether the user caused the pause, which onResume checks later.
        @Override
        public void pause(boolean pauseByUser) {
            callbackPause(pauseByUser);
        }

        @Override
        public void resume() {
            callbackResume();
        }

        @Override
        public void seekTo(float pos) {
            callbackSeekTo(pos);
        }

        @Override
        public void onQualitySelect(TCVideoQuality quality) {
            SuperPlayerView.this.onQualitySelect(quality);
        }

        @Override
        public void onSpeedChange(float speedLevel) {
            SuperPlayerView.this.onSpeedChange(speedLevel);
        }

        @Override
        public void onMirrorChange(boolean isMirror) {
            SuperPlayerView.this.onMirrorChange(isMirror);
        }

        @Override
        public void onSkipTitleChange(boolean isSelect) {

        }

        @Override
        public void onHWAcceleration(boolean isAccelerate) {
            SuperPlayerView.this.onHWAcceleration(isAccelerate);
        }

        @Override
        public void onSnapshot() {
            SuperPlayerView.this.onSnapshot();
        }

        // Mode changes are left to the subclass's playWithMode.
        @Override
        public void onRequestPlayMode(int playMode) {
            playWithMode(playMode);
        }

        // Reaches playVideoWithFullState, which does nothing unless a subclass overrides it.
        @Override
        public void onVideoFullChange(boolean toFullState) {
            playVideoWithFullState(toFullState);
        }

        @Override
        public void onPlayVideo(String videoId, String videoUrl) {
            callbackPlayVideo(videoId,videoUrl);
        }

        @Override
        public void onBackPress(int currentMode) {
                callbackBackPress(currentMode);
        }
        @Override
        public void onPlayNext() {
            callbackPlayNext();
        }
        // Reaches onReplayVideo, which does nothing unless a subclass overrides it.
        @Override
        public void onReplay() {
            SuperPlayerView.this.onReplayVideo();
        }
        @Override
        public void playRetry() {
            callbackPlayRetry();
        }

        @Override
        public void onShare() {
            callbackShowShare();
        }

        @Override
        public void playWithUnWifi() {
            SuperPlayerView.this.playWithUnWifi();
        }

        @Override
        public void showVideoSetView() {
            callbackShowVideoSetView();
        }

        @Override
        public void showSpeedView() {
            callbackShowSpeedView();
        }

        @Override
        public void showQualityView() {
            callbackShowQualityView();
        }
        @Override
        public void onVolumeChange(float pos) {
            callbackVolumeChange(pos);
        }
        @Override
        public void showMoreView() {
            callbackShowMoreView();
        }
        // Writes the new position into the shared window params and re-lays out the floating
        // controller, which must already be attached to mWindowManager.
        @Override
        public void onFloatUpdate(int x, int y) {
            mWindowParams.x = x;
            mWindowParams.y = y;
            mWindowManager.updateViewLayout(mVodControllerFloat, mWindowParams);
        }

        @Override
        public void onDanmuSend(Context context) {
            callbackDanmuSend(context);
        }

        @Override
        public void onDanmuku(boolean isShow) {
            callbackShowDanmu(isShow);
        }

        @Override
        public void showUnionVip() {
            callbackShowUnionVip();
        }

        // Sets play type 2 on the small controller and the current large one only.
        @Override
        public void resumeLive() {
            mVodControllerSmall.updatePlayType(2);
            mVodControllerLargeBase.updatePlayType(2);
        }

        @Override
        public void onDanmuTxtSizeChanged(int progress) {
            callbackDanmuTxtSizeChange(progress);
        }

        @Override
        public void onDanmuSpeedChanged(int progress) {
            callbackDanmuSpeedChange(progress);
        }

        @Override
        public void onDanmuLineCountChanged(int progress) {
            callbackDanmuLineCountChange(progress);
        }

        @Override
        public void onDanmuAlphaChanged(float alpha) {
            callbackDanmuAlphaChange(alpha);
        }

        @Override
        public void onDanmukuSetting() {
            callbackDanmuSetting();
        }
    };

    /**
     * Given to the large, portrait-large and small controllers; the floating controller does not
     * get it.
     */
    public ControllerHandler mHandler;

    /**
     * Builds the view tree once per instance; every other method assumes the controllers,
     * containers and handler found or created here exist.
     */
    private void initView(Context context) {
        LogUtil.debug(TAG, "initView hashcode = " + getClass().hashCode() + " getClass = " + getClass());
        mContext = context;
        // Inflating without a parent means the layout's root params are not applied; only its
        // children are used.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(LayoutRes2.super_vod_player_view, null);
        // Calls the subclass during construction, so the returned view must not be null, since
        // addView rejects a null child.
        playerView = initPlayerView(context);

        mToastContainer = (FrameLayout) mRootView.findViewById(ViewIds.toast_container);
        mPayButtonContainer = (FrameLayout) mRootView.findViewById(ViewIds.pay_btn);
        mPayPanelContainer = (FrameLayout) mRootView.findViewById(ViewIds.pay_panel);
        mPayPanelFrame = mRootView.findViewById(ViewIds.pay_panel_frame);
        mPayPanelBack = mRootView.findViewById(ViewIds.pay_panel_back);
        mVodControllerLarge = mRootView.findViewById(ViewIds.controller_large);
        mVodControllerPortraitLarge = mRootView.findViewById(ViewIds.controller_large_vertical);
        mVodControllerSmall = mRootView.findViewById(ViewIds.controller_small);
        mVodControllerFloat = mRootView.findViewById(ViewIds.controller_float);
        mDanmuView = mRootView.findViewById(ViewIds.danmaku_view);

        mVodControllerSmallParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mVodControllerLargeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // All four controllers share one bridge, so every controller action ends in the same
        // helpers below.
        mVodControllerLarge.setVodController(mVodController);
        mVodControllerPortraitLarge.setVodController(mVodController);
        mVodControllerSmall.setVodController(mVodController);
        mVodControllerFloat.setVodController(mVodController);

        // The handler holds this view weakly, so messages still queued do not keep it alive.
        mHandler                =   new ControllerHandler(this);
        mVodControllerLarge.setHandler(mHandler);
        mVodControllerPortraitLarge.setHandler(mHandler);
        mVodControllerSmall.setHandler(mHandler);

        // Clears any children already on this view before the ones below are added in a fixed
        // z-order.
        removeAllViews();
        // Each child must leave mRootView first; addView on a view that still has a parent throws
        // IllegalStateException.
        mRootView.removeView(mDanmuView);
        mRootView.removeView(playerView);
        mRootView.removeView(mVodControllerSmall);
        mRootView.removeView(mVodControllerLarge);
        mRootView.removeView(mVodControllerPortraitLarge);
        mRootView.removeView(mVodControllerFloat);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Centred and filling this view, so the overlays added next sit on top of the video.
        addView(playerView, params);

        //默认添加小窗口
        addView(mVodControllerSmall);
        mVodControllerSmall.toolControllerShow();
        mVodControllerSmall.onHideMsgDelay();

        // The landscape controller is the default large one until setVideoStyle sees a portrait
        // video.
        mVodControllerLargeBase = mVodControllerLarge;
        mCurrentController = mVodControllerSmall;

        addView(mDanmuView);
        // Deferred until this view is attached; before then getLayoutParams returns null. For
        // example, inside a LinearLayout the full-screen params become a new
        // LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).
        post(new Runnable() {
            @Override
            public void run() {
                mLayoutParamWindowMode = getLayoutParams();
                try {
                    Constructor m = getLayoutParams().getClass().getDeclaredConstructor(int.class, int.class);
                    mLayoutParamFullScreenMode = (ViewGroup.LayoutParams) m.newInstance(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Needs the danmaku view, the controllers and mPayPanelBack found above, so it must stay
        // after them.
        setUIConfig(UIConfig.defaultConfig());
        // The lambda reads mPlayMode when clicked, so the back press matches the mode shown at
        // that moment.
        mPayPanelBack.setOnClickListener(v -> mVodController.onBackPress(mPlayMode));
    }


    /**
     * 控制器消息处理，在主线程刷新各控制器界面
     */
    public static class ControllerHandler extends Handler {
        private WeakReference<SuperPlayerView> mVideoController;
        public ControllerHandler(SuperPlayerView controller) {
            super(Looper.getMainLooper());
            mVideoController = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;
            if(null == mVideoController){
                return;
            }
            // The view may already be collected, so each branch checks for null before using it.
            final SuperPlayerView controller = mVideoController.get();
            // Each recognised message is applied to the current large controller and the small
            // one; the floating controller is never touched, and unknown what values are ignored.
            if(what == HANDLE_HIDE_MGS){
                if (null != controller) {
                    controller.mVodControllerLargeBase.toolControllerHide();
                    controller.mVodControllerSmall.toolControllerHide();
                }
            }else if(what == HANDLE_SHOW_MGS){
                if (null != controller) {
                    controller.mVodControllerLargeBase.toolControllerShow();
                    controller.mVodControllerSmall.toolControllerShow();
                }
            }else if(what == HANDLE_HIDE_PLAYER_MGS){
                if (null != controller) {
                    controller.mVodControllerLargeBase.hidePlayerState();
                    controller.mVodControllerSmall.hidePlayerState();
                }
            }else if(what == HANDLE_HIDE_VIDEO_STATE_MGS){
                if (null != controller) {
                    controller.mVodControllerLargeBase.hideVideoStateView();
                    controller.mVodControllerSmall.hideVideoStateView();
                }
            }else if(what == HANDLE_SHOW_VIDEO_STATE_MGS){
                if (null != controller) {
                    controller.mVodControllerLargeBase.showVideoStateView();
                    controller.mVodControllerSmall.showVideoStateView();
                }
            }else if(what == HANDLE_SET_PLAY_UNWIFI_MGS){
                if (null != controller) {
                    controller.mHavePlayWithUnWifi = true;
                }
            }
        }
    };

    // 1: 小窗, 2: 全屏, 3: 悬浮窗
    public int mPlayMode = 1;

    /**
     * 请求播放模式
     * @param mode
     *
     * */
    public void requestPlayMode(int mode) {
        // Only modes 1 and 3 are handled; a request for 2 does nothing here.
        if (mode == 1) {
            if (mVodController != null) {
                mVodController.onRequestPlayMode(1);
            }
        } else if (mode == 3) {
            // Reports quitting mode 1 to the callback before asking for the floating mode.
            if (mPlayerViewCallback != null) {
                mPlayerViewCallback.onQuit(1);
            }
            if (mVodController != null) {
                mVodController.onRequestPlayMode(3);
            }
        }
    }


    /**
     * Each callback helper below checks mPlayerViewCallback first, so controller events are
     * dropped without error when no callback is set.
     */
    private void callbackDanmuSend(Context context) {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onDanmuSendClick(isPortraitVideo, context);
        }
    }

    private void callbackShowVideoSetView() {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.showVideoSetView();
        }
    }
    private void callbackShowDanmu(boolean isShow) {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.showDanmu(isShow);
        }
    }
    private void callbackDanmuTxtSizeChange(int progress) {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onDanmuTxtSizeChanged(progress);
        }
    }

    private void callbackDanmuSpeedChange(int progress) {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onDanmuSpeedChanged(progress);
        }
    }

    private void callbackDanmuLineCountChange(int progress) {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onDanmuLineCountChanged(progress);
        }
    }

    private void callbackDanmuAlphaChange(float progress) {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onDanmuAlphaChanged(progress);
        }
    }

    private void callbackDanmuSetting() {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onDanmukuSetting();
        }
    }

    private void callbackShowQualityView() {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.showQualityView();
        }
    }

    private void callbackShowMoreView() {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.showMoreView();
        }
    }

    private void callbackShowSpeedView() {
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.showSpeedView();
        }
    }

    private void callbackPlayNext() {
        if (mPlayerViewCallback != null)
            mPlayerViewCallback.onPlayNext();
    }

    private void callbackShowShare() {
        if(mPlayerViewCallback != null){
            mPlayerViewCallback.onShare();
        }
    }

    private void callbackShowUnionVip() {
        if(mPlayerViewCallback != null) {
            mPlayerViewCallback.showUnionVip();
        }
    }

    private void callbackDoUnionVip() {
        if(mPlayerViewCallback != null) {
            mPlayerViewCallback.doUnionVip();
        }
    }

    private void callbackDoCollect(boolean isCollected) {
        if(mPlayerViewCallback != null) {
            mPlayerViewCallback.doCollect(isCollected);
        }
    }

    /**
     * Any volume change from a controller unmutes the player before the callback hears of it.
     */
    private void callbackVolumeChange(float pos) {
        setMute(false);
        if(mPlayerViewCallback != null) {
            mPlayerViewCallback.onVolumeChange(pos);
        }
    }
    /**
     * The player seeks first, then the callback is told the same position.
     */
    private void callbackSeekTo(float pos){
        seekTo(pos);
        if(mPlayerViewCallback != null) {
            mPlayerViewCallback.seekTo(pos);
        }
    }

    /**
     * The player resumes before the state changes, then both controllers show playing and the
     * current controller gets its own resume last.
     */
    private void callbackResume(){
        resume();
        if(mPlayerViewCallback != null) {
            mPlayerViewCallback.onResume();
        }
        mCurrentPlayState = 1;
        mVodControllerSmall.updatePlayState(true);
        mVodControllerLargeBase.updatePlayState(true);
        mCurrentController.resume();
    }

    /**
     * Records the user flag that onResume checks, marks state 2, clears both loading indicators
     * and lets the current controller handle the pause last.
     */
    private void callbackPause(boolean pauseByUser){
        pause();
        this.pauseByUser = pauseByUser;
        if(mPlayerViewCallback != null) {
            mPlayerViewCallback.onPause();
        }
        mCurrentPlayState = 2;
        LogUtil.error("lyj", "pause mCurrentPlayState:" + mCurrentPlayState);
        mVodControllerSmall.updatePlayState(false);
        mVodControllerLargeBase.updatePlayState(false);
        hideLoadingState();
        mCurrentController.pause();
    }

    private void callbackPlayRetry(){
        if(mPlayerViewCallback != null){
            mPlayerViewCallback.playRetry();
        }
    }

    private void callbackPlayVideo(String videoId, String videoName) {
        if (mPlayerViewCallback != null)
            mPlayerViewCallback.onPlayVideo(videoId, videoName);
    }

    /**
     * Full screen returns to the small mode without quitting; small mode quits with onQuit(1);
     * floating mode removes the float window then quits with onQuit(3). pressBack runs after every
     * case, including unknown modes.
     */
    private void callbackBackPress(int currentPlayMode) {
            if (currentPlayMode == 2) {
                playWithMode(1);
            } else if (currentPlayMode == 1) {
                if (mPlayerViewCallback != null) {
                    mPlayerViewCallback.onQuit(1);
                }
            } else if (currentPlayMode == 3) {
                mWindowManager.removeView(mVodControllerFloat);
                if (mPlayerViewCallback != null) {
                    mPlayerViewCallback.onQuit(3);
                }
            }
            pressBack();
    }

    /**
     * Hook run at the end of every back press; does nothing here.
     */
    protected void pressBack() {

    }

    /**
     * mCurrentController may be the small or large controller itself, so that one receives the
     * same value twice; the stored flag matches the visibility set.
     */
    public void updateShowBottomLayout(boolean isShowBottomLayout){
        if(isShowBottomLayout){
            mCurrentController.setBottomLayoutVisibility(View.VISIBLE);
            mVodControllerSmall.setBottomLayoutVisibility(View.VISIBLE);
            mVodControllerLargeBase.setBottomLayoutVisibility(View.VISIBLE);
        }else{
            mCurrentController.setBottomLayoutVisibility(View.GONE);
            mVodControllerSmall.setBottomLayoutVisibility(View.GONE);
            mVodControllerLargeBase.setBottomLayoutVisibility(View.GONE);
        }
        mCurrentController.isShowBottomLayout = isShowBottomLayout;
        mVodControllerSmall.isShowBottomLayout = isShowBottomLayout;
        mVodControllerLargeBase.isShowBottomLayout = isShowBottomLayout;
    }

    public abstract void checkNetWorkState();

    /**
     * Called from initView during construction; the returned view is added as the bottom child.
     */
    public abstract View initPlayerView(Context context);

    /**
     * Runs after initView, so every view and controller already exists.
     */
    public abstract void initVodPlayer(Context context);

    public abstract float getCurrentPlaybackTime();

    public abstract float getDuration();

    public abstract boolean isPlaying();

    /**
     * Called for mode changes from the bridge and from a full-screen back press.
     */
    public abstract void playWithMode(int playMode);
    public abstract void playWithMode(SuperPlayerModel model);

    /**
     * Used by callbackResume and startPlay; the state field is updated by those callers, not here.
     */
    public abstract void resume();

    /**
     * Base version only shows the not-playing state on the large and small controllers; the null
     * checks cover a call before initView has assigned them.
     */
    public void pause() {
        if (mVodControllerLargeBase != null) {
            mVodControllerLargeBase.updatePlayState(false);
        }
        if (mVodControllerSmall != null) {
            mVodControllerSmall.updatePlayState(false);
        }
    }

    public abstract void seekTo(float progress);

    public abstract void setMute(boolean isMute);

    public abstract void onQualitySelect(TCVideoQuality quality);

    public abstract void onSpeedChange(float speedLevel);

    public abstract void onMirrorChange(boolean isMirror);

    public abstract void onHWAcceleration(boolean isHWAcceleration);

    public abstract void onSnapshot();

    public abstract void playWithUnWifi();

    public abstract void onPlayEvent(int event, Bundle param);

    /**
     * Hook for full-screen changes from the controllers; does nothing here.
     */
    protected void playVideoWithFullState(boolean toFullState) {

    }


    // 回调
    public PlayerViewCallback mPlayerViewCallback;
    /**
     * May be null; every helper checks before calling it.
     */
    public void setPlayerViewCallback(PlayerViewCallback callback) {
        mPlayerViewCallback = callback;
    }

    /**
     * Message codes ControllerHandler recognises.
     */
    public static final int HANDLE_HIDE_MGS = 1001;
    public static final int HANDLE_SHOW_MGS = 1002;
    public static final int HANDLE_HIDE_PLAYER_MGS = 1003;
    public static final int HANDLE_HIDE_VIDEO_STATE_MGS = 1004;
    public static final int HANDLE_SHOW_VIDEO_STATE_MGS = 1005;
    public static final int HANDLE_SET_PLAY_UNWIFI_MGS = 1006;
    public static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * 初始化播放器配置
     * @param context
     */
    public SuperPlayerView(Context context) {
        super(context);
        // initView runs first so every view and controller exists before subclass player setup in
        // initVodPlayer.
        initView(context);
        initVodPlayer(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initVodPlayer(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        initVodPlayer(context);
    }

    private boolean checkShowingRp(){
        return isShowingRp;
    }

    // 当前控制器是否正在显示非 Wi-Fi 提示
    private boolean isShowingPageState(){
        return mCurrentController.isShowingUnWifi();
    }

    /**
     * Both are MATCH_PARENT both ways, created in initView; the large params are used when the
     * large controller is attached for full screen.
     */
    public RelativeLayout.LayoutParams mVodControllerSmallParams;
    public RelativeLayout.LayoutParams mVodControllerLargeParams;

    /**
     * 全屏模式下按视频方向调整屏幕方向，并切换到全屏控制器
     */
    private void setActivityOrientation() {
        // Does nothing outside full screen (mode 2).
        if(mPlayMode != 2){
            return;
        }
        int screenOrientation = ((Activity) mContext).getRequestedOrientation();
        // A portrait video shown in landscape is turned to portrait and a landscape video shown in
        // portrait is turned to landscape; any other requested orientation is left as it is.
        if (isPortraitVideo) {//竖视频初始不在竖屏就切换到竖屏
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                rotateScreenOrientation(2);
            }
        } else {
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                rotateScreenOrientation(1);
            }
        }
        // removeView on a view that is not a child does nothing, so all three are removed without
        // checking which one is attached.
        removeView(mVodControllerSmall);
        removeView(mVodControllerLarge);
        removeView(mVodControllerPortraitLarge);
        addView(mVodControllerLargeBase, mVodControllerLargeParams);
        // Skipped when the reflective copy in initView failed, leaving the window-mode size.
        if (mLayoutParamFullScreenMode != null)
            setLayoutParams(mLayoutParamFullScreenMode);
        if (mPlayerViewCallback != null) {
            mPlayerViewCallback.onFullScreenClick();
        }
        fullScreen();
    }

    /**
     * 1 requests landscape and 2 requests portrait; any other value changes nothing.
     */
    public void rotateScreenOrientation(int playmode) {
        // Android 8.0 上的 ComicFastReadActivity 不旋转屏幕
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && (Activity)mContext instanceof ComicFastReadActivity){
            return ;
        }
        switch (playmode) {
            case 1:
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    /**
     * Both the current large controller and the small one switch, matching the pair the handler
     * updates.
     */
    public void fullScreen() {
        mVodControllerLargeBase.switchFullScreen();
        mVodControllerSmall.switchFullScreen();
    }

    /**
     * Resets the pay panel back button to the window-mode margins, 12dp left and 0 top, the same
     * values showPayPanel uses outside full screen.
     */
    public void exitFullScreen() {
        mVodControllerLargeBase.exitFullScreen();
        mVodControllerSmall.exitFullScreen();
        MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPayPanelBack.getLayoutParams();
        layoutParams.leftMargin = ScreenUtils.dpToPx(12);
        layoutParams.topMargin = 0;
        mPayPanelBack.setLayoutParams(layoutParams);
    }

    /**
     * For example, after 12.5 is saved, a later call with 0 leaves 12.5 in place.
     */
    public void savePlayTime(float currentPlaybackTime) {
        // 只保存大于 0 的播放进度
        if (currentPlaybackTime > 0) {
            mCurrentPlaybackTime = currentPlaybackTime;
        }
    }

    /**
     * The position is truncated to a long before formatting; only the small controller shows the
     * toast.
     */
    public void showRePlayToast() {
        if (!mShowSeekToast && mCurrentPosition > 0) {
            mVodControllerSmall.showToast("上次观看至" + TCTimeUtils.formattedTime((long) mCurrentPosition) + ", 正在为您续播");
            mShowSeekToast = true;
        }

    }

    public void showReplay() {
        mVodControllerSmall.updateReplay(true);
        mVodControllerLargeBase.updateReplay(true);
    }

    /**
     * Clearing the model makes a later network change ask the callback to retry instead of
     * updating the controllers.
     */
    public void showError() {
        LogUtil.debug(TAG, "showError");
        if (isShowingPayPanel) {
            LogUtil.debug(TAG, "showError: payPanel is showing, skip showError");
            return;
        }
        mVodControllerLargeBase.showError();
        mVodControllerSmall.showError();
        mCurrentSuperPlayerModel = null;
    }

    /**
     * Only code -124 is handled: the large controller gets true and the small one false, and
     * isShowingRp then blocks netWorkChange.
     */
    public void showInterceptView(int code, String message) {
        if (code == -124) {
            isShowingRp = true;
            mVodControllerLargeBase.showRpInterceptView(message, true);
            mVodControllerSmall.showRpInterceptView(message, false);
        }
    }

    /**
     * Also removes the toast, pay button and pay panel, so none covers the non-Wi-Fi prompt.
     */
    public void showUnWifiView() {
        mVodControllerLargeBase.showUnWifiView();
        mVodControllerSmall.showUnWifiView();
        hideAllUnPay();
    }

    private void hideLoadingState(){
        mVodControllerSmall.updateLiveLoadingState(false);
        mVodControllerLargeBase.updateLiveLoadingState(false);
    }

    /**
     * True only for a non-null model whose flag is 2.
     */
    public boolean showVideoLogo(SuperPlayerModel model) {
        return model != null && model.flag == 2;
    }

    protected void hideAllUnPay() {
        hideToastContainer();
        hidePayButton();
        hidePayPanel();
    }

    /**
     * Skipped while the current controller shows the non-Wi-Fi prompt; removing first puts the
     * container on top of the other children without a double-parent error.
     */
    protected void showToastContainer() {
        if(isShowingPageState()){
            return;
        }
        hideToastContainer();
        addView(mToastContainer);
        mToastContainer.setVisibility(VISIBLE);
    }

    protected void hideToastContainer() {
        ViewGroup parent = (ViewGroup) mToastContainer.getParent();
        if(parent != null) {
            parent.removeView(mToastContainer);
        }
    }

    protected void showPayButton() {
        if(isShowingPageState()){
            return;
        }
        hidePayButton();
    }

    protected void hidePayButton() {
        ViewGroup parent = (ViewGroup) mPayButtonContainer.getParent();
        if(parent != null) {
            parent.removeView(mPayButtonContainer);
        }
    }

    /**
     * Skipped while the non-Wi-Fi prompt shows; it clears loading and state views, re-adds the
     * frame on top, sets back button margins of 20dp and 5dp in full screen or 12dp and 0
     * otherwise, and sets the flag last.
     */
    protected void showPayPanel() {
        if(isShowingPageState()){
            return;
        }
        hideLoadingState();
        hidePayPanel();
        hideStateView();
        addView(mPayPanelFrame);
        mPayPanelFrame.setVisibility(VISIBLE);
        mPayPanelContainer.setVisibility(VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mPayPanelBack.getLayoutParams();
        if (mPlayMode == 2) {
            layoutParams.leftMargin = ScreenUtils.dpToPx(20);
            layoutParams.topMargin = ScreenUtils.dpToPx(5);
        } else {
            layoutParams.leftMargin = ScreenUtils.dpToPx(12);
            layoutParams.topMargin = 0;
        }
        mPayPanelBack.setLayoutParams(layoutParams);
        isShowingPayPanel = true;
    }

    /**
     * Clears the flag even when the frame was not attached.
     */
    protected void hidePayPanel() {
        isShowingPayPanel = false;
        ViewGroup parent = (ViewGroup) mPayPanelFrame.getParent();
        if(parent != null) {
            parent.removeView(mPayPanelFrame);
        }
    }

    /**
     * respect is the model's aspect value: 0 leaves everything unchanged, including
     * isFirstSetFullVideo, so a later call can still apply first-time behaviour. For example 1.78
     * selects the landscape controller, while 0.5625 selects the portrait one and, on a first call
     * with showFullScreen, sets mode 2.
     */
    public void setVideoStyle() {
        SuperPlayerModel currentModel = mCurrentSuperPlayerModel;
        if (currentModel == null) {
            LogUtil.error(TAG, "setVideoStyle return mCurrentSuperPlayerModel is null");
            return;
        }
        float resect = currentModel.respect;
        if (resect == 0) {
            return;
        }
        if (resect >= 1) {
            isPortraitVideo = false;
            mVodControllerLargeBase = mVodControllerLarge;
        } else {
            isPortraitVideo = true;
            if (isFirstSetFullVideo) {
                if(mUIConfig.showFullScreen) {
                    mPlayMode = 2;
                }
            }
            mVodControllerLargeBase = mVodControllerPortraitLarge;
        }
        // setActivityOrientation returns at once unless mode 2, so a landscape video first seen in
        // mode 1 does not rotate the screen.
        if(isFirstSetFullVideo) {
            setActivityOrientation();
        }
        isFirstSetFullVideo = false;
    }
    /**
     * With a video loaded, both controllers get the new type, and the toast and pay views are
     * hidden if the current controller now shows the non-Wi-Fi prompt; with no video, the callback
     * is asked to retry.
     */
    @Override
    public void netWorkChange(int netWorkType){
        if(checkShowingRp()){
                return;
        }
        if(mCurrentSuperPlayerModel != null) {
            mVodControllerLargeBase.netWorkChange(netWorkType);
            mVodControllerSmall.netWorkChange(netWorkType);
            if(isShowingPageState()){
                hideAllUnPay();
            }
        }else{
            if(mPlayerViewCallback != null){
                mPlayerViewCallback.playRetry();
            }
        }
    }

    /**
     * Releases the small and current large controllers and stops receiving network changes.
     */
    public void release() {
        LogUtil.debug(TAG, "release");
        if (mVodControllerSmall != null) {
            mVodControllerSmall.release();
        }
        if (mVodControllerLargeBase != null) {
            mVodControllerLargeBase.release();
        }
        NetworkStateManager.getInstance().removeListener(this);
    }

    /**
     * Unlike stop, also releases the controllers and removes the network listener.
     */
    public void resetPlayer() {
        stopDanmu();
        stopPlay();
        release();
    }

    public void stop() {
        stopDanmu();
        stopPlay();
    }

    public abstract void stopPlay();

    /**
     * Removes all danmaku, stops and releases the danmaku view, skipped when it is null.
     */
    private void stopDanmu() {
        if (null != mDanmuView) {
            mDanmuView.removeAllDanmakus(true);
            mDanmuView.stop();
            mDanmuView.release();
        }
    }

    /**
     * Clearing isShowing makes startPlay refuse to resume while in the background; pauseByUser is
     * not changed, so onResume can restart playback.
     */
    public void onPause() {
        isShowing = false;
        pause();
        LogUtil.debug(TAG, "pause mCurrentPlayState = " + mCurrentPlayState);
        mCurrentPlayState = 2;
    }

    /**
     * Playback restarts only if the current controller is not showing the non-Wi-Fi prompt and the
     * last controller pause was not the user's.
     */
    public void onResume() {
        isShowing = true;
        if (mCurrentController.isShowingUnWifi()) {
            return;
        }
        if (pauseByUser) {
            return;
        }
        startPlay();
    }

    /**
     * Does nothing while in the background; otherwise resumes the player and marks state 1.
     */
    public void startPlay() {
        if(!isShowing){
            return;
        }
        resume();
        LogUtil.debug(TAG, "onPlayEvent  mCurrentPlayState = " + mCurrentPlayState);
        mCurrentPlayState = 1;
    }

    /**
     * Only state 2 counts, so the initial state 0 is not pausing.
     */
    public boolean isPausing() {
        LogUtil.debug(TAG, "isPausing  mCurrentPlayState = " + mCurrentPlayState);
        return mCurrentPlayState == 2;
    }

    boolean isPortraitVideo() {
        return isPortraitVideo;
    }

    public void hideStateView() {
        mVodControllerLargeBase.hideVideoStateView();
        mVodControllerSmall.hideVideoStateView();
    }

    public int getPlayMode() {
        return mPlayMode;
    }

    /**
     * Sent to the danmaku view and the small, landscape and portrait controllers; the back button
     * is hidden when showBack is false and left as it is otherwise.
     */
    public void setUIConfig(UIConfig uiConfig) {
        mUIConfig = uiConfig;
        mDanmuView.setUIConfig(uiConfig);
        mVodControllerSmall.setUIConfig(uiConfig);
        mVodControllerLarge.setUIConfig(uiConfig);
        mVodControllerPortraitLarge.setUIConfig(uiConfig);
        if (!mUIConfig.showBack) {
            mPayPanelBack.setVisibility(GONE);
        }
    }

    public int getPlayState() {
        LogUtil.debug(TAG, "getPlayState mCurrentPlayState = " + mCurrentPlayState);
        return mCurrentPlayState;
    }

    /**
     * The same list is handed to both large controllers, whichever is current.
     */
    public void setVideoSetInfo(ArrayList<TCVideoSetInfo> tcVideoSetInfoArrayList) {
        mVideoSetInfo = tcVideoSetInfoArrayList;
        mVodControllerLarge.setVideoSetList(mVideoSetInfo);
        mVodControllerPortraitLarge.setVideoSetList(mVideoSetInfo);
    }



    public String getVideoId() {
        return mCurrentSuperPlayerModel != null ? mCurrentSuperPlayerModel.videoId : "";
    }

    public ReportTarget getIReport() {
        return mCurrentSuperPlayerModel.iReport;
    }

    /**
     * Without a model it uses getVideoId, which returns the empty fallback.
     */
    public String getVideoDanmuId() {
        return mCurrentSuperPlayerModel != null ? mCurrentSuperPlayerModel.videoDanmuId : getVideoId();
    }

    public TCVodControllerBase.VodController getVodController() {
        return mVodController;
    }

    /**
     * Both large controllers are updated whichever is current; the small one changes only when it
     * is mCurrentController.
     */
    public void notifyCollect(boolean isCollected) {
        mVodControllerLarge.setCollectState(isCollected);
        mVodControllerPortraitLarge.setCollectState(isCollected);
        mCurrentController.setCollectState(isCollected);
    }

    public TCDanmuView getmDanmuView() {
        return mDanmuView;
    }
}
