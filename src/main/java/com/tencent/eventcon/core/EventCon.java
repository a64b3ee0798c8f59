/*
 * Singleton front end of the event-collection SDK. init sets up configuration, metadata and the
 * file recorder; start enables sending and launches an EventThread and, in the main process only,
 * a periodic timer; sendEvent then routes each event either to EventController or to EventThread
 * as a message. Calls must go init, then start, then sendEvent: sendEvent drops events until
 * started, and start does nothing until init has completed. If storage write permission is missing
 * at init, completion is deferred to a once-a-minute retry on the main looper, which also calls
 * start itself once permission appears.
 */
package com.tencent.eventcon.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.eventcon.enums.Field;
import com.tencent.eventcon.enums.FunctionFlag;
import com.tencent.eventcon.events.EventBase;
import com.tencent.eventcon.record.EncryptedFileRecorder;
import com.tencent.eventcon.report.EventReporter;
import com.tencent.eventcon.util.LogUtil;
import com.tencent.eventcon.util.ProcessUtil;
import com.tencent.eventcon.util.TimerUtil;

import java.util.HashMap;
import java.util.Map;

public class EventCon {
    public static final String TAG = "EventCon";
    public static final String TESTLOG = "__testlog__";

    /**
     * The holder class defers creating the singleton until getInstance first touches it.
     */
    public static class SingletonHolder {
        private static final EventCon INSTANCE = new EventCon();

        private SingletonHolder() {
        }
    }

    // private
    private Handler handler;
    /**
     * Application context kept by init and used later by start and stop to decide whether the
     * timer runs in this process.
     */
    private Context appContext;

    /**
     * hasInit marks completed initialisation and enable marks the started state. Events are
     * accepted only while enable is true.
     */
    private boolean hasInit;
    private boolean enable;
    /**
     * Tags are attached to each event sent while the map is non-empty; setTag ignores empty keys
     * or values.
     */
    private Map<String, String> tags;

    private boolean checkPermission(Context context, String permission) {
        if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    private EventCon() {
        hasInit = false;
        enable = false;

        handler = new Handler(Looper.getMainLooper());
        tags = new HashMap<>();
    }

    // singleton
    public static EventCon getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private boolean isAppContext(Context context) {
        if (context == null || !(context instanceof Application)) {
            return false;
        }
        return true;
    }

    public static void setDebugMode(boolean flag) {
        LogUtil.isLog = flag;
    }

    private void startEventThread() {
        EventThread eventThread = new EventThread();
        eventThread.start();
    }

    /**
     * The timer is started and stopped only in the main process, so other processes send events
     * without it.
     */
    private void startTimer(Context context, int frequency) {
        if (context != null && ProcessUtil.isMainProcess(context)) {
            TimerUtil.getInstance().start(frequency);
        }
    }

    private void stopTimer(Context context) {
        if (context != null && ProcessUtil.isMainProcess(context)) {
            TimerUtil.getInstance().stop();
        }
    }

    // public
    public void init(Context context, IEventConConfig config) {
        // Default report settings: keep the existing log expiry, because 0 is not positive and is
        // therefore ignored by EventConReportConfig.init; report on Wi-Fi only; no encryption; no
        // public key; sampling hit.
        init(context, config, new IEventConReportConfig() {
            @Override
            public int getLogExpired() {
                return 0;
            }

            @Override
            public boolean reportOnlyWifi() {
                return true;
            }

            @Override
            public boolean isEncrypt() {
                return false;
            }

            @Override
            public String getEncryptPublicKey() {
                return null;
            }

            @Override
            public boolean hitSampling() {
                return true;
            }
        });
    }

    public boolean isEnable() {
        return enable;
    }

    public void removeTag(String key) {
        if (!TextUtils.isEmpty(key) && tags.containsKey(key)) {
            tags.remove(key);
        }
    }

    public void sendEvent(EventBase event) {
        sendEvent(event, false);
    }

    public void setDeviceId(String deviceId) {
        if (deviceId == null) return;
        EventConMeta.getInstance().setDeviceId(deviceId);
    }

    /**
     * String fields receive "unknown" when value is not a String. APP expects a Map. FLAG and
     * LABEL expect a HashMap and become no-ops otherwise, because the null flag makes the meta
     * setters return early.
     */
    public void setField(Field field, Object value) {
        String v = (value instanceof String) ? (String) value : "unknown";
        Map<String, String> app = (value instanceof Map) ? (Map<String, String>) value : null;
        HashMap<?, ?> flag = (value instanceof HashMap) ? (HashMap<?, ?>) value: null;
        switch (field) {
            case APP_ID:
                EventConMeta.getInstance().setAppId(v);
                break;
            case USER_ID:
                EventConMeta.getInstance().setUserId(v);
                break;
            case VERSION:
                EventConMeta.getInstance().setVersion(v);
                break;
            case BUILD_ID:
                EventConMeta.getInstance().setBuildId(v);
                break;
            case BUCKET:
                EventConMeta.getInstance().setBucket(v);
                break;
            case ATHENA_HOST:
                EventReporter.setHost(v);
                break;
            case APP:               // Map<String, String>
                EventConMeta.getInstance().setApp(app);
                break;
            case FLAG:
                // Because flag is typed HashMap, this resolves to the map overload, which stores a
                // named flag entry rather than the integer bit flag.
                EventConMeta.getInstance().setFlag(flag);
                break;
            case LABEL:
                EventConMeta.getInstance().setLabel(flag);
                break;
            default:
                LogUtil.w(TAG, "EventCon can not found the Field：" + field);
                break;
        }
    }

    /**
     * The flag is set or cleared as a bit mask over the current value. For example, with seq 4 and
     * a current flag of 5: opening gives 4|5 = 5, and closing gives ~4 & 5 = 1.
     */
    public void setFunctionFlag(FunctionFlag f, boolean open) {
        int flag = f.getSeq();
        if (open) {
            flag |= EventConMeta.getInstance().flag();
        } else {
            flag = ~flag & EventConMeta.getInstance().flag();
        }
        EventConMeta.getInstance().setFlag(flag);
    }

    public void setReportHost(String host) {
        if (host == null) return;
        if ("".equals(host)) return;
        EventReporter.setHost(host);
    }

    public void setSdkVersion(String version) {
        // Produces "con:1.2.4#track:" followed by the given version, e.g. "con:1.2.4#track:2.0".
        String sdkVer = "con:1.2.4"
                + "#track:" + version;
        EventConMeta.getInstance().setSdkVer(sdkVer);
    }

    public void setTag(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            tags.put(key, value);
        }
    }

