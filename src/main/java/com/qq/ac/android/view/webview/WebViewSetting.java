/*
 * Configures a Tencent X5 WebView for in-app pages. initWebView runs the shared setup, applies the
 * settings, removes the searchbox bridge on old API levels and turns off the extension's scroll
 * bars. configureSettings builds the user agent by appending tokens in a fixed order through the
 * append helpers. Failures in the settings extension and in the reflection fallback are printed
 * and ignored, so setup always continues.
 */
package com.qq.ac.android.view.webview;

import android.os.Build;
import android.view.View;
import android.widget.ZoomButtonsController;

import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.utils.CheckApkExist;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.utils.Utils;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.status.SDKStatus;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;

public class WebViewSetting {

    /**
     * 初始化webView
     */
    public static void initWebView(WebView webView, String extraUserAgent) {
        Utils.setupWebView(webView);
        // 设置 webView 参数
        configureSettings(webView, extraUserAgent);
        // 删除 searchbox
        removeSearchBoxBridge(webView);
        // The extension is null-checked, so the scroll-bar settings are skipped when none is
        // returned.
        IX5WebViewExtension ext = webView.getX5WebViewExtension();
        if (ext != null) {
            ext.setHorizontalScrollBarEnabled(false);
            ext.setVerticalScrollBarEnabled(false);
        }
    }

    public static void configureSettings(WebView webView, final String extraUserAgent) {
        //让滚动条重叠着网页
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        // 编码
        settings.setDefaultTextEncodingName("utf-8");
        // js权限
        settings.setJavaScriptEnabled(true);

        // Turns off file access as a whole, then also blocks file URLs from reading other files or
        // other origins.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With overview mode, the page is laid out at its viewport width and zoomed out to fit the
        // screen.
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);

        // 缓存
        settings.setAppCacheEnabled(true);
        // 开启database
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // 开启定位服务
        settings.setGeolocationEnabled(true);
        // 最大缓存配置
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 插件按需加载
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // 渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // UserAgent
        StringBuilder sb = new StringBuilder();
        // Resulting shape: "<base> QQAC_Client_Android/<version> WITH_QQAC_UNIFY_API/31.0
        // NIGHT_MODE/<1|2> CHANNEL/<channel> YYB_EXIST/<1|2> GDTTangramMobSDK/<v> GDTMobSDK/<v>
        // BRAND/<brand>". appendNightMode adds no space of its own, so spaces are added before and
        // after it here, while the later helpers add their own leading space.
        sb.append(settings.getUserAgentString()).append(" ");
        sb.append("QQAC_Client_Android").append("/").append(DeviceManager.getInstance().getVersionName());
        sb.append(" ");
        sb.append("WITH_QQAC_UNIFY_API").append("/").append("31.0");
        sb.append(" ");
        appendNightMode(sb);
        sb.append(" ");
        sb.append("CHANNEL").append("/").append(DeviceManager.getInstance().getChannel());
        appendYybExist(webView, sb);
        appendSdkVersion(sb);
        appendBrand(sb);
        String userAgent = sb.toString();
        // Extra text goes last, after one space, and is skipped when it is null or empty.
        if (!StringUtil.isNullOrEmpty(extraUserAgent)) {
            userAgent += " " + extraUserAgent;
        }
        settings.setUserAgentString(userAgent);
        setDisplayZoomControls(webView, settings);

        // 混合内容使用兼容模式
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Catching Throwable means any failure in the extension call is printed and dropped. Every
        // other setting has already been applied by this point.
        try {
            // 开启内容缓存
            webView.getSettingsExtension().setContentCacheEnable(true);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Both tokens share one "<sdk>.<plugin>" string, and the plugin part is 0 when getPM returns
     * null. For example, an SDK version "A" with no PM gives "A.0".
     */
    public static void appendSdkVersion(StringBuilder sb) {
        // 添加广点通信息
        PM pm = GDTADManager.getInstance().getPM();
        StringBuilder pkvStrBuilder = new StringBuilder();
        int pv = 0;
        if (pm != null) {
            pv = pm.getPluginVersion();
        }
        pkvStrBuilder.append(SDKStatus.getSDKVersion()).append(".").append(pv);
        String packageVersionStr = pkvStrBuilder.toString();
        sb.append(" ").append("GDTTangramMobSDK/").append(packageVersionStr);
        sb.append(" ").append("GDTMobSDK/").append(packageVersionStr);
    }

    public static void appendBrand(StringBuilder sb) {
        // 设备品牌
        String productBrand = SharedPreferencesUtil.getProductBrand();
        sb.append(" ").append("BRAND").append("/").append(productBrand);
    }

    /**
     * Uses 2 for night and 1 for day, with no surrounding spaces; the caller adds them.
     */
    public static void appendNightMode(StringBuilder sb) {
        // 夜间模式
        if (ThemeManager.Companion.isNightMode()) {
            sb.append("NIGHT_MODE/2");
        } else {
            sb.append("NIGHT_MODE/1");
        }
    }

    /**
     * Uses 2 when the app store package is found and 1 otherwise, and adds its own leading space.
     */
    public static void appendYybExist(WebView webView, StringBuilder sb) {
        // 应用宝是否安装
        if (CheckApkExist.isYybExist(webView.getContext())) {
            sb.append(" ").append("YYB_EXIST").append("/").append(2);
        } else {
            sb.append(" ").append("YYB_EXIST").append("/").append(1);
        }
    }

    public static void removeSearchBoxBridge(WebView webView) {
        // This check is true only from API 11 through 16, because the upper bound is exclusive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    public static void setDisplayZoomControls(WebView webView, WebSettings settings) {
        // 隐藏缩放按钮
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false);
        } else {
            hideZoomControls(webView);
        }
    }

    /**
     * Replaces the view's private mZoomButtonsController with a new controller whose zoom controls
     * are GONE. If the field is missing or cannot be written, the exception is printed and the
     * view keeps its old controller.
     */
    public static void hideZoomControls(View mTencentWebView) {
        try {
            // WebView here is the imported X5 class, so the field is looked up on that class and
            // not on android.webkit.WebView.
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsControllerObj = new ZoomButtonsController(mTencentWebView);
            mZoomButtonsControllerObj.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(mTencentWebView, mZoomButtonsControllerObj);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }
}
