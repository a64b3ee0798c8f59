// Stand-in for the stability guard SDK's WebView provider hook (outside code that patches the
// system WebView's internals): no provider is replaced here, so the hook never counts as started.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.webview;

import android.webkit.WebView;

public class WebViewProviderHooker {
    public static void startHook() {
    }

    public static void replaceProvider(WebView webView) {
    }

    public static boolean isWebViewProviderHookStarted() {
        return false;
    }
}
