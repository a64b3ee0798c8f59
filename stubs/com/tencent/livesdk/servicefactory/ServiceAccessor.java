package com.tencent.livesdk.servicefactory;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's service look-up (outside SDK, not served): a service by its
 * interface.
 */
public interface ServiceAccessor {
    <T extends ServiceBaseInterface> T getService(Class<? extends T> type);
}
