/*
 * Entry points for WebView stability work. Load calls are recorded through WebViewLoadHistory, and
 * their views are tracked in a weak map. A low-memory path, run on the main thread, pauses and
 * resumes each tracked view that is not shown and reports the counts. startWebViewHook installs
 * the provider hooks behind one config switch.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.webview;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardConfig;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardJniBridge;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.memory.report.MemoryCleanReport;
import com.tencent.qqlive.whitecrash.utils.LooperUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class WebViewHooker {
    private static final String TAG = "WebViewHooker";
    /**
     * Weak keys let tracked views be collected without explicit removal; system and X5 views share
     * this map, hence the View key type.
     */
    private static final WeakHashMap<View, String> sWebViewMap = new WeakHashMap<>();

    public static boolean fixWebViewWithRJNI() {
        // The native fix runs only on Android O or later and only after the native library has
        // loaded; otherwise the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && StabilityGuardJniBridge.isSoLoadSuccessful()) {
            return StabilityGuardJniBridge.nativeFixWebViewRenderProcessGone();
        }
        return false;
    }

    public static void onLoadUrl(WebView webView, String url) {
        WebViewLoadHistory.onLoadUrl(webView, url);
        sWebViewMap.put(webView, String.valueOf(webView.hashCode()));
    }

    public static void onX5LoadUrl(com.tencent.smtt.sdk.WebView webView, String url) {
        sWebViewMap.put(webView, String.valueOf(webView.hashCode()));
        WebViewLoadHistory.onX5UrlLoad(webView, url);
    }

    private static void releaseWebViewMemory() {
        // The size is taken before the loop, so the reported total includes shown views that are
        // skipped.
        int allWebViewCount = sWebViewMap.size();
        int releasedSysWebViewCount = 0;
        int releasedX5WebViewCount = 0;
        Iterator<Map.Entry<View, String>> iter = sWebViewMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<View, String> entry = iter.next();
            View view = entry.getKey();
            // Visible views are left alone; only hidden ones are cycled through onPause and
            // onResume.
            if (view.isShown()) {
                continue;
            }
            if (view instanceof WebView) {
                ((WebView) view).onPause();
                ((WebView) view).onResume();
                releasedSysWebViewCount++;
            } else if (view instanceof com.tencent.smtt.sdk.WebView){
                ((com.tencent.smtt.sdk.WebView) view).onPause();
                ((com.tencent.smtt.sdk.WebView) view).onResume();
                releasedX5WebViewCount++;
            }
        }
        MemoryCleanReport.reportCleanWebViewResult(releasedSysWebViewCount, releasedX5WebViewCount, allWebViewCount);
    }

    public static void releaseWebViewMemoryInMainThread() {
        // The config check runs inside the posted task, so it reads the switch as it stands when
        // the task executes.
        LooperUtils.runOnMainThread(() -> {
            if (StabilityGuardConfig.enableLowMemoryWebViewRelease()) {
                releaseWebViewMemory();
            }
        });
    }

    public static void startWebViewHook(WebView webView) {
        // The factory-provider proxy is installed first, then the provider hooks and this view's
        // provider replacement, and last the load-history invokers on WebViewProvider methods.
        if (StabilityGuardConfig.enableWebViewProviderHook()) {
            WebViewProviderFactoryHooker.startHook();
            WebViewProviderHooker.startHook();
            WebViewProviderHooker.replaceProvider(webView);
            WebViewLoadHistory.init();
        }
    }
}
