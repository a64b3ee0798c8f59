package com.tencent.livesdk.servicefactory;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

import java.util.Map;

/**
 * Stand-in for the live SDK's service look-up (outside SDK, not served): a service by its
 * interface, and the services made so far.
 */
public interface ServiceAccessor {
    <T extends ServiceBaseInterface> T getService(Class<T> type);

    Map<Class<? extends ServiceBaseInterface>, ServiceBaseInterface> getAllAvailableService();
}
