/*
 * Dynamic-proxy handler installed in place of ConnectivityManager's service. It sends
 * getActiveNetwork and getActiveNetworkInfo to their caching handlers and forwards every other
 * method to the real service. A DeadSystemException found in any failure becomes a default return
 * value, and other failures are rethrown without the reflective wrapper.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.cm;

import android.annotation.SuppressLint;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.whitecrash.ExceptionUtils;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class CMInvocationHandler implements InvocationHandler {
    private static final String TAG = "CMInvocationHandler";
    private static final String METHOD_GET_ACTIVE_NETWORK_INFO = "getActiveNetworkInfo";
    private static final String METHOD_GET_ACTIVE_NETWORK = "getActiveNetwork";

    /**
     * The same object is handed to both handlers, so all three paths reach one service.
     */
    private Object realService;
    private ActiveNetworkInvokeHandler activeNetworkHandler;
    private ActiveNetworkInfoInvokeHandler activeNetworkInfoHandler;

    public CMInvocationHandler(Object realService) {
        this.realService = realService;
        activeNetworkHandler = new ActiveNetworkInvokeHandler(realService);
        activeNetworkInfoHandler = new ActiveNetworkInfoInvokeHandler(realService);
    }

    @SuppressLint("NewApi")
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            Object result;

            // Matching is by method name only, so every overload with this name takes the caching
            // path.
            if (METHOD_GET_ACTIVE_NETWORK.equals(method.getName())) {
                result = activeNetworkHandler.getActiveNetwork(proxy, method, args);
                return result;
            }

            if (METHOD_GET_ACTIVE_NETWORK_INFO.equals(method.getName())) {
                result = activeNetworkInfoHandler.getActiveNetworkInfo(proxy, method, args);
                return result;
            }
            result = ReflectMonitor.invoke(method, realService, args);

            return result;
        } catch (Exception e) {
            // A dead system server becomes a default result instead of an exception. Any other
            // exception is rethrown, with the reflective wrapper replaced by its cause.
            if (ExceptionUtils.containsName(e, "android.os.DeadSystemException")) {
                SGLogger.e(TAG, "catch DeadSystemException, return null info");
                Class<?> type = method.getReturnType();
                // Reads the default of a primitive from a one-element array of that type: int
                // gives 0, boolean false, long 0L, returned boxed. Object and void returns give
                // null.
                return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
            }
            // InvocationTargetException is checked and not declared by the interface, so the proxy
            // would surface it as UndeclaredThrowableException. Throwing the cause lets callers
            // see the service's own exception.
            if (e instanceof InvocationTargetException && e.getCause() != null) {
                throw e.getCause();
            }
            throw e;
        }
    }
}
