/*
 * A hidden debug screen, unlocked by typing a five-digit code that is derived from the device id
 * and version name when the screen is created. Once the code matches, the password container is
 * hidden and a grid of debug buttons appears. Every button routes through OnBindClick, which can
 * show logs, check network and proxy state, open a test web page, store a proxy mode in shared
 * preferences, or fetch and install a Tinker patch. The patch download runs on a background
 * executor. It records the saved file path in a volatile field, and the install button reads that
 * field.
 */
package com.qq.ac.android.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.net.TrafficStats;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.fragment.dialog.SystemMenuDialog;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.CheckPatchResponse;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.library.util.LogUtil;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.PathManager;
import com.qq.ac.android.manager.RequestClientManager;
import com.qq.ac.android.manager.ThreadManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.view.MultiClickHelper;
import com.tencent.stat.StatConfig;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.web.WebActivity;

public class UploadLogActivity extends BaseActionBarActivity {
    /**
     * Output area where the log, traffic and proxy text chosen from the menus is written.
     */
    @Bind(R.id.view_text)
    TextView view_text;
    @Bind(R.id.proxy_selector)
    TextView mProxySelector;
    @Bind(R.id.password_container)
    RelativeLayout mPasswordContainer;
    @Bind(R.id.grid_container)
    RelativeLayout mGridLayout;

    /**
     * The three labels are added to the proxy menu in this order, so their positions 0, 1 and 2
     * are the indices stored under BOOLEAN__PROXY_INT.
     */
    @BindString(R.string.system_proxy)
    String mSysProxyStr;
    @BindString(R.string.no_proxy)
    String mNoProxyStr;
    @BindString(R.string.mtest_proxy)
    String mTestProxyStr;
    /**
     * Set once by generatorKeyCode in onNewCreate, and compared with the typed password on every
     * text change.
     */
    String authorCode;
    /**
     * Written by the executor thread after a download completes and read on the main thread by
     * load_patch, hence volatile.
     */
    volatile String mDownloadedPatchPath;

    /**
     * Assigned only by getData; onDestroy unsubscribes it when it is non-null.
     */
    Subscription subscription;


    @Override
    public String getReportPageId() {
    	return "";
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        // Binding must follow setContentView because every lookup is required. The key code is
        // computed before the user can type.
        setContentView(R.layout.activity_uploadlog);
        ButterKnife.bind(this);
        generatorKeyCode();
    }

