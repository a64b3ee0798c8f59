package com.tencent.trtc;

/**
 * Stand-in for the real-time audio/video SDK's listener type (outside SDK, not served): the
 * engine's events, and the log listener that is handed each SDK log line. No engine runs here,
 * so nothing calls them.
 */
public abstract class TRTCCloudListener {

    public abstract static class TRTCLogListener {
        public void onLog(String log, int level, String module) {
        }
    }
}
