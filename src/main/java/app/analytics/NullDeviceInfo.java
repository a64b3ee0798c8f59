/*
 * Seven static methods, each taking a DeviceInfo2, ignoring it and returning null for one device
 * field. No method reads its argument, so a null argument is fine.
 */
package app.analytics;

public final class NullDeviceInfo {
    public static String nullDeviceId(TrackingConfig.DeviceInfo2 deviceInfo2) {
        return null;
    }

    public static String nullImsi(TrackingConfig.DeviceInfo2 deviceInfo2) {
        return null;
    }

    public static String nullQimei(TrackingConfig.DeviceInfo2 deviceInfo2) {
        return null;
    }

    public static String nullImei(TrackingConfig.DeviceInfo2 deviceInfo2) {
        return null;
    }

    public static String nullBrand(TrackingConfig.DeviceInfo2 deviceInfo2) {
        return null;
    }

    public static String nullModel(TrackingConfig.DeviceInfo2 deviceInfo2) {
        return null;
    }

    public static String nullAndroidId(TrackingConfig.DeviceInfo2 deviceInfo2) {
        return null;
    }
}
