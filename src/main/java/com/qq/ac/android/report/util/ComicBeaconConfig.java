/*
 * Sends user-action events to the Beacon SDK and, in the same call, runs optional self-checks,
 * notifies a listener and mirrors the event over HTTP as a form post. onUserAction drives the
 * flow: the SDK report, then the missing-field, duplicate and page-id checks when checkEnabled is
 * on, then notifyListener, then reportToServer. Static state is shared across calls: qimei36 and
 * the current user bean feed the mirrored request header, and recentReports remembers recent event
 * keys. initBeacon starts the SDK instance that onUserAction reports to. setBeaconInfo,
 * applyUserInfo and setQimei36 push user fields into the SDK's additional params.
 */
package com.qq.ac.android.report.util;

import android.content.Context;
import android.text.TextUtils;

import com.qq.ac.android.report.bean.BeaconInitBean;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.tencent.beacon.event.open.BeaconConfig;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventResult;
import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor;

import app.log.LogsManager;
import page.PageTracker;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ComicBeaconConfig {

    /**
     * Stays empty until setQimei36 runs. While it is empty or null, buildCommonParams leaves
     * QIMEI36 out of the header.
     */
    private static String qimei36 = "";

    // ── 校验开关（默认关闭，由 setWarningListener 设置）──
    private static boolean checkEnabled = false;

    // ── 校验 1：必填字段白名单 ──
    private static final Map<String, List<String>> requiredParams = new HashMap<>();
    static {
        // Only the four events listed here are checked for missing fields. Every other event
        // passes checkMissingFields.
        addRequiredKeys("OnView", "page_id", "refer", "mod_id", "from_id", "item_seq");
        addRequiredKeys("OnClick", "page_id", "refer", "mod_id", "from_id", "item_seq");
        addRequiredKeys("OnPageMod", "page_id", "mod_id");
        addRequiredKeys("OnPageClick", "page_id", "button_id");
    }

    // ── 校验 2：高频/例外事件忽略列表 ──
    private static final Set<String> ignoredEvents = new HashSet<>(Arrays.asList(
        "OnTabTest", "DevLaunchTime",
        "DevAvifSuccess", "DevAvifError",
        "OnReadingTime"
    ));

    // ── 校验 3：重复上报检测缓存（近期事件 key → 时间戳）──
    private static final LinkedHashMap<String, Long> recentReports = new LinkedHashMap<String, Long>() {
        // The map keeps insertion order. Putting an existing key updates its time but does not
        // move the key, so eviction drops the key inserted earliest, even if it was refreshed a
        // moment ago.
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            // On the 51st distinct key the eldest entry is removed, which keeps the cache at 50
            // keys.
            return size() > 50; // 最多缓存 50 条
        }
    };

    // ── 校验 4：页面 ID 一致性检测的忽略事件 ──
    private static final Set<String> pageCheckSkipEvents = new HashSet<>(Arrays.asList(
        "OnTabTest", "DevLaunchTime",
        "DevAvifSuccess", "DevAvifError",
        "DevEvroVik",
        "OnDeepLink", "OnAppAction", "OnPage"
    ));

    // ── 校验结果回调 ──
    private static BeaconWarningListener warningListener;

    // ── 上报灯塔数据 HTTP 客户端 ──
    private static final OkHttpClient httpClient = NetOkHttpMonitor.inspectOkHttp(new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS));

    /**
     * 构建公共参数（每次上报时动态读取最新值）
     */
    private static String buildCommonParams() {
        // Any exception while building the JSON makes the method return "{}", so the header is
        // always a JSON object string.
        try {
            JSONObject common = new JSONObject();
            // QIMEI36
            if (qimei36 != null && !qimei36.isEmpty()) {
                common.put("QIMEI36", qimei36);
            }
            // FAKEDUIN、GENDER、USER_STATE、IS_AC_VIP 等（从 BeaconInitBean 动态读取）
            BeaconInitBean bean = BeaconReportUtil.INSTANCE.getBeaconInitBean();
            if (bean != null) {
                // FAKEDUIN is always written when a bean exists (as "" for null). VUSERID is added
                // only when it is non-null.
                common.put("FAKEDUIN", bean.getFakedUin() != null ? bean.getFakedUin() : "");
                common.put("GENDER", String.valueOf(bean.getGender()));
                common.put("USER_STATE", String.valueOf(bean.getUserState()));
                common.put("IS_AC_VIP", bean.isAcVip() ? "1" : "0");
                if (bean.getVUserId() != null) {
                    common.put("VUSERID", bean.getVUserId());
                }
            }
            // 环境相关参数（自动判断）
            int netEnv = AppPreferences.getNetProxyEn(2);
            String developerName = AppPreferences.getDeveloperName();
            // A netEnv of 1 adds ENVTYPE=dev plus AC-ENV when a developer name is set. A netEnv of
            // 0 adds ENVTYPE=test. Any other value adds no environment fields.
            if (netEnv == 1) {
                common.put("ENVTYPE", "dev");
                if (developerName != null && !developerName.isEmpty()) {
                    common.put("AC-ENV", developerName);
                }
            } else if (netEnv == 0) {
                common.put("ENVTYPE", "test");
            }
            return common.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
    /**
     * 检查事件是否为近期重复上报。
     * @return 如果检测到重复，返回警告说明字符串；否则返回 null。
     */
    private static String checkDuplicate(String eventName, Map<String, String> params) {
        // Ignored events are never written to recentReports, so they cannot trigger a duplicate
        // warning or evict other keys.
        if (ignoredEvents.contains(eventName)) {
            return null;
        }
        // 构造唯一 key：eventName + sortedParams
        StringBuilder keyBuilder = new StringBuilder(eventName).append("|");
        if (params != null) {
            // 对参数按 key 排序保证一致性
            keyBuilder.append(new TreeMap<>(params).toString());
        }
        String key = keyBuilder.toString();
        long now = System.currentTimeMillis();

        // The get and the put must happen together under one lock, because the map is shared
        // static state.
        synchronized (recentReports) {
            Long lastTime = recentReports.get(key);
            // The time is stored before the comparison, so every call, warned or not, refreshes
            // the key. Calls at 0, 600 and 1200 ms therefore warn at 600 and again at 1200.
            recentReports.put(key, now);
            // The window is strictly below 1000 ms. A gap of 999 ms warns, and a gap of 1000 ms
            // does not.
            if (lastTime != null && (now - lastTime) < 1000) {
                String warning = "[上报自检-重复] " + eventName
                    + " 距上次仅 " + (now - lastTime) + "ms";
                LogUtil.warn("BeaconConfig", warning + "，params=" + params);
                return warning;
            }
        }
        return null;
    }

    /**
     * 检查必填字段是否缺失。
     * @return 如果有字段缺失，返回警告说明字符串；否则返回 null。
     */
    private static String checkMissingFields(String eventName, Map<String, String> params) {
        List<String> requiredKeys = requiredParams.get(eventName);
        // A null params map produces no missing-field warning, even for a listed event.
        if (requiredKeys == null || params == null) {
            return null;
        }
        StringBuilder missing = new StringBuilder();
        for (String key : requiredKeys) {
            String value = params.get(key);
            // TextUtils.isEmpty treats an absent key and "" the same. For example, OnPageClick
            // with only page_id reports "button_id" as missing. Several missing names are joined
            // by ", " in list order.
            if (TextUtils.isEmpty(value)) {
                if (missing.length() > 0) missing.append(", ");
                missing.append(key);
            }
        }
        if (missing.length() > 0) {
            String warning = "[上报自检-字段缺失] " + eventName + " 缺少 " + missing;
            LogUtil.warn("BeaconConfig", warning + "，params=" + params);
            return warning;
        }
        return null;
    }

    /**
     * 检查 page_id 是否与当前页面一致。
     * @return 如果不一致，返回警告说明字符串；否则返回 null。
     */
    private static String checkPageId(String eventName, Map<String, String> params) {
        if (pageCheckSkipEvents.contains(eventName)) {
            return null;
        }
        // Skipped events, null params, an empty page_id and an empty current page all return null.
        // A warning comes only when both IDs are present and not exactly equal.
        if (params == null) {
            return null;
        }
        String eventPageId = params.get("page_id");
        if (TextUtils.isEmpty(eventPageId)) {
            return null;
        }
        String currentPageId = PageTracker.getCurrentPageId();
        // 如果当前页面未设置，不做校验
        if (TextUtils.isEmpty(currentPageId)) {
            return null;
        }
        if (!currentPageId.equals(eventPageId)) {
            String warning = "[上报自检-页面不符] " + eventName
                + " 上报 page_id=" + eventPageId + "，但当前页面=" + currentPageId;
            LogUtil.warn("BeaconConfig", warning);
            return warning;
        }
        return null;
    }

    /**
     * The channel ID is set to appVersion and SDK logging is switched off before start.
     * setBeaconInfo may switch logging back on later.
     */
    public static void initBeacon(Context context, String appVersion) {
        LogUtil.debug("BeaconConfig", "initBeacon");
        BeaconReport.getInstance().setChannelID(appVersion);
        BeaconConfig config = BeaconConfig.builder()
                .build();
        BeaconReport instance = BeaconReport.getInstance();
        instance.setLogAble(false);
        instance.start(context, "YOUR_BEACON_APP_KEY", config);
        LogsManager.debug("BeaconConfig", "initBeacon init success");
    }

    // ================= 事件上报 =================
    public static void onUserAction(String eventName, Map<String, String> param) {
        // The SDK report comes first. A non-zero errorCode is only logged: the checks, the
        // listener and the HTTP mirror all still run.
        BeaconEvent.Builder builder = BeaconEvent.builder()
                .withCode(eventName)
                .withParams(param);

        BeaconEvent event = builder.build();
        // 上报方法
        EventResult result = BeaconReport.getInstance().report(event);

        int errorCode = result.errorCode;
        if (errorCode != 0) {
            LogUtil.error("BeaconConfig", "onUserAction error eventName " + eventName + " EventResult{ eventID:"
                    + result.eventID + ", errorCode: " + result.errorCode + ", errorMsg: " + result.errMsg + "}");
        } else {
            LogUtil.debug("BeaconConfig", "onUserAction success " + eventName + " " + param);
        }

        // 收集所有警告
        String warning = null;
        // ── 上报自检 ──
        if (checkEnabled) {
            // All three checks run even when an earlier one warns, so the duplicate cache is
            // updated on every checked call. The combined text lists missing, duplicate and page
            // warnings in that order, each after the first starting on a new indented line.
            String missingWarn = checkMissingFields(eventName, param);
            String dupWarn     = checkDuplicate(eventName, param);
            String pageWarn    = checkPageId(eventName, param);

            if (missingWarn != null || dupWarn != null || pageWarn != null) {
                StringBuilder sb = new StringBuilder();
                if (missingWarn != null) sb.append(missingWarn);
                if (dupWarn != null) {
                    if (sb.length() > 0) sb.append("\n          ");
                    sb.append(dupWarn);
                }
                if (pageWarn != null) {
                    if (sb.length() > 0) sb.append("\n          ");
                    sb.append(pageWarn);
                }
                warning = sb.toString();
            }
        }

        // 通知监听器（无论有无警告，都通知）
        notifyListener(eventName, param, warning);

        // ── 上报灯塔原始数据 ──
        try {
            // reportToServer already catches its own exceptions, and this catch is a second guard
            // so nothing escapes onUserAction.
            reportToServer(eventName, param);
        } catch (Exception e) {
            LogUtil.error("BeaconConfig", "上报灯塔数据异常: " + e.getMessage());
        }

    }

    /**
     * 上报灯塔原始数据
     *
     * req_header 包含：QIMEI36、FAKEDUIN、GENDER、USER_STATE、IS_AC_VIP、VUSERID、ENVTYPE、AC-ENV
     * req_body   包含：用户事件参数中的全部上报字段
     */
    private static void reportToServer(String eventName, Map<String, String> param) {
        // netEnv 为 2 时不上报
        int netEnv = AppPreferences.getNetProxyEn(2);
        // The preference is read again here with the same argument as in buildCommonParams. A
        // value of 2 sends nothing.
        if (netEnv == 2) {
            return;
        }
        try {
            // ── 1. 构建请求体：包含所有事件参数 ──
            JSONObject body = new JSONObject();
            // event_code is written first and the params after it, so a param named event_code
            // overwrites it. ts is written last, so it always wins over a param named ts.
            body.put("event_code", eventName);
            if (param != null) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
            body.put("ts", String.valueOf(System.currentTimeMillis()));

            String reqBody = body.toString();
            String reqHeader = buildCommonParams();
            String url = "beacon://report/" + eventName;

            // ── 2. 环境信息（ENVTYPE/AC-ENV 已在 buildCommonParams 中添加）──
            String developerName = AppPreferences.getDeveloperName();
            String env;
            String envType;
            // Any netEnv other than 1 (and 2, which returned earlier) is sent as env "test". In
            // buildCommonParams only 0 produces ENVTYPE=test, so a value such as 3 is labelled
            // test here but gets no ENVTYPE in req_header.
            if (netEnv == 1) {
                env = (developerName != null && !developerName.isEmpty()) ? developerName : "dev";
                envType = "dev";
            } else {
                env = "test";
                envType = "test";
            }

            // ── 3. 构建 FormBody 请求 ──
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("scene", "data");
            formBuilder.add("platform", "Android");
            formBuilder.add("env", env);
            formBuilder.add("env_type", envType);
            formBuilder.add("ac_env", env);
            formBuilder.add("url", url);
            formBuilder.add("method", "POST");
            // http_code, rsp_header and rsp_body are fixed values, not taken from any real
            // response.
            formBuilder.add("http_code", "200");
            formBuilder.add("req_header", reqHeader);
            formBuilder.add("req_body", reqBody);
            formBuilder.add("rsp_header", "");
            formBuilder.add("rsp_body", "");

            // ── 4. 发送请求（异步，不阻塞）──
            Request httpRequest = new Request.Builder()
                    .url("https://api.reporting.example/Support/reportClientData")
                    .post(formBuilder.build())
                    .build();

            // enqueue returns at once and the callbacks run on OkHttp's threads. Failures are only
            // logged, and nothing is retried.
            httpClient.newCall(httpRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.error("BeaconConfig", "上报灯塔数据失败: " + e.getMessage());
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (response.isSuccessful()) {
                        LogUtil.debug("BeaconConfig", "✅ 上报灯塔数据成功: " + eventName);
                    } else {
                        LogUtil.error("BeaconConfig", "上报灯塔数据失败, code: " + response.code());
                    }
                    // The response is closed on both the success and the error path, which
                    // releases its connection.
                    response.close();
                }
            });
        } catch (Exception e) {
            LogsManager.error("BeaconConfig", "上报灯塔数据异常: " + e.getMessage());
        }
    }

    // ================= 上报字段（单个注册）=====================
    public static void setBeaconInfo(BeaconInitBean bean) {
        LogUtil.debug("BeaconConfig", "setBeaconInfo");
        applyUserInfo(bean);
        // This can only turn SDK logging on. Nothing here turns it off again when the switch is
        // off.
        if (AppPreferences.isMtaDebugMsgSwitch()) {
            BeaconReport.getInstance().setLogAble(true);
        }
    }

    // ================= 批量设置用户信息字段 =====================
    public static void applyUserInfo(BeaconInitBean bean) {
        // The bean is dereferenced without a check, so callers must pass a non-null bean.
        Map<String, String> map = new HashMap<>();
        map.put("faked_uin", bean.getFakedUin());
        map.put("gender", String.valueOf(bean.getGender()));
        map.put("call_adtag", bean.getCallAdtag());
        map.put("mod", bean.getMod());
        // A first-active user maps to "2" and any other user to "1". is_ac_vip and is_vip use "1"
        // and "0".
        map.put("is_first_active", bean.isFirstActive() ? "2":"1");
        map.put("is_ac_vip", bean.isAcVip() ? "1" :"0");
        map.put("user_state", String.valueOf(bean.getUserState()));
        // isVip is treated as a nullable Boolean. When it is null, is_vip is left out instead of
        // being reported as "0".
        if (bean.isVip() != null) {
            map.put("is_vip",bean.isVip() ? "1":"0");
        }
        if (bean.getVUserId() != null) {
            map.put("vuserid",bean.getVUserId());
        }
        // ad_id 为空时不放入参数
        String adId = bean.getAdId();
        if (!TextUtils.isEmpty(adId)) {
            map.put("ad_id", adId);
        }
        BeaconReport.getInstance().setAdditionalParams(map);

        String fakedUin = bean.getFakedUin();
        // A null or empty fakedUin sets the user ID to "", so a previous user's ID does not stay
        // in place.
        if(TextUtils.isEmpty(fakedUin)) {
            BeaconReport.getInstance().setUserID("");
        } else {
            BeaconReport.getInstance().setUserID(fakedUin);
        }
    }

    /**
     * 从 BeaconReportUtil 取最新 bean 重新设置灯塔 additionParams。
     */
    public static void applyCurrentUser() {
        // The bean passes straight to applyUserInfo, which dereferences it, so getBeaconInitBean
        // must return non-null here.
        BeaconInitBean bean = BeaconReportUtil.INSTANCE.getBeaconInitBean();
        applyUserInfo(bean);
    }

    /**
     * 设置 QIMEI36，动态更新到全局公共参数
     */
    public static void setQimei36(String value) {
        // The stored value feeds the HTTP header through buildCommonParams. The SDK receives it as
        // a one-entry additional-params map.
        qimei36 = value;
        Map<String, String> map = new HashMap<>();
        map.put("qimei36", value);
        BeaconReport.getInstance().setAdditionalParams(map);
    }

    /**
     * 灯塔上报校验监听器。
     * 每次 onUserAction 被调用时回调，有警告时 params 中带 __warn__ 字段。
     */
    public interface BeaconWarningListener {
        /**
         * params may be null. When a warning is attached, the listener gets a copy that carries
         * __warn__, and the caller's map is left unchanged.
         */
        void onWarning(String eventName, Map<String, String> params);
    }

    /**
     * 设置灯塔校验监听器及校验开关。
     */
    public static void setWarningListener(BeaconWarningListener listener, boolean enabled) {
        // The listener is called for every event even when enabled is false, just without
        // warnings. Passing null stops all callbacks.
        warningListener = listener;
        checkEnabled = enabled;
    }
    /**
     * 统一通知监听器。
     */
    private static void notifyListener(String eventName, Map<String, String> params, String warning) {
        if (warningListener == null) {
            return;
        }
        // A warning is attached only when params is non-null. A duplicate found for null params is
        // logged but not passed to the listener.
        if (warning != null && params != null) {
            // 有问题：把 warning 塞入 params 的 __warn__ 字段
            Map<String, String> wrappedParams = new HashMap<>(params);
            wrappedParams.put("__warn__", warning);
            warningListener.onWarning(eventName, wrappedParams);
        } else {
            // 无问题：直接回调
            warningListener.onWarning(eventName, params);
        }
    }

    private static void addRequiredKeys(String eventName, String... keys) {
        // The list is unmodifiable. A second call for the same event replaces its earlier keys.
        requiredParams.put(eventName, Collections.unmodifiableList(Arrays.asList(keys)));
    }
}
