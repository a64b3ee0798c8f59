/*
 * Login screen that signs the user in with QQ or WeChat, for either the comic account or the
 * video-player account. The static launch helpers put options into the Intent, and onNewCreate
 * reads them back, registers on EventBus, binds the views and wires the clicks. A login tap passes
 * a network check, then doQQLogin or doWXLogin, which apply a one-second debounce and require the
 * agreement toggle before showing the loading overlay and calling InnerLoginManager.doLogin.
 * Results come back through onActivityResult for QQ, the QrCallback methods for the WeChat QR
 * code, and the LoginEvent and PlayerLoginEvent subscribers, which hide the overlay and may set a
 * result and finish. onDestroy unregisters from EventBus and reports a cancel when no login is
 * active.
 */
package com.qq.ac.android.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import login.LoginPrefs;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.library.manager.NetworkStateManager;
import com.qq.ac.android.library.manager.login.From;
import com.qq.ac.android.library.manager.login.InnerLoginManager;
import com.qq.ac.android.library.manager.login.QQLoginManager;
import com.qq.ac.android.library.manager.login.WXLoginManager;
import com.qq.ac.android.library.manager.login.event.LoginSate;
import com.qq.ac.android.utils.InputMethodUtils;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.export.ILoginService;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;
import com.tencent.tauth.Tencent;

import app.event3.LoginEvent;

import app.resources5.DrawableRes2;
import app.resources5.LayoutRes2;
import app.resources5.ResourceIds;
import app.resources5.StringResources;

import app.log.LogsManager;

import loginevent.PlayerLoginEvent;

import toast.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * As a WXLoginManager.QrCallback it receives the WeChat QR bitmap and the auth result, possibly
 * off the main thread, which is why both callbacks go through runOnUiThread.
 */
public class LoginActivity extends BaseActionBarActivity implements WXLoginManager.QrCallback {

    /**
     * Read from the Intent in onNewCreate and passed to onWxLoginResult on every onResume; it is
     * null when the launcher supplied none or an empty one.
     */
    private String operationId;
    /**
     * Ordinal of ILoginService.From, defaulting to Comic; it picks the screen branding, the From
     * passed to doLogin, and whether an existing session is logged out before a new login.
     */
    private int fromOrdinal;
    private TextView titleText;
    private TextView descriptionText;
    /**
     * Set after doLogin is called and cleared by LoginEvent state -3; onResume hides the overlay
     * only while it is true.
     */
    private boolean loginStarted = false;

    private static final String TAG = "LoginActivity";
    private static final String OPERATION_ID = "OPERATION_ID";
    private static final String STR_MSG_FROM = "STR_MSG_FROM";
    private static final String BOOLEAN_CONTAIN_WEIXIN_LOGIN = "BOOLEAN_CONTAIN_WEIXIN_LOGIN";
    private static final String BOOLEAN_CONTAIN_QQ_LOGIN = "BOOLEAN_CONTAIN_QQ_LOGIN";
    private static final String LOGIN_RESULT = "LOGIN_RESULT";

    private ImageView qqLoginButton;
    private ImageView wxLoginButton;
    private ImageView backButton;
    private View loadingLayout;
    private View wxQrFrame;
    private ImageView wxQrImage;
    private ImageView agreeCheck;
    private TextView agreeText;

    private LottieAnimationView loadingLottie;
    /**
     * Time in milliseconds of the last accepted login tap, read and updated only by
     * checkTimeLimit.
     */
    private long lastClickTime = 0;

    private RoundImageView circleImage;
    //最近登录标识
    private View wxLastTag;
    private View qqLastTag;
    private ImageView qqImage;
    private ImageView wxImage;
    private TextView qqText1;
    private TextView qqText2;
    private TextView wxText;

    /**
     * Starts false, so the user must tap the agreement box or text before either login button does
     * anything beyond showing an error toast.
     */
    private boolean agreed;
    private TextView userProtocolText;
    private TextView privacyPolicyText;

    /**
     * Passed as both channel arguments of onThirdPartyLogin for the WeChat button, as qqChannel is
     * for the QQ button.
     */
    private String wxChannel = "weixin";
    private String qqChannel = "qq";

