/*
 * Device information for the default config. Each identifier getter delegates to a NullDeviceInfo
 * helper, passing itself, while both Qimei getters return null directly, so callers must handle
 * null for those two.
 */
package app.common;

import app.analytics.NullDeviceInfo;
import app.analytics.TrackingConfig;

public final class DeviceInfoProvider implements TrackingConfig.DeviceInfo2 {
    @Override
    public String getDeviceId() {
        return NullDeviceInfo.nullDeviceId(this);
    }

    @Override
    public String getImei() {
        return NullDeviceInfo.nullImei(this);
    }

    @Override
    public String getImsi() {
        return NullDeviceInfo.nullImsi(this);
    }

    @Override
    public String getAndroidId() {
        return NullDeviceInfo.nullAndroidId(this);
    }

    @Override
    public String getBrand() {
        return NullDeviceInfo.nullBrand(this);
    }

    @Override
    public String getModel() {
        return NullDeviceInfo.nullModel(this);
    }


    @Override
    public final String getQimei() {
        return null;
    }

    @Override
    public final String getQimei36() {
        return null;
    }
}
