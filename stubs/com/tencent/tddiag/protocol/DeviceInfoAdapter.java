// Stand-in for the diagnosis SDK's device info interface (outside code, not served): the device's
// brand and model that the SDK's reports carry.
package com.tencent.tddiag.protocol;

public interface DeviceInfoAdapter {
    String getBrand();

    String getModel();
}
