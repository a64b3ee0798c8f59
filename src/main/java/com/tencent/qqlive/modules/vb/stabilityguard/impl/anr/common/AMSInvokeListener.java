/*
 * Receives each activity-manager call that the proxy intercepts, before the call is forwarded.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

import java.lang.reflect.Method;

public interface AMSInvokeListener {
    /**
     * AMS接口调用会回调
     */
    void onAMSInvoke(Object proxy, Method method, Object[] args);
}
