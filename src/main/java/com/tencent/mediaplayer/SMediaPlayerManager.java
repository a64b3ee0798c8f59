/*
 * Adapts a SuperPlayerView to the CMIMediaPlayer interface, and acts as the danmu send listener
 * for a TCVodDanmuController built over the same view. Events from the view arrive through one
 * anonymous PlayerViewCallback. Each event is passed on to some of three places: the danmu
 * controller's own callback, the listeners registered through the setOn...Listener methods, and
 * Beacon click or module reports built from the view's report info. Calls the other way (start,
 * pause, resume, stop, play mode, overlays) go to the view. The view and the controller stay in
 * fields until release nulls them; after that every forward does nothing and the getters return
 * fixed defaults.
 */
package com.tencent.mediaplayer;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.beacon.ReportBuilder;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.qq.ac.android.utils.LogUtil;
import com.tencent.liteav.play.superplayer.SuperPlayerModel;
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo;
import com.tencent.liteav.play.superplayer.danmu.TCVodDanmuController;
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView;

import java.util.ArrayList;

import app.dialog2.JumpHelper;

import ui.view.DanmuSendListener;

public class SMediaPlayerManager implements CMIMediaPlayer, DanmuSendListener {
    private static final String TAG = "lottie/danmu";
    private SuperPlayerView mSuperPlayerView;
    private TCVodDanmuController mTCVodDanmuController;
    private CMIMediaPlayer.OnVideoPreparedListener mPreparedListener; // 视频信息准备完成
    private CMIMediaPlayer.OnControllerClickListener mControllerClickListener; // 控制条Click事件监听
    private CMIMediaPlayer.OnCompletionListener mCompletionListener; // 视频播放完成监听
    private CMIMediaPlayer.OnVideoFirstFrameListener onVideoFirstFrameListener; // 首帧监听

    /**
     * Accepts only a SuperPlayerView. Any other view, including null (instanceof is false for
     * null), makes it throw a plain Exception, so callers must catch it and get no manager.
     */
    public SMediaPlayerManager(Context context, View playerView) throws Exception {
        if(playerView instanceof SuperPlayerView){
            mSuperPlayerView = (SuperPlayerView) playerView;
            // playerViewCallback is declared further down, but as an instance field initializer it
            // is assigned before this constructor body runs, so the view receives the non-null
            // anonymous callback here.
            mSuperPlayerView.setPlayerViewCallback(playerViewCallback);
            // The danmu controller is created after the callback is registered and is wired back
            // to this object, so its send events reach onDanmuSend.
            mTCVodDanmuController = new TCVodDanmuController(mSuperPlayerView, context);
            mTCVodDanmuController.setIVideoDanmuListener(this);
        }else{
            throw new Exception("playerView isn't SuperPlayerView");
        }
    }