    /**
     * 把一些debug操作隐藏入口
     */
    @OnClick({R.id.btn_actionbar_back, R.id.cat_log, R.id.upload_log, R.id.show_net, R.id.proxy_selector,
            R.id.view_patch, R.id.load_patch, R.id.webview_debug, R.id.multi_click})
    void OnBindClick(View v){
        // Dispatches on the id of the clicked view, which must be one of the ids listed in the
        // OnClick annotation.
        switch (v.getId()) {
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.cat_log:
                // The menu hands onPress the index of the tapped title, so positions 0 to 3 follow
                // the order of these add calls.
                List<String> titleList = new ArrayList<>();
                titleList.add("普通日志");
                titleList.add("Crash日志");
                titleList.add("网络日志");
                titleList.add("tinker日志");
                DialogHelper.showContextMenuDialog(this, titleList, new SystemMenuDialog.DialogHandler() {
                    @Override
                    public void onPress(int position) {
                        StringBuffer str = new StringBuffer();
                        if (position == 0) {
                            // Position 0 builds channel information. When the user is logged in,
                            // it also adds a pipe-joined login line whose parts depend on the
                            // login type; the line stays "0" if neither isQQLogin nor isWXLogin is
                            // true.
                            str.append(DeviceManager.getInstance().isHkChannel() ? "合开版本" : "非合开版本");
                            str.append("\n渠道号是:");
                            str.append(DeviceManager.getInstance().getChannel());
                            str.append("\n");
                            str.append("release版本");
                            boolean isLogin = LoginManager.getInstance().isLogin();
                            if (isLogin) {
                                String log = "0";
                                if (LoginManager.getInstance().isQQLogin()) {
                                    String skey = LoginManager.getInstance().getSkey();
                                    String lskey = LoginManager.getInstance().getLskey();
                                    log = StringUtil.implode("|", isLogin + "", skey, lskey);
                                } else if (LoginManager.getInstance().isWXLogin()) {
                                    String open_id = LoginManager.getInstance().getOpenId();
                                    String access_token = LoginManager.getInstance().getAccessToken();
                                    log = StringUtil.implode("|", isLogin + "", open_id, access_token);
                                }
                                str.append("\n 登录态情况" + log);
                            }
                        } else if (position == 1) {
                            str.append(LogUtil.CRASH_LOG + "\n ");
                            // The crash log is read from the first storage path under the .qqcomic
                            // folder, with the file name from LogUtil.CRASH_LOG.
                            str.append(FileUtil.getContentFromFile(DeviceManager.getStoragePath().get(0) + File.separator + ".qqcomic/" + LogUtil.CRASH_LOG));
                        } else if (position == 2) {
                            long sum = 0;
                            str.append("本次周期统计浏览为：").append(sum).append("Bytes").append("\n");
                            // The system figure comes from getTrafficBytes, which returns 0 when
                            // the package lookup fails.
                            str.append("系统统计流量为：").append(getTrafficBytes()).append("Bytes");
                        } else if (position == 3) {
                            String tinkerLogPath = DeviceManager.getStoragePath().get(0) + File.separator + ".qqcomic/" + LogUtil.TINKER_LOG;
                            str.append(FileUtil.getContentFromFile(tinkerLogPath));
                        }
                        // Any position outside 0 to 3 leaves the buffer empty, which clears the
                        // text view.
                        view_text.setText(str.toString());
                    }
                });
                break;
            case R.id.upload_log:
                List<String> titleList1 = new ArrayList<>();
                titleList1.add("普通日志");
                titleList1.add("Crash日志");
                titleList1.add("网络日志");
                DialogHelper.showContextMenuDialog(this, titleList1, new SystemMenuDialog.DialogHandler() {
                    @Override
                    public void onPress(int position) {
                        // Every position shows the same toast; nothing is uploaded.
                        ToastUtil.showToast("暂时关闭");
                    }
                });
                break;
            case R.id.show_net:
                List<String> titleList2 = new ArrayList<>();
                titleList2.add("检测网络");
                titleList2.add("转入华佗");
                titleList2.add("检查代理");
                DialogHelper.showContextMenuDialog(this, titleList2, new SystemMenuDialog.DialogHandler() {
                    @Override
                    public void onPress(int position) {
                        if (position == 0) {
                            UIHelper.showActivity(UploadLogActivity.this.getActivity(), NetDetectActivity.class);
                        } else if (position == 1) {
                            UIHelper.showWebPage(UploadLogActivity.this, "http://ping.huatuo.qq.com/android.comic.example", "华佗检测");
                        } else if (position == 2) {
                            // Position 2 writes the current proxy mode and the system proxy host
                            // into view_text.
                            startProxyRequest();
                        }
                    }
                });
                break;
            case R.id.webview_debug:
                Intent intent1 = new Intent(this, WebActivity.class);
                // WebActivity reads the page URL, the hide-action-bar flag and the title from
                // these extras.
                String url = "http://m.comic.example/event/app_test/index.html";
                intent1.putExtra("STR_MSG_EVENT_URL", url);
                intent1.putExtra("IS_HIDE_ACTIONBAR", true);
                intent1.putExtra("STR_MSG_EVENT_TITLE", "title");
                UIHelper.showActivityWithIntent(this, intent1);
                break;
            case R.id.proxy_selector:
                List<String> titleList3 = new ArrayList<>();
                titleList3.add(mSysProxyStr);
                titleList3.add(mNoProxyStr);
                titleList3.add(mTestProxyStr);
                // The menu list is built first, but in non-debug builds the method returns with a
                // toast before any dialog is shown.
                if (!ComicApplication.isDebug) {
                    ToastUtil.showToast("非调试模式禁止使用");
                    return;
                }
                DialogHelper.showContextMenuDialog(this, titleList3, new SystemMenuDialog.DialogHandler() {
                    @Override
                    public void onPress(int position) {
                        // The chosen index is what onResume and startProxyRequest later read.
                        // After storing it, the handler sleeps for one second and then ends the
                        // process with System.exit.
                        SharedPreferencesUtil.saveInt("BOOLEAN__PROXY_INT", position);
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        System.exit(0);
                    }
                });
                break;
            case R.id.view_patch:
                checkServicePatch();
                break;
            case R.id.load_patch:
                // 用Tinker安装已下载的补丁
                String patchPath = mDownloadedPatchPath != null ? mDownloadedPatchPath : PathManager.getFolder("cache/patch/") + "/patch.apk";
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), patchPath);
                break;
                case R.id.multi_click:
                // The click itself only attaches a new listener to the same view through
                // MultiClickHelper. The logging action runs whenever that helper invokes it.
                MultiClickHelper.setClickListener(findViewById(R.id.multi_click), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("comic.example", "onClick: aaa");
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The index defaults to 0, so the system proxy label is shown when nothing is stored.
        // Values outside 0 to 2 leave the selector text unchanged.
        int proxyType = SharedPreferencesUtil.readInt("BOOLEAN__PROXY_INT", 0);
        switch (proxyType) {
            case 0:
                mProxySelector.setText(mSysProxyStr);
                break;
            case 1:
                mProxySelector.setText(mNoProxyStr);
                break;
            case 2:
                mProxySelector.setText(mTestProxyStr);
                break;
        }

    }

