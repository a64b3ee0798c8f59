/*
 * Hidden debug screen. A password field gates a grid of tools, and it unlocks when the typed text
 * equals a five-digit code derived at creation, or a fixed code in debug builds. Every tool button
 * reaches OnBindClick, which switches on the view id. The tools show logs or login details in
 * view_text, open network and web test pages, store a proxy mode under BOOLEAN__PROXY_INT, fetch
 * and install a Tinker patch, or list callback names by reflection. The patch download runs on a
 * background executor and hands its path back through a volatile field.
 */
package com.qq.ac.android.view.activity;

import com.qq.ac.android.view.activity.web.WebActivity;
import android.content.Intent;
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
import com.qq.ac.android.bean.httpresponse.CheckPatchResponse;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.RequestClientManager;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.Md5Utils;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.view.MultiClickHelper;
import com.qq.ac.android.view.fragment.dialog.SystemMenuDialog;
import com.qq.ac.android.view.activity.web.WebActivity;
import com.tencent.stat.StatConfig;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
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

public class UploadLogActivity extends BaseActionBarActivity {
    @Bind(R.id.view_text)
    TextView view_text;

    @Bind(R.id.proxy_selector)
    TextView mProxySelector;
    @BindString(R.string.system_proxy)
    String mSysProxyStr;
    @BindString(R.string.no_proxy)
    String mNoProxyStr;
    @BindString(R.string.mtest_proxy)
    String mTestProxyStr;