    public void setUserId(String id) {
        if (id == null) return;
        EventConMeta.getInstance().setUserId(id);
    }

    /**
     * Repeated calls while enabled return early, so one EventThread and timer are started per
     * enable. The timer receives the fixed check frequency from EventConReportConfig.
     */
    public void start() {
        if (!hasInit) {
            LogUtil.e(TAG, "EventCon is not init!");
            return;
        }
        LogUtil.i(TAG, "EventCon start!");
        if (enable) {
            return;
        }
        enable = true;
        startEventThread();
        startTimer(appContext, EventConReportConfig.getCheckFrequency());
    }

    /**
     * Only the timer and the enable flag are affected; later sendEvent calls are dropped.
     */
    public void stop() {
        LogUtil.i(TAG, "EventCon stop!");
        stopTimer(appContext);
        enable = false;
    }

    /**
     * The event is queued to EventThread under message code 1004; addMemoryQueue uses 1003 for its
     * path.
     */
    public void addFileQueue(EventBase event) {
        Message msg = new Message();
        msg.what = 1004;
        msg.obj = event;
        EventThread.send(msg);
    }

    public void addMemoryQueue(EventBase event) {
        Message msg = new Message();
        msg.what = 1003;
        msg.obj = event;
        EventThread.send(msg);
    }

    public void sendEvent(EventBase event, boolean autoController) {
        if (!enable) {
            LogUtil.e(TAG, "EventCon is not start!");
            return;
        }
        // The shared tags map is handed to the event before routing.
        if (tags != null && tags.size() > 0) {
            event.setTags(tags);
        }
        // autoController chooses between EventController.recordEvent and the 1004 EventThread
        // queue.
        if (autoController) {
            EventController.recordEvent(event);
        } else {
            this.addFileQueue(event);
        }
    }

    public String[] getEventLogs(final String action, final String acct) {
        return null;
    }

    public boolean designatedReport(int seq, boolean report) {
        return EventController.designatedReport(seq, report);
    }

    /**
     * The context passed in must itself be an Application instance, not just any context. Config
     * and report settings are stored before the permission check, so they are in place even while
     * initialisation is deferred.
     */
    public void init(Context context, IEventConConfig config, IEventConReportConfig reportConfig) {
        if (hasInit) {
            return;
        }

        LogUtil.i(TAG, "EventCon init!");
        if (!isAppContext(context)) {
            LogUtil.e(TAG, "EventCon init failed without Application Context!");
            return;
        }
        appContext = context.getApplicationContext();
        // -- init

        EventConConfig.init(appContext, config);
        EventConReportConfig.init(reportConfig);

        if (!checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            String error = "EventCon init failed without permission: WRITE_EXTERNAL_STORAGE!";
            // 若检测没有文件权限则不初始化，每分钟重试一次
            LogUtil.e(TAG, error);
            // The retry runs every 60 000 ms on the main looper until permission is granted. It
            // then completes init and also calls start, unlike the normal path, where the caller
            // must call start.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        EncryptedFileRecorder.getInstance().init(reportConfig != null && reportConfig.isEncrypt());
                        hasInit = true;
                        start();
                        // After success the handler field is cleared, so no further retry can be
                        // scheduled.
                        handler = null;
                    } else {
                       handler.postDelayed(this, 60 * 1000);
                        String error = "EventCon init failed without permission: WRITE_EXTERNAL_STORAGE!";
                        LogUtil.e(TAG, error);
                    }
                }
            }, 60 * 1000);
            return;
        }
        // Encryption is on only when a report config is given and its isEncrypt returns true.
        EncryptedFileRecorder.getInstance().init(reportConfig != null && reportConfig.isEncrypt());

        hasInit = true;
    }
}
