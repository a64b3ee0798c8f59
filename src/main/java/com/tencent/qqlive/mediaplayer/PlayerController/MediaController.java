/*
 * Connects a TVK_IMediaPlayer to a UIManager overlay in both directions: the player side calls the
 * Inform*, buffering and DealError methods to drive the overlay, and the overlay calls back
 * through mPlayerLis to start, pause, seek, reopen or switch to full screen. attachTo should run
 * first, because it stores the player and creates mUiManager; most methods reached earlier return
 * early on their null checks. mIsOpen, mIsTryPlay and mTryTime decide whether a start shows the
 * trial UI or full playback. mRecommadState and mRecommendInfo track a recommendation request
 * whose callbacks show the result only when the UI has asked for it.
 */
package com.tencent.qqlive.mediaplayer.PlayerController;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UIconfig;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.http.f;
import com.tencent.qqlive.mediaplayer.http.h;
import com.tencent.qqlive.mediaplayer.http.k;
import com.tencent.qqlive.mediaplayer.live.b;
import com.tencent.qqlive.mediaplayer.live.i;
import com.tencent.qqlive.mediaplayer.live.l;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.recommend.a;
import com.tencent.qqlive.mediaplayer.recommend.d;
import com.tencent.qqlive.mediaplayer.recommend.e;

import org.apache.http.Header;

public class MediaController implements IMediaController {

    private static final String FILENAME = "MediaController";
    private static final String TAG = "MediaPlayerMgr";
    private static final String DEFAULT_RECOMMEND_CACHE = "default_recommend_cache";

    Context mContext;
    VideoInfoUI mVideoInfoUI = null;
    ViewGroup mGroupView;
    TVK_IMediaPlayer mMediaPlayer;
    UIManager mUiManager;
    /**
     * Becomes true only in reOpen; under LIMIT_STYPE it turns the next InformStartPlay from a
     * trial into a real start.
     */
    boolean mIsOpen = false;
    boolean mIsTryPlay = false;
    private boolean mIsStart = false;
    /**
     * Seeded from SetVideoInfo and overwritten by the live-info callbacks; the overlay reads it
     * through getTryTime.
     */
    int mTryTime = 0;
    /**
     * Written by fullScreenOnClick and read back by exitFullScreen, so both stay 0 until full
     * screen has been entered once.
     */
    int mLastWidth;
    int mLastHeigth;
    private TVK_UIconfig mConfig;

    /**
     * The fullscreen handlers cast mContext to Activity, so a context of any other kind makes
     * those calls throw ClassCastException.
     */
    public MediaController(Context context, TVK_UIconfig config) {
        mContext = context;
        mConfig = config;
        Utils.initParams(mContext);

    }

    @Override
    public void showControllerBar() {
        mUiManager.showControllerBar();
    }

    @Override
    public void hideControllerBar() {
        mUiManager.hideControllerBar();
    }

    @Override
    public void InformStartPlay(boolean isSucceed) {
        // Set before the null checks, so it records the call even when no player or UI is attached
        // yet.
        mIsStart = true;
        if (mMediaPlayer == null || mUiManager == null) {
            return;
        }
        // For example, under LIMIT_STYPE the first start after attachTo only shows the trial UI
        // and marks mIsTryPlay, while a start after reOpen also starts the player.
        if (mConfig.getmScheme() == TVK_UIconfig.SCHEME.LIMIT_STYPE) {
            if (!mIsOpen) {
                mUiManager.tryPlay();
                mIsTryPlay = true;
            } else {
                mUiManager.startPlay();
                mMediaPlayer.start();
            }
        } else {
            mUiManager.startPlay();
        }

    }

    @Override
    public void attachTo(ViewGroup layout, TVK_IMediaPlayer view) {
        mMediaPlayer = view;
        mGroupView = layout;
        // Each call builds a fresh overlay wired to mPlayerLis, so clicks in it come back to this
        // controller, and adds it on top of the layout's existing children.
        mUiManager = new UIManager(mContext, mConfig, mPlayerLis);
        layout.addView(mUiManager);
    }

