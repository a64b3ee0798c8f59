// Stand-in for the hot-fix library's start parameters (outside code kept in part in the tree, not
// served): the app's id and key and the device and user it reports for, set fluently; no custom
// properties are set by the app.
package com.tencent.rfix.lib;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RFixParams {
    private final String appId;
    private final String appKey;
    private String deviceModel;
    private String deviceManufacturer;
    private String userId;
    private String deviceId;
    private final Map<String, String> customProperties = new HashMap<>();

    public RFixParams(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public RFixParams setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public RFixParams setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
        return this;
    }

    public RFixParams setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public RFixParams setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Set<String> getCustomProperties() {
        return customProperties.keySet();
    }

    public String getCustomProperty(String name) {
        return customProperties.get(name);
    }
}
