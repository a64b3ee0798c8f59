/*
 * Builds a debug screen where each list item goes through onClick to a handler that opens a test
 * page, shows diagnostic text in infoText, or flips a stored switch in DebugSwitchSettings.
 * onNewCreate binds every item view, reads the stored switches into the checkbox and label states,
 * and adds a password watcher. The common layout is shown only when the typed text matches a value
 * built from today's date. On Android M and later, several handlers need the overlay permission
 * and send the user to the system settings screen when it is missing. The two MTA toggles share
 * MtaDebugLogService and its static flags, so the service stops only once both the log display and
 * the report are off.
 */
package com.qq.ac.android.view.activity.debug;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import toast.ToastHelper;
import app.dialog2.DialogHelper;
import app.dialog2.JumpHelper;
import com.qq.ac.android.library.manager.AppConfigManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.readengine.utils.TextFileReader;
import com.qq.ac.android.library.util.DebugSwitchSettings;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.SpanTextUtil;
import com.qq.ac.android.service.MtaDebugLogService;
import app.service2.ServiceUtil;
import app.rxbus.RxBus;
import com.qq.ac.android.utils.test.MemFloatingView;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.NetProxySelectActivity;
import com.qq.ac.android.view.activity.web.WebActivity;
import com.qq.ac.android.view.activity.YouzanActivity;
import com.qq.ac.android.view.fragment.dialog.TopicManageDialog;
import com.tencent.stat.StatConfig;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;

