package com.tencent.livesdk.servicefactory;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/** Stand-in for the live SDK's engine base (outside SDK, not served): an engine gives its services by interface. */
public abstract class BaseEngine {
    public abstract <T extends ServiceBaseInterface> T getService(Class<T> type);
}
