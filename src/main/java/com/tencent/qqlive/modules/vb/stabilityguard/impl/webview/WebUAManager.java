/*
 * Supplies the WebView user-agent string and memoizes it per instance after the first call. When
 * StabilityGuardConfig enables caching, the string is stored in key-value storage as "key_UA". The
 * key hashes the last-update times of the Chrome and Google WebView packages together with
 * Build.ID, so an update to either package or a new system build invalidates the entry. A UA is
 * stored only if every space-separated token or parenthesised group starts with a known prefix.
 * Otherwise, or when no key can be built, a WebView is created just to read the UA.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.webview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardConfig;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardProxy;

import java.util.ArrayList;
import java.util.List;

public class WebUAManager {
    private static final WebUAManager sInstance = new WebUAManager();

    private static final String PKG_CHROME = "com.android.chrome";
    private static final String PKG_GOOGLE_WEBVIEW = "com.google.android.webview";
    private static final String TAG = "WebUAManager";

    private static final String UA_CACHE_DELIMITER = "_";
    private static final String UA_KV_KEY = "webview_cache_user_agent";
    /**
     * Allowed leading text for each UA group; a group that matches none of these makes the whole
     * UA uncacheable.
     */
    private static final List<String> sSupportedUAGroupPrefix = new ArrayList<>();

    static {
        sSupportedUAGroupPrefix.add("Mozilla");
        sSupportedUAGroupPrefix.add("Linux");
        sSupportedUAGroupPrefix.add("Chrome");
        sSupportedUAGroupPrefix.add("Safari");
        sSupportedUAGroupPrefix.add("AppleWebKit");
        sSupportedUAGroupPrefix.add("KHTML");
        sSupportedUAGroupPrefix.add("Version/");
        sSupportedUAGroupPrefix.add("Mobile");
    }

    private String userAgent = null;

    /**
     * Example: Chrome last updated at 1000 with no WebView package found (-1) gives "1000" plus
     * Build.ID, and its String.hashCode becomes the key. With neither package found the key is
     * empty and caching is bypassed.
     */
    private String getCacheKey(Context context) throws Throwable {
        StringBuilder sb = new StringBuilder();
        long chromeVer = getPackageUpdateTime(context, PKG_CHROME);
        if (chromeVer > 0) {
            sb.append(chromeVer);
        }
        long webviewVer = getPackageUpdateTime(context, PKG_GOOGLE_WEBVIEW);
        if (webviewVer > 0) {
            sb.append(webviewVer);
        }
        if (sb.length() == 0) {
            return "";
        }
        String cacheKey = String.valueOf(sb.append(Build.ID).toString().hashCode());
        return cacheKey;
    }

    public static WebUAManager getInstance() {
        return sInstance;
    }

    private long getPackageUpdateTime(Context context, String packageName) throws Throwable {
        // -1 marks a missing or unreadable package; getCacheKey skips any non-positive time.
        long updateChromeTime = -1;
        try {
            updateChromeTime = InstalledAppListMonitor.getPackageInfo(context.getPackageManager(), packageName, 0)
                    .lastUpdateTime;
        } catch (Exception e) {
            SGLogger.e(TAG, "Failed to query update time for package: " + packageName);
        }
        return updateChromeTime;
    }

    private String getUAFromWebView(Context context) {
        // Each uncached lookup builds a new WebView only to read its default UA.
        WebView webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        return webSettings.getUserAgentString();
    }

    private String getUAWithCache(Context context) throws Throwable {
        String cacheKey = getCacheKey(context);
        if (TextUtils.isEmpty(cacheKey)) {
            return getUAFromWebView(context);
        }
        String cache = StabilityGuardProxy.getUACacheString(UA_KV_KEY, "");
        if (!TextUtils.isEmpty(cache)) {
            Pair<String, String> cacheInfo = parseUACacheInfo(cache);
            // A stale key or an unparsable entry falls through to removal and a fresh read.
            if (cacheInfo != null && TextUtils.equals(cacheKey, cacheInfo.first)) {
                return cacheInfo.second;
            }
            StabilityGuardProxy.removeUACache(UA_KV_KEY);
        }
        String uaFromWebView = getUAFromWebView(context);
        // An empty or unrecognised UA is still returned but not stored, so a later uncached lookup
        // reads the WebView again.
        if (!TextUtils.isEmpty(uaFromWebView) && isUACacheable(uaFromWebView)) {
            StabilityGuardProxy.putUACache(UA_KV_KEY, TextUtils.join(UA_CACHE_DELIMITER,
                    new String[]{cacheKey, uaFromWebView}));
        }
        return uaFromWebView;
    }

    private boolean isUACacheable(String userAgent) {
        List<String> groups = splitUserAgent(userAgent);
        for (String group : groups) {
            boolean supported = false;
            for (String prefix : sSupportedUAGroupPrefix) {
                if (group.startsWith(prefix)) {
                    supported = true;
                    break;
                }
            }
            if (supported) {
                continue;
            }
            SGLogger.w(TAG, "Unsupported UA group: " + group);
            return false;
        }
        return true;
    }

    private Pair<String, String> parseUACacheInfo(String cache) {
        // Limit 2 splits only at the first "_", so underscores inside the UA survive; the key, a
        // decimal hash, contains none.
        String[] items = cache.split(UA_CACHE_DELIMITER, 2);
        if (items.length < 2) {
            return null;
        }
        return new Pair<>(items[0], items[1]);
    }

    private List<String> splitUserAgent(String userAgent) {
        // True between "(" and ")", where spaces do not end a group.
        boolean inSlash = false;
        List<String> groups = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            // Example: "Mozilla/5.0 (Linux; Android) Foo/1" yields "Mozilla/5.0", "Linux; Android"
            // and "Foo/1". "Foo/1" matches no prefix, so isUACacheable rejects the UA. A ")" adds
            // its group even when empty, and an empty group matches no prefix.
            if (c == '(') {
                inSlash = true;
                continue;
            }
            if (c == ')') {
                inSlash = false;
                groups.add(builder.toString());
                builder = new StringBuilder();
                continue;
            }
            if (c == ' ' && inSlash == false) {
                if (builder.length() > 0) {
                    groups.add(builder.toString());
                    builder = new StringBuilder();
                }
                continue;
            }
            builder.append(c);
        }
        if (builder.length() > 0) {
            groups.add(builder.toString());
        }
        return groups;
    }

    public String getUA(Context context) throws Throwable {
        // The first result, cached or not, is kept for the life of this instance.
        if (userAgent != null) {
            return userAgent;
        }
        if (StabilityGuardConfig.enableWebViewUACache()) {
            userAgent = getUAWithCache(context);
        } else {
            userAgent = getUAFromWebView(context);
        }
        return userAgent;
    }
}
