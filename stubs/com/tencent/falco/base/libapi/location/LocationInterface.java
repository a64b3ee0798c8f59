package com.tencent.falco.base.libapi.location;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's location service type (outside SDK, not served).
 */
public interface LocationInterface extends ServiceBaseInterface {
}
