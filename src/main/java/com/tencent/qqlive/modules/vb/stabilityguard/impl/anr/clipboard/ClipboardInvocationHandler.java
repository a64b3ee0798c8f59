/*
 * Handles every call on the proxied IClipboard. Calls named getPrimaryClip go to the time-limited
 * PrimaryClipInvokeHandler, and all others are forwarded to the real service through
 * ReflectMonitor.invoke.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.clipboard;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ClipboardInvocationHandler implements InvocationHandler {
    private static final String TAG = "ClipboardInvocationHandler";

    private static final String GET_PRIMARY_CLIP = "getPrimaryClip";

    private Object realService;
    private PrimaryClipInvokeHandler primaryClipHandler;

    public ClipboardInvocationHandler(final Object realService) {
        this.realService = realService;
        primaryClipHandler = new PrimaryClipInvokeHandler(realService);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Matched by name only, so every overload of getPrimaryClip takes the time-limited path,
        // whatever its arguments.
        if (GET_PRIMARY_CLIP.equals(method.getName())) {
            return primaryClipHandler.getPrimaryClip(proxy, method, args);
        }
        try {
            return ReflectMonitor.invoke(method, realService, args);
        } catch (InvocationTargetException e) {
            // Unwrapped so callers receive the service's own exception rather than the reflection
            // wrapper. The wrapper itself is thrown only when it carries no cause.
            throw e.getCause() != null ? e.getCause() : e;
        }
    }
}
