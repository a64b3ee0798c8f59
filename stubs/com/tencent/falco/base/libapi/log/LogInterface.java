package com.tencent.falco.base.libapi.log;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's log service type (outside SDK, not served); the host gives the
 * implementation.
 */
public interface LogInterface extends ServiceBaseInterface {
}
