/*
 * Gives out a single device object per hybrid type, creating WeexDevice for WEEX or H5Device for
 * WEB on first use and keeping it in deviceMap. A null type is rejected with an exception, and
 * types other than WEEX and WEB return null.
 */
package com.qq.ac.android.library.common.hybride.device;

import com.qq.ac.android.library.common.hybride.base.EHybridType;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceFactory {
    public static final DeviceFactory INSTANCE = new DeviceFactory();
    /**
     * Public and non-final, so an entry placed here by other code for WEEX or WEB is returned
     * instead of a new one.
     */
    public static HashMap<EHybridType, IDeviceInterface<Object>> deviceMap = new HashMap<>();

    private DeviceFactory() {
    }

    public final <T> IDeviceInterface<T> getDevice(EHybridType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        IDeviceInterface deviceInterface = deviceMap.get(type);
        switch (type) {
            case WEEX:
                if (deviceInterface == null) {
                    deviceInterface = new WeexDevice();
                    deviceMap.put(type, deviceInterface);
                }
                return deviceInterface;
            case WEB:
                if (deviceInterface == null) {
                    deviceInterface = new H5Device();
                    deviceMap.put(type, deviceInterface);
                }
                return deviceInterface;
            default:
                return null;
        }
    }
}
