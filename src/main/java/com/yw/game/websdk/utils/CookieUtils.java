/*
 * Keeps WebView cookies in step with values saved through GameSdkHelper. syncCookies writes one
 * name/value for portal.example, replays earlier saved pairs and stores the merged string back.
 * syncCookiesAsync works on a background pool, reads the saved ywKey and ywGuid and adds them to a
 * given URL's cookies only when absent. Both end by persisting the CookieManager store.
 */
package com.yw.game.websdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.yw.game.websdk.GameSdkHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CookieUtils {

    /**
     * Used by syncCookiesAsync, which rebuilds it if it is null or shut down.
     */
    public static ExecutorService cookieExecutor = Executors.newCachedThreadPool();

    /**
     * Writes cookieName=cookieValue for portal.example, sets each other previously saved pair again,
     * then saves the combined string with one entry per name, so each call keeps everything stored
     * before.
     */
    public static void syncCookies(Context context, String cookieName, String cookieValue) {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);

        // The saved string is whatever an earlier call stored, with each pair followed by a domain
        // attribute.
        String cookies = GameSdkHelper.getUserInfo(context, "cookies_key");
        if (TextUtils.isEmpty(cookies)) {
            cookies = "";
        }

        Log.i("YW_GAME_SDK", " -- " + "cookies:" + cookies);

        String cookieStr = cookieName + "=" + cookieValue + ";domain=.portal.example";
        cm.setCookie("portal.example", cookieStr);
        if (!TextUtils.isEmpty(cookies)) {
            // A saved string may repeat a name, newest first: the first one wins.
            Set<String> names = new HashSet<>();
            names.add(cookieName);
            for (String part : cookies.split(";")) {
                String pair = part.trim();
                int eq = pair.indexOf('=');
                // Pieces with no name (no '=' or '=' first), the stored domain attributes and
                // already-seen names are skipped. Example: saved
                // 'a=1;domain=.portal.example;b=2;domain=.portal.example' with a call for a=9
                // keeps a=9, drops a=1 and re-adds b=2, saving
                // 'a=9;domain=.portal.example;b=2;domain=.portal.example'.
                if (eq <= 0 || pair.startsWith("domain=") || !names.add(pair.substring(0, eq))) {
                    continue;
                }
                String entry = pair + ";domain=.portal.example";
                cm.setCookie("portal.example", entry);
                cookieStr = cookieStr + ";" + entry;
            }
        }

        // API 21 and later persist with flush; older releases need a CookieSyncManager created for
        // the context before sync.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }

        // Because the new pair is placed first, it wins over any older value for that name on the
        // next call.
        GameSdkHelper.saveUserInfo(context, "cookies_key", cookieStr);
    }

    public static void syncCookiesAsync(final Activity activity, final String url) {
        if (cookieExecutor == null) {
            cookieExecutor = Executors.newCachedThreadPool();
        }
        if (cookieExecutor.isShutdown()) {
            cookieExecutor = Executors.newCachedThreadPool();
        }

        cookieExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String ywKey = GameSdkHelper.getUserInfo(activity, "ywKey");
                    String ywGuid = GameSdkHelper.getUserInfo(activity, "ywGuid");
                    if (Build.VERSION.SDK_INT >= 21) {
                        CookieManager.getInstance().setAcceptCookie(true);
                    }
                    CookieUtils.ensureCookies(url, ywKey, ywGuid);
                    if (Build.VERSION.SDK_INT >= 21) {
                        CookieManager.getInstance().flush();
                    } else {
                        CookieSyncManager.getInstance().sync();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Prepends ywkey and ywguid pairs to the URL's cookie string when that text is not already
     * present; the test is a substring match on the whole string. Example: for 'a=1' it passes
     * 'ywkey=K;a=1' to setCookie, then 'ywguid=G;ywkey=K;a=1'.
     */
    public static void ensureCookies(String url, String ywKey, String ywGuid) {
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie == null) {
            cookie = "";
        }
        if (cookie.contains("ywkey") == false) {
            cookie = "ywkey=" + ywKey + ";" + cookie;
            CookieManager.getInstance().setCookie(url, cookie);
        }
        if (cookie.contains("ywguid") == false) {
            cookie = "ywguid=" + ywGuid + ";" + cookie;
            CookieManager.getInstance().setCookie(url, cookie);
        }
    }
}
