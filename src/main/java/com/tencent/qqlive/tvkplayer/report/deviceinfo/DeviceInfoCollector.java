/*
 * Builds a fresh property set of device, SIM, network, app and player identifiers plus a timestamp
 * for reporting. It reads most values through the shared application context. Each call creates a
 * new TVKProperties, so callers never share or mutate a common instance.
 */
package com.tencent.qqlive.tvkplayer.report.deviceinfo;

import android.os.Build;

import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.tools.baseinfo.BaseInfoHelper;
import com.tencent.qqlive.tvkplayer.tools.baseinfo.TVKCommParams;
import com.tencent.qqlive.tvkplayer.tools.utils.AppInfoUtils;

public class DeviceInfoCollector {

    public static TVKProperties collect() {
        TVKProperties properties = new TVKProperties();
        properties.put("imei", AppInfoUtils.getImei(TVKCommParams.getApplicationContext()));
        properties.put("imsi", AppInfoUtils.getImsi(TVKCommParams.getApplicationContext()));
        properties.put("mac", AppInfoUtils.getMacAddress(TVKCommParams.getApplicationContext()));
        // The mcc and mnc values go through String.valueOf and are stored as text. The devtype,
        // os_ver_int and current_time entries are put as numbers.
        properties.put("mcc", String.valueOf(AppInfoUtils.getMcc(TVKCommParams.getApplicationContext())));
        properties.put("mnc", String.valueOf(AppInfoUtils.getMnc(TVKCommParams.getApplicationContext())));
        properties.put("app_ver", AppInfoUtils.getAppVersion(TVKCommParams.getApplicationContext()));
        properties.put("play_ver", BaseInfoHelper.getPlayerVersion());
        properties.put("devid", AppInfoUtils.getDeviceId(TVKCommParams.getApplicationContext()));
        properties.put("biz_type", BaseInfoHelper.getBizType());
        properties.put("qq", TVKCommParams.getQQ());
        // The devtype entry is a fixed constant, identical on every call and independent of the
        // device.
        properties.put("devtype", 2);
        properties.put("os_ver", AppInfoUtils.getOsVersion());
        properties.put("os_ver_int", Build.VERSION.SDK_INT);
        // Read at collection time in epoch milliseconds, so two calls produce different values
        // even when everything else is unchanged.
        properties.put("current_time", System.currentTimeMillis());
        properties.put("guid", TVKCommParams.getStaGuid());
        properties.put("app_package", AppInfoUtils.getAppPackageName());
        return properties;
    }
}
