package com.tencent.intervideo.nowproxy;

import com.tencent.proxyinner.log.XLog;

/**
 * Stand-in for the live-room proxy SDK's entry (outside SDK, not served). The SDK hands actions to
 * its live-room plug-in, which is not loaded here: an action from a web page (open a room) is
 * logged and goes no further.
 */
public final class NowLive {
    private NowLive() {
    }

    public static void doAction(String params) {
        XLog.i("NowLive", "no live-room plug-in is loaded; action not handled: " + params);
    }
}
