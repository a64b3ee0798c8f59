/*
 * Keeps per-APN access schedule data for the platform. Raw response bytes arrive through
 * onAccessScheduleRsp, which stores them and queues a rebuild on the SDK handler.
 * buildScheduleInfo then parses the stored JSON into one ScheduleInfo per proxyResult key,
 * replaces the shared cacheScheduleInfo list and notifies the registered callback.
 * queryScheduleInfo filters that cache by APN. onAccessScheduleReqBuild turns the stored response
 * into a request mapping each unit key to its proxyScheduleCode. The cache list is always swapped
 * whole and never edited in place.
 */
package com.tencent.highway.hlaccsdk.common.platform.clients;

import android.text.TextUtils;

import com.tencent.highway.hlaccsdk.common.SDKBaseInfo;
import com.tencent.highway.hlaccsdk.common.base.AccessIP;
import com.tencent.highway.hlaccsdk.common.base.ApnInfo;
import com.tencent.highway.hlaccsdk.common.base.ProxyIP;
import com.tencent.highway.hlaccsdk.common.base.ScheduleInfo;
import com.tencent.highway.hlaccsdk.common.platform.PlatformMgr;
import com.tencent.highway.hlaccsdk.common.utils.HLAccLog;
import com.tencent.highway.hlaccsdk.common.utils.InetUtils;
import com.tencent.highway.hlaccsdk.common.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleClient implements IModuleClient, IScheduleClient {
    private static final String TAG = "ScheduleClient";
    private ScheduleStorager storager = new ScheduleStorager("ScheduleClient");
    /**
     * Null until the first build that yields at least one unit; an empty or unparsable response
     * leaves the previous list in place.
     */
    private List<ScheduleInfo> cacheScheduleInfo;
    private IScheduleCallback iScheduleCallback;

    /**
     * Parses one stored response for the given APN, e.g. proxyResult {"u1":{...},"u2":{...}} gives
     * up to two ScheduleInfo entries with unit "u1" and "u2".
     */
    private void buildScheduleInfo(String apn, byte[] stream) {
        if (Utils.isEmpty(stream)) {
            return;
        }

        try {
            // The bytes are decoded with the platform default charset before JSON parsing.
            JSONObject rspData = new JSONObject(new String(stream));
            List<ScheduleInfo> cacheInfo = new ArrayList();
            HLAccLog.d(TAG, "apn:" + apn + " schedule info:" + rspData.toString());
            // The top-level ipInfo string is copied onto every unit built from this response.
            String ipInfo = rspData.optString("ipInfo");
            JSONObject proxyResult = rspData.optJSONObject("proxyResult");

            if (proxyResult != null) {
                Iterator<String> iterator = proxyResult.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject element = proxyResult.optJSONObject(key);

                    // Values under proxyResult that are not JSON objects are skipped.
                    if (element == null) {
                        continue;
                    }

                    ScheduleInfo info = parseScheduleUnit(element);

                    // Units lacking a proxyDomain or an accessIplist come back null and are
                    // dropped.
                    if (info == null) {
                        continue;
                    }

                    info.unit = key;
                    info.apn = apn;
                    info.ipInfo = ipInfo;
                    cacheInfo.add(info);
                }
            }

            // Only a non-empty result replaces the cache and fires the callback, so the callback
            // never sees an empty update.
            if (cacheInfo.size() > 0) {
                this.cacheScheduleInfo = cacheInfo;

                if (this.iScheduleCallback != null) {
                    this.iScheduleCallback.onScheduleInfoUpdate();
                }
            }
        } catch (Exception e) {
            // Any parse failure, including a JSONException thrown from parseScheduleUnit, aborts
            // the whole build and leaves the cache unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void clearScheduleCallback() {
        this.iScheduleCallback = null;
    }

    @Override
    public String onAccessScheduleReqBuild(String apn) {
        JSONObject reqObj = new JSONObject();

        try {
            // Reads the stored response for this APN; with nothing stored the request object stays
            // empty.
            JSONObject accessSchedule = this.storager.getAccessScheduleRsp(apn);

            if (accessSchedule != null) {
                JSONObject proxyResult = accessSchedule.optJSONObject("proxyResult");

                if (proxyResult != null) {
                    Iterator<String> iterator = proxyResult.keys();

                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONObject val = proxyResult.optJSONObject(key);
                        // A unit without proxyScheduleCode maps to an empty string via optString,
                        // e.g. {"u1":{"proxyScheduleCode":"c1"}} yields {"u1":"c1"}.
                        reqObj.put(key, val.optString("proxyScheduleCode"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null rather than "{}" when no unit code was collected.
        return (reqObj.length() > 0) ? reqObj.toString() : null;
    }

    @Override
    public void onAccessScheduleRsp(String apn, byte[] stream) {
        // If either argument is missing, the APN is refreshed and the already stored stream for
        // the current APN is re-read and written back, so a rebuild still runs on existing data.
        if (Utils.isEmpty(apn) || Utils.isEmpty(stream)) {
            ApnInfo.updateApn();
            apn = ApnInfo.getDbApnName();
            stream = this.storager.getAccessScheduleRspStream(apn);
        }

        this.storager.updateStream(apn, stream);
        // The rebuild is asynchronous; the cache is not yet updated when this method returns.
        this.updateScheduleInfo();
    }

    @Override
    public void onPlatformStarted() {
        PlatformMgr.getInstance().syncScheduleRsp();
    }

    @Override
    public String serviceid() {
        return "scheduler";
    }

    /**
     * Returns null when proxyDomain is empty or accessIplist is absent; otherwise returns a
     * ScheduleInfo even if every access entry was rejected and accIpList is empty.
     */
    public ScheduleInfo parseScheduleUnit(JSONObject unitObject) throws JSONException {
        ScheduleInfo info = new ScheduleInfo();
        String proxyDomain = unitObject.optString("proxyDomain");
        String proxyScheduleCode = unitObject.optString("proxyScheduleCode");

        if (Utils.isEmpty(proxyDomain)) {
            HLAccLog.w(TAG, "parseScheduleUnit proxyDomain parse fail..");
            return null;
        }

        info.proxyDomain = proxyDomain;
        info.proxyScheduleCode = proxyScheduleCode;
        unitObject.optInt("code");
        JSONArray accessIpList = unitObject.optJSONArray("accessIplist");

        if (accessIpList == null) {
            HLAccLog.w(TAG, "parseScheduleUnit accessIplist parse fail.. when scheduleCode:" + proxyScheduleCode);
            return null;
        }

        for (int i = 0; i < accessIpList.length(); i++) {
            // getJSONObject throws if an element is not an object, and that exception propagates
            // out of this method.
            JSONObject accessIpObject = accessIpList.getJSONObject(i);

            String ip = accessIpObject.optString("ip");

            // Only IPv4 text passes; IPv6 access addresses are rejected and skipped.
            if (!InetUtils.isValidInet4Address(ip)) {
                HLAccLog.e(TAG, "fail to parse acc ip:" + ip);
                continue;
            }

            int port = accessIpObject.optInt("port");

            if (!isPortValid(port)) {
                HLAccLog.e(TAG, "fail to parse acc port:" + port);
                continue;
            }

            int type = accessIpObject.optInt("type");
            int protocol = accessIpObject.optInt("protocol");
            AccessIP addip = new AccessIP();
            addip.ip = ip;
            addip.port = port;
            addip.protocol = protocol;
            addip.type = type;
            JSONArray proxyIpList = accessIpObject.optJSONArray("proxyIpList");

            // Access entries with no proxy entry are skipped entirely.
            if ((proxyIpList == null) || (proxyIpList.length() < 1)) {
                HLAccLog.e(TAG, "fail to parse proxyIpList in accessIp:" + proxyIpList);
                continue;
            }

            // only the first proxy entry is used
            JSONObject proxyIpObject = proxyIpList.getJSONObject(0);

            String proxyIpAddress = proxyIpObject.optString("ip");

            if (!InetUtils.isValidInet4Address(proxyIpAddress)) {
                HLAccLog.e(TAG, "fail to parse proxy ip:" + proxyIpAddress);
                continue;
            }

            int proxyPort = proxyIpObject.optInt("port");

            if (!isPortValid(proxyPort)) {
                HLAccLog.e(TAG, "fail to parse proxy port:" + proxyPort);
                continue;
            }

            int proxyType = proxyIpObject.optInt("type");
            int proxyProtocol = proxyIpObject.optInt("protocol");
            ProxyIP proxyIP = new ProxyIP();
            addip.proxyIP = proxyIP;
            proxyIP.ip = proxyIpAddress;
            proxyIP.port = proxyPort;
            proxyIP.type = proxyType;
            proxyIP.protocol = proxyProtocol;
            // The access IP is added only after both it and its first proxy passed the address and
            // port checks.
            info.accIpList.add(addip);
        }

        return info;
    }

    @Override
    public List<ScheduleInfo> queryScheduleInfo(String apn) {
        // With no cache yet, a build is queued and null returned; the registered callback signals
        // when data becomes available.
        if (cacheScheduleInfo == null) {
            updateScheduleInfo();
            return null;
        }

        List<ScheduleInfo> info = new ArrayList<>();

        for (int i = 0; i < this.cacheScheduleInfo.size(); i++) {
            // Keeps only units whose stored APN matches exactly.
            if (this.cacheScheduleInfo.get(i).apn.equals(apn)) {
                info.add(this.cacheScheduleInfo.get(i));
            }
        }

        if (info.size() > 0) {
            return info;
        }

        HLAccLog.v(TAG, "querySchedule return null for apn:" + apn);
        return null;
    }

    @Override
    public void onUpdateSettings(String justUpdateSettings, String allSettings) {
    }

    @Override
    public void registerScheduleCallback(IScheduleCallback callback) {
        this.iScheduleCallback = callback;
    }

    private static boolean isIPValid(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }

        if (ip.contains(":")) {
            if ((ip.charAt(0) == '[') && (ip.charAt(ip.length() - 1) == ']')) {
                return InetUtils.isValidInet6Address(ip.substring(1, ip.length() - 1));
            } else {
                return InetUtils.isValidInet6Address(ip);
            }
        } else {
            return InetUtils.isValidInet4Address(ip);
        }
    }

    private void updateScheduleInfo() {
        // Runs on the SDK handler; the APN is read when the task runs, not when it is posted.
        SDKBaseInfo.getSDKHandler().post(new Runnable() {
            @Override
            public void run() {
                String apn = ApnInfo.getDbApnName();
                buildScheduleInfo(apn, storager.getAccessScheduleRspStream(apn));
            }
        });
    }

    private static boolean isPortValid(int port) {
        // Accepts 0 through 65535 inclusive, so optInt's default of 0 for a missing port passes.
        return (port >= 0) && (port <= 65535);
    }
}
