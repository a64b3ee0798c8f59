/*
 * Process-wide singleton that sets up the web container at startup and writes login and app
 * details as cookies for web pages. onCreate must follow init, since it reads the adapter for
 * logging and version info. It registers a cookie hook whose plant call builds the cookie strings,
 * lets the adapter's WebCookieInterface append to them and writes them all into the WebView cookie
 * store. onResume and onPause track the web client currently shown, which rePlantCookie and
 * onShareResult need. The remaining getters pass services through from the adapter.
 */
package com.tencent.ilivesdk.webcomponent;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.hostproxy.LiveProxyInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.web.WebCookieInterface;
import com.tencent.falco.base.libapi.web.WebInterface;
import com.tencent.falco.utils.HexUtil;
import com.tencent.falco.utils.UriUtil;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.okweb.cookie.ICookie;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.manager.OkWebConfiguration;
import com.tencent.okweb.framework.core.manager.OkWebManager;
import com.tencent.okweb.framework.jsmodule.DefaultJsModuleProvider;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.jsmodule.IJsModuleProviderCreator;
import com.tencent.okweb.webview.DefaultWebViewCreator;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.ArrayList;
import java.util.List;

public class WebComponentManager implements WebInterface {
    private static final String TAG = "WebComponentManager";
    /**
     * Set in onCreate; plant hands it to CookieSyncManager.
     */
    private Context context;
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * access.
     */
    private static WebComponentManager webComponentManager = new WebComponentManager();
    /**
     * The web client currently in the foreground, or null after onPause.
     */
    private BaseWebClient webClient;
    private WebComponentAdapter webComponentAdapter;
    private OkWebConfiguration okWebConfiguration;

    private WebComponentManager() {

    }

    public static WebComponentManager getInstance() {
        return webComponentManager;
    }

    @Override
    public void init(WebComponentAdapter webComponentAdapter) {
        this.webComponentAdapter = webComponentAdapter;
    }

    @Override
    public void onCreate(Context applicationCtx) {
        this.context = applicationCtx;
        LogUtil.init(this.webComponentAdapter.getLog());


        // The cast requires onCreate to receive an Application instance; any other Context throws
        // ClassCastException here.
        OkWebConfiguration.Builder builder = new OkWebConfiguration.Builder((Application) applicationCtx)
                .setCookie(new ICookie() {
                    @Override
                    public String getCookie() {
                        // Both cookie hooks call back into this manager, so cookie behaviour is
                        // defined by its private methods.
                        return WebComponentManager.this.getCookie();
                    }

                    @Override
                    public void plant(String url) {
                        WebComponentManager.this.plant(url);
                    }
                })
                .setWebViewCreator(new DefaultWebViewCreator())
                .setJsModuleProviderCreator(new IJsModuleProviderCreator() {
                    @Override
                    public IJsModuleProvider getJsModuleProvider() {
                        return new DefaultJsModuleProvider();
                    }
                })
                .setSdkVersion(webComponentAdapter.getAppInfo().getVersionName(),
                        webComponentAdapter.getAppInfo().getVersionCode());

        // The built configuration goes to the global OkWebManager, so this must run before any web
        // page is created.
        OkWebManager.getInstance().init(builder.build());
    }


    private String getCookie() {
        return "";
    }

    /**
     * Only hosts ending in the checked suffix get cookies, and a URL with no host gives null and
     * writes nothing. The order is: build the list, let the adapter append to it, set each cookie,
     * drop expired ones, then sync.
     */
    private void plant(String web_url) {
        Uri uri = Uri.parse(web_url);
        String host = uri.getHost();
        if (host != null && host.endsWith(".qq.com")) {
            // The sync manager is created here so the getInstance call below has an instance to
            // return.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance(); // init qq_cookie manager
            cookieManager.setAcceptCookie(true);

            List<String> allCookie = new ArrayList<>();
            writeCookie(web_url, allCookie);

            WebCookieInterface webCookie = this.webComponentAdapter.getWebCookie();
            // With no adapter cookie writer, only the cookies built by writeCookie are set.
            if (webCookie != null) {
                webCookie.writeCookie(web_url, allCookie);
                webComponentAdapter.getLog().d(TAG, "cookie count = " + allCookie.size());
            }

            for (String s : allCookie) {
                cookieManager.setCookie(web_url, s);
            }
            cookieManager.removeExpiredCookie();
            CookieSyncManager.getInstance().sync(); // sync qq_cookie
        }
    }

