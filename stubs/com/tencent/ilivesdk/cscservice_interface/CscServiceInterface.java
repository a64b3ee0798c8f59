package com.tencent.ilivesdk.cscservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * Stand-in for the live SDK's CSC configuration service type (outside SDK, not served): it is
 * given an adapter, which hands it the log.
 */
public interface CscServiceInterface extends ServiceBaseInterface {
    void init(CscServiceAdapter adapter);

    interface CscServiceAdapter {
        LogInterface getLog();
    }
}
