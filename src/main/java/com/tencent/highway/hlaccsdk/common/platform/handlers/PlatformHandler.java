/*
 * Runs a periodic dispatch request on its own background thread and fans both the request and the
 * reply out to pluggable module handlers. setPlatformListener registers the scheduler, settings
 * and state handlers keyed by service id, and startPlatform then starts the thread and runs this
 * object on it, which may schedule checkTask. checkTask decides, per current APN, whether enough
 * time has passed since the last request and posts requestTask. requestTask lets every handler add
 * fields to one JSON body, sends it, and hands a successful reply to every handler. The outcome
 * code and time are stored per APN and persisted, and they choose the wait before the next
 * request.
 */
package com.tencent.highway.hlaccsdk.common.platform.handlers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.highway.hlaccsdk.common.SDKBaseInfo;
import com.tencent.highway.hlaccsdk.common.base.ApnInfo;
import com.tencent.highway.hlaccsdk.common.base.SettingQuerier;
import com.tencent.highway.hlaccsdk.common.http.DirectHttpTask;
import com.tencent.highway.hlaccsdk.common.http.HttpResponseData;
import com.tencent.highway.hlaccsdk.common.platform.IPlatformListener;
import com.tencent.highway.hlaccsdk.common.platform.IPlatformProxy;
import com.tencent.highway.hlaccsdk.common.platform.PlatformUtil;
import com.tencent.highway.hlaccsdk.common.utils.HLAccLog;
import com.tencent.highway.hlaccsdk.common.utils.Utils;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHandler implements IPlatformProxy, Runnable {
    private static final String HttpPlatformUrl = "https://dispatch.example/dispatch/api/v1/dispatch";
    private static final String HttpTestPlatformUrl = "https://dispatch-test.example/dispatch/api/v1/dispatch?ip=203.0.113.34";
    private static final String TAG = "PlatformHandler";
    private static final boolean isTestPlatform = false;
    /**
     * Single shared instance created at class load; the module handlers reach the listener through
     * getInstance.
     */
    private static PlatformHandler instance;
    private Handler httpThreadHandler;
    private IPlatformListener platformListener;
    /**
     * Set once startPlatform has created the thread, so later calls do not start another.
     */
    private boolean started;
    /**
     * True while requestTask is sending; checkTask does not post while it is set, and a
     * requestTask that finds it set returns at once.
     */
    private boolean isRequesting;
    private Map<String, IModuleHandler> handlerMap;
    private Runnable checkTask;
    private Runnable requestTask;
    /**
     * Per-APN record of the last request time (elapsedRealtime) and its outcome code, loaded
     * lazily by getApnRecord and written back by saveApnRecord. It is only touched from the two
     * tasks, which both run on httpThreadHandler's thread.
     */
    Map<String, ApnRecord> apnMap;

    static {
        instance = new PlatformHandler();
    }

    public PlatformHandler() {
        this.handlerMap = new ConcurrentHashMap();
        this.checkTask = new Runnable() {
            @Override
            public void run() {
                try {
                    HLAccLog.v(PlatformHandler.TAG, "checkTask start");
                    String apnName = ApnInfo.getDbApnName();
                    ApnRecord rec = PlatformHandler.this.getApnRecord(apnName);
                    long curTime = SystemClock.elapsedRealtime();
                    // The wait depends on how the last request for this APN ended; see
                    // getUpdateInterval.
                    int interval = PlatformHandler.this.getUpdateInterval(rec.lastCode);
                    if(SDKBaseInfo.isTestMode()) {
                        //测试模式下每次都立即发起请求
                        HLAccLog.v(PlatformHandler.TAG, "post requestTask when debug");
                        PlatformHandler.this.httpThreadHandler.removeCallbacks(PlatformHandler.this.requestTask);
                        PlatformHandler.this.httpThreadHandler.postDelayed(PlatformHandler.this.requestTask, 0);
                        return;
                    }

                    // elapsedRealtime counts from boot, so a stored time from before a reboot can
                    // be later than now; that negative delta also triggers a request. Example: a
                    // new record has lastReqTime 0, so with now at 500000 the delta is 500000,
                    // above a 60000 interval, and a request is posted.
                    long deltaTime = curTime - rec.lastReqTime;
                    if((deltaTime > interval || deltaTime < 0) && !PlatformHandler.this.isRequesting) {
                        HLAccLog.v(PlatformHandler.TAG, "post requestTask");
                        // Removing before posting keeps at most one pending requestTask in the
                        // queue.
                        PlatformHandler.this.httpThreadHandler.removeCallbacks(PlatformHandler.this.requestTask);
                        PlatformHandler.this.httpThreadHandler.postDelayed(PlatformHandler.this.requestTask, 0);
                    }
                }
                catch(Throwable t) {

                }
            }
        };
        this.requestTask = new Runnable() {
            @Override
            public void run() {
                // The flag guards against a second run doing a request while one is in progress.
                boolean isAlreadyStartRequest = false;
                if(PlatformHandler.this.isRequesting) {
                    isAlreadyStartRequest = true;
                }
                else {
                    PlatformHandler.this.isRequesting = true;
                }
                if(isAlreadyStartRequest) {
                    HLAccLog.v(PlatformHandler.TAG, "isRequesting, just ignore..");
                    return;
                }

                // Stays 0 unless the request fails (its error code, else its HTTP status), the
                // body is empty (-320), result is nonzero (-1001), or parsing
                // or a handler throws (-321). Any other path, including an empty request body, is
                // recorded as 0.
                int httpRetCode = 0;
                DirectHttpTask httpTask = null;
                try {
                    HLAccLog.v(PlatformHandler.TAG, "requestTask start");
                    // ApnInfo is updated before the handlers, which read ApnInfo.getDbApnName,
                    // build their parts.
                    ApnInfo.updateApn();
                    HttpCommonReq httpData = new HttpCommonReq();
                    // Each registered handler writes its own fields into the shared request; the
                    // map gives no fixed order.
                    for(IModuleHandler handler : PlatformHandler.this.handlerMap.values()) {
                        handler.buildHttpReq(httpData);
                    }
                    byte[] reqData = httpData.toRequsetData();
                    // When no handler produced data nothing is sent, yet the finally block still
                    // stamps the current time, so the next request waits for the success interval.
                    if(reqData != null && reqData.length > 0) {
                        String reqStr = new String(reqData);
                        HLAccLog.v(PlatformHandler.TAG, "PlatformHandler request:" + reqStr);
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Content-Type", "application/json");
                        httpTask = new DirectHttpTask(SDKBaseInfo.isTestMode() ? HttpTestPlatformUrl : HttpPlatformUrl,
                                false, headers, reqData, 15000);
                        httpTask.setReportServiceid("platform");
                        HLAccLog.v(PlatformHandler.TAG,
                                "HttpPlatform req url:" + (!SDKBaseInfo.isTestMode() ? HttpPlatformUrl
                                        : HttpTestPlatformUrl));
                        final HttpResponseData httpRspData = httpTask.execute();
                        HLAccLog.v(PlatformHandler.TAG, "HttpPlatform rspCode:" + httpRspData.errorCode + ",httpStatus:"
                                + httpRspData.httpStatus + ",errorInfo:" + httpRspData.errorInfo);
                        // Only a transport success with HTTP 200 is parsed. Otherwise the
                        // transport error code wins over the status: errorCode 0 with status 503
                        // records 503.
                        if(httpRspData.errorCode == 0 && httpRspData.httpStatus == 200) {
                            if(Utils.isEmpty(httpRspData.body)) {
                                httpRetCode = -320;
                            }
                            else {
                                try {
                                    final String rspStr = new String(httpRspData.body);
                                    final JSONObject rspData = new JSONObject(rspStr);
                                    HLAccLog.v(PlatformHandler.TAG, "HttpPlatform rspData:" + rspStr);
                                    // A missing result field reads as 0 and is treated as success.
                                    int errorResult = rspData.optInt("result");
                                    if(errorResult != 0) {
                                        HLAccLog.e(PlatformHandler.TAG, "platform rsp retCode is not 0: errorResult:"
                                                + errorResult);
                                        httpRetCode = -1001;
                                        httpRspData.errorInfo = "platform rsp is not correct, when result is:"
                                                + errorResult;
                                    }
                                    else {
                                        ApnInfo.updateApn();
                                        for(IModuleHandler handler : PlatformHandler.this.handlerMap
                                                .values()) {
                                            // Every handler gets the whole reply and picks out its
                                            // own keys; one that throws stops the rest and records
                                            // -321.
                                            handler.onHttpRsp(rspData);
                                        }
                                    }
                                }
                                catch(Throwable t) {
                                    httpRetCode = -321;
                                    httpRspData.errorInfo = t.getLocalizedMessage();
                                }
                            }
                        }
                        else {
                            httpRetCode = httpRspData.errorCode != 0 ? httpRspData.errorCode
                                    : httpRspData.httpStatus;
                        }
                        // Reported for every reply that came back, whatever its outcome.
                        httpTask.report(httpRspData);
                    }
                }
                catch(Throwable e2) {
                    e2.printStackTrace();
                }
                finally {
                    // Runs even when building or sending threw, so every attempt is timestamped.
                    // The APN name is read again after updateApn, so this record can differ from
                    // the one checkTask examined.
                    ApnRecord rec = PlatformHandler.this.getApnRecord(ApnInfo.getDbApnName());
                    rec.lastReqTime = SystemClock.elapsedRealtime();
                    rec.lastCode = httpRetCode;
                    PlatformHandler.this.saveApnRecord();
                    PlatformHandler.this.isRequesting = false;
                    // Drops any requestTask posted while this one ran, since the record has just
                    // been refreshed.
                    PlatformHandler.this.httpThreadHandler.removeCallbacks(PlatformHandler.this.requestTask);
                }
            }
        };
        this.started = false;
        this.isRequesting = false;

        this.apnMap = new HashMap();
    }

    private void addHandler(IModuleHandler handler) {
        this.handlerMap.put(handler.serviceId(), handler);
    }

    /**
     * Returns the mutable record for an APN, creating and storing an empty one (time 0, code 0) if
     * absent. While the map is empty it first loads the persisted JSON shaped as {apn: {lastCode,
     * lastReqTime}}; a parse error is logged and the map keeps whatever was read before it.
     */
    private ApnRecord getApnRecord(String apnName) {
        if(this.apnMap.isEmpty()) {
            //first get
            try {
                String jsonStr = PlatformUtil.getSavedHalleyString("apnrecords", "", true);
                if(!jsonStr.isEmpty()) {
                    JSONObject jsonData = new JSONObject(jsonStr);
                    Iterator<String> it = jsonData.keys();
                    while(it.hasNext()) {
                        String key = it.next();
                        if(!TextUtils.isEmpty(key)) {
                            JSONObject ackObj = jsonData.optJSONObject(key);
                            if(ackObj != null) {
                                ApnRecord rec = new ApnRecord();
                                rec.lastCode = ackObj.optInt("lastCode");
                                rec.lastReqTime = ackObj.optLong("lastReqTime");
                                this.apnMap.put(key, rec);
                            }
                        }
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        ApnRecord rec = this.apnMap.get(apnName);
        if(rec == null) {
            rec = new ApnRecord();
            this.apnMap.put(apnName, rec);
        }
        return rec;
    }

    public static PlatformHandler getInstance() {
        return PlatformHandler.instance;
    }

    /**
     * Chooses the setting key from the last outcome: 0 is success, -3 or -4 the no-network case,
     * anything else failure. Example: lastCode -4 reads http_platform_update_interval_nonet with
     * fallback 30000, while lastCode 503 reads the fail key with fallback 60000.
     */
    private int getUpdateInterval(int lastCode) {
        String key = (lastCode == 0 ? "http_platform_update_interval_succ" : (lastCode == -4 ||
                        lastCode == -3 ? "http_platform_update_interval_nonet" :
                                "http_platform_update_interval_fail"));
        int intervalTime = SettingQuerier.queryInt(key, 60000, 43200000, (lastCode == 0 ? 60000 : (
                (lastCode == -4 || lastCode == -3) ? 30000 : 60000)));

        return intervalTime;
    }

    /**
     * Replaces any pending checkTask, so repeated triggers collapse into one check after the
     * latest delay.
     */
    private void onDelayCheckPoint(long delayTime) {
        this.httpThreadHandler.removeCallbacks(this.checkTask);
        this.httpThreadHandler.postDelayed(this.checkTask, delayTime);
    }

    /**
     * Writes the whole map under apnrecords in the same shape getApnRecord reads; an entry that
     * fails to serialize is left out.
     */
    private void saveApnRecord() {
        if(!this.apnMap.isEmpty()) {
            JSONObject jObj = new JSONObject();
            for(Map.Entry<String, ApnRecord> entry : this.apnMap.entrySet()) {
                ApnRecord val = entry.getValue();
                JSONObject subObj = new JSONObject();
                try {
                    subObj.put("lastCode", val.lastCode);
                    subObj.put("lastReqTime", val.lastReqTime);
                    jObj.put(entry.getKey(), subObj);
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            }
            PlatformUtil.saveHalleyString("apnrecords", jObj.toString(), true);
        }
    }

    public IPlatformListener getListener() {
        return this.platformListener;
    }

    /**
     * First work on the new thread: schedules a check 100 ms later only when
     * http_platform_start_update_on is 1, and tells the listener the platform started either way.
     * The listener must already be set.
     */
    @Override
    public void run() {
        int startPlatform = SettingQuerier.queryInt("http_platform_start_update_on", 0, 1, 0);
        if(startPlatform == 1) {
            this.onDelayCheckPoint(100);
        }
        this.platformListener.onPlatformStarted();
    }

    @Override
    public void setPlatformListener(IPlatformListener listener) {
        this.platformListener = listener;
        this.addHandler(new ScheduleHandler());
        this.addHandler(new SettingHandler());
        this.addHandler(new StateHandler());
    }

    @Override
    public void startPlatform() {
        if(this.started) {
            return;
        }

        // Every check and request is serialized on this one looper thread.
        HandlerThread thread = new HandlerThread("HLAcc_Schedule", 10);
        thread.start();
        this.httpThreadHandler = new Handler(thread.getLooper());
        this.httpThreadHandler.post(this);
        this.started = true;
    }

    /**
     * Relies on setPlatformListener having registered the scheduler handler; before that the
     * lookup yields null.
     */
    @Override
    public void syncScheduleRsp() {
        ((IScheduleHandler)this.handlerMap.get("scheduler")).syncScheduleRsp();
    }

    /**
     * Relies on setPlatformListener having registered the settings handler; before that the lookup
     * yields null.
     */
    @Override
    public void syncSettings() {
        ((ISettingHandler)this.handlerMap.get("settings")).syncSettings();
    }

    /**
     * Asks for an immediate check; whether a request follows still depends on the interval unless
     * test mode is on.
     */
    @Override
    public void triggerPlatform() {
        HLAccLog.v(PlatformHandler.TAG, "trigger Platform...");
        this.onDelayCheckPoint(0);
    }

    private class ApnRecord {
        public long lastReqTime;
        public int lastCode;
    }
}