    @Bind(R.id.password_container)
    RelativeLayout mPasswordContainer;
    @Bind(R.id.grid_container)
    RelativeLayout mGridLayout;
    @Bind(R.id.h5_function_list)
    TextView function_list;
    /**
     * Unlock code, set once in onNewCreate and compared in onActionBarEditorAfterTextChange.
     */
    String authorCode;
    /**
     * Written by the download thread after a patch has been saved and read on the UI thread by the
     * load button; volatile makes the new path visible across threads. It stays null until a
     * download succeeds in this activity instance.
     */
    volatile String mDownloadedPatchPath;
    /**
     * Kept so onDestroy can unsubscribe what getData started; it stays null if getData never ran.
     */
    Subscription subscription;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_uploadlog);
        // Binding must follow setContentView, because the binder looks up views in the inflated
        // layout and fails on any missing id.
        ButterKnife.bind(this);
        // Runs after binding, so the code exists before the user can type into the password field.
        generatorKeyCode();
    }

    @OnClick({R.id.btn_actionbar_back, R.id.cat_log, R.id.upload_log, R.id.show_net, R.id.webview_debug,
            R.id.proxy_selector, R.id.view_patch, R.id.load_patch, R.id.multi_click, R.id.h5_function_list})
    void OnBindClick(View v) {
        // Every button listed in the annotation shares this handler; an id with no matching case
        // does nothing.
        switch (v.getId()) {
            case R.id.btn_actionbar_back:
                finish();
                break;
            case R.id.cat_log:
                List<String> titleList = new ArrayList<String>();
                titleList.add("普通日志");
                titleList.add("Crash日志");
                titleList.add("网络日志");
                titleList.add("tinker日志");
                // The positions passed to onPress follow the order the titles were added: 0
                // general info, 1 crash log, 2 traffic, 3 Tinker log.
                DialogHelper.showContextMenuDialog(this, titleList, new SystemMenuDialog.DialogHandler() {
                    @Override
                    public void onPress(int position) {
                        StringBuffer str = new StringBuffer();
                        if (position == 0) {
                            // Position 0 lists the channel and build type. When the user is logged
                            // in, it also shows the login state joined with '|'; if neither login
                            // type matches, that value stays "0".
                            str.append(DeviceManager.getInstance().isHkChannel() ? "合开版本" : "非合开版本");
                            str.append("\n渠道号是:" + DeviceManager.getInstance().getChannel());
                            str.append("\n");
                            str.append("release版本");
                            boolean isLogin=LoginManager.getInstance().isLogin();
                            if(isLogin){
                                String log="0";
                                if(LoginManager.getInstance().isQQLogin()){
                                    String skey = LoginManager.getInstance().getSkey();
                                    String lskey = LoginManager.getInstance().getLskey();
                                    log = StringUtil.implode("|", isLogin + "", skey, lskey);
                                }else if(LoginManager.getInstance().isWXLogin()){
                                    String open_id = LoginManager.getInstance().getOpenId();
                                    String access_token = LoginManager.getInstance().getAccessToken();
                                    log = StringUtil.implode("|", isLogin + "", open_id, access_token);
                                }
                                str.append("\n 登录态情况" + log);
                            }
                        } else if (position == 1) {
                            // The crash and Tinker logs are read from the .qqcomic folder under
                            // the first storage path DeviceManager returns.
                            str.append("" + LogUtil.CRASH_LOG + "\n ");
                            str.append(FileUtil.getContentFromFile(DeviceManager.getStoragePath().get(0) + File.separator + ".qqcomic/" + LogUtil.CRASH_LOG));
                        } else if (position == 2) {
                            // The period figure is a literal 0; only the system figure comes from
                            // TrafficStats.
                            long weekTotal = 0;
                            str.append("本次周期统计浏览为：").append(weekTotal).append("Bytes").append("\n");
                            str.append("系统统计流量为：").append(getTrafficBytes()).append("Bytes");
                        }else if(position==3){
                            String tinkerLogPath=DeviceManager.getStoragePath().get(0) + File.separator + ".qqcomic/" + LogUtil.TINKER_LOG;
                            str.append(FileUtil.getContentFromFile(tinkerLogPath));
                        }
                        // The text view is overwritten whatever was chosen, and a position outside
                        // 0 to 3 writes an empty string.
                        view_text.setText(str.toString());
                    }
                });
                break;
            case R.id.upload_log:
                titleList = new ArrayList<String>();
                titleList.add("普通日志");
                titleList.add("Crash日志");
                titleList.add("网络日志");
                // Every option in this menu only shows a toast; nothing is sent.
                DialogHelper.showContextMenuDialog(this, titleList, new SystemMenuDialog.DialogHandler() {
                    @Override
                    public void onPress(int position) {
                        ToastUtil.showToast("暂时关闭");
                    }
                });
                break;
            case R.id.show_net:
                titleList = new ArrayList<String>();
                titleList.add("检测网络");
                titleList.add("转入华佗");
                titleList.add("检查代理");
                // Position 2 stays on this screen and writes the current proxy setup into
                // view_text.
                DialogHelper.showContextMenuDialog(this, titleList, new SystemMenuDialog.DialogHandler() {
                    @Override
                    public void onPress(int position) {
                        if (position == 0) {
                            UIHelper.showActivity(getActivity(), NetDetectActivity.class);
                        } else if (position == 1) {
                            UIHelper.showWebPage(UploadLogActivity.this, "http://ping.huatuo.qq.com/android.ac.qq.com", "华佗检测");
                        } else if (position == 2) {
                            startProxyRequest();
                        }
                    }
                });

                break;
            case R.id.webview_debug:
                Intent intent = new Intent(this, WebActivity.class);
                String url = "http://m.ac.qq.com/event/app_test/index.html";
                intent.putExtra("STR_MSG_EVENT_URL", url);
                intent.putExtra("IS_HIDE_ACTIONBAR", false);
                intent.putExtra("STR_MSG_EVENT_TITLE", "title");
                UIHelper.showActivityWithIntent(this, intent);
                break;
            case R.id.proxy_selector:
                titleList = new ArrayList<String>();
                titleList.add(mSysProxyStr);
                titleList.add(mNoProxyStr);
                titleList.add(mTestProxyStr);
                // Outside debug builds the menu never opens, so the saved proxy index cannot
                // change from here.
                if(ComicApplication.isDebug){
                    DialogHelper.showContextMenuDialog(this, titleList, new SystemMenuDialog.DialogHandler() {
                        @Override
                        public void onPress(int position) {
                            // The chosen position becomes the proxy index: 0 system, 1 none, 2
                            // test. onResume and startProxyRequest read it with the same mapping.
                            // The one-second sleep runs on the UI thread before the process exits.
                            SharedPreferencesUtil.saveInt("BOOLEAN__PROXY_INT", position);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // restart so the new proxy setting takes effect
                            System.exit(0);
                        }
                    });
                }else {
                    ToastUtil.showToast("非调试模式禁止使用");
                }
                break;
            case R.id.view_patch:
                checkServicePatch();
                break;
            case R.id.load_patch:
                // Uses the path from a download finished in this activity if there is one;
                // otherwise it passes the fixed cache/patch/patch.apk path whether or not that
                // file exists.
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), mDownloadedPatchPath != null
                        ? mDownloadedPatchPath : PathManager.getFolder("cache/patch/")+"/patch.apk");
                break;
            case R.id.multi_click:
                // This click only hands the button to MultiClickHelper with a listener that logs;
                // later clicks behave as that helper arranges.
                MultiClickHelper.setClickListener(findViewById(R.id.multi_click), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("ac.qq.com","onClick: aaa");
                    }
                });
                break;
            case R.id.h5_function_list:
                StringBuffer sb = new StringBuffer();
                try {
                    // Lists the declared field names of JsCallbackConstant, one per line. If the
                    // class cannot be loaded, the exception is swallowed and the text view is
                    // cleared.
                    Field[] fields = Class.forName("com.qq.ac.android.core.constant.JsCallbackConstant").getDeclaredFields();
                    for (int i = 0; i < fields.length; i++) {
                        sb.append(fields[i].getName()).append("\n");
                    }

                } catch (ClassNotFoundException e) {
                }
                view_text.setText(sb.toString());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so the label matches the stored index. The default 0 shows the
        // system-proxy label, and values outside 0 to 2 leave the label unchanged.
        int proxyType = SharedPreferencesUtil.readInt("BOOLEAN__PROXY_INT", 0);
        switch (proxyType){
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

    /**
     * Tinker 检测补丁包
     */
    public void checkServicePatch() {
        // Builds the checkPatch URL with a fixed patch_no and queues the request. Replies go to
        // CheckPatchResponseListener and errors to EmptyErrorResponse.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("patch_no", "000");
        String url = RequestHelper.getRequestUrl("Support/checkPatch", params);
        GsonRequest<CheckPatchResponse> request = new GsonRequest<CheckPatchResponse>(url, CheckPatchResponse.class, new CheckPatchResponseListener(), new EmptyErrorResponse());
        // With caching off, each tap queries the server again instead of reusing an earlier reply.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private class CheckPatchResponseListener implements Response.Listener<CheckPatchResponse> {
        @Override
        public void onResponse(final CheckPatchResponse response) {
            // A null response is dropped without a toast. Otherwise the work moves to
            // ThreadManager's executor, because it does network and file I/O.
            if (response != null) {
                ThreadManager.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The check time is saved before the success test, so it updates even when
                        // no patch is offered.
                        SharedPreferencesUtil.saveLong("PATCH_UPDATE_TIME",System.currentTimeMillis());
                        if(response.isSuccess()){
                            String patchName = response.getPatchName();
                            String url = response.getPatchUrl();
                            // Both a name and a URL are required. If either is empty, or the
                            // response is not a success, control falls through to the "no new
                            // patch" toast.
                            if(!StringUtil.isEmpty(patchName)
                                    && !StringUtil.isEmpty(url)){
                                //创建补丁文件
                                String dirPath = PathManager.getFolder("cache/patch/");
                                File patchDir = new File(dirPath);
                                if(!patchDir.exists()){
                                    patchDir.mkdir();
                                }
                                // Example: for patch name "p1" the file becomes the patch folder
                                // path followed by "/p1.apk".
                                String patchPath = dirPath+"/"+patchName+".apk";
                                InputStream is = null;
                                OutputStream os = null;
                                try {
                                    File patch = new File(patchPath);
                                    // A name with segments such as "../x" resolves outside the
                                    // patch folder; the task then returns with no download and no
                                    // toast.
                                    if (!patch.getCanonicalPath().startsWith(patchDir.getCanonicalPath() + File.separator)) {
                                        return;
                                    }
                                    patch.createNewFile();
                                    //链接地址进行下载
                                    URL patchUrl = new URL(url);
                                    URLConnection con = patchUrl.openConnection();
                                    os = new FileOutputStream(patch);
                                    is = con.getInputStream();
                                    // Copies in 1024-byte chunks until read returns -1. The path
                                    // is published only after both streams close, so load_patch
                                    // never gets a partly written file from this run.
                                    byte[] bs = new byte[1024];
                                    int len = 0;
                                    while ((len = is.read(bs)) != -1) {
                                        os.write(bs, 0, len);
                                    }
                                    os.close();
                                    is.close();
                                    mDownloadedPatchPath = patchPath;
                                    ToastUtil.showToast("补丁"+patchName+"下载成功，请重启应用完成安装!");
                                    return;
                                }catch (Exception e){
                                    FileUtils.closeQuietly(os);
                                    FileUtils.closeQuietly(is);
                                    // os is non-null only once the output file was opened, and
                                    // only then is the partial file deleted.
                                    if (os != null) {
                                        emptyFile(patchPath);
                                    }
                                    ToastUtil.showToast("补丁下载失败!");
                                    return;
                                }
                            }
                        }
                        ToastUtil.showToast("服务器没有新补丁!");
                    }
                });
            }
        }
    }

    /**
     * 检测当前手机的代理设置
     */
    private void startProxyRequest() {
        StringBuffer stringBuilder = new StringBuffer();
        // A non-null httpStack is reported as OkHttp3 access plus the saved proxy index; otherwise
        // the text reports HurlStack with the system proxy.
        if (RequestClientManager.httpStack != null) {
            stringBuilder.append("使用 OkHttp3 进行访问\n");
            int proxyType = SharedPreferencesUtil.readInt("BOOLEAN__PROXY_INT", 0);
            switch (proxyType){
                case 0:
                    stringBuilder.append("使用系统代理\n");
                    break;
                case 1:
                    stringBuilder.append("不使用任何代理\n");
                    break;
                case 2:
                    stringBuilder.append("okhttp使用test代理\n");
                    break;
            }

        } else {
            stringBuilder.append("使用Volley HurlStack 进行网络访问 ，并使用Setting中的系统代理" + "\n");
        }

        stringBuilder.append("代理设置: ");
        // Reads the proxy host from the system settings; null means none is set.
        String proxyHost = Proxy.getDefaultHost();
        if (proxyHost != null) {
            stringBuilder.append("代理被设置为:" + proxyHost);
        }else{
            stringBuilder.append("未使用代理");
        }
        view_text.setText(stringBuilder.toString());
    }

    /**
     * Removes the partly written patch; the result of delete is ignored.
     */
    private void emptyFile(String filepath) {
        File file = new File(filepath);
        file.delete();
    }


    /**
     * 获取流量使用情况
     */
    private long getTrafficBytes() {
        // Looks up this package's uid and returns the bytes TrafficStats reports as received for
        // it. If the package lookup fails, the result stays 0.
        int uid = 0;
        long rcvTraffic = 0;

        try {
            uid = getPackageManager().getApplicationInfo(DeviceManager.getInstance().getPackageName(),
                    PackageManager.GET_ACTIVITIES).uid;
            rcvTraffic = TrafficStats.getUidRxBytes(uid);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return rcvTraffic;
    }

    @OnTextChanged(value = R.id.password_input_view,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onActionBarEditorAfterTextChange(Editable s){
        String keyword=s.toString();
        // Only a five-character text equal to authorCode unlocks, so if the derived code came out
        // shorter this branch can never match. Both branches hide the password area, show the grid
        // and dismiss the keyboard.
        if(keyword.length()==5 && keyword.equals(authorCode)){
            mPasswordContainer.setVisibility(View.GONE);
            mGridLayout.setVisibility(View.VISIBLE);
            ScreenUtils.hideInputKeyBoard(UploadLogActivity.this);
        }else if(ComicApplication.isDebug && keyword.equals("33757")){
            mPasswordContainer.setVisibility(View.GONE);
            mGridLayout.setVisibility(View.VISIBLE);
            ScreenUtils.hideInputKeyBoard(UploadLogActivity.this);
        }
    }

    // the unlock code is the first five digits of the MD5 of device id and version name
    private void generatorKeyCode(){
        String deviceId=DeviceManager.getInstance().getDeviceId();
        // When no device id is available, the StatConfig mid is used instead, so the code still
        // varies per device.
        if(deviceId==null){
            deviceId= StatConfig.getMid(ComicApplication.getInstance().getApplicationContext());
        }
        String version=DeviceManager.getInstance().getVersionName();
        String originalCode=Md5Utils.getMD5(deviceId+version);
        // Example: a digest starting "a3f09b7c21" loses its letters to become "309721", and the
        // first five characters give "30972".
        Pattern p= Pattern.compile("[^0-9]");
        authorCode=StringUtil.subStr(p.matcher(originalCode).replaceAll("").trim(), 5);
    }

    public void getData(){
        // This source emits nothing and never completes, so neither action below runs.
        // subscribeOn(immediate) runs the subscription on the calling thread.
        Observable<String> ob = Observable.create(new Observable.OnSubscribe<String>(){
            @Override
            public void call(Subscriber<? super String> subscriber) {

            }
        });
        subscription = ob.subscribeOn(Schedulers.immediate()).subscribe(new Action1<String>() {
            @Override
            public void call(String str) {

            }
        }, new Action1<Throwable>() {

            public void call(Throwable throwable) {
                System.out.println(throwable.getMessage());
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes only when getData has run; otherwise subscription is null.
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }
}
