package com.tencent.falco.base.libapi.crash;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's crash-report service type (outside SDK, not served).
 */
public interface CrashInterface extends ServiceBaseInterface {
    interface CrashAdapter {
    }

    void init(CrashAdapter crashAdapter);

    void setUid(long uid);

    void start();
}
