/*
 * Overlay for the video player that switches among four panels: a mobile-data prompt, a network
 * error, a playback failure and a paid-card intercept with login and purchase links. Each show
 * method hides the other panels before revealing its own. The host injects a VodController for
 * playback actions and a Handler that receives integer codes for showing or hiding this overlay
 * and the player's controls. It also supplies a play mode and a UIConfig. netWorkChange pauses and
 * shows the data prompt when the network moves to mobile data, and retries on a return to Wi-Fi
 * when isAutoPause is set. Button clicks run the matching playback action, then ask the handler to
 * hide the controls and player state.
 */
package com.tencent.liteav.play.superplayer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.DrawableRes2;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.tencent.liteav.play.superplayer.bean.TCVideoQuality;
import com.tencent.liteav.play.superplayer.controller.TCVodControllerBase;
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView;
import com.tencent.liteav.play.utils.SuperPlayerUtil;

import toast.ToastHelper;

import app.dialog2.JumpHelper;

/**
 * 视频播放各种状态切换(流量播放,网络异常）
 */
public class VideoPageStateView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "VideoPageStateView";
    /**
     * Last code passed to showNetError, reused when a retry finds no connection so the same code
     * is shown again.
     */
    private int mErrorCode;
    private View mBack;
    protected TCVodControllerBase.VodController mVodController;    // 播放回调

    private SuperPlayerView.UIConfig mConfig = SuperPlayerView.UIConfig.defaultConfig();    // UIConfig配置
    private int playMode;                                // 当前播放模式

    /**
     * Once the user accepts mobile data, netWorkChange only shows a toast instead of pausing and
     * prompting.
     */
    private boolean mHavePlayWithUnWifi = false;
    /**
     * True while playback is held by the data prompt or the network error; netWorkChange retries
     * on Wi-Fi only when it is set.
     */
    private boolean isAutoPause = false;

    /**
     * True from showUnWifiView until setHavePlayWithUnWifi runs.
     */
    private boolean mShowPlayWithUnWifi = false;
    private long videoSize;
    private String mVideoSizeStr;
    /**
     * Network type seen on the previous netWorkChange call, first read from NetworkStateManager in
     * initView.
     */
    private int mNetType;
    private TextView title;
    private ThemeButton2 mWifiToOtherBtn;
    private ThemeButton2 mNetErrorBtn;
    private ThemeButton2 mCommonErrorBtn;
    private ViewGroup mWifiToOtherLayout;
    private ViewGroup mNetErrorLayout;
    private TextView mNetErrorTitle;
    private TextView mNetErrorCode;
    private ViewGroup mCommonErrorLayout;
    private TextView mCommonErrorTitle;
    private TextView mCommonErrorCode;

    private RelativeLayout rpCarInterceptLayout;

    private View buyRp;
    private View rpTip;
    private View container;
    private View rpLoginContainer;
    private TextView rpLogin;
    /**
     * Receives the integer codes sent by the show/hide helpers; null until setHandler is called.
     */
    private Handler mHandler;

    private boolean getHavePlayWithUnWifi() {
        return mHavePlayWithUnWifi;
    }

    public boolean getShowPlayWithUnWifi() {
        return mShowPlayWithUnWifi;
    }

    public boolean isShowingUnWifi() {
        // All three conditions must hold: for example, the prompt panel left VISIBLE while the
        // overlay itself is GONE still returns false.
        return mWifiToOtherLayout.getVisibility() == View.VISIBLE && getVisibility() == View.VISIBLE && getParent() != null;
    }

    public VideoPageStateView(Context context) {
        super(context);
        initView(context);
    }

    public VideoPageStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Binds every panel and button, then starts GONE; the show methods never set this view's own
     * visibility and instead send a code to the handler.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutRes2.video_page_state_layout, this);
        container = findViewById(ViewIds.container);
        title = (TextView) findViewById(ViewIds.page_state_tv_title);
        mWifiToOtherBtn = findViewById(ViewIds.wifi_to_other_btn);
        mNetErrorBtn = findViewById(ViewIds.network_error_btn);
        mBack = findViewById(ViewIds.page_state_layout_top);
        mWifiToOtherLayout = findViewById(ViewIds.wifi_to_other);
        mNetErrorLayout = findViewById(ViewIds.network_error);
        mNetErrorTitle = findViewById(ViewIds.network_error_title);
        mNetErrorCode = findViewById(ViewIds.network_error_code);

        mCommonErrorLayout = findViewById(ViewIds.common_error);
        mCommonErrorBtn = findViewById(ViewIds.common_error_btn);
        mCommonErrorTitle = findViewById(ViewIds.common_error_title);
        mCommonErrorCode = findViewById(ViewIds.common_error_code);

        rpCarInterceptLayout = findViewById(ViewIds.rp_card_intercept);
        buyRp = findViewById(ViewIds.buy_rp);
        rpTip = findViewById(ViewIds.rp_tip);
        rpLoginContainer = findViewById(ViewIds.rp_login_container);
        rpLogin = findViewById(ViewIds.rp_login);


        mBack.setOnClickListener(this);
        mWifiToOtherBtn.setOnClickListener(this);
        mNetErrorBtn.setOnClickListener(this);
        mCommonErrorBtn.setOnClickListener(this);

        mNetType = NetworkStateManager.getInstance().getNetType();
        setVisibility(GONE);
    }

    public void netWorkChange(int type) {
        LogUtil.d(TAG, "netWorkChange type = " + type + " mNetType = " + mNetType + " isAutoPause = " + isAutoPause);
        // The test below uses mNetType, the type from the previous call, not the new type, so the
        // prompt appears only when leaving type 5, 0 or 6 for mobile data; with previous type 5
        // and nothing accepted yet, the prompt is shown and playback paused.
        if (NetworkStateManager.getInstance().isMobileNetwork()) {
            if (mNetType == 5 || mNetType == 0 || mNetType == 6) {
                LogUtil.d(TAG, "netWorkChangeshowWifiToOther ");
                if (getHavePlayWithUnWifi() || mConfig.playWithUnWifi) {
                    ToastHelper.showErrorToast("正在使用流量播放");
                } else {
                    showUnWifiView();
                    pausePlay();
                }
            }
        } else if (NetworkStateManager.getInstance().isWifi()) {
            // Only playback this view held back is retried; the flag is cleared so a later Wi-Fi
            // event does not retry again.
            if (isAutoPause) {
                playRetry();
                isAutoPause = false;
            }
        }
        // Stored last so the next call compares against this type.
        mNetType = type;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.wifi_to_other_btn) {
            playWithUnWifi();
            setHavePlayWithUnWifi();
        } else if (v.getId() == ViewIds.network_error_btn) {
            playRetry();
        } else if (v.getId() == ViewIds.common_error_btn) {
            playRetry();
        } else if (v.getId() == ViewIds.page_state_layout_top) {
            if (mVodController != null) {
                mVodController.onBackPress(playMode);
            }
        }
        // Runs after every click, including the back bar.
        hideControl();
        hidePlayerState();
    }

    private void pausePlay() {
        if (mVodController != null) {
            mVodController.pause(false);
        }
    }

    /**
     * With no controller nothing happens, not even hiding the overlay.
     */
    private void playWithUnWifi() {
        if (mVodController != null) {
            hideView();
            mVodController.playWithUnWifi();
        }
    }

    /**
     * Hides first; without a connection it shows the network error again with the stored code,
     * which also sets isAutoPause again so a return to Wi-Fi retries.
     */
    private void playRetry() {
        LogUtil.d(TAG, "playRetry");
        hideView();
        if (NetworkStateManager.getInstance().isConnected()) {
            if (mVodController != null) {
                mVodController.playRetry();
            }
        } else {
            showNetError(mErrorCode);
        }
    }

    private void vodResume() {
        LogUtil.d(TAG, "vodResume");
        if (mVodController != null) {
            hideView();
            mVodController.resume();
        }
    }

    /**
     * These helpers forward fixed codes 1001 to 1006 to the injected handler, which gives them
     * meaning; each is skipped while no handler is set.
     */
    private void showControl() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1002);
        }
    }

    private void hideControl() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1001);
        }
    }


    private void showView() {
        LogUtil.d(TAG, "showView");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1005);
        }
    }

    private void hideView() {
        LogUtil.d(TAG, "hideView");
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1004);
        }
    }

    private void hidePlayerState() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1003);
        }
    }


    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    /**
     * Only hides the back bar and never shows it again; showCommonError and showRpInterceptView
     * re-check showBack each time.
     */
    public void setUIConfig(SuperPlayerView.UIConfig config) {
        mConfig = config;
        if (mConfig != null && mConfig.showBack == false) {
            mBack.setVisibility(GONE);
        }
    }

    public void setVodController(TCVodControllerBase.VodController vodController) {
        mVodController = vodController;
    }

    public void setAutoPause(boolean isAutoPause) {
        this.isAutoPause = isAutoPause;
    }

    /**
     * The size is scaled by 1 minus percentage: size 20,000,000 with percentage 0.25 gives
     * 15,000,000 bytes, formatted by calcVideoByteCount. A result of zero or less keeps the
     * previous string.
     */
    public void setVideo270PQuality(TCVideoQuality videoQuality, float percentage) {
        if (videoQuality != null) {
            videoSize = (long) (videoQuality.size * (1.0 - percentage));
            if (videoSize > 0) {
                mVideoSizeStr = SuperPlayerUtil.calcVideoByteCount(videoSize);
            }
            LogUtil.d(TAG, "setVideo270PQuality videoQuality.size = " + videoQuality.size + " percentage = " + percentage + " mVideoSizeStr = " + mVideoSizeStr);
        }
    }

    /**
     * The button shows the formatted size with a data label when a size is known, otherwise a
     * plain continue label; setting isAutoPause lets a later Wi-Fi change resume playback.
     */
    public void showUnWifiView() {
        LogUtil.d(TAG, "showWifiToOther videoSize = " + videoSize);
        title.setVisibility(GONE);
        container.setVisibility(GONE);
        mNetErrorLayout.setVisibility(GONE);
        mCommonErrorLayout.setVisibility(GONE);
        rpCarInterceptLayout.setVisibility(GONE);
        mWifiToOtherLayout.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(mVideoSizeStr)) {
            mWifiToOtherBtn.setText(mVideoSizeStr + "流量");
        } else {
            mWifiToOtherBtn.setText("继续播放");
        }
        mWifiToOtherBtn.setIconDrawable(getContext().getResources().getDrawable(DrawableRes2.ic_vod_play_normal));
        mWifiToOtherBtn.refresh();
        showView();
        hideControl();
        hidePlayerState();

        mShowPlayWithUnWifi = true;
        isAutoPause = true;
    }

    /**
     * Clears isAutoPause so a later Wi-Fi change does not also retry, and sends code 1006 to the
     * handler.
     */
    public void setHavePlayWithUnWifi() {
        mHavePlayWithUnWifi = true;
        isAutoPause = false;
        mShowPlayWithUnWifi = false;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(1006);
        }
    }

    /**
     * Non-negative codes hide the code text, negative codes are written into it; the code is kept
     * for playRetry and isAutoPause is set so a Wi-Fi change retries.
     */
    private void showNetError(int errorCode) {
        title.setVisibility(GONE);
        container.setVisibility(GONE);
        rpCarInterceptLayout.setVisibility(GONE);
        mWifiToOtherLayout.setVisibility(GONE);
        mCommonErrorLayout.setVisibility(GONE);
        mNetErrorLayout.setVisibility(VISIBLE);
        mNetErrorTitle.setText("通往二次元网络故障了，请检查您的网络哦");
        if (errorCode >= 0) {
            mNetErrorCode.setVisibility(GONE);
        } else {
            mNetErrorCode.setText(errorCode + "");
        }
        mErrorCode = errorCode;
        isAutoPause = true;
        LogUtil.d(TAG, "showNetError code = " + errorCode + " hashcode = " + getClass().hashCode() + " visible = " + getVisibility() + " mNetErrorLayout visible = " + mNetErrorLayout.getVisibility());
        showView();
        hideControl();
        hidePlayerState();
    }

    /**
     * A zero code hides the code text and any other code is shown; unlike showNetError it does not
     * set isAutoPause, so a network change does not retry.
     */
    public void showCommonError(int errorCode) {
        LogUtil.d(TAG, "showCommonError code = " + errorCode);
        if (mConfig != null && mConfig.showBack == false) {
            mBack.setVisibility(GONE);
        } else {
            mBack.setVisibility(VISIBLE);
        }

        title.setVisibility(GONE);
        container.setVisibility(GONE);
        rpCarInterceptLayout.setVisibility(GONE);
        mWifiToOtherLayout.setVisibility(GONE);
        mNetErrorLayout.setVisibility(GONE);
        mCommonErrorLayout.setVisibility(VISIBLE);
        mCommonErrorTitle.setText("视频播放失败");
        if (errorCode != 0) {
            mCommonErrorCode.setText(errorCode + "");
            mCommonErrorCode.setVisibility(VISIBLE);
        } else {
            mCommonErrorCode.setVisibility(GONE);
        }
        showView();
    }

    /**
     * haveTitle picks the larger sizes, tip 139x20 dp and buy button 225x45 dp, or the compact
     * 125.5x18 dp and 110x30 dp. The login link appears only for logged-out users, and both click
     * listeners are replaced on each call.
     */
    public void showRpInterceptView(String intercept, boolean haveTitle) {
        if (mConfig != null && mConfig.showBack == false) {
            mBack.setVisibility(GONE);
        } else {
            mBack.setVisibility(VISIBLE);
        }
        ViewGroup.LayoutParams llp = rpTip.getLayoutParams();
        ViewGroup.LayoutParams blp = buyRp.getLayoutParams();
        if (haveTitle) {
            title.setVisibility(VISIBLE);
            llp.width = ScreenUtils.dpToPx(139f);
            llp.height = ScreenUtils.dpToPx(20f);
            blp.width = ScreenUtils.dpToPx(225f);
            blp.height = ScreenUtils.dpToPx(45f);
        } else {
            title.setVisibility(GONE);
            llp.width = ScreenUtils.dpToPx(125.5f);
            llp.height = ScreenUtils.dpToPx(18f);
            blp.width = ScreenUtils.dpToPx(110f);
            blp.height = ScreenUtils.dpToPx(30f);
        }

        rpTip.setLayoutParams(llp);
        buyRp.setLayoutParams(blp);
        title.setText(intercept);

        container.setVisibility(VISIBLE);
        mWifiToOtherLayout.setVisibility(GONE);
        mNetErrorLayout.setVisibility(GONE);
        mCommonErrorLayout.setVisibility(GONE);
        rpCarInterceptLayout.setVisibility(VISIBLE);
        if (LoginManager.instance.isLoggedIn()) {
            rpLoginContainer.setVisibility(GONE);
        } else {
            rpLoginContainer.setVisibility(VISIBLE);
            rpLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            rpLogin.getPaint().setAntiAlias(true);
            rpLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's Context must be an Activity or this cast throws
                    // ClassCastException; 10004 is the request code returned with the login
                    // result.
                    JumpHelper.loginForResult((Activity) getContext(), 10004);
                }
            });
        }
        buyRp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openWebPage(getContext(), "https://m.comic.example/event/readingMonth201812/RPCard.shtml?source=animation_watch_intercept&ac_hideShare=2", "示例漫画");
            }
        });
        showView();
    }


}
