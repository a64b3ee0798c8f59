/*
 * Collects SDK event records as JSON objects, keeps them in a persistent cache under three keys,
 * and uploads them in batches. Event methods build a record and pass it to addLog. addLog appends
 * it to pendingLogs and rewrites the "sdk_log_cache" store, or writes to the "sdk_log_temp" store
 * while a flush is marked in progress. A main-looper Handler drives the cycle: flushLogs merges
 * the sending and cache stores into "sdk_log_sending", and uploadLogs posts up to four of those
 * records. The result handler then trims or rewrites that store and reschedules. The singleton's
 * handler and the static context, lists and flag are shared by every step.
 */
package com.tencent.FlowPackage.log;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.FlowPackage.parser.UploadResponseParser;
import com.tencent.FlowPackage.base.NetAccessor;
import com.tencent.FlowPackage.base.NoNetCachePloy;
import com.tencent.FlowPackage.cache.CacheUtils;
import com.tencent.FlowPackage.model.FlowPackageInfo;
import com.tencent.FlowPackage.model.RequestParams;
import com.tencent.FlowPackage.model.SubscribeUrlInfo;
import com.tencent.FlowPackage.model.UploadResult;
import com.tencent.FlowPackage.model.UserInfo2;
import com.tencent.FlowPackage.util.MD5;
import com.tencent.FlowPackage.util.LogUtil;
import com.tencent.FlowPackage.util.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志工具
 * 
 * @Description:内部包含了相应的log类型
 * 
 */
public class LogUtils {

    /**
     * 日志上传方式之实时
     */
    public static final String UPLOAD_TYPE_REALTIME = "0";
    /**
     * 日志上传方式之缓存
     */
    public static final String UPLOAD_TYPE_CACHE = "1";
    /**
     * 事件类型之启动网页
     */
    public static final String EVENT_TYPE_START_WEBPAGE = "EFlowpack001";
    /**
     * 事件类型之获取订阅地址
     */
    public static final String EVENT_TYPE_GET_URL = "EFlowpack000";
    /**
     * 事件类型之获取播放地址
     */
    public static final String EVENT_TYPE_GET_PLAYURL = "EFlowpack002";
    /**
     * 事件类型之jsapi调用
     */
    public static final String EVENT_TYPE_SDK_JSAPI = "EFlowpack003";

    /**
     * 日志定时发送任务周期
     */
    private static final int UPLOAD_INTERVAL_MS = 1800 * 1000;
    /**
     * 剩余日志继续发送的间隔
     */
    private static final int RETRY_DELAY_MS = 30 * 1000;
    /**
     * 最大发送条数
     */
    private static final int MAX_BATCH_SIZE = 4;

    /**
     * 日志存储标记：未发送缓存
     */
    private static final String LOG_SEND_CACHE = "sdk_log_cache";
    /**
     * 日志存储标记：发送中
     */
    private static final String LOG_SEND_SENDING = "sdk_log_sending";
    /**
     * 日志存储标记：flush数据缓存
     */
    private static final String LOG_SEND_TEMP = "sdk_log_temp";

    /**
     * 日志发送field：事件类型
     */
    private static final String KEY_EVENT_TYPE = "EventType";
    /**
     * 日志发送field：事件产生时间
     */
    private static final String KEY_EVENT_GEN_TIME = "EventGenTime";
    /**
     * 日志发送field：上传方式
     */
    private static final String KEY_UPLOAD_TYPE = "UploadType";
    /**
     * 日志发送field：订阅地址有效时间
     */
    private static final String KEY_URL_EXPIRE = "UrlExpire";
    /**
     * 日志发送field：源地址
     */
    private static final String KEY_SRC_URL = "SrcUrl";
    /**
     * 日志发送field：目的地址
     */
    private static final String KEY_DST_URL = "DstUrl";
    /**
     * 日志发送field：状态
     */
    private static final String KEY_STATE = "State";
    /**
     * 日志发送field：错误码
     */
    private static final String KEY_RET_CODE = "RetCode";
    /**
     * 日志发送field：错误描述
     */
    private static final String KEY_RET_MSG = "RetMsg";
    /**
     * 日志发送field：请求地址
     */
    private static final String KEY_REQUEST_URL = "RequestUrl";
    /**
     * 日志发送field：请求参数
     */
    private static final String KEY_REQUEST_PARAM = "RequestParam";

    private static final String TAG = "LogUtils";