public class DebugActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Request code used when showMemFloatingWithPermission asks for overlay permission;
     * onActivityResult checks for it to go on and show the memory overlay.
     */
    public static int overlayRequestCode = 5469;

    ViewGroup commonLayout;
    ViewGroup debugLayout;
    LinearLayout gridContainer;
    RelativeLayout passwordContainer;
    TextView infoText;
    EditText passwordInput;
    LinearLayout backButton;
    DebugItemView catLogItem;
    DebugItemView logSettingItem;
    DebugItemView netWorkCheckItem;
    DebugItemView yuntongCheckItem;
    DebugItemView webviewDebugItem;
    DebugItemView weexDebugItem;
    DebugItemView proxySetItem;
    DebugItemView sharpItem;
    DebugItemView youzanItem;
    DebugItemView memSizeItem;
    DebugItemView channelItem;
    DebugItemView midItem;
    DebugItemView mtaLogItem;
    DebugItemView mtaNetLogItem;
    DebugItemView leakCanaryItem;
    DebugItemView blockCanaryItem;
    DebugItemView avgDebugItem;
    DebugItemView fullScreenItem;
    DebugItemView payScreenshotItem;
    DebugItemView updateVersionItem;
    DebugItemView copyrightItem;
    DebugItemView netHttpsItem;
    DebugItemView logSettingDebugItem;
    /**
     * Released in onDestroy if it is non-null.
     */
    Subscription subscription;
    /**
     * Created on the first showMemFloating call and reused afterwards, so every show and hide acts
     * on the same overlay instance.
     */
    private MemFloatingView memFloatingView;
    /**
     * Static, so it outlives this activity: once the read-time overlay is added to the window
     * manager, later visits to showReadTimeView find it non-null and add no second one.
     */
    private static TextView readTimeView;

    /**
     * Set by initVerifyCode during onNewCreate to the digits of an MD5 digest, truncated with a
     * limit of five.
     */
    String verifyCode;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Every view below is found by id and cast; an id that points at another widget type would
        // throw ClassCastException here.
        setContentView(R.layout.activity_debug);
        commonLayout = (ViewGroup) findViewById(R.id.common_layout);
        debugLayout = (ViewGroup) findViewById(R.id.layout_debug);
        gridContainer = (LinearLayout) findViewById(R.id.grid_container);
        passwordContainer = (RelativeLayout) findViewById(R.id.password_container);
        infoText = (TextView) findViewById(R.id.view_text);
        passwordInput = (EditText) findViewById(R.id.password_input_view);
        backButton = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        // The read-time entry is kept only as a local View, since only its click is needed.
        View readTime = findViewById(R.id.read_time);
        readTime.setOnClickListener(this);
        catLogItem = (DebugItemView) findViewById(R.id.cat_log);
        logSettingItem = (DebugItemView) findViewById(R.id.log_setting);
        netWorkCheckItem = (DebugItemView) findViewById(R.id.net_work_check);
        yuntongCheckItem = (DebugItemView) findViewById(R.id.yuntong_check);
        webviewDebugItem = (DebugItemView) findViewById(R.id.webview_debug);
        weexDebugItem = (DebugItemView) findViewById(R.id.weex_debug);
        proxySetItem = (DebugItemView) findViewById(R.id.proxy_set);
        sharpItem = (DebugItemView) findViewById(R.id.sharp_btn);
        youzanItem = (DebugItemView) findViewById(R.id.youzan);
        memSizeItem = (DebugItemView) findViewById(R.id.mem_size);
        channelItem = (DebugItemView) findViewById(R.id.channel);
        midItem = (DebugItemView) findViewById(R.id.mid);
        mtaLogItem = (DebugItemView) findViewById(R.id.mta_log);
        mtaNetLogItem = (DebugItemView) findViewById(R.id.mta_net_log);
        leakCanaryItem = (DebugItemView) findViewById(R.id.leak_canary);
        blockCanaryItem = (DebugItemView) findViewById(R.id.block_canary);
        netHttpsItem = (DebugItemView) findViewById(R.id.net_https);
        // The checkboxes for net https, full screen and pay screenshot are read from the stored
        // switches before their listeners are attached, so the screen opens showing the saved
        // values.
        netHttpsItem.setBoxState(DebugSwitchSettings.isNetHttpsOn());

        avgDebugItem = (DebugItemView) findViewById(R.id.avg_debug);
        // The avg debug item shows its state as a text label instead of a checkbox; toggleAvgDebug
        // keeps this label in step.
        avgDebugItem.setItemDesText(DebugSwitchSettings.isAvgDebug() ? "开" : "关");
        logSettingDebugItem = (DebugItemView) findViewById(R.id.log_setting_debug);
        fullScreenItem = (DebugItemView) findViewById(R.id.full_screen_btn);
        fullScreenItem.setBoxState(DebugSwitchSettings.isFullScreenFlow());
        fullScreenItem.setOnClickListener(this);
        payScreenshotItem = (DebugItemView) findViewById(R.id.pay_can_screenshot);
        payScreenshotItem.setBoxState(DebugSwitchSettings.isPayCanScreenshot());
        payScreenshotItem.setOnClickListener(this);
        updateVersionItem = (DebugItemView) findViewById(R.id.update_version);
        updateVersionItem.setOnClickListener(this);
        copyrightItem = (DebugItemView) findViewById(R.id.copyright);
        copyrightItem.setOnClickListener(this);
        backButton.setOnClickListener(this);
        catLogItem.setOnClickListener(this);
        logSettingItem.setOnClickListener(this);
        netWorkCheckItem.setOnClickListener(this);
        webviewDebugItem.setOnClickListener(this);
        weexDebugItem.setOnClickListener(this);
        proxySetItem.setOnClickListener(this);
        youzanItem.setOnClickListener(this);
        sharpItem.setOnClickListener(this);
        memSizeItem.setOnClickListener(this);
        channelItem.setOnClickListener(this);
        midItem.setOnClickListener(this);
        mtaLogItem.setOnClickListener(this);
        mtaNetLogItem.setOnClickListener(this);
        blockCanaryItem.setOnClickListener(this);
        leakCanaryItem.setOnClickListener(this);
        avgDebugItem.setOnClickListener(this);
        logSettingDebugItem.setOnClickListener(this);
        yuntongCheckItem.setOnClickListener(this);
        netHttpsItem.setOnClickListener(this);
        // Fires on every edit; the check runs in afterTextChanged so it sees the whole current
        // text.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strPwd = s.toString();
                try {

                    // Empty input is skipped before the expected value is built.
                    if (!TextUtils.isEmpty(strPwd)) {
                        // Password is today's date followed by its last digit plus one
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String nowTime = sdf.format(new Date(System.currentTimeMillis()));
                        // Worked example: if the formatted date ends in 4 the suffix is 5, so the
                        // expected text is the eight date digits plus "5". A date ending in 9
                        // gives suffix 10, so the expected text is ten characters long.
                        String nowTimeStr = nowTime + (Long.parseLong(nowTime.substring(nowTime.length() - 1)) + 1);
                        // On a match the password box is hidden and the common layout shown. A
                        // wrong entry leaves both unchanged, and any exception here is caught so
                        // typing never crashes the screen.
                        if (strPwd.equalsIgnoreCase(nowTimeStr)) {
                            passwordContainer.setVisibility(View.GONE);
                            commonLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // Runs after the views are bound, because restoreCanaryStates needs the two canary items
        // already found.
        initVerifyCode();
        restoreCanaryStates();
    }

    /**
     * Uses toggleCheckBox instead of setting a value, so it relies on both boxes starting
     * unchecked; a second call would flip them back off.
     */
    private void restoreCanaryStates() {
        if(DebugSwitchSettings.isLeakCanaryOn()) {
            leakCanaryItem.toggleCheckBox();
        }

        if (DebugSwitchSettings.isBlockCanaryOn()) {
            blockCanaryItem.toggleCheckBox();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Both log setting ids open the same screen, and unknown ids reach
        // default and do nothing.
        switch (v.getId()) {
            case R.id.btn_actionbar_back:
                DebugActivity.this.finish();
                break;
            case R.id.cat_log:
                showLogTypeDialog();
                break;
            case R.id.update_version:
                // A new dialog is created on every tap.
                DebugInfoDialog dialog = new DebugInfoDialog(this);
                dialog.show();
                break;
            case R.id.read_time:
                showReadTimeView();
                break;
            case R.id.log_setting:
            case R.id.log_setting_debug:
                JumpHelper.startActivitySafely(this, new Intent(DebugActivity.this, SurpriseDebugActivity.class));
                break;
            case R.id.net_work_check:
                showNetCheckDialog();
                break;
            case R.id.webview_debug:
                openWebDebug();
                break;
            case R.id.weex_debug:
                openWeexDebug();
                break;
            case R.id.proxy_set:
                openProxySetting();
                break;
            case R.id.sharp_btn:
                toggleSharpWatermark();
                break;
            case R.id.full_screen_btn:
                toggleFullScreen();
                break;
            case R.id.youzan:
                JumpHelper.startActivityOfClass(getActivity(), YouzanActivity.class);
                break;
            case R.id.pay_can_screenshot:
                togglePayScreenshot();
                break;
            case R.id.mem_size:
                showMemFloatingWithPermission();
                break;
            case R.id.mid:
                showMid();
                break;
            case R.id.channel:
                // Shows the install channel reported by StatConfig, replacing the current
                // infoText.
                infoText.setText(StatConfig.getInstallChannel(getApplicationContext()));
                break;
            case R.id.mta_log:
                toggleMtaLog();
                break;
            case R.id.mta_net_log:
                toggleMtaNetReport();
                break;
            case R.id.block_canary:
                toggleBlockCanary();
                break;
            case R.id.leak_canary:
                toggleLeakCanary();
                break;
            case R.id.avg_debug:
                toggleAvgDebug();
                break;
            case R.id.yuntong_check:
                showYuntongDialog();
                break;
            case R.id.copyright:
                toggleCopyright();
                break;
            case R.id.net_https:
                toggleNetHttps();
                break;
            default:
                break;
        }
    }

    /**
     * Offers three log views. The chosen index, in list order, decides which text is built into
     * infoText, replacing what it showed before.
     */
    private void showLogTypeDialog() {
        List<String> tList = new ArrayList<>();
        tList.add("普通日志");
        tList.add("网络日志");
        tList.add("Crash日志");
        DialogHelper.showWatermarkListDialog(this, tList, new TopicManageDialog.OnTopicClickListener() {
            @Override
            public void onTopicSelected(int which) {
                StringBuffer str = new StringBuffer();
                if (which == 0) {
                    // Index 0 builds a summary: the joint-version flag, the channel from
                    // DeviceManager, a fixed build label and, only when logged in, a "|"-joined
                    // string of login state, user name and user id.
                    str.append(AppConfigManager.getInstance().isJointVersion() ? "合开版本" : "非合开版本");
                    str.append("\n渠道号是:");
                    str.append(DeviceManager.getInstance().getChannel());
                    str.append("\n");
                    str.append("release版本");
                    boolean loginState = LoginManager.instance.isLogin();
                    if (loginState) {
                        String userInfo = "0";
                        if (LoginManager.instance.isLogin()) {
                            String userName = LoginManager.instance.getUserName();
                            String userId = LoginManager.instance.getUserId();
                            userInfo = SpanTextUtil.join("|", loginState + "", userName, userId);
                        }
                        str.append("\n 登录态情况" + userInfo);

                    }
                } else if (which == 1) {
                    // Index 1 prints a fixed 0 for the period figure, then the uid's received
                    // bytes from getSystemTrafficBytes.
                    str.append("本次周期统计浏览为：");
                    str.append(0);
                    str.append("Bytes");
                    str.append("\n");
                    str.append("系统统计流量为：");
                    str.append(getSystemTrafficBytes());
                    str.append("Bytes");
                } else if (which == 2) {
                    // Index 2 shows the crash log file name and then its text. The path is the log
                    // directory joined straight to the file name, with no separator added here.
                    str.append(LogUtil.crashLogFileName + "\n ");
                    str.append(TextFileReader.readFileText(PathManager.getLogDir() + LogUtil.crashLogFileName));
                }
                // Any other index leaves the buffer empty, so infoText is cleared.
                infoText.setText(str.toString());
            }
        });
    }

    private void openWebDebug() {
        // Opens the in-app web page on a fixed test URL with the action bar shown.
        Intent webIntent = new Intent(this, WebActivity.class);
        webIntent.putExtra("STR_MSG_EVENT_URL", "http://web.example/event/app_test/index.html");
        webIntent.putExtra("IS_HIDE_ACTIONBAR", false);
        webIntent.putExtra("STR_MSG_EVENT_TITLE", "title");
        JumpHelper.startActivitySafely(this, webIntent);
    }

    private void openWeexDebug() {
        Bundle bundle = new Bundle();
        // The script URL is passed under the WEEX_URL key for JumpHelper to open.
        bundle.putString("WEEX_URL", "https://static.example/h5_hd/appHybridPage/weex/index.js");
        JumpHelper.openWeexFromBundle(this, bundle);
    }

    private void showNetCheckDialog() {
        List<String> tList = new ArrayList<>();
        tList.add("检测网络");
        tList.add("转入华佗");
        DialogHelper.showWatermarkListDialog(this, tList, new TopicManageDialog.OnTopicClickListener() {
            @Override
            public void onTopicSelected(int which) {
                // Index 0 opens the local network detection screen and index 1 opens an external
                // check page in the web view; other indexes do nothing.
                if (which == 0) {
                    JumpHelper.startActivityOfClass(DebugActivity.this.getActivity(), NetDetectActivity.class);
                } else if (which == 1) {
                    JumpHelper.openWebPage(DebugActivity.this, "http://ping.netcheck.example/android.app.example", "华佗检测");
                }
            }
        });
    }

    private void showYuntongDialog() {
        List<String> tList = new ArrayList<>();
        tList.add("默认");
        tList.add("手机验证");
        tList.add("后台拉黑");
        DialogHelper.showWatermarkListDialog(this, tList, new TopicManageDialog.OnTopicClickListener() {
            @Override
            public void onTopicSelected(int which) {
                // The chosen index is stored directly as the check mode, 0, 1 or 2; the choice is
                // not shown back on this screen.
                if (which == 0) {
                    //默认
                    DebugSwitchSettings.setYuntongCheckMode(0);
                } else if (which == 1) {
                    //手机验证
                    DebugSwitchSettings.setYuntongCheckMode(1);
                } else if (which == 2) {
                    //后台拉黑
                    DebugSwitchSettings.setYuntongCheckMode(2);
                }
            }
        });
    }

    private void openProxySetting() {
        // Below Android M the overlay permission is granted at install, so the proxy screen opens
        // directly. On M and later without the permission, the user goes to this app's overlay
        // settings page and must tap again after granting, because no result is awaited here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            } else {
                Intent intent = new Intent(DebugActivity.this, NetProxySelectActivity.class);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(DebugActivity.this, NetProxySelectActivity.class);
            startActivity(intent);
        }
    }

    private void toggleSharpWatermark() {
        // The checkbox is flipped first and its new state decides what is stored; the toast says
        // the change takes effect only after a manual restart.
        sharpItem.toggleCheckBox();
        if (sharpItem.getCheckBoxSelect()) {
            DebugSwitchSettings.setSharpWatermarkOn(true);
            ToastHelper.showToast(this, "sharp水印----开（自己手动重启生效）");
        } else {
            DebugSwitchSettings.setSharpWatermarkOn(false);
            ToastHelper.showToast(this, "sharp水印----关（自己手动重启生效）");
        }
    }

    private void showReadTimeView() {
        // Without overlay permission it opens the general overlay settings list, with no package
        // URI, and returns without adding a view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                startActivity(intent);
                return;
            }
        }
        // The static field allows only one read-time overlay per process and stops a second add.
        if (readTimeView != null) {
            return;
        }
        // Layout params for a small translucent overlay pinned to the top-left corner.
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        WindowManager mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Apps must use TYPE_APPLICATION_OVERLAY for overlays from Android O on; earlier
            // versions take TYPE_SYSTEM_ALERT.
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // FLAG_NOT_FOCUSABLE lets key input reach the windows beneath, while the label still takes
        // taps.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.x = 0;
        mLayoutParams.y = 0;
        // Built on the application context so the overlay does not hold this activity after it
        // finishes.
        TextView tv = new TextView(getApplicationContext());
        tv.setOnClickListener(DebugActivity::onReadTimeClick);
        tv.setText("点击查看\n阅读时长");
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(Color.parseColor("#1f000000"));
        // The view is stored only after addView returns, so a failed add leaves readTimeView null
        // and a later tap can try again.
        mWindowManager.addView(tv, mLayoutParams);
        readTimeView = tv;
    }

    /**
     * Static, so the overlay's listener holds no reference to an activity instance; it starts the
     * read-time log screen from the view's own context.
     */
    private static void onReadTimeClick(View view) {
        JumpHelper.startActivityOfClass(view.getContext(), ReadTimeLogActivity.class);
    }

    /**
     * Turns the MTA log display on or off. StatConfig debug mode is switched on at every call, in
     * either direction, and stays on.
     */
    private void toggleMtaLog() {
        StatConfig.setDebugEnable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                startActivity(intent);
                return;
            }
        }

        // The service is shared with toggleMtaNetReport; logShowing and reportEnabled record which
        // of the two features still need it.
        Intent intent = new Intent(this, MtaDebugLogService.class);
        if (MtaDebugLogService.logShowing) {
            ToastHelper.showToast(this, "MTA日志显示---关闭");
            MtaDebugLogService.logShowing = false;
            // Posts event 48 with value 1 on the RxBus as the display closes; the service keeps
            // running if reporting is still on.
            RxBus.getDefault().post(48, 1);
            if (!MtaDebugLogService.reportEnabled) {
                MtaDebugLogService.running = false;
                stopService(intent);
            }
        } else {
            MtaDebugLogService.logShowing = true;
            ToastHelper.showToast(this, "MTA日志显示---开启");
            // If the service already runs for reporting, event 48 with value 2 is posted instead
            // of starting it again.
            if (ServiceUtil.isServiceRunning(this, MtaDebugLogService.class.getName())) {
                RxBus.getDefault().post(48, 2);
            } else {
                MtaDebugLogService.running = true;
                startService(intent);
            }
        }
    }

    /**
     * Toggles the MTA background report, using the same service and static flags as toggleMtaLog.
     */
    private void toggleMtaNetReport() {
        StatConfig.setDebugEnable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                startActivity(intent);
                return;
            }
        }
        Intent intent = new Intent(this, MtaDebugLogService.class);
        //如果已经启动则停止
        if (ServiceUtil.isServiceRunning(this, MtaDebugLogService.class.getName()) && MtaDebugLogService.reportEnabled) {
            ToastHelper.showToast(this, "MTA后台上报---关闭");
            MtaDebugLogService.reportEnabled = false;
            // The service is stopped only when the log display is also off; otherwise it stays up
            // for the display.
            if (!MtaDebugLogService.logShowing) {
                MtaDebugLogService.running = false;
                stopService(intent);
            }
        } else {
            MtaDebugLogService.running = true;
            MtaDebugLogService.reportEnabled = true;
            ToastHelper.showToast(this, "MTA后台上报---开启");
            startService(intent);
        }
    }

    private void showMid() {
        // Reads the id from StatConfig on each tap and shows it in infoText.
        String mid = StatConfig.getMid(this);
        infoText.setText(mid);
    }

    /**
     * Called directly or after returning from the overlay settings screen. Each call flips the
     * memory checkbox and shows or hides the overlay to match.
     */
    private void showMemFloating() {
        if (null == memFloatingView) {
            memFloatingView = new MemFloatingView(this);
            memFloatingView.init();
        }
        memSizeItem.toggleCheckBox();
        if (memSizeItem.getCheckBoxSelect()) {
            memFloatingView.show();
        } else {
            memFloatingView.hide();
        }
    }

    /**
     * Builds a short numeric code from the device id and the app version.
     */
    private void initVerifyCode() {
        AppConfigManager appConfigManager = AppConfigManager.getInstance();
        // The saved id is used when present; only a null value falls back to StatConfig through
        // the application context.
        String scMid = appConfigManager.getSavedMid();
        if (scMid == null) {
            scMid = StatConfig.getMid(ComicApplication.getInstance().getApplicationContext());
        }
        String version = appConfigManager.getVersionName();
        // Example: if the hex digest began "3fa9", removing non-digits keeps "39" from it. The
        // digit string is then truncated with a limit of 5.
        String result = Md5Utils.md5(scMid + version);
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(result);
        result = m.replaceAll("").trim();
        result = SpanTextUtil.truncate(result, 5);

        verifyCode = result;
    }

    /**
     * Looks up this package's uid and returns TrafficStats received bytes for it. A missing
     * package gives 0, and devices without per-uid stats return TrafficStats.UNSUPPORTED, which is
     * -1.
     */
    private long getSystemTrafficBytes() {
        long rxTraffic = 0;
        ApplicationInfo appInfo;
        try {
            appInfo = getPackageManager().getApplicationInfo(DeviceManager.getInstance().getPackageName(), PackageManager.GET_ACTIVITIES);
            rxTraffic = TrafficStats.getUidRxBytes(appInfo.uid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            rxTraffic = 0;
        }
        return rxTraffic;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The subscription is cancelled only if it was set, after the base class has run its own
        // teardown.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the overlay request, whatever its resultCode, toggles the memory overlay
        // once; other request codes go only to the base class.
        if (requestCode == overlayRequestCode) {
            showMemFloating();
        }
    }

    /**
     * Public entry for the memory overlay. On M and later without permission, it waits for the
     * settings screen to return through startActivityForResult instead of toggling now.
     */
    public void showMemFloatingWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, overlayRequestCode);
            } else {
                showMemFloating();
            }
        } else {
            showMemFloating();
        }
    }

    /**
     * Flips the checkbox and stores its new state, matching toggleBlockCanary; restoreCanaryStates
     * reads this value on the next visit.
     */
    private void toggleLeakCanary() {
        leakCanaryItem.toggleCheckBox();
        if (leakCanaryItem.getCheckBoxSelect()) {
            DebugSwitchSettings.setLeakCanaryOn(true);
            ToastHelper.showToast(this, "LeakCanary----开（自己手动重启生效）");
        } else {
            DebugSwitchSettings.setLeakCanaryOn(false);
            ToastHelper.showToast(this, "LeakCanary----关（自己手动重启生效）");
        }
    }

    private void toggleBlockCanary() {
        blockCanaryItem.toggleCheckBox();
        if (blockCanaryItem.getCheckBoxSelect()) {
            DebugSwitchSettings.setBlockCanaryOn(true);
            ToastHelper.showToast(this, "BlockCanary----开（自己手动重启生效）");
        } else {
            DebugSwitchSettings.setBlockCanaryOn(false);
            ToastHelper.showToast(this, "BlockCanary----关（自己手动重启生效）");
        }
    }

    /**
     * Decides from the stored setting, not a checkbox, then writes the opposite value and updates
     * the label under the item.
     */
    private void toggleAvgDebug(){
        if(!DebugSwitchSettings.isAvgDebug()){
            DebugSwitchSettings.setAvgDebug(true);
            ToastHelper.showToast(this, "AVG测试----开");
            avgDebugItem.setItemDesText("开");
        }else{
            DebugSwitchSettings.setAvgDebug(false);
            ToastHelper.showToast(this, "AVG测试----关");
            avgDebugItem.setItemDesText("关");
        }
    }

    private void togglePayScreenshot() {
        // Flips the checkbox and stores its new state, which onNewCreate reads back next time.
        payScreenshotItem.toggleCheckBox();
        if (payScreenshotItem.getCheckBoxSelect()) {
            DebugSwitchSettings.setPayCanScreenshot(true);
            ToastHelper.showToast(this, "付费截图----开");
        } else {
            DebugSwitchSettings.setPayCanScreenshot(false);
            ToastHelper.showToast(this, "付费截图----关");
        }
    }

    private void toggleFullScreen() {
        fullScreenItem.toggleCheckBox();
        if (fullScreenItem.getCheckBoxSelect()) {
            DebugSwitchSettings.setFullScreenFlow(true);
            ToastHelper.showToast(this, "全屏流----开");
            // Besides storing the switch, posts event 53 with the new boolean so subscribers hear
            // of the change at once.
            RxBus.getDefault().post(53, true);
        } else {
            DebugSwitchSettings.setFullScreenFlow(false);
            ToastHelper.showToast(this, "全屏流----关");
            RxBus.getDefault().post(53, false);
        }
    }

    @Override
    public String getReportPageId() {
        return "DebugPage";
    }

    private void toggleCopyright() {
        copyrightItem.toggleCheckBox();
        if (copyrightItem.getCheckBoxSelect()) {
            DebugSwitchSettings.setCopyrightOn(true);
        } else {
            DebugSwitchSettings.setCopyrightOn(false);
        }
    }

    /**
     * Same pattern for the HTTPS switch, whose checkbox was set from the stored value in
     * onNewCreate.
     */
    private void toggleNetHttps() {
        netHttpsItem.toggleCheckBox();
        if (netHttpsItem.getCheckBoxSelect()) {
            DebugSwitchSettings.setNetHttpsOn(true);
        } else {
            DebugSwitchSettings.setNetHttpsOn(false);
        }
    }


}
