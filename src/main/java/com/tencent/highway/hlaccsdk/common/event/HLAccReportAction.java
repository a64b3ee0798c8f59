/*
 * Builds one pipe-separated report line from an app id, a success flag and a map of extra fields,
 * and passes it to the base class's onAction together with the sync and insertOnly flags. The
 * single shared instance gives the base class its database name "HLAccDB", upload type 0, and an
 * insert limit read from settings.
 */
package com.tencent.highway.hlaccsdk.common.event;

import android.text.TextUtils;

import com.tencent.highway.hlaccsdk.common.SDKBaseInfo;
import com.tencent.highway.hlaccsdk.common.base.ApnInfo;
import com.tencent.highway.hlaccsdk.common.base.SettingQuerier;
import com.tencent.highway.hlaccsdk.common.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HLAccReportAction extends AbsReportAction {

    private static HLAccReportAction sInstance = new HLAccReportAction();

    private HLAccReportAction() {
    }

    public static HLAccReportAction getInstance() {
        return sInstance;
    }

    @Override
    public String getDbName() {
        return "HLAccDB";
    }

    @Override
    public int getUploadType() {
        return 0;
    }

    @Override
    public int getInsertRecordLimit() {
        return SettingQuerier.queryInt("report_insert_new_record_num_limit", 5, 100, 100);
    }

    /**
     * options must be non-null and writable, because A1 (only when a uuid is set), A2, A10 and A9
     * are put into the caller's own map, and the caller sees these changes.
     */
    private String buildRecord(String appId, boolean isSuc, Map<String, String> options) {
        String apn = ApnInfo.getBeaconApnName();
        if (!TextUtils.isEmpty(SDKBaseInfo.uuid)) {
            options.put("A1", SDKBaseInfo.uuid);
        }
        options.put("A2", Utils.getIMEI());
        options.put("A10", CommonInfo.model);
        options.put("A9", CommonInfo.brand);
        String hardwareOs = CommonInfo.hardware_os;
        try {
            // URL-encoding turns any '|' in the OS string into %7C, so it cannot split the field.
            // If encoding fails, the raw value is kept.
            hardwareOs = URLEncoder.encode(hardwareOs, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Produces 18 fields joined by '|' with no trailing separator. Empty fields are written as
        // "" so that every field stays at its fixed position. The two timestamps come from
        // separate clock reads and can differ by a few milliseconds.
        String data = new StringBuilder()
                .append(Utils.getStringDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss.SSS") + "|")   //上报时间
                .append("INFO" + "|")                       //日志等级
                .append("" + "|")
                .append(CommonInfo.productVersion + "|")    //sdk版本
                .append("" + "|")
                .append("" + "|")
                .append(hardwareOs + "|")                   //手机操作系统
                .append("" + "|")
                .append("upload_ip" + "|")                  //上报时的ip
                .append("" + "|")
                .append(apn + "|")                          //网络状态
                .append(appId + "|")                        //统计点
                .append(isSuc + "|")                              //结果
                .append("0" + "|")
                .append("0" + "|")
                .append(parseMapToString(options) + "|")    //附加字段
                .append(Utils.getStringDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "|") //本地时间
                .append("upload_time")                      //上传时间
                .toString();
        return data;
    }

    /**
     * Joins the entries as key=value pairs separated by '&', in the map's iteration order, so
     * {A1=x, A2=y} may give "A1=x&A2=y". Values are not encoded, and a null value shows up as
     * "null".
     */
    private static String parseMapToString(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        Set<String> keySet = map.keySet();
        if (keySet == null) {
            return "";
        }
        String key;
        StringBuilder s = new StringBuilder();
        for (Iterator it = keySet.iterator(); it.hasNext(); ) {
            key = (String) it.next();
            s.append("&");
            s.append(key);
            s.append("=");
            s.append(map.get(key));
        }
        // Drops the '&' that the loop put in front of the first pair.
        String ret = s.substring(1);
        s.setLength(0);
        return ret;
    }

    public void onAction(String appId, boolean isSuc, Map<String, String> options, boolean sync, boolean insertOnly) {
        super.onAction(buildRecord(appId, isSuc, options), sync, insertOnly);
    }
}