    /**
     * Handles every view event. Most overrides either call a private helper or send a Beacon
     * report. The helpers reach the danmu controller through getPlayerViewCallback and check both
     * the controller and that callback for null, because release may have cleared the controller.
     */
    private SuperPlayerView.PlayerViewCallback playerViewCallback = new SuperPlayerView.PlayerViewCallback() {

        @Override
        public void doCollect(boolean hasCollect) {
            callbackDoCollect(hasCollect);
        }

        @Override
        public void doUnionVip() {
            callbackDoUnionVip();
            // The listener is told first, so the union VIP action still reaches it after release.
            // Only the report, which needs the view's report info, is skipped.
            if (mSuperPlayerView == null) {
                return;
            }
            // Reports a click with event type video_welrotor and category join. It pairs with
            // showUnionVip below, which reports a module view for the same event type.
            ReportBuilder builder = new ReportBuilder().withPageInfo(mSuperPlayerView.getIReport()).withEventType("video_welrotor").withCategory("join");
            BeaconReportUtil.INSTANCE.reportPageClick(builder);
        }

        @Override
        public void onBackOnFullScreenClick() {
            callbackBackOnFullScreen();
        }

        @Override
        public void onDanmuAlphaChanged(float v) {
            callbakDanmuAlphaChange(v);
        }

        @Override
        public void onDanmuTxtSizeChanged(int progress) {
            callbackDanuTxtSizeChange(progress);
        }

        @Override
        public void onDanmuLineCountChanged(int mode) {
            callbackDanmuLineCountChange(mode);
        }

        @Override
        public void onDanmuSpeedChanged(int progress) {
            callbackDanmuSpeedChange(progress);
        }

        // Goes through callbackSendDanmu, where the login check can stop the event before any
        // listener or the danmu controller sees it.
        @Override
        public void onDanmuSendClick(boolean fullScreen, Context context) {
            callbackSendDanmu(fullScreen, context);
        }

        // Danmu settings, replay and the settings panels are only reported; none of them is passed
        // to a listener.
        @Override
        public void onDanmukuSetting() {
            BeaconReportUtil.INSTANCE.reportPageClick(getVideoSettingReportBean().withCategory("roast_setting"));
        }

        @Override
        public void onFullScreenClick() {
            callbackFullScreenChanged();
        }

        @Override
        public void onPrepared() {
            callbackPrepared();
        }

        @Override
        public void onEnd() {
            callbackEnd();
        }

        @Override
        public void seekTo(float pos) {
            callbackSeekTo(pos);
        }

        @Override
        public void fullScreen() {
            // Unlike onFullScreenClick, which notifies listeners, this callback only reports, and
            // it tags the report with the current video id as its extension value.
            if (mSuperPlayerView == null) return;
            ReportBuilder builder = new ReportBuilder().withPageInfo(mSuperPlayerView.getIReport()).withEventType("play_area").withCategory("full_screen").withExts(getVideoId());
            BeaconReportUtil.INSTANCE.reportPageClick(builder);
        }

        @Override
        public void onQuit(int playMode) {
            callbackQuit(playMode);
        }

        // The four danmu style helpers below pass the raw value on unchanged; the ranges of
        // progress, mode and alpha are whatever the view sends.
        private void callbackDanmuSpeedChange(int progress) {
            if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
                mTCVodDanmuController.getPlayerViewCallback().onDanmuSpeedChanged(progress);
            }
        }

