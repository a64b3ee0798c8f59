package com.tencent.qimei.sdk;

/**
 * Stand-in for the Qimei device-id SDK's log sink (outside SDK, no registry serves it).
 */
public interface IObservableLog {
    void onLog(String msg);
}
