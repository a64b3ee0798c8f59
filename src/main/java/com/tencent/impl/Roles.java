/*
 * Maps a role name to capture and audio settings. getResolution answers four fixed anchor names,
 * matched case-insensitively, with preset sizes; for any other role it parses the OpenSdk config
 * from AVConfig through getRoleConfigParams. Both getRole…Params methods walk the same layout: the
 * "conf" array under "data" is scanned, and each entry whose "role" string equals the requested
 * role, ignoring case, has its "video" or "audio" values read. Values that are not found stay at
 * the defaults of a freshly constructed parameter object, and a later matching entry overwrites
 * any field it also contains.
 */
package com.tencent.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tencent.base.LogUtils;
import com.tencent.config.AVConfig;
import com.tencent.interfaces.CommonParam;

public class Roles {

    private static final String TAG = "OpenSdk|Roles";

    /**
     * @des 获取角色对应的分辨率
     */
    public static String getResolution(String role) {
        // Any exception, including one raised while parsing the config, is logged and the method
        // returns "unknown".
        try {
            // 解析出来的值
            CommonParam.CaptureParameter captureParameter;

            // The preset names are checked before the config is consulted, so a config entry using
            // one of these role names never changes their answer.
            if ("anchor".equalsIgnoreCase(role)) {
                return "368x640";
            }else if ("anchor|960".equalsIgnoreCase(role)) {
                return "540x960";
            }else if ("anchor|1280".equalsIgnoreCase(role)) {
                return "720x1280";
            }else if ("anchor|1080".equalsIgnoreCase(role)) {
                return "1920x1080";
            }else{
                // When the role has no entry, the returned object keeps its constructed defaults,
                // and the string below is built from those defaults.
                captureParameter = getRoleConfigParams(role, AVConfig.getOpenSdkConfig().toString());
                if (captureParameter != null) {
                    // Height is written first, so mHeight 640 and mWidth 368 give "640x368".
                    return "" + captureParameter.mHeight + "x" + captureParameter.mWidth;
                }
            }
        } catch (Exception e) {
            LogUtils.getLogger().printException(e);
        }

        // Reached after a caught exception, since every other branch above returns.
        return "unknown";
    }

