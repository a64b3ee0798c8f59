package com.tencent.livetobsdk.module.apprecommend.recommend_api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.webkit.WebViewClient;

import com.tencent.livetobsdk.GameToBSDK;
import com.tencent.livetobsdk.log.L;
import com.tencent.livetobsdk.module.apprecommend.ModuleAppRecommendAPI;
import com.tencent.livetobsdk.module.apprecommend.downloadsdk.DownloadStateToYYB;
import com.tencent.livetobsdk.module.apprecommend.jsbbrowser.Browser;
import com.tencent.livetobsdk.module.apprecommend.user.SDKUserInfo;

/**
 * Stand-in for the app-store download SDK's module core (no registry serves the SDK). No store
 * service is here: the store page is a plain web view, nothing is downloaded or installed, and a
 * package query answers whether the system has the package installed.
 */
public class APPRecommendAPIManager {

    private static final String TAG = "APPRecommendAPIManager";

    private final Context context;
    private final ModuleAppRecommendAPI.UserInfoInvalidateListener userInfoListener;
    private ModuleAppRecommendAPI.APPDownloadListener downloadListener;
    private SDKUserInfo userInfo;
    private boolean downloadWithoutWifi;
    private BrowserView browser;

    public APPRecommendAPIManager(Context context, GameToBSDK.ModuleInitListener initListener,
            ModuleAppRecommendAPI.UserInfoInvalidateListener userInfoListener, ModuleAppRecommendAPI module) {
        this.context = context;
        this.userInfoListener = userInfoListener;
    }

    public void regOnDownloadChangeListener(ModuleAppRecommendAPI.APPDownloadListener listener) {
        downloadListener = listener;
    }

    public void setmUserInfo(SDKUserInfo info) {
        userInfo = info;
    }

    public void downloadWithoutWifi(boolean enable) {
        downloadWithoutWifi = enable;
    }

    public Browser getBrowser() {
        if (browser == null) {
            browser = new BrowserView(context);
        }
        return browser;
    }

    public void installApp(String packageName) {
        L.i(TAG, "no store service here: " + packageName + " is not installed");
    }

    public void queryDownload(String packageName, APPQueryDownloadCallBack callBack) {
        DownloadStateToYYB.AppState state;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            state = DownloadStateToYYB.AppState.INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            state = DownloadStateToYYB.AppState.UNINSTALLED;
        }
        callBack.onQueryResult(packageName, state);
    }

    public void destory() {
        if (browser != null) {
            browser.destroy();
            browser = null;
        }
        downloadListener = null;
    }

    /** The store page: a web view in a frame, since the page's goBack tells whether it went back. */
    private static final class BrowserView extends FrameLayout implements Browser {

        private final WebView webView;

        BrowserView(Context context) {
            super(context);
            webView = new WebView(context);
            webView.setWebViewClient(new WebViewClient());
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        public void openBrowser(String url) {
            webView.loadUrl(url);
        }

        @Override
        public boolean goBack() {
            if (!webView.canGoBack()) {
                return false;
            }
            webView.goBack();
            return true;
        }

        void destroy() {
            webView.destroy();
        }
    }
}