        private void callbackDanmuLineCountChange(int mode) {
            if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
                mTCVodDanmuController.getPlayerViewCallback().onDanmuLineCountChanged(mode);
            }
        }

        private void callbakDanmuAlphaChange(float v) {
            if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
                mTCVodDanmuController.getPlayerViewCallback().onDanmuAlphaChanged(v);
            }
        }

        private void callbackDanuTxtSizeChange(int progress) {
            if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
                mTCVodDanmuController.getPlayerViewCallback().onDanmuTxtSizeChanged(progress);
            }
        }

        private void callbackShowDanmu(boolean showOrhide) {
            LogUtil.debug(TAG, "showOrhideDanmu show = " + showOrhide);
            if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
                mTCVodDanmuController.getPlayerViewCallback().showDanmu(showOrhide);
            }
        }

        // Unlike most helpers, this one notifies both the danmu controller and the click listener,
        // the danmu controller first.
        private void callbackPlayRetry() {
            LogUtil.debug(TAG, "play retry");
            if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
                mTCVodDanmuController.getPlayerViewCallback().playRetry();
            }
            if (mControllerClickListener != null) {
                mControllerClickListener.onPlayRetry(SMediaPlayerManager.this);
            }
        }

        @Override
        public void onStart() {
            callbackStart();
        }

        @Override
        public void onReplayVideo() {
            BeaconReportUtil.INSTANCE.reportPageClick(getVideoSettingReportBean().withCategory("replay"));
        }

        @Override
        public void onPause() {
            callbackPause();
        }

        @Override
        public void onResume() {
            callbackResume();
        }

        @Override
        public void onShare() {
            callbackShare();
        }

        @Override
        public void onShowFirstFrame() {
            callbackShowFirstFrame();
        }

        @Override
        public void playRetry() {
            callbackPlayRetry();
        }

        @Override
        public void showMoreView() {
            BeaconReportUtil.INSTANCE.reportPageClick(getVideoSettingReportBean().withCategory("video_more_setting"));
        }

        @Override
        public void showQualityView() {
            BeaconReportUtil.INSTANCE.reportPageClick(getVideoSettingReportBean().withCategory("video_quality"));
        }

        @Override
        public void showSpeedView() {
            BeaconReportUtil.INSTANCE.reportPageClick(getVideoSettingReportBean().withCategory("video_speed"));
        }

        @Override
        public void showVideoSetView() {
            BeaconReportUtil.INSTANCE.reportPageClick(getVideoSettingReportBean().withCategory("video_list"));
        }

        @Override
        public void interceptReplay() {
            if (mSuperPlayerView == null) return;
            ReportBuilder builder = new ReportBuilder().withPageInfo(mSuperPlayerView.getIReport()).withEventType("video_intercept").withCategory("replay");
            BeaconReportUtil.INSTANCE.reportPageClick(builder);
        }

        // The danmu controller is updated first, then the report is sent with roast_open or
        // roast_close; for example, show false gives category roast_close.
        @Override
        public void showDanmu(boolean show) {
            callbackShowDanmu(show);
            String category = show ? "roast_open" : "roast_close";
            BeaconReportUtil.INSTANCE.reportPageClick(getVideoSettingReportBean().withCategory(category));
        }

        // Volume goes only to the click listener; the danmu controller is not told.
        @Override
        public void onVolumeChange(float precent) {
            if (mControllerClickListener != null) {
                mControllerClickListener.onVolumeChange(precent);
            }
        }

        @Override
        public void onPlayVideo(String videoId, String mHistoryPlayTime) {
            callbackPlayVideo(videoId, mHistoryPlayTime);
        }

        // The show... callbacks use reportPageMod rather than reportPageClick, so they record that
        // a module was shown rather than tapped.
        @Override
        public void showTryPlayToast() {
            if (mSuperPlayerView == null) return;
            ReportBuilder builder = new ReportBuilder().withPageInfo(mSuperPlayerView.getIReport()).withEventType("video_free_tips");
            BeaconReportUtil.INSTANCE.reportPageMod(builder);
        }

        @Override
        public void showUnionVip() {
            if (mSuperPlayerView == null) return;
            ReportBuilder builder = new ReportBuilder().withPageInfo(mSuperPlayerView.getIReport()).withEventType("video_welrotor");
            BeaconReportUtil.INSTANCE.reportPageMod(builder);
        }

        // Uses getVideoInterceptReportBean, which still returns a builder (without page info)
        // after release, while interceptReplay above returns early in that case.
        @Override
        public void showVideoIntercept() {
            BeaconReportUtil.INSTANCE.reportPageMod(getVideoInterceptReportBean());
        }

        @Override
        public void onPlayNext() {
            callbackPlayNext();
        }

    };

    /**
     * The helpers from here on belong to the outer class, so the anonymous callback calls them
     * directly. Each passes SMediaPlayerManager.this, so listeners get the manager and not the
     * callback.
     */
    private void callbackPlayVideo(String videoId, String mHistoryPlayTime) {
        if (mControllerClickListener != null) {
            mControllerClickListener.onPlayVideo(SMediaPlayerManager.this, videoId, mHistoryPlayTime);
        }
    }

    private void callbackPlayNext() {
        if (mControllerClickListener != null) {
            mControllerClickListener.onPlayNext(SMediaPlayerManager.this);
        }
    }

    /**
     * The first frame listener is told before the danmu controller.
     */
    private void callbackShowFirstFrame() {
        if (onVideoFirstFrameListener != null) {
            onVideoFirstFrameListener.onShowFirstFrame(SMediaPlayerManager.this);
        }
        if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
            mTCVodDanmuController.getPlayerViewCallback().onShowFirstFrame();
        }
    }

    private void callbackShare() {
        LogUtil.debug(TAG, "onShare");
        if (mControllerClickListener != null) {
            mControllerClickListener.onShareClick(SMediaPlayerManager.this);
        }
    }

    private void callbackResume() {
        LogUtil.debug(TAG, "onResume");
        if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
            mTCVodDanmuController.getPlayerViewCallback().onResume();
        }
        if (mControllerClickListener != null) {
            mControllerClickListener.onResume(SMediaPlayerManager.this);
        }
    }

    private void callbackPause() {
        LogUtil.debug(TAG, "onPause");
        if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
            mTCVodDanmuController.getPlayerViewCallback().onPause();
        }
        if (mControllerClickListener != null) {
            mControllerClickListener.onPause(SMediaPlayerManager.this);
        }
    }

    private void callbackStart() {
        LogUtil.debug(TAG, "onStart");
        if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
            mTCVodDanmuController.getPlayerViewCallback().onStart();
        }
        if (mControllerClickListener != null) {
            mControllerClickListener.onStart(SMediaPlayerManager.this);
        }
    }

    /**
     * The completion listener runs before the danmu controller's onEnd. Start, pause and resume
     * use the reverse order, with the danmu controller first.
     */
    private void callbackEnd() {
        LogUtil.debug(TAG, "onEnd");
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion(SMediaPlayerManager.this);
        }
        if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
            mTCVodDanmuController.getPlayerViewCallback().onEnd();
        }
    }

    private void callbackSendDanmu(boolean fullScreen, Context context) {
        LogUtil.debug(TAG, "sendDanmu click");
        // When the user is not logged in, the login screen is opened with the context from the
        // view and the method returns, so neither the click listener nor the danmu controller
        // hears of the send attempt.
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(context);
            return;
        }
        if (mControllerClickListener != null) {
            mControllerClickListener.onDanmuSendClick(SMediaPlayerManager.this);
        }
        if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
            mTCVodDanmuController.getPlayerViewCallback().onDanmuSendClick(fullScreen, context);
        }
    }

    /**
     * playMode is only logged; the listener's onBackClick does not receive the mode.
     */
    private void callbackQuit(int playMode) {
        LogUtil.debug(TAG, "onQuit playMode = " + playMode);
        if (mControllerClickListener != null) {
            mControllerClickListener.onBackClick(SMediaPlayerManager.this);
        }
    }

    /**
     * The listener gets pos before the danmu controller, and pos is passed as the float the view
     * sent, with no conversion.
     */
    private void callbackSeekTo(float pos) {
        if (mControllerClickListener != null) {
            mControllerClickListener.seekTo(pos, SMediaPlayerManager.this);
        }
        if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
            mTCVodDanmuController.getPlayerViewCallback().seekTo(pos);
        }
    }

    private void callbackFullScreenChanged() {
        if (mControllerClickListener != null) {
            mControllerClickListener.onFullScreenClick(SMediaPlayerManager.this);
        }
        if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
            mTCVodDanmuController.getPlayerViewCallback().onFullScreenClick();
        }
    }

    /**
     * Prepared goes only to the prepared listener; the danmu controller is not told.
     */
    private void callbackPrepared() {
        if (mPreparedListener != null) {
            mPreparedListener.onVideoPrepared(SMediaPlayerManager.this);
        }
    }

    private void callbackBackOnFullScreen() {
        LogUtil.debug(TAG, "fullScreenToWindow");
        if (mControllerClickListener != null) {
            mControllerClickListener.onBackOnFullScreenClick(SMediaPlayerManager.this);
        }
        if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
            mTCVodDanmuController.getPlayerViewCallback().onBackOnFullScreenClick();
        }
    }

    /**
     * The VIP and collect helpers pass the event only to the click listener and do nothing if none
     * is set.
     */
    private void callbackDoUnionVip() {
        if (mControllerClickListener != null) {
            mControllerClickListener.doUnionVip();
        }
    }

    private void callbackDoCollect(boolean hasCollect) {
        if (mControllerClickListener != null) {
            mControllerClickListener.doCollect(hasCollect);
        }
    }

    /**
     * Called by the danmu controller, which holds this object as its send listener; it only
     * reports roast_add.
     */
    @Override
    public void onDanmuSend() {
        BeaconReportUtil.INSTANCE.reportPageClick(getVideoSettingReportBean().withCategory("roast_add"));
    }

    @Override
    public void start(SuperPlayerModel model) {
        // model must not be null, because getString is called on it for the log line before the
        // view is checked.
        LogUtil.debug(TAG, "start " + model.getString());
        if (mSuperPlayerView != null) {
            mSuperPlayerView.playWithMode(model);
        }
    }

    @Override
    public void start() {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.startPlay();
        }
    }

    /**
     * With no view, for example after release, duration and position read as 0.
     */
    @Override
    public float getDuration() {
        if (mSuperPlayerView != null) {
            return mSuperPlayerView.getDuration();
        }
        return 0;
    }

    @Override
    public float getCurrentPostion() {
        if (mSuperPlayerView != null) {
            return mSuperPlayerView.getCurrentPlaybackTime();
        }
        return 0;
    }

    /**
     * When the view is gone, this returns 1; getPlayState below returns 0 in that case.
     */
    @Override
    public int getPlayMode() {
        if (mSuperPlayerView != null)
            return mSuperPlayerView.getPlayMode();
        return 1;
    }

    @Override
    public int getPlayState() {
        if (mSuperPlayerView != null)
            return mSuperPlayerView.getPlayState();
        return 0;
    }

    /**
     * Touch events are never consumed here; the method always returns false, so the caller handles
     * them.
     */
    @Override
    public boolean onTouchEvent(View v, MotionEvent event) {
        return false;
    }

    /**
     * Each setter replaces the one stored listener of its kind; passing null means those events
     * reach no listener.
     */
    @Override
    public void setOnCompletionListener(CMIMediaPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    @Override
    public void setOnVideoPreparedListener(CMIMediaPlayer.OnVideoPreparedListener listener) {
        mPreparedListener = listener;
    }

    @Override
    public void setOnControllerClickListener(CMIMediaPlayer.OnControllerClickListener listener) {
        mControllerClickListener = listener;
    }

    @Override
    public void setOnVideoFirstFrameListener(CMIMediaPlayer.OnVideoFirstFrameListener listener) {
        onVideoFirstFrameListener = listener;
    }

    @Override
    public String getVideoId() {
        if (mSuperPlayerView != null) {
            return mSuperPlayerView.getVideoId();
        }
        // An empty string is returned once the view is gone.
        return "";
    }

    @Override
    public boolean isPlaying() {
        if (mSuperPlayerView != null)
            return mSuperPlayerView.isPlaying();
        return false;
    }

    @Override
    public boolean isPausing() {
        if (mSuperPlayerView != null) {
            return mSuperPlayerView.isPausing();
        }
        return false;
    }

    /**
     * Besides pausing the view, this tells the danmu controller to pause straight away.
     */
    @Override
    public void pause() {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.onPause();
        }
        if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null) {
            mTCVodDanmuController.getPlayerViewCallback().onPause();
        }
    }

    @Override
    public void resume() {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.onResume();
        }
        // isPlaying is read after the view's onResume, so the danmu controller resumes only if the
        // view reports playing by then. If the view stays paused, the danmu stays paused too.
        if (mTCVodDanmuController != null && mTCVodDanmuController.getPlayerViewCallback() != null && isPlaying()) {
            mTCVodDanmuController.getPlayerViewCallback().onResume();
        }
    }

    @Override
    public void stop() {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.stop();
        }
    }

    /**
     * The view is reset and the controller released before both fields are nulled. Every later
     * call then hits the null checks and does nothing or returns a default. The manager cannot be
     * used again, because only the constructor sets these fields.
     */
    @Override
    public void release() {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.resetPlayer();
        }
        if (mTCVodDanmuController != null) {
            mTCVodDanmuController.release();
        }
        mSuperPlayerView = null;
        mTCVodDanmuController = null;
    }

    @Override
    public void setMute(boolean isMute) {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.setMute(isMute);
        }
    }


    @Override
    public void closeDanmu(boolean danmaka) {
        // Only true closes the danmu; false does nothing and does not reopen it.
        if (danmaka) {
            if (mTCVodDanmuController != null) {
                mTCVodDanmuController.closeDanmu();
            }
        }
    }

    @Override
    public void requestPlayMode(int playMode) {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.requestPlayMode(playMode);
        }
    }

    @Override
    public void showError() {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.showError();
        }
    }

    @Override
    public void showReplay() {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.showReplay();
        }
    }

    @Override
    public void showInterceptView(int type, String reason) {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.showInterceptView(type, reason);
        }
    }

    @Override
    public void setVideoSetInfo(ArrayList<TCVideoSetInfo> videoSetInfos) {
        if (mSuperPlayerView != null) {
            mSuperPlayerView.setVideoSetInfo(videoSetInfos);
        }
    }

    /**
     * Returns a builder with the view's page info and event type video_setting, or a bare builder
     * once the view is gone, so callers can still chain withCategory and report. It never returns
     * null.
     */
    @NonNull
    private ReportBuilder getVideoSettingReportBean() {
        ReportBuilder builder;
        if (mSuperPlayerView == null) {
            builder = new ReportBuilder();
        } else {
            builder = new ReportBuilder().withPageInfo(mSuperPlayerView.getIReport()).withEventType("video_setting");
        }
        return builder;
    }

    /**
     * Works like getVideoSettingReportBean, with event type video_intercept.
     */
    private ReportBuilder getVideoInterceptReportBean() {
        ReportBuilder builder;
        if (mSuperPlayerView == null) {
            builder = new ReportBuilder();
        } else {
            builder = new ReportBuilder().withPageInfo(mSuperPlayerView.getIReport()).withEventType("video_intercept");
        }
        return builder;
    }
}
