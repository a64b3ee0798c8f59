/*
 * Stands in for the platform CookieManager and forwards nearly every call to the wrapped instance.
 * setCookie skips writes whose exact name=value pair the URL already carries. flush runs on
 * SGThreadPool with a bounded wait. A flush that runs past the timeout is logged and reported as
 * event_cookie_anr with the current limit, while the caller moves on. The timeout is set at
 * construction and replaced later through setTimeout by CookieManagerSyncAnrFix.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.webview;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGThreadPool;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.StabilityGuardDataReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class SysCookieManagerProxy extends CookieManager{
    private static final String TAG = "SysCookieManagerProxy";
    private CookieManager cookieManager;
    private int timeout;
    private static final String SEPARATOR = ";";

    public SysCookieManagerProxy(@NonNull CookieManager cm, int timeout) {
        this.cookieManager = cm;
        this.timeout = timeout;
    }

    /**
     * Reads the URL's current cookie header and compares each ";"-separated segment, trimmed, with
     * the given value. Example: the stored header "a=1; b=2" splits into "a=1" and " b=2", and the
     * value "b=2" matches the trimmed second segment, so the method returns true. An empty URL,
     * value or header returns false.
     */
    private boolean hasSameCookie(@Nullable String url, @NonNull String cookie) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookie)) {
            return false;
        }
        String cookies = cookieManager.getCookie(url);
        if (TextUtils.isEmpty(cookies)) {
            return false;
        }
        String[] segments = cookies.split(SEPARATOR);
        for (String segment : segments) {
            if (TextUtils.isEmpty(segment)) {
                continue;
            }
            if (TextUtils.equals(cookie, segment.trim())) {
                return true;
            }
        }
        return false;
    }

    private void reportTimeout() {
        Map<String, String> map = new HashMap<>();
        map.put("timeout", "1");
        map.put("limit", String.valueOf(CookieManagerSyncAnrFix.getTimeout()));
        StabilityGuardDataReporter.reportEvent("event_cookie_anr", map);
    }

    @Override
    public boolean acceptCookie() {
        return cookieManager.acceptCookie();
    }

    @Override
    public boolean acceptThirdPartyCookies(WebView webView) {
        return cookieManager.acceptThirdPartyCookies(webView);
    }

    /**
     * The two hidden file-scheme hooks are not forwarded; calling either throws
     * AbstractMethodError.
     */
    protected boolean allowFileSchemeCookiesImpl() {
        throw new AbstractMethodError();
    }

    @Override
    public void flush() {
        flushAsync();
    }

    public void flushAsync() {
        // The wrapped flush runs on a pool thread, so the caller blocks only for the bounded wait
        // below.
        Future<?> future = SGThreadPool.submit(() -> {
            cookieManager.flush();
            return null;
        });
        // When submit yields no future, the method returns at once without waiting.
        if (future == null) {
            return;
        }
        try {
            SGLogger.i(TAG, "flush cookie async");
            // Waits up to timeout seconds. A timed-out Future.get does not cancel the task, so the
            // flush keeps running on the pool thread after the caller returns.
            future.get(timeout, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // An execution failure falls back to a blocking flush on the calling thread.
            cookieManager.flush();
            SGLogger.e(TAG, e);
        } catch (InterruptedException e) {
            // The submitted flush keeps running in the background; the interrupt status is kept.
            Thread.currentThread().interrupt();
            SGLogger.e(TAG, e);
        } catch (TimeoutException e) {
            SGLogger.e(TAG, e);
            // The reported limit is read from CookieManagerSyncAnrFix, not from this instance's
            // timeout field.
            reportTimeout();
        }
    }

    @Override
    public String getCookie(String url) {
        return cookieManager.getCookie(url);
    }

    @Override
    public boolean hasCookies() {
        return cookieManager.hasCookies();
    }

    public boolean hasCookies(boolean privateBrowsing) {
        return cookieManager.hasCookies(privateBrowsing);
    }

    public String getCookie(String url, boolean privateBrowsing) {
        return cookieManager.getCookie(url, privateBrowsing);
    }

    @Override
    public void removeAllCookie() {
        cookieManager.removeAllCookie();
    }

    @Override
    public void removeAllCookies(@Nullable ValueCallback<Boolean> callback) {
        cookieManager.removeAllCookies(callback);
    }

    @Override
    public void removeExpiredCookie() {
        cookieManager.removeExpiredCookie();
    }

    @Override
    public void removeSessionCookie() {
        cookieManager.removeSessionCookie();
    }

    @Override
    public void removeSessionCookies(@Nullable ValueCallback<Boolean> callback) {
        cookieManager.removeSessionCookies(callback);
    }

    protected void setAcceptFileSchemeCookiesImpl(boolean accept) {
        throw new AbstractMethodError();
    }

    @Override
    public void setAcceptCookie(boolean accept) {
        cookieManager.setAcceptCookie(accept);
    }

    @Override
    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        cookieManager.setAcceptThirdPartyCookies(webView, accept);
    }

    @Override
    public void setCookie(String url, String value) {
        // A duplicate write returns without touching the wrapped manager.
        if (hasSameCookie(url, value)) {
            return;
        }
        cookieManager.setCookie(url, value);
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void setCookie(String url, String value, @Nullable ValueCallback<Boolean> callback) {
        // A skipped duplicate still answers the callback with TRUE, so callers waiting on it are
        // not left hanging.
        if (hasSameCookie(url, value)) {
            if (callback != null) {
                callback.onReceiveValue(Boolean.TRUE);
            }
        } else {
            cookieManager.setCookie(url, value, callback);
        }
    }
}
