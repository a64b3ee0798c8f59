/*
 * Routes background tasks and small string storage either to an injected IStabilityGuardProxy or
 * to built-in fallbacks: SGThreadPool for tasks and a private SharedPreferences file named by
 * SP_NAME for storage. While a non-null proxy is set, every call goes to it; setting null returns
 * all later calls to the fallbacks. The preferences object is opened lazily on first fallback use
 * and then reused.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqlive.modules.vb.stabilityguard.export.IStabilityGuardProxy;

public class StabilityGuardProxy {
    private static IStabilityGuardProxy sStabilityGuardProxy;
    private static final String SP_NAME = "RDefense_refs";
    private static SharedPreferences sSharedPreferences;

    @SuppressWarnings("unused")
    public static void execComputationalTask(final Runnable runnable) {
        if (sStabilityGuardProxy != null) {
            sStabilityGuardProxy.execComputationalTask(runnable);
        } else {
            SGThreadPool.execute(runnable);
        }
    }

    public static void execIOTask(final Runnable runnable) {
        if (sStabilityGuardProxy != null) {
            sStabilityGuardProxy.execIOTask(runnable);
        } else {
            SGThreadPool.executeIO(runnable);
        }
    }

    /**
     * Returns null when no proxy is set, since there is no fallback for finding the top activity.
     */
    public static Activity getTopActivity() {
        return sStabilityGuardProxy != null ? sStabilityGuardProxy.getTopActivity() : null;
    }

    public static String getUACacheString(String key, String defValue) {
        if (sStabilityGuardProxy != null) {
            return sStabilityGuardProxy.getString(key, defValue);
        } else {
            // Opening the preferences needs StabilityGuardGlobalConfig.setConfig to have stored an
            // Application first; otherwise getAppContext returns null and this line throws
            // NullPointerException.
            if (sSharedPreferences == null) {
                sSharedPreferences = StabilityGuardGlobalConfig.getAppContext().getSharedPreferences(SP_NAME,
                        Context.MODE_PRIVATE);
            }
            return sSharedPreferences.getString(key, defValue);
        }
    }

    public static void putUACache(String key, String value) {
        if (sStabilityGuardProxy != null) {
            sStabilityGuardProxy.put(key, value);
        } else {
            if (sSharedPreferences == null) {
                sSharedPreferences = StabilityGuardGlobalConfig.getAppContext().getSharedPreferences(SP_NAME,
                        Context.MODE_PRIVATE);
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following getUACacheString already sees the value.
            sSharedPreferences.edit().putString(key, value).apply();
        }
    }

    public static void removeUACache(String key) {
        if (sStabilityGuardProxy != null) {
            sStabilityGuardProxy.remove(key);
        } else {
            if (sSharedPreferences == null) {
                sSharedPreferences = StabilityGuardGlobalConfig.getAppContext().getSharedPreferences(SP_NAME,
                        Context.MODE_PRIVATE);
            }
            sSharedPreferences.edit().remove(key).apply();
        }
    }

    @SuppressWarnings("unused")
    public static void setProxy(IStabilityGuardProxy proxy) {
        sStabilityGuardProxy = proxy;
    }
}
