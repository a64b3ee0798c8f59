/*
 * Configures an X5 WebView in one call. setupWebView registers it with WebViewServiceHolder,
 * applies settings, removes searchBoxJavaBridge_ on older Android and hides the extension's scroll
 * bars. configureSettings turns on JavaScript and storage, turns off file access, and extends the
 * default user agent with app version, API level, night mode, channel, YYB_EXIST, GDT SDK version,
 * brand and an optional host. Zoom controls are disabled through the settings from Honeycomb on;
 * below that, reflection swaps in a hidden controller.
 */
package webview;

import android.os.Build;
import android.view.View;
import android.widget.ZoomButtonsController;

import app.bootstrap.WebViewServiceHolder;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.utils.YybUtils;
import com.qq.ac.android.utils.StringUtils2;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.status.SDKStatus;
import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;

/**
 * WebView配置器，负责统一配置WebView
 */

public class WebViewConfigurator {

    /**
     * The version is the SDK version joined to the plugin version, or to 0 when no PM is loaded.
     * For example, SDK 4.1 with no PM gives 4.1.0, which is written under both tokens.
     */
    private static void appendSdkVersion(StringBuilder sb) {
        PM pm = GDTADManager.getInstance().getPM();
        int version = 0;
        if (pm != null) {
            version = pm.getPluginVersion();
        }
        String ua_version = SDKStatus.getSDKVersion() + "." + version;
        sb.append(" GDTTangramMobSDK/")
                .append(ua_version)
                .append(" GDTMobSDK/")
                .append(ua_version);
    }

    private static void appendBrand(StringBuilder sb) {
        String brand = Pandora.getBrand();
        sb.append(" ")
                .append("BRAND/")
                .append(brand);
    }

    /**
     * Writes no leading space; configureSettings appends one just before calling this.
     */
    private static void appendNightMode(StringBuilder sb) {
        if (ThemeManager.INSTANCE.isNightMode()) {
            //夜间模式
            sb.append("NIGHT_MODE/2");
        } else {
            //非夜间模式
            sb.append("NIGHT_MODE/1");
        }
    }

    /**
     * Writes 2 when isYybExist is true and 1 otherwise, the same 2/1 encoding that NIGHT_MODE
     * uses.
     */
    private static void appendYybStatus(WebView webView, StringBuilder sb) {
        if (YybUtils.isYybExist(webView.getContext())) {
            sb.append(" ")
                    .append("YYB_EXIST/2");
        } else {
            sb.append(" ")
                    .append("YYB_EXIST/1");
        }
    }

    public static void setupWebView(WebView webView, String host) {
        WebViewServiceHolder.setupWebView(webView);
        configureSettings(webView, host);
        removeSearchBoxBridge(webView);

        // The scroll bar changes apply only when the extension is present.
        IX5WebViewExtension extension = webView.getX5WebViewExtension();
        if (extension != null) {
            extension.setHorizontalScrollBarEnabled(false);
            extension.setVerticalScrollBarEnabled(false);
        }
    }

    private static void configureSettings(WebView webView, String host) {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings websetting = webView.getSettings();

        websetting.setDefaultTextEncodingName("utf-8");
        websetting.setJavaScriptEnabled(true);//可用JS

        websetting.setAllowFileAccess(false);

        websetting.setAllowFileAccessFromFileURLs(false);
        websetting.setAllowUniversalAccessFromFileURLs(false);
        websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自动适应屏幕

        websetting.setUseWideViewPort(true);
        websetting.setLoadWithOverviewMode(true);

        //Cache
        websetting.setAppCacheEnabled(true);
        websetting.setDatabaseEnabled(true);
        websetting.setDomStorageEnabled(true);
        websetting.setGeolocationEnabled(true);

        //Cache Size
        websetting.setAppCacheMaxSize(Long.MAX_VALUE);
        websetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        websetting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Resulting order: default agent, client name and version, unify API tag, NIGHT_MODE,
        // CHANNEL, YYB_EXIST, the two GDT tokens, BRAND, then the optional host.
        StringBuilder sb = new StringBuilder();
        sb.append(websetting.getUserAgentString())
                .append(" ")
                .append("QQAC_Client_Android")
                .append("/")
                .append(WebViewServiceHolder.getVersionName())
                .append(" ")
                .append("WITH_QQAC_UNIFY_API/44.0")
                .append(" ");
        appendNightMode(sb);
        sb.append(" ")
                .append("CHANNEL/")
                .append(WebViewServiceHolder.getChannel());
        appendYybStatus(webView, sb);
        appendSdkVersion(sb);
        appendBrand(sb);

        String userAgent = sb.toString();

        // host goes last and only when it is non-empty; for example, host "abc" adds " abc" at the
        // end.
        if (!StringUtils2.isEmpty(host)) {
            userAgent = userAgent + " " + host;
        }

        websetting.setUserAgentString(userAgent);
        disableZoomControls(webView, websetting);

        //混合内容采用兼容模式
        websetting.setMixedContentMode(2);
        // Any Throwable from the X5 extension is printed and setup continues, so this step cannot
        // abort configuration.
        try {
            IX5WebSettingsExtension ext = webView.getSettingsExtension();
            if (ext != null) {
                ext.setContentCacheEnable(true);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Only API 11 through 16 are affected; from API 17 on, the interface is left as is.
     */
    private static void removeSearchBoxBridge(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    private static void disableZoomControls(WebView webView, WebSettings settings) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        } else {
            hideZoomControls(webView);
        }
    }

    /**
     * Replaces the WebView class's mZoomButtonsController field with a new controller whose zoom
     * controls are GONE. If the field is missing or access is refused, the exception is printed
     * and zoom is left unchanged.
     */
    private static void hideZoomControls(View view) {
        try {
            Class<?> webviewClas = WebView.class;
            Field mZoomButtonsController = webviewClas
                    .getDeclaredField("mZoomButtonsController");
            mZoomButtonsController.setAccessible(true);

            ZoomButtonsController zoom = new ZoomButtonsController(view);
            zoom.getZoomControls().setVisibility(View.GONE);
            try {
                mZoomButtonsController.set(view, zoom);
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
