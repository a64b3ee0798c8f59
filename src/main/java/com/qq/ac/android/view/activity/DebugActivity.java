/*
 * Runs a hidden debug screen: initView wires the tool buttons to onClick, and the password panel
 * gives way to the tool grid once the typed text equals the five-digit code that initPassword
 * derives from the user or stat id and the device id. onClick dispatches by view id to list
 * dialogs that write diagnostics into outputText, to other debug activities, or to preference
 * switches that only apply after a manual restart. On API 23+, the overlay-dependent tools first
 * check Settings.canDrawOverlays. The memory monitor's permission request comes back through
 * onActivityResult to toggleMemFloatingView, which keeps the floating view, the memViewShown flag
 * and the button label in step.
 */
package com.qq.ac.android.view.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.library.helper.ActivityUtils;
import com.qq.ac.android.library.helper.DialogUtils;
import com.qq.ac.android.library.manager.AppManager;
import com.qq.ac.android.library.manager.HttpManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.HashUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.PathUtil;
import com.qq.ac.android.library.util.PreferenceUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import toast.ToastHelper;
import com.qq.ac.android.service.MtaDebugLogService;
import com.qq.ac.android.utils.test.MemFloatingView;
import com.qq.ac.android.view.PasswordInputView;
import com.qq.ac.android.view.fragment.dialog.ShareDialog;
import com.qq.ac.android.view.toast.ToastTestActivity;
import com.tencent.stat.StatConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;

/**
 * Acts as the click listener for every tool view, so each new button needs both a
 * setOnClickListener call in initView and a case in onClick keyed by its view id.
 */
public class DebugActivity extends BaseActionBarActivity implements View.OnClickListener {
    LinearLayout gridContainer;
    RelativeLayout passwordContainer;
    LinearLayout actionBarBackButton;
    TextView catLogButton;
    TextView uploadLogButton;
    TextView showNetButton;
    TextView webviewDebugButton;
    TextView proxySetButton;
    TextView h5FunctionListButton;
    TextView sharpButton;
    TextView youzanButton;
    TextView memSizeButton;
    TextView channelButton;
    TextView faceDetectButton;
    TextView midButton;
    //mta日志
    TextView mtaLogButton;
    TextView dbDebugButton;
    TextView leakCanaryButton;
    TextView outputText;
    PasswordInputView passwordInputView;
    String password;
    /**
     * Tracks whether memFloatingView is currently displayed; it starts false because the floating
     * view is only created on the first toggle.
     */
    private boolean memViewShown = false;

    /**
     * Request code used by checkOverlayPermission and matched in onActivityResult to resume the
     * memory monitor after the overlay settings screen closes.
     */
    public static int OVERLAY_REQUEST_CODE = 5469;