    @Override
    public void InformPlayComplete(String msg) {
        if (mUiManager != null)
            mUiManager.stopPlay(false);

    }

    @Override
    public void InformLimitComplete(String msg) {
        if (mUiManager != null)
            mUiManager.tryPlayComplete();

    }

    @Override
    public void SetVideoInfo(VideoInfoUI info) {
        mVideoInfoUI = info;
        // A null info throws here; mTryTime may later be replaced by the live-info callbacks.
        mTryTime = info.getmPlayTime();

    }

    @Override
    public void setControllerListener(MediaControllerListener listener) {

    }

    @Override
    public void DealError(int errorType, int errorCode, int nExtra, String errorInfo, Object platformInfo) {
        if (mUiManager != null)
            mUiManager.playerror(errorType, errorCode, nExtra, errorInfo, platformInfo);
    }

    @Override
    public void requireInfo(Context context, TVK_UserInfo info, TVK_PlayerVideoInfo videoInfo, String type,
                            long timelevel, long timelevel1) {
        // mLiveInfoLis is passed to the object from i.a() before the request call, and its
        // callbacks set mTryTime and show the trial UI.
        i liveinfo = i.a();
        liveinfo.a(mLiveInfoLis);
        liveinfo.a(info, videoInfo.getVid(), type, false, mContext);
    }

