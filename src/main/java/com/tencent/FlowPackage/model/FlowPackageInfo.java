/*
 * Holds the channel, CP host, key, extra info, logging and transport flags of a flow-package
 * setup, together with the sig, openkey, appid, openid and timestamp values inherited from
 * BaseInfo, and converts the whole set to and from a JSON string. toObject and toJson use the same
 * key names, so a string produced by toJson parses back into the same values. The exception is
 * null fields: org.json drops them on put, and they then come back as empty strings.
 */
package com.tencent.FlowPackage.model;

import com.tencent.FlowPackage.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowPackageInfo extends BaseInfo {

    private String channelId;
    private String channelName;
    private String CPhost;

    private String cpKey;
    private String extInfo;
    private boolean enableLog = false; // 是否开启sdk日志，默认关闭
    private boolean http = true; // 是否采用http
    public static final String Tag = "FlowPackageInfo";

    /**
     * Returns null when the text is not valid JSON, and the parse error is only logged. Otherwise
     * a missing string key reads as an empty string and a missing boolean key reads as false,
     * never null.
     */
    public static FlowPackageInfo toObject(String code) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(code);
        } catch (JSONException e) {
            LogUtil.error(Tag, "", e);
        }
        if (null == jsonObject) {
            return null;
        }

        FlowPackageInfo flowPackageInfo = new FlowPackageInfo();
        flowPackageInfo.setChannelId(jsonObject.optString("channelId"));
        flowPackageInfo.setChannelName(jsonObject.optString("channelName"));
        flowPackageInfo.setCPhost(jsonObject.optString("CPhost"));
        flowPackageInfo.setCPKey(jsonObject.optString("CPKey"));
        flowPackageInfo.setExtInfo(jsonObject.optString("extInfo"));
        flowPackageInfo.setEnableLog(jsonObject.optBoolean("enableLog"));
        // The JSON key is isHttp, not http. When it is absent, optBoolean yields false, which
        // overrides the field's default of true.
        flowPackageInfo.setHttp(jsonObject.optBoolean("isHttp"));
        // The inherited BaseInfo fields are read through their setters under lower-case keys such
        // as openkey and appid, which match the keys written by toJson.
        flowPackageInfo.setSig(jsonObject.optString("sig"));
        flowPackageInfo.setOpenKey(jsonObject.optString("openkey"));
        flowPackageInfo.setAppId(jsonObject.optString("appid"));
        flowPackageInfo.setOpenId(jsonObject.optString("openid"));
        flowPackageInfo.setTimeStamp(jsonObject.optString("timestamp"));
        return flowPackageInfo;
    }

    public String getCPKey() {
        return cpKey;
    }

    public String getCPhost() {
        return CPhost;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isHttp() {
        return http;
    }

    public void setCPKey(String cPKey) {
        cpKey = cPKey;
    }

    public void setCPhost(String cPhost) {
        CPhost = cPhost;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setHttp(boolean http) {
        this.http = http;
    }

    /**
     * Keys here must stay in step with toObject. A JSONException is only logged, so the method
     * still returns whatever keys were put before it.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelId", channelId);
            jsonObject.put("channelName", channelName);
            jsonObject.put("CPhost", CPhost);
            jsonObject.put("CPKey", cpKey);
            jsonObject.put("extInfo", extInfo);
            jsonObject.put("enableLog", enableLog);
            jsonObject.put("isHttp", http);
            jsonObject.put("sig", sig);
            jsonObject.put("openkey", openKey);
            jsonObject.put("appid", appId);
            jsonObject.put("openid", openId);
            jsonObject.put("timestamp", timeStamp);
        } catch (JSONException e) {
            LogUtil.error(Tag, " ", e);
        }
        return jsonObject.toString();
    }
}
