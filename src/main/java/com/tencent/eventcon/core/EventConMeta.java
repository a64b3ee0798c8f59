/*
 * Singleton holding device and app metadata that accompanies events, with a lazily built JSON view
 * of it. Setters update both the field and, once it exists, the cached JSON, so readers of
 * getMetaJson see later changes in the same object. The named label and flag setters instead add
 * prefixed entries to the app map. init fills identity fields from arguments and PhoneUtil,
 * falling back to "unknown" or to the installed app version.
 */
package com.tencent.eventcon.core;

import com.tencent.eventcon.util.PhoneUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventConMeta {
    public static class SingletonHolder {
        private static final EventConMeta INSTANCE = new EventConMeta();

        private SingletonHolder() {
        }
    }

    // meta key
    private static final String META_APP_ID = "app_id";
    private static final String META_USER_ID = "user_id";
    private static final String META_VERSION = "version";
    private static final String META_BUILD_ID = "build_id";
    private static final String META_DEVICE_ID = "device_id";
    private static final String META_MODEL = "model";
    private static final String META_OS = "os";
    private static final String META_DISPALY = "display";
    private static final String META_BUCKET = "bucket";
    private static final String META_FLAG = "flag";
    private static final String META_APP = "app";
    private static final String META_SDK_VERSION = "sdk_version";

    // extend key
    private final static String META_MUTI_LABEL = "label_";
    private final static String META_MUTI_FLAG = "flag_";


    private EventConMeta() {
    }

    public static EventConMeta getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each string field starts as "unknown" so the JSON never carries a null before init.
     */
    private String appId = "unknown";
    private String userId = "unknown";
    private String version = "unknown";
    private String buildId = "unknown";
    private String deviceId = "unknown";
    private String model = "unknown";
    private String os = "unknown";
    private String display = "unknown";
    private String bucket = "unknown";
    private int flag = 0;
    private Map<String, String> app = new HashMap<>();
    private String sdkVer = "";

    /**
     * Built on the first getMetaJson call and then reused; null until then.
     */
    private JSONObject metaJson;

    /**
     * Assigns fields directly without updating metaJson, so these values reach the JSON only if it
     * has not been built yet. A null version falls back to PhoneUtil's app version, not to
     * "unknown". Device, model, OS and display always come from PhoneUtil.
     */
    public void init(String appId, String userId, String version, String buildId) {
        this.appId = appId != null ? appId : "unknown";
        this.userId = userId != null ? userId : "unknown";
        this.version = version != null ? version : PhoneUtil.getAppVersion(EventConConfig.getContext());
        this.buildId = buildId != null ? buildId : "unknown";
        this.deviceId = PhoneUtil.getDeviceId(EventConConfig.getContext());
        this.model = PhoneUtil.getDeviceModel();
        this.os = PhoneUtil.getOsVersion();
        this.display = PhoneUtil.getDisplaySize(EventConConfig.getContext());
    }

    public String appId() {
        return appId;
    }

    public String userId() {
        return userId;
    }

    public String version() {
        return version;
    }

    public String buildId() {
        return buildId;
    }

    public String deviceId() {
        return deviceId;
    }

    public String model() {
        return model;
    }

    public String os() {
        return os;
    }

    public String display() {
        return display;
    }

    public String bucket() {
        return bucket;
    }

    public int flag() {
        return flag;
    }

    public Map<String, String> getApp() {
        return app;
    }

    /**
     * Before the JSON exists, only the field changes and the first getMetaJson picks it up;
     * afterwards the cached JSON is updated in place.
     */
    public void setAppId(String appId) {
        this.appId = appId;
        updateMetaJson(META_APP_ID, appId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        updateMetaJson(META_USER_ID, userId);
    }

    public void setVersion(String version) {
        this.version = version;
        updateMetaJson(META_VERSION, version);
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
        updateMetaJson(META_BUILD_ID, buildId);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        updateMetaJson(META_DEVICE_ID, deviceId);
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
        updateMetaJson(META_BUCKET, bucket);
    }

    /**
     * Reads "name" and "value" as Strings. A missing entry returns early, and a non-String value
     * throws a ClassCastException that is swallowed. For example, {name: "ab", value: "b"} stores
     * app["label_ab"] = "b". Only the app map is touched, not metaJson.
     */
    public void setLabel(HashMap<?, ?> label) {
        if (app == null || label == null) return;
        try {
            String key = (String) label.get("name");
            String val = (String) label.get("value");
            if (key == null || val == null) return;
            app.put(META_MUTI_LABEL+key, val);
        } catch (Exception e) {
        }
    }

    /**
     * Integer bitmask set by setFunctionFlag; it is distinct from the named flags kept in the app
     * map.
     */
    public void setFlag(int flag) {
        this.flag = flag;
        updateMetaJson(META_FLAG, flag);
    }

    /**
     * Same shape and rules as setLabel, but the entry key is "flag_" + name.
     */
    public void setFlag(HashMap<?, ?> flag) {
        if (app == null || flag == null) return;
        try {
            String key = (String) flag.get("name");
            String val = (String) flag.get("value");
            if (key == null || val == null) return;
            app.put(META_MUTI_FLAG+key, val);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the whole map, dropping earlier label_ and flag_ entries. A null map turns setLabel
     * and setFlag(HashMap) into no-ops and serialises as an empty JSON object.
     */
    public void setApp(Map<String, String> app) {
        this.app = app;
        updateMetaJson(META_APP, app);
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        updateMetaJson(META_SDK_VERSION, sdkVer);
    }

    /**
     * Returns the same instance on each call, so callers share it and later setter updates appear
     * in it.
     */
    public JSONObject getMetaJson() {
        if (metaJson != null) {
            return metaJson;
        }
        metaJson = new JSONObject();
        try {
            metaJson.put(META_APP_ID, appId);
            metaJson.put(META_USER_ID, userId);
            metaJson.put(META_VERSION, version);
            metaJson.put(META_BUILD_ID, buildId);
            metaJson.put(META_DEVICE_ID, deviceId);
            metaJson.put(META_MODEL, model);
            metaJson.put(META_OS, os);
            metaJson.put(META_DISPALY, display);
            metaJson.put(META_BUCKET, bucket);
            metaJson.put(META_FLAG, flag);

            metaJson.put(META_APP, safeTranslate(app));

            metaJson.put(META_SDK_VERSION, sdkVer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return metaJson;
    }


    // 以下逻辑为更新 metaJson

    /**
     * 安全的map转json对象，处理了key不允许为null
     * @param param map对象
     * @return 返回JSONObject
     */
    private JSONObject safeTranslate(Map param) {
        // Removes the null key from the caller's map itself, not from a copy.
        if (param == null) {
            return new JSONObject();
        }
        param.remove(null);
        return new JSONObject(param);
    }

    /**
     * A no-op until getMetaJson has built the cache; Map values go through safeTranslate.
     */
    private void updateMetaJson(String k, Object v) {
        if (metaJson == null) return;
        try {
            if (v instanceof Map) {
                metaJson.put(k, safeTranslate((Map) v));
            } else {
                metaJson.put(k, v);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
