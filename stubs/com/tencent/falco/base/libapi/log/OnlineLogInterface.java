package com.tencent.falco.base.libapi.log;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's online log service type (outside SDK, not served).
 */
public interface OnlineLogInterface extends ServiceBaseInterface {
}