    /**
     * Appends to the caller's list and adds nothing when there is no login info.
     */
    private void writeCookie(String webUrl, List<String> cookieList) {
        LoginInfo loginInfo = this.webComponentAdapter.getLoginInfo();

        if (loginInfo != null) {
            long selfUid = loginInfo.uid;
            long tinyId = loginInfo.tinyid;
            // A zero tinyid falls back to the uid; for example, uid 1001 with tinyid 0 writes 1001
            // into both cookies.
            if (tinyId == 0) {
                tinyId = selfUid;
            }
            // The a2 bytes are written hex-encoded; a null a2 leaves the value empty.
            String a2Str = "";
            if (loginInfo.a2 != null) {
                a2Str = HexUtil.bytesToHexString(loginInfo.a2);
            }

            // Stays -1 for any login type other than the two handled cases.
            int uid_type = -1;
            switch (loginInfo.loginType) {
                case WX:
                    uid_type = 0;
                    break;
                case QQ:
                    uid_type = 1;
                    break;
            }
            int versionCode = webComponentAdapter.getAppInfo().getVersionCode();
            String versionName = webComponentAdapter.getAppInfo().getVersionName();
            int clientType = webComponentAdapter.getAppInfo().getClientType();
            String channel_id = webComponentAdapter.getAppInfo().getChannelID();
            String deviceId = webComponentAdapter.getAppInfo().getDeviceID();

            // Every cookie is scoped to this domain with path /, so it is sent to all its
            // subdomains.
            String domain = UriUtil.getTopLevelDomainInLowerCase(webUrl);

            String cookie_domain = ";Domain=" + domain + ";Path=/;";

            // Each entry has the form name=value;Domain=<domain>;Path=/; so ilive_uin for uid 1001
            // becomes ilive_uin=1001 followed by the domain suffix.
            cookieList.add(String.format("%s=%s%s", "__client_exchange_appid", "", cookie_domain));
            cookieList.add(String.format("%s=%d%s", "ilive_uin", selfUid, cookie_domain));
            cookieList.add(String.format("%s=%d%s", "ilive_tinyid", tinyId, cookie_domain));
            cookieList.add(String.format("%s=%d%s", "versioncode", versionCode, cookie_domain));
            cookieList.add(String.format("%s=%s%s", "versionname", versionName, cookie_domain));
            cookieList.add(String.format("%s=%d%s", "__client_type", clientType, cookie_domain));
            cookieList.add(String.format("%s=%s%s", "ilive_a2", a2Str, cookie_domain));
            cookieList.add(String.format("%s=%s%s", "channel_id", channel_id, cookie_domain));
            cookieList.add(String.format("%s=%d%s", "ilive_uid_type", uid_type, cookie_domain));
            cookieList.add(String.format("%s=%s%s", "ilive_deviceID", deviceId, cookie_domain));
            // String.format turns a null openId or access_token into the text null.
            cookieList.add(String.format("%s=%s%s", "originalId", loginInfo.openId, cookie_domain));
            cookieList.add(String.format("%s=%s%s", "originalKey", loginInfo.access_token, cookie_domain));
        } else {
            webComponentAdapter.getLog().i(TAG, "write cookie to qq.com, but loginInfo is null");
        }
    }

    /**
     * After this, rePlantCookie and onShareResult only log until the next onResume.
     */
    public void onPause() {
        this.webClient = null;
    }

    public void onResume(BaseWebClient webClient) {
        this.webClient = webClient;
    }

    @Override
    public void rePlantCookie() {
        // Needs a foreground client with a non-empty URL. It then re-runs plant for that URL, for
        // example so changed login details are written again.
        if (webClient == null || TextUtils.isEmpty(webClient.getURL())) {
            LogUtil.i(TAG, "unable condition");
            return;
        }
        LogUtil.i(TAG, "rePlantCookie");
        plant(webClient.getURL());
    }

    // 分享结果回调
    public void onShareResult(Bundle result) {
        if (webClient == null) {
            LogUtil.e(TAG, "web ShareEvent webClient is null");
            return;
        }
        if (result == null) {
            LogUtil.e(TAG, "web ShareEvent data is null");
            return;
        }
        // Reads the keys callback, share_success and share_source from the Bundle; a missing int
        // defaults to -1.
        String callback = result.getString("callback");
        if (TextUtils.isEmpty(callback)) {
            LogUtil.e(TAG, "web ShareEvent callback is null");
            return;
        }
        int share_success = result.getInt("share_success",-1);
        int share_source = result.getInt("share_source",-1);
        LogUtil.e("multiview","web ShareEvent，callback = "+callback + " shareSuccess = "+ share_success + " shareSource = "+share_source);
        // share_success 0 maps to shareResult 0; any other value, including a missing one (-1),
        // maps to 1. errCode is 0 in both branches.
        if (share_success == 0) {
            JSCallDispatcher.with(webClient.getJsSender())
                    .callback(callback)
                    .errCode(0)
                    .useOldFunc(false)
                    .addResultKV("shareResult", 0)
                    .addResultKV("shareSource", share_source)
                    .dispatcher();
        }else{
            JSCallDispatcher.with(webClient.getJsSender())
                    .callback(callback)
                    .errCode(0)
                    .useOldFunc(false)
                    .addResultKV("shareResult", 1)
                    .addResultKV("shareSource", share_source)
                    .dispatcher();
        }
    }

    public WebComponentAdapter getWebComponentAdapter() {
        return webComponentAdapter;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void clearEventOutput() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns 0 when the adapter has no login info.
     */
    public long getUid() {
        LoginInfo loginInfo = webComponentAdapter.getLoginInfo();
        if (loginInfo == null) {
            return 0;
        }
        return loginInfo.uid;
    }

    /**
     * This and the getters below delegate to the adapter, so they throw if init has not run.
     */
    public JavascriptInterfaceAdapter getJSAdapter() {
        return this.webComponentAdapter.getJSAdapter();
    }

    public ToastInterface getToast() {
        return this.webComponentAdapter.getToast();
    }

    public LiveProxyInterface getHostProxy() {
        return this.webComponentAdapter.getHostProxy();
    }

    public ActivityLifeService getActivityLifeService() {
        return this.webComponentAdapter.getActivityLifeService();
    }

    public ImageLoaderInterface getImageLoader() {
        return this.webComponentAdapter.getImageLoader();
    }

}
