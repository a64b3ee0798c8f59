/*
 * Drives the compact player controls over the video. Each constructor runs the base setup and then
 * initView, which binds the fullscreen button, routes every control tap through onClick and puts
 * the page state into play mode 1. Taps are forwarded to the shared mVodController or to
 * base-class actions; the fullscreen tap switches to mode 2 only after the first frame has played.
 * Which controls are visible depends on state from the base class: mUIConfig for the back and
 * fullscreen buttons, mPlayType and the bottom bar's visibility for the back-to-live label.
 */
package com.tencent.liteav.play.superplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.tencent.liteav.play.superplayer.bean.TCVideoQuality;
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView;

public class TCVodControllerSmall extends TCVodControllerBase implements View.OnClickListener{

    private static final String TAG = "TCVodControllerSmall";
    /**
     * Assigned in initView after the base view setup, so it stays null until the constructor's
     * initView call returns.
     */
    private View mIvFullScreen;

    public TCVodControllerSmall(Context context) {
        super(context);
        // Each constructor calls initView only after the base constructor has returned.
        initView(context);
    }

    public TCVodControllerSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TCVodControllerSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void backToLive() {
        mVodController.resumeLive();
    }

    private void fullScreen() {
        // Before the first frame, a fullscreen tap is only logged and changes nothing.
        if (isPlayFirstFrame) {
            // The controller is asked for mode 2 first, and then the page state records 2, which
            // replaces the 1 set in initView.
            mVodController.onRequestPlayMode(2);
            mVideoPageState.setPlayMode(2);
        }
        else {
            LogUtil.debug(TAG, "fullScreen isPlayFirstFrame = " + isPlayFirstFrame);
        }
    }

    private void onBack() {
        mVodController.onBackPress(1);
    }

    private void setVolumeBrightnessView() {
        // The cast needs the gesture overlay to sit in a RelativeLayout; it is resized to 55 by
        // 110 dp, converted with this view's context.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mGestureVolumeBrightnessProgressLayout.getLayoutParams();
        params.width = ScreenUtils.dpToPxWithContext(mContext, 55.0F);
        params.height = ScreenUtils.dpToPxWithContext(mContext, 110.0F);
        mGestureVolumeBrightnessProgressLayout.setLayoutParams(params);
    }

    @Override
    public int getLayoutID() {
        return LayoutRes2.vod_controller_small;
    }

    @Override
    public void hideVideoStateView() {
        super.hideVideoStateView();
        if(mIvBack != null) {
            // With no config the back button is shown; it stays hidden only when a config sets
            // showBack to false.
            if(mUIConfig != null && !mUIConfig.showBack) {
                mIvBack.setVisibility(GONE);
            }
            else {
                mIvBack.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        mIvFullScreen = findViewById(ViewIds.iv_fullscreen);

        // The top and bottom bars also get this listener, but onClick matches neither id, so a tap
        // on them runs no action.
        mIvBack.setOnClickListener(this);
        mLayoutBottom.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mTvBackToLive.setOnClickListener(this);
        mIvPause.setOnClickListener(this);
        mIvFullScreen.setOnClickListener(this);
        mLayoutTop.setOnClickListener(this);
        mLayoutReplay.setOnClickListener(this);

        // This view is passed as the seek bar listener, so the base class supplies that callback.
        mSeekBarProgress.setOnSeekBarChangeListener(this);
        mVideoPageState.setPlayMode(1);
        mGestureVolumeBrightnessProgressLayout.setViewFullScreen(false);
    }

    @Override
    public void onClick(View v) {
        // Ids are matched in order; an id with no branch falls through and nothing happens.
        int id = v.getId();
        if (id == ViewIds.iv_back) {
            onBack();
        } else if (id == ViewIds.iv_pause) {
            changePlayState();
        } else if (id == ViewIds.iv_fullscreen) {
            fullScreen();
        } else if (id == ViewIds.layout_replay) {
            replay();
        } else if (id == ViewIds.tv_backToLive) {
            backToLive();
        } else if (id == ViewIds.iv_share) {
            vodShare();
        } else if (id == ViewIds.iv_next_set) {
            onPlayNext();
        }
    }

    @Override
    void onToolControllerHide() {
        setBottomLayoutVisibility(GONE);
        // The back-to-live label follows the tool bar only for play type 3; for other types it
        // keeps the state that updatePlayType gave it.
        if(mPlayType == 3) {
            mTvBackToLive.setVisibility(View.GONE);
        }
    }

    @Override
    void onToolControllerShow() {
        mLayoutTop.setVisibility(VISIBLE);
        setBottomLayoutVisibility(VISIBLE);
        if(mPlayType == 3) {
            mTvBackToLive.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    public void setDefaultQulity(TCVideoQuality defaultQulity) {
        // The quality is only stored here, and none of the code shown applies it.
        this.mDefaultVideoQuality = defaultQulity;
    }

    @Override
    public void setUIConfig(SuperPlayerView.UIConfig uiConfig) {
        super.setUIConfig(uiConfig);
        // These checks only hide controls; a config with the flags set to true does not show again
        // a button hidden earlier.
        if(uiConfig != null && !uiConfig.showBack) {
            mIvBack.setVisibility(View.GONE);
        }
        if(uiConfig != null && !uiConfig.showFullScreen) {
            mIvFullScreen.setVisibility(View.GONE);
        }
    }

    @Override
    public void showVideoStateView() {
        super.showVideoStateView();
        if(mIvBack != null) {
            // The back button is hidden while the state view is up, whatever the config says;
            // hideVideoStateView shows it again if the config allows.
            mIvBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void updatePlayType(int playType) {
        // The base class handles the type first. For 1 the duration is shown and the back-to-live
        // label hidden. For 3 the duration is hidden and the label appears only if the bottom bar
        // is visible. For 2 both are hidden and the seek bar is pinned at 100 of 100. Any other
        // value changes nothing here.
        super.updatePlayType(playType);
        switch (playType) {
            case 1:
                mTvBackToLive.setVisibility(View.GONE);
                mTvDuration.setVisibility(View.VISIBLE);
                break;
            case 3:
                if(mLayoutBottom.getVisibility()== VISIBLE) {
                    mTvBackToLive.setVisibility(View.VISIBLE);
                }
                mTvDuration.setVisibility(View.GONE);
                break;
            case 2:
                mTvBackToLive.setVisibility(View.GONE);
                mTvDuration.setVisibility(View.GONE);
                mSeekBarProgress.setProgress(100,100,true);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateTitle(String title) {
        super.updateTitle(title);
        // Shows mTitle as the base call left it, not the raw argument.
        mTvTitle.setText(mTitle);
    }


}
