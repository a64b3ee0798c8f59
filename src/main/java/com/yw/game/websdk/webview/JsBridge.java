/*
 * Methods that page JavaScript calls through the web view's JavaScript interface, each acting on
 * the activity given at construction. Every method except exit dereferences that activity without
 * a null check. Pages can test whether a package is installed, launch that package, or open a
 * support chat link, with a toast as fallback when its package is missing. They can also close the
 * host activity with RESULT_OK or open another URL in a new WebActivity with the title bar shown.
 */
package com.yw.game.websdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.yw.game.websdk.utils.ToastShower;

import java.util.ArrayList;
import java.util.List;

public class JsBridge {
    public Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public boolean checkInstalled(String pkg) {
        // Collects every installed package name and tests membership, so an empty or null
        // installed list gives false.
        PackageManager pm = activity.getPackageManager();
        List<PackageInfo> installedPackages =
                InstalledAppListMonitor.getInstalledPackages(pm, 0);
        List<String> packNames = new ArrayList<>();
        if (installedPackages != null) {
            int size = installedPackages.size();
            for (int i = 0; i < size; i++) {
                packNames.add(installedPackages.get(i).packageName);
            }
        }
        return packNames.contains(pkg);
    }

    @JavascriptInterface
    public void startPackage(String pkg, String c) {
        PackageManager pm = activity.getPackageManager();
        Intent intent = InstalledAppListMonitor.getLaunchIntentForPackage(pm, pkg);
        // No launch intent when the package is not installed
        if (intent == null) {
            return;
        }
        // NEW_TASK starts the launched app in its own task instead of on this activity's back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void contactCS() {
        // The chat link opens only when the checked package is installed. Bridge calls do not
        // arrive on the UI thread, so the fallback toast is posted through runOnUiThread.
        if (checkInstalled("com.tencent.mobileqq")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "mqqwpa://im/chat?chat_type=crm&uin=800000000&version=1&src_type=web&web_src='https://wpa.b.qq.com'")));
        } else {
            activity.runOnUiThread(new ToastShower(activity, "您还没有安装QQ，请先安装QQ手机客户端"));
        }
    }

    @JavascriptInterface
    public void exit() {
        Log.e("QiDianPlugin", "exit");
        if (activity == null) {
            return;
        }

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @JavascriptInterface
    public void openUrlForGame(final String url) {
        Log.e("QiDianPlugin", "openWebView 打开 " + url);
        Intent intent = new Intent(activity, WebActivity.class);
        // The new WebActivity loads "Url", and "hasTitle" set to true keeps its title bar and
        // skips the fullscreen setup.
        intent.putExtra("Url", url);
        intent.putExtra("hasTitle", true);
        activity.startActivity(intent);
    }
}
