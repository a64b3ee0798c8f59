package com.tencent.qimei.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Qimei device-id SDK (outside SDK, no registry serves it). The id is assigned by
 * the SDK's server, which is not reachable here: init keeps the settings, no id is ever assigned,
 * {@link #getQimei()} gives null and an asynchronous request is never answered.
 */
public final class QimeiSDK implements IQimeiSDK {
    private static final Map<String, QimeiSDK> INSTANCES = new HashMap<>();

    private final String appKey;
    private final Strategy strategy = new Strategy();
    private String channelId;
    private String appVersion;
    private boolean logAble;
    private IObservableLog logObserver;
    private boolean initialized;

    private QimeiSDK(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized IQimeiSDK getInstance(String appKey) {
        QimeiSDK sdk = INSTANCES.get(appKey);
        if (sdk == null) {
            sdk = new QimeiSDK(appKey);
            INSTANCES.put(appKey, sdk);
        }
        return sdk;
    }

    @Override
    public Strategy getStrategy() {
        return strategy;
    }

    @Override
    public IQimeiSDK setChannelID(String channelId) {
        this.channelId = channelId;
        return this;
    }

    @Override
    public IQimeiSDK setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    @Override
    public IQimeiSDK setLogAble(boolean logAble) {
        this.logAble = logAble;
        return this;
    }

    @Override
    public IQimeiSDK setLogObserver(IObservableLog observer) {
        this.logObserver = observer;
        return this;
    }

    @Override
    public synchronized boolean init(Context context) {
        initialized = context != null;
        log("init " + appKey + " channel " + channelId + " version " + appVersion + ": " + initialized);
        return initialized;
    }

    @Override
    public Qimei getQimei() {
        return null;
    }

    @Override
    public void getQimei(IAsyncQimeiListener listener) {
        log("no Qimei server reachable; no id is assigned");
    }

    private void log(String msg) {
        IObservableLog observer = logObserver;
        if (observer != null) {
            observer.onLog(msg);
        }
    }
}
