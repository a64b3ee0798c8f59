package com.tencent.falco.base.libapi.wns;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's wns service type (outside SDK, not served).
 */
public interface WnsInterface extends ServiceBaseInterface {
}
