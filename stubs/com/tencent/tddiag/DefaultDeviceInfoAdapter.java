// Stand-in for the diagnosis SDK's default device info (outside code, not served): Android's own
// build brand and model.
package com.tencent.tddiag;

import android.os.Build;

import com.tencent.tddiag.protocol.DeviceInfoAdapter;

public class DefaultDeviceInfoAdapter implements DeviceInfoAdapter {
    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }
}
