/*
 * Coordinates one token refresh shared by many callers. requestRefresh queues each caller's
 * callback, and only the caller that flips the refreshing flag from false to true runs
 * refreshToken, on its own calling thread. refreshToken sends the request through ApiClient and
 * retries one generic failure. On expiry it may log the user out, show a login-expired dialog on
 * the main thread and report telemetry. Each outcome ends in notifyRefreshSuccess or
 * notifyRefreshFail, which drain all queued callbacks and clear the flag, while a 30-second window
 * turns away callers beyond the third.
 */
package com.qq.ac.android.library.manager.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.ac.android.bean.httpresponse.UserBasicInfoResponse;
import com.qq.ac.android.library.manager.ActivitiesManager;

import app.dialog2.ApiClient;

import app.log.LogsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class WxRefreshManager {

    /**
     * The holder class delays creating the single instance until getInstance first touches it, and
     * class initialization guarantees it is created once.
     */
    private static class SingletonHolder {
        static final WxRefreshManager instance = new WxRefreshManager();
    }

    public static WxRefreshManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Callbacks waiting on the current refresh; the list is also the lock guarding the rate-window
     * fields and the drain in both notify methods.
     */
    private final List<RefreshCallback> callbacks = new ArrayList<>();

    /**
     * True while a refresh is running; compareAndSet in requestRefresh lets only one caller start
     * it.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean();

    /**
     * Bound to the main looper so the login dialog is built on the UI thread whatever thread
     * refreshToken runs on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Retries left for a generic failure; reset to 1 after every final outcome, so one refresh
     * makes at most two attempts.
     */
    private int retryCount = 1;
    /**
     * Start of the current 30-second rate window and the number of requests counted in it.
     */
    private long windowStartTime = 0;
    private int requestCount = 0;

    private WxRefreshManager() {

    }


    public interface RefreshCallback {
        void onSuccess(UserBasicInfoResponse response);
        void fail();
    }


    private static boolean isLoginExpired(UserBasicInfoResponse response) {
        return response != null && response.isLoginStateExpired();
    }

    private static boolean hasValidToken(UserBasicInfoResponse response) {
        return response != null && response.isSuccess() && response.getData() != null &&
                response.getData().getAccessToken() != null;

    }

    public void requestRefresh(Activity activity, RefreshCallback callback, String url, HashMap<String, String> params, int from) {
        synchronized (callbacks) {
            long now = System.currentTimeMillis();
            // Example: calls at 0 s, 10 s and 20 s pass; a fourth at 25 s makes the count 4 and
            // fails at once; a call at 31 s opens a new window. Calls that only join an in-flight
            // refresh are counted too.
            if (now - windowStartTime > 30000) {
                windowStartTime = now;
                requestCount = 0;
            }
            requestCount++;
            if (requestCount > 3) {
                LogsManager.error("WXRefreshManager", "refresh circuit-break, count=" + requestCount);
                // Rejected callers are failed here and never queued, so they get no second
                // notification.
                callback.fail();
                return;
            }
            callbacks.add(callback);
        }
        // A null activity falls back to the top activity, which is used only for the login-expired
        // dialog.
        if (activity == null) {
            activity = ActivitiesManager.getTopActivity();
        }
        // Callers arriving while a refresh runs only queue their callback and are answered by that
        // refresh's outcome.
        if (refreshing.compareAndSet(false, true)) {
            refreshToken(activity, url, params, from);
        }
    }

    private void refreshToken(Activity activity, String url, HashMap<String, String> params, int from) {

        // Without a login there is nothing to refresh, so every queued callback fails and the flag
        // clears.
        if (!InnerLoginManager.INSTANCE.isLogin()) {
            LogsManager.error("WXRefreshManager", "refreshToken not Login");
            notifyRefreshFail();
            return;
        }

        UserBasicInfoResponse response;
        try {
            response = ApiClient.request(url, params, UserBasicInfoResponse.class);

            if (hasValidToken(response)) {
                LogsManager.error("WXRefreshManager", "refreshToken success");
                retryCount = 1;
                notifyRefreshSuccess(response);
            } else if (isLoginExpired(response)) {
                LogsManager.error("WXRefreshManager", "refreshToken loginExpired");
                retryCount = 1;
                checkAndShowLoginExpireDialog(activity, from);
                JSONObject ext = new JSONObject();
                try {
                    ext.put("method", "refreshToken");
                    ext.put("from", from == 2 ? "tvk_player" : "comic");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoginTelemetry.LoginFailParams failParams = new LoginTelemetry.LoginFailParams(
                        LoginTelemetry.MeterName.refreshtoken, "WX", response.getErrorCode() + "",
                        response.getMsg(), ext);
                LoginTelemetry.reportLoginFailure(failParams);
                notifyRefreshFail();
            } else {
                // Trace: retryCount 1 becomes 0, so one recursive retry runs; a second generic
                // failure makes it -1, resets it to 1 and fails the queue.
                int retry = --retryCount;
                if (retry >= 0) {
                    LogsManager.error("WXRefreshManager", "refreshToken retry =" + retryCount);
                    refreshToken(activity, url, params, from);
                } else {
                    LogsManager.error("WXRefreshManager", "refreshToken fail");
                    retryCount = 1;
                    notifyRefreshFail();
                }
            }
        } catch (IOException e) {
            // Network I/O errors fail the queue without retrying.
            LogsManager.error("WXRefreshManager", "refreshToken exception e=" + e.getMessage());
            e.printStackTrace();
            LogsManager.error("WXRefreshManager", "refreshToken fail default");
            notifyRefreshFail();
        }
    }

    private void notifyRefreshSuccess(UserBasicInfoResponse response) {
        // Both the drain and the flag reset happen in one locked block, so a callback added
        // afterwards finds no refresh running and starts a new one instead of waiting. Callbacks
        // run while the lock is held.
        synchronized (callbacks) {
            LogsManager.debug("WXRefreshManager", "notifyRefreshSuccess size =" + callbacks.size());
            while (callbacks.size() > 0) {
                callbacks.remove(0).onSuccess(response);
            }
            resetRefreshing();
        }
    }
    private void notifyRefreshFail() {
        synchronized (callbacks) {
            LogsManager.debug("WXRefreshManager", "notifyRefreshFail size =" + callbacks.size());
            while (callbacks.size() > 0) {
                callbacks.remove(0).fail();
            }
            resetRefreshing();
        }
    }

    private void resetRefreshing() {
        refreshing.set(false);
    }


    private void checkAndShowLoginExpireDialog(Activity activity, int from) {
        LogsManager.error("WXRefreshManager", "checkAndShowLoginExpireDialog");
        // Logout and the dialog happen only when from is 1 and there is an activity; otherwise the
        // expiry just fails the callbacks.
        if (activity != null && from == 1) {
            InnerLoginManager.INSTANCE.doLogout();
            handler.post(() -> showLoginDialog(activity));
        }
    }

    private static void showLoginDialog(Activity activity) {
        InnerLoginManager.INSTANCE.requireDependence().showLoginExpireDialog(activity);
    }
}