    /**
     * A loginShowType of 1 hides the WeChat option and 2 hides the QQ option; any other value
     * leaves both, since onNewCreate defaults both extras to true.
     */
    public static void launchWithShowType(Context context, int loginShowType) {
        LogsManager.debug(TAG, "launch loginShowType=" + loginShowType);
        Intent intent = new Intent(context, LoginActivity.class);
        if (loginShowType == 1) {
            intent.putExtra(BOOLEAN_CONTAIN_WEIXIN_LOGIN, false);
        } else if (loginShowType == 2) {
            intent.putExtra(BOOLEAN_CONTAIN_QQ_LOGIN, false);
        }
        context.startActivity(intent);
    }

    public static void launchWithOperation(Context context, String operationId, ILoginService.From from) {
        LogsManager.debug(TAG, "launch operationId=" + operationId + ",from=" + from.name());
        Intent intent = new Intent(context, LoginActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An empty id is not stored, so onNewCreate reads null for it rather than an empty string.
        if (!TextUtils.isEmpty(operationId)) {
            intent.putExtra(OPERATION_ID, operationId);
        }
        intent.putExtra(STR_MSG_FROM, from.ordinal());
        context.startActivity(intent);
    }

    /**
     * Adds no extras, so the screen opens with both buttons and the Comic source defaults; the
     * caller gets the result described in setActivityResultCode.
     */
    public static void launchForResult(Activity baseActivity, int requestCode) {
        LogsManager.debug(TAG, "launch launchForResult requestCode" + requestCode);
        Intent intent = new Intent(baseActivity, LoginActivity.class);
        baseActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    @NotNull
    public String getReportPageId() {
        return "LoginPage";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogsManager.debug(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + ",data is empty =" + (data == null));
        if (requestCode == 11101 || requestCode == 10102) {//QQlogin
            // The overlay is shown before the QQ SDK's result is handed to the manager's UI
            // listener, so it covers the screen until a LoginEvent or onResume hides it again.
            showLoading();
            Tencent.onActivityResultData(requestCode, resultCode, data,
                QQLoginManager.INSTANCE.getUiListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only state 0 sets a result and finishes; -1 just hides the overlay, -3 clears loginStarted,
     * and any other state is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        switch (event.getState()) {
            case -1:
                hideLoading();
                break;
            case 0:
                hideInputKeyBoard(getCurrentFocus());
                hideLoading();
                setActivityResultCode(Activity.RESULT_OK);
                // Any login type other than QQ is reported as "wechat".
                String platform = InnerLoginManager.INSTANCE.getLoginType() == LoginType.QQ ? "qq" : "wechat";
                InnerLoginManager.INSTANCE.requireDependence().onAccountBound(platform);
                InnerLoginManager.INSTANCE.requireDependence().startPhoneLogin(this);
                finish();
                break;
            case -3:
                loginStarted = false;
                break;
        }
    }

    @Override
    public void onNewCreate(Bundle args) {
        LogsManager.debug(TAG, "launch launchForResult onNewCreate");
        operationId = getIntent().getStringExtra(OPERATION_ID);
        fromOrdinal = getIntent().getIntExtra(STR_MSG_FROM, ILoginService.From.Comic.ordinal());
        // Registering here must be paired with the unregister in onDestroy; the two subscriber
        // methods only receive events while registered.
        EventBus.getDefault().register(this);
        setContentView(LayoutRes2.activity_login);
        loadingLayout = findViewById(ResourceIds.layout_loading);
        titleText = findViewById(ResourceIds.title);
        descriptionText = findViewById(ResourceIds.description);
        wxQrFrame = findViewById(ResourceIds.wx_qr_frame);
        wxQrImage = findViewById(ResourceIds.wx_qr_iv);
        agreeCheck = findViewById(ResourceIds.agree);
        agreeText = findViewById(ResourceIds.agree_txt);

        loadingLottie = findViewById(ResourceIds.loading_lottie);
        circleImage = findViewById(ResourceIds.circle_image);
        wxLastTag = findViewById(ResourceIds.wx_last);
        qqLastTag = findViewById(ResourceIds.qq_last);
        qqImage = findViewById(ResourceIds.qq_image);
        wxImage = findViewById(ResourceIds.wx_image);
        qqText1 = findViewById(ResourceIds.qq_text1);
        qqText2 = findViewById(ResourceIds.qq_text2);
        wxText = findViewById(ResourceIds.wx_text);

        backButton = findViewById(ResourceIds.back_btn);
        // The posted LoginEvent(-1) also reaches this activity's own login subscriber, which hides
        // the overlay before finish runs.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogsManager.debug(TAG, " click ActionBar back");
                setActivityResultCode(Activity.RESULT_CANCELED);
                EventBus.getDefault().post(new LoginEvent(-1));
                finish();
            }
        });
        qqLoginButton = (ImageView) findViewById(ResourceIds.qq_login);
        qqLoginButton.setOnClickListener(view -> {
            // The network check comes before the debounce, so taps while offline only show the
            // toast and do not use up the one-second window.
            if (!NetworkStateManager.getInstance().isConnected()) {
                LogsManager.debug(TAG, " click qq login network not available");
                ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResources.net_error));
            } else {
                LogsManager.debug(TAG, " click qq login");
                InnerLoginManager.INSTANCE.requireDependence().onThirdPartyLogin(LoginActivity.this, qqChannel, qqChannel);
                doQQLogin();
            }
        });

