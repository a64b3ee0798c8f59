/*
 * Each call goes straight to the system web view's cookie manager, the same store the stub
 * WebView's child view uses, so no X5 cookie store is involved here.
 */
package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view's cookie store (outside SDK, not served): the system web view's
 * cookie manager.
 */
public final class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    private CookieManager() {
    }

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    private static android.webkit.CookieManager system() {
        return android.webkit.CookieManager.getInstance();
    }

    public void setAcceptCookie(boolean accept) {
        system().setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        system().setCookie(url, value);
    }

    public String getCookie(String url) {
        return system().getCookie(url);
    }

    @SuppressWarnings("deprecation")
    public void removeSessionCookie() {
        system().removeSessionCookies(null);
    }

    @SuppressWarnings("deprecation")
    public void removeExpiredCookie() {
        system().removeExpiredCookie();
    }

    public void removeAllCookies(ValueCallback<Boolean> callback) {
        system().removeAllCookies(callback == null ? null : callback::onReceiveValue);
    }

    public void flush() {
        system().flush();
    }
}
