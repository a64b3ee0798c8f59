package com.tencent.falco.base.libapi.network;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's network state service type (outside SDK, not served): listeners of
 * the network's changes.
 */
public interface NetworkStateInterface extends ServiceBaseInterface {
    void addListener(OnNetworkListener listener);

    void removeListener(OnNetworkListener listener);
}
