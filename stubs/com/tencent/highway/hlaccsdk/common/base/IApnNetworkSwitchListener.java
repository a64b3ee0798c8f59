package com.tencent.highway.hlaccsdk.common.base;

/**
 * Stand-in for the network-acceleration SDK's network-switch listener (outside SDK, not served):
 * ApnInfo tells it the new network type and APN name.
 */
public interface IApnNetworkSwitchListener {
    void onNetworkSwitch(int netType, String apn);
}