    private static LogUtils instance;
    /**
     * After each addLog this list mirrors the "sdk_log_cache" store, which is why flushLogs can
     * clear both together.
     */
    static List<JSONObject> pendingLogs;
    static Context appContext;
    private List<JSONObject> tempLogs = null;
    /**
     * Set only for the span of flushLogs; while it is true, addLog diverts new records to the temp
     * list and store.
     */
    static boolean isFlushing;

    /**
     * Message 0 is the only message used. Each delivery runs one flush-and-upload cycle through
     * LogUtils$1.
     */
    Handler handler = new Handler(Looper.getMainLooper(), new LogUtils$1(this));

    private LogUtils(Context context) {
        appContext = context.getApplicationContext();
        pendingLogs = new ArrayList<JSONObject>();
        // The first cycle is posted at once. Because the callback reads appContext, that field is
        // assigned before the post.
        handler.sendEmptyMessage(0);
    }

    /**
     * Returns a new list: a copy of loadList followed by the records parsed from the JSON array
     * cached under key. For example, two passed-in records and three cached ones give five. A
     * parse error or a non-object element is logged, and the records added before it are kept.
     */
    static synchronized List<JSONObject> loadLogs(Context context, String key,
                                                  List<JSONObject> loadList) {
        List<JSONObject> sendList = new ArrayList<JSONObject>();
        if (null != loadList && loadList.size() > 0) {
            for (int i = 0; i < loadList.size(); i++) {
                sendList.add(loadList.get(i));
            }
        }

        String cachedString = CacheUtils.getCache(context, key);
        try {
            if (!TextUtils.isEmpty(cachedString)) {
                JSONArray jsonArray = new JSONArray(cachedString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    sendList.add((JSONObject) jsonArray.get(i));
                }
            }

        } catch (Exception e) {
            LogUtil.debug(TAG, "get lost info error::" + e.getMessage());
        }
        return sendList;
    }

