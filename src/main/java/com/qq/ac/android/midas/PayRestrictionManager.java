/*
 * Decides whether a payment id is blocked. The config is loaded once, lazily, from the
 * "PAY_RESTRICTION_CONFIG" preference, or replaced and persisted by setConfig. getProhibitionTip
 * returns the matching tip or null, and interceptPayment turns that into a toast and a boolean for
 * MidasModel. Both getProhibitionTip and setConfig are synchronized on the class, so they share
 * the cached state under one lock.
 */
package com.qq.ac.android.midas;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qq.ac.android.utils.AppPreferences;

import java.util.List;

import app.log.LogsManager;
import toast.ToastHelper;

public final class PayRestrictionManager {
    private static final Gson gson = new Gson();
    private static PayProhibitionConfig cachedConfig;
    /**
     * Set before parsing, so a missing or unreadable stored value is not retried until setConfig
     * runs.
     */
    private static boolean configLoaded = false;

    /**
     * Checks run in order. No config gives null. The global flag 2 gives the top-level tip for any
     * id, even an empty one. An empty id gives null. Otherwise the first act whose non-empty actId
     * is a substring of paymentId decides.
     */
    public static synchronized String getProhibitionTip(String paymentId) {
        loadConfig();
        PayProhibitionConfig config = cachedConfig;
        if (config == null) {
            return null;
        }

        if (config.globalPayProhibited == 2) {
            LogsManager.debug("PayRestrictionManager", "global payment restriction matched: paymentId=" + paymentId);
            return config.tip;
        }

        if (TextUtils.isEmpty(paymentId)) {
            return null;
        }

        List<PayProhibitionConfig.ProhibitedAct> acts = config.prohibitedActs;
        if (acts == null) {
            return null;
        }

        for (PayProhibitionConfig.ProhibitedAct act : acts) {
            if (act == null) {
                continue;
            }
            String actId = act.actId;
            // A substring match: actId "act9" matches paymentId "x-act9-y". Null entries and empty
            // actIds are skipped.
            if (!TextUtils.isEmpty(actId) && paymentId.contains(actId)) {
                if (TextUtils.isEmpty(act.tip)) {
                    // The default tip is written into the cached act, so later lookups return it
                    // directly.
                    act.tip = "因风险原因，暂不支持此操作";
                }
                LogsManager.debug("PayRestrictionManager", "activity payment restriction matched: paymentId=" + paymentId + ", actId=" + actId);
                return act.tip;
            }
        }

        return null;
    }

    private static void loadConfig() {
        if (configLoaded) {
            return;
        }
        configLoaded = true;

        // An empty or absent preference leaves cachedConfig null, so nothing is blocked.
        String json = AppPreferences.getPreference("PAY_RESTRICTION_CONFIG", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            cachedConfig = gson.fromJson(json, PayProhibitionConfig.class);
        } catch (Exception e) {
            // Unparseable JSON also leaves no restriction in place.
            cachedConfig = null;
        }
    }

    /**
     * Replaces the cached config and marks it loaded so the stored copy is not read again. It then
     * mirrors the config in preferences. Null clears the stored value.
     */
    public static synchronized void setConfig(PayProhibitionConfig config) {
        cachedConfig = config;
        configLoaded = true;
        LogsManager.debug("PayRestrictionManager", "setConfig: hasConfig=" + (config != null));
        if (config == null) {
            AppPreferences.removePreference("PAY_RESTRICTION_CONFIG");
            return;
        }
        AppPreferences.putPreference("PAY_RESTRICTION_CONFIG", gson.toJson(config));
    }

    public static boolean interceptPayment(Activity activity, String paymentId) {
        String tip = getProhibitionTip(paymentId);
        // Null means not blocked. With the global flag 2 and no top-level tip, this path is taken
        // too.
        if (tip == null) {
            LogsManager.debug("PayRestrictionManager", "payment intercepted: paymentId=" + paymentId + ", tip= null return false");
            return false;
        }
        // Any non-null tip blocks the payment, but an empty one shows no toast.
        if (!TextUtils.isEmpty(tip)) {
            ToastHelper.showNoticeToast(tip);
        }
        LogsManager.debug("PayRestrictionManager", "payment intercepted: paymentId=" + paymentId + ", tip=" + tip);
        return true;
    }
}
