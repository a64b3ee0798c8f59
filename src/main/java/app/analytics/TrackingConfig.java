/*
 * Holds the switches, app key and version, device and app id providers, and tags for tracking;
 * instances are built only through Builder. The constructor reads guid, qimei, qimei36 and device
 * id from the providers once and keeps them. Guid, qimei and qimei36 can later be replaced through
 * setters. Imsi, imei, android id, model, brand, channel, oaid and appId are asked of the
 * providers on every getter call. So the two kinds of value can drift apart when a provider's
 * answers change.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrackingConfig {
    /**
     * Only qimei, qimei36 and device id are read here at construction; the other getters are
     * called each time the matching TrackingConfig getter runs.
     */
    public interface DeviceInfo2 {

        /**
         * 手机imsi
         */
        String getImsi();

        /**
         * 手机imei
         */
        String getImei();

        /**
         * 唯一的设备ID
         */
        String getAndroidId();

        /**
         * 手机型号
         */
        String getModel();

        /**
         * 厂商
         */
        String getBrand();

        /**
         * qimei
         */
        String getQimei();

        /**
         * qimei36
         */
        String getQimei36();

        /**
         * Read once in the constructor and cached; later changes in the provider are not seen by
         * getDeviceId.
         */
        String getDeviceId();
    }

    /**
     * getGuid is read once at construction; appId, channel and oaid are read on every call.
     */
    public interface AppInfo {
        /**
         * appId
         */
        String getAppId();

        /**
         * 渠道
         */
        String getChannel();

        /**
         * guid
         */
        String getGuid();

        /**
         * oaid
         */
        String getOaid();
    }

    /**
     * getTags is called once, in the constructor, and its list is kept as returned.
     */
    public interface ListProvider {
        List<String> getTags();
    }

    private final boolean enabled;
    private final boolean reportEnabled;

    private final boolean trackingEnabled;
    private final boolean crashReportEnabled;
    private final boolean locationEnabled;
    private final boolean sensorEnabled;
    private final boolean networkEnabled;

    private final boolean logEnabled;
    private final boolean debugEnabled;
    private final String appKey;
    private final String appVersion;
    private final DeviceInfo2 deviceInfo;
    private final AppInfo appInfo;
    private final ListProvider listProvider;
    private final List<String> tags;
    private final boolean privacyAccepted;
    /**
     * volatile, so values set by one thread through the setters are seen by threads that read the
     * getters.
     */
    private volatile String guid;
    private volatile String qimei;
    private volatile String qimei36;
    /**
     * Device id taken at construction; getDeviceId returns this value and never asks deviceInfo
     * again.
     */
    private final String cachedToken;
    /**
     * The Builder has no setter for it, so every built config holds null here.
     */
    private JSONObject extraJson;

    private TrackingConfig(boolean enabled, DeviceInfo2 deviceInfo, AppInfo appInfo,
                           ListProvider listProvider, boolean reportEnabled,
                           boolean crashReportEnabled, boolean networkEnabled,
                           boolean locationEnabled, boolean sensorEnabled,
                           boolean debugEnabled, boolean logEnabled, boolean trackingEnabled,
                           String appKey, String appVersion, boolean privacyAccepted,
                           JSONObject extraJson) {
        this.enabled = enabled;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.reportEnabled = reportEnabled;
        this.crashReportEnabled = crashReportEnabled;
        this.networkEnabled = networkEnabled;
        this.locationEnabled = locationEnabled;
        this.sensorEnabled = sensorEnabled;
        this.debugEnabled = debugEnabled;
        this.logEnabled = logEnabled;
        this.trackingEnabled = trackingEnabled;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.listProvider = listProvider;
        // Both providers are called here, so build throws NullPointerException if deviceInfo or
        // appInfo was never set.
        this.guid =  appInfo.getGuid();
        this.qimei =  deviceInfo.getQimei();
        this.qimei36 = deviceInfo.getQimei36();
        this.cachedToken = deviceInfo.getDeviceId();
        this.privacyAccepted = privacyAccepted;
        this.extraJson =  extraJson;

        // A null provider gives an empty mutable list. Otherwise the provider's own list is used,
        // which may be null if the provider returns null.
        if (listProvider == null) {
            tags = new ArrayList<>();
        } else {
            tags = listProvider.getTags();
        }
    }

    /**
     * Returns the construction-time value, unlike getImsi2 and the other getters below, which ask
     * deviceInfo again.
     */
    public String getDeviceId() {
        return cachedToken;
    }

    public String getImsi2() {
        return deviceInfo.getImsi();
    }

    public String getImei2() {
        return deviceInfo.getImei();
    }

    public String getAndroidId2() {
        return deviceInfo.getAndroidId();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    /**
     * The guid from appInfo at construction, or the last value passed to setGuid; null after
     * ConfigManager2.clearGuid.
     */
    public String getGuid2() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getChannel() {
        return appInfo.getChannel();
    }

    public List<String> getTags() {
        return tags;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOaid() {
        return appInfo.getOaid();
    }

    public String getQimei2() {
        return qimei;
    }

    public String getQimei362() {
        return qimei36;
    }

    public void setQimei36(String qimei36) {
        this.qimei36 = qimei36;
    }

    public void setQimei(String qimei) {
        this.qimei = qimei;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    public boolean isNetworkEnabled() {
        return networkEnabled;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public boolean isSensorEnabled() {
        return sensorEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public String getModel2() {
        return deviceInfo.getModel();
    }

    public String getBrand2() {
        return deviceInfo.getBrand();
    }

    public String getAppId() {
        return appInfo.getAppId();
    }

    /**
     * Fields without a setter here keep their Java defaults. A built config therefore has crash,
     * network, location, debug, log, tracking and privacy flags false and appKey, appVersion and
     * extraJson null.
     */
    public static final class Builder {
        private boolean enabled;
        private DeviceInfo2 deviceInfo;
        private AppInfo appInfo;
        private ListProvider listProvider;
        private boolean reportEnabled;
        private String appKey;
        private String appVersion;
        private boolean sensorEnabled;
        private boolean locationEnabled;
        private boolean crashReportEnabled;
        private boolean networkEnabled;
        private boolean logEnabled;
        private boolean debugEnabled;
        private boolean trackingEnabled;
        private boolean privacyAccepted;
        private JSONObject extraJson;

        public Builder() {}

        /**
         * The constructor takes many positional booleans, so the argument order here must match it
         * exactly; a swap would mix up flags without any compile error. Each call builds a new
         * config and reads the providers again.
         */
        public TrackingConfig build() {
            return new TrackingConfig(enabled, deviceInfo, appInfo, listProvider, reportEnabled,
                    crashReportEnabled, networkEnabled, locationEnabled,
                    sensorEnabled, debugEnabled, logEnabled,
                    trackingEnabled, appKey, appVersion, privacyAccepted, extraJson);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setDeviceInfo(DeviceInfo2 deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder setListProvider(ListProvider listProvider) {
            this.listProvider = listProvider;
            return this;
        }

        public Builder setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public Builder setSensorEnabled(boolean sensorEnabled) {
            this.sensorEnabled = sensorEnabled;
            return this;
        }
    }
}
