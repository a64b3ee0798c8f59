/*
 * Wires the full-screen playback controls. initView looks up the child views, makes this object
 * their click and panel listener, and sets the danmu icon from the stored cloud switch. onClick
 * routes each tap by view id, either to local panel logic or straight to mVodController, which
 * carries out the playback action. Opening a side panel (more, quality, speed, episode set or
 * danmu setting) hides the tool bars and calls onRemoveHideMsg, and onHideControllerView closes
 * whichever panels are open. Key-frame descriptions passed to updateKeyFrameDescInfo become
 * seek-bar markers whenever the bars are shown; tapping a marker shows its text, and tapping that
 * text seeks to its time.
 */
package com.tencent.liteav.play.superplayer.controller;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.qq.ac.android.ColorRes2;
import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.utils.UgcUtil;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.view.themeview.ThemeDanmuEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.tencent.liteav.play.superplayer.bean.TCPlayImageSpriteInfo;
import com.tencent.liteav.play.superplayer.bean.TCPlayKeyFrameDescInfo;
import com.tencent.liteav.play.superplayer.bean.TCVideoQuality;
import com.tencent.liteav.play.superplayer.bean.TCVideoSetInfo;
import com.tencent.liteav.play.superplayer.view.TCPointSeekBar;
import com.tencent.liteav.play.superplayer.view.TCVodMoreView;
import com.tencent.liteav.play.superplayer.view.TCVodQualityView;
import com.tencent.liteav.play.superplayer.view.TCVodSpeedView;
import com.tencent.liteav.play.superplayer.view.TCVodVideoSetView;
import com.tencent.liteav.play.superplayer.view.danmusetting.IDanmuSetting;
import com.tencent.liteav.play.superplayer.view.danmusetting.TCDanmuSetting;
import com.tencent.liteav.play.utils.TCTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏播放控制组件：包括播放、暂停、进度、清晰度、倍速、选集及弹幕等控件。
 */
