package com.tencent.falco.base.libapi.network;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's network state service type (outside SDK, not served).
 */
public interface NetworkStateInterface extends ServiceBaseInterface {
}
