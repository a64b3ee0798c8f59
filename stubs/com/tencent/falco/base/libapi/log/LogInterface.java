package com.tencent.falco.base.libapi.log;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's log service type (outside SDK, not served): an error line with its
 * tag; the host gives the implementation.
 */
public interface LogInterface extends ServiceBaseInterface {
    void e(String tag, String msg);
}
