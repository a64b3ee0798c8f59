/*
 * Keeps the cloud parameter content in step with the dispatch service and with SharedPreferences.
 * Each request carries the current content version. A reply with code 0 replaces the content and
 * code 1 clears it; both save the result and notify the listener on the SDK handler thread. The
 * saved copy is loaded asynchronously when the handler is built.
 */
package com.tencent.highway.hlaccsdk.common.platform.handlers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.highway.hlaccsdk.common.SDKBaseInfo;
import com.tencent.highway.hlaccsdk.common.base.SettingQuerier;
import com.tencent.highway.hlaccsdk.common.utils.HLAccLog;

import org.json.JSONObject;

public class SettingHandler implements IModuleHandler, ISettingHandler {
    private static final String JsonDataKey = "HLAcc_cloud_param_content";
    private static final String SaveFileName = "HLAcc_Cloud_Param_Content";
    private static final String TAG = "SettingHandler";
    private static final int Code_Setting_ClearClient = 1;
    private static final int Code_Setting_Fail = -1;
    private static final int Code_Setting_Succ = 0;
    private final SettingQuerier.ParamContent paramContent;

    public SettingHandler() {
        this.paramContent = new SettingQuerier.ParamContent();
        // Loading is posted to the SDK handler, so until it runs paramContent keeps its initial
        // state. Stored text that fails to parse is erased so it is not parsed again on the next
        // start.
        SDKBaseInfo.getSDKHandler().post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = SDKBaseInfo.getAppContext()
                        .getSharedPreferences(getSaveName(), 0);
                String jsonData = sp.getString("HLAcc_cloud_param_content", "");
                HLAccLog.v("SettingHandler", "loadLocal jsonData:" + jsonData);
                if(!TextUtils.isEmpty(jsonData)) {
                    try {
                        SettingHandler.this.paramContent.update(jsonData);
                    }
                    catch(Throwable t) {
                        t.printStackTrace();
                        SettingHandler.this.save("");
                    }
                }
            }
        });
    }

    private void callbackSettings() {
        SDKBaseInfo.getSDKHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    String settingsData = SettingHandler.this.paramContent.getJsonString();
                    // The second argument is always empty here.
                    PlatformHandler.getInstance().getListener().onUpdateSettings(settingsData, "");
                }
                catch(Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * The name depends on the app id and test mode, keeping test and normal settings apart.
     * Example: app id 1001 in test mode gives
     * HLAcc_Cloud_Param_Content_1001_for_SettingsHandler_test.
     */
    private String getSaveName() {
        String saveFileName = "HLAcc_Cloud_Param_Content_" + SDKBaseInfo.getAppId() + "_for_SettingsHandler"
                + (SDKBaseInfo.isTestMode() ? "_test" : "");
        return saveFileName;
    }

    private void save(String jsonData) {
        SharedPreferences sp = SDKBaseInfo.getAppContext()
                .getSharedPreferences(this.getSaveName(), 0);
        // Mode 0 is Context.MODE_PRIVATE; commit writes synchronously on whichever thread calls
        // save.
        sp.edit().putString("HLAcc_cloud_param_content", jsonData).commit();
    }

    @Override
    public void buildHttpReq(HttpCommonReq req) {
        // The version comes from whatever content is loaded at this moment.
        req.addReqObject("confVersion", this.paramContent.getVersion());
    }

    @Override
    public void onHttpRsp(JSONObject rspData) {
        try {
            // optString yields an empty string for a missing key and the text null for a JSON
            // null, so both are ignored.
            String jsonStr = rspData.optString("setting");
            if(!TextUtils.isEmpty(jsonStr) && !jsonStr.equals("null")) {
                HLAccLog.d("SettingHandler", "onHttpRsp jsonStr:" + jsonStr);
                JSONObject settingsJsonData = rspData.optJSONObject("setting");
                // A setting object without a code defaults to -1 and is discarded like any other
                // unknown code.
                int settingCode = settingsJsonData.optInt("code", -1);
                if(settingCode == 0) {
                    HLAccLog.d("SettingHandler", "update setting..");
                    // The whole setting text, code included, goes to update; what is saved is the
                    // content's own serialized form.
                    this.paramContent.update(jsonStr);
                    this.save(this.paramContent.getJsonString());
                    this.callbackSettings();
                }
                else if(settingCode == 1) {
                    HLAccLog.d("SettingHandler", "clear client setting..");
                    this.paramContent.clear();
                    this.save("");
                    this.callbackSettings();
                }
                else {
                    HLAccLog.d("SettingHandler", "retCode:" + settingCode
                            + " just abandon setting..");
                }
            }
        }
        catch(Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void syncSettings() {
        this.callbackSettings();
    }

    @Override
    public String serviceId() {
        return "settings";
    }
}
