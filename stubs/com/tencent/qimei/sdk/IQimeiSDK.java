package com.tencent.qimei.sdk;

import android.content.Context;

/**
 * Stand-in for the Qimei device-id SDK's instance type (outside SDK, no registry serves it); see
 * {@link QimeiSDK}.
 */
public interface IQimeiSDK {
    Strategy getStrategy();

    IQimeiSDK setChannelID(String channelId);

    IQimeiSDK setAppVersion(String appVersion);

    IQimeiSDK setLogAble(boolean logAble);

    IQimeiSDK setLogObserver(IObservableLog observer);

    boolean init(Context context);

    /** The id already assigned, or null. */
    Qimei getQimei();

    /** Asks for the id; the listener is called once the SDK's server has assigned one. */
    void getQimei(IAsyncQimeiListener listener);
}
