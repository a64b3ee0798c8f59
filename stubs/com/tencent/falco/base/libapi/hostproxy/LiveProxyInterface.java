package com.tencent.falco.base.libapi.hostproxy;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's live proxy service type (outside SDK, not served).
 */
public interface LiveProxyInterface extends ServiceBaseInterface {
}
