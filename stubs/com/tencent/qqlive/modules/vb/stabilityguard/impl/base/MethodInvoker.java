// Stand-in for the stability guard SDK's method hook (outside code, not served): handles one call on
// a proxied object; chainInvoker runs the next hook or, at the end, the real method.
package com.tencent.qqlive.modules.vb.stabilityguard.impl.base;

public interface MethodInvoker {
    Object onInvoke(String methodName, Object thisObject, MethodInvoker chainInvoker, Object[] params)
            throws Throwable;
}
