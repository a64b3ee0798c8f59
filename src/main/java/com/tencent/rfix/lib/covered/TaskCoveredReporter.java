/*
 * Reports coverage events (config, download and load) for a patch version through the ATTA
 * reporter, and keeps a saved record so that each event goes out only once per version, even
 * across restarts. The config event has to come first. It sets the record's version and ids, and
 * the download and load events only report when their version matches that record. The three
 * callbacks are synchronized on the one shared instance, so updates to the record never
 * interleave. Each report is tagged with a test or production ATTA id and token, chosen by a debug
 * property.
 */
package com.tencent.rfix.lib.covered;

import android.content.Context;

import com.tencent.rfix.lib.RFix;
import com.tencent.rfix.lib.atta.RFixATTAReporter;
import com.tencent.rfix.loader.debug.RFixDebug;
import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.rfix.loader.utils.ProcessUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 覆盖率上报
 */
public class TaskCoveredReporter {
    private static final String TAG = "RFix.TaskCoveredReporter";

    // EventName
    protected static final String EVENT_CONFIG = "Config";
    protected static final String EVENT_DOWNLOAD = "Download";
    protected static final String EVENT_LOAD = "Load";

    private static final String KEY_EVENT_NAME = "event_name";
    private static final String KEY_OLD_VERSION_ID = "old_version_id";
    private static final String KEY_NEW_VERSION_ID = "new_version_id";
    private static final String KEY_USER_ID = "user_id"; // 用户Id
    private static final String KEY_DEVICE_ID = "device_id"; // 设备Id
    private static final String KEY_APP_ID = "app_id"; // AppId

    private static final String COVERED_ATTA_ID = "COVERED_ATTA_ID_PLACEHOLDER";
    private static final String COVERED_ATTA_TOKEN = "COVERED_ATTA_TOKEN_PLACEHOLDER";

    private static final String COVERAGE_TEST_ATTA_ID = "COVERAGE_TEST_ATTA_ID_PLACEHOLDER";
    private static final String COVERAGE_TEST_ATTA_TOKEN = "COVERAGE_TEST_ATTA_TOKEN_PLACEHOLDER";

    /**
     * Volatile, so the double-checked locking in getInstance never hands out an instance that is
     * only partly built.
     */
    private static volatile TaskCoveredReporter sInstance;

    private Context context;
    private TaskCoveredRecord record;

