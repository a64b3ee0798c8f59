package com.tencent.beacon.qimei;

/**
 * Stand-in for the Beacon analytics SDK's device id callback (outside SDK, not served).
 */
public interface IAsyncQimeiListener {
    void onQimeiDispatch(Qimei qimei);
}