    /**
     * 获取音频参数
     *
     * @param role   场景角色
     * @param config 场景配置字符串
     * @return AudioConfigParameterForOpensdk 音频参数
     */
    public static CommonParam.AudioConfigParameterForOpensdk getRoleAudioConfigParams(String role, String config) {
        // Starting from a default object means that a missing role, missing keys or a caught error
        // all return defaults rather than null.
        CommonParam.AudioConfigParameterForOpensdk audioConfigParameter = new CommonParam.AudioConfigParameterForOpensdk();
        // Unlike in getRoleConfigParams, errors here are caught and only their message is logged;
        // fields set before the failure stay in the returned object.
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject list = jsonParser.c(config).c();
            if (list != null) {
                JsonElement listValue = list.m("data");
                if (listValue != null && listValue.h()) {
                    JsonElement jsonElementData = listValue.c().m("conf");
                    if (jsonElementData != null && jsonElementData.f()) {
                        JsonArray jsonArrayData = jsonElementData.b();
                        int len = jsonArrayData.size();
                        for (int i = 0; i < len; i++) {
                            JsonElement jsonElementRole = jsonArrayData.k(i);
                            if (jsonElementRole == null) {
                                continue;
                            }
                            if (jsonElementRole.h()) {
                                JsonElement jsonValueRole = jsonElementRole.c().m("role");
                                if (jsonValueRole != null && jsonValueRole.i()) {
                                    JsonPrimitive jsonPrimitiveRole = jsonValueRole.d();
                                    String roleName = jsonPrimitiveRole.e();

                                    // Case-insensitive, so "Anchor" matches "anchor"; a null role
                                    // throws as soon as an entry with a role string is reached,
                                    // and that exception ends in the catch.
                                    if (0 == roleName.compareToIgnoreCase(role)) {
                                        JsonObject jsonObjectRole = jsonElementRole.c();
                                        if (jsonObjectRole != null) {
                                            JsonElement jsonElementAudio = jsonObjectRole.m("audio");
                                            if (jsonElementAudio != null && jsonElementAudio.h()) {
                                                JsonObject jsonObjectAudio = jsonElementAudio.c();
                                                if (jsonObjectAudio != null) {
                                                    JsonElement jsonElementEnableAEC = jsonObjectAudio.m("aec");
                                                    if (jsonElementEnableAEC != null) {
                                                        // mEnableAEC becomes true only when the aec value
                                                        // equals 1; for example, 2 leaves it false.
                                                        audioConfigParameter.mEnableAEC = (jsonElementEnableAEC.a() == 1);
                                                    }
                                                    // The variable is reused for "au_scheme", whose
                                                    // value is stored as it is, with no range check.
                                                    jsonElementEnableAEC = jsonObjectAudio.m("au_scheme");
                                                    if (jsonElementEnableAEC != null) {
                                                        audioConfigParameter.mAudioScheme = jsonElementEnableAEC.a();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
        }
        return audioConfigParameter;
    }

    /**
     * 获取帧率和分辩率长宽
     *
     * @param role   场景角色
     * @param config 场景配置字符串
     * @return CaptureParameter 帧率和分辩率参数
     */
    public static CommonParam.CaptureParameter getRoleConfigParams(String role, String config) {

        // 解析出来的值
        CommonParam.CaptureParameter captureParameter = new CommonParam.CaptureParameter();

        // Nothing in this method catches exceptions, so any error goes to the caller;
        // getResolution catches and logs it.
        JsonParser jsonParser = new JsonParser();
        JsonObject list = jsonParser.c(config).c();
        if (list != null) {
            JsonElement listvalue = list.m("data");
            if (listvalue != null && listvalue.h()) {
                JsonElement jsonElementData = listvalue.c().m("conf");
                if (jsonElementData != null && jsonElementData.f()) {
                    JsonArray jsonArrayData = jsonElementData.b();
                    int len = jsonArrayData.size();
                    for (int i = 0; i < len; i++) {
                        JsonElement jsonElementRole = jsonArrayData.k(i);
                        if (jsonElementRole == null) {
                            continue;
                        }
                        if (jsonElementRole.h()) {
                            JsonElement jsonValueRole = jsonElementRole.c().m("role");
                            if (jsonValueRole != null && jsonValueRole.i()) {
                                JsonPrimitive jsonPrimitiveRole = jsonValueRole.d();
                                String roleName = jsonPrimitiveRole.e();

                                if (0 == roleName.compareToIgnoreCase(role)) {
                                    JsonObject jsonObjectRole = jsonElementRole.c();
                                    if (jsonObjectRole != null) {
                                        // Only the "video" object is read. fps and each of the two
                                        // fixed-format sizes are taken only when present, so a
                                        // config that gives only fps leaves width and height at
                                        // their defaults.
                                        JsonElement jsonElementVideo = jsonObjectRole.m("video");
                                        if (jsonElementVideo != null && jsonElementVideo.h()) {
                                            JsonObject jsonObjectVideo = jsonElementVideo.c();
                                            if (jsonObjectVideo != null) {
                                                JsonElement jsonElementFps = jsonObjectVideo.m("fps");
                                                if (jsonElementFps != null) {
                                                    captureParameter.mFps = jsonElementFps.a();
                                                }

                                                JsonElement jsonElementHeight = jsonObjectVideo.m("format_fix_height");
                                                if (jsonElementHeight != null) {
                                                    captureParameter.mHeight = jsonElementHeight.a();
                                                }

                                                JsonElement jsonElementWidth = jsonObjectVideo.m("format_fix_width");
                                                if (jsonElementWidth != null) {
                                                    captureParameter.mWidth = jsonElementWidth.a();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Logs the result on every call, including calls where no role matched.
        LogUtils.getLogger().i(TAG, captureParameter.toString());

        return captureParameter;
    }
}
