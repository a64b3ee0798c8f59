package com.tencent.intervideo.nowproxy;

/**
 * Stand-in for the live-room proxy SDK's host listener (outside SDK, not served): the host hears
 * the proxy's log lines with their state.
 */
public interface NowProxyObserver {
    void onLog(String logCatId, String message, int state);
}
