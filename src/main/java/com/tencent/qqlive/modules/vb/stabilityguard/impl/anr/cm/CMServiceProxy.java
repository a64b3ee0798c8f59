/*
 * Swaps ConnectivityManager's service reference for a dynamic proxy of IConnectivityManager backed
 * by CMInvocationHandler, so every call through that manager passes the handler first. The real
 * service is read from mService, wrapped, and written back to the same field. On P and newer, the
 * field is first exempted from hidden-API checks.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.cm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.tencent.mobileqq.pandora.Pandora;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.reflect.HiddenApiBypass;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/**
 * 提供proxy对ConnectivityManager中的service进行替换
 */
class CMServiceProxy {
    private static final String TAG = "AnrCMServiceProxy";

    /**
     * The interface is looked up by name, so its absence surfaces as ClassNotFoundException in
     * init's handler.
     */
    private static Object getProxyService(
            Object realService) throws ClassNotFoundException {
        return Proxy.newProxyInstance(
                ConnectivityManager.class.getClassLoader(),
                new Class<?>[]{Class.forName("android.net.IConnectivityManager")},
                new CMInvocationHandler(realService));
    }


    private static void handleHiddenApi() {
        // Only P and newer enforce hidden-API access, so earlier levels skip the exemption.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            HiddenApiBypass.addHiddenApiExemptions(
                    "Landroid/net/ConnectivityManager;->mService"
            );
        }
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) Pandora.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        try {
            handleHiddenApi();
            Field mService = ConnectivityManager.class.getDeclaredField("mService");
            mService.setAccessible(true);
            // Must be read before the set, since the proxy wraps this object and forwards to it.
            Object realService = mService.get(connectivityManager);
            mService.set(connectivityManager, getProxyService(realService));

        } catch (NoSuchFieldException e) {
            // Each of these failures leaves mService unchanged, because the set is the last step
            // of the try.
            SGLogger.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            SGLogger.e(TAG, e.getMessage());
        } catch (ClassNotFoundException e) {
            SGLogger.e(TAG, e.getMessage());
        }
    }

}
