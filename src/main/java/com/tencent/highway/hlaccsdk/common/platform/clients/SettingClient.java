/*
 * Holds client-side settings in one ParamContent. Each onUpdateSettings replaces its contents
 * under a lock on that object and persists the resulting JSON under a fixed key, or clears both
 * when the new setting is empty. queryParam answers from the same object, and the schedule
 * callbacks do nothing.
 */
package com.tencent.highway.hlaccsdk.common.platform.clients;

import android.text.TextUtils;

import com.tencent.highway.hlaccsdk.common.base.SettingQuerier;
import com.tencent.highway.hlaccsdk.common.platform.PlatformMgr;
import com.tencent.highway.hlaccsdk.common.platform.PlatformUtil;
import com.tencent.highway.hlaccsdk.common.utils.HLAccLog;

public class SettingClient implements IModuleClient, ISettingClient {
    private static final String TAG = "SettingClient";
    private static final String JsonDataKey = "hlacc_settings_in_client";
    /**
     * Final so it can serve as the lock for clear-and-update.
     */
    private final SettingQuerier.ParamContent paramContent = new SettingQuerier.ParamContent();

    @Override
    public void onPlatformStarted() {
        PlatformMgr.getInstance().syncSettings();
    }

    @Override
    public String serviceid() {
        return "settings";
    }

    @Override
    public void onUpdateSettings(String setting, String allSettings) {
        // Only the changed setting string is used; allSettings is ignored.
        if (!TextUtils.isEmpty(setting)) {
            HLAccLog.d(TAG, "onUpdateSettings update setting:" + setting);

            synchronized (paramContent) {
                // Clearing first makes the contents depend only on the new string, not on earlier
                // updates.
                paramContent.clear();
                paramContent.update(setting);
            }

            // The JSON is read after the lock is released and persisted under JsonDataKey.
            PlatformUtil.saveHalleyString(JsonDataKey, paramContent.getJsonString(), true);
        } else {
            HLAccLog.d(TAG, "onUpdateSettings settings is empty, clear client cache");

            synchronized (paramContent) {
                paramContent.clear();
            }

            // An empty string is persisted so the stored copy matches the cleared contents.
            PlatformUtil.saveHalleyString(JsonDataKey, "", true);
        }
    }

    @Override
    public String onAccessScheduleReqBuild(String apn) {
        // Null means this client adds nothing to the schedule request.
        return null;
    }

    @Override
    public void onAccessScheduleRsp(String apn, byte[] stream) {

    }

    @Override
    public String queryParam(String moduleName, int uin, String businessName, String paramName, String version, String defaultValue) {
        return paramContent.queryParam(moduleName, uin, businessName, paramName, version, defaultValue);
    }
}