    IMediaController.MediaControllerListener mPlayerLis = new IMediaController.MediaControllerListener() {

        @Override
        public void startPlayOnClick(boolean isStart) {
            // Logs and ignores the click when no player is attached, instead of throwing.
            if (mMediaPlayer == null) {
                com.tencent.qqlive.mediaplayer.d.f.a(FILENAME, 0, 10, TAG,
                    "mMediaPlayer is null");
                return;
            }
            if (isStart) {
                mMediaPlayer.start();
            } else {
                mMediaPlayer.pause();
            }

        }

        @Override
        public void seekPlayOnClick(int progress) {
            mMediaPlayer.seekTo(progress);

        }

        @Override
        public long getPlayPostion() {
            return mMediaPlayer.getCurrentPostion();

        }

        @Override
        public void fullScreenOnClick() {

            ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ((Activity)mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The layout params object is changed in place and then set again, which makes the
            // parent lay the group out at MATCH_PARENT in both directions.
            android.view.ViewGroup.LayoutParams mParams = mGroupView.getLayoutParams();
            // Remember the embedded size so exitFullScreen can restore it
            mLastHeigth = mParams.height;
            mLastWidth = mParams.width;
            mParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            mGroupView.setLayoutParams(mParams);

            if (mMediaPlayer != null) {
                mMediaPlayer.UIClickResponse(TVK_UIconfig.RESPANSESTATE.FULLSCREEN_CLICK, mVideoInfoUI);
            }

        }

        @Override
        public long getTotlePlayTime() {
            return mMediaPlayer.getDuration();
        }

        @Override
        public void startDanmuOnClick(boolean isStart) {

        }

        @Override
        public VideoInfoUI getVideoInfoUI() {
            return mVideoInfoUI;
        }

        @Override
        public int getTryTime() {
            return mTryTime;
        }

        @Override
        public void reOpen(int playtype, String vids, String extra) {
            if (mMediaPlayer == null || mUiManager == null) {
                return;
            }
            // A trial that is in progress with play type 2 resumes on the same player without
            // reopening. Every other case reopens, and the recommendation state is reset so the
            // next preload requests again.
            if (mIsTryPlay && mVideoInfoUI.getmPlayType() == 2) {
                mMediaPlayer.start();
                mUiManager.startPlay();

                mIsTryPlay = false;
            } else {
                // Marks the player as opened, so InformStartPlay under LIMIT_STYPE now starts full
                // playback.
                mIsOpen = true;
                mRecommendInfo = null;
                mRecommadState = RECOMMANDSTATE.NO_REQUEST;
                // With a non-null extra the overlay is told to stop before the player reopens;
                // with null it keeps its current state.
                if (extra != null)
                    mUiManager.stopPlay(true);
                mMediaPlayer.reOpen(playtype, vids, extra);

            }

        }

        @Override
        public void preLoading() {
            // Starts a recommendation request; mVideoInfoUI must already be set by SetVideoInfo,
            // since its vid builds the request.
            getRecommand();

        }

        @Override
        public RecommendInfo getRecommendInfo() {
            return getmRecommendInfo();
        }

        @Override
        public void setNeedShow(RECOMMANDSTATE type) {
            setmRecommadState(type);
        }

        @Override
        public void UIClickResponse(TVK_UIconfig.RESPANSESTATE state) {
            if (mMediaPlayer != null)
                mMediaPlayer.UIClickResponse(state, mVideoInfoUI);

        }

        @Override
        public RECOMMANDSTATE getRecommandState() {
            return getmRecommadState();
        }

        @Override
        public void exitFullScreen() {
            WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
            ((Activity)mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            // Only the fullscreen bit is cleared from the window attributes; all other flags are
            // kept.
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity)mContext).getWindow().setAttributes(lp);
            ((Activity)mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            android.view.ViewGroup.LayoutParams mParams = mGroupView.getLayoutParams();
            // Restores the size saved by fullScreenOnClick; without a prior full screen both
            // values are 0.
            mParams.height = mLastHeigth;
            mParams.width = mLastWidth;

            mGroupView.setLayoutParams(mParams);
            if (mMediaPlayer != null) {
                mMediaPlayer.UIClickResponse(TVK_UIconfig.RESPANSESTATE.BACK_CLICK, mVideoInfoUI);
            }

        }

    };

    /**
     * In this file getRecommand sets REQUESTING and its callbacks set REQUEST_END, reOpen resets
     * to NO_REQUEST, and the overlay sets the rest through setNeedShow.
     */
    public static enum RECOMMANDSTATE {
        NO_REQUEST, REQUESTING, REQUEST_END, NEED_REQUEST, JUST_NEED_SHOW,
    }

    RECOMMANDSTATE mRecommadState = RECOMMANDSTATE.NO_REQUEST;
    RecommendInfo mRecommendInfo = null;

    public RECOMMANDSTATE getmRecommadState() {
        return mRecommadState;
    }

    public void setmRecommadState(RECOMMANDSTATE state) {

        mRecommadState = state;
    }

    synchronized public RecommendInfo getmRecommendInfo() {
        return mRecommendInfo;
    }

    synchronized public void SetmIsGetRecommandInfo(RecommendInfo isGetRecommandRecommendInfo) {
        this.mRecommendInfo = isGetRecommandRecommendInfo;
    }

    public void releasemRecommadInfo() {
        this.mRecommendInfo = null;
    }

    final void getRecommand() {

        // The request is built from the current vid and the value 18.
        d quest = new d.a(mVideoInfoUI.getmVid()).a(18).a();
        a response = new a() {

            @Override
            public void onSuccess(RecommendInfo info) {
                com.tencent.qqlive.mediaplayer.d.f.a("", 0, 50, TAG, "[recommendinfo]recommend size"
                    + info.e().size());
                RecommendInfo tempInfo = info;
                // Counts full pages of recommendations: 4 per page in portrait and 6 in landscape.
                // For example, 10 items in portrait give 2 pages, while 5 items in landscape give
                // 0 and take the fallback path.
                int size = tempInfo.e().size();
                if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                    size = size / 4;
                } else {
                    size = size / 6;
                }
                // Too few items for a page: fall back to the cached list
                if (size <= 0) {

                    // When nothing is returned for the key, the method returns without touching
                    // mRecommadState, which stays REQUESTING.
                    tempInfo = (RecommendInfo)com.tencent.qqlive.mediaplayer.b.a.a().c(DEFAULT_RECOMMEND_CACHE);
                    if (null == tempInfo)
                        return;
                } else {
                    // A list with at least one full page is passed with the key, so later short or
                    // failed responses can fall back to it.
                    com.tencent.qqlive.mediaplayer.b.a.a().a(DEFAULT_RECOMMEND_CACHE, info);
                }

                SetmIsGetRecommandInfo(tempInfo);

                // Stores the result either way, but pushes it to the overlay only if the UI asked
                // to show recommendations while the request was running.
                if (mRecommadState == RECOMMANDSTATE.JUST_NEED_SHOW || mRecommadState == RECOMMANDSTATE.NEED_REQUEST) {
                    if (mUiManager != null)

                        mUiManager.showRecommand(tempInfo);
                }
                mRecommadState = RECOMMANDSTATE.REQUEST_END;

            }

            @Override
            public void onFailure(RecommendInfo info) {
                com.tencent.qqlive.mediaplayer.d.f.a("", 0, 20, TAG, "[recommendinfo] errorcode =" + info.b()
                    + " errMsg =" + info.c());
                RecommendInfo defaultInfo = (RecommendInfo)com.tencent.qqlive.mediaplayer.b.a.a()
                    .c(DEFAULT_RECOMMEND_CACHE);
                // If nothing is stored under the key either, the failure leaves mRecommendInfo and
                // the REQUESTING state unchanged.
                if (defaultInfo != null) {
                    SetmIsGetRecommandInfo(defaultInfo);

                    if (mRecommadState == RECOMMANDSTATE.JUST_NEED_SHOW || mRecommadState == RECOMMANDSTATE.NEED_REQUEST) {
                        if (mUiManager != null)
                            mUiManager.showRecommand(defaultInfo);
                    }
                    mRecommadState = RECOMMANDSTATE.REQUEST_END;
                }

            }
        };

        // Set before the request is handed off; if a callback ran during that call, setting the
        // state afterwards would overwrite its REQUEST_END.
        mRecommadState = RECOMMANDSTATE.REQUESTING;
        e.a().a(quest, response);

    }

