/*
 * Prepares an X5 WebView for the app's pages, and configure is the one public entry point. It
 * registers the view with WebViewFacade, applies the settings and a custom user agent, removes the
 * search box JavaScript bridge on the affected Android versions and hides the X5 scroll bars. The
 * user agent is built by adding tokens to the engine's default string in a fixed order: app
 * version, API tag, night mode, channel, app store presence, ad SDK version and brand, then the
 * caller's extra text. Every helper is static and keeps no state.
 */
package app.webview;

import android.os.Build;
import android.view.View;
import android.widget.ZoomButtonsController;

import app.bootstrap.WebViewFacade;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.YybUtils;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.status.SDKStatus;
import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;

public class WebViewHelper {

    private static void appendAdSdkInfo(StringBuilder builder) {
        String version;

        PM localPMProxy = GDTADManager.getInstance().getPM();
        // With no plugin manager the plugin version falls back to 0, so the token reads as the SDK
        // version followed by ".0".
        int plugVersionCode = localPMProxy != null ? localPMProxy.getPluginVersion() : 0;
        String sdkVersion = SDKStatus.getSDKVersion();
        version = sdkVersion + "." + plugVersionCode;

        // The same combined version string is written under two separate product tags.
        builder.append(" GDTTangramMobSDK/");
        builder.append(version);

        builder.append(" GDTMobSDK/");
        builder.append(version);
    }

    private static void appendBrand(StringBuilder builder) {
        builder.append(" ").append("BRAND").append("/");
        builder.append(Pandora.getBrand());
    }

    private static void appendNightMode(StringBuilder builder) {
        // The night theme is encoded as 2 and the day theme as 1. No space is added before the
        // token because the caller's builder already ends with one.
        if (ThemeManager.INSTANCE.isNightTheme()) {
            builder.append("NIGHT_MODE/").append(2);
        } else {
            builder.append("NIGHT_MODE/").append(1);
        }
    }

    private static void appendYybInfo(WebView webView, StringBuilder builder) {
        boolean isYyb = YybUtils.isYybExist(webView.getContext());
        if (isYyb) {
            // 2 means YybUtils reports the package present, and 1 means it does not.
            builder.append(" ").append("YYB_EXIST").append("/").append(2);
        } else {
            builder.append(" ").append("YYB_EXIST").append("/").append(1);
        }
    }

    public static void configure(WebView webView, String userAgentExtra) {
        WebViewFacade.attachWebView(webView);
        configureSettings(webView, userAgentExtra);
        removeSearchBoxBridge(webView);
        // The extension is null when no X5 extension is available, and the scroll bars then keep
        // their default visibility.
        final IX5WebViewExtension extension = webView.getX5WebViewExtension();
        if (null != extension) {
            extension.setHorizontalScrollBarEnabled(false);
            extension.setVerticalScrollBarEnabled(false);
        }
    }

    private static void configureSettings(WebView webView, String userAgentExtra) {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // File access is turned off in all three forms, so file URLs can neither be opened nor
        // reach other origins, while JavaScript stays enabled.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE means the app sets no size limit of its own on the app cache.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        String userAgentString;
        StringBuilder stringBuilder = new StringBuilder();
        // Starting from the engine's default user agent keeps its existing tokens, and the app's
        // tokens follow it separated by spaces.
        stringBuilder.append(webSettings.getUserAgentString())
                .append(" ").append("QQAC_Client_Android").append("/").append(WebViewFacade.getVersionName())
                .append(" ").append("WITH_QQAC_UNIFY_API/46.0")
                .append(" ");
        appendNightMode(stringBuilder);
        stringBuilder.append(" ").append("CHANNEL").append("/").append(WebViewFacade.getChannel());
        appendYybInfo(webView, stringBuilder);
        appendAdSdkInfo(stringBuilder);
        appendBrand(stringBuilder);

        userAgentString = stringBuilder.toString();
        // The extra text is appended only when it is non-empty, so a null or empty argument adds
        // no trailing space.
        if (!StringFormatUtils.isEmptyOrNull(userAgentExtra)) {
            userAgentString = userAgentString + " " + userAgentExtra;
        }
        webSettings.setUserAgentString(userAgentString);

        disableDisplayZoomControls(webView, webSettings);

        // 2: compatibility mode, insecure passive content such as images may load, active content such as scripts is blocked
        webSettings.setMixedContentMode(2);

        // Any failure while reading or changing the X5 settings extension is printed and ignored,
        // so the rest of configure still runs.
        try {
            final IX5WebSettingsExtension webSettingsX5 = webView.getSettingsExtension();
            if (null != webSettingsX5) {
                webSettingsX5.setContentCacheEnable(true); // 内容缓存
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    private static void removeSearchBoxBridge(WebView webView) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The bridge is removed only from Honeycomb up to, but not including, Jelly Bean MR1;
        // every other version returns early.
        if (sdkInt < android.os.Build.VERSION_CODES.HONEYCOMB || sdkInt >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }

    private static void disableDisplayZoomControls(WebView webView, WebSettings settings) {
        // setDisplayZoomControls is not available below Honeycomb, so on those versions the zoom
        // controller is replaced through reflection instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            hideZoomControls(webView);
        } else {
            // Hide the zoom controls for HONEYCOMB+
            settings.setDisplayZoomControls(false);
        }
    }

    private static void hideZoomControls(View view) {
        try {
            // The lookup is made on the X5 WebView class. If the field does not exist, the
            // exception is printed and the view is left unchanged.
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);

            // A new controller whose zoom controls are already set to GONE is stored in the field,
            // so the view shows no zoom buttons.
            ZoomButtonsController buttonsControllerNow = new ZoomButtonsController(view);
            buttonsControllerNow.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, buttonsControllerNow);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (IllegalAccessException ex) {
                ex.printStackTrace();
            }
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        }
    }

}
