/*
 * Holds the views and state shared by the player's control overlays, and routes user actions to
 * the player. A subclass supplies a layout through getLayoutID and must call initView, which
 * inflates the layout into this view, looks up the common views by id and sets up tap detection.
 * Any of those views may be absent, so each use checks for null. The player then supplies its
 * VodController, Handler and UI config; the setters also pass them on to the page state view. Taps
 * toggle the tool bars, and showing them starts a delayed hide through the handler's
 * HANDLE_HIDE_MGS message, which a seek-bar drag cancels and restarts.
 */
package com.tencent.liteav.play.superplayer.controller;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.ViewIds;
import com.tencent.liteav.play.superplayer.bean.TCVideoQuality;
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView;
import com.tencent.liteav.play.superplayer.view.TCPointSeekBar;
import com.tencent.liteav.play.superplayer.view.TCVolumeBrightnessProgressLayout;
import com.tencent.liteav.play.superplayer.view.VideoPageStateView;
import com.tencent.liteav.play.superplayer.view.VideoToastView;
import com.tencent.liteav.play.utils.TCTimeUtils;

import java.util.List;

/**
 * The player controllers' common part (small, landscape and portrait full screen): the views both
 * layouts hold (top and bottom bars, play button, seek bar, times, replay, loading, the page state
 * and toast views), the tool bars' show and delayed hide through the player's handler, and the
 * player callbacks (VodController) that the controls call. A subclass gives its layout
 * (getLayoutID) and calls initView from its constructors.
 */
public abstract class TCVodControllerBase extends RelativeLayout implements TCPointSeekBar.OnSeekBarChangeListener {

    /** The player's side of the controllers: SuperPlayerView implements it. */
    public interface VodController {
        void doUnionVip();

        void doCollect(boolean isCollected);

        float getCurrentPlaybackTime();

        /**
         * Combined with the seek bar's progress to turn a bar position into a time; see
         * onProgressChanged and onStopTrackingTouch.
         */
        float getDuration();

        boolean isPlaying();

        boolean isPausing();

        /**
         * changePlayState passes true, since its pause comes from the user tapping the play
         * button.
         */
        void pause(boolean pauseByUser);

        void resume();

        void seekTo(float pos);

        void onQualitySelect(TCVideoQuality quality);

        void onSpeedChange(float speedLevel);

        void onMirrorChange(boolean isMirror);

        void onSkipTitleChange(boolean isSelect);

        void onHWAcceleration(boolean isAccelerate);

        void onSnapshot();

        void onRequestPlayMode(int playMode);

        void onVideoFullChange(boolean toFullState);

        void onPlayVideo(String videoId, String videoUrl);

        void onBackPress(int currentMode);

        void onPlayNext();

        void onReplay();

        void playRetry();

        void onShare();

        void playWithUnWifi();

        void showVideoSetView();

        void showSpeedView();

        void showQualityView();

        void onVolumeChange(float pos);

        void showMoreView();

        void onFloatUpdate(int x, int y);

        void onDanmuSend(Context context);

        void onDanmuku(boolean isShow);

        void showUnionVip();

        void resumeLive();

        void onDanmuTxtSizeChanged(int progress);

        void onDanmuSpeedChanged(int progress);

        void onDanmuLineCountChanged(int progress);

        void onDanmuAlphaChanged(float alpha);

        void onDanmukuSetting();
    }

    /** Told of a single tap on the controller instead of its own tool-bar toggle. */
    public interface OnPerformSingleTapCallback {
        void onPerformSingleTap();
    }

    /** How long the tool bars stay up after the last touch before they hide. */
    private static final long HIDE_DELAY_MS = 5000;

    /**
     * Set by every constructor and again by initView.
     */
    protected Context mContext;
    /**
     * Null until the player calls the setter; every call through it checks for null first.
     */
    protected VodController mVodController;
    /**
     * The player's handler that carries HANDLE_HIDE_MGS. Without it no hide is ever scheduled, and
     * the tool bars stay as they are.
     */
    protected Handler mHandler;
    protected SuperPlayerView.UIConfig mUIConfig;

