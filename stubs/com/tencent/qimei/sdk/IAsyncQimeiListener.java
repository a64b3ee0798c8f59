package com.tencent.qimei.sdk;

/**
 * Stand-in for the Qimei device-id SDK's callback (outside SDK, no registry serves it).
 */
public interface IAsyncQimeiListener {
    void onQimeiDispatch(Qimei qimei);
}
