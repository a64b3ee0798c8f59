/*
 * Supplies the reporting SDK's configuration: the application Context from Global, integer
 * settings looked up in ReportSetting with the caller's range and default, a fixed SDK version
 * string, and test mode always off.
 */
package com.tencent.wns.report;

import android.content.Context;

import com.tencent.base.Global;
import com.tencent.wns.report.setting.ReportSetting;

/**
 * IHLAccConfig monitor配置管理
 */
public class HLAccConfigImpl implements IHLAccConfig {
    @Override
    public Context getAppContext() {
        return Global.getApplicationContext();
    }

    @Override
    public int queryInt(String key, int min, int max, int defaultVal) {
        return ReportSetting.getInstance().querySetting(key,min,max,defaultVal);
    }

    @Override
    public String obtainSDKVersion() {
        return "5.0.1.25";
    }

    @Override
    public boolean isTestMode() {
        return false;
    }
}