    /**
     * The first caller's context is kept, and the record is loaded from storage once. Contexts
     * passed on later calls are ignored.
     */
    public static TaskCoveredReporter getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (TaskCoveredReporter.class) {
                if (sInstance == null) {
                    TaskCoveredRecord covered = TaskCoveredRecord.loadCoveredRecord(context);
                    sInstance = new TaskCoveredReporter(context, covered);
                }
            }
        }
        return sInstance;
    }

    protected TaskCoveredReporter(Context context, TaskCoveredRecord record) {
        this.context = context;
        this.record = record;
    }

    /**
     * Example: the record holds version 5 with download marked reported. Calling
     * onConfigCovered(7) sends Download(5, 0), clears that flag, sends Config(5, 7), stores 7 and
     * saves. A second call with 7 stops at the duplicate check.
     */
    public synchronized void onConfigCovered(final int newVersionId) {
        // 重复上报判断
        if (record.versionId == newVersionId) {
            RFixLog.d(TAG, "onConfigCovered has reported! versionId=" + newVersionId);
            return;
        }

        // 补上报逻辑，如果有上一个版本的记录，补上报
        if (record.versionId != 0) {
            final int oldVersionId = record.versionId;
            if (record.downloadCoveredReported) {
                reportEvent(EVENT_DOWNLOAD, oldVersionId, 0, record.userId, record.deviceId, record.appId);
                record.downloadCoveredReported = false;
            }
            if (record.loadCoveredReported) {
                reportEvent(EVENT_LOAD, oldVersionId, 0, record.userId, record.deviceId, record.appId);
                record.loadCoveredReported = false;
            }
        }

        // config上报
        int oldVersionId = record.versionId;
        // The current params are read here and also saved with the new version, so later download
        // and load reports reuse these same ids.
        String userId = RFix.getInstance().getParams().getUserId();
        String deviceId = RFix.getInstance().getParams().getDeviceId();
        String appId = RFix.getInstance().getParams().getAppId();
        reportEvent(EVENT_CONFIG, oldVersionId, newVersionId,
                userId, deviceId, appId);

        // 重置
        record.reset();
        // With a new version of 0, the version and ids are not filled in again after reset.
        // Download and load calls then only match a versionId of whatever reset leaves.
        if (newVersionId != 0) {
            record.versionId = newVersionId;
            record.userId = userId;
            record.deviceId = deviceId;
            record.appId = appId;

        }
        TaskCoveredRecord.saveCoveredRecord(context, record);
    }

    /**
     * Only reports for the version set by the last config event. The flag is set and saved
     * whatever reportEvent returns.
     */
    public synchronized void onDownloadCovered(final int versionId) {
        // 异常情况
        if (record.versionId != versionId) {
            RFixLog.e(TAG, "onDownloadCovered version id not match! versionId=" + versionId);
            return;
        }
        // 重复上报判断
        if (record.downloadCoveredReported) {
            RFixLog.d(TAG, "onDownloadCovered has reported! versionId=" + versionId);
            return;
        }
        // 上报
        reportEvent(EVENT_DOWNLOAD, 0, versionId, record.userId, record.deviceId, record.appId);
        // 记录
        record.downloadCoveredReported = true;
        TaskCoveredRecord.saveCoveredRecord(context, record);
    }

    /**
     * Other processes return before any check, so only the main process ever sets and saves the
     * load flag.
     */
    public synchronized void onLoadCovered(final int versionId) {
        // 非主进程不上报
        if (!ProcessUtils.isInMainProcess(context)) {
            return;
        }

        // 异常情况
        if (record.versionId != versionId) {
            RFixLog.e(TAG, "onLoadCovered version id not match! versionId=" + versionId);
            return;
        }
        // 重复上报判断
        if (record.loadCoveredReported) {
            RFixLog.d(TAG, "onLoadCovered has reported! versionId=" + versionId);
            return;
        }
        // 上报
        reportEvent(EVENT_LOAD, 0, versionId, record.userId, record.deviceId, record.appId);
        // 记录
        record.loadCoveredReported = true;
        TaskCoveredRecord.saveCoveredRecord(context, record);
    }

    /**
     * Builds one flat key-value map for the ATTA reporter and returns its result. The three
     * callbacks ignore this result.
     */
    protected boolean reportEvent(final String eventName,
                                  final int oldVersionId,
                                  final int newVersionId,
                                  final String userId,
                                  final String deviceId,
                                  final String appId) {
        RFixLog.d(TAG, String.format("reportEvent eventName=%s oldVersionId=%s newVersionId=%s userId=%s deviceId=%s appId=%s",
                eventName,
                oldVersionId,
                newVersionId,
                userId,
                deviceId,
                appId));

        // ATTA上报参数
        Map<String, String> attaParams = new HashMap<>();
        attaParams.put("attaid", getCoveredAttaId());
        attaParams.put("token", getCoveredAttaToken());
        attaParams.put(KEY_EVENT_NAME, eventName);
        attaParams.put(KEY_OLD_VERSION_ID, String.valueOf(oldVersionId));
        attaParams.put(KEY_NEW_VERSION_ID, String.valueOf(newVersionId));
        attaParams.put(KEY_USER_ID, userId);
        attaParams.put(KEY_DEVICE_ID, deviceId);
        attaParams.put(KEY_APP_ID, appId);
        // ATTA上报
        return RFixATTAReporter.getInstance(context).reportToATTA(attaParams);
    }

    /**
     * 获取覆盖率上报Token
     */
    private String getCoveredAttaToken() {
        // The debug property "key_config_test_env" selects the test token, and otherwise the
        // production one. getCoveredAttaId makes the same choice, so id and token always come from
        // the same environment.
        return RFixDebug.getBooleanProp("key_config_test_env") ? COVERAGE_TEST_ATTA_TOKEN : COVERED_ATTA_TOKEN;
    }

    /**
     * 获取覆盖率上报Id
     */
    private String getCoveredAttaId() {
        return RFixDebug.getBooleanProp("key_config_test_env") ? COVERAGE_TEST_ATTA_ID : COVERED_ATTA_ID;
    }
}