    /**
     * Filled by initView; null before that, or when the subclass layout lacks the id.
     */
    protected ViewGroup mLayoutTop;
    protected ViewGroup mLayoutBottom;
    protected View mIvBack;
    protected ImageView mIvPause;
    protected ImageView mIvShare;
    protected View mLayoutReplay;
    protected TextView mTvBackToLive;
    protected TextView mTvCurrent;
    protected TextView mTvDuration;
    protected TextView mTvTitle;
    protected TCPointSeekBar mSeekBarProgress;
    protected View mPbLiveLoading;
    protected View mVideoLogo;
    protected View mVideoPauseView;
    protected VideoPageStateView mVideoPageState;
    protected VideoToastView mVideoToast;
    protected TCVolumeBrightnessProgressLayout mGestureVolumeBrightnessProgressLayout;
    protected ImageView mCollect;
    protected ImageView mUnionVip;
    protected ImageView mUnionVipPortrait;

    protected String mTitle;
    /** 1: on demand, 2: live, 3: live time shift. */
    protected int mPlayType = 1;
    protected int mCartoonType;
    /**
     * Set by onShowFirstFrame and cleared by resetView for the next video.
     */
    protected boolean isPlayFirstFrame;
    protected boolean mLockScreen;
    /**
     * Not set in this class; resetView clears it for the next video.
     */
    protected boolean mFirstShowQuality;
    protected List<TCVideoQuality> mVideoQualityList;
    protected TCVideoQuality mDefaultVideoQuality;
    /**
     * When false, setBottomLayoutVisibility keeps the bottom bar GONE whatever visibility is asked
     * for.
     */
    public boolean isShowBottomLayout = true;
    /**
     * What onToggleControllerView reads; only toolControllerShow and toolControllerHide change it.
     */
    protected boolean isShowing;
    protected boolean mBlockVolumeOperation;
    /**
     * True from the start to the end of a seek-bar drag, so updateVideoProgress does not move the
     * thumb under the user's finger.
     */
    private boolean mIsDragging;
    /**
     * When set, a confirmed single tap goes here instead of toggling the tool bars.
     */
    private OnPerformSingleTapCallback mSingleTapCallback;
    /**
     * Null until initView, so onTouchEvent falls back to the plain layout handling before then.
     */
    private GestureDetector mGestureDetector;

    /**
     * The constructors do not inflate anything; the subclass must call initView before the views,
     * tap handling or page state forwarding work.
     */
    public TCVodControllerBase(Context context) {
        super(context);
        mContext = context;
    }

    public TCVodControllerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TCVodControllerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public abstract int getLayoutID();

    /**
     * Called after isShowing has been set to true, for the subclass to actually show its bars.
     */
    abstract void onToolControllerShow();

    /**
     * Called after isShowing has been set to false.
     */
    abstract void onToolControllerHide();

