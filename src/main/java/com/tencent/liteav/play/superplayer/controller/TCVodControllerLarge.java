/*
 * Landscape form of the large VOD controller, built from the vod_controller_large layout. initView
 * runs the base setup, then setView. setView hides the portrait pause button, pins the bottom bar,
 * the right-hand popups and the lock icon, and sets the next-episode button from mHaveNextVideo.
 * Next come the landscape popup backgrounds. Later calls to haveNextVideo, setUIConfig and
 * setNewVideoView turn individual controls on or off, and toolControllerShow forwards the union
 * VIP entry to mVodController.
 */
package com.tencent.liteav.play.superplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.utils.ScreenUtils;
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView;

public class TCVodControllerLarge extends TCVodControllerLargeBase {
    public TCVodControllerLarge(Context context) {
        super(context);
        // initView runs after the base constructor. setView then casts and edits fields such as
        // mLayoutBottom and mIvLockGroup, so they must be set once super.initView returns.
        initView(context);
    }

    public TCVodControllerLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TCVodControllerLarge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void setLayoutBottomLayoutParams() {
        // The cast assumes the bar sits directly in a RelativeLayout; any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Padding is 10dp left and right and 18dp below, with none on top.
        mLayoutBottom.setPadding(ScreenUtils.dpToPxWithContext(mContext, 10),
                0,
                ScreenUtils.dpToPxWithContext(mContext, 10),
                ScreenUtils.dpToPxWithContext(mContext, 18));
        mLayoutBottom.setLayoutParams(params);
    }
    private void setLockViewLayoutParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvLockGroup.getLayoutParams();
        params.width = ScreenUtils.dpToPxWithContext(mContext, 41);
        params.height = ScreenUtils.dpToPxWithContext(mContext, 41);
        params.rightMargin = ScreenUtils.dpToPxWithContext(mContext, 22);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mIvLockGroup.setLayoutParams(params);
    }

    private void setNextIcon() {
        // With a next episode the button sends clicks to this controller at full opacity.
        // Otherwise its listener is removed, so taps do nothing, and it is drawn at half opacity.
        if (mHaveNextVideo) {
            mIvNext.setOnClickListener(this);
            mIvNext.setAlpha(1.0f);
        } else {
            mIvNext.setOnClickListener(null);
            mIvNext.setAlpha(0.5f);
        }
    }

    private void setView() {
        //视频选集
        mVodVideoSetView.setIsPortraitView(false);

        //next video
        mIvNext.setVisibility(VISIBLE);
        mIvPause.setVisibility(VISIBLE);
        // The portrait pause button shares the layout, so it is looked up and hidden here because
        // landscape uses mIvPause.
        mIvPausePortrait = findViewById(ViewIds.iv_pause_portrait);
        mIvPausePortrait.setVisibility(GONE);
        //底部栏
        setLayoutBottomLayoutParams();

        //清晰度、倍速弹层
        setViewLayoutParams(mVodQualityView, ScreenUtils.dpToPxWithContext(mContext, 205));
        // Quality and speed panels are 205dp wide and full height, pinned to the right edge.
        setViewLayoutParams(mVodVideoSpeedView, ScreenUtils.dpToPxWithContext(mContext, 205));
        //更多弹框，弹幕设置，右侧
        setViewLayoutParams(mVodMoreView, ScreenUtils.dpToPxWithContext(mContext, 340), ScreenUtils.dpToPxWithContext(mContext, 46), ScreenUtils.dpToPxWithContext(mContext, 20));
        // The more and danmu setting panels are 340dp wide, with 46dp start padding and 20dp end
        // padding.
        setViewLayoutParams(mTCDanmuSetting, ScreenUtils.dpToPxWithContext(mContext, 340), ScreenUtils.dpToPxWithContext(mContext, 46), ScreenUtils.dpToPxWithContext(mContext, 20));
        //锁屏图标
        setLockViewLayoutParams();
        // This applies the mHaveNextVideo value held at init time; haveNextVideo refreshes it
        // later.
        setNextIcon();
    }

    private void setViewLayoutParams(View view, int width) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // addRule adds to any rules already on the params rather than replacing them.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.setLayoutParams(params);
    }

    private void setViewLayoutParams(View view, int width, int paddingStart, int paddingEnd) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        view.setLayoutParams(params);
        // Top and bottom padding are forced to 0, discarding any the layout set.
        view.setPadding(paddingStart, 0, paddingEnd, 0);
    }

    @Override
    public int getLayoutID() {
        // The portrait controller uses the same layout, so the two differ only in what setView and
        // initView change afterwards.
        return LayoutRes2.vod_controller_large;
    }

    @Override
    public void haveNextVideo(boolean isHave) {
        mHaveNextVideo = isHave;
        setNextIcon();

    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        setView();
        mVodQualityView.setBackgroundResource(DrawableRes2.super_vod_vtt_bg);
        mVodMoreView.setBackgroundResource(DrawableRes2.super_vod_vtt_bg);
        mVodVideoSetView.setBackgroundResource(DrawableRes2.super_vod_vtt_bg);
        mVodVideoSpeedView.setBackgroundResource(DrawableRes2.super_vod_vtt_bg);
        mTCDanmuSetting.setBackgroundResource(DrawableRes2.super_vod_vtt_bg);
    }

    @Override
    public void pause() {
        super.pause();
    }


    @Override
    public void resume() {
        super.resume();
    }

    public void setNewVideoView() {
        // flag is true only for cartoonType 1; it decides whether quality is shown, while the
        // danmu, danmu setting and edit views are always made visible. Each view is null-checked
        // before use.
        boolean flag = getCartoonType() == 1;
        if(mIvDanmuku != null){
            mIvDanmuku.setVisibility(VISIBLE);
        }
        if(mIvDanmuSetting != null){
            mIvDanmuSetting.setVisibility(VISIBLE);
        }
        if(mEditView != null){
            mEditView.setVisibility(VISIBLE);
        }
        if(mTvQuality != null){
            mTvQuality.setVisibility(flag ? VISIBLE : GONE);
        }
    }

    @Override
    public void setUIConfig(SuperPlayerView.UIConfig config) {
        super.setUIConfig(config);
        // The portrait union VIP entry is hidden here whatever the config says.
        setUnionVipPortraitVisible(GONE);
        // The video set entry needs both the config switch and hasVideoSet(); either false hides
        // it.
        if (config.showVideoSet && hasVideoSet()) {
            mTvVideoSet.setVisibility(VISIBLE);
        } else {
            mTvVideoSet.setVisibility(GONE);
        }
        if (config.showCollect) {
            setCollectVisible(VISIBLE);
        } else {
            setCollectVisible(GONE);
        }

        if (config.showUnionVip) {
            setUnionVipVisible(VISIBLE);
        } else {
            setUnionVipVisible(GONE);
        }
    }

    @Override
    public void toolControllerShow() {
        super.toolControllerShow();
        // The union VIP is forwarded to mVodController only if the landscape entry is visible once
        // the base toolbar is shown.
        if (mUnionVip != null && mUnionVip.getVisibility() == VISIBLE) {
            mVodController.showUnionVip();
        }
    }

    @Override
    public void updatePlayState(boolean isPlaying) {
        super.updatePlayState(isPlaying);
    }
}
