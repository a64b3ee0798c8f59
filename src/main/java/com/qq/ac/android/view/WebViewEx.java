/*
 * A WebView subclass, built on the SDK WebView imported above, that callers prepare with
 * loadContent before loading pages. loadContent applies a fixed set of WebSettings and builds a
 * user agent from the app version, night mode, channel, a package check and an optional cookie
 * string. It also removes a JavaScript bridge on older API levels and hides scroll bars through
 * the extension. enableImageLoading can later unblock network images. A static block gives the web
 * data directory a per-package suffix on Android P and later.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ZoomButtonsController;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.manager.env.EnvManager;
import com.qq.ac.android.library.util.CryptUtils;
import com.qq.ac.android.library.util.PackageUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;

public class WebViewEx extends WebView {
    static {
        // This runs once when the class loads, so it always precedes the first WebViewEx
        // construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(ComicApplication.getInstance().getPackageName());
        }
    }

    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadContent(String cookie, boolean loadsImagesAutomatically) {
        if (EnvManager.getEnvironment() != 2) {
            new CryptUtils().decodeHttpRequest("Pa3XTI1DNleYsx7CkmZQUw==".getBytes(), "Pa3XTI1DNleYsx7CkmZQUw==".getBytes().length);
        }

        configureSettings(cookie, loadsImagesAutomatically);
        removeSearchBoxBridge();
        //去除滚动条
        IX5WebViewExtension extension = this.getX5WebViewExtension();
        // getX5WebViewExtension may return null, in which case the scroll bars are left as they
        // were.
        if (extension != null) {
            extension.setHorizontalScrollBarEnabled(false);
            extension.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * The user agent is the base agent followed by space-separated tokens: the client name with
     * the version name, the API token, NIGHT_MODE/2 in night mode or /1 otherwise, Oversea only
     * for channel 2001, a YYB_EXIST token, and last the cookie.
     */
    private void configureSettings(String cookie, boolean loadsImagesAutomatically) {
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        // File access is allowed, but pages loaded from file URLs may not read other files or
        // other origins.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        StringBuilder sb = new StringBuilder();
        sb.append(settings.getUserAgentString());
        sb.append(" ");
        sb.append("QQAC_Client_Android");
        sb.append("/");
        sb.append(DeviceManager.getInstance().getVersionName());
        sb.append(" ");
        sb.append("WITH_QQAC_UNIFY_API/20.0");
        sb.append(" ");
        if (ThemeManager.INSTANCE.isNightMode()) {
            sb.append("NIGHT_MODE/2");
        } else {
            sb.append("NIGHT_MODE/1");
        }
        if (DeviceManager.getInstance().getChannel().equals("2001")) {
            sb.append(" ");
            sb.append("Oversea");
        }
        if (!PackageUtil.isYybInstalled(getContext())) {
            sb.append(" ");
            sb.append("YYB_EXIST/1");
        } else {
            sb.append(" ");
            sb.append("YYB_EXIST/2");
        }
        String userAgent = sb.toString();
        // The cookie is appended only when StringUtil.isEmpty reports it as non-empty.
        if (!StringUtil.isEmpty(cookie)) {
            userAgent += (" " + cookie);
        }
        settings.setUserAgentString(userAgent);
        // From Honeycomb on, the zoom buttons are hidden through the settings; on older versions
        // the reflective replacement below does it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        } else {
            setZoomControlGone(this);
        }
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setBlockNetworkImage(loadsImagesAutomatically);

        // Images load automatically only on KitKat and later; on older versions,
        // enableImageLoading switches this on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        // The settings extension may be null, and any Throwable from enabling the content cache is
        // swallowed so setup continues.
        if (this.getSettingsExtension() != null) {
            try {
                this.getSettingsExtension().setContentCacheEnable(true);
            } catch (Throwable e) {
            }
        }
    }

    // 通过反射替换缩放控制器并隐藏缩放按钮
    private void setZoomControlGone(View view) {
        // Replaces the private mZoomButtonsController field of the WebView class in use with a new
        // controller whose zoom controls are GONE; any lookup or access failure is printed and
        // leaves the field unchanged.
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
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

    /**
     * Unblocks network images and turns on automatic loading if it is off; it works on the
     * settings of this instance at any time.
     */
    public void enableImageLoading() {
        WebSettings settings = getSettings();
        settings.setBlockNetworkImage(false);
        if (!settings.getLoadsImagesAutomatically()) {
            settings.setLoadsImagesAutomatically(true);
        }
    }

    private void removeSearchBoxBridge() {
        // Removes the searchBoxJavaBridge_ interface on API 11 to 16
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }
}
