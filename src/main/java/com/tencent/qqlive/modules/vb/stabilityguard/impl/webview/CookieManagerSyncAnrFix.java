/*
 * Wraps the platform CookieManager in a SysCookieManagerProxy whose flush waits at most a
 * configurable number of seconds. A positive setTimeout registers a MethodInvoker on
 * getCookieManager of android.webkit.WebViewFactoryProvider, the class name
 * WebViewProviderFactoryHooker proxies. A value of zero or less removes that invoker. Each
 * intercepted call builds a fresh proxy and keeps the latest in cookieManagerProxy, so later
 * timeout changes reach it.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.webview;

import android.os.Build;
import android.webkit.CookieManager;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.GlobalMethodInvokerRegistry;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.MethodInvoker;

public class CookieManagerSyncAnrFix {
    /**
     * Records whether the invoker is registered, so repeated positive timeouts register it once
     * and only a registered invoker is removed.
     */
    private static volatile boolean isInit;

    /**
     * Seconds a proxied flush waits; SysCookieManagerProxy hands it to Future.get with
     * TimeUnit.SECONDS.
     */
    private static int sTimeout = 2;
    private static final String TAG = "CookieManagerSyncAnrFix";

    private static final String METHOD_GET_COOKIE_MANAGER = "getCookieManager";

    private static SysCookieManagerProxy cookieManagerProxy;

    private static MethodInvoker methodInvoker = null;

    static {
        // Lets the real getCookieManager run through the chain, then on Lollipop and later returns
        // a proxy around its result.
        methodInvoker = (methodName, thisObject, chainInvoker, params) -> {
            Object result = chainInvoker.onInvoke(methodName, thisObject, null, params);
            CookieManager cookieManager = (CookieManager) result;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManagerProxy = new SysCookieManagerProxy(cookieManager, sTimeout);
                return cookieManagerProxy;
            }
            return result;
        };
    }

    public static int getTimeout() {
        return sTimeout;
    }

    public static synchronized void setTimeout(int timeout) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 5.0 以下版本，不需要进行处理
            return;
        }
        sTimeout = timeout;
        if (sTimeout > 0) {
            if (!isInit) {
                String classNameWithPkg = "android.webkit.WebViewFactoryProvider";
                GlobalMethodInvokerRegistry.registerMethodInvoker(methodInvoker,
                        classNameWithPkg, METHOD_GET_COOKIE_MANAGER);

                isInit = true;
            }
            // A proxy already handed out keeps its own copy of the timeout, so it is updated here
            // as well.
            if (cookieManagerProxy != null) {
                cookieManagerProxy.setTimeout(sTimeout);
            }
        } else {
            if (isInit) {
                String classNameWithPkg = "android.webkit.WebViewFactoryProvider";
                GlobalMethodInvokerRegistry.unregisterMethodInvoker(classNameWithPkg, METHOD_GET_COOKIE_MANAGER);
                isInit = false;
            }
        }
    }
}