    private b.a mLiveInfoLis = new b.a() {

        @Override
        public void onGetLiveInfoSucceed(l info) {
            if (mUiManager != null) {
                // The value is narrowed to int; the trial UI is refreshed only when an overlay
                // exists.
                mTryTime = (int)info.h();
                mUiManager.tryPlay();
            }

        }

        @Override
        public void onGetLiveInfoFailed(l info) {
            // On failure the trial time drops to 0 before the trial UI is shown.
            mTryTime = 0;
            if (mUiManager != null)
                mUiManager.tryPlay();

        }
    };

    @Override
    public void buffering(int stye) {
        if (mUiManager != null) {
            // Only 21 and 22 are acted on; every other value is ignored.
            if (stye == 21)
                mUiManager.ShowLoading();
            if (stye == 22)
                mUiManager.HideLoading();
        }

    }
    
    /**
     * A handler built from k with a UTF-8 argument; onSuccess logs the string argument under the
     * "debug" tag and onFailure does nothing.
     */
    f mEspiReponse = new k("UTF-8") {

        @Override
        public void onSuccess(int arg0, Header[] arg1, String arg2) {
            Log.i("debug", "0" + arg2);
            
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            
        }
    };
    
    private void getEspiInfo(){
        h param = new h();
        // Sends the current vid and a fixed selector string as parameters, with mEspiReponse
        // receiving the reply; mVideoInfoUI must be set first.
        param.b("vid", mVideoInfoUI.getmVid());
        param.b("dataSelector", "0+1+2+3+4+5");
        com.tencent.qqlive.mediaplayer.d.d.a("http://203.0.113.10:15000/getfullscreen?", param , mEspiReponse);
    }

}