    /**
     * Copies only the first MAX_BATCH_SIZE records, so seven records yield indices 0–3. These are
     * the four the result handler later removes from the front of the list.
     */
    private static JSONArray toJsonArray(List<JSONObject> infos) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < infos.size() && i < MAX_BATCH_SIZE; i++) {
            list.put(infos.get(i));
        }
        return list;
    }

    void scheduleSend(int delayMillis) {
        LogUtil.debug(TAG, "start send log in " + delayMillis + "ms later.");
        // Removing pending message 0 keeps a single scheduled cycle. After a successful partial
        // upload, for example, the 30 s retry replaces the thirty-minute cycle that the callback
        // had just booked.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    /**
     * Records are dropped while pendingLogs is null; otherwise every call persists the list it
     * changed.
     */
    private void addLog(Context context, JSONObject jsonObject) {
        String key;
        List<JSONObject> list;

        if (pendingLogs == null) {
            return;
        }
        // The temp list is read lazily from its store, so records diverted during an earlier flush
        // are recovered on first use.
        if (tempLogs == null) {
            tempLogs = loadLogs(context, LOG_SEND_TEMP, null);
        }
        if (!isFlushing) {
            // Outside a flush, diverted records are first moved into pendingLogs ahead of the new
            // record, and the temp store is emptied so they are not read twice.
            if (tempLogs.size() > 0) {
                for (int i = 0; i < tempLogs.size(); i++) {
                    pendingLogs.add(tempLogs.get(i));
                }
                tempLogs.clear();
                CacheUtils.putCache(context, LOG_SEND_TEMP, "");
            }
            pendingLogs.add(jsonObject);
            key = LOG_SEND_CACHE;
            list = pendingLogs;

        } else {
            // During a flush, writing to pendingLogs or the cache store could be wiped by
            // flushLogs' reset, so the record goes to the temp store instead.
            tempLogs.add(jsonObject);
            key = LOG_SEND_TEMP;
            list = tempLogs;
        }
        saveLogs(context, key, list);
    }

    /**
     * Relies on appContext, which is set only when the singleton is built or initialized.
     */
    static void persistLogs(String key, List<JSONObject> list) {
        saveLogs(appContext, key, list);
    }

    /**
     * Repeats the constructor's setup on the existing instance. pendingLogs starts empty, records
     * already in the cache store stay there, and an immediate cycle is posted.
     */
    private void initialize(Context context) {
        appContext = context.getApplicationContext();
        pendingLogs = new ArrayList<JSONObject>();
        handler.sendEmptyMessage(0);
    }

    static void saveLogs(Context context, String key, List<JSONObject> list) {
        String pendingString;
        // An empty list is stored as an empty string, which loadLogs treats as holding no records.
        if (0 == list.size()) {
            pendingString = "";

        } else {
            JSONArray pendingArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                pendingArray.put(list.get(i));
            }
            LogUtil.debug(TAG, "putCache:count=" + pendingArray.length());
            pendingString = pendingArray.toString();
        }
        CacheUtils.putCache(context, key, pendingString);
    }

    /**
     * Loads the sending store first and appends the cache store, so older unsent records stay at
     * the front and are uploaded first. pendingLogs and the cache store are then emptied, and the
     * merged list becomes the new sending store.
     */
    static void flushLogs(Context context) {
        // Any addLog call made while this flag is true goes to the temp store, which this method
        // does not touch.
        isFlushing = true;
        List<JSONObject> list = loadLogs(context, LOG_SEND_SENDING, null);
        List<JSONObject> targetList = loadLogs(context, LOG_SEND_CACHE, list);
        if (pendingLogs == null) {
            pendingLogs = new ArrayList<JSONObject>();

        } else {
            pendingLogs.clear();
        }
        CacheUtils.putCache(context, LOG_SEND_CACHE, "");
        isFlushing = false;
        saveLogs(context, LOG_SEND_SENDING, targetList);
    }

    /**
     * Sends at most four records from the sending store and leaves that store untouched; only the
     * result handler trims it. An empty store, missing package or subscribe-URL info, or an empty
     * uid ends the call without a request. The callback still books the thirty-minute cycle.
     */
    void uploadLogs(Context context) {
        List<JSONObject> logList = loadLogs(context, LOG_SEND_SENDING, null);
        LogUtil.debug(TAG, "upload size is " + logList.size());
        if (0 == logList.size()) {
            return;
        }
        JSONArray recordList = LogUtils.toJsonArray(logList);
        // The handler gets the same list object that recordList was cut from, so on success it
        // removes exactly the records that were sent.
        LogUtils$SdkLogHandler sdkLogHandler = new LogUtils$SdkLogHandler(this,
                new WeakReference<List<JSONObject>>(logList));

        UserInfo2 info = UserInfo2.parse(CacheUtils.getCache(context, "user_info_key"));
        FlowPackageInfo packageInfo = FlowPackageInfo.toObject(CacheUtils.getCache(context,
                "flow_package_info_key"));
        SubscribeUrlInfo urlInfo = SubscribeUrlInfo.parse(CacheUtils
                .getCache(context, "subscribe_url_key"));
        if (null == packageInfo || null == urlInfo) {
            LogUtil.debug("SdkLogAccessor", "info is empty.");
            return;
        }
        String reqTime = DeviceInfo.getCurrentTime();
        String localUid = DeviceInfo.getDeviceId(context);
        String localQs = "3";
        // The uid defaults to the device id and the uid type to "3". outUid replaces the uid when
        // it is non-empty, and outUidType replaces the type only when both are non-empty.
        if (info != null) {
            if (!TextUtils.isEmpty(info.outUid)) {
                localUid = info.outUid;
            }
            if (!TextUtils.isEmpty(info.outUid) && !TextUtils.isEmpty(info.outUidType)) {
                localQs = info.outUidType;
            }
        }
        if (TextUtils.isEmpty(localUid)) {
            LogUtil.debug("SdkLogAccessor", "uid is empty.");
            return;
        }
        // The signature is the MD5 of uid, uid type, request time, "channelId_channelName" and the
        // subscribe signKey concatenated in that order. The same uid, type, time and channel
        // values are also sent in the body.
        String token = localUid + localQs + reqTime + packageInfo.getChannelId() + "_"
                + packageInfo.getChannelName() + urlInfo.signKey;

        String sign = MD5.crypt(token);
        try {
            JSONObject serverJson = new JSONObject();
            serverJson.put("Channel", packageInfo.getChannelId() + "_" + packageInfo.getChannelName());
            serverJson.put("DeviceId", DeviceInfo.getDeviceId(context));
            serverJson.put("SdkInfo", "1.2.0");
            serverJson.put("AppInfo", DeviceInfo
                    .getAppInfo(context));
            serverJson.put("OSInfo", Build.VERSION.SDK_INT + ":" + Build.VERSION.RELEASE);
            serverJson.put("DeviceInfo", "Android");
            serverJson.put("NetworkType", DeviceInfo.isMobileNetwork(context) ? "3G/4G" : "wifi");
            serverJson.put("Supplier",
                    DeviceInfo.getSupplierInfo(context) != null ? DeviceInfo
                            .getSupplierInfo(context).supplierName : "unknown");
            serverJson.put("ReqTime", String.valueOf(reqTime));
            serverJson.put("OutUid", localUid);
            serverJson.put("OutUidType", localQs);
            serverJson.put("Sign", sign);
            // Only the batch of up to four records is attached, not the whole sending list.
            serverJson.put("recordlist", recordList);
            RequestParams reqParams = new RequestParams(context);
            // The whole payload travels as one JSON string under a single request parameter.
            reqParams.put("sdk_log_upload_info", serverJson.toString());

            NoNetCachePloy<UploadResult> cachePloy = new NoNetCachePloy<UploadResult>(context,
                    "UploadRecord", reqParams, new UploadResponseParser(),
                    sdkLogHandler, null, 2);
            NetAccessor.exec(cachePloy);

        } catch (Exception e) {
            LogUtil.error("SdkLogAccessor", "upload sdk log error.::" + e.getMessage());
        }
    }

    /**
     * Synchronized lazy singleton: only the first caller's context is used, and building the
     * instance starts the upload cycle.
     */
    public static synchronized LogUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LogUtils(context);
        }
        return instance;
    }

    /**
     * Each event method builds one record with its event type, the given fields and the generation
     * time, then queues it through addLog. If the JSON cannot be built, the error is logged and
     * the record is not queued.
     */
    public void uploadLogGetSubscribeUrl(final Context context, String uploadType, String expireTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_EVENT_TYPE, EVENT_TYPE_GET_URL);
            jsonObject.put(KEY_UPLOAD_TYPE, uploadType);
            jsonObject.put(KEY_URL_EXPIRE, expireTime);
            jsonObject.put(KEY_EVENT_GEN_TIME, DeviceInfo.getCurrentTime());
            addLog(context, jsonObject);

        } catch (Exception e) {
            LogUtil.error(TAG, "upload param error.::" + e.getMessage());
        }
    }

    /**
     * Records a play-URL event with its source and destination URLs, state, result code, message
     * and upload type.
     */
    public void uploadLogGetPlayUrl(Context context, String srcUrl, String dstUrl,
                                       String state, String retCode, String retMsg, String uploadType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_EVENT_TYPE, EVENT_TYPE_GET_PLAYURL);
            jsonObject.put(KEY_SRC_URL, srcUrl);
            jsonObject.put(KEY_DST_URL, dstUrl);
            jsonObject.put(KEY_STATE, state);
            jsonObject.put(KEY_RET_CODE, retCode);
            jsonObject.put(KEY_RET_MSG, retMsg);
            jsonObject.put(KEY_UPLOAD_TYPE, uploadType);
            jsonObject.put(KEY_EVENT_GEN_TIME, DeviceInfo.getCurrentTime());
            addLog(context, jsonObject);

        } catch (Exception e) {
            LogUtil.error(TAG, "upload param error.::" + e.getMessage());
        }
    }

    /**
     * Records a web-page start event with the request URL and parameters plus the result code and
     * message.
     */
    public void uploadLogStartWebPage(Context context, String requestUrl,
                                                String requestParam, String retCode, String retMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_EVENT_TYPE, EVENT_TYPE_START_WEBPAGE);
            jsonObject.put(KEY_REQUEST_URL, requestUrl);
            jsonObject.put(KEY_REQUEST_PARAM, requestParam);
            jsonObject.put(KEY_RET_CODE, retCode);
            jsonObject.put(KEY_RET_MSG, retMsg);
            jsonObject.put(KEY_EVENT_GEN_TIME, DeviceInfo.getCurrentTime());
            addLog(context, jsonObject);

        } catch (Exception e) {
            LogUtil.error(TAG, "upload param error.::" + e.getMessage());
        }
    }

    /**
     * Records a JS API call with the same fields as a web-page start but a different event type.
     */
    public void uploadLogSdkJsApi(Context context, String requestUrl,
                                            String requestParam, String retCode, String retMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_EVENT_TYPE, EVENT_TYPE_SDK_JSAPI);
            jsonObject.put(KEY_REQUEST_URL, requestUrl);
            jsonObject.put(KEY_REQUEST_PARAM, requestParam);
            jsonObject.put(KEY_RET_CODE, retCode);
            jsonObject.put(KEY_RET_MSG, retMsg);
            jsonObject.put(KEY_EVENT_GEN_TIME, DeviceInfo.getCurrentTime());
            addLog(context, jsonObject);

        } catch (Exception e) {
            LogUtil.error(TAG, "upload param error.::" + e.getMessage());
        }
    }

}