    @OnTextChanged(value = R.id.password_input_view, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onActionBarEditorAfterTextChange(Editable s) {
        String keyword = s.toString();
        // The text is checked after each edit. An authorCode shorter than five characters can
        // never match, because the input must be exactly five long.
        if (keyword.length() == 5 && keyword.equals(authorCode)) {
            mPasswordContainer.setVisibility(View.GONE);
            mGridLayout.setVisibility(View.VISIBLE);
            ScreenUtils.hideInputKeyBoard(this);
        } else if (ComicApplication.isDebug && keyword.equals("33757")) {
            mPasswordContainer.setVisibility(View.GONE);
            mGridLayout.setVisibility(View.VISIBLE);
            ScreenUtils.hideInputKeyBoard(this);
        }
    }

    /**
     * 生成隐藏按钮按下的code
     */
    private void generatorKeyCode() {

        // When DeviceManager has no device id, the StatConfig mid is used instead, so the MD5
        // input always has an identifier part.
        String deviceId = DeviceManager.getInstance().getDeviceId();
        if (deviceId == null) {
            deviceId = StatConfig.getMid(ComicApplication.getInstance().getApplicationContext());
        }
        String version = DeviceManager.getInstance().getVersionName();
        // The MD5 of the device id joined with the version name feeds the code.
        String originalCode = Md5Utils.getMD5(deviceId + version);

        // Non-digit characters are stripped and the result is cut to five by StringUtil.subStr.
        // For example, a hash starting "3f0a92b7c1e4" keeps the digits "3092714…" and gives
        // "30927".
        Pattern p = Pattern.compile("[^0-9]");
        String tempAuthorCode = p.matcher(originalCode).replaceAll("").trim();
        authorCode = StringUtil.subStr(tempAuthorCode, 5);
    }

    /**
     * 测试代理执行
     */
    private void startProxyRequest() {
        StringBuffer buffer = new StringBuffer();
        // A non-null httpStack selects the OkHttp branch, which reports the stored proxy mode.
        // Otherwise only the Volley message is written.
        if (RequestClientManager.httpStack != null) { // 使用okhttp请求
            buffer.append("使用 OkHttp3 进行访问\n");
            int proxyType = SharedPreferencesUtil.readInt("BOOLEAN__PROXY_INT", 0);
            switch (proxyType) {
                case 0:
                    buffer.append("使用Setting中的系统代理\n");
                    break;
                case 1:
                    buffer.append("不使用任何代理\n");
                    break;
                case 2:
                    buffer.append("okhttp使用mtest代理\n");
                    break;
            }
        } else {// 没有使用okhttp请求
            buffer.append("使用Volley HurlStack 进行网络访问 ，并使用Setting中的系统代理\n");
        }
        buffer.append("检测Setting中有无设置代理: ..\n");// 检测代理设置
        // This reads the proxy host from system settings. A null host means no proxy is set there.
        String proxyHost = android.net.Proxy.getDefaultHost();
        if (proxyHost != null) {
            buffer.append("代理被设置为:" + proxyHost);
        } else {
            buffer.append("未检测使用代理");
        }
        view_text.setText(buffer.toString());
    }

    /**
     * 删除文件
     */
    private void emptyFile(String filepath) {
        // The boolean result of delete is ignored, so a missing file is not reported.
        File f = new File(filepath);
        f.delete();
    }

    /**
     * 获取当前应用接收的流量
     */
    private long getTrafficBytes() {
        long flow = 0;
        try {
            PackageManager pm = getPackageManager();
            // The uid is looked up from this app's package info, and the bytes that TrafficStats
            // counts as received for it are returned. A NameNotFoundException leaves the result at
            // 0.
            ApplicationInfo ai = pm.getApplicationInfo(DeviceManager.getInstance().getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            int uid = ai.uid;
            flow = TrafficStats.getUidRxBytes(uid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return flow;
    }


    public void checkServicePatch() {

        // The query always sends the same patch_no value.
        String id = "000";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("patch_no", id);
        String url = RequestHelper.getRequestUrl("Support/checkPatch", params);
        // Errors go to EmptyErrorResponse, so a failed request shows nothing on this screen.
        GsonRequest<CheckPatchResponse> request = new GsonRequest<CheckPatchResponse>(url, CheckPatchResponse.class, new CheckPatchResponseListener(), new EmptyErrorResponse());
        // Caching is off, so each tap asks the server again.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }


    private class CheckPatchResponseListener implements Response.Listener<CheckPatchResponse> {

        @Override
        public void onResponse(final CheckPatchResponse response) {
            if (response != null) {
                // The download does blocking network and file I/O, so it runs on the shared
                // executor rather than on the main thread.
                ThreadManager.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        //保存补丁更新的时间
                        SharedPreferencesUtil.saveLong("PATCH_UPDATE_TIME", System.currentTimeMillis());
                        if (response.isSuccess()) {
                            // An empty patch name or URL is treated the same as a response that is
                            // not a success.
                            if (StringUtil.isEmpty(response.getPatchName()) || StringUtil.isEmpty(response.getPatchUrl())) {
                                ToastUtil.showToast("服务器没有新补丁!");
                            } else {
                                String dirPath = PathManager.getFolder("cache/patch/");
                                File dir = new File(dirPath);
                                if (!dir.exists()) {
                                    dir.mkdir();
                                }
                                // The file name is the patch name plus .apk inside the patch cache
                                // folder; for example, the name p1 gives the folder path plus
                                // /p1.apk.
                                String patchPath = dirPath + "/" + response.getPatchName() + ".apk";
                                InputStream is = null;
                                OutputStream os = null;
                                try {
                                    File patch = new File(patchPath);
                                    // Both paths are made canonical, and the patch must sit under
                                    // the directory followed by a separator. A name such as "../x"
                                    // resolves outside the folder and throws before any file is
                                    // created.
                                    String dirCanonical = dir.getCanonicalPath();
                                    if (!patch.getCanonicalPath().startsWith(dirCanonical.endsWith(File.separator) ? dirCanonical : dirCanonical + File.separator)) {
                                        throw new IOException("invalid patch name");
                                    }
                                    patch.createNewFile();
                                    os = new FileOutputStream(patch);
                                    URL url = new URL(response.getPatchUrl());
                                    URLConnection con = url.openConnection();
                                    is = con.getInputStream();
                                    // The body is copied in 1024-byte chunks until read returns -1
                                    // at end of stream.
                                    byte[] bs = new byte[1024];
                                    while (true) {
                                        int len = is.read(bs);
                                        if (len == -1) {
                                            break;
                                        }
                                        os.write(bs, 0, len);
                                    }
                                    os.close();
                                    is.close();
                                    // The path is published only after both streams are closed, so
                                    // load_patch sees a complete file.
                                    mDownloadedPatchPath = patchPath;
                                    ToastUtil.showToast("补丁" + response.getPatchName() + "下载成功，请重启应用完成安装!");
                                } catch (Exception e) {
                                    // Both streams are closed quietly. The partial file is deleted
                                    // only when the output stream had been opened, meaning the
                                    // file was created and writing had begun.
                                    FileUtils.closeQuietly(os);
                                    FileUtils.closeQuietly(is);
                                    if (os != null) {
                                        emptyFile(patchPath);
                                    }
                                    ToastUtil.showToast("补丁下载失败!");
                                }
                            }
                        } else {
                            ToastUtil.showToast("服务器没有新补丁!");
                        }
                    }
                });
            }
        }
    }


    //Test RxJAVA
    public void getData(){
        Observable<String> observable=Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
            }
        });

        subscription = observable.subscribeOn(Schedulers.immediate()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                System.out.println(throwable.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is non-null only if getData ran, so the check avoids unsubscribing nothing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
