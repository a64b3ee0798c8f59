package com.tencent.beacon.event.open;

import android.content.Context;
import android.util.Log;

import com.tencent.beacon.qimei.IAsyncQimeiListener;
import com.tencent.beacon.qimei.Qimei;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Beacon analytics SDK's entry point (outside SDK, not served). No analytics
 * server is reached: it keeps the settings the app gives it, and report() logs each event with the
 * additional parameters (when logging is on) and answers success with a running event id, or error
 * 1 before start(). The device id comes from the server, so getQimei() gives null and the
 * asynchronous form never calls back.
 */
public final class BeaconReport {
    private static final String TAG = "BeaconReport";
    private static final BeaconReport INSTANCE = new BeaconReport();

    private final AtomicLong nextEventId = new AtomicLong(1);
    private final Map<String, String> additionalParams = new HashMap<>();
    private final Map<String, String> device = new HashMap<>();
    private volatile boolean started;
    private volatile boolean logAble;
    private volatile String channelId;
    private volatile String userId;

    private BeaconReport() {
    }

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public void start(Context context, String appKey, BeaconConfig config) {
        started = true;
    }

    public EventResult report(BeaconEvent event) {
        if (!started) {
            return new EventResult(1, -1, "not started");
        }
        long id = nextEventId.getAndIncrement();
        if (logAble) {
            Map<String, String> all;
            synchronized (additionalParams) {
                all = new HashMap<>(additionalParams);
            }
            all.putAll(event.params);
            Log.d(TAG, "event " + id + " " + event.code + " " + event.type + " channel=" + channelId
                    + " user=" + userId + " " + all);
        }
        return new EventResult(0, id, "");
    }

    public void setChannelID(String id) {
        channelId = id;
    }

    public void setUserID(String id) {
        userId = id;
    }

    public void setLogAble(boolean on) {
        logAble = on;
    }

    public void setAdditionalParams(Map<String, String> params) {
        synchronized (additionalParams) {
            additionalParams.clear();
            if (params != null) {
                additionalParams.putAll(params);
            }
        }
    }

    public void setCollectMac(boolean on) {
    }

    public void setCollectImei(boolean on) {
    }

    public Qimei getQimei() {
        return null;
    }

    public void getQimei(IAsyncQimeiListener listener) {
    }

    public String getOAID() {
        String oaid = get("oaid");
        return oaid == null ? "" : oaid;
    }

    public void setOAID(String v) {
        put("oaid", v);
    }

    public void setImei(String v) {
        put("imei", v);
    }

    public void setImei2(String v) {
        put("imei2", v);
    }

    public void setImsi(String v) {
        put("imsi", v);
    }

    public void setMeid(String v) {
        put("meid", v);
    }

    public void setMac(String v) {
        put("mac", v);
    }

    public void setModel(String v) {
        put("model", v);
    }

    private void put(String k, String v) {
        synchronized (device) {
            device.put(k, v);
        }
    }

    private String get(String k) {
        synchronized (device) {
            return device.get(k);
        }
    }
}