    String systemProxyLabel = "使用系统代理";
    String noProxyLabel = "不使用代理";
    String testProxyLabel = "test代理";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_debug);
        gridContainer = (LinearLayout) findViewById(R.id.grid_container);
        passwordContainer = (RelativeLayout) findViewById(R.id.password_container);
        outputText = (TextView) findViewById(R.id.view_text);
        passwordInputView = (PasswordInputView) findViewById(R.id.password_input_view);
        actionBarBackButton = (LinearLayout)findViewById(R.id.btn_actionbar_back);
        catLogButton = (TextView) findViewById(R.id.cat_log);
        uploadLogButton = (TextView) findViewById(R.id.upload_log);
        showNetButton = (TextView) findViewById(R.id.show_net);
        webviewDebugButton = (TextView) findViewById(R.id.webview_debug);
        proxySetButton = (TextView) findViewById(R.id.proxy_set);
        h5FunctionListButton = (TextView) findViewById(R.id.h5_function_list);
        sharpButton = (TextView) findViewById(R.id.sharp_btn);
        faceDetectButton = (TextView) findViewById(R.id.face_detect);
        youzanButton = (TextView) findViewById(R.id.youzan);
        memSizeButton = (TextView) findViewById(R.id.mem_size);
        channelButton = (TextView) findViewById(R.id.channel);
        midButton = (TextView) findViewById(R.id.mid);
        mtaLogButton = (TextView) findViewById(R.id.mta_log);
        dbDebugButton = (TextView)findViewById(R.id.db_debug);
        leakCanaryButton = (TextView)findViewById(R.id.leak_canary);
        // The lite_av_sdk view is registered here, but onClick has no case for its id, so a click
        // on it falls through to default.
        findViewById(R.id.lite_av_sdk).setOnClickListener(this);
        actionBarBackButton.setOnClickListener(this);
        faceDetectButton.setOnClickListener(this);
        catLogButton.setOnClickListener(this);
        uploadLogButton.setOnClickListener(this);
        showNetButton.setOnClickListener(this);
        webviewDebugButton.setOnClickListener(this);
        proxySetButton.setOnClickListener(this);
        h5FunctionListButton.setOnClickListener(this);
        sharpButton.setOnClickListener(this);
        youzanButton.setOnClickListener(this);
        memSizeButton.setOnClickListener(this);
        channelButton.setOnClickListener(this);
        midButton.setOnClickListener(this);
        mtaLogButton.setOnClickListener(this);
        dbDebugButton.setOnClickListener(this);
        leakCanaryButton.setOnClickListener(this);
        findViewById(R.id.toast).setOnClickListener(this);

        // Checks the whole input on every edit; only an exact five-character match with password
        // swaps the panels, and any other text leaves the password panel in place.
        passwordInputView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() == 5 && text.equals(password)) {
                    passwordContainer.setVisibility(View.GONE);
                    gridContainer.setVisibility(View.VISIBLE);
                    ScreenUtils.hideSoftInput(getActivity());
                }
            }

        });
        // Runs after the watcher is attached; this is safe because the watcher only fires on later
        // user edits, by which time password is set.
        initPassword();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.cat_log:
                // Dialog positions 0, 1 and 2 map, in insertion order, to the branches in
                // onItemClick below, so reordering these labels changes which report each entry
                // produces.
                List<String> logItem = new ArrayList<String>();
                logItem.add("普通日志");
                logItem.add("网络日志");
                logItem.add("Crash日志");
                DialogUtils.showListDialog(this, logItem, new ShareDialog.ShareItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        StringBuffer stringBuffer = new StringBuffer();
                        if (position == 0) {
                            stringBuffer.append(AppManager.getInstance().isCooperationVersion() ? "合开版本" : "非合开版本");
                            stringBuffer.append("\n渠道号是:");
                            stringBuffer.append(AppManager.getInstance().getChannel());
                            stringBuffer.append("\n");
                            stringBuffer.append("release版本");
                            // Stays "0" when no user is logged in; for a logged-in user it is
                            // replaced by fields joined with "|", such as "true|<uin>|<skey>"
                            // after a QQ login.
                            String isLogined = "0";
                            boolean isLogin = LoginManager.getInstance().isLogin();
                            if (isLogin) {
                                if (LoginManager.getInstance().isQQLogin()) {
                                    String puin = LoginManager.getInstance().getUin();
                                    String sKey = LoginManager.getInstance().getSkey();
                                    isLogined = StringUtil.join("|", new String[]{isLogin + "", puin, sKey});
                                } else if (LoginManager.getInstance().isWeChatLogin()) {
                                    String nickName = LoginManager.getInstance().getNickName();
                                    String openid = LoginManager.getInstance().getOpenId();
                                    isLogined = StringUtil.join("|", new String[]{isLogin + "", nickName, openid});
                                }
                                // A logged-in user whose login is neither isQQLogin nor
                                // isWeChatLogin still reaches this line, and the report then shows
                                // the default "0".
                                stringBuffer.append("\n 登录态情况" + isLogined);
                            }
                        } else if (position == 1) {
                            stringBuffer.append(new StringBuffer().append("本次周期统计浏览为：").append(0L).append("Bytes").append("\n").append("系统统计流量为：").append(getSystemTrafficBytes()).append("Bytes").toString());
                        } else if (position == 2) {
                            stringBuffer.append(LogUtil.crashLogFileName + "\n ");
                            // Reads the crash file from the cache/log folder under the first
                            // storage path; AppManager.getStoragePaths() must therefore contain at
                            // least one entry.
                            stringBuffer.append(PathUtil.readFile(AppManager.getStoragePaths().get(0) + File.separator + ".qqcomic/" + File.separator + "cache/log/" + LogUtil.crashLogFileName));
                        }
                        outputText.setText(stringBuffer.toString());
                    }
                });
                break;
            case R.id.upload_log:
               ActivityUtils.startActivity(this, new Intent(this, SurpriseDebugActivity.class));
                break;
            case R.id.show_net:
                List<String> all = new ArrayList<String>();
                all.add("检测网络");
                all.add("转入华佗");
                all.add("检查代理");
                DialogUtils.showListDialog(this, all, new ShareDialog.ShareItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            ActivityUtils.startActivity(getActivity(), NetDetectActivity.class);
                        } else if (position == 1) {
                            // The cast selects the Context overload of startWebView, because this
                            // code runs inside the anonymous listener.
                            ActivityUtils.startWebView((Context) DebugActivity.this, "http://ping.huatuo.qq.com/android.comic.example", "华佗检测");
                        } else if (position == 2) {
                            showProxyInfo();
                        }
                    }
                });
                break;
            case R.id.h5_function_list:
                StringBuffer stringBuffer = new StringBuffer();
                try {
                    // lists the fields of the H5 built-in function class by reflection
                    Class h5BuildInFunClass = Class.forName("com.qq.ac.android.core.b.b");
                    Field[] fields = h5BuildInFunClass.getDeclaredFields();
                    for (int i = 0; i < fields.length; i++) {
                        stringBuffer.append(fields[i].getName());
                        stringBuffer.append("\n");
                    }
                } catch (ClassNotFoundException e) {
                    stringBuffer.append(e.toString());

                }
                outputText.setText(stringBuffer.toString());
                break;
            case R.id.webview_debug:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("STR_MSG_EVENT_URL", "http://m.comic.example/event/app_test/index.html");
                intent.putExtra("IS_HIDE_ACTIONBAR", false);
                intent.putExtra("STR_MSG_EVENT_TITLE", "title");
                ActivityUtils.startActivity(this, intent);
                break;
            case R.id.proxy_set:
                // On API 23+, without overlay permission, the app settings page opens instead of
                // the proxy selector, and the user must tap again after granting it; older
                // versions open the selector directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(this)) {
                        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
                    }else{
                        startActivity(new Intent(this, NetProxySelectActivity.class));
                    }
                }else{
                    startActivity(new Intent(this, NetProxySelectActivity.class));
                }
                break;
            case R.id.sharp_btn:
                // Flips the stored "is_show_sharp" flag, which defaults to false when absent; as
                // the toast says, the change is only read after a restart.
                if (!PreferenceUtil.getBoolean("is_show_sharp", false)) {
                    PreferenceUtil.putBoolean("is_show_sharp", true);
                    ToastHelper.showToast(this, "sharp水印----开（自己手动重启生效）");
                } else {
                    PreferenceUtil.putBoolean("is_show_sharp", false);
                    ToastHelper.showToast(this, "sharp水印----关（自己手动重启生效）");
                }
                break;
            case R.id.face_detect:
                Intent detectIntent = new Intent(this, FaceActivity.class);
                startActivity(detectIntent);
                break;
            case R.id.youzan:
                ActivityUtils.startActivity(getActivity(), YouzanActivity.class);
                break;
            case R.id.mem_size:
                checkOverlayPermission();
                break;
            case R.id.channel:
                String channel = StatConfig.getInstallChannel(this.getApplicationContext());
                outputText.setText(channel);
                break;
            case R.id.mid:
                showMid();
                break;
            case R.id.mta_log:
                // Debug output is enabled before the permission check, so it stays on even when
                // the method returns early to ask for overlay permission.
                StatConfig.setDebugEnable(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this.getApplicationContext())) {
                        // This overlay settings intent carries no package URI, unlike the one in
                        // proxy_set, and after granting permission the user must tap again to
                        // start logging.
                        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                        return;
                    }
                }
                // MtaDebugLogService.isRunning is a static flag shared with the service; it is set
                // true before startService so that a second tap takes the else branch.
                if (!MtaDebugLogService.isRunning) {
                    ToastHelper.showToast(this, "MTA日志开启");
                    MtaDebugLogService.isRunning = true;
                    Intent i = new Intent(this, MtaDebugLogService.class);
                    startService(i);
                } else {
                    // Turning logging off only clears the flag and does not stop the service here,
                    // which is why the toast asks for an app restart.
                    MtaDebugLogService.isRunning = false;
                    ToastHelper.showToast(this, "重启APP关闭日志");
                }
                break;
            case R.id.db_debug:
                ActivityUtils.startActivity(this, DBDebugActivity.class);
                break;
            case R.id.leak_canary:
                toggleLeakCanary();
                break;
            case R.id.toast:
                ActivityUtils.startActivity(this, ToastTestActivity.class);
                break;
            default:
                break;
        }
    }

    private void showMid() {
        String mid = StatConfig.getMid(this);
        outputText.setText(mid);
    }

    /**
     * Builds and initialises the floating view on first use only, then alternates between show and
     * hide, so the button label always names the next action.
     */
    private void toggleMemFloatingView() {
        if (memFloatingView == null) {
            memFloatingView = new MemFloatingView(this);
            memFloatingView.init();
        }
        if (memViewShown) {
            memFloatingView.hide();
            memSizeButton.setText("MemSize Show");
        } else {
            memFloatingView.show();
            memSizeButton.setText("MemSize Hide");
        }
        memViewShown = !memViewShown;
    }

    // The five-digit unlock code is derived from the hash of the user id (or MTA id) and the device id.
    private void initPassword() {
        String uid = AppManager.getInstance().getUserId();
        if (uid == null) {
            // Falls back to the stat id when no user id is set, so a device that is not logged in
            // still gets a code.
            uid = StatConfig.getMid(ComicApplication.getInstance().getApplicationContext());
        }
        String secret = uid + AppManager.getInstance().getDeviceId();
        String passwordText = HashUtil.hash(secret);
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(passwordText);
        // Drops every non-digit character of the hash, e.g. "3f9a0c71e2" becomes "390712", before
        // StringUtil.truncate limits it to five characters.
        passwordText = matcher.replaceAll("").trim();
        password = StringUtil.truncate(passwordText, 5);
    }

    Subscription subscription;
    private MemFloatingView memFloatingView;

    /**
     * Reports the HTTP stack in use and then the system default proxy host; the OkHttp branch only
     * describes the stored proxy mode.
     */
    private void showProxyInfo() {
        StringBuffer sb = new StringBuffer();
        if (HttpManager.okHttpClient != null) {
            sb.append("使用 OkHttp3 进行访问\n");
            int type = PreferenceUtil.getInt("BOOLEAN__PROXY_INT", 0);
            // Values 0, 1 and 2 of "BOOLEAN__PROXY_INT" are labelled here; any other stored value
            // adds no mode line.
            switch (type) {
                case 0:
                    sb.append("使用系统代理\n");
                    break;
                case 1:
                    sb.append("不使用任何代理\n");
                    break;
                case 2:
                    sb.append("okhttp使用test代理\n");
                    break;
            }
        } else {
            sb.append("使用Volley HurlStack 进行网络访问 ，并使用Setting中的系统代理\n");
        }

        sb.append("代理设置: ");
        // Proxy.getDefaultHost returns null when the system has no proxy configured, which selects
        // the "未使用代理" text.
        String proxy = Proxy.getDefaultHost();
        if (proxy != null) {
            sb.append("代理被设置为:" + proxy);
        } else {
            sb.append("未使用代理");
        }
        outputText.setText(sb.toString());
    }

    /**
     * Finds this app's Linux uid through PackageManager and returns TrafficStats' received-bytes
     * counter for that uid; if the package name is not found, it logs the error and returns 0.
     */
    private long getSystemTrafficBytes() {
        long TotalSize = 0L;
        try {
            int uid = getPackageManager().getApplicationInfo(AppManager.getInstance().getPackageName(), PackageManager.GET_ACTIVITIES).uid;
            TotalSize = TrafficStats.getUidRxBytes(uid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return TotalSize;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is only released when something assigned it, since it starts null.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay settings screen is not checked for a result code, so returning from it
        // toggles the memory view for any resultCode.
        if (requestCode == OVERLAY_REQUEST_CODE) {
            toggleMemFloatingView();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, OVERLAY_REQUEST_CODE);
            } else {
                toggleMemFloatingView();
            }
        } else {
            toggleMemFloatingView();
        }

    }

    /**
     * Flips the stored "LEAK_CANARY_SWITCH" flag, which defaults to false when absent; like the
     * sharp switch, it only applies after a manual restart.
     */
    private void toggleLeakCanary() {
        if (!PreferenceUtil.getBoolean("LEAK_CANARY_SWITCH", false)) {
            PreferenceUtil.putBoolean("LEAK_CANARY_SWITCH", true);
            ToastHelper.showToast(this, "LeakCanary----开（自己手动重启生效）");
        } else {
            PreferenceUtil.putBoolean("LEAK_CANARY_SWITCH", false);
            ToastHelper.showToast(this, "LeakCanary----关（自己手动重启生效）");
        }
    }
}