        wxLoginButton = findViewById(ResourceIds.wx_login);
        wxLoginButton.setOnClickListener(view -> {
            if (!NetworkStateManager.getInstance().isConnected()) {
                LogsManager.debug(TAG, " click wx login network not available");
                ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(StringResources.net_error));
            } else {
                LogsManager.debug(TAG, " click wx login");
                InnerLoginManager.INSTANCE.requireDependence().onThirdPartyLogin(LoginActivity.this, wxChannel, wxChannel);
                doWXLogin(LoginActivity.this);
            }
        });
        // Both default to true, so a container is hidden only when launchWithShowType explicitly
        // stored false for it.
        boolean isContainWeiXinLogin = getIntent().getBooleanExtra(BOOLEAN_CONTAIN_WEIXIN_LOGIN, true);
        boolean isContainQQLogin = getIntent().getBooleanExtra(BOOLEAN_CONTAIN_QQ_LOGIN, true);
        if (!isContainWeiXinLogin) {
            findViewById(ResourceIds.weixin_container).setVisibility(View.GONE);
        }
        if (!isContainQQLogin) {
            findViewById(ResourceIds.qq_container).setVisibility(View.GONE);
        }

        userProtocolText = findViewById(ResourceIds.userProtocol);
        userProtocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogsManager.debug(TAG, " click userProtocol");
                InnerLoginManager.INSTANCE.requireDependence().startQqLogin(getActivity());
            }
        });
        privacyPolicyText = findViewById(ResourceIds.privacyPolicy);
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogsManager.debug(TAG, " click privacyPolicy");
                InnerLoginManager.INSTANCE.requireDependence().showWxInstallTip(getActivity());
            }
        });
        // Branding and last-login styling are applied before the checkbox image is set; the text
        // and the box each get their own listener, but both flip the same agreed flag.
        setUpViewBySource();
        refreshAgreeCheck();
        agreeText.setOnClickListener(createAgreeClickListener());
        agreeCheck.setOnClickListener(createAgreeClickListener());
    }

    /**
     * TvkPlayer maps to KVKPLAYER and every other source, including the default Comic, maps to
     * ACCOMIC.
     */
    private From getLoginFrom() {
        if (fromOrdinal == ILoginService.From.TvkPlayer.ordinal()) {
            return From.KVKPLAYER;
        } else {
            return From.ACCOMIC;
        }
    }

    /**
     * Used only for the TvkPlayer source: it highlights QQ or WeChat with the VIP tag when the
     * manager reports a union account and the current login type matches; otherwise the buttons
     * keep their default look.
     */
    private void checkAndShowUnionTip() {
        if (InnerLoginManager.INSTANCE.getUnionQQAccount() && InnerLoginManager.INSTANCE.requireDependence().getLoginType() == LoginType.QQ) {
            LogsManager.debug(TAG, " checkAndShowUnionTip qqUnionVip");
            showQqLastLoginStyle(false);
        } else if (InnerLoginManager.INSTANCE.getUnionWXAccount() && InnerLoginManager.INSTANCE.requireDependence().getLoginType() == LoginType.WX) {
            LogsManager.debug(TAG, " checkAndShowUnionTip wxUnionVip");
            showWxLastLoginStyle(false);
        }
    }

    /**
     * The debounce runs before the agreement check, so a tap while not agreed still starts the
     * one-second window. Only the Comic source logs out first; the player source keeps the current
     * session while logging in.
     */
    private void doQQLogin() {
        if (!checkTimeLimit()) {
            return;
        }
        if (agreed) {
            showLoading();
            if (fromOrdinal == ILoginService.From.Comic.ordinal()) {
                InnerLoginManager.INSTANCE.doLogout();
            }
            LogsManager.debug(TAG, "do QQLogin from=" + getLoginFrom().name());
            InnerLoginManager.INSTANCE.doLogin(LoginType.QQ, this, getLoginFrom());
            loginStarted = true;
        } else {
            ToastHelper.showErrorToast("大大~需要勾选同意以下的声明和协议才可以登录喔");
        }
    }

    /**
     * Same steps as doQQLogin with LoginType.WX; the two must stay in step so the agreement,
     * logout and loginStarted rules match for both buttons.
     */
    private void doWXLogin(Activity loginActivity) {
        if (!checkTimeLimit()) {
            return;
        }
        if (agreed) {
            showLoading();
            if (fromOrdinal == ILoginService.From.Comic.ordinal()) {
                InnerLoginManager.INSTANCE.doLogout();
            }
            LogsManager.debug(TAG, "do WXLogin from=" + getLoginFrom().name());
            InnerLoginManager.INSTANCE.doLogin(LoginType.WX, this, getLoginFrom());
            loginStarted = true;
        } else {
            ToastHelper.showErrorToast("大大~需要勾选同意以下的声明和协议才可以登录喔");
        }
    }

    /**
     * Accepts a tap only if more than 1000 ms have passed since the last accepted one. For
     * example, taps at 5000 and 5800 ms give 800, which is rejected, and lastClickTime stays 5000;
     * a tap at 6001 gives 1001 and is accepted. A gap of exactly 1000 is rejected, and rejected
     * taps never move the timestamp.
     */
    private boolean checkTimeLimit() {
        long curTime = System.currentTimeMillis();
        if ((curTime - lastClickTime) > 1000) {
            LogsManager.debug(TAG, "checkTimeLimit--> true");
            lastClickTime = curTime;
            return true;
        } else {
            return false;
        }
    }

    private void refreshAgreeCheck() {
        if (agreed) {
            agreeCheck.setImageResource(DrawableRes2.check_selected);
        } else {
            agreeCheck.setImageResource(DrawableRes2.check_normal);
        }
    }

    @NotNull
    private View.OnClickListener createAgreeClickListener() {
        return view -> onAgreeToggled(view);
    }

    /**
     * Flips the flag and redraws the checkbox; the click's view is not used, so tapping the box
     * and tapping the text behave the same.
     */
    private void onAgreeToggled(View view) {
        agreed = !agreed;
        refreshAgreeCheck();
        LogsManager.debug(TAG, "change agree agree=" + agreed);
    }

    /**
     * The outer result code is always RESULT_OK; the real outcome, RESULT_OK or RESULT_CANCELED,
     * is carried in the LOGIN_RESULT extra, which a launchForResult caller must read.
     */
    private void setActivityResultCode(int code) {
        LogsManager.debug(TAG, "setActivityResult code =" + code);
        Intent intent = new Intent();
        intent.putExtra(LOGIN_RESULT, code);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        InputMethodUtils.hideSoftInputFromActivity(this);
        LogsManager.debug(TAG, "onDestroy isLogin=" + InnerLoginManager.INSTANCE.isLogin());
        // Whenever the screen is destroyed without an active login, for example after the back
        // button, the dependency is told the login was cancelled.
        if (!InnerLoginManager.INSTANCE.isLogin()) {
            InnerLoginManager.INSTANCE.requireDependence().onLoginCancel();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogsManager.debug(TAG, "onKeyUp");
        // While the WeChat QR frame is showing, releasing any key closes it, cancels the WeChat
        // login and consumes the event; otherwise the key goes to the default handling.
        if (wxQrFrame.getVisibility() == View.VISIBLE) {
            hideLoading();
            wxQrFrame.setVisibility(View.GONE);
            WXLoginManager.INSTANCE.onPlatformLoginCancel();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * TvkPlayer gets the video avatar, the union-account tag and a visible description; every
     * other source gets the comic avatar, the last-login tag and no description.
     */
    private void setUpViewBySource() {
        if (fromOrdinal == ILoginService.From.TvkPlayer.ordinal()) {
            LogsManager.debug(TAG, " setUpViewBySource tvkPlayer");
            circleImage.setImageDrawable(getDrawable(DrawableRes2.ic_tvk_default_avatar_102));
            checkAndShowUnionTip();
            titleText.setText("登录云帆视频账号");
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText("该账号仅用于获取您的视频观看权益，不影响云帆动漫账号的使用");
        } else {
            LogsManager.debug(TAG, " setUpViewBySource comic");
            circleImage.setImageDrawable(getDrawable(DrawableRes2.login_circle_image));
            showLastLoginTipIfNeeded();
            titleText.setText("Hi 小可爱你来啦！");
            descriptionText.setVisibility(View.GONE);
        }
    }

    /**
     * Any value other than 1 or 2 leaves both buttons in their layout styling.
     */
    private void showLastLoginTipIfNeeded() {
        int loginType = LoginPrefs.INSTANCE.getLastLoginType();
        LogsManager.debug(TAG, " checkAndShowLastLoginTip loginType=" + loginType);
        // 1: last login was QQ, 2: last login was WeChat
        if (loginType == 1) {
            showQqLastLoginStyle(true);
        } else if (loginType == 2) {
            showWxLastLoginStyle(true);
        }
    }

    /**
     * Makes QQ the dark, tagged button and WeChat the light one; isLastLogin chooses the
     * last-login tag over the VIP tag. It writes the same views as showWxLastLoginStyle, so
     * whichever of the two runs last decides the look.
     */
    private void showQqLastLoginStyle(boolean isLastLogin) {
        qqLoginButton.setImageResource(DrawableRes2.login_button_black);
        wxLoginButton.setImageResource(DrawableRes2.login_button_white);

        qqLastTag.setVisibility(View.VISIBLE);
        wxLastTag.setVisibility(View.GONE);
        qqLastTag.setBackgroundResource(isLastLogin ? DrawableRes2.last_login : DrawableRes2.tvk_vip_tag_52);

        qqImage.setImageResource(DrawableRes2.qq_login_white);
        wxImage.setImageResource(DrawableRes2.wx_login_black);
        qqText1.setTextColor(Color.parseColor("#ffffff"));
        qqText2.setTextColor(Color.parseColor("#ffffff"));
        wxText.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Mirror of showQqLastLoginStyle with the roles of the two buttons swapped.
     */
    private void showWxLastLoginStyle(boolean isLastLogin) {
        qqLoginButton.setImageResource(DrawableRes2.login_button_white);
        wxLoginButton.setImageResource(DrawableRes2.login_button_black);

        qqLastTag.setVisibility(View.GONE);
        wxLastTag.setVisibility(View.VISIBLE);
        wxLastTag.setBackgroundResource(isLastLogin ? DrawableRes2.last_login : DrawableRes2.tvk_vip_tag_52);

        qqImage.setImageResource(DrawableRes2.qq_login_black);
        wxImage.setImageResource(DrawableRes2.wx_login_white);
        qqText1.setTextColor(Color.parseColor("#333333"));
        qqText2.setTextColor(Color.parseColor("#333333"));
        wxText.setTextColor(Color.parseColor("#ffffff"));
    }

    private void showLoading() {
        LogsManager.debug(TAG, "showLoading");
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLottie.playAnimation();
    }

    private void hideLoading() {
        LogsManager.debug(TAG, "hideLoading");
        loadingLayout.setVisibility(View.GONE);
        // The animation is paused only if it is running, so repeated hides are harmless.
        if (loadingLottie.isAnimating()) {
            loadingLottie.pauseAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, with operationId possibly null.
        InnerLoginManager.INSTANCE.requireDependence().onWxLoginResult(this, operationId);
        // Once a login has been started, coming back to this screen always drops the overlay, so
        // it does not stay up when no LoginEvent arrives; before any login starts, the overlay is
        // left as it is.
        if (loginStarted) {
            hideLoading();
        }
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    @Override
    public void onQrBitmap(@NonNull Bitmap bitmap) {
        LogsManager.debug(TAG, "showQRImage");
        // Both view changes are posted with runOnUiThread, so they run on the main thread
        // whichever thread the QR callback uses.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wxQrFrame.setVisibility(View.VISIBLE);
                wxQrImage.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onAuthResult(@Nullable OAuthErrCode code) {
        LogsManager.debug(TAG, "hideQRImage");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wxQrFrame.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A player login success hides the overlay and finishes without setting an activity result; a
     * failure only hides the overlay, and other states are just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tvkPlayerLogin(PlayerLoginEvent event) {
        LogsManager.debug(TAG, "EventBus tvkPlayerLogin event=" + event.getState().name());
        if (event.getState() == LoginSate.LOGIN_SUCCESS) {
            hideLoading();
            finish();
        } else if (event.getState() == LoginSate.LOGIN_FAIL) {
            hideLoading();
        }
    }
}