    protected void initView(Context context) {
        mContext = context;
        // Inflated with this view as the attached root, so the layout's views become children of
        // this controller and findViewById below finds them.
        LayoutInflater.from(context).inflate(getLayoutID(), this);
        mLayoutTop = findViewById(ViewIds.layout_top);
        mLayoutBottom = findViewById(ViewIds.layout_bottom);
        mIvBack = findViewById(ViewIds.iv_back);
        mIvPause = findViewById(ViewIds.iv_pause);
        mIvShare = findViewById(ViewIds.iv_share);
        mLayoutReplay = findViewById(ViewIds.layout_replay);
        mTvBackToLive = findViewById(ViewIds.tv_backToLive);
        mTvCurrent = findViewById(ViewIds.tv_current);
        mTvDuration = findViewById(ViewIds.tv_duration);
        mTvTitle = findViewById(ViewIds.tv_title);
        mSeekBarProgress = findViewById(ViewIds.seekbar_progress);
        mPbLiveLoading = findViewById(ViewIds.pb_live);
        mVideoLogo = findViewById(ViewIds.video_logo);
        mVideoPauseView = findViewById(ViewIds.video_pause_view);
        mVideoPageState = findViewById(ViewIds.video_page_state);
        mVideoToast = findViewById(ViewIds.video_page_toast);
        mGestureVolumeBrightnessProgressLayout = findViewById(ViewIds.gesture_progress);
        mCollect = findViewById(ViewIds.collect);
        mUnionVip = findViewById(ViewIds.union_vip);
        mUnionVipPortrait = findViewById(ViewIds.union_vip_portrait);

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes the detector claim ACTION_DOWN. onTouchEvent then
                // returns true, so this view keeps receiving the rest of the gesture and a single
                // tap can be confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapCallback != null) {
                    mSingleTapCallback.onPerformSingleTap();
                } else {
                    onToggleControllerView();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector consumes stop here; all others get RelativeLayout's default
        // handling.
        if (mGestureDetector != null && mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setVodController(VodController vodController) {
        // Also handed to the page state view, which talks to the player directly. Called before
        // initView, that hand-off is skipped because mVideoPageState is still null; the same holds
        // for setHandler and setUIConfig.
        mVodController = vodController;
        if (mVideoPageState != null) {
            mVideoPageState.setVodController(vodController);
        }
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
        if (mVideoPageState != null) {
            mVideoPageState.setHandler(handler);
        }
    }

    public void setUIConfig(SuperPlayerView.UIConfig uiConfig) {
        mUIConfig = uiConfig;
        if (mVideoPageState != null) {
            mVideoPageState.setUIConfig(uiConfig);
        }
    }

    public void setOnPerformSingleTapCallback(OnPerformSingleTapCallback callback) {
        mSingleTapCallback = callback;
    }

    public void onBlockVolumeOperation(boolean block) {
        mBlockVolumeOperation = block;
    }

    public int getCartoonType() {
        return mCartoonType;
    }

    public void setCartoonType(int cartoonType) {
        mCartoonType = cartoonType;
    }

    // ---- tool bars ----

    public void toolControllerShow() {
        // isShowing changes only through this pair, so a subclass that changes bar visibility some
        // other way leaves the flag stale for the next tap.
        isShowing = true;
        onToolControllerShow();
    }

    public void toolControllerHide() {
        isShowing = false;
        onToolControllerHide();
    }

    /** A tap: hides the shown tool bars, or shows them and schedules their hide. */
    protected void onToggleControllerView() {
        // Only the show branch schedules a hide. Hiding leaves any pending HANDLE_HIDE_MGS in the
        // queue.
        if (isShowing) {
            toolControllerHide();
        } else {
            toolControllerShow();
            onHideMsgDelay();
        }
    }

    /** Schedules the tool bars' hide (the player's HANDLE_HIDE_MGS) anew. */
    public void onHideMsgDelay() {
        // Before setHandler nothing is scheduled, and the bars stay shown until the next tap.
        if (mHandler != null) {
            // Removing first makes each call restart the countdown instead of queueing several
            // hides. For example, shown at 0 s and touched again at 3 s, the bars hide at 8 s, not
            // at 5 s.
            mHandler.removeMessages(SuperPlayerView.HANDLE_HIDE_MGS);
            mHandler.sendEmptyMessageDelayed(SuperPlayerView.HANDLE_HIDE_MGS, HIDE_DELAY_MS);
        }
    }

    /** Cancels a scheduled hide of the tool bars. */
    public void onRemoveHideMsg() {
        if (mHandler != null) {
            mHandler.removeMessages(SuperPlayerView.HANDLE_HIDE_MGS);
        }
    }

    public void setBottomLayoutVisibility(int visibility) {
        if (mLayoutBottom == null) {
            return;
        }
        // isShowBottomLayout wins: with it false, even a VISIBLE request leaves the bar GONE.
        mLayoutBottom.setVisibility(isShowBottomLayout ? visibility : GONE);
    }

    public void setTopLayoutVisibility(int visibility) {
        if (mLayoutTop != null) {
            mLayoutTop.setVisibility(visibility);
        }
    }

    public void setCollectVisible(int visibility) {
        if (mCollect != null) {
            mCollect.setVisibility(visibility);
        }
    }

    public void setUnionVipVisible(int visibility) {
        if (mUnionVip != null) {
            mUnionVip.setVisibility(visibility);
        }
    }

    public void setUnionVipPortraitVisible(int visibility) {
        if (mUnionVipPortrait != null) {
            mUnionVipPortrait.setVisibility(visibility);
        }
    }

    public void setCollectState(boolean isCollected) {
        if (mCollect != null) {
            mCollect.setSelected(isCollected);
        }
    }

    // ---- play state ----

    public void updateTitle(String title) {
        // Only stores the title; this class itself does not write mTvTitle.
        mTitle = title;
    }

    public void updatePlayType(int playType) {
        mPlayType = playType;
    }

    public void updatePlayState(boolean isPlaying) {
        if (mIvPause != null) {
            // The icon is set as the view's background, not its image source.
            mIvPause.setBackgroundResource(isPlaying ? DrawableRes2.ic_vod_pause_normal : DrawableRes2.ic_vod_play_normal);
        }
    }

    /** Shows the replay button when the video has finished, hides it otherwise. */
    public void updateReplay(boolean isFinish) {
        if (mLayoutReplay != null) {
            mLayoutReplay.setVisibility(isFinish ? VISIBLE : GONE);
        }
    }

    public void updateLiveLoadingState(boolean isLoading) {
        if (mPbLiveLoading != null) {
            mPbLiveLoading.setVisibility(isLoading ? VISIBLE : GONE);
        }
    }

    public void updateVideoLogo(boolean show) {
        if (mVideoLogo != null) {
            mVideoLogo.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** Times in seconds; the seek bar follows unless the user is dragging it. */
    public void updateVideoProgress(long current, long duration, long playable) {
        // Both times pass through TCTimeUtils.formattedTime; playable is not read here.
        if (mTvCurrent != null) {
            mTvCurrent.setText(TCTimeUtils.formattedTime(current));
        }
        if (mTvDuration != null) {
            mTvDuration.setText(TCTimeUtils.formattedTime(duration));
        }
        if (!mIsDragging && mSeekBarProgress != null && duration > 0) {
            // The thumb moves to the played share of the bar, multiplied before dividing so the
            // long arithmetic keeps precision. For example, max 100, current 30 and duration 120
            // give progress 25. The duration > 0 check skips the bar when no duration is known,
            // avoiding a division by zero.
            mSeekBarProgress.setProgress((int) (current * mSeekBarProgress.getMax() / duration));
        }
    }

    public void onShowFirstFrame(boolean isShow) {
        isPlayFirstFrame = isShow;
    }

    public void hidePauseView() {
        if (mVideoPauseView != null) {
            mVideoPauseView.setVisibility(GONE);
        }
    }

    /** The play state shown over the video (loading, replay) goes, as when an error page shows. */
    public void hidePlayerState() {
        // Clears both the loading indicator and the replay button in one call.
        updateLiveLoadingState(false);
        updateReplay(false);
    }

    public void showToast(String text) {
        if (mVideoToast != null) {
            mVideoToast.show(text);
        }
    }

    // ---- page state (loading, error, mobile network) ----

    public void showVideoStateView() {
        if (mVideoPageState != null) {
            mVideoPageState.setVisibility(VISIBLE);
        }
    }

    public void hideVideoStateView() {
        if (mVideoPageState != null) {
            mVideoPageState.setVisibility(GONE);
        }
    }

    /** The play failure page with no error code. */
    public void showError() {
        if (mVideoPageState != null) {
            mVideoPageState.showCommonError(0);
        }
    }

    public void showUnWifiView() {
        if (mVideoPageState != null) {
            mVideoPageState.showUnWifiView();
        }
    }

    public boolean isShowingUnWifi() {
        // False when the layout has no page state view.
        return mVideoPageState != null && mVideoPageState.isShowingUnWifi();
    }

    public void showRpInterceptView(String intercept, boolean haveTitle) {
        if (mVideoPageState != null) {
            mVideoPageState.showRpInterceptView(intercept, haveTitle);
        }
    }

    public void netWorkChange(int netType) {
        if (mVideoPageState != null) {
            mVideoPageState.netWorkChange(netType);
        }
    }

    public void setAutoPause(boolean isAutoPause) {
        if (mVideoPageState != null) {
            mVideoPageState.setAutoPause(isAutoPause);
        }
    }

    public void setVideo270PQuality(TCVideoQuality videoQuality, float percentage) {
        if (mVideoPageState != null) {
            mVideoPageState.setVideo270PQuality(videoQuality, percentage);
        }
    }

    /** The player went full screen: the page state shows its full-screen form (play mode 2). */
    public void switchFullScreen() {
        if (mVideoPageState != null) {
            mVideoPageState.setPlayMode(2);
        }
    }

    public void exitFullScreen() {
        if (mVideoPageState != null) {
            // Sets play mode 1, the counterpart of switchFullScreen's 2.
            mVideoPageState.setPlayMode(1);
        }
    }

    // ---- qualities ----

    public void setVideoQualityList(List<TCVideoQuality> list) {
        // Keeps the caller's list itself, not a copy, so the caller's later changes show here.
        mVideoQualityList = list;
    }

    public void setDefaultQulity(TCVideoQuality defaultQuality) {
        mDefaultVideoQuality = defaultQuality;
    }

    public void onQualitySelect(TCVideoQuality quality) {
        // The choice becomes the default before the player is told, so it is remembered even when
        // no player is attached.
        mDefaultVideoQuality = quality;
        if (mVodController != null) {
            mVodController.onQualitySelect(quality);
        }
    }

    // ---- controls ----

    protected void changePlayState() {
        if (mVodController == null) {
            return;
        }
        // Any state other than playing, paused or not yet started, leads to resume.
        if (mVodController.isPlaying()) {
            mVodController.pause(true);
        } else {
            mVodController.resume();
        }
    }

    protected void replay() {
        // The replay button is hidden first, so it goes even when no player is attached.
        updateReplay(false);
        if (mVodController != null) {
            mVodController.onReplay();
        }
    }

    protected void vodShare() {
        if (mVodController != null) {
            mVodController.onShare();
        }
    }

    protected void onPlayNext() {
        if (mVodController != null) {
            mVodController.onPlayNext();
        }
    }

    /** A gesture seek to progress start: the seek bar follows it. */
    protected void onGestureVideoProgress(int start) {
        if (mSeekBarProgress != null) {
            mSeekBarProgress.setProgress(start);
        }
    }

    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
        // Only a drag by the user rewrites the time label. The setProgress calls from
        // updateVideoProgress, onGestureVideoProgress and resetView leave it alone.
        if (fromUser && mVodController != null && mTvCurrent != null) {
            // The same share of the duration as the thumb. For example, duration 200, progress 50
            // and max 100 give 100, truncated to a whole number before formatting.
            long position = (long) (mVodController.getDuration() * progress / seekBar.getMax());
            mTvCurrent.setText(TCTimeUtils.formattedTime(position));
        }
    }

    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {
        // Stops progress updates from moving the thumb, and cancels the auto-hide so the bars stay
        // up while the finger is down.
        mIsDragging = true;
        onRemoveHideMsg();
    }

    /** The drag ends: the player seeks to the bar's position. */
    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {
        mIsDragging = false;
        if (mVodController != null) {
            // Seeks to the same share of the duration as the label showed, kept as a float instead
            // of truncated.
            mVodController.seekTo(mVodController.getDuration() * seekBar.getProgress() / seekBar.getMax());
        }
        // Restarts the hide, so the bars go 5 s after the finger lifts.
        onHideMsgDelay();
    }

    /** Playback paused; subclasses add their own steps. */
    public void pause() {
    }

    /** Playback resumed; subclasses add their own steps. */
    public void resume() {
    }

    /** Back to the first state for the next video. */
    public void resetView() {
        // The seek bar is reset explicitly because updateVideoProgress(0, 0, 0) skips the bar when
        // the duration is 0; that call still sets both time labels to the formatted zero.
        isPlayFirstFrame = false;
        mFirstShowQuality = false;
        updateReplay(false);
        updateVideoProgress(0, 0, 0);
        if (mSeekBarProgress != null) {
            mSeekBarProgress.setProgress(0);
        }
    }

    public void release() {
        // Only cancels a pending hide; the handler and player references are kept.
        onRemoveHideMsg();
    }
}