public abstract class TCVodControllerLargeBase extends TCVodControllerBase implements
        View.OnClickListener,
        TCVodMoreView.Callback,
        TCVodQualityView.Callback,
        TCPointSeekBar.OnSeekBarPointClickListener,
        TCVodSpeedView.Callback {

    private static final String TAG = "TCVodControllerLarge";

    protected boolean mHaveNextVideo;
    protected ThemeIcon mIvNext;
    protected ViewGroup mIvLockGroup;
    protected ImageView mIvDanmuku;
    protected ImageView mIvDanmuSetting;
    protected TextView mIvSpeed;
    protected TextView mTvQuality;
    protected TextView mTvVideoSet;
    protected TCVodQualityView mVodQualityView;
    protected TCVodSpeedView mVodVideoSpeedView;
    protected TCVodVideoSetView mVodVideoSetView;

    protected ThemeIcon mIvNextPortrait;
    protected ImageView mIvPausePortrait;

    private TextView mTvVttText;//Vtt文本
    /**
     * Key-frame descriptions in marker order. onSeekBarPointClick and the Vtt text click use a
     * marker index directly as an index into this list, so the list must match the points built in
     * toolControllerShow.
     */
    private List<TCPlayKeyFrameDescInfo> mTXPlayKeyFrameDescInfos;
    /**
     * Index of the last tapped key-frame marker. It stays -1 until onSeekBarPointClick records
     * one, and the Vtt text click reads it to pick the seek time.
     */
    private int mSelectedPos = -1;

    private ImageView mIvLock;
    private ImageView mIvSnapshot;
    private ImageView mIvMore;
    protected TCVodMoreView mVodMoreView;


    /**
     * Danmu on/off state. initView and resetView seed it from AppPreferences.isCloudDanmuSwitch,
     * and toggleDanmu flips it; the icon and the edit box follow it.
     */
    private boolean mDanmukuOn;
    /**
     * Copied into a fresh TCVodMoreView.State each time the more panel opens, so the panel shows
     * the last value given to setFullSwitchChecked.
     */
    private boolean fullSwitchChecked;

    protected TCDanmuSetting mTCDanmuSetting;
    protected ThemeDanmuEditView mEditView;

    /**
     * Episode list. When it is null or empty, the episode button is hidden and showVideoSetView
     * only hides the panel.
     */
    private List<TCVideoSetInfo> mTCVideoSetList;

    public TCVodControllerLargeBase(Context context) {
        super(context);
    }

    public TCVodControllerLargeBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCVodControllerLargeBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(Context context) {
        // The base initialisation runs first. Views such as mLayoutTop, mSeekBarProgress and
        // mIvPause are given listeners below but are not assigned in this class.
        super.initView(context);
        mIvNext = (ThemeIcon) findViewById(ViewIds.iv_next_set);
        mIvLockGroup = (ViewGroup) findViewById(ViewIds.iv_lock_layout);
        mIvLock = (ImageView) findViewById(ViewIds.iv_lock);
        mIvDanmuku = (ImageView) findViewById(ViewIds.iv_danmuku);
        mIvDanmuSetting = (ImageView) findViewById(ViewIds.iv_danmu_setting);
        mIvMore = (ImageView) findViewById(ViewIds.iv_more);
        mIvSnapshot = (ImageView) findViewById(ViewIds.iv_snapshot);
        mIvSpeed = (TextView) findViewById(ViewIds.tv_speed);
        mTvQuality = (TextView) findViewById(ViewIds.tv_quality);
        mTvVideoSet = (TextView) findViewById(ViewIds.tv_video_set);
        mVodQualityView = (TCVodQualityView) findViewById(ViewIds.vodQualityView);
        mVodMoreView = (TCVodMoreView) findViewById(ViewIds.vodMoreView);
        mVodVideoSetView = (TCVodVideoSetView) findViewById(ViewIds.vod_set_view);
        // The episode panel gets its selection callback and starts hidden; only showVideoSetView
        // opens it, and only when the list is non-empty.
        mVodVideoSetView.setCallBack(setCallBack);
        mVodVideoSetView.setVisibility(GONE);
        mVodVideoSpeedView = (TCVodSpeedView) findViewById(ViewIds.vod_speed_view);
        mTCDanmuSetting = (TCDanmuSetting) findViewById(ViewIds.danmu_setting_view);
        mTCDanmuSetting.setIDanmuSetting(getIDanmuSettingListener());
        mEditView = (ThemeDanmuEditView) findViewById(ViewIds.comment_edit);

        // The icon and mDanmukuOn start from the stored switch, so the first toggle flips the
        // persisted state rather than a default.
        boolean danmuState = AppPreferences.isCloudDanmuSwitch();
        if (danmuState) {
            mIvDanmuku.setImageResource(DrawableRes2.ic_danmuku_on);
            mDanmukuOn = true;
        } else {
            mIvDanmuku.setImageResource(DrawableRes2.ic_danmuku_off);
            mDanmukuOn = false;
        }

        // All of these controls share this object as their click listener, and onClick tells them
        // apart by view id.
        mLayoutTop.setOnClickListener(this);
        mLayoutBottom.setOnClickListener(this);

        mSeekBarProgress.setOnPointClickListener(this);
        mSeekBarProgress.setOnSeekBarChangeListener(this);
        mVodQualityView.setCallback(this);
        mVodMoreView.setCallback(this);
        mVodVideoSpeedView.setCallback(this);
        mIvShare.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mUnionVip.setOnClickListener(this);
        mUnionVipPortrait.setOnClickListener(this);
        mEditView.setOnClickListener(this);

        mTvBackToLive.setOnClickListener(this);
        mLayoutReplay.setOnClickListener(this);

        mIvLockGroup.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvPause.setOnClickListener(this);
        mIvDanmuku.setOnClickListener(this);
        mIvDanmuSetting.setOnClickListener(this);
        mIvSnapshot.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        mTvQuality.setOnClickListener(this);
        mIvSpeed.setOnClickListener(this);
        mTvVideoSet.setOnClickListener(this);

        mTvVttText = (TextView) findViewById(ViewIds.large_tv_vtt_text);
        // Seeks to the time of the last tapped marker, or to 0 when no descriptions are set, then
        // resumes playback, hides this text and clears the replay overlay.
        mTvVttText.setOnClickListener(v -> {
            float time = 0;
            if (null != mTXPlayKeyFrameDescInfos) {
                TCPlayKeyFrameDescInfo playKeyFrameDescInfo = mTXPlayKeyFrameDescInfos.get(mSelectedPos);
                time = playKeyFrameDescInfo.time;
            }
            mVodController.seekTo(time);
            mVodController.resume();
            mTvVttText.setVisibility(GONE);
            updateReplay(false);
        });
        // If a default quality was set before initView, its label is shown at once.
        if (mDefaultVideoQuality != null) {
            mTvQuality.setText(mDefaultVideoQuality.levelTitle);
        }

        // Puts the page state and the gesture overlay into full-screen mode; the back branch of
        // onClick sets the play mode to 1 before leaving.
        mVideoPageState.setPlayMode(2);
        mGestureVolumeBrightnessProgressLayout.setViewFullScreen(true);
    }


    public void updateVttAndImages(TCPlayImageSpriteInfo playImageSpriteInfo) {
    }

    public void updateKeyFrameDescInfo(List<TCPlayKeyFrameDescInfo> mTXPlayKeyFrameDescInfos) {
        this.mTXPlayKeyFrameDescInfos = mTXPlayKeyFrameDescInfos;
    }

    private void changeLockState() {
        // Locking hides the tool bars and unlocking shows them. The lock button stays visible in
        // both states so the user can unlock, and onHideMsgDelay runs after the visibility
        // changes.
        mLockScreen = !mLockScreen;
        mIvLockGroup.setVisibility(View.VISIBLE);
        if (mLockScreen) {
            mIvLock.setImageResource(DrawableRes2.ic_player_lock);
            toolControllerHide();
        } else {
            mIvLock.setImageResource(DrawableRes2.ic_player_unlock);
            toolControllerShow();
        }
        onHideMsgDelay();
    }

    private void backToLive() {
        mVodController.resumeLive();
    }


    /**
     * True only when an episode list with at least one entry has been given through
     * setVideoSetList.
     */
    protected boolean hasVideoSet() {
        return mTCVideoSetList != null && !mTCVideoSetList.isEmpty();
    }

    private TCVodVideoSetView.SetCallBack setCallBack = new TCVodVideoSetView.SetCallBack() {

        // Forwards the chosen episode's sequence number and id to the controller; a null selection
        // is ignored.
        @Override
        public void onSelectVideo(TCVideoSetInfo info) {
            if (info != null) {
                mVodController.onPlayVideo(info.getVideoSeqNo(), info.getVideoId());
            }
        }
    };

    /**
     * Hides the bars and cancels the pending hide so the bars do not reappear over the panel, then
     * opens the panel with the given state and cartoon type and notifies the controller.
     */
    private void showMoreView(TCVodMoreView.State state) {
        toolControllerHide();
        onRemoveHideMsg();
        mVodMoreView.onShow(state, getCartoonType());
        mVodController.showMoreView();
    }


    private void showQualityView() {
        // With no quality list there is nothing to choose from, so the panel never opens and the
        // bars stay as they are.
        if (mVideoQualityList == null || mVideoQualityList.size() == 0) {
            return;
        }
        onRemoveHideMsg();
        toolControllerHide();
        mVodQualityView.setVisibility(View.VISIBLE);
        // On the first opening only, marks the entry whose levelTitle equals the default's. For
        // example, with [SD, HD, FHD] and default HD, index 1 is selected. mFirstShowQuality keeps
        // later openings from overriding what the user picked.
        if (!mFirstShowQuality && mDefaultVideoQuality != null) {
            for (int i = 0; i < mVideoQualityList.size(); i++) {
                TCVideoQuality videoQuality = mVideoQualityList.get(i);
                if (videoQuality != null && videoQuality.levelTitle != null) {
                    if (videoQuality.levelTitle.equals(mDefaultVideoQuality.levelTitle)) {
                        mVodQualityView.setDefaultSelectedQuality(i);
                        break;
                    }
                }
            }
            mFirstShowQuality = true;
        }
        // The list is handed to the panel on every opening, so list changes made since the last
        // opening are shown.
        mVodQualityView.setVideoQualityList(mVideoQualityList);
        mVodController.showQualityView();
    }

    private void showSpeedView() {
        toolControllerHide();
        onRemoveHideMsg();
        mVodVideoSpeedView.setVisibility(View.VISIBLE);
        mVodController.showSpeedView();
    }

    private void showVideoSetView() {
        // With no episodes, the panel is hidden and the tool bars and hide timer are left
        // untouched.
        if (mTCVideoSetList == null || mTCVideoSetList.isEmpty()) {
            mVodVideoSetView.hide();
            return;
        }
        toolControllerHide();
        onRemoveHideMsg();
        mVodVideoSetView.show();
        mVodController.showVideoSetView();

    }

    private void doCollect(boolean isCollected) {
        mVodController.doCollect(isCollected);
    }

    private void doUnionVip() {
        mVodController.doUnionVip();
    }


    @Override
    public void onClick(View v) {
        // Ids are compared one after another; a view whose id matches no branch does nothing. The
        // back button and the title share the back action.
        int i = v.getId();
        if (i == ViewIds.iv_back || i == ViewIds.tv_title) {
            mVideoPageState.setPlayMode(1);
            mVodController.onBackPress(2);
        } else if (i == ViewIds.iv_pause || i == ViewIds.iv_pause_portrait) {
            changePlayState();
        } else if (i == ViewIds.iv_danmuku) {
            toggleDanmu();
        } else if (i == ViewIds.iv_danmu_setting) {
            toolControllerHide();
            onRemoveHideMsg();
            mTCDanmuSetting.setVisibility(View.VISIBLE);
            mVodController.onDanmukuSetting();
        } else if (i == ViewIds.iv_snapshot) {
            mVodController.onSnapshot();
        } else if (i == ViewIds.iv_more) {
            // A new State is built on every tap, so the panel always receives the current
            // fullSwitchChecked value.
            TCVodMoreView.State state = new TCVodMoreView.State();
            state.fullSwitchChecked = fullSwitchChecked;
            showMoreView(state);
        } else if (i == ViewIds.tv_quality) {
            showQualityView();
        } else if (i == ViewIds.iv_lock_layout) {
            changeLockState();
        } else if (i == ViewIds.layout_replay) {
            replay();
        } else if (i == ViewIds.tv_backToLive) {
            backToLive();
        } else if (i == ViewIds.iv_share) {
            vodShare();
        } else if (i == ViewIds.tv_video_set) {
            showVideoSetView();
        } else if (i == ViewIds.tv_speed) {
            showSpeedView();
        } else if (i == ViewIds.comment_edit) {
            onClickEditView();
        } else if (i == ViewIds.iv_next_set || i == ViewIds.iv_next_set_portrait) {
            onPlayNext();
        } else if (i == ViewIds.collect) {
            // Passes the collect view's current selected state, meaning whether the item is
            // collected at the moment of the tap.
            doCollect(v.isSelected());
        } else if (i == ViewIds.union_vip || i == ViewIds.union_vip_portrait){
            doUnionVip();
        }
    }

    private void onClickEditView() {
        // The bars are hidden before the edit check, so they stay hidden even when sending danmu
        // is not enabled and the method returns early.
        toolControllerHide();
        onRemoveHideMsg();
        if (!UgcUtil.INSTANCE.checkEditEnabled(UgcUtil.UgcType.UGC_DANMU)) {
            return;
        }
        mVodController.onDanmuSend(getContext());
    }

    private int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 调用方法，使Vtt文本水平居中显示在seekbar的位置,防止出屏
     */
    private void adjustVttTextViewPos(final int viewX) {
        // Posted so the width is read after the new text has been laid out. The text is centred on
        // viewX and clamped to the screen. Example: viewX 50 and width 200 give -50, which clamps
        // to 0. With a screen 1080 wide, viewX 1000 gives 900, and 900 + 200 > 1080 moves the
        // margin to 880.
        mTvVttText.post(new Runnable() {
            @Override
            public void run() {
                int vttTextViewWidth = mTvVttText.getWidth();
                int adjustedLeftMargin = viewX - (vttTextViewWidth / 2);

                RelativeLayout.LayoutParams vttTextParam = (RelativeLayout.LayoutParams) mTvVttText.getLayoutParams();
                vttTextParam.leftMargin = adjustedLeftMargin;

                if (adjustedLeftMargin < 0) {
                    vttTextParam.leftMargin = 0;
                }
                if ((adjustedLeftMargin + vttTextViewWidth) > getScreenWidth()) {
                    vttTextParam.leftMargin = getScreenWidth() - vttTextViewWidth;
                }

                mTvVttText.setLayoutParams(vttTextParam);
            }
        });
    }

    @Override
    public void onVideoFullChange(boolean isFull) {
        mVodController.onVideoFullChange(isFull);
    }

    @Override
    public void onSkipTitleChange(boolean vradioSel) {
        mVodController.onSkipTitleChange(vradioSel);
    }

    @Override
    public void onHWAcceleration(boolean vradioSel) {
        mVodController.onHWAcceleration(vradioSel);
    }

    @Override
    public void onMirrorChange(boolean vradioSel) {
        mVodController.onMirrorChange(vradioSel);
    }

    @Override
    public void onSpeedChange(float speed) {
        mVodController.onSpeedChange(speed);
        // Tells the user about the new speed after the controller has been asked to switch.
        showToast("正在为您切换" + speed + "倍速播放");
    }

    @Override
    public void updateTitle(String title) {
        super.updateTitle(title);
        // Shows mTitle, the value the base class holds after its update, rather than the raw
        // argument.
        mTvTitle.setText(mTitle);
    }

    public void updateVideoQuality(final TCVideoQuality quality) {
        // Calls from other threads are re-posted through mTvQuality and run again on the main
        // thread, because the label and the panel selection may only change there.
        if (Looper.myLooper() != Looper.getMainLooper()) { // UI更新UI线程
            mTvQuality.post(() -> updateVideoQuality(quality));
            return;
        }
        // A null quality still clears the stored default, but it leaves the label as it was and
        // returns before any selection change.
        mDefaultVideoQuality = quality;
        if (mTvQuality != null && quality != null) {
            mTvQuality.setText(mDefaultVideoQuality.levelTitle);
        }
        if (quality == null || mVideoQualityList == null || mVideoQualityList.size() == 0) {
            return;
        }
        // Same title match as showQualityView, but run on every update, so the panel's selection
        // follows the quality actually in use.
        for (int i = 0; i < mVideoQualityList.size(); i++) {
            TCVideoQuality videoQuality = mVideoQualityList.get(i);
            if (videoQuality != null && videoQuality.levelTitle != null) {
                if (videoQuality.levelTitle.equals(mDefaultVideoQuality.levelTitle)) {
                    mVodQualityView.setDefaultSelectedQuality(i);
                    break;
                }
            }
        }
    }

    /**
     * Unlike updateVideoQuality, this stores the default and sets the label only; it neither
     * switches to the main thread nor touches the panel selection.
     */
    public void setDefaultQuality(TCVideoQuality defaultQuality) {
        this.mDefaultVideoQuality = defaultQuality;
        if (defaultQuality != null) {
            mTvQuality.setText(defaultQuality.levelTitle);
        }
    }


    public void setFullSwitchChecked(boolean checked) {
        this.fullSwitchChecked = checked;
    }

    @Override
    public void updatePlayType(int playType) {
        super.updatePlayType(playType);
        // Play type 1 shows the duration. Type 2 hides it and fills the seek bar to 100 of 100.
        // Type 3 hides it and shows the back-to-live button, but only while the bottom bar is
        // visible. onToolControllerShow and onToolControllerHide repeat that rule for type 3.
        switch (playType) {
            case 1:
                mTvBackToLive.setVisibility(View.GONE);
                mVodMoreView.updatePlayType(1);
                mTvDuration.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTvBackToLive.setVisibility(View.GONE);
                mTvDuration.setVisibility(View.GONE);
                mVodMoreView.updatePlayType(2);
                mSeekBarProgress.setProgress(100, 100, true);
                break;
            case 3:
                if (mLayoutBottom.getVisibility() == VISIBLE) {
                    mTvBackToLive.setVisibility(VISIBLE);
                }
                mTvDuration.setVisibility(View.GONE);
                mVodMoreView.updatePlayType(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        // Only drags made by the user, and only in play type 1, reach setThumbnail; programmatic
        // progress updates skip it.
        if (fromUser) {
            if (mPlayType == 1) {
                setThumbnail(progress);
            }
        }
    }


    @Override
    protected void onGestureVideoProgress(int start) {
        super.onGestureVideoProgress(start);
        setThumbnail(start);
    }

    private void setThumbnail(int progress) {
        mSeekBarProgress.getMax();
        mVodController.getDuration();
    }

    @Override
    void onToolControllerShow() {
        // While locked, only the lock button appears, so a tap cannot open the playback controls.
        if (!mLockScreen) {
            mLayoutTop.setVisibility(View.VISIBLE);
            setBottomLayoutVisibility(View.VISIBLE);
        }
        mIvLockGroup.setVisibility(View.VISIBLE);
        onRemoveHideMsg();
        // Type 3's back-to-live button follows the bottom bar, so it appears only once that bar is
        // visible.
        if (mPlayType == 3 && mLayoutBottom.getVisibility() == VISIBLE) {
            mTvBackToLive.setVisibility(VISIBLE);
        }
    }

    @Override
    void onToolControllerHide() {
        // Hiding the bars also removes the marker text and the lock button, and
        // onHideControllerView closes any open side panel.
        mLayoutTop.setVisibility(View.GONE);
        setBottomLayoutVisibility(View.GONE);
        mTvVttText.setVisibility(View.GONE);
        mIvLockGroup.setVisibility(View.GONE);
        if (mPlayType == 3) {
            mTvBackToLive.setVisibility(View.GONE);
        }
        onHideControllerView();
    }

    @Override
    public void toolControllerHide() {
        super.toolControllerHide();
    }

    @Override
    public void toolControllerShow() {
        super.toolControllerShow();
        // Markers are rebuilt from the current descriptions on every show; with no descriptions,
        // the empty list clears the old markers.
        List<TCPointSeekBar.PointParams> pointParamsList = new ArrayList<>();
        if (mTXPlayKeyFrameDescInfos != null) {
            for (TCPlayKeyFrameDescInfo playKeyFrameDescInfo : mTXPlayKeyFrameDescInfos) {
                // 按时长比例计算关键帧在进度条上的位置
                int progress = (int) (playKeyFrameDescInfo.time / mVodController.getDuration() * mSeekBarProgress.getMax());
                pointParamsList.add(new TCPointSeekBar.PointParams(progress, -1));
            }
        }
        mSeekBarProgress.setPointList(pointParamsList);
    }


    /**
     * 展示视频加载、错误、开始等遮罩等状态
     */
    @Override
    public void showVideoStateView() {
        super.showVideoStateView();
        // A loading, error or start overlay closes any open side panel so it is not shown
        // underneath.
        onHideControllerView();
    }

    @Override
    protected void onToggleControllerView() {
        super.onToggleControllerView();
        // While locked, toggling still brings back the lock button alone, followed by
        // onHideMsgDelay.
        if (mLockScreen) {
            mIvLockGroup.setVisibility(View.VISIBLE);
            onHideMsgDelay();
        }
        onHideControllerView();
    }

    public void onHideControllerView() {
        // Each panel is closed only if it is visible. The episode panel uses its own hide() rather
        // than a plain visibility change.
        if (mVodMoreView.getVisibility() == VISIBLE) {
            mVodMoreView.setVisibility(GONE);
        }
        if (mVodQualityView.getVisibility() == VISIBLE) {
            mVodQualityView.setVisibility(GONE);
        }
        if (mVodVideoSetView.getVisibility() == VISIBLE) {
            mVodVideoSetView.hide();
        }
        if (mVodVideoSpeedView.getVisibility() == VISIBLE) {
            mVodVideoSpeedView.setVisibility(GONE);
        }
        if (mTCDanmuSetting.getVisibility() == VISIBLE) {
            mTCDanmuSetting.setVisibility(GONE);
        }
    }


    @Override
    public void onSeekBarPointClick(final View view, final int pos) {
        // onHideMsgDelay runs on every marker tap; the text is shown only when descriptions exist.
        onHideMsgDelay();
        if (null != mTXPlayKeyFrameDescInfos) {
            mSelectedPos = pos;
            // Posted so the marker's position in the window is read after layout. Its x coordinate
            // becomes the centre for the text.
            view.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    int viewX = location[0];
                    TCPlayKeyFrameDescInfo playKeyFrameDescInfo = mTXPlayKeyFrameDescInfos.get(pos);
                    String describe = playKeyFrameDescInfo.content;
                    // The text is the key-frame time, formatted by TCTimeUtils, followed by a
                    // space and the description.
                    mTvVttText.setText(TCTimeUtils.formattedTime((long)playKeyFrameDescInfo.time) + " "+ describe);
                    mTvVttText.setVisibility(VISIBLE);
                    adjustVttTextViewPos(viewX);
                }
            });
        }
    }

    public abstract void haveNextVideo(boolean haveNext);

    private void toggleDanmu() {
        // The icon, the edit box and the controller are updated in that order.
        mDanmukuOn = !mDanmukuOn;
        if (mDanmukuOn) {
            mIvDanmuku.setImageResource(DrawableRes2.ic_danmuku_on);
        } else {
            mIvDanmuku.setImageResource(DrawableRes2.ic_danmuku_off);
        }
        onDanmuState(mDanmukuOn);
        mVodController.onDanmuku(mDanmukuOn);
        // checkDisplayEnabled runs only when turning danmu on, and its result is not used here.
        if (mDanmukuOn) {
            UgcUtil.INSTANCE.checkDisplayEnabled(UgcUtil.UgcType.UGC_DANMU);
        }
    }

    private void onDanmuState(boolean danmuState) {
        // When danmu is on, the edit box is drawn white and routes taps to onClick. When it is
        // off, the box is greyed out, made unclickable and its listener is removed, so no danmu
        // can be started.
        if (danmuState) {
            mEditView.setStrokeColor(ContextCompat.getColor(getContext(), ColorRes2.white));
            mEditView.setHintTextColor(ContextCompat.getColor(getContext(), ColorRes2.white));
            mEditView.setClickable(true);
            mEditView.setOnClickListener(this);
        } else {
            mEditView.setStrokeColor(getResources().getColor(ColorRes2.text_color_c));
            mEditView.setHintTextColor(getResources().getColor(ColorRes2.text_color_c));
            mEditView.setClickable(false);
            mEditView.setOnClickListener(null);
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

    private void releaseTXImageSprite() {
    }

    @Override
    public void release() {
        super.release();
        releaseTXImageSprite();
    }

    @Override
    public void resetView() {
        super.resetView();
        // Reloads the stored switch after a reset. Unlike initView, this also brings the edit box
        // into line through onDanmuState.
        boolean danmuState = AppPreferences.isCloudDanmuSwitch();
        if (danmuState) {
            mIvDanmuku.setImageResource(DrawableRes2.ic_danmuku_on);
            mDanmukuOn = true;
        } else {
            mIvDanmuku.setImageResource(DrawableRes2.ic_danmuku_off);
            mDanmukuOn = false;
        }
        onDanmuState(mDanmukuOn);
    }


    public void setVideoSetList(List<TCVideoSetInfo> list) {
        this.mTCVideoSetList = list;
        // Null checks on the views allow a call before initView. Data reaches the panel only for a
        // non-empty list; an empty list hides the button but leaves the panel's earlier data in
        // place.
        if (mTCVideoSetList == null || mTCVideoSetList.isEmpty()) {
            if (mTvVideoSet != null) {
                mTvVideoSet.setVisibility(GONE);
            }
        } else {
            if (mTvVideoSet != null) {
                mTvVideoSet.setVisibility(VISIBLE);
            }
            if (mVodVideoSetView != null) {
                mVodVideoSetView.setVideoSetData(mTCVideoSetList, "VPlayDetailPage", 1);
            }
        }
    }

    @NonNull
    private IDanmuSetting getIDanmuSettingListener() {
        // Each danmu-setting change is forwarded unchanged to the matching controller method.
        return new IDanmuSetting() {
            @Override
            public void onAlphaChanged(float alpha) {
                mVodController.onDanmuAlphaChanged(alpha);
            }

            @Override
            public void onLineCountChanged(int lineCount) {
                mVodController.onDanmuLineCountChanged(lineCount);
            }

            @Override
            public void onSpeedChanged(int speed) {
                mVodController.onDanmuSpeedChanged(speed);
            }

            @Override
            public void onTxtSizeChanged(int txtSize) {
                mVodController.onDanmuTxtSizeChanged(txtSize);
            }

        };
    }
}
