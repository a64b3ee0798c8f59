/*
 * Portrait form of the large VOD controller, built from the same vod_controller_large layout as
 * the landscape one. setView moves pause and next to the portrait buttons, wires their clicks here
 * and hides the landscape ones. It pads the top and bottom bars, sizes the danmu icon, and pins
 * each popup to the bottom at full width with its own height. initView then applies portrait popup
 * backgrounds and 16dp margins to several toolbar items. setUIConfig shows the portrait union VIP
 * entry and hides the landscape one. updatePlayState only swaps the portrait pause icon.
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

public class TCVodControllerPortraitLarge extends TCVodControllerLargeBase {
    private static final String TAG = "TCVodControllerVerticalLarge";

    public TCVodControllerPortraitLarge(Context context) {
        super(context);
        // As in the landscape form, initView follows the base constructor and relies on the view
        // fields that the base initView sets.
        initView(context);
    }

    public TCVodControllerPortraitLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TCVodControllerPortraitLarge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void setLayoutBottomLayoutParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutBottom.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Padding is 6dp left and right and 26dp below, with none on top.
        mLayoutBottom.setPadding(ScreenUtils.dpToPxWithContext(mContext, 6),
                0,
                ScreenUtils.dpToPxWithContext(mContext, 6),
                ScreenUtils.dpToPxWithContext(mContext, 26));
        mLayoutBottom.setLayoutParams(params);
    }

    private void setLayoutDanmuLayoutParams() {
        RelativeLayout.LayoutParams rightParam = (RelativeLayout.LayoutParams) mIvDanmuku.getLayoutParams();
        // The 12dp right margin set here is replaced by the 16dp margin that initView applies
        // after setView returns, so only the 24dp size lasts.
        rightParam.width = ScreenUtils.dpToPx(24);
        rightParam.height = ScreenUtils.dpToPx(24);
        rightParam.rightMargin = ScreenUtils.dpToPx(12);
        mIvDanmuku.setLayoutParams(rightParam);
    }

    private void setLayoutTopLayoutParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutTop.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Padding is 6dp left and right and 10dp below, with none on top.
        mLayoutTop.setPadding(ScreenUtils.dpToPxWithContext(mContext, 6),
                0,
                ScreenUtils.dpToPxWithContext(mContext, 6),
                ScreenUtils.dpToPxWithContext(mContext, 10));
        mLayoutTop.setLayoutParams(params);
    }
    private void setLockViewLayoutParams() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvLockGroup.getLayoutParams();
        params.width = ScreenUtils.dpToPxWithContext(mContext, 41);
        params.height = ScreenUtils.dpToPxWithContext(mContext, 41);
        // The 41dp lock button sits 130dp above the bottom edge and 22dp from the right.
        params.bottomMargin = ScreenUtils.dpToPxWithContext(mContext, 130);
        params.rightMargin = ScreenUtils.dpToPxWithContext(mContext, 22);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mIvLockGroup.setLayoutParams(params);
    }

    private void setNextIcon() {
        // Same rule as the landscape form, applied to the portrait next button.
        if (mHaveNextVideo) {
            mIvNextPortrait.setOnClickListener(this);
            mIvNextPortrait.setAlpha(1.0f);
        } else {
            mIvNextPortrait.setOnClickListener(null);
            mIvNextPortrait.setAlpha(0.5f);
        }
    }

    private void setView() {
        //视频选集
        mVodVideoSetView.setIsPortraitView(true);
        //next video
        mIvPausePortrait = findViewById(ViewIds.iv_pause_portrait);
        mIvNextPortrait = findViewById(ViewIds.iv_next_set_portrait);
        // The listener is set with no check here and setView never calls setNextIcon. The next
        // button stays clickable at full opacity until haveNextVideo is called.
        mIvNextPortrait.setOnClickListener(this);
        mIvPausePortrait.setOnClickListener(this);
        mIvPausePortrait.setVisibility(VISIBLE);
        // The landscape pause and next buttons are hidden so only the portrait pair responds.
        mIvPause.setVisibility(GONE);
        mIvNextPortrait.setVisibility(VISIBLE);
        mIvNext.setVisibility(GONE);
        setLayoutBottomLayoutParams();
        setLayoutTopLayoutParams();
        setLayoutDanmuLayoutParams();
        //清晰度、倍速弹层
        setViewLayoutParams(mVodQualityView, ViewGroup.LayoutParams.WRAP_CONTENT);

        //更多弹框，视频选集，弹幕设置
        setViewLayoutParams(mVodMoreView, ScreenUtils.dpToPxWithContext(mContext, 319));
        // The more panel is 319dp tall; the video set and danmu setting panels are 375dp.
        setViewLayoutParams(mVodVideoSetView, ScreenUtils.dpToPxWithContext(mContext, 375));
        setViewLayoutParams(mVodVideoSpeedView, ViewGroup.LayoutParams.WRAP_CONTENT);
        setViewLayoutParams(mTCDanmuSetting, ScreenUtils.dpToPxWithContext(mContext, 375));
        //锁屏图标
        setLockViewLayoutParams();
    }
    /**
     * In portrait the int argument is the height; the width is always MATCH_PARENT.
     */
    private void setViewLayoutParams(View view, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(params);
    }

    private void setViewLayoutParams(View view, int height, int paddingStart, int paddingEnd) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        view.setLayoutParams(params);
        view.setPadding(paddingStart, 0, paddingEnd, 0);
    }

    @Override
    public int getLayoutID() {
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
        mVodQualityView.setBackgroundResource(DrawableRes2.super_vod_vtt_bg_portraite);
        mVodMoreView.setBackgroundResource(DrawableRes2.super_vod_vtt_bg_portraite);
        mVodVideoSetView.setBackgroundResource(DrawableRes2.super_vod_vtt_bg_portraite);
        mVodVideoSpeedView.setBackgroundResource(DrawableRes2.super_vod_vtt_bg_portraite);
        mTCDanmuSetting.setBackgroundResource(DrawableRes2.super_vod_vtt_bg_portraite);
        // 16dp goes to the left margin of video set, quality and speed, and to the right margin of
        // danmu setting and danmu toggle.
        int marginStart = ScreenUtils.dpToPx(16);
        // The cast works because RelativeLayout.LayoutParams extends MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mTvVideoSet.getLayoutParams();
        marginLayoutParams.leftMargin = marginStart;
        mTvVideoSet.setLayoutParams(marginLayoutParams);
        ViewGroup.MarginLayoutParams marginLayoutParamsQuality = (ViewGroup.MarginLayoutParams) mTvQuality.getLayoutParams();
        marginLayoutParamsQuality.leftMargin = marginStart;
        mTvQuality.setLayoutParams(marginLayoutParamsQuality);
        ViewGroup.MarginLayoutParams marginLayoutParamsSpeed = (ViewGroup.MarginLayoutParams) mIvSpeed.getLayoutParams();
        marginLayoutParamsSpeed.leftMargin = marginStart;
        mIvSpeed.setLayoutParams(marginLayoutParamsSpeed);
        ViewGroup.MarginLayoutParams marginLayoutParamsSetting = (ViewGroup.MarginLayoutParams) mIvDanmuSetting.getLayoutParams();
        marginLayoutParamsSetting.rightMargin = marginStart;
        mIvDanmuSetting.setLayoutParams(marginLayoutParamsSetting);
        ViewGroup.MarginLayoutParams marginLayoutParamsDanmuOn = (ViewGroup.MarginLayoutParams) mIvDanmuku.getLayoutParams();
        marginLayoutParamsDanmuOn.rightMargin = marginStart;
        mIvDanmuku.setLayoutParams(marginLayoutParamsDanmuOn);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void setUIConfig(SuperPlayerView.UIConfig config) {
        super.setUIConfig(config);
        // The landscape union VIP entry is hidden whatever the config says; the portrait one
        // follows showUnionVip below.
        setUnionVipVisible(GONE);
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
            setUnionVipPortraitVisible(VISIBLE);
        } else {
            setUnionVipPortraitVisible(GONE);
        }
    }

    @Override
    public void toolControllerShow() {
        super.toolControllerShow();
        // Only the portrait union VIP entry's visibility decides whether mVodController is told to
        // show it.
        if (mUnionVipPortrait != null && mUnionVipPortrait.getVisibility() == VISIBLE) {
            mVodController.showUnionVip();
        }
    }

    @Override
    public void updatePlayState(boolean isPlaying) {
        // The base updatePlayState is not called, so only the portrait pause button's background
        // follows the play state: pause icon while playing, play icon otherwise.
        if (isPlaying) {
            mIvPausePortrait.setBackgroundResource(DrawableRes2.ic_vod_pause_normal);
        } else {
            mIvPausePortrait.setBackgroundResource(DrawableRes2.ic_vod_play_normal);

        }
    }
}
